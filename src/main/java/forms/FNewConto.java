package forms;

import base.Devizak;
import base.FCommon;
import base.FConto;
import base.FPartner;
import base.FTitel;
import base.InfoObject;
import base.KibocsatoAdatok;
import base.UI;

import components.FHeader;
import components.FInput;
import components.FNrDocument;
import components.MyButton;
import components.maskedit.JMaskField;
import forms.Invoices.FInvoice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import sql.Drv;
import utils.JDate;
import utils.print.FPaperType;

public class FNewConto extends JDialog implements ActionListener {

    private Hashtable<Byte, String> htConventional = new Hashtable<Byte, String>();
    private boolean Ablakelkeszult = false;

    public static String[] NAVIDs = { "OWN/Saját", "PACK/Doboz", "PIECE/Darab", "KILOGRAM/Kilogramm",
	    "TON/Tonna", "KWH/Kilowatt óra", "DAY/Nap", "HOUR/Óra", "MINUTE/Perc", "MONTH/Hónap", "LITER/Liter",
	    "KILOMETER/Kilométer", "CUBIC_METER/Köbméter", "CARTON/Karton", "METER/Méter", "LINEAR_METER/Folyóméter" };

    private JPanel pnln = new JPanel();
    private JPanel pnlc = new JPanel();
    private JPanel pnls = new JPanel();
    public FConto RefreshConto;
    private Integer PreInvoiceID;
    private KibocsatoAdatok kibocs = new KibocsatoAdatok();
    private KibocsatoAdatok ckibocs = new KibocsatoAdatok();
    private KibocsatoAdatok kepviselo = new KibocsatoAdatok((byte)1);
    private Vector<InfoObject> vInfoObjects;

    public final static short tvsplit = JDate.getShortDateFormat("20160101");

    MyButton btnEditI = new MyButton("Számlakibocsátó módosítása");
    MyButton btnEditYou = new MyButton("Számlabefogadó módosítása");
    MyButton btnOtherData = new MyButton("Záradék");

    boolean Tv2014Afa = true;
    boolean FORDITOTT = false;
    JRadioButton rbPerf = new JRadioButton("");
    JRadioButton rbWrite = new JRadioButton("");

    private Timer Figyelmezteto = null;

    public static Object[] Notes = null;

    private Vector deletedTitels = new Vector();
    private boolean automatafajtachange = false;

    JPopupMenu menu = new JPopupMenu();
    JMenuItem mnuNewElem = new JMenuItem("Új tétel hozzáadása a számlához");
    JMenuItem mnuEditElem = new JMenuItem("Kiválasztott tétel módosítása");
    JMenuItem mnuDeleteElem = new JMenuItem("Kiválasztott tétel törlése");
    JMenuItem mnuCloneElem = new JMenuItem("Kiválasztott tétel klónozása");
    JMenuItem mnuRemoveSelectedDuplicateElement = new JMenuItem(
	    "Kiválasztott tételek eltávolítása helyesbítő számláról");
    JMenuItem mnuMennyisegNegalas = new JMenuItem("Kiválasztott tétel darabszámainak negálása");
    JMenuItem mnuDuplication = new JMenuItem("Előlegszámla tételeinek duplikálása");

    double afa = 0;

    public DefaultListModel<FTitel> TetelListModel = new DefaultListModel<FTitel>();

    JScrollPane SzallitoScroll = new JScrollPane();
    JScrollPane VevoScroll = new JScrollPane();
    JCheckBox cbElectronic = new JCheckBox("E-számla");
    JCheckBox cbRemote = new JCheckBox("Táv");
    JCheckBox cbShowLogo = new JCheckBox("Logo a számlára!");
    JCheckBox cbShowSign = new JCheckBox("Bélyegző a számlára!");
    JComboBox cbTemplates = null;
    JLabel lblTemplates = new JLabel("Számlakép:");
    JTextArea taSzallito = new JTextArea();
    FNrDocument dSzallito = new FNrDocument(1, 255);
    JTextArea taVevo = new JTextArea();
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
    FNrDocument dDayCount = new FNrDocument(1, 3);
    JScrollPane listScroll = new JScrollPane();
    JList listTetelek = new JList();
    JLabel lblNettoSumma = new JLabel("Nettó összérték:");
    JLabel lblBruttoSumma = new JLabel("Fizetendő össz:");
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
    DefaultComboBoxModel cbm = new DefaultComboBoxModel();
    JScrollPane megjegyzesScroll = new JScrollPane();
    JTextArea taMegjegyzes = new JTextArea();
    FNrDocument dMegjegyzes = new FNrDocument(600);
    JTextField tfPrintCount = new JTextField();
    FNrDocument dPrintCount = new FNrDocument(1);
    JLabel lblPrintCount = new JLabel("Nyomtatás példányszáma:");
    JLabel lblSign = new JLabel("Aláírások:");
    JComboBox cbSign = new JComboBox(FCommon.Signs);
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

