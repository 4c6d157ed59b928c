/*
 * Saves a buyer and three orders, selects the first two rows of the order list and fires its
 * REMOVE action on the event thread. Every confirmation is answered Yes and its text collected.
 * The test checks that exactly one confirmation was asked, and that one order remains both in the
 * list and in the table: the last one saved.
 */
package forms.Orders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import forms.Partner.EditPartnerDialog;
import forms.Partner.y;
import java.awt.event.ActionEvent;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// Menu 57: Töröl deletes the orders selected in the list once it is confirmed (with a display: skipped without one)
class FOrderListPanelDisplayTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(60)
    void selectedOrdersAreDeletedAfterTheConfirmation() throws Throwable {
        // Registered before any window opens, so the delete confirmation is answered YES_OPTION
        // and its text is collected.
        List<String> messages = TestBook.answer(JOptionPane.YES_OPTION, null, null);
        TestBook.openNewMckoiBook(dir);
        TestBook.save(new EditPartnerDialog(-1), "Name", "Vevő Ödön Bt.");
        int partner = y.ChangedRowID;
        for (int i = 0; i < 3; i++)
            TestBook.save(new EditOrderDialog(-1), "PartnerID", partner);
        // After the loop, ChangedRowID holds the third order's key, and that order is the one
        // expected to survive.
        int kept = y.ChangedRowID;
        FOrderListPanel l = new FOrderListPanel(false);
        l.create();

        TestBook.onEventThread(() -> {
            // Rows 0 and 1 are selected. The max(OrderID) check below shows the list holds the
            // third order in its last row.
            l.tbl.setRowSelectionInterval(0, 1);
            l.actionPerformed(new ActionEvent(l, 0, "REMOVE"));
        });

        assertEquals(List.of("Biztosan törli a kijelölt sorokat?"), messages);
        assertEquals(1, l.tbl.getRowCount());
        assertEquals(kept, Drv.ExecCom("select max(OrderID) c from Orders where OrderID>0"));
        assertEquals(1, Drv.ExecCom("select count(*) c from Orders where OrderID>0"));
    }
}
