/*
 * Saves partners, addresses and order rows through their form panels via TestBook.save, then
 * checks the results in the order list and in OrderItems. The template row with OrderItemID 0 is
 * written by two panels, one for invoicing and one for performance. The tests check that saving
 * these in turn keeps both parts, and that an invoicing frequency that does not divide the length
 * of 12 is refused.
 */
package forms.Orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import forms.Partner.Address.AddressFormPanel;
import forms.Partner.EditPartnerDialog;
import forms.Partner.y;
import java.awt.HeadlessException;
import java.nio.file.Path;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;
import utils.JDate;

class OrdersTest {

    @TempDir
    Path dir;

    @Test
    void newOrderIsListedWithItsBuyer() throws Exception { // menu 57
        TestBook.openNewMckoiBook(dir);
        TestBook.save(new EditPartnerDialog(-1), "Name", "Vevő Ödön Bt.", "TaxNr", "87654323-2-13");
        // y.ChangedRowID holds the key of the row saved last, so it is read right away, before
        // later saves overwrite it.
        int partner = y.ChangedRowID;
        AddressFormPanel a = new AddressFormPanel(-1);
        a.setPartnerID(partner);
        TestBook.save(a, "AddressTypeID", 1, "PostCode", "6720", "City", "Szeged");
        TestBook.save(new EditOrderDialog(-1), "PartnerID", partner);
        FOrderListPanel l = new FOrderListPanel(false);
        l.create();
        assertEquals(1, l.tbl.getRowCount());
        ResultSet rs = l.getRecord(0);
        // After the order save, ChangedRowID holds the new OrderID.
        assertEquals(y.ChangedRowID.intValue(), rs.getInt("OrderID"));
        assertEquals("Vevő Ödön Bt.", rs.getString("Name"));
        assertEquals("Szeged", rs.getString("City"));
        // A new order shows the state name "Élő" in mdName.
        assertEquals("Élő", rs.getString("mdName"));
    }

    // menu 59 on the template row, with the defaults it shows (Folyamatos, every 1 év) and a length of 12
    private static void performanceDefaults() throws Exception {
        // The performance panel's QuantityUnit 1 refers to this row, so it is inserted first in
        // the new book.
        Drv.execUpdate("insert into Units (ID, Name, UNITNAVID) values (1, 'darab', 'PIECE')"); // menu 20's row
        TestBook.save(new OrderItemPerfFormPanel(0), "PerfStart", JDate.getToday(), "AllUnit", 12, "Quantity", 1,
                "QuantityUnit", 1, "ElongateModeID", 1, "PerfDateCalcMode", 1);
    }

    @Test
    void orderDefaultsOfANewBookAreSavedFirstAndSecond() throws Exception { // menus 58 and 59
        TestBook.openNewMckoiBook(dir);
        // The first save of the invoicing part on row 0, made before the performance part exists.
        TestBook.save(new OrderItemInvoFormPanel(0), "InvoiceFrequency", 1, "Price", 1000, "PaymentModeID", 1, "InvoiceStart", JDate.getToday());
        performanceDefaults();
        // The second invoicing save changes the frequency to 3 and the price to 1200 and leaves
        // PaymentModeID out. The checks show that the 1 from the first save is kept and that the
        // performance fields survive.
        TestBook.save(new OrderItemInvoFormPanel(0), "InvoiceFrequency", 3, "Price", 1200);
        ResultSet rs = Drv.Exec("select PerfMode, PerfFrequency, AllUnit, InvoiceFrequency, Price, PaymentModeID from OrderItems where OrderItemID=0");
        rs.next();
        assertEquals(1, rs.getInt("PerfMode"));
        assertEquals(1, rs.getInt("PerfFrequency"));
        assertEquals(12, rs.getInt("AllUnit"));
        assertEquals(3, rs.getInt("InvoiceFrequency"));
        assertEquals(1200.0, rs.getDouble("Price"), 0.001);
        assertEquals(1, rs.getInt("PaymentModeID"));
        rs.close();
    }

    @Test
    void invoicingFrequencyThatDoesNotDivideTheLengthIsRefused() throws Exception {
        TestBook.openNewMckoiBook(dir);
        performanceDefaults();
        // refusals are messages, which headless mode cannot show
        assertThrows(HeadlessException.class, () -> TestBook.save(new OrderItemInvoFormPanel(0),
                "InvoiceFrequency", 5, "Price", 1000, "PaymentModeID", 1, "InvoiceStart", JDate.getToday()));
        // No invoicing frequency reached row 0, so the refusal came before any write. Worked case:
        // 12 divided by 5 leaves 2, while the frequencies 1 and 3 used above divide 12 evenly.
        assertEquals(0, Drv.ExecCom("select count(*) c from OrderItems where OrderItemID=0 and InvoiceFrequency is not null"));
    }
}
