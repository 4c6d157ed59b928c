/*
 * Holds one invoice's header data and loads it from the database. readConto maps one row of the
 * sql_2 query onto an FConto, decoding packed bit fields and filling buyer data into ckibocs and
 * issuer data into kibocs. getConto runs that query for one InvoiceID and then has FContoBrowser
 * fill the line items (Titels). Instance methods turn the loaded Titels and InfoObjects into note
 * text (Zaradek, ExtNote, product-fee and group summaries), so Titels must be filled before they
 * run. Static helpers walk the chain of invoices linked through PreInvoiceID in both directions,
 * and query upload state, open balances and tax data. Column widths and captions for a list view
 * are kept in static arrays.
 */
package base;

import exp.ObjectFactory;

import forms.FContoBrowser;
import forms.Invoices.InvoiceOtherData;
import forms.Orders.InvoiceModifier;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sql.Drv;

import utils.JDate;

public class FConto implements Cloneable {

	/**
	 * Light record of one invoice in a pre/follow-up chain, filled by loadPreInvoices2 and
	 * loadPreInvoices3; its natural order is by creation time, so a sorted list runs oldest first.
	 */
	public static class Pre implements Comparable<Pre> {

		public int InvoiceID;

		/**
		 * Set only by loadPreInvoices2; entries added by loadPreInvoices3 keep 0 here.
		 */
		public int PreInvoiceID;
		public int Year;
		public int Nr;
		public int CreatedTime;
		/**
		 * Item count, filled only by the outermost loadPreInvoices2 call.
		 */
		public int RowCount;
		public boolean Electronic;

		public short WriteDate;
		/**
		 * Null when the invoice has no BankCurrencies price.
		 */
		public Double ExchangeRate;

		{
			WriteDate = 0;
			ExchangeRate = null;
		}

		/**
		 * Orders by CreatedTime when both sides have one, otherwise by InvoiceID; e.g. times 500
		 * and 700 give -1 for the first, but if either time is 0 the ids decide.
		 */
		@Override
		public int compareTo(Pre o) {

			if (o.CreatedTime == 0 || CreatedTime == 0) {
				return o.InvoiceID < this.InvoiceID ? 1 : o.InvoiceID > this.InvoiceID ? -1 : 0;
			}
			return (o.CreatedTime < this.CreatedTime ? 1 : o.CreatedTime > this.CreatedTime ? -1 : 0);
		}

		public String toString() {
			return 	"["+JDate.IntToDateTime(CreatedTime)+" | "+ InvoiceID +"]";
		}
		
		/**
		 * Formats the invoice number from Year, Nr and the Electronic flag through FCommon.
		 */
		public String getContoNr() {
			return FCommon.getContoNr(Year, Nr, Electronic);
		}
	}

	/**
	 * Base select for invoices; callers append their own where clause, and its aliases (Amount,
	 * PayMode, PreNr, Partner_, NavStateID and so on) are the names readConto reads. Confirmed is
	 * the constant 1. NavStateID is coalesce(if(Annul=0, State, 1), 50) from the latest upload
	 * token inside three WriteDate windows split by the FCommon NAV dates, and 0 outside them. The
	 * first window also needs a null NAVOrgType and miv.afaval times the bank rate (1 when none)
	 * above 99999.5; the last needs Version >= 56.
	 */
	public static String sql_2 = "select ih.Hashstring, c.NAVOrgType, c.CreatedTime, c.ModPrice, c.PerfDateCalcMode, c.InvoiceID, c.PreInvoiceID, ie.InvoiceSettings, "
			+ "c.SignID, c.ImageID, c.InvoiceDrawID,pay.PAmount Amount, c.PalName, c.PalPostCode, c.PalCity, c.PalStreet, c.PalContact, "
			+ "c.EEmail, c.Electronic, c.KepviseloID, c.ExtID, c.MultiLang, c.Emailed, hlmo.Posted, hlmo.OrderID hlmOrderID, c.OrderID, hlmo.PartnerID hlmPartnerID, pay.PPayingDate, "
			+ "c.Year, c.Nr, c.Euro, pm.Name PayMode, c.ReadyDate, c.PayDate, c.WriteDate, c.PrintInfo,  c.Type, c.Printed, c.Payed, c.Partner, c.I, c.Note, "
			+ "t.nszumma, t.bszumma, t.afavalue, c.OrderNr, pm.NAVType, c.PerfPeriod, c.Remote, "
			+ " ExtName, ExtCity, ExtPostCode, ExtStreet, ExtTaxNr, ExtContoNr, ExtEV, ExtEVName, ExtEVNyilvTartSzam, ExtKozadoszam, ExtKisadozo, ExtTel, "
			+ " c.PaeKerulet, c.PaeKTJellege, c.PaeHazszam, c.PaeEpulet, c.PaeLepcsohaz, c.PaeSzint, c.PaeAjto, i2.Nr PreNr, i2.Year PreYear, i2.Electronic PreElectronic, "
			+ " c.PaeName, c.PaePostCode, c.PaeCity, c.PaeStreet, c.PaeTaxNr, c.PaeGTaxNr, c.PaeKozadoszam, c.PartnerID, CreatePartnerField(c.PaeName, c.PaePostCode, c.PaeCity, c.PaeStreet, c.Partner, c.PaeTaxNr, c.ExtID) Partner_, c.Partner, "
			+ "pl.PLID, ec.EndInvoiceID, bc.BankCurrencyID, bc.Price BankCurrencyPrice, bc.PriceDate BankCurrencyDate, "
			+ "  1 as Confirmed, c.PaeCountryCode, c.PaeLotNumber, c.PaeRegion, c.PaeSimpleAddress, c.PayModeID, c.AAM, c.Version, i2.Type Type2, utn.UploadToNavID, "
			+ "  if (miv.afaval*if(bc.Price is null,1,bc.Price)>99999.5 and c.NAVOrgType is null and c.WriteDate>=" + FCommon.NAVBEGIN + " and c.WriteDate<" + FCommon.NAV_AFA_ESES_DATUM + ", "
			+ "coalesce(if(utnt.Annul=0,utn.State,1),50), "
			+ " if (c.NAVOrgType is null and c.WriteDate>=" + FCommon.NAV_AFA_ESES_DATUM + " and c.WriteDate<" + FCommon.NAV_KULFOLDBELFOLD_DATUM + ", "
			+ "coalesce(if(utnt.Annul=0,utn.State,1),50),"
			+ " if (c.Version>=56 and c.WriteDate>=" + FCommon.NAV_KULFOLDBELFOLD_DATUM + ", coalesce(if(utnt.Annul=0,utn.State,1),50), 0)"
			+ ") ) NavStateID  "
			+ " from #db#Invoices as c left join #db#vPayings pay on pay.InvoiceID=c.InvoiceID left join "
			+ "#db#EndC ec on c.InvoiceID=ec.InvoiceID left join InvoiceHashes ih on ih.InvoiceID=c.InvoiceID "
			+ " left join #db#PrintList pl on pl.InvoiceID=c.InvoiceID "
			+ " left join #db#HLM_Order hlmo on hlmo.InvoiceID=c.InvoiceID left join "
			+ "#db#InvoiceExt ie on ie.ExtID=c.ExtID left join #db#vItems as t on t.InvoiceID=c.InvoiceID "
			+ "left join #db#Invoices i2 on c.PreInvoiceID=i2.InvoiceID  "
			+ " left join #db#BankCurrencies bc on bc.BankCurrencyID=c.BankCurrencyID "
			+ " left join #db#vUploadToNavInvoice utni on utni.InvoiceID=c.InvoiceID"
			+ " left join #db#UploadToNav utn on utni.InvoiceID=utn.InvoiceID and utn.UploadToNavTokenID=utni.maxUploadToNavTokenID"
			+ " left join #db#UploadToNavTokens utnt on utnt.UploadToNavTokenID=utni.maxUploadToNavTokenID "
			+ " left join PayMode pm on pm.ID=c.PayModeID "
			+ " left join vMaxInvoiceValues miv on miv.PreInvoiceID2=c.PreInvoiceID2 ";

	/**
	 * Extra data keyed by COType, with captions from getTitle; filled by a separate query at the
	 * end of readConto and compared through equalHT in myEquals.
	 */
	public Hashtable<Byte, String> htConventional = new Hashtable<Byte, String>();

	public InvoiceModifier invoiceModifier;

	public int Year;
	public int ID;
	public int Side;
	public int PartnerID;
	/**
	 * PrintList id (PLID) of the invoice, or -1 when it has no PrintList row.
	 */
	public int NYL;

	/**
	 * Nr of the preceding invoice (PreNr), null when there is none; PreIYear and PreElectronic
	 * follow the same rule.
	 */
	public Integer PreIID;
	public Integer PreInvoiceID;
	public Integer InvoiceID;
	public Integer OrderID;
	public Integer InvoiceAddressID;
	public Integer CreatedTime;
	public Integer Confirmed;
	public Integer UploadToNavID;


