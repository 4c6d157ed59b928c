/*
 * Maps a single invoice object (FConto) onto a tree of JAXB types, marshals that tree to XML
 * bytes, and writes or checks a small binary record identifying the same invoice. The create
 * methods hand out empty nodes and element wrappers, each wrapper tagged with one of the static
 * QNames. set builds the tree in a fixed order: getFejlec assembles the header from getElado,
 * getSzamlaInfo, getVevo and, when present, getKepviselo; getTetelek then fills the items and the
 * totals. getTetelek must run after the header exists, because it receives the header's
 * Szamlainfotipus and may write a converted VAT total into it. getFerySign and checkConto share
 * one field order in their byte record, so they must be changed together.
 */
package e_exp;

import base.Devizak;
import base.FCommon;
import base.FConto;
import base.FDeviza;
import base.FTitel;

import exp.FoldikozlTipus;
import exp.LegikozlTipus;
import exp.VizikozlTipus;

import forms.FPaper;
import forms.FSajatAdatForm;
import forms.deviza.FDevizaList;

import io.DOS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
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
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import utils.JDate;

/**
 * Instances act both as the JAXB registry for the package and as the builder that turns FConto
 * data into a Szamlatipus tree. The builder methods keep no instance fields, so one instance can
 * be used for several invoices one after another.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Every QName pairs the same namespace with one element's local name. The matching create
	 * wrapper below stamps that name on the element it returns, so editing a local name here
	 * renames the element in the XML output.
	 */
	private final static QName _Szamla_QNAME                    = new QName("http://www.apeh.hu/2005/szamla" , "szamla");
	private final static QName _Fejlec_QNAME                    = new QName("http://www.apeh.hu/2005/szamla" , "fejlec");
	private final static QName _Tetel_QNAME                     = new QName("http://www.apeh.hu/2005/szamla" , "tetel");
	private final static QName _Afarovat_QNAME                  = new QName("http://www.apeh.hu/2005/szamla" , "afarovat");
	private final static QName _Vegosszeg_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "vegosszeg");
	private final static QName _Elado_QNAME                     = new QName("http://www.apeh.hu/2005/szamla" , "elado");
	private final static QName _Kepviselo_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "kepviselo");
	private final static QName _Vevo_QNAME                      = new QName("http://www.apeh.hu/2005/szamla" , "vevo");
	private final static QName _Szamlainfo_QNAME                = new QName("http://www.apeh.hu/2005/szamla" , "szamlainfo");
	private final static QName _Cim_QNAME                       = new QName("http://www.apeh.hu/2005/szamla" , "cim");
	private final static QName _Nev_QNAME                       = new QName("http://www.apeh.hu/2005/szamla" , "nev");
	private final static QName _Adoszam_QNAME                   = new QName("http://www.apeh.hu/2005/szamla" , "adoszam");
	private final static QName _Kozadoszam_QNAME                = new QName("http://www.apeh.hu/2005/szamla" , "kozadoszam");
	private final static QName _Csasz_QNAME                     = new QName("http://www.apeh.hu/2005/szamla" , "csasz");
	private final static QName _Orszag_QNAME                    = new QName("http://www.apeh.hu/2005/szamla" , "orszag");
	private final static QName _Telepules_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "telepules");
	private final static QName _Irszam_QNAME                    = new QName("http://www.apeh.hu/2005/szamla" , "irszam");
	private final static QName _Kozternev_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "kozternev");
	private final static QName _Kozterjell_QNAME                = new QName("http://www.apeh.hu/2005/szamla" , "kozterjell");
	private final static QName _Hazszam_QNAME                   = new QName("http://www.apeh.hu/2005/szamla" , "hazszam");
	private final static QName _Epulet_QNAME                    = new QName("http://www.apeh.hu/2005/szamla" , "epulet");
	private final static QName _Lepcsohaz_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "lepcsohaz");
	private final static QName _Emelet_QNAME                    = new QName("http://www.apeh.hu/2005/szamla" , "emelet");
	private final static QName _Sorszam_QNAME                   = new QName("http://www.apeh.hu/2005/szamla" , "sorszam");
	private final static QName _Kuladohiv_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "kuladohiv");
	private final static QName _Kialldatum_QNAME                = new QName("http://www.apeh.hu/2005/szamla" , "kialldatum");
	private final static QName _Teljdatum_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "teljdatum");
	private final static QName _Fizhatarido_QNAME               = new QName("http://www.apeh.hu/2005/szamla" , "fizhatarido");
	private final static QName _Fizmod_QNAME                    = new QName("http://www.apeh.hu/2005/szamla" , "fizmod");
	private final static QName _Termeknev_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "termeknev");
	private final static QName _Besorszam_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "besorszam");
	private final static QName _Mennyegys_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "mennyegys");
	private final static QName _Menny_QNAME                     = new QName("http://www.apeh.hu/2005/szamla" , "menny");
	private final static QName _Nettoegysegar_QNAME             = new QName("http://www.apeh.hu/2005/szamla" , "nettoegysegar");
	private final static QName _Bruttoegysegar_QNAME            = new QName("http://www.apeh.hu/2005/szamla" , "bruttoegysegar");
	private final static QName _Nettoar_QNAME                   = new QName("http://www.apeh.hu/2005/szamla" , "nettoar");
	private final static QName _Bruttoar_QNAME                  = new QName("http://www.apeh.hu/2005/szamla" , "bruttoar");
	private final static QName _Afakulcs_QNAME                  = new QName("http://www.apeh.hu/2005/szamla" , "afakulcs");
	private final static QName _Afaertek_QNAME                  = new QName("http://www.apeh.hu/2005/szamla" , "afaertek");
	private final static QName _Engedmeny_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "engedmeny");
	private final static QName _Engedmenyszazalek_QNAME         = new QName("http://www.apeh.hu/2005/szamla" , "engedmenyszazalek");
	private final static QName _Megjegyzes_QNAME                = new QName("http://www.apeh.hu/2005/szamla" , "megjegyzes");
	private final static QName _Afaertekossz_QNAME              = new QName("http://www.apeh.hu/2005/szamla" , "afaertekossz");
	private final static QName _Nettoarossz_QNAME               = new QName("http://www.apeh.hu/2005/szamla" , "nettoarossz");
	private final static QName _Bruttoarossz_QNAME              = new QName("http://www.apeh.hu/2005/szamla" , "bruttoarossz");
	private final static QName _Kozleszkinf_QNAME               = new QName("http://www.apeh.hu/2005/szamla" , "kozleszkinf");
	private final static QName _Forgdatum_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "forgdatum");
	private final static QName _Futottkm_QNAME                  = new QName("http://www.apeh.hu/2005/szamla" , "futottkm");
	private final static QName _Repultora_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "repultora");
	private final static QName _Hajozottora_QNAME               = new QName("http://www.apeh.hu/2005/szamla" , "hajozottora");
	private final static QName _Szamlatipusa_QNAME              = new QName("http://www.apeh.hu/2005/szamla" , "szamlatipusa");
	private final static QName _Hivatkozottszamla_QNAME         = new QName("http://www.apeh.hu/2005/szamla" , "hivatkozottszamla");
	private final static QName _Penznem_QNAME                   = new QName("http://www.apeh.hu/2005/szamla" , "penznem");
	private final static QName _Arfolyam_QNAME                  = new QName("http://www.apeh.hu/2005/szamla" , "arfolyam");
	private final static QName _Ftafaertek_QNAME                = new QName("http://www.apeh.hu/2005/szamla" , "ftafaertek");
	private final static QName _Egyebadat_QNAME                 = new QName("http://www.apeh.hu/2005/szamla" , "egyebadat");
	private final static QName _Ajto_QNAME                      = new QName("http://www.apeh.hu/2005/szamla" , "ajto");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: e_exp
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Szamlatipus }
	 * 
	 */
	public Szamlatipus createSzamlatipus() {
		// Every no-argument create method returns a fresh, empty node. The builders below get
		// every tree node through these methods rather than through new, so a change here reaches
		// all of them.
		return new Szamlatipus();
	}
	/**
	 * Create an instance of {@link Fejlectipus }
	 * 
	 */
	public Fejlectipus createFejlectipus() {
		return new Fejlectipus();
	}
	/**
	 * Create an instance of {@link Tetelek }
	 * 
	 */
	public Tetelek createTetelek() {
		return new Tetelek();
	}
	/**
	 * Create an instance of {@link Teteltipus }
	 * 
	 */
	public Teteltipus createTeteltipus() {
		return new Teteltipus();
	}
	/**
	 * Create an instance of {@link Osszesites }
	 * 
	 */
	public Osszesites createOsszesites() {
		return new Osszesites();
	}
	/**
	 * Create an instance of {@link Afarovattipus }
	 * 
	 */
	public Afarovattipus createAfarovattipus() {
		return new Afarovattipus();
	}
	/**
	 * Create an instance of {@link Vegosszegtipus }
	 * 
	 */
	public Vegosszegtipus createVegosszegtipus() {
		return new Vegosszegtipus();
	}
	/**
	 * Create an instance of {@link Eladotipus }
	 * 
	 */
	public Eladotipus createEladotipus() {
		return new Eladotipus();
	}
	/**
	 * Create an instance of {@link Kepviselotipus }
	 * 
	 */
	public Kepviselotipus createKepviselotipus() {
		return new Kepviselotipus();
	}
	/**
	 * Create an instance of {@link Vevotipus }
	 * 
	 */
	public Vevotipus createVevotipus() {
		return new Vevotipus();
	}
	/**
	 * Create an instance of {@link Szamlainfotipus }
	 * 
	 */
	public Szamlainfotipus createSzamlainfotipus() {
		return new Szamlainfotipus();
	}
	/**
	 * Create an instance of {@link Cimtipus }
	 * 
	 */
	public Cimtipus createCimtipus() {
		return new Cimtipus();
	}
	/**
	 * Create an instance of {@link Kozleszkinftipus }
	 * 
	 */
	public Kozleszkinftipus createKozleszkinftipus() {
		return new Kozleszkinftipus();
	}
	/**
	 * Create an instance of {@link Tetelektipus }
	 * 
	 */
	public Tetelektipus createTetelektipus() {
		return new Tetelektipus();
	}
	/**
	 * Create an instance of {@link Osszesitestipus }
	 * 
	 */
	public Osszesitestipus createOsszesitestipus() {
		return new Osszesitestipus();
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Szamlatipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "szamla")
	public JAXBElement<Szamlatipus> createSzamla(Szamlatipus value) {
		// getXML marshals the tree through this wrapper, so the root element of the output gets
		// _Szamla_QNAME as its name.
		return new JAXBElement<Szamlatipus>(_Szamla_QNAME, Szamlatipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Fejlectipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "fejlec")
	public JAXBElement<Fejlectipus> createFejlec(Fejlectipus value) {
		return new JAXBElement<Fejlectipus>(_Fejlec_QNAME, Fejlectipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Teteltipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "tetel")
	public JAXBElement<Teteltipus> createTetel(Teteltipus value) {
		return new JAXBElement<Teteltipus>(_Tetel_QNAME, Teteltipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Afarovattipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "afarovat")
	public JAXBElement<Afarovattipus> createAfarovat(Afarovattipus value) {
		return new JAXBElement<Afarovattipus>(_Afarovat_QNAME, Afarovattipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Vegosszegtipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "vegosszeg")
	public JAXBElement<Vegosszegtipus> createVegosszeg(Vegosszegtipus value) {
		return new JAXBElement<Vegosszegtipus>(_Vegosszeg_QNAME, Vegosszegtipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Eladotipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "elado")
	public JAXBElement<Eladotipus> createElado(Eladotipus value) {
		return new JAXBElement<Eladotipus>(_Elado_QNAME, Eladotipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Kepviselotipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "kepviselo")
	public JAXBElement<Kepviselotipus> createKepviselo(Kepviselotipus value) {
		return new JAXBElement<Kepviselotipus>(_Kepviselo_QNAME, Kepviselotipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Vevotipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "vevo")
	public JAXBElement<Vevotipus> createVevo(Vevotipus value) {
		return new JAXBElement<Vevotipus>(_Vevo_QNAME, Vevotipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Szamlainfotipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "szamlainfo")
	public JAXBElement<Szamlainfotipus> createSzamlainfo(Szamlainfotipus value) {
		return new JAXBElement<Szamlainfotipus>(_Szamlainfo_QNAME, Szamlainfotipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Cimtipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "cim")
	public JAXBElement<Cimtipus> createCim(Cimtipus value) {
		return new JAXBElement<Cimtipus>(_Cim_QNAME, Cimtipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "nev")
	public JAXBElement<String> createNev(String value) {
		// The String wrappers differ only in QName. The declared class passed as the second
		// argument must match the type parameter for the value to be written as that type.
		return new JAXBElement<String>(_Nev_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "adoszam")
	public JAXBElement<String> createAdoszam(String value) {
		return new JAXBElement<String>(_Adoszam_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "kozadoszam")
	public JAXBElement<String> createKozadoszam(String value) {
		return new JAXBElement<String>(_Kozadoszam_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "csasz")
	public JAXBElement<String> createCsasz(String value) {
		return new JAXBElement<String>(_Csasz_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "orszag")
	public JAXBElement<String> createOrszag(String value) {
		return new JAXBElement<String>(_Orszag_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "telepules")
	public JAXBElement<String> createTelepules(String value) {
		return new JAXBElement<String>(_Telepules_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "irszam")
	public JAXBElement<String> createIrszam(String value) {
		return new JAXBElement<String>(_Irszam_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "kozternev")
	public JAXBElement<String> createKozternev(String value) {
		return new JAXBElement<String>(_Kozternev_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "kozterjell")
	public JAXBElement<String> createKozterjell(String value) {
		return new JAXBElement<String>(_Kozterjell_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "hazszam")
	public JAXBElement<String> createHazszam(String value) {
		return new JAXBElement<String>(_Hazszam_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "epulet")
	public JAXBElement<String> createEpulet(String value) {
		return new JAXBElement<String>(_Epulet_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "lepcsohaz")
	public JAXBElement<String> createLepcsohaz(String value) {
		return new JAXBElement<String>(_Lepcsohaz_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "emelet")
	public JAXBElement<String> createEmelet(String value) {
		return new JAXBElement<String>(_Emelet_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "sorszam")
	public JAXBElement<String> createSorszam(String value) {
		return new JAXBElement<String>(_Sorszam_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "kuladohiv")
	public JAXBElement<Boolean> createKuladohiv(Boolean value) {
		// The only Boolean-valued element wrapper; the value passes through unchanged, null
		// included.
		return new JAXBElement<Boolean>(_Kuladohiv_QNAME, Boolean.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "kialldatum")
	public JAXBElement<XMLGregorianCalendar> createKialldatum(XMLGregorianCalendar value) {
		// Date elements take XMLGregorianCalendar values. The builders below create them with
		// getXMLDate, which gives a date without time or timezone.
		return new JAXBElement<XMLGregorianCalendar>(_Kialldatum_QNAME, XMLGregorianCalendar.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "teljdatum")
	public JAXBElement<XMLGregorianCalendar> createTeljdatum(XMLGregorianCalendar value) {
		return new JAXBElement<XMLGregorianCalendar>(_Teljdatum_QNAME, XMLGregorianCalendar.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "fizhatarido")
	public JAXBElement<XMLGregorianCalendar> createFizhatarido(XMLGregorianCalendar value) {
		return new JAXBElement<XMLGregorianCalendar>(_Fizhatarido_QNAME, XMLGregorianCalendar.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "fizmod")
	public JAXBElement<String> createFizmod(String value) {
		return new JAXBElement<String>(_Fizmod_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "termeknev")
	public JAXBElement<String> createTermeknev(String value) {
		return new JAXBElement<String>(_Termeknev_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "besorszam")
	public JAXBElement<String> createBesorszam(String value) {
		return new JAXBElement<String>(_Besorszam_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "mennyegys")
	public JAXBElement<String> createMennyegys(String value) {
		return new JAXBElement<String>(_Mennyegys_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "menny")
	public JAXBElement<Float> createMenny(Float value) {
		// Amount and quantity elements are Float. getTetelek computes in double and narrows to
		// float only when it stores a value, so a stored value carries float precision even though
		// the sums behind it were kept in double.
		return new JAXBElement<Float>(_Menny_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "nettoegysegar")
	public JAXBElement<Float> createNettoegysegar(Float value) {
		return new JAXBElement<Float>(_Nettoegysegar_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "bruttoegysegar")
	public JAXBElement<Float> createBruttoegysegar(Float value) {
		return new JAXBElement<Float>(_Bruttoegysegar_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "nettoar")
	public JAXBElement<Float> createNettoar(Float value) {
		return new JAXBElement<Float>(_Nettoar_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "bruttoar")
	public JAXBElement<Float> createBruttoar(Float value) {
		return new JAXBElement<Float>(_Bruttoar_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "afakulcs")
	public JAXBElement<String> createAfakulcs(String value) {
		return new JAXBElement<String>(_Afakulcs_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "afaertek")
	public JAXBElement<Float> createAfaertek(Float value) {
		return new JAXBElement<Float>(_Afaertek_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "engedmeny")
	public JAXBElement<Float> createEngedmeny(Float value) {
		return new JAXBElement<Float>(_Engedmeny_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "engedmenyszazalek")
	public JAXBElement<Float> createEngedmenyszazalek(Float value) {
		return new JAXBElement<Float>(_Engedmenyszazalek_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "megjegyzes")
	public JAXBElement<String> createMegjegyzes(String value) {
		return new JAXBElement<String>(_Megjegyzes_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "afaertekossz")
	public JAXBElement<Float> createAfaertekossz(Float value) {
		return new JAXBElement<Float>(_Afaertekossz_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "nettoarossz")
	public JAXBElement<Float> createNettoarossz(Float value) {
		return new JAXBElement<Float>(_Nettoarossz_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "bruttoarossz")
	public JAXBElement<Float> createBruttoarossz(Float value) {
		return new JAXBElement<Float>(_Bruttoarossz_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Kozleszkinftipus }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "kozleszkinf")
	public JAXBElement<Kozleszkinftipus> createKozleszkinf(Kozleszkinftipus value) {
		return new JAXBElement<Kozleszkinftipus>(_Kozleszkinf_QNAME, Kozleszkinftipus.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "forgdatum")
	public JAXBElement<XMLGregorianCalendar> createForgdatum(XMLGregorianCalendar value) {
		return new JAXBElement<XMLGregorianCalendar>(_Forgdatum_QNAME, XMLGregorianCalendar.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "futottkm")
	public JAXBElement<Float> createFutottkm(Float value) {
		return new JAXBElement<Float>(_Futottkm_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "repultora")
	public JAXBElement<Float> createRepultora(Float value) {
		return new JAXBElement<Float>(_Repultora_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "hajozottora")
	public JAXBElement<Float> createHajozottora(Float value) {
		return new JAXBElement<Float>(_Hajozottora_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "szamlatipusa")
	public JAXBElement<String> createSzamlatipusa(String value) {
		return new JAXBElement<String>(_Szamlatipusa_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "hivatkozottszamla")
	public JAXBElement<String> createHivatkozottszamla(String value) {
		return new JAXBElement<String>(_Hivatkozottszamla_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "penznem")
	public JAXBElement<String> createPenznem(String value) {
		return new JAXBElement<String>(_Penznem_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "arfolyam")
	public JAXBElement<Float> createArfolyam(Float value) {
		return new JAXBElement<Float>(_Arfolyam_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Float }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "ftafaertek")
	public JAXBElement<Float> createFtafaertek(Float value) {
		return new JAXBElement<Float>(_Ftafaertek_QNAME, Float.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "egyebadat")
	public JAXBElement<String> createEgyebadat(String value) {
		return new JAXBElement<String>(_Egyebadat_QNAME, String.class, null, value);
	}
	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.apeh.hu/2005/szamla", name = "ajto")
	public JAXBElement<String> createAjto(String value) {
		return new JAXBElement<String>(_Ajto_QNAME, String.class, null, value);
	}



/**
 * Writes five values in a fixed order: the pretag for c.Year, Year, ID, the name from c.ckibocs,
 * then the name from c.kibocs. checkConto reads them back with DataInputStream.readUTF and readInt
 * in exactly this order, so any change to the order or the types here must be mirrored there.
 */
public byte[] getFerySign(FConto c) throws Exception {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DOS dos = new DOS(baos);

    dos.writeUTF(FSajatAdatForm.getPreTag(c.Year));
    dos.writeInt(c.Year);
    dos.writeInt(c.ID);
    dos.writeUTF(c.ckibocs.Name);
    dos.writeUTF(c.kibocs.Name);
    dos.close();
    return baos.toByteArray();
}                    
/**
 * Builds the whole tree through set, wraps it as the root element and returns the marshalled
 * bytes. Exceptions from the builders or from JAXB reach the caller; no partial output is
 * returned.
 */
public byte[] getXML(FConto c) throws Exception	{

	JAXBElement<Szamlatipus> d=createSzamla(set(c));

	// A new context is created on every call, built from the root class and the classes reachable
	// from it.
	JAXBContext jc = JAXBContext.newInstance(Szamlatipus.class);
	Marshaller m = jc.createMarshaller();

	// Formatted output only adds line breaks and indentation. No encoding property is set, so the
	// Marshaller's default of UTF-8 applies.
	m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true );

	ByteArrayOutputStream baos = new ByteArrayOutputStream();

	m.marshal( d, baos );

	return baos.toByteArray();

}




/**
 * Copies c.kibocs into an Eladotipus. TaxNr, PostCode, City, Street and Name are always set, even
 * when null. The remaining address parts are set only when they hold more than whitespace.
 */
private Eladotipus getElado (FConto c) throws Exception {
	Eladotipus elado = createEladotipus();
	elado.setAdoszam(c.kibocs.TaxNr);
	Cimtipus cim = createCimtipus();
	cim.setIrszam(c.kibocs.PostCode);
	cim.setTelepules(c.kibocs.City);
	cim.setKozternev(c.kibocs.Street);
	// The trim is used only for the emptiness test; the stored value is the untrimmed original.
	// For example, "  " is skipped, but " 12 " is stored as " 12 ".
	if (c.kibocs.KTJellege!=null && c.kibocs.KTJellege.trim().length()>0) cim.setKozterjell(c.kibocs.KTJellege);
	if (c.kibocs.Hazszam!=null && c.kibocs.Hazszam.trim().length()>0) cim.setHazszam(c.kibocs.Hazszam);
	if (c.kibocs.Epulet!=null && c.kibocs.Epulet.trim().length()>0) cim.setEpulet(c.kibocs.Epulet);
	if (c.kibocs.Lepcsohaz!=null && c.kibocs.Lepcsohaz.trim().length()>0) cim.setLepcsohaz(c.kibocs.Lepcsohaz);
	if (c.kibocs.Ajto!=null && c.kibocs.Ajto.trim().length()>0) cim.setAjto(c.kibocs.Ajto);
	// Szint is written to the emelet element of the address.
	if (c.kibocs.Szint!=null && c.kibocs.Szint.trim().length()>0) cim.setEmelet(c.kibocs.Szint);
	elado.setCim(cim);
	// Kozadoszam is stored through setCsasz on the Eladotipus, whereas getVevo stores its
	// Kozadoszam through setKozadoszam.
	if (c.kibocs.Kozadoszam!=null && c.kibocs.Kozadoszam.trim().length()>0) elado.setCsasz(c.kibocs.Kozadoszam);
	elado.setNev(c.kibocs.Name);
	return elado;
}

/**
 * Copies c.kepviselo into a Kepviselotipus using the same optional-field rule as getElado. Here
 * the tax number is optional too, while Name and the main address lines are always set. getFejlec
 * calls this only when KepviseloID is non-zero.
 */
private Kepviselotipus getKepviselo (FConto c) throws Exception {
	Kepviselotipus kt = createKepviselotipus();
	kt.setNev(c.kepviselo.Name);
	Cimtipus cim = createCimtipus();
	cim.setIrszam(c.kepviselo.PostCode);
	cim.setTelepules(c.kepviselo.City);
	cim.setKozternev(c.kepviselo.Street);
	if (c.kepviselo.KTJellege!=null && c.kepviselo.KTJellege.trim().length()>0) cim.setKozterjell(c.kepviselo.KTJellege);
	if (c.kepviselo.Hazszam!=null && c.kepviselo.Hazszam.trim().length()>0) cim.setHazszam(c.kepviselo.Hazszam);
	if (c.kepviselo.Epulet!=null && c.kepviselo.Epulet.trim().length()>0) cim.setEpulet(c.kepviselo.Epulet);
	if (c.kepviselo.Lepcsohaz!=null && c.kepviselo.Lepcsohaz.trim().length()>0) cim.setLepcsohaz(c.kepviselo.Lepcsohaz);
	if (c.kepviselo.Ajto!=null && c.kepviselo.Ajto.trim().length()>0) cim.setAjto(c.kepviselo.Ajto);
	if (c.kepviselo.Szint!=null && c.kepviselo.Szint.trim().length()>0) cim.setEmelet(c.kepviselo.Szint);
	kt.setCim(cim);
	if (c.kepviselo.TaxNr!=null && c.kepviselo.TaxNr.trim().length()>0) kt.setAdoszam(c.kepviselo.TaxNr);
	return kt;                      
}
/**
 * Builds the Szamlainfotipus: type label, exchange rate, note, dates, payment mode, reference to
 * an earlier invoice, currency name and number.
 */
private Szamlainfotipus getSzamlaInfo (FConto c) throws Exception {
	Szamlainfotipus szit = createSzamlainfotipus();

	// The label is picked by priority: isGyujto() first, then helyesbit, then Storno, then the
	// plain default. If helyesbit and Storno are both true, the helyesbit label wins.
	if (c.isGyujto()) szit.setSzamlatipusa("Gy\u0171jt\u0151sz\u00e1mla");
	else szit.setSzamlatipusa(c.helyesbit?"M\u00f3dos\u00edt\u00f3 sz\u00e1mla":(c.Storno?"\u00c9rv\u00e9nytelen\u00edt\u0151 sz\u00e1mla":"Sz\u00e1mla"));
	// An exchange rate is written only when c.Euro is non-zero. When it is zero, no arfolyam
	// element is set.
	if (c.Euro!=0) {
		FDeviza de=FDevizaList.getDevizaValue2(c);
		// When the looked-up FDeviza has no Bank but c has a BankCurrencyID, the rate fields are
		// filled from c's BankCurrencyDate and BankCurrencyPrice. This modifies the returned
		// FDeviza object in place.
		if (de.Bank==null && c.BankCurrencyID!=null) {
			de.Bank="Magyar Nemzeti Bank";
			de.Date=c.BankCurrencyDate;
			de.EuroPrice=c.BankCurrencyPrice;
		}
		// The rate is narrowed from double to float. Items use the unnarrowed EuroPrice from their
		// own lookup.
		szit.setArfolyam((float) de.EuroPrice);
	}
	szit.setEgyebadat(c.Note);
	// ShortDateToGC turns the stored short date into a GregorianCalendar, and getXMLDate strips it
	// to year, month and day.
	szit.setFizhatarido(getXMLDate(JDate.ShortDateToGC(c.PayDate)));
	szit.setFizmod(c.PayModeName);
	
	// A reference is written only when PreIID and PreIYear are both non-null and non-zero. Its
	// form is pretag, a dash, the year, a slash and the id. For example, pretag "AB", year 12 and
	// id 345 give "AB-12/345"; with an empty pretag no dash is added, giving "12/345".
	if ((c.PreIID!=null && c.PreIYear!=null) && (c.PreIID.intValue()!=0 && c.PreIYear.shortValue()!=0)) {
		String pretag=FSajatAdatForm.getPreTag(c.PreIYear.shortValue());
		if (!pretag.equals("")) {
			pretag+="-";
		} 
		szit.setHivatkozottszamla(pretag+String.valueOf(c.PreIYear)+"/"+c.PreIID);
	}
	
	szit.setKialldatum(getXMLDate(JDate.ShortDateToGC(c.WriteDate)));

	// The currency name is looked up even when c.Euro is zero, so Devizak must have an entry for
	// that value.
	szit.setPenznem(Devizak.getDevizak(c.Euro).Name);
	szit.setSorszam(FCommon.getContoNr(c));
	szit.setTeljdatum(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(c.ReadyDate)));
	// Set last, this date-only value is the one kept for teljdatum. Like the other dates, it comes
	// from c.ReadyDate through ShortDateToGC and getXMLDate.
	szit.setTeljdatum(getXMLDate(JDate.ShortDateToGC(c.ReadyDate)));

	return szit;                      
}


/**
 * GregorianCalendar.MONTH is zero-based, so one is added: MONTH 0 with DAY_OF_MONTH 5 becomes
 * month 1, day 5. The timezone is FIELD_UNDEFINED, so the lexical form has no offset.
 */
private static XMLGregorianCalendar getXMLDate (GregorianCalendar gc) throws Exception {
	XMLGregorianCalendar xgc=DatatypeFactory.newInstance().newXMLGregorianCalendarDate(gc.get(GregorianCalendar.YEAR),gc.get(GregorianCalendar.MONTH)+1,gc.get(GregorianCalendar.DAY_OF_MONTH),DatatypeConstants.FIELD_UNDEFINED);
	return xgc;
}
/**
 * Copies c.ckibocs into a Vevotipus. TaxNr and Kozadoszam are set only when not blank. Name and
 * the main address lines are always set, and the optional address parts follow the same non-blank
 * rule as getElado.
 */
private Vevotipus getVevo (FConto c) throws Exception {
	Vevotipus vt = createVevotipus();
	if (c.ckibocs.TaxNr!=null && c.ckibocs.TaxNr.trim().length()>0) vt.setAdoszam(c.ckibocs.TaxNr);
	if (c.ckibocs.Kozadoszam!=null && c.ckibocs.Kozadoszam.trim().length()>0) vt.setKozadoszam(c.ckibocs.Kozadoszam);
	vt.setNev(c.ckibocs.Name);
	Cimtipus cim = createCimtipus();
	cim.setIrszam(c.ckibocs.PostCode);
	cim.setTelepules(c.ckibocs.City);
	cim.setKozternev(c.ckibocs.Street);
	if (c.ckibocs.KTJellege!=null && c.ckibocs.KTJellege.trim().length()>0) cim.setKozterjell(c.ckibocs.KTJellege);
	if (c.ckibocs.Hazszam!=null && c.ckibocs.Hazszam.trim().length()>0) cim.setHazszam(c.ckibocs.Hazszam);
	if (c.ckibocs.Epulet!=null && c.ckibocs.Epulet.trim().length()>0) cim.setEpulet(c.ckibocs.Epulet);
	if (c.ckibocs.Lepcsohaz!=null && c.ckibocs.Lepcsohaz.trim().length()>0) cim.setLepcsohaz(c.ckibocs.Lepcsohaz);
	if (c.ckibocs.Ajto!=null && c.ckibocs.Ajto.trim().length()>0) cim.setAjto(c.ckibocs.Ajto);
	if (c.ckibocs.Szint!=null && c.ckibocs.Szint.trim().length()>0) cim.setEmelet(c.ckibocs.Szint);
	vt.setCim(cim);
	return vt;                      
}



/**
 * Assembles the header in a fixed order: elado, szamlainfo, vevo, then kepviselo only when
 * KepviseloID is non-null and non-zero. An exception from any part stops the build and propagates
 * through set.
 */
private Fejlectipus getFejlec (FConto c) throws Exception	{
	Fejlectipus fejlec = createFejlectipus();


	fejlec.setElado(getElado (c));
	fejlec.setSzamlainfo(getSzamlaInfo(c));
	fejlec.setVevo(getVevo(c));
	if (c.KepviseloID!=null && c.KepviseloID.shortValue()!=0) fejlec.setKepviselo(getKepviselo(c));

	return fejlec;

}

/**
 * Running totals for one group: netto adds each line's net total and brutto adds net plus VAT.
 * getTetelek keys these by the trimmed Gyujto name, and being an inner class it can only be
 * created from an instance of the enclosing class.
 */
public class gycs {
	public double netto=0.0;
	public double brutto=0.0;
	public String gynev;
}


/**
 * Walks c.Titels once and creates one Teteltipus per entry, with ids starting at 1. While doing so
 * it accumulates the invoice net total n, the VAT total a, the rate-converted VAT total inhuf, and
 * the net and VAT per tax rate in two hashtables keyed by _TaxValue. After the loop it attaches an
 * Osszesites with one row per rate and a Vegosszegtipus straight to szt, returns only the Tetelek,
 * and in foreign currency also writes Ftafaertek into szit.
 */
private Tetelek getTetelek (FConto c,Szamlatipus szt,Szamlainfotipus szit) throws Exception	{

	Tetelek tetelek = createTetelek();
	Vector<FTitel> items=c.Titels;
	Hashtable<String, gycs> gyujto = new Hashtable<String, gycs>();
	

	List<Teteltipus> tl=tetelek.getTetel();


	double n=0.0,a=0.0,b=0.0,inhuf=0.0;
	Hashtable<Double,Double> htAfa_n=new Hashtable<Double,Double>();
	Hashtable<Double,Double> htAfa_a=new Hashtable<Double,Double>();

	for (int i=0;i<items.size();i++) {
		FTitel titel=(FTitel)items.get(i);
		// A rented line multiplies its amount by Interval; any other line uses 1.
		double szorzo=1;
		if (titel.Renting) szorzo=titel.Interval;

		double Netto = titel.Netto;
		double kedv=0.0;
		// Kedv is a percentage discount taken off the unit net price, and it must be non-null for
		// the unboxing here. For example, Netto 100 with Kedv 10 gives kedv 10 and Netto 90.
		if (titel.Kedv.doubleValue()!=0) {
			kedv=Netto*titel.Kedv/100;
			Netto-=kedv;
		}
		double nettoosszeg=FCommon.getNormalizedNumber(szorzo*Netto*titel.Darab);
		double afaosszege=0.0;
		
			// ÁFA ertékr csak szám legyen...
			if (c.Euro==0) {
				afaosszege=FCommon.getNormalizedNumber(nettoosszeg*titel._TaxValue/100);
			} else {
				afaosszege=nettoosszeg*titel._TaxValue/100;
			}
			
			FCommon.getNumber(titel.Netto.doubleValue());
			FCommon.getNumber(szorzo*Netto*titel.Darab.doubleValue());
		 
			// The unit price written out is titel.Netto before the discount, not the reduced local
			// Netto.
			double nettoegysegar = FCommon.getNormalizedNumber(titel.Netto);
			// The line's net total is multiplier times discounted unit price times Darab,
			// normalized. For example, Interval 3, discounted price 90 and Darab 2 give 540 before
			// normalization. This value feeds n, the per-rate map, nettoar and bruttoar.
			double x1 = FCommon.getNormalizedNumber(szorzo*Netto*titel.Darab);// nettoosszeg
			n+=x1;

			// VAT is computed from the already normalized line net and then normalized again. a
			// therefore sums the per-line rounded VAT values rather than taking the VAT of the
			// summed net.
			double x2=x1*titel._TaxValue/100;//afaosszege
			double afat = FCommon.getNormalizedNumber((double) x2);
			a+=afat;

			FCommon.getNumber(x2);      
			FCommon.getNumber(x1+x2); 
			// The per-rate maps add up x1 and afat under the Double rate as the key. For example,
			// two lines at rate 27 with net totals 100 and 200 leave 300 under key 27 in htAfa_n.
			Double g=(Double)htAfa_n.get(titel._TaxValue);
			if (g==null) htAfa_n.put(titel._TaxValue,x1); else htAfa_n.put(titel._TaxValue,x1+g);
			g=(Double)htAfa_a.get(titel._TaxValue);
			if (g==null) htAfa_a.put(titel._TaxValue,afat); else htAfa_a.put(titel._TaxValue,afat+g);            

		Teteltipus termekszolgaltatastetelek = createTeteltipus();
		// The id is the line's position plus one, so the first entry in c.Titels gets id 1.
		termekszolgaltatastetelek.setId(BigInteger.valueOf(i+1) );
		termekszolgaltatastetelek.setNettoegysegar((float) nettoegysegar);
		// The quantity is Darab alone; a rental multiplier shows up only in the unit text and in
		// the totals.
		termekszolgaltatastetelek.setMenny((float)titel.Darab.floatValue());
		termekszolgaltatastetelek.setEngedmeny((float)kedv);
		termekszolgaltatastetelek.setEngedmenyszazalek(titel.Kedv.floatValue());
		if (titel.Renting) {
			// For rentals the unit text joins ME, the formatted Interval and TimeUnit with spaces,
			// so the multiplier stays visible next to a quantity that does not include it.
			termekszolgaltatastetelek.setMennyegys(titel.ME+" "+FCommon.getNumberDarab(titel.Interval.doubleValue())+" "+titel.TimeUnit);
			szorzo=titel.Interval;
		} else {
			termekszolgaltatastetelek.setMennyegys(titel.ME);
		}
		termekszolgaltatastetelek.setNettoar((float)x1);
		// The rate is 1 for the default currency. Otherwise it is fetched again for every line
		// from FDevizaList.getDevizaValue2 and used unnarrowed.
		double Arfolyam=1;
		if (c.Euro!=0) {
			FDeviza de=FDevizaList.getDevizaValue2(c);
			Arfolyam=de.EuroPrice;
		}
		// Only the line VAT is multiplied by the rate; nettoar and bruttoar stay in the invoice
		// currency. For example, afat 2.7 at rate 400 gives 1080 before normalization.
		termekszolgaltatastetelek.setAfaertek((float) FCommon.getNormalizedNumber((double)afat * Arfolyam));


		// inhuf adds each converted line VAT after narrowing it to float. It is used only in the
		// foreign-currency branch after the loop.
		inhuf += (float) FCommon.getNormalizedNumber((double)afat * Arfolyam);         

		termekszolgaltatastetelek.setAfakulcs(FCommon.getNumber(titel._TaxValue.doubleValue()));
		// The gross line total is the normalized net plus the normalized VAT, both unconverted.
		termekszolgaltatastetelek.setBruttoar((float) (x1+afat));
		// The gross unit price comes from the pre-discount unit price plus its VAT and is not
		// normalized. For example, 100 at rate 27 gives 127.
		termekszolgaltatastetelek.setBruttoegysegar((float) (nettoegysegar + nettoegysegar*titel._TaxValue/100));
		
		// Lines are grouped by trimmed Gyujto name, so "A " and "A" fall into the same bucket.
		// Lines whose Gyujto is null or blank are not grouped.
		if (titel.Gyujto!=null && titel.Gyujto.trim().length()!=0) {
			gycs gy=gyujto.get(titel.Gyujto.trim());
			if (gy==null) {
				gy=new gycs();
				gy.gynev=titel.Gyujto.trim();
				gyujto.put(gy.gynev,gy);
			}
			gy.brutto+=x1+afat;
			gy.netto+=x1;
		}

		String nev="";
		// A period suffix is added only when c.Version is below 49 and both PerfStart and PerfTo
		// are set. Its label text comes from FPaper.getText, and the two bounds are formatted with
		// JDate.GetDate.
		if (c.Version.byteValue()<49 && titel.PerfStart!=null && titel.PerfTo!=null) nev=" ["+FPaper.getText(false,(byte)1,62)+": "+JDate.GetDate(titel.PerfStart.shortValue(),true)+" - "+JDate.GetDate(titel.PerfTo.shortValue(),true)+"]";
		
		// The name is trimmed before the suffix is appended, so the suffix's leading space stays.
		// _Name and Note must be non-null for the trim calls.
		termekszolgaltatastetelek.setTermeknev(titel._Name.trim()+nev);

		termekszolgaltatastetelek.setBesorszam(titel.SZJ_Nr);
		termekszolgaltatastetelek.setMegjegyzes(titel.Note.trim());

		// tipus 1, 2 and 3 select which object type titel.kt.getObject() is cast to and which one
		// numeric field goes next to forgdatum. Any exception in the block is caught and
		// discarded, so the item is still added, without kozleszkinf unless setKozleszkinf had
		// already run.
		try {
			if (titel.kt.tipus==1) {
				FoldikozlTipus at=(FoldikozlTipus) titel.kt.getObject();
				if (at!=null) {
					Kozleszkinftipus kei = createKozleszkinftipus();
					kei.setForgdatum(at.getForgbaDatum());
					kei.setFutottkm(at.getFutottkm().floatValue());
					termekszolgaltatastetelek.setKozleszkinf(kei);
				}
			}
			if (titel.kt.tipus==2) {
				LegikozlTipus at=(LegikozlTipus) titel.kt.getObject();
				if (at!=null) {
					Kozleszkinftipus kei = createKozleszkinftipus();
					kei.setForgdatum(at.getForgbaDatum());
					kei.setRepultora(at.getRepultora().floatValue());
					termekszolgaltatastetelek.setKozleszkinf(kei);
				}
			}
			if (titel.kt.tipus==3) {
				VizikozlTipus at=(VizikozlTipus) titel.kt.getObject();
				if (at!=null) {
					Kozleszkinftipus kei = createKozleszkinftipus();
					kei.setForgdatum(at.getForgbaDatum());
					kei.setHajozottora(at.getHajozottOra().floatValue());
					termekszolgaltatastetelek.setKozleszkinf(kei);
				}
			}
		} catch (Exception e) {}

		tl.add(termekszolgaltatastetelek);
	}

	// The summary is attached to szt directly, while the items are handed back to set through the
	// return value.
	Osszesites osszesites = createOsszesites();
	szt.setOsszesites(osszesites);

	List<Afarovattipus> afarovatlist= osszesites.getAfarovat();

	// Produces one Afarovattipus per distinct rate. Hashtable key order is unspecified, so with
	// rates 27 and 5 the ids 1 and 2 follow the order keys() yields, not the order in which the
	// rates first appeared.
	for (Enumeration<Double> e=htAfa_a.keys();e.hasMoreElements();) {
		Double key=e.nextElement();
		Double afakulcs=key;
		// Both per-rate sums are normalized again here. Every key in htAfa_a was also put into
		// htAfa_n in the same loop pass, so the lookup by the same key always finds a value.
		double netto=FCommon.getNormalizedNumber( ((Double) htAfa_n.get(afakulcs)).doubleValue());
		double ae=FCommon.getNormalizedNumber( ((Double) htAfa_a.get(afakulcs)).doubleValue());

		Afarovattipus at = createAfarovattipus();
		// The id is the current row count plus one, so ids run 1, 2, 3 in enumeration order.
		at.setId(BigInteger.valueOf(afarovatlist.size()+1));
		at.setNettoar((float) netto);
		at.setBruttoar((float)(netto+ae));
		at.setAfakulcs(FCommon.getNumber(afakulcs.doubleValue()));
		at.setAfaertek((float)ae);
		afarovatlist.add(at);
	}    

	// afaertekossz is the sum of the per-line rounded VAT values and nettoarossz is n.
	Vegosszegtipus vegosszeg = createVegosszegtipus();
	vegosszeg.setAfaertekossz((float) a);
	osszesites.setVegosszeg(vegosszeg);
	// For the default currency the gross total goes through FCommon.Kerek. For a foreign currency
	// it is the raw sum as float, and the converted VAT total inhuf is written into the szamlainfo
	// node.
	if (c.Euro==0) {
		vegosszeg.setBruttoarossz(FCommon.Kerek(a+n));
	} else {
		vegosszeg.setBruttoarossz((float)(a+n));
		szit.setFtafaertek((float)inhuf);
	}
	vegosszeg.setNettoarossz((float)n);

	return tetelek;

}

/**
 * The header is built first, because getTetelek needs the header's Szamlainfotipus to write
 * Ftafaertek into. getTetelek also sets osszesites on szt itself, so the returned tree is complete
 * only after both calls.
 */
public Szamlatipus set(FConto c) throws Exception	{
	Szamlatipus szt = createSzamlatipus();
	szt.setFejlec( getFejlec(c) );
	szt.setTetelek( getTetelek(c,szt,szt.getFejlec().getSzamlainfo()) );
	return szt;
}

/**
 * BigDecimal.valueOf(double) uses the double's shortest decimal string, so 0.1 becomes 0.1 rather
 * than the long binary expansion that new BigDecimal(double) would give.
 */
public static BigDecimal getSzam(double a) {
	return BigDecimal.valueOf(FCommon.getNormalizedNumber(a));
}


/**
 * Reads the record written by getFerySign and returns true only when all five fields match c. The
 * pretag is computed from c.Year, the same way getFerySign does it. A null buf fails in the
 * ByteArrayInputStream constructor, outside the try, so that exception reaches the caller.
 */
public static boolean checkConto(FConto c,byte[] buf) throws Exception {
	String pretag=FSajatAdatForm.getPreTag(c.Year);
	ByteArrayInputStream bais = new ByteArrayInputStream(buf);
	DataInputStream dis = new DataInputStream(bais);

	try {
		String pre = dis.readUTF();
		int y= dis.readInt();
		int id= dis.readInt();
		String vevo= dis.readUTF();
		String elado= dis.readUTF();
		dis.close();
		// Strings are compared with equals, so a null name on c makes this return false instead of
		// true. Bytes after the fifth field are never read, so trailing data does not change the
		// result.
		if ((pre).equals(pretag) && (c.Year==y) && (id==c.ID) && (vevo.equals(c.ckibocs.Name)) && (elado.equals(c.kibocs.Name)) ) {
			return true;
		}
		return false;
	} catch (Exception e) {}
	return false;
}


}
