/*
 * Fills the backup settings form through its private fields and presses Save. The first test
 * checks the stored path, frequency and cleanup values, that checkSettings accepts them and that a
 * new form reads them back. The second shows that a non-numeric frequency, or the e-invoice option
 * without a licence, is refused through a message box, which throws HeadlessException in a test,
 * and that nothing is stored.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static sql.TestBook.field;

import base.FCommon;
import java.awt.HeadlessException;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.AbstractButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// Menu 1: backup settings
class FBackupSettingsTest {

    @TempDir
    Path dir;

    /**
     * The two mode fields are used as text fields despite their prefix; the frequency and keep
     * values go in as typed text.
     */
    private static FBackupSettings fill(String path, String every, String keep) throws Exception {
        FBackupSettings f = new FBackupSettings();
        TestBook.<JTextField>field(f, "tfPath").setText(path);
        TestBook.<JTextField>field(f, "cbBackupMode").setText(every);
        TestBook.<JTextField>field(f, "cbClearMode").setText(keep);
        return f;
    }

    @Test
    void settingsAreSavedAndReadBackWhereTheExitBackupLooks() throws Exception {
        TestBook.openNewMckoiBook(dir);
        // The backup folder is made inside the temporary directory, so it exists when the settings
        // are saved.
        String backups = Files.createDirectory(dir.resolve("mentes")).toString();

        TestBook.<AbstractButton>field(fill(backups, "7", "31"), "btnSave").doClick();

        // FCloseForm reads 5, 6, 7 and 14 when the program exits
        assertEquals(backups, Drv.LoadData(Drv.BACKUP_PATH, FCommon.dbInfo));
        assertEquals("7", Drv.LoadData(Drv.BACKUP_MODE, FCommon.dbInfo));
        assertEquals("31", Drv.LoadData(Drv.BACKUPCLEAR_MODE, FCommon.dbInfo));
        assertEquals("0000010", Drv.LoadData(Drv.BACKUP_GOOGLEDRIVE, FCommon.dbInfo));
        assertEquals("0", FCommon.readConfig("#ALLOW_GD_FOR_SHARE", "STRING"));
        // With the settings stored, checkSettings reports them as complete.
        assertTrue(FBackupSettings.checkSettings());
        // A newly built form loads the saved frequency back into its field.
        assertEquals("7", TestBook.<JTextField>field(new FBackupSettings(), "cbBackupMode").getText());
    }

    @Test
    void nonNumericFrequencyAndUnlicensedEInvoiceAreRefused() throws Exception {
        TestBook.openNewMckoiBook(dir);
        String backups = Files.createDirectory(dir.resolve("mentes")).toString();

        // the refusal is a message box (which cannot open headless); nothing is saved
        AbstractButton save = field(fill(backups, "hetente", ""), "btnSave");
        // The non-numeric frequency is refused with a message box, which throws HeadlessException
        // here.
        assertThrows(HeadlessException.class, save::doClick);
        FBackupSettings f = fill(backups, "7", "");
        // Ticking the e-invoice option with no licence set up in the book is refused in the same
        // way.
        TestBook.<AbstractButton>field(f, "cbEInvoice").setSelected(true);
        save = field(f, "btnSave");
        assertThrows(HeadlessException.class, save::doClick);
        // The frequency is still unset, so neither refused attempt saved anything.
        assertNull(Drv.LoadData(Drv.BACKUP_MODE, FCommon.dbInfo));
    }
}
