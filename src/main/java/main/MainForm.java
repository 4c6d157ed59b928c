/*
 * This is the desktop invoicing application's main window and startup code. The static main method
 * reads the arguments and the profile folder, handles the headless backup and restore modes, loads
 * the bundled fonts, resolves the application path and enforces a single running instance before
 * it builds MainForm. The constructor picks the database profile, connects, checks and upgrades
 * the schema version, loads company data, then builds the menu bar and a toolbar from one encoded
 * item table. Menu items and toolbar buttons all route through StartMenu, which opens each
 * internal frame once per name on the shared desktopPane. Timers started after the window is shown
 * run backup-setting checks and periodic fetches from remote message, login and version endpoints.
 */
package main;

import base.FCommon;
import base.FConto;
import base.Pogo;
import base.UI;
import base.center;

import components.FMemoryBar;
import components.MyButton;

import foreign.nav3.NAVProcess;
import foreign.nav3.navServiceURL;

import forms.Cars.FCars;
import forms.CorrType.FCorrTypes;
import forms.FBackupSettings;
import forms.FContoBrowser;
import forms.FEmailSettings;
import forms.FGoogleDriveProc;
import forms.FIPJLista;
import forms.FInternalFrame;
import forms.FLang;
import forms.FNewConto;
import forms.FOilTypes;
import forms.FOpeningBalance;
import forms.FPaper;
import forms.FPaths;
import forms.FPayModes;
import forms.FProfileChooser;
import forms.FSajatAdatForm;
import forms.FVetelLista;
import forms.HLM.FAccessData;
import forms.HLM.createInvoices;
import forms.Invoices.FContoBrowserV2;
import forms.Invoices.FContoChecker;
import forms.Invoices.FInvoice;
import forms.Invoices.FInvoices;
import forms.Invoices.FItems;
import forms.Invoices.FNAVLogs;
import forms.Invoices.FNavLog3;
import forms.Invoices.FNavLogs2;
import forms.Invoices.InvoiceErrors;
import forms.Invoices.InvoiceErrorsDialog;
import forms.JAbout;
import forms.MasterData.FFreeDaysList;
import forms.MasterData.MasterData;
import forms.NAVExport;
import forms.NewDB;
import forms.OilPrices.FOilPrices;
import forms.OrderCreatingProgress;
import forms.Orders.FOrders;
import forms.Orders.OrderItemInvoFormPanel;
import forms.Orders.OrderItemPerfFormPanel;
import forms.Partner.FEnvelopePrint;
import forms.Partner.FPartners;
import forms.Partner.FVeny;
import forms.PayMode.FBankAccounts;
import forms.PayMode.FPayMode;
import forms.PayMode.FPaymentMode;
import forms.SZJ.FPerformances;
import forms.SZJ.FProducts;
import forms.SZJ.FReleases;
import forms.SZJ.FSZJ;
import forms.Tax.FTaxSets;
import forms.Tax.FTaxValues;
import forms.Tax.FTaxes;
import forms.costs.FCosts;
import forms.costs.FProfit;
import forms.deviza.FBankCurrencies;
import forms.deviza.FDevizakList;
import forms.logs.FLogs;

import io.WorkWithHLM;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfiguration;

import sql.CreateDB;
import sql.Drv;

import utils.ActiveWindowHolder;
import utils.DateChooser;
import utils.FBackup;
import utils.JDate;
import utils.print.F2Paper;
import utils.upgrade49;

/**
 * Top-level frame whose single instance is kept in Main and FCommon.main. Static fields hold
 * startup flags set by setParams before the constructor runs, so main must parse the arguments
 * first.
 */
public class MainForm extends JFrame {
    /**
     * Created once in the constructor and reused by ShowHLMAccess instead of building a new frame
     * each time.
     */
    public static FAccessData accessData;
    /**
     * Bound to a fixed port in linux mode and kept referenced, so a second instance gets a
     * BindException and exits.
     */
    static ServerSocket ss; 

	  /**
	   * Bottom strip of dpbase; init puts a memory bar into it, and setMessage prefixes one space
	   * to each text.
	   */
	  public StatusBar statusBar = new StatusBar();
    /**
     * Set by "/backup" or "/restore"; main then runs that task without a window and exits.
     */
    private static boolean Backup = false;
    private static boolean Restore = false;
    /**
     * Font family from "/font=", used only when the bundled fonts fail to load.
     */
    private static String fontname = "";
    public static boolean linux_rossz_font = false;
    /**
     * Open stream on the started*.txt lock file, kept for the process lifetime; another instance
     * treats a failed delete of that file as a sign the program is already running.
     */
    private static FileOutputStream Stream=null;
    
    
    private static FileChannel fosChannel;
    private static FileLock fosLock;
    private static int Alive = 0;
    /**
     * Set once in main; other code reaches the window through this field or FCommon.main.
     */
    public static MainForm Main;
    
    public JPanel dpbase = new JPanel();
    public JDesktopPane desktopPane = new JDesktopPane();
    /**
     * Layer numbers for desktopPane, where a higher layer is drawn above a lower one; every form
     * opened here uses DEFAULT_LAYER.
     */
    public static final Integer ERROR_LAYER   = new Integer(4);
    public static final Integer MODAL_LAYER   = new Integer(3);
    public static final Integer PALETTE_LAYER = new Integer(2);
    public static final Integer DEFAULT_LAYER = new Integer(1);
    /**
     * Restarted on every component resize with a 250 ms delay; when it fires, ResizeEvents only
     * stops it again.
     */
    private Timer ResizeTimer;
    /**
     * One-shot 5-second timer started from addNotify; its handler sets CheckTimerStart so it never
     * starts twice.
     */
    private Timer CheckTimer;
    /**
     * One-shot 2-second timer started by startReg to call product registration off the current
     * event.
     */
    public static Timer RegTimer;
    
    /**
     * Maps a numeric menu id to its JMenuItem or submenu, filled by BuildMenu for each entry that
     * has an id.
     */
    private Hashtable<Integer,JMenuItem> htMenus = new Hashtable<Integer,JMenuItem>();
    /**
     * Becomes true once the startup check has run or the window is closing, so addNotify won't
     * start CheckTimer again.
     */
    private boolean CheckTimerStart = false;
    private FMenu Menu;
    private JPanel toolBarPanel = new JPanel();
    /**
     * Created first thing in main; every dialog here takes its active window as parent.
     */
    private static ActiveWindowHolder awh;

    /**
     * The order matters: init creates the timers and layout, the splash is shown, profile() sets
     * UsedDatabase or dbInfo before anything touches the database, and BuildMenu must run before
     * toolBar because the toolbar reads vecMenu and htButtons. If connecting throws an Exception
     * the constructor returns early; main then sees no connection and never shows the frame.
     */
    public MainForm() {
        ToolTipManager.sharedInstance().setDismissDelay(10000);
        ToolTipManager.sharedInstance().setInitialDelay(100);
        init();
        FCommon.main = this;
        // Splash window shown while the profile, connection and data load; it is disposed after
        // the auto-backup date check.
        FCloseForm f = new FCloseForm(true);
        f.setBounds(center.Exec(Toolkit.getDefaultToolkit().getScreenSize(), 340, 145));
        f.setVisible(true);
        profile();


        // In multi-login mode the lock file is per database, named "started" plus UsedDatabase
        // plus ".txt", for example startedndb2.txt, so several databases can be open at once but
        // each only once.
        if (FCommon.MultiLogin) {
            boolean readOnly=false;
            String g = new StringBuilder("started").append(FCommon.UsedDatabase).append(".txt").toString();
            File fff = new File(new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append(g).toString());
            if (!fff.exists()) {
                try {
                    fff.createNewFile();
                    Stream = new FileOutputStream(fff);
                }
                catch (IOException i) {

                }
            }
            else {
                try {
                    if (!readOnly) {
                        // The file exists: if it can be deleted no live process holds it and it is
                        // recreated; a failed delete means another instance has it open, so the
                        // program exits.
                        if (!fff.delete()) {

                          FCommon.showErrorMessage("A programot egy időben csak egy példányban indíthatja el.");
                            System.exit(0);
                        }
                        Stream = new FileOutputStream(fff);
                    }
                }
                catch (IOException i) {

                }
            }
        }
        if (!FCommon.ServerClientMode) {
            // Only local mode connects here; in server-client mode main has already connected
            // before the constructor so the profile list can be read from the DBs table.
            try {
                Drv.connectToDB();
            }
            catch (Exception e) { return; }
              catch (Error e) {
                  JOptionPane.showMessageDialog(awh.getActiveWindow(), e.getMessage());
                  String g = e.getMessage();
                  // An Error whose message mentions an existing journal file is taken as the
                  // database being open in another process, so the program exits.
                  if (g!=null && g.indexOf("Journal file already exists")>=0) {
                      FCommon.showErrorMessage("A programot egy időben csak egy példányban indíthatja el.\n(error: 2)");
                      System.exit(0);
                  }
              }
        }

        // Incompatible versions stop the program; answering yes restarts with "/removedb", which
        // setParams turns into AskDeleteDB so loadProfile offers to delete the database.
        if (!versionCheck()) {
            FCommon.showErrorMessage("A program mellett egy eltérő verziójú adatbázis található.\nA program ezzel már nem képes együttműködni.");
            Drv.DisconnectFromDB(null);
            int i = FCommon.showConfirmMessage("Akarja, hogy a j-Kontó törölje az adatbázist?\nEkkor újraindítás után üres adatbázissal kezdhet dolgozni,\nesetleg egy régebbi biztonsági mentést is vissza tud tölteni.\nÍgy akarja?", JOptionPane.YES_NO_OPTION);
            if (i==JOptionPane.YES_OPTION) restart("/removedb");
            System.exit(0);
        }
        
        // Extension upgrade step; any failure is ignored and startup continues.
        try {
            upgrade49.extMod();
        }
        catch (Exception e) {}
        
        // Key 1 holds the last auto-backup date as a short in text form; with no stored value
        // today's date is saved instead and no backup is flagged.
        Object i = Drv.LoadData(1, FCommon.dbInfo);
        short lastautobackupdate = -1;
        if (i!=null) {
          lastautobackupdate = Short.parseShort( (String)i);
          short dif = JDate.DateInc(lastautobackupdate, 5);
          // Example: if JDate.DateInc gives 1005 for a stored 1000 and today is 1006,
          // AutoBackupNeed becomes true; today equal to 1005 leaves it false.
          if (JDate.getToday()>dif) {
            FCommon.AutoBackupNeed = true;
          }
        }
        else Drv.SaveData(1, new Short(JDate.getToday()), FCommon.dbInfo);
	         f.dispose();
		// Company data, printer, years and identification are loaded only after the schema is
		// known to match, since they read the database.
		FSajatAdatForm.reset();
  		FSajatAdatForm.loadData();
        FSajatAdatForm.loadPrinter();
        FSajatAdatForm.getYears();	
        FSajatAdatForm.loadIdentification();



        // BuildMenu fills vecMenu with the ten most used menu ids and htButtons with one button
        // per item; toolBar below depends on both.
        BuildMenu();
        toolBar();

        
        accessData = new FAccessData();
        
        FCommon.loadTaxes();
        // Key 41 stores the date used for FCommon.NAV_KULFOLDBELFOLD_DATUM; from program version
        // 56 it is first set to today when absent.
        String rop0 = (String)Drv.LoadData(41, FCommon.dbInfo);
        if (rop0==null && FCommon.Version>=56) {
            Drv.SaveData(41, String.valueOf(JDate.getToday()), FCommon.dbInfo);
            FCommon.NAV_KULFOLDBELFOLD_DATUM = JDate.getToday();
        }
        else {
            FCommon.NAV_KULFOLDBELFOLD_DATUM = Short.parseShort(rop0);
        }
    }

    /**
     * Schedules product registration 2 seconds later; the timer stops itself on its first tick so
     * it runs once.
     */
    public static void startReg() {
        RegTimer = new Timer(2000, new ActionListener() {
          public void actionPerformed(ActionEvent evt){
              RegTimer.stop();
              FSajatAdatForm.registProduct(null);
          }
        });
        RegTimer.start();
    }

    /**
     * Reads the database schema version and returns false when it is unknown (-1) or newer than
     * FCommon.Version. An older schema is upgraded in place by Drv.FollowingVersion. Example:
     * program 60 with schema 58 upgrades and returns true; schema 61 returns false.
     */
    private boolean versionCheck() {
    	int t = Drv.getVersion();
        
            
        try {
            // Refills the SZJ table for schema 50 and later; failures are ignored so version
            // checking still happens.
            if (t>=50) CreateDB.fillSZJTable();
        }
        catch (Exception e) {}
        
        
        
    	if (t<FCommon.Version) {
    		if (t==-1) return false;
    		Drv.FollowingVersion(t, FCommon.dbInfo);
    	}
    	if (t>FCommon.Version) return false;
    	return true;
    }

    /**
     * In local mode the profile result is a conf file name such as "ndb2.conf", cut at the first
     * dot to "ndb2"; in server mode it is a "db"+ID string stored as dbInfo.
     */
    private void profile() {
      if (!FCommon.ServerClientMode) {
        FCommon.UsedDatabase = loadProfile();
        int t = FCommon.UsedDatabase.indexOf(".");
        FCommon.UsedDatabase = FCommon.UsedDatabase.substring(0,t);
      }
      else {
          FCommon.dbInfo = loadProfile();
      }
    }