    public static Integer NewInvoiceID;
    public static Integer EditedInvoiceID;

    private byte INSERT = 0;
    private byte EDIT = 1;
    private byte DELETE = 2;

    private FHeader ListHeader = new FHeader(FTitel.Widths, FTitel.columns, FTitel.Width);
    private FPartner Partner = new FPartner();
    private FConto Conto = new FConto();

    private boolean Storno = false;
    private boolean Saved = false;
    public boolean EditConto = false;
    public boolean TitelsModify = false;
    public boolean Printed = false;
    public boolean Vegszamla = false;
    public boolean HelyesbitoEsEloleg = false;
    private String Szallito;
    private String EuroOtherInfo;
    private String ForintOtherInfo;
    JComboBox cbLang = new JComboBox(FSajatAdatForm.getLang()); 
    private java.util.Hashtable<String, Object> htVariables = new java.util.Hashtable<String, Object>();

    public FNewConto(FConto c, boolean vsz) {
	super(FCommon.main, "", Dialog.ModalityType.APPLICATION_MODAL);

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

	FCommon.loadTaxes();
	RefreshConto = c;
	NewInvoiceID = null;
	Vegszamla = vsz;
	Conto = c;

	if (FCommon.ELA) {
	    String[] fajtaNevek = new String[] { "Normál", "Előleg", "Végszámla", "Jóváírás" };
	    cbFajta = new JComboBox(fajtaNevek);
	} else {
	    String[] fajtaNevek = new String[] { "Normál", "Előleg", "Végszámla", "Gyűjtő" };
	    cbFajta = new JComboBox(fajtaNevek);
	    cbTemplates = new JComboBox(FSajatAdatForm.InvoiceDrawTypes);
	}

	if (c != null) {
	    try {
		kibocs = (KibocsatoAdatok) c.kibocs.clone();
		ckibocs = (KibocsatoAdatok) c.ckibocs.clone();
		kepviselo = (KibocsatoAdatok) c.kepviselo.clone();
		
		final FConto contoCopy = c;
		
		// Offer to take over the partner's NAV classification when the invoice has none
		EventQueue.invokeLater(new Runnable() {
		    @Override
		    public void run() {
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

	if ((c != null && !c.edited) || (c == null)) {
	    kibocs.ID = 0;
	    try {
		kibocs.loadData((short)0);
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}
	init();
	dbInit(c);

	Object info = Drv.LoadData(2, FCommon.dbInfo);
	if (info != null)
	    cbKerekites.setSelected(Boolean.valueOf((String) info));
	
	info = Drv.LoadData(4, FCommon.dbInfo);
	if (info != null)
	    setLang(Byte.parseByte((String) info));
	
	LangChangeFigyelo();

	if (c != null)
	    fill(c);

	if (FCommon.DesignVer == 2)
	    tfOrderNr.setEditable(false);

	setTitle(getTitle() + " - sorszám: " + getContoID());
	btnContoID.setIcon(FCommon.contoIDIcon);
	btnContoID.setToolTipText("<html>Következő szabad számlasorszám<br>Klikk: számla előnézete</html>");
	btnContoID.setFont(UI.BoldDefFont);
	btnContoID.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		String dt = FNewConto.this.mfTeljesitesDatum.getText();
		boolean ok = setReadyDate();
		if (!ok)
		    return;
		if (FNewConto.this.isOK()) {
		    FConto c = loadDataToStruct();
		    if (c.getTemplateID() == 0) {
			FContoPreview cp = new FContoPreview(c, false);
			cp.btnPrint.setVisible(false);
			cp.setVisible(true);
		    }
		    if (c.getTemplateID() == 1 || c.getTemplateID() == 2) {
			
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

}
