/*
 * Holds the name, address, tax and bank details of an invoice party and moves them between the
 * database and invoice text. loadPartner fills one from a partner row joined to an address, and
 * loadData fills it from a stored InvoiceExt row or, for ID 0, from FCommon.SajatAdat. saveData
 * finds or inserts a matching InvoiceExt row and returns its ID. The text getters assemble display
 * strings, with FPartner.getStreet formatting the street part. Type 1 changes how loadData treats
 * ID 0 and how saveData treats an empty name.
 */
package base;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import sql.Drv;

public class KibocsatoAdatok implements Cloneable
{
	/**
	 * ExtID of the InvoiceExt row loaded by loadData or found or inserted by saveData; saveData
	 * sets -1 when it skips saving.
	 */
	public short ID;
	public String Name, PostCode, City, Street, TaxNr, GTaxNr, ExciseLicenceNum, Kozadoszam, TaxNr3rd, ContoNr, EVName, EVNyilvTartSzam, Tel;
	public String LotNumber, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, EEmail, OtherData2;
	public String LName, LPostCode, LCity, LStreet, LContact;
	public String InvoiceSettings, CountryCode, Region, Kerulet, FizMod;
	public Integer PaymentModeID;
	public boolean SimpleAddress = false, Kisadozo, EV, AAM = false, WorkDay = false;
	/**
	 * 0 by default, 1 after setKepviseloTipus or the byte constructor; written to ExtType and
	 * compared by myEquals and the saveData lookup.
	 */
	public byte Type = 0;
	public Byte NAVOrgType;
	public int PartnerID;
	public Short DueDate;
	public String OtherData3;
	
	public KibocsatoAdatok()
	{
	}

	public KibocsatoAdatok(byte Type)
	{
		this.Type = Type;
	}
	
	public void setKepviseloTipus()
	{
		Type = 1;
	}
	
	public void loadPartnerData()
	{
	}
	
	public static KibocsatoAdatok loadPartner(int ID) throws Exception
	{
		return loadPartner(ID, null, null);
	}
	
	/**
	 * Reads one partner with one address into a new object; if no partner matches, the returned
	 * object keeps its default field values.
	 */
	public static KibocsatoAdatok loadPartner(int ID, Integer AddressType, Integer AddressID) throws Exception
	{
		if (AddressType == null)
			AddressType = 1;
		final KibocsatoAdatok partner = new KibocsatoAdatok();
		String sql1 = "select * from " + FCommon.dbInfo + "Partners p "
				+ "left join Addresses a on p.ID=a.PartnerID "
				+ "and a.AddressTypeID=" + AddressType + " and Priority=1 "
				+ "where p.ID=" + ID;
		// A given AddressID replaces the whole join condition, so the address is picked by ID
		// alone, and AddressType and Priority are not used.
		if (AddressID != null) {
			sql1 = "select * from " + FCommon.dbInfo + "Partners p "
					+ "left join Addresses a on a.AddressID=" + AddressID + " "
					+ "where p.ID=" + ID;
		}
		ResultSet rs = Drv.Exec(sql1);
		// Only the first row is read; the left join keeps the partner even when it has no address,
		// and the address fields are then null.
		if (rs.next()) {
			partner.Name = rs.getString("Name");
			// A non-blank AddressName on the joined address overrides the partner's own Name.
			if (!Drv.isNull(rs, "AddressName") && rs.getString("AddressName").trim().length() != 0) {
				partner.Name = rs.getString("AddressName");
			}
			partner.PostCode = rs.getString("PostCode");
			partner.City = rs.getString("City");
			partner.Street = rs.getString("Street");
			partner.LotNumber = rs.getString("LotNumber");
			partner.CountryCode = rs.getString("CountryCode");
			partner.Region = rs.getString("Region");
			partner.SimpleAddress = rs.getBoolean("Simple");
			partner.KTJellege = rs.getString("KTJellege");
			partner.Hazszam = rs.getString("Hazszam");
			partner.Epulet = rs.getString("Epulet");
			partner.Lepcsohaz = rs.getString("Lepcsohaz");
			// getInt yields 0 for a SQL NULL, so wasNull turns that back into null; NAVOrgType
			// below is handled the same way.
			partner.PaymentModeID = rs.getInt("PaymentModeID");
			if (rs.wasNull())
				partner.PaymentModeID = null;
			partner.Szint = rs.getString("Szint");
			partner.Ajto = rs.getString("Ajto");
			partner.TaxNr = rs.getString("TaxNr");
			partner.EEmail = rs.getString("EEmail");
			partner.NAVOrgType = rs.getByte("NAVOrgType");
			if (rs.wasNull())
				partner.NAVOrgType = null;
			partner.Kozadoszam = rs.getString("Kozadoszam");
			partner.TaxNr3rd = rs.getString("TaxNr3rd");
			partner.PartnerID = rs.getInt("ID");
			partner.ContoNr = rs.getString("ContoNr");
			partner.EEmail = rs.getString("EEmail");
			partner.Tel = rs.getString("Tel");
		}
		rs.close();
		return partner;
	}
	
