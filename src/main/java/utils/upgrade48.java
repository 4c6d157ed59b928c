/*
 * Migrates a database to a newer schema in separate steps, each a static method that runs SQL
 * through Drv, with dbinfo put in front of many table names. init takes one CREATE TABLE statement
 * for OrderItems and derives from it the list of columns an insert can fill, keeping both in
 * static fields. The data steps seed tax rates, tax sets and lookup lists, map the old VAT
 * percentages of Items and Serv onto tax IDs through the FCommon.htTaxRev cache, and move partner
 * address and contact columns into Addresses and Contacts rows. compactContoDB folds the per-year
 * Conto and Titels tables into Invoices and Items under new running InvoiceID and ItemID keys, and
 * rekeys the dependent tables on them. The steps share state only through the database, that cache
 * and the counter t; ConvertPartnerAddress has to run before lastRound, which drops the Partners
 * columns it reads.
 */
package utils;

import base.FCommon;

import forms.FNewConto;

import java.sql.ResultSet;
import java.util.Hashtable;

import sql.CreateDB;
import sql.CreateData;
import sql.Drv;

/**
 * Holds only static members, so callers run each step directly without creating an instance.
 */
public class upgrade48 {
	
	/**
	 * Builds the OrderItems CREATE TABLE text for the given prefix, then cuts the column names out
	 * of it to make an insert prefix and a bare name list. The three static fields stay null until
	 * this has run.
	 */
	public static void init(String dbinfo){
		// Column definitions are separated by commas and must hold no comma themselves, because
		// the name list below is cut out of this text at commas; a type such as decimal(10,2)
		// would split one definition in two.
		sqlOrderItems = "CREATE TABLE " + dbinfo + "OrderItems (" +
	        		"OrderItemID INT default uniquekey('"+dbinfo+"OrderItems'), "+
	        		"MainOrderItemID int not null," +
	        		"OrderID  int not null," +
	        		"ProductID int not null," +
	        		"PerfMode tinyint," +
	        		"FirstPerfNr smallint," +
	        		"PerfStart smallint," +
	        		"LastPerfNr smallint null," +
	        		"CloseModeID tinyint null," +
	        		"PerfEnd smallint null," +
	        		"CloseCauseID smallint null," +
	        		"PerfFrequency tinyint," +
	        		"PerfUnit tinyint," +
	        		"LanguageID tinyint not null," +
	        		"CurrencyID tinyint not null," +
	        		"TerminateDate smallint," +
	        		"LastPerformableDate smallint," +                     
	        		"InvoiceStart smallint," +
	        		"InvoiceFrequency tinyint," +
	        		"InvoiceMode bit," +
	        		"MultiLanguage bit," +
	        		"InvoiceDrawID tinyint," +
	        		"InvoiceTimeMode tinyint," +
	        		"InvoiceTimerModeOffset tinyint default 0," +
	        		"Quantity double," +
	        		"QuantityUnit tinyint," +
	        		"AllUnit smallint," +
	        		"AdHoc bit default 0," +
	        		"ValidDate smallint," +
	        		"Price double not null," +
	        		"PaymentModeID smallint," +
	        		"NextPrice double," +
	        		"Perfed bit default 0," +
	        		"Invoiced bit default 0," +
	        		"InflationNeed bit default 0," +                  
	        		"GrossGiven bit default 0," +                  
	        		"ElongateModeID tinyint," +                 
	        		"InflationYM tinyint," +
	        		"ExistCauseID tinyint default 1," +
	        		"PerfDateCalcMode tinyint," +
	        		"CONSTRAINT "+dbinfo+"OrderItems_pk PRIMARY KEY (OrderItemID))";
		// Keeps the full CREATE TABLE text before sqlOrderItems is reused for the insert prefix.
		sqlOrderItems_ = sqlOrderItems;
		// Build the column list of the insert statement from the column definitions
		String[] parts=sqlOrderItems.split(",");
		sqlOrderItems = "insert OrderItems (";
		sqlOrderItems2 = "";
		int pos;
		// parts[0] holds the CREATE TABLE head together with the OrderItemID definition, and the
		// last part holds the CONSTRAINT clause. Running from 1 to length-2 therefore leaves out
		// OrderItemID, which its uniquekey default fills, and also leaves out the key clause.
		for(int i=1;i<parts.length-1;i++) {
			parts[i]=parts[i].trim();
			// Each trimmed part starts with its column name followed by a space. For example,
			// "MainOrderItemID int not null" has its first space at 15, so substring(0,15) gives
			// MainOrderItemID. A part with no space would make pos -1 and substring would throw.
			pos = parts[i].indexOf(" ");
			// Commas go in front of every name except the first, giving
			// MainOrderItemID,OrderID,ProductID and so on in both strings.
			if(i!=1) {
				sqlOrderItems2=sqlOrderItems2+",";
				sqlOrderItems = sqlOrderItems+",";
			}
			sqlOrderItems = sqlOrderItems + parts[i].substring(0,pos);
			sqlOrderItems2 = sqlOrderItems2 + parts[i].substring(0,pos);
		}
		// sqlOrderItems ends as "insert OrderItems (MainOrderItemID,...,PerfDateCalcMode)" with no
		// values clause; sqlOrderItems2 holds the same names without the prefix and parentheses.
		sqlOrderItems = sqlOrderItems + ")"; 
	}

	/**
	 * The complete CREATE TABLE statement for OrderItems, including the dbinfo prefix and the
	 * primary key clause.
	 */
	public static String sqlOrderItems_;
	/**
	 * Insert prefix listing every OrderItems column except OrderItemID, ready for a values or
	 * select clause to be appended.
	 */
	public static String sqlOrderItems;
	/**
	 * The same column names as sqlOrderItems, comma separated, with no surrounding text.
	 */
	public static String sqlOrderItems2;
	
	/**
	 * Runs CreateData.addData49 and then CreateDB.createDBPart49 for the same prefix; an exception
	 * from either stops the step and reaches the caller.
	 */
	public static void upgrade(String dbinfo)
			throws Exception {
        CreateData.addData49(dbinfo);
        CreateDB.createDBPart49(dbinfo);
	}
	
	// the tax of a VAT rate; a rate without one gets a new, nameless tax below the lowest TaxID
	private static Short getTaxID(double afa) throws Exception {
		// The lookup key is the rate as a boxed double, so rates that are equal as doubles share
		// one entry.
		Short TaxID = FCommon.htTaxRev.get(afa);
		if(TaxID==null){
			// New IDs grow downwards from the current minimum. With minimum 1, the first unknown
			// rate gets 0 and the next gets -1; when ExecCom2 yields null, the first ID is -1.
			Integer newTaxId = Drv.ExecCom2("select min(TaxID) c from Tax"); 
			if(newTaxId==null)newTaxId = -1;else newTaxId=newTaxId-1;
			// The new row has an empty Name and Value 0; the percentage it stands for is recorded
			// only in the cache entry below.
			Drv.execUpdate("insert Tax (TaxID, Name, Value) values ("+newTaxId+", '', 0) ");
			TaxID = newTaxId.shortValue();
			// Caching the new ID makes later rows with the same rate reuse it instead of inserting
			// another Tax row; the entry stays in the shared FCommon map after this step ends.
			FCommon.htTaxRev.put(afa, TaxID);
		}
		return TaxID;
	}

