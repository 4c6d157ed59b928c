package sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Menu 64: a local (Mckoi) book exported for MariaDB and loaded into a server book; menus 2 and 3 in a server book.
// FBackup runs DBProc.backup for them (McKoi=false), and its restore of a server book DBProc.clearMySqlDB and restoreObject.
class DBProcTest {

    @TempDir
    Path dir;

    private String backup() throws Exception {
        String zip = dir.resolve("backup.zip").toString();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            DBProc.backup(zos, null);
        }
        return zip;
    }

    private static void restore(String zip) throws Exception {
        DBProc.clearMySqlDB();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
            while (zis.getNextEntry() != null) DBProc.restoreObject(zis);
        }
    }

    // a restore whose backup folder is missing fails to its caller, rather than leaving the book as it was in silence
    @Test
    void restoreWithoutItsBackupFolderFails() {
        FCommon.ApplicationPath = dir.toString() + java.io.File.separator;
        assertThrows(Exception.class, DBProc::restore);
    }

    @Test
    void localBookExportedIntoAServerBook() throws Exception {
        TestBook.openNewMckoiBook(dir);
        // the own company as FSajatAdatForm.setPartner writes it (ID 0), a partner, a note with a quote
        Drv.execUpdate("insert into Partners (ID, Name, TaxNr) values (0, 'Teszt Kft', '12345678-2-41')");
        Drv.execUpdate("insert into Partners (ID, Name, TaxNr) values (1, 'Vevő Bt', '87654323-2-13')");
        Drv.execUpdate("insert into Notes (ID, Name) values (7, 'Fizetés ''azonnal''')");
        String zip = backup();
        Drv.DisconnectFromDB(null);
        Drv.NEWDB = false; // the program opens the other book in a new process

        TestBook.openNewMariaDBBook(dir);
        restore(zip);

        ResultSet rs = Drv.Exec("select ID, Name from Partners order by ID");
        assertTrue(rs.next());
        assertEquals("0 Teszt Kft", rs.getInt("ID") + " " + rs.getString("Name"));
        assertTrue(rs.next());
        assertEquals("1 Vevő Bt", rs.getInt("ID") + " " + rs.getString("Name"));
        rs.close();
        assertEquals("Fizetés 'azonnal'", Drv.SQLResult("select Name from Notes where ID=7", "Name"));
        assertEquals(FCommon.Version, Drv.getVersion());
    }

    @Test
    void serverBookBackupRestoresItsRows() throws Exception {
        TestBook.openNewMariaDBBook(dir);
        Drv.execUpdate("insert into Notes (ID, Name) values (7, 'Fizetés ''azonnal''')");
        String zip = backup();
        Drv.execUpdate("delete from Notes");

        restore(zip);

        assertEquals("Fizetés 'azonnal'", Drv.SQLResult("select Name from Notes where ID=7", "Name"));
        assertEquals(FCommon.Version, Drv.getVersion());
    }
}
