/*
 * Adds a route correction type through the FCorrTypes list panel, with the form replaced by a
 * Mockito construction mock that fills the object passed to its constructor and reports OK. A
 * fresh FCorrTypes then reloads the list, and the test checks the listed name and the stored
 * value.
 */
package forms.CorrType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mockConstruction;

import base.FCorrType;
import java.nio.file.Path;
import javax.swing.DefaultListModel;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import sql.Drv;
import sql.TestBook;

// menu 31: route correction types, added through the list of FCorrTypes
class FCorrTypesTest {

    @TempDir
    Path dir;

    @Test
    void correctionTypeIsAddedAndListed() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.desktop();
        FCorrTypes f = new FCorrTypes();
        // the user fills the correction form and presses Hozzáad
        try (MockedConstruction<FCorrTypeFormula> form = mockConstruction(FCorrTypeFormula.class, (d, c) -> {
            // The form receives the object to be saved as its first constructor argument, so the
            // list saves whatever is set here.
            FCorrType x = (FCorrType) c.arguments().get(0);
            x.Name = "Városi forgalom";
            x.Value = 10;
            // The static result must be true or Insert saves nothing.
            FCorrTypeFormula.ModalResult = true;
        })) {
            f.WorkPanel.Insert();
        }
        // The private list model is read from a new instance so the entry comes back from the
        // CorrTypes table.
        FCorrType listed = (FCorrType) ((DefaultListModel<?>) FieldUtils.readField(new FCorrTypes().WorkPanel, "ListModel", true)).get(0);
        assertEquals("Városi forgalom", listed.Name);
        assertEquals(10, Drv.ExecComdbl("select Value as c from CorrTypes where ID=" + listed.ID), 0);
    }
}