    /**
     * Returns three elements: [0] a Vector of display names, [1] a Hashtable from display name to
     * conf file name or "db"+ID, and [2] the last file or db id seen. Local profiles are files
     * whose name starts with "ndb" and contains ".conf" after the start; server profiles are the
     * rows of the DBs table.
     */
    private Object[] getProfiles() throws Exception {
        Vector v = new Vector();
        Hashtable ht = new Hashtable();
        String prn = "";
	if (!FCommon.ServerClientMode) {
          File g = new File(FCommon.ApplicationPath);
          String[] gg = g.list();
          // A null list (unreadable folder) throws here, and loadProfile treats any exception as a
          // fatal missing component.
          for (int i = 0; i < gg.length; i++) {
            int db = gg[i].indexOf("ndb");
            int conf = gg[i].indexOf(".conf");
            if (db==0 && conf>0) {
                prn = gg[i];
                String xx = getProfileName(gg[i]);
                ht.put(xx, gg[i]);
                v.add(xx);
            }
          }
        }
        else {
          ResultSet rs = Drv.Exec("select ID, Nev from DBs");
          while (rs.next()) {
              int i = rs.getInt("ID");
              prn = rs.getString("Nev");
              ht.put(prn, new StringBuilder("db").append(i).toString());
              v.add(prn);
              prn = new StringBuilder("db").append(i).toString();
          }
          rs.close();
        }
        Object[] o = new Object[3];
        o[0] = v;
        o[1] = ht;
        o[2] = prn;
        return o;
    }

    /**
     * Chooses the active profile and returns its file name or "db" id. The chooser appears only
     * with more than one profile or when #ALLOW_GD_FOR_SHARE is "1", and only when no name came
     * from "/profilename=". One profile is taken without asking; none, or an error in getProfiles,
     * shows an error and exits.
     */
    private String loadProfile() {
        Object[] profileok = null;
        Hashtable ht = null;
        Vector v = null;
        String prn = "";
        boolean gaz = false;
        int t = 0;
        try {
          profileok = getProfiles();
           t = 1;
          ht = (Hashtable)profileok[1];
           t = 2;
          v = (Vector)profileok[0];
           t = 3;
          prn = (String)profileok[2];
           t = 4;
        }
        catch (Exception e) { gaz = true; }
        String forshare = null;
        try {
          forshare = (String)FCommon.readConfig("#ALLOW_GD_FOR_SHARE","STRING");
        }
        catch (Exception e) {}
        if (forshare==null) forshare = "";

        // Example: ndb.conf and ndb2.conf present gives two profiles, so the chooser runs unless a
        // profile name was already passed in.
        if (!gaz && (ht.size()>1 || forshare.equals("1"))) {
            if (FCommon.Profilname_.equals("")) {
                String[] profiles = new String[v.size()];
                String str = lastProfil();
                for (int i = 0; i < v.size(); i++) {
                  profiles[i] = (String)v.get(i);
                }
                FProfileChooser pc = new FProfileChooser(this, profiles, str);
                pc.setVisible(true);
                String b = FProfileChooser.getValue();
                FCommon.Profilname_ = b;
                // Modal result 2 quits; result 3 restores the chosen profile from Google Drive
                // before startup continues with it.
                if (FProfileChooser.getModalResult()==2) System.exit(0);
                if (FProfileChooser.getModalResult()==3) {
                    FCommon.UsedDatabase = (String)ht.get(FCommon.Profilname_);
                    int t1 = FCommon.UsedDatabase.indexOf(".");
                    if (t1>=0) FCommon.UsedDatabase = FCommon.UsedDatabase.substring(0,t1);
                    new FBackup(FBackup.GOOGLEDRIVE);
                }
            }
            // Repeated after the chooser so a name passed on the command line also sets
            // UsedDatabase; a name not in ht makes get return null and the indexOf call throws.
            FCommon.UsedDatabase = (String)ht.get(FCommon.Profilname_);
            int t1 = FCommon.UsedDatabase.indexOf(".");
            if (t1>=0) FCommon.UsedDatabase = FCommon.UsedDatabase.substring(0,t1);
          // The " - name" suffix is appended to the window title; the chosen name is saved so the
          // chooser preselects it next time.
          FCommon.Profilname = new StringBuilder(" - ").append(FCommon.Profilname_).toString();
          savelastProfil(FCommon.Profilname_);
          prn = (String)ht.get(FCommon.Profilname_);
          // Set by "/removedb" or "/removedb1" after a restart, giving one confirmation before
          // Drv.deletedb runs.
          if (FCommon.AskDeleteDB) {
              int i = FCommon.showConfirmMessage(new StringBuilder("Biztosan azt szeretné, hogy a j-Kontó törölje az adatbázist? (").append(FCommon.Profilname_).append(")").toString(), JOptionPane.YES_NO_OPTION);
              if (i==JOptionPane.YES_OPTION) {
                  Drv.deletedb();
              }
          }
        }
        else if (!gaz && ht.size()==1) {
                // With a single profile, prn still holds its file name from getProfiles, so it is
                // the value returned.
                FCommon.Profilname_ = (String)v.get(0);
            FCommon.Profilname = new StringBuilder(" - ").append(FCommon.Profilname_).toString();
        }
        else if (gaz || ht.size()==0) {
            FCommon.showErrorMessage("A program nem találja egyik összetevőjét. A számlatömböt\na meghibásodás miatt nem használhatja. A telepítő elindí-\ntásával helyreállíthatja a problémát. A program az OK gomb-\nra kattintás után leáll.");
            System.exit(0);
        }


	return prn;
    }

    /**
     * Reads lastprof.dat written by savelastProfil with writeUTF; a missing or unreadable file
     * gives an empty string.
     */
    private String lastProfil() {
        String g = "";
        try{
            FileInputStream fos = new FileInputStream(new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append("lastprof.dat").toString());
            DataInputStream dos = new DataInputStream(fos);
            g = dos.readUTF();
            dos.close();
        }
        catch (Exception e) {
        }
        return g;
    }

    private void savelastProfil(String g) {
	try{
	  FileOutputStream fos = new FileOutputStream(new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append("lastprof.dat").toString());
          DataOutputStream dos = new DataOutputStream(fos);
	  dos.writeUTF(g);
	  dos.close();
	}
	catch (Exception e) {}
    }

    /**
     * Scans the conf file for the first line containing "#nev" and takes the text from index 5, so
     * "#nev=Main" gives "Main". Without such a line, or on any read error, the name is
     * "Elsődleges".
     */
    private String getProfileName(String n) {
        String retVal = "Elsődleges";
        try {
            BufferedReader in = new BufferedReader (new InputStreamReader(new FileInputStream(new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append(n).toString())));
            String c;
            while ((c = in.readLine())!=null) {
                if (c.indexOf("#nev")>=0) {
                    retVal = c.substring(5);
                    break;
                }
            }
            in.close();
            return retVal;
        }
        catch (Exception e) {}
        return retVal;
    }

	/**
	 * Parses an ini file byte by byte: a CR is skipped, and LF or end of file ends a line. Each
	 * line with '=' past its start that doesn't end in "=0" is passed to setParams with a leading
	 * slash, with a trailing "=1" removed. Example: "backup=1" becomes "/backup", which sets
	 * Backup; "pim=0" is ignored.
	 */
	private static void readIni(String file) {
		try {
				FileInputStream fis = new FileInputStream(file);
				DataInputStream dis = new DataInputStream(fis);
				int t = 0;
				String line = "";
				do {
					t = dis.read();
					if (t==13) t = dis.read();
					if ((t==10) || (t==-1)) {
						if (line!=null && !line.trim().equals("") && line.indexOf("=")>0 && !line.endsWith("=0")) {
							if (line.endsWith("=1")) line = line.substring(0, line.length()-2);
							setParams(new StringBuilder("/").append(line).toString());
                        }
						line = "";
					} else
					line = new StringBuilder(line).append((char)t).toString();
				} while (t!=-1);
				dis.close();
		}
		catch (Exception e) {}
	}

	/**
	 * Each test is independent, so one argument may set several flags; unmatched arguments are
	 * ignored. Examples: "/profilename=My[SPACE]Book" sets the name "My Book", "/font=Times#New"
	 * sets "Times New", and "/condes2" sets DesignVer to 2 (a non-numeric suffix throws
	 * NumberFormatException). "/removedb1" also matches the "/removedb" prefix test.
	 */
	private static void setParams(String args) {
	  if (args!=null && args.equals("/clonedate")) FCommon.clonedate = true;
		if (args!=null && args.indexOf("/db=")>=0) FCommon.UsedDatabase = args.substring("/db=".length());
		if (args!=null && args.equals("konyveles")) FCommon.SzamlaMode = false;
		if (args!=null && args.equals("/temp_contoid=0")) FCommon.temp_contoid = false;
		if (args!=null && args.equals("/hlm")) FCommon.withHLM = true;
        if (args!=null && args.equals("/navtest")) { navServiceURL.test = true; }
		if (args!=null && args.startsWith("dbinfo=")) FCommon.dbInfo = args.substring(7);
		if (args!=null && args.equals("/nemkellafakimutatas")) FCommon.kellAfaKimutatas = false;
		if (args!=null && args.equals("/develop")) FCommon.isDevelop = true;
        if (args!=null && args.equals("/pim")) FCommon.PIM = true;
        if (args!=null && args.equals("/ela")) FCommon.ELA = true;
        if (args!=null && args.indexOf("/condes")==0) FCommon.DesignVer = Byte.parseByte(args.substring("/condes".length()));
        if (args!=null && args.equals("/backup")) Backup = true;
        if (args!=null && args.startsWith("/fontdir=")) FCommon.FontDir = args.substring(9);
        if (args!=null && args.startsWith("/pimdir=")) FCommon.PIMDir = args.substring(8);
        if (args!=null && args.equals("/restore")) Restore = true;
        if (args!=null && args.equals("linux")) linux_rossz_font = true;
        if (args!=null && args.equals("multi")) FCommon.MultiLogin = true;
        if (args!=null && args.equals("/dev")) FCommon.dev = true;
        if (args!=null && args.equals("/pimjavitas")) Drv.pimjavitas = true;
        if (args!=null && args.startsWith("/profilename=")) { FCommon.Profilname_ = args.substring("/profilename=".length()); FCommon.Profilname_ = FCommon.Profilname_.replaceAll("\\[SPACE\\]", " "); }
        if (args!=null && args.startsWith("/removedb")) { FCommon.AskDeleteDB = true; }
        if (args!=null && args.equals("/brutto")) { FCommon.BruttoAlap = true; }
        if (args!=null && args.indexOf("/font=")>=0) { 
            MainForm.fontname = args.substring("/font=".length()); 
            MainForm.fontname = MainForm.fontname.replaceAll("#", " "); 
        }
        

        // Any argument containing "/srv=" switches to server-client mode and uses the rest after
        // the prefix length as the database name.
        if (args!=null && args.indexOf("/srv=")>=0) {
            FCommon.ServerClientMode = true;
            FCommon.DatabaseName = args.substring("/srv=".length());
        }
  	}

    /**
     * Shows the close form in mode 1 with the given argument string; "/removedb" and "/removedb1"
     * are the values used in this class.
     */
    public static void restart(String mode) {
        FCloseForm f = new FCloseForm(1, mode);
        f.setBounds(center.Exec(Toolkit.getDefaultToolkit().getScreenSize(), 340, 145));
        f.setVisible(true);
    }

    private void stopTimers() {
      if (ResizeTimer!=null) ResizeTimer.stop();
      if (CheckTimer!=null)  CheckTimer.stop();
      if (RegTimer!=null)  RegTimer.stop();
        if (MsgTimer!=null)  MsgTimer.stop();
    }

    /**
     * Builds an Avalon configuration tree barcode > type > human-readable > placement with the
     * value "bottom", so the text is printed under the barcode.
     */
    private static Configuration buildCfg(String type) {
        DefaultConfiguration cfg;
            cfg = new DefaultConfiguration("barcode");
            DefaultConfiguration child = new DefaultConfiguration(type);
            cfg.addChild(child);
            DefaultConfiguration attr = new DefaultConfiguration("human-readable");
            DefaultConfiguration subAttr = new DefaultConfiguration("placement");
            subAttr.setValue("bottom");
            attr.addChild(subAttr);
            child.addChild(attr);
        return cfg;
    }
	
