/*
 * Shared static state and helpers for the whole program: configuration flags, version and profile
 * data, preloaded toolbar icons, number formatters and Swing dialog shortcuts. Around these sit
 * text and file utilities, a key=value config file reader and writer, and a time-keyed encoding
 * (getKod writes it; getRevKod and getRev read it back). There is also a reversible Base64
 * transform (convert and deconvert), tax-rate caches loaded from the database, HTTP helpers, and
 * input validators that return Hungarian error text. The helpers read shared fields such as
 * ApplicationPath, UsedDatabase, dbInfo, log, Eli, dfp and ddfp, so those must be set before the
 * methods that use them run.
 */
package base;

import com.itextpdf.text.pdf.codec.Base64;

import forms.FSajatAdatForm;

import io.GoogleDrive;
import io.URLConnection;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.Timer;

import main.MainForm;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import sql.Drv;
import sql.Log;

import utils.ActiveWindowHolder;
import utils.DateChooser;
import utils.JDate;

public class FCommon {
    
    public final static int AA_BELFOLDI_ADOALANY = 3;
    public final static int AA_KOZOSSEGI_ADOALANY = 4;
    public final static int AA_NEM_KOZOSSEGI_ADOALANY = 5;
    public final static int AA_NEM_ADOALANY_NEM_MAGANSZEMELY = 6;    
    public final static int AA_MAGANSZEMELY = 7;    

    /**
     * Read by Profilname_ for every mode but one literal; it must be non-null there, because
     * normalizeFileName walks its characters.
     */
    public static String Identification = null;
    
    //NAV
    public static short NAVBEGIN = JDate.getShortDateFormat((short) 2018, (byte) 7, (byte) 1);
    /**
     * Cut-off days in the short date encoding that JDate.getShortDateFormat builds from year,
     * month and day; compare them only with other values in that same encoding.
     */
    public static short NAV_AFA_ESES_DATUM = JDate.getShortDateFormat((short) 2020, (byte) 7, (byte) 1);
    public static short NAV_KULFOLDBELFOLD_DATUM = JDate.getShortDateFormat((short) 2021, (byte) 2, (byte) 1);
    /**
     * Tax-rate cache filled by loadTaxes and keyed by TaxID, including a -1 entry for an unknown
     * rate when loading succeeds.
     */
    public static Hashtable<Short, FAfaBontas> htTax = new Hashtable(); 
    /**
     * Reverse lookup filled by loadTaxesRev: a nonzero rate value maps to the TaxID that carries
     * it.
     */
    public static Hashtable<Double, Short> htTaxRev = new Hashtable();
    public static Hashtable<Short, Boolean> FreeDays = new Hashtable();
    
    private static boolean sslOK = false;

