package forms.deviza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;

import base.Devizak;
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
import utils.JDate;

// menu 22 currencies (FDevizakList) and 23 exchange rates entered by hand (FBankCurrencies); the MNB download is tested with its stand-in
class DevizaTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void book() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.desktop();
    }

    @Test
    void currencyIsAddedAndTheBaseOnesStay() throws Exception {
        FDevizakList f = new FDevizakList();
        // the user fills the currency form and presses OK
        try (MockedConstruction<FDevizakDialog> form = mockConstruction(FDevizakDialog.class, (d, c) -> {
            Devizak v = (Devizak) c.arguments().get(0);
            v.ShortName = "CHF";
            v.Name = "Svájci frank";
            v.Jel = "Fr";
            FDevizakDialog.ModalResult = true;
        })) {
            MethodUtils.invokeMethod(f, true, "Edit", FDevizakList.NEW);
        }
        assertEquals(3, Drv.ExecComdbl("select ID as c from Devizak where ShortName='CHF'"), 0);
        DefaultListModel<?> listed = (DefaultListModel<?>) FieldUtils.readField(new FDevizakList(), "ListModel", true);
        assertTrue(List.of(listed.toArray()).stream().anyMatch(d -> "CHF".equals(((Devizak) d).ShortName)));

        JList<?> list = (JList<?>) FieldUtils.readField(f, "TetelLista", true);
        for (int i = 0; i < list.getModel().getSize(); i++)
            if (((Devizak) list.getModel().getElementAt(i)).ID == 1) list.setSelectedIndex(i); // EUR
        try (MockedStatic<JOptionPane> ui = mockStatic(JOptionPane.class)) {
            MethodUtils.invokeMethod(f, true, "Edit", FDevizakList.DELETE);
            ui.verify(() -> JOptionPane.showMessageDialog(any(), eq("Az alap devizanemek nem törölhetők!"), any(), anyInt()));
        }
        assertEquals(1, Drv.ExecComdbl("select count(*) as c from Devizak where ID=1"), 0);
    }

    @Test
    void manualRateIsSavedAndListed() throws Exception {
        short day = JDate.getShortDateFormat("20240315");
        Integer id = TestBook.save(new EditBankCurrencyDialog(-1, null, null, false), "CurrencyID", 1, "PriceDate", day, "Price", 395.5);

        FBankCurrenciesList list = new FBankCurrenciesList(false, -1, -1, false, -1);
        list.create();
        assertEquals(List.of(id), TestBook.column(list, "bcBankCurrencyID"));
        assertEquals("EUR", TestBook.column(list, "dShortName").get(0));
        assertEquals(395.5, ((Number) TestBook.column(list, "bcPrice").get(0)).doubleValue(), 0);
        assertEquals(day, ((Number) TestBook.column(list, "bcPriceDate").get(0)).shortValue());
        assertEquals(true, TestBook.column(list, "bcManual").get(0));
    }
}