	/**
	 * Fills the address, tax, bank and flag fields from FCommon.SajatAdat; ID, Type and PartnerID
	 * are left unchanged.
	 */
	public void loadDataOrigin() throws Exception
	{
		LotNumber = FCommon.SajatAdat._LotNumber;
		CountryCode = FCommon.SajatAdat._CountryCode;
		Region = FCommon.SajatAdat._Region;
		SimpleAddress = FCommon.SajatAdat._Simple;
		KTJellege = FCommon.SajatAdat._KTJellege;			
		Hazszam = FCommon.SajatAdat._Hazszam;
		Epulet = FCommon.SajatAdat._Epulet;
		Lepcsohaz = FCommon.SajatAdat._Lepcsohaz;
		Szint = FCommon.SajatAdat._Szint;
		Ajto = FCommon.SajatAdat._Ajto;
		Name = FCommon.SajatAdat._Name;
		Tel = FCommon.SajatAdat._Tel;
		PostCode = FCommon.SajatAdat._PostCode;
		City = FCommon.SajatAdat._City;
		Street = FCommon.SajatAdat._Street;
		TaxNr = FCommon.SajatAdat._TaxNr;
		Kozadoszam = FCommon.SajatAdat._Kozadoszam;
		GTaxNr = FCommon.SajatAdat._GTaxNr;
		ExciseLicenceNum = FCommon.SajatAdat._ExciseLicenceNum;
		ContoNr = FCommon.SajatAdat._ContoNr;
		EVName = FCommon.SajatAdat._EVName;
		EVNyilvTartSzam = FCommon.SajatAdat._EVNyilvTartSzam;
		Kisadozo = FCommon.SajatAdat._Kisadozo;
		EV = FCommon.SajatAdat._EV;
		AAM = FCommon.SajatAdat._AAM;
		OtherData2 = FCommon.SajatAdat._DataOnInvoice;
		InvoiceSettings = FCommon.SajatAdat.SajatAdat.InvoiceSettings;
	}
	
	/**
	 * Loads by ExtID: null loads nothing, 0 loads the own data unless Type is 1, and any other ID
	 * reads the matching InvoiceExt row.
	 */
	public void loadData(Short ExtID) throws Exception
	{
		if ((ExtID == null) || (ExtID == 0 && Type == 1)) {
			return; //Kepviselő esetén nincs alapértelmezés
		}
		if (ExtID == 0) {
			loadDataOrigin();
			return;
		}
		ResultSet rs = Drv.Exec("select * from " + FCommon.dbInfo + "InvoiceExt where ExtID=" + ExtID);
		// When no row matches, every field keeps its previous value and ID is not set.
		if (rs.next())
		{
			ID = ExtID;
			LotNumber = rs.getString("ExtLotNumber");
			CountryCode = rs.getString("ExtCountryCode");
			Region = rs.getString("ExtRegion");
			SimpleAddress = rs.getBoolean("ExtSimpleAddress");
			KTJellege = rs.getString("ExtKTJellege");			
			Hazszam = rs.getString("ExtHazszam");
			Epulet = rs.getString("ExtEpulet");
			Lepcsohaz = rs.getString("ExtLepcsohaz");
			Szint = rs.getString("ExtSzint");
			Ajto = rs.getString("ExtAjto");
			Name = rs.getString("ExtName");
			PostCode = rs.getString("ExtPostCode");
			City = rs.getString("ExtCity");
			Tel = rs.getString("ExtTel");
			Street = rs.getString("ExtStreet");
			TaxNr = rs.getString("ExtTaxNr");
			GTaxNr = rs.getString("ExtGTaxNr");
			ExciseLicenceNum = rs.getString("ExtExciseLicenceNum");
			Kozadoszam = rs.getString("ExtKozadoszam");
			ContoNr = rs.getString("ExtContoNr");
			EVName = rs.getString("ExtEVName");
			EVNyilvTartSzam = rs.getString("ExtEVNyilvTartSzam");
			OtherData2 = rs.getString("DataOnInvoice");
			Kisadozo = rs.getBoolean("ExtKisadozo");
			EV = rs.getBoolean("ExtEV");
			AAM = rs.getBoolean("ExtAAM");			
			InvoiceSettings = rs.getString("InvoiceSettings");
			// A null or blank setting is replaced by a fixed default, so a loaded row never leaves
			// InvoiceSettings empty.
			if (InvoiceSettings == null || (InvoiceSettings != null && InvoiceSettings.trim().length() == 0))
				InvoiceSettings = "120|55|70|1";
		}
		rs.close();
	}
	
