package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FCommon;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import javax.swing.JOptionPane;
import main.MainForm;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// Menu 2: the backup of a local book, a zip of its database files (with a display: skipped without one)
class FBackupDisplayTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(60)
    void backupZipsTheBooksDatabaseFiles() throws Throwable {
        MainForm main = TestBook.mainWindow(dir);
        File zip = dir.resolve("mentes.zip").toFile();
        List<String> messages = TestBook.answer(JOptionPane.OK_OPTION, zip, null);

        // Any dialog other than the success message shown during the backup lands in messages and
        // fails the first assertion.
        TestBook.menu(main, "2");

        assertEquals(List.of("A biztonsági mentés elkészült!"), messages);
        List<String> files, entries;
        try (Stream<Path> s = Files.list(Path.of(FCommon.getDBPath()))) {
            // Only the .koi files are compared, sorted so that neither the folder listing order
            // nor the zip entry order matters.
            files = s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".koi")).sorted().toList();
        }
        try (ZipFile z = new ZipFile(zip)) {
            // Entry names are compared with bare file names, so the files must sit at the root of
            // the zip, not under a folder.
            entries = Collections.list(z.entries()).stream().map(e -> e.getName()).sorted().toList();
        }
        assertEquals(files, entries); // the tables (not the lock and journal of the book opened again)
        assertEquals(zip.getAbsolutePath(), Drv.LoadData(10, FCommon.dbInfo)); // where the next backup is offered
        assertEquals(1, Drv.ExecCom("select count(*) c from MenuCounter where MenuID=2")); // the book is open again
    }
}
