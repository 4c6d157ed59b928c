package sql;

import base.FCommon;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Assumptions;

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

    // the stand-ins' work folder (stubs/start.sh keeps their trust store there); skips the test without the stand-ins
    public static Path standIns() {
        Assumptions.assumeTrue(System.getProperty("jdk.net.hosts.file") != null, "no stand-ins (-Dstubs.jvm)");
        return Path.of(System.getProperty("javax.net.ssl.trustStore")).toAbsolutePath().getParent();
    }
}
