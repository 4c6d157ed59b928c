/*
 * Stores one free day, one bank base rate and one inflation value directly with SQL, then checks
 * how the MasterData tabs show them. It also checks how FBankCurrenciesList picks the last
 * exchange-rate day before a Monday, both before and after Drv.fillFreeDays loads the stored free
 * days.
 */
package forms.MasterData;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FCommon;
import forms.deviza.FBankCurrenciesList;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;
import utils.JDate;

// menu 60/61/62: work days, bank base rates and inflation, as the downloads (tested with the vendor's stand-in) store them
class MasterDataTest {

    @TempDir
    static Path dir;

    /**
     * Dates are kept as the short day numbers JDate.getShortDateFormat gives, the form the rows
     * and the lookup both compare.
     */
    static final short HOLIDAY = JDate.getShortDateFormat("20240315"); // a Friday

    @BeforeAll
    static void book() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.desktop();
        Drv.execUpdate("insert FreeDays (DayDate, WorkDay) values (" + HOLIDAY + ", false)");
        Drv.execUpdate("insert BankRates (BRDate, Value) values (" + JDate.getShortDateFormat("20240101") + ", 10.75)");
        // Stored as 103.6, which the tab below shows as 3.6. The month is packed by
        // FCommon.getYearMonthByte and shown as "2024.03".
        Drv.execUpdate("insert Inflation (IYearMonth, Value) values (" + FCommon.getYearMonthByte(202403) + ", 103.6)");
    }

    @Test
    void theThreeListsShowWhatIsStored() throws Exception {
        MasterData m = new MasterData();
        assertEquals(List.of(HOLIDAY), TestBook.column(m.FDWorkPanel, "fdDayDate"));
        assertEquals(List.of(false), TestBook.column(m.FDWorkPanel, "fdWorkDay"));
        assertEquals(List.of(10.75), TestBook.column(m.BRWorkPanel, "brValue"));
        assertEquals(List.of("2024.03"), TestBook.column(m.FIWorkPanel, "iYearMonth"));
        assertEquals(3.6, ((Number) TestBook.column(m.FIWorkPanel, "iValue").get(0)).doubleValue(), 1e-9);
    }

    @Test
    void exchangeRateDayBeforeAMondaySkipsTheWeekendAndTheStoredHoliday() throws Exception {
        short monday = JDate.getShortDateFormat("20240318");
        // Before fillFreeDays the stored holiday is not used, so stepping back from Monday the
        // 18th over the weekend lands on Friday the 15th.
        assertEquals(HOLIDAY, FBankCurrenciesList.getLastCurrencyDatesShort(monday)[0]);
        Drv.fillFreeDays(); // as the program does at start
        // Once the free days are loaded, Friday the 15th is skipped too and Thursday the 14th is
        // returned.
        assertEquals(JDate.getShortDateFormat("20240314"), FBankCurrenciesList.getLastCurrencyDatesShort(monday)[0]);
    }
}
