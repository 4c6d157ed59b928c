package forms.Invoices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;

import base.FCommon;
import components.maskedit.JMaskField;
import java.nio.file.Path;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import sql.TestBook;
import utils.JDate;

class FContoBrowserV2Test {

    @TempDir
    Path dir;

    @Test
    void listsTheChosenYearsInvoicesWithTheirTotalsAndFiltersByColumn() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FCommon.i_Year = 2003;
        TestBook.saveInvoice("Tavalyi Vevő Kft.", (short) 1500);
        FCommon.i_Year = 2004;
        TestBook.saveInvoice("Vevő Ödön Bt.", (short) 1900);

        FContoBrowserV2 l = new FContoBrowserV2(false); // the list of menu 15 (FInvoices)
        l.create();
        assertEquals(1, l.tbl.getRowCount()); // the book's year, 2004
        assertEquals(30125.0, l.getRecord(0).getDouble("bszumma"), 0.001);
        FContoBrowserV2.cbFilterYear.setSelectedItem(FCommon.ALLCONTO);
        assertEquals(2, l.tbl.getRowCount());
        l.getColumn("PartnerName").FilterVal = "vevő"; // what the column's filter field sets: names beginning so
        l.run();
        assertEquals(1, l.tbl.getRowCount());
        assertEquals("Vevő Ödön Bt.", l.getRecord(0).getString("PartnerName"));

        // the filters are kept when the list closes, bars ("or") and decimal commas too, and filter it when it opens again
        l.getColumn("PartnerName").FilterVal = "vevő|tavalyi";
        l.getColumn("bszumma").FilterVal = "[30000,5;40000]";
        l.OnExit();
        FContoBrowserV2 again = new FContoBrowserV2(false);
        again.create();
        assertEquals("vevő|tavalyi", again.getColumn("PartnerName").FilterVal);
        assertEquals("[30000,5;40000]", again.getColumn("bszumma").FilterVal);
        FContoBrowserV2.cbFilterYear.setSelectedItem(FCommon.ALLCONTO);
        assertEquals(2, again.tbl.getRowCount());
    }

    // the list's re-dating (Átdatumozás) in a book with no numbered invoice yet: the date its user gives is taken
    @Test
    void reDatingWithoutANumberedInvoiceTakesTheGivenDate() throws Exception {
        TestBook.openNewMckoiBook(dir);
        Short day = JDate.getToday();
        try (MockedStatic<JOptionPane> op = Mockito.mockStatic(JOptionPane.class)) {
            op.when(() -> JOptionPane.showConfirmDialog(any(), any(), anyString(), anyInt())).thenAnswer(a -> {
                ((JMaskField) a.getArgument(1)).setValue(day); // the date its user types in
                return JOptionPane.OK_OPTION;
            });
            assertEquals(day, AtDatumoz.getNewDate());
        }
    }
}
