/*
 * Writes an order account as property files under the hlm folder of TestBook.standIns(), then
 * stores the access through FAccessData's private saveAccess. It then runs the
 * getInvoices-then-createInvoices sequence of the main window's download and checks the Invoices,
 * Items and HLM_Order rows the book ends up with. The login comes from nanoTime and the account
 * and order file names are random, so files already in the shared folder do not clash with this
 * test's account.
 */
package forms.HLM;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import base.FCommon;
import forms.OrderCreatingProgress;
import io.WorkWithHLM;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.Mockito;
import sql.Drv;
import sql.TestBook;

// Menu 38 against the HLM stand-in: an account with two open orders in its store, the access data saved as menu 37 saves it
class HLMOrderDownloadTest {

    @TempDir
    Path dir;
    /**
     * Each test instance gets its own login, which the account file and saveAccess both use.
     */
    String login = "bolt" + System.nanoTime();
    OrderCreatingProgress ocp = Mockito.mock(OrderCreatingProgress.class); // a dialog: not in a headless test

    @BeforeEach
    void accountWithTwoOrders() throws Exception {
        // The random directory name lies between 1000 and 999999999, so it has four to nine
        // digits.
        Path acc = TestBook.standIns().resolve("hlm").resolve(String.valueOf(ThreadLocalRandom.current().nextInt(1000, 1000000000)));
        Files.createDirectories(acc);
        Files.writeString(acc.resolve("account.properties"), "login=" + login + "\npassword=titok\n");
        // Each pair is a buyer name and street. Both orders carry the same product line: 2 pieces
        // at 1500.
        for (String[] o : new String[][] {{"Kőszegi Győző", "Bartók Béla út 12."}, {"Űrhajó Bt.", "Fő utca 3."}}) {
            Files.writeString(acc.resolve(ThreadLocalRandom.current().nextInt(1000, 1000000000) + ".properties"),
                    "name=" + o[0] + "\ndate=20261208\ninvoice.name=" + o[0] + "\ninvoice.postcode=1111\ninvoice.city=Budapest\n"
                    + "invoice.street=" + o[1] + "\nproduct.1.name=Tűzőgép\nproduct.1.szj=8472\nproduct.1.count=2\nproduct.1.price=1500\n");
        }
        TestBook.openNewMckoiBook(dir);
        // A fresh own-data object with ContoIndex "PA" is put on the shared FCommon holder before
        // any download runs.
        FCommon.SajatAdat.SajatAdat = new base.FSajatAdat();
        FCommon.SajatAdat.SajatAdat.ContoIndex = "PA";
    }

    private void saveAccess(String password) throws Exception {
        FAccessData f = new FAccessData();
        f.tfUser.setText(login);
        f.tfPassword.setText(password);
        // saveAccess is private, so it is called by reflection. This stores the access without the
        // form's save button.
        Method save = FAccessData.class.getDeclaredMethod("saveAccess");
        save.setAccessible(true);
        save.invoke(f);
    }

    // what MainForm.DownloadHLMOrder's thread does ("minden vevő")
    private void download() throws Exception {
        // getInvoices returns a raw Vector. createInvoices runs only when it holds at least one
        // entry.
        Vector v = WorkWithHLM.getInvoices(ocp, 1);
        if (v.size() > 0) {
            new createInvoices(v, ocp).create();
        }
    }

    @Test
    void twoOrdersBecomeTwoInvoicesOnce() throws Exception {
        saveAccess("titok");
        download();
        // The second download must add nothing. The query below expects exactly two item rows, and
        // HLM_Order must hold two rows, so orders already taken are not invoiced twice.
        download();

        // Joining items to invoices and ordering by buyer name gives one row per order, in the
        // same order as the names in the loop below.
        ResultSet rs = Drv.Exec("select i.PaeName, i.PaeCity, t.Name, t.Qu2, t.Pr2 from Invoices i join Items t on t.InvoiceID=i.InvoiceID order by i.PaeName");
        for (String name : new String[] {"Kőszegi Győző", "Űrhajó Bt."}) {
            rs.next();
            assertEquals(name, rs.getString("PaeName"));
            assertEquals("Budapest", rs.getString("PaeCity"));
            assertEquals("Tűzőgép", rs.getString("Name"));
            assertEquals(2.0, rs.getDouble("Qu2"));
            assertEquals(1500.0, rs.getDouble("Pr2"));
        }
        assertEquals(false, rs.next());
        rs.close();
        assertEquals(2, Drv.ExecCom("select count(*) c from HLM_Order"));
    }

    @Test
    void wrongPasswordGivesTheProgramsMessage() throws Exception {
        saveAccess("rossz");
        // The message of the exception thrown by the download with the wrong password is compared
        // word for word.
        assertEquals("Nem megfelelő HLM fiók hozzáférés!", assertThrows(Exception.class, this::download).getMessage());
    }
}
