package forms.MasterData;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FCommon;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.Mockito;
import sql.Drv;
import sql.TestBook;
import utils.JDate;
import utils.print.ProgressDialog;

// Menus 60 and 61: the "Letöltés" of the work days and the base rates from vendor.example's stand-in, whose files
// (stubs/data/vendor/) give what the rows must hold; the progress dialog is a mock (no windows in a headless test)
class MasterDataDownloadTest {

    @TempDir
    Path dir;
    ProgressDialog pd = Mockito.mock(ProgressDialog.class);

    @BeforeEach
    void book() throws Exception {
        // Called for its effect before the book opens; the path it returns is not used here.
        TestBook.standIns();
        TestBook.openNewMckoiBook(dir);
    }

    /**
     * The first line of each file is a header and is skipped. Each other line is "date<TAB>value"
     * with a dashed date, for example 2026-01-10 → 20260110 → short date. The rows must match in
     * order and in number.
     */
    private static void assertRows(String file, String sql) throws Exception {
        List<String> lines = Files.readAllLines(Path.of("stubs/data/vendor", file));
        ResultSet rs = Drv.Exec(sql);
        for (String l : lines.subList(1, lines.size())) {
            String[] d = l.split("\t");
            rs.next();
            assertEquals(JDate.getShortDateFormat(d[0].replace("-", "")), rs.getShort(1));
            assertEquals(Double.parseDouble(d[1]), rs.getDouble(2), 0.0001);
        }
        assertEquals(false, rs.next());
        rs.close();
    }

    @Test
    void workDaysAreFilled() throws Exception {
        // FFreeDaysList.letoltes is a static nested class, while FBankRatesList's letoltes below
        // is an inner class that needs a created list.
        new FFreeDaysList.letoltes(pd).run();

        // if(WorkDay, 1, 0) turns the flag into a number, so getDouble can compare it with the
        // file's second column.
        assertRows("data_holidays.csv", "select DayDate, if(WorkDay, 1, 0) from FreeDays order by DayDate");
        // The download fills the in-memory FreeDays map too, not only the table.
        assertEquals(true, FCommon.FreeDays.get(JDate.getShortDateFormat("20260110"))); // a Saturday worked
    }

    @Test
    void baseRatesAreFilled() throws Exception {
        FBankRatesList list = new FBankRatesList(false); // the panel of MasterData's first tab
        list.create();
        list.new letoltes(pd).run();

        assertRows("data_rates.csv", "select BRDate, Value from BankRates order by BRDate");
    }
}
