package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FCommon;
import base.FVetTetel;
import java.lang.reflect.Field;
import java.nio.file.Path;
import javax.swing.JList;
import sql.TestBook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;

class FVetelListaTest {

    @TempDir
    Path dir;

    private static void voucher(int sorsz, boolean kiadas, String descript, double netto, double afa) throws Exception {
        // the rows FTransaction.SaveVetel / SaveTetel write (Tipus=true: expense)
        Drv.execUpdate("insert into Penztar (PartnerID, Sorsz, NevID, Datum, Tipus, Printed, Closed, Melleklet) values (0, "
                + sorsz + ", 1, " + utils.JDate.getToday() + ", " + kiadas + ", false, false, 0)");
        Drv.execUpdate("insert into PenztarTetel (PartnerID, Sorsz, ID, Descript, Osszeg, Tipus, Afa, Afaertek) values (0, "
                + sorsz + ", 1, '" + descript + "', " + netto + ", " + kiadas + ", 27, " + afa + ")");
    }

    @Test
    void balanceIsOpeningPlusIncomeMinusExpenseAndTypesAreNumberedApart() throws Exception {
        TestBook.openNewMckoiBook(dir);
        Drv.execUpdate("insert into Partners (ID, Name, TaxNr) values (0, 'Teszt Kft', '12345678-2-41')");
        Drv.execUpdate("insert into PartnerNevek (ID, PartnerID, Descript) values (1, 0, 'Kiss Béla')");
        // the opening balance as FOpeningBalance stores it
        Drv.execUpdate("insert into PenztarJelentes (PJID, PartnerID, OutMoney, ToNr) values (0, 0, 100000, -1)");
        voucher(1, false, "Befizetés", 10000, 2700);
        voucher(1, true, "Kifizetés", 3000, 810);

        FVetelLista l = new FVetelLista(); // lists the current month with both types (no saved filter)

        Field f = FVetelLista.class.getDeclaredField("Egyenleg");
        f.setAccessible(true);
        assertEquals(108890.0, f.getDouble(l), 0.001);
        f = FVetelLista.class.getDeclaredField("TetelLista");
        f.setAccessible(true);
        JList<?> list = (JList<?>) f.get(l);
        assertEquals(2, list.getModel().getSize());
        FVetTetel in = (FVetTetel) list.getModel().getElementAt(0), out = (FVetTetel) list.getModel().getElementAt(1);
        assertEquals(true, in.Bevet);
        assertEquals(12700.0, in.Osszeg + in.AfaVal, 0.001);
        assertEquals(false, out.Bevet);
        assertEquals(3810.0, out.Osszeg + out.AfaVal, 0.001);
        // FTransaction.getID: the next number counts per type and per company
        assertEquals(1, Drv.getMaxdID(FCommon.dbInfo + "Penztar", "Sorsz", "where Tipus=true and PartnerID=0"));
        assertEquals(0, Drv.getMaxdID(FCommon.dbInfo + "Penztar", "Sorsz", "where Tipus=true and PartnerID=1"));
    }
}
