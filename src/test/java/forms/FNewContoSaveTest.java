/*
 * Checks that an invoice saved by TestBook.saveInvoice is written to the Invoices table and can be
 * read back item by item. It also checks that the invoice's totals reach the page FPaper lays out,
 * that the customer's balance counts its earlier invoices, and how VAT and the forint total are
 * rounded. Each database test opens its own Mckoi book in the JUnit temporary directory, so no
 * rows carry over between tests.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FConto;
import base.FTitel;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Vector;
import sql.TestBook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;

class FNewContoSaveTest {

    @TempDir
    Path dir;

    @Test
    void invoiceWithTwoVatRatesIsWrittenAndReadBack() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FConto c = TestBook.saveInvoice("Vevő Ödön Bt.", (short) 10022);

        ResultSet rs = Drv.Exec("select Nr, PaeName, PaeTaxNr, PayModeID from Invoices where InvoiceID=" + c.InvoiceID);
        assertTrue(rs.next());
        assertTrue(rs.getInt("Nr") < 0, "an unprinted invoice keeps a temporary (negative) number");
        assertEquals("Vevő Ödön Bt.", rs.getString("PaeName"));
        assertEquals(2, rs.getInt("PayModeID"));
        rs.close();

        // A fresh FConto with only the ID set, filled by FContoBrowser.fillTitelsData, proves that
        // the items come from the stored rows and not from the object that saved them.
        FConto back = new FConto();
        back.InvoiceID = c.InvoiceID;
        FContoBrowser.fillTitelsData(back, false);
        assertEquals(2, back.Titels.size());
        FTitel a = back.Titels.get(0), b = back.Titels.get(1);
        assertEquals("Árvíztűrő tükörfúrógép", a._Name);
        assertEquals(27.0, a._TaxValue, 0.001);
        assertEquals("PIECE", a.UNITNAVID);
        assertEquals("Szőlőőrző könyv", b._Name);
        assertEquals(5.0, b._TaxValue, 0.001);
        // Gross 25400 at 27% is net 20000 and VAT 5400, and gross 4725 at 5% is net 4500 and VAT
        // 225, which together give the 24500 and 30125 checked in the next test.
        assertEquals(25400.0, a.getBrutto(), 0.001);
        assertEquals(4725.0, b.getBrutto(), 0.001);
    }

    @Test
    void previewOfTheSavedInvoiceCarriesItsTotals() throws Exception {
        TestBook.openNewMckoiBook(dir);
        base.FCommon.loadTaxes(); // as the main window does at start
        FConto back = TestBook.saveInvoice("Vevő Ödön Bt.", (short) 10022);
        // Net 20000 + 4500 = 24500 and gross 25400 + 4725 = 30125.
        assertEquals(24500.0, back.Netto, 0.001);
        assertEquals(30125.0, back.Brutto, 0.001);

        // what FContoPreview does with its FPaper: an A4 page (setPrinterParams), laid out, then the first page drawn
        FPaper.Width = 595 - FContoPreview.offset * 2;
        FPaper.Height = 841 - FContoPreview.offset * 2;
        FPaper paper = new FPaper(null, back);
        // Two passes are made: one with no graphics that lays the invoice out, then one that draws
        // page 1, after which side is expected to be 1.
        paper.RendererConto(null, 0, false);
        paper.RendererConto(null, 1, true);
        assertEquals(1, paper.side);
        // Athozatok is private, so it is read through reflection; its first element holds the
        // sums, net 24500 and VAT 5400 + 225 = 5625.
        Field f = FPaper.class.getDeclaredField("Athozatok");
        f.setAccessible(true);
        Object sums = ((Vector<?>) f.get(paper)).get(0);
        assertEquals(24500.0, field(sums, "adoalap"), 0.001);
        assertEquals(5625.0, field(sums, "afaertek"), 0.001);
    }

    // the printed invoice's balance (FInvoice: FConto.fillBalancedata) lists every unpaid earlier invoice of the customer
    @Test
    void balanceListsEveryUnpaidEarlierInvoice() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.saveInvoice("Vevő Ödön Bt.", (short) 10022);
        TestBook.saveInvoice("Vevő Ödön Bt.", (short) 10022);
        // Setting Nr to InvoiceID makes both earlier invoices positive-numbered rows, as printed
        // ones are, before the third invoice is saved.
        Drv.execUpdate("update Invoices set Nr=InvoiceID"); // numbered, as printing numbers them
        FConto c = TestBook.saveInvoice("Vevő Ödön Bt.", (short) 10023);
        FConto.fillBalancedata(false, c);
        assertEquals(3, c.openingBalance.size()); // the two earlier ones and this one
    }

    @Test
    void vatIsRoundedPerItemAndTheForintTotalToWholeOrToFive() {
        FTitel t = new FTitel();
        t.Netto = 333.33;
        t.Darab = 3.0;
        t.Kedv = 10.0;
        t.Interval = 1.0;
        t._TaxValue = 27.0;
        assertEquals(899.99, t.getAdoAlap(), 1e-9); // 3 × 333.33 less 10% = 899.991
        assertEquals(243.0, t.getAfatart(), 1e-9); // 242.9973
        // the invoice form's gross total (FNewConto.kiszamit): whole forints, or to five with Kerekítés
        assertEquals(1143, base.FCommon.Kerek(t.getBrutto()));
        assertEquals(1145, base.FCommon.Kerek5(t.getBrutto()));
        // -1142.5 gives -1143, so a negated total rounds away from zero and mirrors the positive
        // amount.
        assertEquals(-1143, base.FCommon.Kerek(-1142.5), "a cancelling invoice rounds as its original");
    }

    /**
     * Reads a private double field through reflection; it throws NoSuchFieldException if the class
     * has no field of that name.
     */
    private static double field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getDouble(o);
    }
}
