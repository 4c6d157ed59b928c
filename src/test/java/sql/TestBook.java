package sql;

import base.FCommon;
import forms.Partner.y;
import forms.x;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;
import main.MainForm;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.objenesis.ObjenesisStd;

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

    // Headless Java builds no window: the main window is made without its constructor, with the desktop that sizes the forms
    public static void desktop() {
        FCommon.main = unbuilt(MainForm.class);
        FCommon.main.desktopPane = new JDesktopPane();
    }

    // a window of the program (JDialog, JFrame) without its constructor, which headless Java refuses; the test sets the fields its methods read
    public static <T> T unbuilt(Class<T> c) {
        return new ObjenesisStd().newInstance(c);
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

    // an invoice of one item as FNewConto saves it (its unit stored as FNewConto.saveME stores it, the NAV class chosen); its key
    public static int invoice(String partner, String item, double count, double price, short taxID, short day) throws Exception {
        if (!utils.upgrade49.existsRec("darab"))
            Drv.execUpdate("insert into Units (ID, Name, UNITNAVID) values (" + (Drv.getMaxdID("Units", "ID") + 1) + ", 'darab', 'PIECE')");
        FCommon.SajatAdat.SajatAdat = new base.FSajatAdat();
        FCommon.SajatAdat.SajatAdat.ContoIndex = "PA";
        base.FConto c = new base.FConto();
        c.PayModeID = 2;
        c.ReadyDate = c.WriteDate = c.PayDate = day;
        c.ckibocs.Name = partner;
        c.ckibocs.PartnerID = 1;
        base.FTitel t = new base.FTitel();
        t._Name = item;
        t.ME = "darab";
        t.TimeUnit = "";
        t.Darab = count;
        t.Netto = price;
        t._TaxID = taxID;
        c.Titels = new java.util.Vector<>(List.of(t));
        forms.FNewConto.SaveContoMain(c, false, null);
        forms.FNewConto.SaveTitels(c, false);
        return c.InvoiceID;
    }
}
