package sql;

import base.FCommon;
import base.FConto;
import base.FTitel;
import forms.FNewConto;
import forms.Partner.y;
import forms.x;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;
import main.MainForm;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.jupiter.api.Assumptions;
import org.objenesis.ObjenesisStd;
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

    // the stand-ins' work folder (stubs/start.sh keeps their trust store there); skips the test without the stand-ins
    public static Path standIns() {
        Assumptions.assumeTrue(System.getProperty("jdk.net.hosts.file") != null, "no stand-ins (-Dstubs.jvm)");
        return Path.of(System.getProperty("javax.net.ssl.trustStore")).toAbsolutePath().getParent();
    }

    // Headless Java builds no window: the main window is made without its constructor, with the desktop that sizes the forms
    public static void desktop() {
        FCommon.main = unbuilt(MainForm.class);
        FCommon.main.desktopPane = new JDesktopPane();
    }

    // a window of the program (JDialog, JFrame) without its constructor, which headless Java refuses; the test sets the fields its methods read
    public static <T> T unbuilt(Class<T> c) {
        return new ObjenesisStd().newInstance(c);
    }

    // a form's own field (its input fields, buttons, lists), to fill and press it as its user does
    @SuppressWarnings("unchecked")
    public static <T> T field(Object form, String name) throws Exception {
        return (T) FieldUtils.readField(form, name, true);
    }

    // sets fields of a form by name, private ones too (Apache Commons Lang)
    public static void set(Object o, Object... nameValue) throws Exception {
        for (int i = 0; i < nameValue.length; i += 2) FieldUtils.writeField(o, (String) nameValue[i], nameValue[i + 1], true);
    }

    // an edit panel of the program (forms.Partner.y) filled in and saved as its Save button does; the row's key.
    // Its pickers load their items on the event thread: that runs before and after the filling.
    public static Integer save(y form, Object... nameValue) throws Exception {
        form.create(null);
        SwingUtilities.invokeAndWait(() -> {});
        for (int i = 0; i < nameValue.length; i += 2) form.setValue((String) nameValue[i], nameValue[i + 1]);
        SwingUtilities.invokeAndWait(() -> {});
        form.actionPerformed(new ActionEvent(form, 0, "SAVE"));
        return y.ChangedRowID;
    }

    // one column of a list panel of the program (forms.x) as the list reads it
    public static List<Object> column(x list, String col) throws Exception {
        List<Object> v = new ArrayList<>();
        for (int i = 0; i < list.tbl.getRowCount(); i++) v.add(list.getRecord(i).getObject(col));
        return v;
    }

    public static FTitel item(String name, double count, double price, short taxID) {
        FTitel t = new FTitel();
        t._Name = name;
        t.ME = "darab";
        t.TimeUnit = "";
        t.Darab = count;
        t.Netto = price;
        t.Kedv = 0.0;
        t.Interval = 1.0;
        t._TaxID = taxID;
        return t;
    }

    // an invoice of 2 × 10 000 Ft at 27% and 3 × 1 500 Ft at 5%
    public static FConto saveInvoice(String partner, short writeDate) throws Exception {
        return saveInvoice(partner, writeDate, item("Árvíztűrő tükörfúrógép", 2, 10000, (short) 17), // 27%
                item("Szőlőőrző könyv", 3, 1500, (short) 18));                                    // 5%
    }

    // an invoice saved as forms.FNewConto saves it (menu 13), read back as the invoice list reads it before its
    // preview and PDF (FContoBrowser.dbInit, printConto)
    public static FConto saveInvoice(String partner, short writeDate, FTitel... items) throws Exception {
        FCommon.SajatAdat.SajatAdat = new base.FSajatAdat();
        FCommon.SajatAdat.SajatAdat.ContoIndex = "PA";
        // the unit as FNewConto.saveME stores it once its NAV class is chosen (the choice is a dialog)
        if (!utils.upgrade49.existsRec("darab"))
            Drv.execUpdate("insert into Units (ID, Name, UNITNAVID) values (" + (Drv.getMaxdID("Units", "ID") + 1) + ", 'darab', 'PIECE')");
        FConto c = new FConto();
        c.PayModeID = 2;
        c.Lang = 1; // magyar
        c.PrCount = 1;
        c.I = FCommon.SajatAdat._Name = "Teszt Kft";
        c.Partner = partner;
        c.ReadyDate = c.WriteDate = writeDate;
        c.PayDate = (short) (writeDate + 8);
        c.ckibocs.Name = partner;
        c.ckibocs.City = "Szeged";
        c.ckibocs.PostCode = "6720";
        c.ckibocs.TaxNr = "87654323-2-13";
        c.ckibocs.PartnerID = 1;
        c.Titels = new Vector<FTitel>(List.of(items));
        FNewConto.SaveContoMain(c, false, null);
        FNewConto.SaveTitels(c, false);
        java.sql.ResultSet rs = Drv.Exec(FConto.sql_2 + " where c.InvoiceID=" + c.InvoiceID);
        rs.next();
        FConto back = FConto.readConto(rs);
        rs.close();
        forms.FContoBrowser.fillTitelsData(back, false);
        return back;
    }
}
