/*
 * Checks the cash desk's opening balance in a fresh book where the own company is partner 0. An
 * amount the user types is stored as a PenztarJelentes row with PJID 0 and ToNr -1 and then
 * listed, and it is refused once a periodic report row exists. JOptionPane is mocked statically,
 * so the dialogs return scripted answers and never open.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.mockStatic;

import base.FOpeningBalanceData;
import java.nio.file.Path;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import sql.Drv;
import sql.TestBook;

// menu 27: the opening balance of the cash desk, asked from the user by FOpeningBalance
class FOpeningBalanceTest {

    @TempDir
    Path dir;

    @BeforeEach
    void book() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FVetelListaTest.ownCompany();
    }

    @Test
    void openingBalanceIsAskedAgainUntilANumberAndListed() throws Exception {
        try (MockedStatic<JOptionPane> ui = mockStatic(JOptionPane.class)) {
            // thenReturn with two values answers them in order: "150 000" with a space fails the
            // number check and brings the format message, then "150000" is accepted.
            ui.when(() -> JOptionPane.showInputDialog(any(), any(), any())).thenReturn("150 000", "150000");
            new FOpeningBalance().Insert();
            ui.verify(() -> JOptionPane.showMessageDialog(any(), eq("Rossz számformátum!"), any(), anyInt()));
        }
        assertEquals(150000, Drv.ExecComdbl("select OutMoney as c from PenztarJelentes where PJID=0 and PartnerID=0 and ToNr=-1"), 0);
        // A second, new form shows that the list is read back from the book, not kept from the
        // instance that inserted it.
        FOpeningBalanceData listed = (FOpeningBalanceData) ((DefaultListModel<?>) FieldUtils.readField(new FOpeningBalance(), "ListModel", true)).get(0);
        assertEquals("Teszt Kft", listed.Partner);
        assertEquals(150000, listed.Osszeg);
    }

    @Test
    void noOpeningBalanceOnceAPeriodicReportExists() throws Exception {
        // Any row with a PJID other than 0 for partner 0 is enough to block the opening balance.
        Drv.execUpdate("insert into PenztarJelentes (PJID, PartnerID, FromNr, ToNr, InMoney, OutMoney) values (1, 0, 1, 1, 0, 500)"); // menu 29
        try (MockedStatic<JOptionPane> ui = mockStatic(JOptionPane.class)) {
            new FOpeningBalance().Insert();
            ui.verify(() -> JOptionPane.showMessageDialog(any(), startsWith("A cégnek már létezik időszaki pénztárjelentése"), any(), anyInt()));
        }
        // No PJID 0 row means nothing was written after the refusal.
        assertEquals(0, Drv.ExecComdbl("select count(*) as c from PenztarJelentes where PJID=0"), 0);
    }
}
