package sql;

import base.FCommon;
import base.FConto;
import base.FTitel;
import foreign.nav3.navServiceURL;
import forms.FNewConto;
import forms.Partner.y;
import forms.x;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import main.MainForm;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.function.ThrowingConsumer;
import org.objenesis.ObjenesisStd;
import utils.JDate;
import utils.TrippleDes;

// Tests' helper: a new local invoice book in a folder, opened as the program opens it
public class TestBook {

    /**
     * A new local book in `dir`: the first connect creates it; `dir` must not hold another book.
     */
    public static void openNewMckoiBook(Path dir) throws Exception {
        // the conf that forms.NewDB writes for a local book
        Files.writeString(dir.resolve("ndb.conf"), "#nev=Teszt\r\ndbtype=mckoidb\r\nroot_path=configuration\r\n"
                + "database_path=./data/db/data\r\nlog_path=./data/db/log\r\nfunction_factories=sql.SQLFunction\r\n");
        FCommon.ApplicationPath = dir.toString() + File.separator;
        // Must match the conf's file name written above (ndb.conf).
        FCommon.UsedDatabase = "ndb";
        Drv.connectToDB();
    }

    // A new server book in `jkontodb` of the throwaway MariaDB given by -Djkonto.mariadb=host:port:user:password
    // (or env JKONTO_MARIADB), opened as the program opens it; the test is skipped without it.
    public static void openNewMariaDBBook(Path dir) throws Exception {
        String adr = System.getProperty("jkonto.mariadb", System.getenv("JKONTO_MARIADB"));
        Assumptions.assumeTrue(adr != null && adr.length() > 0, "no MariaDB address given");
        // The limit of 4 keeps a password with ':' whole; "db:3306:u:p:x" gives the password
        // "p:x".
        String[] a = adr.split(":", 4);
        // No database in the URL, since jkontodb is dropped and made again here.
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + a[0] + ":" + a[1] + "/", a[2], a[3])) {
            // Every call starts from an empty jkontodb; any data in it is lost.
            c.createStatement().execute("DROP DATABASE IF EXISTS jkontodb");
            c.createStatement().execute("CREATE DATABASE jkontodb CHARACTER SET utf8mb4");
        } catch (java.sql.SQLException e) {
            // A server that does not answer skips the test rather than failing it.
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
        // Requires javax.net.ssl.trustStore whenever the hosts file is set; Path.of(null) would
        // throw NullPointerException.
        return Path.of(System.getProperty("javax.net.ssl.trustStore")).toAbsolutePath().getParent();
    }

    // Headless Java builds no window: the main window is made without its constructor, with the desktop that sizes the forms
    public static void desktop() {
        FCommon.main = unbuilt(MainForm.class);
        FCommon.main.desktopPane = new JDesktopPane();
    }

    // a window of the program (JDialog, JFrame) without its constructor, which headless Java refuses; the test sets the fields its methods read
    public static <T> T unbuilt(Class<T> c) {
        // Objenesis runs no constructor and no field initializer: every field is null, 0 or false.
        return new ObjenesisStd().newInstance(c);
    }

    // a form's own field (its input fields, buttons, lists), to fill and press it as its user does
    @SuppressWarnings("unchecked")
    public static <T> T field(Object form, String name) throws Exception {
        // A name the form lacks throws IllegalArgumentException; a wrong type T fails only at the
        // caller's cast.
        return (T) FieldUtils.readField(form, name, true);
    }

    // sets fields of a form by name, private ones too (Apache Commons Lang)
    public static void set(Object o, Object... nameValue) throws Exception {
        // Names and values alternate; an odd count throws ArrayIndexOutOfBoundsException at the
        // last name.
        for (int i = 0; i < nameValue.length; i += 2) FieldUtils.writeField(o, (String) nameValue[i], nameValue[i + 1], true);
    }

    // an edit panel of the program (forms.Partner.y) filled in and saved as its Save button does; the row's key.
    // Its pickers load their items on the event thread: that runs before and after the filling.
    public static Integer save(y form, Object... nameValue) throws Exception {
        form.create(null);
        // An empty job waits for the queued loading of the pickers; invokeAndWait throws Error on
        // the event thread, so never call this from there.
        SwingUtilities.invokeAndWait(() -> {});
        for (int i = 0; i < nameValue.length; i += 2) form.setValue((String) nameValue[i], nameValue[i + 1]);
        // Lets the events of the filling run before the save.
        SwingUtilities.invokeAndWait(() -> {});
        form.actionPerformed(new ActionEvent(form, 0, "SAVE"));
        // ChangedRowID is static, so it is read right after this save, before another form saves.
        return y.ChangedRowID;
    }

    // one column of a list panel of the program (forms.x) as the list reads it
    public static List<Object> column(x list, String col) throws Exception {
        List<Object> v = new ArrayList<>();
        for (int i = 0; i < list.tbl.getRowCount(); i++) v.add(list.getRecord(i).getObject(col));
        return v;
    }

    /**
     * No discount, one interval: the net is count × price.
     */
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
        // 20 000 net + 5 400 VAT and 4 500 net + 225 VAT: 24 500 net, 30 125 gross.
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
        FConto c = invoice(partner, "87654323-2-13", writeDate, items);
        c.Lang = 1; // magyar
        c.PrCount = 1;
        // Sets the issuer name of both the invoice and the own data.
        c.I = FCommon.SajatAdat._Name = "Teszt Kft";
        c.Partner = partner;
        c.ckibocs.PartnerID = 1;
        FNewConto.SaveContoMain(c, false, null);
        FNewConto.SaveTitels(c, false);
        // Read back as the list reads it, so the returned object is a new one carrying the list's
        // values, not `c`.
        java.sql.ResultSet rs = Drv.Exec(FConto.sql_2 + " where c.InvoiceID=" + c.InvoiceID);
        rs.next();
        FConto back = FConto.readConto(rs);
        rs.close();
        forms.FContoBrowser.fillTitelsData(back, false);
        return back;
    }

    // an invoice to a customer in Szeged, written and performed on the given day, due in 8 days
    public static FConto invoice(String customer, String taxNr, short date, FTitel... items) {
        FConto c = new FConto();
        c.PayModeID = 2;
        c.ReadyDate = c.WriteDate = date;
        c.PayDate = (short) (date + 8);
        c.ckibocs.Name = customer;
        c.ckibocs.City = "Szeged";
        c.ckibocs.PostCode = "6720";
        c.ckibocs.TaxNr = taxNr;
        // List.of throws NullPointerException on a null item; the Vector is a mutable copy.
        c.Titels = new Vector<FTitel>(List.of(items));
        return c;
    }

    // an invoice of today saved as the new-invoice form saves it (FNewConto.SaveContoMain, SaveTitels), then numbered
    // and marked printed as the print path does once the licence lets it print (FContoBrowser.printConto:
    // FNewConto.setPrinted; FContoPreview.Print: FNewConto.setPrinted(InvoiceID, true, hash))
    public static FConto printedInvoice(String customer, String taxNr, double price) throws Exception {
        FConto c = invoice(customer, taxNr, JDate.getToday(), item("Tervezés", 1, price, (short) 17));
        c.kibocs.loadData((short) 0); // the issuer the form starts with: own data
        c.ckibocs.NAVOrgType = 3;     // a domestic taxpayer, the customer's class the form asks for
        FNewConto.SaveContoMain(c, false, null);
        FNewConto.SaveTitels(c, false);
        // Numbered first, then marked printed with the invoice's hash, in the order the print path
        // takes.
        FNewConto.setPrinted(c, false);
        FNewConto.setPrinted(c.InvoiceID, true, c.Sha256Hash);
        // Read again from the book, with the number and the printed mark.
        return FConto.getConto(c.InvoiceID);
    }

    // A new book whose own data and NAV technical user are put as the own-data form (menu 8) puts them
    // (FSajatAdatForm.getData), the user being the NAV stand-in's (stubs/data/nav-users.txt); started as with
    // /navtest, in the current year. Skips the test when the stand-ins do not run (no -Dstubs.jvm).
    public static void openNavBook(Path dir) throws Exception {
        standIns();
        openNewMckoiBook(dir);
        // the unit as FNewConto.saveME stores it once its NAV class is chosen (the choice is a dialog)
        Drv.execUpdate("insert into Units (ID, Name, UNITNAVID) values (1, 'darab', 'PIECE')");
        useNavStandIn();
    }

    public static void useNavStandIn() throws Exception {
        standIns();
        // The first line not starting with '#' is split on tabs into login, password, sign key,
        // exchange key and tax number; the path is relative to the working folder.
        String[] u = Files.readAllLines(Path.of("stubs/data/nav-users.txt")).stream()
                .filter(l -> !l.startsWith("#")).findFirst().get().split("\t");
        navServiceURL.test = true;
        FCommon.NAVLogin = u[0];
        FCommon.NAVPassword = u[1].getBytes(StandardCharsets.UTF_8);
        FCommon.NAVXmlSignKey = u[2];
        FCommon.NAVXmlCsereKulcs = u[3];
        FCommon.SajatAdat._Name = "Próba Számlázó Kft.";
        FCommon.SajatAdat._TaxNr = u[4] + "-2-41";
        FCommon.SajatAdat._CountryCode = "HU";
        FCommon.SajatAdat._PostCode = "1051";
        FCommon.SajatAdat._City = "Budapest";
        FCommon.SajatAdat._Street = "Nádor utca 7.";
        FCommon.SajatAdat.SajatAdat = new base.FSajatAdat();
        FCommon.SajatAdat.SajatAdat.ContoIndex = "NT";
        FCommon.SajatAdat.SajatAdat.StartIndex = 1;
        FCommon.SajatAdat.SajatAdat.Year = (short) LocalDate.now().getYear();
        FCommon.i_Year = FCommon.SajatAdat.SajatAdat.Year;
        FCommon.S_Year = String.valueOf(FCommon.i_Year);
    }

    // the main window over a new book, built as MainForm.main builds it once the book is chosen (not shown, so its timers
    // do not start; the program's start connects the book itself); skips the test without a display
    public static MainForm mainWindow(Path dir) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        openNewMckoiBook(dir);
        Drv.DisconnectFromDB(null);
        // The backup folder of FCloseFormDisplayTest, mentes_ndb.jkonto, carries this profile in
        // its name.
        FCommon.Profile = ".jkonto";
        return new MainForm();
    }

    // a job as a click starts it: on the event thread (where it already runs there); returns when it ends
    public static void onEventThread(Executable job) throws Throwable {
        // The lambda can only write a captured array element; the throwable is rethrown on the
        // caller's thread.
        Throwable[] t = new Throwable[1];
        Runnable r = () -> {
            try {
                job.execute();
            } catch (Throwable e) {
                t[0] = e;
            }
        };
        // invokeAndWait on the event thread throws Error, so a job already there runs directly.
        if (SwingUtilities.isEventDispatchThread()) r.run();
        else SwingUtilities.invokeAndWait(r);
        if (t[0] != null) throw t[0];
    }

    // a job of the menu, started as the menu starts it (MainForm.StartMenu)
    public static void menu(MainForm main, String id) throws Throwable {
        Method m = MainForm.class.getDeclaredMethod("StartMenu", String.class);
        m.setAccessible(true);
        // StartMenu is private; what the menu throws comes back wrapped in
        // InvocationTargetException.
        onEventThread(() -> m.invoke(main, id));
    }

    // With a display a message box waits for its user: from now on this answers the dialogs that jobs open, each once, on
    // the event thread. It presses `option` in a message box and keeps its message (returned), chooses `file` in a file
    // chooser and hands any other dialog to `other` (may be null). It takes over from the one a test started before.
    // Skips the test without a display.
    private static Thread answering;

    public static List<String> answer(int option, File file, ThrowingConsumer<Window> other) {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        // Written on the event thread and read by the test's thread, hence a concurrent list.
        List<String> messages = new CopyOnWriteArrayList<>();
        Set<Window> seen = new HashSet<>();
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    // Polls every 100 ms; only this thread touches `seen`, which makes sure each
                    // dialog is answered once.
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog d && d.isShowing() && d.getContentPane().getComponentCount() > 0 && seen.add(d))
                            SwingUtilities.invokeLater(() -> {
                                Component c = d.getContentPane().getComponent(0);
                                if (c instanceof JOptionPane p) {
                                    messages.add(String.valueOf(p.getMessage()));
                                    // Setting the value closes the option pane with that option.
                                    p.setValue(option);
                                } else if (c instanceof JFileChooser f) {
                                    f.setSelectedFile(file);
                                    f.approveSelection();
                                } else if (other != null) {
                                    try {
                                        other.accept(d);
                                    } catch (Throwable e) {
                                        // Thrown on the event thread, so it goes to that thread's
                                        // uncaught handler, not to the test.
                                        throw new IllegalStateException(e);
                                    }
                                }
                            });
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) { // taken over
            }
        });
        // A daemon, so the endless loop does not keep the JVM alive.
        t.setDaemon(true);
        // Interrupting the earlier answerer ends its loop at its next sleep.
        if (answering != null) answering.interrupt();
        (answering = t).start();
        return messages;
    }
}
