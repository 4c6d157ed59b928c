package forms.PayMode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockStatic;

import java.nio.file.Path;
import java.util.List;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import sql.Drv;
import sql.TestBook;

// menu 19 pay modes, 48 payment modes, 49 bank accounts: saved through their edit panels, read back by their lists
class PayModeTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void book() throws Exception {
        TestBook.openNewMckoiBook(dir);
    }

    @Test
    void payModeIsSavedWithItsNavTypeAndListed() throws Exception {
        Integer id = TestBook.save(new EditPayModeDialog(-1), "Name", "Csekk", "NAVType", 5);

        assertEquals(5, Drv.ExecComdbl("select NAVType as c from PayMode where ID=" + id), 0);
        FPayModeListPanel list = new FPayModeListPanel();
        list.create();
        assertTrue(TestBook.column(list, "Name").contains("Csekk"));
    }

    @Test
    void paymentModeJoinsItsPayModeAndBankAccount() throws Exception {
        Integer bank = TestBook.save(new EditBankAccountsDialog(-1), "AccountNr", "11773016-11111111", "BankName", "OTP");
        FBankAccountsListPanel banks = new FBankAccountsListPanel();
        banks.create();
        assertEquals(List.of("11773016-11111111"), TestBook.column(banks, "AccountNr"));

        Integer pay = TestBook.save(new EditPayModeDialog(-1), "Name", "Utalás", "NAVType", 1);
        TestBook.save(new EditPaymentModeDialog(-1), "Name", "Utalás 8 napra", "PayModeID", pay, "BankAccountID", bank, "DueDate", 8);

        FPaymentModeListPanel list = new FPaymentModeListPanel();
        list.create();
        assertEquals(List.of("Utalás 8 napra"), TestBook.column(list, "pmmName"));
        assertEquals("Utalás", TestBook.column(list, "pmName").get(0));
        assertEquals("OTP 11773016-11111111", TestBook.column(list, "BankD").get(0));
        assertEquals(8, ((Number) TestBook.column(list, "DueDate").get(0)).intValue());
    }

    @Test
    void payModeWithoutNavTypeIsRefused() throws Exception {
        try (MockedStatic<JOptionPane> ui = mockStatic(JOptionPane.class)) {
            assertEquals(null, TestBook.save(new EditPayModeDialog(-1), "Name", "Bon"));
            ui.verify(() -> JOptionPane.showMessageDialog(any(), eq("Kérjük, hogy mindkét mezőt töltse ki!\nKöszönjük!"), any(), anyInt()));
        }
        assertFalse(Drv.ExecComdbl("select count(*) as c from PayMode where Name='Bon'") > 0);
    }
}
