/*
 * Builds one book for the whole class: a 27% invoice of 3 × 1000.5, an upload token, an upload row
 * in state 5 tied to that invoice, and a result message saved through NAVProcess. Each test opens
 * one list form and reads its columns through TestBook.column. The tests only read the shared
 * rows, so their order does not matter.
 */
package forms.Invoices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import foreign.nav3.NAVProcess;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// menu 24 invoiced products (FItems) and 65/66/68 the NAV Online logs, over an invoice saved as FNewConto saves it
// and the upload rows the NAV reporting writes (tested with the NAV stand-in)
class InvoiceListsTest {

    @TempDir
    static Path dir;

    static int invoice, token;

    @BeforeAll
    static void book() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.desktop();
        // Worked value: net is 3 × 1000.5 = 3001.5, and gross is 3001.5 × 1.27 = 3811.905, which
        // the products test expects.
        invoice = TestBook.saveInvoice("Vevő Ödön Bt.", utils.JDate.getToday(), TestBook.item("Szőlőprés", 3, 1000.5, (short) 17)).InvoiceID; // 27%

        // The returned value is used as the UploadToNavTokenID of the upload row inserted next.
        token = Drv.execUpdate("insert UploadToNavTokens (Token, AskTime, LastTry) values (?, GetNow(), GetNow())", "UploadToNavTokens", "UploadToNavTokenID", "dG9rZW4=");
        Drv.execUpdate("insert UploadToNav (UploadToNavTokenID, InvoiceID, RowIndex, State) values (" + token + ", " + invoice + ", 1, 5)"); // 5: ERROR
        // Finds the upload row for this token and row index 1, then records a message and two byte
        // codes on it. The problem list reads this message back.
        NAVProcess.saveUploadToNavResult(NAVProcess.getUploadToNavID(token, 1), "Hibás vevő adószám", (byte) 1, (byte) 1);
    }

    @Test
    void invoicedProductIsListedWithItsAmounts() throws Exception {
        // The WorkPanel of FItems is cast to FProductInvoices, the panel whose columns hold the
        // product rows.
        FProductInvoices items = (FProductInvoices) new FItems().WorkPanel;
        assertEquals(List.of("Szőlőprés"), TestBook.column(items, "Name_"));
        assertEquals("Vevő Ödön Bt.", TestBook.column(items, "PartnerName_").get(0));
        assertEquals(3001.5, ((Number) TestBook.column(items, "netto").get(0)).doubleValue(), 0.001);
        assertEquals(3811.905, ((Number) TestBook.column(items, "brutto").get(0)).doubleValue(), 0.001);
    }

    @Test
    void navLogShowsTheTokenAndItsInvoice() throws Exception {
        FNAVLogs log = new FNAVLogs();
        assertEquals(List.of("dG9rZW4="), TestBook.column(log.WorkPanel, "uToken"));
        // Selecting the first upload loads ItemsPanel with that upload's invoices, and the checks
        // below depend on it.
        log.WorkPanel.tbl.setRowSelectionInterval(0, 0); // the invoices of the chosen upload
        assertEquals(List.of(invoice), TestBook.column(log.ItemsPanel, "iInvoiceID"));
        assertEquals("ERROR", TestBook.column(log.ItemsPanel, "mdName").get(0));
        // The log shows gross rounded to whole units: 3811.905 becomes 3812.0, compared with zero
        // tolerance.
        assertEquals(3812.0, ((Number) TestBook.column(log.ItemsPanel, "Gross").get(0)).doubleValue(), 0);
    }

    @Test
    void navUploadListShowsEveryInvoiceWithItsError() throws Exception {
        FNavLogs2ListPanel all = (FNavLogs2ListPanel) new FNavLogs2().WorkPanel;
        assertEquals(List.of(invoice), TestBook.column(all, "iInvoiceID"));
        assertEquals("Vevő Ödön Bt.", TestBook.column(all, "PartnerName").get(0));
        assertEquals(1, ((Number) TestBook.column(all, "BugExists").get(0)).intValue()); // "Hiba van"
    }

    @Test
    void navProblemListShowsTheMessage() throws Exception {
        FNavLogs3ListPanel problems = (FNavLogs3ListPanel) new FNavLog3().WorkPanel;
        assertEquals(List.of("Hibás vevő adószám"), TestBook.column(problems, "uMessage"));
        assertEquals("Üzleti", TestBook.column(problems, "mdName").get(0));
    }
}
