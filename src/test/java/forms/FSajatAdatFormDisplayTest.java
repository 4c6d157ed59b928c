package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FCommon;
import base.FPartner;
import components.AutoComplete;
import java.nio.file.Path;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import main.MainForm;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// Menu 8: own company data, typed into the form the menu opens, saved and read back as the program reads them
// (the registration stays refused: the book stays in DEMO). With a display: skipped without one.
class FSajatAdatFormDisplayTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(60)
    void ownDataAreSavedAndReadBack() throws Throwable {
        MainForm main = TestBook.mainWindow(dir);
        List<String> messages = TestBook.answer(JOptionPane.OK_OPTION, null, null);
        TestBook.menu(main, "8");
        // The form is the first internal frame of the desktop.
        FSajatAdatForm f = (FSajatAdatForm) main.desktopPane.getAllFrames()[0]; // the window the menu opened

        // Swing fields are set on the event thread, where the form's handlers run.
        TestBook.onEventThread(() -> {
            String[] fields = {"tfName", "Teszt Kft.", "tfPostCode", "6720", "tfCity", "Szeged", "tfStreet", "Tisza Lajos",
                    "tfHazszam", "12", "tfTax", "12345676-2-41", "tfContoNr", "11773016-11111018", "tfCountryCode", "HU",
                    "tfContoPrintCount", "2", "tfContoStartIndex", "1", "tfYear", String.valueOf(java.time.Year.now()), "tfDifDay", "8"};
            for (int i = 0; i < fields.length; i += 2)
                TestBook.<JTextComponent>field(f, fields[i]).setText(fields[i + 1]);
            TestBook.<AutoComplete>field(f, "tfKTJellege").setString("körút");
            TestBook.<AbstractButton>field(f, "btnModify").doClick();
        });

        assertEquals(List.of("A mentés megtörtént."), messages);
        FPartner own = Drv.getCompanyData();
        assertEquals("Teszt Kft.", own._Name);
        assertEquals("6720", own._PostCode);
        assertEquals("Szeged", own._City);
        // Street, street type and house number are saved as one street value, with the number
        // closed by a dot.
        assertEquals("Tisza Lajos körút 12.", own._Street);
        // The data is reset first, so loadData reads it anew from the book.
        FSajatAdatForm.reset();
        FSajatAdatForm.loadData(); // as the next start reads them
        assertEquals("12345676-2-41", FCommon.SajatAdat._TaxNr);
        // Saving own data does not register the product, and the book stays DEMO.
        assertEquals(false, FCommon.SajatAdat.SajatAdat.Registrated);
        assertEquals("DEMO", FCommon.DEMO);
    }
}