	/**
	 * Alapértelmezett szimpla sorolevalasztoval (\n)
	 * 
	 * @return String
	 */
	public String getPartnerWithTaxNr()
	{
		return getPartnerWithTaxNr("\n");
	}
	
	/**
	 * Appends a labelled tax number after the contact data only when TaxNr has non-blank content;
	 * e.g. TaxNr "123" with splitter ", " ends the result with ", Adószám: 123".
	 */
	public String getPartnerWithTaxNr(String splitter)
	{
		String taxPart = "";
		
		if (TaxNr != null && TaxNr.trim().length() > 0)
			taxPart = splitter + "Adószám: " + TaxNr;

		return getContactData(splitter) + taxPart;
	}

	/**
	 * Alapértelmezett szimpla sorolevalasztoval (\n)
	 * 
	 * @return String
	 */
	public String getContactData()
	{
		return getContactData("\n");
	}

	/**
	 * Returns OtherData3 split into lines, or null when it is null or blank; e.g. "a\nb" gives two
	 * elements.
	 */
	public String []  getOtherData3(){
		String [] od3 = null;
		if(OtherData3!= null && !OtherData3.trim().equals("")) {
			od3 = OtherData3.split("\n");	
			return od3;}
		else
			return null;
	}
	
	/**
	 * Builds Name, then "PostCode City", then the formatted street, then each OtherData3 line that
	 * starts with '*' with the star removed, all joined by splitter; a null Name gives an empty
	 * string.
	 */
	public String getContactData(String splitter)
	{
		if (Name == null)
			return "";
		boolean isExternal;
		String vevo = Name;
		// Both PostCode and City are needed; if either is null that part is left out and the
		// street follows the name directly.
		if (PostCode != null && City != null) {
				vevo += splitter + PostCode.trim() + " " + City.trim();
		}
		vevo += splitter + FPartner.getStreet(LotNumber, Street, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, CountryCode, Region, SimpleAddress);

		if(OtherData3!= null && !OtherData3.trim().equals(""))
		{
			String od3[] = OtherData3.split("\n");
			for (int i = 0; i <od3.length; i++)
			{
				// '*'-gal kezdodo sorok kerulnek a kapcsolati adatok koze
				isExternal = !od3[i].isEmpty() && od3[i].charAt(0) == '*';
				
				if (isExternal){
					vevo += splitter +  od3[i].substring(1);
				}
			}
			
			return vevo;
		
		}
		else 
			return vevo;
		
	}

	/**
	 * Joins "PostCode City" and the trimmed street with one space, leaving the street out when it
	 * is blank; if PostCode or City is null the result starts with a space before the street.
	 */
	public String getAddress()
	{
		String vevo = "";
		if (PostCode != null && City != null)
			vevo = PostCode.trim() + " " + City.trim();
		String street = getStreet().trim();
		if (street.length() > 0)
			vevo += " " + street;
		return vevo;
	}
	
	public String getStreet()
	{
		return FPartner.getStreet(LotNumber, Street, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, CountryCode, Region, SimpleAddress);
	}

	@Override
	public String toString()
	{
		String vevo = Name;
		if (PostCode != null && City != null) {
			vevo += " " + PostCode.trim() + " " + City.trim();
		}
		vevo += " " + FPartner.getStreet(LotNumber, Street, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, CountryCode, Region, SimpleAddress);
		return vevo;
	}
	
	/**
	 * Maps null to an empty string and trims, so null and blank fields are compared and saved the
	 * same way.
	 */
	private String getVal(String value)
	{
		if (value == null)
			value = "";
		return value.trim();
	}
	
