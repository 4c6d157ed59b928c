package forms.Tax;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.TestBook;
import utils.JDate;

class VatKeysTest {

    @TempDir
    Path dir;

    @Test
    void newVatKeyIsListed() throws Exception { // menu 54
        TestBook.openNewMckoiBook(dir);
        TestBook.save(new EditTaxDialog(-1), "Name", "18%", "Value", 18);
        FTaxList l = new FTaxList(false);
        l.create();
        assertEquals("18%", l.getRecord(3).getString("tName")); // by value downwards: 27%, 25%, 20%, 18%...
        assertEquals(18.0, l.getRecord(3).getDouble("tValue"), 0.001);
    }

    @Test
    void newVatGroupIsListed() throws Exception { // menu 55
        TestBook.openNewMckoiBook(dir);
        TestBook.save(new EditTaxSetDialog(-1), "Name", "Szálláshely");
        FTaxSetsList l = new FTaxSetsList(false);
        l.create();
        assertEquals(1, l.tbl.getRowCount()); // the groups of the user: the first twelve are the program's
        assertEquals("Szálláshely", l.getRecord(0).getString("tName"));
    }

    @Test
    void newValidVatKeyOfAGroupIsListed() throws Exception { // menu 56
        TestBook.openNewMckoiBook(dir);
        FTaxValueList l = new FTaxValueList(false);
        l.create();
        int before = l.tbl.getRowCount();
        TestBook.save(new EditTaxValueDialog(-1), "TaxSetID", 9, "TaxID", 16, "Valid", JDate.getShortDateFormat("20301231"));
        l.reload();
        assertEquals(before + 1, l.tbl.getRowCount());
        assertEquals("25%", l.getRecord(before).getString("tName"));
    }
}
