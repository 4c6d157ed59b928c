package io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;
import utils.JDate;

// Menu 23's download (FBankCurrenciesList: every currency of the book) against the MNB stand-in (stubs/data/mnb-rates.csv)
class CurrencyDownloaderTest {

    @TempDir
    Path dir;

    @Test
    void downloadFillsTwoDaysOfEuroAndDollarRates() throws Exception {
        TestBook.standIns();
        TestBook.openNewMckoiBook(dir);
        short tue = JDate.getShortDateFormat((short) 2026, (byte) 6, (byte) 30), wed = JDate.getShortDateFormat((short) 2026, (byte) 7, (byte) 1);

        new CurrencyDownloader(tue, wed, (String) null).dl();

        ResultSet rs = Drv.Exec("select d.ShortName, b.PriceDate, b.Price, b.Manual from BankCurrencies b join Devizak d on d.ID=b.CurrencyID order by d.ShortName, b.PriceDate");
        for (Object[] r : new Object[][] {{"EUR", tue, 384.20}, {"EUR", wed, 389.65}, {"USD", tue, 327.55}, {"USD", wed, 331.80}}) {
            rs.next();
            assertEquals(r[0], rs.getString("ShortName"));
            assertEquals(r[1], rs.getShort("PriceDate"));
            assertEquals((double) r[2], rs.getDouble("Price"), 0.001);
            assertEquals(false, rs.getBoolean("Manual"));
        }
        assertEquals(false, rs.next());
        rs.close();
    }
}