	/**
	 * Looks for an InvoiceExt row equal to this object in all 28 compared columns and returns its
	 * ExtID; if none is found it inserts a new row and returns the new ID. The result is also
	 * stored in ID.
	 */
	public int saveData() throws Exception
	{
		Vector<Object> values = new Vector<Object>();
		values.add(getVal(Name));
		values.add(getVal(City));
		values.add(getVal(PostCode));
		values.add(getVal(Street));
		values.add(getVal(TaxNr));
		values.add(getVal(ContoNr));
		values.add(EV);
		values.add(getVal(EVName));
		values.add(getVal(EVNyilvTartSzam));
		values.add(getVal(Kozadoszam));
		values.add(Kisadozo);
		values.add(getVal(Tel));
		values.add(getVal(LotNumber));
		values.add(getVal(CountryCode));
		values.add(getVal(Region));
		values.add(SimpleAddress);
		values.add(getVal(KTJellege));
		values.add(getVal(Hazszam));
		values.add(getVal(Epulet));
		values.add(getVal(Lepcsohaz));
		values.add(getVal(Szint));
		values.add(getVal(Ajto));
		values.add(Type);
		values.add(OtherData2);
		values.add(InvoiceSettings);
		values.add(GTaxNr);
		values.add(AAM);
		values.add(ExciseLicenceNum);
		
		// A Type 1 entry with a blank name is not saved: ID becomes -1 and no query runs.
		if (Type == 1 && getVal(Name).equals("")) {
			ID = -1;
			return -1;
		}
		
		// The 28 values above must stay in the same order as these placeholders; a new column has
		// to be added to both lists and to the insert below.
		ResultSet rs = Drv.result("select ExtID from " + FCommon.dbInfo + "InvoiceExt where " +
				"ExtName=? and ExtCity=? and ExtPostCode=? and " +
				"ExtStreet=? and ExtTaxNr=? and ExtContoNr=? and " +
				"ExtEV=? and ExtEVName=? and ExtEVNyilvTartSzam=? and " +
				"ExtKozadoszam=? " +
				"and ExtKisadozo=? and ExtTel=? " +
				"and ExtLotNumber=? and ExtCountryCode=? and ExtRegion=? and ExtSimpleAddress=? " +
				"and ExtKTJellege=? and ExtHazszam=? and ExtEpulet=? and ExtLepcsohaz=? and ExtSzint=? " +
				"and ExtAjto=? and ExtType=? " +
				"and DataOnInvoice=? " +
				"and InvoiceSettings=? " +
				"and ExtGTaxNr=? " + 
				"and ExtAAM=? " + 
				"and ExtExciseLicenceNum=? ", values);
		// ID is reset first, so a missing row or a read failure both lead to the insert path.
		ID = 0;
		try
		{
			if (rs.next())
				ID = rs.getShort("ExtID");
			rs.close();
		}
		catch (Exception e)
		{
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
		if (ID == 0)
		{
			// The new ExtID is the value from Drv.getMaxdID plus one, e.g. 41 gives 42.
			short lastID = (short)Drv.getMaxdID(FCommon.dbInfo + "InvoiceExt", "ExtID");
			String sql1 = "insert into " + FCommon.dbInfo + "InvoiceExt (ExtID, ExtName, ExtCity, ExtPostCode, ExtStreet, ExtTaxNr, ExtContoNr, ExtEV, ExtEVName, ExtEVNyilvTartSzam, ExtKozadoszam, ExtKisadozo, ExtTel, ExtKTJellege, ExtHazszam, ExtEpulet, ExtLepcsohaz, ExtSzint, ExtAjto, ExtType, DataOnInvoice, InvoiceSettings, ExtCountryCode, ExtRegion, ExtSimpleAddress, ExtLotNumber, ExtGTaxNr, ExtAAM, ExtExciseLicenceNum) " +
					"values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			PreparedStatement params = Drv.getParamSet(sql1);
			params.setInt(1, lastID + 1);
			params.setString(2, getVal(Name));
			params.setString(3, getVal(City));
			params.setString(4, getVal(PostCode));
			params.setString(5, getVal(Street));
			params.setString(6, getVal(TaxNr));
			params.setString(7, getVal(ContoNr));
			params.setBoolean(8, EV);
			params.setString(9, getVal(EVName));
			params.setString(10, getVal(EVNyilvTartSzam));
			params.setString(11, getVal(Kozadoszam));
			params.setBoolean(12, Kisadozo);
			params.setString(13, getVal(Tel));
			params.setString(14, getVal(KTJellege));
			params.setString(15, getVal(Hazszam));
			params.setString(16, getVal(Epulet));
			params.setString(17, getVal(Lepcsohaz));
			params.setString(18, getVal(Szint));
			params.setString(19, getVal(Ajto));
			params.setByte(20, Type);
			params.setString(21, getVal(OtherData2));
			params.setString(22, getVal(InvoiceSettings));
			params.setString(23, getVal(CountryCode));
			params.setString(24, getVal(Region));
			params.setBoolean(25, SimpleAddress);
			// LotNumber, GTaxNr and ExciseLicenceNum are written without getVal, so they are
			// stored untrimmed and may be null.
			params.setString(26, LotNumber);
			params.setString(27, GTaxNr);
			params.setBoolean(28, AAM);
			params.setString(29, ExciseLicenceNum);
			params.executeUpdate();
			params.close();
			ID = (short)(lastID + 1);
		}
		return ID;
	}
	
	/**
	 * Compares field by field, with strings compared after getVal, so null equals blank and
	 * surrounding spaces are ignored; NAVOrgType must be null on both sides or equal. ID,
	 * PaymentModeID, FizMod, Kerulet, DueDate and WorkDay are not compared, and a null other gives
	 * false.
	 */
	public boolean myEquals(KibocsatoAdatok other)
	{
		if (other == null)
			return false;
		boolean ret = getVal(other.Name).equals(getVal(Name)) && other.Type == Type &&
				getVal(other.PostCode).equals(getVal(PostCode)) && getVal(other.City).equals(getVal(City)) &&
				getVal(other.Street).equals(getVal(Street)) && getVal(other.TaxNr).equals(getVal(TaxNr)) &&
				getVal(other.Kozadoszam).equals(getVal(Kozadoszam)) && getVal(other.TaxNr3rd).equals(getVal(TaxNr3rd)) &&
				getVal(other.GTaxNr).equals(getVal(GTaxNr)) && getVal(other.ExciseLicenceNum).equals(getVal(ExciseLicenceNum)) &&
				getVal(other.ContoNr).equals(getVal(ContoNr)) && getVal(other.EVName).equals(getVal(EVName)) && 
				getVal(other.EVNyilvTartSzam).equals(getVal(EVNyilvTartSzam)) && getVal(other.Tel).equals(getVal(Tel)) && 
				getVal(other.LotNumber).equals(getVal(LotNumber)) && getVal(other.CountryCode).equals(getVal(CountryCode)) && getVal(other.Region).equals(getVal(Region)) &&
				getVal(other.KTJellege).equals(getVal(KTJellege)) && getVal(other.Hazszam).equals(getVal(Hazszam)) && getVal(other.Epulet).equals(getVal(Epulet)) &&
				getVal(other.Lepcsohaz).equals(getVal(Lepcsohaz)) && getVal(other.Szint).equals(getVal(Szint)) &&
				getVal(other.EEmail).equals(getVal(EEmail)) &&
				getVal(other.OtherData2).equals(getVal(OtherData2)) && getVal(other.OtherData3).equals(getVal(OtherData3)) && getVal(other.Ajto).equals(getVal(Ajto)) &&
				((other.NAVOrgType != null && NAVOrgType != null && other.NAVOrgType.equals(NAVOrgType)) || (other.NAVOrgType == null && NAVOrgType == null)) &&
				getVal(other.LName).equals(getVal(LName)) && getVal(other.LPostCode).equals(getVal(LPostCode)) &&
				getVal(other.LCity).equals(getVal(LCity)) && getVal(other.LStreet).equals(getVal(LStreet)) &&
				getVal(other.LContact).equals(getVal(LContact)) && getVal(other.InvoiceSettings).equals(getVal(InvoiceSettings)) &&
				other.Kisadozo == Kisadozo && other.EV == EV && other.AAM == AAM && other.SimpleAddress == SimpleAddress &&
				other.PartnerID == PartnerID;
		return ret;
	}
	
	/**
	 * Shallow copy; every field is a primitive, a String or a boxed number, so reassigning a field
	 * on the copy leaves the original unchanged.
	 */
	@Override
	public KibocsatoAdatok clone() throws CloneNotSupportedException
	{
		return (KibocsatoAdatok) super.clone();
	}
	
	/**
	 * Takes "account,bank": the first part always becomes ContoNr, and only with exactly two parts
	 * is the bank written into OtherData2 as a "Bank=" line. Example: "111,X" with OtherData2
	 * "A=1" gives "A=1\nBank=X"; if a "Bank=Y" line is already present, it becomes "Bank=X".
	 */
	public void setBankAdatok(String input)
	{
		String data[] = input.split(",");
		ContoNr = data[0];
		boolean added = false;
		if (data.length == 2) {
			// OtherData2 must be non-null here; it is split into lines, every "Bank=" line is
			// rewritten, and the lines are joined again with \n.
			String ot2[] = OtherData2.split("\n");
			String d = "";
			for (int i = 0; i < ot2.length; i++) {
				if (ot2[i].startsWith("Bank=")) {
					ot2[i] = "Bank=" + data[1];
					added = true;
				}
				if (d.length() != 0)
					d += "\n";
				d += ot2[i];
			}
			if (!added) {
				if (d.length() != 0)
					d += "\n";
				d += "Bank=" + data[1];
			}
			OtherData2 = d;
		}
	}
}
