package sql;

import base.FCommon;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import org.junit.jupiter.api.Assumptions;
import utils.TrippleDes;

// Tests' helper: a new local invoice book in a folder, opened as the program opens it
public class TestBook {

    public static void openNewMckoiBook(Path dir) throws Exception {
        // the conf that forms.NewDB writes for a local book
        Files.writeString(dir.resolve("ndb.conf"), "#nev=Teszt\r\ndbtype=mckoidb\r\nroot_path=configuration\r\n"
                + "database_path=./data/db/data\r\nlog_path=./data/db/log\r\nfunction_factories=sql.SQLFunction\r\n");
        FCommon.ApplicationPath = dir.toString() + File.separator;
        FCommon.UsedDatabase = "ndb";
        Drv.connectToDB();
    }

    // A new server book in `jkontodb` of the throwaway MariaDB given by -Djkonto.mariadb=host:port:user:password
    // (or env JKONTO_MARIADB), opened as the program opens it; the test is skipped without it.
    public static void openNewMariaDBBook(Path dir) throws Exception {
        String adr = System.getProperty("jkonto.mariadb", System.getenv("JKONTO_MARIADB"));
        Assumptions.assumeTrue(adr != null && adr.length() > 0, "no MariaDB address given");
        String[] a = adr.split(":", 4);
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + a[0] + ":" + a[1] + "/", a[2], a[3])) {
            c.createStatement().execute("DROP DATABASE IF EXISTS jkontodb");
            c.createStatement().execute("CREATE DATABASE jkontodb CHARACTER SET utf8mb4");
        } catch (java.sql.SQLException e) {
            Assumptions.abort("no MariaDB answers at " + a[0] + ":" + a[1]);
        }
        // the conf that forms.NewDB writes for a server book
        Files.writeString(dir.resolve("ndb.conf"), "#nev=Teszt\r\ndbtype=mariadb\r\ndbserver_ipaddress=" + a[0] + "\r\ndbserver_port=" + a[1]
                + "\r\ndbserver_username=" + a[2] + "\r\ndbserver_password=" + TrippleDes.encode(a[3]) + "\r\ndbserver_dbname=jkontodb\r\n");
        FCommon.ApplicationPath = dir.toString() + File.separator;
        FCommon.UsedDatabase = "ndb";
        Drv.connectToDB();
    }

    // a form's own field (its input fields, buttons, lists), to fill and press it as its user does
    @SuppressWarnings("unchecked")
    public static <T> T field(Object form, String name) throws Exception {
        Field f = form.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(form);
    }

    // the stand-ins' work folder (stubs/start.sh keeps their trust store there); skips the test without the stand-ins
    public static Path standIns() {
        Assumptions.assumeTrue(System.getProperty("jdk.net.hosts.file") != null, "no stand-ins (-Dstubs.jvm)");
        return Path.of(System.getProperty("javax.net.ssl.trustStore")).toAbsolutePath().getParent();
    }
}