    /**
     * Both check methods forward to the platform's default X509 trust manager, so a chain passes
     * here exactly when default validation passes; only getAcceptedIssuers differs, reporting an
     * empty array.
     */
    private static TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
        public void checkClientTrusted(X509Certificate[] certs,
                String authType) throws CertificateException {
            getDefaultTrustManager().checkClientTrusted(certs, authType);
        }
        public void checkServerTrusted(X509Certificate[] certs,
                String authType) throws CertificateException {
            getDefaultTrustManager().checkServerTrusted(certs, authType);
        }
        
        
    }};

    // The platform's default certificate validation
    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        // A new factory is built on every call, so each certificate check re-reads the default
        // trust configuration; init with a null KeyStore makes the factory use the JVM's default
        // trust store.
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers())
                if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
        } catch (GeneralSecurityException e) {
            // Lookup failures are rewrapped so callers only see the CertificateException that the
            // trust-manager methods declare.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    public static boolean isDevelop = false;

    public static String ProxyUserName="";
    public static String ProxyPassword="";
    public static String ProxyHost="";
    /**
     * -1 stands for no port set; the host, user name and password start as empty strings.
     */
    public static int ProxyPort=-1;
    private static boolean isProxySet = false;
    
    public static final int[] InvoiceDrawVersion = new int[] {1, 1, 1};
    
    /**
     * Sentinel that differs from Java null; isNULL(Object) and equalNumbers compare against this
     * exact instance by identity, while isEmpty uses its equals method.
     */
    public final static NULL NULL = new base.NULL();

    public static HLMData hlm;
    public static String GD_PRE="JK2005_";
    public static String GD_JK_DEST_BY_USER = "jkonto/szla1";
    
    public static Short Valid = Short.MAX_VALUE;
    
    public static String DefaultPrinter;
    public static boolean withHLM = false;
    public static boolean MultiLogin = false;
    public static String PathCRC = "";
    public static String FontPath = null;
    public static String FontDir = "";
    public static boolean SzamlaMode = true;
    
    //Kell-e ÁFA kimutatást készíteni a számlákhoz?
    public static boolean kellAfaKimutatas = true;
    
    /**
     * Fed into getCRCKod together with PathCRC; computeChecksumForFile overwrites it with the hex
     * CRC32 of a file.
     */
    public static String CRC = "";
    public static boolean temp_contoid = true;
    
    public static boolean BruttoAlap = false;
    
    //----------------------------------------------------------
        //Verzió infók
        public static Vector OilTypes = null;
        /**
         * SubVersion is appended right after Version when getCRCKod builds its input string, so
         * changing either changes every code produced afterwards.
         */
        public static int Version = 59;
        public static int SubVersion = 1;
        public static boolean AutoBackupNeed = false;
        public static boolean PIM = false;
        public static String PIMDir = null;
        
        public static boolean ELA = false;
        
        public static String DatabaseName;        
        public static String ApplicationName = "jKontó";
        public static String CompanyName = "Sample Company ev";
        public static String TaxNr = "12345678-1-12";
        public static String Email = "contact@mail.example";
        public static byte DesignVer = 1;        
        public static boolean ServerClientMode = false;
        public static String UsedDatabase;
        
        public static String DEMO = "DEMO";
        public static String Printer;
        
        public static String dbInfo = "";

        public static FPartner SajatAdat = new FPartner();
        
        public static ByteArrayInputStream logoStream = null;
        public static byte[] logoArray = null;
        
        /**
         * Computed once at class initialisation: 59 / 10.0f gives "5.9", so the text is "j-Kontó -
         * v5.9"; assigning Version later does not update this or DemoTitle.
         */
        public static String Title = "j-Kontó - v" + String.valueOf(Version / 10.0f);
        public static String DemoTitle = "j-Kontó - D E M O - v" + String.valueOf(Version / 10.0f);
        public static String MailAddress = "contact@mail.example";
        public static String Profilname = "";
        public static String Profilname_ = "";

        public static MainForm main;
        
        public static int RowDistanceInList = 6;
        public static Color LISTROW_BG_COLOR1 = new Color(235, 235, 235);
        public static Color LISTROW_BG_COLOR2 = Color.WHITE;
        public static Color LISTROW_FG_COLOR1 = UI.HVG_bordo;
        public static Color LISTROW_FG_COLOR2 = UI.HVG_bordo;
        public static Color LISTROW_MBG_COLOR = new Color(174, 255, 215);
        public static Color LISTROW_MFG_COLOR = UI.HVG_bordo;
        public static Color LISTROW_SBG_COLOR = UI.colors[9];
        public static Color LISTROW_SFG_COLOR = Color.WHITE;
        
        public static DateChooser DATE_CHOOSER;
        /**
         * One instance is shared by all callers, and SimpleDateFormat keeps internal state while
         * formatting, so calls from different threads must not overlap; a date of 5 March 2021
         * formats as "20210305".
         */
        public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
        
        public static boolean AskDeleteDB = false;
                
        private static String szr = "N2DB8RPKMF3ZL0AX1IU75YOJ6WECG94STVQH";
        private static String key = "<SECRET_KEY>"+String.valueOf(Version);
       
        public static String betuk = " qwertyuiopasdfghjklzxcvbnm1234567890öüóúéáí";        
               
        public static String Signs[] = {"Szállító", "Vevő", "Szállító és vevő", "Egyik sem"};
        
        //----------------------------------------------------------
        
        public static String Info = "Ez a számla egymás utáni nyomtatással #pld# példányban készült. Megfelel a 34/1999. (XII. 26.) PM rendeletnek, és a 2007. évi CXXVII. törvénynek (ÁFA törvény). A számlán szereplő összegek #pn#ban értendők. Program: jKontó, http://invoice.example)";
        public static String Info2 = "Ez a számla egymás utáni nyomtatással #pld# példányban készült. Megfelel a hatályos törvényi előírásoknak. A számlán szereplő összegek #pn#ban értendők. Program: jKontó, Web: web.example";
        public static String Info3 = "Ez az elektronikus számla megfelel a hatályos törvényi előírásoknak. A számlán szereplő összegek #pn#ban értendők. Program: jKontó, Web: web.example";
        
        /**
         * Built at class initialisation with MailAddress's initial value; assigning MailAddress
         * afterwards leaves this text unchanged.
         */
        public static String pbInfo = "Ez a szállítólevél egymás utáni nyomtatással #pld# példányban készült. Program: j-Kontó. e-mail: " + MailAddress + ")";
        public static String writeError = "Nem sikerült az adatbázismentés!\nIndítsa újra az alkalmazást.\nEllenőrizze van-e hely a merevlemezén!\nEllenőrizze van-e írási joga a merevlemezre!";
        public static String readError = "Hiba történt az adatbázisból\nvaló olvasás közben.";
        
        /**
         * Each icon is loaded from the classpath under /images/ when the class initialises;
         * getResource yields null for a missing file and ImageIcon's URL constructor then throws,
         * so one missing image stops FCommon from loading. getIcon finds these fields by name, so
         * renaming a field breaks lookups that use the old name.
         */
        public static ImageIcon bankratesIcon = new ImageIcon(FCommon.class.getResource("/images/bankrates.png"));
        public static ImageIcon lockIcon = new ImageIcon(FCommon.class.getResource("/images/lock.png"));
        public static ImageIcon errorLogIcon = new ImageIcon(FCommon.class.getResource("/images/errorlog.png"));
        public static ImageIcon convertIcon = new ImageIcon(FCommon.class.getResource("/images/convert.png"));
        public static ImageIcon aliveIcon = new ImageIcon(FCommon.class.getResource("/images/alive.png"));
        public static ImageIcon itemsIcon = new ImageIcon(FCommon.class.getResource("/images/items.png"));
        public static ImageIcon elongateIcon = new ImageIcon(FCommon.class.getResource("/images/elongate.png"));
        public static ImageIcon allIcon = new ImageIcon(FCommon.class.getResource("/images/all.png"));
        public static ImageIcon selectedIcon = new ImageIcon(FCommon.class.getResource("/images/selected.png"));
        public static ImageIcon undo2Icon = new ImageIcon(FCommon.class.getResource("/images/undo2.png"));
        public static ImageIcon removeinvoiceIcon = new ImageIcon(FCommon.class.getResource("/images/removeinvoice.png"));
        public static ImageIcon removereleasesIcon = new ImageIcon(FCommon.class.getResource("/images/removereleases.png"));
        public static ImageIcon inflationIcon = new ImageIcon(FCommon.class.getResource("/images/inflation.png"));
        public static ImageIcon workdaysIcon = new ImageIcon(FCommon.class.getResource("/images/workdays.png"));
        public static ImageIcon docIcon = new ImageIcon(FCommon.class.getResource("/images/doc.png"));
        public static ImageIcon clockIcon = new ImageIcon(FCommon.class.getResource("/images/clock.png"));
        public static ImageIcon activeIcon = new ImageIcon(FCommon.class.getResource("/images/active.png"));
        public static ImageIcon inactiveIcon = new ImageIcon(FCommon.class.getResource("/images/inactive.png"));
        public static ImageIcon paymentmodeIcon = new ImageIcon(FCommon.class.getResource("/images/paymentmode.png"));
        public static ImageIcon paymode2Icon = new ImageIcon(FCommon.class.getResource("/images/paymode2.png"));
        public static ImageIcon orderperfdefaultIcon = new ImageIcon(FCommon.class.getResource("/images/orderperfdefault.png"));
        public static ImageIcon ordersIcon = new ImageIcon(FCommon.class.getResource("/images/orders.png"));
        public static ImageIcon bankIcon = new ImageIcon(FCommon.class.getResource("/images/bank.png"));
        public static ImageIcon masterdataIcon = new ImageIcon(FCommon.class.getResource("/images/masterdata.png"));
        public static ImageIcon automata1Icon = new ImageIcon(FCommon.class.getResource("/images/automata1.png"));
        public static ImageIcon automata2Icon = new ImageIcon(FCommon.class.getResource("/images/automata2.png"));
        public static ImageIcon pinIcon = new ImageIcon(FCommon.class.getResource("/images/pin.png"));
        public static ImageIcon iconKeszenlet = new ImageIcon(FCommon.class.getResource("/images/keszenlet.png"));
        public static ImageIcon iconAtadas = new ImageIcon(FCommon.class.getResource("/images/atadas.png"));
        public static ImageIcon percentIcon = new ImageIcon(FCommon.class.getResource("/images/percent.png"));
        public static ImageIcon percentValidIcon = new ImageIcon(FCommon.class.getResource("/images/percentvalid.png"));
        public static ImageIcon percentsetIcon = new ImageIcon(FCommon.class.getResource("/images/percentset.png"));
        public static ImageIcon releasesIcon = new ImageIcon(FCommon.class.getResource("/images/releases.png"));
        public static ImageIcon performanceIcon = new ImageIcon(FCommon.class.getResource("/images/performance.png"));
        public static ImageIcon checkoutIcon = new ImageIcon(FCommon.class.getResource("/images/checkout.png"));
        public static ImageIcon rcheckoutIcon = new ImageIcon(FCommon.class.getResource("/images/scheckout.png"));
        public static ImageIcon applyIcon = new ImageIcon(FCommon.class.getResource("/images/apply.png"));
        public static ImageIcon openIcon = new ImageIcon(FCommon.class.getResource("/images/open.png"));
        public static ImageIcon money_inIcon = new ImageIcon(FCommon.class.getResource("/images/money_in.png"));
        public static ImageIcon money_outIcon = new ImageIcon(FCommon.class.getResource("/images/money_out.png"));
        public static ImageIcon statIcon = new ImageIcon(FCommon.class.getResource("/images/stat.png"));
        public static ImageIcon stat2Icon = new ImageIcon(FCommon.class.getResource("/images/stat2.png"));
        public static ImageIcon exportIcon = new ImageIcon(FCommon.class.getResource("/images/export.png"));
        public static ImageIcon stopIcon = new ImageIcon(FCommon.class.getResource("/images/stop.png"));
        public static ImageIcon geneditIcon = new ImageIcon(FCommon.class.getResource("/images/genedit.png"));
        public static ImageIcon todayIcon = new ImageIcon(FCommon.class.getResource("/images/today.png"));
        public static ImageIcon anotherdayIcon = new ImageIcon(FCommon.class.getResource("/images/anotherday.png"));
        public static ImageIcon newIcon = new ImageIcon(FCommon.class.getResource("/images/new.png"));
        public static ImageIcon deleteInvoiceIcon = new ImageIcon(FCommon.class.getResource("/images/deleteinvoice.png"));
        public static ImageIcon applymoreIcon = new ImageIcon(FCommon.class.getResource("/images/applymore.png"));
        public static ImageIcon editIcon = new ImageIcon(FCommon.class.getResource("/images/edit.png"));
        public static ImageIcon invoiceIcon = new ImageIcon(FCommon.class.getResource("/images/invoice.png"));
        public static ImageIcon kepviseloIcon = new ImageIcon(FCommon.class.getResource("/images/kepviselo.png"));
        public static ImageIcon propertiesIcon = new ImageIcon(FCommon.class.getResource("/images/properties.png"));
        public static ImageIcon donotgoIcon = new ImageIcon(FCommon.class.getResource("/images/donotgo.png"));
        public static ImageIcon needleIcon = new ImageIcon(FCommon.class.getResource("/images/needle.png"));
        public static ImageIcon problemIcon = new ImageIcon(FCommon.class.getResource("/images/problem.png"));
        public static ImageIcon aboutIcon = new ImageIcon(FCommon.class.getResource("/images/about.png"));
        public static ImageIcon loginIcon = new ImageIcon(FCommon.class.getResource("/images/login.png"));
        
        
        public static ImageIcon bizonylatIcon = new ImageIcon(FCommon.class.getResource("/images/biyonylat.png"));
        public static ImageIcon carsIcon = new ImageIcon(FCommon.class.getResource("/images/cars.png"));
        public static ImageIcon cashIcon = new ImageIcon(FCommon.class.getResource("/images/cash.png"));
        public static ImageIcon costsIcon = new ImageIcon(FCommon.class.getResource("/images/costs.png"));
        public static ImageIcon currencyIcon = new ImageIcon(FCommon.class.getResource("/images/currency.png"));
        public static ImageIcon currenciesIcon = new ImageIcon(FCommon.class.getResource("/images/currencies.png"));
        public static ImageIcon databaseIcon = new ImageIcon(FCommon.class.getResource("/images/database.png"));
        public static ImageIcon editmIcon = new ImageIcon(FCommon.class.getResource("/images/editsima.png"));
        public static ImageIcon emailsettingIcon = new ImageIcon(FCommon.class.getResource("/images/emailsetting.png"));
        public static ImageIcon fuelIcon = new ImageIcon(FCommon.class.getResource("/images/fuel.png"));
        public static ImageIcon fuelpriceIcon = new ImageIcon(FCommon.class.getResource("/images/fuelprice.png"));
        public static ImageIcon invoicedIcon = new ImageIcon(FCommon.class.getResource("/images/invoiced.png"));
        public static ImageIcon invoicelistIcon = new ImageIcon(FCommon.class.getResource("/images/invoicelist.png"));
        public static ImageIcon invoicelist_Icon = new ImageIcon(FCommon.class.getResource("/images/invoicelist_.png"));
        public static ImageIcon invoicemIcon = new ImageIcon(FCommon.class.getResource("/images/invoicem.png"));
        public static ImageIcon ipjelentesIcon = new ImageIcon(FCommon.class.getResource("/images/ipjelentes.png"));
        public static ImageIcon langIcon = new ImageIcon(FCommon.class.getResource("/images/lang.png"));
        public static ImageIcon registrationIcon = new ImageIcon(FCommon.class.getResource("/images/registration.png"));
        public static ImageIcon hlmIcon = new ImageIcon(FCommon.class.getResource("/images/hlm.png"));
        public static ImageIcon hlmsettingIcon = new ImageIcon(FCommon.class.getResource("/images/hlmsetting.png"));
        public static ImageIcon correctionsIcon = new ImageIcon(FCommon.class.getResource("/images/corrections.png"));
        public static ImageIcon navIcon = new ImageIcon(FCommon.class.getResource("/images/nav.png"));
        public static ImageIcon notesIcon = new ImageIcon(FCommon.class.getResource("/images/notes.png"));
        public static ImageIcon openingbalanceIcon = new ImageIcon(FCommon.class.getResource("/images/openingbalance.png"));
        public static ImageIcon orderdownloadIcon = new ImageIcon(FCommon.class.getResource("/images/orderdownload.png"));
        public static ImageIcon orderdownload2Icon = new ImageIcon(FCommon.class.getResource("/images/orderdownload2.png"));
        public static ImageIcon owndataIcon = new ImageIcon(FCommon.class.getResource("/images/owndata.png"));
        public static ImageIcon partnersIcon = new ImageIcon(FCommon.class.getResource("/images/partners.png"));
        public static ImageIcon pathmIcon = new ImageIcon(FCommon.class.getResource("/images/pathm.png"));
        public static ImageIcon pathsIcon = new ImageIcon(FCommon.class.getResource("/images/paths.png"));
        public static ImageIcon paymodeIcon = new ImageIcon(FCommon.class.getResource("/images/paymode.png"));
        public static ImageIcon ratesIcon = new ImageIcon(FCommon.class.getResource("/images/rates.png"));
        public static ImageIcon servicesIcon = new ImageIcon(FCommon.class.getResource("/images/services.png"));
        public static ImageIcon sugoIcon = new ImageIcon(FCommon.class.getResource("/images/sugo.png"));
        public static ImageIcon taxIcon = new ImageIcon(FCommon.class.getResource("/images/tax.png"));
        public static ImageIcon unitsIcon = new ImageIcon(FCommon.class.getResource("/images/units.png"));
        public static ImageIcon test1Icon = new ImageIcon(FCommon.class.getResource("/images/test1.png"));
        public static ImageIcon test2Icon = new ImageIcon(FCommon.class.getResource("/images/test2.png"));
        public static ImageIcon warningIcon = new ImageIcon(FCommon.class.getResource("/images/warning.png"));
        public static ImageIcon uploadedIcon = new ImageIcon(FCommon.class.getResource("/images/uploaded.png"));
        public static ImageIcon okeIcon = new ImageIcon(FCommon.class.getResource("/images/oke.png"));
        public static ImageIcon errorIcon = new ImageIcon(FCommon.class.getResource("/images/error.png"));
        public static ImageIcon newp_taxIcon = new ImageIcon(FCommon.class.getResource("/images/newp_tax.png"));
        public static ImageIcon xmlIcon = new ImageIcon(FCommon.class.getResource("/images/xml.png"));
        public static ImageIcon log1Icon = new ImageIcon(FCommon.class.getResource("/images/log1.png"));
        public static ImageIcon log2Icon = new ImageIcon(FCommon.class.getResource("/images/log2.png"));
        public static ImageIcon sysmsgIcon = new ImageIcon(FCommon.class.getResource("/images/sysmsg.png"));
        public static ImageIcon sysmsg2Icon = new ImageIcon(FCommon.class.getResource("/images/sysmsg2.png"));
        public static ImageIcon synchronizeIcon = new ImageIcon(FCommon.class.getResource("/images/synchronize.png"));
        public static ImageIcon deleteIcon = new ImageIcon(FCommon.class.getResource("/images/delete.png"));
        public static ImageIcon undoIcon = new ImageIcon(FCommon.class.getResource("/images/undo.png"));
        public static ImageIcon cloudSyncIcon = new ImageIcon(FCommon.class.getResource("/images/cloud-sync.png"));
        public static ImageIcon cloudUpIcon = new ImageIcon(FCommon.class.getResource("/images/cloud-up.png"));
        public static ImageIcon cloudDownIcon = new ImageIcon(FCommon.class.getResource("/images/cloud-down.png"));
        
        
        public static ImageIcon saveIcon = new ImageIcon(FCommon.class.getResource("/images/save.png"));
        public static ImageIcon printIcon = new ImageIcon(FCommon.class.getResource("/images/print.png"));
        public static ImageIcon exitIcon = new ImageIcon(FCommon.class.getResource("/images/exit.png"));
        public static ImageIcon handIcon = new ImageIcon(FCommon.class.getResource("/images/hand.png"));
        public static ImageIcon backupIcon = new ImageIcon(FCommon.class.getResource("/images/backup.png"));
        public static ImageIcon restoreIcon = new ImageIcon(FCommon.class.getResource("/images/restore.png"));
        public static ImageIcon backupsettingIcon = new ImageIcon(FCommon.class.getResource("/images/backupsetting.png"));
        public static ImageIcon optimizationIcon = new ImageIcon(FCommon.class.getResource("/images/optimization.png"));
        public static ImageIcon newbookIcon = new ImageIcon(FCommon.class.getResource("/images/newbook.png"));
        public static ImageIcon renameIcon = new ImageIcon(FCommon.class.getResource("/images/rename.png"));
        public static ImageIcon pdfIcon = new ImageIcon(FCommon.class.getResource("/images/pdf.png"));
        public static ImageIcon sendMailIcon = new ImageIcon(FCommon.class.getResource("/images/sendmail.png"));
        public static ImageIcon previewIcon = new ImageIcon(FCommon.class.getResource("/images/preview.png"));
        public static ImageIcon printListIcon = new ImageIcon(FCommon.class.getResource("/images/printlist.png"));
        public static ImageIcon listPrintIcon = new ImageIcon(FCommon.class.getResource("/images/listPrint.png"));
        public static ImageIcon pBillIcon = new ImageIcon(FCommon.class.getResource("/images/pbill.png"));
        
        
        public static ImageIcon removeIcon = new ImageIcon(FCommon.class.getResource("/images/remove.png"));
        public static ImageIcon addIcon = new ImageIcon(FCommon.class.getResource("/images/add.png"));
        public static ImageIcon apehIcon = new ImageIcon(FCommon.class.getResource("/images/apeh.png"));
        public static ImageIcon mailIcon = new ImageIcon(FCommon.class.getResource("/images/mail.png"));
        public static ImageIcon refreshIcon = new ImageIcon(FCommon.class.getResource("/images/refresh.png"));
        public static ImageIcon filterIcon = new ImageIcon(FCommon.class.getResource("/images/filter.png"));
        public static ImageIcon searchIcon = new ImageIcon(FCommon.class.getResource("/images/search.png"));
        public static ImageIcon cancelIcon = new ImageIcon(FCommon.class.getResource("/images/cancel.png"));
        public static ImageIcon dsettingsIcon = new ImageIcon(FCommon.class.getResource("/images/dsettings.png"));
        public static ImageIcon settingIcon = new ImageIcon(FCommon.class.getResource("/images/setting.png"));
        public static ImageIcon delFieldsIcon = new ImageIcon(FCommon.class.getResource("/images/delfields.png"));
        public static ImageIcon contoIDIcon = new ImageIcon(FCommon.class.getResource("/images/nr.png"));        
        public static ImageIcon priorIcon = new ImageIcon(FCommon.class.getResource("/images/prior.png"));
        public static ImageIcon nextIcon = new ImageIcon(FCommon.class.getResource("/images/next.png"));
        public static ImageIcon firstIcon = new ImageIcon(FCommon.class.getResource("/images/first.png"));
        public static ImageIcon lastIcon = new ImageIcon(FCommon.class.getResource("/images/last.png"));
        public static ImageIcon payedIcon = new ImageIcon(FCommon.class.getResource("/images/payed.png"));
        public static ImageIcon printedIcon = new ImageIcon(FCommon.class.getResource("/images/printed.png"));
        public static ImageIcon stornoIcon = new ImageIcon(FCommon.class.getResource("/images/storno.png"));
        public static ImageIcon helyesbitoIcon = new ImageIcon(FCommon.class.getResource("/images/helyesbito.png"));
        public static ImageIcon einvoiceIcon = new ImageIcon(FCommon.class.getResource("/images/einvoice.png"));
        public static ImageIcon stornobIcon = new ImageIcon(FCommon.class.getResource("/images/stornob.png"));
        public static ImageIcon letspayedIcon = new ImageIcon(FCommon.class.getResource("/images/letspayed.png"));
        public static ImageIcon endContoIcon = new ImageIcon(FCommon.class.getResource("/images/endconto.png"));
        /**
         * Loads the same image file as partnersIcon, but into a separate ImageIcon object.
         */
        public static ImageIcon partnermIcon = new ImageIcon(FCommon.class.getResource("/images/partners.png"));
        public static ImageIcon fizmodIcon = new ImageIcon(FCommon.class.getResource("/images/fizmod.png"));
        public static ImageIcon summaryIcon = new ImageIcon(FCommon.class.getResource("/images/summary.png"));
        public static ImageIcon iconIcon = new ImageIcon(FCommon.class.getResource("/images/icon.png"));
        
        public static int i_Year = 2004;
        public static String S_Year = "2004";    
        public static short MaxDatum = 0;    
        
        public static boolean dev = false;

        public static String ApplicationPath;
        public static String Profile;
        
        public static String DIALOG_ERROR_TITLE = "Hiba történt";
        public static String DIALOG_CONFIRM_TITLE = "Jováhagyás kérése";
        public static String DIALOG_QUESTION_TITLE = "Kérdés";
        public static String DIALOG_INFO_TITLE = "Információ";
        
        /**
         * These patterns use the default locale's symbols, so separators follow the JVM locale: df
         * prints whole numbers with grouping, ddf prints two decimals with grouping, and ddf1
         * prints one decimal without grouping.
         */
        private static DecimalFormat df = new DecimalFormat("#,###,###,##0");
        private static DecimalFormat ddf = new DecimalFormat("#,###,###,##0.00");
        private static DecimalFormat ddf1 = new DecimalFormat("##0.0");
        /**
         * dfp and ddfp get no value in this class, so getNumberPont throws NullPointerException
         * until both are assigned.
         */
        public static DecimalFormat dfp;
        public static DecimalFormat ddfp;
        /**
         * Built lazily by getNumberForCsv with a comma decimal separator, whatever the locale.
         */
        private static DecimalFormat dfForCsv=null;
        
        /**
         * Three identical patterns: no grouping, at least one integer digit and exactly two
         * decimals, rounded half-even as DecimalFormat does by default, in the locale's decimal
         * separator.
         */
        private static DecimalFormat normddf = new DecimalFormat("#########0.00");
        private static DecimalFormat normds = new DecimalFormat("#########0.00");
        private static DecimalFormat normdarab = new DecimalFormat("#########0.00");

        public static String programStartDir;
        
        // Log cache ------------------------------------>
        public static Log log;
        
        /**
         * Replaces logoStream with whatever loadLogo1 returns; for an unreadable path that is an
         * empty stream, not null.
         */
        public static void loadLogo(String path) {
            FCommon.logoStream = FCommon.loadLogo1(path);

        }
        /**
         * Looks up a static field of this class by its exact name through reflection; the argument
         * passed to get is ignored for static fields. Returns null when no such field exists or
         * its value is not an ImageIcon, because the cast failure is caught too.
         */
        public static ImageIcon getIcon(String iconname) {
            try {Field field = base.FCommon.class.getDeclaredField(iconname);
                 return (ImageIcon)field.get(field);
            } catch (Exception e) {}
            return null;
        }
        /**
         * Copies the whole file into memory one byte at a time, so the result stays readable after
         * the file is closed. Any read error is swallowed and the bytes read so far are returned;
         * a missing file gives an empty stream.
         */
        public static ByteArrayInputStream loadLogo1(String path) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                InputStream is = new FileInputStream(path);
                while (true) {
                    int i = is.read();
                    if (i == -1) {
                        break; 
                    }
                    baos.write(i);
                }
                is.close();
            } catch(Exception e) {
                // Hiba
            }
            // An empty read clears the shared logoStream, yet an empty stream is still returned to
            // the caller.
            if (baos.size() == 0) {
                FCommon.logoStream = null;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            return bais;
        }
              
        /**
         * Rounds half away from zero: 2.5 gives floor(3.0) = 3, -2.5 gives ceil(-3.0) = -3 and 2.4
         * gives 2. The int cast saturates for values outside the int range.
         */
        public static int Kerek(double value) {
            int res = 0;
            if (value < 0)
                res =  (int)Math.ceil(value - 0.5);
            else
                res = (int) Math.floor(value + 0.5);
            return res;
        }
        
        /**
         * Rounds to the nearest multiple of five through Kerek: 12 gives Kerek(2.4) * 5 = 10, and
         * 12.5 gives Kerek(2.5) * 5 = 15.
         */
        public static int Kerek5(double value) {
            int res = Kerek(value / 5.0 ) * 5;
            return res;
        }
        
        /**
         * Always two decimals, no grouping, in the locale's separator: 3 becomes "3.00" or "3,00".
         */
        public static String getInputNumber(double number) {
            String text = normds.format(number);
            return text;
            
        }
        
        /**
         * Whole quantities print as plain digits, so 3.0 gives "3"; others get two decimals with
         * the separator forced to a dot, so 2.5 gives "2.50" in any locale.
         */
        public static String getNormalizedNumberDarabStr(double number) {
            // number == Math.ceil(number) holds only for whole values, which is what lets the long
            // cast drop the ".0".
            String text = (number == Math.ceil(number)) ? String.valueOf((long) number) : normdarab.format(number);
            if (normddf.getDecimalFormatSymbols().getDecimalSeparator() != '.')
                text = text.replace(normddf.getDecimalFormatSymbols().getDecimalSeparator(), '.');
            return text;
        }

        /**
         * Only a Boolean false gives "NEM"; any other object, null included, gives "IGEN".
         */
        public static String getBooleanString(Object o) {
            if (o instanceof Boolean) 
                return (((Boolean)o).booleanValue() ? "IGEN" : "NEM");
            return "IGEN";
        }

        /**
         * Two decimals with a comma separator and no grouping, so 1234.5 gives "1234,50"; the
         * formatter is created on first use and then reused.
         */
        public static String getNumberForCsv(double number) {
            if (dfForCsv == null) {
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
                otherSymbols.setDecimalSeparator(',');                    
                dfForCsv = new DecimalFormat("#########0.00", otherSymbols);
            }
            return dfForCsv.format(number);
        }
        
        /**
         * Two decimals with a dot whatever the locale, rounded half-even: 1234.5 gives "1234.50"
         * and 1.236 gives "1.24".
         */
        public static String getNormalizedNumberStr(double number) {
            String text = normddf.format(number);
            if (normddf.getDecimalFormatSymbols().getDecimalSeparator() != '.')
                text = text.replace(normddf.getDecimalFormatSymbols().getDecimalSeparator(), '.');
            return text;
        }
        
        /**
         * Rounds to two decimals by formatting and parsing back. The separator must become a dot
         * first, because Double.parseDouble accepts only a dot: 1.236 gives "1.24" and then 1.24.
         */
        public static double getNormalizedNumber(double number) {
            String text = normddf.format(number);
            if (normddf.getDecimalFormatSymbols().getDecimalSeparator() != '.')
                text = text.replace(normddf.getDecimalFormatSymbols().getDecimalSeparator(), '.');
            return Double.parseDouble(text);
        }
        
        /**
         * Whole values go to the long overload and get grouping with no decimals, while fractional
         * ones get grouping plus two decimals; both use the locale's separators.
         */
        public static String getNumber(double number) {
            if (number == Math.ceil(number))
                return getNumber((long) number);
            return ddf.format(number);
        }
        
        /**
         * Whole values print as plain digits; others get two decimals with any comma turned into a
         * dot, so 2.5 gives "2.50". Since normdarab has no grouping, the only comma it can emit is
         * a decimal separator.
         */
        public static String getStoreNumber(double number) {
            if (number == Math.ceil(number))
                return String.valueOf((long) number);
            return normdarab.format(number).replaceAll(",", ".");            
        }

        public static String getNumberFormat(double number) {
            return ddf.format(number);
        }

        /**
         * One decimal without grouping: 12.34 gives "12.3".
         */
        public static String getNumberFormatWithOnePoint(double number) {
            return ddf1.format(number);
        }
        
        /**
         * Same whole-versus-fraction split as getNumber, but through dfp and ddfp, which must
         * already be assigned.
         */
        public static String getNumberPont(double number) {
            if (number == Math.ceil(number))
                return getNumberPont((long)number);
            return ddfp.format(number);
        }
        
        /**
         * Whole quantities get grouping through df, while fractional ones get two decimals without
         * grouping; so 1500.0 is grouped but 1500.5 prints as "1500.50" with the locale's
         * separator.
         */
        public static String getNumberDarab(double number) {
            if (number == Math.ceil(number))
                return getNumber((long)number);
            return normdarab.format(number);
        }
        
        public static String getNumberPont(long number) {
            return dfp.format(number);
        }

        public static String getNumber(long number) {
            return df.format(number);
        }
        
        /**
         * Left-pads to three digits: 7 gives "007", 42 gives "042", and 1234 is returned
         * unchanged.
         */
        public static String getSpecSzamlaSzam(int number) {
            String szszam = String.valueOf(number);
            if (szszam.length() == 1)
                return "00" + szszam;
            if (szszam.length() == 2)
                return "0" + szszam;
            return szszam;
        }

        /**
         * Appends a space and the Jel symbol of the Devizak entry chosen by the byte code.
         */
        public static String getNumber(double number, byte euro) {
            return getNumber(number) + " " + Devizak.getDevizak(euro).Jel;
        }
        
        /**
         * Both results begin with a space, so they can be appended directly after an amount.
         */
        public static String getPenzNem(boolean euro) {
            String pn = " euro";
            if (!euro)
                pn = " forint";
            return pn;
        }

    /**
     * Modal error box parented to the currently active window.
     */
    public static void showErrorMessage(String Message) {
        JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), Message, DIALOG_ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
    }
        

    /**
     * Shows a label and a ten-column password field in an OK/Cancel option dialog and returns the
     * typed characters as a char array.
     */
    public static char[] showPasswordDialog(String Message, String title) {
        JPasswordField pass = new JPasswordField(10);
        JPanel panel = new JPanel() {
            private boolean gainedFocusBefore;

            void gainedFocus() {
                if (!gainedFocusBefore) {
                    gainedFocusBefore = true;
                    pass.requestFocusInWindow();
                }
            }

        };
        JLabel label = new JLabel(Message);
        panel.add(label);
        panel.add(pass);
        String[] options = new String[] {"OK", "Cancel"};
        // showOptionDialog returns the index of the pressed button (0 for OK, 1 for Cancel) or -1
        // when the window is closed, so only index 0 yields the password and every other result
        // gives null.
        int option = JOptionPane.showOptionDialog(null, panel, title,
                                 JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
                                 null, options, options[1]);
        if(option == 0) // pressing OK button
        {
            return pass.getPassword();
        }
        return null;
    }
    
    /**
     * Starts a batch print by replacing the shared log with a new print-more Log and resetting
     * PrintCounter; addContoToMultiPrinter then records each invoice in this log.
     */
    public static void startMultiPrinter() {
        FCommon.log = new Log(Log.TYPE_PRINT_MORE);
        PrintCounter = 0;
    }
    
    /**
     * Does nothing when no log exists, so calling it without startMultiPrinter is silently
     * ignored.
     */
    public static void addContoToMultiPrinter(FConto conto) {
        if (FCommon.log != null)
            FCommon.log.setInvoice(conto);
    }
    
    public static int PrintCounter = 0;
    /**
     * Flag string read by position: index 0 by isElectronicInvoiceEnabled, 1 and 2 by
     * electronicInvoiceWith, and 3 by isRemoteInvoiceEnabled; it needs at least four characters or
     * those reads throw.
     */
    public static String Eli = "0000";
    public static String Nav = "0";
    public static String ALLCONTO = "Mind!";
    //------------------------------------------------

    public static String NAVLogin;
    public static String NAVXmlSignKey;
    public static String NAVXmlCsereKulcs;
    public static byte[] NAVPassword;

    public static int startProgramTime;
    public static boolean clonedate = false;
    
        /**
         * With show false the message goes to the shared log instead of the screen; with no log,
         * or if logging throws, nothing is reported at all.
         */
        public static void showErrorMessage(String Message, boolean show) {
            if (show) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), Message, DIALOG_ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
            } else {
                try {
                    if (log != null)
                        log.addInvoiceLog(Message);
                } catch (Exception e) {}                
            }
        }
        
        /**
         * Same as the String variant, but the dialog displays the exception object, which
         * JOptionPane renders through its toString.
         */
        public static void showErrorMessage(Exception Message, boolean show) {
            if (show) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), Message, DIALOG_ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
            } else {
                try {
                    if (log != null)
                        log.addInvoiceLog(Message);
                } catch (Exception e) {}                
            }
        }
        
        public static void showInfoMessage(String Message) {
		JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), Message, DIALOG_INFO_TITLE, JOptionPane.INFORMATION_MESSAGE);
        }
        
        /**
         * Returns the JOptionPane result constant, such as YES_OPTION, for the button set passed
         * in gombok.
         */
        public static int showConfirmMessage(String Message, int gombok) {
		return JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), Message, DIALOG_CONFIRM_TITLE, gombok, JOptionPane.QUESTION_MESSAGE);
        }
        
        public static int showConfirmMessage(String Message, int gombok, int type) {
		return JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), Message, DIALOG_CONFIRM_TITLE, gombok, type);
        }

        public static int showQuestionMessage(String Message, int gombok) {
		return JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), Message, DIALOG_QUESTION_TITLE, gombok);
        }       

    /**
     * Zero-pads to five digits: 42 gives "00042" and 1234 gives "01234"; values from 10000 up are
     * returned as they are.
     */
    public static String getNr(int t) {
        if (t < 10) return "0000" + t;          /*   0-   9 */
        else if (t < 100) return "000" + t;     /*  10-  99 */
        else if (t < 1000) return "00" + t;     /* 100- 999 */
        else if (t < 10000) return "0" + t;     /*1000-9999 */
        else return String.valueOf(t);
    }
    
    /**
     * Pads single digits to two: 7 gives "07" and 12 stays "12".
     */
    public static String getNr2(int t) {
        if (t < 10) return "0" + t;          /*   0-   9 */
        else return String.valueOf(t);
    }

    /**
     * A String item is matched against each entry's Name, so in that case every combo entry must
     * be an FPayMode or the cast throws; any other item is matched with equals.
     */
    public static boolean isItem(JComboBox combo, Object item) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (item instanceof String) {
                if (((FPayMode)combo.getItemAt(i)).Name.equals(item)) return true;
            } else {
                if (combo.getItemAt(i).equals(item)) return true;
            }
        }
        return false;
    }

    /**
     * Prefixes dbInfo to the name; with the default empty dbInfo, "Tax" stays "Tax".
     */
    public static String getTableName(String name) {
        return getTableName(name, SajatAdat.SajatAdat.Year);
    }
    
    public static String getTableName(String name, int y) {
        String x = (String)(name);
        return base.FCommon.dbInfo + x;
    }
    
    /**
     * Appends a separator line and the full stack trace to log.txt in ApplicationPath, creating
     * the file if needed; ApplicationPath must end with a separator for the file to land inside
     * it. Any failure is swallowed.
     */
    public static void addLog(Exception ex) {
        try {
            RandomAccessFile raf;
            raf = new RandomAccessFile(FCommon.ApplicationPath + "log.txt", "rw");
            // Seeking to the current length before writing keeps earlier entries, since "rw" mode
            // otherwise writes from the start of the file.
            raf.seek(raf.length());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            ex.printStackTrace(ps);
            ps.close();
            raf.writeBytes("- - - - - - - - - -\n");
            raf.write(baos.toByteArray());
            baos.close();
            raf.close();
        } catch (Exception e) {}
    }
    
    /**
     * Puts a space between consecutive newlines: "a\n\nb" becomes "a\n \nb", so the blank line
     * holds one character.
     */
    public String setStringEnter(String e) {
        return e.replaceAll("\n\n","\n \n");
    }

    /**
     * Collapses every run of spaces into one and passes null through.
     */
    public static String replace(String text) {
        if (text == null) {
            return null;
        }
        // One replaceAll pass only halves a run, so four spaces become two and then one; the loop
        // repeats until no double space remains.
        while (text.indexOf("  ")>=0)
            text = text.replaceAll("  ", " ");
        return text;
    }
    
    /**
     * Hex CRC32 of the text's default-charset bytes; Long.toHexString drops leading zeros, so the
     * length varies up to eight characters.
     */
    public static String Kodolo(String text) {
        text = computeChecksum(text);
        return text;
    }

    /**
     * Turns a two-character code back into a number: the table position of the first character
     * times 36, plus that of the second. For example, positions 2 and 28 give 2 * 36 + 28 = 100.
     * Only the first two characters are read, and a character missing from the table contributes
     * -1.
     */
    public static int rev(String code) {
        int a = 0;
        String s = "1620BZCPSTUDQ495E3WX78FHRIJKLGMNOVAY";
        int i = s.indexOf(code.charAt(1));
        int j = s.indexOf(code.charAt(0)) * 36;
        return i + j;
    }
    
    /**
     * Writes number in base 36, using the table in translate as the digits; the remainders come
     * out least significant first, so the text is reversed at the end. For example, 100 gives
     * remainder 28, then quotient 2, so the result is table[2] followed by table[28].
     */
    public static String decimalToHex(int number) {
        int remain = 0;
        String output = "";
        while (number > 35) {
            remain = number % 36;
            output += translate(remain);
            number /= 36;
        }
        output += translate(number);
        StringBuffer sb = new StringBuffer(output);
        String a = sb.reverse().toString();
        // The table's first character is "1", so this prefix acts as a leading zero digit; every
        // result then has at least two characters, and rev reads 5 back from it as 0 * 36 + 5.
        if (a.length() == 1) return "1" + a;
        return a;
    }
    
    /**
     * digit must lie in 0..35, or charAt throws.
     */
    public static String translate(int digit) {
        String s = "1620BZCPSTUDQ495E3WX78FHRIJKLGMNOVAY";
        return String.valueOf(s.charAt(digit));
    }

    /**
     * Parses "code,date,seconds,minutes,hour" as getKod writes it, rebuilds that moment and
     * decodes the code with its epoch seconds as the key.
     */
    public static String getRevKod(String text) {
        int pos = text.indexOf(",");
        String kod = text.substring(0, pos);
        String dt = text.substring(pos + 1);
        String[] dtt = dt.split(",");
        short date = Short.parseShort(dtt[0]);
        int[] d = new int[3];
        JDate.GetDate(date, d);
        // GregorianCalendar months are zero-based, hence d[1]-1; dtt[1], dtt[2] and dtt[3] are the
        // seconds, minutes and hour in the order getKod appended them.
        GregorianCalendar gc = new GregorianCalendar(d[0], d[1]-1, d[2], Integer.parseInt(dtt[3]), Integer.parseInt(dtt[2]), Integer.parseInt(dtt[1]));
        // The fields are read as local time, so the key matches getKod's only when the encoding
        // and decoding JVMs share a time zone.
        return getRev(kod, gc.getTimeInMillis() / 1000);
    }
    
    /**
     * Reads text two characters at a time, turns each pair into a number with rev, and divides it
     * by the next nonzero digit of kodolo to recover one character. A trailing odd character is
     * ignored.
     */
    public static String getRev(String text, long kodolo) {

        String kod = String.valueOf(kodolo);

        String retVal = "";
        int j = 0;
        for (int i = 0; i < text.length() - 1; i += 2) {
            int a = 0; 
            // Zero digits are skipped, which mirrors getKod and avoids dividing by zero; j wraps
            // around, so the key digits repeat over longer text.
            while (a == 0) {
                a = Integer.parseInt(String.valueOf(kod.charAt(j)));
                j++;
                if (j >= kod.length()) j = 0;
            }
            
            String k = text.substring(i, i + 2);
            int k1 = rev(k);
            double c = (double) k1 / (double) a;
            // A pair that is not an exact multiple of its key digit cannot come from getKod with
            // this key, so the whole decode gives null.
            if (c != (int)(c)) return null;
            retVal += String.valueOf((char)(int)c);
        }

        return retVal;
    }
    
    /**
     * Multiplies each character by the next nonzero digit of the current time in seconds and
     * writes each product as two base-36 characters, then appends the day, seconds, minutes and
     * hour so that getRevKod can rebuild the key. For example, 'A' (65) with digit 3 gives 195 = 5
     * * 36 + 15, and getRev divides 195 by 3 to get 65 again.
     */
    public static String getKod(String text) {
        
        GregorianCalendar gc = new GregorianCalendar();

        int h = gc.get(GregorianCalendar.HOUR_OF_DAY);
        int m = gc.get(GregorianCalendar.MINUTE);
        int s = gc.get(GregorianCalendar.SECOND);
        
        long kodolo = gc.getTimeInMillis();
        String kod = String.valueOf(kodolo);
        // Dropping the last three digits turns milliseconds into whole seconds: 1234567890123
        // becomes "1234567890", the same value getRevKod gets from getTimeInMillis() / 1000.
        kod = kod.substring(0, kod.length() - 3);
        
        String retVal = "";
        int j = 0;
            for (int i = 0; i < text.length(); i++) {
                int a = 0; 
                while (a == 0) {
                    a = Integer.parseInt(String.valueOf(kod.charAt(j)));
                    j++;
                    if (j >= kod.length()) j = 0;
                }
                // Clamping at 143 keeps every product below 36 * 36: 143 * 9 = 1287 < 1296, so
                // each character always becomes exactly two digits for getRev to pair up.
                // Characters above 143 come back as 143.
                int b = Math.min(text.charAt(i),143);
                int c = a * b;
                retVal += decimalToHex(c);
            }
        return retVal + "," + String.valueOf(JDate.getToday()) + "," + s + "," + m + "," + h;

    }
    
    /**
     * Joins the invoice's write date, the CRC and PathCRC fields, the prefixed year and ID, the
     * truncated gross amount, the title count and the version into one string, then encodes it
     * with getKod. The result depends on the current second, so the same invoice encodes
     * differently each time.
     */
    public static String getCRCKod(FConto x) {                
        String g = String.valueOf(x.WriteDate);

        int c = 0;
        if ((x.Titels!=null))
            c = x.Titels.size();                    
        
        g = g + FCommon.CRC + "_"+FCommon.PathCRC+"_"
                  + FSajatAdatForm.getPreTag(x.Year) + String.valueOf(x.Year) + String.valueOf(x.ID) + "_"
                  + String.valueOf((int)x.Brutto) + "_"
          + c + "_" + String.valueOf(FCommon.Version) + String.valueOf(FCommon.SubVersion);
        return getKod(g);
    }
    
    /**
     * Stores the hex CRC32 of the file's contents in CRC, reading 64 KB at a time. If the file
     * cannot be opened, CRC is left unchanged; if a read fails partway, the checksum of the bytes
     * read so far is stored.
     */
    public static void computeChecksumForFile(File file) {           
        byte[] buf = new byte[65536];
        FileInputStream fis;
        CRC32 crc = null;
        try {
            fis = new FileInputStream(file);
            crc = new CRC32();
            int bytesRead;
            while ( -1 != (bytesRead = fis.read(buf))) {
                crc.update(buf, 0, bytesRead);
            }
            fis.close();
        } catch (Exception e) {
        }
        if (crc != null)
            FCommon.CRC = Long.toHexString(crc.getValue());
    }    
    
    /**
     * Returns the hex CRC32 of the default-charset bytes, or an empty string when the work throws,
     * for example on null text.
     */
    public static String computeChecksum(String text) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CRC32 crc = null;
        try {
            baos.write(text.getBytes());            
            crc = new CRC32();
            crc.update(baos.toByteArray());
        } catch (Exception e) {}            
        if (crc != null)
            return Long.toHexString(crc.getValue());
        return "";
    }
    
    /**
     * Shows a save dialog filtered to one extension and loops until the user cancels or picks a
     * writable target. The chosen File is returned, or null on cancel.
     */
    public static File getPath ( String fn , Component comp, String ext, String desc ) {

        JFileChooser chooser = new JFileChooser ();
        JFileFilter filter = new JFileFilter();
        filter.addExtension(ext);
        filter.setDescription(desc);
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);
        chooser.setApproveButtonText ("Exportálás");
        chooser.setDialogTitle("Számla exportálása - hova történjen az export?");
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);

        File FileExported = null;
        
        while (true) {
            FileExported = null;
            String path = fn;
            // With fn null or empty, the starting path is c: plus the separator; a separator is
            // appended when missing, and the chooser preselects that path followed by fn.
            if (path == null || (path != null && path.length() == 0))
                path = "c:" + File.separatorChar;
            if (path.charAt(path.length()-1) != File.separatorChar)
                path = path + File.separatorChar;
            if (!path.equals(""))
                chooser.setSelectedFile(new File(path + fn));

            int returnVal = chooser.showSaveDialog ( comp );

            // FileExported was reset at the top of the loop, so a cancel returns null. Any other
            // non-approve result, such as a dialog error, reopens the chooser.
            if (returnVal == JFileChooser.CANCEL_OPTION)
                break;
            else if ( returnVal != JFileChooser.APPROVE_OPTION)
                continue;

            FileExported = chooser.getSelectedFile ();
            String fileName = FileExported.getAbsolutePath();

            // The check ignores case, so "R.XML" is kept, while "report" with ext "xml" becomes
            // "report.xml".
            if (!fileName.toLowerCase().endsWith("." +ext)) {
                fileName += "." +ext;
                FileExported = new File ( fileName  );
            }

            String pardir = FileExported.getParent();
            // A missing parent folder, or a parent that is not a directory, only shows a message;
            // the loop then reopens the dialog.
            if (!FileExported.getParentFile().exists() ||
                (FileExported.getParentFile().exists() && !FileExported.getParentFile().isDirectory()))  {
                JOptionPane.showMessageDialog (comp, "A " + pardir + " mappát a rendszer nem találja.");
            } else {
                if ( FileExported.exists () ) {
                    // megkérdezzük hogy exisztál, akkor felülírja e?
                    if (JOptionPane.showConfirmDialog( comp, "A fájl már létezik.\nKívánja felülírni?", "Jóváhagyás kérése...", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                        break;
                    else continue;
                }
                break;
            }
        }
        return FileExported;
    }    
    
    
    /**
     * Any non-Number, null included, gives null rather than zero.
     */
    public static Double szam(Object nr) {
        if (!(nr instanceof Number)) return null;
        return ((Number)nr).doubleValue();
    }      

    /**
     * Scans UsedDatabase plus ".conf" in ApplicationPath for a line starting with paramname and
     * "=". mode "STRING" returns the value as a String and "STREAM" returns its bytes as a stream.
     * A missing key, an empty value or any other mode gives null.
     */
    public static Object readConfig(String paramname, String mode) throws Exception {
        BufferedReader in = null;
        in = new BufferedReader(new InputStreamReader(new FileInputStream(FCommon.ApplicationPath + base.FCommon.UsedDatabase + ".conf")));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream r = null;
        String line;
        String s="";

        while((line = in.readLine()) != null) {
            // The prefix includes "=", so key "ab" does not match a line "abc=1"; the first
            // matching line wins.
            if (line.startsWith(paramname + "=")) {
                s = line.substring(paramname.length()+1);
                break;
            }
        }
        in.close();
        if (s.length() != 0) {
            if (mode.equals("STREAM")) r = new ByteArrayInputStream(s.getBytes());
            else if(mode.equals("STRING")) return s;
        }
        
        return r;       
    }
    
    /**
     * Rewrites the config file with paramname set to paramvalue, after turning CR and LF into
     * spaces so the value stays on one line. The file must already exist, or the FileInputStream
     * throws.
     */
    public static void setConfig(String paramname, String paramvalue) throws Exception {
        
        paramvalue = paramvalue.replaceAll("\r\n", " ");
        paramvalue = paramvalue.replaceAll("\r", " ");
        paramvalue = paramvalue.replaceAll("\n", " ");
        BufferedReader in = null;
        
        in = new BufferedReader(new InputStreamReader(new FileInputStream(FCommon.ApplicationPath + base.FCommon.UsedDatabase + ".conf")));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String line;
        while (true) {
            line = in.readLine();
            if (line == null) break;
            // Every existing line for this key is dropped, duplicates included, and the new entry
            // is appended last, so the key moves to the end of the file.
            if (!line.startsWith(paramname + "=")) {
                baos.write(line.getBytes());
                baos.write("\r\n".getBytes());
            }
        }
        in.close();
        baos.write((paramname + "=" + paramvalue).getBytes());
        baos.write("\r\n".getBytes());
        baos.close();
        File file = new File(FCommon.ApplicationPath + base.FCommon.UsedDatabase + ".conf");
        File ujfile = new File(FCommon.ApplicationPath + base.FCommon.UsedDatabase + ".confu");
        // The new content goes to a ".confu" sibling first; the original is then deleted and the
        // new file renamed over it.
        FileOutputStream fos = new FileOutputStream(ujfile);
        fos.write(baos.toByteArray());
        fos.close();
        file.delete();
        ujfile.renameTo(file);
        
    }
    
    /**
     * Returns x when it has non-blank text, otherwise y when it has non-blank text, otherwise "".
     * The recursive call with "" ends after one step, so a null or whitespace-only y also yields
     * "".
     */
    public static String isNULL(String x, String y) {
        if (x != null && x.trim().length() != 0) return x;
        if (y != null && y.length() == 0) return "";
        return isNULL(y, "");
    }

    public static Number isNULL(Number x, Number y) {
        if (x == null) return y ;
        return x;
    }

    /**
     * y must be non-null whenever x is null, or unboxing it throws.
     */
    public static double isNULLO(Double x, Double y) {
        if (x == null) return y.doubleValue() ;
        return x.doubleValue();
    }

    public static Object isObjNULL(Object x, Object y) {
        if (x == null) return y ;
        return x;
    }

    /**
     * Null-safe equality: two nulls are equal, one null is not, and otherwise String.equals
     * decides.
     */
    public static boolean isEquals(String x, String y) {
        if (x == null && y == null) return true;
        if (( x == null && y != null) || ( x != null && y == null)) return false;
        return x.equals(y);
    }

    public static boolean myEquals(Object x, Object y) {
        if (x == null && y == null) return true;
        if (( x == null && y != null) || ( x != null && y == null)) return false;
        return x.equals(y);
    }
 
    /**
     * LangID is one-based here and zero-based in FSajatAdatForm, hence the decrement. With
     * multilang set, the same text in language 0 is appended after " / ".
     */
    public static String getText(boolean multilang, byte LangID, int TextID) {
        LangID--;
        if (multilang) return FSajatAdatForm.getText((byte) LangID, TextID) + " / " + FSajatAdatForm.getText((byte) 0, TextID);
        else return FSajatAdatForm.getText((byte) LangID, TextID);
    }
    
    /**
     * True only for what Integer.parseInt accepts: an optional sign and decimal digits within int
     * range, with no spaces; "2147483648" and " 5" both give false.
     */
    public static boolean isIntNumeric(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (Exception e) { }   
        return false;
    }
    
    /**
     * Checks the Google Drive connection by uploading a temporary file as "gdteszt.txt" and
     * deleting every file getTestFileID reports. Any exception is shown to the user and turned
     * into false.
     */
    public static boolean isGDOK() {
        try {
            GoogleDrive gd = new GoogleDrive();
            File f = File.createTempFile("gdteszt", ".txt");
            gd.uploadFile(f.getAbsolutePath(), "gdteszt.txt");
            Vector<FName> fs = gd.getTestFileID();
            for (int i=0;i<fs.size();i++) 
                    gd.deleteFile(fs.get(i).Value);                
            return true;
        } catch (Exception e) {
            showErrorMessage(e.toString());
            return false;
        }
    }

    public static File getFile(String ClassName, String fltext, String fltname, String dialogtitle) {
        return getFile(ClassName, fltext, fltname, dialogtitle, null);
    }
    
    /**
     * Opens a file chooser filtered to one extension and returns the chosen file, or null on
     * anything but approve. The folder is remembered per ClassName through Drv, so the next call
     * with the same key starts where this one ended.
     */
    public static File getFile(String ClassName, String fltext, String fltname, String dialogtitle, String defaultfile) {
        JFileChooser chooser = new JFileChooser ();
        JFileFilter filter = new JFileFilter();
        filter.addExtension(fltext);
        filter.setDescription(fltname);
        String initdir = Drv.getDirectoty(ClassName);
        if (initdir != null)
            chooser.setCurrentDirectory(new File(initdir));
        chooser.addChoosableFileFilter(filter);
        chooser.setApproveButtonText ("Választ");
        chooser.setDialogTitle(dialogtitle);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        if (defaultfile != null)
            chooser.setSelectedFile(new File(defaultfile));
        int returnVal = chooser.showSaveDialog ( ActiveWindowHolder.getActiveWindow() );
        if (returnVal != JFileChooser.APPROVE_OPTION)
            return null;
        Drv.setDirectoty(ClassName, chooser.getSelectedFile().getParent());
        return chooser.getSelectedFile ();        
    }
    
    /**
     * Builds the invoice number from the year-specific prefix, the first four characters of Year
     * and the absolute ID, adding "/E" for electronic invoices. An ID of zero or less adds "DBK":
     * prefix "AB" with ID -3 in 2021 gives "DBK-AB-2021/3", while an empty prefix with ID 15,
     * electronic, gives "2021/15/E". Year must print as at least four digits, or substring throws.
     */
    public static String getContoNr(FConto c) {
        String id = "";
        String pretag = FSajatAdatForm.getPreTag(c.Year);
        if (c.ID <= 0)
            pretag = "DBK" + ((pretag.equals(""))?"":"-") + pretag;
        if (!pretag.equals(""))
            pretag += "-";                    
        id = pretag + String.valueOf(c.Year).substring(0, 4) + "/" + Math.abs(c.ID);
        if (c.Electronic)
            id += "/E";
        return id;
    }
    
    /**
     * Same rules as the FConto overload, taking year, ID and the electronic flag as plain values.
     */
    public static String getContoNr(int y, int i, boolean e) {
        String id = "";
        String pretag = FSajatAdatForm.getPreTag(y);
        if (i <= 0)
            pretag = "DBK" + ((pretag.equals(""))?"":"-") + pretag;
        if (!pretag.equals(""))
            pretag += "-";                    
        id = pretag + String.valueOf(y).substring(0, 4) + "/" + Math.abs(i);
        if (e)
            id += "/E";
        return id;
    }
    
    /**
     * Passes the quoted absolute path to cmd.exe with /c, so it works only where cmd.exe exists;
     * launch errors are shown in a dialog.
     */
    public static void openFileWithWindows(File file) {
        try {
            String[] command = { "cmd.exe", " /c", "" , "\"" + file.getAbsolutePath() +"\""};
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), e.toString());
        }
    }
    
    /**
     * Replaces Hungarian accented vowels with their plain letters and keeps only ASCII letters,
     * digits, dot, underscore, space and hyphen; "Árvíztűrő.pdf" becomes "Arvizturo.pdf", and any
     * other character, such as '/' or 'ä', is dropped.
     */
    public static String normalizeFileName(String name) {        
        String ret = "";
        for (int i = 0; i< name.length();i++) {
            char ch = name.charAt(i);
            if (ch == 'ö') ch = 'o';
            if (ch == 'Ö') ch = 'O';
            if (ch == 'ü') ch = 'u';
            if (ch == 'Ü') ch = 'U';
            if (ch == 'ó') ch = 'o';
            if (ch == 'Ó') ch = 'O';
            if (ch == 'ő') ch = 'o';
            if (ch == 'Ő') ch = 'O';
            if (ch == 'ú') ch = 'u';
            if (ch == 'Ú') ch = 'U';
            if (ch == 'é') ch = 'e';
            if (ch == 'É') ch = 'E';
            if (ch == 'á') ch = 'a';
            if (ch == 'Á') ch = 'A';
            if (ch == 'ű') ch = 'u';
            if (ch == 'Ű') ch = 'U';
            if (ch == 'í') ch = 'i';
            if (ch == 'Í') ch = 'I';
            if (".1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM_ -".indexOf(ch) >= 0) 
                ret += ch;
        }
        return ret;
    }
    
    /**
     * For every mode except one literal it returns the normalized Identification; for that literal
     * it returns the normalized Profilname_ field instead.
     */
    public static String Profilname_(String mode) {
        if (!mode.equals("talkingtom")) return normalizeFileName(Identification);
        else return normalizeFileName(Profilname_);
    }
    
    /**
     * Classifies os.name by substring into "win", "osx", "uni" or "sol", checked in that order,
     * and returns "err" for anything else.
     */
    public static String getOS() {
        String OS = System.getProperty("os.name").toLowerCase();
        if (OS.indexOf("win") >= 0)
            return "win";
        if (OS.indexOf("mac") >= 0)
            return "osx";
        if ((OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 || OS.indexOf("aix") > 0))
            return "uni";
        if (OS.indexOf("sunos") >= 0)
            return "sol";
        return "err";
    }
    
    /**
     * Position 0 of Eli enables electronic invoices when it is '1' or '2'; the default "0000"
     * disables them.
     */
    public static boolean isElectronicInvoiceEnabled() {
        if (Eli.charAt(0) == '1' || Eli.charAt(0) == '2') return true;
        return false;        
    }

    /**
     * Position 3 of Eli must be exactly '1'.
     */
    public static boolean isRemoteInvoiceEnabled() {
        if (Eli.charAt(3) == '1') return true;
        return false;        
    }

    /**
     * True when position 1 agrees with sign or position 2 agrees with stamp, where '1' means
     * wanted and '0' means not; any other character at a position never agrees. With the default
     * "0000", the call is true whenever sign is false.
     */
    public static boolean electronicInvoiceWith(boolean sign, boolean stamp) {
        if ((Eli.charAt(1) == '1' && sign) ||
            (Eli.charAt(1) == '0' && !sign) ||
            (Eli.charAt(2) == '1' && stamp) ||
            (Eli.charAt(2) == '0' && !stamp)) return true;
        return false;        
    }
    
    /**
     * Sends a GET and returns the body stream without buffering it; the caller must read and close
     * it, which also releases the connection in Apache HttpClient. A response with no entity makes
     * getEntity return null, and this line throws.
     */
    public static InputStream getRemoteDataV2(String url, byte[] requestBytes) throws Exception {
        HttpClient httpclient = URLConnection.createHttpClient();
        HttpGet p = new HttpGet(url);
        HttpResponse response = httpclient.execute(p);
        HttpEntity entity = response.getEntity();
        return entity.getContent();
    }

    /**
     * Same GET as getRemoteDataV2, with the URL as its only input.
     */
    public static InputStream getRemoteDataV3(String url) throws Exception {
        HttpClient httpclient = URLConnection.createHttpClient();
        HttpGet p = new HttpGet(url);
        HttpResponse response = httpclient.execute(p);
        HttpEntity entity = response.getEntity();
        return entity.getContent();
    }

    /**
     * Posts the file as a multipart part named "file", sent as an octet stream with the name
     * "file.zip", together with a "taxnr" text field, and returns the response body stream.
     */
    public static InputStream sendDataV3(String file, String url) throws Exception {
        HttpClient httpclient = URLConnection.createHttpClient();
        HttpPost p = new HttpPost(url);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addBinaryBody(
             "file", new File(file), ContentType.APPLICATION_OCTET_STREAM, "file.zip"
        );
        // Sends only the first eight characters of the own tax number, so _TaxNr must have at
        // least eight or substring throws.
        builder.addTextBody("taxnr", SajatAdat._TaxNr.substring(0,8));
        HttpEntity multipart = builder.build();
        p.setEntity(multipart);
        HttpResponse response = httpclient.execute(p);
        HttpEntity entity = response.getEntity();
        return entity.getContent();
    }
    
    /**
     * Copies byte by byte through 64738-byte buffers and overwrites any existing target. The
     * closing of fos flushes the output buffer, so the copy is complete only after it returns
     * normally.
     */
    public static void copyFile(File mit, File hova) throws FileNotFoundException, IOException {
        BufferedInputStream fis = new BufferedInputStream(new FileInputStream(mit), 64738);
        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(hova), 64738);
        while (true) {
            int b = fis.read();
            if (b == -1) break;
            fos.write(b);
        }
        fis.close();
        fos.close();
    }
    
    /**
     * Compares by long value, so fractions are dropped first: 1.2 and 1.7 count as equal. A
     * Boolean on either side counts as 1 or 0 against a Number, and the NULL sentinel never equals
     * anything.
     */
    public static boolean equalNumbers(Object v1, Object v2) {
        if (v1 == FCommon.NULL || v2 == FCommon.NULL) return false;
        if ((v1 instanceof Number) &&     
            (v2 instanceof Number) && (((Number)v1).longValue() == ((Number)v2).longValue())) return true;
        if ((v1 instanceof Boolean) &&     
            (v2 instanceof Number) && (((Number)v2).longValue() == (((Boolean)v1).booleanValue()?1:0))) return true;
        if ((v1 instanceof Number) &&     
            (v2 instanceof Boolean) && (((Number)v1).longValue() == (((Boolean)v2).booleanValue()?1:0))) return true;
        return false;            
    }
    
    /**
     * Treats Java null and the NULL sentinel alike.
     */
    public static boolean isNULL(Object o) {
        if (o == null || o == FCommon.NULL) return true;
        return false;
    }
    
    /**
     * Empty means null, equal to the NULL sentinel, or a String that is blank after trimming.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (FCommon.NULL.equals(o)) return true;
        if (o instanceof String && ((String)o).trim().equals("")) return true;
        return false;
    }
    
/**
 * Rebuilds htTax from the Tax table, keyed by TaxID, and adds a -1 entry named UNKNOWN with a zero
 * rate. Any exception is swallowed, so a database failure leaves the table empty or partly filled
 * and without the -1 entry.
 */