	public Short PreIYear;

	
	/**
	 * Taken from the top bit of the stored PerfDateCalcMode; readConto strips that bit, so
	 * PerfDateCalcMode keeps only the low seven bits.
	 */
	public boolean DevizaDayOnPerf = false;
	public Byte PerfDateCalcMode;
	/**
	 * Defaults to FCommon.Version for new objects; readConto overwrites it with the stored value,
	 * and getSupplier tests it against a fixed threshold.
	 */
	public Byte Version = (byte) FCommon.Version;
	public boolean Electronic = false;
	public boolean Remote = false;
	public Boolean PreElectronic = false;
	public Boolean Seged_Egyszeri = null;
	/**
	 * Default comes from FCommon.SajatAdat._AAM when the object is created; readConto replaces it
	 * with the stored flag.
	 */
	public Boolean AAM = FCommon.SajatAdat._AAM;
	public String EEMail;
	public String AccountNr;
	public String Sha256Hash;
	public short ExtID;
	public short PayModeID;
	public Short KepviseloID;
	public Short Seged_MaxPerfTo;
	public Short Seged_MaxPerStart;
	public Short NavType;
	public boolean Mailed;
	public boolean Posted;
	public boolean needVerticalSeparatorOnTitels = true;
	public String PayModeName = "";
	public String Ossz;
	public String Partner_;
	public String Zaradek;
	public short ReadyDate;
	public short WriteDate;
	public short PayDate;
	public short PayedDate;
	/**
	 * Performance period bounds unpacked from PerfPeriod; both are 0 when the column is NULL.
	 */
	public short PerfStart;
	public short PerfEnd;
	/**
	 * Decoded by readConto from the Type column bits: 2 Storno, 8 Stornozott, 1 helyesbit, 4
	 * Helyesbitett, 0x20 Vegszamla.
	 */
	public boolean Storno;
	public boolean Stornozott;
	/**
	 * True when an EndC row exists for this invoice.
	 */
	public boolean Vegszamlazott;
	public boolean Rounding = false;
	public boolean MultiLang = false;
	public boolean Helyesbitett = false;
	public boolean Printed;
	public boolean Payed;
	public boolean klonozas = false;
	public boolean helyesbit = false;
	public boolean Vegszamla = false;
	public boolean edited = false;
	/**
	 * readConto negates Netto, AfaValue and Brutto when Type has bit 0x40.
	 */
	public double Netto;
	public double Brutto;
	public double AfaValue;
	public double PayedAmount;
	public KibocsatoAdatok kibocs = new KibocsatoAdatok();
	public KibocsatoAdatok ckibocs = new KibocsatoAdatok();
	public KibocsatoAdatok kepviselo = new KibocsatoAdatok((byte) 1);
	public String Partner;
	public String Partner_P;
	public String I;
	public String I_P;
	public String Note;
	public String pbNote = null;
	public String OrderNr = null;
	public String HLMOrderID;
	public byte PrCount;
	public byte Sign;
	/**
	 * Only bits 0x10, 0x20 and 0x40 of the stored type are kept here; the other flags live in the
	 * boolean fields.
	 */
	public byte Type;
	/**
	 * Value from 0 to 3, decoded from PrintInfo bits 0x08 and 0x20.
	 */
	public byte Lang;
	public byte ParcellCount = 0;
	public int[] VszInvoiceID;
	/**
	 * Line items; they must be filled, e.g. by FContoBrowser.fillTitelsData, before isGyujto,
	 * getProductFeeSummary or fillAggregate, which iterate them without a null check.
	 */
	public Vector<FTitel> Titels;
	public Vector<InfoObject> InfoObjects;
	public Vector<FBalance> openingBalance;

	/**
	 * Per-group totals built by fillAggregate and sorted by gycs's own ordering.
	 */
	public Vector<ObjectFactory.gycs> aggregateSum;

	/**
	 * Column widths for the list view, parallel to columns with 15 entries each; XPos and Width
	 * are derived from it.
	 */
	public static final int[] Widths = { 80, 170, 60, 60, 60, 80, 80, 19, 19,
			19, 19, 19, 19, 19, 19 };
	public static final String[] columns = { "Szám", "Partner", "Teljesít",
			"Kelt", "Fizetés", "Nettó", "Bruttó", "N", "F", "S", "E", "M", "e",
			"P", "O" };
	/**
	 * Left edge of each column, the running sum of the widths before it: 0, 80, 250, 310, and so
	 * on up to 723 for the last column.
	 */
	public static final int[] XPos;
	static {
		XPos = getXPos();
	}

	/**
	 * Sum of all 15 widths, 742.
	 */
	public static final int Width = Widths[0] + Widths[1] + Widths[2]
			+ Widths[3] + Widths[4] + Widths[5] + Widths[6] + Widths[7]
			+ Widths[8] + Widths[9] + Widths[10] + Widths[11] + Widths[12]
			+ Widths[13] + Widths[14];

	public Byte NavStateID = null;

	/**
	 * Prefix sums of Widths; it is called from the static initializer and relies on Widths being
	 * set first, which textual order guarantees.
	 */
	public static int[] getXPos() {
		int[] x = new int[Widths.length];
		int p = 0;
		for (int i = 0; i < x.length; i++) {
			x[i] = p;
			p += Widths[i];
		}
		return x;
	}

	public int Height;
	public boolean isRendered = false;

	public boolean PBillPrinted = false;

	/**
	 * Currency code passed to Devizak.getDevizak; the value 0 switches on whole-number rounding in
	 * readConto and VAT normalizing in fillAggregate.
	 */
	public byte Euro = 0;

	public static boolean Enter = false;

	public String pretag;
	/**
	 * Packs the template id into the high nibble and the template version into the low nibble.
	 */
	public byte TemplateID;

	public short SignID, LogoID;
	public Integer BankCurrencyID;
	public Short BankCurrencyDate;
	public Double BankCurrencyPrice;
	public double ModPrice;
	public double Tartozas;

	public static boolean Tetelekkel = FCommon.PIM;

	public FConto PreConto;

	public boolean uploadNeed;

	/**
	 * Low four bits of TemplateID; e.g. 0x23 gives 3.
	 */
	public int getTemplateVersion() {
		return TemplateID & 0xF;
	}

	/**
	 * High four bits of TemplateID; e.g. 0x23 gives 2. Masking before the shift keeps the result
	 * within 0 to 15 even when the byte is negative.
	 */
	public int getTemplateID() {
		return (TemplateID & 0xF0) >> 4;
	}

	public String getInvoiceNr() {
		return FCommon.getContoNr(this);
	}

	/**
	 * Bits are tested in a fixed order and the first match wins: 18 (16 + 2) reports sztornó, not
	 * előleg. Bits 4 and 8 are not tested and fall through to normál.
	 */
	public static String getInvoiceTypeName(byte x) {
		if ((x & 2) == 2) {
			return "sztornó";
		}
		if ((x & 1) == 1) {
			return "helyesbítő";
		}
		if ((x & 16) == 16) {
			return "előleg";
		}
		if ((x & 32) == 32) {
			return "vég";
		}
		return "normál";
	}

	/**
	 * Prefixes the name with FCommon.dbInfo.
	 */
	public static String getTableName(String g) {
		String x = g;
		return FCommon.dbInfo + x;
	}

	/**
	 * Builds the issuer text block: contact data from kib, or from c.kibocs when kib is null, then
	 * optional lines for EV data, tax numbers, account, phone, the small-taxpayer mark and AAM.
	 * With fori_p set and ExtID 0 it returns c.I unchanged. addFreeNotes appends c.I at the end,
	 * so c must be non-null when that flag is set or kib is null.
	 */
	public static String getSupplier(FConto c, boolean addFreeNotes,
			boolean fori_p, KibocsatoAdatok kib) {

		KibocsatoAdatok k = kib == null ? c.kibocs : kib;
		if (fori_p && c != null && c.ExtID == 0)
			return c.I;
		String rv = k.getContactData();

		if (k.EV) {
			if ((k.EVName != null) && (k.EVName.trim().length() > 0)) {
				rv += "\nEV neve: " + k.EVName.trim();
			}
			if ((k.EVNyilvTartSzam != null)
					&& (k.EVNyilvTartSzam.trim().length() > 0)) {
				rv += "\nEV. nyilv.tart. szám: " + k.EVNyilvTartSzam.trim();
			}
		}

		// TaxNr, Kozadoszam, ContoNr and Tel are trimmed without null checks, so the
		// KibocsatoAdatok must hold non-null strings; empty values add no line.
		String n = k.TaxNr.trim();
		if (!n.equals(""))
			rv += "\n#TAXNR#: " + n;
		n = k.Kozadoszam.trim();
		if (!n.equals(""))
			rv += "\n#EUTAXNR#: " + n;
		n = k.ContoNr.trim();
		if (!n.equals(""))
			rv += "\n#SZLASZ#: " + n;
		n = k.Tel.trim();
		if (!n.equals("")) {
			rv += "\n#TEL#: " + n;
		}
		if (k.Kisadozo) {
			rv += "\nKISADÓZÓ";
		}
		// The AAM line is added only for invoices whose Version is at least 49.
		if (c != null && c.Version >= 49 && c.AAM) {
			rv += "\nAlanyi ÁFA mentes";
		}
		if (addFreeNotes) {
			rv += "\n" + c.I;
		}

		return rv;
	}

