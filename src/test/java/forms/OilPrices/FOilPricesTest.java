/*
 * Adds a fuel price through FOilPrices's private Edit. The price dialog's constructor is mocked so
 * that it fills the price and reports acceptance. The test then checks the stored row and the list
 * model, and finally checks FOilPrices.insertable against a recorded route of a car that uses fuel
 * 3.
 */
package forms.OilPrices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockConstruction;

import base.FOilPrice;
import java.nio.file.Path;
import javax.swing.DefaultListModel;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import sql.Drv;
import sql.TestBook;
import utils.JDate;

// menu 32: fuel prices, added through FOilPrices
class FOilPricesTest {

    @TempDir
    Path dir;

    @Test
    void fuelPriceIsAddedAndListed() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.desktop();
        short from = JDate.getShortDateFormat("20240101");
        FOilPrices f = new FOilPrices();
        // the user fills the price form: diesel (3) at 600 Ft from 2024.01.01.
        try (MockedConstruction<FOilPriceDialog> form = mockConstruction(FOilPriceDialog.class, (d, c) -> {
            FOilPrice p = (FOilPrice) c.arguments().get(0);
            p.FromDate = from;
            p.OilType = 3;
            p.OilPrice = 600;
            FOilPriceDialog.ModalResult = true;
        })) {
            // Edit is called by reflection with forced access. The mocked construction is active
            // only inside this try.
            MethodUtils.invokeMethod(f, true, "Edit", FOilPrices.NEW);
        }
        // The price is stored in OilPrices, keyed by OilID and FromDate.
        assertEquals(600, Drv.ExecComdbl("select Value as c from OilPrices where OilID=3 and FromDate=" + from), 0);
        // ListModel is a private field read by reflection. It holds one entry for the one price
        // added.
        assertEquals(1, ((DefaultListModel<?>) FieldUtils.readField(f, "ListModel", true)).size());

        // a price dated before a recorded route of a diesel car would change its settlement: the form asks first
        Drv.execUpdate("insert into Cars (ID, RendSzam, Type, OilID, Fogy, Cost, TaxOfCost, WinterCorr, Valid, Owner, WithCorr) values (1, 'ABC-123', 'Opel', 3, 6, 15, 15, 0, true, 'Teszt Kft', false)");
        Drv.execUpdate("insert into Paths (ID, CarID, Datum, FromCity, FromPostCode, FromStreet, DestCity, DestPostCode, DestStreet, PartnerName, Correction, Distance, OilPrice, Note, CorrID, Printed, OilID) values (1, 1, "
                + JDate.getShortDateFormat("20240301") + ", 'Szeged', '6720', '', 'Pécs', '7621', '', 'Vevő Bt', 0, 190, 600, '', -1, false, 1)");
        // Worked case: the diesel car's route is dated 2024.03.01. A fuel 3 price from 2024.02.01
        // falls before it and is refused, while one from 2024.03.02 is allowed. The same earlier
        // date for fuel type 1 is allowed.
        assertFalse(FOilPrices.insertable(JDate.getShortDateFormat("20240201"), 3));
        assertTrue(FOilPrices.insertable(JDate.getShortDateFormat("20240302"), 3));
        assertTrue(FOilPrices.insertable(JDate.getShortDateFormat("20240201"), 1));
    }
}
