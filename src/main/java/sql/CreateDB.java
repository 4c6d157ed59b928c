/*
 * Builds the schema of a new database by sending one CREATE TABLE or CREATE VIEW statement after
 * another through Drv, and seeds a few tables along the way. createDB is the entry point and calls
 * the other creation methods in a fixed order, because views such as vInvoicedOI and vLastPerfed
 * read tables made earlier and the TaxSets fill reads tables from createConto and createDBPart49.
 * Most names are built by putting the dbinfo prefix in front, while some statements use a #db#
 * marker or bare table names instead. Drv.McKoi switches behaviour in resetTablePK, fillDatesTable
 * and the function restore. The remaining methods load catalog data from bundled resources, one of
 * them on a background thread guarded by a saved flag.
 */
package sql;

import base.FCommon;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import utils.upgrade48;

/**
 * Holds only static methods and no fields, and all database work goes through static Drv calls.
 */
public class CreateDB {

	/**
	 * Runs the whole creation sequence and reports the outcome as a boolean instead of throwing.
	 * An exception from any step ends the sequence at that point and returns false. Tables already
	 * created stay in place, because nothing here drops them.
	 */
	public static boolean createDB(String dbname) {
		try {
			// The prefix that table, view and constraint names are built from; it is passed to
			// each helper so that tables created here and in the helpers share one naming scheme.
			String dbinfo = "";
			createPathDB(dbinfo);

			// ExtTitels is keyed by ItemID and InvoiceExt by ExtID; Invoices, created later in
			// createConto, has an ExtID column of the same name.
			createInvoiceExt(dbinfo);
			
			// ID defaults to uniquekey on the prefixed table name, so an insert that leaves ID out
			// draws the next value from that table's key generator; resetTablePK calls the same
			// UNIQUEKEY function by table name.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Images (ID int default uniquekey('").append(dbinfo).append(
							"Images'), ").
					append("Img VARBINARY(1048576), TypeID tinyint, Active bit, ").
					append("constraint ").append(dbinfo).append("Images_pk Primary Key (ID))").toString());
			
			createKtj(dbinfo);
			