	public static FConto readConto(ResultSet rs) throws Exception {
		return readConto(rs, null);
	}

	/**
	 * Maps the current row of a sql_2 result onto c, or onto a new FConto when c is null, and
	 * returns it; the cursor must already be on a row. Text columns that are NULL become "", so
	 * these fields are never null afterwards. The method also runs kibocs.loadData,
	 * kepviselo.loadData and a ConventionalInfos query, so it does database work for each row.
	 */
	public static FConto readConto(ResultSet rs, FConto c) throws Exception {
		if (c == null)
			c = new FConto();
		// getInt returns 0 for SQL NULL, so wasNull has to be checked right after the read; the
		// same pattern recurs below.
		c.NYL = rs.getInt("PLID");
		if (rs.wasNull())
			c.NYL = -1;
		c.ckibocs.Name = rs.getString("PaeName");
		if (c.ckibocs.Name == null)
			c.ckibocs.Name = "";
		c.ckibocs.PostCode = rs.getString("PaePostCode");
		if (c.ckibocs.PostCode == null)
			c.ckibocs.PostCode = "";
		c.ckibocs.City = rs.getString("PaeCity");
		if (c.ckibocs.City == null)
			c.ckibocs.City = "";
		c.ckibocs.Street = rs.getString("PaeStreet");
		if (c.ckibocs.Street == null)
			c.ckibocs.Street = "";
		c.ckibocs.LName = rs.getString("PalName");
		if (c.ckibocs.LName == null)
			c.ckibocs.LName = "";
		c.ckibocs.LPostCode = rs.getString("PalPostCode");
		if (c.ckibocs.LPostCode == null)
			c.ckibocs.LPostCode = "";
		c.ckibocs.LCity = rs.getString("PalCity");
		if (c.ckibocs.LCity == null)
			c.ckibocs.LCity = "";
		c.ckibocs.LStreet = rs.getString("PalStreet");
		if (c.ckibocs.LStreet == null)
			c.ckibocs.LStreet = "";
		c.ckibocs.LContact = rs.getString("PalContact");
		if (c.ckibocs.LContact == null)
			c.ckibocs.LContact = "";
		c.ckibocs.Kerulet = rs.getString("PaeKerulet");
		if (c.ckibocs.Kerulet == null)
			c.ckibocs.Kerulet = "";
		c.ckibocs.LotNumber = rs.getString("PaeLotNumber");
		if (c.ckibocs.LotNumber == null)
			c.ckibocs.LotNumber = "";
		c.ckibocs.CountryCode = rs.getString("PaeCountryCode");
		if (c.ckibocs.CountryCode == null)
			c.ckibocs.CountryCode = "";
		c.ckibocs.Region = rs.getString("PaeRegion");
		if (c.ckibocs.Region == null)
			c.ckibocs.Region = "";
		c.ckibocs.SimpleAddress = rs.getBoolean("PaeSimpleAddress");
		c.ckibocs.KTJellege = rs.getString("PaeKTJellege");
		if (c.ckibocs.KTJellege == null)
			c.ckibocs.KTJellege = "";
		c.ckibocs.Hazszam = rs.getString("PaeHazszam");
		if (c.ckibocs.Hazszam == null)
			c.ckibocs.Hazszam = "";
		c.ckibocs.Epulet = rs.getString("PaeEpulet");
		if (c.ckibocs.Epulet == null)
			c.ckibocs.Epulet = "";
		c.ckibocs.Lepcsohaz = rs.getString("PaeLepcsohaz");
		if (c.ckibocs.Lepcsohaz == null)
			c.ckibocs.Lepcsohaz = "";
		c.ckibocs.Szint = rs.getString("PaeSzint");
		if (c.ckibocs.Szint == null)
			c.ckibocs.Szint = "";
		c.ckibocs.Ajto = rs.getString("PaeAjto");
		if (c.ckibocs.Ajto == null)
			c.ckibocs.Ajto = "";
		c.ckibocs.TaxNr = rs.getString("PaeTaxNr");
		if (c.ckibocs.TaxNr == null)
			c.ckibocs.TaxNr = "";
		c.ckibocs.GTaxNr = rs.getString("PaeGTaxNr");
		if (c.ckibocs.GTaxNr == null)
			c.ckibocs.GTaxNr = "";
		c.ckibocs.Kozadoszam = rs.getString("PaeKozadoszam");
		if (c.ckibocs.Kozadoszam == null)
			c.ckibocs.Kozadoszam = "";
		c.ckibocs.EEmail = rs.getString("EEmail");
		if (c.ckibocs.EEmail == null)
			c.ckibocs.EEmail = "";
		c.ckibocs.PartnerID = rs.getInt("PartnerID");

		// getByte also returns 0 for NULL, so only wasNull can tell a missing org type apart from
		// 0.
		c.ckibocs.NAVOrgType = rs.getByte("NAVOrgType");
		if (rs.wasNull()) {
			c.ckibocs.NAVOrgType = null;
		}

		// Kozadoszam may carry a third tax number after a '^' separator
		if (c.ckibocs.Kozadoszam.length() > 0) {
			// "A^B" gives Kozadoszam A and TaxNr3rd B; "A" or "A^" give just A; three or more
			// parts, or none, clear both fields.
			String[] parts = c.ckibocs.Kozadoszam.split("\\^");
			if (parts.length == 2) {
				c.ckibocs.TaxNr3rd = parts[1];
				c.ckibocs.Kozadoszam = parts[0];
			} else {
				c.ckibocs.TaxNr3rd = "";
				if (parts.length == 1) {
					c.ckibocs.Kozadoszam = parts[0];
				} else {
					c.ckibocs.Kozadoszam = "";
				}
			}
		} else {
			c.ckibocs.TaxNr3rd = "";
		}

		// The invoice number column Nr goes into ID, not InvoiceID.
		c.ID = rs.getInt("Nr");
		c.InvoiceID = rs.getInt("InvoiceID");
		c.PreInvoiceID = rs.getInt("PreInvoiceID");
		if (rs.wasNull()) {
			c.PreInvoiceID = null;
		}

		// The top bit of the stored byte flags DevizaDayOnPerf and the low seven bits give the
		// mode. E.g. 0x83 yields mode 3 with the flag set, and NULL yields mode 5 with the flag
		// cleared.
		c.PerfDateCalcMode = rs.getByte("PerfDateCalcMode");
		if (rs.wasNull()) {
			c.PerfDateCalcMode = (byte) 5;
			c.DevizaDayOnPerf = false;
		} else {
			c.DevizaDayOnPerf = (c.PerfDateCalcMode & 0x80) == 0x80;
			c.PerfDateCalcMode = (byte) (c.PerfDateCalcMode & 0x7F);
		}

		c.Sha256Hash = rs.getString("Hashstring");
		c.NavType = rs.getShort("NAVType");
		if (rs.wasNull())
			c.NavType = null;
		// PayModeID is read with getByte and widened to short.
		c.PayModeID = rs.getByte("PayModeID");
		c.Electronic = rs.getBoolean("Electronic");
		c.Remote = rs.getBoolean("Remote");
		c.EEMail = rs.getString("EEmail");
		c.ExtID = rs.getShort("ExtID");
		c.AAM = rs.getBoolean("AAM");
		c.KepviseloID = rs.getShort("KepviseloID");
		if (rs.wasNull()) {
			c.KepviseloID = null;
		}
		// Issuer and representative data come from separate lookups keyed by ExtID and
		// KepviseloID; a null KepviseloID is passed on to loadData as is.
		c.kibocs.loadData(c.ExtID);
		c.kepviselo.loadData(c.KepviseloID);

		c.OrderID = rs.getInt("OrderID");
		c.Version = rs.getByte("Version");
		c.Posted = rs.getBoolean("Posted");
		c.Mailed = rs.getBoolean("Emailed");
		c.PartnerID = rs.getInt("PartnerID");
		c.MultiLang = rs.getBoolean("MultiLang");
		// PayedAmount and PayedDate come from vPayings; with no payment row both read as 0.
		c.PayedAmount = rs.getDouble("Amount");
		c.PayedDate = rs.getShort("PPayingDate");

		c.BankCurrencyID = rs.getInt("BankCurrencyID");
		if (rs.wasNull())
			c.BankCurrencyID = null;
		c.BankCurrencyPrice = rs.getDouble("BankCurrencyPrice");
		if (rs.wasNull()) {
			c.BankCurrencyPrice = null;
		}
		c.BankCurrencyDate = rs.getShort("BankCurrencyDate");
		if (rs.wasNull()) {
			c.BankCurrencyDate = null;
		}

		// Null when the NavStateID expression in sql_2 yields NULL.
		c.NavStateID = rs.getByte("NavStateID");
		if (rs.wasNull()) {
			c.NavStateID = null;
		}

		c.UploadToNavID = rs.getInt("UploadToNavID");
		if (rs.wasNull()) {
			c.UploadToNavID = null;
		}

		c.SignID = rs.getShort("SignID");
		c.LogoID = rs.getShort("ImageID");
		// InvoiceDrawID holds the packed template id and version read by getTemplateID and
		// getTemplateVersion.
		c.TemplateID = rs.getByte("InvoiceDrawID");

		c.Year = rs.getInt("Year");
		c.PayModeName = rs.getString("PayMode");
		if (c.PayModeName == null)
			c.PayModeName = "";
		else
			c.PayModeName = c.PayModeName.trim();

		c.ReadyDate = rs.getShort("ReadyDate");
		c.PayDate = rs.getShort("PayDate");
		c.WriteDate = rs.getShort("WriteDate");
		c.CreatedTime = rs.getInt("CreatedTime");

		// sql_2 selects the constant 1 for Confirmed, so rows from that query always give 1.
		c.Confirmed = rs.getInt("Confirmed");
		if (rs.wasNull())
			c.Confirmed = null;
		// PrintInfo packs Lang (bits 0x08 and 0x20), Rounding (0x10), the print count (low three
		// bits) and Sign (top two bits). E.g. 0x2B gives Lang 3, Rounding false, PrCount 3 and
		// Sign 0.
		byte prinfo = rs.getByte("PrintInfo");
		c.Lang = 0;
		if ((prinfo & 0x28) == 0x28) {
			c.Lang = 3;
		} else {
			if ((prinfo & 0x20) == 0x20) {
				c.Lang = 2;
			} else {
				if ((prinfo & 0x08) == 0x08) {
					c.Lang = 1;
				}
			}
		}

		// PerfPeriod packs start date in the low 16 bits, end date in the high 16 bits
		Integer pp = rs.getInt("PerfPeriod");
		if (rs.wasNull())
			pp = null;
		if (pp != null) {
			// E.g. PerfPeriod 0x00030002 gives PerfStart 2 and PerfEnd 3.
			c.PerfStart = (short) (pp & (int) Math.pow(2, 16) - 1);
			c.PerfEnd = (short) ((pp &
					((int) (Math.pow(2, 32) - 1 - Math.pow(2, 16) - 1))) >> 16);
		} else {
			c.PerfStart = 0;
			c.PerfEnd = 0;
		}

		c.Rounding = (prinfo & 0x10) == 0x10;
		c.PrCount = (byte) (prinfo & 0x07);
		c.Sign = (byte) ((prinfo & 0xC0) >> 6);

		// Euro may come back as a Byte or a Boolean, so both are handled; any other type leaves
		// the default 0.
		Object euro = rs.getObject("Euro");
		if (euro instanceof Byte) {
			c.Euro = rs.getByte("Euro");
		}
		if (euro instanceof Boolean) {
			c.Euro = (byte) (rs.getBoolean("Euro") ? 1 : 0);
		}

		// The Type bits are decoded here, while Type itself is narrowed further down, after
		// fillCustomer.
		byte x = rs.getByte("Type");

		c.Storno = (x & 2) == 2;
		c.Stornozott = (x & 8) == 8;
		c.helyesbit = (x & 1) == 1;
		c.Helyesbitett = (x & 4) == 4;
		c.Vegszamla = (x & 0x20) == 0x20;
		c.Printed = rs.getBoolean("Printed");
		c.Payed = rs.getBoolean("Payed");
		c.Partner_ = rs.getString("Partner_");

		// The Partner column can carry extra buyer text after a ˘ separator. The first part
		// becomes Partner and the second goes to ckibocs.OtherData3 with CRLF turned into LF; any
		// further parts are dropped.
		String desc = rs.getString("Partner");
		String[] d = desc.split("˘");
		if (d.length > 0)
			c.Partner = d[0];
		else
			c.Partner = "";

		if (d.length > 1) {
			c.ckibocs.OtherData3 = d[1].replaceAll("\r\n", "\n");
		} else {
			c.ckibocs.OtherData3 = "";
		}

		// This must run after Partner and the ckibocs tax fields are set, because fillCustomer
		// appends them.
		c.Partner_P = fillCustomer(c);
		c.ModPrice = rs.getDouble("ModPrice");
		c.Type = (byte) (x & 0x70);
		c.PreIID = rs.getInt("PreNr");
		if (rs.wasNull())
			c.PreIID = null;
		c.PreIYear = rs.getShort("PreYear");
		if (rs.wasNull())
			c.PreIYear = null;
		c.PreElectronic = rs.getBoolean("PreElectronic");
		if (rs.wasNull())
			c.PreElectronic = null;
		c.I = rs.getString("I");
		// Needs I, ExtID and kibocs loaded above; with ExtID 0 the result is just I.
		c.I_P = getSupplier(c, true, true, null);

		c.Note = rs.getString("Note");
		c.Netto = rs.getDouble("nszumma");
		// Bit 0x40 of Type negates Netto, AfaValue and the gross sum; e.g. nszumma 1000 is stored
		// as -1000.
		if ((c.Type & 0x40) == 0x40) {
			c.Netto = -1 * c.Netto;
		}
		c.AfaValue = rs.getDouble("afavalue");
		if ((c.Type & 0x40) == 0x40) {
			c.AfaValue = -1 * c.AfaValue;
		}
		// The value is discarded; the call only makes wasNull report whether an EndC row matched.
		rs.getInt("EndInvoiceID");
		c.Vegszamlazott = !rs.wasNull();

		double fff = rs.getDouble("bszumma");
		if ((c.Type & 0x40) == 0x40) {
			fff *= -1;
		}
		// Gross is rounded to a whole number only when Euro is 0: bszumma 1234.6 gives 1235, while
		// with a non-zero Euro it stays 1234.6 before normalizing.
		double t = Math.round(fff);
		if (c.Euro != 0) {
			c.Brutto = FCommon.getNormalizedNumber(fff);
		} else {
			c.Brutto = FCommon.getNormalizedNumber(t);
		}
		// The outstanding amount is gross minus paid plus ModPrice, e.g. 1000 - 400 + 0 = 600;
		// storno and correcting invoices owe nothing.
		if (!(c.Storno || c.helyesbit)) {
			c.Tartozas = c.Brutto - c.PayedAmount + c.ModPrice;
		} else {
			c.Tartozas = 0;
		}

		c.OrderNr = rs.getString("OrderNr");
		// The column is read once only to test wasNull and then read again for the value;
		// HLMOrderID keeps its old value when the column is NULL.
		rs.getString("hlmOrderID");
		if (!rs.wasNull())
			c.HLMOrderID = rs.getString("hlmOrderID");

		// Loads every ConventionalInfos row for this invoice into htConventional. When c was
		// passed in, its existing entries stay unless a row overwrites the same key.
		ResultSet rs1 = Drv
				.Exec("select * from ConventionalInfos where COInvoiceID="
						+ c.InvoiceID);
		while (rs1.next()) {
			c.htConventional.put(rs1.getByte("COType"),
					rs1.getString("COValue"));
		}
		rs1.close();

		return c;
	}

