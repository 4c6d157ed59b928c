/*
 * Modal Swing dialog that builds a new invoice (FConto) or prepares one from an existing invoice,
 * then stores it through Drv in the Invoices, Items, ExtTitels and related tables. The constructor
 * copies issuer, customer and representative data from the passed invoice. init builds the widgets
 * and key bindings. dbInit loads pay modes, supplier text and today-based defaults, and fill then
 * overwrites those defaults with the source invoice's values, so this order must be kept.
 * TetelListModel holds the items and is the shared state: kiszamit totals it, isOK validates it,
 * loadDataToStruct turns the form into a fresh FConto, and SaveAll writes that FConto inside one
 * transaction. The static helpers (SaveContoMain, SaveTitels, setPrinted, setDevizaPriceInDB)
 * assign final numbers and exchange rates when printing and can be called without a dialog.
 */
package forms;

import base.Devizak;
import base.FAfaBontas;
import base.FCommon;
import base.FConto;
import base.FDeviza;
import base.FName;
import base.FPartner;
import base.FPayMode;
import base.FTitel;
import base.InfoObject;
import base.KibocsatoAdatok;
import base.UI;

import components.FHeader;
import components.FInput;
import components.FNrDocument;
import components.FTextCellRenderer;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;
import foreign.nav3.NAVProcess;
import foreign.nav3.api.DetailedAddressType;
import foreign.nav3.api.IncorporationType;
import foreign.nav3.api.QueryTaxpayerResponse;
import foreign.nav3.api.TaxpayerAddressItemType;
import foreign.nav3.api.TaxpayerAddressListType;
import foreign.nav3.api.TaxpayerAddressTypeType;
import forms.Invoices.ConventionalForm;
import forms.Invoices.FContoChecker;
import forms.Invoices.FInvoice;
import forms.Invoices.FOtherInvoiceSettings;
import forms.Invoices.InvoiceErrors;
import forms.Invoices.InvoiceErrorsDialog;
import forms.Invoices.InvoiceOtherData;
import forms.Orders.OrderInvoice;
import forms.Partner.FPartnersDialog;
import forms.PayMode.EditPayModeDialog;
import forms.deviza.FBankCurrenciesList;
import forms.deviza.FDevizaDialog;
import forms.deviza.FDevizaList;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.MainForm;
import sql.Drv;
import utils.ActiveWindowHolder;
import utils.JDate;
import utils.print.FPaperType;

/**
 * Implements ActionListener itself, so that the toolbar button, the supplier and customer edit
 * buttons and the conventional-data popup items all route their action commands (EDITI, EDITYOU,
 * OTHERDATA and every "CO-n-title") into the single actionPerformed near the end of the class.
 */
public class FNewConto extends JDialog implements ActionListener {

    /**
     * Conventional extra data keyed by the number taken from a "CO-n-title" command. Blank text
     * removes the key. loadDataToStruct copies this table into every FConto it builds, and
     * SaveConto writes the non-blank entries to ConventionalInfos.
     */
    private Hashtable<Byte, String> htConventional = new Hashtable<Byte, String>();
    /**
     * Becomes true only as the very last step of the constructor, after fill and the preview
     * button wiring have run.
     */
    private boolean Ablakelkeszult = false;

    /**
     * Options offered by saveME when an unknown unit name is saved into Units. Only the part
     * before the "/" is written to the UNITNAVID column; for example "KILOGRAM/Kilogramm" stores
     * "KILOGRAM".
     */
    public static String[] NAVIDs = { "OWN/Saját", "PACK/Doboz", "PIECE/Darab", "KILOGRAM/Kilogramm",
	    "TON/Tonna", "KWH/Kilowatt óra", "DAY/Nap", "HOUR/Óra", "MINUTE/Perc", "MONTH/Hónap", "LITER/Liter",
	    "KILOMETER/Kilométer", "CUBIC_METER/Köbméter", "CARTON/Karton", "METER/Méter", "LINEAR_METER/Folyóméter" };

    private JPanel pnln = new JPanel();
    private JPanel pnlc = new JPanel();
    private JPanel pnls = new JPanel();
    /**
     * The invoice passed to the constructor. Exit reloads it from the database with
     * FConto.getConto when its Year is non-zero, so the caller's object reflects the stored state
     * after the dialog closes.
     */
    public FConto RefreshConto;
    /**
     * Invoice this one refers back to. fill sets it to the source InvoiceID for correcting and
     * cancelling invoices, or copies the source's PreInvoiceID for clones and edits.
     * loadDataToStruct copies it into the FConto, and SaveConto walks the chain that starts from
     * it.
     */
    private Integer PreInvoiceID;
    /**
     * The constructor replaces these three defaults with clone() results of the passed invoice's
     * objects. For a new or not-edited invoice, kibocs is then reset and reloaded from the
     * database.
     */
    private KibocsatoAdatok kibocs = new KibocsatoAdatok(); //számla adatai
    private KibocsatoAdatok ckibocs = new KibocsatoAdatok(); //számla coll. partner adatai
    private KibocsatoAdatok kepviselo = new KibocsatoAdatok((byte)1); //számla képviselő adatai
    /**
     * Extra info records (záradék) for the invoice. dbInit fills them with clones of the source
     * invoice's InfoObjects, the OTHERDATA dialog replaces them, EditTitels adds or drops record
     * ID 3, and SaveConto rewrites them to OtherInfoData.
     */
    private Vector<InfoObject> vInfoObjects;

    /**
     * Short-encoded threshold date produced by JDate.getShortDateFormat. teljDatumCalc and isOK
     * compare issue, due and period-start dates against it to decide Tv2014Afa.
     */
    public final static short tvsplit = JDate.getShortDateFormat("20160101");

    MyButton btnEditI = new MyButton("Számlakibocsátó módosítása");
    MyButton btnEditYou = new MyButton("Számlabefogadó módosítása");
    MyButton btnOtherData = new MyButton("Záradék");

    /**
     * Recomputed by teljDatumCalc from the due date and period start, and by isOK from the issue
     * date. It is true only when those dates are on or after tvsplit.
     */
    boolean Tv2014Afa = true;
    /**
     * Remembers whether the item list contained a tax ID 3 item at the last kiszamit, so that the
     * note-field blinking is switched only when that state changes, not on every recalculation.
     */
    boolean FORDITOTT = false;
    /**
     * rbPerf and rbWrite share one ButtonGroup and choose whether the exchange rate is taken on
     * the performance date or on the issue date. The choice becomes DevizaDayOnPerf, which
     * SaveContoMain stores as the +128 part of the PerfDateCalcMode column.
     */
    JRadioButton rbPerf = new JRadioButton("");
    JRadioButton rbWrite = new JRadioButton("");

    /**
     * Blinking timer for the note area. Only jelzoStart creates and destroys it, so a null value
     * means the note area is not blinking.
     */
    private Timer Figyelmezteto = null;
    /**
     * Timer used by alert to flash the performance-date field. alert stops any earlier one first,
     * so at most one runs at a time.
     */
    private Timer t = null;

    /**
     * Static cache of stock notes shared by every dialog. loadNotes fills it once, and null means
     * it has not been loaded yet.
     */
    public static Object[] Notes = null;

    /**
     * Items removed from the list. In PIM edit mode SaveAll passes each one to setRaktarDarabSzam
     * so its oDarab is added back to stock.
     */
    private Vector deletedTitels = new Vector();
    /**
     * Set to true while code itself selects kind index 2, so that StateListener2 does not reject
     * the selection. LangChangeFigyelo also does nothing while the flag is set.
     */
    private boolean automatafajtachange = false;

    JPopupMenu menu = new JPopupMenu();
    JMenuItem mnuNewElem = new JMenuItem("Új tétel hozzáadása a számlához");
    JMenuItem mnuEditElem = new JMenuItem("Kiválasztott tétel módosítása");
    JMenuItem mnuDeleteElem = new JMenuItem("Kiválasztott tétel törlése");
    JMenuItem mnuCloneElem = new JMenuItem("Kiválasztott tétel klónozása");
    /**
     * Added to the popup only when the dialog is opened for a correcting invoice, where the items
     * come in original/modifier pairs.
     */
    JMenuItem mnuRemoveSelectedDuplicateElement = new JMenuItem(
	    "Kiválasztott tételek eltávolítása helyesbítő számláról");
    /**
     * This item and the next are added to the popup only under PIM, and both work only when kind
     * index 2 is selected.
     */
    JMenuItem mnuMennyisegNegalas = new JMenuItem("Kiválasztott tétel darabszámainak negálása");
    JMenuItem mnuDuplication = new JMenuItem("Előlegszámla tételeinek duplikálása");

    /**
     * Running VAT total. Both kiszamit and getNetto reset it to zero before they loop over the
     * items.
     */
    double afa = 0;

    /**
     * The invoice items shown in listTetelek. Every method that adds, edits, negates or removes
     * items works on this model and then calls kiszamit to refresh the totals.
     */
    public DefaultListModel<FTitel> TetelListModel = new DefaultListModel<FTitel>();

    JScrollPane SzallitoScroll = new JScrollPane();
    JScrollPane VevoScroll = new JScrollPane();
    JCheckBox cbElectronic = new JCheckBox("E-számla");
    JCheckBox cbRemote = new JCheckBox("Táv");
    JCheckBox cbShowLogo = new JCheckBox("Logo a számlára!");
    JCheckBox cbShowSign = new JCheckBox("Bélyegző a számlára!");
    JComboBox cbTemplates = null; //sablon választás
    JLabel lblTemplates = new JLabel("Számlakép:");
    JTextArea taSzallito = new JTextArea();
    /**
     * Document of the supplier text area. Its Enter field marks where the generated supplier block
     * ends: loadDataToStruct and the EDITI command keep only the text after Enter+1 as the
     * user-editable part. MindenkeppBeir is set around programmatic setText calls and cleared
     * afterwards.
     */
    FNrDocument dSzallito = new FNrDocument(1, 255);
    JTextArea taVevo = new JTextArea();
    /**
     * Same split for the buyer text: ShowPartnersDialog sets Enter to the end of the generated
     * contact block, and the text after it is kept as the stored free note.
     */
    FNrDocument dVevo = new FNrDocument(1, 255);
    JLabel lblVevoName = new JLabel("Név:");
    JLabel lblPostCode = new JLabel("Ir. szám:");
    JLabel lblCity = new JLabel("Város:");
    JLabel lblStreet = new JLabel("Utca/ház:");
    JLabel lblTax = new JLabel("Adósz.:");
    JLabel lblTel = new JLabel("Tel.:");
    JLabel lblPerfStart = new JLabel("Teljesítési időszak kezdete:");
    JLabel lblPerfEnd = new JLabel("Teljesítési időszak vége:");
    JPanel pnlVevo = new JPanel();
    JPanel pnlAlapu = new JPanel();
    JPanel pnlSzallito = new JPanel();
    JPanel pnlDatum = new JPanel();
    JPanel pnlTitels = new JPanel();
    JPanel pnlOthers = new JPanel();
    JPanel pnlData = new JPanel();
    JPanel pnlToolBar = new JPanel();
    TitledBorder brdVevo = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Vevő adatai: ");
    TitledBorder brdSzallito = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Szállító adatai: ");
    TitledBorder brdDatum = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Fizetési mód, dátumok: ");
    TitledBorder brdTitels = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Tételek: ");
    TitledBorder brdOthers = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Egyéb adatok: ");
    TitledBorder brdAlapu = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Számla fajtája: ");
    JMaskField mfTeljesitesDatum;
    JMaskField mfSzamlaKelte;
    JMaskField mfFizHatarido;
    JMaskField mfPerfEnd;
    JMaskField mfPerfStart;
    JTextField tfDayCount = new JTextField();
    /**
     * Limits the day-count field. tfDayCount_focusLost still checks that the value lies between 0
     * and 365.
     */
    FNrDocument dDayCount = new FNrDocument(1, 3);
    JScrollPane listScroll = new JScrollPane();
    JList listTetelek = new JList();
    JLabel lblNettoSumma = new JLabel("Nettó összérték:");
    JLabel lblBruttoSumma = new JLabel("Fizetendő össz:");
    /**
     * Both total fields are read-only displays. kiszamit writes them; the user never types into
     * them.
     */
    FInput tfNettoSumma = new FInput(0, 9999999, "###,###,###,##0", null, true);
    FInput tfBruttoSumma = new FInput(0, 9999999, "###,###,###,##0", null, true);
    JCheckBox cbFizetve = new JCheckBox("Fizetve");
    JCheckBox cbMultiLang = new JCheckBox("Ve");
    JCheckBox cbKerekites = new JCheckBox("Kerekítéssel");
    JLabel lblKulonbozet = new JLabel("Különbözet: 0 ft");
    JLabel lblPayMode = new JLabel("<html><u>Fizetés</u></html>");
    JLabel lblOrderNr = new JLabel("Megrend. száma:");
    JTextField tfOrderNr = new JTextField();
    JLabel lblPayMode2 = new JLabel("<html><u>módja:</u></html>");
    JLabel lblTeljesitesKelte = new JLabel("<html><u>Teljesítés</u></html>");
    JLabel lblTeljesitesKelte2 = new JLabel("<html><u>napja:</u></html>");
    JLabel lblSzamlaKelte = new JLabel("Számla");
    JLabel lblSzamlaKelte2 = new JLabel("kelte:");
    JLabel lblDayCount = new JLabel("Napok");
    JLabel lblDayCount2 = new JLabel("száma:");
    JLabel lblFizetesiHatarido = new JLabel("Fizetés");
    JLabel lblFizetesiHatarido2 = new JLabel("határideje:");
    JComboBox cbPayMode = new JComboBox();
    JComboBox cbAlapu = new JComboBox(Devizak.getDevizak());
    JLabel lblAlapu = new JLabel("Pénzneme:");
    JComboBox cbFajta = null;
    JLabel lblFajta = new JLabel("Fajtája:");
    /**
     * Model behind cbPayMode. reloadPaymodes empties and refills it from the PayMode table; the
     * entries are FPayMode objects.
     */
    DefaultComboBoxModel cbm = new DefaultComboBoxModel();
    JScrollPane megjegyzesScroll = new JScrollPane();
    JTextArea taMegjegyzes = new JTextArea();
    FNrDocument dMegjegyzes = new FNrDocument(600);
    JTextField tfPrintCount = new JTextField();
    FNrDocument dPrintCount = new FNrDocument(1);
    JLabel lblPrintCount = new JLabel("Nyomtatás példányszáma:");
    JLabel lblSign = new JLabel("Aláírások:");
    JComboBox cbSign = new JComboBox(FCommon.Signs);
    /**
     * Performance-date calculation modes from master data group 9. Every item is an FName whose
     * bID is the mode number: 2, 3 and 4 get special handling in teljDatumCalc, and 5 means the
     * date is entered by hand. Defaults use getMasterDataIndex(9, 5, 5).
     */
    JComboBox cbPerfCalcMode = new JComboBox(Drv.getMasterDataVector(9));
    JLabel lblPerfCalcMode = new JLabel("Teljesítés nap kalkulációjának szabálya");
    MyButton btnKepviselo = new MyButton("Képviselő", true);
    MyButton lblMegjegyzes = new MyButton("Megjegyzés: (600 kar.)", true);
    MyButton btnSave = new MyButton("Mentés", true);
    MyButton btnSaveAndPrint = new MyButton("Nyomtatás", true);
    MyButton btnOther = new MyButton("Egyéb", true);
    MyButton btnExit = new MyButton("Kilépés", true);
    MyButton btnContoID = new MyButton("", true);
    MyButton btnPlus = new MyButton("+");

    /**
     * Static, so the value is shared by all dialog instances. It is reset in the constructor, set
     * by SaveAll to the saved InvoiceID, and set when FContoBrowser.printConto returns a non-zero
     * id.
     */
    public static Integer NewInvoiceID;
    /**
     * Static as well. fill and the two save paths set it; when EditConto is true, loadDataToStruct
     * uses it as the InvoiceID to update.
     */
    public static Integer EditedInvoiceID;

    /**
     * Operation codes passed to EditTitels by the key bindings, the popup menu and the public
     * Insert/Update/Delete wrappers.
     */
    private byte INSERT = 0;
    private byte EDIT = 1;
    private byte DELETE = 2;

    private FHeader ListHeader = new FHeader(FTitel.Widths, FTitel.columns, FTitel.Width);
    private FPartner Partner = new FPartner();
    private FConto Conto = new FConto();

    /**
     * Set only by fill, for a cancelling invoice. It locks item editing and most settings, and it
     * changes how totals, stock and checks are handled.
     */
    private boolean Storno = false;
    private boolean Saved = false;
    /**
     * True once the invoice exists in the database. It switches SaveContoMain from insert to
     * update, and makes SaveAll delete stale item rows first.
     */
    public boolean EditConto = false;
    /**
     * Set by every item change and cleared after a successful SaveAll. Save, SaveAndPrint, Exit
     * and Closing use it together with myEquals to decide whether anything is unsaved.
     */
    public boolean TitelsModify = false;
    public boolean Printed = false;
    public boolean Vegszamla = false;
    public boolean HelyesbitoEsEloleg = false;
    /**
     * Generated supplier block built by setSzallitoData. setCombo appends the currency-specific
     * extra text to it.
     */
    private String Szallito;
    /**
     * Extra supplier text for non-forint and forint invoices. When non-empty it always starts with
     * "\n", so it begins on a new line under the supplier block.
     */
    private String EuroOtherInfo;
    private String ForintOtherInfo;
    JComboBox cbLang = new JComboBox(FSajatAdatForm.getLang()); 
    /**
     * Holds "OrderID" after setOrder. loadDataToStruct reads it for invoices that are not being
     * edited.
     */
    private java.util.Hashtable<String, Object> htVariables = new java.util.Hashtable<String, Object>();

