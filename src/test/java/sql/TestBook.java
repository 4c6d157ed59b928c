package sql;

import base.FCommon;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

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

    // a form's own field (its input fields, buttons, lists), to fill and press it as its user does
    @SuppressWarnings("unchecked")
    public static <T> T field(Object form, String name) throws Exception {
        Field f = form.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(form);
    }
}
