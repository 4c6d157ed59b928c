/*
 * Shows a modal dialog that creates or edits a key=value conf file for one book. It always asks
 * for the name; unless onlyName is set, it also asks whether data stays in the built-in database
 * or on a server. The constructor reads any existing file to prefill the fields, and init lays
 * them out. actionPerformed validates the input, rewrites the file through save, then restarts the
 * main window or starts the program. The static ProfileName carries the resulting name out of the
 * dialog.
 */
package forms;

import base.FCommon;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import main.MainForm;

import utils.RemoteIni;
import utils.TrippleDes;

/**
 * Számlatömb (adatbázis) conf fájljának megadása: a számlatömb neve (#nev), és ha nem csak a név
 * kérdés (onlyName), az adatbázis helye: beépített Mckoi (dbtype=mckoidb, adatok a data/<db>/data alatt)
 * vagy MariaDB/MySQL szerver (dbserver_* kulcsok, ezeket olvassa a Drv.init).
 */
public class NewDB extends JDialog implements ActionListener {
    /**
     * Shared by all instances. The constructor sets it to the current or default name; it is
     * overwritten with the entered name only after a successful save, so on cancel it keeps the
     * constructor's value.
     */
    public static String ProfileName;
    /**
     * Read only in actionPerformed after a successful save; when true, a confirmation message
     * follows.
     */
    public boolean msgaftersave = false;

    /**
     * Keys this dialog owns. On a full save, any old line with one of these keys is dropped and
     * written anew; every other line is kept unchanged.
     */
    private static final String[] KEYS = {"#nev", "dbtype", "dbserver_ipaddress", "dbserver_port", "dbserver_username", "dbserver_password", "dbserver_dbname"};
    private File conf;
    /**
     * existed records whether conf was present at construction; it decides whether save reads the
     * old file and which message follows the save.
     */
    private boolean onlyName, existed;
    /**
     * Port and database name start with defaults that stay visible when the file has no server
     * settings.
     */
    private JTextField tfName = new JTextField(), tfIP = new JTextField(), tfPort = new JTextField("3306"),
            tfUser = new JTextField(), tfDBName = new JTextField("jkontodb");
    private JPasswordField tfPassword = new JPasswordField();
    private JRadioButton rbLocal = new JRadioButton("Helyi (beépített) adatbázis", true),
            rbServer = new JRadioButton("Adatbázis szerver (MariaDB/MySQL)");
    private JButton btnSave = new JButton("Mentés"), btnCancel = new JButton("Mégsem");

    public NewDB(File conf, boolean onlyName) {
        super(utils.ActiveWindowHolder.getActiveWindow(), "Számlatömb beállításai", Dialog.ModalityType.APPLICATION_MODAL);
        this.conf = conf;
        this.onlyName = onlyName;
        existed = conf.exists();
        // An existing file shows its #nev value, or the default name if it has none. A new file
        // gets an empty name in name-only mode and the default name otherwise.
        ProfileName = existed ? nameOf(conf) : (onlyName ? "" : "Elsődleges");
        tfName.setText(ProfileName);
        // Any exception from reading is swallowed, which leaves the local option and the default
        // field values in place.
        try {
            RemoteIni ini = new RemoteIni(conf);
            // Any dbtype other than mckoidb counts as a server. The password is never loaded into
            // its field, so an empty field on save means keep the old one.
            if (ini.getValueString("dbtype") != null && !ini.getValueString("dbtype").equals("mckoidb")) {
                rbServer.setSelected(true);
                tfIP.setText(ini.getValueStringNONULL("dbserver_ipaddress"));
                tfPort.setText(ini.getValueStringNONULL("dbserver_port"));
                tfUser.setText(ini.getValueStringNONULL("dbserver_username"));
                tfDBName.setText(ini.getValueStringNONULL("dbserver_dbname"));
            }
        } catch (Exception e) {}
        init();
    }

