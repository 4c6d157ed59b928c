package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import base.FConto;
import foreign.nav3.NAVProcess;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// The invoice list's NAV query (menu 14, FContoBrowser.QUERYINVOICE) of a reported invoice shows the transaction id
// the NAV stand-in gave when the invoice was uploaded.
class FContoBrowserNavQueryTest {

    @TempDir
    Path dir;

    @Test
    void navQueryOfAReportedInvoiceGivesItsTransactionId() throws Exception {
        TestBook.openNavBook(dir);
        FConto c = TestBook.printedInvoice("Vevő Ödön Bt.", "87654323-2-13", 10000);
        // A single run uploads; the transaction id is stored at upload, before any status query.
        NAVProcess.run();
        // The token row written by that upload.
        Object tx = Drv.Result("select TransactionID from UploadToNavTokens", "TransactionID", null);
        assertNotNull(tx);
        // what QUERYINVOICE shows
        assertEquals(tx, NAVProcess.getInvoiceDataFromNAV(c.getInvoiceNr()).getInvoiceDataResult().getAuditData().getTransactionId());
    }
}