	/**
	 * Caption for a ConventionalInfos COType from 1 to 15; any other value gives an empty string.
	 */
	public static String getTitle(int cotype) {

		if (cotype == 1) {
			return "Megrendelésszám";
		}
		if (cotype == 2) {
			return "Szállítólevélszám";
		}
		if (cotype == 3) {
			return "Szállítási dátum";
		}
		if (cotype == 4) {
			return "Szerződésszám";
		}
		if (cotype == 5) {
			return "Az eladó vállalati kódja";
		}
		if (cotype == 6) {
			return "Az vevő vállalati kódja";
		}
		if (cotype == 7) {
			return "Beszállító kód";
		}
		if (cotype == 8) {
			return "Költséghely";
		}
		if (cotype == 9) {
			return "Projektszám";
		}
		if (cotype == 10) {
			return "Főkönyvi számlaszám";
		}
		if (cotype == 11) {
			return "Kiállítói globális helyazonosító szám";
		}
		if (cotype == 12) {
			return "Vevői globális helyazonosító szám";
		}

		if (cotype == 13) {
			return "Anyagszám";
		}
		if (cotype == 14) {
			return "Cikkszám";
		}
		if (cotype == 15) {
			return "EKÁER azonosító";
		}
		return "";
	}

	/**
	 * Puts each entry on its own line as "caption: value", with line breaks inside a value
	 * replaced by "; ". Hashtable enumeration order is unspecified, so the order of the lines is
	 * not fixed.
	 */
	public String getConventional() {
		Enumeration<Byte> en = htConventional.keys();
		String text = "";
		while (en.hasMoreElements()) {
			Byte id = en.nextElement();
			String adat = htConventional.get(id);
			if (text.length() > 0) {
				text += "\n";
			}

			text += getTitle(id) + ": ";

			text += adat.trim().replaceAll("\n", "; ");

		}
		return text;
	}