public static void loadTaxes() {
    try {        
        FCommon.htTax.clear();
        ResultSet rs = sql.Drv.Exec("select Name, Value, TaxID, Justify, JustifyText, TaxType from " + FCommon.dbInfo + "Tax order by Value");
        while (rs.next()) {
            FAfaBontas afab = new FAfaBontas();
            afab.TaxID = rs.getShort("TaxID");
            afab.Name = rs.getString("Name");
            afab.Afa = rs.getDouble("Value");
            afab.Justify = rs.getBoolean("Justify");
            afab.JustifyText =  rs.getString("JustifyText");
            // wasNull refers to the column read just before it, JustifyText, so a SQL NULL there
            // is stored as "".
            if (rs.wasNull()) afab.JustifyText = "";
            afab.TaxType =  rs.getByte("TaxType");
            // getByte returns 0 for a SQL NULL, so wasNull is what tells a real 0 apart from a
            // missing type, which is stored as null.
            if (rs.wasNull()) afab.TaxType = null;
            short s = rs.getShort("TaxID");
            FCommon.htTax.put(s, afab);
        }
        rs.close();
        //ISMERETLEN ÁFA
        FAfaBontas afab = new FAfaBontas();
        afab.TaxID = -1;
        afab.Name = "UNKNOWN";
        afab.Afa = 0;
        FCommon.htTax.put((short)-1, afab);            
    } catch (Exception e) { } 
}