    public FNewConto(FConto c, boolean vsz) {
	super(FCommon.main, "", Dialog.ModalityType.APPLICATION_MODAL);

	// The resize listener keeps the width fixed at 585 and the height at least 614. For example,
	// dragging to 700x500 snaps back to 585x614.
	setMinimumSize(new Dimension(585, 614));
	addComponentListener(new ComponentAdapter() {

	    @Override
	    public void componentResized(ComponentEvent e) {
		int h = (int) getSize().getHeight();
		if (h < 614)
		    h = 614;
		setSize(new Dimension(585, h));
	    }
	});

	// Loads the tax table that isOK later reads through FCommon.htTax.
	FCommon.loadTaxes();
	RefreshConto = c;
	// Cleared because the field is static and may still hold the id from an earlier dialog.
	NewInvoiceID = null;
	Vegszamla = vsz;
	// Conto, RefreshConto and the parameter are one object, so fill's changes to Conto (for
	// example Printed=false or item changes) reach the caller's object.
	Conto = c;

	// The two branches differ only in the label of the fourth invoice kind; the template list is
	// the same.
	if (FCommon.ELA) {
	    String[] fajtaNevek = new String[] { "Normál", "Előleg", "Végszámla", "Jóváírás" };
	    cbFajta = new JComboBox(fajtaNevek);
	    cbTemplates = new JComboBox(FSajatAdatForm.InvoiceDrawTypes);
	} else {
	    String[] fajtaNevek = new String[] { "Normál", "Előleg", "Végszámla", "Gyűjtő" };
	    cbFajta = new JComboBox(fajtaNevek);
	    cbTemplates = new JComboBox(FSajatAdatForm.InvoiceDrawTypes);
	}

	if (c != null) {
	    try {
		// Works on clones of the source's issuer, customer and representative data, and later
		// saves store those clones through c.kibocs etc. in loadDataToStruct.
		kibocs = (KibocsatoAdatok) c.kibocs.clone();
		ckibocs = (KibocsatoAdatok) c.ckibocs.clone();
		kepviselo = (KibocsatoAdatok) c.kepviselo.clone();
		
		// Effectively final copy, needed so the anonymous Runnable can read the partner id.
		final FConto contoCopy = c;
		
		// Offer to take over the partner's NAV classification when the invoice has none
		EventQueue.invokeLater(new Runnable() {
		    @Override
		    public void run() {
			// Runs only when the invoice has no NAV classification, or one of 2 or less, and is
			// tied to a partner. The query returns the partner's stored type only if it is greater
			// than 2, together with its master data name (group 25). Example: invoice type 1,
			// partner row type 4 with a name, user answers Yes, and ckibocs.NAVOrgType becomes 4.
			// Any error is silently ignored.
			if ((FNewConto.this.ckibocs.NAVOrgType == null || 
				(FNewConto.this.ckibocs.NAVOrgType != null && FNewConto.this.ckibocs.NAVOrgType <= 2)
				)
				&& contoCopy.PartnerID != 0) {

			    String sql = "select NAVOrgType, md.Name from #db#Partners p "
				    + "left join MasterData md on md.ID=p.NAVOrgType and md.MainID=25 "
				    + "where NAVOrgType>2 and p.ID=" + contoCopy.PartnerID;

			    try {
				ResultSet rs = Drv.Exec(sql);
				byte not = 0;
				String n = "";
				if (rs.next()) {
				    not = rs.getByte("NAVOrgType");
				    n = rs.getString("Name");
				}				
				rs.close();
				// Asks only when both a non-zero type and a non-empty name came back from the
				// query.
				if (not != 0 && n.length() > 0) {
				    int valasz = FCommon.showConfirmMessage("A megnyitott számla nem tartalmazza az ügyfél besorolását!" + 
					    "\nAz ügyféltörzsben a jKontó megtalálta, hogy ez az ügyfél\n'" + 
					    n + "' besorolással rendelkezik." + 
					    "\nAkarja ezt beállítani ebben a számlában?", JOptionPane.YES_NO_OPTION);
				    if (valasz == JOptionPane.YES_OPTION) {
					FNewConto.this.ckibocs.NAVOrgType = not;
				    }
				}				
			    } catch (Exception ex) {

			    }
			}
		    }
		});
		
	    } catch (CloneNotSupportedException e) {
		e.printStackTrace();
	    }
	}

	// For a new invoice, or one not being edited (clone, cancellation, correction), the cloned
	// issuer is dropped: it is reset to ID 0 and reloaded with loadData(0). Edited invoices keep
	// the issuer copy stored with them.
	if ((c != null && !c.edited) || (c == null)) {
	    kibocs.ID = 0;
	    try {
		kibocs.loadData((short)0);
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}
	// init must run before dbInit because dbInit sets documents, models and values on widgets that
	// init creates.
	init();
	dbInit(c);

	// Key 2 in the dbInfo store holds the last rounding choice and key 4 the last language id.
	// Save and SaveAndPrint write both keys after each save, so they act as defaults for the next
	// dialog.
	Object info = Drv.LoadData(2, FCommon.dbInfo);
	if (info != null)
	    cbKerekites.setSelected(Boolean.valueOf((String) info));
	
	info = Drv.LoadData(4, FCommon.dbInfo);
	if (info != null)
	    setLang(Byte.parseByte((String) info));
	
	LangChangeFigyelo();

	// fill runs after the defaults so that the source invoice's values override them.
	if (c != null)
	    fill(c);

	if (FCommon.DesignVer == 2)
	    tfOrderNr.setEditable(false);

	// getContoID gives the next free number for new invoices and the stored number for saved ones.
	setTitle(getTitle() + " - sorszám: " + getContoID());
	btnContoID.setIcon(FCommon.contoIDIcon);
	btnContoID.setToolTipText("<html>Következő szabad számlasorszám<br>Klikk: számla előnézete</html>");
	btnContoID.setFont(UI.BoldDefFont);
	// The number button previews the invoice without saving. It first re-derives the performance
	// date and then runs the full isOK validation, so a preview may ask the same questions as
	// saving.
	btnContoID.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// The field text is kept so that, after the preview closes, a change made by the preview
		// path can be flashed with alert.
		String dt = FNewConto.this.mfTeljesitesDatum.getText();
		boolean ok = setReadyDate();
		if (!ok)
		    return;
		if (FNewConto.this.isOK()) {
		    FConto c = loadDataToStruct();
		    // Template 0 uses FContoPreview with its print button hidden; templates 1 and 2 use
		    // the FInvoice page preview. Other template indexes produce no preview.
		    if (c.getTemplateID() == 0) {
			FContoPreview cp = new FContoPreview(c, false);
			cp.btnPrint.setVisible(false);
			cp.setVisible(true);
		    }
		    if (c.getTemplateID() == 1 || c.getTemplateID() == 2) {
			
			// The opening balance is cleared on this temporary FConto before the page preview is
			// built.
			c.openingBalance = null;
			
			FInvoice ep = new FInvoice(FPaperType.getDefaultPaperType(), c);
			ep.setPadding(6, 6, 6, 10);
			utils.print.FPreview p = new utils.print.FPreview(true, ep);
			p.setVisible(true);
			String dt2 = FNewConto.this.mfTeljesitesDatum.getText();
			if (!dt2.equals(dt))
			    FNewConto.this.alert();
		    }
		}
	    }
	});

	Ablakelkeszult = true;

    }

    public class StateListener2 implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Rejects a manual choice of kind index 2 and resets the combo to index 0. fill
            // reaches index 2 by setting automatafajtachange first, and that skips this check.
            if (!automatafajtachange)
                if(e.getStateChange()==ItemEvent.SELECTED)
                    if (cbFajta.getSelectedIndex()==2) {
                        FCommon.showErrorMessage("V\u00E9gsz\u00E1mlak\u00E9sz\u00EDt\u00E9st a \"Sz\u00E1ml\u00E1k list\u00E1ja\" ablakb\u00F3l kell kezdem\u00E9nyezni!");
                        cbFajta.setSelectedIndex(0);
                    }

        }
    }

    /**
     * Fills the form from a source invoice. The mode is chosen from its flags: helyesbit
     * (correction), klonozas (clone), edited, or the dialog's Vegszamla. A source that is not
     * cloned, not corrected, not edited and not Vegszamla is treated as a new cancellation
     * (Storno), as is an edited invoice that is already Storno.
     */
    private void fill(FConto Conto) {
        EditConto=Conto.edited;
        EditedInvoiceID=Conto.InvoiceID;

        // Correction: the original performance date is kept, the note starts blinking,
        // PreInvoiceID points at the source, a fixed reference note is written, and currency and
        // kind are locked.
        if (Conto.helyesbit) {
            String datum=JDate.GetDate(Conto.WriteDate, true);

            mfTeljesitesDatum.setText( JDate.GetDate(Conto.ReadyDate, false) );
            jelzoStart(true);

            PreInvoiceID=Conto.InvoiceID;
            taMegjegyzes.setText("Ez a sz\u00E1mla a(z) "+FCommon.getContoNr(Conto) +" sz\u00E1m\u00FA "+datum+" napj\u00E1n ki\u00E1ll\u00EDtott sz\u00E1mla m\u00F3dos\u00EDt\u00F3 sz\u00E1ml\u00E1ja.");

            cbAlapu.setEnabled(false);
            cbFajta.setEnabled(false);
        }

        String ModMegjegyzes="";

        // Clone of an invoice that had a PreInvoiceID: the same reference sentence is prepared
        // here and appended to the cloned note further down.
        if (Conto.klonozas && (Conto.PreInvoiceID != null)) {
            String datum=JDate.GetDate(Conto.WriteDate, true);
            ModMegjegyzes="Ez a sz\u00E1mla a(z) "+FCommon.getContoNr(Conto) +" sz\u00E1m\u00FA "+datum+" napj\u00E1n ki\u00E1ll\u00EDtott sz\u00E1mla m\u00F3dos\u00EDt\u00F3 sz\u00E1ml\u00E1ja.";

            cbFajta.setEnabled(false);
        }

        // Cancellation condition. Besides an edited Storno invoice, it is met by any source with
        // none of the four mode flags.
        if (( (!Conto.klonozas)&&(!Conto.helyesbit)&&(!Conto.edited)&&(!Vegszamla) ) || (Conto.Storno&&Conto.edited) ) {
            // STORN\u00D3S

            Storno=true;

            mfTeljesitesDatum.setText( JDate.GetDate(Conto.ReadyDate, false) );
            jelzoStart(true);

            String datum=JDate.GetDate(Conto.WriteDate, true);

            // Only a new cancellation gets the generated note and its PreInvoiceID here. Editing a
            // saved cancellation keeps the stored note and gets PreInvoiceID from the edit branch
            // below.
            if (!Conto.edited) {
                taMegjegyzes.setText("Ez a sz\u00E1mla a(z) "+FCommon.getContoNr(Conto) +" sz\u00E1m\u00FA "+datum+" napj\u00E1n ki\u00E1ll\u00EDtott sz\u00E1mla \u00E9rv\u00E9nytelen\u00EDt\u0151 sz\u00E1ml\u00E1ja.");

                PreInvoiceID=Conto.InvoiceID;
            }

            btnOtherData.setEnabled(false);

            cbAlapu.setEnabled(false);
            cbFajta.setEnabled(false);

        }

        // Vegszamla starts with the source note and a locked kind and currency.
        if (Vegszamla) {
            taMegjegyzes.setText(Conto.Note);

            cbFajta.setEnabled(false);
            cbAlapu.setEnabled(false);

            setTitle("V\u00E9gsz\u00E1mla k\u00E9sz\u00EDt\u00E9se");
        }

        // this.Conto is the same object as the parameter, set in the constructor.
        cbAlapu.setSelectedItem(Devizak.getDevizak(this.Conto.Euro) );

        if (!Storno) {

            // Kind comes from the Type bits: 16 selects index 1, 32 selects index 2, 64 selects
            // index 3, otherwise index 0. Example: Type 33 (1+32) selects index 2, and a
            // correction whose Type lacks bit 16 is then reset to index 0.
            if ((this.Conto.Type & 16) == 16) {
                cbFajta.setSelectedIndex(1);
            } else if ((this.Conto.Type & 32) == 32) {
                // The flag stops StateListener2 from rejecting this programmatic choice of index
                // 2.
                automatafajtachange=true;
                cbFajta.setSelectedIndex(2);
                automatafajtachange=false;
            } else if ((this.Conto.Type & 64) == 64) {
                cbFajta.setSelectedIndex(3);
            } else {
                cbFajta.setSelectedIndex(0);
            }

            if (((this.Conto.Type & 16) != 16) && (this.Conto.helyesbit)) {
                cbFajta.setSelectedIndex(0);
            }
        } else {
            // For a cancellation only the 16 kind is carried over; other kinds stay at the default
            // selection.
            if ((this.Conto.Type & 16) == 16) {
                cbFajta.setSelectedIndex(1);
            }

            if (((this.Conto.Type & 16) != 16) && (this.Conto.helyesbit)) {
                cbFajta.setSelectedIndex(0);
            }

            // \u00E9rv\u00E9nytelen\u00EDt\u0151 sz\u00E1mla eset\u00E9n nincsenek be\u00E1ll\u00EDt\u00E1sok
            cbShowLogo.setEnabled(false);
            cbShowSign.setEnabled(false);
            cbTemplates.setEnabled(false);
            cbKerekites.setEnabled(false);
            tfPrintCount.setEnabled(false);
            tfOrderNr.setEnabled(false);
            cbSign.setEnabled(false);
            cbLang.setEnabled(false);
            taSzallito.setEnabled(false);
            taVevo.setEnabled(false);
            btnOther.setEnabled(false);
            btnKepviselo.setEnabled(false);
        }

        // Editing: the dialog title shows the stored number, and the stored note and issue date
        // replace the defaults.
        if (Conto.edited) {
            setTitle(FCommon.getContoNr(Conto)+" sz\u00E1m\u00FA sz\u00E1mla m\u00F3dos\u00EDt\u00E1sa");

            taMegjegyzes.setText(Conto.Note);
            mfSzamlaKelte.setText(JDate.GetDate(Conto.WriteDate, false));
        }

        // Dates are copied for edits, and for clones only when FCommon.clonedate is set; otherwise
        // dbInit's today-based defaults remain. The day count is the gap between the due date and
        // the issue date.
        if (Conto.edited || (Conto.klonozas && FCommon.clonedate)) {
            mfTeljesitesDatum.setText( JDate.GetDate(Conto.ReadyDate, false) );
            mfFizHatarido.setText( JDate.GetDate(Conto.PayDate, false) );
            tfDayCount.setText( String.valueOf(JDate.getDif(Conto.PayDate, Conto.WriteDate)) );
        }

        FOtherInvoiceSettings.setValue(Conto.kibocs.InvoiceSettings);

        cbShowLogo.setSelected(Conto.LogoID != 0);

        // The upper four bits of TemplateID hold the template index; loadDataToStruct writes
        // (index<<4)+InvoiceDrawVersion[index]. Example: TemplateID 0x21 gives (0x21 & 240) >> 4 =
        // 2. Under PIM, clones and Vegszamla take the template, sign and logo from the program's
        // own settings instead.
        if (Conto.klonozas || Vegszamla) {
           if (FCommon.PIM) {
              cbTemplates.setSelectedIndex(FCommon.SajatAdat.InvoiceDrawingID);
           } else {
              cbTemplates.setSelectedIndex((Conto.TemplateID & 240) >> 4);
           }
        } else {
           cbTemplates.setSelectedIndex((Conto.TemplateID & 240) >> 4);
        }

        if (Conto.klonozas || Vegszamla) {
           if (FCommon.PIM) {
              cbShowSign.setSelected(FCommon.SajatAdat.SajatAdat.SignOnConto);
           } else {
              cbShowSign.setSelected(Conto.SignID != 0);
           }
        } else {
           cbShowSign.setSelected(Conto.SignID != 0);
        }

        if (Conto.klonozas || Vegszamla) {
           if (FCommon.PIM) {
              cbShowLogo.setSelected(FCommon.SajatAdat.SajatAdat.LogoOnConto);
           } else {
              cbShowLogo.setSelected(Conto.LogoID != 0);
           }
        } else {
           cbShowLogo.setSelected(Conto.LogoID != 0);
        }

        // Outside the PIM clone case, the remote flag survives only if remote invoicing is
        // enabled.
        if (Conto.klonozas && FCommon.PIM) {
            cbRemote.setSelected(Conto.Remote);
        } else {
            cbRemote.setSelected(Conto.Remote && FCommon.isRemoteInvoiceEnabled());
        }

        // A missing calculation mode is treated as mode 5, and getMasterDataIndex falls back to
        // mode 5's index.
        cbPerfCalcMode.setSelectedIndex(Drv.getMasterDataIndex(9, (Conto.PerfDateCalcMode == null) ? 5 : (int) Conto.PerfDateCalcMode.byteValue(), 5));

        if (Conto.OrderNr != null) {
            tfOrderNr.setText(Conto.OrderNr);
        }
        taSzallito.setText(Conto.I);
        // Rebuilds the buyer text from ckibocs, with the stored Partner text as the free note
        // after the generated block.
        ShowPartnersDialog(false, Conto.Partner);

        // Selects the pay mode by ID; if no entry matches, the current selection stays.
        setPayMode(Conto.PayModeID);
        cbElectronic.setSelected(Conto.Electronic && FCommon.isElectronicInvoiceEnabled());

        if (Conto.klonozas && FCommon.PIM) {
           tfPrintCount.setText(String.valueOf(FCommon.SajatAdat.SajatAdat.PrintCount));
        } else {
           tfPrintCount.setText(String.valueOf(Conto.PrCount));
        }

        cbSign.setSelectedIndex(Conto.Sign);
        cbKerekites.setSelected(Conto.Rounding);
        setLang(Conto.Lang);
        cbMultiLang.setSelected(Conto.MultiLang);

        LangChangeFigyelo();

        // For clones the stored note is kept, and the reference sentence (if any) is added on a
        // new line.
        if (Conto.klonozas) {
            String sep="";
            if (!FCommon.isEmpty(Conto.Note)) sep="\n";
            taMegjegyzes.setText(Conto.Note+sep+ModMegjegyzes);
        }

        if (Conto.klonozas || Conto.edited) {
            mfPerfStart.setText(JDate.GetDate(Conto.PerfStart, false));
            mfPerfEnd.setText(JDate.GetDate(Conto.PerfEnd, false));

            PreInvoiceID=Conto.PreInvoiceID;
        }

        // Items are copied for every mode except a plain correction, which builds its own pairs
        // below.
        if (Storno || Conto.klonozas || Conto.edited || Vegszamla) {
            for(int i=0; i < Conto.Titels.size(); i++) {

                FTitel t=(FTitel) Conto.Titels.get(i);

                // Unless editing, each item is cloned and its _ID cleared, so SaveTitel inserts
                // new rows instead of updating the source invoice's rows.
                if (!Conto.edited) {
                    // nem szerkeszt\u00E9sn\u00E9l \u00FAj t\u00E9tel m\u00E1solat ker\u00FCl be, ID n\u00E9lk\u00FCl
                    t=(FTitel) t.clone();
                    t._ID=null;
                }

                // Clones lose their order link and stock baseline. A per-item period is moved into
                // the invoice-level period fields and removed from the item; when several items
                // have one, the last item's period wins.
                if (Conto.klonozas) {
                    t.OrderItemID=null;
                    t.oDarab=0;

                    if (t.PerfStart != null) {
                        if (t.PerfStart > 0) {
                            // ilyenkor kit\u00F6lt\u00F6m a peri\u00F3dus mez\u0151t
                            mfPerfStart.setValue(t.PerfStart);
                            mfPerfEnd.setValue(t.PerfTo);
                            t.PerfStart=null;
                            t.PerfTo=null;
                        }
                    }

                }

                // A new cancellation negates every quantity and marks the item as Modified 1.
                // Example: Darab 3 becomes -3.
                if (Storno) {
                    if (!Conto.edited) {
                        t.Darab=-1.0 * t.Darab;
                        t.Modified=1;
                    }
                }

                // New Vegszamla items are marked Modified 3.
                if (Vegszamla) {
                    if (!Conto.edited) {
                        t.Modified=3;
                    }
                }

                TetelListModel.addElement(t);
             }
        }

        // Changes the caller's invoice object, since Conto is the same object that was passed in.
        if (Conto.klonozas || Storno || Conto.helyesbit || Vegszamla) {
           Conto.Printed=false;
        }

        // Correction: each source item is added twice in a row. First comes the source object
        // itself, changed in place to Modified 2 with a negated quantity and a note suffix; then a
        // clone with Modified 0 as the editable replacement, unless invoiceModifier.modifyItem
        // rejects it. RemoveDuplicateElement and RemoveSelectedDuplicates rely on this even/odd
        // pair layout.
        if (Conto.helyesbit) {
            // H E L Y E S B I T

            for(int i=0; i < Conto.Titels.size(); i++) {
                FTitel t=(FTitel) Conto.Titels.get(i);
                FTitel tc=(FTitel)t.clone();

                t.Modified=2;
                t._ID=null;

                tc._ID=null;
                tc.Modified=0;

                if (t.Note.equals("")) {
                    t.Note="(m\u00F3dos\u00EDtott t\u00E9tel)";
                } else {
                    String s=t.Note;
                    t.Note=s + " (m\u00F3dos\u00EDtott t\u00E9tel)";
                }

                if (tc.Note.equals("")) {
                    tc.Note="(m\u00F3dos\u00EDt\u00F3 t\u00E9tel)";
                } else {
                    String s=tc.Note;
                    tc.Note=s + " (m\u00F3dos\u00EDt\u00F3 t\u00E9tel)";
                }

                t.Darab=-1.0 * t.Darab;

                TetelListModel.addElement(t);

                boolean addCopy=true;

                if (Conto.invoiceModifier != null) {
                    addCopy = Conto.invoiceModifier.modifyItem(tc);
                }

                if (addCopy) {
                    TetelListModel.addElement(tc);
                }
            }
        }

        // Restores the exchange-rate day choice of the source.
        if (Conto.DevizaDayOnPerf) {
            rbPerf.setSelected(true);
        } else {
            rbWrite.setSelected(true);
        }

        kiszamit();
    }

    /**
     * Selects the first language whose bID matches. If none matches, the selection is left
     * unchanged.
     */
    private void setLang(byte pId) {
        ComboBoxModel<FName> m=cbLang.getModel();
        for (int i=0; i<m.getSize(); i++) {
            if (m.getElementAt(i).bID==pId) {
                cbLang.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Works as a toggle. Whenever a timer exists, any call stops it and resets the background to
     * white, even with pKi true. With no timer, pKi true starts a one-second white/orange blink
     * and pKi false does nothing.
     */
    private void jelzoStart(boolean pKi) {
        if ((Figyelmezteto == null) && (!pKi)) { return; }

        if (Figyelmezteto != null) {
            taMegjegyzes.setBackground(Color.WHITE);
            if (Figyelmezteto.isRunning()) { Figyelmezteto.stop(); }
            Figyelmezteto = null;
        } else {
            Figyelmezteto=new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Color c = taMegjegyzes.getBackground();
                    if (c == Color.WHITE) {
                        c = Color.ORANGE;
                    } else {
                        c = Color.WHITE;
                    }
                    taMegjegyzes.setBackground(c);
                }
            });
            Figyelmezteto.start();
        }


    }

    /**
     * Language index 0 hides the mixed-language box and clears it. The check is skipped while
     * automatafajtachange is set.
     */
    private void LangChangeFigyelo() {
        if ( (!automatafajtachange) )
        if (cbLang.getSelectedIndex() == 0) {
            cbMultiLang.setVisible(false);
            cbMultiLang.setSelected(false);
        } else {
            cbMultiLang.setVisible(true);
        }
    }

    /**
     * Builds the widgets and registers all listeners. It reads the Conto field, which the
     * constructor set before calling it.
     */
    private void init() {
		//F1
        Action toFrontAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                toFront();
            }
        };
        KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.
                VK_F1, 0, false);
        // WHEN_IN_FOCUSED_WINDOW makes the shortcuts work whichever child has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(toFrontKeyStroke, "F1");
        this.getRootPane().getActionMap().put("F1", toFrontAction);

		//ESC
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Exit();
            }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.
                VK_ESCAPE, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

		//CLOSING
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                Closing();
            }
        });

		//INSERT
        Action insertAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(INSERT);
            }
        };
        KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.
                VK_INSERT, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(insertKeyStroke, "INSERT");
        this.getRootPane().getActionMap().put("INSERT", insertAction);
        //EDIT
        Action editAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                EditTitels(EDIT);
            }
        };
        KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
                false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(editKeyStroke, "F2");
        this.getRootPane().getActionMap().put("F2", editAction);
        //TAXNR CHECK
        Action checkAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // F3 looks up the customer's tax number at NAV using only its first eight
                // characters.
                FNewConto.checkTaxNrValidity(ckibocs.TaxNr.substring(0, 8));
            }
        };
        KeyStroke checkKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0,
                false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                checkKeyStroke, "F3");
        this.getRootPane().getActionMap().put("F3", checkAction);
        //DELETE
        Action deleteAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(DELETE);
            }
        };
        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.
                VK_DELETE, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(deleteKeyStroke, "DELETE");
        this.getRootPane().getActionMap().put("DELETE", deleteAction);
 
		// An unregistered installation cannot change the invoice kind.
		if (!FCommon.SajatAdat.SajatAdat.Registrated)
            cbFajta.setEnabled(false);
        cbFajta.addItemListener(new StateListener2());
        cbLang.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                LangChangeFigyelo();
            }
        });
        
        btnPlus.setToolTipText("Fizetési határidő kiszámítása");
        taMegjegyzes.setToolTipText("Dupla klikk - a megjegyzés kereséshez");
        taMegjegyzes.setLineWrap(true);
        taMegjegyzes.setWrapStyleWord(true);
        taSzallito.setLineWrap(true);
        taSzallito.setWrapStyleWord(true);
        taVevo.setLineWrap(true);
        taVevo.setWrapStyleWord(true);
        this.setName("NewConto");
        // The documents are installed before any text is set, because setDocument replaces the
        // field's content.
        tfDayCount.setDocument(dDayCount);
        tfPrintCount.setDocument(dPrintCount);
        tfPrintCount.setText(String.valueOf(FCommon.SajatAdat.SajatAdat.PrintCount));
        taMegjegyzes.setDocument(dMegjegyzes);
        pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        btnKepviselo.setIcon(FCommon.kepviseloIcon);
        btnSaveAndPrint.setIcon(FCommon.printIcon);
        btnSave.setIcon(FCommon.saveIcon);
        btnOther.setIcon(FCommon.settingIcon);
        btnOtherData.setIcon(FCommon.propertiesIcon);
        btnOtherData.setActionCommand("OTHERDATA");
        btnOtherData.addActionListener(this);
        btnExit.setIcon(FCommon.exitIcon);
        tfBruttoSumma.setHorizontalAlignment(SwingConstants.RIGHT);
        tfNettoSumma.setHorizontalAlignment(SwingConstants.RIGHT);
        tfBruttoSumma.setEditable(false);
        tfNettoSumma.setEditable(false);
        tfNettoSumma.setBackground(Color.white);
        tfBruttoSumma.setBackground(Color.white);
        tfNettoSumma.setForeground(Color.black);
        tfBruttoSumma.setForeground(Color.black);
        tfBruttoSumma.setValue(0L);
        tfNettoSumma.setValue(0L);
        cbSign.setSelectedIndex(FCommon.SajatAdat.SajatAdat.Sign);
        this.listTetelek.setCellRenderer(new FTextCellRenderer());
        listTetelek.setModel(TetelListModel);

        pnlData.setLayout(new BorderLayout());
        menu.setInvoker(listTetelek);
        menu.add(mnuNewElem);
        menu.add(mnuEditElem);
        menu.add(mnuDeleteElem);
        menu.add(mnuCloneElem);
        // The pair-removal item is offered only for correcting invoices, where the item list holds
        // pairs.
        if (Conto != null) {
            if (Conto.helyesbit) {
                menu.add(mnuRemoveSelectedDuplicateElement);
            }
        }
		if (FCommon.PIM) {
            menu.addSeparator();
            menu.add(mnuMennyisegNegalas);
            menu.add(mnuDuplication);
        }
        // Any change of the rounding box re-runs kiszamit so the gross total and difference label
        // follow it.
        cbKerekites.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                kiszamit();
            }
        });
        mnuRemoveSelectedDuplicateElement.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                RemoveSelectedDuplicateElement();
            }
        });
        mnuNewElem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(INSERT);
            }
        });
        mnuEditElem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(EDIT);
            }
        });
        mnuDeleteElem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                EditTitels(DELETE);
            }
        });
        mnuCloneElem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                CloneTitels();
            }
        });
        mnuMennyisegNegalas.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                MennyisegNegalasa();
            }
        });
        mnuDuplication.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Duplication();
            }
        });
        mnuNewElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        mnuEditElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        mnuDeleteElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        this.setTitle("Új számla készítése");
        this.setResizable(true);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(pnlToolBar, BorderLayout.NORTH);
        this.getContentPane().add(pnlData, BorderLayout.CENTER);
        // '#' accepts one digit, so every date field takes an eight-digit year-month-day with
        // fixed dots.
        MaskMacros macros = new MaskMacros();
        macros.addMacro('#', "[0-9]");

        mfTeljesitesDatum = new JMaskField("####.##.##.", macros);
        mfSzamlaKelte = new JMaskField("####.##.##.", macros);
        mfFizHatarido = new JMaskField("####.##.##.", macros);
        this.pnlSzallito.setBounds(new Rectangle(10, 5, 280, 100));
        this.pnlVevo.setBounds(new Rectangle(290, 5, 280, 100));
        this.btnEditI.setBounds(new Rectangle(12, 107, 276, 20));
        this.btnEditYou.setBounds(new Rectangle(292, 107, 276, 20));
        this.pnlDatum.setBounds(new Rectangle(10, 126, 410, 74));
        this.pnlAlapu.setBounds(new Rectangle(430, 126, 140, 74));

        this.lblPerfCalcMode.setBounds(new Rectangle(13, 204, 220, 20));
        this.cbPerfCalcMode.setBounds(new Rectangle(233, 204, 330, 20));
        this.lblPerfStart.setBounds(new Rectangle(13, 230, 154, 20));
        this.mfPerfStart = new JMaskField("####.##.##.", macros);
        this.mfPerfStart.setBounds(new Rectangle(170, 229, 70, 19));
        this.lblPerfEnd.setBounds(new Rectangle(260, 230, 134, 20));
        this.mfPerfEnd = new JMaskField("####.##.##.", macros);
        this.mfPerfEnd.setBounds(new Rectangle(400, 229, 70, 19));
        // Leaving either period field re-evaluates which exchange-rate day is selected by default.
        FocusListener fl = new FocusListener() {
            public void focusLost(FocusEvent e) {
                setDevizaDay();
            }
            public void focusGained(FocusEvent e) {
            }
        };
        this.mfPerfEnd.addFocusListener(fl);
        this.mfPerfStart.addFocusListener(fl);
        this.pnlTitels.setBounds(new Rectangle(0, 0, 560, 150));
        this.pnlOthers.setBounds(new Rectangle(0, 0, 560, 141));
        this.btnEditI.addActionListener(this);
        this.btnEditI.setActionCommand("EDITI");
        this.btnEditYou.addActionListener(this);
        this.btnEditYou.setActionCommand("EDITYOU");
        pnln.add(btnEditI);
        pnln.add(btnEditYou);
        pnln.add(lblPerfStart);
        pnln.add(lblPerfEnd);
        pnln.add(mfPerfStart);
        pnln.add(mfPerfEnd);
        pnlSzallito.setBorder(brdSzallito);
        pnlVevo.setBorder(brdVevo);
        pnlDatum.setBorder(brdDatum);
        pnlTitels.setBorder(brdTitels);
        pnlOthers.setBorder(brdOthers);
        pnlAlapu.setBorder(brdAlapu);
        pnlSzallito.setLayout(new BorderLayout());
        pnlSzallito.add(this.SzallitoScroll, BorderLayout.CENTER);
        this.SzallitoScroll.getViewport().add(taSzallito, null);
        
        pnlVevo.setLayout(new BorderLayout());
        pnlVevo.add(this.VevoScroll, BorderLayout.CENTER);
        this.VevoScroll.getViewport().add(taVevo, null);
        
        // Absolute positioning: the bounds set on each child are the layout.
        pnlDatum.setLayout(null);
        this.lblPayMode.setBounds(new Rectangle(5, 18, 70, 14));
        this.lblPayMode2.setBounds(new Rectangle(5, 32, 70, 14));
        rbPerf.setBounds(new Rectangle(90, 18, 16, 14));
        rbPerf.setToolTipText("Számla teljesítés napján érvényes devizaárfolyam alkalmazása");
        this.lblTeljesitesKelte.setBounds(new Rectangle(110, 18, 100, 14));
        this.lblTeljesitesKelte2.setBounds(new Rectangle(110, 32, 100, 14));
        rbWrite.setBounds(new Rectangle(175, 18, 16, 14));
        rbWrite.setToolTipText("Számla kelte napján érvényes devizaárfolyam alkalmazása");
        lblSzamlaKelte.setBounds(new Rectangle(195, 18, 100, 14));
        this.lblSzamlaKelte2.setBounds(new Rectangle(195, 32, 100, 14));
        lblDayCount.setBounds(new Rectangle(280, 18, 100, 14));
        this.lblDayCount2.setBounds(new Rectangle(280, 32, 100, 14));
        lblFizetesiHatarido.setBounds(new Rectangle(335, 18, 100, 14));
        this.lblFizetesiHatarido2.setBounds(new Rectangle(335, 32, 100, 14));
        // Grouping makes the two rate-day radios mutually exclusive.
        ButtonGroup bg = new ButtonGroup();
        bg.add(rbPerf);
        bg.add(rbWrite);
        this.cbPayMode.setBounds(new Rectangle(5, 50, 90, 19));
        this.mfTeljesitesDatum.setBounds(new Rectangle(110, 50, 70, 19));
        this.mfSzamlaKelte.setBounds(new Rectangle(195, 50, 70, 19));
        this.tfDayCount.setBounds(new Rectangle(278, 50, 25, 19));
        this.btnPlus.setBounds(new Rectangle(303, 50, 15, 19));
        this.mfFizHatarido.setBounds(new Rectangle(335, 50, 70, 19));
        pnlDatum.add(lblPayMode);
        pnlDatum.add(rbPerf);
        pnlDatum.add(rbWrite);
        pnlDatum.add(lblTeljesitesKelte);
        pnlDatum.add(lblSzamlaKelte);
        pnlDatum.add(lblDayCount);
        pnlDatum.add(lblFizetesiHatarido);
        pnlDatum.add(lblPayMode2);
        pnlDatum.add(lblTeljesitesKelte2);
        pnlDatum.add(lblSzamlaKelte2);
        pnlDatum.add(lblDayCount2);
        pnlDatum.add(lblFizetesiHatarido2);
        pnlDatum.add(cbPayMode);
        pnlDatum.add(mfTeljesitesDatum);
        pnlDatum.add(mfSzamlaKelte);
        pnlDatum.add(btnPlus);
        pnlDatum.add(tfDayCount);
        pnlDatum.add(mfFizHatarido);
        pnlTitels.setLayout(new BorderLayout());
        pnlTitels.add(ListHeader, BorderLayout.NORTH);
        pnlTitels.add(listScroll, BorderLayout.CENTER);   
        listScroll.getViewport().add(listTetelek, null);

        pnlOthers.setLayout(null);

        lblNettoSumma.setBounds(new Rectangle(175, 18, 100, 14));
        lblBruttoSumma.setBounds(new Rectangle(360, 18, 100, 14));
        
        tfNettoSumma.setBounds(new Rectangle(266, 14, 90, 19));
        tfBruttoSumma.setBounds(new Rectangle(446, 14, 90, 19));
        cbFizetve.setBounds(new Rectangle(450, 91, 70, 18));
        lblOrderNr.setToolTipText("Megrendelés száma");
        lblOrderNr.setBounds(new Rectangle(270, 70, 100, 14));
		if (FCommon.ELA) {
			lblOrderNr.setBounds(new java.awt.Rectangle(330, 70, 120, 14));
			lblOrderNr.setText("Partner számlaszám");
			lblOrderNr.setToolTipText("Partner számlaszám:");
		}
        tfOrderNr.setBounds(new Rectangle(368, 67, 78, 19));
        cbKerekites.setBounds(new Rectangle(450, 41, 100, 18));
        lblKulonbozet.setBounds(new Rectangle(454, 69, 100, 14));
        lblPrintCount.setBounds(new Rectangle(270, 45, 150, 14));
        tfPrintCount.setBounds(new Rectangle(418, 41, 28, 19));
        lblSign.setBounds(new Rectangle(270, 95, 83, 14));
        cbSign.setBounds(new Rectangle(336, 91, 110, 19));
        cbLang.setBounds(new Rectangle(450, 91, 65, 18));
        cbMultiLang.setBounds(new Rectangle(513, 91, 40, 18));
        cbMultiLang.setToolTipText("Magyarral vegyes nyelv");
        cbElectronic.setBounds(new java.awt.Rectangle(3, 15, 80, 19));
        cbElectronic.setHorizontalTextPosition(SwingConstants.LEFT);
        cbRemote.setBounds(new java.awt.Rectangle(83, 15, 50, 19));
        cbRemote.setHorizontalTextPosition(SwingConstants.LEFT);
        lblAlapu.setBounds(new Rectangle(5, 34, 65, 14));
        cbAlapu.setBounds(new Rectangle(5, 50, 60, 19));
        lblFajta.setBounds(new Rectangle(70, 34, 65, 14));
        cbFajta.setBounds(new Rectangle(70, 50, 66, 19));
        
        pnlAlapu.setLayout(null);
        pnlAlapu.add(lblAlapu);
        pnlAlapu.add(cbAlapu);
        pnlAlapu.add(lblFajta);
        pnlAlapu.add(cbFajta);
        pnlAlapu.add(cbElectronic);
        pnlAlapu.add(cbRemote);
        
        lblMegjegyzes.setBounds(new Rectangle(5, 18, 140, 14));
        megjegyzesScroll.setBounds(new Rectangle(5, 38, 261, 72));
        megjegyzesScroll.getViewport().add(taMegjegyzes);
        cbShowLogo.setBounds(new Rectangle(5, 115, 130, 19));
        cbShowSign.setBounds(new Rectangle(145, 115, 150, 19));
        lblTemplates.setBounds(new Rectangle(305, 115, 150, 19));
        cbTemplates.setBounds(new Rectangle(380, 115, 100, 19));

        pnlOthers.add(lblKulonbozet);
        pnlOthers.add(cbKerekites);
        pnlOthers.add(cbLang);
        pnlOthers.add(cbMultiLang);
        pnlOthers.add(lblMegjegyzes);
        pnlOthers.add(megjegyzesScroll);
        pnlOthers.add(lblNettoSumma);
        pnlOthers.add(lblBruttoSumma);
        pnlOthers.add(tfNettoSumma);
        pnlOthers.add(lblOrderNr);
        pnlOthers.add(tfOrderNr);
        pnlOthers.add(tfBruttoSumma);
        pnlOthers.add(lblPrintCount);
        pnlOthers.add(tfPrintCount);
        pnlOthers.add(lblSign);
        pnlOthers.add(cbSign);
        pnlOthers.add(cbShowLogo);
        pnlOthers.add(cbShowSign);
        pnlOthers.add(cbTemplates);
        pnlOthers.add(lblTemplates);

        // The top area is fixed at 250 pixels and the bottom at 150; the item list in the centre
        // takes whatever height the window has beyond that.
        pnln.setPreferredSize(new Dimension((int)getPreferredSize().getWidth(), 250));
        pnls.setPreferredSize(new Dimension((int)getPreferredSize().getWidth(), 150));
        pnls.setBackground(Color.red);
        pnlData.add(pnln, BorderLayout.NORTH);

        JPanel pnlc2 = new JPanel(new BorderLayout());
        pnlc2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        JPanel pnls2 = new JPanel(new BorderLayout());
        pnls2.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        pnls.setLayout(new BorderLayout());
        pnls2.setLayout(new BorderLayout());
        pnlData.add(pnls, BorderLayout.SOUTH);
        pnln.setLayout(null);
        pnln.add(pnlSzallito);
        pnln.add(pnlVevo);
        pnln.add(pnlDatum);
        pnln.add(pnlAlapu);
        pnlData.add(pnlc2, BorderLayout.CENTER);
        pnlc.setLayout(new BorderLayout());
        pnlTitels.setPreferredSize(new Dimension(565, 0));
        pnlc.add(pnlTitels);
        pnlc2.add(pnlc);
        pnls.add(pnls2);
        pnls2.add(pnlOthers);
        pnln.add(cbPerfCalcMode);
        pnln.add(lblPerfCalcMode);
        pnlToolBar.add(btnKepviselo);
		// Under ELA there is no separate save button; the print button is renamed to "Mentés" but
		// still runs SaveAndPrint.
		if (!FCommon.ELA)
			pnlToolBar.add(btnSave);
		else
			btnSaveAndPrint.setText("Mentés");
        pnlToolBar.add(btnSaveAndPrint);
        pnlToolBar.add(btnOther);
        pnlToolBar.add(btnOtherData);
        pnlToolBar.add(btnExit);
        pnlToolBar.add(btnContoID);
        // Any click or key press in the note area stops the blinking. Double-click, or Alt+M while
        // typing, opens the stock note chooser.
        taMegjegyzes.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                jelzoStart(false);
                if (e.getClickCount() == 2) {
                    setNotes();
                }
            }
        });
        lblMegjegyzes.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                setNotes();
            }
        });
        taMegjegyzes.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                jelzoStart(false);
                if (evt.getKeyCode() == KeyEvent.VK_M && evt.
                        getModifiers() == KeyEvent.ALT_MASK) {
                    setNotes();
                }
            }
        });

        listTetelek.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                ShowPopup(e);
            }

        });

        btnPlus.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                Kiszamit();
            }
        });
        btnKepviselo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                EditKepviselo();
            }
        });
        btnExit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                Exit();
            }
        });
        btnSave.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                Save();
            }
        });
        btnSaveAndPrint.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                SaveAndPrint();
            }
        });
        // Popup for conventional data. Each command is "CO-n-title"; actionPerformed splits it on
        // '-', so n becomes the htConventional key and the title is shown in the editor. Example:
        // "CO-15-EKÁER azonosító" edits key 15.
        JPopupMenu pm = new JPopupMenu();
        JMenuItem mi = new JMenuItem("Megrendelésszám");
        mi.setActionCommand("CO-1-Megrendelésszám");
        pm.add(mi);
        mi.addActionListener(this);

        mi = new JMenuItem("Szállítólevélszám");
        mi.setActionCommand("CO-2-Szállítólevélszám");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Szállítási dátum");
        mi.setActionCommand("CO-3-Szállítási dátum");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Szerződésszám");
        mi.setActionCommand("CO-4-Szerződésszám");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Az eladó vállalati kódja");
        mi.setActionCommand("CO-5-Az eladó vállalati kódja");
        pm.add(mi);
        mi.addActionListener(this);

        
        mi = new JMenuItem("Az vevő vállalati kódja");
        mi.setActionCommand("CO-6-Az vevő vállalati kódja");
        pm.add(mi);
        mi.addActionListener(this);

        
        mi = new JMenuItem("Beszállító kód");
        mi.setActionCommand("CO-7-Beszállító kód");
        pm.add(mi);
        mi.addActionListener(this);

        
        mi = new JMenuItem("Költséghely");
        mi.setActionCommand("CO-8-Költséghely");
        pm.add(mi);
        mi.addActionListener(this);

         
        mi = new JMenuItem("Projektszám");
        mi.setActionCommand("CO-9-Projektszám");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Főkönyvi számlaszám");
        mi.setActionCommand("CO-10-Főkönyvi számlaszám");
        pm.add(mi);
        mi.addActionListener(this);


        mi = new JMenuItem("Kiállítói globális helyazonosító szám");
        mi.setActionCommand("CO-11-Kiállítói globális helyazonosító szám");
        pm.add(mi);
        mi.addActionListener(this);

        
        mi = new JMenuItem("Vevői globális helyazonosító szám");
        mi.setActionCommand("CO-12-Vevői globális helyazonosító szám");
        pm.add(mi);
        mi.addActionListener(this);

        mi = new JMenuItem("Anyagszám");
        mi.setActionCommand("CO-13-Anyagszám");
        pm.add(mi);
        mi.addActionListener(this);

        mi = new JMenuItem("Cikkszám");
        mi.setActionCommand("CO-14-Cikkszám");
        pm.add(mi);
        mi.addActionListener(this);

        mi = new JMenuItem("EKÁER azonosító");
        mi.setActionCommand("CO-15-EKÁER azonosító");
        pm.add(mi);
        mi.addActionListener(this);

        this.btnOther.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               // Ctrl-click opens the invoice settings dialog instead of the conventional-data
               // popup.
               if ((e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK) {
                   FOtherInvoiceSettings ois = new FOtherInvoiceSettings();
                   ois.setVisible(true);
               } else
                pm.show(btnOther, 10, 10);
            }
        });
        taSzallito.setEditable(true);
        taVevo.setEditable(true);

        // A currency change rebuilds the supplier text and the totals. A language change
        // (StateListener3) also reloads the supplier's default extra text, and cbLang's other
        // listener updates the mixed-language box.
        cbAlapu.addItemListener(new StateListener());
        cbLang.addItemListener(new StateListener3());
        cbAlapu.setFont(UI.Tree_LawTextFont);
        // Clicking the performance-date labels recalculates that date; clicking the pay-mode
        // labels opens the new pay mode dialog.
        MouseAdapter ma = new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent arg0) {
                teljDatumCalc(true);
            }
        };
        MouseAdapter ma2 = new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent arg0) {
                newPayMode();
            }
        };
        lblTeljesitesKelte.addMouseListener(ma);
        lblTeljesitesKelte2.addMouseListener(ma);
        lblPayMode.addMouseListener(ma2);
        lblPayMode2.addMouseListener(ma2);
        
        // Electronic invoicing depends on the licence; remote invoicing is allowed under PIM or
        // when enabled.
        cbElectronic.setEnabled(FCommon.isElectronicInvoiceEnabled());
        cbRemote.setEnabled(FCommon.PIM || FCommon.isRemoteInvoiceEnabled());
    }

  public class StateListener implements java.awt.event.ItemListener{
    public void itemStateChanged(java.awt.event.ItemEvent e){
      // Rebuilds the supplier text for the newly selected currency and recalculates the totals.
      setCombo();
    }
  }

  public class StateListener3 implements java.awt.event.ItemListener{
    public void itemStateChanged(java.awt.event.ItemEvent e){
      // Passing nulls discards any edited extra supplier text and reloads the program's defaults
      // before rebuilding.
      setSzallitoData(null,null);
      setCombo();
    }
  }

  /** Teljesítés dátumának újraszámítása; ha változik, a mező villogással jelez. */
  private boolean setReadyDate(){
    // Builds a throwaway FConto from the form dates and the current item objects, and lets
    // OrderInvoice.calcPerfDate adjust its ReadyDate. The result is written back to the field,
    // flashed if it changed, and any exception is shown as a message with false returned so the
    // caller stops.
    FConto b=new FConto();
    b.ReadyDate=JDate.getShortDateFormat(mfTeljesitesDatum.getText());

    b.PayDate=JDate.getShortDateFormat(mfFizHatarido.getText());
    b.WriteDate=JDate.getShortDateFormat(mfSzamlaKelte.getText());
    b.PerfDateCalcMode=
      ((FName)cbPerfCalcMode.getSelectedItem()).bID.byteValue();

    b.Titels=new Vector<FTitel>();
		for (int i=0;i<TetelListModel.size();i++){
      FTitel t=TetelListModel.get(i);
      b.Titels.add(TetelListModel.get(i));
    }

    try{
      OrderInvoice.calcPerfDate(b,true);
      String
        newd=JDate.GetDate(b.ReadyDate,false),
        oldd=mfTeljesitesDatum.getText();

      mfTeljesitesDatum.setText(JDate.GetDate(b.ReadyDate,false));
      if(!newd.equals(oldd))
        alert();
      return true;
    }catch(Exception e){
      javax.swing.JOptionPane.showMessageDialog(
        utils.ActiveWindowHolder.getActiveWindow(),e.getMessage());
      return false;
    }
  }

  /**
   * Restarts the flash on every call. Ticks come every 300 ms: odd ticks paint the date field and
   * mode combo red, even ticks white, and the timer stops on the first even tick above 15 (tick
   * 16, about 4.8 seconds), always ending on white.
   */
  private void alert(){
    if(t!=null){t.stop();t=null;}
    t=new javax.swing.Timer(300,new java.awt.event.ActionListener() {
    float ttt=0;
      public void actionPerformed(java.awt.event.ActionEvent e) {
        ttt++;
        if(ttt/2==(int)(ttt/2)){
          mfTeljesitesDatum.setBackground(java.awt.Color.white);
          cbPerfCalcMode.setBackground(java.awt.Color.white);
          if(ttt>15)t.stop();
        }
        else{
          mfTeljesitesDatum.setBackground(java.awt.Color.red);
          cbPerfCalcMode.setBackground(java.awt.Color.red);
        }
      }
    });
    t.start();
  }

  private void Save(){
		// Cancelling and correcting invoices can only be stored through SaveAndPrint, and a
		// printed invoice cannot be saved again.
		if (Storno || Conto!=null && Conto.helyesbit){
			FCommon.showInfoMessage("Érvénytelenítő/módosító számla csak nyomtatással együtt menthető.");
			return;
		}
    if(Conto!=null && Conto.Printed){
      FCommon.showInfoMessage("Kinyomtatott számla már nem módosítható.");
      return;
    }
    // Same preparation order as SaveAndPrint: re-derive the performance date, fetch rates for
    // grouped items, then validate. Each step can stop the save.
    boolean ok=setReadyDate();
    if(!ok)return;
    if(!gyujto_currency())
      return;
    if(isOK()){
      int sz=0;
      if(Conto!=null && Conto.helyesbit){ //érvénytelenítés után keletkezett helyesbítő számla tételtömbjéből egy elem kivágva!
       RemoveDuplicateElement();
     }
     FConto c=loadDataToStruct();
     // Nothing is written when the form equals the stored invoice, no item changed, and the
     // invoice is not a clone.
     if(c.myEquals(Conto)&&
      !TitelsModify&&
      (Conto==null||!Conto.klonozas)){
        FCommon.showReadyMessage(
          "A legutóbbi mentés óta nem történt\n"+
          "változás az adatokban: nincs mit menteni");
      }
      else{
        sz=SaveAll(c);

        Drv.SaveData(2,new Boolean(c.Rounding),FCommon.dbInfo);
        Drv.SaveData(4,new Byte(c.Lang),FCommon.dbInfo);

  			// A negative result is announced to the user as a temporary identifier valid until
  			// printing, a positive one as a saved invoice via getContoNr, and zero (failure)
  			// leaves Conto unchanged.
  			if(sz<0){ //nyomtatásig hagyja
    			// Conto becomes the saved structure, and the three data objects are re-cloned from
    			// it so later edits in the dialog do not reach it.
    			Conto=c;
					try{
						kibocs=c.kibocs.clone();
						ckibocs=c.ckibocs.clone();
						kepviselo=c.kepviselo.clone();
					}catch(Exception e){}
          FCommon.showInfoMessage(
            "A számla mentése megtörtént. A számla\n"+
            "átmeneti azonosítója nyomtatásig: "+sz+"-");
  			}
  			else
        if(sz!=0){
          Conto=c;
					try{
						kibocs=c.kibocs.clone();
						ckibocs=c.ckibocs.clone();
						kepviselo=c.kepviselo.clone();
					}catch(Exception e){}
          FCommon.showReadyMessage("A számla mentése megtörtént. A számla száma: "+FCommon.getContoNr(c));
  			}
  		}
    	// After a successful save the dialog switches to edit mode, so the next save updates this
    	// invoice instead of inserting another.
    	if (sz!=0){
			  c.edited=true;
        EditConto=true;
        EditedInvoiceID=sz;
      }
    }
  }

  /**
   * Saves if needed and then finalises the invoice. Unlike Save, this path is open to cancelling
   * and correcting invoices, and it also runs FContoChecker before anything is written.
   */
  private void SaveAndPrint(){
    if(Conto!=null && Conto.Printed){
      FCommon.showInfoMessage("Kinyomtatott számla már nem módosítható.");
      return;
    }
    FConto c=null;
    boolean ok=setReadyDate();
    if(!ok)return;
    if(!gyujto_currency())
      return;
    if(isOK()){
      if(Conto!=null && Conto.helyesbit){ //érvénytelenítés után keletkezett helyesbítő számla tételtömbjéből egy elem kivágva!
        RemoveDuplicateElement();
      }
      c=loadDataToStruct();
      FContoChecker fcc=new FContoChecker(); // számla ellenőrzése
      fcc.check(c);
      // Checker findings are shown in the main window's invoice-error view, and the save stops.
      if (fcc.size()>0){
        Object o=MainForm.Main.ShowInvoiceError(c,false);
        if (o instanceof InvoiceErrors)((InvoiceErrors)o).setInvoiceErrors(fcc,c.getInvoiceNr());
        if (o instanceof InvoiceErrorsDialog)((InvoiceErrorsDialog)o).setInvoiceErrors(fcc,c.getInvoiceNr());
        return;
      }
      if(FCommon.ELA && !JDate.isYearOK(c.WriteDate)) {
        FCommon.showErrorMessage("A számla kelte mező nem megfelelő évszámot tartalmaz!\nA 'Saját adatok' menüpont alatti 'Kezelt év'-vel kell egyeznie.\nMentés nem lehetséges!");
        return;
      }
      // Starts from the already saved id, so an unchanged saved invoice can still be printed
      // without being saved again.
      int sz=0;
      if(EditedInvoiceID!=null){
        sz=EditedInvoiceID;
      }
     if (!c.myEquals(Conto)||TitelsModify||
       (Conto!=null && Conto.klonozas)){
        sz=SaveAll(c);

        Drv.SaveData(2,new Boolean(c.Rounding),FCommon.dbInfo);
        Drv.SaveData(4,new Byte(c.Lang),FCommon.dbInfo);

        if(sz!=0)
          Conto=c;
      }
			if (sz!=0){
							Conto.edited=true;
      	    EditConto=true;
          	EditedInvoiceID=sz;

          // ELA assigns the final number through setPrinted. Otherwise FContoBrowser.printConto
          // prints the invoice, and a non-zero id it returns becomes NewInvoiceID.
          if(!Printed){
            int cid=0;
          	if(FCommon.ELA){
           	  cid=setPrinted(Conto,true);
              if(cid!=0)
                FCommon.showInfoMessage("A számla mentése megtörtént.");
            }
            if(!FCommon.ELA){
              try{
							  if ((cid=FContoBrowser.printConto(Conto,false,true))!=0) NewInvoiceID=cid;
              }
              catch(Exception e){
                FCommon.showErrorMessage(
                  "Számlanyomtatás nem sikerült!\n"+
                  e.getMessage());
              }
            }
          }
      }
		}
  }

  /**
   * Builds a new FConto from the form. The item objects are not copied: they are shared with the
   * list and changed in place here (Eloleg, the Note2 extension data). In edit mode, payment
   * status, partner, order and invoice ids come from the stored invoice.
   */
  private FConto loadDataToStruct(){
    FConto c=new FConto();
    if(EditConto &&
   Conto!=null
      ){
      c.Payed=Conto.Payed;
      c.PartnerID=Conto.PartnerID;

                               c.OrderID=Conto.OrderID;
											 c.InvoiceID=Conto.InvoiceID;
    }else{
      c.OrderID=(Integer) htVariables.get("OrderID");
    }
    if(EditConto) {
      c.InvoiceID=EditedInvoiceID;
    }
    // Copies the conventional data entry by entry, so the FConto gets its own table instead of
    // this dialog's one.
    java.util.Enumeration<Byte> en = htConventional.keys();
    c.htConventional.clear();
    while(en.hasMoreElements()){
      Byte id = en.nextElement();
      String adat=htConventional.get(id);
      c.htConventional.put(id,adat);
    }

    c.PerfDateCalcMode=
      ((FName)cbPerfCalcMode.
      getSelectedItem()).bID.byteValue();
    c.DevizaDayOnPerf=rbPerf.isSelected();
    // Packs the template index into the high four bits and adds that template's draw version.
    // Example: index 2 with version v gives 32+v.
    c.TemplateID            //sablon választás
    =(byte)((cbTemplates.getSelectedIndex()<<4)+
      FCommon.InvoiceDrawVersion[cbTemplates.getSelectedIndex()]);

    c.PreInvoiceID=PreInvoiceID;
    c.Type=0;
    c.kibocs=kibocs;
    c.ckibocs=ckibocs;
    c.kibocs.InvoiceSettings=FOtherInvoiceSettings.getValue();
    c.kepviselo=kepviselo;
    c.Titels=new Vector<FTitel>();
    c.Brutto=0;
    c.Storno=Storno;
    // Type starts at 0, becomes 1 for a correction and 2 for a cancellation (cancellation wins),
    // then the kind adds 16, 32 or 64. Example: a cancellation shown as kind index 1 gives
    // 2+16=18.
    if(Conto!=null && Conto.helyesbit)c.Type=1; // Helyesbített számla jelölése!
    if(c.Storno)c.Type=2; // Stornó számla jelölése
    if(cbFajta.getSelectedIndex()==1)c.Type+=16; //előlegbekérő
    if(cbFajta.getSelectedIndex()==2)c.Type+=32; //előlegszámla
    if(cbFajta.getSelectedIndex()==3)c.Type+=64; //fejléces
    for (int i=0;i<TetelListModel.size();i++){
      FTitel t=TetelListModel.get(i);
      // Kind 16 marks every item with Eloleg 1. Kind 32 gives items without a mark Eloleg 2. Other
      // kinds clear the mark, except on corrections and cancellations, which keep it.
      if ((c.Type&0x10)==0x10){ //Előlegbekérő / 16
       t.Eloleg=1;
      }else if ((c.Type&0x20)==0x20){
       if(t.Eloleg==null)
        t.Eloleg=2; //Előlegszámla / 32
      }else if ((Conto==null || !Conto.helyesbit) && !c.Storno){
        t.Eloleg=null;
      }
      c.fillNote2WithExtData(t);
      c.Titels.add(TetelListModel.get(i));
      // Gross, VAT and net totals come from each item's own getters; kiszamit computes the
      // displayed totals separately.
      c.Brutto+=t.getBrutto();
      c.AfaValue+=t.getAfatart();
      c.Netto+=t.getAdoAlap();
    }
    if(EditConto)c.ID=Conto.ID;
    c.Year=FCommon.i_Year;
    // If nothing usable is selected in the pay mode combo, the catch falls back to reading the
    // selection as a String, and a null name later becomes "".
    try{
      c.LogoID=cbShowLogo.isSelected()?FSajatAdatForm.getImageID(1):(short)0;
      c.SignID=cbShowSign.isSelected()?FSajatAdatForm.getImageID(2):(short)0;

      c.PayModeID=((FPayMode)cbPayMode.getSelectedItem()).ID;
      //NAV jelentéshez
      c.NavType = ((FPayMode)cbPayMode.getSelectedItem()).NavType;
      c.PayModeName=((FPayMode)cbPayMode.getSelectedItem()).Name;
    }catch(Exception e){
      c.PayModeName=(String)cbPayMode.getSelectedItem();
	}
    if(c.PayModeName!=null)
      c.PayModeName=c.PayModeName.trim();
    else c.PayModeName="";
    // An empty or invalid period date is stored as 0 instead of -1.
    c.PerfStart=JDate.getShortDateFormat(mfPerfStart.getText());
    if(c.PerfStart==-1)c.PerfStart=0;
    c.PerfEnd=JDate.getShortDateFormat(mfPerfEnd.getText());
    if(c.PerfEnd==-1)c.PerfEnd=0;
    c.ReadyDate=JDate.getShortDateFormat(mfTeljesitesDatum.getText());

    c.PayDate=JDate.getShortDateFormat(mfFizHatarido.getText());
    c.WriteDate=JDate.getShortDateFormat(mfSzamlaKelte.getText());
    c.Electronic=cbElectronic.isSelected();
    c.Remote=cbRemote.isSelected();
    if(!tfPrintCount.getText().equals(""))
      c.PrCount=Byte.parseByte(tfPrintCount.getText());
     c.Rounding=cbKerekites.isSelected();
    c.MultiLang=cbMultiLang.isSelected();
    c.Lang=((FName)cbLang.getSelectedItem()).bID.byteValue();
    c.Sign=(byte)(cbSign.getSelectedIndex());

    // Only the free text after the generated block is stored for the buyer and the supplier; the
    // blocks themselves are rebuilt from ckibocs and kibocs.
    c.Partner=FCommon.replace(
      taVevo.getText()).substring(dVevo.Enter+1);
    c.Printed=Printed;
    c.Payed=cbFizetve.isSelected();
    c.I=FCommon.replace(
      taSzallito.getText()).substring(dSzallito.Enter+1);
    c.Note=FCommon.replace(
      taMegjegyzes.getText().trim());

	c.Euro =((Devizak)cbAlapu.getSelectedItem()).ID;

   // Forint invoices (Euro 0) have their gross total rounded to a whole number; foreign-currency
   // totals keep their decimals.
   if (c.Euro==0) c.Brutto=java.lang.Math.round(c.Brutto);
    c.OrderNr=tfOrderNr.getText().trim();
    if(Conto!=null)c.helyesbit=Conto.helyesbit;

    //ajánlatokból átvett info objektumok
    if(c.InfoObjects==null)c.InfoObjects=new Vector<>();
    // Clones of the info records are stored, so the dialog's list and the FConto's list stay
    // separate.
    c.InfoObjects.clear();
    for(int i=0;vInfoObjects!=null && i<vInfoObjects.size();i++){
      try{
        c.InfoObjects.add(vInfoObjects.get(i).clone());
      }catch(CloneNotSupportedException e){
        e.printStackTrace();
      }
    }
    // The derived fields are built last, because they read the data set above.
    c.fillZaradek();
    c.I_P=FConto.getSupplier(c,true,false,null);
    c.Partner_P=FConto.fillCustomer(c);
    c.fillAggregate();

    return c;
  }

  /**
   * Builds the supplier text as Szallito plus the currency's extra text, or "\n" if there is none,
   * and sets Enter to Szallito.length(). Example: Szallito "ABC" with extra "\nBank X" gives
   * "ABC\nBank X", Enter 3, and substring(4) stores "Bank X". Then totals are recalculated, since
   * rounding depends on the currency.
   */
  private void setCombo(){
    setDevizaDay();

						    // MindenkeppBeir is held true while the text is replaced and reset at
						    // the end, and Enter is set to -1 before the replacement.
						    dSzallito.MindenkeppBeir=true;
    if(((Devizak)cbAlapu.getSelectedItem()).ID==0){
      //forint
      dSzallito.Enter=-1;
      String adding=ForintOtherInfo;
      if(adding==null || adding.length()==0) adding="\n";
      taSzallito.setText(Szallito+adding);
      if(Szallito!=null)
        dSzallito.Enter=Szallito.length();
      taSzallito.select(1,0);
    }
    else{
      dSzallito.Enter=-1;
        String adding=EuroOtherInfo;
      if(adding==null || adding.length()==0) adding="\n";
      taSzallito.setText(Szallito+adding);
      if(Szallito!=null)
        dSzallito.Enter=Szallito.length();
      taSzallito.select(1,0);
    }
    dSzallito.MindenkeppBeir=false;
    kiszamit();

  }

  /**
   * Rebuilds the supplier block from kibocs. The extra texts come from the arguments when given
   * (EDITI passes the user's current text so it survives) or else from the program's own data;
   * both are trimmed and get a leading "\n" when non-empty.
   */
  private void setSzallitoData(String ft,String eu){ //számlázó blokk
    Szallito=FConto.getSupplier(Conto,false,false,kibocs);

    EuroOtherInfo=(  (eu==null)?FCommon.SajatAdat.SajatAdat.OtherInfoEu.trim() : eu.trim());
    ForintOtherInfo=((ft==null)?FCommon.SajatAdat.SajatAdat.OtherInfoFt.trim() : ft.trim());
    if(
      !ForintOtherInfo.equals("")){
      ForintOtherInfo="\n"+ForintOtherInfo;
    }
    if(
      !EuroOtherInfo.equals("")){
      EuroOtherInfo="\n"+EuroOtherInfo;
    }
  }

    /**
     * Reloads the active pay modes ordered by name and returns the index of the one whose ID
     * equals id. If there is none, it returns the first one named "átutalás" (case-insensitive),
     * or -1. An ID match wins even when an "átutalás" row comes first, because the ID check is not
     * guarded by index. The combo selection is changed only when id is not -1.
     */
    private int reloadPaymodes(int id)
    {
        cbm.removeAllElements();
        int index = -1;
        try
        {
            int ii = -1;
            ResultSet rs = Drv.Exec(new StringBuilder("select * from ").append(FCommon.dbInfo).append("PayMode where ValidDate is null order by Name").toString());
            while (rs.next())
            {
                FPayMode pm = new FPayMode();
                ii++;
                pm.ID = rs.getShort("ID");
                pm.Name = rs.getString("Name");
                pm.NavType = rs.getByte("NAVType");
                if (pm.Name == null)
                {
                    pm.Name = "";
                }
                else
                {
                    pm.Name = pm.Name.trim();
                }
                if (id==pm.ID)
                {
                    index = ii;
                }
                if (pm.Name.toLowerCase().equals("átutalás")&&index==-1)
                {
                    index = ii;
                }
                cbm.addElement(pm);
            }

            rs.close();
        }
        catch (Exception e)
        {
            // A read error leaves whatever rows were added so far in the model.
            FCommon.showErrorMessage(FCommon.readError );
            FCommon.addLog(e);
        }
        if (id!=-1)
        {
            cbPayMode.setSelectedIndex(index);
        }
        return index;
    }

    /**
     * Builds an HTML tooltip for the Other button listing each conventional entry's title and
     * text, with line breaks turned into <br>.
     */
    private void repaintConventional()
    {
        Enumeration<Byte> en = htConventional.keys();
        String text = "";
        while (en.hasMoreElements())
        {
            Byte id = en.nextElement();
            String adat = htConventional.get(id);
            if (text.length()>0)text = text + "<br><br>";
            text = text+"<u><b>"+FConto.getTitle(id.byteValue())+"</b></u>";
            text = text+"<br>"+adat.replaceAll("\n","<br>");
        }
        if (text.length()==0)
        {
            btnOther.setToolTipText("Nincsenek konvencionális egyéb adatok megadva!");
        }
        else
        btnOther.setToolTipText("<html>"+text+"</html>");
    }

    /**
     * Sets the defaults for every invoice: info records copied from c, pay modes loaded with no
     * selection (ELA preselects the "átutalás" fallback), supplier extra text, conventional data,
     * and dates set to today with the program's default day count. fill runs later and overrides
     * these for existing invoices.
     */
    private void dbInit(FConto c)
    {
        vInfoObjects = new Vector<InfoObject>();
        for(int i=0;c!=null&&c.InfoObjects!=null&&i<c.InfoObjects.size();i++)
	{
            try
            {
                vInfoObjects.add((InfoObject)c.InfoObjects.get(i).clone());
            }
            catch (CloneNotSupportedException e)
            {
                e.printStackTrace();
            }
	}
        cbPayMode.setModel(cbm);
        int index = reloadPaymodes(-1);
        cbPayMode.setSelectedIndex(-1);
        if (FCommon.ELA)
        {
            if (index>=0)
            {
                cbPayMode.setSelectedIndex(index);
            }
        }
        taVevo.setDocument(dVevo);
        // The flag stays true from here until setCombo, further down, resets it after writing the
        // first supplier text.
        dSzallito.MindenkeppBeir = true;
        taSzallito.setDocument(dSzallito);
        if(c != null)
        {
            // An invoice with an issuer id reuses its stored supplier free text as the extra text
            // of its own currency, but only when edited or cloned.
            if (c.ExtID==0)
            {
            setSzallitoData(null,null);
            }
            else
            {
                setSzallitoData((c.Euro == 0 && (c.edited || c.klonozas)?c.I:null),(c.Euro != 0 && (c.edited || c.klonozas)?c.I:null));
            }
            Enumeration<Byte> en = c.htConventional.keys();
            htConventional.clear();
            while (en.hasMoreElements())
            {
                Byte id = en.nextElement();
                String adat = c.htConventional.get(id);
                htConventional.put(id, adat);
            }
            repaintConventional();
        }
        else
        {
            setSzallitoData(null,null);
        }
        setCombo();
        String today = JDate.getTodayString();
        mfTeljesitesDatum.setText(today);
        mfSzamlaKelte.setText(today);
        mfFizHatarido.setText(today);
        tfDayCount.setText(String.valueOf(FCommon.SajatAdat.SajatAdat.DifDay));
        FOtherInvoiceSettings.setValue(FCommon.SajatAdat.SajatAdat.InvoiceSettings);
        cbShowLogo.setSelected(FCommon.SajatAdat.SajatAdat.LogoOnConto);
        cbShowSign.setSelected(FCommon.SajatAdat.SajatAdat.SignOnConto);

        cbTemplates.setSelectedIndex(FCommon.SajatAdat.InvoiceDrawingID);

        cbPerfCalcMode.setSelectedIndex(Drv.getMasterDataIndex(9, 5, 5));

    }

    /**
     * Returns an error text, or null when the day count is an integer from 0 to 365. An empty or
     * null field is also an error.
     */
    private String tfDayCount_focusLost()
    {
        String g = tfDayCount.getText();
        if (g!=null&&(g==null||g.length()!=0))
        {
            int t=0;
            try
            {
                t = Integer.parseInt(g);
            }
            catch (NumberFormatException nfe)
            {
                return "A mezőnek számértéket\nkell tartalmaznia!";
            }
            if (t<0||t>365) return "A mezőnek 0 - 365 közé eső\nszámot kell tartalmaznia!";
        }
        else return "A mezőnek kell egy\nszámértéket tartalmaznia!";
        return null;
    }

    public static String Ellenorzes(Component mf)
    {
        return Ellenorzes(mf, false);
    }

    /**
     * Checks a masked date field read as eight digits (year, month, day) and returns an error text
     * or null. With lehetures true a blank field passes; otherwise a blank field fails on parsing.
     * Example: month 13 fails the month check, and day 30 in month 02 fails against
     * JDate.getMaxDayCount.
     */
    public static String Ellenorzes(Component mf, boolean lehetures)
    {
        String g = ((JMaskField)mf).getText();
        if (g!=null&&(g==null||g.trim().length()!=0)||!lehetures)
        {
            try
            {
                String sev = g.substring(0, 4);
                short ev = Short.parseShort(sev);
                if (ev<2004||ev>2030) return "Az év mező nem megfelelő szám! (2004-2030)";
                String sho = g.substring(4, 6);
                short ho = Short.parseShort(sho);
                if (ho<1||ho>12) return "A hónap mező értéke csak 1 - 12 közé eshet!";
                String snap = g.substring(6, 8);
                short nap = Short.parseShort(snap);
                short maxnap = JDate.getMaxDayCount(ev, ho);
                if (nap<1||nap>maxnap) return "A nap mező értéke 1 - "+String.valueOf(maxnap)+" közé eshet!";
            }
            catch (Exception nfe)
            {
                return "Nem megfelelő dátum!";
            }
        }
        return null;
    }

    private void Datum_focusLost(FocusEvent e)
    {
        String error = Ellenorzes(e.getComponent());
        if (error!=null)
        {
            FCommon.showErrorMessage(error);
        }

    }

    /**
     * Sets the due date from the issue date plus the day count, counting only working days when
     * the customer's WorkDay flag is set. Example: 30 days from the issue date with WorkDay false
     * uses DateInc(kelte, 30).
     */
    private void Kiszamit()
    {
        String error;
        if ((error=Ellenorzes(mfSzamlaKelte))!=null)
        {
            FCommon.showErrorMessage("Számla kelte mező:\n"+error);
            return;
        }
        if ((error=tfDayCount_focusLost())!=null)
        {
            FCommon.showErrorMessage("Napok száma:\n"+error);
            return;
        }
        int t = Integer.parseInt(tfDayCount.getText());
        short i = utils.JDate.getShortDateFormat(mfSzamlaKelte.getText());
        if (ckibocs!=null&&ckibocs.WorkDay)
        i = (short)utils.JDate.date_add((short)i, t, ckibocs.WorkDay);
        else
        i = (short)utils.JDate.DateInc((short)i, t);
        mfFizHatarido.setText(utils.JDate.GetDate(i, false));
    }

    /**
     * Keeps numbering and issue dates in step. It finds the latest WriteDate among lower numbers
     * and the earliest among higher numbers (same Electronic flag and Year, Nr>0), and returns
     * null when kelte lies between them, otherwise the allowed range as text. The -9999 no-row
     * result opens that side of the range.
     */
    public static String DatumEllenorzes(int Year, int ID, boolean e, short kelte)
    {
        short f,t;
        String sql1 = new StringBuilder("select max(WriteDate) as c from ").append(FCommon.getTableName("Invoices")).append(" where Electronic=").append((e?"1":"0")).append(" and Year=").append(Year).append(" and Nr<").append(ID).append(" and Nr>0").toString();
        f = (short)Drv.ExecCom(sql1, "c");
        if (f==-9999)
        {
            f = -32767;
        }
        sql1 = new StringBuilder("select min(WriteDate) as c from ").append(FCommon.getTableName("Invoices")).append(" where Electronic=").append((e?"1":"0")).append(" and Year=").append(Year).append(" and Nr>").append(ID).append(" and Nr>0 ").toString();
        t = (short)Drv.ExecCom(sql1, "c");
        if (t==-9999)
        {
            t=(short)32767;
        }
        if (kelte>=f&&kelte<=t)
        {
            return null;
        }
        return utils.JDate.GetDate(f,true)+" - "+utils.JDate.GetDate(t,true);
    }