    private void init() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Null layout: every component is placed by setBounds, and y tracks the next free row, so
        // the buttons and window height follow the number of rows shown.
        getContentPane().setLayout(null);
        addLabel(new JLabel("Számlatömb neve:"), 10, 10, 120);
        tfName.setBounds(135, 10, 230, 20);
        getContentPane().add(tfName);
        int y = 40;
        if (!onlyName) {
            ButtonGroup bg = new ButtonGroup();
            bg.add(rbLocal);
            bg.add(rbServer);
            rbLocal.setBounds(10, y, 350, 20);
            rbServer.setBounds(10, y + 22, 350, 20);
            getContentPane().add(rbLocal);
            getContentPane().add(rbServer);
            // Leaves room for the two radio buttons, 22 px apart, before the first server row.
            y += 50;
            // JPasswordField extends JTextField, so it fits in the same array and loop.
            JTextField[] tf = {tfIP, tfPort, tfUser, tfPassword, tfDBName};
            String[] lbl = {"Szerver címe:", "Port:", "Felhasználó:", "Jelszó:", "Adatbázis neve:"};
            for (int i = 0; i < tf.length; i++) {
                addLabel(new JLabel(lbl[i]), 30, y, 100);
                tf[i].setBounds(135, y, 230, 20);
                getContentPane().add(tf[i]);
                y += 25;
            }
        }
        btnSave.setBounds(80, y + 10, 100, 25);
        btnCancel.setBounds(195, y + 10, 100, 25);
        btnSave.addActionListener(this);
        btnCancel.addActionListener(this);
        getContentPane().add(btnSave);
        getContentPane().add(btnCancel);
        getContentPane().setPreferredSize(new java.awt.Dimension(375, y + 45)); // MainForm packs it
        // Example: with the server rows shown, y goes 40, then 90, then 215 after five 25 px rows,
        // so the buttons sit at 225 and the window is 300 high. With onlyName, y stays 40 and the
        // window is 125 high.
        setSize(385, y + 85);
        setResizable(false);
    }

    private void addLabel(JLabel l, int x, int y, int w) {
        l.setBounds(x, y, w, 20);
        getContentPane().add(l);
    }

    public void actionPerformed(ActionEvent e) {
        // Cancel only closes: nothing is written, and ProfileName keeps the constructor's value.
        if (e.getSource() == btnCancel) {
            dispose();
            return;
        }
        String name = tfName.getText().trim();
        String error = null;
        // Checks run in order and only the first failure is shown. The password is not required,
        // and the port is checked only for being non-empty, not for being a number.
        if (name.length() == 0) error = "Adja meg a számlatömb nevét!";
        else if (isNameUsed(name)) error = "Ilyen nevű számlatömb már van!";
        else if (!onlyName && rbServer.isSelected() && (tfIP.getText().trim().length() == 0 || tfPort.getText().trim().length() == 0
                || tfUser.getText().trim().length() == 0 || tfDBName.getText().trim().length() == 0))
            error = "Adja meg az adatbázis szerver elérését!";
        if (error != null) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        try {
            // If save throws, the dialog stays open with the input intact so the user can retry.
            save(name);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "A beállításokat nem sikerült menteni:\n" + ex.getMessage());
            return;
        }
        // Updated only after the file was written.
        ProfileName = name;
        dispose();
        if (msgaftersave)
            FCommon.showInfoMessage(existed ? "A számlatömb beállításait elmentettük."
                    : "Az új számlatömböt (" + name + ") a program következő indításakor választhatja ki.");
        // A name-only change needs no restart. A full save restarts the main window when
        // FCommon.main is set; otherwise it runs MainForm.main on a new thread with the stored
        // arguments.
        if (!onlyName) {
            if (FCommon.main != null) MainForm.restart("");
            else new Thread() {
                public void run() {
                    MainForm.main(MainForm.args);
                }
            }.start();
        }
    }

    // the other books' conf files beside this one may not have the same name
    private boolean isNameUsed(String name) {
        // Scans the folder of the conf file. listFiles returns null when the folder cannot be
        // listed, and the loop then finds no clash.
        File[] fs = conf.getAbsoluteFile().getParentFile().listFiles();
        for (int i = 0; fs != null && i < fs.length; i++) {
            String n = fs[i].getName();
            // Only other files named ndb*.conf are compared, so the edited file never clashes with
            // itself. A file without #nev counts as the default name here.
            if (n.startsWith("ndb") && n.endsWith(".conf") && !n.equals(conf.getName())) {
                // Exact, case-sensitive comparison of the trimmed input with the stored name.
                if (name.equals(nameOf(fs[i]))) return true;
            }
        }
        return false;
    }

    // the name of the book as MainForm.getProfileName reads it
    private static String nameOf(File f) {
        try {
            // A read error or a missing key both give the default name.
            String n = new RemoteIni(f).getValueString("#nev");
            if (n != null) return n;
        } catch (Exception e) {}
        return "Elsődleges";
    }

    private void save(String name) throws Exception {
        Vector<String> lines = new Vector<String>();
        boolean mckoi = false;
        String oldPassword = null;
        // Reading the old file first lets lines this dialog does not own survive the rewrite.
        if (existed) {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(conf), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                // The key is the text before the first '=', trimmed and lower-cased; for example,
                // " DBServer_Password = AB12" gives dbserver_password. A line without '=' is its
                // own key.
                String key = line.split("=")[0].trim().toLowerCase();
                // A database_path line means the built-in database lines already exist, so they
                // are not appended again below.
                if (key.equals("database_path")) mckoi = true;
                // Keeps the whole old line, already encoded, to reuse when the password field is
                // left empty.
                if (key.equals("dbserver_password")) oldPassword = line;
                // In name-only mode, only the #nev line is dropped; otherwise every key in KEYS is
                // dropped. Each dropped key is written again below, so no owned key appears twice.
                if (onlyName ? !key.equals("#nev") : Arrays.asList(KEYS).indexOf(key) < 0) lines.add(line);
            }
            in.close();
        }
        // The name is always written, after the kept old lines.
        lines.add("#nev=" + name);
        if (!onlyName) {
            if (rbServer.isSelected()) {
                lines.add("dbtype=mariadb");
                lines.add("dbserver_ipaddress=" + tfIP.getText().trim());
                lines.add("dbserver_port=" + tfPort.getText().trim());
                lines.add("dbserver_username=" + tfUser.getText().trim());
                // An empty field reuses the old encoded line. If there is no old line, the empty
                // password itself is encoded and written.
                if (tfPassword.getPassword().length == 0 && oldPassword != null) lines.add(oldPassword);
                else lines.add("dbserver_password=" + TrippleDes.encode(new String(tfPassword.getPassword())));
                lines.add("dbserver_dbname=" + tfDBName.getText().trim());
            } else lines.add("dbtype=mckoidb");
        } else if (!existed) lines.add("dbtype=mckoidb");
        if (!mckoi) {
            // Mckoi settings; the data lies in data/<db>/data beside the conf file (FBackup and Drv.deletedb look there)
            String db = conf.getName().substring(1, conf.getName().length() - ".conf".length());
            // db is the file name without its first character and without .conf. For example,
            // ndb1.conf gives db1, so the data path is ./data/db1/data. These lines are added
            // whenever database_path was missing, including in server mode.
            lines.add("root_path=configuration");
            lines.add("database_path=./data/" + db + "/data");
            lines.add("log_path=./data/" + db + "/log");
            lines.add("function_factories=sql.SQLFunction");
        }
        // Rewrites the whole file in UTF-8 with CRLF line ends: kept old lines first, then the new
        // ones in the order added.
        Writer w = new OutputStreamWriter(new FileOutputStream(conf), "UTF-8");
        for (int i = 0; i < lines.size(); i++) w.write(lines.get(i) + "\r\n");
        w.close();
    }
}
