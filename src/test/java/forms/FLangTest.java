package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.TestBook;

// Menu 9: language settings (a text is changed in an input box, which cannot open headless)
class FLangTest {

    @TempDir
    Path dir;

    @Test
    void chosenLanguageListsItsTextsEachWithItsHungarianOriginal() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FLang f = new FLang();
        JList<?> texts = TestBook.field(f, "TetelLista");
        assertEquals("Számla", texts.getModel().getElementAt(0));

        TestBook.<JComboBox<?>>field(f, "cbLang").setSelectedIndex(1);

        assertEquals("Invoice", texts.getModel().getElementAt(0));
        // the texts are numbered with a gap (no 65): the chosen one still shows its own Hungarian original
        texts.setSelectedValue("Collector Invoice", false);
        assertEquals("Gyűjtő számla", TestBook.<JTextArea>field(f, "taHun").getText());
    }
}
