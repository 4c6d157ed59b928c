package forms.SZJ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCatalog;
import forms.Orders.EditOrderDialog;
import forms.Partner.EditPartnerDialog;
import forms.Partner.y;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.nio.file.Path;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;
import utils.JDate;

class ProductsTest {

    @TempDir
    Path dir;

    // a monthly issued product (Szakaszos, every 1 hónap) saved through the product form of menu 50
    private static int product() throws Exception {
        TestBook.save(new FEditProductDialog(-1), "Name", "Havi hírlevél", "Pr2", 1000, "PerfMode", 2, "PerfUnit", 4, "PerfFrequency", 1);
        return y.ChangedRowID;
    }

    // its issues for January and February, saved through the release form of menu 51
    private static FReleaseListPanel releases(int product) throws Exception {
        for (String month : new String[] {"01", "02"}) {
            short start = JDate.getShortDateFormat("2024" + month + "01");
            TestBook.save(new FEditReleaseDialog(-1), "ProductID", product, "Name", "Hírlevél 2024/" + month,
                    "PerfStart", start, "PerfEnd", JDate.dateAdd4Java(start, 1, (byte) 4, (short) 1));
        }
        FReleaseListPanel l = new FReleaseListPanel(false, product);
        l.create();
        return l;
    }

    private static void press(forms.x list, String command, int... rows) {
        list.tbl.clearSelection();
        for (int r : rows) list.tbl.addRowSelectionInterval(r, r);
        ((java.awt.event.ActionListener) list).actionPerformed(new ActionEvent(list, 0, command));
    }

    @Test
    void productWithTheSzjNumberPickedIsListed() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.save(new EditCatalogDialog(-1), "IID", "6201", "Descrip", "Számítógépes programozás", "TypeID", 1);
        FCatalogList picker = new FCatalogList(true); // the list FCatalogDialog shows from the SZJ/VTSZ field
        picker.create();
        picker.tbl.setRowSelectionInterval(0, 0);
        FCatalog szj = new FCatalog();
        picker.assignRecord(szj);
        TestBook.save(new FEditProductDialog(-1), "SZJ_Nr", String.valueOf(szj._ID), "Name", "Programozás", "Pr2", 10000);
        FProductListPanel l = new FProductListPanel(false);
        l.create();
        ResultSet rs = l.getRecord(0);
        assertEquals("SZJ 6201", rs.getString("SZJ_Nr_"));
        assertEquals("Programozás", rs.getString("sName"));
        assertEquals("27%", rs.getString("NAFA")); // the key in force of the default group
        assertEquals(12700.0, rs.getDouble("Gross"), 0.001);
    }

    @Test
    void releasesAreNumberedInTurnAndActivated() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FReleaseListPanel l = releases(product());
        assertEquals(2, l.tbl.getRowCount());
        assertEquals(1, l.getRecord(0).getInt("GNumber"));
        assertEquals(2, l.getRecord(1).getInt("GNumber"));
        int year = Integer.parseInt(JDate.getTodayString().substring(0, 4)); // the form's year: this one
        assertEquals(year * 100 + 2, l.getRecord(1).getInt("rYear"));
        press(l, "ACTIVATE", 0, 1);
        assertTrue(l.getRecord(0).getBoolean("Activity") && l.getRecord(1).getBoolean("Activity"));
    }

    @Test
    void performingTheNextIssueForAnOrderIsListed() throws Exception {
        TestBook.openNewMckoiBook(dir);
        int product = product();
        FReleaseListPanel l = releases(product);
        press(l, "ACTIVATE", 0, 1);
        TestBook.save(new EditPartnerDialog(-1), "Name", "Vevő Ödön Bt.");
        int partner = y.ChangedRowID;
        TestBook.save(new EditOrderDialog(-1), "PartnerID", partner);
        // the order's item for the product, as the order form's Új adds it from the product picked (a dialog)
        Drv.execUpdate("insert OrderItems (MainOrderItemID, OrderID, ProductID, LanguageID, CurrencyID, Price, PerfMode, FirstPerfNr, "
                + "PerfFrequency, AllUnit) values (0, " + y.ChangedRowID + ", " + product + ", 1, 0, 1000, 2, 1, 1, 12)");
        press(l, "PERFORM", 0); // Teljesít: the next issue due for each order of the product
        FPerformanceListPanel p = new FPerformanceListPanel(false); // menu 52
        p.create();
        assertEquals(1, p.tbl.getRowCount());
        assertEquals("Vevő Ödön Bt.", p.getRecord(0).getString("paName"));
        assertEquals("Hírlevél 2024/01", p.getRecord(0).getString("rName"));
        press(l, "PERFORM", 0);
        p.reload();
        assertEquals("Hírlevél 2024/02", p.getRecord(1).getString("rName"));
    }

    @Test
    void malformedSzjNumberAndAnIssueAheadOfAnInactiveOneAreRefused() throws Exception {
        TestBook.openNewMckoiBook(dir);
        // refusals are messages, which headless mode cannot show
        assertThrows(HeadlessException.class, () -> TestBook.save(new EditCatalogDialog(-1), "IID", "62 01", "Descrip", "Programozás", "TypeID", 1));
        assertEquals(0, Drv.ExecCom("select count(*) c from Catalog"));
        FReleaseListPanel l = releases(product());
        press(l, "ACTIVATE", 1); // the February issue while January's is inactive
        assertFalse(l.getRecord(1).getBoolean("Activity"));
    }
}
