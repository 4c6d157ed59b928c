package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.HeadlessException;
import java.nio.file.Path;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.TestBook;

// Menu 9: language settings (a text is changed in an input box, which cannot open headless); menus 10/11/12 on it
class FLangTest {

    @TempDir
    Path dir;

    @Test
    void chosenLanguageListsItsTextsEachWithItsHungarianOriginal() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FLang f = new FLang();
        JList<?> texts = TestBook.field(f, "TetelLista");
        // Before a language is chosen, the list shows the Hungarian texts.
        assertEquals("Számla", texts.getModel().getElementAt(0));

        TestBook.<JComboBox<?>>field(f, "cbLang").setSelectedIndex(1);

        // Index 1 of the combo is the language whose first text is "Invoice".
        assertEquals("Invoice", texts.getModel().getElementAt(0));
        // the texts are numbered with a gap (no 65): the chosen one still shows its own Hungarian original
        texts.setSelectedValue("Collector Invoice", false);
        // The text is selected by value, not by index, so the lookup has to go by the text's
        // number and not its place in the list.
        assertEquals("Gyűjtő számla", TestBook.<JTextArea>field(f, "taHun").getText());
    }

    @Test
    void menuEditRunsTheActiveFormsOwnEdit() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FLang f = new FLang();
        TestBook.<JComboBox<?>>field(f, "cbLang").setSelectedIndex(1);
        TestBook.<JList<?>>field(f, "TetelLista").setSelectedIndex(0);

        // menu 11 on the active window: FLang's own edit asks for the new text (an input box, which cannot open headless)
        assertThrows(HeadlessException.class, f::Update);
        // menus 10 and 12: FLang has no insert or delete of its own, nothing happens
        f.Insert();
        // The test passes as long as neither call throws.
        f.Delete();
    }
}
