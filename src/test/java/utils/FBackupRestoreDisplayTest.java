package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import forms.Partner.EditPartnerDialog;
import java.io.File;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;
import main.MainForm;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// Menu 3: a backup of menu 2 restored into the local book (with a display: skipped without one)
class FBackupRestoreDisplayTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(60)
    void restoreBringsBackTheBookAsItWasBackedUp() throws Throwable {
        MainForm main = TestBook.mainWindow(dir);
        // This partner is saved before the backup, so it is in the zip and must be back after the
        // restore.
        TestBook.save(new EditPartnerDialog(-1), "Name", "Mentett Kft.");
        File zip = dir.resolve("mentes.zip").toFile();
        List<String> messages = TestBook.answer(JOptionPane.YES_OPTION, zip, null);
        TestBook.menu(main, "2");
        // This partner is saved after the backup, so the restore must drop it and leave only the
        // first one.
        TestBook.save(new EditPartnerDialog(-1), "Name", "Később Bt.");

        List<String> partners = new ArrayList<>();
        TestBook.onEventThread(() -> {
            TestBook.menu(main, "3");
            // read before the restart that follows (FCloseForm's timer, on this thread) closes the book; a test has no
            // start folder, so the restart stops there
            ResultSet rs = Drv.Exec("select Name from Partners where ID>0");
            while (rs.next())
                partners.add(rs.getString("Name"));
            rs.close();
        });

        assertEquals(List.of("Mentett Kft."), partners);
        // The backup of menu 2 put its message at index 0, so the restore's confirmation question
        // comes second.
        assertEquals(true, messages.get(1).startsWith("Biztos benne, hogy az adatbázis egy régebbi állapotát visszaállítja?"));
    }
}
