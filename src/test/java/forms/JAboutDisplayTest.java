package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FCommon;
import java.nio.file.Path;
import javax.swing.JLabel;
import main.MainForm;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// Menu 39: the about window shows the program's version and the book's identification (with a display: skipped without one)
class JAboutDisplayTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(60)
    void aboutShowsTheVersionAndTheBooksIdentification() throws Throwable {
        MainForm main = TestBook.mainWindow(dir);

        TestBook.menu(main, "39");

        // Index 0 is the about window only because the fresh main window has no other internal
        // frame open.
        JAbout about = (JAbout) main.desktopPane.getAllFrames()[0]; // the window the menu opened
        // Float division puts one decimal into the stored version: for example 123 / 10.0f gives
        // "12.3", followed by SubVersion.
        String version = Drv.getVersion() / 10.0f + "" + FCommon.SubVersion; // the version the new book was made for
        assertEquals("A j-Kontóról (" + version + ")", about.getTitle());
        // The label adds the book's identification after the version, separated by one space.
        assertEquals("Használt verzió: " + version + " " + Drv.LoadData(32, FCommon.dbInfo), TestBook.<JLabel>field(about, "lblVersion").getText());
        assertEquals(true, about.isVisible());
    }
}
