package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FCommon;
import forms.Partner.EditPartnerDialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import main.MainForm;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// Menus 5 and 6: a new invoice book and a book renamed, through the book's settings (NewDB) that the menu opens
// (with a display: skipped without one)
class NewDBDisplayTest {

    @TempDir
    Path dir;
    MainForm main;

    @BeforeEach
    void start() throws Exception {
        main = TestBook.mainWindow(dir);
    }

    // the book's settings as their user fills them: the name typed, Mentés pressed; the messages that follow answered
    private static List<String> named(String name) {
        // Every message box is answered OK and its text collected. When NewDB opens, it is filled
        // and saved as a user would.
        return TestBook.answer(JOptionPane.OK_OPTION, null, w -> {
            if (w instanceof NewDB) {
                TestBook.<JTextField>field(w, "tfName").setText(name);
                TestBook.<AbstractButton>field(w, "btnSave").doClick();
            }
        });
    }

    @Test
    @Timeout(60)
    void newBookGetsItsOwnConfAndAnEmptyDatabase() throws Throwable {
        TestBook.save(new EditPartnerDialog(-1), "Name", "Első Kft.");
        List<String> messages = named("Második");

        TestBook.menu(main, "5");

        // Only the second message is checked. It names the new book and says it is chosen at the
        // next start.
        assertEquals("Az új számlatömböt (Második) a program következő indításakor választhatja ki.", messages.get(1));
        assertEquals(List.of("#nev=Második", "dbtype=mckoidb", "root_path=configuration", "database_path=./data/db1/data",
                "log_path=./data/db1/log", "function_factories=sql.SQLFunction"), Files.readAllLines(dir.resolve("ndb1.conf")));
        // chosen at a start, it opens as a book of its own, made new
        Drv.DisconnectFromDB(null);
        // Switching UsedDatabase between disconnect and connect opens ndb1 as a start would.
        FCommon.UsedDatabase = "ndb1";
        Drv.connectToDB();
        // A freshly made database carries the program's current version.
        assertEquals(FCommon.Version, Drv.getVersion());
        assertEquals(0, Drv.ExecCom("select count(*) c from Partners where ID>0"));
    }

    @Test
    @Timeout(60)
    void renamedBookKeepsItsDatabase() throws Throwable {
        List<String> messages = named("Átnevezett");

        TestBook.menu(main, "6");

        assertEquals(List.of("A számlatömb beállításait elmentettük.", "Az számlatömb neve Átnevezett lett."), messages);
        assertEquals(List.of("dbtype=mckoidb", "root_path=configuration", "database_path=./data/db/data", "log_path=./data/db/log",
                "function_factories=sql.SQLFunction", "#nev=Átnevezett"), Files.readAllLines(dir.resolve("ndb.conf")));
        // The rename shows in the main window's title at once, without a restart.
        assertEquals(FCommon.DemoTitle + " - Átnevezett", main.getTitle());
    }
}