/**
 * Null-safe equality for boxed numbers: two nulls are equal, one null is unequal, otherwise equals
 * decides.
 */
private static boolean isEquals(Number n1, Number n2)
{
    if ((n1 == null && n2 != null) || (n2 == null && n1 != null)) return false;
    else if (n1 == null && n2 == null) return true;
    else return n1.equals(n2);
}

// Derives the performance date from the issue date, the due date and the performance period
private boolean teljDatumCalc(boolean msg)
{
    // Needs both the issue date and the due date; the period and the mode then pick the date. With
    // no complete period, or with mode 5, the field is left alone and true is returned (a message
    // is shown when msg is set).
    int mode = ((FName)cbPerfCalcMode.getSelectedItem()).bID;
    short kelte = utils.JDate.getShortDateFormat(mfSzamlaKelte.getText());
    short fizhat = utils.JDate.getShortDateFormat(mfFizHatarido.getText());
    if (kelte!=-1&&fizhat!=-1)
    {
        short tol = utils.JDate.getShortDateFormat(mfPerfStart.getText());
        short ig = utils.JDate.getShortDateFormat(mfPerfEnd.getText());

        if (tol!=-1&&ig!=-1 && mode!=5)
        {
                // Before the tvsplit rules apply, that is when the due date or the period start is
                // earlier than tvsplit, the performance date is simply the due date.
                Tv2014Afa = (tvsplit<=fizhat&&tvsplit<=tol);

            if (!Tv2014Afa)
            {
                mfTeljesitesDatum.setValue(fizhat);
                return true;
            }
            
            // Mode 4 always uses the issue date.
            if (mode==4)
            {
                mfTeljesitesDatum.setValue(kelte);
                return true;
            }
            // Mode 2 refuses a period longer than DateInc(tol, 1, 1); this is the only branch that
            // returns false after a period was given.
            if (mode==2)
            {
                short addev = JDate.DateInc(tol, 1, 1);
                if (ig>addev)
                {
                    FCommon.showErrorMessage("A számla hibás. Nemzetközi fordított adózású szolgáltatásnál egy naptári évnél nem lehet hosszabb a teljesítési időszak!");
                    return false;
                }
            }
            // Mode 3 caps the date at DateInc(tol, 1, 2) when the period ends after it.
            if (mode==3)
            {
                short addho = JDate.DateInc(tol, 1, 2);
                if (ig>addho)
                {
                    mfTeljesitesDatum.setValue(addho);
                    return true;
                }
            }
            // Any remaining mode caps the date at DateInc(tol, 1, 1) when the period ends after
            // it.
            short addev = JDate.DateInc(tol, 1, 1);
            if (ig>addev)
            {
                mfTeljesitesDatum.setValue(addev);
                return true;
            }
            if (tol!=-1&&ig!=-1)
            {
                if (tol>=tvsplit)
                {
                    // If both the issue and due dates fall before the period end, the issue date
                    // is used. Otherwise a due date after the end gives the earlier of end+60 days
                    // and the due date, else the end itself. Example: end E and due E+90 give
                    // E+60; due E+10 gives E+10.
                    if (kelte<ig&&fizhat<ig)
                    {
                        mfTeljesitesDatum.setValue(kelte);
                    }
                    else
                    {
                        if (fizhat>ig)
                        {
                            mfTeljesitesDatum.setValue((short)Math.min(JDate.DateInc(ig,60), fizhat));
                        }
                        else
                        {

                            mfTeljesitesDatum.setValue(ig);
                        }
                    }
                }
                else
                {
                    mfTeljesitesDatum.setValue(mfFizHatarido.getValue());
                }
            }

        }
        else if (msg)
        {
            FCommon.showErrorMessage("A teljesítés napját a beállítások szerint Önnek kell meghatároznia!");
        }
    }
    else
    {
        FCommon.showErrorMessage("Ehhez a kalkulációhoz a számla kelte és a fizetési határidő mező kitöltése kötelező!");
        return false;
    }
    return true;
}

    /**
     * Full validation before saving or previewing, run in a fixed order. The first failing check
     * shows its message, usually moves focus, and returns false; some checks only ask and let the
     * user continue. Returning true requires reaching the final print-count check.
     */
    private boolean isOK()
    {
    	int veg=0, afajo=TetelListModel.size();
		short kelte=JDate.getShortDateFormat(mfSzamlaKelte.getText());
        // The tenth character of the customer tax number flags a group member. Example:
        // "12345678-4-12" has '4' at index 9, so a group tax number is expected, and that number
        // should in turn have '5' at index 9. The user may continue anyway.
        if (ckibocs.TaxNr!=null && ckibocs.TaxNr.length()>=10)
        {
        	String kod=ckibocs.TaxNr.substring(9,10);
        	if (kod.equals("4"))                                                        // VAT csoportos adózó
        	{
        		if (ckibocs.GTaxNr==null || (ckibocs.GTaxNr!=null && ckibocs.GTaxNr.length()<8))
        		{
        			int t=FCommon.showConfirmMessage("Ha az adószám 9. számjegye=\"4\", akkor csoportos adószámot is vár a NAV!\nMégis továbblép?",JOptionPane.YES_NO_OPTION);
        			if (t==JOptionPane.NO_OPTION) return false;
        		}
        		if (ckibocs.GTaxNr!=null && ckibocs.GTaxNr.length()>=10)
        		{
        			kod=ckibocs.GTaxNr.substring(9,10);
        			if (!kod.equals("5"))
                	{
        				int t=FCommon.showConfirmMessage("Ha az adószám 9. számjegye=\"4\", akkor csoportos adószámot is vár a NAV!\nCsoportos adószám 9. számjegye=\"5\"\nBiztosan továbblép?",JOptionPane.YES_NO_OPTION);
            			if (t==JOptionPane.NO_OPTION) return false;
                	}
        		}
        	}
        }
        
        short ma=JDate.getToday();
        // Together the two comparisons pass only a kelte equal to dateAdd4Java(ma, 0, 6).
        if (kelte<JDate.dateAdd4Java(ma,0,(byte)6))
        {
            FCommon.showErrorMessage("A számla kelte nem lehet mai napnál korábbi keltezésű!");
            return false;
        }
        if (kelte>JDate.dateAdd4Java(ma,0,(byte)6))
        {
            FCommon.showErrorMessage("A számla kelte nem lehet mai napnál későbbi keltezésű!");
            return false;
        }

        for (int i=0;i<TetelListModel.size();i++)
        {
            FTitel t=TetelListModel.get(i);
            // Only new lines (Modified 0) of a non-cancelling invoice are checked for consistency
            // between a margin-scheme indicator and a tax whose TaxType is 6.
            if (!Storno && t.Modified==0)
            {
                FAfaBontas afab=FCommon.htTax.get(t._TaxID);

                if (t.MarginSchemaIndicator!=null && (afab==null || (afab!=null && (afab.TaxType==null?-1:afab.TaxType)!=6)))
                {
                    FCommon.showErrorMessage("Az egyik tételnél meg van adva a különbözet szerinti szabályozás jogcíme, a tétel áfája mégsem különbözet szerinti szabályozású!");
                    return false;
                }
                if (afab!=null && (afab.TaxType==null?-1:afab.TaxType)==6 && t.MarginSchemaIndicator==null)
                {
                    FCommon.showErrorMessage("Az egyik tétel áfája különbözet szerinti szabályozású, de a jogcím nincs beállítva!");
                    return false;
                }
            }

            // afajo starts at the item count and drops once per item whose rate is in the listed
            // set. Example: rates 27, 5 and 10 leave afajo at 1, which is rejected.
            if (t._TaxValue.doubleValue()==5 || t._TaxValue.doubleValue()==7 || t._TaxValue.doubleValue()==12 ||
            	t._TaxValue.doubleValue()==18 || t._TaxValue.doubleValue()==20 ||t._TaxValue.doubleValue()==25 ||
            	t._TaxValue.doubleValue()==27 || t._TaxValue.doubleValue()==0)
                        afajo--;
        }
        
        if (afajo!=0)
        {
            FCommon.showErrorMessage("Valamely tétel áfakulcsa nem megfelelő mértékű. Valaha létező áfakulcsok: 0, 5, 7, 12, 18, 20, 25, 27 %.");
            return false;
        }

        for (int i=0;!Storno && i<TetelListModel.size();i++)
        {
            FTitel t=TetelListModel.get(i);

            if (t.Modified==0)
            {
                // Counts new items without a mark or with Eloleg 2; the kind index 2 check below
                // needs at least one.
                if ((t.Eloleg!=null && t.Eloleg==2) || t.Eloleg==null)
                                veg++;
            }
        }

        // Electronic and remote invoices need a customer e-mail containing '@'. The else chain
        // means the group checks below run only when these pass.
        if (cbElectronic.isSelected() && !FCommon.isElectronicInvoiceEnabled()) {FCommon.showErrorMessage("Az Ön licence nem engedélyezi az elektronikus számlázást!\nAmennyiben elektronikus számlát állítana ki, keresse fel ügyfélszolgálatunkat!\nweb: invoiceapp.example"); return false;}
        else if (cbElectronic.isSelected() && (ckibocs.EEmail==null || (ckibocs.EEmail!=null && ckibocs.EEmail.indexOf("@")<0)))
        {
            FCommon.showErrorMessage("Elektronikus számla készítésekor kötelező megadni az ügyfél email címét!\nKattintson a 'Számlabefogadó módosítása' gombra és töltse ki az email cím mezőt!");
            return false;
        }
        else if (cbRemote.isSelected() && (ckibocs.EEmail==null || (ckibocs.EEmail!=null && ckibocs.EEmail.indexOf("@")<0)))
        {
            FCommon.showErrorMessage("Távszámla készítésekor kötelező megadni az ügyfél email címét!\nKattintson a 'Számlabefogadó módosítása' gombra és töltse ki az email cím mezőt!");
            return false;
        }
        else
        {
            Hashtable<String, Short> ht=new Hashtable<String, Short>();
            int gy=0, ngy=0; // ngy=nem gyujtos tetel
            
            for (int i=0;i<TetelListModel.size();i++)
            {
            	FTitel t=TetelListModel.get(i);
            	// Vegszamla items, and new items of other non-cancelling invoices, must use a tax
            	// ID still present in the active Tax table.
            	if (Vegszamla && !exists(t._TaxID))
				{
            		FCommon.showErrorMessage("Az egyik tételben szereplő áfakulcs régi!\nVálasszon az új áfakulcsok közül!");
                    return false;
				}
            	if (!Storno && t.Modified==0)
                {
            		if (!exists(t._TaxID))
            		{
                        FCommon.showErrorMessage("Az egyik tételben szereplő áfakulcs régi!\nVálasszon az új áfakulcsok közül!");
                        return false;
            		}
                }
                // Items in the same Gyujto group must share one PerfDate, and an invoice cannot
                // mix grouped and ungrouped items. Example: two items in group "A" with different
                // PerfDate values fail at the second one.
                if (FCommon.isEmpty(t.Gyujto)) ngy++;
                else
                {
                    gy++;
                    Short pd=ht.get(t.Gyujto);
                    if (pd==null) ht.put(t.Gyujto,t.PerfDate);
                    else
                    {
                        if (!pd.equals(t.PerfDate))
                        {
                            FCommon.showErrorMessage("A "+(i+1)+". tételben szereplő \""+t.Gyujto+"\" nevű gyűjtőszámla csoport teljesítési napja eltér\negy másik tételben szereplő ugyanilyen nevű gyűjtőszámla csoport teljesítési napjától!\nNem történt mentés!");
                            return false;
                        }
                    }
                }
            }
            if (gy>0 && ngy>0)
            {
                FCommon.showErrorMessage("Nem minden tételhez adott meg gyűjtőszámla csoportot! Nem történt mentés!");
                return false;
            }
        }

        // For kind index 2 the discounted net sum must not be negative, and at least one counted
        // item is required.
        if (cbFajta.getSelectedIndex()==2)  // vegszamla
        {
            if (getNetto()<0)
            {
            	FCommon.showErrorMessage("Végszámla csak nem negatív végösszegű lehet.\nIlyen esetben valamely előlegszámlát kell helyesbíteni, vagy sztornózni!");
                return false;
            }
            if (veg==0)
            {
            	FCommon.showErrorMessage("Végszámla esetén legalább egy végszámla tétel szükséges!");
                return false;
            }
        }

        // Errors while looking up the logo or stamp images are ignored and the check passes.
        try
        {
            if (cbShowSign.isSelected() && (FSajatAdatForm.getImageID(2)==0)) // bélyegző
            {
                FCommon.showErrorMessage("Nem található bélyegző fájl! Állítsa be a 'Saját adatok' ablakban!");
                return false;
            }
            else if (cbShowLogo.isSelected() && (FSajatAdatForm.getImageID(1)==0))         // logó
            {
                FCommon.showErrorMessage("Nem található logó fájl! Állítsa be a 'Saját adatok' ablakban!");
                return false;
            }

        }
        catch (Exception e)
        {
        }

        int fordafa=0, nemfordafa=0;
        for (int i=0;i<TetelListModel.size();i++)
        {
            FTitel t=TetelListModel.get(i);
            // Tax ID 3 items (reverse charge) cannot appear together with items of any other tax
            // ID.
            if (t._TaxID.shortValue()==3) fordafa++;
            else nemfordafa++;
        }
        if (fordafa>0 && nemfordafa>0)
        {
            FCommon.showErrorMessage("Ugyanarra a számlára nem kerülhet fordított adózású tétel és\nnem fordított adózású tétel egyszerre!");
            return false;
        }
        
		Tv2014Afa=FNewConto.tvsplit<=kelte;

        short tol=JDate.getShortDateFormat(mfPerfStart.getText());
        short ig=JDate.getShortDateFormat(mfPerfEnd.getText());
        // Before tvsplit, an invoice with a period must have the same performance date and due
        // date.
        if (!Tv2014Afa && tol!=-1 && ig!=-1)
        {
	        short tel=JDate.getShortDateFormat(mfTeljesitesDatum.getText());
	    	short fiz=JDate.getShortDateFormat(mfFizHatarido.getText());
	    	if (tel!=fiz) {FCommon.showErrorMessage("Folyamatos teljesítésű tételeket tartalmazó számla esetén a fizetési határidő és a teljesítés napja megegyező kell, hogy legyen."); return false;}
        }

        if (Storno)
        {
			String s="<html><b>A számla érvénytelenítésémek természetét a jogszabályok szerint meg kell indokolnia!</b><br>"+
			"Használja erre a megjegyzés mezőt! Szeretné ezt most megtenni?<br><i>Megindokolom: Igen (yes) gomb<br>Nem, már megindokoltam: Nem (no) gomb.</i></html>";
    		// Answering Yes returns false so the user can write the required justification in the
    		// note; No continues.
    		int t=FCommon.showConfirmMessage(s, JOptionPane.YES_NO_OPTION);
    		if (t==JOptionPane.YES_OPTION) return false;
        }
        
        if (Conto!=null && Conto.helyesbit)
        {
			String s="<html><b>A számla módosításának természetét a jogszabályok szerint meg kell indokolnia!</b><br>"+
			"Használja erre a megjegyzés mezőt! Szeretné ezt most megtenni?<br><i>Megindokolom: Igen (yes) gomb<br>Nem, már megindokoltam: Nem (no) gomb.</i></html>";
    		int t=FCommon.showConfirmMessage(s, JOptionPane.YES_NO_OPTION);
    		if (t==JOptionPane.YES_OPTION) return false;
        }
        
        // Any tax ID 3 item triggers a reminder about the note wording; Yes again stops so the
        // user can add it.
        if (!Storno)
        {
			boolean fa=false; // fordítottan adózó tétel
	        int len=TetelListModel.getSize();
			for (int ind=0;ind<len;ind++)
			{
				FTitel t=TetelListModel.get(ind);
				if (t._TaxID.shortValue()==3) fa=true; // tehát van egy ilyen tétel a számlán
			}
			if (fa)
			{
				Object[] message=new Object[2];
				message[0]="<html><u>A számlán fordítottan adózó tétel(ek) szerepel(nek)!</u><br><b>Az ÁFA törvény értelmében a számlán jelezni kell, hogy a vevő az adófizetésre kötelezett!</b><br>A megjegyzés mezőben jelezheti; fent a megjegyzés gomb segítségével is megtalálja az<br>idevonatkozó szöveget! Szeretné ezt most megtenni?<br><i>Igen, szeretném: Igen (yes) gomb<br>Nem, már megtettem: Nem (no) gomb.</i></html>";
				int t=JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), message, "Fordított adózásnál szükséges", JOptionPane.YES_NO_OPTION);
				if (t==JOptionPane.YES_OPTION) return false;
			}
		}

        if (Vegszamla)
        {
	        int len=TetelListModel.getSize();
	        double ns=0, bs=0; // nettó és bruttó összeg
			for (int ind=0;ind<len;ind++)
			{
				FTitel t=TetelListModel.get(ind);
				double szorzo=1;
				if (t.Renting) szorzo=t.Interval;
				double v=szorzo*t.Netto*t.Darab;
				ns+=v;
				bs+=v+v*t._TaxValue/100;
			}
        }

        if (taVevo.getText()==null || taVevo.getText().trim().equals(""))
        {
        	FCommon.showErrorMessage("A vevő adatait meg kell adni!");
            taVevo.grabFocus();
            return false;
        }
        else
            if (cbPayMode.getSelectedItem()==null || cbPayMode.getSelectedItem().toString().trim().length()==0)
            {
            	FCommon.showErrorMessage("A fizetés módját meg kell adni!");
                cbPayMode.grabFocus();
                return false;
            }
            else
            {
            	String error ;
            	if ((error=Ellenorzes(mfTeljesitesDatum))!=null)
                {
            		FCommon.showErrorMessage("Teljesítés napja mező:\n"+error);
                    mfTeljesitesDatum.grabFocus();
                    return false;
                }
            	else if ((error=Ellenorzes(mfSzamlaKelte))!=null)
                {
            		FCommon.showErrorMessage("Számla kelte mező:\n"+error);
            		mfSzamlaKelte.grabFocus();
                    return false;
                }
            	else if ((error=Ellenorzes(mfPerfStart,true))!=null)
                {
            		FCommon.showErrorMessage("Teljesítési időszak kezdete mező:\n"+error);
                    mfPerfStart.grabFocus();
                    return false;
                }
            	else if ((error=Ellenorzes(mfPerfEnd,true))!=null)
                {
            		FCommon.showErrorMessage("Teljesítési időszak vége mező:\n"+error);
                    mfPerfEnd.grabFocus();
                    return false;
                }
            	else if ((tol==-1 && ig!=-1) || (tol!=-1 && ig==-1))
            	{
            		FCommon.showErrorMessage("Időszak megadása esetén mindkét dátumot ki kell tölteni!\nKöszönjük!");
                    return false;
            	}
            	else if (tol!=-1 && tol>ig)
            	{
            		FCommon.showErrorMessage("A teljesítési időszak kezdete korábbi legyen, mint a vége!\nKöszönjük!");
                    return false;
            	}
            	else
                {
                    // Rounding is refused for issue dates before kerek5datum.
                    short kerek5datum=JDate.getShortDateFormat("20080301");
                    if (JDate.getShortDateFormat(mfSzamlaKelte.getText())<kerek5datum && cbKerekites.isSelected())
                    {
                        JOptionPane.showMessageDialog(this, "A számla végösszegének kerekítését 2008. március 1-től kezdeményezheti!"); 
                        return false;
                    }
                    else
                    if (!JDate.isYearOK(JDate.getShortDateFormat(mfSzamlaKelte.getText())))
                    {
                        // A wrong year offers to open the own-data window for the year change, but
                        // the save stops either way.
                        int t=FCommon.showConfirmMessage("A számla kelte mező nem megfelelő évszámot tartalmaz!\nA 'Saját adatok' menüpont alatti 'Kezelt év'-vel kell egyeznie.\nEl akarja most végezni az évváltást?", JOptionPane.YES_NO_OPTION);
                        mfSzamlaKelte.grabFocus();
                        if (t==JOptionPane.YES_OPTION)
                            FCommon.main.ShowSajatAdatok();
                        return false;
                    }
                    else if ((error=Ellenorzes(mfFizHatarido))!=null)
                    {
                    	FCommon.showErrorMessage("Fizetés határidő:\n"+error);
                        mfFizHatarido.grabFocus();
                        return false;
                    }
                    else
                    {
                    	// In manual mode 5, a gap of more than 15 days between the performance
                    	// date and the issue date needs confirmation.
                    	if (((FName)cbPerfCalcMode.getSelectedItem()).bID==5 && JDate.Diff(mfTeljesitesDatum.getText(),mfSzamlaKelte.getText())>15)
                    	{
                    		int t=FCommon.showConfirmMessage("Jogszabályok szerint a teljesítés napja\nés a számla kiállítási napja között nem lehet 15 napnál több.\n\nSzertné ennek ellenére mégis menteni?",JOptionPane.YES_NO_OPTION);
                    		if (t==JOptionPane.NO_OPTION)
                    		{
                    			mfSzamlaKelte.grabFocus();
                    			return false;
                    		}
                    	}
                        if (tfPrintCount.getText()==null || tfPrintCount.getText().trim().equals(""))
                        {
                        	FCommon.showErrorMessage("A nyomtatás példányszámát meg kell adni!");
                            tfPrintCount.grabFocus();
                            return false;
                        }
                        else
                        	try
                            {
                                // The print count must be an integer from 2 to 7; this is the only
                                // place where isOK returns true.
                                int t=java.lang.Integer.parseInt(tfPrintCount.getText());
                                if (t<2 || t>7)
                                    throw new NumberFormatException();
                                else return true;
                            }
                            catch (NumberFormatException e)
                            {
                            	FCommon.showErrorMessage("A nyomtatás példányszáma egész szám, 2 és 7 között.");
                                tfPrintCount.grabFocus();
                                return false;
                            }
                    }
                }
            }
        }

  /**
   * ids[0] picks the source: 1 loads a partner and its payment defaults, 2 adds a product line, 3
   * loads an order. Arrays shorter than two entries are ignored. For an order,
   * FCommon.subArray(id, 2) supplies the item ids.
   */
  public void setParams(Integer[] ids)
  { //ids[0]: 1 partner, 2 products, 3 order
    if (ids.length<2) return;
    if (ids[0]==1)
    {
      setPartner(ids[1]);
      if (ckibocs!=null) fillPayMethods();
    }
    if (ids[0]==2) setProducts(ids);
    if (ids[0]==3) setOrder(ids);
  }

  private void setPayMode(String name)
  {
    // A leading '#' means the name is only a default: it is applied only when no pay mode is
    // selected yet.
    if (name!=null)
      if (name.startsWith("#"))
      {
        name=name.substring(1);
        if (cbPayMode.getSelectedItem()!=null) return;
      }
    int t=cbPayMode.getModel().getSize();
    for (int i=0; i<t; i++)
    {
      FPayMode d=(FPayMode)cbPayMode.getModel().getElementAt(i);
      // Picks the first pay mode whose name contains the given text, ignoring case.
      if (d.Name.toLowerCase().indexOf(name.toLowerCase())>=0)
      {
        cbPayMode.setSelectedIndex(i);
        break;
      }
    }
  }

  private void setPayMode(int id)
  {
    int t=cbPayMode.getModel().getSize();
    for (int i=0; i<t; i++)
    {
      FPayMode d=(FPayMode)cbPayMode.getModel().getElementAt(i);
      if (d.ID==id)
      {
        cbPayMode.setSelectedIndex(i);
        break;
      }
    }
  }

  /**
   * Takes payment, customer, dates, currency, template, calculation mode, language and items from
   * the order. Remote invoicing is switched off, and the order id is kept in htVariables for
   * loadDataToStruct. Any exception is swallowed, which can leave the form partly filled.
   */
  private void setOrder(Integer[] id)
  {
    try{
      Integer[] oids=FCommon.subArray(id,2);
      FConto c=FTitel.getProductsFromOrderItems(id[1],oids);
      setPayMode(c.PayModeName);
      ckibocs=KibocsatoAdatok.loadPartner(c.PartnerID,null,c.InvoiceAddressID);
      ShowPartnersDialog(false,"");
      // A non-empty account number from the order replaces the issuer's account and rebuilds the
      // supplier text.
      if (c.AccountNr!=null) if (c.AccountNr.length()>0)
      {
        kibocs.ContoNr=c.AccountNr;
        setSzallitoData(null,null);
        setCombo();
      }
      mfTeljesitesDatum.setText(JDate.GetDate(c.ReadyDate,false));
      mfSzamlaKelte.setText(JDate.GetDate(c.WriteDate,false));
      mfFizHatarido.setText(JDate.GetDate(c.PayDate,false));
      tfDayCount.setText(String.valueOf(JDate.getDif(c.PayDate, c.WriteDate)));
      cbElectronic.setSelected(c.Electronic && FCommon.isElectronicInvoiceEnabled());
      cbRemote.setSelected(false);
      cbAlapu.setSelectedItem(Devizak.getDevizak(c.Euro));
      cbMultiLang.setSelected(c.MultiLang);
      cbTemplates.setSelectedIndex((c.TemplateID & 0xF0)>>4);
      cbPerfCalcMode.setSelectedIndex(Drv.getMasterDataIndex(9, (int)c.PerfDateCalcMode.byteValue(), 5));
      ckibocs.EEmail=c.EEMail;
      htVariables.put("OrderID",c.OrderID);
      setLang(c.Lang);
      for (int i=0;i<c.Titels.size();i++)
        TetelListModel.addElement(c.Titels.get(i));
      kiszamit();
    } catch(Exception e){}
  }

  private void setProducts(Integer[] id)
  {
    try{
      // Adds one product line; failures are silently ignored.
      FTitel tit=FTitel.getProducts(id[1]);
      TetelListModel.addElement(tit);
      kiszamit();
    } catch(Exception e){}
  }

  /**
   * Loads the partner into ckibocs, using its priority-1 address of type 2 when there is one, then
   * adds its payment mode, delivery address (priority-1 type 4 if it exists, else type 1) and
   * priority contact before rebuilding the buyer text.
   */
  private void setPartner(int id)
  {
    try{
      int addid=0;
      String sql="select AddressID from #db#Addresses where AddressTypeID=2 and Priority=1 and PartnerID="+id;
      ResultSet rs=Drv.Exec(sql);
      int c=0;
      if (rs.next()) addid=rs.getInt("AddressID");
      rs.close();
      if (addid!=0) ckibocs=KibocsatoAdatok.loadPartner(id,null,addid);
      else ckibocs=KibocsatoAdatok.loadPartner(id);

      sql="select AccountNr, pm.Name, WorkDay, DueDate "+
          "from #db#PaymentMode pmm left join PayMode pm on pm.ID=pmm.PayModeID "+
          "left join BankAccounts ba on ba.ID=pmm.BankAccountID "+
          "where pmm.ID="+ckibocs.PaymentModeID;
      rs=Drv.Exec(sql);
      if (rs.next())
      {
        String account=rs.getString("AccountNr");
        if (rs.wasNull()) account=null;
        // A bank account is taken only when it has at least 16 characters. A missing pay-mode name
        // defaults to "Átutalás", a missing due date becomes null and a missing WorkDay becomes
        // false.
        if (account!=null)
          if (account.length()>=16) ckibocs.ContoNr=account;
        ckibocs.FizMod=rs.getString("Name");
        if (rs.wasNull())  ckibocs.FizMod="Átutalás";
        ckibocs.DueDate=rs.getShort("DueDate"); if (rs.wasNull()) ckibocs.DueDate=null;
        ckibocs.WorkDay=rs.getBoolean("WorkDay"); if (rs.wasNull()) ckibocs.WorkDay=false;
      }
      rs.close();
      sql="select count(*) c from #db#Addresses where AddressTypeID=4 and Priority=1 and PartnerID="+id;
      rs=Drv.Exec(sql);
      c=0;
      if (rs.next()) c=rs.getInt("c");
      rs.close();
      if (c==0) sql="select AddressName, PostCode, City, GetPartnerAddress('', 2, "+
             id+", a.Street, a.Kerulet, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, a.Szint, a.Ajto, a.Simple) utca "+
             "from #db#Addresses a where AddressTypeID=1 and Priority=1 and PartnerID="+id;
      else sql="select AddressName, PostCode, City, GetPartnerAddress('', 2, "+
             id+", a.Street, a.Kerulet, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, a.Szint, a.Ajto, a.Simple) utca "+
             "from #db#Addresses a where AddressTypeID=4 and Priority=1 and PartnerID="+id;
      rs=Drv.Exec(sql);
      if (rs.next())
      {
        ckibocs.LName=rs.getString("AddressName");
        ckibocs.LPostCode=rs.getString("PostCode");
        ckibocs.LCity=rs.getString("City");
        ckibocs.LStreet=rs.getString("utca");
      }
      rs.close();
      sql="select ContactName, t.TitleName from #db#Contacts c "+
          "left join #db#Titles t on c.TitleID=t.TitleID "+
          "where c.Priority=1 and c.PartnerID="+id;
      rs=Drv.Exec(sql);
      if (rs.next())
      {
        ckibocs.LContact=rs.getString("ContactName");
        String g=rs.getString("TitleName");
        if (rs.wasNull()) g=null;
        // The contact name is prefixed with its title when the title is not empty.
        if (!FCommon.isEmpty(g)) ckibocs.LContact=g+" "+ckibocs.LContact;
      }
      rs.close();
      ShowPartnersDialog(false,"");
    } catch(Exception e){}
  }

  /**
   * kib is the same object as ckibocs. With fromwindow, the partner chosen in FPartnersDialog is
   * copied into it; a cancelled dialog (ModalResult not 1) changes nothing.
   */
  public void ShowPartnersDialog(boolean fromwindow, String freenote)
  {
    KibocsatoAdatok kib=ckibocs;
    if (fromwindow)
    {
      FPartnersDialog dialog=new FPartnersDialog(Partner);
      dialog.setVisible(true);
      if (FPartnersDialog.ModalResult!=1) return;
      kib.Name=Partner._Name;
      kib.PostCode=Partner._PostCode;
      kib.City=Partner._City;
      kib.CountryCode=Partner._CountryCode;
      kib.Region=Partner._Region;
      kib.LotNumber=Partner._LotNumber;
      kib.SimpleAddress=Partner._Simple;
      kib.KTJellege=Partner._KTJellege;
      kib.Hazszam=Partner._Hazszam;
      kib.Epulet=Partner._Epulet;
      kib.Lepcsohaz=Partner._Lepcsohaz;
      kib.Szint=Partner._Szint;
      kib.Ajto=Partner._Ajto;
      kib.Street=Partner._Street;
      kib.TaxNr=Partner._TaxNr;
      kib.Kozadoszam=Partner._Kozadoszam;
      kib.PartnerID=Partner._ID;
      kib.ContoNr=Partner._ContoNr;
      kib.EEmail=Partner._EEmail;
      kib.Tel=Partner._Tel;
    }
    // The buyer text is the contact data plus tax number lines. Enter is set to that length, so
    // only text after the following newline counts as free note. The free note is dropped when
    // empty or when no partner id is set.
    String vevo=kib.getContactData();
    if (kib.TaxNr!=null) if (!kib.TaxNr.trim().equals(""))
      vevo+="\n#TAXNR#: "+kib.TaxNr.trim();
    if (kib.Kozadoszam!=null) if (!kib.Kozadoszam.trim().equals(""))
      vevo+="\n#EUTAXNR#: "+kib.Kozadoszam.trim();
    if (kib.TaxNr3rd!=null) if (!kib.TaxNr3rd.trim().equals(""))
      vevo+="\n#TAXNR#: "+kib.TaxNr3rd.trim();
    int x=vevo.length();
    //Ha freenote ures agy akkor diktumra nem rakjuk ra!
    if ((freenote==null) || (freenote.trim().equals("")) || (kib.PartnerID==0)) vevo+="\n";
    else vevo+="\n"+freenote;
    dVevo.MindenkeppBeir=true;
    dVevo.Enter=-1;
    taVevo.setText(vevo);
    taVevo.select(1,0);
    dVevo.Enter=x;
    dVevo.MindenkeppBeir=false;
  }

  private void ShowPopup(MouseEvent e)
  {
    // Opens the item menu on a right click, or on a left click in an empty list.
    boolean ures=(TetelListModel.size()==0);
    if (e.getButton()==java.awt.event.MouseEvent.BUTTON3 ||
        (e.getButton()==java.awt.event.MouseEvent.BUTTON1 && ures))
    {
      int x=e.getX();
      int y=e.getY();
      int ph=menu.getHeight();
      // Until it has been shown once the menu has no size, so it is shown off-screen and hidden to
      // measure it.
      if (ph==0)
      {
        menu.show(this,-500,-500);
        menu.setVisible(false);
        ph=menu.getHeight();
      }
      int pw=menu.getWidth();
      int sx=(int)this.getLocationOnScreen().getX();
      int sy=(int)this.getLocationOnScreen().getY();
      int ssh=(int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()-20;
      int ssw=(int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
      // Moves the menu left or up so it stays on screen, keeping 20 pixels clear at the bottom.
      if (sx+e.getX()+pw>ssw)
        x=ssw-pw-sx;
      if (sy+e.getY()+ph>ssh)
        y=ssh-ph-sy;
      menu.show(listTetelek, x, y);
    }
  }

  private void CloneTitels()
  {
    if (Storno)
    {
      FCommon.showErrorMessage("Érvénytelenítő számla tételein\nnem lehet változtatni!");
      return;
    }
    // Exactly one selected line is required. Its clone becomes a fresh editable item with no id,
    // no advance mark and Modified 0.
    int size=listTetelek.getSelectedIndices().length;
    if (size!=1)
    {
      FCommon.showErrorMessage("Pontosan egy tételt ki kell jelölni, amit klónozni szeretne!");
      return;
    }
    FTitel titel=(FTitel)listTetelek.getSelectedValue();
    FTitel tit=(FTitel)titel.clone();
    tit.Modified=0;
    tit.Eloleg=null;
    tit._ID=null;
    TetelListModel.addElement(tit);
    kiszamit();
    TitelsModify=true;
  }

  private void EditTitels(byte x)
  {
    if (Storno)
    {
      FCommon.showErrorMessage("Érvénytelenítő számla tételein\nnem lehet változtatni!");
      return;
    }
    if (Saved)
    {
      FCommon.showErrorMessage("A számlát már elmentette,\nezért nem módosítható tovább!");
      return;
    }
    // Insert uses a new FTitel; edit and delete use the selected one and stop when nothing is
    // selected.
    FTitel titel=null;
    boolean engedd=false;
    if (x==INSERT) titel=new FTitel();
    if (x==EDIT || x==DELETE)
    {
      String g="töröl";
      if (x==EDIT) g="szerkeszte";
      titel=(FTitel)listTetelek.getSelectedValue();
      if (titel==null)
      {
        FCommon.showErrorMessage(
          "Válassza ki a "+g+"ni kívánt\n"+
          "tételt a bal egérgombbal!");
        return;
      }
      // In Vegszamla, lines marked Eloleg 1 cannot be deleted but may be edited; engedd lets them
      // skip the Modified checks below.
      if (titel.Eloleg!=null)
        if (titel.Eloleg.intValue()==1 && Vegszamla)
        {
          if (x==DELETE)
          {
            FCommon.showErrorMessage(
                "Végszámlában az előlegszámla tételei nem törölhetők.");
            return;
          }
          FAfaBontas afab=FCommon.htTax.get(titel._TaxID);
          engedd=true;
        }
      if (!engedd) if (Conto!=null)
        if (Conto.helyesbit && x==DELETE && titel.Modified!=0)
        {
          FCommon.showErrorMessage("Módosító számláról tételek nem törölhetők!");
          return;
        }
      // Lines with a non-zero Modified value (original or counter lines) are locked unless engedd
      // allowed them above.
      if (!engedd) if (titel.Modified!=0)
      {
        FCommon.showErrorMessage("Módosító számlán az eredeti tétel nem módosítható!");
        return;
      }
    }
    // A confirmed delete records the line in deletedTitels, so PIM stock can be restored on save.
    if (x==DELETE)
    {
      int i=FCommon.showConfirmMessage("Biztos, hogy törölni szeretné a tételt?",JOptionPane.YES_NO_OPTION);
      if (i==JOptionPane.NO_OPTION || i==JOptionPane.CLOSED_OPTION) return;
      deletedTitels.add(titel);
      TetelListModel.removeElement(titel);
      kiszamit();
      TitelsModify=true;
      return;
    }
    FAddTitel dialog=new FAddTitel(titel,this);
    if (x==EDIT) dialog.btnOK.setText("Módosít");
    dialog.show();
    // Only an accepted dialog (ModalResult 1) changes the list. An edited line replaces the
    // selected one in place.
    if (FAddTitel.ModalResult==1)
    {
      TitelsModify=true;
      titel.isRendered=false;
      // New or edited lines of a correction of a kind-16 invoice are marked Eloleg 1.
      if (Conto!=null) if ((Conto.Type & 0x10)==16) if (Conto.helyesbit)
        titel.Eloleg=1;
      if (x==INSERT) TetelListModel.addElement(titel);
      if (x==EDIT) TetelListModel.setElementAt(titel,listTetelek.getSelectedIndex());
      // tax ID 3 items need the reverse charge clause (info record 3)
      boolean found103=false;
      for (int i=0; i<TetelListModel.size(); i++)
      {
        FTitel t=TetelListModel.get(i);
        if (t._TaxID.shortValue()==3)
        {
          found103=true;
          break;
        }
      }
      // Keeps info record 3 in sync with the items: it is added once when any tax ID 3 line exists
      // and removed when none remains, each time with a notice.
      if (found103)
      {
        if (vInfoObjects==null) vInfoObjects=new Vector<InfoObject>();
        boolean found=false;
        for (int i=0; i<vInfoObjects.size(); i++)
          if (vInfoObjects.get(i).ID==3) found=true;
        if (!found)
        {
          vInfoObjects.add(InvoiceOtherData.getInfoRecord(3, "1"));
          JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                                        "A záradékhoz hozzáadtam a \"fordított adózás\" megjegyzést!");
        }
      }
      else
      {
        for (int i=0; i<vInfoObjects.size(); i++)
        {
          if (vInfoObjects.get(i).ID==3)
          {
            vInfoObjects.remove(i);
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                                        "A záradékok közül eltávolítottam a \"fordított adózás\" megjegyzést!");
            break;
          }
        }
      }
    }
    kiszamit();
  }

  /**
   * Discounted net sum: Netto reduced by Kedv percent, times Darab, times Interval for renting
   * lines. Example: 1000, 10% discount, 3 pieces gives 2700; renting with Interval 2 gives 5400.
   */
  private double getNetto()
  {
    int len=this.TetelListModel.getSize();
    double ns=0;
    afa=0;
    for (int ind=0; ind<len;ind++)
    {
      FTitel t=(FTitel)this.TetelListModel.get(ind);
      double szorzo=1;
      if (t.Renting) szorzo=t.Interval;
      double v=(t.Netto-(t.Netto*t.Kedv/100))*t.Darab*szorzo;
      ns+=v;
    }
    return ns;
  }

    /**
     * Recomputes net, gross and VAT from the items with the same discount and renting rules as
     * getNetto, and writes the totals to the display fields.
     */
    private void kiszamit()
    {
        int len = TetelListModel.getSize();
        double ns = 0.0;    // netto összeg
        double bs = 0.0;    // bruttó összeg
        boolean fa = false; // fordított áfa
        afa = 0.0;
        for (int ind = 0; ind < len; ind++)
        {
            FTitel t = TetelListModel.get(ind);
            if (t._TaxID == 3) fa = true; // ha fordított áfa van
            double szorzo = 1;
            if (t.Renting) szorzo = t.Interval;
            double v = (t.Netto - t.Netto * t.Kedv / 100) * t.Darab * szorzo;
            ns += v;
            bs += v + v * t._TaxValue / 100;
            afa += v * t._TaxValue / 100;
       }
        // Starts the note blinking when a tax ID 3 line first appears and stops it when the last
        // one goes. Cancelling invoices never change it.
        if (!Storno && (fa && fa != FORDITOTT)) //fordított áfa bekapcsolása
        {
            FORDITOTT = fa;
            jelzoStart(true);
        }
        if (!Storno && !fa && fa != FORDITOTT)  //fordított áfa kikapcsolása
        { 
            FORDITOTT = fa;
            jelzoStart(false);
        }        
        int difi = 0;
        // Foreign-currency invoices show the raw gross total. Forint with rounding shows Kerek5
        // and the difference from Kerek in the label; otherwise Kerek is shown.
        if (cbAlapu.getSelectedIndex() >= 1) tfBruttoSumma.setValue(bs);
        else if (cbKerekites.isSelected())
        {
            difi = FCommon.Kerek5(bs)-FCommon.Kerek(bs); 
            tfBruttoSumma.setValue(FCommon.Kerek5(bs));
        }
        else tfBruttoSumma.setValue(FCommon.Kerek(bs));
        lblKulonbozet.setText("<html>Különbözet: <b>"+difi+"</b> ft</html>");
        tfNettoSumma.setValue(ns);
   }

    /**
     * The public Insert, Update and Delete wrappers let outside callers run EditTitels; Insert
     * first moves focus onto the dialog.
     */
    public void Insert()
    {
        tfNettoSumma.grabFocus();
        EditTitels(INSERT);
    }

    public void Update()
    {
        EditTitels(EDIT);
    }

    public void Delete()
    {
        EditTitels(DELETE);
    }

    /**
     * Makes sure a unit name exists in the given table, adding it with the highest ID plus one
     * when missing. For "Units" the user must choose a NAV class; cancelling throws, which aborts
     * the whole save transaction.
     */
    private static void saveME(String tbl, String Unit) throws Exception
    {
        String sql1 = "select ID from "+FCommon.dbInfo+tbl+" where Name=?";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setString(1, Unit);
        ResultSet rs = params.executeQuery();
        byte id = -1;
        if (rs.next()) id = rs.getByte("ID");
        rs.close();
        params.close();
        if (id == -1)
        {
            id = (byte)(Drv.getMaxdID(FCommon.dbInfo+tbl, "ID")+1);
            String d = "";
            if (tbl.equals("Units"))
            {
                Object navids = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Adja meg a mennyiségi egység (\""+Unit+"\") NAV besorolását!\nHa nem sorolható be egyikbe sem\nválassza az OWN/Saját besorolást!", "Kérem válasszon!", JOptionPane.QUESTION_MESSAGE, null, NAVIDs, NAVIDs[0]);
                if (navids == null) throw new Exception("Nem állította be a NAV besorolást! Számla mentés nem történt!");
                sql1 = "insert into "+FCommon.dbInfo+tbl+" (ID, Name, UNITNAVID) values (?, ?, ?)";
                d = (String)navids;
                d = d.split("/")[0];
            }
            else
            {
                sql1 = "insert into "+FCommon.dbInfo+tbl+" (ID, Name) values (?, ?)";
            }
            params = Drv.getParamSet(sql1);
            params.setByte(1, id);
            params.setString(2, Unit);
            if (tbl.equals("Units")) params.setString(3, d);
            params.executeUpdate();
            params.close();
        }
    }

    /**
     * Runs inside SaveAll before rewriting an edited invoice. All ExtTitels rows of its items are
     * deleted (SaveTitel recreates them), and Items rows whose ids are no longer in the list are
     * dropped. If no item has an id, the Items delete is skipped.
     */
    private void DeleteContoData(FConto c) throws Exception
    {
        String sql1 = "delete from "+FCommon.dbInfo+"ExtTitels where ItemID in (select ItemID from Items where InvoiceID=?)";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setInt(1, c.InvoiceID);
        params.executeUpdate();
        params.close();

        int len = c.Titels.size();
        String ids = "";
        for (int i = 0; i < len; i++)
        {
            FTitel t = (FTitel) c.Titels.get(i);
            if (t._ID != null && t._ID > 0)
            {
                if (ids.length() > 0) ids += ",";
                ids += t._ID;
            }
        }
        if (ids.length() > 0)
        {
            String table_name = FCommon.getTableName("Items");
            
            sql1 = "delete from " + table_name + " where InvoiceID=? and ItemID not in (" + ids + ")";
            params = Drv.getParamSet(sql1);
            params.setInt(1, c.InvoiceID);
            params.executeUpdate();
            params.close();
        }
   }

    /**
     * Adds the line's original quantity oDarab back to the stock of its RakID.
     */
    public static void setRaktarDarabSzam(FTitel t) throws Exception
    {
        String sql1 = "update "+FCommon.dbInfo+"Serv set Quantity=Quantity+? where ID=?";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setShort(1, t.oDarab);
        params.setInt(2, t.RakID);
        params.executeUpdate();
        params.close();
    }

    /**
     * Saves the whole invoice and returns the InvoiceID, or 0 on failure. An edited invoice that
     * already has a number and is printed in the database is refused. Query errors during that
     * check are ignored.
     */
    private int SaveAll(FConto c)
    {
        if (EditConto)
        {
            try
            {
                String sql1 = "select count(*) c from "+FCommon.dbInfo+" Invoices where InvoiceID="+c.InvoiceID+" and Nr>0 and Printed=true";
                PreparedStatement params = Drv.getParamSet(sql1);
                ResultSet rs = params.executeQuery();
                byte id = -1;
                if (rs.next()) 
                {
                    int co = rs.getInt("c");
                    if (co != 0)
                    {
                        FCommon.showErrorMessage("Nem sikerült menteni! InvoiceID=1");
                        return 0;
                    }
                }
                rs.close();
            }
            catch (Exception e) {}
        }
        // Correction pairs that are still identical are removed before saving, and the performance
        // date is recalculated silently; a failed calculation stops the save.
        if (Conto != null && Conto.helyesbit) RemoveDuplicateElement();
        if (!teljDatumCalc(false)) return 0;
        // Deleting stale rows, writing the invoice, restoring stock for deleted PIM lines and
        // writing the items happen in one transaction; any exception rolls everything back.
        if (Drv.startTransaction())
        {
            try
            {
                if (EditConto) DeleteContoData(c);
                NewInvoiceID = SaveConto(c);
                if (EditConto && FCommon.PIM)
                {
                    int len = deletedTitels.size();
                    for (int i = 0; i < len; i++)
                    {
                        FTitel t = (FTitel)deletedTitels.get(i);
                        if (t.oDarab != 0)
                            setRaktarDarabSzam(t);
                    }
                }
                SaveTitels(c, Storno);
                Drv.commit();
                // After commit, oDarab is set to the saved quantity, so the next save's stock
                // change in SaveTitel is only the difference. Example: first save Darab 5 from
                // oDarab 0 moves stock by -5; editing to 7 later moves it by -2.
                if (FCommon.PIM)
                {
                    int len = c.Titels.size();
                    for (int i = 0; i < len; i++)
                    {
                       FTitel t = c.Titels.get(i);
                       t.oDarab = t.Darab.shortValue();
                    }                    
                }
                TitelsModify = false;
            }
            catch (Exception e)
            {
                Drv.rollBack();
                String g = e.toString();
                if (g.indexOf("Immediate primary Key")>0)
                    FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\nPróbálja meg mégegyszer a mentést!");
                else
                    FCommon.showErrorMessage(e.getMessage()+"\n\n"+FCommon.writeError);
                FCommon.addLog(e);
                return 0;
            }
        }
        return NewInvoiceID;
    }

    /**
     * Number shown in the title: the next Nr for the year, at least the configured StartIndex, for
     * new invoices or ones with a negative ID, else the stored ID.
     */
    private int getContoID()
    {
        int cid = -1;
        if (!EditConto || EditConto && Conto.ID < 0)
        {
            String table_name = FCommon.getTableName("Invoices");
            
            cid = Drv.getMaxdID(table_name, "Nr", "where Year="+FCommon.S_Year)+1;
            cid = Math.max(cid, FCommon.SajatAdat.SajatAdat.StartIndex);
        }
        else
        {
            cid = Conto.ID;
        }
        return cid;
    }

    /**
     * Writes the Invoices row, inserting or updating depending on EditConto. The issuer and
     * representative are saved first because their IDs go into ExtID and KepviseloID.
     */
    public static void SaveContoMain(FConto c, boolean EditConto, FConto baseConto) throws Exception
    {
        c.kibocs.saveData();
        c.kepviselo.saveData();
        
        String sql1 = "insert into "+FCommon.dbInfo+"Invoices "+
                      " (Year, Nr, PayModeID, ReadyDate, WriteDate, PayDate, Partner, Type, Printed, Payed, Note, I, PrintInfo, Euro, OrderNr, MultiLang, ExtID, PaeName, PaePostCode, PaeCity, PaeStreet, "+
                      " PaeTaxNr, PaeKozadoszam, PartnerID, PaeKerulet, PaeKTJellege, PaeHazszam, PaeEpulet, PaeLepcsohaz, PaeSzint, PaeAjto, KepviseloID, PreInvoiceID, Electronic, EEmail, " +
                      " PalName, PalPostCode, PalCity, PalStreet, PalContact, InvoiceDrawID, ImageID, SignID, OrderID, PerfDateCalcMode, PaeCountryCode, PaeLotNumber, PaeRegion, PaeSimpleAddress, AAM, Version, PerfPeriod, PaeGTaxNr, CreatedTime, " +
                      " PreInvoiceID2, NAVOrgType, Remote) "+
                      " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        if (EditConto)
        {
            sql1 = "update "+FCommon.dbInfo+"Invoices "+
                          " set Year=?, Nr=?, PayModeID=?, ReadyDate=?, WriteDate=?, PayDate=?, Partner=?, Type=?, Printed=?, Payed=?, Note=?, I=?, PrintInfo=?, Euro=?, OrderNr=?, MultiLang=?, ExtID=?, PaeName=?, PaePostCode=?, PaeCity=?, PaeStreet=?, "+
                          " PaeTaxNr=?, PaeKozadoszam=?, PartnerID=?, PaeKerulet=?, PaeKTJellege=?, PaeHazszam=?, PaeEpulet=?, PaeLepcsohaz=?, PaeSzint=?, PaeAjto=?, KepviseloID=?, PreInvoiceID=?, Electronic=?, EEmail=?, " +
                          " PalName=?, PalPostCode=?, PalCity=?, PalStreet=?, PalContact=?, InvoiceDrawID=?, ImageID=?, SignID=?, OrderID=?, PerfDateCalcMode=?, PaeCountryCode=?, PaeLotNumber=?, PaeRegion=?, PaeSimpleAddress=?, AAM=?, Version=?, PerfPeriod=?, PaeGTaxNr=?, CreatedTime=?, " +
                          " PreInvoiceID2=?,NAVOrgType=?, Remote=? "+
                          " where InvoiceID=" + c.InvoiceID;
        }
        
        int Nr = 0;
        PreparedStatement params = Drv.getParamSet(sql1);
        Integer CreatedTime = null;
        if (!EditConto)
        {
            CreatedTime = JDate.getNow();
            // A final number is given here for PIM without temp_contoid, and for cancellations and
            // corrections: the highest Nr for the same Electronic flag and year plus one, at least
            // StartIndex. Other new invoices get a temporary negative number.
            if ((FCommon.PIM && !FCommon.temp_contoid) || c.Storno || c.helyesbit)
            {
                Nr = Drv.getMaxdID(FCommon.dbInfo+"Invoices", "Nr", "where Electronic="+(!c.Electronic ? "0" : "1")+" and Year="+FCommon.S_Year)+1;
                Nr = Math.max(Nr, FCommon.SajatAdat.SajatAdat.StartIndex);
            }
            else
            {
                // ideiglenes (negatív) sorszám: az első még nem használt lefelé haladva
                Object p = Drv.LoadData(13, FCommon.dbInfo);
                // Starts one below the last temporary number kept under key 13 (or at -1) and
                // steps down to the first Nr not in use, then stores it. Example: key 13 holds -5,
                // -6 is taken, so -7 is used and saved.
                int i = -1;
                if (p != null) i = Integer.parseInt(p.toString())-1;
                while (true)
                {
                    ResultSet rs = Drv.Exec("select count(*) as c from "+FCommon.dbInfo+"Invoices where Nr="+i);
                    rs.next();
                    int c1 = rs.getInt("c");
                    rs.close();
                    if (c1 == 0)
                    {
                        Drv.SaveData(13, String.valueOf(i), FCommon.dbInfo);
                        Nr = i;
                        break;
                    }
                    i--;
                }            
            }
            c.ID = Nr;
            params.setInt(1, FCommon.i_Year);
        }
        else
        {
            Nr = baseConto.ID;
            params.setInt(1, baseConto.Year);
        }
        
        // nyomtatási jelzők bitenként: aláírás, nyelv, kerekítés, példányszám
        byte printinfo = (byte)(c.Sign << 6);
        if (c.Lang == 1) printinfo += 8;
        if (c.Lang == 2) printinfo += 32;
        if (c.Lang == 3) printinfo += 40;
        printinfo += c.PrCount;
        if (c.Rounding) printinfo += 16;

        params.setInt(2, Nr);
        params.setShort(3, c.PayModeID);
        params.setShort(4, c.ReadyDate);
        params.setShort(5, c.WriteDate);
        params.setShort(6, c.PayDate);
        // The buyer free text and OtherData3 share one column, joined by a separator character.
        // The same is done with '^' for the two extra tax numbers below.
        params.setString(7, c.Partner+"˘"+c.ckibocs.OtherData3);
        params.setByte(8, c.Type);
        // Always written as not printed; setPrinted sets the flag later.
        params.setBoolean(9, false);
        params.setBoolean(10, c.Payed);
        params.setString(11, c.Note);
        params.setString(12, c.I);
        params.setByte(13, printinfo);
        params.setByte(14, c.Euro);
        params.setString(15, c.OrderNr);
        params.setBoolean(16, c.MultiLang);
        params.setShort(17, c.kibocs.ID);
        params.setString(18, c.ckibocs.Name);
        params.setString(19, c.ckibocs.PostCode);
        params.setString(20, c.ckibocs.City);
        params.setString(21, c.ckibocs.Street);
        params.setString(22, c.ckibocs.TaxNr);
        params.setString(23, c.ckibocs.Kozadoszam+"^"+c.ckibocs.TaxNr3rd); 
        params.setInt(24, c.ckibocs.PartnerID);
        params.setString(25, c.ckibocs.Kerulet); 
        params.setString(26, c.ckibocs.KTJellege);
        params.setString(27, c.ckibocs.Hazszam);
        params.setString(28, c.ckibocs.Epulet);
        params.setString(29, c.ckibocs.Lepcsohaz);
        params.setString(30, c.ckibocs.Szint);
        params.setString(31, c.ckibocs.Ajto);
        if (c.kepviselo.ID <= 0) params.setNull(32, Types.SMALLINT);
        else params.setShort(32, c.kepviselo.ID);
        if (c.PreInvoiceID != null) params.setInt(33, c.PreInvoiceID); else params.setNull(33, Types.INTEGER);
        params.setBoolean(34, c.Electronic);
        params.setString(35, c.ckibocs.EEmail);
        params.setString(36, c.ckibocs.LName);
        params.setString(37, c.ckibocs.LPostCode);
        params.setString(38, c.ckibocs.LCity);
        params.setString(39, c.ckibocs.LStreet);
        params.setString(40, c.ckibocs.LContact);
        params.setByte(41, c.TemplateID);
        params.setShort(42, c.LogoID);
        params.setShort(43, c.SignID);
        if (c.OrderID != null) params.setInt(44, c.OrderID); else params.setNull(44, Types.INTEGER);
        byte perfDateMode = c.PerfDateCalcMode != null ? c.PerfDateCalcMode.byteValue() : (byte)0;
        // DevizaDayOnPerf adds 128 in a signed byte, so for example mode 5 is stored as -123.
        if (c.DevizaDayOnPerf) perfDateMode += 128;
        params.setByte(45, perfDateMode);
        params.setString(46, c.ckibocs.CountryCode);
        params.setString(47, c.ckibocs.LotNumber);
        params.setString(48, c.ckibocs.Region);
        params.setBoolean(49, c.ckibocs.SimpleAddress);
        params.setBoolean(50, FCommon.SajatAdat._AAM);
        params.setByte(51, (byte)FCommon.Version);
        // Packs the period end into the high 16 bits and the start into the low 16 bits of one
        // int.
        params.setInt(52, (c.PerfEnd << 16) + c.PerfStart);
        params.setString(53, c.ckibocs.GTaxNr);
        if (CreatedTime != null) params.setInt(54, CreatedTime); else params.setNull(54, Types.INTEGER);
        // PreInvoiceID2 holds the root of the reference chain. Without a reference, an edit keeps
        // its own id; new rows get null here and the update below sets it to their own InvoiceID.
        if (c.PreInvoiceID != null) params.setInt(55, getOriginalInvoiceID(c.PreInvoiceID)); 
           else if (c.InvoiceID != null) params.setInt(55, c.InvoiceID);
           else params.setNull(55, Types.INTEGER);
        if (c.ckibocs.NAVOrgType != null) params.setInt(56, c.ckibocs.NAVOrgType.byteValue()); else params.setNull(56, Types.TINYINT);
        params.setBoolean(57, c.Remote);
        
        
        params.executeUpdate();
        params.close();
        // A new invoice's id is taken as the highest InvoiceID after the insert.
        if (!EditConto) c.InvoiceID = Drv.getMaxdID(FCommon.dbInfo+"Invoices", "InvoiceID");
        
        Drv.execUpdate("update Invoices set PreInvoiceID2=InvoiceID where PreInvoiceID2 is null and InvoiceID="+c.InvoiceID);

        sql1 = "select count(*) as c from "+FCommon.dbInfo+"ElotagInfo where Year="+FCommon.S_Year;
        ResultSet rs = Drv.Exec(sql1);
        rs.next();
        int c1 = rs.getInt("c");
        rs.close();
        // Creates the year's ElotagInfo row once, filled from ContoIndex.
        if (c1 == 0)
        {
            sql1 = "insert into "+FCommon.dbInfo+"ElotagInfo (Year, ContoIndex) values ("+FCommon.S_Year+", ?)";
            params = Drv.getParamSet(sql1);
            params.setString(1, String.valueOf(FCommon.SajatAdat.SajatAdat.ContoIndex));
            params.executeUpdate();
            params.close();
        }
    }

  /**
   * Follows PreInvoiceID links back to the first invoice, the one whose PreInvoiceID is null.
   * Example: C refers to B and B refers to A, so C resolves to A. An unknown id resolves to null.
   */
  public static Integer getOriginalInvoiceID(Integer preInvoiceID2) throws Exception {
    if (preInvoiceID2 == null)
      return null;
    Integer pid = null;
    String sql1 = "select PreInvoiceID from "+
                  FCommon.dbInfo + "Invoices where InvoiceID=" + preInvoiceID2;

    ResultSet rs = Drv.Exec(sql1);
    if (rs.next()) {
      pid = rs.getInt("PreInvoiceID");
      if (rs.wasNull())
        pid = preInvoiceID2;
    }
    rs.close();
    if (pid != preInvoiceID2)
      pid = getOriginalInvoiceID(pid);
    return pid;
  }

  /**
   * After the main row, OtherInfoData and ConventionalInfos are fully replaced, with blank
   * conventional entries skipped.
   */
  private int SaveConto(FConto c) throws Exception {
    SaveContoMain(c, EditConto, Conto);

    String sql1 = "delete from " + FCommon.dbInfo + "OtherInfoData where InvoiceID=?";
    PreparedStatement params = Drv.getParamSet(sql1);
    params.setInt(1, c.InvoiceID);
    params.executeUpdate();
    params.close();
    if (vInfoObjects != null) {
      for (int i = 0; i < vInfoObjects.size(); i++) {

        sql1 = "insert into " + FCommon.dbInfo + "OtherInfoData (InvoiceID, MetaTypeID, Value) values (?, ?, ?)";

        params = Drv.getParamSet(sql1);
        params.setInt(1, c.InvoiceID);
        InfoObject io = vInfoObjects.get(i);
        params.setShort(2, io.ID);
        params.setString(3, io.Value);
        params.executeUpdate();
        params.close();
      }
    }

    sql1 = "delete from " + FCommon.dbInfo + "ConventionalInfos where COInvoiceID=?";
    params = Drv.getParamSet(sql1);
    params.setInt(1, c.InvoiceID);
    params.executeUpdate();
    params.close();

    Enumeration<Byte> en = c.htConventional.keys();
    while (en.hasMoreElements()) {
      Byte id = en.nextElement();
      String adat = c.htConventional.get(id);
      if (adat.trim().length() == 0)
        continue;
      sql1 = "insert into " + FCommon.dbInfo + "ConventionalInfos (COInvoiceID, COType, COValue) values (?, ?, ?)";
      params = Drv.getParamSet(sql1);
      params.setInt(1, c.InvoiceID);
      params.setInt(2, id.byteValue());
      params.setString(3, adat);
      params.executeUpdate();
      params.close();
    }

    // A new cancellation or correction updates the invoices it refers to. Each one in the chain
    // gets its ModPrice raised by this Brutto when CheckBit allows it, and its Type raised by 8
    // (cancellation) or 4 (correction) on the first step and by -4 on later steps. The walk stops
    // at an invoice whose Type has neither bit 1 nor bit 2 set.
    if (c != null && (Storno || c.helyesbit) && !c.edited) {
      String g = "8";
      if (c.helyesbit)
        g = "4";
      Integer pid = PreInvoiceID;
      do {
        if (PreInvoiceID != pid)
          g = "-4";

        sql1 = "update " + FCommon.dbInfo + "Invoices set ModPrice=ModPrice+if(CheckBit(Type,1)=0 and CheckBit(Type,2)=0," + c.Brutto
                + ",ModPrice), Type=Type+" + g + " where InvoiceID=?";
        params = Drv.getParamSet(sql1);
        params.setInt(1, pid);
        params.executeUpdate();
        params.close();

        ResultSet rs = Drv.Exec("select Type from #db#Invoices where InvoiceID=" + pid);
        int t;
        if (rs.next() && (((t = rs.getInt("Type")) & 1) != 1) && (t & 2) != 2)
          break;
        rs.close();
        rs = Drv.Exec("select PreInvoiceID from #db#Invoices where InvoiceID=" + pid);
        if (rs.next()) {
          pid = rs.getInt("PreInvoiceID");
          if (rs.wasNull())
            pid = null;
        }
        rs.close();
      } while (pid != null);

      // Links that treated the referenced invoice as an end invoice in EndC are removed.
      sql1 = "delete from " + FCommon.dbInfo + "EndC where EndInvoiceID=?";
      params = Drv.getParamSet(sql1);
      params.setInt(1, PreInvoiceID);
      params.executeUpdate();
      params.close();
    }

    savePreConto(c.InvoiceID, Conto);

    return c.InvoiceID;
  }

  /**
   * For a new, non-cancelling Vegszamla, or a source with Type bit 32, each VszInvoiceID of the
   * source is linked to the new invoice in EndC.
   */
  private void savePreConto(int InvoiceID, FConto c) throws Exception {
    if (c != null && !Storno && !EditConto && (Vegszamla || (c.Type & 32) == 32)) {
      String sql1 = "delete from " + FCommon.dbInfo + "EndC where EndInvoiceID=" + InvoiceID;
      Drv.execUpdate(sql1);

      for (int i = 0; i < c.VszInvoiceID.length; i++) {

        sql1 = "insert into " + FCommon.dbInfo + "EndC (InvoiceID, EndInvoiceID) values (" + c.VszInvoiceID[i] + ", " + InvoiceID + ")";
        Drv.execUpdate(sql1);
      }
    }
  }

  public static void SaveTitels(FConto c, boolean Storno) throws Exception {
    int len = c.Titels.size();
    for (int i = 0; i < len; i++) {
      FTitel t = c.Titels.get(i);

      SaveTitel(t, c, Storno, null);
    }
  }

  /**
   * Sets the Printed flag, stores a hash when given, and removes the invoice from PrintList when
   * it is marked printed. Errors are shown and logged, and false is returned.
   */
  public static boolean setPrinted(int InvoiceID, boolean x, String hash) {
    try {
      String table_name = FCommon.getTableName("Invoices");

      String sql1 = "update " + table_name + " set Printed=" + String.valueOf(x) + " where InvoiceID=?";
      PreparedStatement params = Drv.getParamSet(sql1);
      params.setInt(1, InvoiceID);
      params.executeUpdate();
      params.close();

      if (hash != null && hash.length() > 0){
        params = Drv.getParamSet("insert InvoiceHashes (InvoiceID, Hashstring) values (?, ?)");
        params.setInt(1, InvoiceID);
        params.setString(2, hash);
        params.executeUpdate();
        params.close();
      }

      if (x) {

        sql1 = "delete from " + FCommon.dbInfo + "PrintList where InvoiceID=?";
        params = Drv.getParamSet(sql1);
        params.setInt(1, InvoiceID);
        params.executeUpdate();
        params.close();
      }

      return true;
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
    }
    return false;
  }

  /**
   * Sets the Printed flag of a ParcellBill row; errors are shown, logged and reported as false.
   */
  public static boolean setPrintedPBill(int id, boolean x) {
    try {
      String sql1 = "update " + FCommon.dbInfo + "ParcellBill set Printed=" + String.valueOf(x) + " where InvoiceID=? ";
      PreparedStatement params = Drv.getParamSet(sql1);
      params.setInt(1, id);
      params.executeUpdate();
      params.close();
      return true;
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
    }
    return false;
  }

  /**
   * Creates a product for a line with no ProductID, unless an active product with the same name
   * and catalog-id list exists. A missing unit is added as well. The new product's id becomes both
   * ProductID and RakID.
   */
  private static void SavePR(FTitel t) throws Exception {
    if (t.ProductID != null)
      return;

    String szjnr = "";
    if (t.catalogs.size() > 0) {
      for (int i = 0; i < t.catalogs.size(); i++) {
        if (szjnr.length() > 0)
          szjnr = szjnr + ",";
        szjnr = szjnr + t.catalogs.get(i)._ID;
      }
    }
    String name = "";
    if (t._Name != null && t._Name.trim().length() > 0)
      name = t._Name.trim();

    Vector<Object> v = new Vector<>();
    v.add(name);
    v.add(szjnr);

    ResultSet rs = Drv.ParamsSQL("select ID from " + FCommon.dbInfo + "Serv where ValidDate is null and Name=? and SZJ_Nr=?", v);
    int id = -1;
    if (rs.next())
      id = rs.getShort("ID");
    rs.close();

    if (id == -1) {
      v.clear();
      v.add(t.ME);
      rs = Drv.ParamsSQL("select ID from " + FCommon.dbInfo + "Units where ValidDate is null and Name=?", v);

      int unitid = -1;
      if (rs.next())
        unitid = rs.getShort("ID");
      rs.close();
      if (unitid == -1) {
        int maxid = Drv.getMaxdID("Units", "ID") + 1;
        String sql1 = "insert Units (ID, Name) values (?,?)";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setInt(1, maxid);
        params.setString(2, t.ME);
        params.executeUpdate();
        params.close();
        unitid = maxid;
      }

      String sql1 = "insert into Serv (SZJ_Nr, Name, TaxID, Pr2, QuantityUnit) values (?,?, ?,?, ?)";
      PreparedStatement params = Drv.getParamSet(sql1);
      params.setString(1, szjnr);
      params.setString(2, name);
      params.setInt(3, t._TaxID.shortValue());
      params.setDouble(4, t.Netto);
      params.setInt(5, unitid);
      params.executeUpdate();
      params.close();

      t.ProductID = Drv.getMaxdID("Serv", "ID");
      t.RakID = t.ProductID;
    }
  }

  /**
   * Writes one item: it ensures both unit names exist, inserts or updates by _ID, then rewrites
   * ExtTitels, justification, product fee and PIM stock data.
   */
  private static void SaveTitel(FTitel t, FConto c, boolean Storno, Integer Period1) throws Exception {
    boolean insert = true;

    saveME("Units", t.ME);
    saveME("Units2", t.TimeUnit);

    String table_name = FCommon.getTableName("Items");

    String sql1 = "insert into " + table_name + " (InvoiceID, Unit, Qu2, Pr2, SZJNR, Name, Note, " +
        "TaxID, Vevokov, RakID, Unit2, Tenancy, Rent, Kedv, PerfStart, PerfTo, Eloleg, Kozv, Teljesites, OrderItemID, " +
        "ProductID, Modified, OIInflationYM, ProductFeeMust, Neta, DepositIndicator, ItemTypeID, IJustifyText, PreItemID)" +
        " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    if (t._ID != null && t._ID.intValue() > 0) {
      sql1 = "update " + table_name + " set InvoiceID=?, Unit=?, Qu2=?, Pr2=?, SZJNR=?, Name=?, Note=?, " +
          "TaxID=?, Vevokov=?, RakID=?, Unit2=?, Tenancy=?, Rent=?, Kedv=?, PerfStart=?, PerfTo=?, Eloleg=?, Kozv=?, Teljesites=?, OrderItemID=?, " +
          "ProductID=?, Modified=?, OIInflationYM=?, ProductFeeMust=?, Neta=?, DepositIndicator=?, ItemTypeID=?, IJustifyText=?, PreItemID=? " +
          " where ItemID=" + t._ID;
      insert = false;
    }

    PreparedStatement params = Drv.getParamSet(sql1);
    params.setInt(1, c.InvoiceID);
    params.setString(2, t.ME);
    // Quantity, price and interval are rounded to two decimals before storing.
    params.setDouble(3, FCommon.round(t.Darab, 2));
    params.setDouble(4, FCommon.round(t.Netto, 2));
    params.setString(5, t.getCatalogIds());
    params.setString(6, t._Name);
    params.setString(7, t.Note);

    params.setString(9, t._Vevokov);
    params.setInt(10, t.RakID == null ? 0 : t.RakID.intValue());
    params.setString(11, t.TimeUnit);
    params.setDouble(12, FCommon.round(t.Interval, 2));
    params.setBoolean(13, t.Renting);
    params.setDouble(14, t.Kedv);

    // tax and performance period come from the selected period when one is given
    if (Period1 != null) {
      params.setShort(8, t.periods.get(Period1).TaxID);
      params.setShort(15, t.periods.get(Period1).From);
      params.setShort(16, t.periods.get(Period1).To);
    } else {
      params.setShort(8, t._TaxID);
      if (t.PerfStart != null) {
        params.setShort(15, t.PerfStart);
        params.setShort(16, t.PerfTo);
      } else {
        params.setNull(15, 5);
        params.setNull(16, 5);
      }
    }

    if (t.Eloleg != null)
      params.setByte(17, t.Eloleg.byteValue());
    else
      params.setNull(17, -6);

    params.setBoolean(18, t.Kozv);
    if (t.Teljesites != null)
      params.setShort(19, t.Teljesites);
    else
      params.setNull(19, 5);

    if (t.OrderItemID != null)
      params.setInt(20, t.OrderItemID);
    else
      params.setNull(20, 4);

    if (t.ProductID != null)
      params.setInt(21, t.ProductID);
    else
      params.setNull(21, 4);

    params.setInt(22, t.Modified);

    if (t.OIInflationYM != null)
      params.setInt(23, t.OIInflationYM.byteValue());
    else
      params.setNull(23, -6);

    params.setBoolean(24, t.ProductFeeMust);
    params.setBoolean(25, t.Neta);
    params.setBoolean(26, t.DepositIndicator);

    if (t._ItemTypeID == null)
      params.setNull(27, -6);
    else
      params.setByte(27, t._ItemTypeID);

    params.setString(28, t.JustifyText == null ? "" : t.JustifyText);
    if (t.PreItemID == null)
      params.setNull(29, -6);
    else
      params.setInt(29, t.PreItemID);

    params.executeUpdate();
    params.close();

    // For taxes whose TaxType is 1 or 2, a new justification text is added to Justifies when not
    // already there.
    if (t.JustifyText != null && t.JustifyText.length() > 0) {
      FAfaBontas afab = FCommon.htTax.get(t._TaxID);
      if (afab.TaxType.byteValue() == 1 || afab.TaxType.byteValue() == 2) {
        ResultSet rs = Drv.ParamsSQL("SELECT count(*) a from Justifies where TaxID=" + t._TaxID + " and Justify=?",
        FCommon.getParams(t.JustifyText));

        int cc = 0;
        if (rs.next())
          cc = rs.getInt("a");
        rs.close();
        if (cc == 0) {
          String sql2 = "insert Justifies (TaxID, Justify) values (" + t._TaxID + ", ?)";

          params = Drv.getParamSet(sql2);
          params.setString(1, t.JustifyText);
          params.executeUpdate();
          params.close();
        }
      }
    }

    // For a new row the id is read as the highest ItemID and stored back on the item, so the next
    // save updates it.
    int ItemID = (t._ID != null) ? t._ID.intValue() : 0;
    if (insert) {

      ResultSet rs = Drv.Exec("SELECT max(ItemID) a from Items");
      if (rs.next())
        ItemID = rs.getInt("a");
      rs.close();

      t._ID = Integer.valueOf(ItemID);
    }

    // An ExtTitels row is written only when at least one extension field is set; DeleteContoData
    // removed the old ones beforehand.
    if ((t.Gyujto != null && t.Gyujto.trim().length() > 0) || t.PerfDate != null ||
        t.Dohanyar != null || t.Vellenertek != null || t.Vkozteher != null ||
        t.Vktg != null || t.kt.tipus != 0 || t.GPCExcise != null ||
        t.Ekaer != null || t.MarginSchemaIndicator != null) {

      sql1 =
          "insert " + FCommon.dbInfo +
          "ExtTitels (ItemID, Dohanyar, Vellenertek, Vkozteher, Vktg, OtherProdInfo, Gyujto, GPCExcise, Ekaer, " +
          "MarginSchemaIndicator, PerfDate, BankCurrencyID) " + "values (?,?,?,?,?,?,?,?,?,?,?,?)";
      params = Drv.getParamSet(sql1);
      params.setInt(1, ItemID);

      if (t.Dohanyar == null)
        params.setNull(2, 8);
      else
        params.setDouble(2, t.Dohanyar);

      if (t.Vellenertek == null)
        params.setNull(3, 8);
      else
        params.setDouble(3, t.Vellenertek);

      if (t.Vkozteher == null)
        params.setNull(4, 8);
      else
        params.setDouble(4, t.Vkozteher);

      if (t.Vktg == null)
        params.setNull(5, 8);
      else
        params.setDouble(5, t.Vktg);

      if (t.kt.tipus == 0)
        params.setNull(6, 12);
      else
        params.setString(6, t.kt.Val);

      if (t.Gyujto == null)
        params.setNull(7, 12);
      else
        params.setString(7, t.Gyujto);

      if (t.GPCExcise == null)
        params.setNull(8, 12);
      else
        params.setDouble(8, t.GPCExcise);

      if (t.Ekaer == null)
        params.setNull(9, 12);
      else
        params.setString(9, t.Ekaer);

      if (t.MarginSchemaIndicator == null)
        params.setNull(10, -6);
      else
        params.setByte(10, t.MarginSchemaIndicator);

      if (t.PerfDate == null)
        params.setNull(11, 5);
      else
        params.setShort(11, t.PerfDate);

      if (t.BankCurrencyID == null)
        params.setNull(12, 4);
      else
        params.setInt(12, t.BankCurrencyID);

      params.executeUpdate();
      params.close();
    }

    // Product fee data is replaced: the old row is always deleted, and a new one is written only
    // when ProductFee exists.
    Drv.execUpdate("delete from ItemPFs where ItemID=" + t._ID);

    if (t.ProductFee != null) {
      params = Drv.getParamSet("insert ItemPFs (ItemID, ProductFeeData) values (" + t._ID + ", ?)");
      params.setString(1, t.ProductFee.toString());
      params.executeUpdate();
      params.close();
    }

    if (FCommon.PIM && t.RakID != null) {

      sql1 = "update " + FCommon.dbInfo + "Serv set Quantity=Quantity+? where ID=?";
      params = Drv.getParamSet(sql1);
      // Stock moves by oDarab minus Darab. Example: oDarab 5 and Darab 7 moves stock by -2. A
      // cancellation adds oDarab instead.
      if (!Storno)
        params.setShort(1, (short) (t.oDarab.shortValue() - t.Darab));
      else
        params.setShort(1, t.oDarab.shortValue());

      params.setInt(2, t.RakID.intValue());
      params.executeUpdate();
      params.close();
    }
  }

  /**
   * Prints through a preview window that holds a reference back to this dialog.
   */
  private void Print(FConto c) {
    FContoPreview cp = new FContoPreview(c, true);
    cp.NewConto = this;
    cp.Print();
  }

    /**
     * Reads the stock notes only once; later calls reuse the static array.
     */
    public void loadNotes() {
        if (Notes == null) {
            Vector v = new Vector();
            ResultSet rs = Drv.Exec("select ID, Name from " + FCommon.dbInfo + "Notes order by Name");
            try {
                while (rs.next()) {
                    base.FNote n = new base.FNote();
                    n.mj = rs.getString("Name");
                    v.add(n);
                }
                rs.close();
            } catch (Exception e) {
                FCommon.showErrorMessage(FCommon.readError);
                FCommon.addLog(e);
            }
            Notes = v.toArray();
        }
    }

    public void setNotes() {
        loadNotes();
        base.FNote b = (base.FNote) JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Válassza ki a megjegyzést!", "Kérés", JOptionPane.QUESTION_MESSAGE, null, Notes, null);
        if (b == null) {
            return;
        }
        jelzoStart(false);
        String bsz = b.mj;
        // Truncates the chosen note so that the combined text stays within 600 characters, keeping
        // one place for the newline. Example: 590 existing and 20 new characters keep 9, giving
        // 590+1+9=600.
        if ((taMegjegyzes.getText().length() + b.mj.length()) > 600) {
            FCommon.showErrorMessage("A megjegyzés szövege meghaladja a megengedett karakterszámot.\nA kiválasztott szöveg csonkítva került a megjegyzés mezőbe.");
            bsz = bsz.substring(0, 600 - taMegjegyzes.getText().length() - 1);
        }
        if (taMegjegyzes.getText().length() == 0) {
            taMegjegyzes.setText(bsz);
        } else {
            taMegjegyzes.setText(taMegjegyzes.getText() + "\n" + bsz);
        }
    }

    /**
     * Finds the rate for the currency on the performance date or the issue date, per
     * DevizaDayOnPerf. On success it stores BankCurrencyID on the invoice row and on c if unset.
     * Returns 1 on success, 0 on abort.
     */
    public static int setDevizaPrice(FConto c) {
        bankc a = setDevizaPriceInDB(c.Euro, (c.DevizaDayOnPerf ? c.ReadyDate : c.WriteDate));
        if (a.retval == 1) {
            try {
                Drv.execUpdate("update " + FCommon.dbInfo + "Invoices set BankCurrencyID=" + a.BankCurrencyID + " where InvoiceID=" + c.InvoiceID);
                if (c.BankCurrencyID == null) {
                    c.BankCurrencyID = a.BankCurrencyID;
                }
            } catch (SQLException e) {
                SQLException e1 = null;
            }

        }
        return a.retval;
    }

    /**
     * date may be a comma-separated list of short dates; the newest matching row wins, and bc is
     * left unchanged when nothing matches.
     */
    public static void loadBankData(bankc bc, String date) throws Exception {
        ResultSet rs = null;
        rs = Drv.Exec("select BankCurrencyID, PriceDate, Price from " + FCommon.dbInfo + "BankCurrencies where CurrencyID=" + bc.Euro + " and PriceDate in (" + date + ") order by PriceDate desc");
        if (rs.next()) {
            bc.BankCurrencyID = rs.getInt("BankCurrencyID");
            bc.BankCurrencyDate = rs.getShort("PriceDate");
            bc.BankCurrencyPrice = rs.getDouble("Price");
        }
        rs.close();
    }

    /**
     * A forint invoice (Euro 0) skips the loop and succeeds. Otherwise it tries the exact date and
     * downloads it once; then tries the recent-dates list, downloading that range; and finally
     * lets the user enter a rate for one of its working days. A miss after manual entry, a
     * cancelled choice or an exception returns retval 0.
     */
    public static bankc setDevizaPriceInDB(byte Euro, short WriteDate) {
        bankc bc = new bankc();
        bc.Euro = Euro;
        try {
            boolean nextround = false;
            Short newDate = null;
            boolean elsoprobaVolt = false;
            while (Euro > 0) {
                bc.BankCurrencyID = null;
                loadBankData(bc, newDate == null ? String.valueOf(WriteDate) : String.valueOf(newDate));
                // nextround is set only after a manual entry, so a failed reload then ends the
                // process.
                if (bc.BankCurrencyID == null && nextround) {
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                            "Nem sikerült a devizaárfolyam beállítása, nyomtatási folyamatot megszakítottuk.");
                    return bc;
                }

                if (bc.BankCurrencyID == null && !elsoprobaVolt) {
                    try {
                        io.CurrencyDownloader cd = new io.CurrencyDownloader(WriteDate, WriteDate, Integer.valueOf(Euro));
                        cd.dl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    elsoprobaVolt = true;
                    continue;
                }
                if (bc.BankCurrencyID != null) {
                    break;
                }
                if (bc.BankCurrencyID == null) {
                    short[] dates = FBankCurrenciesList.getLastCurrencyDatesShort(WriteDate);
                    String str_dates = FBankCurrenciesList.getLastCurrencyDatesString(WriteDate);
                    loadBankData(bc, str_dates);
                    if (bc.BankCurrencyID != null) {
                        break;
                    }

                    try {
                        io.CurrencyDownloader cd = new io.CurrencyDownloader(dates[0], dates[1], Integer.valueOf(Euro));
                        cd.dl();
                    } catch (Exception e) {
                    }
                    bc.BankCurrencyID = null;
                    loadBankData(bc, str_dates);
                    if (bc.BankCurrencyID == null) {
                        Vector<String> v = new Vector<String>();
                        // Only working days among the two recent dates are offered; the chosen one
                        // becomes newDate for the next round.
                        if (utils.JDate.isWorkDay(dates[0])) {
                            v.add(utils.JDate.GetDate(dates[0], true));
                        }
                        if (utils.JDate.isWorkDay(dates[1])) {
                            v.add(utils.JDate.GetDate(dates[1], true));
                        }
                        String[] dateOptions = new String[v.size()];
                        for (int i = 0; i < v.size(); i++) {
                            dateOptions[i] = v.get(i);
                        }
                        String dt = (String) JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),
                                "Nem sikerült hozzájutni devizaárfolyamhoz!\n" +
                                "Itt valamely naphoz rögzítheti az MNB árfolyamot!\n" +
                                "Válassza ki a megfelelő napot, majd nyomja meg a 'Rendben' gombot.\n" +
                                "'Mégsem' gombbal kiléphet a számlanyomtatásból!",
                                "Melyik naphoz állítsuk be?", JOptionPane.QUESTION_MESSAGE, null,
                                dateOptions, null);
                        if (dt == null) {
                            return bc;
                        }
                        newDate = utils.JDate.getShortDateFormat(dt.replaceAll("\\.", ""));
                        FBankCurrenciesList.Insert(Integer.valueOf(Euro), newDate);

                        nextround = true;
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem sikerült a devizaárfolyam beállítása, nyomtatási folyamatot megszakítottuk.\n" +
                    "Kérjük, hogy a Számla/Törzsadatok/Devizaárfolyamok menüpont alatt\n" +
                    "vigye fel a megfelelő devizaárfolyamot!\n" + e.getMessage());
            return bc;
        }
        bc.retval = 1;
        return bc;
    }

    /**
     * Result of a rate lookup; retval 1 means a rate was found or none is needed.
     */
    private static class bankc {

        int retval = 0;
        byte Euro;
        Integer BankCurrencyID;
        Short BankCurrencyDate;
        Double BankCurrencyPrice;
    }

    /**
     * Final step before printing: checks the rate, the licence date, numbering order and year,
     * then gives a temporarily numbered invoice its final number. It returns that number, the
     * existing positive ID, or 0 on any refusal.
     */
    public static int setPrinted(FConto c, boolean show) {
        int siker = setDevizaPrice(c);
        if (siker == 0) {
            return siker;
        }
        int cid = 0;
        int i = c.ID;
        // A temporary (negative) ID is checked as if it came after every numbered invoice, so its
        // issue date cannot be earlier than the latest numbered one.
        if (c.ID < 0) {
            i = Integer.MAX_VALUE;
        }
        if (c.WriteDate > FCommon.Valid.shortValue()) {
            FCommon.showErrorMessage("A szoftver licence a számla kelte napjára már lejárt!", show);
            return 0;
        }
        String dateRange = DatumEllenorzes(c.Year, i, c.Electronic, c.WriteDate);
        if (dateRange != null) {
            FCommon.showErrorMessage("A számlák számainak és keltezési dátumainak növekvő rendet kell mutatni.\n" +
                    "Ezért az Ön által megadott dátum (" + utils.JDate.GetDate(c.WriteDate, true) + ") nem fogadható el.\n" +
                    "A számla kelte ebbe az intervallumba eshet: [" + dateRange + "]", show);
            return 0;
        }
        // A foreign-currency invoice with VAT and no rate needs a Deviza rate for its issue date;
        // the user may enter one (Yes) or stop (No), and the loop repeats until a rate exists.
        if (c.AfaValue != 0.0 && !c.Printed && c.Euro != 0 && c.BankCurrencyID == null) {
            try {
                while (true) {
                    boolean exists = false;
                    ResultSet rs = Drv.Exec("select ID from " + FCommon.dbInfo + "Deviza where DevID=" + c.Euro + " and Datum=" + c.WriteDate);
                    if (rs.next() && rs.getInt("ID") > 0) {
                        exists = true;
                    }
                    rs.close();
                    if (exists) {
                        break;
                    }
                    if (!exists) {
                        String msg = "Devizaszámlát készül kinyomtatni. A 2008-as ÁFA törvény értelmében\n" +
                                "a számlán szerepelnie kell az ÁFA forintbani értékének. Ehhez\n" +
                                "kérem adja meg a deviza " + utils.JDate.GetDate(c.WriteDate, true) + " napi árfolyamát.\n" +
                                "(Számla/Devizaárfolyamok menüpont)\n" +
                                "Nyomtatás addig nem lehetséges.\n\n" +
                                "Kívánja, hogy az árfolyam berögzítő ablak elinduljon most?";
                        int t = FCommon.showConfirmMessage(msg, JOptionPane.YES_NO_OPTION);
                        if (t == 0) {
                            addDeviza(c.Euro, c.WriteDate);
                        }
                        if (t == 1) {
                            return 0;
                        }
                    }
                }
            } catch (Exception e) {
                FCommon.showErrorMessage("Ehhez a naphoz már adott meg árfolyamot!");
                return 0;
            }
        }
        if (!utils.JDate.isYearOK(c.WriteDate)) {
            FCommon.showErrorMessage("A számla kelte mező nem megfelelő évszámot tartalmaz!\n" +
                    "A 'Saját adatok' menüpont alatti 'Kezelt év'-vel kell egyeznie.\n" +
                    "Nyomtatás nem lehetséges!", show);
            return 0;
        }
        if (c.ID > 0) {
            return c.ID;
        }
        String msg = "A számla az alábbi dátumokat tartalmazza:\n";
        msg += "Teljesítési dátum: " + utils.JDate.GetDate(c.ReadyDate, true) + "\n";
        msg += "Számla kelte: " + utils.JDate.GetDate(c.WriteDate, true) + "\n";
        msg += "Fizetési határidő: " + utils.JDate.GetDate(c.PayDate, true) + "\n";
        msg += "Ha megfelelő a dátumok megadása, az 'Igen' gombbal indíthatja a nyomtatást.\n";
        msg += "'Nem' gomb esetén lehetősége van a számla további szerkesztésére.";
        int t = 0;
        // ELA, or show false, skips the date confirmation and proceeds as if Yes was chosen.
        if (!FCommon.ELA && show) {
            t = FCommon.showConfirmMessage(msg, JOptionPane.YES_NO_OPTION);
        }
        if (t == 0) {
            // The final number is the highest Nr for the same Electronic flag and year plus one,
            // at least StartIndex, written in its own transaction.
            cid = Drv.getMaxdID(FCommon.getTableName("Invoices"), "Nr", "where Electronic=" + (c.Electronic ? "1" : "0") + " and Year=" + FCommon.S_Year) + 1;
            cid = Math.max(cid, FCommon.SajatAdat.SajatAdat.StartIndex);
            if (Drv.startTransaction()) {
                try {
                    updateDB(c, cid);
                    Drv.commit();
                    c.ID = cid;
                    return cid;
                } catch (Exception e) {
                    Drv.rollBack();
                    String errText = e.toString();
                    if (errText.indexOf("Immediate primary Key") > 0) {
                        FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\nPróbálja meg mégegyszer a mentést!");
                    } else {
                        FCommon.showErrorMessage(FCommon.writeError);
                    }
                    FCommon.addLog(e);
                    return 0;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Opens the rate dialog preset with the currency and date, and stores the price only if the
     * dialog was confirmed.
     */
    public static void addDeviza(byte euro, short date) throws Exception {
        FDeviza op = new FDeviza();
        op.Date = date;
        op.DevID = euro;
        op.hide = true;
        FDevizaDialog opd = new FDevizaDialog(op, FDevizaList.getBankTypes());
        opd.setVisible(true);
        if (!FDevizaDialog.ModalResult) {
            return;
        }
        FDevizaList.addPrice(op);
    }

    /**
     * Writes the final number and the current time as CreatedTime.
     */
    private static void updateDB(FConto c, int newid) throws Exception {
        String sql1 = "update " + FCommon.getTableName("Invoices") +
                " set Nr=?, CreatedTime=? where InvoiceID=?";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setInt(1, newid);
        params.setInt(2, utils.JDate.getNow());
        params.setInt(3, c.InvoiceID);
        params.executeUpdate();
        params.close();
    }

    /**
     * Only for kind index 2. Negates both quantity and unit price of the selected line, so the
     * line value keeps its sign: 2 × 100 becomes -2 × -100.
     */
    private void MennyisegNegalasa() {
        if (cbFajta.getSelectedIndex() != 2) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                    "Ez a funkció csak végszámla esetén alkalmazható!");
            return;
        }
        FTitel t = (FTitel) listTetelek.getSelectedValue();
        t.isRendered = false;
        t.Darab = t.Darab * -1;
        t.Netto = t.Netto * -1;
        TitelsModify = true;
        kiszamit();
    }

    /**
     * Allows Duplication only once per dialog.
     */
    boolean AddedElolegRows = false;

    /**
     * For each line present at the start, appends a copy with the price negated, marked as a new
     * line without an advance mark. len is fixed before the loop, so the added copies are not
     * copied again.
     */
    public void Duplication() {
        if (cbFajta.getSelectedIndex() != 2) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                    "Ez a funkció csak végszámla esetén alkalmazható!");
            return;
        }
        if (AddedElolegRows) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                    "Már hozzáadta az előlegszámla sorait!");
            return;
        }
        int len = TetelListModel.getSize();
        TitelsModify = true;
        FTitel t1;
        for (int ind = 0; ind < len; ind++) {
            FTitel t = TetelListModel.get(ind);
            t1 = (FTitel) t.clone();
            t1.isRendered = false;
            t1.Netto = -1.0 * t.Netto;
            t1.Modified = 0;
            t1.Eloleg = null;
            TetelListModel.addElement(t1);
        }
        kiszamit();
        AddedElolegRows = true;
    }

    /**
     * Compares the form with the stored invoice. Unsaved changes on an unprinted invoice need
     * confirmation; answering No keeps the dialog open. Closing reloads RefreshConto from the
     * database.
     */
    public void Exit() {
        boolean saved = true;
        FConto c = loadDataToStruct();

        if (c != null && (!c.myEquals(Conto) || TitelsModify)) {
            saved = false;
        }
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        int i = 0;
        if (!saved && (Conto == null || (Conto != null && !Conto.Printed))) {
            i = FCommon.showConfirmMessage("Biztos, hogy bezárja a számlakészítő\nablakot mentés nélkül?", JOptionPane.YES_NO_OPTION);
            if (i != 0) {
                this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            } else {
                try {
                    if (RefreshConto != null && RefreshConto.Year != 0) {
                        FConto.getConto(RefreshConto.InvoiceID.intValue(), RefreshConto);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.dispose();
            }
        } else {
            try {
                if (RefreshConto != null && RefreshConto.Year != 0) {
                    FConto.getConto(RefreshConto.InvoiceID.intValue(), RefreshConto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dispose();
        }
    }

    /**
     * Called from windowClosing. JDialog applies its default close operation after the listeners
     * run, so the value set here decides whether the window closes.
     */
    private void Closing() {
        boolean saved = true;

        FConto c = loadDataToStruct();
        if (c != null && (!c.myEquals(Conto) || TitelsModify)) {
            saved = false;
        }
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        if (!saved && (Conto == null || (Conto != null && !Conto.Printed))) {
            int i = FCommon.showConfirmMessage("Biztos kilép mentés nélkül?", JOptionPane.YES_NO_OPTION);
            // A No answer keeps the window open; any other answer lets it close.
            if (i == 1) {
                this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            } else {
                this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // ConventionalForm passes values through static setValue/getValue. A null result means
        // cancel, and blank text removes the entry.
        if (cmd.startsWith("CO-")) {
            String[] parts = cmd.split("-");
            String adat=htConventional.get(Byte.parseByte(parts[1]));
            ConventionalForm.setValue(adat);
            ConventionalForm ois = new ConventionalForm(parts[2]);
            ois.setVisible(true);
            adat = ConventionalForm.getValue();
            if (adat == null)
                return;
            if (adat.trim().length() == 0)
                htConventional.remove(Byte.parseByte(parts[1]));
            else
                htConventional.put(Byte.parseByte(parts[1]), adat);
            repaintConventional();
        }

        if (cmd.equals("EDITI")) {
            // The supplier free text is kept and passed back for the current currency, so saving
            // the issuer does not lose it.
            String g = taSzallito.getText().substring(dSzallito.Enter + 1);
            FSupplierEditer se = new FSupplierEditer(kibocs);
            se.setVisible(true);
            if (FSupplierEditer.ModalResult == 1) { // nem visszamondta, hanem elmentette
                setSzallitoData((cbAlapu.getSelectedIndex() == 0) ? g : null,
                        (cbAlapu.getSelectedIndex() != 0) ? g : null);
                setCombo();
            }
        }
        if (cmd.equals("EDITYOU")) {
            String g = taVevo.getText().substring(dVevo.Enter + 1);
            // The issuer account is copied into the customer data before editing; after a saved
            // edit the buyer text and pay defaults are rebuilt.
            ckibocs.ContoNr=kibocs.ContoNr;
            FCustomerEditer se = new FCustomerEditer(ckibocs);
            se.setVisible(true);
            if (FCustomerEditer.ModalResult == 1) { // nem visszamondta, hanem elmentette
                ShowPartnersDialog(false, g);
                fillPayMethods();
            }
        }
      
        if (cmd.equals("OTHERDATA")) {
            InvoiceOtherData iod = new InvoiceOtherData();
            iod.setBounds(getBounds());
            iod.setElements(vInfoObjects);
            iod.setVisible(true);
            // The dialog's result list replaces the invoice's info records.
            vInfoObjects = InvoiceOtherData.Result;
        }

    }

    /**
     * Applies the customer's payment defaults: pay mode, account (falling back to the program's
     * own), due-day count and WorkDay hint. Then it rebuilds the supplier text and recomputes the
     * due date.
     */
    public void fillPayMethods(){
        // alapértelmezett fizmód beallitasa
        if (!FCommon.isEmpty(ckibocs.FizMod))
            setPayMode(ckibocs.FizMod);
        if (!FCommon.isEmpty(ckibocs.ContoNr))
            kibocs.ContoNr=ckibocs.ContoNr;
        else
            kibocs.ContoNr=FCommon.SajatAdat._ContoNr;
        // alapértelmezett fizhatáridő beállítása
        if(ckibocs.DueDate!=null)
            tfDayCount.setText(""+ckibocs.DueDate);
        else
            tfDayCount.setText(""+FCommon.SajatAdat.SajatAdat.DifDay);
        // Fizetési határidő számítása gomb tooltipje beálltása   
        if(ckibocs.WorkDay)
            btnPlus.setToolTipText("Fizetési határidő kiszámítása - csak munkanappal számol");    
        else    
            btnPlus.setToolTipText("Fizetési határidő kiszámítása - munkanappal + szabadnappal is számol");        
        setSzallitoData(null, null);
        setCombo();
        // Fizetési határidő kiszámítása
        Kiszamit();
    }

    public void EditKepviselo() {
        FKepviseloEditer d = new FKepviseloEditer(kepviselo);
        d.setVisible(true);
    }

    /**
     * After the pay mode dialog, the list is reloaded and the changed row selected when one was
     * changed.
     */
    private void newPayMode() {
        EditPayModeDialog epd = new EditPayModeDialog(-1);
        epd.showform();
        if (EditPayModeDialog.ChangedRowID!=null)
            reloadPaymodes(EditPayModeDialog.ChangedRowID);
    }

    /**
     * Clears every item's BankCurrencyID, then fetches a rate for each grouped line of a
     * foreign-currency invoice on its PerfDate. Returns false as soon as one lookup is aborted.
     */
    private boolean gyujto_currency() {
        for (int i = 0; i < TetelListModel.size(); i++) {
            FTitel t = TetelListModel.get(i);
            t.BankCurrencyID=null;
            byte eu = ((Devizak) cbAlapu.getSelectedItem()).ID;
            if(eu==0 || FCommon.isEmpty(t.Gyujto))
                continue;
            bankc bc=setDevizaPriceInDB(eu,t.PerfDate);
            if (bc.retval == 0)
                return false;
            t.BankCurrencyID=bc.BankCurrencyID;
        }
        return true;
    }

    /**
     * The rate-day radios show only for foreign currency. A complete period selects the issue
     * date; otherwise the performance date is selected. Returns early before init has created the
     * period fields.
     */
    private void setDevizaDay() {
        if (mfPerfEnd == null)
            return;
        rbPerf.setVisible(((Devizak) cbAlapu.getSelectedItem()).ID!=0);
        rbWrite.setVisible(((Devizak) cbAlapu.getSelectedItem()).ID!=0);
        if(mfPerfEnd.getValue()==null && mfPerfStart.getValue()==null)
            rbPerf.setSelected(true);
        else
            if(mfPerfEnd.getValue()==-1 || mfPerfStart.getValue()==-1)
                rbPerf.setSelected(true);
            else
                rbWrite.setSelected(true);
    }

    /**
     * True for even n. RemoveSelectedDuplicates uses it to find the first index of a pair.
     */
    private boolean isParos(float n) {
        if (n / 2 == (int) (n / 2))
            return true;
        return false;
    }

    // azok a tételpárok törlődnek, amelyek két eleme egyezik
    private void RemoveDuplicateElement() {
        // Walks the list in steps of two and marks each pair whose two lines are still equal under
        // myEquals(t1, true). Example: [A-, A, B-, B'] with B' edited marks only pair 0. A
        // trailing odd line is ignored.
        Vector<Integer> v = new Vector<Integer>();
        for (int i = 0; i < TetelListModel.size(); i += 2) {
            if (i + 1 == TetelListModel.size()) // utolso
                break;
            FTitel t0 = TetelListModel.get(i);
            FTitel t1 = TetelListModel.get(i + 1);
            if (t0.myEquals(t1,true))
                v.add(i);
        }
        int[] r = new int[v.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = v.get(i).intValue();
        RemoveSelectedDuplicates(r);
    }

    private void RemoveSelectedDuplicateElement() {
        RemoveSelectedDuplicates(listTetelek.getSelectedIndices());
    }

    /**
     * Maps each selected index to its pair number. Example: index 5 or 4 gives pair 2. Duplicates
     * are skipped and the pair numbers sorted before removal.
     */
    private void RemoveSelectedDuplicates(int[] titels) {
        Vector<Integer> blokkok = new Vector<Integer>();
        for (int i = titels.length - 1; i >= 0; i--) {
            int index = titels[i];
            if (isParos(index) && blokkok.indexOf(index / 2) < 0)
                blokkok.add(index / 2);
            if (!isParos(index) && blokkok.indexOf((index - 1) / 2) < 0)
                blokkok.add((index - 1) / 2);
        }
        Collections.sort(blokkok);
        torles(blokkok);
    }

    private void torles(Vector<Integer> blokkok) {
        FTitel t;
        // Removing pairs from the highest number down keeps the lower pair indexes valid.
        for (int i = blokkok.size() - 1; i >= 0; i--) {
            int bl = blokkok.get(i);
            // előbb a pár második eleme, hogy az index ne csússzon el
            t = TetelListModel.get(bl * 2 + 1);
            TetelEltavolitasa(t);
            t = TetelListModel.get(bl * 2);
            TetelEltavolitasa(t);
        }
    }

    /**
     * Every removed line is recorded so PIM stock can be restored on save.
     */
    private void TetelEltavolitasa(FTitel titel) {
        deletedTitels.add(titel);
        TetelListModel.removeElement(titel);
    }

    /**
     * Queries NAV for the taxpayer and shows name, company form, addresses, formatted tax number,
     * validity and data date in a message. A missing result shows an error; that exception and all
     * others are only printed.
     */
    public static void checkTaxNrValidity(String taxnr){
        try {
            // lekérdezem a NAV-ból a taxnr alapján az adatokat
            QueryTaxpayerResponse qtr = NAVProcess.getCustomerDataFromNAV(taxnr);
            if (qtr==null ||
                qtr!=null && qtr.getTaxpayerData()==null ||
                qtr!=null && qtr.getTaxpayerData()!=null && FCommon.isEmpty(qtr.getTaxpayerData().getTaxpayerName())
                    ){
                FCommon.showErrorMessage("Nem található adat ezzel az adószámmal.");
                throw new Exception("Nem található adat ezzel az adószámmal.");
            }
            String v="";
            if (qtr.getTaxpayerData().getIncorporation().equals(IncorporationType.ORGANIZATION))
                v="Gazdasági társaság";
            if (qtr.getTaxpayerData().getIncorporation().equals(IncorporationType.SELF_EMPLOYED))
                v="Egyéni vállalkozó";
            if (qtr.getTaxpayerData().getIncorporation().equals(IncorporationType.TAXABLE_PERSON))
                v="Adózó személy";
            String cim=getAddresses(qtr);
            // Missing VAT or county codes are shown as "_" and "__".
            String tn = qtr.getTaxpayerData().getTaxNumberDetail().getTaxpayerId() + "-" +
                            FCommon.isNULL(qtr.getTaxpayerData().getTaxNumberDetail().getVatCode(),"_") + "-" +
                            FCommon.isNULL(qtr.getTaxpayerData().getTaxNumberDetail().getCountyCode(),"__");
            String datum=qtr.getInfoDate().getYear() + "." + FCommon.getNr2(qtr.getInfoDate().getMonth()) + "." + FCommon.getNr2(qtr.getInfoDate().getDay());
            String Name=FCommon.isNULL(qtr.getTaxpayerData().getTaxpayerName(),"");
            Name+="\n" + v;
            String ShortName=FCommon.isNULL(qtr.getTaxpayerData().getTaxpayerShortName(),"");
            
            if (qtr.isTaxpayerValidity()) // érvényes adószám
                cim+="\nAdószám: " + tn + " valós";
            else
                cim+="\nAdószám: " + tn + " nem valós!";
            cim+="\n\n" + datum + " óta a törzsben nem volt változás.";
            FCommon.showErrorMessage(Name + "\n" + ShortName + "\n" + cim);
                
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAddresses(QueryTaxpayerResponse qry){
        String result="";
        TaxpayerAddressListType talt=qry.getTaxpayerData().getTaxpayerAddressList();
        // első körben a székhely, utána a többi cím
        for(int z=0;z<2;z++){
            // The second pass looks only at indexes 0 to 6 of the address list and skips HQ
            // entries already listed in the first pass.
            for(int i=0;i<talt.getTaxpayerAddressItem().size();i++){
                if (z==1)
                    if (i>6) break;
                TaxpayerAddressItemType item=talt.getTaxpayerAddressItem().get(i);
                if (z==0){ // HQ
                    if (item.getTaxpayerAddressType()!=TaxpayerAddressTypeType.HQ) continue;
                }
                else{
                    if (item.getTaxpayerAddressType()==TaxpayerAddressTypeType.HQ) continue;
                }
                if (result.length()>0) result+="\n";
                if (item.getTaxpayerAddressType()==TaxpayerAddressTypeType.HQ)
                    result+="Székhely: ";
                if (item.getTaxpayerAddressType()==TaxpayerAddressTypeType.SITE)
                    result+="Telephely: ";
                if (item.getTaxpayerAddressType()==TaxpayerAddressTypeType.BRANCH)
                    result+="Fióktelep: ";
                DetailedAddressType address = item.getTaxpayerAddress();
                
                result+=FCommon.isNULL(address.getPostalCode(),"");
                result+=" " + FCommon.isNULL(address.getCity(),"");
                
                result+=" " + FPartner.getStreet(
                        "",
                        FCommon.isNULL(address.getStreetName(),""),
                        FCommon.isNULL(address.getPublicPlaceCategory(),""),
                        FCommon.isNULL(address.getNumber(),""),
                        FCommon.isNULL(address.getBuilding(),""),
                        FCommon.isNULL(address.getStaircase(),""),
                        FCommon.isNULL(address.getFloor(),""),
                        FCommon.isNULL(address.getDoor(),""),
                        FCommon.isNULL(address.getCountryCode(),""),
                        "",
                        false
                    );
            }
        }
        return result;
    }

    /**
     * Cache of active tax IDs, loaded on first use by exists.
     */
    Vector<Short> vTaxIDs=new Vector<Short>(); 

    /**
     * Loads the active TaxIDs once while the cache is empty (errors are ignored) and reports
     * whether taxid is among them. If the query returns nothing, it is run again on the next call.
     */
    private boolean exists(short taxid) {
        if (vTaxIDs.size()==0)
            try {
                int ii=-1;        
                ResultSet rs = Drv.Exec(
                        "select TaxID from " + FCommon.dbInfo + "Tax where ValidDate is null"
                        );
                while (rs.next()){
                    vTaxIDs.add(rs.getShort("TaxID"));
                }
                rs.close();        
            } catch (Exception e) {
            }
        
        if (vTaxIDs.indexOf(taxid)>=0)
            return true;
        return false;
    }

}