	/**
	 * Gives every Items and Serv row that lacks a TaxID one derived from its AFA column, and gives
	 * Serv rows a TaxSetID as well. It relies on the Tax and TaxValues rows and the cache that
	 * upgradeData1 sets up.
	 */
	public static void upgradeData2(String dbinfo) throws Exception {
		Drv.execUpdate("delete from "+dbinfo+"Customize where ID>=1000 and ID<=1014");		
		// AFA values above 100 are turned straight into TaxID AFA-100, so AFA 115 gives TaxID 15.
		// Only rows still lacking a TaxID are touched, so the query below sees the rest.
		Drv.execUpdate("update "+dbinfo+"Items set TaxID=AFA-100 where TaxID is null and AFA>100");	
		// The remaining rows have AFA of at most 100, or AFA null. JDBC getDouble returns 0 for
		// SQL NULL, so null AFA is treated as rate 0.
		ResultSet rs = Drv.Exec("select ItemID, AFA from "+dbinfo+"Items where TaxID is null order by ItemID");
		while(rs.next()){
			Short TaxID = getTaxID(rs.getDouble("AFA"));
			Drv.execUpdate("update "+dbinfo+"Items set TaxID="+TaxID+" where ItemID ="+rs.getInt("ItemID"));
		}
		rs.close();
		// Same rule for Serv, except that TaxSetID also gets the AFA-100 value.
		Drv.execUpdate("update "+dbinfo+"Serv set TaxID=AFA-100, TaxSetID=AFA-100 where TaxID is null and AFA>100");	 
		rs = Drv.Exec("select ID, AFA from "+dbinfo+"Serv where TaxID is null");
		while(rs.next()){
			// The Short returned by getTaxID is unboxed to int here.
			int TaxID = getTaxID(rs.getDouble("AFA"));
			// TaxID 12 maps straight to tax set 12. Any other ID takes the TaxSetID of its
			// TaxValues row with Activity 1, which is the current row that upgradeData1 seeds.
			int taxSetId = 12;
			if(TaxID!=12)
				taxSetId = Drv.ExecCom("select TaxSetID c from TaxValues where Activity=1 and TaxID="+TaxID);
			// When ExecCom yields 0, the service goes to tax set 9. Taxes created by getTaxID have
			// no TaxValues row inserted for them here.
			if(taxSetId==0) {
				Drv.execUpdate("update "+dbinfo+"Serv set TaxID="+TaxID+", TaxSetID=9 where ID ="+rs.getInt("ID"));
			}else {
				Drv.execUpdate("update "+dbinfo+"Serv set TaxID="+TaxID+", TaxSetID="+taxSetId+" where ID ="+rs.getInt("ID"));
			}
		}
		rs.close();
		
	}

