package sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FCommon;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import utils.JDate;
import utils.TrippleDes;

// Server mode: the first connect creates the schema and the MariaDB functions in an empty `jkontodb`.
// Address of a throwaway MariaDB: -Djkonto.mariadb=host:port:user:password (or env JKONTO_MARIADB); skipped without it.
class ServerModeTest {

    @TempDir
    Path dir;

    @Test
    void firstConnectCreatesSchemaAndFunctionsInMariaDB() throws Exception {
        String adr = System.getProperty("jkonto.mariadb", System.getenv("JKONTO_MARIADB"));
        Assumptions.assumeTrue(adr != null && adr.length() > 0, "no MariaDB address given");
        String[] a = adr.split(":", 4);
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + a[0] + ":" + a[1] + "/", a[2], a[3])) {
            c.createStatement().execute("CREATE DATABASE IF NOT EXISTS jkontodb CHARACTER SET utf8mb4");
            ResultSet rs = c.createStatement().executeQuery("select count(*) from information_schema.tables where table_schema='jkontodb'");
            rs.next();
            Assumptions.assumeTrue(rs.getInt(1) == 0, "jkontodb is not empty");
        } catch (java.sql.SQLException e) {
            Assumptions.abort("no MariaDB answers at " + a[0] + ":" + a[1]);
        }
        // the conf that forms.NewDB writes for a server book
        Files.writeString(dir.resolve("ndb.conf"), "#nev=Teszt\r\ndbtype=mariadb\r\ndbserver_ipaddress=" + a[0] + "\r\ndbserver_port=" + a[1]
                + "\r\ndbserver_username=" + a[2] + "\r\ndbserver_password=" + TrippleDes.encode(a[3]) + "\r\ndbserver_dbname=jkontodb\r\n");
        FCommon.ApplicationPath = dir.toString() + File.separator;
        FCommon.UsedDatabase = "ndb";

        Drv.connectToDB();

        assertEquals(FCommon.Version, Drv.getVersion());
        short jan31 = JDate.getShortDateFormat((short) 2024, (byte) 1, (byte) 31);
        ResultSet rs = Drv.Exec("select dateAdd(" + jan31 + ", 1, 4, 0) d, GetInvoiceNr(2024, 5, 1) nr, "
                + "GetPartnerAddress('', 2, 3, 'Fő', '', 'utca', '12', 'A', '', '3', '4', 0) s");
        rs.next();
        assertEquals(JDate.dateAdd4Java(jan31, 1, JDate.DATEPART_MONTH, (short) 0), rs.getShort("d"));
        assertEquals("2024/5/E", rs.getString("nr"));
        assertEquals(base.FPartner.getStreet("", "Fő", "utca", "12", "A", "", "3", "4", "", "", false), rs.getString("s"));
        rs.close();
    }
}
