package sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FCommon;
import java.nio.file.Path;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import utils.JDate;

// Server mode: the first connect creates the schema and the MariaDB functions in an empty `jkontodb`.
// In the throwaway MariaDB that TestBook.openNewMariaDBBook is given; skipped without it.
class ServerModeTest {

    @TempDir
    Path dir;

    @Test
    void firstConnectCreatesSchemaAndFunctionsInMariaDB() throws Exception {
        TestBook.openNewMariaDBBook(dir);

        assertEquals(FCommon.Version, Drv.getVersion());
        // Jan 31 plus a month has no day 31, so the SQL dateAdd must treat the month end as JDate
        // does.
        short jan31 = JDate.getShortDateFormat((short) 2024, (byte) 1, (byte) 31);
        ResultSet rs = Drv.Exec("select dateAdd(" + jan31 + ", 1, 4, 0) d, GetInvoiceNr(2024, 5, 1) nr, "
                + "GetPartnerAddress('', 2, 3, 'Fő', '', 'utca', '12', 'A', '', '3', '4', 0) s");
        rs.next();
        // Compared with the Java result, not a fixed date, so both must agree.
        assertEquals(JDate.dateAdd4Java(jan31, 1, JDate.DATEPART_MONTH, (short) 0), rs.getShort("d"));
        assertEquals("2024/5/E", rs.getString("nr"));
        // The SQL function must build the same street text as FPartner.getStreet.
        assertEquals(base.FPartner.getStreet("", "Fő", "utca", "12", "A", "", "3", "4", "", "", false), rs.getString("s"));
        rs.close();
    }
}
