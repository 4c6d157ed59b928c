/*
 * Fills the e-mail settings form, saves it through its SAVE action, then builds a second form that
 * must load every value back. The stored password is read directly to show it differs from the
 * typed text, while the form still shows it as typed.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;

// menu 25: the e-invoice e-mail settings are saved and a new form reads them back
class FEmailSettingsTest {

    @TempDir
    Path dir;

    @Test
    void settingsAreSavedAndReadBack() throws Exception {
        TestBook.openNewMckoiBook(dir);
        // The own-data row has to exist before the settings form is used.
        Drv.execUpdate("insert into Settings (Name) values ('Teszt Kft')"); // the own data row (menu 8) the menu asks for first

        FEmailSettings f = new FEmailSettings();
        f.tfSMTPServer.setText("smtp.example");
        f.tfSMTPPort.setText("2525");
        f.tfSMTPUserName.setText("szamla");
        f.tfSMTPPassword.setText("titok");
        f.cbSSL.setSelected(true);
        f.tfSubject.setText("Számla");
        f.taContent.setText("Tisztelt Partnerünk! Csatolva küldjük számláját.");
        // The save goes through actionPerformed with the SAVE command, the same path as the
        // button.
        f.actionPerformed(new ActionEvent(f, 0, "SAVE"));

        FEmailSettings back = new FEmailSettings();
        assertEquals("smtp.example", back.tfSMTPServer.getText());
        assertEquals("2525", back.tfSMTPPort.getText());
        assertEquals("szamla", back.tfSMTPUserName.getText());
        assertEquals("titok", new String(back.tfSMTPPassword.getPassword()));
        // The stored value differs from what was typed, yet the new form shows the original, so
        // saving and loading convert it back and forth.
        assertNotEquals("titok", Drv.LoadData(18, ""), "the password is not stored as typed");
        assertTrue(back.cbSSL.isSelected());
        assertEquals("Számla", back.tfSubject.getText());
        assertEquals("Tisztelt Partnerünk! Csatolva küldjük számláját.", back.taContent.getText());
    }
}
