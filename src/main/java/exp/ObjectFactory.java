/*
 * Builds a JAXB object tree of invoice data from FConto invoices and writes it as formatted XML to
 * a file. Each add call first makes sure the shared root szkt exists and updates its header. It
 * then appends one invoice with issuer, buyer, header, optional references, payment data, line
 * items, summary and clauses. The osszesites field is replaced in add and filled by addItems, so
 * addItems relies on add having run for the same invoice. writeOut marshals whatever szkt holds,
 * so it belongs after all add calls.
 */
package exp;

import base.Devizak;
import base.FCommon;
import base.FConto;
import base.FDeviza;
import base.FTitel;
import base.InfoObject;

import forms.FPaper;
import forms.FSajatAdatForm;
import forms.Invoices.InvoiceOtherData;
import forms.deviza.FDevizaList;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import utils.JDate;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Qualified name of the root element, used by createSzamlak to wrap the root collection for
	 * marshalling.
	 */
	private final static QName _Szamlak_QNAME = new QName("http://schemas.taltatia.gov.hu/2013/szamla", "szamlak");

	/**
	 * Per-group accumulator used by addItems to total net and gross amounts by collective-invoice
	 * group name. compareTo orders by PerfDate ascending and unboxes both PerfDate values, so both
	 * must be non-null.
	 */
	public static class gycs implements Comparable<gycs> {
		public String gynev;
		public double netto;
		public double brutto;
		public double afa;
		public Short PerfDate;
		public Short currdate;
		public Double currency;
		public gycs() { netto = 0.0; brutto = 0.0; afa = 0.0; }
		public int compareTo(gycs o) {
			return o.PerfDate > this.PerfDate ? -1 : (o.PerfDate < this.PerfDate ? 1 : 0);
		}
	}
	
	/**
	 * Root collection shared by every add call; it stays null until the first add creates it in
	 * createContosHeader.
	 */
	SzamlakTipus szkt;
	/**
	 * Summary of the invoice currently being added; add replaces it before each addItems call,
	 * which appends VAT rows and totals to it.
	 */
	OsszesitesTipus osszesites;
	
	/**
	 * Each create method returns a new empty instance; the XmlRegistry annotation lets JAXB use
	 * this class as the factory for the package.
	 */
	public SzamlakTipus createSzamlakTipus() {
		return new SzamlakTipus();
	}

	public SzamlaTipus createSzamlaTipus() {
		return new SzamlaTipus();
	}
	
	public FejlecTipus createFejlecTipus() {
		return new FejlecTipus();
	}
	
	public SzamlakibocsatoTipus createSzamlakibocsatoTipus() {
		return new SzamlakibocsatoTipus();
	}

	public CimTipus createCimTipus() {
		return new CimTipus();
	}

	public VevoTipus createVevoTipus() {
		return new VevoTipus();
	}

	public KepviseloTipus createKepviseloTipus() {
		return new KepviseloTipus();
	}
	
	public TermekSzolgaltatasTetelekTipus createTermekSzolgaltatasTetelekTipus() {
		return new TermekSzolgaltatasTetelekTipus();
	}

	public KozlEszkInfTipus createKozlEszkInfTipus() {
		return new KozlEszkInfTipus();
	}
	
	public FoldikozlTipus createFoldikozlTipus() {
		return new FoldikozlTipus();
	}

	public LegikozlTipus createLegikozlTipus() {
		return new LegikozlTipus();
	}

	public VizikozlTipus createVizikozlTipus() {
		return new VizikozlTipus();
	}

	public AsvanyolajTipus createAsvanyolajTipus() {
		return new AsvanyolajTipus();
	}

	public ModositoSzlaTipus createModositoSzlaTipus() {
		return new ModositoSzlaTipus();
	}
	
	public GyujtoSzlaTipus createGyujtoSzlaTipus() {
		return new GyujtoSzlaTipus();
	
	}
	
	public ZaradekokTipus createZaradekokTipus() {
		return new ZaradekokTipus();
	}

	public TermekdijSzerzesAtvallalasTipus createTermekdijSzerzesAtvallalasTipus() {
		return new TermekdijSzerzesAtvallalasTipus();
	}

	public VisszIgenyTipus createVisszIgenyTipus() {
		return new VisszIgenyTipus();
	}
	
	public VisszIgenytetelTipus createVisszIgenytetelTipus() {
		return new VisszIgenytetelTipus();
	}

	public CsomszerForgHozTipus createCsomszerForgHozTipus() {
		return new CsomszerForgHozTipus();
	}

	public VevoNyilatkozatTipus createVevoNyilatkozatTipus() {
		return new VevoNyilatkozatTipus();
	}

	public GazolajBeszerzTipus createGazolajBeszerzTipus() {
		return new GazolajBeszerzTipus();
	}

	public JovEngKereskJovErtTipus createJovEngKereskJovErtTipus() {
		return new JovEngKereskJovErtTipus();
	}

	public BeszallokartyaTipus createBeszallokartyaTipus() {
		return new BeszallokartyaTipus();
	}

	public NemKotelezoTipus createNemKotelezoTipus() {
		return new NemKotelezoTipus();
	}

	public OsszesitesTipus createOsszesitesTipus() {
		return new OsszesitesTipus();
	}

	public AfarovatTipus createAfarovatTipus() {
		return new AfarovatTipus();
	}
	
	public VegosszegTipus createVegosszegTipus() {
		return new VegosszegTipus();
	}
	
	/**
	 * Wraps a root collection in an element named by _Szamlak_QNAME with global scope, as the
	 * marshaller needs an element name for the root.
	 */
	@XmlElementDecl(namespace = "http://schemas.taltatia.gov.hu/2013/szamla", name = "szamlak")
	public JAXBElement<SzamlakTipus> createSzamlak(SzamlakTipus value) {
		return new JAXBElement<SzamlakTipus>(_Szamlak_QNAME, SzamlakTipus.class, null, value);
	}
	
	/**
	 * Builds a fresh JAXB context on every call and marshals the current szkt with indented output
	 * into the given file.
	 */
	public void writeOut(File file) throws Exception {
		JAXBElement<SzamlakTipus> d = this.createSzamlak(szkt);
		JAXBContext jc = JAXBContext.newInstance(SzamlakTipus.class);
		Marshaller m = jc.createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		m.marshal(d, file);
	}
	
	/**
	 * Mode "NOW" gives the current date and "CONVERT" splits dateValue with JDate.GetDateV2 into
	 * year, month and day. Both zero the HOUR, MINUTE, SECOND and MILLISECOND fields. Any other
	 * mode, or a DatatypeConfigurationException, returns null.
	 */
	private XMLGregorianCalendar getXGC(short dateValue, String mode) {
		GregorianCalendar c = new GregorianCalendar();
		c.set(Calendar.HOUR, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);

		XMLGregorianCalendar date2 = null;

		try {
			if (mode.equals("NOW"))
				date2 = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
			if (mode.equals("CONVERT")) {
				int[]d = JDate.GetDateV2(dateValue);
				GregorianCalendar gc = new GregorianCalendar(d[0], d[1], d[2]);
				gc.set(Calendar.HOUR, 0);
				gc.set(Calendar.SECOND, 0);
				gc.set(Calendar.MINUTE, 0);
				gc.set(Calendar.MILLISECOND, 0);
				date2 = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
			}
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
		}
		return date2;
	}

	/**
	 * Builds the invoice number as pretag, a dash if pretag is non-empty, the first four
	 * characters of the year, a slash and the ID. For example, pretag "A", Year 2013 and ID 57
	 * give "A-2013/57". The year must print with at least four characters, or substring throws.
	 */
	public void createContosHeader(FConto c) throws Exception {
		String id = "";
		String pretag = FSajatAdatForm.getPreTag(c.Year);
		if (!pretag.equals("")) pretag += "-";
		id = pretag + String.valueOf(c.Year).substring(0,4) + "/" + c.ID;
		// Only the first invoice sets the export date, start date and start number. Every call
		// overwrites the closing date and number, so they end up from the last invoice passed in,
		// not the latest date.
		if (szkt == null) {
			szkt = this.createSzamlakTipus();
			szkt.setExportDatuma(this.getXGC((short) 0, "NOW"));
			szkt.setKezdoIdo(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(c.WriteDate)));
			szkt.setKezdoSzlaSzam(id);
		}
		szkt.setZaroIdo(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(c.WriteDate)));
		szkt.setZaroSzlaSzam(id);
	}
	
	/**
	 * Egy számla osszeadása.
	 * 
	 * @param c
	 * @throws Exception
	 */
	public void add(FConto c) throws Exception {
		 
		// The header step must run first, because it creates szkt on the first call before the
		// counter and invoice list are used.
		this.createContosHeader(c);
		BigDecimal bd_ExportSzlaDb = szkt.getExportSzlaDb();
		// The export counter grows by one for each invoice added.
		szkt.setExportSzlaDb(bd_ExportSzlaDb.add(BigDecimal.ONE));
		SzamlaTipus szt = createSzamlaTipus();
		szkt.getSzamla().add(szt);
		
		// Issuer block: postcode, city, street, tax number and name are always set, while each
		// optional address part is set only when non-blank.
		SzamlakibocsatoTipus szkibocs = createSzamlakibocsatoTipus();
		
		szkibocs.setAdoszam(c.kibocs.TaxNr);
		CimTipus cim = createCimTipus();
		cim.setIranyitoszam(c.kibocs.PostCode);
		cim.setTelepules(c.kibocs.City);
		cim.setKozteruletNeve(c.kibocs.Street);
		if (c.kibocs.KTJellege != null && c.kibocs.KTJellege.trim().length() > 0)
			cim.setKozteruletJellege(c.kibocs.KTJellege);
		if (c.kibocs.Hazszam != null && c.kibocs.Hazszam.trim().length() > 0)
			cim.setHazszam(c.kibocs.Hazszam);
		if (c.kibocs.Epulet != null && c.kibocs.Epulet.trim().length() > 0)
			cim.setEpulet(c.kibocs.Epulet);
		if (c.kibocs.Lepcsohaz != null && c.kibocs.Lepcsohaz.trim().length() > 0)
			cim.setLepcsohaz(c.kibocs.Lepcsohaz);
		if (c.kibocs.Ajto != null && c.kibocs.Ajto.trim().length() > 0)
			cim.setAjto(c.kibocs.Ajto);
		if (c.kibocs.Szint != null && c.kibocs.Szint.trim().length() > 0)
			cim.setSzint(c.kibocs.Szint);
		if (c.kibocs.Kerulet != null && c.kibocs.Kerulet.trim().length() > 0)
			cim.setKerulet(c.kibocs.Kerulet);
		szkibocs.setCim(cim);
		// The two boolean flags are set only when true, so a false value leaves the field unset
		// rather than writing false.
		if (c.kibocs.EV) szkibocs.setEgyeniVallalkozo(c.kibocs.EV);
		if (c.kibocs.EVName != null && c.kibocs.EVName.trim().length() > 0)
			szkibocs.setEvNeve(c.kibocs.EVName);
		if (c.kibocs.EVNyilvTartSzam != null && c.kibocs.EVNyilvTartSzam.trim().length() > 0)
			szkibocs.setEvNyilvTartSzam(c.kibocs.EVNyilvTartSzam);
		if (c.kibocs.Kisadozo) szkibocs.setKisadozo(c.kibocs.Kisadozo);
		if (c.kibocs.Kozadoszam != null && c.kibocs.Kozadoszam.trim().length() > 0)
			szkibocs.setKozadoszam(c.kibocs.Kozadoszam);
		szkibocs.setNev(c.kibocs.Name);
		szt.setSzamlakibocsato(szkibocs);
		
		// Buyer block follows the issuer pattern, but here the tax number is also optional and is
		// set only when non-blank.
		VevoTipus vt = createVevoTipus();
		if (c.ckibocs.TaxNr != null && c.ckibocs.TaxNr.trim().length() > 0)
			vt.setAdoszam(c.ckibocs.TaxNr);
		if (c.ckibocs.Kozadoszam != null && c.ckibocs.Kozadoszam.trim().length() > 0)
			vt.setKozadoszam(c.ckibocs.Kozadoszam);
		vt.setNev(c.ckibocs.Name);
		CimTipus cim_ = createCimTipus();
		cim_.setIranyitoszam(c.ckibocs.PostCode);
		cim_.setTelepules(c.ckibocs.City);
		cim_.setKozteruletNeve(c.ckibocs.Street);
		if (c.ckibocs.KTJellege != null && c.ckibocs.KTJellege.trim().length() > 0)
			cim_.setKozteruletJellege(c.ckibocs.KTJellege);
		if (c.ckibocs.Hazszam != null && c.ckibocs.Hazszam.trim().length() > 0)
			cim_.setHazszam(c.ckibocs.Hazszam);
		if (c.ckibocs.Epulet != null && c.ckibocs.Epulet.trim().length() > 0)
			cim_.setEpulet(c.ckibocs.Epulet);
		if (c.ckibocs.Lepcsohaz != null && c.ckibocs.Lepcsohaz.trim().length() > 0)
			cim_.setLepcsohaz(c.ckibocs.Lepcsohaz);
		if (c.ckibocs.Ajto != null && c.ckibocs.Ajto.trim().length() > 0)
			cim_.setAjto(c.ckibocs.Ajto);
		if (c.ckibocs.Szint != null && c.ckibocs.Szint.trim().length() > 0)
			cim_.setSzint(c.ckibocs.Szint);
		if (c.ckibocs.Kerulet != null && c.ckibocs.Kerulet.trim().length() > 0)
			cim_.setKerulet(c.ckibocs.Kerulet);
		vt.setCim(cim_);
		szt.setVevo(vt);
		
		FejlecTipus fejlec = createFejlecTipus();
		// Invoice date comes from WriteDate, the same value used for the collection's start and
		// closing dates.
		fejlec.setSzladatum(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(c.WriteDate)));
		fejlec.setSzlasorszam(c.getInvoiceNr());

		// Type code 5 marks a collective invoice. Otherwise helyesbit gives 3 and Storno gives 4,
		// with helyesbit winning when both are true, and anything else gives 1.
		if (c.isGyujto())
			fejlec.setSzlatipus(BigInteger.valueOf(5));
		else 
			fejlec.setSzlatipus(BigInteger.valueOf(c.helyesbit ? 3 : (c.Storno ? 4 : 1)));
		
		// Performance date comes from ReadyDate.
		fejlec.setTeljdatum(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(c.ReadyDate)));
		szt.setFejlec(fejlec);

		// A modification reference is added only when both the previous ID and year are present
		// and non-zero. Its number uses the full PreIYear string, for example "A-2013/12", without
		// the four-character cut used in the header.
		if (c.PreIID != null && c.PreIYear != null 
				&& c.PreIID.intValue() != 0 && c.PreIYear.shortValue() != 0) {
			List<ModositoSzlaTipus> modositoszamla = szt.getModositoSzla();
			ModositoSzlaTipus mszt = createModositoSzlaTipus();
			String pretag = FSajatAdatForm.getPreTag(c.PreIYear.shortValue());
			if (!pretag.equals("")) pretag += "-";
			mszt.setEredetiSorszam(pretag + String.valueOf(c.PreIYear) + "/" + c.PreIID);
			modositoszamla.add(mszt);
		}
		
		// The representative block is built only for a non-zero KepviseloID, and c.kepviselo is
		// read only in that case. Optional address parts and tax number are skipped when blank.
		if (c.KepviseloID != null && c.KepviseloID.shortValue() != 0) {
			KepviseloTipus kt = this.createKepviseloTipus();
			kt.setNev(c.kepviselo.Name);
			CimTipus cim1 = createCimTipus();
			cim1.setIranyitoszam(c.kepviselo.PostCode);
			cim1.setTelepules(c.kepviselo.City);
			cim1.setKozteruletNeve(c.kepviselo.Street);
			if (c.kepviselo.KTJellege != null && c.kepviselo.KTJellege.trim().length() > 0)
				cim1.setKozteruletJellege(c.kepviselo.KTJellege);
			if (c.kepviselo.Hazszam != null && c.kepviselo.Hazszam.trim().length() > 0)
				cim1.setHazszam(c.kepviselo.Hazszam);
			if (c.kepviselo.Epulet != null && c.kepviselo.Epulet.trim().length() > 0)
				cim1.setEpulet(c.kepviselo.Epulet);
			if (c.kepviselo.Lepcsohaz != null && c.kepviselo.Lepcsohaz.trim().length() > 0)
				cim1.setLepcsohaz(c.kepviselo.Lepcsohaz);
			if (c.kepviselo.Ajto != null && c.kepviselo.Ajto.trim().length() > 0)
				cim1.setAjto(c.kepviselo.Ajto);
			if (c.kepviselo.Szint != null && c.kepviselo.Szint.trim().length() > 0)
				cim1.setSzint(c.kepviselo.Szint);
			if (c.kepviselo.Kerulet != null && c.kepviselo.Kerulet.trim().length() > 0)
				cim1.setKerulet(c.kepviselo.Kerulet);
			kt.setCim(cim1);
			if (c.kepviselo.TaxNr != null && c.kepviselo.TaxNr.trim().length() > 0)
				kt.setAdoszam(c.kepviselo.TaxNr);
			szt.setKepviselo(kt);
		}
		
		// Payment deadline, payment mode and the currency name looked up by c.Euro are always
		// written. The issuer's bank account is added only when non-blank, and the invoice form is
		// a fixed text.
		NemKotelezoTipus nemkotelezo = this.createNemKotelezoTipus();
		nemkotelezo.setFizHatarido(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(c.PayDate)));
		nemkotelezo.setFizMod(c.PayModeName);
		if (c.kibocs.ContoNr != null && c.kibocs.ContoNr.trim().length() > 0)
			nemkotelezo.setKibocsatoBankszla(c.kibocs.ContoNr);
		nemkotelezo.setPenznem(Devizak.getDevizak(c.Euro).Name);
		nemkotelezo.setSzlaForma("papír alapon továbbított számla");
		szt.setNemKotelezo(nemkotelezo);
		
		// A fresh summary per invoice keeps VAT rows from earlier invoices out of this one,
		// because addItems appends to it.
		osszesites = createOsszesitesTipus();
		
		this.addItems(szt, c);

		ZaradekokTipus zt = createZaradekokTipus();

		// Clauses are attached only when fillZaradek reports at least one info object.
		if (this.fillZaradek(c.InfoObjects, zt)) {
			szt.setZaradekok(zt);
		}
		
	}

	/**
	 * Hands each info object's ID and value to InvoiceOtherData.getObject, which writes into zt.
	 * It returns true whenever the vector is non-empty, whatever getObject wrote, and false for
	 * null or empty input.
	 */
	private boolean fillZaradek(Vector<InfoObject> infoObjects, ZaradekokTipus zt) throws Exception {
		if (infoObjects == null) return false;

		boolean hasItems = false;
		for (int i = 0; i < infoObjects.size(); i++) {
			InfoObject info = infoObjects.get(i);
			InvoiceOtherData.getObject(info.ID, info.Value, zt);
			hasItems = true;
		}
		return hasItems;
	}

	/**
	 * Normalizes the value with FCommon.getNormalizedNumber before converting it, so every
	 * exported amount passes through the same normalization.
	 */
	public static BigDecimal getSzam(double value) {
		return BigDecimal.valueOf(FCommon.getNormalizedNumber(value));
	}
	
	/**
	 * Turns every FTitel of the invoice into a line item and accumulates totals overall, by VAT
	 * rate and by collective group. It then writes the per-rate rows, grand totals and group
	 * totals into osszesites and szt.
	 */
	public void addItems(SzamlaTipus szt, FConto c) {
		Vector<FTitel> items = c.Titels;
		Hashtable<String, gycs> gyujto = new Hashtable<String, gycs>();
		List<TermekSzolgaltatasTetelekTipus> tszt = szt.getTermekSzolgaltatasTetelek();
		double e1;
		double nettoSum = 0.0;
		double afaSum = 0.0;
		double bruttoSum = 0.0;
		FTitel titel;
		Hashtable<Double, Double> htAfa_n = new Hashtable<Double, Double>();
		Hashtable<Double, Double> htAfa_a = new Hashtable<Double, Double>();
		
		for (int i = 0; i < items.size(); i++) {
			titel = items.get(i);
			// Rental items multiply the amount by their interval. For example, an interval of 3
			// triples the line net.
			double szorzo = 1.0;
			if (titel.Renting)
				szorzo = titel.Interval;
			
			double Netto = titel.Netto;
			
			double kedvNetto = 0.0;
			double kedv = 0.0;
			// Kedv is a percentage of the unit net. For example, Netto 1000 and Kedv 10 give a
			// discount of 100 and a discounted unit net of 900, and that per-unit 100 is exported
			// as the discount.
			if (titel.Kedv != 0) {
				kedvNetto = Netto * titel.Kedv / 100;
				Netto -= kedvNetto;
				kedv = kedvNetto;
			}
			
			e1 = FCommon.getNormalizedNumber(szorzo*Netto*titel.Darab);

			double afaosszege = (c.Euro == 0 ? FCommon.getNormalizedNumber(e1*titel._TaxValue/100) 
					: e1*titel._TaxValue/100);
			FCommon.getNumber(titel.Netto.doubleValue());
			FCommon.getNumber(szorzo*Netto*titel.Darab.doubleValue());
			
			// The exported unit price is the undiscounted titel.Netto, while line amounts use the
			// discounted value.
			double nettoegysegar = FCommon.getNormalizedNumber(titel.Netto);
			// Line net is multiplier times discounted unit net times quantity, normalized; 900 × 1
			// × 3 gives 2700. VAT is line net times rate over 100, normalized into afat, and the
			// running sums add these normalized values.
			double x1 = FCommon.getNormalizedNumber(szorzo*Netto*titel.Darab);
			nettoSum += x1;
			double x2 = x1*titel._TaxValue/100;
			double afat = FCommon.getNormalizedNumber(x2);
			afaSum += afat;
			FCommon.getNumber(x2);
			FCommon.getNumber(x1 + x2);

			// Net and VAT are summed per VAT rate, so all items at one rate merge into one summary
			// row.
			Double prevValue = htAfa_n.get(titel._TaxValue);
			if (prevValue == null) htAfa_n.put(titel._TaxValue, x1);
			else htAfa_n.put(titel._TaxValue, x1 + prevValue);

			prevValue = htAfa_a.get(titel._TaxValue);
			if (prevValue == null) htAfa_a.put(titel._TaxValue, afat);
			else htAfa_a.put(titel._TaxValue, afat + prevValue);

			TermekSzolgaltatasTetelekTipus termekszolgaltatastetelek = createTermekSzolgaltatasTetelekTipus();
			termekszolgaltatastetelek.setNettoegysar(getSzam(nettoegysegar));
			termekszolgaltatastetelek.setMenny(getSzam(titel.Darab));
			termekszolgaltatastetelek.setArengedm(getSzam(kedv));
			// Rental units read as unit, formatted interval and time unit, for example "db 3
			// hónap".
			if (titel.Renting) {
				termekszolgaltatastetelek.setMertekegys(titel.ME + " " +
					FCommon.getNumberDarab(titel.Interval) + " " + titel.TimeUnit);
				szorzo = titel.Interval;
			} else {
				termekszolgaltatastetelek.setMertekegys(titel.ME);
			}
			
			termekszolgaltatastetelek.setNettoar(getSzam(x1));
			//HUF-ra átszámítva kötelező
			double Arfolyam = 1.0;
			if (c.Euro != 0) {
				FDeviza de = FDevizaList.getDevizaValue2(c);
				if (de.Bank == null && c.BankCurrencyID != null) {
					de.Bank = "Magyar Nemzeti Bank";
					de.Date = c.BankCurrencyDate;
					de.EuroPrice = c.BankCurrencyPrice;
				}
				Arfolyam = de.EuroPrice;
			}
			termekszolgaltatastetelek.setAdoertek(getSzam(FCommon.getNormalizedNumber(afat*Arfolyam)));
			termekszolgaltatastetelek.setAdokulcs(getSzam(titel._TaxValue));
			termekszolgaltatastetelek.setBruttoar(getSzam(x1 + afat));
			
			// Items with a non-blank group name add their net and gross to the accumulator keyed
			// by the trimmed name, creating it on first use.
			if (titel.Gyujto != null && titel.Gyujto.trim().length() != 0) {
				gycs gy =  (gycs) gyujto.get(titel.Gyujto.trim());
				if (gy == null) {
					gy = new gycs();
					gy.gynev = titel.Gyujto.trim();
					gyujto.put(gy.gynev, gy);
				}
				gy.brutto += x1 + afat;
				gy.netto += x1;
			}

			// A performance period suffix is added only when both start and end are set, using a
			// label text from FPaper and both dates formatted by JDate.
			String nev = "";
			if (titel.PerfStart != null && titel.PerfTo
					!= null)
				nev = " [" + FPaper.getText(false, (byte) 1, 62) + ": " + JDate.GetDate(titel.PerfStart.shortValue(), true) + 
				" - " + JDate.GetDate(titel.PerfTo.shortValue(), true) + "]";
			
			// The product name joins the trimmed name, a space, the trimmed note and the optional
			// period suffix; _Name and Note must be non-null for trim.
			termekszolgaltatastetelek.setTermeknev(titel._Name.trim() + " " + titel.Note.trim() + nev);
			termekszolgaltatastetelek.setBesorszam(titel.SZJ_Nr);
			if (titel.Dohanyar != null) termekszolgaltatastetelek.setDohanyAr(getSzam(titel.Dohanyar));
			if (titel.Eloleg != null) termekszolgaltatastetelek.setEloleg(BigInteger.valueOf(titel.Eloleg.intValue()));
			termekszolgaltatastetelek.setKozvSzolgaltatas(titel.Kozv);
			
			// Transport types 1 to 3 wrap their object in a KozlEszkInfTipus, and type 4 sets
			// mineral-oil data directly. Any exception in this block, including a
			// ClassCastException from a mismatched object, is ignored, so the item is still added
			// without these details.
			try {
				KozlEszkInfTipus kei;
				if (titel.kt.tipus == 1) {
					FoldikozlTipus at = (FoldikozlTipus)titel.kt.getObject();
					kei = createKozlEszkInfTipus();
					if (at != null) {
						kei.setFoldikozl(at);
						termekszolgaltatastetelek.setKozlEszkInf(kei);
					}
				}
				if (titel.kt.tipus == 2) {
					LegikozlTipus at = (LegikozlTipus)titel.kt.getObject();
					kei = createKozlEszkInfTipus();
					if (at != null) {
						kei.setLegikozl(at);
						termekszolgaltatastetelek.setKozlEszkInf(kei);
					}
				}
				if (titel.kt.tipus == 3) {
					VizikozlTipus at = (VizikozlTipus)titel.kt.getObject();
					kei = createKozlEszkInfTipus();
					if (at != null) {
						kei.setVizikozl(at);
						termekszolgaltatastetelek.setKozlEszkInf(kei);
					}
				}
				if (titel.kt.tipus == 4) {
					AsvanyolajTipus at = (AsvanyolajTipus)titel.kt.getObject();
					if (at != null) {
						termekszolgaltatastetelek.setAsvanyolaj(at);
					}
				}
			} catch (Exception e) {
			}
			
			// The group name is written as stored, without the trim used for the group key.
			termekszolgaltatastetelek.setGyujtoSzlaCsoport(titel.Gyujto);
			
			// d1 totals whichever of Vellenertek, Vkozteher and Vktg are present, and stays null
			// only when all three are null. For example, 100, 20 and 5 give 125.
			Double d1 = titel.Vellenertek;
			if (titel.Vellenertek != null) d1 = titel.Vellenertek;
			if (titel.Vkozteher != null) d1 = (d1 == null ? 0.0:d1.doubleValue()) + titel.Vkozteher.doubleValue();
			if (titel.Vktg != null) d1 = (d1 == null ? 0.0:d1.doubleValue()) + titel.Vktg.doubleValue();
			
			if (titel.Vellenertek != null) termekszolgaltatastetelek.setVellenertek(getSzam(titel.Vellenertek));
			if (titel.Vkozteher != null) termekszolgaltatastetelek.setVkozteher(getSzam(titel.Vkozteher));
			if (titel.Vktg != null) termekszolgaltatastetelek.setVktg(getSzam(titel.Vktg));
			if (d1 != null) termekszolgaltatastetelek.setVkistag(getSzam(d1.doubleValue()));
			
			tszt.add(termekszolgaltatastetelek);
		}
		// One VAT row per distinct rate, with net and VAT normalized again and gross as their sum.
		// Hashtable enumeration fixes no order, so row order is not defined.
		List<AfarovatTipus> afarovatlist = osszesites.getAfarovat();
		for (Enumeration<Double> e = htAfa_a.keys(); e.hasMoreElements();) {
			Double key = e.nextElement();
			Double afakulcs = (Double)key;
			double netto = FCommon.getNormalizedNumber((double)htAfa_n.get(afakulcs));
			double ae = FCommon.getNormalizedNumber((double)htAfa_a.get(afakulcs));
			AfarovatTipus at = this.createAfarovatTipus();
			at.setNettoar(getSzam(netto));
			at.setBruttoar(getSzam(netto+ae));
			at.setAdokulcs(getSzam(afakulcs.doubleValue()));
			at.setAdoertek(getSzam(ae));
			afarovatlist.add(at);
		}
		// Grand totals come from the sums of the per-item normalized values. Gross is additionally
		// rounded with FCommon.Kerek only for invoices with c.Euro equal to 0.
		VegosszegTipus vegosszeg = this.createVegosszegTipus();
		vegosszeg.setAfaertekossz(getSzam(afaSum));
		if (c.Euro == 0) {
			vegosszeg.setBruttoarossz(getSzam(FCommon.Kerek(afaSum+nettoSum)));
		} else {
			vegosszeg.setBruttoarossz(getSzam(afaSum+nettoSum));
		}
		vegosszeg.setNettoarossz(getSzam(nettoSum));
		osszesites.setVegosszeg(vegosszeg);
		szt.setOsszesites(osszesites);
		// One collective-group entry per distinct group name, holding its gross, net and name, in
		// no defined order.
		List<GyujtoSzlaTipus> list = szt.getGyujtoSzla();
		for (Enumeration<String> en = gyujto.keys(); en.hasMoreElements();) {
			String element = en.nextElement();
			gycs gy = (gycs)gyujto.get(element);
			GyujtoSzlaTipus gst = this.createGyujtoSzlaTipus();
			gst.setGyujtocsopoBossz(getSzam(gy.brutto));
			gst.setGyujtocsopoNossz(getSzam(gy.netto));
			gst.setGyujtocsopoOssz(gy.gynev);
			list.add(gst);
		}
	}

		
}