    public static String[] args;
	/**
	 * Startup runs in this order: profile folder, arguments, number format, Java version, backup
	 * or restore mode, fonts, application path, write test, single-instance lock, server
	 * connection, then the window. The window is shown only when Drv reports a connection.
	 */
	public static void main(String args[]) {
                try {
                  FCommon.startProgramTime = JDate.getNow();
                  awh = new ActiveWindowHolder();
                  MainForm.args = args;
                  FCommon.programStartDir = System.getProperty("user.dir");
                  // Removes a trailing separator so the start directory is stored in one form.
                  if (FCommon.programStartDir.charAt(FCommon.programStartDir.length()-1) == File.separatorChar) FCommon.programStartDir = FCommon.programStartDir.substring(0, FCommon.programStartDir.length()-1);
                  System.setProperty("java.net.useSystemProxies","true");



                  FCommon.Profile = null;
                  // "profile=" is matched case-insensitively and the last match wins; the folder
                  // name defaults to ".jkonto".
                  for (int i = 0; i < args.length; i++) {
                    if (args[i].toLowerCase().startsWith("profile="))
                      FCommon.Profile = args[i].substring(8);
                  }
                  if (FCommon.Profile==null) FCommon.Profile = ".jkonto";
                  // The shared data folder comes from PROGRAMDATA, or ALLUSERSPROFILE when that is
                  // empty or unset; if both are unset the null throws and the catch below skips
                  // the rest of this block.
                  String g2 = System.getenv("PROGRAMDATA");
                  if ((g2!=null && g2.length()==0) || (g2==null)) {
                      g2 = System.getenv("ALLUSERSPROFILE");
                  }
                  if (g2.charAt(g2.length()-1) != File.separatorChar) 
                    g2 = new StringBuilder(g2).append(File.separatorChar).toString();
                  // user.dir is pointed at the profile folder, so the later new File("") in main
                  // resolves to that folder and not the launch directory.
                  System.setProperty("user.dir", new StringBuilder(g2).append(FCommon.Profile).toString());
                  g2 = new StringBuilder(g2).append(FCommon.Profile).append(File.separatorChar).toString();

                  File f = new File(g2);
                  f.mkdirs();
                  if (!f.exists() || !f.isDirectory()) {
                        JOptionPane.showMessageDialog(awh.getActiveWindow(), "A program nem találja a publikus user könyvtárat, vagy nincs joga írni bele.");
                        System.exit(0);
                  }
                  File f1 = new File(new StringBuilder(g2).append("ndb.conf").toString());
                  // A first run without ndb.conf only shows the new-database dialog and returns
                  // without building the main window.
                  if (!f1.exists()) {
                    NewDB newdb = new NewDB(new File(new StringBuilder(g2).append("ndb.conf").toString()), false);
                    newdb.pack();
                    newdb.setLocationRelativeTo(null);
                    newdb.setVisible(true);
                    return;
                  }
                  
                                    

               }
               catch (Exception e) {}
                    
		String vers = System.getProperty("java.version");


        linux_rossz_font = false;
		// The linux flag is reset before parsing so only an explicit "linux" argument turns it on.
		for (int i = 0; i < args.length; i++) {
			setParams(args[i]);
		}


        // Design 2 uses comma decimals and dot grouping, so 1234567.5 prints as 1.234.568 with dfp
        // and 1.234.567,50 with ddfp.
        if (FCommon.DesignVer==2) {
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator(',');
            dfs.setGroupingSeparator('.');
            DecimalFormat dfp = new DecimalFormat("#,###,###,##0", dfs);
            DecimalFormat ddfp = new DecimalFormat("#,###,###,##0.00", dfs);
            FCommon.dfp = dfp;
            FCommon.ddfp = ddfp;
        }

        

		if (FCommon.UsedDatabase==null || FCommon.UsedDatabase.equals("")) FCommon.UsedDatabase = "ndb";
        // Plain string comparison: "1.8.0_202" and "11" both sort after "1.7" (in "11" the second
        // character '1' comes after '.'), while "1.6.0" sorts before it and exits.
        if (vers.compareTo("1.7") < 0) {
        	JOptionPane.showMessageDialog(awh.getActiveWindow(), "1.7 vagy frissebb virtuális gép szükséges!\nAz Ön virtuális gépének verziója: "+vers);
            System.exit(0);
        }


        // Headless backup: the application path is taken as two levels above the current folder,
        // and the zip is written to its backups folder named by JDate.getNow2().
        if (Backup) {
          File curDir = new File("");
          FBackup b = new FBackup();
          String g = curDir.getAbsolutePath();
          if (g.charAt(g.length()-1)!=File.separatorChar) g = new StringBuilder(g).append(File.separatorChar).toString();
          FCommon.ApplicationPath = new StringBuilder(g).append("..").append(File.separatorChar).append("..").append(File.separatorChar).toString();
          b.exec2(new StringBuilder(g).append("..").append(File.separatorChar).append("..").append(File.separatorChar).append("backups").append(File.separatorChar).append(JDate.getNow2()).append(".zip").toString(), false, true);
          System.exit(0);
        }

        if (Restore) {
          File curDir = new File("");
          String g = curDir.getAbsolutePath();
          if (g.charAt(g.length()-1)!=File.separatorChar) g = new StringBuilder(g).append(File.separatorChar).toString();
          FCommon.ApplicationPath = new StringBuilder(g).append("..").append(File.separatorChar).append("..").append(File.separatorChar).toString();
          MainForm.Restore(new StringBuilder(g).append("..").append(File.separatorChar).append("..").append(File.separatorChar).append("backups").append(File.separatorChar).toString());
          System.exit(0);
        }




        // Any missing resource or font error jumps to the catch, which builds system-font
        // replacements for the main print fonts only.
        try {
          int a = 1;
          InputStream is = MainForm.class.getResourceAsStream("/images/tsbd.gif");
          UI.BaseBoldFont = Font.createFont(Font.TRUETYPE_FONT, is);
          is.close();
          is = MainForm.class.getResourceAsStream("/images/tsi.gif");
          UI.BaseItalicFont = Font.createFont(Font.TRUETYPE_FONT, is);
          is.close();
          is = MainForm.class.getResourceAsStream("/images/ts.gif");
          UI.BasePlainFont = Font.createFont(Font.TRUETYPE_FONT, is);
          is.close();

          is = MainForm.class.getResourceAsStream("/images/arial.ttf");
          UI.DefFont = Font.createFont(Font.TRUETYPE_FONT, is);
          is.close();
          UI.DefFont = UI.DefFont.deriveFont(12f);




    		is = MainForm.class.getResourceAsStream("/images/FreeSerif.ttf");
    		Font plain = Font.createFont(Font.TRUETYPE_FONT, is);

            is.close();


    		is = MainForm.class.getResourceAsStream("/images/FreeSerifBold.ttf");
    		Font bold = Font.createFont(Font.TRUETYPE_FONT, is);
                is.close();


    		is = MainForm.class.getResourceAsStream("/images/FreeSerifBoldItalic.ttf");
    		Font bolditalic = Font.createFont(Font.TRUETYPE_FONT, is);
                is.close();


    		is = MainForm.class.getResourceAsStream("/images/FreeSerifItalic.ttf");
    		Font italic = Font.createFont(Font.TRUETYPE_FONT, is);
                is.close();


    		// Print fonts are scaled from points to pixels: 4/3 times the size times DPI/96.
    		// Example: index 10 at 96 DPI gives 13.33, and at 120 DPI 16.67; indexes below 5 stay
    		// unset.
    		float DPI = (float)Toolkit.getDefaultToolkit().getScreenResolution();
            for (int i = 5; i < FInvoice.FONT_BOLD.length; i++) {
    		  F2Paper.FONT_BOLD[i]        = bold.deriveFont(1.3333334f*i*(DPI/96.0f));
    		  F2Paper.FONT_PLAIN[i]       = plain.deriveFont(1.3333334f*i*(DPI/96.0f));
    		  F2Paper.FONT_ITALIC[i]      = italic.deriveFont(1.3333334f*i*(DPI/96.0f));
    		  F2Paper.FONT_BOLD_ITALIC[i] = bolditalic.deriveFont(1.3333334f*i*(DPI/96.0f));
            }




            FPaper.betutipus_Nagy = (UI.BasePlainFont).deriveFont(20.0f);
            FPaper.betutipus_Cim = (UI.BaseBoldFont).deriveFont(15.0f);
            FPaper.betutipus_Adatok = (UI.BasePlainFont).deriveFont(13.0f);
            UI.Def2Font = (UI.BasePlainFont).deriveFont(11.0f);
            FPaper.betutipus_Altalanos = UI.BasePlainFont.deriveFont(12.0f);
            FPaper.betutipus_Vastag = UI.BaseBoldFont.deriveFont(12.0f);
            FPaper.betutipus_BoxNev = UI.BasePlainFont.deriveFont(11.0f);
            FPaper.betutipus_Kicsi = UI.BasePlainFont.deriveFont(10.0f);
            FPaper.betutipus_Kicsi_a = UI.BasePlainFont.deriveFont(8.0f);
            FPaper.betutipus_KicsiDolt_a = UI.BaseItalicFont.deriveFont(8.0f);
            FPaper.betutipus_Alahuzott_a = UI.BaseBoldFont.deriveFont(8.0f);
            FPaper.betutipus__9 = UI.BasePlainFont.deriveFont(9.0f);
            FPaper.betutipus_Apro = UI.BasePlainFont.deriveFont(8.0f);
            FPaper.betutipus_Apro1 = UI.BasePlainFont.deriveFont(7.0f);
            FPaper.betutipus_KicsiDolt = UI.BaseItalicFont.deriveFont(10.0f);
            FPaper.betutipus_Alahuzott = UI.BaseBoldFont.deriveFont(10.0f);
            FPaper.betutipus_KicsiVastag = UI.BaseBoldFont.deriveFont(10.0f);
            FEnvelopePrint.fontNev = UI.BaseBoldFont.deriveFont(18.0f*(DPI/96.0f));
            FEnvelopePrint.fontContact = UI.BasePlainFont.deriveFont(14.0f*(DPI/96.0f));
            FEnvelopePrint.fontCim = UI.BasePlainFont.deriveFont(17.0f*(DPI/96.0f));
            FEnvelopePrint.fontVaros = UI.BasePlainFont.deriveFont(18.0f*(DPI/96.0f));
            FEnvelopePrint.fontIrszam = UI.BasePlainFont.deriveFont(17.0f*(DPI/96.0f));
            FEnvelopePrint.fontFelado = UI.BasePlainFont.deriveFont(15.0f*(DPI/96.0f));
            FEnvelopePrint.fontFeladoB = UI.BaseBoldFont.deriveFont(15.0f*(DPI/96.0f));
            FContoBrowserV2.fontYearCombo = UI.BasePlainFont.deriveFont(23.0f);
            FProfit.fontCaption = UI.BaseBoldFont.deriveFont(14.0f*(DPI/96.0f));
            FProfit.fontValue = UI.BasePlainFont.deriveFont(14.0f*(DPI/96.0f));
            FProfit.fontLittle = UI.BasePlainFont.deriveFont(12.0f*(DPI/96.0f));
            FVeny.fontNagy = UI.BaseBoldFont.deriveFont(16.0f*(DPI/96.0f));
            FVeny.fontBoldNormal = UI.BaseBoldFont.deriveFont(14.0f*(DPI/96.0f));
            FVeny.fontNormal = UI.BasePlainFont.deriveFont(14.0f*(DPI/96.0f));
            FVeny.fontKicsi = UI.BasePlainFont.deriveFont(10.0f*(DPI/96.0f));
            FVeny.fontKozepes = UI.BasePlainFont.deriveFont(11.0f*(DPI/96.0f));




        }

		catch (Exception e) {
				String ggg = "Times New Roman";
                // Fallback family: Times New Roman by default, Dialog in linux mode, or the
                // "/font=" value when one was given.
                if (linux_rossz_font) ggg = "Dialog";
                if (MainForm.fontname!=null && MainForm.fontname.length()!=0) ggg = MainForm.fontname;
				FPaper.betutipus_Nagy = new Font(ggg, Font.PLAIN, 20);
				FPaper.betutipus_Cim = new Font(ggg, Font.BOLD, 15);
				FPaper.betutipus_Adatok = new Font(ggg, Font.PLAIN, 13);
				FPaper.betutipus_Altalanos = new Font(ggg, Font.PLAIN, 12);
				FPaper.betutipus_Vastag = new Font(ggg, Font.BOLD, 12);
				FPaper.betutipus_BoxNev = new Font(ggg, Font.PLAIN, 11);
				FPaper.betutipus_Kicsi = new Font(ggg, Font.PLAIN, 10);
				FPaper.betutipus__9 = new Font(ggg, Font.PLAIN, 9);
				FPaper.betutipus_Apro = new Font(ggg, Font.PLAIN, 8);
				FPaper.betutipus_Apro1 = new Font(ggg, Font.PLAIN, 7);
                FPaper.betutipus_KicsiDolt = new Font(ggg, Font.ITALIC, 10);
                FPaper.betutipus_Alahuzott = new Font(ggg, Font.BOLD, 10);
                FPaper.betutipus_KicsiVastag = new Font(ggg, Font.BOLD, 10);
		}



		File curDir = new File("");
        boolean readOnly=false;

        // The application root is the working folder with a trailing separator; a final "bin/" (4
        // characters) or "appl/" (5) is removed, so "/opt/app/appl/" becomes "/opt/app/". The dev
        // flag substitutes a fixed development path.
        FCommon.ApplicationPath = curDir.getAbsolutePath();
        if (FCommon.dev) FCommon.ApplicationPath = "e:\\d\\munka\\javadevelop\\jkonto2\\";
        if (FCommon.ApplicationPath.charAt(FCommon.ApplicationPath.length()-1)!=File.separatorChar) FCommon.ApplicationPath = new StringBuilder(FCommon.ApplicationPath).append(File.separatorChar).toString();
        if (FCommon.ApplicationPath.endsWith(new StringBuilder("bin").append(File.separatorChar).toString()))
          FCommon.ApplicationPath = FCommon.ApplicationPath.substring(0, FCommon.ApplicationPath.length()-4);
        if (FCommon.ApplicationPath.endsWith(new StringBuilder("appl").append(File.separatorChar).toString()))
          FCommon.ApplicationPath = FCommon.ApplicationPath.substring(0, FCommon.ApplicationPath.length()-5);

        try {
          // Copies the four FreeSerif files into font/ once; existing files are not overwritten
          // and errors are ignored.
          if (!(new File(new StringBuilder(FCommon.ApplicationPath).append("font").toString()).exists())) new File(new StringBuilder(FCommon.ApplicationPath).append("font").toString()).mkdirs();
          if (!(new File(new StringBuilder(FCommon.ApplicationPath).append("font/FreeSerif.ttf").toString()).exists())) copyTTFFile(MainForm.class.getResourceAsStream("/images/FreeSerif.ttf"), "font/FreeSerif.ttf");
          if (!(new File(new StringBuilder(FCommon.ApplicationPath).append("font/FreeSerifBold.ttf").toString()).exists())) copyTTFFile(MainForm.class.getResourceAsStream("/images/FreeSerifBold.ttf"), "font/FreeSerifBold.ttf");
          if (!(new File(new StringBuilder(FCommon.ApplicationPath).append("font/FreeSerifBoldItalic.ttf").toString()).exists())) copyTTFFile(MainForm.class.getResourceAsStream("/images/FreeSerifBoldItalic.ttf"), "font/FreeSerifBoldItalic.ttf");
          if (!(new File(new StringBuilder(FCommon.ApplicationPath).append("font/FreeSerifItalic.ttf").toString()).exists())) copyTTFFile(MainForm.class.getResourceAsStream("/images/FreeSerifItalic.ttf"), "font/FreeSerifItalic.ttf");
        }
        catch (Exception e) {}

        FCommon.computeChecksumForFile(new File(new StringBuilder(FCommon.ApplicationPath).append("appl").append(File.separatorChar).append("jkonto.jar").toString()));


        // PathCRC mixes MAC and IP address with the path outside linux mode; in linux mode it uses
        // only the path. An IOException leaves MACID partly or fully empty.
        if (!linux_rossz_font) {
          String MACID = "";
          try {
            MACID = new StringBuilder(String.valueOf(NetworkInfo.getMacAddress())).append(",").toString();
            MACID = new StringBuilder(MACID).append(InetAddress.getLocalHost().getHostAddress()).toString();
          } catch (IOException exception) {
          }
          FCommon.PathCRC = FCommon.computeChecksum(new StringBuilder(MACID).append(FCommon.ApplicationPath).toString());
        }
        else {
          FCommon.PathCRC = FCommon.computeChecksum(FCommon.ApplicationPath);
        }
        
        UI.MT_Colors(UIManager.getDefaults());


        // Probes write access by creating and deleting write.try; an existing file that can't be
        // deleted, or an IOException whose text contains "Access is denied", marks the folder
        // read-only.
        File fff = new File(new StringBuilder(FCommon.ApplicationPath).append("write.try").toString());
        if (!fff.exists()) {
            try {
                fff.createNewFile();
                fff.delete();
            }
            catch (IOException i) {
              if (i.toString().indexOf("Access is denied")>0)
                readOnly=true;
            }
        }
        else {
            if (!fff.delete())
                readOnly=true;
        }

        if (readOnly) {
          FCommon.showErrorMessage("A program működéséhez írási joggal és 10 MB\nüres hellyel kell rendelkezni a merevlemezén.\nEzek valamelyike nem adott. Kérem ellenőrizze!");
          System.exit(0);
        }

        // Linux mode locks by binding port 9157; other modes use started.txt unless multi-login,
        // in which case the constructor takes a per-database lock instead.
        if (linux_rossz_font) {
          try {
            ss = new ServerSocket(9157);
          }
          catch (BindException e) {
            FCommon.showErrorMessage("A programot egy időben csak egy példányban indíthatja el.");
            System.exit(0);
          }
          catch (IOException ioe) {}
        }
        else if (!FCommon.MultiLogin) {
          String g = "started.txt";
          
          fff = new File(new StringBuilder(FCommon.ApplicationPath).append(g).toString());
          if (!fff.exists()) {
            try {
                fff.createNewFile();
                Stream = new FileOutputStream(fff);
            }
            catch (IOException i) {
            }
          }
          else {
            try {
                if (!readOnly) {
                  // A failed delete means another instance still has the file open, so this one
                  // exits.
                  if (!fff.delete()) {
                    FCommon.showErrorMessage("A programot egy időben csak egy példányban indíthatja el.");
                    System.exit(0);
                  }
               		 Stream = new FileOutputStream(fff);
                }
            }
            catch (IOException i) {
            }
          }
      }

      
      // Server mode connects before the constructor so getProfiles can query the DBs table; errors
      // here are ignored.
      if (FCommon.ServerClientMode) {
          try {
              Drv.connectToDB();
            }
            catch (Exception e) { }
      }


        Main = new MainForm();
        if (Drv.isConnected()) {
          Main.setBounds(center.Exec(Toolkit.getDefaultToolkit().getScreenSize(), 800, 600));
          Main.setVisible(true);
        }
        


    }