/**
 * Maps each nonzero rate with no ValidDate to its TaxID. If two rows share a rate, the one read
 * last wins; errors are swallowed.
 */
public static void loadTaxesRev() {
    try {
        FCommon.htTaxRev.clear();
        ResultSet rs = sql.Drv.Exec("select Value, TaxID from " + FCommon.dbInfo + "Tax where Value!=0 and ValidDate is null order by Value");
        while (rs.next()) 
            FCommon.htTaxRev.put(rs.getDouble("Value"), rs.getShort("TaxID"));
        rs.close();
    } catch (Exception e) { } 
}    

/**
 * Elements must be non-null, since equals is called on each of them.
 */
public static boolean existsInArray(String value, String[] array) {
    for (int i = 0;i<array.length;i++)
        if (array[i].equals(value)) return true;
    return false;
}


/**
 * Packs a yyyymm integer into one byte as months since January 2016, shifted by 128. For example,
 * 201803 gives y = 2 and m = 3, so 128 + 24 + 2 = 154, stored as -102. Only 2016-01 through
 * 2037-04 fit in the 256 byte values.
 */
public static byte getYearMonthByte(int ym) {
    int y = ym / 100 - 2016;
    int m = ym % 100;
    return (byte) (128 + y * 12 + m - 1);
}