	/**
	 * True as soon as any title has a non-blank Gyujto group.
	 */
	public boolean isGyujto() {
		boolean gyujto = false;
		for (int i = 0; i < Titels.size(); i++) {
			if (Titels.get(i).Gyujto != null
					&& Titels.get(i).Gyujto.trim().length() > 0) {
				gyujto = true;
				break;

			}
		}
		return gyujto;
	}

	/**
	 * Builds the buyer text block: ckibocs contact data, then one line for each non-blank tax
	 * number, then the Partner text. readConto stores the result in Partner_P.
	 */
	public static String fillCustomer(FConto c) {
		String vevo = c.ckibocs.getContactData();
		if (c.ckibocs.TaxNr != null && !c.ckibocs.TaxNr.trim().equals("")) {
			vevo += "\n#TAXNR#: " + c.ckibocs.TaxNr.trim();
		}
		if (c.ckibocs.Kozadoszam != null
				&& !c.ckibocs.Kozadoszam.trim().equals("")) {
			vevo += "\n#EUTAXNR#: " + c.ckibocs.Kozadoszam.trim();
		}
		if (c.ckibocs.GTaxNr != null && !c.ckibocs.GTaxNr.trim().equals("")) {
			vevo += "\n#GTAXNR#: " + c.ckibocs.GTaxNr.trim();
		}
		if (c.ckibocs.TaxNr3rd != null
				&& !c.ckibocs.TaxNr3rd.trim().equals("")) {
			vevo += "\n#TAXNR3RD#: " + c.ckibocs.TaxNr3rd.trim();
		}
		if (c.Partner != null && !c.Partner.trim().equals("")) {
			vevo += "\n" + c.Partner;
		}

		return vevo;
	}

	public static void fillSupplier() {
	}

	public static FConto getConto(int InvoiceID) throws Exception {
		return getConto(InvoiceID, null);
	}

	/**
	 * Returns {InvoiceID, UploadToNavID} pairs for invoices whose PreInvoiceID2 is the given id
	 * and whose own id is not lower, ordered by Year*100000000 + Nr, that is by year and then by
	 * number while Nr stays below 100000000. A missing upload reads as 0. The left join's NULL row
	 * fails the >= filter, so the array can be empty.
	 */
	public static int[][] getConnectedContoAndNav(int InvoiceID)
			throws Exception {

		String sqlConnecteds = "select o.InvoiceID, utn.UploadToNavID from #db#Invoices i left join #db#Invoices o on i.InvoiceID =o.PreInvoiceID2"
				+ " left join #db#vUploadToNavInvoice utni on utni.InvoiceID=o.InvoiceID left join #db#UploadToNav utn on utni.InvoiceID=utn.InvoiceID and utn.UploadToNavTokenID=utni.maxUploadToNavTokenID"
				+ " where i.InvoiceID="
				+ InvoiceID
				+ " and o.InvoiceID>=" + InvoiceID + " " + "order by o.Year*100000000+o.Nr";

		ResultSet rs = Drv.Exec(sqlConnecteds);
		// Moving to the last row to count the rows needs a scrollable ResultSet from Drv.Exec;
		// beforeFirst then rewinds it for the read loop.
		rs.last();

		int s = rs.getRow();

		rs.beforeFirst();
		int[][] c = new int[s][2];
		int i = 0;
		while (rs.next()) {
			c[i][0] = rs.getInt("InvoiceID");
			c[i][1] = rs.getInt("UploadToNavID");
			i++;
		}
		return c;
	}

	/**
	 * Runs sql_2 for one invoice; when a row is found, it reads the row into c (or a new object)
	 * and has FContoBrowser fill its titles. When no row matches, c is returned unchanged, which
	 * is null for the one-argument overload.
	 */
	public static FConto getConto(int InvoiceID, FConto c) throws Exception {
		ResultSet rs = Drv.Exec(sql_2 + " where c.InvoiceID=" + InvoiceID);

		if (rs.next()) {
			c = readConto(rs, c);
			FContoBrowser.fillTitelsData(c, false);
		}
		return c;

	}

	/**
	 * Builds a ZÁRADÉK block with one bullet for each InfoObject, each text resolved by
	 * InvoiceOtherData.getString. The block is appended to Zaradek on a new line, or becomes
	 * Zaradek when that is empty. With no InfoObjects the block is empty, yet a non-empty Zaradek
	 * still gets a line break appended.
	 */
	public void fillZaradek() {
		String note = "";

		if (InfoObjects != null) {
			for (int i = 0; i < InfoObjects.size(); i++) {
				InfoObject io = InfoObjects.get(i);
				io.ValueText = InvoiceOtherData.getString(io.ID, io.Value);
				// The header is written only once; every bullet, the first one included, then
				// starts on a new line after it.
				if (note.length() == 0) {
					note = "ZÁRADÉK";
				}
				if (note.length() > 0) {
					note += "\n";
				}

				note += "• " + io.ValueText;
			}
		}

		if (FCommon.isEmpty(Zaradek)) {
			Zaradek = note;
		} else {
			Zaradek += "\n" + note;
		}

	}

	/**
	 * Collects the product-fee elements of all titles into two groups: index 0 for Vissza elements
	 * and index 1 for the rest. Elements with equal Price, catalog type, catalog IID and UnitName
	 * are merged. Each group becomes a text block with one line per element and a HUF total; if
	 * both groups exist they are joined with a grand total, and if neither does the result is
	 * empty. Count, Price and AmountInHuf are numeric strings parsed with Double.parseDouble.
	 */
	public String getProductFeeSummary() {
		String[] Note = new String[] { "", "" };
		double[] sum = new double[] { 0, 0 };
		Vector[] v = new Vector[] { new Vector(), new Vector() };

		for (int u = 0; u < Titels.size(); u++) {
			FTitel t = Titels.get(u);
			// The fee data is reloaded from the database; a failure is printed and the elements
			// already held are still used.
			if (t.ProductFee != null) {
				try {
					t.ProductFee.setDataFromDB();
				} catch (Exception e) {
					e.printStackTrace();
				}
				int index = 0;
				if (!t.ProductFee.Vissza) {
					index = 1;
				}
				for (int i = 0; i < t.ProductFee.v.size();) {

					boolean add = true;
					TermekDijElem tde1 = (TermekDijElem) t.ProductFee.v.get(i);
					for (int j = 0; j < v[index].size(); j++) {
						TermekDijElem tde = (TermekDijElem) v[index].get(j);

						// The element that gets merged into is the first one added to the group,
						// which is the title's own TermekDijElem object, so its Count and
						// AmountInHuf change in place. E.g. counts "2" and "3" at price "10"
						// become Count "5.0" and AmountInHuf "50.0".
						if (tde1.Price.equals(tde.Price)
								&& tde1.catalog._TypeID == tde.catalog._TypeID
								&& tde1.catalog._IID
										.equals(tde.catalog._IID)
								&& tde1.UnitName.equals(tde.UnitName)) {
							add = false;

							tde.Count = ""
									+ (Double.parseDouble(tde.Count) + Double
											.parseDouble(tde1.Count));
							tde.AmountInHuf = ""
									+ (Double.parseDouble(tde.Count) * Double
											.parseDouble(tde.Price));
						}
					}
					if (add) {

						v[index].add(tde1);
					}

					i++;
				}
			}
		}

		for (int u = 0; u < 2; u++) {
			Vector<TermekDijElem> c = v[u];
			if (c.size() != 0) {

				for (int i = 0; i < c.size(); i++) {
					Note[u] += "\n";
					TermekDijElem tde = (TermekDijElem) c.get(i);
					Note[u] += tde.Count + " " + tde.UnitName + " * "
							+ tde.Price + " HUF/" + tde.UnitName + " = "
							+ tde.AmountInHuf + " HUF "
							+ FCatalog.getTypeName(tde.catalog._TypeID)
							+ tde.catalog._IID + " - " + tde.catalog._Descrip;

					sum[u] += Double.parseDouble(tde.AmountInHuf);

				}
			}
		}

		if (Note[0].length() > 0) {
			Note[0] = "Termékdíj összesítő - visszaigénylésre:" + Note[0];
			Note[0] += "\n------------------------------------------";
			Note[0] += "\nÖsszesen: " + FCommon.getNumber(sum[0]) + " HUF";

		}

		if (Note[1].length() > 0) {
			Note[1] = "Termékdíj összesítő - raktárba történő beszállításra:"
					+ Note[1];
			Note[1] += "\n------------------------------------------";
			Note[1] += "\nÖsszesen: " + FCommon.getNumber(sum[1]) + " HUF";
		}

		if (Note[0].length() > 0 && Note[1].length() > 0) {
			return Note[0] + "\n==========================================\n"
					+ Note[1]
					+ "\n=========================================="
					+ "\nÖsszesen: " + FCommon.getNumber((sum[0] + sum[1]))
					+ " HUF" + "\n==========================================";
		}
		if (Note[0].length() > 0) {
			return Note[0];
		}
		return Note[1];
	}