	/**
	 * Seeds a placeholder OrderItems row, the fixed Tax list, and the TaxValues history that
	 * groups taxes into tax sets. upgradeData2's lookups depend on these rows.
	 */
	public static void upgradeData1(String dbinfo) throws Exception {
		// Placeholder order item whose IDs are all 0, with only the columns that the OrderItems
		// definition marks not null, plus the three Perf values.
		Drv.execUpdate("insert OrderItems (OrderID, OrderItemID, ProductID, MainOrderItemID, LanguageID, CurrencyID, Price, PerfMode, PerfUnit, PerfFrequency) values  (0, 0, 0, 0, 1, 0, 0, 1, 1, 1)");	
		// Any row with a positive key is set to 0, which assumes the table holds only the row just
		// inserted at this point.
		Drv.execUpdate("update OrderItems set OrderItemID=0 where OrderItemID>0");
		// TaxID is increased before each insert, so the 18 rows get IDs 1 to 18 in the order
		// written. The named codes take 1 to 14, and the rates 20, 25, 27 and 5 take 15 to 18.
		int TaxID=0;
		TaxID++;
		// TaxType groups the rows: 1 for the first six, 2 for the next five, then 5, 6 and 7 for
		// single codes, and 3 for every percentage rate.
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'AAM', 0, 0, 'Alanyi adómentes', 1)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'TAM', 0, 0, '„tárgyi adómentes” ill. a tevékenység közérdekű vagy speciális jellegére tekintettel adómentes', 1)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'KBAET', 0, 0, 'adómentes Közösségen belüli termékértékesítés, új közlekedési eszköz nélkül', 1)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'KBAUK', 0, 0, 'adómentes Közösségen belüli új közlekedési eszköz értékesítés', 1)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'EAM', 0, 0, 'adómentes termékértékesítés a Közösség területén kívülre (termékexport harmadik országba)', 1)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'NAM', 0, 0, 'egyéb nemzetközi ügyletekhez kapcsolódó jogcímen megállapított adómentesség', 1)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'ATK', 0, 0, 'Áfa tárgyi hatályán kívül', 2)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'EUFAD37', 0, 0, 'Áfa tv. 37. §-a alapján másik tagállamban teljesített, fordítottan adózó ügylet', 2)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'EUFADE', 0, 0, 'Másik tagállamban teljesített, nem az Áfa tv. 37. §-a alá tartozó, fordítottan adózó ügylet', 2)");
		TaxID++;	
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'EUE', 0, 0, 'Másik tagállamban teljesített, nem fordítottan adózó ügylet', 2)");
		TaxID++;	
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'HO', 0, 0, 'Harmadik országban teljesített ügylet', 2)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'BFFA', 0, 0, 'A belföldi fordított adózás jelölése - Áfa tv. 142. §', 5)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'KSZ', 0, 0, 'Különbözet szerinti szabályozás jelölése - Áfa tv. 169. § p) q)', 6)");
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'NO_VAT_CHARGE', 0, 0, 'nincs felszámított áfa a 17. § alapján', 7)");
		TaxID++;
		// Percentage rows put the rate itself in Value and leave out JustifyText.
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Value, Justify, TaxType) values ("+TaxID+", '20%', 20, 0, 3) ");		
		TaxID++;	
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Value, Justify, TaxType) values ("+TaxID+", '25%', 25, 0, 3) ");		
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Value, Justify, TaxType) values ("+TaxID+", '27%', 27, 0, 3) ");		
		TaxID++;
		Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Value, Justify, TaxType) values ("+TaxID+", '5%', 5, 0, 3) ");		
		// Runs after the explicit TaxIDs are in place. The later getTaxID inserts also give
		// explicit IDs, counting down from the minimum.
		CreateDB.resetTablePK("Tax", "TaxID");	
		
		// Reloaded once the Tax rows exist, because getTaxID reads FCommon.htTaxRev and creates a
		// nameless tax for any rate missing from it.
		FCommon.loadTaxesRev();
		
		// Tax sets 1 to 8 each hold one active row, for the tax with the same ID, with Valid left
		// null.
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (1, 1, null, 1) ");		
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (2, 2, null, 1) ");		
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (3, 3, null, 1) ");		
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (4, 4, null, 1) ");		
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (5, 5, null, 1) ");		
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (6, 6, null, 1) ");		
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (7, 7, null, 1) ");		
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (8, 8, null, 1) ");	
		
		// Tax set 9 keeps a history: three rows with Activity 0 end at the short date given in
		// Valid. TaxID 17, with Activity 1 and null Valid, is the current row that upgradeData2's
		// Activity=1 lookup picks.
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (9, 16, "+JDate.getShortDateFormat((short)2005,(byte)12,(byte)31)+", 0) ");	
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (9, 15, "+JDate.getShortDateFormat((short)2009,(byte)6,(byte)30)+", 0) ");
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (9, 16, "+JDate.getShortDateFormat((short)2011,(byte)12,(byte)31)+", 0) ");	
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (9, 17, null, 1) ");		
	
		// Sets 11 and 10 each have one ended row for TaxID 17 and one current row, TaxID 15 for
		// set 11 and TaxID 18 for set 10.
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (11, 17, "+JDate.getShortDateFormat((short)2016,(byte)12,(byte)31)+", 0) ");	
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (11, 15, null, 1) ");	
		
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (10, 17, "+JDate.getShortDateFormat((short)2015,(byte)12,(byte)31)+", 0) ");	
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (10, 18, null, 1) ");	
		
		// Set 12, which upgradeData2 uses directly for TaxID 12, holds TaxID 18 as its only row,
		// and that row is current.
		Drv.execUpdate("insert "+dbinfo+"TaxValues (TaxSetID, TaxID, Valid, Activity) values (12, 18, null, 1) ");	
	}

	/**
	 * Drops the address, Tr-prefixed address and ContactName columns from Partners.
	 * ConvertPartnerAddress selects every one of them, so it has to run first; Mail and Tel stay
	 * in Partners.
	 */
	public static void lastRound(String dbinfo) throws Exception {
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop City");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop PostCode");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop Street");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop Kerulet");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop KTJellege");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop Hazszam");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop Epulet");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop Lepcsohaz");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop Szint");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop Ajto");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop ContactName");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop TrCity");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop TrPostCode");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop TrStreet");
		Drv.execUpdate("alter table  "+dbinfo+"Partners drop TrName");
	}
	
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal; for example, a'b
	 * becomes a''b. null stays null.
	 */
	public static String normalize(String value){
		if(value==null)return null;
		return value.replaceAll("'", "''"); 
	}
	/**
	 * Counts the partner rows read by ConvertPartnerAddress; it is static and never reset, so it
	 * keeps adding across calls.
	 */
	public static int t = 0;
	/**
	 * Fills the MasterData lookup groups, then rebuilds Addresses and Contacts from the address,
	 * delivery and contact columns of each Partners row.
	 */
	public static void ConvertPartnerAddress(String dbinfo) throws Exception {
		// Both target tables are emptied first, so each run rebuilds them from Partners alone;
		// MasterData, by contrast, is not cleared here.
		Drv.execUpdate("delete from "+dbinfo+"Addresses");	
		Drv.execUpdate("delete from "+dbinfo+"Contacts");	

		// MasterData groups lookup lists by MainID, with IDs starting at 1. In group 3, IDs 1 and
		// 4 are the AddressTypeID values written by the inserts below.
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (3, 1, 'Székhelycím') ");	
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (3, 2, 'Számlázási cím') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (3, 3, 'Szállítási cím') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (3, 4, 'Levelezési cím') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (3, 5, 'Regionális központ') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (3, 6, 'Telephely') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (3, 7, 'Központi telephely') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (3, 8, 'Egyéb cím') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (3, 9, 'Otthoni/magán cím') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (4, 1, 'év') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (4, 2, 'félév') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (4, 3, 'negyedév') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (4, 4, 'hónap') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (4, 5, 'hét') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (4, 6, 'nap') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (5, 1, 'Folyamatos') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (5, 2, 'Szakaszos') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (5, 3, 'Egyszeri') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (6, 1, 'Automata') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (6, 2, 'Manuális') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (7, 1, 'Teljesítési időszakok kezdete után') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (7, 2, 'Teljesítési időszakok vége után') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (7, 3, 'Tényleges teljesítések után') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (7, 4, 'Telj. időszakok kezdete után - hó végi') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (7, 5, 'Telj. időszakok vége után - hó végi') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (7, 6, 'Tényleges telj. után - hó végi') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (8, 1, 'Normál') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (8, 2, 'Színes jobbos') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (8, 3, 'Színes balos') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (9, 1, 'Normál') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (9, 2, 'Nemzetközi fordított adózású szolgáltatás') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (9, 3, 'Közösségen belüli (EU) adómentes termékértékesítés') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (9, 4, 'Egyszeri teljesítésként kezelve') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (9, 5, 'Egyszeri - dátumot adok meg') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (10, 1, 'Szerződés fordulása napján') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (10, 2, 'Periódus teljes teljesítése után') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (10, 3, 'Periódus teljes számlázása után') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (10, 4, 'Periódus teljes teljesítése és számlázása után') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (11, 1, 'Új szerződés') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (11, 2, 'Meghosszabbítás') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (12, 1, 'Élő') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (12, 2, 'Lezárt') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (13, 1, 'Fordulókor') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (13, 2, 'Adott napon') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (13, 3, 'Utolsó termékkel') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (14, 1, 'Automata számlázás') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (14, 2, 'Tömeges számla nyomtatás') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (14, 3, 'Teljesítés') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (14, 4, 'Megrendelés megújítás') ");

		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (15, 1, 'Megrendelés') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (15, 2, 'Megrendelés tétel') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (15, 3, 'Számla') ");
		
		// Group 16 pairs a code with a text and runs from ID 1 to 17.
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 1, 'PERFMODE_EMPTY - Teljesítés módja hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 2, 'PERFSTART_EMPTY - Teljesítés kezdete hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 3, 'ALLUNITS_EMPTY - Teljesítés hossza hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 4, 'PERFUNIT_EMPTY - Teljesítés ütemezés egysége hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 5, 'ELONGATEMODE_EMPTY - Meghosszabbítás módja hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 6, 'LASTPERFNR_EMPTY - Lemondás - utolsó teljesítés nap hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 7, 'PERFEND_EMPTY - Lemondás - utolsó teljesítendő termék hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 8, 'INFLATE_RATE_EMPTY - Inflációs adat hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 9, 'INV_FREQ_EMPTY - Számlázás ütemezése hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 10, 'PERF_FREQ_EMPTY - Teljesítés ütemezése hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 11, 'INV_TMR_MOD_OFFS_EMPTY - Számlázás időzítés eltolás hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 12, 'QUANT_UNIT_EMPTY - Mennyiség egysége hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 13, 'PRICE_EMPTY - Ár hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 14, 'INV_TMR_MOD_EMPTY - Számlázás időzítése hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 15, 'QUANT_EMPTY - Lemondás - Mennyiség hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 16, 'PERFDATE_CALC_MOD_EMPTY - Teljesítés napjának számítási módja hiányzik') ");
		Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (16, 17, 'TAX_EMPTY - Kapcsolódó szolgáltatás ÁFA-ja hiányzik') ");
		
		// Reads all partners in ID order. Each yields one main address, at most one further
		// address and at most one contact.
		ResultSet rs = Drv.Exec("select Mail, Tel, ContactName, TrName, TrCity, TrPostCode, TrStreet, ID, Name, City, PostCode, Street, Kerulet, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto from "+dbinfo+"Partners order by ID");
		while(rs.next()){
			t++;
			// Drv.getValue results are cast straight to Integer and String, so these columns must
			// come back as those types.
			Integer ID =(Integer)Drv.getValue(rs, "ID");
			String AddressName = normalize((String)Drv.getValue(rs, "Name"));
			String City = normalize((String)Drv.getValue(rs, "City"));
			String PostCode = normalize((String)Drv.getValue(rs, "PostCode"));
			String Street = normalize((String)Drv.getValue(rs, "Street"));
			String Kerulet = normalize((String)Drv.getValue(rs, "Kerulet"));
			String KTJellege = normalize((String)Drv.getValue(rs, "KTJellege"));
			String Hazszam  = normalize((String)Drv.getValue(rs, "Hazszam"));
			String Epulet  = normalize((String)Drv.getValue(rs, "Epulet"));
			String Lepcsohaz  = normalize((String)Drv.getValue(rs, "Lepcsohaz"));
			String Szint  = normalize((String)Drv.getValue(rs, "Szint"));
			String Ajto  = normalize((String)Drv.getValue(rs, "Ajto"));
			
			// Nulls become empty strings, so every field of the main address is written as a
			// quoted literal rather than the text null.
			if(AddressName==null)AddressName="";
			if(City==null)City="";
			if(PostCode==null)PostCode="";
			if(Street==null)Street="";
			if(Kerulet==null)Kerulet="";
			if(KTJellege==null)KTJellege="";
			if(Hazszam==null)Hazszam="";
			if(Epulet==null)Epulet="";
			if(Lepcsohaz==null)Lepcsohaz="";
			if(Szint==null)Szint="";
			if(Ajto==null)Ajto="";
			// The regex \\\\ matches a single backslash, so a street stored as 12\3 is written as
			// 12/3.
			Street = Street.replaceAll("\\\\", "/");
			// Every partner gets a main address with Priority 1 and AddressTypeID 1, even when all
			// of its fields are empty.
			Drv.execUpdate("insert "+dbinfo+"Addresses (Priority, AddressTypeID, PartnerID, AddressName, City, PostCode, Street, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto) values "+
				"(1, 1, "+ID+", '"+AddressName+"', '"+City+"', '"+PostCode+"', '"+Street+"', '"+KTJellege+"', "+
				"'"+Hazszam+"', '"+Epulet+"', '"+Lepcsohaz+"', '"+Szint+"', '"+Ajto+"' )");	
			String TrName = normalize((String)Drv.getValue(rs, "TrName"));
			String TrCity = normalize((String)Drv.getValue(rs, "TrCity"));
			String TrPostCode = normalize((String)Drv.getValue(rs, "TrPostCode"));
			String TrStreet = normalize((String)Drv.getValue(rs, "TrStreet"));
			// A second address with AddressTypeID 4 is written only when at least one Tr field is
			// set. For example, if only TrCity is set, the row has that city and an empty name,
			// post code and street.
			if(TrName!=null||TrCity!=null||TrPostCode!=null||TrStreet!=null){
				if(TrName==null)TrName="";
				if(TrCity==null)TrCity="";
				if(TrPostCode==null)TrPostCode="";
				if(TrStreet==null)TrStreet="";
				Drv.execUpdate("insert "+dbinfo+"Addresses (Priority, AddressTypeID, PartnerID, AddressName, City, PostCode, Street) values "+
					"(1, 4, "+ID+", '"+TrName+"', '"+TrCity+"', '"+TrPostCode+"', '"+TrStreet+"')");	
			}
			
			String ContactName = normalize((String)Drv.getValue(rs, "ContactName"));
			String Mail = normalize((String)Drv.getValue(rs, "Mail"));
			String Tel  = normalize((String)Drv.getValue(rs, "Tel"));
			// A contact row needs ContactName. Without one, Mail and Tel are not copied, though
			// they stay in Partners because lastRound does not drop them.
			if(ContactName!=null){
				if(Mail==null)Mail="";
				if(Tel==null)Tel="";
				Drv.execUpdate("insert "+dbinfo+"Contacts (Priority, PartnerID, ContactName, Email, Tel1) values "+
					"(1, "+ID+", '"+ContactName+"', '"+Mail+"', '"+Tel+"')");
			}
		}
		rs.close();
	}
	/**
	 * Merges the per-year Conto and Titels tables into Invoices and Items and rekeys every
	 * dependent table on the new IDs. Along the way it rebuilds some columns with new types and
	 * gives PayMode and Serv regenerated keys. Finally it maps the old PayMode texts to PayModeID
	 * and fills PreInvoiceID2.
	 */
	public static void compactContoDB(String dbinfo) throws Exception {
		// Running counters shared by all years, so the keys stay unique in the merged tables; both
		// are set to 1 again before the year loop.
		int InvoiceID=1, ItemID=1;
		String ocols="";
		String ocols2="";
		String cols="";
		String cols2="";
		Hashtable<String, Integer> InvoiceIDs = new Hashtable<String, Integer>();
		ResultSet rs;
		String key;

		// SEGED1 holds each invoice's old PayMode text until PayModeID is filled near the end, and
		// is then dropped.
		Drv.execUpdate("CREATE TABLE "+dbinfo+"SEGED1 ("+
			"InvoiceID int, PayMode varchar(100), PayModeID tinyint )"); 	
		// Each column rebuild copies the values into a temporary column, drops the column, re-adds
		// it with the stated type, copies the values back and drops the temporary column. The
		// values survive while the column takes the new definition.
		Drv.execUpdate("alter table "+dbinfo+"Settings add RegCode2 varchar(50)");	
		Drv.execUpdate("update "+dbinfo+"Settings set  RegCode2 =RegCode");			
		Drv.execUpdate("alter table "+dbinfo+"Settings drop RegCode");	
		Drv.execUpdate("alter table "+dbinfo+"Settings add RegCode varchar(50)");	
		Drv.execUpdate("update "+dbinfo+"Settings set RegCode=RegCode2");			
		Drv.execUpdate("alter table "+dbinfo+"Settings drop RegCode2");		
		
		Drv.execUpdate("alter table "+dbinfo+"Partners add Telx varchar(20)");	
		Drv.execUpdate("update "+dbinfo+"Partners set  Telx =Tel");		
		Drv.execUpdate("alter table "+dbinfo+"Partners drop Tel");	
		Drv.execUpdate("alter table "+dbinfo+"Partners add Tel varchar(20)");	
		Drv.execUpdate("update "+dbinfo+"Partners set Tel=Telx");			
		Drv.execUpdate("alter table "+dbinfo+"Partners drop Telx");		
		
		Drv.execUpdate("alter table  "+dbinfo+"Notes add Name2 TEXT");       
		Drv.execUpdate("update "+dbinfo+"Notes set Name2=Name");               
		Drv.execUpdate("alter table  "+dbinfo+"Notes drop Name");				
		Drv.execUpdate("ALTER TABLE  "+dbinfo+"Notes ADD Name TEXT");
		Drv.execUpdate("update  "+dbinfo+"Notes set Name=Name2");              
		Drv.execUpdate("alter table  "+dbinfo+"Notes drop Name2");	            
		
		Drv.execUpdate("alter table  "+dbinfo+"HLM_AccessData add SMTPPort2 varchar(4)");       
		Drv.execUpdate("update "+dbinfo+"HLM_AccessData set SMTPPort2=SMTPPort");               
		Drv.execUpdate("alter table  "+dbinfo+"HLM_AccessData drop SMTPPort");				
		Drv.execUpdate("ALTER TABLE  "+dbinfo+"HLM_AccessData ADD SMTPPort varchar(4)");
		Drv.execUpdate("update  "+dbinfo+"HLM_AccessData set SMTPPort=SMTPPort2");              
		Drv.execUpdate("alter table  "+dbinfo+"HLM_AccessData drop SMTPPort2");	        
		Drv.execUpdate("alter table  "+dbinfo+"HLM_AccessData add ProxyPort2 TEXT");       
		Drv.execUpdate("update "+dbinfo+"HLM_AccessData set ProxyPort2=ProxyPort");               
		Drv.execUpdate("alter table  "+dbinfo+"HLM_AccessData drop ProxyPort");				
		Drv.execUpdate("ALTER TABLE  "+dbinfo+"HLM_AccessData ADD ProxyPort varchar(4)");
		Drv.execUpdate("update  "+dbinfo+"HLM_AccessData set ProxyPort=ProxyPort2");              
		Drv.execUpdate("alter table  "+dbinfo+"HLM_AccessData drop ProxyPort2");  
		
		Drv.execUpdate("alter table  "+dbinfo+"Devizak add Pieces int");  
		
		// The primary key constraint has to go before its column can be dropped. The column is
		// re-added with a uniquekey default, the key is restored, and the old IDs are copied back
		// from ID2, so existing ID values stay the same.
		Drv.execUpdate("alter table  "+dbinfo+"PayMode add ID2 int");  
		Drv.execUpdate("update "+dbinfo+"PayMode set ID2=ID");               
		Drv.execUpdate("alter table  "+dbinfo+"PayMode drop constraint  "+dbinfo+"PayMode_pk");       
		Drv.execUpdate("alter table  "+dbinfo+"PayMode drop ID");				
		Drv.execUpdate("ALTER TABLE  "+dbinfo+"PayMode ADD ID int default uniquekey('"+dbinfo+"PayMode')");               //primary key 
		Drv.execUpdate("alter table  "+dbinfo+"PayMode add constraint  "+dbinfo+"PayMode_pk  primary key (ID)");  	
		Drv.execUpdate("update  "+dbinfo+"PayMode set ID=ID2");              
		Drv.execUpdate("alter table  "+dbinfo+"PayMode drop ID2");  
		Drv.execUpdate("alter table  "+dbinfo+"PayMode add ValidDate smallint");  
		
		
		Drv.execUpdate("alter table  "+dbinfo+"Serv add TaxID smallint");	
		Drv.execUpdate("alter table  "+dbinfo+"Serv add TaxSetID smallint");	
		
		
		// Serv gets the same key rebuild as PayMode, keeping its old IDs through ID2.
		Drv.execUpdate("alter table  "+dbinfo+"Serv add ID2 int");  
		Drv.execUpdate("update "+dbinfo+"Serv set ID2=ID");               
		Drv.execUpdate("alter table  "+dbinfo+"Serv drop constraint  "+dbinfo+"Serv_pk");       
		Drv.execUpdate("alter table  "+dbinfo+"Serv drop ID");				
		Drv.execUpdate("ALTER TABLE  "+dbinfo+"Serv ADD ID int default uniquekey('"+dbinfo+"Serv')");               //primary key 
		Drv.execUpdate("alter table  "+dbinfo+"Serv add constraint  "+dbinfo+"Serv_pk  primary key (ID)");  	
		Drv.execUpdate("update  "+dbinfo+"Serv set ID=ID2");              
		Drv.execUpdate("alter table  "+dbinfo+"Serv drop ID2");         
		
		
		Drv.execUpdate("alter table  "+dbinfo+"Serv add PerfUnit tinyint");  
		Drv.execUpdate("alter table  "+dbinfo+"Serv add IsGross bit");  
		// Every existing Serv row gets start values IsGross false, CurrencyID 0 and PerfMode 3;
		// the other new columns stay null.
		Drv.execUpdate("update "+dbinfo+"Serv set IsGross=false ");  
		Drv.execUpdate("alter table  "+dbinfo+"Serv add QuantityUnit tinyint");  
		Drv.execUpdate("alter table  "+dbinfo+"Serv add CurrencyID tinyint");  
		Drv.execUpdate("update "+dbinfo+"Serv set CurrencyID=0 ");  
		
		Drv.execUpdate("alter table  "+dbinfo+"Serv add PerfFrequency smallint");  
		Drv.execUpdate("alter table  "+dbinfo+"Serv add PerfMode tinyint");  
		Drv.execUpdate("update "+dbinfo+"Serv set PerfMode=3 ");  	
		Drv.execUpdate("alter table  "+dbinfo+"Serv add ValidDate smallint");  
		Drv.execUpdate("alter table  "+dbinfo+"Serv add PerfDateCalcMode tinyint");  
                
		Drv.execUpdate("alter table  "+dbinfo+"Units add ValidDate smallint");  
		
		Drv.execUpdate("alter table "+dbinfo+"Partners add Tel2 varchar(20)");	
		Drv.execUpdate("alter table "+dbinfo+"Partners add Tel3 varchar(20)");		
		// An exception from adding GTaxNr is caught and ignored, so the upgrade goes on whether or
		// not the column was added.
		try{Drv.execUpdate("alter table "+dbinfo+"Partners add GTaxNr varchar(13) default ''");		
		}catch(Exception e){}
		
		Drv.execUpdate("alter table "+dbinfo+"Partners add PaymentModeID smallint");	
		
		
		// Currency 0, which the new Serv.CurrencyID values and the OrderItems placeholder use,
		// gets short name HUF.
		Drv.execUpdate("update "+dbinfo+"Devizak set ShortName='HUF' where ID=0");	
		
		/************************ UPDATE INVOICE ****************************************/
		String[] evek = Drv.getYears();
		// cols names the Invoices columns and ocols the matching Conto columns in the same order.
		// They differ only in the fourth entry, so the old Conto ID is stored as Invoices.Nr.
		cols = "PreInvoiceID, InvoiceID,Year,Nr,PartnerID,ReadyDate,WriteDate,PayDate,PayedDate,I,Partner,PaeName,PaePostCode,PaeCity,PaeStreet,PaeKerulet,PaeKTJellege,PaeHazszam,PaeEpulet,PaeLepcsohaz,PaeSzint,PaeAjto,PaeTaxNr,PaeKozadoszam,PalName,PalPostCode,PalCity,PalStreet,PalContact,Note,Printed,KepviseloID,Payed,PrintInfo,Type,Euro,MultiLang,OrderNr,PartnerData,ExtID,EEmail,Electronic,Emailed,ImageID,SignID,InvoiceDrawID";
		ocols = "PreInvoiceID, InvoiceID,Year,ID,PartnerID,ReadyDate,WriteDate,PayDate,PayedDate,I,Partner,PaeName,PaePostCode,PaeCity,PaeStreet,PaeKerulet,PaeKTJellege,PaeHazszam,PaeEpulet,PaeLepcsohaz,PaeSzint,PaeAjto,PaeTaxNr,PaeKozadoszam,PalName,PalPostCode,PalCity,PalStreet,PalContact,Note,Printed,KepviseloID,Payed,PrintInfo,Type,Euro,MultiLang,OrderNr,PartnerData,ExtID,EEmail,Electronic,Emailed,ImageID,SignID,InvoiceDrawID";
		// Titels rows are copied under the same names on both sides, so ItemID and InvoiceID must
		// be filled in Titels before the copy.
		cols2 = "ItemID, InvoiceID,Unit,Qu2,Pr2,SZJNR,Name,Note,AFA,Vevokov,RakID,Unit2,Tenancy,Eloleg,Kozv,Teljesites,Rent,Kedv,PerfStart,PerfTo";
		ocols2 = "InvoiceID,Unit,Qu2,Pr2,SZJNR,Name,Note,AFA,Vevokov,RakID,Unit2,Tenancy,Eloleg,Kozv,Teljesites,Rent,Kedv,PerfStart,PerfTo";
		// PayedDate is removed from both lists so the two stay aligned column by column.
		cols = cols.replaceAll(",PayedDate", "");
		ocols = ocols.replaceAll(",PayedDate", "");
		InvoiceID=1;
		ItemID=1;
		InvoiceIDs = new Hashtable<String, Integer>();
		// The dependent tables lose their primary keys and gain InvoiceID, with ExtTitels gaining
		// ItemID instead; their old Year/ID/Electronic style keys are dropped after every year has
		// been processed.
		Drv.execUpdate("alter table EndC drop constraint EndC_pk");
		Drv.execUpdate("alter table EndC add InvoiceID int");
		Drv.execUpdate("alter table EndC add EndInvoiceID int");
		Drv.execUpdate("alter table ECStore drop constraint ECStore_pk");
		Drv.execUpdate("alter table ECStore add InvoiceID int");	
		Drv.execUpdate("alter table ParcellBill add InvoiceID int");	
		Drv.execUpdate("alter table PrintList drop constraint PrintList_pk");
		Drv.execUpdate("alter table PrintList add InvoiceID int");	
		Drv.execUpdate("alter table ExtTitels drop constraint ExtTitels_pk");
		Drv.execUpdate("alter table ExtTitels add ItemID int");			
		// Dropping the OtherInfoData constraint may fail, and the exception is ignored.
		try{
		Drv.execUpdate("alter table OtherInfoData drop constraint OtherInfoData_pk");
		}catch(Exception e){}
		Drv.execUpdate("alter table OtherInfoData add InvoiceID int");	
		Drv.execUpdate("alter table Payings add InvoiceID int");
		Drv.execUpdate("alter table HLM_Order drop constraint HLM_Order_pk");
		Drv.execUpdate("alter table HLM_Order add InvoiceID int");

		// For each year from Drv.getYears, numbers its invoices and items, writes the new IDs into
		// every table that points at them, copies the rows into Invoices, SEGED1 and Items, and
		// drops that year's tables and view.
		for(int i=0;i<evek.length;i++){
			Drv.execUpdate("alter table "+dbinfo+"Conto"+evek[i]+" add InvoiceID int");
			Drv.execUpdate("alter table "+dbinfo+"Conto"+evek[i]+" add PreInvoiceID int");
			Drv.execUpdate("alter table "+dbinfo+"Titels"+evek[i]+" add InvoiceID int");
			Drv.execUpdate("alter table "+dbinfo+"Titels"+evek[i]+" add ItemID int");	
			// ID order fixes the numbering. If two years hold three and two invoices, the first
			// year's invoices get 1 to 3 and the second year's get 4 and 5.
			rs = Drv.Exec("select Year, ID, Electronic from "+dbinfo+"Conto"+evek[i]+" order by ID");
			while(rs.next()){
				key = rs.getString("Year")+"|"+rs.getString("ID")+"|"+rs.getString("Electronic");
				InvoiceIDs.put(key, InvoiceID);
				// An invoice is identified by Year, ID and Electronic together, and the same three
				// values select its rows in each dependent table.
				Drv.execUpdate("update "+dbinfo+"Conto"+evek[i]+" set InvoiceID="+InvoiceID+" where Year="+rs.getString("Year")+" and ID="+rs.getString("ID")+" and Electronic="+rs.getString("Electronic"));
				// PreIYear holds the year less 2000 while Year holds all four digits, hence the
				// -2000 inside the SQL. The match only looks within this year's Conto table.
				Drv.execUpdate("update "+dbinfo+"Conto"+evek[i]+" set PreInvoiceID="+InvoiceID+" where PreIYear="+rs.getString("Year")+"-2000 and PreIID="+rs.getString("ID")+" and PreIElectronic="+rs.getString("Electronic"));
				
				Drv.execUpdate("update "+dbinfo+"ECStore set InvoiceID="+InvoiceID+" where Year="+rs.getString("Year")+" and ID="+rs.getString("ID")+" and Electronic="+rs.getString("Electronic"));
				Drv.execUpdate("update "+dbinfo+"ParcellBill set InvoiceID="+InvoiceID+" where Year="+rs.getString("Year")+" and ID="+rs.getString("ID")+" and Electronic="+rs.getString("Electronic"));
				Drv.execUpdate("update "+dbinfo+"PrintList set InvoiceID="+InvoiceID+" where Year="+rs.getString("Year")+" and ID="+rs.getString("ID")+" and Electronic="+rs.getString("Electronic"));
				// OtherInfoData names the invoice column ContoID; Payings uses IYear, which holds
				// the year less 2000 like PreIYear, together with IID and IElectronic.
				Drv.execUpdate("update "+dbinfo+"OtherInfoData set InvoiceID="+InvoiceID+" where Year="+rs.getString("Year")+" and ContoID="+rs.getString("ID")+" and Electronic="+rs.getString("Electronic"));
				Drv.execUpdate("update "+dbinfo+"Payings set InvoiceID="+InvoiceID+" where IYear="+rs.getString("Year")+"-2000 and IID="+rs.getString("ID")+" and IElectronic="+rs.getString("Electronic"));
				Drv.execUpdate("update "+dbinfo+"HLM_Order set InvoiceID="+InvoiceID+" where Year="+rs.getString("Year")+" and ID="+rs.getString("ID")+" and Electronic="+rs.getString("Electronic"));
				
				// EndC links two invoices: Year/Nr/Electronic sets InvoiceID, and the EndConto
				// columns set EndInvoiceID.
				Drv.execUpdate("update "+dbinfo+"EndC set InvoiceID="+InvoiceID+" where Year="+rs.getString("Year")+" and Nr="+rs.getString("ID")+" and Electronic="+rs.getString("Electronic"));
				Drv.execUpdate("update "+dbinfo+"EndC set EndInvoiceID="+InvoiceID+" where EndContoYear="+rs.getString("Year")+" and EndContoNr="+rs.getString("ID")+" and EndContoElectronic="+rs.getString("Electronic"));
				// Each item of the invoice gets the next ItemID, and the ExtTitels row with the
				// same old key and a TID equal to the TitelID gets that same ID.
				ResultSet rs1 = Drv.Exec("select TitelID from "+dbinfo+"Titels"+evek[i]+" where Year="+rs.getString("Year")+" and ContoID="+rs.getString("ID")+" and Electronic="+rs.getString("Electronic"));
				while(rs1.next()){
					Drv.execUpdate("update "+dbinfo+"Titels"+evek[i]+" set InvoiceID="+InvoiceID+", ItemID="+ItemID+" where Year="+rs.getString("Year")+" and ContoID="+rs.getString("ID")+" and Electronic="+rs.getString("Electronic")+" and TitelID="+rs1.getString("TitelID"));
					Drv.execUpdate("update "+dbinfo+"ExtTitels set ItemID="+ItemID+" where ExtYear="+rs.getString("Year")+" and ExtContoID="+rs.getString("ID")+" and ExtElectronic="+rs.getString("Electronic")+" and TID="+rs1.getString("TitelID"));
					ItemID++;
				}
				rs1.close();
				InvoiceID++;
			}
			rs.close();
			
			// The copies run only after every row of the year has its new keys, and each copy
			// takes only rows whose Year equals the table's year.
			Drv.execUpdate("insert into "+dbinfo+"Invoices ("+cols+") select "+ocols+" from Conto"+evek[i]+" WHERE Year="+evek[i]+"");
			Drv.execUpdate("insert into "+dbinfo+"SEGED1 (InvoiceID, PayMode) select InvoiceID, PayMode from Conto"+evek[i]+" WHERE Year="+evek[i]+"");
			Drv.execUpdate("insert into "+dbinfo+"Items ("+cols2+") select "+cols2+" from Titels"+evek[i]+" t WHERE Year="+evek[i]+"");
		
			Drv.execUpdate("drop table "+dbinfo+"Conto"+evek[i]+"");
			Drv.execUpdate("drop table "+dbinfo+"Titels"+evek[i]+"");
			Drv.execUpdate("drop view "+dbinfo+"Items"+evek[i]+"");
		}
		
		
		// Flag 8 is moved to flag 32 on rows where neither 32 nor 40 is set; for example,
		// PrintInfo 9 becomes 9+32-8 = 33. The next statement adds 8 to rows with none of 8, 32
		// and 40, so 1 becomes 9. In the other order, the 8 just added would be moved on to 32.
		Drv.execUpdate("update Invoices set PrintInfo=PrintInfo+32-8 where CheckBit(PrintInfo,8)=1 and CheckBit(PrintInfo,32)=0 and CheckBit(PrintInfo,40)=0 ");
		Drv.execUpdate("update Invoices set PrintInfo=PrintInfo+8 where CheckBit(PrintInfo,8)=0 and CheckBit(PrintInfo,32)=0 and CheckBit(PrintInfo,40)=0 ");
		
		// Every merged invoice is marked Version 48.
		Drv.execUpdate("update Invoices set Version=48 ");
		
		// Rows that no invoice matched keep a null InvoiceID and are deleted, since the primary
		// key added next cannot hold nulls; the old key columns go after that.
		Drv.execUpdate("delete from ECStore where InvoiceID is null");
		Drv.execUpdate("alter table ECStore add constraint ECStore_pk primary key (InvoiceID)");
		Drv.execUpdate("alter table "+dbinfo+"ECStore drop Year");	
		Drv.execUpdate("alter table "+dbinfo+"ECStore drop ID");	
		Drv.execUpdate("alter table "+dbinfo+"ECStore drop Electronic");		
				
		Drv.execUpdate("delete from ParcellBill where InvoiceID is null");
		Drv.execUpdate("alter table ParcellBill add constraint ParcellBill_pk primary key (InvoiceID)");
		Drv.execUpdate("alter table "+dbinfo+"ParcellBill drop Year");	
		Drv.execUpdate("alter table "+dbinfo+"ParcellBill drop ID");	
		Drv.execUpdate("alter table "+dbinfo+"ParcellBill drop Electronic");	
		
		Drv.execUpdate("delete from PrintList where InvoiceID is null");
		Drv.execUpdate("alter table PrintList add constraint PrintList_pk primary key (InvoiceID)");
		Drv.execUpdate("alter table "+dbinfo+"PrintList drop Year");	
		Drv.execUpdate("alter table "+dbinfo+"PrintList drop ID");	
		Drv.execUpdate("alter table "+dbinfo+"PrintList drop Electronic");	
			
		Drv.execUpdate("delete from ExtTitels where ItemID is null");
		Drv.execUpdate("alter table ExtTitels add constraint ExtTitels_pk primary key (ItemID)");
		Drv.execUpdate("alter table "+dbinfo+"ExtTitels drop ExtYear");	
		Drv.execUpdate("alter table "+dbinfo+"ExtTitels drop ExtContoID");	
		Drv.execUpdate("alter table "+dbinfo+"ExtTitels drop ExtElectronic");	
		Drv.execUpdate("alter table "+dbinfo+"ExtTitels drop TID");	
		
		// OtherInfoData is cleaned the same way but gets no primary key back.
		Drv.execUpdate("delete from OtherInfoData where InvoiceID is null");
		Drv.execUpdate("alter table "+dbinfo+"OtherInfoData drop Year");	
		Drv.execUpdate("alter table "+dbinfo+"OtherInfoData drop ContoID");	
		Drv.execUpdate("alter table "+dbinfo+"OtherInfoData drop Electronic");	
			
		Drv.execUpdate("delete from HLM_Order where InvoiceID is null");
		Drv.execUpdate("alter table HLM_Order add constraint HLM_Order_pk primary key (InvoiceID)");
		Drv.execUpdate("alter table "+dbinfo+"HLM_Order drop Year");	
		Drv.execUpdate("alter table "+dbinfo+"HLM_Order drop ID");	
		Drv.execUpdate("alter table "+dbinfo+"HLM_Order drop Electronic");		
		
		// Payings keeps any rows with a null InvoiceID and gets no key; only its old invoice
		// columns are dropped.
		Drv.execUpdate("alter table "+dbinfo+"Payings drop IYear");	
		Drv.execUpdate("alter table "+dbinfo+"Payings drop IID");	
		Drv.execUpdate("alter table "+dbinfo+"Payings drop IElectronic");		
		
		// EndC needs both links. A row where either side found no invoice is deleted before the
		// two-column key is added.
		Drv.execUpdate("delete from EndC where InvoiceID is null");
		Drv.execUpdate("delete from EndC where EndInvoiceID is null");
		Drv.execUpdate("alter table EndC add constraint EndC_pk primary key (InvoiceID, EndInvoiceID)");
		Drv.execUpdate("alter table "+dbinfo+"EndC drop Year");	
		Drv.execUpdate("alter table "+dbinfo+"EndC drop Nr");	
		Drv.execUpdate("alter table "+dbinfo+"EndC drop Electronic");	
		Drv.execUpdate("alter table "+dbinfo+"EndC drop EndContoYear");	
		Drv.execUpdate("alter table "+dbinfo+"EndC drop EndContoNr");	
		Drv.execUpdate("alter table "+dbinfo+"EndC drop EndContoElectronic");	
		
		
		Drv.execUpdate("drop VIEW "+dbinfo+"vPayings");	
		Drv.execUpdate("drop table "+dbinfo+"DEMOElotagInfo");	
		Drv.execUpdate("drop table "+dbinfo+"DEMOTitels");	
		Drv.execUpdate("drop table "+dbinfo+"DEMOConto");	
		Drv.execUpdate("drop view "+dbinfo+"DEMOItems");	
		
		// vPayings is rebuilt on the new key, giving per InvoiceID the sum of Amount and the
		// latest PayingDate.
		Drv.execUpdate("CREATE VIEW "+dbinfo+"vPayings as " +
				"select InvoiceID, sum(Amount) PAmount, max(PayingDate) PPayingDate from "+dbinfo+"Payings group by InvoiceID");
		// vInvoicedOI gives per OrderItemID the summed Tenancy and the latest PerfStart, PerfTo
		// and invoice WriteDate. It counts only unmodified items whose invoice has type bits 8 and
		// 4 clear.
		Drv.execUpdate("CREATE VIEW "+dbinfo+"vInvoicedOI as "+ 
				"select OrderItemID, sum(Tenancy) Units, max(PerfStart) PBeg,  max(PerfTo) PTo, max(i.WriteDate) LastInvoiceDate from Items it left join Invoices i on i.InvoiceID=it.InvoiceID " +
				"where OrderItemID is not null and it.Modified=0 and CheckBit(i.Type,8)=0 and CheckBit(i.Type,4)=0 " +
				"Group bY OrderItemID");
		
		
		// PayMode is emptied and reseeded with four rows, each with a NAVType code. Old texts are
		// added after them only when no row has that name.
		Drv.execUpdate("ALTER TABLE #db#PayMode add NAVType tinyint ");	
		Drv.execUpdate("DELETE from #db#PayMode ");
		Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Átutalás', 1) ");
		Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Készpénz', 3) ");
		Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Bankkártya', 2) ");
		Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Utalvány', 4) ");	
		rs = Drv.Exec("select distinct PayMode from "+dbinfo+"SEGED1");
		while(rs.next()){
			Integer id = null;
			// The inner loop looks the name up, inserts it when absent and looks again, so it ends
			// once a PayMode row with that name has a non-null ID. The new ID comes from the
			// uniquekey default on PayMode.ID.
			while(id==null){
				// A null PayMode stays null through normalize and is concatenated as the text
				// null, so it is looked up and inserted under that name.
				ResultSet rs1=Drv.Exec("select ID from "+dbinfo+"PayMode where Name  ='"+normalize(rs.getString("PayMode"))+"' ");
				if(rs1.next()){
					id = rs1.getInt("ID");
					if(rs1.wasNull())id=null;
				}
				if(id==null)Drv.Exec(" insert into "+FCommon.dbInfo+"PayMode (Name) values ('"+normalize(rs.getString("PayMode"))+"')");
				rs1.close();
			}
			// Every invoice whose old text equals this name gets the found ID, matched through
			// SEGED1.
			Drv.Exec(" update "+FCommon.dbInfo+"Invoices set PayModeID="+id+" where InvoiceID in (select InvoiceID from SEGED1 where PayMode='"+normalize(rs.getString("PayMode"))+"')");
		}
		rs.close();
		// PayMode rows without a NAVType, which are only those added from old texts, get today's
		// date in ValidDate.
		Drv.execUpdate("update PayMode set ValidDate="+JDate.getToday()+" where NAVType is null");
		Drv.execUpdate("drop TABLE "+dbinfo+"SEGED1");
		
		// PreInvoiceID2 is set from FNewConto.getOriginalInvoiceID for each invoice that has a
		// PreInvoiceID, in InvoiceID order. Invoices must already have the PreInvoiceID2, Version
		// and PayModeID columns, as this method adds none of them.
		rs = Drv.Exec("select InvoiceID, PreInvoiceID from Invoices where PreInvoiceID is not null order by InvoiceID");
		while(rs.next()){
			int pre2 = FNewConto.getOriginalInvoiceID(rs.getInt("PreInvoiceID"));
			Drv.execUpdate("update Invoices set PreInvoiceID2="+pre2+" where InvoiceID="+rs.getInt("InvoiceID"));
		}
		// Invoices without a predecessor get their own InvoiceID. This runs after the loop, so it
		// changes only rows the loop left null.
		Drv.execUpdate("update Invoices set PreInvoiceID2=InvoiceID where PreInvoiceID2 is null");
		rs.close();
	}
	
}