/**
 * Reverses getYearMonthByte: -102 gives dif = 26, so y = 2 and m = 2, which yields 2018 * 100 + 3
 * = 201803.
 */
public static int getYearMonth(byte ym) {
    int dif = ym+128;
    int y = dif / 12;
    int m = dif % 12;    
    return (2016 + y) * 100 + m + 1;
}

/**
 * Formats the packed month as "year.month" with a zero-padded month: 201803 becomes "2018.03".
 */
public static String getYearMonthStr(byte ym1) {
    int ym = getYearMonth(ym1);
    if (ym % 100 < 10) return ym/100 + ".0" + ym%100;
    return ym/100 + "." + ym%100;                
}

/**
 * Shows a modal message that closes itself after three seconds.
 */
public static void showReadyMessage(String msg) {
    final JOptionPane pane = new JOptionPane(msg);

    final JDialog dialog = pane.createDialog(ActiveWindowHolder.getActiveWindow(), "Üzenet a j-Kontótól");
    Timer timer = new Timer(3000, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            dialog.setVisible(false);
        }

    });
    timer.setRepeats(false);
    // The timer must start before setVisible, because setVisible on a modal dialog blocks until
    // the dialog is hidden; the timer fires once on the event thread and hides it.
    timer.start();
    dialog.setVisible(true);        

}

