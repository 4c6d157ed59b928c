/*
 * Sets up an opening cash balance and two vouchers dated today, then runs the cash report's
 * private Edit with the date dialog replaced by a construction mock that answers OK, up to today
 * and no printing. The report row it writes must cover vouchers 1 to 2, open with the previous
 * closing balance and close with in minus out, each voucher rounded, and both vouchers must end up
 * closed.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mockConstruction;

import java.nio.file.Path;
import java.sql.ResultSet;
import javax.swing.DefaultListModel;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import sql.Drv;
import sql.TestBook;

// menu 29: the periodic cash report (FIPJLista) over the vouchers of the period
class FIPJListaTest {

    @TempDir
    Path dir;

    @Test
    void reportClosesTheVouchersWithTheClosingBalanceRoundedPerVoucher() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FVetelListaTest.ownCompany();
        Drv.execUpdate("insert into Settings (Name, PostCode, City, Street) values ('Teszt Kft', '6720', 'Szeged', 'Kárász u. 1.')"); // own data (menu 8)
        // The opening row's ToNr of -1 lets the next report start at voucher 1, and its OutMoney
        // of 100000 is the balance the next report opens with.
        Drv.execUpdate("insert into PenztarJelentes (PJID, PartnerID, OutMoney, ToNr) values (0, 0, 100000, -1)"); // opening balance (menu 27)
        short today = utils.JDate.getToday();
        // 10000 + 2700.4 gives 12700 in after rounding; the next voucher, 3000 + 810.6, gives 3811
        // out.
        FVetelListaTest.voucher(FTransaction.NEW_IN, utils.JDate.getTodayString(), "Befizetés", 10000, 2700.4);
        FVetelListaTest.voucher(FTransaction.NEW_OUT, utils.JDate.getTodayString(), "Kifizetés", 3000, 810.6);

        FIPJLista f = new FIPJLista();
        // the user asks for the report up to today, without printing
        try (MockedConstruction<FNewIPJ> ask = mockConstruction(FNewIPJ.class, (d, c) -> {
            // The dialog's answers are static fields, set here so Edit reads them when the mocked
            // dialog is created.
            FNewIPJ.ModalResult = 1; FNewIPJ.ToDate = today; FNewIPJ.Print = false; FNewIPJ.ForCheck = false; })) {
            // Edit is private, so it is called by reflection with a byte argument of 0.
            MethodUtils.invokeMethod(f, true, "Edit", (byte) 0);
        }

        ResultSet rs = Drv.Exec("select * from PenztarJelentes where PJID=1 and PartnerID=0");
        rs.next();
        assertEquals(1, rs.getInt("FromNr"));
        assertEquals(2, rs.getInt("ToNr"));
        assertEquals(100000, rs.getDouble("InMoney"), 0);
        // Closing balance 100000 + 12700 − 3811 = 108889, from the vouchers rounded one by one.
        assertEquals(100000 + 12700 - 3811, rs.getDouble("OutMoney"), 0);
        assertEquals(today, rs.getShort("FromDate"));
        rs.close();
        // Both vouchers in the report are marked closed.
        assertEquals(2, Drv.ExecComdbl("select count(*) as c from Penztar where Closed=true"), 0);
        assertEquals(1, ((DefaultListModel<?>) FieldUtils.readField(f, "ListModel", true)).size());
    }
}
