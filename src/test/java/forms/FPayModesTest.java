/*
 * Checks that FPayModes adds rows to two tables, Units and Notes, and shows them in its list. All
 * tests share one book (static TempDir with BeforeAll), so rows persist between them and each test
 * uses its own name. Input is scripted by mocking JOptionPane or the FNote editor's construction,
 * and Edit with mode 0 adds a row.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;

import java.nio.file.Path;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import sql.Drv;
import sql.TestBook;

// menu 20 units and 21 notes: one list form (FPayModes) over two tables, its Add button asks the user
class FPayModesTest {

    /**
     * Static so that BeforeAll can open the book once for the whole class.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void book() throws Exception {
        TestBook.openNewMckoiBook(dir);
    }

    // the user answers the name, then the unit's NAV class
    private static MockedStatic<JOptionPane> answers(String name, String navClass) {
        MockedStatic<JOptionPane> ui = mockStatic(JOptionPane.class);
        // The three-argument input box answers the name, and the seven-argument selection box
        // answers the NAV class as "code/label"; only the code before the slash is stored (PACK)
        // and shown after the name.
        ui.when(() -> JOptionPane.showInputDialog(any(), any(), any())).thenReturn(name);
        ui.when(() -> JOptionPane.showInputDialog(any(), any(), any(), anyInt(), any(), any(), any())).thenReturn(navClass);
        return ui;
    }

    private static List<?> listed(FPayModes f) throws Exception {
        // The list model is copied into an immutable list so that contains can be used.
        return List.of(((DefaultListModel<?>) ((JList<?>) FieldUtils.readField(f, "PayModeList", true)).getModel()).toArray());
    }

    @Test
    void unitIsAddedWithItsNavClass() throws Exception {
        FPayModes f = new FPayModes("Units", "Mennyiség egységei");
        try (MockedStatic<JOptionPane> ui = answers("rekesz", "PACK/Doboz")) {
            MethodUtils.invokeMethod(f, true, "Edit", (byte) 0, "");
        }
        assertEquals(1, Drv.ExecComdbl("select count(*) as c from Units where Name='rekesz' and UNITNAVID='PACK'"), 0);
        assertTrue(listed(f).contains("rekesz/PACK"));
    }

    @Test
    void noteIsAddedFromTheNoteEditor() throws Exception {
        FPayModes f = new FPayModes("Notes", "Megjegyzések /max. 500 karakter/");
        // Hossz is set to 500, the same limit the title gives for a note.
        f.Hossz = 500;
        String note = "Fordított adózás, az adót a vevő fizeti.";
        // The initializer sets the static ModalResult and Note that FPayModes reads after building
        // the editor, as if the user had typed the note and pressed OK.
        try (MockedConstruction<FNote> editor = mockConstruction(FNote.class, (d, c) -> { FNote.ModalResult = 1; FNote.Note = note; })) {
            MethodUtils.invokeMethod(f, true, "Edit", (byte) 0, "");
        }
        // The note has no apostrophe, so it can be put straight into the SQL literal.
        assertEquals(1, Drv.ExecComdbl("select count(*) as c from Notes where Name='" + note + "'"), 0);
        assertTrue(listed(f).contains(note));
    }

    @Test
    void unitNamedTwiceIsRefused() throws Exception {
        FPayModes f = new FPayModes("Units", "Mennyiség egységei");
        try (MockedStatic<JOptionPane> ui = answers("láda", "PACK/Doboz")) {
            MethodUtils.invokeMethod(f, true, "Edit", (byte) 0, "");
            // The same name added a second time brings the refusal message and no second row.
            MethodUtils.invokeMethod(f, true, "Edit", (byte) 0, "");
            ui.verify(() -> JOptionPane.showMessageDialog(any(), eq("Az elem már létezik, nem vihető fel még egyszer!"), any(), anyInt()));
        }
        assertEquals(1, Drv.ExecComdbl("select count(*) as c from Units where Name='láda'"), 0);
    }
}