/**
 * Scales, rounds half up with Math.round and scales back: round(3.14159, 2) gives 314.159, then
 * 314, then 3.14.
 */
public static double round(double value, int hanytizedesig) {
    return Math.round(value*Math.pow(10, hanytizedesig))/Math.pow(10, hanytizedesig);
}

/**
 * Returns a new array holding first followed by second; its element type comes from first, so
 * elements of second must fit that type or arraycopy throws.
 */
static public <T> T[] concatenate(T[] first, T[] second) {
    int aLen = first.length;
    int bLen = second.length;
    @SuppressWarnings("unchecked")
    T[] c = (T[]) Array.newInstance(first.getClass().getComponentType(), aLen+bLen);
    System.arraycopy(first, 0, c, 0, aLen);
    System.arraycopy(second, 0, c, aLen, bLen);
    return c;
}
/**
 * Returns a copy of the elements from index from to the end; from must lie between 0 and the array
 * length.
 */
static public <T> T[] subArray(T[] array, int from) {
    int aLen = array.length;
    @SuppressWarnings("unchecked")
    T[] c = (T[]) Array.newInstance(array.getClass().getComponentType(), aLen-from);
    System.arraycopy(array, from, c, 0, aLen-from);
    return c;
}

/**
 * Streams the whole file through SHA-256 and returns the digest as lowercase hex.
 */