	/**
	 * Builds t.ExtNote for one title from its kt text, with line breaks turned into ", ", followed
	 * by one line for each extra attribute that is present, in the fixed order below. Several
	 * attributes, and a non-empty kt text, clear needVerticalSeparatorOnTitels for the whole
	 * invoice; nothing here sets the flag back to true.
	 */
	public void fillNote2WithExtData(FTitel t) {
		FConto c = this;

		t.ExtNote = t.kt.toString().replaceAll("\n", ", ");
		if (t.ExtNote.length() > 0) {
			c.needVerticalSeparatorOnTitels = false;
		}
		boolean needenter = true;
		if (t.ProductFee != null) {
			try {
				// Load errors are ignored, and the elements already held are listed.
				t.ProductFee.setDataFromDB();
			} catch (Exception e) {
			}
			c.needVerticalSeparatorOnTitels = false;
			for (int i = 0; i < t.ProductFee.v.size(); i++) {
				if (t.ExtNote.length() != 0) {
					t.ExtNote += "\n";
				}
				TermekDijElem tde = (TermekDijElem) t.ProductFee.v.get(i);
				t.ExtNote += FCatalog.getTypeName(tde.catalog._TypeID) + " "
						+ tde.catalog._IID + " - " + tde.catalog._Descrip
						+ " termékdíj összege a bruttó árból "
						+ tde.AmountInHuf + " HUF (" + tde.Count + " "
						+ tde.UnitName + ")";
			}
		}
		if (t.Ekaer != null) {
			String ekaer = t.Ekaer.replaceAll(",", ", ");
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			t.ExtNote += "Tételhez tartozó EKAER azonosító(k): " + ekaer;
		}
		if (t.GPCExcise != null) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			t.ExtNote += "Földgáz, villamos energia, szén jövedéki adója: "
					+ FCommon.getNumber(t.GPCExcise) + " HUF (Jöt 118. § (2)";
		}
		if (t.MarginSchemaIndicator != null) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			t.ExtNote += "Különbözet szerinti szabályozás jogcíme: "
					+ foreign.nav3.api.ObjectFactory.getMarginSchemaIndicatorName(t.MarginSchemaIndicator.byteValue());
		}
		if (t.ProductFeeMust) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			t.ExtNote += "A tételt termékdíjfizetési kötelezettség terheli";
		}
		if (t.Neta) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			t.ExtNote += "Neta törvénybeli adókötelezettség az adó alanyát terheli (2011. évi CIII. törvény 3. § (2))";
		}
		if (t.DepositIndicator) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			t.ExtNote += "A tétel betétdíj jellegű";
		}
		// An advance or final-invoice mark clears needenter, so a later közvetített mark is joined
		// on the same line with " | " instead of on a new line, e.g. "előleg | közvetített
		// szolgáltatás".
		if (t.Eloleg != null && t.Eloleg == 1) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			t.ExtNote += "előleg";
			needenter = false;
		}
		if (t.Eloleg != null && t.Eloleg == 2) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			t.ExtNote += "végszámla";
			needenter = false;
		}
		if (t.Kozv) {
			if (t.ExtNote.length() != 0) {
				if (needenter) {
					t.ExtNote += "\n";
				} else {
					t.ExtNote += " | ";
				}
			}
			t.ExtNote += "közvetített szolgáltatás";
		}
		if (t.Gyujto != null && t.Gyujto.trim().length() > 0) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			t.ExtNote += "Gyűjtőszámla csoport: " + t.Gyujto;
			needenter = false;
		}
		if (t.Dohanyar != null) {

			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			c.needVerticalSeparatorOnTitels = false;
			t.ExtNote += "Dohánygyártmány adójegyén szereplő kiskereskedelmi eladási ára: "
					+ FCommon.getNumber(t.Dohanyar);
		}
		if (t.Vellenertek != null) {

			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			c.needVerticalSeparatorOnTitels = false;
			t.ExtNote += "Az árverési vételárul szolgáló ellenérték: "
					+ FCommon.getNumber(t.Vellenertek);
		}
		if (t.Vktg != null) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			c.needVerticalSeparatorOnTitels = false;
			t.ExtNote += "A felmerült járulékos költségek, amit az árverés szervezője hárít át az árverési vevőnek együttes összege: "
					+ FCommon.getNumber(t.Vktg);
		}
		if (t.Vkozteher != null) {
			if (t.ExtNote.length() != 0) {
				t.ExtNote += "\n";
			}
			c.needVerticalSeparatorOnTitels = false;
			t.ExtNote += "Az adók, vámok, illetékek, járulékok, hozzájárulások és más kötelező jellegű befizetések: "
					+ FCommon.getNumber(t.Vkozteher);
		}

	}

	/**
	 * Compares the two headers field by field. It calls equals on c.I, c.Partner and c.Note, so
	 * these must be non-null in c; PayModeName and OrderNr also match when both are null. Issuer,
	 * buyer and representative data, InfoObjects and the conventional table are compared through
	 * their own helpers.
	 */
	public boolean myEquals(FConto c) {
		if (c == null)
			return false;
		boolean ret = c.I.equals(I) && c.Type == Type && c.Euro == Euro
				&& c.Electronic == Electronic && c.Remote == Remote
				&& c.LogoID == LogoID && c.SignID == SignID
				&& c.TemplateID == TemplateID && c.Partner.equals(Partner)
				&& c.Lang == Lang
				&& ((c.PayModeName != null && PayModeName != null && c.PayModeName
						.equals(PayModeName)) || (c.PayModeName == null && PayModeName == null))
				&& c.ReadyDate == ReadyDate
				&& c.PerfDateCalcMode == PerfDateCalcMode
				&& c.WriteDate == WriteDate
				&& FCommon.isNULL(c.PerfStart, 0).equals(
						FCommon.isNULL(PerfStart, 0))
				&& FCommon.isNULL(c.PerfEnd, 0).equals(
						FCommon.isNULL(PerfEnd, 0)) && c.PayDate == PayDate
				&& c.DevizaDayOnPerf == DevizaDayOnPerf
				&& c.Note.equals(Note) && c.Sign == Sign && c.PrCount == PrCount
				&& c.Payed == Payed && c.Rounding == Rounding
				&& c.MultiLang == MultiLang
				&& (((OrderNr == null && c.OrderNr == null) || (OrderNr != null
						&& c.OrderNr != null && c.OrderNr.equals(OrderNr))))
				&& c.ckibocs.myEquals(ckibocs) && c.kibocs.myEquals(kibocs)
				&& c.kepviselo.myEquals(kepviselo)
				&& myEquals(c.InfoObjects, InfoObjects)
				&& c.Version == Version && c.AAM == AAM
				&& equalHT(c.htConventional, htConventional);
		return ret;
	}

	/**
	 * Equal when both tables have the same size and each key of h1 maps to an equal value in h2;
	 * because the sizes are equal, checking in one direction is enough.
	 */
	private boolean equalHT(Hashtable<Byte, String> h1,
			Hashtable<Byte, String> h2) {
		if (h1.size() != h2.size())
			return false;
		Enumeration<Byte> e = h1.keys();
		while (e.hasMoreElements()) {
			Byte b = e.nextElement();
			String v1 = h1.get(b);
			String v2 = h2.get(b);
			if (v2 == null)
				return false;
			if (!v2.equals(v1))
				return false;
		}
		return true;
	}

	/**
	 * Treats null and empty lists as equal and matches entries by ID rather than by position, so
	 * [A, B] equals [B, A]. Values are compared with equals, and two null values count as equal.
	 * After the early returns, reaching the loop means both lists are non-null and of the same
	 * size.
	 */
	private boolean myEquals(Vector<InfoObject> infos1,
			Vector<InfoObject> infos2) {

		if (infos1 == null && infos2 == null) {
			return true;
		}
		if (infos1 != null && infos1.size() == 0 && infos2 == null) {
			return true;
		}
		if (infos2 != null && infos2.size() == 0 && infos1 == null) {
			return true;
		}
		if (infos2 != null && infos2.size() != 0 && infos1 == null) {
			return false;
		}
		if (infos1 != null && infos1.size() != 0 && infos2 == null) {
			return false;
		}

		if (infos1 != null && infos2 != null && infos1.size() != infos2.size()) {
			return false;
		}

		for (int i = 0; i < infos1.size(); i++) {
			InfoObject o1 = infos1.get(i);
			InfoObject o2 = getInfoObject(infos2, o1.ID);
			if (o2 == null) {
				return false;
			}
			Object v1 = o1.Value;
			Object v2 = o2.Value;

			if ((v1 == null || v2 == null) && v1 != v2) {
				return false;
			}
			if (v1 == null && v2 == null) {
				continue;
			}

			if (!o2.Value.equals(o1.Value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Linear search for the first entry with the given ID; returns null when none matches.
	 */
	private InfoObject getInfoObject(Vector<InfoObject> b, int ID) {

		for (int i = 0; i < b.size(); i++) {
			if (ID == b.get(i).ID) {
				return b.get(i);
			}
		}
		return null;
	}

	public String toString() {
		return FCommon.getContoNr(this);
	}

	/**
	 * Rebuilds c.openingBalance from scratch. It adds one entry for each other invoice of the same
	 * partner with Nr > 0 that is not fully paid (paid + 1 < gross) and has none of type bits 1, 2
	 * and 8, ordered by Nr. A final entry for c itself carries its full Brutto.
	 */
	public static void fillBalancedata(boolean withSaving, FConto c)
			throws Exception {

		c.openingBalance = null;


		if (c.openingBalance == null) {
			c.openingBalance = new Vector<FBalance>();
		}


		String sql1 = "select PAmount Amount, c.Electronic, i.bszumma, c.PayDate, c.Year, c.Nr, c.Euro from Invoices c "
				+ "left join vItems i on c.InvoiceID=i.InvoiceID "
				+ "left join vPayings p on p.InvoiceID=c.InvoiceID "
				+ "where c.InvoiceID!="
				+ c.InvoiceID
				+ " and  c.Nr>0 and c.PartnerID="
				+ c.PartnerID
				+ " and (p.PAmount is null or p.PAmount is not null and p.PAmount+1<i.bszumma) and not CheckBit(c.Type, 1) and not CheckBit(c.Type, 2) and not CheckBit(c.Type, 8) "
				+ "order by c.Nr";
		ResultSet rs = Drv.Exec(sql1);

		while (rs.next()) {
			FBalance b = new FBalance();
			b.Euro = rs.getByte("Euro");
			// The outstanding amount is gross minus paid; with no payment row Amount reads as 0,
			// so e.g. a gross of 5000 stays 5000.
			b.Amount = rs.getDouble("bszumma") - rs.getDouble("Amount");
			b.ContoNr = FCommon.getContoNr(rs.getInt("Year"),
					rs.getInt("Nr"), rs.getBoolean("Electronic"));
			b.Date = rs.getShort("PayDate");
			// Info combines a text from FCommon.getText for the invoice's MultiLang and Lang with
			// the currency name in brackets.
			b.Info = FCommon.getText(c.MultiLang, c.Lang, 74)
					+ " ("
					+ Devizak.getDevizak(rs.getByte("Euro")).Name 
                            + ")";
			c.openingBalance.add(b);
		}
		rs.close();

		FBalance b = new FBalance();
		b.Euro = c.Euro;
		b.Amount = c.Brutto;
		b.ContoNr = FCommon.getContoNr(c);

		b.Date = c.PayDate;

		b.Info = FCommon.getText(c.MultiLang, c.Lang, 74)
				+ " ("
				+ Devizak.getDevizak(c.Euro).Name 
                        + ")";
		c.openingBalance.add(b);

	}

	/**
	 * Shallow copy from Object.clone: the Vectors, the Hashtable, the KibocsatoAdatok objects and
	 * PreConto are shared with the source, so changing their contents affects both.
	 */
	public FConto clone() throws CloneNotSupportedException {
		FConto c = (FConto) super.clone();
		return c;
	}

	/**
	 * True when the invoice's latest upload row has a non-null State.
	 */
	public static boolean uploaded(int InvoiceID) throws Exception {
		String sql1 = "select count(*) c from Invoices i\r\n"
				+ "\t\tleft join vUploadToNavInvoice_ utni on i.InvoiceID=utni.InvoiceID\r\n"
				+ "\t\tleft join UploadToNav utn on utni.maxUploadToNavTokenID=utn.UploadToNavTokenID\r\n"
				+ "\t\twhere utn.State is not null and i.InvoiceID="
				+ InvoiceID;
		ResultSet rs = Drv.Exec(sql1);
		int c = 0;
		if (rs.next()) {
			c = rs.getInt("c");
		}
		rs.close();
		if (c > 0) {
			return true;
		}
		return false;
	}

	/**
	 * A WriteDate before NAVBEGIN counts as not sent. In the windows [NAVBEGIN,
	 * NAV_AFA_ESES_DATUM) and [NAV_AFA_ESES_DATUM, NAV_KULFOLDBELFOLD_DATUM) the answer comes from
	 * uploaded. Any other WriteDate gives true without a query.
	 */
	public static boolean isSent(Pre p) throws Exception {

		if (p.WriteDate < FCommon.NAVBEGIN) {
			return false;
		}
		if (p.WriteDate >= FCommon.NAVBEGIN
				&& p.WriteDate < FCommon.NAV_AFA_ESES_DATUM) {

			return uploaded(p.InvoiceID);
		} else {
			if (p.WriteDate >= FCommon.NAV_AFA_ESES_DATUM
					&& p.WriteDate < FCommon.NAV_KULFOLDBELFOLD_DATUM) {

				return uploaded(p.InvoiceID);
			}
		}
		return true;
	}

	/**
	 * Follows the chain backwards. It reads the PreInvoiceID of the invoice whose id is
	 * PreInvoiceID, loads that predecessor in full as c.PreConto, and recurses on it, so
	 * c.PreConto.PreConto and so on hold the earlier invoices. The walk stops when no row is found
	 * or the stored PreInvoiceID is NULL or 0; each step runs a full getConto.
	 */
	public static void loadPreInvoices(FConto c, int PreInvoiceID)
			throws Exception {

		String sql1 = "select PreInvoiceID from " + FCommon.dbInfo
				+ "Invoices where InvoiceID=" + PreInvoiceID + "";
		ResultSet rs = Drv.Exec(sql1);
		int preid = 0;
		if (rs.next()) {
			preid = rs.getInt("PreInvoiceID");
			c.PreConto = FConto.getConto(preid);

		}
		rs.close();

		if (preid != 0) {
			FConto.loadPreInvoices(c.PreConto, preid);
		}
	}

	/**
	 * Result holder for loadMaxAfaData.
	 */
	public static class AFA {

		public String JustifyText;
		public String Name;
		public boolean Justify;
		public Double Value;
		public short ID;
	}

	/**
	 * Looks at the invoice named by the given invoice's PreInvoiceID2 and picks its item with the
	 * highest tax Value, taking the lowest ItemID on ties, then returns that item's tax data. With
	 * no row the AFA keeps its defaults: Name, Value and JustifyText null, Justify false and ID 0.
	 */
	public static AFA loadMaxAfaData(int InvoiceID) throws Exception {
		String sql1 = "select tk.Value, tk.Name, tk.Justify, itk.IJustifyText, tk.TaxID \r\n"
				+ "\t\tfrom Items itk \r\n"
				+ "\t\tleft join (\r\n"
				+ "\t\t\tselect it.InvoiceID, min(it.ItemID) ItemID\r\n"
				+ "\t\t\tfrom Items it\r\n"
				+ "\t\t\tleft join Tax t on it.TaxID=t.TaxID\r\n"
				+ "\t\t\tleft join (\r\n"
				+ "\t\t\t\tselect i.InvoiceID, max(t.Value) mv\r\n"
				+ "\t\t\t\tfrom Items i left join Tax t on i.TaxID=t.TaxID\r\n"
				+ "\t\t\t\twhere i.InvoiceID in (select PreInvoiceID2 from Invoices where InvoiceID="
				+ InvoiceID
				+ ") \r\n"
				+ "\t\t\t\tgroup by i.InvoiceID\r\n"
				+ "\t\t\t) maxtax on maxtax.mv=t.Value and maxtax.InvoiceID=it.InvoiceID\r\n"
				+ "\t\t\twhere maxtax.InvoiceID is not null\r\n"
				+ "\t\t\tgroup by it.InvoiceID\r\n"
				+ "\t\t) as tblk on tblk.ItemID=itk.ItemID\r\n"
				+ "\t\tleft join Tax tk on itk.TaxID=tk.TaxID\r\n"
				+ "\t\twhere tblk.InvoiceID is not null and itk.InvoiceID in (select PreInvoiceID2 from Invoices where InvoiceID="
				+ InvoiceID + ")";

		ResultSet rs = Drv.Exec(sql1);

		AFA afa = new AFA();
		if (rs.next()) {
			afa.Justify = rs.getBoolean("Justify");
			afa.Name = rs.getString("Name");
			afa.Value = rs.getDouble("Value");
			afa.ID = rs.getShort("TaxID");
			afa.JustifyText = rs.getString("IJustifyText");
		}
		rs.close();
		return afa;
	}

	/**
	 * Adds to vec the invoice PreInvoiceID itself and then, recursively, each predecessor it
	 * names, nearest first; a NULL or 0 PreInvoiceID ends the walk.
	 */
	public static void loadPreInvoices2(int PreInvoiceID, Vector<Pre> vec)
			throws Exception {

		// vs records whether vec was empty on entry; the recursive calls see a non-empty vec and
		// so skip the final block.
		int vs = vec.size();
		String sql1 = "select c.InvoiceID, c.PreInvoiceID, c.CreatedTime, c.Year, c.Nr, c.Electronic, c.WriteDate, bc.Price BankCurrencyPrice from "
				+ FCommon.dbInfo
				+ "Invoices c "
				+ "left join #db#BankCurrencies bc on bc.BankCurrencyID=c.BankCurrencyID "
				+ " where InvoiceID=" + PreInvoiceID + "";

		ResultSet rs = Drv.Exec(sql1);
		int preid = 0;
		if (rs.next()) {
			Pre p = new Pre();
			p.InvoiceID = rs.getInt("InvoiceID");
			p.CreatedTime = rs.getInt("CreatedTime");
			p.PreInvoiceID = rs.getInt("PreInvoiceID");
			p.Year = rs.getInt("Year");
			p.Nr = rs.getInt("Nr");
			p.Electronic = rs.getBoolean("Electronic");
			p.WriteDate = rs.getShort("WriteDate");

			p.ExchangeRate = rs.getDouble("BankCurrencyPrice");
			if (rs.wasNull()) {
				p.ExchangeRate = null;
			}

			vec.addElement(p);

			preid = rs.getInt("PreInvoiceID");

		}
		rs.close();

		if (preid != 0) {
			FConto.loadPreInvoices2(preid, vec);
		}

		// only the outermost call collects the follow-up invoices and row counts
		if (vs == 0) {
			vs = vec.size();

			// The bound is fixed before the loop, so only the backward chain is scanned here;
			// successors that loadPreInvoices3 adds are reached through its own recursion.
			for (int i = 0; i < vs; i++) {
				FConto.loadPreInvoices3(vec.get(i).InvoiceID, vec);
			}

			vs = vec.size();

			// Row counts are read with one query for each collected invoice, successors included.
			for (int i = 0; i < vs; i++) {

				rs = Drv.Exec("SELECT COUNT(*) c from Items where InvoiceID="
						+ vec.get(i).InvoiceID);

				if (rs.next()) {
					vec.get(i).RowCount = rs.getInt("c");
				}
				rs.close();

			}

		}
	}

	/**
	 * Depth-first walk over the invoices whose PreInvoiceID is InvoiceID, adding each one that vec
	 * does not yet hold by InvoiceID. It recurses even into invoices already present, so their
	 * successors are still visited. These entries keep PreInvoiceID 0.
	 */
	public static void loadPreInvoices3(int InvoiceID, Vector<Pre> vec)
			throws Exception {

		String sql1 = "select c.InvoiceID, c.CreatedTime, c.Year, c.Nr, c.Electronic, c.WriteDate, bc.Price BankCurrencyPrice "
				+ " from "
				+ FCommon.dbInfo
				+ "Invoices c "
				+ "left join #db#BankCurrencies bc on bc.BankCurrencyID=c.BankCurrencyID"
				+ " where PreInvoiceID="
				+ InvoiceID
				+ "";
		ResultSet rs = Drv.Exec(sql1);

		while (rs.next()) {

			Pre p = new Pre();
			p.InvoiceID = rs.getInt("InvoiceID");
			p.CreatedTime = rs.getInt("CreatedTime");
			p.Year = rs.getInt("Year");
			p.Nr = rs.getInt("Nr");
			p.Electronic = rs.getBoolean("Electronic");
			p.WriteDate = rs.getShort("WriteDate");

			p.ExchangeRate = rs.getDouble("BankCurrencyPrice");
			if (rs.wasNull()) {
				p.ExchangeRate = null;
			}

			if (!exists(p.InvoiceID, vec)) {
				vec.addElement(p);
			}

			FConto.loadPreInvoices3(p.InvoiceID, vec);

		}
		rs.close();
	}

	/**
	 * Linear scan by InvoiceID.
	 */
	public static boolean exists(int InvoiceID, Vector<Pre> vec) {
		boolean found = false;
		for (int i = 0; i < vec.size(); i++) {
			if (vec.get(i).InvoiceID == InvoiceID) {
				return true;
			}
		}
		return found;
	}

	/**
	 * Groups titles by their trimmed Gyujto name and sums net, VAT and gross per group into
	 * aggregateSum; the first title of a group sets its PerfDate and currency data. When
	 * getTemplateID is 0, each group also adds a line to Zaradek, which must then be non-null.
	 */
	public void fillAggregate() {
		Hashtable<String, ObjectFactory.gycs> gyujto = new Hashtable<String, ObjectFactory.gycs>();
		for (int i = 0; i < Titels.size(); i++) {
			FTitel titel = (FTitel) Titels.get(i);
			if (titel.Gyujto == null || titel.Gyujto.trim().length() == 0)
				continue;
			ObjectFactory.gycs gy = (ObjectFactory.gycs) gyujto.get(titel.Gyujto
					.trim());
			if (gy == null) {
				gy = new ObjectFactory.gycs();
				gy.gynev = titel.Gyujto.trim();
				gy.PerfDate = titel.PerfDate;
				gyujto.put(gy.gynev, gy);
				gy.currency = titel.CurrencyPrice;
				gy.currdate = titel.CurrencyPriceDate;
			}

			// Renting titles are multiplied by Interval. E.g. Netto 100, Darab 3 and tax 27 with
			// Euro 0 give net 300, VAT 81 and gross 381; with a non-zero Euro the VAT is left
			// unnormalized.
			double szorzo = 1;
			if (titel.Renting)
				szorzo = titel.Interval;
			double nettoosszeg = FCommon.getNormalizedNumber(szorzo
					* titel.Netto * titel.Darab);
			double afaosszege = 0;
			if (Euro == 0)
				afaosszege = FCommon.getNormalizedNumber(nettoosszeg
						* titel._TaxValue / 100.0);
			else
				afaosszege = nettoosszeg * titel._TaxValue / 100.0;

			gy.brutto += nettoosszeg + afaosszege;
			gy.netto += nettoosszeg;
			gy.afa += afaosszege;
		}
		aggregateSum = new Vector<ObjectFactory.gycs>();
		Enumeration<String> enu = gyujto.keys();
		while (enu.hasMoreElements()) {
			String csop = enu.nextElement();
			ObjectFactory.gycs g = gyujto.get(csop);
			aggregateSum.add(g);
			if (getTemplateID() != 0) {
				continue;
			}

			// The heading is written only when Zaradek is empty; text already there, e.g. from
			// fillZaradek, just gets a line break before the first group line.
			if (Zaradek.length() > 0) {
				Zaradek += "\n";
			} else {
				Zaradek += "Gyűjtőszámla összesítés ("
						+ Devizak.getDevizak(Euro).ShortName + ")" + "\n";
			}
			String dev = "";
			if (g.currency != null) {
				dev = " [1 " + Devizak.getDevizak(Euro).Name + " = "
						+ FCommon.getNumber(g.currency) + " HUF, (MNB "
						+ JDate.GetDate(g.currdate, true) + ")]";
			}
			Zaradek += csop.trim() + " ; " + JDate.GetDate(g.PerfDate, true)
					+ " ; " + "nettó: " + FCommon.getNumber(g.netto) + "; "
					+ "áfa: " + FCommon.getNumber(g.afa) + "; " + "bruttó: "
					+ FCommon.getNumber(g.brutto) + dev;
		}

		// Sorting happens after the Zaradek lines were written in Hashtable order, so the group
		// order in the note can differ from the order in aggregateSum.
		Collections.sort(aggregateSum);
	}

	/**
	 * True when some invoice names this one as PreInvoiceID and has none of type bits 8, 2 and 1;
	 * query errors are swallowed and give false.
	 */
	public boolean hasMod() {
		boolean has = false;
		String sql1 = "select 1 as c from Invoices where CheckBit(Type, 8)!=1 and CheckBit(Type, 2)!=1 and CheckBit(Type, 1)!=1 and PreInvoiceID="
				+ InvoiceID;
		try {
			ResultSet rs = Drv.Exec(sql1);
			if (rs.next()) {
				has = true;
			}
			rs.close();
		} catch (Exception e) {

		}
		return has;
	}

	/**
	 * Returns {invoice number, PayDate, exchange rate} for the invoice that holds the item; a
	 * missing BankCurrencies price gives 1.0. With no matching row or a query error, all three
	 * stay null.
	 */
	public static Object[] getContoData(int ItemID) {
		Object[] o = new Object[3];
		String sql1 = "select GetInvoiceNr(i.Year, i.Nr, i.Electronic) INr, i.PayDate, bc.Price from Invoices i "
				+ " left join Items it on i.InvoiceID=it.InvoiceID  "
				+ " left join BankCurrencies bc on bc.BankCurrencyID=i.BankCurrencyID "
				+ " where ItemID=" + ItemID;
		try {
			ResultSet rs = Drv.Exec(sql1);
			if (rs.next()) {
				o[0] = rs.getString("INr");
				o[1] = rs.getShort("PayDate");
				o[2] = rs.getDouble("Price");
				if (rs.wasNull()) {
					o[2] = (double) 1;
				}
			}
			rs.close();
		} catch (Exception e) {
		}
		return o;
	}

}
