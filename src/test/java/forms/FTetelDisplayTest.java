package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FBeKiVetTetel;
import base.FCommon;
import java.io.File;
import java.nio.file.Path;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import sql.TestBook;

// Menu 28: a voucher's item dialog (FTetel, from FTransaction's Edit) whose user presses Rögzít, answers its check with
// Nem and then cancels: the item keeps its values (with a display: skipped without one)
class FTetelDisplayTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(60)
    void cancelAfterARefusedCheckKeepsTheItem() throws Throwable {
        FBeKiVetTetel item = new FBeKiVetTetel();
        item.Descript = "Befizetés";
        item.Osszeg = 1000;
        item.Afa = 27;
        item.AfaErtek = 270;
        FCommon.ApplicationPath = dir.toString() + File.separator; // where the dialog keeps its fillér setting
        FCommon.UsedDatabase = "ndb";
        TestBook.desktop();
        TestBook.answer(JOptionPane.NO_OPTION, null, null); // "Az bruttó értékhez fillér kapcsolódik ... Javítás: NEM"
        TestBook.onEventThread(() -> {
            FTetel t = new FTetel(item);
            TestBook.<JTextField>field(t, "iOsszeg").setText("1000.5");
            MethodUtils.invokeMethod(t, true, "FillData");
            MethodUtils.invokeMethod(t, true, "Cancel_Close");
        });
        assertEquals(0, FTetel.ModalResult);
        assertEquals(1000.0, item.Osszeg);
    }
}
