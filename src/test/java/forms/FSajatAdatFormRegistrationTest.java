package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;

import base.FCommon;
import java.nio.file.Path;
import javax.swing.JOptionPane;
import main.MainForm;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import sql.TestBook;

// Registration (menu 8's button, and the start's reminder) against activation.example's stand-in, which refuses:
// no code comes back, a typed code is not accepted, the title keeps "D E M O". Dialogs are mocked (headless test).
class FSajatAdatFormRegistrationTest {

    @TempDir
    Path dir;

    @Test
    void registrationIsRefusedAndTheTitleKeepsDemo() throws Exception {
        TestBook.standIns();
        TestBook.openNewMckoiBook(dir);
        FCommon.SajatAdat._Name = "Teszt Kft.";
        FCommon.SajatAdat._TaxNr = "12345676-2-41";
        // A fresh FSajatAdat means no earlier registration carries over.
        FCommon.SajatAdat.SajatAdat = new base.FSajatAdat();
        // A mocked main window records the title set at the end.
        FCommon.main = Mockito.mock(MainForm.class);
        try (MockedStatic<JOptionPane> op = Mockito.mockStatic(JOptionPane.class);
                MockedConstruction<MessageDialog> licence = Mockito.mockConstruction(MessageDialog.class)) {
            // Only the prompt with an empty default is answered, and the typed code then goes to
            // the check.
            op.when(() -> JOptionPane.showInputDialog(any(), anyString(), eq(""))).thenReturn("ABCDEFGH-20301231-1111-1");

            FSajatAdatForm.registProduct(null); // the licence text is accepted (MessageDialog.ok)

            op.verify(() -> JOptionPane.showInputDialog(any(), eq("Adja meg a regisztrációs kódot! "), eq(""))); // nothing came back
            op.verify(() -> JOptionPane.showMessageDialog(any(), eq("A regisztrációt a rendszer nem fogadta el!"), anyString(), anyInt()));
        }
        // A refused registration leaves the demo title in front of the profile name.
        Mockito.verify(FCommon.main).setTitle(FCommon.DemoTitle + FCommon.Profilname);
        assertEquals("DEMO", FCommon.DEMO);
        assertEquals(false, FCommon.SajatAdat.SajatAdat.Registrated);
    }
}