public static String getSha256Hash(File file) throws Exception {
    InputStream is = new BufferedInputStream(new FileInputStream(file), 65535);

    String hash = DigestUtils.sha256Hex(is);

    is.close();

    return hash;        
}

/**
 * Encodes the bytes as Base64 on one line, with no line breaks inserted.
 */
public static String base64Encode_ByteToString(byte[] bytes) {
    return Base64.encodeBytes(bytes, Base64.DONT_BREAK_LINES);
}

/**
 * Encodes the bytes with the library's default options, which may insert line breaks in long
 * output.
 */
public static String base64Decode_ByteToString1(byte[] bytes) {
    return Base64.encodeBytes(bytes);
}

/**
 * Decodes Base64 text and builds a String from the bytes with the platform default charset.
 */
public static String base64Decode_ByteToString(String encoded) {
    return new String(Base64.decode(encoded));
}

/**
 * Encodes the default-charset bytes of value as single-line Base64 and prefixes the result with a
 * one-character flag before reversing the whole string. The flag is "1" when one trailing '=' was
 * removed and "0" otherwise. For example, "ab" becomes "YWI=", then "1YWI", then "IWY1"; deconvert
 * undoes each step in reverse order. Null or blank input gives "".
 */
public static String convert(String value) {
    if (value == null) return "";
    if (value.trim().length() == 0) return "";
    
    String encodedBytes = base64Encode_ByteToString(value.getBytes());
    if (encodedBytes.charAt(encodedBytes.length() - 1) == '=') {
        encodedBytes = "1" + encodedBytes.substring(0, encodedBytes.length() - 1);
    } else {
        encodedBytes =  "0" + encodedBytes;
    }
    encodedBytes = reverse(encodedBytes.trim());
    return encodedBytes;
}

