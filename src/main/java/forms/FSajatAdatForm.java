/*
 * Edits and stores the issuing company's own data, invoice numbering, printing choices, logo and
 * stamp images and NAV online settings, keeping them in the shared FCommon.SajatAdat object and in
 * the Settings table. The constructor builds the form with init, fills it from shared state with
 * setData and clears every modified flag with setEdited. A save runs Check, copies the fields back
 * with getData, writes one Settings row, mirrors the company into the partner with ID 0 through
 * setPartner, then refreshes the year data and the NAV thread. Static helpers serve the rest of
 * the program: loadData reads Settings, getYears and getPreTag cache invoice years and per-year
 * prefixes in Years and ContoIDs, getText caches language strings, and the registration methods
 * check a stored code and set the main window title and demo flag. Unsaved work is tracked through
 * FNrDocument.isModified flags plus the LogoEdit, SignEdit and TemplateChanged booleans.
 */
package forms;

import base.Devizak;
import base.FCommon;
import base.FName;
import base.FPartner;
import base.FSajatAdat;
import base.JFileFilter;

import components.AutoComplete;
import components.FInput;
import components.FNrDocument;
import components.JPannel;
import components.MyButton;

import foreign.nav3.NAVProcess;
import foreign.nav3.api.QueryTaxpayerResponse;
import foreign.nav3.navServiceURL;

import forms.Invoices.FOtherInvoiceSettings;

import io.NAVThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import main.MainForm;

import sql.CreateData;
import sql.DBProc;
import sql.Drv;

import utils.ActiveWindowHolder;
import utils.FPassword;
import utils.FPostCode;
import utils.JDate;

/**
 * A saját adatok megjelenítésére szolgál.
 */

public class FSajatAdatForm extends FInternalFrame {
  /**
   * Per-language text caches used by getText, indexed by the language ID byte, so only IDs 0 to 3
   * fit; each table is filled from LangTxt on first use, and reset() replaces the whole array.
   */
  public static Hashtable[] htLangs = new Hashtable[4];
  /**
   * Lowest positive invoice number and number prefix per invoice year, filled by the loadContoData
   * methods and read by getPreTag and by the two ellenoriz lookups in Check; being static, every
   * form instance and the static helpers share the same list.
   */
  private static Vector ContoIDs = new Vector();
  /**
   * Cached result of getYears; null means the next getYears call queries the Invoices table again.
   * getPreTag, tblCheck, registProduct and reset set it to null to force that rebuild.
   */
  private static String[] Years = null;
  /**
   * True once a Settings row is known to exist, because loadData read one or Edit saved one; Edit
   * uses it to choose update over insert, getmaxd runs only when it is set, and setPin refuses to
   * work until it is.
   */
  private static boolean edit = false;
  /**
   * Set by itemChanged whenever any combo box or check box wired to StateListener changes, not
   * only the signature choice, so isEdited also counts printer, NAV and flag changes as unsaved
   * edits.
   */
  private boolean SignEdit = false;
  private boolean LogoEdit = false;
  /**
   * Raised by Check when the entered year differs from the saved one and consumed by Edit after
   * the write, where it triggers tblCheck for that year's invoice table.
   */
  private boolean EvValtas = false;
  private boolean TemplateChanged = false;

  //~ Instance fields --------------------------------------------------------------------------------------------------

  private JPanel pnlToolBar = new JPannel();
  private JPanel pnlData = new JPannel();
  private JPanel pnlCeg = new JPannel();
  private JPanel pnlConto = new JPannel();
  private JPanel pnlYear = new JPannel();
  private JPanel pnlApplication = new JPannel();
  private JPanel pnlLogo = new JPannel();
  private JLabel lblName = new JLabel("A cég neve:");
  private JTextArea taOtherData2 = new JTextArea();
  /**
   * Each input and text area gets its own FNrDocument in init; isEdited and setEdited cast the
   * documents back to FNrDocument to read and clear isModified, so a text field placed in the
   * checked panels without one would make those casts throw.
   */
  FNrDocument dOtherData2 = new FNrDocument(2000);
  private JLabel lblPostCode = new JLabel("Irányítószám:");
  private JLabel lblCity = new JLabel("Város:");
  private JLabel lblStreet = new JLabel("Közterület neve:");
  private JLabel lblKerulet = new JLabel("Kerület:");
  private JLabel lblKTJellege = new JLabel("Jellege:");
  private JLabel lblHazszam = new JLabel("Házszám:");
  private JLabel lblEpulet = new JLabel("Épület:");
  private JLabel lblLepcsohaz = new JLabel("Lépcsőház:");
  private JLabel lblSzint = new JLabel("Szint:");
  private JLabel lblAjto = new JLabel("Ajtó:");
  private JLabel lblTel = new JLabel("Telefonszámok:");
  private JLabel lblContoNr = new JLabel("Folyószámlaszám:");
  private JLabel lblTax = new JLabel("Adószám:");
  private JLabel lblGTax = new JLabel("Csoportos adószám:");
  private JLabel lblExciseLicenceNum = new JLabel("Adóraktári/jövedéki eng.szám:");
  private FInput tfExciseLicenceNum = new FInput(true);
  FNrDocument dExciseLicenceNum = new FNrDocument(50);
  private JLabel lblNAVLogin = new JLabel("NAV-login:");
  private JLabel lblNAVPassword = new JLabel("NAV-password:");
  private JLabel lblNAVXmlSignKey = new JLabel("XML aláírókulcs:");
  private JLabel lblNAVXmlCsereKulcs = new JLabel("XML cserekulcs:");
  private FInput tfNAVLogin = new FInput(true);
  FNrDocument dNAVLogin = new FNrDocument(25);
  private JPasswordField tfNAVPassword = new JPasswordField();
  FNrDocument dNAVPassword = new FNrDocument(25);
  private FInput tfNAVXmlSignKey = new FInput(true);
  FNrDocument dNAVXmlSignKey = new FNrDocument(32);
  private FInput tfNAVXmlCsereKulcs = new FInput(true);
  FNrDocument dNAVXmlCsereKulcs = new FNrDocument(16);
  private JCheckBox cboxEV = new JCheckBox("Egyéni vállalkozó");
  private JCheckBox cboxEnableNav = new JCheckBox("NAV Online bekapcsolása");
  private JCheckBox cboxAAM = new JCheckBox("Alanyi áfamentes");
  private JLabel lblEVName = new JLabel("Egyéni válallkozó neve:");
  private JLabel lblEVNyilvTartSzam = new JLabel("Egyéni váll. nyilv. száma:");
  private JCheckBox cboxKisadozo = new JCheckBox("Kisadózó");
  private JLabel lblKozadoszam = new JLabel("Közösségi adószám:");
  private FInput tfEVName = new FInput(true);
  FNrDocument dEVName = new FNrDocument(100);
  private FInput tfEVNyilvTartSzam = new FInput(true);
  FNrDocument dEVNyilvTartSzam = new FNrDocument(50);
  private FInput tfKozadoszam = new FInput(true);
  FNrDocument dKozadoszam = new FNrDocument(30);
  private JLabel lblContoPrintCount = new JLabel("Nyomtatási példányszám:");
  private JLabel lblContoIndex = new JLabel("Számlaszám kezdőbetűi:");
  private JLabel lblContoStartIndex = new JLabel("Számla kezdősorszáma:");
  private JLabel lblOtherForint = new JLabel("Ft számlára kerülő egyéb adatok :");
  private JLabel lblOtherEuro = new JLabel("Deviza számlára kerülő egyéb adat:");
  private JLabel lblDifDay = new JLabel("A számla keltezése és a fizetési határidő közötti napok száma:");
  private JLabel lblYear = new JLabel("A kezelt év:");
  private JLabel lblCountryCode = new JLabel("Országkód:");
  private JLabel lblRegion = new JLabel("Tartomány:");
  private JLabel lblLotNumber = new JLabel("Hrsz.:");
  /**
   * Static caches of the active logo and stamp images; loadImages fills them only while they are
   * null, and saveImg and reset clear them so the next load rereads the Images table.
   */
  public static BufferedImage biLogo;
  public static BufferedImage biSign;
  private JTextField tfError = new JTextField();
  /**
   * The year, payment-day, print-count and start-index inputs are built with bounds and a digit
   * mask and all share tfError, the read-only red line added at the bottom of the form in init;
   * Check applies its own ranges again before saving.
   */
  private FInput tfYear = new FInput(2004, 2030, "####", tfError, true);
  FNrDocument dYear = new FNrDocument(4);
  private FInput tfDifDay = new FInput(0, 364, "###", tfError, true);
  FNrDocument dDifDay = new FNrDocument(3);
  private FInput tfCountryCode = new FInput(true);
  FNrDocument dCountryCode = new FNrDocument(2);
  private FInput tfRegion = new FInput(true);
  FNrDocument dRegion = new FNrDocument(20);
  private FInput tfLotNumber = new FInput(true);
  FNrDocument dLotNumber = new FNrDocument(20);
  private FInput tfName = new FInput(true);
  FNrDocument dName = new FNrDocument(100);
  private FInput tfPostCode = new FInput(true);
  FNrDocument dPostCode = new FNrDocument(true, 10);
  private FInput tfCity = new FInput(true);
  FNrDocument dCity = new FNrDocument(50);
  private FInput tfStreet = new FInput(true);
  FNrDocument dStreet = new FNrDocument(50);
  private FInput tfKerulet = new FInput(true);
  FNrDocument dKerulet = new FNrDocument(6);
  /**
   * The street-type box lists names from the ktj table and carries an insert statement for adding
   * a new type; its value is read and written through getString and setString rather than getText.
   */
  AutoComplete tfKTJellege = new AutoComplete("select KTJID as ID, KTJName as Name from " + FCommon.dbInfo + "ktj " + " order by Name",
                                              "insert " + FCommon.dbInfo + "ktj (KTJID, KTJName) values (?, ?)", "", null);
  private FInput tfHazszam = new FInput(true);
  FNrDocument dHazszam = new FNrDocument(10);
  private FInput tfEpulet = new FInput(true);
  FNrDocument dEpulet = new FNrDocument(5);
  private FInput tfLepcsohaz = new FInput(true);
  FNrDocument dLepcsohaz = new FNrDocument(5);
  private FInput tfSzint = new FInput(true);
  FNrDocument dSzint = new FNrDocument(4);
  private FInput tfAjto = new FInput(true);
  FNrDocument dAjto = new FNrDocument(5);
  private FInput tfTel = new FInput(true);
  FNrDocument dTel = new FNrDocument(15);
  private FInput tfContoNr = new FInput(true);
  FNrDocument dContoNr = new FNrDocument(34);
  private FInput tfTax = new FInput(true);
  FNrDocument dTax = new FNrDocument(13);
  private FInput tfGTax = new FInput(true);
  FNrDocument dGTax = new FNrDocument(13);
  private JTextArea taOtherForint = new JTextArea();
  FNrDocument dOtherForint = new FNrDocument(255);
  private JTextArea taOtherEuro = new JTextArea();
  FNrDocument dOtherEuro = new FNrDocument(255);
  private FInput tfContoPrintCount = new FInput(1, 10, "##", tfError, true);
  FNrDocument dContoPrintCount = new FNrDocument(true, 1);
  private FInput tfContoIndex = new FInput(true);
  FNrDocument dContoIndex = new FNrDocument(false, 2);
  private FInput tfContoStartIndex = new FInput(1, 90000, "#####", tfError, true);
  FNrDocument dContoStartIndex = new FNrDocument(true, 4);
  /**
   * The selected index is packed into the two top bits of the flag byte written by Edit, so only
   * indexes 0 to 3 survive a save and reload.
   */
  private JComboBox cbSign = new JComboBox(FCommon.Signs);
  private JLabel lblSign = new JLabel("Aláírás legyen:");
  private JLabel lblPrint = new JLabel("Használni kívánt nyomtató kiválasztása:");
  /**
   * Index 0 means picking a printer before each print, index 1 means the stored default; index 1
   * enables the Beállítás button through itemChanged, requires FCommon.Printer to be set in Check,
   * and is saved as bit 5 of the flag byte.
   */
  private String[] print = {"minden nyomtatás előtt kiválasztom", "alapértelmezett"};
  private JComboBox cbPrint = new JComboBox(print);
  private JCheckBox cboxButtonText = new JCheckBox("A gombokon jelenjen meg a funkcióra utaló szöveg");
  private MyButton btnTestNav = new MyButton("NAV teszt", true);
  private MyButton btnModify = new MyButton("Ment", true);
  private MyButton btnSettings = new MyButton("Szla.beállítások", true);
  private MyButton btnClose = new MyButton("Kilép", true);
  private MyButton btnSzallLevCount = new MyButton("Szállító levél mennyisége", true);
  private MyButton btnRegist = new MyButton("Regisztráció", true);
  private MyButton btnPin = new MyButton("Pin kód", true);
  private MyButton btnLogo = new MyButton("Logo");
  private MyButton btnSign = new MyButton("Béyegző");
  private MyButton btnPreview = new MyButton("Megtekintés");
  private MyButton btnAlapertelmezett = new MyButton("Beállítás");
  private JCheckBox cbDuplex = new JCheckBox("Duplex");
  private JCheckBox cboxLogo = new JCheckBox("Céglogó");
  private JCheckBox cboxSign = new JCheckBox("Bélyegző");
  /**
   * The selected position is saved as InvoiceDrawID and restored by setData, so the order of these
   * entries must stay stable once data has been saved.
   */
  public static final String[] InvoiceDrawTypes = {"Normál", "Színes jobbos", "Színes balos"};
  private JComboBox cbTemplates = new JComboBox(InvoiceDrawTypes);
  private JLabel lblTemplates = new JLabel("Használni kívánt számlakép:");
  /**
   * At most one background NAV thread exists for the whole program; NAVOnline starts it when NAV
   * is enabled and interrupts and drops it when NAV is disabled.
   */
  static NAVThread navthread = null;
  /**
   * Main form remembered by NAVOnline so that later calls from Edit and loadData can update its
   * NAV menu text; it stays null until NAVOnline is handed a form.
   */
  static MainForm mf = null;

  //~ Constructors -----------------------------------------------------------------------------------------------------

  /**
   * Creates a new FSajatAdatForm object.
   */
  public FSajatAdatForm() {
    setName("SajatAdat");
    init();
    setTitle("A szállító adatainak beállítása");

    // Order matters: init has already installed the FNrDocuments, because installing a document
    // would discard text written earlier. Filling the fields raises their modified flags and can
    // fire item listeners, so setEdited runs next to make the freshly loaded form count as
    // unmodified.
    setData();
    setEdited();
    SignEdit = false;
    TemplateChanged = false;
    // In the ELA setup the print count is preset to 2, the lowest value Check accepts, and the
    // field's modified flag is cleared so this preset alone does not trigger the unsaved-changes
    // prompt.
    if (FCommon.ELA) {
      tfContoPrintCount.setText("2");
      ((FNrDocument) tfContoPrintCount.getDocument()).isModified = false;
    }
  }

  //~ Methods ----------------------------------------------------------------------------------------------------------

  /**
   * Visszaadja az adott év számlaszám-előtagját.
   *
   * @param  year  a számlaév
   *
   * @return  az előtag
   */
  public static String getPreTag(int year) {
    // An empty ContoIDs list means the per-year data was never loaded; Years is dropped first
    // because getYears returns its cache untouched when set, and only a real rebuild reaches
    // loadContoData("Invoices"), which refills ContoIDs.
    if (ContoIDs == null || (ContoIDs != null && ContoIDs.size() == 0)) {
      Years = null;

      getYears();
    }

    // The first entry with a matching year wins. Example: with an entry for 2023 holding prefix
    // "AB", getPreTag(2023) returns "AB", while getPreTag(2024) finds nothing and falls back to
    // the prefix of the saved own data.
    for (int i = 0; i < ContoIDs.size(); i++)
      if (((ContoID) ContoIDs.get(i)).year == year)
        return ((ContoID) ContoIDs.get(i)).ContoIndex;

    // nincs ilyen évben kiállított számla,
    // visszaadjuk az aktuális számlakezdeményt
    return FCommon.SajatAdat.SajatAdat.ContoIndex;
  }

