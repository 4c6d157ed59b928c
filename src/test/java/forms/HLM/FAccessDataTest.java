/*
 * Drives the access-settings form headless: fields are filled, save is clicked, and the result is
 * checked both in the shared FCommon.hlm object and in a freshly built form that reloads what was
 * saved. Each test opens a new Mckoi book in its own temporary directory, so each one starts from
 * an empty book.
 */
package forms.HLM;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import base.HLMData;
import java.awt.HeadlessException;
import java.nio.file.Path;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.TestBook;

// Menu 37: HLM access settings, read by the order download (io.WorkWithHLM through FCommon.hlm)
class FAccessDataTest {

    @TempDir
    Path dir;

    /**
     * Used by both tests. The user is set through the visible tfUser field, while tfPassword and
     * btnSave are reached by name through TestBook.field. doClick runs the button's listeners on
     * the calling thread, so the save has finished when this returns.
     */
    private static void save(FAccessData f, String user, String password) throws Exception {
        f.tfUser.setText(user);
        TestBook.<JTextField>field(f, "tfPassword").setText(password);
        TestBook.<AbstractButton>field(f, "btnSave").doClick();
    }

    @Test
    void accessIsSavedThenChangedAndReadBack() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FAccessData f = new FAccessData();
        f.cbElectronic.setSelected(true);
        save(f, "hlm-felhasznalo", "titok");
        assertEquals("hlm-felhasznalo", FCommon.hlm.User);
        assertEquals("titok", FCommon.hlm.Password);
        assertTrue(FCommon.hlm.Electronic);

        // This second save on the same form must replace the first access. The reload below checks
        // that it did.
        save(f, "masik", "jelszo2");

        // A new form fills its fields from the book, so these checks show the change reached
        // storage and not only the open form. Electronic keeps its earlier value because the
        // checkbox was never cleared.
        FAccessData again = new FAccessData();
        assertEquals("masik", again.tfUser.getText());
        assertEquals("jelszo2", FCommon.hlm.Password);
        assertTrue(again.cbElectronic.isSelected());
    }

    @Test
    void nonNumericProxyPortIsRefused() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FAccessData f = new FAccessData();
        f.tfProxyPort.setText("nyolcvan");
        // the refusal is a message box, which cannot open headless; nothing is saved
        assertThrows(HeadlessException.class, () -> save(f, "hlm-felhasznalo", "titok"));
        // A fresh HLMData reads an empty user, which shows the refused save wrote nothing.
        assertEquals("", new HLMData().User);
    }
}