/**
 * Reverses char by char; a supplementary character split across two chars would come out with its
 * halves swapped.
 */
public static String reverse(String text) {
    StringBuilder sb = new StringBuilder();
    if (text.length() > 0) {
        for (int i = text.length()-1; i >= 0; i--) {
            char chr = text.charAt(i);
            sb.append(chr);
        }
    } 
    return sb.toString();
}

/**
 * Undoes convert: "IWY1" reversed is "1YWI", the leading "1" restores the '=' to give "YWI=", and
 * decoding that yields "ab". Null or blank input gives "".
 */
public static String deconvert(String value) throws Exception {
    if (value == null) return "";
    if (value.trim().length() == 0) return "";
    value = reverse(value.trim());
    if (value.length() == 0) return "";
    if (value.charAt(0) == '1')
        value = value.substring(1) + "=";
    else
        value = value.substring(1);
    return base64Decode_ByteToString(value);
}


/**
 * Collects the arguments in order into a new Vector.
 */
public static Vector<Object> getParams(Object... o) {
    Vector<Object> ov = new Vector();
    for (int i = 0 ; i < o.length ; i++) 
        ov.add(o[i]);

    return ov;
}

/**
 * Returns an empty string when the address passes, or one newline-terminated message per problem.
 * The simple mode checks only the country code, postcode, city and street name. The full mode also
 * requires a street type, unless street and type are both empty and a lot number is given.
 */
public static String isAddressGoodFilled(String postcode, String city, String street, String Region, String countrycode, String lotnumber, String ktjellege, String hazszam, boolean simple) {        
    String v = "";
    if (simple) {
        if (isEmpty(countrycode))
            v += "Országkód üres\n";
        else if (!countrycode.matches("[A-Z]{2}"))
            v += "Országkód két angol nagybetűből állhat (A-Z)\n";

        // A postcode needs 3 to 10 characters drawn from uppercase letters, digits and hyphens,
        // and may not start or end with a hyphen: "H-1234" passes, "-1234" fails.
        if (isEmpty(postcode))
            v += "Irányítószám üres\n";
        else if (!postcode.matches("[A-Z0-9-]{3,10}") || postcode.charAt(0) == '-' || postcode.charAt(0) == ' ' || postcode.charAt(postcode.length()-1) == '-' || postcode.charAt(postcode.length()-1) == ' ')
            v += "Irányítószám nagy betűkből vagy számokból állhat,\nami legalább 3, legfeljebb 10 karakter hosszúságú!\nSzóköz és kötőjel nem kezdő és nem záró pozíción állhat!\n";

        if (isEmpty(city))
            v += "Település üres\n";

        if (isEmpty(street))
            v += "Közterület neve üres\n";
        return v;
    }
    boolean jo = false;
    // A lot number alone stands in for the street name and street type, but only when both are
    // empty.
    if (isEmpty(ktjellege) && isEmpty(street) && !isEmpty(lotnumber))
        jo = true;
    if (isEmpty(countrycode))
        v += "Országkód üres\n";
    else if (!countrycode.matches("[A-Z]{2}"))
        v += "Országkód két angol nagybetűből állhat (A-Z)\n";
    
    if (isEmpty(postcode))
        v += "Irányítószám üres\n";
    else if (!postcode.matches("[A-Z0-9-]{3,10}") || postcode.charAt(0) == '-' || postcode.charAt(0) == ' ' || postcode.charAt(postcode.length()-1) == '-' || postcode.charAt(postcode.length()-1) == ' ')
        v += "Irányítószám nagy betűkből vagy számokból állhat,\nami legalább 3, legfeljebb 10 karakter hosszúságú!\nSzóköz és kötőjel nem kezdő és nem záró pozíción állhat!\n";
    
    if (isEmpty(city))
        v += "Település üres\n";

    if (!jo && isEmpty(street))
        v += "Utca üres\n";
    
    if (!jo && isEmpty(ktjellege))
        v += "Közterület jellege üres\n";

    return v;
}

/**
 * Blank text gives an error only when mandatory is set, and is otherwise accepted. Non-blank text
 * must match one of the three patterns below.
 */
public static String isBankGoodFilled(String text, boolean mandatory) {
    String v = "";
    
    if (isEmpty(text) && mandatory)
        v += "Bankszámla mező üres\n";
        
    if (isEmpty(text)) return v;

    // Accepted forms are two or three groups of eight digits joined by hyphens, or two uppercase
    // letters, two digits and 11 to 30 letters or digits.
    if (!text.matches("[0-9]{8}[-][0-9]{8}[-][0-9]{8}|[0-9]{8}[-][0-9]{8}|[A-Z]{2}[0-9]{2}[0-9A-Za-z]{11,30}"))
        v = "Bankszámla formátum probléma! Helyes formátumok:\n"
            + "a) 11111111-11111111-11111111\n"
            + "vagy\n"
            + "b) 11111111-11111111\n"
            + "vagy\n"
            + "c) AA11bbbbbbbbbbbooooooooooooooooooo\n"
            + "\n"
            + "ahol:\n"
            + "1: 0-9 szám\n"
            + "A: A-Z angol nagybetűk\n"
            + "b: kötelező szám, vagy angol nagy vagy kisbetűk\n"
            + "o: opcionális szám, vagy angol nagy, vagy kisbetűk\n"
            + "\n";
        
    return v;
}

/**
 * Requires two uppercase letters followed by 2 to 13 uppercase letters or digits, so "HU12345678"
 * passes and "hu12345678" does not.
 */
public static String isEUTaxNrGoodFilled(String text, boolean mandatory) {
    String v = "";
    
    if (isEmpty(text) && mandatory)
        v += "Közösségi adószám mező üres\n";
        
    if (isEmpty(text)) return v;

    if (!text.matches("[A-Z]{2}[0-9A-Z]{2,13}"))
        v = "Közösségi adószám formátuma hibás. Helyes formátum: pl: HU12345678\n";    
        
    return v;
}

/**
 * Accepts exactly eight digits, or the 8-1-2 digit form with hyphens, such as "12345678-1-12";
 * blank input is an error only when mandatory is set.
 */
public static String isTaxNrGoodFilled(String text, boolean mandatory) {
    String v = "";
    
    if (isEmpty(text) && mandatory)
        return "Adószám mező üres\n";
        
    if (isEmpty(text) && !mandatory) return v;
    
    String err = "Adószám formátuma hibás. Helyes formátum: 12345678-1-12,\nahol kötelező rész az első 8 karakter.\n";
    if ((text.length() != 8 || !text.matches("[0-9]{8}")) &&
        (text.length() != 13 || !text.matches("[0-9]{8}[-][0-9]{1}[-][0-9]{2}")))
            v = err;
        
    return v;
}

/**
 * Keeps only digits and uppercase ASCII letters: "ab-12C" gives "12C".
 */
public static String csakAZ09(String text) {
    String r = "";
    for (int i=0;i<text.length();i++) {
        if ("1234567890QWERTYUIOPLKJHGFDSAZXCVBNM".indexOf(text.charAt(i)) >= 0)
            r += text.charAt(i);
    }
    return r;
}

/**
 * Drops the first character of UsedDatabase to name the folder: ApplicationPath "/app/" with
 * UsedDatabase "xfirm" gives "/app/data/firm/data/navcomm.zip". ApplicationPath must end with a
 * separator.
 */
public static String getNavCommonZipFile() {
    return FCommon.ApplicationPath + "data" + File.separatorChar + FCommon.UsedDatabase.substring(1) + File.separatorChar + "data" + File.separatorChar + "navcomm.zip";        
}
/**
 * Same folder as getNavCommonZipFile, ending with a separator so a file name can be appended
 * directly.
 */
public static String getDBPath() {
    return FCommon.ApplicationPath + "data" + File.separatorChar + FCommon.UsedDatabase.substring(1) + File.separatorChar + "data" + File.separatorChar;        
}

/**
 * Returns the exception's stack trace as text, or just the part marked inside it, with doubled
 * vowels turned into their Hungarian long-accent forms. Null gives null.
 */
public static String getString(Exception ex) {
    String result = null;
    try {
        if (ex != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                PrintWriter pw = new PrintWriter(baos);
            ex.printStackTrace(pw);
            pw.flush();
            result = new String(baos.toByteArray());
            // When "@@" occurs after the first character, only the text up to the next "@@" is
            // kept. If that closing marker is missing, substring throws and the catch returns the
            // full trace without any replacements.
            int p1 = result.indexOf("@@");
            if (p1 > 0) {
                int p2 = result.indexOf("@@",p1+1);
                result = result.substring(p1+2, p2);
            }
        }
        if (result != null) {
            // Two identical letters stand for the letter with a double acute accent: "öö" becomes
            // "ő" and "üü" becomes "ű".
            result = result.replaceAll("üü", "ű");
            result = result.replaceAll("ÜÜ", "Ű");
            result = result.replaceAll("öö", "ő");
            result = result.replaceAll("ÖÖ", "Ő");
            // An "@x@" pair narrows the result once more, to the text between the first marker and
            // the next one.
            int pos = result.indexOf("@x@");
            if (pos >= 0) {
                int pos2 = result.indexOf("@x@", pos+3);
                result = result.substring(pos + 3, pos2);
            }
        }
    } catch (Exception e) {
    }      
    return result;
}
    /**
     * The instance carries no state of its own; the other members are reached through the class.
     */
    public FCommon() {
    }
}
