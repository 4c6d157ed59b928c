/*
 * Saves two invoices dated today and opens the invoice list, which starts on the current month and
 * so shows both. Filtering by a case-different part of one buyer's name leaves that invoice only;
 * switching the name filter off and setting a range in a past month leaves none.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FConto;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.TestBook;
import utils.JDate;

class FContoBrowserTest {

    @TempDir
    Path dir;

    @Test
    void listsTheMonthsInvoicesAndNarrowsThemByBuyerAndDate() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.desktop(); // the main window, of which the list frame only reads the desktop's size
        TestBook.saveInvoice("Vevő Ödön Bt.", JDate.getToday());
        TestBook.saveInvoice("Másik Kft.", JDate.getToday());

        FContoBrowser b = new FContoBrowser(); // menu 14 opens on the invoices written this month
        assertEquals(2, b.ContoList.getModel().getSize());
        b.cboxPartner.setSelected(true);
        // Lowercase "ödön" still matches "Ödön", so the buyer filter ignores case and matches part
        // of the name.
        b.cbPartner.setText("ödön");
        b.btnFilter.doClick();
        assertEquals(1, b.ContoList.getModel().getSize());
        assertEquals("Vevő Ödön Bt.", ((FConto) b.ContoList.getModel().getElementAt(0)).ckibocs.Name);
        // The name filter is switched off so only the date range narrows the list.
        b.cboxPartner.setSelected(false);
        b.msKeltTol.setText("20240101");
        b.msKeltIg.setText("20240131");
        b.btnFilter.doClick();
        assertEquals(0, b.ContoList.getModel().getSize());
    }
}
