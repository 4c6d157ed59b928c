/*
 * Adds a car through the FCars list panel with the car form replaced by a Mockito construction
 * mock that fills the car passed to its constructor and reports OK. A fresh FCars then reloads the
 * list from the database, and the test checks the plate, the fuel name resolved from the fuel id
 * and the stored consumption.
 */
package forms.Cars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mockConstruction;

import base.FCar;
import java.nio.file.Path;
import javax.swing.DefaultListModel;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import sql.Drv;
import sql.TestBook;

// menu 33: cars, added through the list of FCars
class FCarsTest {

    @TempDir
    Path dir;

    @Test
    void carIsAddedAndListedWithItsFuelType() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.desktop();
        FCars f = new FCars();
        // the user fills the car form and presses Hozzáad
        try (MockedConstruction<FCarsFormula> form = mockConstruction(FCarsFormula.class, (d, c) -> {
            // The list passes the car it will save as the form's first constructor argument, so
            // filling it here stands in for the user's typing.
            FCar x = (FCar) c.arguments().get(0);
            x.RendSzam = "ABC-123";
            x.Type = "Opel Astra";
            x.Owner = "Teszt Kft";
            x.OilID = 3;
            x.Fogy = 6.5;
            x.Cost = 15;
            x.TaxOfCost = 20;
            x.WithCorr = true;
            x.WinterCorr = 5;
            // Insert reads this static result to decide whether to save, so it must be set before
            // the constructor returns.
            FCarsFormula.ModalResult = true;
        })) {
            f.WorkPanel.Insert();
        }
        // A new FCars reloads its private list model from the database, so the read checks what
        // was stored, not the in-memory object.
        FCar listed = (FCar) ((DefaultListModel<?>) FieldUtils.readField(new FCars().WorkPanel, "ListModel", true)).get(0);
        assertEquals("ABC-123", listed.RendSzam);
        assertEquals("Gázolaj", listed.OilName);
        // The query also requires Valid and WithCorr to be true, so the flags are checked along
        // with the consumption.
        assertEquals(6.5, Drv.ExecComdbl("select Fogy as c from Cars where Valid=true and WithCorr=true and ID=" + listed.ID), 0);
    }
}