			// Holds a sender address, login, and SMTP and proxy settings per ID, with the ports
			// stored as short text rather than numbers.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("HLM_AccessData (ID INT, ").append(
							"FromMail varchar(100), Electronic bit default 0, UserID varchar(100), Password varchar(20), ").append(
							"SMTPPort varchar(4), SMTPHost varchar(100), SMTPUser varchar(100), SMTPPassword varchar(50), SMTPSPA tinyint, ").append(
							"SMTPAuth tinyint, ProxyAuth tinyint, ProxyHost varchar(100), ProxyPort varchar(4), ProxyUser varchar(100), ").append(
							"ProxyPassword varchar(50), ProxyComputerName varchar(100), ProxyDomain varchar(50), ").append(
					"constraint ").append(dbinfo).append("HLM_AccessData_pk Primary Key (ID))").toString());

			// HLM_Order is keyed on InvoiceID alone, so each invoice maps to at most one OrderID
			// and PartnerID here.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("HLM_Order (InvoiceID INT, OrderID INT, ").append(
							"Posted smallint, Mailed smallint, PartnerID int, constraint ").append(dbinfo).append("HLM_Order_pk Primary Key (InvoiceID))").toString());
			// Customize stores one free-text value of up to 8000 characters per numeric ID.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Customize (ID INT, ").append(
					"Value varchar(8000), constraint Customize_pk Primary Key (ID))").toString());
			
			// The composite key allows one COValue per COType for each invoice, and several types
			// per invoice.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("ConventionalInfos (COInvoiceID INT, ").append(
							"COType tinyint, COValue varchar(500), constraint ConventionalInfos_pk Primary Key (COInvoiceID, COType))").toString());
			// Justification texts get a generated JID and carry a TaxID.
			Drv.execUpdate(new StringBuilder(
					"CREATE TABLE ").append(dbinfo).append("Justifies (JID INT default uniquekey('").append(dbinfo).append("Justifies'), TaxID smallint, Justify varchar(200), ").append(
					"constraint Justifies_pk Primary Key (JID))").toString());			
			
			createOtherData(dbinfo);                                               
			
			// The pair of invoice IDs is the key, so a link cannot be stored twice, but one
			// invoice may link to several others.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("EndC (InvoiceID int, EndInvoiceID int,").append(
					"constraint ").append(dbinfo).append("EndC_pk PRIMARY KEY (InvoiceID, EndInvoiceID))").toString());
			// dbver has no key, so the schema does not stop repeated id and ver pairs.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("dbver (id INT, ver INT)").toString());
			
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("ParcellBill (InvoiceID INT, Printed BIT, Note varchar(500))").toString());
			
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Lang (ID INT, Name varchar(20), constraint ").append(dbinfo).append("Lang_pk PRIMARY KEY (ID))").toString());
			// LangTxt holds one text per language and TextID, keyed on the pair, next to the Lang
			// list created just before.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("LangTxt (LangID INT, Txt varchar(255), TextID INT, constraint ").append(dbinfo).append("LangTxt_pk PRIMARY KEY (LangID, TextID))").toString());
			
			
			// Deviza is keyed on (Datum, DevID), not on ID, so there is one Price per currency per
			// date; DevID defaults to 1 when an insert leaves it out.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Deviza (ID int, Datum SmallInt, BankID TINYINT, Price Double, ").
					append("EditCount int, DevID tinyint default 1, constraint ").append(dbinfo).append("Deviza_pk PRIMARY KEY (Datum, DevID))").toString());

			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("BankTypes (ID TINYINT, Name varCHAR(50), constraint ").append(
					dbinfo).append("BankTypes_pk PRIMARY KEY (ID))").toString());

			// Devizak is keyed by a tinyint ID, the same type as the DevID column in Deviza.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Devizak (ID tinyint, ShortName varchar(3) default '', ").append(
							"Pieces int, Name varchar(20), Jel varchar(5), constraint ").append(
					dbinfo).append("Devizak_pk PRIMARY KEY (ID))").toString());

			// Cash reports are numbered per partner, so PJID alone is not unique. FromNr/ToNr and
			// FromDate/ToDate store ranges, with dates as smallint as in most tables here.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("PenztarJelentes (PJID smallint, PartnerID SMALLINT, ").append(
							"FromNr smallINT,").append("ToNr smallINT,").append("InMoney double,").append("OutMoney double,").append("FromDate smallint,").append(
							"ToDate smallINT,").append("Printed Bit,").append(
							"constraint ").append(dbinfo).append("PenztarJelentes_pk PRIMARY KEY (PartnerID, PJID))").toString());

			// Payments take a generated PayingID, so an invoice can have many rows here; the
			// vPayings view below adds them up.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Payings (PayingID INT default uniquekey('").append(dbinfo).append("Payings'), InvoiceID int, ").append(
							"PayingDate smallINT,").append("CreateDate smallINT,").append("Amount double,").append(
							"constraint ").append(dbinfo).append("Payings_pk PRIMARY KEY (PayingID))").toString());

			// Tipus is part of the key, so the same Sorsz can exist once for each Tipus value of a
			// partner.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Penztar (PartnerID SMALLINT, ").append("Sorsz INT,").append("NevID SMALLINT,").append(
							"Datum SMALLINT,").append("Melleklet TINYINT,").append("Tipus BIT,").append("Printed BIT,").append("Closed BIT,").append(
							"constraint ").append(dbinfo).append("Penztar_pk PRIMARY KEY (PartnerID, Sorsz, Tipus))").toString());

			// Lines extend the Penztar key (PartnerID, Sorsz, Tipus) with a line ID, so each line
			// belongs to exactly one slip of that key.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("PenztarTetel (PartnerID SMALLINT, ").append("Sorsz INT,").append("ID TINYINT,").append(
							"Descript VARCHAR(60),").append("Osszeg double,").append("Afa tinyint,").append("Afaertek double,").append("Tipus BIT,").append(
							"constraint ").append(dbinfo).append("PenztarTetel_pk PRIMARY KEY (PartnerID, Sorsz, ID, Tipus))").toString());
			// Saved window geometry per window name; the name, of up to 20 characters, is the
			// whole key.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("WindowSettings (WindowName varchar(20), ").append("X INT,").append("Y INT,").append("W INT,").append("H INT,").append("Splitters varchar(255),").append(
					"constraint ").append(dbinfo).append("WindowSettings_pk PRIMARY KEY (WindowName))").toString());
			// The key covers MenuID and Counter together, so rows are unique per pair rather than
			// per menu.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("MenuCounter (MenuID int, Counter int default 0,").append(
					"constraint ").append(dbinfo).append("MenuCounter_pk PRIMARY KEY (MenuID, Counter))").toString());

			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("PartnerNevek (PartnerID SMALLINT, ").append("ID SMALLINT,").append("Descript VARCHAR(40),").append("constraint ").append(dbinfo).append("PartnerNevek_pk PRIMARY KEY (PartnerID, ID))").toString());
			// Payment modes get generated IDs; the inserts below rely on that default because they
			// give only Name and NAVType.
			Drv.execUpdate(
				new StringBuilder("CREATE TABLE ").append(dbinfo).append("PayMode (ID INT default uniquekey('").append(dbinfo).append("PayMode'), Name VARCHAR(30), ").append(
					"NAVType tinyint, ").append("ValidDate smallint, ").append(
					"constraint ").append(dbinfo).append("PayMode_pk PRIMARY KEY (ID))").toString());

			// Seeds four default payment modes with NAVType codes 1 to 4. They are written with
			// the #db# marker instead of the dbinfo prefix, and the IDs they receive come from the
			// generator.
			Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Átutalás', 1) ");                                    
			Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Készpénz', 3) ");   
			Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Bankkártya', 2) ");  
			Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Utalvány', 4) ");  			
			// UNITNAVID defaults to 'OWN' for units added without an explicit code.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Units (ID TINYINT, Name VARCHAR(30), ValidDate smallint, UNITNAVID varchar(15) default 'OWN', constraint ").append(dbinfo).append("Units_pk PRIMARY KEY (ID))").toString());
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Units2 (ID TINYINT, Name VARCHAR(30), constraint ").append(dbinfo).append("Units2_pk PRIMARY KEY (ID))").toString());
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Notes (ID TINYINT, Name TEXT, constraint ").append(dbinfo).append("Notes_pk PRIMARY KEY (ID))").toString());
			// ElotagInfo has no key, so several rows may exist for the same Year.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("ElotagInfo (Year SMALLINT, ContoIndex varchar(2))").toString());
			// Per invoice, PAmount is the sum of all payment amounts and PPayingDate the latest
			// paying date; payments of 300 and 700 give PAmount 1000. Invoices with no payment
			// rows are absent from the view rather than shown with zero.
			Drv.execUpdate(new StringBuilder("CREATE VIEW ").append(dbinfo).append("vPayings as select InvoiceID, sum(Amount) PAmount, max(PayingDate) PPayingDate from ").append(dbinfo).append("Payings group by InvoiceID").toString());
			// Partners carry tax numbers, contact data and a default PaymentModeID; the
			// empty-string defaults apply whenever an insert leaves those text columns out.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Partners (ID INT default uniquekey('").append(dbinfo).append("Partners'), ").
					append("Name VARCHAR(100),").append("TaxNr varchar(20),").append("Kozadoszam varchar(30) default '',").append("TaxNr3rd varchar(30) default '',").append("GTaxNr VARCHAR(18) default '',").
							append("ContoNr varchar(34) default '',").
							append("OtherInfo VARCHAR(100),").append("Tel varchar(20),").append("Tel2 varchar(20),").append("Tel3 varchar(20),").append("EEmail varchar(50) default '',").append("Mail varchar(50)  default '',").append("PDescript varchar(500)  default '',").
							append("PaymentModeID smallint, ").append("NAVOrgType tinyint default null, ").
							append("CONSTRAINT ").append(dbinfo).append("Partners_pk PRIMARY KEY (ID))").toString());
			
			// Catalog entries are typed by TypeID, and fillSZJTable2 adds its rows with TypeID 1;
			// Valid defaults to 1.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Catalog (ID INT default uniquekey('").append(dbinfo).append("Catalog'), ").
							append("IID varchar(20), ").
							append("Descrip varchar(255),").
							append("TypeID tinyint,").
							append("Valid bit default 1,").
							append("CONSTRAINT ").append(dbinfo).append("Catalog_pk PRIMARY KEY (ID))").toString());
			
			// Each cost row holds net, tax and gross amounts together with due, pay and record
			// dates, under a generated ID.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Costs (ID INT default uniquekey('").append(dbinfo).append("Costs'), ").
				append("RecDate smallint,").append("ProductID smallint,").append("Net double,").append("TaxValue double,").append("TaxID tinyint,").append("Gross double,").
				append("WarrantNr varchar(50),").append("DueDate smallint,").
				append("Payed bit,").append("CurrencyID tinyint,").append("PayModeID tinyint,").append("PartnerID int,").
				append("PayDate smallint,").
				append("Note varchar(100),").
				append("ToYear smallint,").
				append("TaxTypeID tinyint,").
				append("CONSTRAINT ").append(dbinfo).append("Costs_pk PRIMARY KEY (ID))").toString());
			
			// One row of tax parameters per Year, which is the only key column.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Taxes (Year INT, ").append("TA double,").append("TA2 double,").append("TALimit double,").append("IPA double,").append("OSZT double,").append("OSZTEHO double,").append("EHOLimit double,").
							append("EVA double,").
							append("KATA double,").
							append("KATALimit double,").
							append("KATAExtra double,").
							append("KATAIPA tinyint,").
							append("CONSTRAINT ").append(dbinfo).append("Taxes_pk PRIMARY KEY (Year))").toString());
			
			// Named layouts per partner, stored as text of up to 8000 characters under a generated
			// ID.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("EnvelopeSettings (EnvelopeSettingID INT default uniquekey('").append(dbinfo).append("EnvelopeSettings'), ").
					append("PartnerID int,").append("Name varchar(50),").append("Settings varchar(8000),").
					append("CONSTRAINT ").append(dbinfo).append("EnvelopeSettings_pk PRIMARY KEY (EnvelopeSettingID))").toString());

			// The key (MainID, ID) lets each MainID group reuse the same ID values.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("MasterData (MainID tinyINT, ").
					append("ID tinyint,").
					append("Name varchar(100),").
					append("OrderIndex tinyint,").append("MDValidDate smallint, ").
					append("CONSTRAINT ").append(dbinfo).append("MasterData_pk PRIMARY KEY (MainID, ID))").toString());
			
			// Settings has no primary key; it keeps address, tax, bank, logo, NAV login and
			// printing columns side by side, with the CLOB and text columns defaulting to an empty
			// string.
			Drv.execUpdate(
					new StringBuilder("CREATE TABLE ").append(dbinfo).append("Settings (").
							append("Name VARCHAR(100),").append("City VARCHAR(50),").append("PostCode VARCHAR(10),").
							append("Street VARCHAR(50),").append("Kerulet VARCHAR(6) default '',").append("LotNumber VARCHAR(20) default '',").
							append("CountryCode VARCHAR(2) default '',").append("Region VARCHAR(20) default '',").
							append("SimpleAddress bit default 0,").append("KTJellege VARCHAR(10) default '',").append("ExciseLicenceNum VARCHAR(50) default '',").
							append("Hazszam VARCHAR(10) default '',").append("Epulet VARCHAR(10) default '',").append("Lepcsohaz VARCHAR(10) default '',").
							append("Szint VARCHAR(10) default '',").append("Ajto VARCHAR(10) default '',").
							append("TaxNr varchar(13)  default '',").append("ContoNr varchar(34) default '',").append("Tel varchar(15),").append("PrintCount tinyint,").append("ContoIndex varchar(2),").
							append("mail varchar(60),").append("StartIndex int,").append("Sign TinyInt,").append("Year TinyInt,").append("DifDay smallint,").
							append("OtherForint varchar(255),").append("OtherEuro varchar(255),").
							append("Logo  VARBINARY(160000),").append("RegCode varchar(50),").append("EV BIT,").append("AAM BIT,").append("EVName varchar(100) default '',").append("EVNyilvTartSzam varchar(50) default '',").append("Kozadoszam varchar(30) default '',").append("GTaxNr varchar(13) default '',").
							append("Kisadozo BIT,").append("ShowSign BIT default 0, ").append("EmailTemplate CLOB default '', ").append("Pfx CLOB default '', ").append("DataOnInvoice CLOB default '', ").
							append("InvoiceDrawID tinyint default 0, ").append("InvoiceSettings varchar(255) default '', ").append("NAVLogin varchar(25) default '', ").append("NAVPassword varchar(25) default '', ").
							append("NAVXmlSignKey varchar(32) default '', ").append("NAVXmlCsereKulcs varchar(16) default '', ").append("NAVEnabled bit default 0, ").append("PinCode varchar(10) default null, ")
							.append("VersionInfo TINYINT,").append("PrintDuplex bit default 0" ).append(")").toString());                                
			// Services get a generated ID and carry both a TaxID and a TaxSetID; PerfMode defaults
			// to 3, CurrencyID to 0 and ServType to 0 when left out.
			Drv.execUpdate(
				new StringBuilder("CREATE TABLE ").append(dbinfo).append("Serv (ID INT default uniquekey('").append(dbinfo).append("Serv'), ").
				append("SZJ_Nr VARCHAR(30),").append("Name VARCHAR(150),").append("TaxID smallINT,").append("TaxSetID smallINT,").append("AFA TINYINT,").append("Pr2 double,").
				append("Kozv bit default 0,").	
				append("IsGross bit default 0,").	
				append("PerfUnit TINYINT,").	
				append("CurrencyID tinyint default 0,").	
				append("QuantityUnit tinyint,").	
				append("PerfDateCalcMode tinyint,").	
				append("PerfFrequency smallint,").	
				append("ItemTypeID tinyint,").
				append("PerfMode tinyint default 3,").
				append("Vevokov varchar(40), Quantity smallint, ServType tinyint DEFAULT 0, ValidDate smallint, ").
				append("constraint ").append(dbinfo).append("Serv_pk PRIMARY KEY (ID))").toString());
			
			// Saved statistics keep their settings as binary data of up to 2000 bytes.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Stats (StatID INT default uniquekey('").append(dbinfo).append("Stats'), SQLID smallint,").append("Name varchar(30),").append("Settings varbinary(2000),").append("constraint ").append(dbinfo).append("Stats_pk PRIMARY KEY (StatID))").toString());
			
			// ECStore keeps one row per invoice, keyed on InvoiceID, with local and remote
			// destination values and an error code.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("ECStore (InvoiceID int, DestLocal smallint, DestRemote bit, Error tinyint, ").append("constraint ").append(dbinfo).append("ECStore_pk PRIMARY KEY (InvoiceID))").toString());
			
			// ECDirs uses a generated smallint ID, unlike the int keys of most other tables.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("ECDirs (ID smallint default uniquekey('").append(dbinfo).append("ECDirs'), Dir varchar(500), ").append("constraint ").append(dbinfo).append("ECDirs_pk PRIMARY KEY (ID))").toString());
			
			// Remembers one directory text per class name of up to 25 characters.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("DirLocateMem (ClassName varchar(25), Directory CLOB, ").append("constraint ").append(dbinfo).append("DirLocateMem_pk PRIMARY KEY (ClassName))").toString());
			
			// PrintList allows one PLID per invoice, since InvoiceID alone is the key.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("PrintList (InvoiceID INT, PLID tinyINT, constraint ").append(dbinfo).append("PrintList_pk Primary Key (InvoiceID))").toString());
			
			
			// Runs once Lang, LangTxt and every table above exist.
			CreateData.FillTexts(dbinfo);
						

			// Only on the non-McKoi back end is restoreFunction given FCommon.Version. It runs
			// before createConto, whose views call SQL functions such as GetUnitValue and
			// CheckBit.
			if (!Drv.McKoi) DBProc.restoreFunction(FCommon.Version);
			
			// Creates Invoices, Items, Tax, TaxValues and the NAV upload tables and views;
			// vInvoicedOI on the next statement joins Items with Invoices, so this call has to
			// come first.
			createConto(dbinfo);
			
			// For each order item that appears on invoice lines, Units adds up Tenancy, and PBeg,
			// PTo and LastInvoiceDate take the maxima. Lines with Modified other than 0 are left
			// out, and so are invoices whose Type gives a non-zero CheckBit for 8 or 4.
			Drv.execUpdate(new StringBuilder("CREATE VIEW ").append(dbinfo).append("vInvoicedOI as select OrderItemID, sum(Tenancy) Units, max(PerfStart) PBeg,  max(PerfTo) PTo, max(i.WriteDate) LastInvoiceDate from Items it left join Invoices i on i.InvoiceID=it.InvoiceID ").
					append("where OrderItemID is not null and it.Modified=0 and CheckBit(i.Type,8)=0 and CheckBit(i.Type,4)=0 ").
					append("Group bY OrderItemID").toString());
			// Creates the order, release, tax set, logging and address tables, fills Dates, and
			// builds the views on OrderItems; TaxSets must exist before the TaxSets insert further
			// down.
			createDBPart49(dbinfo);
			
			// Runs after every table above exists and before TaxSets is filled from the active
			// TaxValues rows and their Tax names.
			upgrade48.upgradeData1(dbinfo);
			// a TaxValues 1-12. áfacsoportja, a hatályos kulcsuk nevével (a felhasználói csoportok 13-tól jönnek)
			Drv.execUpdate("insert "+dbinfo+"TaxSets (TaxSetID, Name) select tv.TaxSetID, t.Name from "+dbinfo+"TaxValues tv, "+dbinfo+"Tax t where t.TaxID=tv.TaxID and tv.Activity=1");
			// The TaxSets rows were inserted with explicit TaxSetID values, which bypasses the
			// uniquekey default. This call moves the TaxSets generator up to the largest copied
			// ID, so later inserts that leave TaxSetID out do not collide; if the copied IDs reach
			// 12, the generator is drawn until it returns at least 12.
			resetTablePK("TaxSets", "TaxSetID");
			return true;
		} catch (Exception ex) {
			// Any failure in the sequence lands here; the exception is dropped and the caller only
			// sees false.
			return false;
		}
	}
	
	/**
	 * Creates the invoice, item and tax tables, the NAV upload tables, and the views that
	 * aggregate them. Each view is created after the tables it selects from, so the statements
	 * must keep this order; TaxValues comes last and none of the views here reads it.
	 */
	public static void createConto(String dbinfo) throws Exception {
		// Invoices stores buyer address fields (the Pae columns) and a second address set (the Pal
		// columns) in each row next to PartnerID. PreInvoiceID2 groups invoices into chains, which
		// vInvoiceValues and vUploadedPacks aggregate over.
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Invoices").
				append(" (InvoiceID INT default uniquekey('").append(dbinfo).append("Invoices'), ").
				append("Year smallINT, Nr int, ").
				append("PayModeID TINYINT,").
				append("ReadyDate SMALLINT,").
				append("WriteDate SMALLINT,").
				append("PayDate SMALLINT,").
				append("PerfPeriod INT,").
				append("I VARCHAR(255),").
				append("Partner VARCHAR(255),").
				append("PaeName VARCHAR(100),").
				append("PaePostCode VARCHAR(10),").
				append("PaeCity VARCHAR(50),").
				append("PaeStreet VARCHAR(50),").
				append("PaeKerulet VARCHAR(6),").
				append("PaeCountryCode VARCHAR(2) default '',").
				append("PaeLotNumber VARCHAR(20)  default '',").
				append("PaeRegion VARCHAR(20)  default '',").
				append("PaeSimpleAddress bit default 0,").
				append("PaeKTJellege VARCHAR(10),").
				append("PaeHazszam VARCHAR(10),").
				append("PaeEpulet VARCHAR(10),").
				append("PaeLepcsohaz VARCHAR(10),").
				append("PaeSzint VARCHAR(10),").
				append("PaeAjto VARCHAR(10),").
				append("PaeTaxNr VARCHAR(20),").
				append("PaeGTaxNr VARCHAR(13) default '',").
				append("PaeKozadoszam VARCHAR(30),").
				append("PalName VARCHAR(100),").
				append("PalPostCode VARCHAR(10),").
				append("PalCity VARCHAR(30),").
				append("PalStreet VARCHAR(50),").
				append("PalContact VARCHAR(30),").
				append("Note TEXT,").
				append("Printed BIT,").
				append("KepviseloID smallint,").
				append("Payed BIT,").
				append("PrintInfo TINYINT,").
				append("Type TINYINT,").
				append("Euro tinyint default 0,").
				append("MultiLang bit default 0,").
				append("OrderNr varchar(30), PartnerID int, OrderID int,").
				append("PartnerData varchar(300), ").	
				append("PreInvoiceID int default null, ").	
				append("PreInvoiceID2 int default null, ").	
				append("ExtID SmallInt, ").
				append("EEmail varchar(100) default '', ").
				append("Electronic bit default 0, ").
				append("Remote bit default 0, ").
				append("Emailed bit default 0, ").
				append("ImageID smallint default 0, ").
				append("SignID smallint default 0, ").
				append("ModPrice double default 0, ").
				append("InvoiceDrawID tinyint default 0, ").
				append("BankCurrencyID int, ").
				append("AAM bit default false, ").
				append("PerfDateCalcMode tinyint, ").
				append("CreatedTime int default null, ").
				append("Version tinyint default null, ").
				append("Modified tinyint default 0, ").
				append("NAVOrgType tinyint default null, ").
				append("constraint ").append(dbinfo).append("Invoices_pk PRIMARY KEY (InvoiceID))").toString());
		// Items belong to an invoice through InvoiceID and may point to an order item through
		// OrderItemID; vItems computes line values from Pr2, Kedv, Qu2, Tenancy and Rent, and
		// several views keep only rows with Modified 0.
		Drv.execUpdate(new StringBuilder(
				"CREATE TABLE ").append(dbinfo).append("Items (ItemID INT default uniquekey('").append(dbinfo).append("Items'),").
				append("InvoiceID int,").append("Unit varchar(30),").append("Qu2 double,").append("Pr2 DOUBLE,").append("SZJNR varchar(100),").append("Name varchar(150),").append("ProductID int,").append("Note varchar(150),").append("AFA TINYINT,").append("TaxID smallint,").
					append("Vevokov varchar(40), RakID smallint, ").append("Unit2 varchar(30),").append("Tenancy double,").append("OrderItemID int,").append("Eloleg tinyint default null,").append("Kozv bit,").
						append("Teljesites smallint default null,").append("Modified tinyint default 0,").append("Rent bit, ").append("ItemTypeID tinyint,").append("OIInflationYM tinyint, ").
					append("Kedv tinyint DEFAULT 0, PerfStart smallint, PerfTo smallint, ProductFeeMust bit default false, Neta bit default false, DepositIndicator bit default false, ").
				append("IJustifyText varchar(200), ").							
					append("PreItemID int, ").														
											
					append("constraint ").append(dbinfo).append("Items_pk PRIMARY KEY (ItemID))").toString());
		// ItemPFs keeps one product-fee text per ItemID, which is also its key.
		Drv.execUpdate(new StringBuilder(
				"CREATE TABLE ").append(dbinfo).append("ItemPFs (ItemID INT default uniquekey('").append(dbinfo).append("ItemPFs'),").
				append("ProductFeeData varchar(255),").
				append("constraint ").append(dbinfo).append("ItemPFs_pk PRIMARY KEY (ItemID))").toString());
		// Tax rows require a Name and a numeric Value; vItems treats Value as a percentage when it
		// computes tax from a line's net amount.
		Drv.execUpdate(new StringBuilder(
				"CREATE TABLE ").append(dbinfo).append("Tax (TaxID smallint default uniquekey('").append(dbinfo).append("Tax'), ").
						append("Name varchar(50) not null,").append("Justify bit default 0,").append("JustifyText varchar(200),").append("TaxType tinyint,").append("Value double not null,").append("ValidDate smallint,").
						append("CONSTRAINT ").append(dbinfo).append("Tax_pk PRIMARY KEY (TaxID))").toString());                                  
		// One hash string of up to 64 characters per invoice; Hashstring may not be null.
		Drv.execUpdate(new StringBuilder(
				"CREATE TABLE ").append(dbinfo).append("InvoiceHashes (InvoiceID int, ").
				append("Hashstring varchar(64) not null,").append("CONSTRAINT ").append(dbinfo).append("InvoiceHashes_pk PRIMARY KEY (InvoiceID))").toString());

		// Token rows hold int timestamps, a retry counter that defaults to 0, and an Annul flag
		// that the vUploadToNavInvoice views test.
		Drv.execUpdate(new StringBuilder(
				"CREATE TABLE ").append(dbinfo).append("UploadToNavTokens (UploadToNavTokenID int  default uniquekey('").append(dbinfo).append("UploadToNavTokens'), ").
						append("AskTime int null,").append("UploadedTime int null,").append("Token varchar(88),").append("TransactionID varchar(12),").append("ConfirmedTime int,").
						append("Annul bit default 0,").append("ReTryCounter TINYINT default 0,").append("LastTry int,").			
						append("CONSTRAINT ").append(dbinfo).append("UploadToNavTokens_pk PRIMARY KEY (UploadToNavTokenID))").toString());                         
		
		// Result messages per upload row, counted per UploadToNavID by vUploadToNavResults below.
		Drv.execUpdate(new StringBuilder(
				"CREATE TABLE ").append(dbinfo).append("UploadToNavResults (UploadToNavResultID int  default uniquekey('").append(dbinfo).append("UploadToNavResults'), ").
				append("UploadToNavID int null,").append("TypeID tinyint null,").
						append("ResultID tinyint,").append("Message text,").append("CONSTRAINT ").
				append(dbinfo).append("UploadToNavResults_pk PRIMARY KEY (UploadToNavResultID))").toString());
		
		
		// Counts result rows for each UploadToNavID; uploads without results do not appear.
		Drv.execUpdate(
				"CREATE VIEW #db#vUploadToNavResults as select UploadToNavID, count(*) c from UploadToNavResults group by UploadToNavID");

		// UploadToNav ties an invoice to a token and holds its State; the views below check for
		// State 4 in their annulment and upload tests.
		Drv.execUpdate(new StringBuilder(
				"CREATE TABLE ").append(dbinfo).append("UploadToNav (UploadToNavID int default uniquekey('").append(dbinfo).append("UploadToNav'), ").
						append("InvoiceID int null,").append("UploadToNavTokenID int null,").append("State tinyint default null,").append("Reprocess bit default 0,").
						append("RowIndex tinyint,").append("AnnulJustifyID int,").append("AnnulDate int,").
						append("CONSTRAINT ").append(dbinfo).append("UploadToNav_pk PRIMARY KEY (UploadToNavID))").toString());

		// For each invoice, takes the largest token ID among its upload rows; the views below
		// start from this.
		Drv.execUpdate(new StringBuilder(
						"CREATE VIEW ").
				append(dbinfo).append("vUploadToNavInvoice_ as select InvoiceID, max(UploadToNavTokenID) as maxUploadToNavTokenID from ").
				append(dbinfo).append("UploadToNav group by InvoiceID").toString());

		// Keeps the largest token ID per invoice, but replaces it with NULL when that token has
		// Annul 1 and the matching upload row has State 4 and Reprocess 1. An invoice whose latest
		// token 40 is annulled, in State 4 and marked with Reprocess 1 yields NULL, while the same
		// case with Reprocess 0 keeps 40.
		Drv.execUpdate(new StringBuilder(
						"CREATE VIEW ").
				append(dbinfo).append("vUploadToNavInvoice as select tbl.InvoiceID, if(un.Annul = 1 and utn.State=4 and Reprocess=1, NULL, tbl.maxUploadToNavTokenID) AS maxUploadToNavTokenID ").
				append(" from ").append(dbinfo).append("vUploadToNavInvoice_ as tbl LEFT JOIN UploadToNavTokens AS un ON un.UploadToNavTokenID = tbl.maxUploadToNavTokenID ").
				append(" left join UploadToNav utn on utn.InvoiceID=tbl.InvoiceID and utn.UploadToNavTokenID=un.UploadToNavTokenID").toString());

		// Works like vUploadToNavInvoice without the Reprocess test, so any annulled latest token
		// whose upload row is in State 4 yields NULL here.
		Drv.execUpdate(
				"CREATE VIEW #db#vUploadToNavInvoiceF as select tbl.InvoiceID, if(un.Annul = 1 and utn.State=4, NULL, tbl.maxUploadToNavTokenID) AS maxUploadToNavTokenID " +
						" from #db#vUploadToNavInvoice_ as tbl LEFT JOIN UploadToNavTokens AS un ON un.UploadToNavTokenID = tbl.maxUploadToNavTokenID " +
						" left join #db#UploadToNav utn on utn.InvoiceID=tbl.InvoiceID and utn.UploadToNavTokenID=un.UploadToNavTokenID ");
				
		// Per invoice, nszumma adds up the discounted net of each line, bszumma adds up each
		// line's gross rounded to two decimals, and afavalue adds up the unrounded tax. Pr2 1000,
		// Kedv 10 and a GetUnitValue of 2 give a net of (1000 - 100) * 2 = 1800; with a Tax Value
		// of 27 the tax is 486 and the gross 2286. A line whose TaxID finds no Tax row adds to
		// nszumma only, because its NULL tax is skipped by the other two sums.
		Drv.execUpdate(new StringBuilder(
				"CREATE VIEW ").append(dbinfo).append("vItems as select InvoiceID, sum((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent)) nszumma, ").append(
				"sum(round((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent) + ta.Value*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100,2)) bszumma, ").
				append("         sum(ta.Value*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100) afavalue from ").append(dbinfo).append("Items as t left join Tax ta on t.TaxID=ta.TaxID group by InvoiceID").toString());
		// For each PreInvoiceID2 chain, Uploaded is 1 when at least one invoice's upload row for
		// its latest token has State 4, and 0 otherwise; the chain ID is exposed under the name
		// PreInvoiceID.
		Drv.execUpdate(
				"CREATE VIEW #db#vUploadedPacks as select PreInvoiceID2 PreInvoiceID, if(sum(if(utn.State=4,1,0))>=1,1,0) Uploaded  from Invoices i "+
					
				"left join vUploadToNavInvoice_ utni on utni.InvoiceID=i.InvoiceID "+
				" left join UploadToNav utn on i.InvoiceID=utn.InvoiceID and utni.maxUploadToNavTokenID=utn.UploadToNavTokenID "+
				"group by PreInvoiceID2");
		
		// Gives each invoice the running tax total of its chain: the afavalue of every invoice
		// with the same PreInvoiceID2 and an ID not above its own. A chain of invoices 5, 8 and 12
		// with tax 100, 20 and -30 gives 100, 120 and 90. An invoice with a null PreInvoiceID2
		// matches no row in the join and gets 0.
		Drv.execUpdate(
				"CREATE VIEW #db#vInvoiceValues as select i.InvoiceID, sum(if(i.InvoiceID>=i2.InvoiceID,it.afavalue,0)) afaval from Invoices i "+
						"left join Invoices i2 on i.PreInvoiceID2=i2.PreInvoiceID2 left join vItems it on it.InvoiceID = i2.InvoiceID group by i.InvoiceID ");
		
		// Takes the largest running total reached by any invoice in each chain, over
		// vInvoiceValues.
		Drv.execUpdate(
				"create view #db#vMaxInvoiceValues as select i.PreInvoiceID2, max(iv.afaval) afaval from vInvoiceValues iv left join Invoices i on iv.InvoiceID=i.InvoiceID group by i.PreInvoiceID2");
			
				
				
				
		// TaxValues links a TaxSetID to a TaxID with an Activity flag; the TaxSets fill in
		// createDB copies only rows with Activity 1.
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("TaxValues (TaxValueID smallint default uniquekey('").append(dbinfo).append(
			"TaxValues'), ").
									append("TaxSetID smallint not null,").append("TaxID smallint not null,").append("Valid smallint null,").append("Activity bit default 0 not null,").append("ValidDate smallint,").
									append("CONSTRAINT ").append(dbinfo).append("TaxValues_pk PRIMARY KEY (TaxValueID))").toString()); 
	}

	
	/**
	 * Creates FInvoices, a reduced invoice table whose number and payment mode are free text, in
	 * place of the numeric Year/Nr and PayModeID used by Invoices.
	 */
	public static void createForeignConto(String dbinfo) throws Exception {
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("FInvoices").
				append(" (InvoiceID INT default uniquekey('").append(dbinfo).append("FInvoices'), ").
				append("Nr varchar(50), ").
				append("PayMode varchar(20),").
				append("ReadyDate SMALLINT,").
				append("WriteDate SMALLINT,").
				append("PayDate SMALLINT,").
				append("I VARCHAR(255),").
				append("Partner VARCHAR(255),").
				append("PaeName VARCHAR(100),").
				append("PaePostCode VARCHAR(10),").
				append("PaeCity VARCHAR(50),").
				append("PaeStreet VARCHAR(100),").
				append("PaeCountryCode VARCHAR(2) default '',").
				append("PaeTaxNr VARCHAR(20),").
				append("PaeGTaxNr VARCHAR(13) default '',").
				append("PaeKozadoszam VARCHAR(30),").
				append("Type TINYINT,").
				append("Euro tinyint default 0,").
				append("Electronic bit default 0, ").
				append("constraint ").append(dbinfo).append("FInvoices_pk PRIMARY KEY (InvoiceID))").toString());
	}
	
	/**
	 * Creates OilTypes, CorrTypes, OilPrices, Cars and Paths; OilPrices is keyed on (FromDate,
	 * OilID), so each OilID has one price per start date.
	 */
	private static void createPathDB(String dbinfo) throws Exception {
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("OilTypes (ID TINYINT, Name CHAR(30), constraint ").append(dbinfo).append("OilTypes_pk PRIMARY KEY (ID))").toString());
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("CorrTypes (ID SmallInt, Name CHAR(20), Value double, constraint ").append(dbinfo).append("CorrTypes_pk PRIMARY KEY (ID))").toString());
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("OilPrices (ID int, FromDate SmallInt, OilID TINYINT, Value SmallInt, constraint ").append(dbinfo).append("OilPrices_pk PRIMARY KEY (FromDate, OilID))").toString());
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Cars (ID int, RendSzam char(10), Type char(20), OilID int, ").
				append("Fogy double, ").append("Cost double, ").append("TaxOfCost double, ").append(
				"WinterCorr double, WithCorr bit, Valid Bit, Owner char(30),").append(
				"constraint ").append(dbinfo).append("Cars_pk PRIMARY KEY (ID))").toString());
		// Each Paths row points to a car through CarID and stores the route, Distance, Correction
		// and the OilPrice used, with addresses in fixed-width CHAR columns.
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Paths (ID int, CarID int, Datum SmallInt, FromCity char(25), FromPostCode char(6), ").
				append("FromStreet char(30), ").append("DestCity char(25), ").append("DestPostCode char(6), ").append("DestStreet char(30), ").append("PartnerName char(30), ").
				append("Correction double, ").append("Distance double, ").append("OilPrice SmallInt, ").append("Note char(30), ").append("CorrID SmallInt, ").
				append("Printed bit, ").append("OilID int, ").append("constraint ").append(dbinfo).append("Paths_pk PRIMARY KEY (ID))").toString());
	}
	
	/**
	 * Creates ExtTitels, with optional per-item values keyed by ItemID, and InvoiceExt, with an
	 * address and tax identity per ExtID. Most optional columns default to null or an empty
	 * string, and InValid defaults to 0.
	 */
	public static void createInvoiceExt(String dbinfo) throws Exception {
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("ExtTitels (ItemID int,Gyujto varchar(30) default '',PerfDate smallint default null,").
				append("BankCurrencyID int default null,").
				append("Dohanyar double default null,").
				append("Vellenertek double default null,").
				append("Vkozteher double default null,").
				append("Vktg double default null,").
				
				append("OtherProdInfo varchar(255)  default '', InvoiceSettings varchar(255) default '', ").
				append("Ekaer varchar(160) default null, GPCExcise double default null, MarginSchemaIndicator tinyint default null, ").
				append("constraint ").append(dbinfo).append("ExtTitels_pk PRIMARY KEY (ItemID))").toString());
	
			
	
		
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("InvoiceExt (").
				append("ExtID int,").
				append("ExtName VARCHAR(100),").
				append("ExtCity VARCHAR(50),").
				append("ExtPostCode VARCHAR(10),").
				append("ExtStreet VARCHAR(50),").
				append("ExtKerulet VARCHAR(6),").
				append("ExtCountryCode VARCHAR(2) default '',").
				append("ExtRegion VARCHAR(20) default '',").
				append("ExtLotNumber VARCHAR(20) default '',").
				append("ExtSimpleAddress bit default 0,").
				append("ExtKTJellege VARCHAR(10),").
				append("ExtHazszam VARCHAR(10),").
				append("ExtEpulet VARCHAR(10) default '',").
				append("ExtLepcsohaz VARCHAR(10) default '',").
				append("ExtSzint VARCHAR(10) default '',").
				append("ExtAjto VARCHAR(10)  default '',").
				append("ExtTaxNr varchar(13) default '',").
				append("ExtContoNr varchar(34) default '',").
				append("ExtEV BIT,").append("ExtAAM BIT,").append("ExtTel varchar(15),").append("ExtEVName varchar(100),").
				append("ExtEVNyilvTartSzam varchar(50),").append("ExtKozadoszam varchar(30),").append("ExtGTaxNr varchar(13) default '',").
				append("ExtExciseLicenceNum VARCHAR(50) default '',").
				
				append("ExtType tinyint,").
				append("InValid bit default 0,").
				append("DataOnInvoice CLOB default '',").
				append("InvoiceSettings varchar(255) default '',").
				append("ExtKisadozo BIT, constraint ").append(dbinfo).append("InvoiceExt_pk Primary Key (ExtID))").toString());	
		
	}
	
	/**
	 * Creates OtherInfoDataDesc, keyed by a smallint ID, with short and long text plus Class and
	 * Type names.
	 */
	private static void createOtherData(String dbinfo) throws Exception {
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("OtherInfoDataDesc (ID smallint, ").append(
				"ShortInfo varchar(500), ").append(
				"LongInfo varchar(1000), ").append(
				"Class varchar(50), ").append(
				"Type varchar(40), ").append(
				"constraint OtherInfoDataDesc_pk Primary Key (ID))").toString());
	}

	/**
	 * ktj is keyed on KTJName rather than KTJID, so two rows may share an ID but never a name.
	 */
	private static void createKtj(String dbinfo) throws Exception {
		Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("ktj (KTJID INT, KTJName varchar(20), ").
				append("constraint ktj_pk Primary Key (KTJName))").toString());	
	}
	
	/**
	 * On the McKoi back end only, raises a table's UNIQUEKEY generator until it reaches the
	 * largest value in the given column; it is meant for use after rows were inserted with
	 * explicit IDs. On an empty table the max query gives 0, because getInt maps SQL NULL to 0, so
	 * the generator is not advanced. The first UNIQUEKEY call already draws one value: a max of 12
	 * and a first draw of 5 make the loop draw 6 through 12 and stop.
	 */
	public static void resetTablePK(String table, String field) throws Exception {
		if (!Drv.McKoi) return; // a MariaDB AUTO_INCREMENT-je magától követi a legnagyobb azonosítót
		int id = 0;
		ResultSet rs = Drv.Exec(new StringBuilder("SELECT max(").append(field).append(") a from ").append(table).toString());
		if (rs.next()) id = rs.getInt("a");
		rs.close();
		int key = 0;
		// Reads the generator's current draw; the loop below repeats the same call, and each call
		// advances it.
		rs = Drv.Exec(new StringBuilder("SELECT UNIQUEKEY('").append(table).append("') b").toString());
		if (rs.next()) key = rs.getInt("b");
		rs.close();
		// advance the table's unique key until it reaches the highest existing id
		while (id>key) {
			rs = Drv.Exec(new StringBuilder("SELECT UNIQUEKEY('").append(table).append("') a").toString());
			if (rs.next()) key = rs.getInt("a");
			rs.close();
		}
	}
	
	/**
	 * Creates the tables and views for orders, releases, performances, addresses, contacts, tax
	 * sets, error logging and bank data. OrderItems comes from upgrade48.sqlOrderItems_ and must
	 * exist before the views that join it.
	 */
	public static void createDBPart49(String dbinfo) throws Exception {
	Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("TermAbsent (OrderItemID int, dt1 smallint, dt2 smallint, constraint TermAbsent_pk PRIMARY KEY (OrderItemID))").toString());	
			
	Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("Dates (Nap smallint, constraint Dates_pk PRIMARY KEY (Nap))").toString());	
	// Fills Dates from a bundled SQL script, which needs the table created on the line above.
	fillDatesTable();
	Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("FreeDays (DayDate smallint, WorkDay bit, constraint ").append(dbinfo).append("FreeDays_pk PRIMARY KEY (DayDate))").toString());	
	
	// Payment modes with a PayModeID, a due-date value and an optional bank account; Name,
	// PayModeID and DueDate are required.
	Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("PaymentMode (ID SMALLINT default uniquekey('").append(dbinfo).append("PaymentMode'), Name VARCHAR(50) not null, PayModeID tinyint not null, WorkDay bit, BankAccountID smallint, DueDate smallint not null, ValidDate smallint, constraint ").append(
			dbinfo).append(
			"PaymentMode_pk PRIMARY KEY (ID))").toString());
	
	Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).
		append("BankRates (BRDate smallint, Value double, constraint ").append(dbinfo).append("BankRates_pk PRIMARY KEY (BRDate))").toString());
	Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).
		append("Inflation (IYearMonth tinyint, Value double, constraint ").append(dbinfo).append("Inflation_pk PRIMARY KEY (IYearMonth))").toString());
	// Besides its generated key, the unique constraint allows only one price per currency per
	// PriceDate.
	Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append("BankCurrencies (BankCurrencyID int default uniquekey('").append(dbinfo).append("BankCurrencies'), ").append("CurrencyID int, Price double, PriceDate smallint, Manual bit, ").append("constraint ").append(
			dbinfo).append("BankCurrencies_pk PRIMARY KEY (BankCurrencyID), ").append("constraint ").append(dbinfo).append("BankCurrencies_uk UNIQUE (CurrencyID, PriceDate))").toString());		
	
		
	// Releases are numbered within a product; vLastPerfed and vNextAvailableReleases match them on
	// ProductID and GNumber, and only rows with Activity 1 are offered as next releases.
	Drv.execUpdate(new StringBuilder(
			"CREATE TABLE ").append(dbinfo).append("Releases (ReleaseID INT default uniquekey('").append(dbinfo).append("Releases'), ").
			append("Name varchar(50),").
			append("ProductID int not null,").
			append("Year smallint,").
			append("Number smallint,").
			append("GNumber smallint,").
			append("ReadyDate smallint,").
			append("PerfStart smallint,").
			append("PerfEnd smallint,").
			append("Activity bit default 0,").
			append("Price double,").
			append("CONSTRAINT ").append(dbinfo).append("Releases_pk PRIMARY KEY (ReleaseID))").toString()); 
	// Each performance links one release to one order item, with its own date.
	Drv.execUpdate(new StringBuilder(
			"CREATE TABLE ").append(dbinfo).append("Performances (PerformanceID INT default uniquekey('").append(dbinfo).append("Performances'), ").
			append("ReleaseID int,").
			append("PerformanceDate smallint,").
			append("OrderItemID int,").
			append("ValidDate smallint,").
			append("CONSTRAINT ").append(dbinfo).append("Performances_pk PRIMARY KEY (PerformanceID))").toString()); 	
					
					
	// TaxSets is created empty here; createDB fills it after upgrade48.upgradeData1 has run.
	Drv.execUpdate(new StringBuilder(
					"CREATE TABLE ").append(dbinfo).append("TaxSets (TaxSetID smallint default uniquekey('").append(dbinfo).append("TaxSets'), ").
							append("Name varchar(60) not null,").
							append("ValidDate smallint,").
							append("CONSTRAINT ").append(dbinfo).append("TaxSets_pk PRIMARY KEY (TaxSetID))").toString());
	// Error log rows carry an ErrorMsgID and a ProcessID, the same names as the keys of ErrorMsgs
	// and Processes created below.
	Drv.execUpdate(new StringBuilder(
			"CREATE TABLE ").append(dbinfo).append("ErrorLogs (ErrorLogID int default uniquekey('").append(dbinfo).append("ErrorLogs'), ").
			append("ErrorTypeID tinyint,").append("ErrorMsgID int, ").append("ObjectID int,").
			append("ObjectTypeID tinyint,").append("LogDate int,").append("ProcessID int,").		
			
			append("CONSTRAINT ").append(dbinfo).append("ErrorLogs_pk PRIMARY KEY (ErrorLogID))").toString());
	Drv.execUpdate(new StringBuilder(
			"CREATE TABLE ").append(dbinfo).append("Processes (ProcessID int default uniquekey('").append(dbinfo).append("Processes'), ").
			append("TypeID tinyint,").append("ProcessTime int,").		
			append("CONSTRAINT ").append(dbinfo).append("Processes_pk PRIMARY KEY (ProcessID))").toString());
	Drv.execUpdate(new StringBuilder(
			"CREATE TABLE ").append(dbinfo).append("ErrorMsgs (ErrorMsgID int default uniquekey('").append(dbinfo).append("ErrorMsgs'), ").
			append("Msg varchar(2000),").		
					
			append("CONSTRAINT ").append(dbinfo).append("ErrorMsgs_pk PRIMARY KEY (ErrorMsgID))").toString());		
					
	// Orders require a partner, an agreement date and a creation date; StateID defaults to 1.
	Drv.execUpdate(
			new StringBuilder("CREATE TABLE ").append(dbinfo).append("Orders (OrderID INT default uniquekey('").append(dbinfo).append("Orders'), ").
					append("PartnerID int not null,").append("InvoiceAddressID  int,").append("LetterAddressID int,").
					append("InvoiceContactID  int,").append("LetterContactID int,").append("Email VARCHAR(50),").append("EEmail VARCHAR(50),").
					append("AgreementDate smallint not null,").append("CreateDate smallint not null,").append("Comment VARCHAR(1000),").append("StateID tinyint default 1 not null,").append("CONSTRAINT ").append(dbinfo).append("Orders_pk PRIMARY KEY (OrderID))").toString());			
					
	// The OrderItems statement comes from upgrade48; the views that follow read OrderItems, so
	// this must run before them.
	Drv.execUpdate(upgrade48.sqlOrderItems_);
					
	// Works like vInvoicedOI, but lists the period of each unmodified line tied to an order item
	// instead of aggregating, with the same CheckBit filters on the invoice Type; it is created
	// with a bare name.
	Drv.execUpdate("create view vInvoicedOI2 as select i.OrderItemID, i.PerfStart, i.PerfTo from Items i  left join Invoices inv on inv.InvoiceID=i.InvoiceID where i.OrderItemID is not null and i.Modified=0 and CheckBit(inv.Type,8)=0 and (CheckBit(inv.Type,4)=0) ");
	
	  
	  
		
	// For each order item with PerfMode 2, counts its performances and finds the highest release
	// GNumber reached. NextToPerf steps from there by PerfFrequency, or is FirstPerfNr when
	// nothing was performed yet, and becomes NULL once the count reaches AllUnit. FirstPerfNr 3,
	// PerfFrequency 2, performances of releases 3 and 5 and AllUnit 6 give a LastPerfNr of 5 and a
	// NextToPerf of 7. Discontinued is 1 when CloseModeID is 3 and the order item's own LastPerfNr
	// does not exceed the highest GNumber.
	Drv.execUpdate("CREATE VIEW #db#vLastPerfed as select oi.OrderItemID, max(r.GNumber) LastPerfNr, "+
		"if(count(p.PerformanceID) < oi.AllUnit, coalesce(max(GNumber) + oi.PerfFrequency, oi.FirstPerfNr), null) NextToPerf, "+
		"oi.ProductID, count(p.PerformanceID) Perfed, oi.Perfed PerfEnds, " +
				
		"if(oi.CloseModeID is not null and oi.CloseModeID=3 and oi.LastPerfNr<=max(r.GNumber), 1, 0) Discontinued, max(r.PerfEnd) rPerfEnd "+
		   
		"from #db#OrderItems oi "+
		"left join #db#Performances p on oi.OrderItemID=p.OrderItemID "+
		"left join #db#Releases r on r.ReleaseID=p.ReleaseID "+
		
		"where oi.PerfMode=2 "+

		"group by oi.OrderItemID, oi.PerfFrequency, oi.FirstPerfNr, oi.ProductID, oi.AllUnit, oi.Perfed, oi.CloseModeID, oi.LastPerfNr");			
		
	// Matches each order item's NextToPerf with an active release of the same product that has
	// that GNumber. It covers only items whose PerfEnds is 0 and which are not discontinued; items
	// with no such release produce no row.
	Drv.execUpdate("CREATE VIEW #db#vNextAvailableReleases as select lp.OrderItemID, r.ReleaseID, lp.ProductID from vLastPerfed lp "+
		"inner join #db#Releases r on r.GNumber=lp.NextToPerf and r.ProductID=lp.ProductID and r.Activity=1 where lp.PerfEnds=0 and lp.Discontinued=0");			
					
	// Computes a new end for each order item: its own PerfEnd, else the PerfEnd of the release
	// numbered LastPerfNr, else PerfStart moved by (LastPerfNr - FirstPerfNr) * PerfFrequency
	// units of PerfUnit through dateAdd. FirstPerfNr 1, LastPerfNr 4 and PerfFrequency 2 move
	// PerfStart by 6 units. An invoice line is listed only when the new end + 1 <= PerfTo, meaning
	// the new end is strictly before the line's PerfTo.
	Drv.execUpdate("create view #db#vInvoiceToBeModified as select oi.PerfUnit, oi.OrderItemID, oi.OrderID, oi.PerfStart newPerfStart, coalesce(oi.PerfEnd, r.PerfEnd, dateAdd(oi.PerfStart, (oi.LastPerfNr - oi.FirstPerfNr) * oi.PerfFrequency, oi.PerfUnit, 1)) newPerfEnd, "+
				"it.PerfStart oPerfStart, it.PerfTo oPerfEnd, it.InvoiceID from #db#OrderItems oi "+
		"left join #db#Releases r on r.ProductID=oi.ProductID and r.GNumber=oi.LastPerfNr "+
		"left join #db#Items it on it.OrderItemID=oi.OrderItemID "+
		"left join #db#Invoices inv on it.InvoiceID=inv.InvoiceID "+
		"where oi.PerfMode in (1,2) and oi.OrderItemID>0 and it.Modified=0 and CheckBit(inv.Type,8)=0 and CheckBit(inv.Type,4)=0 and 1 + coalesce(oi.PerfEnd, r.PerfEnd, dateAdd(oi.PerfStart, (oi.LastPerfNr - oi.FirstPerfNr) * oi.PerfFrequency, oi.PerfUnit, 1)) <= it.PerfTo ");
		
	// Pairs each performance with the invoice line of the same order item whose PerfStart to
	// PerfTo range contains the release's PerfEnd, and formats that invoice's number with
	// GetInvoiceNr; performances with no such line are dropped by the final filter.
	Drv.execUpdate("CREATE VIEW #db#vInvoicedPerformance as select p.PerformanceID, i.ItemID, inv.InvoiceID, GetInvoiceNr(inv.Year, inv.Nr, inv.Electronic) INr from Performances p "+
		"left join Releases r on p.ReleaseID=r.ReleaseID "+
		"left join OrderItems oi on p.OrderItemID=oi.OrderItemID "+
		"left join Items i on i.OrderItemID=oi.OrderItemID and r.PerfEnd between i.PerfStart and i.PerfTo "+
		"left join Invoices inv on inv.InvoiceID=i.InvoiceID where ItemID is not null");
		
		
	// Addresses belong to a partner and are typed by AddressTypeID; City and PostCode are
	// required, and Priority and Simple default to 0.
	Drv.execUpdate(new StringBuilder(
			"CREATE TABLE ").append(dbinfo).append("Addresses (AddressID INT default uniquekey('").append(dbinfo).append("Addresses'), ").
					append("AddressTypeID tinyint not null,").append("PartnerID  int not null,").
					append("AddressName VARCHAR(100),").
					append("City VARCHAR(50) not null,").
					append("PostCode VARCHAR(10) not null,").
					append("Street VARCHAR(50),").append("Kerulet VARCHAR(6) default '',").append("LotNumber VARCHAR(20),").append("CountryCode VARCHAR(2),").append("Region VARCHAR(22),").
					append("KTJellege VARCHAR(10),").append("Hazszam VARCHAR(10),").append("Epulet VARCHAR(5),").append("Lepcsohaz VARCHAR(5),").append("Szint VARCHAR(4),").append("Ajto VARCHAR(5),").
					append("Priority BIT default 0,").
					append("Simple BIT default 0,").
					append("CONSTRAINT ").append(dbinfo).append("Addresses_pk PRIMARY KEY (AddressID))").toString());
	
	// Contacts belong to a partner and need a name; TitleID may be null.
	Drv.execUpdate(new StringBuilder(
			"CREATE TABLE ").append(dbinfo).append("Contacts (ContactID INT default uniquekey('").append(dbinfo).append("Contacts'), ").
					append("TitleID smallint null,").append("PartnerID  int not null,").append("ContactName VARCHAR(50) not null,").
					append("Tel1 VARCHAR(20) null,").append("Tel2 VARCHAR(20) null,").append("Tel3 VARCHAR(20) null,").append("Email VARCHAR(40) null,").
					append("Priority BIT default 0,").
					append("CONSTRAINT ").append(dbinfo).append("Contacts_pk PRIMARY KEY (ContactID))").toString());				
					
					
	// TitleID has no generated default, so inserts must supply it.
	Drv.execUpdate(
			new StringBuilder("CREATE TABLE ").append(dbinfo).append("Titles (TitleID smallint,").append("TitleName VARCHAR(100) not null,").append(
					"CONSTRAINT ").append(dbinfo).append("Titles_pk PRIMARY KEY (TitleID))").toString());
	Drv.execUpdate(
			new StringBuilder("CREATE TABLE ").append(dbinfo).append("CloseCauses (CloseCauseID smallint default uniquekey('").append(dbinfo).append("CloseCauses'),").append(
					"Name VARCHAR(50) not null,").append("CONSTRAINT ").append(dbinfo).append("CloseCauses_pk PRIMARY KEY (CloseCauseID))").toString());
			// Bank accounts get generated smallint IDs, the same type as the BankAccountID column
			// in PaymentMode.
			Drv.execUpdate(new StringBuilder("CREATE TABLE ").append(dbinfo).append(
			"BankAccounts (ID SMALLINT default uniquekey('").append(dbinfo).append("BankAccounts'), AccountNr VARCHAR(50), BankName varchar(50), ").append(
					"ValidDate smallint, ").append(
					"constraint ").append(dbinfo).append("BankAccounts_pk PRIMARY KEY (ID))").toString());		
	}

	
	/**
	 * Reads the date script for the active back end from the classpath and runs it. If the
	 * resource is missing, getResourceAsStream returns null, and building the reader fails with a
	 * NullPointerException before anything runs.
	 */
	public static void fillDatesTable() throws Exception {
		BufferedReader in = null;
		if (Drv.McKoi)
			in = new BufferedReader(new InputStreamReader(CreateDB.class.getResourceAsStream("/sql/script/mckoidates.txt"), "UTF-8"));
		else in = new BufferedReader(new InputStreamReader(CreateDB.class.getResourceAsStream("/sql/script/mariadates.txt"), "UTF-8"));
		// Collects the text one character at a time, and the whole text then goes to a single
		// execUpdate call.
		StringBuffer sb = new StringBuffer();
		while (true) {
			int c = in.read();
			if (c == -1) break;
			sb.append((char) c);
		}
		in.close();
		Drv.execUpdate(sb.toString());					
	}	

	/**
	 * Starts the catalog load only when the value saved under key 33 is not the string 1, and runs
	 * it on a new thread so the caller does not wait. An exception in that thread is discarded and
	 * leaves the flag unset, so a later call starts the load again.
	 */
	public static void fillSZJTable() throws Exception {
		String v = (String) Drv.LoadData(33, FCommon.dbInfo);
		if (v != null && v.equals("1")) return;
		new Thread() {
			public void run() {
				try {
					fillSZJTable2();
				} catch (Exception ex) {
				}
			}
		}.start();
	}
	
	/**
	 * Inserts the catalog lines from szj.txt with TypeID 1, resuming after a partial run: it
	 * counts the existing TypeID 1 rows and skips that many lines of the file. With 100 rows
	 * present and 250 lines in the file, the first 100 lines are skipped and 150 are inserted.
	 * This assumes earlier rows were inserted in file order and none were removed; once all lines
	 * are done it saves 1 under key 33.
	 */
	public static void fillSZJTable2() throws Exception {
		BufferedReader in = null;
		in = new BufferedReader(new InputStreamReader(CreateDB.class.getResourceAsStream("/sql/script/szj.txt"), "UTF-8"));
		ResultSet rs = Drv.Exec("SELECT count(*) c from Catalog where TypeID=1");
		int c = 0;
		if (rs.next()) c = rs.getInt("c");
		rs.close();
		int ind = 0;
		while (true) {
			String line = in.readLine();
			if (line==null) break;
			if (ind>=c) {
				// Only the first two tab-separated fields are used; a line without a tab makes
				// data[1] throw, which stops the load before the flag is saved.
				String[] data = line.split("\t");
				PreparedStatement params = Drv.getParamSet("INSERT #db#Catalog (IID, Descrip, TypeID) values (?, ?, 1)");
				params.setString(1, data[0]);
				params.setString(2, data[1]);
				params.executeUpdate();
				params.close();
			}
			ind++;
		}
		in.close();
		Drv.SaveData(33, 1, FCommon.dbInfo);
	}

	/**
	 * Converts the raw szj.csv listing into a tab-separated file at a fixed local path, joining
	 * continuation lines onto the record before them. With file set to true, each record is
	 * written to the file; the other branches insert into or update Catalog instead.
	 */
	public static void fillSZJTableToFile() throws Exception {
		boolean file = true;
		BufferedReader in = null;
		in = new BufferedReader(new InputStreamReader(CreateDB.class.getResourceAsStream("/sql/script/szj.csv"), "UTF-8"));
		String lastid = "";
		// The output path is fixed, and FileOutputStream truncates any existing file there.
		FileOutputStream fos = new FileOutputStream("d:/111.txt");
		OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
		while (true) {
			String line = in.readLine();
			if (line==null) break;
			boolean toredek = false;
			// A line that begins with a tab counts as a fragment; this is checked before trim
			// removes that tab.
			if (line.startsWith("\t")) toredek = true;
			line = line.trim();
			// A blank line closes the current record, so a following one-field line is skipped
			// rather than appended.
			if (line.length()==0) {
				lastid = "";
				continue;
			}
			String[] data = line.split("\t");
			// A line without exactly two fields is dropped when no record is open; with a record
			// open it falls through to the append branch below.
			if (data.length!=2 && lastid.length()==0) {
				lastid = "";
				continue;
			}
			// A two-field line whose code does not start with a digit is dropped and closes the
			// current record, unless it is a fragment line.
			if ("1234567890".indexOf(new StringBuilder().append(data[0].charAt(0)).toString()) < 0 && !toredek && data.length==2) {
				lastid = "";
				continue;
			}
			if (data.length==2 || lastid.length()<0) {
				data[0] = data[0].replaceAll(",", ".");
				// Commas become dots, and a single digit before the dot gets a leading zero, so
				// 5,12 becomes 05.12 and lines up with two-digit codes such as 12.34.
				if (data[0].indexOf(".")==1) data[0] = new StringBuilder("0").append(data[0]).toString();
				if (file) {
					// Each record starts with a newline, so the output begins with an empty line.
					osw.write("\n");
					osw.write(data[0]);
					osw.write("\t");
					osw.write(data[1]);
				} else {
					PreparedStatement params = Drv.getParamSet("INSERT #db#Catalog (ID, Descrip, TypeID) values (?, ?, 1)");
					params.setString(1, data[0]);
					params.setString(2, data[1]);
					params.executeUpdate();
					params.close();
				}	
				lastid = data[0];
			} else {
				// A continuation line adds its first field, after a space, to the description of
				// the record written last.
				if (file) osw.write(new StringBuilder(" ").append(data[0]).toString());
				else {
					PreparedStatement params = Drv.getParamSet("update #db#Catalog set Descrip=Descrip+' ' +? where TypeID=1 and ID=?");
					params.setString(1, data[0]);
					params.setString(2, lastid);
					params.executeUpdate();
					params.close();
				}
			}
		}
		if (file) osw.close();		
		in.close();
	}	
}
