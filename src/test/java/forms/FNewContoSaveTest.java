package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import base.FConto;
import base.FTitel;
import java.nio.file.Path;
import java.sql.ResultSet;
import sql.TestBook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;

class FNewContoSaveTest {

    @TempDir
    Path dir;

    @Test
    void invoiceWithTwoVatRatesIsWrittenAndReadBack() throws Exception {
        TestBook.openNewMckoiBook(dir);
        // the unit as FNewConto.saveME stores it once its NAV class is chosen (the choice is a dialog)
        Drv.execUpdate("insert into Units (ID, Name, UNITNAVID) values (1, 'darab', 'PIECE')");

        FCommon.SajatAdat.SajatAdat = new base.FSajatAdat();
        FCommon.SajatAdat.SajatAdat.ContoIndex = "PA";
        FConto c = TestBook.invoice("Vevő Ödön Bt.", "87654323-2-13", (short) 10023,
                TestBook.item("Árvíztűrő tükörfúrógép", 2, 10000, (short) 17), // 27%
                TestBook.item("Szőlőőrző könyv", 3, 1500, (short) 18));        // 5%
        c.ckibocs.PartnerID = 1;

        FNewConto.SaveContoMain(c, false, null);
        FNewConto.SaveTitels(c, false);

        ResultSet rs = Drv.Exec("select Nr, PaeName, PaeTaxNr, PayModeID from Invoices where InvoiceID=" + c.InvoiceID);
        assertTrue(rs.next());
        assertTrue(rs.getInt("Nr") < 0, "an unprinted invoice keeps a temporary (negative) number");
        assertEquals("Vevő Ödön Bt.", rs.getString("PaeName"));
        assertEquals(2, rs.getInt("PayModeID"));
        rs.close();

        FConto back = new FConto();
        back.InvoiceID = c.InvoiceID;
        FContoBrowser.fillTitelsData(back, false);
        assertEquals(2, back.Titels.size());
        FTitel a = back.Titels.get(0), b = back.Titels.get(1);
        assertEquals("Árvíztűrő tükörfúrógép", a._Name);
        assertEquals(27.0, a._TaxValue, 0.001);
        assertEquals("PIECE", a.UNITNAVID);
        assertEquals("Szőlőőrző könyv", b._Name);
        assertEquals(5.0, b._TaxValue, 0.001);
        assertEquals(25400.0, a.getBrutto(), 0.001);
        assertEquals(4725.0, b.getBrutto(), 0.001);
    }
}
