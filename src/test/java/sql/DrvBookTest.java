/*
 * Runs against a new local book in each test. The tests cover an upgrade of a book marked with an
 * older version, compaction that keeps the data, and deleting a book's files followed by a
 * reconnect.
 */
package sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import java.io.File;
import java.nio.file.Path;
import java.sql.ResultSet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The start's upgrade of an existing book, menu 4 (optimize) and menu 43 (delete book)
class DrvBookTest {

    @TempDir
    Path dir;

    @AfterEach
    void close() {
        // Closes the book after each test, so the next test's connect starts from a closed driver.
        Drv.DisconnectFromDB(null);
    }

    @Test
    void startUpgradesABookOfAnOlderVersion() throws Exception {
        TestBook.openNewMckoiBook(dir);
        // a book as version 56 left it: no Remote column on the invoices yet
        Drv.execUpdate("alter table Invoices drop Remote");
        // With the version set back, the upgrade steps after 56 run again, including the one that
        // adds Remote.
        Drv.execUpdate("update dbver set ver=56");

        // MainForm.versionCheck at start
        assertTrue(Drv.FollowingVersion(Drv.getVersion(), FCommon.dbInfo));

        assertEquals(FCommon.Version, Drv.getVersion());
        // Only the key and the number are given, so Remote takes the column's default, which must
        // read false.
        Drv.execUpdate("insert into Invoices (InvoiceID, Nr) values (1, -1)");
        ResultSet rs = Drv.Exec("select Remote from Invoices where InvoiceID=1");
        assertTrue(rs.next());
        assertFalse(rs.getBoolean("Remote"));
        rs.close();
    }

    @Test
    void optimizeCompactsEveryTableAndKeepsTheRows() throws Exception {
        TestBook.openNewMckoiBook(dir);
        int partners = Drv.ExecCom("select count(*) c from Partners");
        // A delete leaves free space for CompactDB to reclaim; rows of other languages remain.
        Drv.execUpdate("delete from LangTxt where LangID=1");

        assertTrue(Drv.CompactDB());

        assertEquals(partners, Drv.ExecCom("select count(*) c from Partners"));
        assertTrue(Drv.ExecCom("select count(*) c from LangTxt") > 0);
    }

    @Test
    void deletedBookStartsAgainEmpty() throws Exception {
        TestBook.openNewMckoiBook(dir);
        Drv.execUpdate("insert into Notes (ID, Name) values (7, 'régi')");
        File data = dir.resolve("data/db/data").toFile();

        // menu 43 closes the book; at the restart Drv.deletedb removes its files
        Drv.DisconnectFromDB(null);
        // deletedb works only on a closed book, so the disconnect must come first.
        Drv.deletedb();
        assertEquals(0, data.list().length);

        // Connecting to the emptied folder builds a new database, which holds the current version
        // and none of the old rows.
        Drv.connectToDB();
        assertEquals(FCommon.Version, Drv.getVersion());
        assertEquals(0, Drv.ExecCom("select count(*) c from Notes where ID=7"));
    }
}