  /**
   * Felépíti az űrlapot és beállítja az eseménykezelőket.
   */
  private void init() {
    FPostCode.addInputFields(tfCity, tfPostCode);
    // Word wrapping keeps the forint and foreign-currency notes readable inside their narrow
    // 190-pixel scroll panes instead of scrolling sideways.
    taOtherForint.setLineWrap(true);
    taOtherForint.setWrapStyleWord(true);
    taOtherEuro.setLineWrap(true);
    taOtherEuro.setWrapStyleWord(true);

    // The registration code is computed from the company name and tax number, so a registered
    // install locks both fields and hides the registration button; the Ctrl+Alt+P binding set up
    // below undoes this through regable.
    if (FCommon.SajatAdat.SajatAdat.Registrated) {
      tfName.setEditable(false);
      tfTax.setEditable(false);
      btnRegist.setVisible(false);
    }
    pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
    btnModify.setIcon(FCommon.saveIcon);
    btnClose.setIcon(FCommon.exitIcon);

    btnSettings.setIcon(FCommon.settingIcon);
    btnRegist.setIcon(FCommon.registrationIcon);
    btnPin.setIcon(FCommon.pinIcon);
    btnSzallLevCount.setIcon(FCommon.pBillIcon);

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Every document is installed before any text is set; installing a document replaces whatever
    // the field held, which is why setData may only run after this block.
    tfContoPrintCount.setDocument(dContoPrintCount);
    btnTestNav.setIcon(FCommon.test2Icon);

    tfNAVLogin.setDocument(dNAVLogin);
    tfNAVPassword.setDocument(dNAVPassword);
    tfNAVXmlSignKey.setDocument(dNAVXmlSignKey);
    tfNAVXmlCsereKulcs.setDocument(dNAVXmlCsereKulcs);

    tfExciseLicenceNum.setDocument(dExciseLicenceNum);
    taOtherData2.setDocument(dOtherData2);
    tfContoIndex.setDocument(dContoIndex);
    tfContoStartIndex.setDocument(dContoStartIndex);
    tfName.setDocument(dName);
    tfYear.setDocument(dYear);
    tfPostCode.setDocument(dPostCode);
    tfCity.setDocument(dCity);
    tfStreet.setDocument(dStreet);
    tfCountryCode.setDocument(dCountryCode);
    tfRegion.setDocument(dRegion);
    tfLotNumber.setDocument(dLotNumber);
    tfKerulet.setDocument(dKerulet);
    tfHazszam.setDocument(dHazszam);
    tfEpulet.setDocument(dEpulet);
    tfLepcsohaz.setDocument(dLepcsohaz);
    tfSzint.setDocument(dSzint);
    tfAjto.setDocument(dAjto);
    tfTel.setDocument(dTel);
    tfContoNr.setDocument(dContoNr);
    tfTax.setDocument(dTax);
    tfGTax.setDocument(dGTax);
    tfDifDay.setDocument(dDifDay);
    taOtherForint.setDocument(dOtherForint);
    taOtherEuro.setDocument(dOtherEuro);
    tfEVName.setDocument(dEVName);
    tfEVNyilvTartSzam.setDocument(dEVNyilvTartSzam);
    tfKozadoszam.setDocument(dKozadoszam);
    setClosable(true);
    setMaximizable(false);
    setIconifiable(true);
    setResizable(false);
    setFrameIcon(null);
    getContentPane().setLayout(new BorderLayout());

    TitledBorder b1 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), " Cég adatai: ");
    TitledBorder b2 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), " Számla adatai: ");
    TitledBorder b3 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), " Alkalmazás működése: ");
    TitledBorder b4 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), " Év: ");
    TitledBorder b5 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), " Logó+bélyegző a szlán");
    TitledBorder b6 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), " Számlakibocsátó egyéb adatai: ");
    TitledBorder b7 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), " Számlakibocsátó egyéb adatai plusz!");
    TitledBorder b8 = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), " Számla látvány");

    JScrollPane spForint = new JScrollPane();
    JScrollPane spEuro = new JScrollPane();
    spForint.getViewport().add(taOtherForint);
    spEuro.getViewport().add(taOtherEuro);
    // Absolute coordinates are used throughout because the panels switch to null layouts below;
    // the euro label sits 82 pixels below the forint label's row, at y 104.
    lblOtherForint.setBounds(10, 21, 200, 14);
    lblOtherEuro.setBounds(10, 22 + 82, 200, 14);
    spForint.setBounds(10, 38, 190, 61);
    spEuro.setBounds(10, 121, 190, 61);

    JPanel pnlOtherData = new JPannel();
    pnlOtherData.setBorder(b6);

    JPanel pnlOtherData2 = new JPannel();
    pnlOtherData2.setBorder(b7);

    JPanel pnlInvoiceDraw = new JPannel();
    pnlInvoiceDraw.setBorder(b8);

    pnlCeg.setBorder(b1);
    pnlConto.setBorder(b2);
    pnlApplication.setBorder(b3);
    pnlYear.setBorder(b4);
    pnlLogo.setBorder(b5);

    // Panels are stacked in rows by advancing y1: pnlCeg starts at 0, the next row at 253, then
    // 359, then 456, and tfError lands at 456 + 50 - 19 + 21 + 87 = 595, below the last row.
    int y1 = 0;

    pnlCeg.setBounds(10, y1, 730, 243);
    y1 += 256 - 3;

    pnlOtherData.setBounds(530, y1, 210, 193);
    pnlConto.setBounds(10, y1, 405, 96);
    pnlYear.setBounds(425, y1, 95, 96);
    y1 += 106;

    pnlApplication.setBounds(10, y1, 335, 87);
    pnlLogo.setBounds(355, y1, 165, 87);
    y1 += 97;

    pnlOtherData2.setBounds(10, y1, 335, 87);
    pnlInvoiceDraw.setBounds(355, y1, 385, 87);
    tfError.setBounds(0, y1 + 50 - 19 + 21 + 87, 750, 19);
    tfError.setForeground(Color.red);
    tfError.setBackground(Color.WHITE);
    tfError.setEditable(false);
    getContentPane().add(tfError);

    getContentPane().add(pnlData, BorderLayout.CENTER);
    getContentPane().add(pnlToolBar, BorderLayout.NORTH);

    pnlData.add(pnlCeg);
    pnlData.add(pnlOtherData);
    pnlData.add(pnlConto);
    pnlData.add(pnlApplication);
    pnlData.add(pnlYear);
    pnlData.add(pnlLogo);

    // With null layouts the setBounds values are the final positions of every child and nothing
    // repositions them when the frame changes size, which fits the frame being set not resizable.
    pnlData.setLayout(null);
    pnlCeg.setLayout(null);
    pnlOtherData.setLayout(null);
    pnlConto.setLayout(null);
    pnlApplication.setLayout(null);
    pnlLogo.setLayout(null);

    cboxLogo.setBounds(5, 19, 75, 19);
    cboxSign.setBounds(80, 19, 75, 19);
    btnLogo.setBounds(22, 40, 50, 19);
    btnSign.setBounds(94, 40, 50, 19);
    btnPreview.setBounds(22, 60, 120, 19);

    pnlLogo.add(btnLogo);
    pnlLogo.add(cboxLogo);
    pnlLogo.add(cboxSign);
    pnlLogo.add(btnSign);
    // The preview button is offered only when FCommon.DesignVer is not 2; the button's listener is
    // attached either way.
    if (FCommon.DesignVer != 2) {
      pnlLogo.add(btnPreview);
    }

    lblYear.setBounds(20, 29, 70, 14);
    tfYear.setBounds(27, 50, 40, 19);
    pnlYear.setLayout(null);
    pnlYear.add(lblYear);
    pnlYear.add(tfYear);

    // Rows are 21 pixels apart; labels start at y 25 and fields at y 21, so each 14-pixel label
    // sits 4 pixels below the top of its 19-pixel field. Entries sharing a row reuse the current y
    // without advancing it.
    int y = 25;

    lblName.setBounds(15, y, 100, 14);
    lblRegion.setBounds(15, y += 21, 110, 14);
    lblTax.setBounds(170, y, 100, 14);
    lblCountryCode.setBounds(15, y += 21, 100, 14);
    lblPostCode.setBounds(175, y, 100, 14);
    lblCity.setBounds(15, y += 21, 100, 14);
    lblStreet.setBounds(15, y += 21, 100, 14);
    lblKTJellege.setBounds(205, y, 100, 14);
    lblHazszam.setBounds(15, y += 21, 100, 14);
    lblEpulet.setBounds(205, y, 100, 14);
    lblLepcsohaz.setBounds(15, y += 21, 100, 14);
    lblSzint.setBounds(170, y, 50, 14);
    lblAjto.setBounds(260, y, 50, 14);
    lblTel.setBounds(15, y += 21, 100, 14);
    lblContoNr.setBounds(15, y += 21, 110, 14);
    lblExciseLicenceNum.setBounds(15, y += 21, 110, 14);
    lblExciseLicenceNum.setToolTipText("Adóraktári/jövedéki engedélyszám (2016. évi LXIII tv.)");

    y = 21;
    tfName.setBounds(120, y, 210, 19);
    tfRegion.setBounds(120, y += 21, 40, 19);
    tfTax.setBounds(230, y, 100, 19);
    tfCountryCode.setBounds(120, y += 21, 40, 19);
    tfPostCode.setBounds(255, y, 75, 19);
    tfCity.setBounds(120, y += 21, 210, 19);
    tfStreet.setBounds(120, y += 21, 75, 19);
    tfKTJellege.setBounds(255, y, 75, 19);
    tfHazszam.setBounds(120, y += 21, 75, 19);
    tfEpulet.setBounds(255, y, 75, 19);
    tfLepcsohaz.setBounds(120, y += 21, 40, 19);
    tfSzint.setBounds(210, y, 40, 19);
    tfAjto.setBounds(290, y, 40, 19);
    tfTel.setBounds(120, y += 21, 210, 19);
    tfContoNr.setBounds(120, y += 21, 210, 19);
    tfExciseLicenceNum.setBounds(120, y += 21, 210, 19);
    tfExciseLicenceNum.setToolTipText("Adóraktári/jövedéki engedélyszám (2016. évi LXIII tv.)");

    // The right-hand column repeats the 21-pixel rhythm with labels at x 360 and fields at x 505;
    // the check box row at label y 67 has no input of its own, hence the extra step in the field
    // sequence.
    y = 25;
    lblKozadoszam.setBounds(360, y, 140, 14);
    lblGTax.setBounds(360, y += 21, 140, 14);
    cboxAAM.setBounds(360, y += 21, 140, 14);
    cboxEV.setBounds(500, y, 130, 14);
    cboxKisadozo.setBounds(630, y, 90, 14);
    lblEVName.setBounds(360, y += 21, 140, 14);
    lblEVNyilvTartSzam.setBounds(360, y += 21, 140, 14);
    lblNAVLogin.setBounds(360, y += 21, 140, 14);
    lblNAVPassword.setBounds(360, y += 21, 140, 14);
    lblNAVXmlSignKey.setBounds(360, y += 21, 140, 14);
    lblNAVXmlCsereKulcs.setBounds(360, y += 21, 140, 14);
    y = 21;
    tfKozadoszam.setBounds(505, y, 210, 19);
    tfGTax.setBounds(505, y += 21, 210, 19);
    // a jelölőnégyzetek sorát kihagyjuk
    y += 21;
    tfEVName.setBounds(505, y += 21, 210, 19);
    tfEVNyilvTartSzam.setBounds(505, y += 21, 210, 19);
    tfNAVLogin.setBounds(505, y += 21, 210, 19);
    tfNAVPassword.setBounds(505, y += 21, 210, 19);
    tfNAVXmlSignKey.setBounds(505, y += 21, 210, 19);
    tfNAVXmlCsereKulcs.setBounds(505, y += 21, 210, 19);
    cboxEnableNav.setBounds(505, y += 21, 210, 19);

    lblContoPrintCount.setBounds(10, 25, 150, 14);
    lblContoIndex.setBounds(10, 46, 150, 14);
    lblContoStartIndex.setBounds(200, 46, 150, 14);
    lblSign.setBounds(200, 25, 150, 14);
    lblDifDay.setBounds(10, 67, 340, 14);

    tfContoPrintCount.setBounds(155, 21, 40, 19);
    tfContoIndex.setBounds(155, 42, 40, 19);
    tfContoStartIndex.setBounds(355, 42, 40, 19);
    cbSign.setBounds(285, 21, 110, 19);
    tfDifDay.setBounds(355, 63, 40, 19);

    lblPrint.setBounds(15, 17, 220, 16);
    cbPrint.setBounds(15, 37, 220, 19);
    btnAlapertelmezett.setBounds(245, 37, 75, 19);
    cbDuplex.setBounds(245, 17, 75, 16);
    cboxButtonText.setBounds(10, 58, 320, 19);

    pnlCeg.add(lblExciseLicenceNum);
    pnlCeg.add(tfExciseLicenceNum);
    pnlCeg.add(lblGTax);
    pnlCeg.add(tfGTax);
    pnlCeg.add(lblName);
    pnlCeg.add(lblCountryCode);
    pnlCeg.add(lblRegion);
    pnlCeg.add(tfCountryCode);
    pnlCeg.add(tfRegion);
    pnlCeg.add(lblLotNumber);
    pnlCeg.add(tfLotNumber);
    pnlCeg.add(lblPostCode);
    pnlCeg.add(cboxEnableNav);
    pnlCeg.add(lblCity);
    pnlCeg.add(lblStreet);
    pnlCeg.add(lblKerulet);
    pnlCeg.add(lblKTJellege);
    pnlCeg.add(lblHazszam);
    pnlCeg.add(lblEpulet);
    pnlCeg.add(lblLepcsohaz);
    pnlCeg.add(lblSzint);
    pnlCeg.add(lblAjto);
    pnlCeg.add(tfKerulet);
    pnlCeg.add(tfKTJellege);
    pnlCeg.add(tfHazszam);
    pnlCeg.add(tfEpulet);
    pnlCeg.add(tfLepcsohaz);
    pnlCeg.add(tfSzint);
    pnlCeg.add(tfAjto);
    pnlCeg.add(lblTel);
    pnlCeg.add(lblContoNr);
    pnlCeg.add(lblTax);
    pnlCeg.add(lblKozadoszam);
    pnlCeg.add(cboxKisadozo);
    pnlCeg.add(cboxAAM);
    pnlCeg.add(cboxEV);
    pnlCeg.add(lblEVName);
    pnlCeg.add(lblEVNyilvTartSzam);
    pnlCeg.add(tfKozadoszam);
    pnlCeg.add(tfEVName);
    pnlCeg.add(tfEVNyilvTartSzam);
    pnlCeg.add(lblNAVLogin);
    pnlCeg.add(lblNAVPassword);
    pnlCeg.add(lblNAVXmlSignKey);
    pnlCeg.add(tfNAVLogin);
    pnlCeg.add(tfNAVPassword);
    pnlCeg.add(tfNAVXmlSignKey);
    pnlCeg.add(lblNAVXmlCsereKulcs);
    pnlCeg.add(tfNAVXmlCsereKulcs);

    pnlOtherData.add(lblOtherForint);
    pnlOtherData.add(lblOtherEuro);
    pnlOtherData.add(spForint);
    pnlOtherData.add(spEuro);

    pnlCeg.add(tfName);
    pnlCeg.add(tfPostCode);
    pnlCeg.add(tfCity);
    pnlCeg.add(tfStreet);
    pnlCeg.add(tfTel);
    pnlCeg.add(tfContoNr);
    pnlCeg.add(tfTax);

    pnlConto.add(lblContoPrintCount);
    pnlConto.add(lblContoIndex);
    pnlConto.add(lblContoStartIndex);
    pnlConto.add(lblSign);
    pnlConto.add(lblDifDay);
    pnlConto.add(tfDifDay);
    pnlApplication.add(lblPrint);
    pnlApplication.add(cbPrint);
    pnlApplication.add(btnAlapertelmezett);
    pnlApplication.add(cbDuplex);
    pnlApplication.add(cboxButtonText);
    pnlConto.add(tfContoPrintCount);
    pnlConto.add(tfContoIndex);
    pnlConto.add(tfContoStartIndex);
    pnlConto.add(cbSign);

    // The extra issuer data area fills its bordered panel through a border layout instead of fixed
    // bounds, so it takes the panel's full inner size.
    JScrollPane sp = new JScrollPane();
    sp.getViewport().add(taOtherData2);

    pnlOtherData2.setLayout(new BorderLayout());
    pnlOtherData2.add(sp, BorderLayout.CENTER);
    pnlData.add(pnlOtherData2);

    taOtherData2.setToolTipText("<html>Az adatokat a következő formátumban adja meg:<br>" +
                                "adatmegnevezés1=érték1;adatmegnevezés2=érték2;...;adatmegnevezés-n=érték-n<br>" +
                                "Pontosvessző helyett ENTER is alkalmazható!<br>" +
                                "például:<br>" +
                                "<b>Skype=skypenevem;Web=www.sajatceg.example<br>" +
                                "E-mail=info@sajatceg.example</b></html>");

    // számlák képe
    pnlInvoiceDraw.setLayout(null);
    pnlData.add(pnlInvoiceDraw);
    lblTemplates.setBounds(10, 25, 200, 14);
    cbTemplates.setBounds(200, 21, 150, 20);
    btnSettings.setBounds(10, 45, 150, 35);
    pnlInvoiceDraw.add(lblTemplates);
    pnlInvoiceDraw.add(cbTemplates);
    pnlInvoiceDraw.add(btnSettings);

    btnModify.setBounds(255, 255, 80, 21);
    btnClose.setBounds(255, 295, 80, 21);
    btnSzallLevCount.setBounds(255, 295, 80, 21);

    pnlToolBar.add(btnModify);
    pnlToolBar.add(btnRegist);
    pnlToolBar.add(btnPin);
    pnlToolBar.add(btnTestNav);
    pnlToolBar.add(btnClose);
    // Builds with FCommon.PIM get an extra toolbar button for setting the delivery note copy
    // count.
    if (FCommon.PIM) {
      pnlToolBar.add(btnSzallLevCount);
    }

    btnTestNav.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // The NAV values kept in FCommon change only when getData runs during a save, so testing
        // with unsaved edits would not exercise what is on screen; the user is asked to save
        // first.
        if (isEdited()) {
          FCommon.showInfoMessage("Előbb mentse el a változtatásokat,\nutána tesztelje a NAV vonalat!\nKöszönjük!");
          return;
        }
        try {
          QueryTaxpayerResponse r = null;
          try {
            // Queries the taxpayer data for the tax number in the field and shows only the
            // function code of the result; when the call fails and NAVProcess left an error file,
            // that file is opened with the operating system instead of the exception text.
            r = NAVProcess.getCustomerDataFromNAV(tfTax.getText());
            FCommon.showInfoMessage("Válasz: " + r.getResult().getFuncCode().name());
          } catch (Exception ex) {
            if (NAVProcess.ErrorFile != null) {
              FCommon.openFileWithWindows(NAVProcess.ErrorFile);
            } else {
              FCommon.showErrorMessage(ex.toString() + "\n" + "Az interneteléréssel lehetnek problémák.\n" + "Adatszolgáltatás a NAV felé nem lehetséges!");
            }
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    });

    btnSzallLevCount.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Slot 12 of the Drv key-value store holds the delivery note copy count, shown as the
        // dialog default; the loop repeats until the user cancels or enters a whole number from 1
        // to 20, and only then writes it back to slot 12.
        String ra = (String) Drv.LoadData(12, FCommon.dbInfo);
        String r = "3";
        while (true) {
          r = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "A szállítólevél példányszáma:", ra);
          if (r == null) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem történt mentés.");
            return;
          }
          try {
            // Example: "3" passes; "0" or "21" fail the range test; "abc" or "2.5" make parseInt
            // throw; each failure shows the 1 to 20 hint and asks again, while Cancel returns null
            // and leaves slot 12 unchanged.
            Integer.parseInt(r);
            if ((Integer.parseInt(r) != Double.parseDouble(r))) {
              throw new Exception();
            }
            if ((Integer.parseInt(r) < 1) || (Integer.parseInt(r) > 20)) {
              throw new Exception();
            }
          } catch (Exception ex) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem megfelelő szám! 1-20 között lehetséges!");
            continue;
          }
          break;
        }
        Drv.SaveData(12, r, FCommon.dbInfo);
      }
    });

    btnModify.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        Edit();
      }
    });

    btnSettings.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // The settings dialog works on FOtherInvoiceSettings' static value, which getData copies
        // into InvoiceSettings and isEdited compares with the saved text.
        FOtherInvoiceSettings is = new FOtherInvoiceSettings();
        is.setVisible(true);
      }
    });

    btnClose.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        Exit();
      }
    });

    btnLogo.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        getFile();
      }
    });

    btnSign.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        getFileS();
      }
    });

    btnPin.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        setPin();
      }
    });
    btnRegist.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        registProduct(FSajatAdatForm.this);
      }
    });

    btnPreview.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        Preview();
      }
    });

    btnAlapertelmezett.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        setPrinter();
      }
    });

    // This listener only chooses the close operation; the frame then disposes or stays open
    // according to that choice.
    addInternalFrameListener(new InternalFrameAdapter() {

      public void internalFrameClosing(InternalFrameEvent e) {
        this_internalFrameClosing(e);
      }
    });

    // StateListener marks SignEdit and refreshes the default printer button for each of these
    // controls; the template combo overrides it to set only TemplateChanged, so template changes
    // leave the printer button alone.
    cbSign.addItemListener(new StateListener());
    cbTemplates.addItemListener(new StateListener() {

      public void itemStateChanged(ItemEvent e) {
        TemplateChanged = true;
      }
    });

    cbPrint.addItemListener(new StateListener());
    cboxButtonText.addItemListener(new StateListener());
    cboxEnableNav.addItemListener(new StateListener());
    cbDuplex.addItemListener(new StateListener());
    cboxAAM.addItemListener(new StateListener());
    cboxEV.addItemListener(new StateListener());
    cboxKisadozo.addItemListener(new StateListener());
    cboxLogo.addItemListener(new StateListener());

    // Reloading on every activation lets the start-index and prefix checks in Check see invoices
    // created in other windows while this form was in the background.
    addInternalFrameListener(new InternalFrameAdapter() {

      public void internalFrameActivated(InternalFrameEvent e) {
        loadContoData(); // frissíti a számlaévek adatait
      }
    });

    // Ctrl+Alt+P unlocks the name and tax fields and shows the registration button again,
    // Ctrl+Alt+B starts a database backup; WHEN_IN_FOCUSED_WINDOW makes both work from any
    // component inside this frame.
    Action regableAction = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        regable();
      }
    };

    KeyStroke regableKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(regableKeyStroke, "CTRL+ALT+P");
    getRootPane().getActionMap().put("CTRL+ALT+P", regableAction);

    Action backupAction = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        backup();
      }
    };

    KeyStroke backupKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(backupKeyStroke, "ALT+CTRL+B");
    getRootPane().getActionMap().put("ALT+CTRL+B", backupAction);
  }

  private void backup() {
    try {
      // Backup failures are swallowed, so the shortcut gives no feedback either way.
      DBProc.backup(null, null);
    } catch (Exception e) {
      ;
    }
  }

  private void regable() {
    // Reverses the lock that init applies to registered installs, allowing the name and tax
    // number, and with them the expected registration code, to change.
    tfName.setEditable(true);
    tfTax.setEditable(true);
    btnRegist.setVisible(true);
  }

  /**
   * Mentés előtti ellenőrzések.
   *
   * @param   xfel  ha igaz, csak az alapadatokat vizsgálja
   *
   * @return  igaz, ha menthető
   */
  private boolean Check(boolean xfel) {
    // A visible glass pane is taken to mean the bank account editor is still open over the form;
    // saving is refused until it is closed with OK or Cancel.
    if (getGlassPane().isVisible()) {
      FCommon.showErrorMessage("A bankszámlaszám szerkesztő ablakot zárja be OK vagy mégsem gombbal!\nAddig nem lehet menteni!");
      return false;
    }
    // EvValtas is recomputed on each check and set only once the year has parsed and differs from
    // the saved year, so an earlier failure leaves it false.
    EvValtas = false;
    JComponent errorField = null;
    try {
      // kötelező mezőként értelmezett szöveges mezők
      String hibak = "";
      String bsz = tfContoNr.getText();
      // Each validator returns an error text, an empty result meaning the value passed; the
      // assignment inside the condition keeps that text for the message.
      if (!FCommon.isEmpty(hibak = FCommon.isBankGoodFilled(bsz, true))) {
        FCommon.showErrorMessage(hibak);
        tfContoNr.grabFocus();
        return false;
      }
      // An optional community tax number must be two capital letters followed by 2 to 13 capitals
      // or digits: "HU12345678" passes, while "hu12345678" and "H1234" fail.
      if (!FCommon.isEmpty(tfKozadoszam.getText()) && (!tfKozadoszam.getText().matches("[A-Z]{2}[0-9A-Z]{2,13}"))) {
        FCommon.showErrorMessage("A közösségi adószám formátuma nem megfelelő!\nPl: HU12345678");

        tfKozadoszam.grabFocus();
        return false;
      }
      // Address problems are gathered into one text and shown together, whereas the other checks
      // stop at the first failure and move focus to the offending field.
      hibak = FCommon.isAddressGoodFilled(tfPostCode.getText(), tfCity.getText(), tfStreet.getText(), tfRegion.getText(), tfCountryCode.getText(),
                                          tfLotNumber.getText(), tfKTJellege.getString(), // mezok
                                          tfHazszam.getText(), false); // beallitas

      if (hibak.length() > 0) {
        JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                                      "Alábbi hibák merültek fel:\n" + hibak + "Kérjük javítsa ki, köszönjük!");
        return false;
      }

      if (!FCommon.isEmpty(hibak = FCommon.isTaxNrGoodFilled(tfTax.getText(), true))) {
        FCommon.showErrorMessage(hibak);
        tfTax.grabFocus();
        return false;
      }
      if (!FCommon.isEmpty(hibak = FCommon.isTaxNrGoodFilled(tfGTax.getText(), false))) {
        FCommon.showErrorMessage(hibak);
        tfGTax.grabFocus();
        return false;
      }
      // Required text fields are trimmed first, so a value of only spaces counts as empty.
      if (tfName.getText().trim().equals("")) {
        FCommon.showErrorMessage("A cég neve kötelezően kitöltendő mező!");
        tfName.grabFocus();
        return false;
      }
      if (tfPostCode.getText().trim().equals("")) {
        FCommon.showErrorMessage("A cég irányítószáma kitöltendő mező!");
        tfPostCode.grabFocus();
        return false;
      }
      if (tfCity.getText().trim().equals("")) {
        FCommon.showErrorMessage("A cég címe (város) kötelezően kitöltendő mező!");
        tfCity.grabFocus();
        return false;
      }
      if (tfStreet.getText().trim().equals("")) {
        FCommon.showErrorMessage("A közterület neve (pl utca neve) kötelezően kitöltendő mező!");
        tfStreet.grabFocus();
        return false;
      }
      if (tfTax.getText().trim().equals("")) {
        FCommon.showErrorMessage("A cég adószáma kötelezően kitöltendő mező!");
        tfTax.grabFocus();
        return false;
      }
      // Choosing the default printer requires one to have been picked with the Beállítás button,
      // which setPrinter stores in FCommon.Printer.
      if (cbPrint.getSelectedIndex() == 1) {
        if (FCommon.Printer == null || FCommon.Printer.equals("")) {
          FCommon.showErrorMessage("Alapértelmezett nyomtatót szeretne használni.\n" +
                                   "A Beállítások gomb megnyomásával adja meg az\n" +
                                   "alapértelmezett nyomtatót!");

          btnAlapertelmezett.grabFocus();
          return false;
        }
      }
      // Preview calls with xfel true and stops here, so the numbering, year and payment-day rules
      // below apply only to a real save.
      if (xfel) {
        return true;
      }
      try {
        // errorField records which input is being validated so the single catch below can show the
        // matching message; both the explicit throws and NumberFormatException from the parse
        // calls land there.
        errorField = tfContoPrintCount;
        int value = Integer.parseInt(tfContoPrintCount.getText());
        // The print count accepted for saving is 2 to 7; for example "1" or "8" is rejected.
        if ((value > 7) || (value < 2)) {
          throw new Exception();
        }
        errorField = tfContoIndex;
        // Only the length of the prefix is enforced here: at most two characters.
        if (tfContoIndex.getText().length() > 2) {
          throw new Exception();
        }

        errorField = tfContoStartIndex;
        value = Integer.parseInt(tfContoStartIndex.getText());
        int sti = value;
        // The start index must be 1 to 9000; "0" or "9001" is rejected, as is any non-number
        // through parseInt.
        if ((value < 1) || (value > 9000)) {
          throw new Exception();
        }

        errorField = tfYear;
        // The year must parse as a short and lie in 2004 to 2030, the same range the year field
        // was built with.
        short year = Short.parseShort(tfYear.getText());
        if ((year < 2004) || (year > 2030)) {
          throw new Exception();
        }
        if (year != FCommon.SajatAdat.SajatAdat.Year) {
          EvValtas = true;
        }

        // A stored year of 0 means no year was saved yet, so the first save asks nothing; later a
        // change needs an explicit Yes, and closing the dialog counts as No.
        if (FCommon.SajatAdat.SajatAdat.Year != 0) {
          if (year != FCommon.SajatAdat.SajatAdat.Year) {

            int answer = FCommon.showConfirmMessage("A kezelendő évet megváltoztatta!\n" +
                                                    "A számlakészítésre kihatással van ez a módosítás!\n" +
                                                    "Csak olyan keltezésű számla készíthető, melynek\n" +
                                                    "évszáma megegyezik az itt beállított évszámmal.\n" +
                                                    "Biztosan megváltoztatja?", JOptionPane.YES_NO_OPTION);

            if ((answer == JOptionPane.NO_OPTION) || (answer == JOptionPane.CLOSED_OPTION)) {
              tfYear.grabFocus();
              return false;
            }
          }
        }

        // Example: if invoices of 2024 already start at number 5, entering start index 1 for 2024
        // returns that entry and the save is refused, naming 5; years without invoices never
        // conflict.
        ContoID conflict = ellenoriz(sti, year);

        if (conflict != null) {

          FCommon.showErrorMessage("A megadott évben (" + year + "-es év) már készült számla, melynek kezdő\n" +
                                   "sorszáma: " + conflict.min + ". Ettől eltérőt ebben a számlévben nem adhat meg!");
          tfContoStartIndex.grabFocus();
          return false;
        }

        // A null stored prefix is compared as an empty string. Example: invoices of the year carry
        // "AB" and the field holds "CD", giving the first message; invoices without prefix and a
        // field holding "X" give the second.
        conflict = ellenoriz(year);

        if (conflict != null && !(conflict.ContoIndex == null ? "" : conflict.ContoIndex).equals(tfContoIndex.getText())) {
          if ((conflict.ContoIndex != null) && !conflict.ContoIndex.equals("")) {
            FCommon.showErrorMessage("A számlszám kezdőbetűit ebben a számlaévben már nem lehet\n" +
                                     "megváltoztatni, mert már készült számla ezekkel a kezdőbetűkkel: " +
                                     conflict.ContoIndex);
          } else {
            FCommon.showErrorMessage("A számlszám kezdőbetűit ebben a számlaévben már nem lehet\n" +
                                     "megváltoztatni, mert már készült számla kezdőbetűk nélkül.");
          }
          tfContoIndex.grabFocus();
          return false;
        }

        errorField = tfDifDay;

        // The days between invoice date and payment deadline must be 0 to 364.
        value = Integer.parseInt(tfDifDay.getText());
        if ((value < 0) || (value > 364)) {
          throw new Exception();
        }
      } catch (Exception e) {
        // The message depends on the field that was being checked when the exception occurred, and
        // focus returns to that field.
        if (errorField == tfContoStartIndex) {
          FCommon.showErrorMessage("A számla kezdősorszáma nullánál nagyobb\n" +
                                   "egész szám lehet, maximum 9000!");
          errorField.grabFocus();
          return false;
        } else if (errorField == tfContoPrintCount) {
          FCommon.showErrorMessage("A nyomtatási példányszám értéke legalább 2, maximum 7!");
          errorField.grabFocus();
          return false;
        } else if (errorField == tfContoIndex) {
          FCommon.showErrorMessage("A számlaszám kezdőbetűi maximum 2 db nagy betű lehet!");
          errorField.grabFocus();
          return false;
        } else if (errorField == tfYear) {
          FCommon.showErrorMessage("A kezelendő év 2004 és 2030 közé eső egész szám lehet!");
          errorField.grabFocus();
          return false;
        } else if (errorField == tfDifDay) {
          FCommon.showErrorMessage("A számla kelte és a fizetési határidő közti\n" +
                                   "különbség mező [0 - 364] közötti szám lehet!");
          errorField.grabFocus();
          return false;
        }
      }
    } catch (Exception e) {
    }

    return true;
  }

  private ContoID ellenoriz(int StartIndex, short Year) {
    // Returns the first entry of the given year whose lowest invoice number differs from
    // StartIndex, or null when the year has no entry or the numbers match.
    for (int i = 0; i < ContoIDs.size(); i++) {
      ContoID ci = (ContoID) ContoIDs.get(i);
      if (ci.year == Year) {
        if (StartIndex != ci.min) {
          return ci;
        }
      }
    }
    return null;
  }

  private ContoID ellenoriz(short Year) {
    // Returns the first entry of the given year, or null when no invoice of that year has been
    // loaded.
    for (int i = 0; i < ContoIDs.size(); i++) {
      ContoID ci = (ContoID) ContoIDs.get(i);
      if (ci.year == Year) {
        return ci;
      }
    }
    return null;
  }

  private static boolean SaveRgCode() {
    String sql1 = "";
    // The update has no WHERE clause, so the code is written into every Settings row; the form
    // treats Settings as holding the single own-company row.
    sql1 = "update " + FCommon.dbInfo + "Settings set RegCode=?";

    try {
      PreparedStatement params = Drv.getParamSet(sql1);
      params.setString(1, FCommon.SajatAdat.SajatAdat.RegCode);
      params.executeUpdate();
      params.close();
    } catch (Exception e) {
      // On failure the generic write error is shown and logged, and false makes registProduct skip
      // its success steps.
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
      return false;
    }

    return true;
  }

  /**
   * Saját adat mentése.
   */
  private void Edit() {
    // Check runs first because getData parses several fields with parseShort and parseInt, which
    // would throw on the values Check rejects.
    if (!Check(false)) {
      return;
    }
    // Besides copying the fields into FCommon, getData calls registration(this), which recomputes
    // the registration state and window title from the new name and tax number before anything is
    // written.
    getData(); // a mezők tartalmát beolvassa
    try {
      int i = 0;
      String sql1 = "";
      // The update has no WHERE clause and rewrites the Settings row in place; without a known row
      // a row is inserted that also fills EmailTemplate, giving 47 placeholders against the
      // update's 46 columns.
      if (edit) {
        sql1 = "update " + FCommon.dbInfo +
               "Settings set Name=?, City=?, PostCode=?, Street=?, TaxNr=?, ContoNr=?, Tel=?, " +
               "PrintCount=?, ContoIndex=?, StartIndex=?, Sign=?, Year=?, OtherForint=?, OtherEuro=?, " +
               "DifDay=?, VersionInfo=?, Logo=?, EV=?, EVName=?, EVNyilvTartSzam=?, Kozadoszam=?, " +
               "Kisadozo=?, Kerulet = ?, KTJellege = ?, Hazszam = ?, Epulet = ?, Lepcsohaz = ?, " +
               "Szint = ?, Ajto = ?, DataOnInvoice = ?, ShowSign=?, InvoiceSettings=?, InvoiceDrawID=?, " +
               "CountryCode=?, Region=?, LotNumber=?, SimpleAddress=?, " +
               "NAVLogin=?, NAVPassword=?, NAVXmlSignKey=?, NAVXmlCsereKulcs=?, AAM=?, GTaxNr=?, ExciseLicenceNum=?, " +
               "NAVEnabled=?, PrintDuplex=? ";
      } else {
        sql1 = "insert into " + FCommon.dbInfo + "Settings (Name, City, PostCode, Street, TaxNr, ContoNr, Tel, " +
               "PrintCount, ContoIndex, StartIndex, Sign, Year, OtherForint, OtherEuro, " +
               "DifDay, VersionInfo, Logo, EV, EVName, EVNyilvTartSzam, Kozadoszam, " +
               "Kisadozo, Kerulet, KTJellege, Hazszam, Epulet, Lepcsohaz, " +
               "Szint, Ajto, DataOnInvoice, ShowSign, InvoiceSettings, InvoiceDrawID, " +
               "CountryCode, Region, LotNumber, SimpleAddress, " +
               "NAVLogin, NAVPassword, NAVXmlSignKey, NAVXmlCsereKulcs, AAM, GTaxNr, ExciseLicenceNum, " +
               "NAVEnabled, PrintDuplex, EmailTemplate) " +
               "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
               "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
               "?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
      }

      // Parameters are bound with ++i in exactly the column order of both statements, so a new
      // column needs its set call at the same position in both lists; only EmailTemplate, last in
      // the insert, is bound conditionally.
      PreparedStatement params = Drv.getParamSet(sql1);
      params.setString(++i, FCommon.SajatAdat._Name);
      params.setString(++i, FCommon.SajatAdat._City);
      params.setString(++i, FCommon.SajatAdat._PostCode);
      params.setString(++i, FCommon.SajatAdat._Street);
      params.setString(++i, FCommon.SajatAdat._TaxNr);
      params.setString(++i, FCommon.SajatAdat._ContoNr);
      params.setString(++i, FCommon.SajatAdat._Tel);
      params.setShort(++i, FCommon.SajatAdat.SajatAdat.PrintCount);
      params.setString(++i, FCommon.SajatAdat.SajatAdat.ContoIndex);
      params.setInt(++i, FCommon.SajatAdat.SajatAdat.StartIndex);

      // Signature, printer choice and two booleans share one flag byte: bits 7-6 hold Sign, bit 5
      // WhereToPrint, bit 4 TextOnButton, bit 3 LogoOnConto. Example: Sign 1, default printer,
      // text on buttons, no logo gives 64 + 32 + 16 = 112 (0x70); loadData masks with 0xC0, 0x20,
      // 0x10 and 0x08 to split it again.
      byte flags = 0;
      // nyomatás helyét is itt tároljuk
      flags = ((byte) (FCommon.SajatAdat.SajatAdat.Sign << 6));
      flags += (FCommon.SajatAdat.SajatAdat.WhereToPrint << 5);
      if (FCommon.SajatAdat.SajatAdat.TextOnButton) {
        flags += (1 << 4);
      }
      if (FCommon.SajatAdat.SajatAdat.LogoOnConto) {
        flags += (1 << 3);
      }
      params.setInt(++i, flags);
      // The year is stored as its offset from 2000 in a byte, e.g. 2024 becomes 24; the 2004 to
      // 2030 range in Check keeps it well inside a byte, and loadData adds 2000 back.
      params.setByte(++i, (byte) (FCommon.SajatAdat.SajatAdat.Year - 2000));
      params.setString(++i, FCommon.SajatAdat.SajatAdat.OtherInfoFt);
      params.setString(++i, FCommon.SajatAdat.SajatAdat.OtherInfoEu);
      params.setShort(++i, FCommon.SajatAdat.SajatAdat.DifDay);
      params.setByte(++i, FCommon.SajatAdat.SajatAdat.VersionInfo);

      // The Logo column is always written as an empty stream; the logo and stamp live in the
      // Images table handled by saveImg.
      byte[] emptyBytes = {};
      ByteArrayInputStream emptyStream = new ByteArrayInputStream(emptyBytes);
      params.setBinaryStream(++i, emptyStream, 0);
      params.setBoolean(++i, FCommon.SajatAdat._EV);
      params.setString(++i, FCommon.SajatAdat._EVName);
      params.setString(++i, FCommon.SajatAdat._EVNyilvTartSzam);
      params.setString(++i, FCommon.SajatAdat._Kozadoszam);
      params.setBoolean(++i, FCommon.SajatAdat._Kisadozo);
      // The district column is always written as an empty string here.
      params.setString(++i, ""); // kerulet
      params.setString(++i, FCommon.SajatAdat._KTJellege);
      params.setString(++i, FCommon.SajatAdat._Hazszam);
      params.setString(++i, FCommon.SajatAdat._Epulet);
      params.setString(++i, FCommon.SajatAdat._Lepcsohaz);
      params.setString(++i, FCommon.SajatAdat._Szint);
      params.setString(++i, FCommon.SajatAdat._Ajto);
      params.setString(++i, FCommon.SajatAdat._DataOnInvoice);
      params.setBoolean(++i, FCommon.SajatAdat.SajatAdat.SignOnConto);
      params.setString(++i, FCommon.SajatAdat.SajatAdat.InvoiceSettings);
      params.setInt(++i, FCommon.SajatAdat.InvoiceDrawingID);
      params.setString(++i, FCommon.SajatAdat._CountryCode);
      params.setString(++i, FCommon.SajatAdat._Region);
      params.setString(++i, FCommon.SajatAdat._LotNumber);
      params.setBoolean(++i, FCommon.SajatAdat._Simple);
      params.setString(++i, FCommon.NAVLogin);
      // The password bytes are decoded as UTF-8 and passed through FCommon.convert before storing;
      // loadData applies FCommon.deconvert to the column and re-encodes the result as UTF-8 bytes.
      params.setString(++i, FCommon.convert(new String(FCommon.NAVPassword, "UTF-8")));
      params.setString(++i, FCommon.NAVXmlSignKey);
      params.setString(++i, FCommon.NAVXmlCsereKulcs);
      params.setBoolean(++i, FCommon.SajatAdat._AAM);
      params.setString(++i, FCommon.SajatAdat._GTaxNr);
      params.setString(++i, FCommon.SajatAdat._ExciseLicenceNum);
      params.setBoolean(++i, FCommon.SajatAdat.NAVEnabled);
      params.setBoolean(++i, FCommon.SajatAdat.SajatAdat.PrintDuplex);

      if (!edit) {
        // New rows get the second element returned by CreateData.readMailTemplate as their email
        // template; updates leave the stored template untouched.
        String[] mailTemplate = CreateData.readMailTemplate();
        params.setString(++i, mailTemplate[1]);
      }
      params.executeUpdate();

      // After a successful insert the next save becomes an update.
      edit = true;
      params.close();
      setEdited();
      // setPartner mirrors name, tax numbers, account and address into partner 0 and its type-1
      // address; Settings is already written when it runs, so a failure there is reported as a
      // write error although Settings has changed.
      setPartner();
      // After a year change, tblCheck drops the Years cache when that year's invoice table does
      // not exist, so year lists are rebuilt on next use.
      if (EvValtas) {
        tblCheck("Invoices" + FCommon.SajatAdat.SajatAdat.Year);
        EvValtas = false;
      }
      // Refreshes the latest invoice date for the saved year and starts or stops the NAV thread to
      // match the NAVEnabled flag just saved.
      getmaxd();
      NAVOnline(mf);

      FCommon.showInfoMessage("A mentés megtörtént.");
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
    }
  }

  /**
   * Ha a megadott tábla nem létezik, az évek listáját újratölteti.
   *
   * @param   tableName  a keresett tábla neve
   *
   * @return  mindig igaz
   */
  private boolean tblCheck(String tableName) {
    // Example: for year 2025 it looks for a table named exactly "Invoices2025" in the SHOW TABLES
    // result; a failing query counts as not found and also clears the cache. The result is always
    // true.
    String sql = "SHOW TABLES";
    boolean talalt = false;

    try {
      ResultSet rs = Drv.Exec(sql);
      while (rs.next()) {
        String name = rs.getString("table_name");
        if (name.equals(tableName)) {
          talalt = true;
          break;
        }
      }
      rs.close();
    } catch (Exception e) { ;
    }
    boolean siker = true;
    if (!talalt) {
      Years = null;
    }
    return siker;
  }

  /**
   * A partner tábla - cég saját adatai - rekordját szabályozza.
   */
  private void setPartner() throws Exception {

    // partner tábla
    ResultSet rs = Drv.Exec("select count(*) c from " + FCommon.dbInfo + "Partners where ID=0");
    // Exactly one existing own-company partner row (ID 0) is updated; any other count leads to an
    // insert. The same rule is applied afterwards to that partner's address row of type 1.
    int c = 0;
    String sql1;
    if (rs.next()) {
      c = rs.getInt("c");
    }
    if (c == 1) {
      sql1 = "update " + FCommon.dbInfo + "Partners set Name=?, TaxNr=?, Kozadoszam=?, GTaxNr=?, ContoNr=? where ID=0";
    } else {
      sql1 = "insert " + FCommon.dbInfo + "Partners (ID, Name, TaxNr, Kozadoszam, GTaxNr, ContoNr) values (0,?,?,?,?,?)";
    }

    PreparedStatement params = Drv.getParamSet(sql1);
    params.setString(1, FCommon.SajatAdat._Name);
    params.setString(2, FCommon.SajatAdat._TaxNr);
    params.setString(3, FCommon.SajatAdat._Kozadoszam);
    params.setString(4, FCommon.SajatAdat._GTaxNr);
    params.setString(5, FCommon.SajatAdat._ContoNr);
    params.executeUpdate();
    params.close(); // cim tábla
    rs = Drv.Exec("select count(*) c from " + FCommon.dbInfo + "Addresses where PartnerID=0 and AddressTypeID=1");
    c = 0;
    if (rs.next()) {
      c = rs.getInt("c");
    }
    if (c == 1) {
      sql1 = "update " + FCommon.dbInfo
             + "Addresses set AddressTypeID=1, City=?, PostCode=?, Street=?, KTJellege = ?, "
             + "Hazszam = ?, Epulet = ?, Lepcsohaz = ?, Szint = ?, Ajto = ?, CountryCode=?, "
             + "Region=?, LotNumber=?, Simple=? where PartnerID=0 and AddressTypeID=1";
    } else {
      sql1 = "insert " + FCommon.dbInfo + "Addresses (PartnerID, AddressTypeID, City, PostCode, Street, KTJellege, "
             + "Hazszam, Epulet, Lepcsohaz, Szint, Ajto, CountryCode, Region, LotNumber, Simple) "
             + "values (0, 1, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }
    params = Drv.getParamSet(sql1);
    params.setString(1, FCommon.SajatAdat._City);
    params.setString(2, FCommon.SajatAdat._PostCode);
    params.setString(3, FCommon.SajatAdat._Street);
    params.setString(4, FCommon.SajatAdat._KTJellege);
    params.setString(5, FCommon.SajatAdat._Hazszam);
    params.setString(6, FCommon.SajatAdat._Epulet);
    params.setString(7, FCommon.SajatAdat._Lepcsohaz);
    params.setString(8, FCommon.SajatAdat._Szint);
    params.setString(9, FCommon.SajatAdat._Ajto);
    params.setString(10, FCommon.SajatAdat._CountryCode);
    params.setString(11, FCommon.SajatAdat._Region);
    params.setString(12, FCommon.SajatAdat._LotNumber);
    params.setBoolean(13, FCommon.SajatAdat._Simple);
    params.executeUpdate();
    params.close();
  }

  /**
   * A mezők tartalmát a saját adatokba írja.
   */
  private void getData() {
    // Copies every input into the shared FCommon state that Edit binds into SQL and the rest of
    // the program reads; the parse calls assume Check has already passed.
    FCommon.SajatAdat._Name = tfName.getText();
    FCommon.SajatAdat._EV = cboxEV.isSelected();
    FCommon.SajatAdat._AAM = cboxAAM.isSelected();
    FCommon.SajatAdat._EVName = tfEVName.getText();
    FCommon.SajatAdat._EVNyilvTartSzam = tfEVNyilvTartSzam.getText();
    FCommon.SajatAdat._Kozadoszam = tfKozadoszam.getText();
    FCommon.SajatAdat._Kisadozo = cboxKisadozo.isSelected();
    FCommon.SajatAdat._City = tfCity.getText();
    FCommon.SajatAdat._PostCode = tfPostCode.getText();
    FCommon.SajatAdat._Street = tfStreet.getText();
    FCommon.SajatAdat._CountryCode = tfCountryCode.getText();
    FCommon.SajatAdat._Region = tfRegion.getText();
    FCommon.SajatAdat._LotNumber = tfLotNumber.getText();
    // The own address is always stored as structured, never as a simple one-line address.
    FCommon.SajatAdat._Simple = false;
    FCommon.SajatAdat._KTJellege = tfKTJellege.getString();
    FCommon.SajatAdat._Hazszam = tfHazszam.getText();
    FCommon.SajatAdat._DataOnInvoice = taOtherData2.getText();
    FCommon.SajatAdat.InvoiceDrawingID = cbTemplates.getSelectedIndex();
    FCommon.SajatAdat._Epulet = tfEpulet.getText();
    FCommon.SajatAdat._Lepcsohaz = tfLepcsohaz.getText();
    FCommon.SajatAdat._Szint = tfSzint.getText();
    FCommon.SajatAdat._Ajto = tfAjto.getText();
    FCommon.SajatAdat._TaxNr = tfTax.getText();
    FCommon.SajatAdat._GTaxNr = tfGTax.getText();
    FCommon.SajatAdat._ExciseLicenceNum = tfExciseLicenceNum.getText();
    FCommon.SajatAdat.NAVEnabled = cboxEnableNav.isSelected();

    FCommon.SajatAdat._ContoNr = tfContoNr.getText();
    FCommon.SajatAdat._Tel = tfTel.getText();
    FCommon.SajatAdat.SajatAdat.PrintCount = Short.parseShort(tfContoPrintCount.getText());
    FCommon.SajatAdat.SajatAdat.PrintDuplex = cbDuplex.isSelected();
    FCommon.SajatAdat.SajatAdat.ContoIndex = tfContoIndex.getText().trim();
    FCommon.SajatAdat.SajatAdat.StartIndex = Integer.parseInt(tfContoStartIndex.getText());
    FCommon.SajatAdat.SajatAdat.Sign = (byte) cbSign.getSelectedIndex();
    // VersionInfo is reset to 0 on every save.
    FCommon.SajatAdat.SajatAdat.VersionInfo = 0;
    FCommon.SajatAdat.SajatAdat.WhereToPrint = (byte) cbPrint.getSelectedIndex();
    FCommon.SajatAdat.SajatAdat.TextOnButton = cboxButtonText.isSelected();
    FCommon.SajatAdat.SajatAdat.LogoOnConto = cboxLogo.isSelected();
    FCommon.SajatAdat.SajatAdat.SignOnConto = cboxSign.isSelected();
    // The year is also copied into FCommon.i_Year and S_Year, which getYears, getMinMaxYear and
    // getmaxd read.
    FCommon.SajatAdat.SajatAdat.Year = Short.parseShort(tfYear.getText());
    FCommon.i_Year = FCommon.SajatAdat.SajatAdat.Year;
    FCommon.S_Year = String.valueOf(FCommon.SajatAdat.SajatAdat.Year);
    FCommon.SajatAdat.SajatAdat.OtherInfoEu = taOtherEuro.getText();
    FCommon.SajatAdat.SajatAdat.OtherInfoFt = taOtherForint.getText();
    FCommon.SajatAdat.SajatAdat.DifDay = Short.parseShort(tfDifDay.getText());
    FCommon.SajatAdat.SajatAdat.InvoiceSettings = FOtherInvoiceSettings.getValue();
    FCommon.NAVLogin = tfNAVLogin.getText();
    try {
      // The password is kept as UTF-8 bytes; every Java platform supports UTF-8, so the catch
      // below is not reached for that reason.
      FCommon.NAVPassword = new String(tfNAVPassword.getPassword()).getBytes("UTF-8");
    } catch (UnsupportedEncodingException ex) {
    }
    FCommon.NAVXmlSignKey = tfNAVXmlSignKey.getText();
    FCommon.NAVXmlCsereKulcs = tfNAVXmlCsereKulcs.getText();
    // registration gets this form so that a near-expiry prompt reopens registration on it instead
    // of through the main form.
    registration(this);
  }

  /**
   * A saját adatokat a mezőkbe tölti.
   */
  private void setData() {
    // Reverses getData; the text set here raises the documents' modified flags, which the
    // constructor clears afterwards with setEdited.
    tfName.setText(FCommon.SajatAdat._Name);
    tfEVName.setText(FCommon.SajatAdat._EVName);
    tfEVNyilvTartSzam.setText(FCommon.SajatAdat._EVNyilvTartSzam);
    tfKozadoszam.setText(FCommon.SajatAdat._Kozadoszam);
    cboxEV.setSelected(FCommon.SajatAdat._EV);
    cboxAAM.setSelected(FCommon.SajatAdat._AAM);
    cboxKisadozo.setSelected(FCommon.SajatAdat._Kisadozo);
    tfCity.setText(FCommon.SajatAdat._City);
    tfPostCode.setText(FCommon.SajatAdat._PostCode);
    tfStreet.setText(FCommon.SajatAdat._Street);
    tfCountryCode.setText(FCommon.SajatAdat._CountryCode);
    tfRegion.setText(FCommon.SajatAdat._Region);
    tfLotNumber.setText(FCommon.SajatAdat._LotNumber);
    tfKTJellege.setString(FCommon.SajatAdat._KTJellege);
    tfHazszam.setText(FCommon.SajatAdat._Hazszam);
    taOtherData2.setText(FCommon.SajatAdat._DataOnInvoice);
    // Selecting the template can fire the cbTemplates listener and set TemplateChanged, another
    // reason the constructor runs setEdited after this method.
    cbTemplates.setSelectedIndex(FCommon.SajatAdat.InvoiceDrawingID);

    tfEpulet.setText(FCommon.SajatAdat._Epulet);
    tfLepcsohaz.setText(FCommon.SajatAdat._Lepcsohaz);
    tfSzint.setText(FCommon.SajatAdat._Szint);
    tfAjto.setText(FCommon.SajatAdat._Ajto);
    tfNAVLogin.setText(FCommon.NAVLogin);
    try {
      tfNAVPassword.setText(new String(FCommon.NAVPassword, "UTF-8"));
    } catch (Exception ex) {
    }
    tfNAVXmlSignKey.setText(FCommon.NAVXmlSignKey);
    tfNAVXmlCsereKulcs.setText(FCommon.NAVXmlCsereKulcs);

    tfTax.setText(FCommon.SajatAdat._TaxNr);
    tfGTax.setText(FCommon.SajatAdat._GTaxNr);
    tfExciseLicenceNum.setText(FCommon.SajatAdat._ExciseLicenceNum);

    // When FCommon.Nav is "0", as set from the registration code, the NAV switch is disabled and
    // cleared whatever the saved flag says.
    if (FCommon.Nav.equals("0")) {
      cboxEnableNav.setEnabled(false);
      cboxEnableNav.setSelected(false);
    } else {
      cboxEnableNav.setSelected(FCommon.SajatAdat.NAVEnabled);
    }

    tfContoNr.setText(FCommon.SajatAdat._ContoNr);
    tfTel.setText(FCommon.SajatAdat._Tel);
    tfContoPrintCount.setValue(FCommon.SajatAdat.SajatAdat.PrintCount);
    cbDuplex.setSelected(FCommon.SajatAdat.SajatAdat.PrintDuplex);
    tfContoIndex.setText(FCommon.SajatAdat.SajatAdat.ContoIndex);
    tfContoStartIndex.setValue(FCommon.SajatAdat.SajatAdat.StartIndex);
    cbSign.setSelectedIndex(FCommon.SajatAdat.SajatAdat.Sign);
    cbPrint.setSelectedIndex(FCommon.SajatAdat.SajatAdat.WhereToPrint);
    cboxButtonText.setSelected(FCommon.SajatAdat.SajatAdat.TextOnButton);
    cboxLogo.setSelected(FCommon.SajatAdat.SajatAdat.LogoOnConto);
    cboxSign.setSelected(FCommon.SajatAdat.SajatAdat.SignOnConto);
    // Called with null to bring the default printer button in line with the loaded printer choice;
    // it also sets SignEdit, which the constructor clears afterwards.
    itemChanged(null);
    tfYear.setValue(FCommon.SajatAdat.SajatAdat.Year);
    taOtherEuro.setText(FCommon.SajatAdat.SajatAdat.OtherInfoEu);
    taOtherForint.setText(FCommon.SajatAdat.SajatAdat.OtherInfoFt);
    tfDifDay.setValue(FCommon.SajatAdat.SajatAdat.DifDay);
    // The invoice settings go into FOtherInvoiceSettings' static value, which isEdited later
    // compares with the saved text.
    FOtherInvoiceSettings.setValue(FCommon.SajatAdat.SajatAdat.InvoiceSettings);
  }

  /**
   * Betölti a saját adatokat az adatbázisból.
   */
  public static void loadData() {
    // Only the first Settings row is read. With no row, edit stays false so the next save inserts,
    // and TextOnButton keeps the default of true set below.
    if (FCommon.SajatAdat.SajatAdat == null) {
      FCommon.SajatAdat.SajatAdat = new FSajatAdat();
    }
    ResultSet rs = Drv.Exec("select * from " + FCommon.dbInfo + "Settings");
    FCommon.SajatAdat.SajatAdat.TextOnButton = true;
    try {
      if (rs.next()) {
        edit = true;
        FCommon.SajatAdat._Name = rs.getString("Name");
        FCommon.SajatAdat._EVName = rs.getString("EVName");
        FCommon.SajatAdat._EVNyilvTartSzam = rs.getString("EVNyilvTartSzam");
        FCommon.SajatAdat._Kozadoszam = rs.getString("Kozadoszam");
        FCommon.SajatAdat._Kisadozo = rs.getBoolean("Kisadozo");
        FCommon.SajatAdat._EV = rs.getBoolean("EV");
        FCommon.SajatAdat._AAM = rs.getBoolean("AAM"); // alanyi áfamentesség
        FCommon.SajatAdat._City = rs.getString("City");
        FCommon.SajatAdat._PostCode = rs.getString("PostCode");
        FCommon.SajatAdat._Street = rs.getString("Street");

        FCommon.SajatAdat._Simple = rs.getBoolean("SimpleAddress");
        FCommon.SajatAdat._CountryCode = rs.getString("CountryCode");
        FCommon.SajatAdat._Region = rs.getString("Region");
        FCommon.SajatAdat._LotNumber = rs.getString("LotNumber");
        FCommon.NAVLogin = rs.getString("NAVLogin");
        FCommon.NAVPassword = FCommon.deconvert(rs.getString("NAVPassword")).getBytes("UTF-8");
        FCommon.NAVXmlSignKey = rs.getString("NAVXmlSignKey");
        FCommon.NAVXmlCsereKulcs = rs.getString("NAVXmlCsereKulcs");

        FCommon.SajatAdat._KTJellege = rs.getString("KTJellege");
        FCommon.SajatAdat._Hazszam = rs.getString("Hazszam");
        FCommon.SajatAdat._Epulet = rs.getString("Epulet");
        FCommon.SajatAdat._Lepcsohaz = rs.getString("Lepcsohaz");
        FCommon.SajatAdat._Szint = rs.getString("Szint");
        FCommon.SajatAdat._Ajto = rs.getString("Ajto");

        FCommon.SajatAdat._TaxNr = rs.getString("TaxNr");
        FCommon.SajatAdat._GTaxNr = rs.getString("GTaxNr");
        FCommon.SajatAdat._ExciseLicenceNum = rs.getString("ExciseLicenceNum");
        FCommon.SajatAdat.NAVEnabled = rs.getBoolean("NAVEnabled");
        FCommon.SajatAdat.SajatAdat.PrintDuplex = rs.getBoolean("PrintDuplex");

        FCommon.SajatAdat._ContoNr = rs.getString("ContoNr");

        FCommon.SajatAdat._Tel = rs.getString("Tel");
        FCommon.SajatAdat._DataOnInvoice = rs.getString("DataOnInvoice");
        FCommon.SajatAdat.InvoiceDrawingID = rs.getInt("InvoiceDrawID");

        FCommon.SajatAdat.SajatAdat.PrintCount = rs.getShort("PrintCount");
        FCommon.SajatAdat.SajatAdat.ContoIndex = rs.getString("ContoIndex");
        // A null prefix becomes an empty string and a stored one is trimmed, so getPreTag and the
        // prefix comparison in Check work on trimmed text.
        if (FCommon.SajatAdat.SajatAdat.ContoIndex == null) {
          FCommon.SajatAdat.SajatAdat.ContoIndex = "";
        } else {
          FCommon.SajatAdat.SajatAdat.ContoIndex = FCommon.SajatAdat.SajatAdat.ContoIndex.trim();
        }
        FCommon.SajatAdat.SajatAdat.StartIndex = rs.getInt("StartIndex");
        FCommon.SajatAdat.SajatAdat.Year = (short) (rs.getByte("Year") + 2000);
        FCommon.i_Year = FCommon.SajatAdat.SajatAdat.Year;
        FCommon.S_Year = String.valueOf(FCommon.SajatAdat.SajatAdat.Year);

        // Decodes the flag byte written by Edit. Example: 0x70 gives Sign 1, WhereToPrint 1,
        // TextOnButton true, LogoOnConto false; masking the int-promoted byte still yields the
        // right two bits when Sign is 2 or 3 and the byte is negative.
        byte x = rs.getByte("Sign");
        FCommon.SajatAdat.SajatAdat.Sign = (byte) ((x & 0xc0) >> 6);
        FCommon.SajatAdat.SajatAdat.VersionInfo = rs.getByte("VersionInfo");
        // nyomtatási hely berakva
        FCommon.SajatAdat.SajatAdat.WhereToPrint = (byte) ((x & 0x20) >> 5);
        FCommon.SajatAdat.SajatAdat.TextOnButton = ((x & 0x10) >> 4) == 1;
        FCommon.SajatAdat.SajatAdat.LogoOnConto = ((x & 0x08) >> 3) == 1;
        FCommon.SajatAdat.SajatAdat.SignOnConto = rs.getBoolean("ShowSign");

        FCommon.SajatAdat.SajatAdat.OtherInfoFt = rs.getString("OtherForint");
        FCommon.SajatAdat.SajatAdat.OtherInfoEu = rs.getString("OtherEuro");
        FCommon.SajatAdat.SajatAdat.DifDay = rs.getShort("DifDay");

        FCommon.SajatAdat.SajatAdat.RegCode = rs.getString("RegCode");
        FCommon.SajatAdat.SajatAdat.InvoiceSettings = rs.getString("InvoiceSettings");
        // Rows without invoice settings take the current value from FOtherInvoiceSettings, so
        // isEdited does not report a difference right after loading.
        if (FCommon.SajatAdat.SajatAdat.InvoiceSettings == null) {
          FCommon.SajatAdat.SajatAdat.InvoiceSettings = FOtherInvoiceSettings.getValue();
        }
      }

      rs.close();
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
    }

    // Registration is checked without a form, so a near-expiry prompt routes to MainForm.startReg;
    // then the latest invoice date is refreshed and the NAV thread synced using the remembered
    // main form.
    registration(null);
    getmaxd();
    NAVOnline(mf);
  }

  public static NAVThread getNavThread() {
    return navthread;
  }

  public static void NAVOnline(MainForm mf) {
    // The given form is stored even when null, so Edit and loadData, which pass mf, keep using the
    // last form handed in; while the form or its NAV menu item is missing the thread is neither
    // started nor stopped.
    FSajatAdatForm.mf = mf;
    if ((mf != null) && (mf.mNAV != null)) {
      if (FCommon.SajatAdat.NAVEnabled) {
        // Repeated enabling does not create a second thread; disabling interrupts the running one
        // and drops the reference, so a later enable starts a fresh thread.
        if (navthread == null) {
          navthread = new NAVThread();
          navthread.start();
        }
        mf.mNAV.setText("NAV Online");
      } else {
        if (navthread != null) {
          navthread.interrupt();
          navthread = null;
        }
        mf.mNAV.setText("NAV Offline");
      }
    }
  }

  /**
   * A streamből a tömbbe olvas, amíg van adat.
   *
   * @param   buffer  a céltömb
   * @param   in      a forrás
   *
   * @throws  IOException  olvasási hiba esetén
   */
  private static void readFully(byte[] buffer, InputStream in) throws IOException {
    // Reads into the buffer from offset 0 until the stream ends (-1) or the buffer is full, when
    // the remaining length is 0 and read returns 0; a shorter stream leaves the tail of the buffer
    // as it was.
    int r = 0;

    while (true) {

      int n = in.read(buffer, r, buffer.length - r);
      if (n == 0 || n == -1) {
        return;
      }
      r += n;
    }
  }

  private void setEdited() {
    // Clears isModified on the documents of every text field in the company, invoice and year
    // panels and on the three text areas, then resets the image and template flags, marking the
    // current contents as saved.
    int t = pnlCeg.getComponentCount();
    for (int i = 0; i < t; i++) {
      if (pnlCeg.getComponent(i) instanceof JTextField) {
        ((FNrDocument) ((JTextField) pnlCeg.getComponent(i)).getDocument()).isModified = false;
      }
    }

    ((FNrDocument) taOtherEuro.getDocument()).isModified = false;
    ((FNrDocument) taOtherForint.getDocument()).isModified = false;
    ((FNrDocument) taOtherData2.getDocument()).isModified = false;

    t = pnlConto.getComponentCount();
    for (int i = 0; i < t; i++) {
      if (pnlConto.getComponent(i) instanceof JTextField) {
        ((FNrDocument) ((JTextField) pnlConto.getComponent(i)).getDocument()).isModified = false;
      }
    }
    t = pnlYear.getComponentCount();
    for (int i = 0; i < t; i++) {
      if (pnlYear.getComponent(i) instanceof JTextField) {
        ((FNrDocument) ((JTextField) pnlYear.getComponent(i)).getDocument()).isModified = false;
      }
    }
    LogoEdit = false;
    SignEdit = false;
    TemplateChanged = false;
  }

  private boolean isEdited() {

    // Reports unsaved work when any FInput in the company panel, any text area, or any text field
    // in the invoice or year panels has a modified document, when the invoice settings differ from
    // the saved text, or when an image, item or template flag is set; every check runs, none
    // returns early.
    int t = pnlCeg.getComponentCount();
    boolean modif = false;
    for (int i = 0; i < t; i++) {
      if (pnlCeg.getComponent(i) instanceof FInput) {
        if (((FNrDocument) ((FInput) pnlCeg.getComponent(i)).getDocument()).isModified) {
          modif = true;
        }
      }
    }

    if (((FNrDocument) taOtherEuro.getDocument()).isModified) {
      modif = true;
    }
    if (((FNrDocument) taOtherData2.getDocument()).isModified) {
      modif = true;
    }
    if (!FCommon.isEquals(FOtherInvoiceSettings.getValue(), FCommon.SajatAdat.SajatAdat.InvoiceSettings)) {
      modif = true;
    }
    if (((FNrDocument) taOtherForint.getDocument()).isModified) {
      modif = true;
    }

    t = pnlConto.getComponentCount();
    for (int i = 0; i < t; i++) {
      if (pnlConto.getComponent(i) instanceof JTextField) {
        JTextField tf = (JTextField) pnlConto.getComponent(i);
        FNrDocument doc = (FNrDocument) tf.getDocument();
        if (doc.isModified) {
          modif = true;
        }
      }
      if (pnlConto.getComponent(i) instanceof JPasswordField) {
        JPasswordField tf = (JPasswordField) pnlConto.getComponent(i);
        if ((FCommon.NAVPassword != null) && (!(new String(tf.getPassword())).equals(FCommon.NAVPassword))) {
          modif = true;
        }
      }
    }

    t = pnlYear.getComponentCount();
    for (int i = 0; i < t; i++) {
      if (pnlYear.getComponent(i) instanceof JTextField) {
        if (((FNrDocument) ((JTextField) pnlYear.getComponent(i)).getDocument()).isModified) {
          modif = true;
        }
      }
    }
    if (LogoEdit || SignEdit || TemplateChanged) {
      modif = true;
    }
    return modif;
  }

  void this_internalFrameClosing(InternalFrameEvent e) {
    // The close operation is reset to dispose first so a refusal on an earlier attempt does not
    // stick; only No or closing the confirmation switches to do-nothing, which keeps the frame
    // open.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    if (isEdited()) {
      int i = FCommon.showConfirmMessage("Biztos kilép mentés nélkül?", JOptionPane.YES_NO_OPTION);
      if ((i != JOptionPane.NO_OPTION) && (i != JOptionPane.CLOSED_OPTION)) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      } else {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      }
    }
  }

  /**
   * Applies the same unsaved-changes rule as the frame's close button but disposes explicitly, and
   * an open bank account editor blocks leaving entirely.
   */
  @Override
  public void Exit() {
    if (getGlassPane().isVisible()) {
      FCommon.showErrorMessage("A bankszámlaszám szerkesztő ablakot zárja be OK vagy mégsem gombbal!\nAddig nem lehet kilépni!");
      return;
    }
    if (!isEdited()) {
      dispose();
    } else {
      int i = FCommon.showConfirmMessage("Biztos kilép mentés nélkül?", JOptionPane.YES_NO_OPTION);
      if ((i != JOptionPane.NO_OPTION) && (i != JOptionPane.CLOSED_OPTION)) {
        dispose();
      }
    }
  }

  public static String[] getYears() {
    return getYears(true);
  }

  /**
   * Visszaadja a számlákban tárolt éveket.
   *
   * @param   withall  ha igaz, a végére az összes számla elem is kerül
   *
   * @return  az évek listája
   */
  public static String[] getYears(boolean withall) {
    // A cached array is returned whatever withall is, so the first build decides whether the
    // FCommon.ALLCONTO entry is present until the cache is cleared.
    if (Years != null) {
      return Years;
    }
    Vector v = new Vector();

    ResultSet rs = Drv.Exec("select distinct Year from " + FCommon.dbInfo + "Invoices order by Year");

    boolean found = false;
    try {
      while (rs.next()) {
        // Example: invoices exist for 2022 and 2023 and the current year is 2024; the result is
        // "2022", "2023", "2024" and, with withall, FCommon.ALLCONTO last. A current year missing
        // from the table is appended after the sorted years.
        if (FCommon.i_Year == (rs.getInt("Year"))) {
          found = true;
        }
        v.add(rs.getInt("Year"));
      }
      rs.close();
    } catch (Exception e) {
      ;
    }

    if (!found) {
      v.add(FCommon.i_Year);
    }

    Years = new String[v.size() + (withall ? 1 : 0)];

    for (int i = 0; i < v.size(); i++) {
      Years[i] = String.valueOf(v.get(i));
    }
    if (withall) {
      Years[v.size()] = FCommon.ALLCONTO;
    }

    // Building the list also appends the per-year prefix data of the base Invoices table to
    // ContoIDs, which getPreTag relies on.
    loadContoData("Invoices");
    return Years;
  }

  /**
   * Visszaadja a számlák legkisebb és legnagyobb évét.
   *
   * @return  a két év
   */
  public static String[] getMinMaxYear() {
    // Example: invoices from 2021 to 2023 and current year 2024 give "2021" and "2024". With no
    // invoices min is null, so both entries become the current year.
    String[] r = new String[2];
    ResultSet rs = Drv.Exec("select min(Year) mi, max(Year) ma from " + FCommon.dbInfo + "Invoices");
    try {
      if (rs.next()) {
        r[0] = (rs.getString("mi"));
        r[1] = (rs.getString("ma"));
        if (FCommon.i_Year > rs.getInt("ma")) {
          r[1] = FCommon.i_Year + "";
        }
      }
      rs.close();
    } catch (Exception e) {
      ;
    }
    if (r[0] == null || r[0] != null && r[0].length() == 0) {
      r[0] = FCommon.i_Year + "";
      r[1] = FCommon.i_Year + "";
    }
    return r;
  }

  public static Vector getDevizak() {

    // On a database error the entries read so far are returned, so callers get a partial or empty
    // list rather than null.
    final String g = "select * from " + FCommon.dbInfo + "Devizak order by ID";

    Vector v = new Vector();

    try {
      ResultSet rs = Drv.Exec(g);
      while (rs.next()) {
        Devizak d = new Devizak();
        d.ShortName = rs.getString("ShortName");
        d.Name = rs.getString("Name");
        d.Jel = rs.getString("Jel");
        d.ID = rs.getByte("ID");
        v.add(d);
      }
      rs.close();
      return v;
    } catch (Exception e) {
      ;
    }
    return v;
  }

  public static Vector getLang() {

    // Same pattern as getDevizak: an ordered list of ID and name pairs, partial or empty on a
    // database error.
    final String g = "select * from " + FCommon.dbInfo + "Lang order by ID";

    Vector v = new Vector();

    try {
      ResultSet rs = Drv.Exec(g);
      while (rs.next()) {
        FName bd = new FName();
        bd.bID = rs.getInt("ID");
        bd.Name = rs.getString("Name");
        v.add(bd);
      }
      rs.close();
      return v;
    } catch (Exception e) {
      ;
    }
    return v;
  }

  /*
   * Az Invoices táblákból évenként kiveszi a legkisebb sorszámot
   * és a hozzá tartozó számlaszám-előtagot.
   */
  private static void loadContoData() {
    // Collects tables whose name contains the prefixed Invoices name, keeping only those with DEMO
    // in the name while FCommon.DEMO is "DEMO" and only the others otherwise, then adds each
    // table's per-year data to the freshly cleared list.
    ContoIDs.clear();

    String sql = "SHOW TABLES";
    boolean talalt = false;

    Vector v = new Vector();
    try {
      ResultSet rs = Drv.Exec(sql);
      while (rs.next()) {
        String name = rs.getString("table_name");
        if (name.indexOf(FCommon.dbInfo + "Invoices") >= 0 && name.indexOf("DEMO") < 0 && !FCommon.DEMO.equals("DEMO")) {
          v.add(name);
        }
        if (name.indexOf(FCommon.dbInfo + "Invoices") >= 0 && name.indexOf("DEMO") >= 0 && FCommon.DEMO.equals("DEMO")) {
          v.add(name);
        }
      }
      rs.close();
    } catch (Exception e) {
      ;
    }
    for (int i = 0; i < v.size(); i++) {
      String name = (String) v.get(i);
      loadContoData(name);
    }
  }

  private static void loadContoData(String table_name) {
    // For each year present both in the table and in ElotagInfo, takes the lowest positive invoice
    // number and that year's prefix; rows are appended to ContoIDs, not replacing earlier ones,
    // and each call also refreshes MaxDatum through getmaxd.
    ResultSet rs = Drv.Exec("select c.Year, min(c.Nr) m, eti.ContoIndex from " + table_name + " as c," + FCommon.dbInfo + "ElotagInfo eti where c.Year=eti.Year and c.Nr>0 group by c.Year");

    try {
      while (rs.next()) {
        ContoID ci = new ContoID();
        ci.year = rs.getInt("Year");
        ci.min = rs.getInt("m");
        ci.ContoIndex = rs.getString("ContoIndex");
        ContoIDs.add(ci);
      }
      rs.close();
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
    }
    getmaxd();
  }

  private static void getmaxd() {
    // Only once a Settings row exists, reads the latest WriteDate of the current year (S_Year)
    // into FCommon.MaxDatum as a short; with no invoices the maximum is SQL NULL and getShort
    // yields 0.
    String table_name = FCommon.getTableName("Invoices");
    if (edit) {
      ResultSet rs = Drv.Exec("select max(WriteDate) as maxd from " + table_name + " where Year=" + FCommon.S_Year);
      try {
        while (rs.next()) {
          FCommon.MaxDatum = rs.getShort("maxd");
        }
        rs.close();
      } catch (Exception e) {
        FCommon.showErrorMessage(FCommon.writeError);
        FCommon.addLog(e);
      }
    }
  }

  /**
   * A felhasználó által kiválasztott file-t adja vissza.
   *
   * @return  a file tartalma, vagy null, ha megszakította
   */
  private ByteArrayInputStream chooseFile() {
    // Cancel returns null; otherwise the selected file is read through FCommon.loadLogo1 and its
    // contents returned as a stream.
    JFileChooser chooser = new JFileChooser();
    // A file megnyitásához szűrők beállítása
    JFileFilter filter = new JFileFilter();

    filter.addExtension("png");
    filter.addExtension("jpg");
    filter.addExtension("gif");
    filter.setDescription("Képfájlok");
    chooser.addChoosableFileFilter(filter);
    chooser.setApproveButtonText("Választ");
    chooser.setDialogTitle("Céglogó kiválasztása, mely max: 300x300 pixel, 150KB");
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);
    int returnVal = chooser.showSaveDialog(this);

    if (returnVal == JFileChooser.CANCEL_OPTION) {
      return null;
    }
    String file = chooser.getSelectedFile().getPath();
    ByteArrayInputStream ls = FCommon.loadLogo1(file);

    return ls; // a file tartalmát adja vissza
  }

  /**
   * A logo file beolvassa a db-be.
   */
  private void getFile() {
    // The stream is rewound before decoding, and a file ImageIO cannot decode only produces an
    // error message; saveImg rewinds again itself, so the decode reading the stream does not
    // change what gets stored.
    ByteArrayInputStream ls = chooseFile();
    if (ls == null) {
      return;
    }
    LogoEdit = true;

    BufferedImage logo = null;

    ls.reset();

    try {
      logo = ImageIO.read(ls);
    } catch (Exception e) {
      ;
    }
    if (logo == null) {
      FCommon.showErrorMessage("Nem megfelelő képformátum!\n" + "png, gif és jpg logó lehetséges!");
      return;
    }
    int width = logo.getWidth();
    int height = logo.getHeight();
    if (ls.available() > 1048576) {
      FCommon.showErrorMessage("A logó file mérete maximum 1048576 byte lehetséges!");
      return;
    }

    try {
      saveImg(ls, 1);
    } catch (Exception e) {
      FCommon.showErrorMessage(e.getMessage());
    }
  }

  /**
   * A bélyegző file beolvassa a db-be.
   */
  private void getFileS() {
    // The stamp goes through the same steps as the logo but is saved as image type 2.
    ByteArrayInputStream ls = chooseFile();
    if (ls == null) {
      return;
    }
    LogoEdit = true;

    BufferedImage logo = null;

    ls.reset();

    try {
      logo = ImageIO.read(ls);
    } catch (Exception e) {
      ;
    }
    if (logo == null) {
      FCommon.showErrorMessage("Nem megfelelő képformátum!\n" + "png, gif és jpg logó lehetséges!");
      return;
    }

    if (ls.available() > 1048576) {
      FCommon.showErrorMessage("A logó file mérete maximum 1048576 byte lehetséges!");
      return;
    }
    try {
      saveImg(ls, 2);
    } catch (Exception e) {
      FCommon.showErrorMessage(e.getMessage());
    }
  }

  /**
   * Kiolvassa a logó és a bélyegző képét a DB-ből.
   */
  public void loadImages() throws Exception {

    // Each image is fetched only while its cache is empty; when the matching check box is on but
    // no active image exists, the user is warned.
    if (biLogo == null) {
      biLogo = loadImages(1);
      if ((biLogo == null) && (cboxLogo.isSelected())) {
        FCommon.showErrorMessage("Azt állította be, hogy logo jelenjen meg a számlán,\n" + "de nincs logo feltöltve!");
      }
    }

    if (biSign == null) {
      biSign = loadImages(2);
      if ((biSign == null) && (cboxSign.isSelected())) {
        FCommon.showErrorMessage("Azt állította be, hogy bÉlyegző jelenjen meg a számlán,\n" +
                                 "de nincs bélyegző feltöltve!");
      }
    }
  }

  public static short getImageID(int typeid) throws Exception {
    // Returns the ID of an active image of the given type, or 0 when there is none.
    ResultSet rs = Drv.Exec("select ID from " + FCommon.dbInfo + "Images where Active=1 and TypeID=" + typeid);
    short id = 0;
    if (rs.next()) {
      id = rs.getShort("ID");
    }

    return id;
  }

  public BufferedImage loadImages(int typeid) throws Exception {

    BufferedImage logo = null;
    // If several rows are active for the type, the last one decoded is kept; with no row the
    // result is null, and a decode error is shown while the loop goes on.
    ResultSet rs = Drv.Exec("select TypeID, ID, Img from " + FCommon.dbInfo + "Images where Active=1 and TypeID=" + typeid);
    while (rs.next()) {
      InputStream img = rs.getBinaryStream("Img");
      img.reset();
      try {
        logo = ImageIO.read(img);
      } catch (Exception e) {
        FCommon.showErrorMessage(e.getMessage());
      }
    }

    return logo;
  }

  /**
   * Images cached by ID, filled by loadImagesByID and emptied by saveImg whenever a new image is
   * stored.
   */
  static Hashtable<Integer, BufferedImage> logok = new Hashtable<Integer, BufferedImage>();

  /**
   * Azonosító alapján tölti be a képet, a betöltött képeket gyorsítótárban tartja.
   *
   * @param   id  a kép azonosítója
   *
   * @return  a kép, vagy null
   */
  public static BufferedImage loadImagesByID(int id) throws Exception {
    // A cached image is returned without touching the database.
    BufferedImage logo = logok.get(id);
    if (logo != null) {
      return logo;
    }

    ResultSet rs = Drv.Exec("select Img from " + FCommon.dbInfo + "Images where ID=" + id);
    while (rs.next()) {
      InputStream img = rs.getBinaryStream("Img");
      img.reset();
      try {
        logo = ImageIO.read(img);
        logok.put(id, logo);
      } catch (Exception e) {
        FCommon.showErrorMessage(e.getMessage());
      }
    }

    return logo;
  }

  /**
   * A kép mentése. Ha azonos kép már van a táblában, azt teszi aktívvá,
   * különben újként beszúrja.
   *
   * @param   is    a kép tartalma
   * @param   type  1: logó, 2: bélyegző
   */
  private void saveImg(ByteArrayInputStream is, int type) throws Exception {
    // All image caches are cleared first so the next loads pick up the newly active image.
    biLogo = null;
    biSign = null;

    logok.clear();

    boolean found = false;
    // Each stored image of the type is compared byte by byte with the new content, stopping at the
    // first difference; a length difference shows when one side returns -1 first. Uploading the
    // same logo twice finds the earlier row, activates it and deactivates the rest instead of
    // inserting a duplicate.
    ResultSet rs = Drv.Exec("select ID, Img from " + FCommon.dbInfo + "Images where TypeID=" + type);
    while (rs.next()) {
      InputStream img = rs.getBinaryStream("Img");
      is.reset();
      int i;
      boolean equals = true;
      int id = rs.getInt("ID");
      do {
        if (img == null) {
          equals = false;
          break;
        }
        int uj = is.read();
        i = img.read();
        if (i != uj) {
          equals = false;
          break;
        }
      } while (i != -1);

      if (img != null) {
        img.close();
      }

      if (equals) {
        // akt ID
        Drv.execUpdate("update Images set Active=1 where TypeID=" + type + " and ID=" + id);
        Drv.execUpdate("update Images set Active=0 where TypeID=" + type + " and ID!=" + id);
        found = true;
        break;
      }
    }
    rs.close();

    // Rewound so the insert sends the whole content and available() gives its full length; without
    // a match every image of the type is deactivated and the new one inserted as the only active
    // one.
    is.reset();
    if (!found) {
      Drv.execUpdate("update Images set Active=0 where TypeID=" + type);
      PreparedStatement params = Drv.getParamSet("insert Images (Img, TypeID, Active) values (?," + type + ",1)");
      params.setBinaryStream(1, is, is.available());
      params.executeUpdate();
      params.close();
    }
  }

  private void itemChanged(ItemEvent e) {
    // Any listened control change counts as an edit, and the default printer button is enabled
    // only while index 1, the default printer option, is selected.
    SignEdit = true;
    btnAlapertelmezett.setEnabled(cbPrint.getSelectedIndex() == 1);
  }

  //~ Inner Classes ----------------------------------------------------------------------------------------------------

  public class StateListener implements ItemListener {

    /**
     * Delegates to itemChanged so every listened control shares one change rule.
     */
    public void itemStateChanged(ItemEvent e) {
      itemChanged(e);
    }
  }

  /**
   * A szállító adatainak és a képeknek az előnézete.
   */
  private void Preview() {
    // Only the basic checks of Check(true) apply here, and image load errors are ignored so the
    // preview still opens with what is cached.
    if (!Check(true)) {
      return;
    }

    try {
      loadImages();
    } catch (Exception e) {
    }

    // Builds the supplier block line by line, adding optional address parts only when filled.
    // Example: street "Fő", type "utca", house number "12" and floor "3" give "Fő utca 12. 3.
    // emelet".
    String Szallito = "";
    Szallito += tfName.getText().trim() + "\n";
    Szallito += tfPostCode.getText().trim() + " " + tfCity.getText().trim();
    if (tfKerulet.getText().trim().length() > 0) {
      Szallito += " " + tfKerulet.getText().trim() + " ker.";
    }
    Szallito += "\n" + tfStreet.getText().trim();
    if (tfKTJellege.getString().trim().length() > 0) {
      Szallito += " " + tfKTJellege.getString().trim();
    }
    if (tfHazszam.getText().trim().length() > 0) {
      Szallito += " " + tfHazszam.getText().trim() + ".";
    }
    if (tfEpulet.getText().trim().length() > 0) {
      Szallito += " " + tfEpulet.getText().trim() + ". épület";
    }
    if (tfLepcsohaz.getText().trim().length() > 0) {
      Szallito += " " + tfLepcsohaz.getText().trim() + ". lépcsőház";
    }
    if (tfSzint.getText().trim().length() > 0) {
      Szallito += " " + tfSzint.getText().trim() + ". emelet";
    }
    if (tfAjto.getText().trim().length() > 0) {
      Szallito += " " + tfAjto.getText().trim() + ". ajtó";
    }
    Szallito += "\n";
    String n;
    if (!(n = tfTax.getText().trim()).equals("")) {
      Szallito += "Adószám: " + n + "\n";
    }
    if (!(n = tfContoNr.getText()).equals("")) {
      Szallito += "Számlaszám: " + n + "\n";
    }
    if (!(n = tfTel.getText().trim()).equals("")) {
      Szallito += "Telefon: " + n;
    }
    // The supplier text is previewed only when a logo is loaded, and a second preview with "SIGN"
    // opens when a stamp is loaded; with neither, nothing is shown.
    if (biLogo != null) {
      FPreview p = new FPreview(Szallito);
      p.setVisible(true);
    }
    if (biSign != null) {
      FPreview p = new FPreview("SIGN");
      p.setVisible(true);
    }
  }

  public static void registProduct(FSajatAdatForm f1) {
    // Registration needs saved own data and, when started from the form, no unsaved edits, since
    // the code is computed from the saved name and tax number.
    if ((FCommon.SajatAdat._Name == null) || (FCommon.SajatAdat._Name.equals(""))) {
      FCommon.showInfoMessage("Regisztráció előtt ki kell töltenie az alábbi űrlapot!");
      return;
    }
    if ((f1 != null) && (f1.isEdited())) {
      FCommon.showInfoMessage("Regisztráció előtt mentse el az adatokat!");
      return;
    }

    String kod = "";

    // The activation service is asked in mode 1 and again in mode 2 if the first answer is empty;
    // a null answer becomes an empty string.
    String actkod = activateOnNet(f1, 1);
    if (FCommon.isEmpty(actkod)) {
      actkod = activateOnNet(f1, 2);
    }
    if (actkod == null) {
      actkod = "";
    }

    // An answer starting with "1" carries validity, eli and nav parts after it, dash-separated,
    // from which a suggested code is built in the layout checked below: the Kodolo result,
    // "-validity" (dash dropped when empty), "-eli" and "-nav". The rest must split into at least
    // three parts.
    if (actkod.startsWith("1")) {
      String mv = actkod.substring(1);
      String[] d = mv.split("-");
      kod = FCommon.Kodolo((getJustBetu(FCommon.SajatAdat._Name) + getTaxNr(FCommon.SajatAdat._TaxNr)
                            + (FCommon.Version + "" + FCommon.SubVersion) + d[0] + d[1] + d[2]).toUpperCase()) +
              ((d[0].length() == 0) ? "" : "-") + d[0] + "-" + d[1] + "-" + d[2];
      actkod = kod;
    } else {
      actkod = "";
    }

    MessageDialog md = new MessageDialog();
    // The licence text is read from a bundled resource as UTF-8 and must be accepted in
    // MessageDialog; on refusal the user is told to remove the program and registration stops.
    URL url = FSajatAdatForm.class.getResource("/images/l.png");
    String msg = "";
    try {
      InputStreamReader is = new InputStreamReader(url.openStream(), "UTF-8");
      int ch;
      while (true) {
        ch = is.read();
        if (ch == -1) {
          break;
        }
        msg += (char) ch;
      }
    } catch (Exception e) {
      ;
    }

    md.show(msg, null);
    if (!MessageDialog.ok) {
      String x = "A licenc megállapodás elutasítása esetén kérjük távolítsa el a j-Kontót a számítógépéről!";
      JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), x);

      return;
    }

    // The suggested code, possibly empty, prefills the input; a cancelled or blank entry ends
    // registration without any change.
    String g = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Adja meg a regisztrációs kódot! ", actkod);

    if ((g == null) || (g.trim().length() == 0)) {
      return;
    }

    FCommon.Valid = Short.MAX_VALUE;

    String[] f = null;
    // The entered code splits on dashes into the Kodolo part, an eight-character validity date,
    // the eli flags and the nav flag; parts that are missing stay empty.
    f = g.split("-");
    String mentettValid = "";
    String eli = "";
    String nav = "";
    if ((f != null) && (f.length > 1)) {
      mentettValid = f[1];
    }
    if ((f != null) && (f.length > 2)) {
      eli = f[2];
    }
    if ((f != null) && (f.length > 3)) {
      nav = f[3];
    }

    // The expected code is rebuilt from the letters of the company name, the first eight tax
    // number characters padded with x, the version and the entered parts, uppercased, and then
    // compared with the uppercased input.
    kod = FCommon.Kodolo((getJustBetu(FCommon.SajatAdat._Name) + getTaxNr(FCommon.SajatAdat._TaxNr)
                          + (FCommon.Version + "" + FCommon.SubVersion) + mentettValid + eli + nav).toUpperCase())
          + (mentettValid.length() == 0 ? "" : "-") + mentettValid + "-" + eli + "-" + nav;

    // Expiry compares today's date and the validity as strings, which orders correctly only when
    // both use the same fixed-width year-month-day form; an expired code is blanked so it cannot
    // match.
    if ((mentettValid != null) && (mentettValid.length() == 8) && (JDate.getTodayString().compareTo(mentettValid) > 0)) {
      String x = "A LICENC " + mentettValid.substring(0, 4) + "." + mentettValid.substring(4, 6) + "." +
                 mentettValid.substring(6, 8) + "-IG VOLT ÉRVÉNYES!";
      JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), x);
      FCommon.SajatAdat.SajatAdat.Registrated = false;
      short valid = JDate.getShortDateFormat(mentettValid);
      FCommon.Valid = valid;
      g = ""; // lejárt licenccel ne regisztráljon
    }
    g = g.toUpperCase();
    FCommon.SajatAdat.SajatAdat.RegCode = g;
    if (kod.equals(g)) {
      // eli characters 1 and 2 drive settings 26 and 27: '2' leaves the setting alone, '1' stores
      // "1" and anything else "0"; nav character 0 sets slot 34 the same way. A matching code must
      // carry at least three eli characters and one nav character.
      if (eli.charAt(1) != '2') {
        Drv.SaveData(26, eli.charAt(1) == '1' ? "1" : "0", FCommon.dbInfo);
      }
      if (eli.charAt(2) != '2') {
        Drv.SaveData(27, eli.charAt(2) == '1' ? "1" : "0", FCommon.dbInfo);
      }
      Drv.SaveData(34, nav.charAt(0) == '1' ? "1" : "0", FCommon.dbInfo);

      FCommon.Eli = eli;
      FCommon.Nav = nav;
      if (f1 != null) {
        f1.cboxEnableNav.setEnabled(FCommon.Nav.equals("1"));
      }

      if (FCommon.Nav.equals("0") && (f1 != null)) {
        f1.cboxEnableNav.setSelected(false);
      }

      // Registered mode starts only after the code is stored: title with the expiry date, cleared
      // Years cache, locked name and tax fields, reloaded invoice data and a cleared demo flag.
      if (SaveRgCode()) {
        String x = "";
        if ((mentettValid != null) && (mentettValid.length() == 8)) {
          x = "   A LICENC " + mentettValid.substring(0, 4) + "." + mentettValid.substring(4, 6) + "." +
              mentettValid.substring(6, 8) + "-IG ÉRVÉNYES!";
          if (navServiceURL.test) {
            x += " NAV-ONLINE-TEST";
          }
          short valid = JDate.getShortDateFormat(mentettValid);
          FCommon.Valid = valid;
        }
        FCommon.SajatAdat.SajatAdat.Registrated = true;
        FCommon.main.setTitle(FCommon.Title + FCommon.Profilname + x);
        Years = null;

        FCommon.showInfoMessage("A regisztráció sikeres volt!");
        if (f1 != null) {
          f1.btnRegist.setVisible(false);
          f1.tfName.setEditable(false);
          f1.tfTax.setEditable(false);
        }
        loadContoData();
        FCommon.DEMO = "";
        getmaxd();
      }

    } else {
      // A rejected code switches the program into demo mode with the demo title.
      FCommon.DEMO = "DEMO";
      FCommon.main.setTitle(FCommon.DemoTitle + FCommon.Profilname);
      FCommon.showInfoMessage("A regisztrációt a rendszer nem fogadta el!");
    }
  }

  public static String getJustBetu(String n) {
    // Keeps only the letters a to z after lowercasing; accented letters, digits, spaces and
    // punctuation are dropped. Example: "Alma Bt. 2" gives "almabt".
    n = n.toLowerCase();
    String abc = "qwertyuioplkjhgfdsazxcvbnm";
    String retval = "";
    for (int i = 0; i < n.length(); i++) {
      if (abc.indexOf(n.charAt(i)) >= 0) {
        retval += n.charAt(i);
      }
    }
    return retval;
  }

  public static String getTaxNr(String n) {
    // Always returns exactly eight characters. Example: "1234" becomes "1234xxxx", "12345678-2-41"
    // becomes "12345678", and null becomes "xxxxxxxx".
    if (n == null) {
      n = "";
    }
    if (n.length() < 8) {
      while (n.length() < 8) {
        n += "x";
      }
    }
    return n.substring(0, 8);
  }

  /**
   * Ellenőrzi a mentett regisztrációs kódot és a licenc érvényességét, majd beállítja a címsort.
   *
   * @param  f1  az űrlap, vagy null
   */
  private static void registration(FSajatAdatForm f1) {
    // Valid starts at the largest short, so an install whose code has no validity date has no
    // expiry.
    FCommon.Valid = Short.MAX_VALUE;
    // Without a saved name only the demo title is set; DEMO and Registrated keep their current
    // values.
    if (FCommon.SajatAdat._Name == null) {
      FCommon.main.setTitle(FCommon.DemoTitle + FCommon.Profilname);
      return; // üres saját adat
    }
    // hogy null kód esetén ne legyen NPE
    String[] f = null;
    // With no stored code, f stays null, mentettKod stays null and no part is read, so the rebuilt
    // code cannot equal it and the install counts as unregistered.
    if (FCommon.SajatAdat.SajatAdat.RegCode != null) {
      f = FCommon.SajatAdat.SajatAdat.RegCode.split("-");
    }
    String mentettKod = FCommon.SajatAdat.SajatAdat.RegCode;
    String mentettValid = "";
    String eli = "";
    String nav = "";
    if (f != null && f.length != 0) {
      mentettKod = f[0];
    }
    if (f != null && f.length > 1) {
      mentettValid = f[1];
    }

    if (f != null && f.length > 2) {
      eli = f[2];
    }
    if (f != null && f.length > 3) {
      nav = f[3];
    }

    String kod = FCommon.Kodolo((getJustBetu(FCommon.SajatAdat._Name) + getTaxNr(FCommon.SajatAdat._TaxNr)
                                 + (FCommon.Version + "" + FCommon.SubVersion) + mentettValid + eli + nav).toUpperCase())
                 + (mentettValid.length() == 0 ? "" : "-") + mentettValid + "-" + eli + "-" + nav;

    // The install is registered exactly when the stored code equals the code rebuilt from the
    // current name, tax number, version and stored parts.
    FCommon.SajatAdat.SajatAdat.Registrated = kod.equals(FCommon.SajatAdat.SajatAdat.RegCode);

    // An expired validity shows a message and marks the install unregistered even when the code
    // itself matches.
    if (mentettValid != null && mentettValid.length() == 8 && JDate.getTodayString().compareTo(mentettValid) > 0) {
      // lejárt licenc
      String x = "A LICENC " + mentettValid.substring(0, 4) + "." + mentettValid.substring(4, 6) + "." +
                 mentettValid.substring(6, 8) + "-IG VOLT ÉRVÉNYES!";
      JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), x);
      FCommon.SajatAdat.SajatAdat.Registrated = false;
    }

    // With a validity date, Valid takes its short form and Eli and Nav take the stored flags;
    // without one, Eli and Nav keep their current values.
    if (mentettValid != null && mentettValid.length() == 8) {
      short valid = JDate.getShortDateFormat(mentettValid);
      FCommon.Valid = valid;
      // a lejárat előtt 14 nappal figyelmeztet
      valid = JDate.DateInc(valid, -14);
      FCommon.Eli = eli;
      FCommon.Nav = nav;
      // The prompt appears whenever today's string sorts after the date 14 days before expiry, so
      // it keeps appearing after expiry too; Yes reopens registration on the given form, or
      // through MainForm.startReg when none was given.
      String mv = JDate.GetDateV3(valid);
      if (JDate.getTodayString().compareTo(mv) > 0) {
        String x = "A LICENC " + mentettValid.substring(0, 4) + "." + mentettValid.substring(4, 6) + "." +
                   mentettValid.substring(6, 8) + "-IG ÉRVÉNYES!\nAkarja most regisztrálni?";
        int t = FCommon.showConfirmMessage(x, javax.swing.JOptionPane.YES_NO_OPTION);
        if (t == JOptionPane.YES_OPTION) {
          if (f1 == null) {
            MainForm.startReg();
          } else {
            registProduct(f1);
          }
        }
      }
    }

    // The title and FCommon.DEMO follow the final registered state, which also decides the invoice
    // tables loadContoData picks.
    if (FCommon.SajatAdat.SajatAdat.Registrated) {
      String x = "";
      if ((mentettValid != null) && (mentettValid.length() == 8)) {
        x = "   A LICENC " + mentettValid.substring(0, 4) + "." + mentettValid.substring(4, 6) + "." +
            mentettValid.substring(6, 8) + "-IG ÉRVÉNYES!";
        if (navServiceURL.test) {
          x += " NAV-ONLINE-TEST";
        }
      }
      FCommon.main.setTitle(FCommon.Title + FCommon.Profilname + x);
      FCommon.DEMO = "";
    } else {
      FCommon.main.setTitle(FCommon.DemoTitle + FCommon.Profilname);
      FCommon.DEMO = "DEMO";
    }
  }

  /**
   * Beolvassa az alapértelmezett nyomtató nevét a print*.dat fájlból.
   */
  public static void loadPrinter() {
    try {
      // The file name joins the application path, "print", the database name without its first
      // character and ".dat"; a missing or unreadable file leaves FCommon.Printer unchanged.
      FileInputStream fos = new FileInputStream(FCommon.ApplicationPath + "print" + FCommon.UsedDatabase.substring(1) + ".dat");
      DataInputStream dos = new DataInputStream(fos);
      FCommon.Printer = dos.readUTF();
      dos.close();
    } catch (Exception e) {
      ;
    }
  }

  /**
   * Kiválasztatja és fájlba menti az alapértelmezett nyomtatót.
   */
  private void setPrinter() {
    PrintService[] services = null;
    PrintService service = null;
    services = PrintServiceLookup.lookupPrintServices(null, null);

    // An empty first entry lets the user choose no printer; Cancel returns before anything
    // changes, and the choice is written with writeUTF to the same file loadPrinter reads with
    // readUTF.
    String[] g = new String[services.length + 1];
    g[0] = "";

    for (int i = 0; i < services.length; i++) {
      g[i + 1] = services[i].getName();
    }
    String b = (String) JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),
                                                    "Válassza ki az alapértelmezett nyomtatót!", "Kérés", JOptionPane.QUESTION_MESSAGE, null, g, FCommon.Printer);
    if (b == null) {
      return;
    }

    FCommon.Printer = b;

    try {
      FileOutputStream fos = new FileOutputStream(FCommon.ApplicationPath + "print" + FCommon.UsedDatabase.substring(1) +
                                                  ".dat");
      DataOutputStream dos = new DataOutputStream(fos);
      dos.writeUTF(FCommon.Printer);
      dos.close();
    } catch (Exception e) {
      ;
    }
  }

  private String getSkeleton(String g) {
    // Keeps only the characters listed in FCommon.betuk, after lowercasing, in their original
    // order.
    String tmp = g.toLowerCase();
    g = "";
    for (int i = 0; i < tmp.length(); i++) {
      if (FCommon.betuk.indexOf(tmp.charAt(i)) >= 0) {
        g += tmp.charAt(i);
      }
    }
    return g;
  }

  private static String getShadow(String tn) {
    // Replaces each of the first eight characters with the entry of a fixed table at that digit's
    // position; the input needs at least eight characters, all digits, otherwise substring or the
    // table lookup throws.
    tn = tn.substring(0, 8);
    String nrs = "0123456789";
    String abc = "hqpvtzycuo";
    String result = "";
    for (int i = 0; i < tn.length(); i++) {
      int in = nrs.indexOf(tn.charAt(i));
      result += abc.charAt(in);
    }
    return result;
  }

  /**
   * Lekéri az aktivációs kódot a szerverről. Rövid adószám esetén üres szöveget,
   * hiba vagy túl hosszú válasz esetén null-t ad vissza.
   *
   * @param   f1    az űrlap, vagy null
   * @param   mode  lekérdezési mód
   *
   * @return  az aktivációs kód
   */
  private static String activateOnNet(FSajatAdatForm f1, int mode) {
    // From the form, a tax number shorter than eight characters stops activation with a hint and
    // an empty answer, which registProduct treats as no suggestion.
    if ((f1 != null) && (FCommon.SajatAdat._TaxNr.length() < 8)) {
      JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Ha kitölti az adószámot, akkor automatikusan megtörténhet a regisztráció!");

      return "";
    }

    String aa = null;
    try {
      // The service receives the transformed tax number and the program version, and the reply is
      // read byte by byte as characters.
      InputStream is = null;
      is = FCommon.getRemoteDataV3("http://activation.example/__other__/index.php?tn=" + getShadow(FCommon.SajatAdat._TaxNr) +
                                   "&s=1" +
                                   "&ver=" + FCommon.Version + ":" + FCommon.SubVersion);

      int ch;
      while (true) {
        ch = is.read();
        if (ch == -1) {
          break;
        }
        if (aa == null) {
          aa = "";
        }
        aa += (char) ch;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // No reply, whether nothing was read or an error occurred, gives null, and a reply longer than
    // 16 characters is discarded as null too.
    if ((aa != null) && (aa.length() > 16)) {
      aa = null;
    }
    return aa;
  }

  public static String getText(byte LangID, int TextID) {
    // A language table is loaded from LangTxt only while it is empty, so a language with no rows
    // is queried again on every call.
    if (htLangs[LangID] == null) {
      htLangs[LangID] = new Hashtable();
    }
    if (htLangs[LangID].size() == 0) {
      ResultSet rs = Drv.Exec("select TextID, Txt from " + FCommon.dbInfo + "LangTxt where LangID=" + LangID);
      try {
        while (rs.next()) {
          htLangs[LangID].put(new Integer(rs.getInt("TextID")), rs.getString("Txt"));
        }
        rs.close();
      } catch (Exception e) {
        FCommon.showErrorMessage(FCommon.writeError);
        FCommon.addLog(e);
      }
    }
    String txt = (String) htLangs[LangID].get(new Integer(TextID));
    // Missing, empty or "-" texts fall back to language 0, and to "-" when language 0 has none
    // either. Example: text 15 missing in language 2 becomes getText(0, 15), and "-" if that is
    // missing as well.
    if (txt == null || (txt != null && txt.length() == 0) || txt.equals("-")) {
      if (LangID > 0) {
        txt = getText((byte) 0, TextID);
      } else {
        txt = "-";
      }
    }
    return txt;
  }

  public static void reset() {
    // Returns the static state to an empty install: a new own-company record, empty image and
    // language caches, no year or prefix data, and edit false so the next save inserts.
    FCommon.SajatAdat = new FPartner();
    biLogo = null;
    biSign = null;
    htLangs = new Hashtable[4];
    ContoIDs = new Vector();
    Years = null;

    edit = false;
  }

  /**
   * One entry of ContoIDs: an invoice year, its lowest positive invoice number and its prefix from
   * ElotagInfo.
   */
  private static class ContoID {
    int year;
    int min;
    String ContoIndex;
  }

  public static void loadIdentification() {
    // Slot 32 holds a persistent install identifier; when absent, 15 characters are drawn at
    // random from a 37-character alphabet, so rnd runs from 0 to 36 and is always a valid index,
    // then the result is saved and kept in FCommon.Identification.
    FCommon.Identification = (String) Drv.LoadData(32, FCommon.dbInfo);
    if (FCommon.Identification == null) {
      String a = "1234567890qwertyuioplkjhgfdsazxcvbnm_";
      String b = "";
      for (int i = 0; i < 15; i++) {
        int range = a.length() - 1 - 0 + 1;
        int rnd = (int) (Math.random() * range) + 0;
        b = b + a.substring(rnd, rnd + 1);
      }
      Drv.SaveData(32, b, FCommon.dbInfo);
      FCommon.Identification = b;
    }
  }

  public static char[] getPin() {
    // The PIN is read only when Drv.getVersion() is at least 50; before that, and for a missing
    // row, NULL or empty value, or a database error, the result is null, meaning no PIN is set.
    int t = Drv.getVersion();
    if (t < 50) {
      return null;
    }
    char[] retval = null;
    try {
      ResultSet rs = Drv.Exec("select PinCode from #db#Settings");
      if (!rs.next()) {
        return retval;
      }
      String a = rs.getString("PinCode");
      if (rs.wasNull()) {
        a = null;
      }
      if (a == null || a.length() == 0) {
        return null;
      }

      retval = a.toCharArray();
    } catch (Exception e) {
    }
    return retval;
  }

  public static void savePin(char[] pin) {
    // A null PIN writes SQL NULL, which getPin reports as no PIN; database errors are ignored
    // silently.
    String sql1 = "";
    sql1 = "update #db#Settings set PinCode=?";
    try {
      PreparedStatement params = Drv.getParamSet(sql1);
      if (pin != null) {
        params.setString(1, new String(pin));
      } else {
        params.setNull(1, java.sql.Types.VARCHAR);
      }
      params.executeUpdate();
      params.close();
    } catch (Exception e) {
    }
  }

  /**
   * pin módosítása, létrehozása.
   */
  private void setPin() {
    // A PIN can be set only after the own data has been saved, and an existing PIN must be entered
    // correctly before it can be changed.
    if (!edit) {
      FCommon.showErrorMessage("Először töltse ki az adatait és mentse el, ezután állítsa be a jelszót! Köszönjük!");
      return;
    }
    char[] pw;
    char[] actpin = getPin();
    if (actpin != null) {
      pw = FPassword.showPasswordDialog("Adja meg a jelenleg használt aktív jelszót!", "Jelszó megadása");
      if (pw == null || !(new String(pw)).equals(new String(actpin))) {
        FCommon.showErrorMessage("A jelszó nem megfelelő!");
        return;
      }
    }
    pw = FPassword.showPasswordDialog("Adja meg a használni kívánt jelszót! (min.:4, max.:10 karakter)", "Jelszó beállítása");
    char[] pw2 = FPassword.showPasswordDialog("Adja meg a használni kívánt jelszót mégegyszer! (min.:4, max.:10 karakter)",
                                              "Jelszó beállítása");
    // Cancelling both prompts clears the PIN entirely; otherwise the two entries must match
    // exactly before savePin stores them.
    if (pw == null && pw2 == null) {
      savePin(null);
      return;
    }
    if (pw == null || pw2 == null || !(new String(pw)).equals(new String(pw2))) {
      FCommon.showErrorMessage("A jelszó nem lett elmentve, mert nem sikerült a jelszó ellenőrzés!");
      return;
    }
    savePin(pw);
    FCommon.showErrorMessage("A jelszót elmentettük!");
  }
}