    /**
     * Copies byte by byte through a 65535-byte buffer into a path relative to ApplicationPath; a
     * null stream from a missing resource throws to the caller.
     */
    private static void copyTTFFile(InputStream is, String dest) throws Exception {
        BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append(dest).toString()), 65535 );
        while (true) {
            int t = is.read();
            if (t==-1) break;
            bos.write(t);
        }
        bos.close();
    }
    

    
    @Override
    public void addNotify() {
        super.addNotify();
        if (!CheckTimerStart && CheckTimer!=null) CheckTimer.start();
        this.isMaximumSizeSet();
        int x = (int)getBounds().getX();
        int y = (int)getBounds().getY();
        int w = (int)getBounds().getWidth();
        int h = (int)getBounds().getHeight();
        Rectangle r = Drv.getWindowBounds("MainForm");
        r = null;
        if (r==null || r.getX()<0) {
            setExtendedState(MAXIMIZED_BOTH);
        }      
        else {
            this.setBounds(r);
        }
    }

    /**
     * Each resize restarts the debounce timer; ResizeEvents then only stops it.
     */
    private void this_componentResized() {  ResizeTimer.start(); }

    private void ResizeEvents() {
        ResizeTimer.stop();
    }

    public void refreshTextView() {
    }

    /**
     * Hidden tool opened with Ctrl+Alt+R. It asks for a password, showing FCommon.CRC in the
     * prompt, and stops on cancel or a wrong entry. Then it asks for company name, tax number,
     * version and date, builds a code with FCommon.Kodolo from their concatenation, uppercases it,
     * appends "-" and the date, and shows it in an editable field so it can be copied.
     */
    private void AskForCode() {
        String g = JOptionPane.showInputDialog(awh.getActiveWindow(), new StringBuilder("Kérem a jelszót! ").append(FCommon.CRC).toString(),"");
        if (g==null) return;
        if (!g.equals("PLACEHOLDER_PASSWORD")) return;
        g = JOptionPane.showInputDialog(awh.getActiveWindow(), "Kérem a cégnevet!","");
        String asz = JOptionPane.showInputDialog(awh.getActiveWindow(), "Kérem az adószámot!","");
        String vsz = JOptionPane.showInputDialog(awh.getActiveWindow(), "Kérem az verziószámot!","");
        String valid = JOptionPane.showInputDialog(awh.getActiveWindow(), "Kérem dátumot!","");
        String kod = FCommon.Kodolo(FSajatAdatForm.getJustBetu(g)+FSajatAdatForm.getTaxNr(asz)+String.valueOf(vsz)+valid).toUpperCase();
        kod = new StringBuilder(kod).append("-").append(valid).toString();
        JOptionPane.showInputDialog(awh.getActiveWindow(), "A jelszó!", kod);
    }

    private void init() {
        // The binding is stored under the action key "ESCAPE" but is triggered by Ctrl+Alt+R while
        // the window has focus.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                AskForCode();
             }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        setIconImage(FCommon.iconIcon.getImage());
        BorderLayout borderLayout1 = new BorderLayout();
        BorderLayout borderLayout2 = new BorderLayout();
        getContentPane().setLayout(borderLayout1);
        dpbase.setLayout(borderLayout2);
        getContentPane().add(dpbase, BorderLayout.CENTER);

			// The transparent desktop shows dpbase behind it; internal frames are added to
			// desktopPane, and the status bar sits under it.
			desktopPane.setOpaque(false);
			dpbase.add(desktopPane, BorderLayout.CENTER);
            dpbase.add(statusBar, BorderLayout.SOUTH);
			statusBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			statusBar.setLayout(new FlowLayout(FlowLayout.LEFT,2,0));
			statusBar.add(new FMemoryBar());


        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                this_componentResized();
            }
        });
        ResizeTimer = new Timer(250, new ActionListener() {
                  public void actionPerformed(ActionEvent evt){
                        ResizeEvents();
                  }
        });
        // Runs once 5 seconds after display: backup-setting check, then a 15-minute message timer
        // with a 10-second first delay, free-day download and the login ping, which chains into
        // the version check.
        CheckTimer = new Timer(5000, new ActionListener() {
              public void actionPerformed(ActionEvent evt){
                    CheckTimerStart = true;
                    CheckTimer.stop();
                    checkBackupSettings();
                    MsgTimer = new Timer(1000*60*15, new ActionListener() {
                      public void actionPerformed(ActionEvent evt){
                            DLMsg();
                      }
                    });
                    MsgTimer.setInitialDelay(10000);
                    MsgTimer.start();
                    try {
                        FFreeDaysList.checkForDownload();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendLogin();
              }
        });
        // JFrame applies its default close operation after listeners run, so setting it here
        // decides this close: DO_NOTHING when ok() refuses, otherwise DISPOSE after saving bounds
        // and calling OnClose.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (ok()) {
                    boolean maxi = MainForm.this.isMaximumSizeSet();
                    int x = (int)getBounds().getX();
                    int y = (int)getBounds().getY();
                    int w = (int)getBounds().getWidth();
                    int h = (int)getBounds().getHeight();
                    // A negative x marks a maximized window, the same test addNotify makes; x=100
                    // while maximized is saved as -100.
                    Rectangle r = new Rectangle(x*(maxi?-1:1),y,w,h);
                    Drv.saveWindowSettings("MainForm", r);
                    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                    OnClose();
                }
                else setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            }
        });
        new Pogo();
    }

    /**
     * Adds one button for each of up to ten most used menu ids in vecMenu, most used first;
     * BuildMenu must have filled vecMenu and htButtons.
     */
    private void toolBar() {
          FlowLayout t = new FlowLayout(FlowLayout.LEFT, 1, 0);
          t.layoutContainer(toolBarPanel);
          toolBarPanel.setLayout(t);
          getContentPane().add(toolBarPanel, BorderLayout.NORTH);

        for (int i = 0; i < vecMenu.size(); i++) {
            toolBarPanel.add(htButtons.get(vecMenu.get(i)), null);
        }

    }

    	/**
    	 * Opens the Google Drive management frame, reusing the one already on the desktop.
    	 */
    	private void GDProc() {
		FGoogleDriveProc frm;
		if ((frm=(FGoogleDriveProc)FormExists("FGoogleDriveProc"))==null) {
			frm = new FGoogleDriveProc();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
    
	private void GDBackup() {
		FCommon.isGDOK();
		new FBackup(FBackup.GOOGLEDRIVE, true, false, false);
    }

        /**
         * After confirmation the Google Drive backup is restored and the program restarts with no
         * extra argument.
         */
        private void GDRestore() {
		int i = FCommon.showConfirmMessage("Biztos benne, hogy az adatbázis egy régebbi állapotát visszaállítja?\nEbben az esetben a jelenlegi adatbázist el fogja veszíteni,\nés a visszaállítani kívánt régi állapot kerül a helyére.\nÍgy akarja?",JOptionPane.YES_NO_OPTION);
		if (i==JOptionPane.NO_OPTION || i==JOptionPane.CLOSED_OPTION) return;
                new FBackup(FBackup.GOOGLEDRIVE);
                restart("");
	}

    /**
     * NAV status menu added at the end of the menu bar; FSajatAdatForm.NAVOnline receives this
     * form after the menu is built.
     */
    public JMenu mNAV;
    /**
     * Up to ten menu ids in descending usage order, read from MenuCounter.
     */
    Vector<Integer> vecMenu = new Vector<Integer>();
    Hashtable<Integer,MyButton> htButtons = new Hashtable<Integer,MyButton>();

    /**
     * Builds the eight top menus, then walks the encoded item table. Entries are "id#menu
     * text#button text#icon". A leading '-' on the id makes a submenu holder, "id,parent" nests
     * the item under that holder, "SEP" adds a separator to the current top menu and "0" moves to
     * the next one. Every entry with '#' also gets a toolbar button keyed by its id.
     */
    private void BuildMenu() {
        try {
            Drv.fillFreeDays();
            // Reading stops after ten rows; an error leaves vecMenu partly filled and the toolbar
            // shorter.
            ResultSet rs = Drv.Exec("select MenuID from MenuCounter order by Counter desc");
            while (rs.next()) {
                vecMenu.add(rs.getInt("MenuID"));
                if (vecMenu.size()>=10) break;
            }
            rs.close();
        }
        catch (Exception e) {}


        JMenuBar MenuBar = new JMenuBar();
        setJMenuBar(MenuBar);
        Menu = new FMenu(MenuBar);

        String[] menu = new String[] { "Adatbázis#databaseIcon", "Szerkesztés#editmIcon", "Számla#invoicemIcon", "Pénztár#cashIcon", "Útvonal#pathmIcon", "Költségek#costsIcon", "HLM#hlmIcon", "Súgó#sugoIcon" };
        for (int i = 0; i < menu.length; i++) {
            String[] ms = menu[i].split("#");
            JMenu m = new JMenu();
            m.setIcon(FCommon.getIcon(ms[1]));
            m.setText(ms[0]);
            Menu.addMenu(m, i);
        }
        String mnu = "50,16#Szolgáltatások/termékek listája#Szolg./term.#servicesIcon";
        if (FCommon.PIM) mnu = "50,16#Raktár#Raktár";
        String[] menuitem = new String[] {
                                         "1#Automata biztonsági mentés beállításai#Bizt.ment. beáll.#backupsettingIcon", "2#Biztonsági mentés#Bizt.ment.#backupIcon", "3#Régebbi mentés visszaállítása#Visszaállítás#restoreIcon",
                                         "SEP", "63#Műveletek hibanaplója#Hibanapló#errorLogIcon", "SEP",
                                         "40#Google drive mentés#GD mentés#cloudUpIcon", "41#Legutolsó Google drive mentés visszaállítása#GD visszaállítás#cloudDownIcon", "42#Google drive kezelése#GD kezelés#cloudSyncIcon", "SEP",
                                         "4#Adatbázis optimalizálása#Optimalizálás#optimizationIcon", "5#Új számlatömb-adatbázis nyitása#Új szla.tömb#newbookIcon", "6#Számlatömb név módosítás#Szlatömb név mód.#renameIcon", "SEP", "67#NAV Online log küldése fejlesztőnek#NAVLog Küldés#sysmsgIcon","SEP",
                                         "43#Számlatömb adatbázis törlése#Szlatömb törlés#deleteIcon", "SEP", "64#McKoi export => Mysql#McKoi2Mysql#convertIcon",
                                         "44#Előfizetés lemondása#Lemondás#handIcon", "SEP",
                                         "7#Kilépés#Kilépés#exitIcon",
                                         "0",
                                         "8#Saját adatok#Saját adatok#owndataIcon",
                                         "9#Nyelvi beállítások#Nyelvi beáll.#langIcon", "SEP",
                                         "10#Beszúrás#x", "11#Szerkesztés#x", "12#Törlés#x",
                                         "0", "13#Új számla#Új szla#invoiceIcon",
                                         "14#Számlák listája#Szla.lista#invoicelist_Icon",
                                         "15#Számlák listája V2#Szla.listaV2#invoicelistIcon", "SEP", 
                                         "-53#Áfa#Áfa#percentIcon", "-16#Szolgáltatás / termék#st#servicesIcon", "18#Partnerek listája#Partnerek#partnersIcon", "SEP",
                                         "-45#Megrendelések#Megrendelés#ordersIcon", "-46#Törzsadatok#Törzsadatok#masterdataIcon", "24#Számlázott termékek#Szlázott termékek#invoicedIcon", "SEP",
                                         "25#E-számla emailezési beállításai#E-szla.email beállítások#emailsettingIcon", "SEP",
                                         "26#Adóhatósági ellenőrzési adatszolgáltatás#Adóhatósági exp.#navIcon",
                                         "65#NAV Online számlázó - log#NAV log#log1Icon", "66#NAV Online számlázó - ömlesztett log#NAV öml. log#log2Icon",
                                         "68#NAV Online számlázó - Felmerült problémák#NAV probl.#problemIcon",
                                         "0", "27#Nyitó egyenleg#Nyitó egyenleg#openingbalanceIcon", 
                                         "28#Bizonylatok#Bizonylatok#bizonylatIcon",
                                         "29#Időszaki pénztárjelentések#Időszaki pt.jelent.#ipjelentesIcon",
                                         "0", "30#Üzemanyagfajták#Üzemanyagfajták#fuelIcon", "31#Korrekciók típusai#Korr.típusai#correctionsIcon",
                                         "32#Üzemanyagárak#Üzemanyagár#fuelpriceIcon", "33#Autók#Autók#carsIcon",
                                         "SEP", "34#Útvonalnyilvántartó#Útvonalak#pathsIcon",
                                         "0", "35#Költség lista#Költségek#costsIcon", "36#Adómértékek#Adómértékek#taxIcon",
                                         "0", "37#Jogosultság beállítások#HLM-Jogosultság#hlmsettingIcon", "38#Megrendelések letöltése#Megr. letöltés#orderdownload2Icon",
                                         "0",
                                         "39#A j-Kontóról#j-Kontóról#aboutIcon",
                                         mnu, "51,16#Kiadások#Kiadások#releasesIcon","52,16#Teljesítések#Teljesítések#performanceIcon",
                                         "54,53#Áfakulcsok#Áfakulcsok#percentIcon","55,53#Áfacsoportok#Áfacsoportok#percentsetIcon", "56,53#Érvényes áfakulcsok#Érv. áfak.#percentValidIcon",
                                         "57,45#Megrendelések#Megrendelés#ordersIcon", "58,45#Megrendelés - alapértelmezés számlázáshoz#Megrendelés#orderperfdefaultIcon", "59,45#Megrendelés - alapértelmezés teljesítéshez#Megrendelés#orderperfdefaultIcon",
                                         "19,46#Fizetési módok#Fiz.módok#paymodeIcon","48,46#Fizetési módozatok#Fiz.módozatok#paymentmodeIcon",
                                         "49,46#Bankszámlaszámok#Bank.szla.sz#bankIcon","20,46#Mennyiség egységei#Menny.egys.#unitsIcon","21,46#Megjegyzések#Megj.#notesIcon",
                                         "22,46#Pénznemek#Pénznemek#currenciesIcon","23,46#Devizaárfolyamok#Árfolyamok#currencyIcon", "60,46#Szabad/munkanapok#Munkanapok#workdaysIcon",
                                         "61,46#Banki alapkamatok#Kamatok#bankratesIcon", "62,46#Havi inflációs adatok#Infláció#inflationIcon"
                                         };
        // h indexes the top menu that is being filled; seven "0" entries step it from 0 to 7
        // across the eight menus.
        int h = 0;
        for (int i = 0; i < menuitem.length; i++) {
            if (menuitem[i].equals("SEP")) {
                MenuBar.getMenu(h).addSeparator();
            }
            else {
                String menutxt = menuitem[i];
                String menuid = "";
                String parentid = "";
                MyButton b = null;
                boolean menuitemneed = true;
                ImageIcon ii = null;
                if (menuitem[i].indexOf("#")>=0) {
                  String[] f = menuitem[i].split("#");
                  menutxt = f[1];
                  menuid = f[0];
                  // Example: "-53#Áfa#Áfa#percentIcon" gives id 53 as a JMenu;
                  // "54,53#Áfakulcsok#..." then goes inside it. Nested entries must come after
                  // their parent, because FMenu looks the parent up by id.
                  if (menuid.charAt(0)=='-') {
                    menuid = menuid.substring(1);
                    menuitemneed = false;
                  }
                  if (menuid.indexOf(",")>0) {
                      String[] g = menuid.split(",");
                      menuid = g[0];
                      parentid = g[1];
                  }
                  // Three-part entries such as "10#Beszúrás#x" get no icon; the button text is
                  // then "x".
                  if (f.length>3) {
                    ii = FCommon.getIcon(f[3]);
                  }

                  b = new MyButton();
                  b.setIcon(ii);
                  b.setName(menuid);
                  b.setText(f[2]);
                  b.setToolTipText(menutxt);
                  htButtons.put(Integer.parseInt(menuid), b);
                 }
                if (menutxt.equals("0")) {
                    h++;
                }
                else {
                    JMenuItem m = null;
                    if (menuitemneed)
                      m = new JMenuItem();
                    else
                      m = new JMenu();

                    m.setIcon(ii);
                    m.setText(menutxt);

                    // In server-client mode the first three array entries of the first menu
                    // (backup settings, backup, restore) are disabled.
                    if (FCommon.ServerClientMode && h==0 && (i==0 || i==1 || i==2)) m.setEnabled(false);
                    Menu.addMenuItem(m, h, menuid, b, parentid);

                    if (menuid.length()>0) {
                        htMenus.put(Integer.parseInt(menuid), (JMenuItem)m);
                    }
                }
            }
        }


      mNAV = new JMenu();
      MenuBar.add(mNAV);
      mNAV.setIcon(FCommon.iconKeszenlet);      
      FSajatAdatForm.NAVOnline(this);
      

    }

    

    /**
     * Returns the first internal frame whose component name equals g, or null. The Show* methods
     * use it so each named form exists at most once and is brought back instead of duplicated.
     */
    private JInternalFrame FormExists(String g) {
        JInternalFrame[] e = desktopPane.getAllFrames();
        JInternalFrame df = null;
        for (int i = 0; i < e.length; i++) {
            if (e[i].getName()!=null && e[i].getName().equals(g)) return e[i];
        }
        return df;
    }

	/**
	 * True when an invoice editor or invoice browser frame is open; ShowSajatAdatok refuses to
	 * open while they exist unless they are closed first.
	 */
	private boolean NotAlowedFormExist() {
        JInternalFrame[] e = desktopPane.getAllFrames();
		for (int i = 0; i < e.length; i++) {
			if (!(e[i] instanceof FInternalFrame)) continue;
			String g = ((FInternalFrame)e[i]).getName();
			if (g!=null &&
				(g.equals("NewConto") || g.equals("ContoBrowser"))
				) {
				return true;
			}
		}
		return false;
	}

	private void FormClose() {
        JInternalFrame[] e = desktopPane.getAllFrames();
		for (int i = 0; i < e.length; i++) {
			if (!(e[i] instanceof FInternalFrame)) continue;
			String g = ((FInternalFrame)e[i]).getName();
			if (g!=null &&
				(g.equals("NewConto") || g.equals("ContoBrowser"))
				) {
				e[i].dispose();
			}
		}
	}

    /**
     * Shows the frame, restores it if iconified (a vetoed change is ignored) and raises it.
     */
    private void ShowForm(JInternalFrame ifr) {
        ifr.show();
        try {
            if (ifr.isIcon()) ifr.setIcon(false);
        } catch (PropertyVetoException e) {}
        ifr.toFront();
    }
    
    	private void ShowBankAccounts() {
		FBankAccounts frm;
		if ((frm=(FBankAccounts)FormExists("BANKACCOUNTSLISTA"))==null) {
			frm = new FBankAccounts();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
        
        	private void ShowPerformances() {
		FPerformances frm;
		if ((frm=(FPerformances)FormExists("FPerformances"))==null) {
			frm = new FPerformances();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
    
        	private void ShowReleases() {
		FReleases frm;
		if ((frm=(FReleases)FormExists("FReleases"))==null) {
			frm = new FReleases();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
    
    	private void ShowTax() {
		FTaxes frm;
		if ((frm=(FTaxes)FormExists("TAXLISTA"))==null) {
			frm = new FTaxes();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

    	private void ShowTaxSets() {
		FTaxSets frm;
		if ((frm=(FTaxSets)FormExists("TAXSETSLISTA"))==null) {
			frm = new FTaxSets();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
    
        	private void ShowTaxValues() {
		FTaxValues frm;
		if ((frm=(FTaxValues)FormExists("TAXVALUESLISTA"))==null) {
			frm = new FTaxValues();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
    
        	private void ShowPaymentMode() {
		FPaymentMode frm;
		if ((frm=(FPaymentMode)FormExists("PAYMENTMODELISTA"))==null) {
			frm = new FPaymentMode();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
    
    	private void ShowPayMode() {
		FPayMode frm;
		if ((frm=(FPayMode)FormExists("PAYMODELISTA"))==null) {
			frm = new FPayMode();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
    
    	private void ShowOilTypes() {
		FOilTypes frm;
		if ((frm=(FOilTypes)FormExists("OilTypes"))==null) {
			frm = new FOilTypes();
			desktopPane.add(frm, DEFAULT_LAYER);
			frm.setBounds(center.Exec(desktopPane.getBounds(), 400, 191));
		}
		ShowForm(frm);
    	}

    	private void ShowOilPrices() {
    	if (FCommon.DATE_CHOOSER==null) FCommon.DATE_CHOOSER = new DateChooser("Dátumválasztó" );
		FOilPrices frm;
		if ((frm=(FOilPrices)FormExists("OilPrices"))==null) {
			frm = new FOilPrices();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

    	private void ShowCars() {
		FCars frm;
		if ((frm=(FCars)FormExists("Cars"))==null) {
			frm = new FCars();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

        /**
         * Adds the shared accessData frame only when no frame with that name is on the desktop.
         */
        private void ShowHLMAccess() {
		FAccessData frm;
		if ((frm=(FAccessData)FormExists("FAccessData"))==null) {
			frm = accessData;
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

    	private void ShowAbout() {
		JAbout frm;
		if ((frm=(JAbout)FormExists("About"))==null) {
			frm = new JAbout();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

    	private void ShowPaths() {
            // Some windows need the company name from the own-data form; a null or empty name
            // stops them with a message.
            if (FCommon.SajatAdat._Name==null || (FCommon.SajatAdat._Name!=null && FCommon.SajatAdat._Name.equals(""))) {
                JOptionPane.showMessageDialog(awh.getActiveWindow(), "A Sajátadatok ablakban ki kell töltenie\na program futásához szükséges adatokat!\nAddig ez a menüpont sajnos nem nyitható meg.");
                return;
            }
	    	if (FCommon.DATE_CHOOSER==null) FCommon.DATE_CHOOSER = new DateChooser("Dátumválasztó" );
		FPaths frm;
		if ((frm=(FPaths)FormExists("PathDB"))==null) {
			frm = new FPaths(this);
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

    	private void ShowCorrTypes() {
		FCorrTypes frm;
		if ((frm=(FCorrTypes)FormExists("CorrTypes"))==null) {
			frm = new FCorrTypes();
			desktopPane.add(frm, DEFAULT_LAYER);
			frm.setBounds(center.Exec(desktopPane.getBounds(), 360, 300));
		}
		ShowForm(frm);
    	}

    	private void ShowUnits() {
		FPayModes frm;
		if ((frm=(FPayModes)FormExists("Units"))==null) {
			frm = new FPayModes("Units", "Mennyiség egységei");
			desktopPane.add(frm, DEFAULT_LAYER);
			frm.setBounds(center.Exec(desktopPane.getBounds(), 400, 191));
		}
		ShowForm(frm);
    	}

        /**
         * When a JDialog is active, a new error dialog is only built and returned, without
         * checking or showing it. Otherwise, with justwin, the invoice is checked: no errors shows
         * an info message and returns null, and errors fill and show the shared error frame.
         * Without justwin the frame is shown as it is.
         */
        public Object ShowInvoiceError(FConto c, boolean justwin)  {
            if (awh.getActiveWindow() instanceof JDialog) {
                InvoiceErrorsDialog frm = null;
                frm = new InvoiceErrorsDialog();
                frm.setBounds(center.Exec(desktopPane.getBounds(), 400, 220));
                return frm;
            }            

            InvoiceErrors frm = null;
	    FContoChecker d = new FContoChecker();
            if (justwin) {
                d.check(c);
            }
            if (d.size()==0 && justwin) {
                FCommon.showInfoMessage("A számla rendben van!");
            }
            else {
                if ((frm=(InvoiceErrors)FormExists("InvoiceErrors"))==null) {
                    frm = new InvoiceErrors();
                    desktopPane.add(frm, DEFAULT_LAYER);
                    frm.setBounds(center.Exec(desktopPane.getBounds(), 400, 220));
                }
                if (justwin) frm.setInvoiceErrors(d, c.getInvoiceNr());
                ShowForm(frm);
            }
            return frm;
    	}



    	public void ShowDevizaList() {
		FBankCurrencies frm;
		if ((frm=(FBankCurrencies)FormExists("BANKCURRENCIES"))==null) {
			frm = new FBankCurrencies();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
    	public void ShowDevizakList() {
		FDevizakList frm;
		if ((frm=(FDevizakList)FormExists("Devizak"))==null) {
			frm = new FDevizakList();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

    	private void ShowNotes() {
		FPayModes frm;
		if ((frm=(FPayModes)FormExists("Notes"))==null) {
			frm = new FPayModes("Notes", "Megjegyzések /max. 500 karakter/");
			desktopPane.add(frm, DEFAULT_LAYER);
			frm.setBounds(center.Exec(desktopPane.getBounds(), 640, 290));
			frm.Hossz = 500;
		}
		ShowForm(frm);
    	}

    	private void ShowProducts() {
		FProducts frm;
		if ((frm=(FProducts)FormExists("FProducts"))==null) {
			frm = new FProducts();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

    	private void ShowSZJ() {
		FSZJ frm;
		if ((frm=(FSZJ)FormExists("FSZJ"))==null) {
			frm = new FSZJ();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

        private void ShowCosts() {
		FCosts frm;
		if ((frm=(FCosts)FormExists("Costs"))==null) {
			frm = new FCosts();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

        private void ShowTaxes() {
    		forms.costs.FTaxes frm;
    		if ((frm=(forms.costs.FTaxes)FormExists("Taxes"))==null) {
    			frm = new forms.costs.FTaxes();
    			desktopPane.add(frm, DEFAULT_LAYER);
    		}
    		ShowForm(frm);
    	}

        /**
         * Partner, Balance, IPJ and Penztar frames exclude one another: opening one disposes or
         * exits whichever of the others are open.
         */
        private void ShowPartners() {
            JInternalFrame ifr = FormExists("Balance");
            if (ifr!=null) ifr.dispose();
            ifr = FormExists("IPJ");
            if (ifr!=null) ((FIPJLista)ifr).Exit();
            ifr = FormExists("Penztar");
            if (ifr!=null) ((FVetelLista)ifr).Exit();

            FPartners frm;
            if ((frm=(FPartners)FormExists("Partner"))==null) {
                    frm = new FPartners();
                    desktopPane.add(frm, DEFAULT_LAYER);
            }
            ShowForm(frm);
    	}

        private void ShowOrderDefaults_INVO() {
                OrderItemInvoFormPanel epd = new OrderItemInvoFormPanel(0);
                epd.showform();
    	}

        public void ShowProcessLog() {
		FLogs frm;
		if ((frm=(FLogs)FormExists("ProcessLog"))==null) {
			frm = new FLogs();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
        
        	private void ShowMasterData() {
		MasterData frm;
		if ((frm=(MasterData)FormExists("MASTERDATA"))==null) {
			frm = new MasterData();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

        private void ShowOrderDefaults_PERFS() {
                OrderItemPerfFormPanel epd = new OrderItemPerfFormPanel(0);
                epd.showform();
    	}

        private void ShowOrders() {
		FOrders frm;
		if ((frm=(FOrders)FormExists("Order"))==null) {
                    frm = new FOrders();
                    desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}

        private void ShowNAVLog() {
		FNAVLogs frm;
		if ((frm=(FNAVLogs)FormExists("NAVLog"))==null) {
                    frm = new FNAVLogs();
                    desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
    	}
        
        public FNavLogs2 ShowNAVLog2() {
		FNavLogs2 frm;
		if ((frm=(FNavLogs2)FormExists("NavLog2"))==null) {
                    frm = new FNavLogs2();
                    desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
                return frm;
    	}

        public FNavLog3 ShowNAVLog3() {
		FNavLog3 frm;
		if ((frm=(FNavLog3)FormExists("NavLog3"))==null) {
                    frm = new FNavLog3();
                    desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
                return frm;
    	}
        
        /**
         * Looks the frame up by name and returns null when none matches.
         */
        public FInternalFrame getFrame(String frameName) {
                return (FNAVLogs)FormExists(frameName);
    	}
        
    	/**
    	 * A yes answer closes the invoice editor and browser frames; any other answer leaves them
    	 * open and returns.
    	 */
    	public void ShowSajatAdatok() {
			if (NotAlowedFormExist()) {
				int t = FCommon.showConfirmMessage("Ezt az ablakot csak akkor nyithatja meg, ha az alábbi\nablakok között nincs megnyitva egy sem:\nÚj számla, Számlák listája\nAkarja, hogy bezáródjanak a nyitott ablakok?", JOptionPane.YES_NO_OPTION);
				if (t!=0) return;
				FormClose();
			}
		FSajatAdatForm frm;
		if ((frm=(FSajatAdatForm)FormExists("SajatAdat"))==null) {
			frm = new FSajatAdatForm();
			desktopPane.add(frm, DEFAULT_LAYER);
			frm.setBounds(center.Exec(desktopPane.getBounds(), 750, 615));
		}
		ShowForm(frm);
    	}

    	public void ShowLang() {
		FLang frm;
		if ((frm=(FLang)FormExists("Lang"))==null) {
			frm = new FLang();
			desktopPane.add(frm, DEFAULT_LAYER);
			frm.setBounds(center.Exec(desktopPane.getBounds(),540,507));
		}
		ShowForm(frm);
    	}

        private void ShowBalance() {
            JInternalFrame ifr = FormExists("Partner");
            if (ifr!=null) ifr.dispose();
            ifr = FormExists("IPJ");
            if (ifr!=null) ((FIPJLista)ifr).Exit();
            ifr = FormExists("Penztar");
            if (ifr!=null) ((FVetelLista)ifr).Exit();

            if (FCommon.DATE_CHOOSER==null) FCommon.DATE_CHOOSER = new DateChooser("Dátumválasztó" );
            FOpeningBalance frm;
            if ((frm=(FOpeningBalance)FormExists("Balance"))==null) {
                frm = new FOpeningBalance();
                desktopPane.add(frm, DEFAULT_LAYER);
                frm.setBounds(center.Exec(desktopPane.getBounds(),350,400));
            }
            ShowForm(frm);
    	}

        private void ShowIPJ() {
            if (FCommon.SajatAdat._Name==null || (FCommon.SajatAdat._Name!=null && FCommon.SajatAdat._Name.equals(""))) {
                JOptionPane.showMessageDialog(awh.getActiveWindow(), "A Sajátadatok ablakban ki kell töltenie\na program futásához szükséges adatokat!\nAddig ez a menüpont sajnos nem nyitható meg.");
                return;
            }
            JInternalFrame ifr = FormExists("Partner");
            if (ifr!=null) ifr.dispose();
            ifr = FormExists("Balance");
            if (ifr!=null) ifr.dispose();
            ifr = FormExists("Penztar");
            if (ifr!=null) ((FVetelLista)ifr).Exit();

            if (FCommon.DATE_CHOOSER==null) FCommon.DATE_CHOOSER = new DateChooser("Dátumválasztó" );
            FIPJLista frm;
            if ((frm=(FIPJLista)FormExists("IPJ"))==null) {
                frm = new FIPJLista();
                desktopPane.add(frm, DEFAULT_LAYER);
                frm.setBounds(center.Exec(desktopPane.getBounds(),480,400));
            }
            ShowForm(frm);
        }

        private void ShowPenztar() {
            if (FCommon.SajatAdat._Name==null || (FCommon.SajatAdat._Name!=null && FCommon.SajatAdat._Name.equals(""))) {
                JOptionPane.showMessageDialog(awh.getActiveWindow(), "A Sajátadatok ablakban ki kell töltenie\na program futásához szükséges adatokat!\nAddig ez a menüpont sajnos nem nyitható meg.");
                return;
            }
            JInternalFrame ifr = FormExists("Partner");
            if (ifr!=null) ifr.dispose();
            ifr = FormExists("IPJ");
            if (ifr!=null) ((FIPJLista)ifr).Exit();
            ifr = FormExists("Balance");
            if (ifr!=null) ifr.dispose();

            if (FCommon.DATE_CHOOSER==null) FCommon.DATE_CHOOSER = new DateChooser("Dátumválasztó" );
            FVetelLista frm;
            if ((frm=(FVetelLista)FormExists("Penztar"))==null) {
                frm = new FVetelLista();
                desktopPane.add(frm, DEFAULT_LAYER);
                frm.setBounds(center.Exec(desktopPane.getBounds(),572,400));
            }
            ShowForm(frm);
    	}

        private void ShowContoBrowse() {
		if (FormExists("SajatAdat")!=null) {
			FCommon.showInfoMessage("Ez az ablak csak akkor nyitható meg, ha\na Saját adatok ablak bezárt állapotban van.");
			return;
		}
		FContoBrowser frm;
		if ((frm=(FContoBrowser)FormExists("ContoBrowser"))==null) {
			frm = new FContoBrowser();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
            if (FCommon.DATE_CHOOSER==null)
                FCommon.DATE_CHOOSER = new DateChooser("Dátumválasztó");
    	}
        
        private void ShowContoBrowserV2() {
		if (FormExists("SajatAdat")!=null) {
			FCommon.showInfoMessage("Ez az ablak csak akkor nyitható meg, ha\na Saját adatok ablak bezárt állapotban van.");
			return;
		}
		FInvoices frm;
		if ((frm=(FInvoices)FormExists("FInvoices"))==null) {
			frm = new FInvoices();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
            if (FCommon.DATE_CHOOSER==null)
                FCommon.DATE_CHOOSER = new DateChooser("Dátumválasztó");
    	}

    	/**
    	 * Refuses while the own-data form is open or before own data are set (StartIndex 0).
    	 * Unlike other forms, each call builds a new invoice frame; its parameters are mode and
    	 * OrderID followed by the order item ids, joined by FCommon.concatenate.
    	 */
    	public void NewConto(FConto c, boolean vsz, byte nothintodo, Integer mode, Integer OrderID, Integer... OrderItemID) {
			if (FormExists("SajatAdat")!=null) {
				FCommon.showInfoMessage("Ez az ablak csak akkor nyitható meg, ha\na Saját adatok ablak bezárt állapotban van.");
				return;
			}

                if (FCommon.SajatAdat.SajatAdat.StartIndex==0) {
			FCommon.showInfoMessage("Amíg a 'Saját adatok' menüpont alatt nincsenek\nbeállítva a program működéséhez szükséges\nalapadatok, addig nem készíthet számlát!");
			return;
                }

			FNewConto frm;
                
                    frm = new FNewConto(c, vsz);
                    frm.setBounds(center.Exec(desktopPane.getBounds(), 585, 614));
                    frm.setParams(FCommon.concatenate(new Integer[]{mode, OrderID}, OrderItemID));
                    
                    frm.setVisible(true);
                    if (FCommon.DATE_CHOOSER==null)
                        FCommon.DATE_CHOOSER = new DateChooser("Dátumválasztó");
		}

    	/**
    	 * Same checks as the order-based overload; parameters are passed on only when the varargs
    	 * array isn't null.
    	 */
    	public void NewConto(FConto c, boolean vsz, Integer ... Params) {
			if (FormExists("SajatAdat")!=null) {
				FCommon.showInfoMessage("Ez az ablak csak akkor nyitható meg, ha\na Saját adatok ablak bezárt állapotban van.");
				return;
			}

                if (FCommon.SajatAdat.SajatAdat.StartIndex==0) {
			FCommon.showInfoMessage("Amíg a 'Saját adatok' menüpont alatt nincsenek\nbeállítva a program működéséhez szükséges\nalapadatok, addig nem készíthet számlát!");
			return;
                }

			FNewConto frm;
			frm = new FNewConto(c, vsz);
			frm.setBounds(center.Exec(desktopPane.getBounds(), 585, 614));
                        if (Params!=null) frm.setParams(Params);
			frm.setVisible(true);
            if (FCommon.DATE_CHOOSER==null)
                FCommon.DATE_CHOOSER = new DateChooser("Dátumválasztó");
    	    }


	/**
	 * Asks for confirmation, then restores from a zip chosen in a file dialog; cancelling either
	 * step leaves the database unchanged.
	 */
	private static void Restore(String initdir) {
		int i = FCommon.showConfirmMessage("Biztos benne, hogy az adatbázis egy régebbi állapotát visszaállítja?\nEbben az esetben a jelenlegi adatbázist el fogja veszíteni,\nés a visszaállítani kívánt régi állapot kerül a helyére.\nÍgy akarja?",JOptionPane.YES_NO_OPTION);
		if (i==JOptionPane.NO_OPTION || i==JOptionPane.CLOSED_OPTION) return;
		File f = FCommon.getFile("CREATE_BACKUP", "zip", "Tömörített fájlok", "Régebbi biztonsági mentés kiválasztása");
			if (f!=null) {
			  new FBackup(f.getPath());
			}
  	}

    public void ShowBackupSettings() {
		FBackupSettings frm;
		if ((frm=(FBackupSettings)FormExists("BackupSettings"))==null) {
			frm = new FBackupSettings();
			desktopPane.add(frm, DEFAULT_LAYER);
			frm.setBounds(center.Exec(desktopPane.getBounds(),415,435));
        }
		ShowForm(frm);
    }
	
    /**
     * The settings table name is FCommon.dbInfo followed by "Settings"; with no rows the user is
     * sent to fill in own data first, and an SQL error skips that check.
     */
    public void SMTPSettings() {
        ResultSet rs = Drv.Exec(new StringBuilder("select count(*) c from ").append(FCommon.dbInfo).append("Settings").toString());
        int c = 0;
        try {
            if (rs.next()) c = rs.getInt("c");
            rs.close();
            if (c==0) {
                FCommon.showInfoMessage("Először töltse ki a 'Szerkesztés/Saját adatok' menüpont alatti űrlapot,\nmajd próbálja újra ezt a menüpontot!");
                return;
            }
        }
        catch (SQLException e) {}
        
        
		FEmailSettings frm;
		if ((frm=(FEmailSettings)FormExists("FEmailSettings"))==null) {
			frm = new FEmailSettings();
			frm.setBounds(center.Exec(desktopPane.getBounds(), 438, 561));
			desktopPane.add(frm, DEFAULT_LAYER);
        }
		ShowForm(frm);
    }




    

    public void ShowProductInvoice() {
    	FItems frm;
		if ((frm=(FItems)FormExists("FItems"))==null) {
			frm = new FItems();
			desktopPane.add(frm, DEFAULT_LAYER);
		}
		ShowForm(frm);
	}

    /**
     * Dispatches a menu or toolbar id to its action after passing it to Drv.SaveMenu. Ids are
     * compared in separate if statements; since each id is distinct, at most one branch runs.
     */
    private void StartMenu(String id) {
        Drv.SaveMenu(id, FCommon.dbInfo);
	
        if (id.equals("1")) ShowBackupSettings();
        if (id.equals("2")) {
            // The backup name defaults to the profile name, "@" and a timestamp. Backups inside
            // the live data folder are refused: for UsedDatabase "ndb2" that folder is data/db2/,
            // compared case-insensitively.
            File f = FCommon.getFile("CREATE_BACKUP", "zip", "Tömörített fájlok", "Biztonsági mentés fájl meghatározása", new StringBuilder(String.valueOf(FCommon.Profilname_("talkingtom"))).append("@").append(JDate.getNow2()).append(".zip").toString() );
            if (f==null) return;
            String g = new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append("data").append(File.separatorChar).append(FCommon.UsedDatabase.substring(1)).append(File.separatorChar).toString();
            if (f.getPath().toLowerCase().startsWith(g.toLowerCase())) {
              FCommon.showErrorMessage("Az alkalmazás ezen könyvtárába nem teheti a biztonsági mentést!");
              return;
            }
            Drv.SaveData(10, f.getAbsolutePath(), FCommon.dbInfo);
            new FBackup(f.getPath(), true, false, false);
            FCommon.showInfoMessage("A biztonsági mentés elkészült!");
        }

        if (id.equals("3")) Restore(null);
        
        
      
      // A zip backup in the application folder is taken before compacting, so the database can be
      // restored if compacting fails.
      if (id.equals("4")) {
        new FBackup(new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append(JDate.getNow2()).append(".zip").toString(), true, false, true);
                boolean x = Drv.CompactDB();
                if (x) FCommon.showInfoMessage("Az adatbázis optimalizálása elkészült.");
      }

        if (id.equals("5")) MakeNewContoBook();
        if (id.equals("6")) { ChangeProfileName();
        }
        if (id.equals("7")) {
            int i = FCommon.showConfirmMessage("Biztos, hogy ki szeretne lépni a programból?",JOptionPane.YES_NO_OPTION);
            if (i==JOptionPane.OK_OPTION) OnClose();
        }

        if (id.equals("8")) ShowSajatAdatok();
        if (id.equals("9")) ShowLang();

        if (id.equals("10")) Insert();
        if (id.equals("11")) Edit();
        if (id.equals("12")) Delete();

        if (id.equals("13")) NewConto(null, false);
        if (id.equals("14")) ShowContoBrowse();
        if (id.equals("15")) ShowContoBrowserV2();

        if (id.equals("50")) ShowProducts();
        if (id.equals("18")) ShowPartners();
        if (id.equals("19")) ShowPayMode();
        if (id.equals("48")) ShowPaymentMode();
        if (id.equals("49")) ShowBankAccounts();
        if (id.equals("54")) ShowTax();
        if (id.equals("51")) ShowReleases();
        if (id.equals("52")) ShowPerformances();
        if (id.equals("55")) ShowTaxSets();
        if (id.equals("56")) ShowTaxValues();
        if (id.equals("20")) ShowUnits();
        if (id.equals("21")) ShowNotes();
        if (id.equals("22")) ShowDevizakList();
        if (id.equals("23")) ShowDevizaList();
        if (id.equals("24")) ShowProductInvoice();
        if (id.equals("25")) SMTPSettings();
        if (id.equals("26")) NAVExport();
        if (id.equals("27")) ShowBalance();
        if (id.equals("28")) ShowPenztar();
        if (id.equals("29")) ShowIPJ();

        if (id.equals("30")) ShowOilTypes();
        if (id.equals("31")) ShowCorrTypes();
        if (id.equals("32")) ShowOilPrices();
        if (id.equals("33")) ShowCars();
        if (id.equals("34")) ShowPaths();
        if (id.equals("35")) ShowCosts();
        if (id.equals("36")) ShowTaxes();

        if (id.equals("37")) ShowHLMAccess();
        if (id.equals("38")) DownloadHLMOrder();
        
        if (id.equals("39")) ShowAbout();

        if (id.equals("40")) GDBackup();
        if (id.equals("41")) GDRestore();
        if (id.equals("42")) GDProc();

        if (id.equals("57")) ShowOrders();
        if (id.equals("65")) ShowNAVLog();
        if (id.equals("66")) ShowNAVLog2();
        if (id.equals("68")) ShowNAVLog3();
        if (id.equals("67")) SendNAVLog();
        if (id.equals("58")) ShowOrderDefaults_INVO();
        if (id.equals("59")) ShowOrderDefaults_PERFS();
        if (id.equals("61") || id.equals("60") || id.equals("62")) ShowMasterData();
        if (id.equals("63")) ShowProcessLog();

        // After disconnecting, restarts with "/removedb1", which setParams treats like "/removedb"
        // and which makes loadProfile ask once more before deleting.
        if (id.equals("43")) {
          int i = FCommon.showConfirmMessage("Biztosan azt szeretné, hogy a j-Kontó törölje az számlatömb adatbázist?",JOptionPane.YES_NO_OPTION);
          if (i==JOptionPane.OK_OPTION) {
            Drv.DisconnectFromDB(null);
            restart("/removedb1");
          }
        }
        
        if (id.equals("44")) discontinue();

        if (id.equals("64")) {
            McKoi2Mysql();
        }

    }

    /**
     * Option "flag+" maps to mode 2 and "all customers" to mode 1; cancel returns. Downloading and
     * invoice creation run on a separate thread, and the thread hides and disposes the progress
     * window when it finishes or fails.
     */
    private void DownloadHLMOrder() {
        Object[] possibilities = {"flag+ jelölésű vevők", "minden vevő"};
        String s = (String)JOptionPane.showInputDialog(awh.getActiveWindow(), "Állítsa be, mely vevők megrendeléseiből készítsünk számlákat?", "Megrendelések letöltése", JOptionPane.PLAIN_MESSAGE, null, possibilities, "minden vevő");        
        if (s==null) return;
        int a = 1;
        if ("flag+ jelölésű vevők".equals(s)) a = 2;
        if ("minden vevő".equals(s)) a = 1;
        final int q = a;
        final OrderCreatingProgress ocp = new OrderCreatingProgress();
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    Vector v = WorkWithHLM.getInvoices(ocp, q);
                    if (v!=null && v.size()>0) {
                        createInvoices ci = new createInvoices(v, ocp);
                        ci.create();
                    }
                    if (v==null||  (v!=null && v.size()==0)) FCommon.showInfoMessage("Nem található friss megrendelés!");
                }
                catch (Exception e) {
                    FCommon.showInfoMessage(new StringBuilder("A megrendelés letöltése közben probléma lépett fel:\n").append(e.toString()).toString());
                }
                ocp.setVisible(false);
                ocp.dispose();
            }
        };
        t.start();
        ocp.setVisible(true);
    }

    /**
     * Returns the selected internal frame, or null when none is selected.
     */
    private JInternalFrame getActiveFrame() {
        JInternalFrame[] e = desktopPane.getAllFrames();
        for (int i = 0; i < e.length; i++) {
            if (e[i].isSelected()) return e[i];
        }
        return null;
    }

    /**
     * Forwards to the active FInternalFrame; with no selection or another frame type the cast or
     * call throws and the command does nothing.
     */
    private void Insert() {
        try {
        	((FInternalFrame)getActiveFrame()).Insert();
        }
      	catch (Exception e) {}
    }

    private void Edit() {
      	try {
    		((FInternalFrame)getActiveFrame()).Update();
		}
      	catch (Exception e) {}
    }

    private void Delete() {
       	try {
    		((FInternalFrame)getActiveFrame()).Delete();
		}
      	catch (Exception e) {}
    }


    /**
     * Returns false only when the user agrees to open backup settings; OnClose then cancels the
     * exit. A missing or empty path (key 5) and a path that no longer exists get different
     * prompts; a valid path returns true without asking.
     */
    private boolean checkBackupSettings() {
            Object pa = Drv.LoadData(5, FCommon.dbInfo);
            if (pa==null || ((pa!=null && (((String)pa).length()==0 || ((String)pa).length()!=0 && !new File((String)pa).exists())))) {
                String msg = "";
                if (pa==null || (pa!=null && ((String)pa).length()==0)) {
                    msg = "Kérjük, adatainak biztonsága érdekében állítsa be az automatikus biztonsági mentést!\nIGEN: beállítom, NEM: később szeretném.";
                }
                else if (!new File((String)pa).exists()) {
                    msg = "Korábban beállított biztonsági mentés útvonala nem létezik, vagy nem elérhető.\nKérjük, adatainak biztonsága érdekében állítsa be az automatikus biztonsági mentést!\nIGEN: beállítom, NEM: később szeretném.";
                }

                int t = FCommon.showConfirmMessage(msg, JOptionPane.YES_NO_OPTION);
                if (t==JOptionPane.YES_OPTION) {
                    ShowBackupSettings();
                    return false;
                }
            }
            return true;
    }

    /**
     * Asks before exit when NAV uploads or status checks are pending, and also reports the number
     * of failed connections since start when there were any. Example: 3 pending invoices, 0
     * packages and 2 errors give the combined warning. Any answer but yes keeps the program open;
     * an exception allows the exit.
     */
    private boolean ok() {
        try {
            int cI = NAVProcess.getInvoiceCount();
            int cS = NAVProcess.getStatusCount();
            int cE = NAVProcess.log.getNAVErrorCount();
            String msg = "";
            if (cI>0) msg = new StringBuilder(String.valueOf(cI)).append(" darab NAV-hoz feltöltendő számla várakozik feltöltésre.\n").toString();
            if (cS>0) msg = new StringBuilder(msg).append(cS).append(" darab NAV-hoz feltöltött számlacsomag várakozik státusz vizsgálatra.\n").toString();

            if ((cI>0 || cS>0) && cE>0) {
                int i = FCommon.showConfirmMessage(new StringBuilder(String.valueOf(JDate.IntToDateTime(FCommon.startProgramTime))).append(" óta a j-Kontó ").append(cE).append(" alkalommal próbált kapcsolódni a\nNAV Online Számlázóhoz sikertelenül.\n").append("Továbbá ").append(msg).append("Biztos benne, hogy kilép a programból?").toString(), JOptionPane.YES_NO_OPTION);
                if (i==JOptionPane.NO_OPTION) return false;
                if (i!=JOptionPane.YES_OPTION) return false;
            }
            else if (cI>0 || cS>0) {
                int i = FCommon.showConfirmMessage(new StringBuilder(msg).append("Biztos benne, hogy kilép a programból?").toString(), JOptionPane.YES_NO_OPTION);
                if (i==JOptionPane.NO_OPTION) return false;
                if (i!=JOptionPane.YES_OPTION) return false;
            }         
            return true;
        }
        catch (Exception e) {
            return true;
        }
    }
    
    /**
     * Marks the check timer as done, and returns with closing disabled if the user chose to set up
     * backups. Otherwise shows the close form and disposes the frame.
     */
    private void OnClose() {
                    CheckTimerStart = true;
                    CheckTimer.stop();
                    if (!checkBackupSettings()) {
                        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                        return;
                    }
                    FCloseForm f = new FCloseForm();
                    f.setBounds(center.Exec(Toolkit.getDefaultToolkit().getScreenSize(), 340, 145));
                    f.show();
          dispose();
	}

    private void MakeNewContoBook() {
		String f = "Több számlatömb-adatbázis esetén a program indításakor van lehe-\ntősége kiválasztani, hogy melyik számlatömbbel szeretne dolgozni.\n\nRendeljen a most létrehozandó számlatömbhöz egy nevet, amely alap-\nján ezt a választást könnyen megteheti! (pl: cégnév)\n\nFolytatáshoz nyomja meg az OK gombot!";
		JOptionPane.showMessageDialog(awh.getActiveWindow(), f);
        // New invoice books are created as conf files only in local mode; in server mode only the
        // information message is shown.
        if (!FCommon.ServerClientMode) {
        try {
            String filename = getNewDBConfFileName();
            NewDB newdb = new NewDB(new File(new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append(filename).append(".conf").toString()), true);
            newdb.msgaftersave = true;
            newdb.pack();
            newdb.setLocationRelativeTo(null);
            newdb.setVisible(true);
          }
          catch (Exception e) {}
        }







    }


    /**
     * Example: ndb.conf, ndb2.conf and ndb5.conf exist. "ndb" has no number and is skipped, the
     * maximum is 5, so the result is "ndb6". With none numbered it gives "ndb1".
     */
    private String getNewDBConfFileName() {
          File g = new File(FCommon.ApplicationPath);
          String[] gg = g.list();
          String nev = "";
          int max = 0;
          for (int i = 0; i < gg.length; i++) {
            int db = gg[i].indexOf("ndb");
            int conf = gg[i].indexOf(".conf");
            if (db==0 && conf>0) {
                String gd = gg[i].substring(3, conf);
                int szam = -1;
                try {
                  szam = Integer.parseInt(gd);
                }
                catch (Exception e) { }
                if (szam>-1) max = Math.max(szam, max);
            }
          }
          nev = new StringBuilder("ndb").append(String.valueOf(max+1)).toString();
        return nev;
    }


    /**
     * Reopens the current profile's conf file in the new-database dialog and reads the new name
     * from NewDB.ProfileName. A different name is announced, and the title is rebuilt from the
     * demo or normal title plus the suffix.
     */
    private void ChangeProfileName() {
        try {
            NewDB newdb = new NewDB(new File(new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append(FCommon.UsedDatabase).append(".conf").toString()), true);
            newdb.msgaftersave = true;
            newdb.pack();
            newdb.setLocationRelativeTo(null);
            newdb.setVisible(true);
            if (NewDB.ProfileName!=null && (FCommon.Profilname_==null || (FCommon.Profilname_!=null && !FCommon.Profilname_.equals(NewDB.ProfileName))))
                FCommon.showInfoMessage(new StringBuilder("Az számlatömb neve ").append(NewDB.ProfileName).append(" lett.").toString());
            FCommon.Profilname = new StringBuilder(" - ").append(NewDB.ProfileName).toString();
        }
        catch (Exception e) {
            FCommon.showInfoMessage("A módosítás során hiba történt. Az átnevezés nem sikerült.");
        }
        FCommon.main.setTitle(new StringBuilder(String.valueOf(FCommon.DEMO.length()>0 ? FCommon.DemoTitle : FCommon.Title)).append(FCommon.Profilname).toString());
    }
    
    /**
     * Single-line label used as the status bar, with a fixed preferred height of 16 pixels.
     */
    public class StatusBar extends JLabel {
        public StatusBar() {
            super();
            super.setPreferredSize(new Dimension(100, 16));
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public void setMessage(String message) {
            setText(" "+message);
        }
    }


    
    
    
    /**
     * Holds the menu bar and a map from id to menu item so nested items can find their parent
     * submenu. One shared listener forwards each item's or button's component name, its id, to
     * StartMenu.
     */
    private class FMenu {
        public JMenuBar MenuBar;
        Vector MainMenu = new Vector();
        Vector Menu = new Vector();
        Hashtable<String,JMenuItem> menus = new Hashtable<String,JMenuItem>();

        public FMenu(JMenuBar mb) {
            MenuBar = mb;
        }

        /**
         * The index argument is not used; menus are added in call order, which BuildMenu relies on
         * for MenuBar.getMenu(h).
         */
        public void addMenu(JMenu m, int i) {
            MenuBar.add(m);
        }
        
        private ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Any source that isn't a JMenuItem is cast to MyButton, so only those two types
                // should get this listener.
                if (e.getSource() instanceof JMenuItem) {
                    JMenuItem mi = (JMenuItem)e.getSource();
                            StartMenu(mi.getName());
                    } else {
                    MyButton mi = (MyButton)e.getSource();
                            StartMenu(mi.getName());
                }
            }
        };

        public void addMenuItem(JMenuItem mi, int i, String menuID, MyButton btn, String parentid) {
            if (parentid.length()>0) {
                addMenuItem(mi, parentid, menuID, btn);
                return;
            }
            String adding = "";
            if (menuID!=null && !menuID.equals("")) adding = new StringBuilder(adding).append("#").append(menuID).toString();
            mi.setName(menuID);
            MenuBar.getMenu(i).add(mi);
            menus.put(menuID, mi);

            mi.addActionListener(al);
            if (btn!=null) btn.addActionListener(al);
        }
        
        /**
         * The parent id must already be in menus; otherwise get returns null and add throws.
         */
        public void addMenuItem(JMenuItem mi, String parentMenuID, String menuID, MyButton btn) {
            mi.setName(menuID);
            menus.get(parentMenuID).add(mi);
            menus.put(menuID, mi);
            mi.addActionListener(al);
            if (btn!=null) btn.addActionListener(al);
        }
    }
    
    private void NAVExport() {
        NAVExport v = new NAVExport();
        v.setVisible(true);

    }

    private Timer MsgTimer;
    /**
     * Stops its timer while fetching, reads the whole reply as UTF-8 in the form "version|text",
     * and shows the text once for each version above the one stored under key 1007. Example: reply
     * "7|..." with stored "5" shows it and saves 7. The timer is restarted with a 15-minute delay
     * whether the fetch succeeds or fails.
     */
    private void DLMsg() {
        MsgTimer.stop();
        try {
            String u = "http://vendor.example/__other__/msg.php";
            URL url = new URL(u);
            InputStreamReader is = new InputStreamReader(url.openStream(), "UTF-8");
            StringBuffer sb = new StringBuffer();
            int a;
            do {
                a = is.read();
                if (a==-1) {
                    is.close();
                    String s = sb.toString();
                    if (s==null) return;
                    String[] ab = s.split("\\|");
                    int uVer = Integer.parseInt(ab[0]);
                    Object data = Drv.LoadData(1007, FCommon.dbInfo);
                    if (data==null || ((data!=null && Integer.parseInt((String)data)<Integer.parseInt(ab[0])))) {
                        Drv.SaveData(1007, ab[0], FCommon.dbInfo);
                        JOptionPane.showMessageDialog(awh.getActiveWindow(), new StringBuilder("FEJLESZTŐI INFORMÁCIÓ:\n\n").append(ab[1]).toString());
                    }
                    
                    break;
                }
                sb.append((char)a);
            }
            while (true);
        }
        catch (Exception e) {
        }
        MsgTimer.setInitialDelay(1000*60*15);
        MsgTimer.start();
    }
    static int ia = 0;
    /**
     * The first eight characters of the tax number are parsed as an int and written in base 25;
     * "00000100" becomes "40". The reply is read to the end and discarded, then the version check
     * runs. Any failure skips both silently.
     */
    private void sendLogin() {
        try {
            String hex = Long.toString(Integer.parseInt(FCommon.SajatAdat._TaxNr.substring(0, 8)), 25);
            InputStream is = FCommon.getRemoteDataV3(new StringBuilder("http://vendor.example/__other__/jkonto/login.php?tn=").append(hex).toString());
            int a;
            do {
                a = is.read();
                if (a==-1) {
                    is.close();
                    newVersionCheck();
                    return;
                }
            }
            while (true);
        }
        catch (Exception e) {}
    }

    /**
     * Accepts only replies of 11 to 29 characters, shaped "main.sub|...". A newer main version, or
     * the same main with a higher sub, gets one warning per version via key 38. Example:
     * "61.3|..." against version 61.2 warns once. The download page opens in a browser when
     * Desktop is supported; otherwise its address is shown in an editable field.
     */
    public void newVersionCheck() {
        try {
            InputStream is = FCommon.getRemoteDataV3("http://vendor.example/__other__/jkonto/version.php");
            int a;
            String b = "";
            do {
                a = is.read();
                if (a==-1) {
                    is.close();
                    String figyelmeztetettVer = (String)Drv.LoadData(38, FCommon.dbInfo);
                    if (figyelmeztetettVer==null) figyelmeztetettVer = "";
                    if (b.length()>10 && b.length()<30) {
                        String[] u = b.split("\\|");
                        String[] g1 = u[0].split("\\.");
                        int uMain = Integer.parseInt(g1[0]);
                        int uSub = Integer.parseInt(g1[1]);
                        if ((uMain>FCommon.Version || (uMain==FCommon.Version && uSub>FCommon.SubVersion)) && !figyelmeztetettVer.equals(u[0])) {
                            Drv.SaveData(38, u[0], FCommon.dbInfo);
                            if (Desktop.isDesktopSupported()) {
                                String g = "Új verzió jelent meg a j-Kontó weboldalán.\nAkarja, hogy megnyíljon a j-Kontó letöltési oldala?";
                                if (FCommon.showConfirmMessage(g, JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION)
                                    Desktop.getDesktop().browse(new URI("http://vendor.example/index.php?ID=4"));
                            }
                            else {
                                String g = "Új verzió jelent meg a j-Kontó weboldalán.\nLátogassa meg az alábbi weboldalt:";
                                JOptionPane.showInputDialog(awh.getActiveWindow(), g ,"http://vendor.example/index.php?ID=4");
                            }
                        }
                    }
                    return;
                }
                b = new StringBuilder(b).append((char)a).toString();
            }
            while (true);
        }
        catch (Exception e) {}
    }

    /**
     * Sends the tax-number code and am, both in base 25 (am=30 gives "15"), and ignores the reply
     * and all errors.
     */
    public void sendNewC(int am) {
        try {

            String hex = Long.toString(Integer.parseInt(FCommon.SajatAdat._TaxNr.substring(0, 8)), 25);
            String hex2 = Long.toString(am, 25);
            InputStream is = FCommon.getRemoteDataV3(new StringBuilder("http://vendor.example/__other__/jkonto/nc.php?tn=").append(hex).append(".").append(hex2).toString());
            int a;
            do {
                a = is.read();
                if (a==-1) {
                    is.close();
                    return;
                }
            }
            while (true);



        }
        catch (Exception e) {}
    }


 /**
  * Returns the downloaded file with each byte turned straight into a char; errors propagate to the
  * caller.
  */
 public static String downloadFreedays(String file) throws Exception {
     StringBuffer sb = new StringBuffer();
            InputStream is = FCommon.getRemoteDataV3("http://vendor.example/__other__/jkonto/"+file);
            int a;
        do {
            a = is.read();
            if (a==-1) {
                is.close();
                return sb.toString();
            }
            sb.append((char)a);
        }
        while (true);
    }
    
    public void SendNAVLog() {
        try {
            int t = FCommon.showConfirmMessage("Biztosan el akarja küldeni a NAV Online Számlázó log fájlt a j-Kontó fejlesztőjének?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // 0 is the yes answer; the NAV zip is uploaded and any error is shown.
            if (t==0) {
                FCommon.sendDataV3(FCommon.getNavCommonZipFile(), "http://vendor.example/__other__/jkonto/uploadnavfile.php");
                FCommon.showInfoMessage("Fájl elküldve...");
            }
        }
        catch (Exception e) {
            FCommon.showErrorMessage(e,true);
        }
    }
    
    /**
     * Sends the cancellation to two endpoints and joins both replies; success means "OKS" appears
     * anywhere in the joined text. Each request's failure is ignored on its own, but the
     * tax-number parse sits outside the try blocks, so a short or non-numeric tax number throws to
     * the caller.
     */
    public void discontinue() {
            String hex = Long.toString(Integer.parseInt(FCommon.SajatAdat._TaxNr.substring(0, 8)), 25);
            String b = "";
            try {
                InputStreamReader is = new InputStreamReader(FCommon.getRemoteDataV3("http://vendor.example/__other__/jkonto/dc.php?tn="+hex), "UTF-8");
                
                int a;
                do {
                    a = is.read();
                    if (a==-1) {
                        is.close();
                        break;
                    }
                    b = new StringBuilder(b).append((char)a).toString();
                }
                while (true);
            }
            catch (Exception e) {}
            try {
                InputStreamReader is = new InputStreamReader(FCommon.getRemoteDataV3("http://vendor.example/__other__/dc.php?tn="+hex), "UTF-8");
                
                int a;
                do {
                    a = is.read();
                    if (a==-1) {
                        is.close();
                        break;
                    }
                    b = new StringBuilder(b).append((char)a).toString();
                }
                while (true);
            }
            catch (Exception e) {}
            if (b.indexOf("OKS")>=0)
                JOptionPane.showMessageDialog(awh.getActiveWindow(), "A lemondás sikerült!");
            else
                JOptionPane.showMessageDialog(awh.getActiveWindow(), "A lemondás nem sikerült!Kérjük, vegye fel a kapcsolatot ügyfélszolgálatunkkal\na vendor.example weboldalon.\nKöszönjük!");
    }
    
    /**
     * Works only on the McKoi database. It uses the same name default and data-folder guard as the
     * normal backup, saves the path under key 10, and writes a zip through the five-argument
     * FBackup constructor.
     */
    private void McKoi2Mysql() {
        if (!Drv.McKoi) {
            JOptionPane.showMessageDialog(awh.getActiveWindow(), "MySql verziót használ! Ez a funkció nem érvényes!");
            return;
        }
        File f = FCommon.getFile("CREATE_BACKUP", "zip", "Tömörített fájlok", "Biztonsági mentés fájl meghatározása", new StringBuilder(String.valueOf(FCommon.Profilname_("talkingtom"))).append("@").append(JDate.getNow2()).append(".zip").toString() );
        if (f==null) return;
        String g = new StringBuilder(String.valueOf(FCommon.ApplicationPath)).append("data").append(File.separatorChar).append(FCommon.UsedDatabase.substring(1)).append(File.separatorChar).toString();
        if (f.getPath().toLowerCase().startsWith(g.toLowerCase())) {
          FCommon.showErrorMessage("Az alkalmazás ezen könyvtárába nem teheti a biztonsági mentést!");
          return;
        }
        Drv.SaveData(10, f.getAbsolutePath(), FCommon.dbInfo);
        new FBackup(f.getPath(), true, false, false, false);
        FCommon.showInfoMessage("A biztonsági mentés elkészült!");
    }
    
}
