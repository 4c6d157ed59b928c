/*
 * Checks cash vouchers. voucher() fills an FTransaction built without its window and calls its
 * private Save, and FVetelLista then lists the current month and computes the balance. Two
 * refusals are also checked: a date earlier than the last voucher of the same kind, and a date
 * that does not exist. ownCompany and voucher are also used by FOpeningBalanceTest and other tests
 * in the package.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.mockStatic;

import base.FBeKiVetTetel;
import base.FPartner;
import base.FVetTetel;
import java.nio.file.Path;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import sql.Drv;
import sql.TestBook;

// menu 28: cash vouchers saved by the voucher form (FTransaction) and listed with the balance by FVetelLista
class FVetelListaTest {

    @TempDir
    Path dir;

    // the voucher form of the own company (partner 0) as the user fills it and presses Rögzít (FTransaction.Save)
    static boolean voucher(byte mode, String day, String descript, double net, double vat) throws Exception {
        FPartner p = new FPartner();
        p._ID = 0;
        p._Name = "Teszt Kft";
        FVetTetel v = new FVetTetel();
        // Only NEW_IN makes an income voucher; any other mode gives an expense.
        v.Bevet = mode == FTransaction.NEW_IN;
        JComboBox<String> name = new JComboBox<>();
        // An editable combo keeps a selected item that is not in its model, so the typed name
        // reaches Save as the user would enter it.
        name.setEditable(true);
        name.setSelectedItem("Kiss Béla");
        FBeKiVetTetel item = new FBeKiVetTetel();
        item.Descript = descript;
        item.Osszeg = net;
        item.Afa = 27;
        item.AfaErtek = vat;
        DefaultListModel<FBeKiVetTetel> items = new DefaultListModel<>();
        items.addElement(item);
        FTransaction t = TestBook.unbuilt(FTransaction.class);
        // The partner combo holds only the own company, and the item list holds the single 27%
        // item built above.
        TestBook.set(t, "Mode", mode, "Bizonylat", v, "cbPartner", new JComboBox<>(new Vector<>(java.util.List.of(p))),
                "cbName", name, "tfDatum", FNewContoTest.date(day), "iMelleklet", new JTextField("1"), "ListModel", items);
        MethodUtils.invokeMethod(t, true, "getLastNotClosedDay"); // as the form does when it opens
        return (Boolean) MethodUtils.invokeMethod(t, true, "Save");
    }

    // the own company as a partner (menu 8 writes it), the cash desk's partner 0
    static void ownCompany() throws Exception {
        // The cash desk uses partner ID 0 for the own company, which is why the vouchers and
        // reports refer to 0.
        Drv.execUpdate("insert into Partners (ID, Name, TaxNr) values (0, 'Teszt Kft', '12345678-2-41')");
    }

    @Test
    void vouchersAreSavedAndListedWithTheBalance() throws Exception {
        TestBook.openNewMckoiBook(dir);
        ownCompany();
        Drv.execUpdate("insert into PenztarJelentes (PJID, PartnerID, OutMoney, ToNr) values (0, 0, 100000, -1)"); // opening balance (menu 27)
        voucher(FTransaction.NEW_IN, utils.JDate.getTodayString(), "Befizetés", 10000, 2700);
        voucher(FTransaction.NEW_OUT, utils.JDate.getTodayString(), "Kifizetés", 3000, 810);

        FVetelLista l = new FVetelLista(); // lists the current month with both types (no saved filter)
        // 100000 opening + 12700 income − 3810 expense = 108890.
        assertEquals(108890.0, (Double) FieldUtils.readField(l, "Egyenleg", true), 0.001);
        JList<?> list = (JList<?>) FieldUtils.readField(l, "TetelLista", true);
        assertEquals(2, list.getModel().getSize());
        FVetTetel in = (FVetTetel) list.getModel().getElementAt(0), out = (FVetTetel) list.getModel().getElementAt(1);
        assertEquals(true, in.Bevet);
        // Net 10000 plus VAT 2700.
        assertEquals(12700.0, in.Osszeg + in.AfaVal, 0.001);
        assertEquals("Kiss Béla", in.Name);
        assertEquals(false, out.Bevet);
        assertEquals(3810.0, out.Osszeg + out.AfaVal, 0.001);
        assertEquals(1, in.Sorsz, "income and expense vouchers are numbered apart");
        assertEquals(1, out.Sorsz);
    }

    @Test
    void voucherWithAWrongDateOrBeforeTheLastOfItsKindIsRefused() throws Exception {
        TestBook.openNewMckoiBook(dir);
        ownCompany();
        voucher(FTransaction.NEW_IN, utils.JDate.getTodayString(), "Befizetés", 10000, 2700);
        try (MockedStatic<JOptionPane> ui = mockStatic(JOptionPane.class)) {
            // Yesterday is earlier than the income voucher saved today, so a second income voucher
            // dated then is refused.
            assertFalse(voucher(FTransaction.NEW_IN, utils.JDate.GetDate(utils.JDate.DateInc(utils.JDate.getToday(), -1), false), "Tegnapi", 500, 135));
            ui.verify(() -> JOptionPane.showMessageDialog(any(), startsWith("A bizonlyat dátuma legalább"), any(), anyInt()));
            // There is no earlier expense voucher, so this refusal comes from the date check; its
            // message is the field label followed by the invoice form's day-range text.
            assertFalse(voucher(FTransaction.NEW_OUT, "20230230", "Február 30.", 500, 135));
            ui.verify(() -> JOptionPane.showMessageDialog(any(), eq("Kelte napja mező:\nA nap mező értéke 1 - 28 közé eshet!"), any(), anyInt()));
        }
        // Only the first voucher was stored.
        assertEquals(1, Drv.ExecComdbl("select count(*) as c from Penztar"), 0);
    }
}
