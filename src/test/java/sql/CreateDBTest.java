/*
 * Checks that the first connect to an empty folder creates the local database files and fills
 * them. It checks the version row, a lookup row and the current 27% VAT key.
 */
package sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreateDBTest {

    @TempDir
    Path dir;

    @Test
    void firstConnectCreatesTheMckoiDatabaseWithItsData() throws Exception {
        TestBook.openNewMckoiBook(dir);

        // The path comes from database_path in the conf that TestBook writes.
        assertTrue(Files.isDirectory(dir.resolve("data/db/data")));
        ResultSet rs = Drv.Exec("select ver from dbver");
        assertTrue(rs.next());
        assertEquals(FCommon.Version, rs.getInt("ver"));
        rs.close();
        rs = Drv.Exec("select KTJName from ktj where KTJID=1");
        assertTrue(rs.next());
        assertEquals("akna", rs.getString("KTJName"));
        rs.close();
        // the general VAT group holds the 27% key in force
        rs = Drv.Exec("select s.Name, t.Value from TaxSets s, TaxValues v, Tax t where s.TaxSetID=9 and v.TaxSetID=9 and v.Activity=1 and t.TaxID=v.TaxID");
        assertTrue(rs.next());
        assertEquals(27.0, rs.getDouble("Value"));
        assertEquals("27%", rs.getString("Name"));
        rs.close();
    }
}
