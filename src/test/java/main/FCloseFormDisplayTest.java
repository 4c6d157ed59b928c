package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import forms.FBackupSettings;
import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipFile;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import sql.TestBook;

// Menu 7: exit, with the backup that menu 1 sets for every exit into a folder, keeping 30 days. The program ends
// itself (System.exit), so it runs in a JVM of its own (main below). With a display: skipped without one.
class FCloseFormDisplayTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(150)
    void exitBacksUpTheBookAndDeletesTheOldBackups() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        Path backups = Files.createDirectories(dir.resolve("mentes").resolve("mentes_ndb.jkonto")); // where FCloseForm puts them
        // Six backups 40 days old, past the 30 days kept: all of them must go, leaving only the
        // new one.
        for (int i = 0; i < 6; i++)
            Files.setLastModifiedTime(Files.createFile(backups.resolve("regi" + i + ".zip")), FileTime.from(Instant.now().minus(Duration.ofDays(40))));
        Path log = dir.resolve("program.log");

        // The child runs this JVM's java with the same class path; the export opens
        // sun.swing.table to the program's code, which the module system otherwise denies.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "--add-exports",
                "java.desktop/sun.swing.table=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"), getClass().getName(), dir.toString())
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // The 120 s wait stays under the 150 s timeout; a hung child is killed and then fails the
        // exit-code check with its log.
        if (!p.waitFor(120, TimeUnit.SECONDS)) p.destroyForcibly();

        // The program ends through System.exit, so exit code 0 is its only sign of success; the
        // log is the failure message.
        assertEquals(0, p.waitFor(), Files.readString(log));
        List<Path> left;
        try (Stream<Path> s = Files.list(backups)) {
            left = s.toList();
        }
        assertEquals(1, left.size(), left.toString());
        // The one file left must be the new backup, not one of the old files.
        assertTrue(left.get(0).getFileName().toString().startsWith("Teszt@"));
        try (ZipFile z = new ZipFile(left.get(0).toFile())) {
            assertTrue(z.getEntry("062APP_Settings.koi") != null && z.getEntry("DefaultDatabase_sf.koi") != null);
        }
    }

    // the program: menu 1's settings saved, then menu 7 answered yes
    public static void main(String[] args) throws Throwable {
        Path dir = Path.of(args[0]);
        MainForm main = TestBook.mainWindow(dir);
        FBackupSettings s = new FBackupSettings();
        TestBook.<JTextField>field(s, "tfPath").setText(dir.resolve("mentes").toString());
        TestBook.<JTextField>field(s, "cbBackupMode").setText("0"); // days between backups
        TestBook.<JTextField>field(s, "cbClearMode").setText("30"); // days a backup is kept
        TestBook.<AbstractButton>field(s, "btnSave").doClick();
        // The answerer must run before menu 7, whose confirmation would otherwise wait for a user
        // forever.
        TestBook.answer(JOptionPane.YES_OPTION, null, null);
        // Menu 7 ends the JVM, so nothing after this line would run.
        TestBook.menu(main, "7");
    }
}
