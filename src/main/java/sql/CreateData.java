/*
 * Seeds a newly created database with its fixed lookup and text data by building SQL statement
 * strings and passing each one to Drv.execUpdate. FillTexts is the entry point. It writes the
 * version row, currencies, notes and oil types, then stores the first line of a bundled template
 * resource through Drv.SaveData, and then calls FillLangUp, FillOtherData, Master1, fillKtj2 and
 * addData49 in that order. Each method that writes data takes the same dbinfo prefix and pastes it
 * directly in front of every table name. The two SetText overloads carry all localized strings,
 * and because each deletes before it inserts, rerunning them replaces rows instead of duplicating
 * them. Two methods read classpath resources as UTF-8 text line by line instead of using
 * hard-coded values.
 */
package sql;

import base.FCommon;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Holds only static methods and no fields, so the order of calls inside FillTexts is the only
 * sequencing there is.
 */
public class CreateData 
{
	/**
	 * Expects the tables used below to exist already in the schema that dbinfo names: dbver,
	 * Devizak, Notes, OilTypes, MasterData, Lang, LangTxt, OtherInfoDataDesc and ktj. Of the
	 * tables used, only OtherInfoData is created here. An exception from any statement or resource
	 * read propagates at once and the later steps do not run. Nothing in this method undoes the
	 * statements that already ran.
	 */
	public static void FillTexts(String dbinfo)throws Exception
	{
		// dbinfo is joined to the table name with no separator, so it must end with whatever
		// separator the qualified name needs. FCommon.Version is inserted without quotes, so its
		// String.valueOf text must be a valid numeric SQL literal. The single row has the fixed id
		// 1.
		Drv.execUpdate("insert "+ dbinfo +"dbver (id, ver) values (1, "+ String.valueOf(FCommon.Version) +")");
		// Currency IDs are given explicitly and run from 0 to 2. A second run of FillTexts against
		// the same tables would write these same keys again.
		Drv.execUpdate("insert "+ dbinfo +"Devizak (ID , ShortName, Name, Jel) values (0, 'HUF', 'Forint', 'Ft')");
		Drv.execUpdate("insert "+ dbinfo +"Devizak (ID , ShortName, Name, Jel) values (1, 'EUR', 'Euro', '€')");
		Drv.execUpdate("insert "+ dbinfo +"Devizak (ID , ShortName, Name, Jel) values (2, 'USD', 'USA Dollár', '$')");
		
		// Each note text is a plain literal between single quotes. None contains a straight
		// apostrophe, which would end the literal early. The § sign and accented letters are
		// ordinary characters inside it.
		Drv.execUpdate("insert "+ dbinfo +"Notes (ID , Name) values (1, 'Az Áfa tv. 142. § (1) szerint a szolgáltatás nyújtása után a szolgáltatás igénybevevője az adófizetésre kötelezett.')");
		Drv.execUpdate("insert "+ dbinfo +"Notes (ID , Name) values (2, 'Az Áfa tv. 142. § (1) szerint a termék értékesítése után a termék beszerzője az adófizetésre kötelezett.')");
		Drv.execUpdate("insert "+ dbinfo +"Notes (ID , Name) values (3, 'Közösségen belüli értékesítés.')");
		Drv.execUpdate("insert "+ dbinfo +"Notes (ID , Name) values (4, 'Harmadik országba történő értékesítés.')");

		// OilTypes IDs start at 1, while the Devizak IDs above start at 0.
		Drv.execUpdate("INSERT "+ dbinfo +"OilTypes (ID, Name) values (1, 'ESZ-95 ólmozatlan motorbenzin')");
		Drv.execUpdate("INSERT "+ dbinfo +"OilTypes (ID, Name) values (2, 'ESZ-98 ólmozatlan motorbenzin')");
		Drv.execUpdate("INSERT "+ dbinfo +"OilTypes (ID, Name) values (3, 'Gázolaj')");
		Drv.execUpdate("INSERT "+ dbinfo +"OilTypes (ID, Name) values (4, 'Keverék')");

		// Only element 0, the template's first line, is stored. A missing or unreadable resource
		// stops the seeding here, after the version, currency, note and oil rows have already been
		// inserted.
		String[] mailtxt = readMailTemplate();
		Drv.SaveData(20, mailtxt[0], dbinfo);
		// From here the order is: languages and texts, then the OtherInfoDataDesc rows and the new
		// OtherInfoData table, then the MasterData lists, then street types read from a resource.
		// Text 82 comes last, from addData49.
		FillLangUp(dbinfo);
		FillOtherData(dbinfo);
		Master1(dbinfo);
		fillKtj2(dbinfo);
		addData49(dbinfo);
	}

	/**
	 * Trace for a resource with the lines "A", "B", "C": res[0] becomes "A" and res[1] becomes
	 * "B\r\nC", because the separator goes only before a line appended to a non-empty res[1].
	 * readLine strips each line's terminator, so LF and CRLF endings in the resource both come out
	 * as CRLF. An empty resource leaves res[0] null and res[1] "". Because the separator test
	 * looks at whether res[1] is still empty, an empty second line adds nothing: "A", "", "C"
	 * gives res[1] = "C".
	 */
	public static String [] readMailTemplate() throws Exception
	{
		// getResourceAsStream returns null when the path is not on the classpath, and the
		// InputStreamReader constructor then throws a NullPointerException. Whatever its file
		// extension, the content is decoded as UTF-8 text.
		BufferedReader in = new BufferedReader(new InputStreamReader( CreateData.class.getResourceAsStream("/images/emailtempl.png"), "UTF-8"));
		String line;
		// i starts at 1 and the comparison uses the post-increment value, so i++ == 1 is true only
		// for the first line read.
		int i = 1;
		String [] res = new String[2];
		// res[1] starts as "" rather than null, so the length check and concatenation in the loop
		// work on the first appended line. res[0] stays null until a line is read.
		res[1] = "";
		// first line goes to res[0], the remaining lines are joined with CRLF into res[1]
		while ( ( line = in.readLine() ) != null )
			if ( i++ == 1 )
				res[0] = line;
			else
				res[1] = res[1] + (res[1].length() == 0 ? "" : "\r" + "\n") + line;
		return res;
	}
	
	/**
	 * Writes the coded lists of MasterData. MainID identifies the list, ID is the entry within it,
	 * and Name holds the display text. MainID values run from 1 to 26 with 20 absent. Most lists
	 * start at ID 1, but list 19 starts at 0 and list 25 at 3, so entries have to be found by the
	 * (MainID, ID) pair rather than by position. Every ID is explicit, so a rerun writes the same
	 * pairs again.
	 */
	public static void Master1(String dbinfo)throws Exception
	{
		// List 1 holds ten short tax-type labels with IDs 1 to 10.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,1,'ÁFA')");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,2,'IPA')");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,3,'TA')");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,4,'EVA')");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,5,'KATA')");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,6,'OSZTALÉK')");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,7,'EHO')");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,8,'SZJA')");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,9,'JÁRULÉK')");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (1,10,'EGYÉB')");
		
		// List 2 has only two entries, and both are stored as text in Name rather than as numbers.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (2,1,'A nettó árbevétel 80%-a')");
		// The two Java literals join into the single SQL literal '2,500,000.00 forint'. Its commas
		// sit inside the quotes, so they do not split the VALUES list.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name) values (2,2,'2,500,000.00" + " forint')");
		
		// From here the column lists end with a space before the parenthesis and each statement
		// has a trailing space. SQL ignores this whitespace, so these rows have the same shape as
		// lists 1 and 2.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 1, 'Székhelycím') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 2, 'Számlázási cím') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 3, 'Szállítási cím') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 4, 'Levelezési cím') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 5, 'Regionális központ') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 6, 'Telephely') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 7, 'Központi telephely') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 8, 'Egyéb cím') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 9, 'Otthoni/magán cím') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (3, 10, 'Fióktelep') ");

		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (4, 1, 'év') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (4, 2, 'félév') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (4, 3, 'negyedév') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (4, 4, 'hónap') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (4, 5, 'hét') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (4, 6, 'nap') ");

		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (5, 1, 'Folyamatos') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (5, 2, 'Szakaszos') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (5, 3, 'Egyszeri') ");
		
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (6, 1, 'Automata') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (6, 2, 'Manuális') ");
		
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (7, 1, 'Teljesítési időszakok kezdete után') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (7, 2, 'Teljesítési időszakok vége után') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (7, 3, 'Tényleges teljesítések után') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (7, 4, 'Telj. időszakok kezdete után - hó végi') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (7, 5, 'Telj. időszakok vége után - hó végi') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (7, 6, 'Tényleges telj. után - hó végi') ");

		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (8, 1, 'Normál') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (8, 2, 'Színes jobbos') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (8, 3, 'Színes balos') ");

		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (9, 1, 'Normál') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (9, 2, 'Nemzetközi fordított adózású szolgáltatás') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (9, 3, 'Közösségen belüli (EU) adómentes termékértékesítés') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (9, 4, 'Egyszeri teljesítésként kezelve') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (9, 5, 'Egyszeri - dátumot adok meg') ");

		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (10, 1, 'Szerződés fordulása napján') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (10, 2, 'Periódus teljes teljesítése után') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (10, 3, 'Periódus teljes számlázása után') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (10, 4, 'Periódus teljes teljesítése és számlázása után') ");

		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (11, 1, 'Új szerződés') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (11, 2, 'Meghosszabbítás') ");
		
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (12, 1, 'Élő') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (12, 2, 'Lezárt') ");
		
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (13, 1, 'Fordulókor') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (13, 2, 'Adott napon') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (13, 3, 'Utolsó termékkel') ");
		
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (14, 1, 'Automata számlázás') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (14, 2, 'Tömeges számla nyomtatás') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (14, 3, 'Teljesítés') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (14, 4, 'Megrendelés megújítás') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (14, 5, 'NAV Online szerver elérése') ");
		
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (15, 1, 'Megrendelés') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (15, 2, 'Megrendelés tétel') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (15, 3, 'Számla') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (15, 4, 'Feltöltés') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (15, 5, 'Státusz ellenőrzés') ");
		
		// Each list-16 name packs an uppercase code, the separator " - " and a description into
		// one Name value. No separate column holds the code.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 1, 'PERFMODE_EMPTY - Teljesítés módja hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 2, 'PERFSTART_EMPTY - Teljesítés kezdete hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 3, 'ALLUNITS_EMPTY - Teljesítés hossza hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 4, 'PERFUNIT_EMPTY - Teljesítés ütemezés egysége hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 5, 'ELONGATEMODE_EMPTY - Meghosszabbítás módja hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 6, 'LASTPERFNR_EMPTY - Lemondás - utolsó teljesítés nap hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 7, 'PERFEND_EMPTY - Lemondás - utolsó teljesítendő termék hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 8, 'INFLATE_RATE_EMPTY - Inflációs adat hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 9, 'INV_FREQ_EMPTY - Számlázás ütemezése hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 10, 'PERF_FREQ_EMPTY - Teljesítés ütemezése hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 11, 'INV_TMR_MOD_OFFS_EMPTY - Számlázás időzítés eltolás hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 12, 'QUANT_UNIT_EMPTY - Mennyiség egysége hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 13, 'PRICE_EMPTY - Ár hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 14, 'INV_TMR_MOD_EMPTY - Számlázás időzítése hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 15, 'QUANT_EMPTY - Lemondás - Mennyiség hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 16, 'PERFDATE_CALC_MOD_EMPTY - Teljesítés napjának számítási módja hiányzik') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (16, 17, 'TAX_EMPTY - Kapcsolódó szolgáltatás ÁFA-ja hiányzik') ");
				
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (17, 1, 'Átutalás') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (17, 2, 'Bankkártya') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (17, 3, 'Készpénz') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (17, 4, 'Utalvány') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (17, 5, 'Egyéb') ");
		
		// List 18 stores seven uppercase status words. ERROR-RETRY keeps its hyphen and is still a
		// single value.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (18, 1, 'ABORTED') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (18, 2, 'RECEIVED') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (18, 3, 'PROCESSING') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (18, 4, 'DONE') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (18, 5, 'ERROR') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (18, 6, 'SAVE') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (18, 7, 'ERROR-RETRY') ");

		// List 19 is the only list in this method whose first ID is 0.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (19, 0, 'Technikai') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (19, 1, 'Üzleti') ");

		// MainID 21 follows 19 directly, and this method writes no MainID 20 rows.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 1, 'SZJ') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 2, 'VTSZ') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 3, 'KN') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 4, 'AHK') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 5, 'CSK') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 6, 'KT') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 7, 'EJ') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 8, 'SAJÁT') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 9, 'EGYÉB') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (21, 10, 'TESZOR') ");

		// Each list-22 name holds a Hungarian label and an uppercase code joined by "/" in one
		// value.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (22, 1, 'akkumulátor/BATTERY') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (22, 2, 'csomagolószer/PACKAGING') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (22, 3, 'egyéb kőolajtermék/OTHER_PETROL') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (22, 4, 'az elektromos, elektronikai berendezés/ELECTRONIC') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (22, 5, 'gumiabroncs/TIRE') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (22, 6, 'reklámhordozó papír/COMMERCIAL') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (22, 7, 'egyéb műanyag termék/PLASTIC') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (22, 8, 'egyéb vegyipari termék/OTHER_CHEMICAL') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (22, 9, 'irodai papír/PAPER') ");

		// List 23 names are quoted strings, so values such as '01' keep their leading zero.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 1, '01') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 2, '02_aa') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 3, '02_ab') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 4, '02_b') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 5, '02_c') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 6, '02_d') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 7, '02_ea') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 8, '02_eb') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 9, '02_fa') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 10, '02_fb') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 11, '02_ga') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (23, 12, '02_gb') ");

		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (24, 1, 'Utazási iroda') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (24, 2, 'Használt cikk') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (24, 3, 'Műalkotás') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (24, 4, 'Régiség') ");

		// List 25 uses IDs 3 to 7 only, so IDs 1 and 2 do not exist in this list.
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (25, 3, 'Belföldi adóalany') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (25, 4, 'Közösségi adóalany') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (25, 5, 'Nem közösségi adóalany') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (25, 6, 'Nem adóalany és nem magánszemély') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (25, 7, 'Magánszemély') ");

		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (26, 1, 'TERMÉK') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (26, 2, 'SZOLGÁLTATÁS') ");
		Drv.execUpdate("insert "+ dbinfo +"MasterData (MainID, ID, Name ) values (26, 3, 'EGYÉB') ");
	}

	/**
	 * Creates three Lang rows, then writes every numbered invoice text through the SetText
	 * overloads. Each source line pairs a two-language call with a call for LangID 3. Text IDs run
	 * from 1 to 106, but 65 and 82 are not set here; addData49 writes 82 afterwards. Texts 96 to
	 * 106 get only the first two languages and no LangID 3 row.
	 */
	public static void FillLangUp(String dbinfo)throws Exception
	{
		// Lang IDs are 1 to 3. The LangTxt rows below use LangID 0 and 1 from the two-language
		// overload and 3 from the byte overload, so 3 is the only value that appears in both
		// tables.
		Drv.execUpdate("insert "+ dbinfo +"Lang (ID, Name) values (1, 'Magyar')");
		Drv.execUpdate("insert "+ dbinfo +"Lang (ID, Name) values (2, 'Angol')");
		Drv.execUpdate("insert "+ dbinfo +"Lang (ID, Name) values (3, 'Holland')");

		// The byte overload deletes and inserts only LangID 3 rows, so its order relative to the
		// two-language call for the same ID does not change the result.
		SetText( 1,	"Számla",										"Invoice", dbinfo);										SetText( 1, "Factuur",(byte)3,dbinfo);	
		SetText( 2,	"Fizetés módja",								"Payment method", dbinfo);								SetText( 2, "Betaalmethode",(byte)3,dbinfo);
		SetText( 3,	"Teljesítés napja",								"Date of Performance", dbinfo);							SetText( 3, "Einddatum",(byte)3,dbinfo);
		SetText( 4,	"Számla kelte",									"Invoice Date", dbinfo);								SetText( 4, "Factuurdatum",(byte)3,dbinfo);
		SetText( 5,	"Fizetés határideje",							"Due Date", dbinfo);									SetText( 5, "Betalingstermijn",(byte)3,dbinfo);
		SetText( 6,	"Számla száma",									"Invoice Nr.", dbinfo);									SetText( 6, "Factuurnummer",(byte)3,dbinfo);
		// An empty text still inserts a LangTxt row with Txt '', so each ID set here up to 95 has
		// a LangID 3 row even where no translation is given.
		SetText( 7,	"Előlegszámla",									"Advance Invoice", dbinfo);								SetText( 7, "",(byte)3,dbinfo);
		SetText( 8,	"Végszámla",									"End Invoice", dbinfo);									SetText( 8, "Eindafactuur",(byte)3,dbinfo);
		SetText( 9,	"másolati példány",								"copy", dbinfo);										SetText( 9, "",(byte)3,dbinfo);
		SetText(10,	"Módosító",										"Corrective", dbinfo);									SetText(10, "",(byte)3,dbinfo);
		SetText(11,	"másolat",										"copy", dbinfo);										SetText(11, "",(byte)3,dbinfo);
		SetText(12,	"Érvénytelenítő",								"Cancelling", dbinfo);									SetText(12, "",(byte)3,dbinfo);
		SetText(13,	"eredeti példány",								"original", dbinfo);									SetText(13, "origineel",(byte)3,dbinfo);
		SetText(14,	"oldal",										"page", dbinfo);										SetText(14, "page",(byte)3,dbinfo);
		SetText(15,	"példány",										"copy", dbinfo);										SetText(15, "exemplaar",(byte)3,dbinfo);
		SetText(16,	"Szállító",										"Supplier", dbinfo);									SetText(16, "Carrier",(byte)3,dbinfo);
		SetText(17,	"Vevő",											"Customer", dbinfo);									SetText(17, "Klant",(byte)3,dbinfo);
		SetText(18,	"Egyéb adatok",									"Others", dbinfo);										SetText(18, "Andere gegevens",(byte)3,dbinfo);
		SetText(19,	"Áthozat",										"Amount brought forward", dbinfo);						SetText(19, "",(byte)3,dbinfo);
		SetText(20,	"Összesítés",									"Total", dbinfo);										SetText(20, "Overzicht",(byte)3,dbinfo);
		SetText(21,	"Részösszeg",									"Section", dbinfo);										SetText(21, "",(byte)3,dbinfo);
		SetText(22,	"Megjegyzés",									"Notes", dbinfo);										SetText(22, "Opmerking",(byte)3,dbinfo);
		SetText(23,	"Információ",									"Information", dbinfo);									SetText(23, "Informatie",(byte)3,dbinfo);
		SetText(24, "Vevő aláírása",								"Signature of Customer", dbinfo);						SetText(24, "Koper handtekening",(byte)3,dbinfo);
		SetText(25, "Szállító aláírása",							"Signature of Supplier", dbinfo);						SetText(25, "Carrier handtekening",(byte)3,dbinfo);
		SetText(26, "Aláírás",										"Signature", dbinfo);									SetText(26, "Handtekening",(byte)3,dbinfo);
		SetText(27, "Tételek",										"Items", dbinfo);										SetText(27, "Items",(byte)3,dbinfo);
		SetText(28,	"SZJ/VTSZ - Áru megnevezés",					"Description", dbinfo);									SetText(28, "Naam van goederen",(byte)3,dbinfo);
		SetText(29,	"Mennyiség",									"Quantity", dbinfo);									SetText(29, "Kwantiteit",(byte)3,dbinfo);
		SetText(30,	"Nettó egys.",									"Unit Price", dbinfo);									SetText(30, "Netto-unit",(byte)3,dbinfo);
		SetText(31,	"Adóalap",										"Net Value", dbinfo);									SetText(31, "Heffingsgrondslag",(byte)3,dbinfo);
		SetText(32,	"Áfa",											"Tax", dbinfo);											SetText(32, "BTW",(byte)3,dbinfo);
		SetText(33,	"Áfa érték",									"Tax Value", dbinfo);									SetText(33, "BTW  waarde",(byte)3,dbinfo);
		SetText(34,	"Bruttó érték",									"Gross Amount", dbinfo);								SetText(34, "Brutowaarde",(byte)3,dbinfo);
		SetText(35, "A számla a következő oldalon folytatódik",		"The invoice proceeds on the next page", dbinfo);		SetText(35, "", (byte)3, dbinfo);
		SetText(36, "Áfakulcs",										"VAT Rate", dbinfo);									SetText(36, "", (byte)3, dbinfo);
		SetText(37, "Adóalap",										"VAT Base", dbinfo);									SetText(37, "", (byte)3, dbinfo);
		SetText(38, "Áfa érték",									"VAT Value", dbinfo);									SetText(38, "", (byte)3, dbinfo);
		SetText(39, "Bruttó érték",									"Gross Amount", dbinfo);								SetText(39, "Te betalen bedrag",(byte)3,dbinfo);
		SetText(40,	"Fizetendő összeg",								"Gross Amount", dbinfo);								SetText(40, "", (byte)3, dbinfo);
		SetText(41, "Áfa összesen forintban",						"Total VAT (in HUF)", dbinfo);							SetText(41, "", (byte)3, dbinfo);
		SetText(42, "Fizetendő összeg kerekítve",					"-", dbinfo);											SetText(42, "", (byte)3, dbinfo);
		SetText(43, "Különbözet",									"Margin", dbinfo);										SetText(43, "", (byte)3, dbinfo);
		SetText(44, "Áfa kimutatás",								"VAT Statement", dbinfo);								SetText(44, "", (byte)3, dbinfo);
		SetText(45, "Megrendelés száma",							"Order Nr.", dbinfo);									SetText(45, "", (byte)3, dbinfo);
		SetText(46, "Adószám",										"TIN", dbinfo);											SetText(46, "Fiscaal nummer",(byte)3,dbinfo);
		SetText(47, "Számlaszám",									"Account#", dbinfo);									SetText(47, "Rekeningnummer",(byte)3,dbinfo);
		SetText(48, "Telefonszám",									"Telephone", dbinfo);									SetText(48, "",(byte)3,dbinfo);
		SetText(49, "forint",										"HUF", dbinfo);											SetText(49, "forint",(byte)3,dbinfo);
		// The #dev# token is stored as literal text. Nothing in this file replaces it.
		SetText(50, "A számla teljesítéskori #dev# árfolyam",		"#dev# exchange rate on the day of performance", dbinfo);SetText(50, "",(byte)3,dbinfo);
		SetText(51, "kedv.",										"discount", dbinfo);									SetText(51, "",(byte)3,dbinfo);
		SetText(52, "mentes az adó alól (*)",						"exemption from tax (*)", dbinfo);						SetText(52, "de tax-free",(byte)3,dbinfo);
		SetText(53, "alanyi adómentesség (**)",						"taxpayer exemption (**)", dbinfo);						SetText(53, "subjectief tax-free",(byte)3,dbinfo);
		SetText(54, "fordítottan adózó (***)",						"reversed tax (***)", dbinfo);							SetText(54, "",(byte)3,dbinfo);
		SetText(55, "Díjbekérő",									"", dbinfo);											SetText(55, "",(byte)3,dbinfo);
		// The first-language text comes from FCommon.Info, whose value is fixed in FCommon. Like
		// every text passed to SetText, it must not contain a straight apostrophe. The #pld# token
		// in the second text is stored as is.
		SetText(56, FCommon.Info,									"This invoice was printed in #pld# issues one after the other. It is suited for updated laws. Invoicemaker: jkonto", dbinfo);		SetText(56, "",(byte)3,dbinfo);
		SetText(57, "tárgyi adómentes (#)",							"Free of VAT (#)", dbinfo);								SetText(57, "",(byte)3,dbinfo);
		SetText(58, "EU-n belül (##)",								"in EU (##)", dbinfo);									SetText(58, "EU binnen",(byte)3,dbinfo);
		SetText(59, "EU-n kívül (###)",								"outside of EU (###)", dbinfo);							SetText(59, "",(byte)3,dbinfo);
		SetText(60, "különbözeti áfa (×)",							"diff tax (×)", dbinfo);								SetText(60, "",(byte)3,dbinfo);
		SetText(61, "áfakörön kívül (××)",							"outside of tax (××)", dbinfo);							SetText(61, "",(byte)3,dbinfo);
		SetText(62, "időszak",										"term", dbinfo);										SetText(62, "periode",(byte)3,dbinfo);
		SetText(63, "A számla kelte napján érvényes #dev# árfolyam","#dev# exchange rate on the day of invoice", dbinfo);	SetText(63, "",(byte)3,dbinfo);
		// Text 64 uses FCommon.Info2 in the same way that text 56 uses FCommon.Info, with an
		// identical second-language text.
		SetText(64, FCommon.Info2,									"This invoice was printed in #pld# issues one after the other. It is suited for updated laws. Invoicemaker: jkonto", dbinfo);		SetText(64, "",(byte)3,dbinfo);
		SetText(66, "Gyűjtő számla",								"Collector Invoice", dbinfo);							SetText(66, "",(byte)3,dbinfo);
		SetText(67, "Teljesítés napja",								"Date of Performance", dbinfo);							SetText(67, "Einddatum",(byte)3,dbinfo);
		SetText(68, "Közösségi adószám",								"EU-TIN", dbinfo);										SetText(68, "EU BTW-nummer",(byte)3,dbinfo);
		SetText(69, "Pénzügyi képviselő",								"Agent", dbinfo);										SetText(69, "",(byte)3,dbinfo);
		SetText(70, "Elektronikus",										"Electronic", dbinfo);									SetText(70, "Electronisch",(byte)3,dbinfo);
		SetText(71, "Számlafizető",										"Customer", dbinfo);									SetText(71, "",(byte)3,dbinfo);
		SetText(72, "Devizanem",										"Currency", dbinfo);									SetText(72, "Valuta",(byte)3,dbinfo);
		SetText(73, "Telj.időszak",										"Period", dbinfo);										SetText(73, "Verwerkingstijd",(byte)3,dbinfo);
		SetText(74, "Tartozás",											"Arrears of pay", dbinfo);								SetText(74, "",(byte)3,dbinfo);
		SetText(75, "Egyenlegközlő információk",						"Statement of account", dbinfo);						SetText(75, "",(byte)3,dbinfo);
		SetText(76, "Összes tartozás",									"Sum of arrears of pay", dbinfo);						SetText(76, "",(byte)3,dbinfo);
		SetText(77, "Határidő",										"Duedate", dbinfo);										SetText(77, "Termijn",(byte)3,dbinfo);
		SetText(78, "Számla érték",										"Billed amount", dbinfo);								SetText(78, "Factuurwaarde",(byte)3,dbinfo);
		SetText(79, "azaz",												"that is", dbinfo);										SetText(79, "",(byte)3,dbinfo);
		SetText(80, "A számla aláírás nélkül is hiteles.",				"The invoice is authentic without signature too.", dbinfo);		SetText(80, "Zelf zonder een handtekeninggeldig factuur", (byte)3, dbinfo);
		// Text 81 takes FCommon.Info3. Its second-language text is the shorter form, without the
		// #pld# sentence carried by texts 56 and 64.
		SetText(81, FCommon.Info3,										"It is suited for updated laws. Invoicemaker: jkonto", dbinfo);		SetText(81, "", (byte)3, dbinfo);
		SetText(83, "Áthárított adót nem tartalmazó különbözeti áfa (×××)","diff tax (×××)", dbinfo);		SetText(83, "", (byte)3, dbinfo);
		SetText(84, "Belföldi fordítottan adózó (-)",					"reversed tax (-)", dbinfo);							SetText(84, "", (byte)3, dbinfo);
		SetText(85, "Áthárított adót tartalmazó különbözeti áfa (--)",	"diff tax (--)", dbinfo);								SetText(85, "", (byte)3, dbinfo);
		SetText(86, "Áfa tv. hatályán kívül (---)", 					"outside of tax (---)", dbinfo);						SetText(86, "", (byte)3, dbinfo);
		SetText(87, "Teljesítési időszak",								"Period", dbinfo);										SetText(87, "", (byte)3, dbinfo);
		SetText(88, "Gyűjtő csoport",									"Aggregate group", dbinfo);								SetText(88, "", (byte)3, dbinfo);
		SetText(89, "Teljesítés",										"Performance", dbinfo);									SetText(89, "", (byte)3, dbinfo);
		SetText(90, "Nettó",											"Period", dbinfo);										SetText(90, "", (byte)3, dbinfo);
		SetText(91, "Áfa",												"Period", dbinfo);										SetText(91, "", (byte)3, dbinfo);
		SetText(92, "Bruttó",											"Period", dbinfo);										SetText(92, "", (byte)3, dbinfo);

		SetText(93, "Árfolyam nap",										"Currency Date", dbinfo);								SetText(93, "", (byte)3, dbinfo);
		SetText(94, "Árfolyam",											"Currency Rate", dbinfo);								SetText(94, "", (byte)3, dbinfo);
		SetText(95, "A számla teljesítés napján érvényes #dev# árfolyam","#dev# exchange rate on the performance day of invoice", dbinfo);	SetText(95, "", (byte)3, dbinfo);
		// From ID 96 on, only the two-language overload is called. Texts 103 and 104 store the
		// same pair of strings under separate IDs.
		SetText(96, "TAM",  											"TAM", dbinfo);
		SetText(97, "AAM",  											"AAM", dbinfo);
		SetText(98, "EU",   											"EU", dbinfo);
		SetText(99, "EUK",  											"EUK", dbinfo);
		SetText(100,"MAA",  											"MAA", dbinfo);
		SetText(101,"F.ÁFA", 											"F.ÁFA", dbinfo);
		SetText(102,"ÁKK",  											"ÁKK", dbinfo);
		SetText(103,"K.ÁFA", 											"K.ÁFA", dbinfo);
		SetText(104,"K.ÁFA", 											"K.ÁFA", dbinfo);
		SetText(105,"Csoportos adószám", 								"Groupmember taxnumber", dbinfo);						
		SetText(106,"Külföldi adószám", 								"Third-state taxnumber", dbinfo);						
}	
	/**
	 * HunText is stored under LangID 0 and EngText under LangID 1. ID is an int, so it is
	 * concatenated as plain digits. Both texts are placed between single quotes exactly as given,
	 * so neither may contain a straight apostrophe. Both deletes run before both inserts, so if
	 * the second insert fails, LangID 0 already holds the new text while the LangID 1 row is gone.
	 */
	public static void SetText(int ID, String HunText, String EngText, String dbinfo) throws Exception
	{
		// Deleting first makes a repeated call for the same ID leave one row per language instead
		// of adding another. When no row matches, the delete simply affects nothing.
		Drv.execUpdate("delete from "+ dbinfo +"LangTxt where LangID=0 and TextID=" + ID);
		Drv.execUpdate("delete from "+ dbinfo +"LangTxt where LangID=1 and TextID=" + ID);
		Drv.execUpdate("insert "+ dbinfo +"LangTxt (LangID, TextID, Txt) values (0, "+ ID +",'"+ HunText +"')");
		Drv.execUpdate("insert "+ dbinfo +"LangTxt (LangID, TextID, Txt) values (1, "+ ID +",'"+ EngText +"')");
	}
	/**
	 * Single-language variant. The byte langID is concatenated as its decimal value, so (byte)3
	 * becomes 3 in both the delete and the insert. It uses the same delete-then-insert replacement
	 * and the same rule that txt must not contain a straight apostrophe. In this file it is called
	 * only with LangID 3.
	 */
	public static void SetText(int ID, String txt, byte langID, String dbinfo) throws Exception
	{
		Drv.execUpdate("delete from "+ dbinfo +"LangTxt where LangID=" + langID + " and TextID=" + ID);
		Drv.execUpdate("insert "+ dbinfo +"LangTxt (LangID, TextID, Txt) values ("+ langID +", "+ ID +",'"+ txt +"')");
	}
	/**
	 * Inserts 25 OtherInfoDataDesc rows, each with a short title, a long explanation, a Class name
	 * and a Type. Type is 'bit', 'decimal' or 'string' for most rows; rows 7, 8, 17, 19 and 25 use
	 * a name ending in _tipus instead. The method ends by creating the OtherInfoData table with
	 * InvoiceID, MetaTypeID and Value columns.
	 */
	public static void FillOtherData(String dbinfo)throws Exception
	{
		// The „ and ” marks in the long texts are not SQL quote characters, so they stay inside
		// the literal unchanged. Only a straight apostrophe would end it.
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
			  + "(1,"
			  + "'Pénzforgalmi elszámolás',"
			  + "'A „pénzforgalmi elszámolás” kifejezés feltüntetése a számlán, különös szabályok szerinti adózás alkalmazása esetében',"
			  + "'penzforgelsz',"
			  + "'bit'"
			  + ")");
		
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
			  + "(2,"
			  + "'Önszámlázás',"
			  + "'Az „önszámlázás” kifejezés feltüntetése a számlán, ha a számlát a terméket beszerző vagy a szolgáltatást igénybevevő állítja ki',"
			  + "'onszamla',"
			  + "'bit'"
			  + ")");

		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
			  + "(3,"
			  + "'Fordított adózás',"
			  + "'A „fordított adózás” kifejezés feltüntetése a számlán, ha adófizetésre a termék beszerzője, vagy a szolgáltatás igénybevevője kötelezett',"
			  + "'ford_ado',"
			  + "'bit'"
			  + ")");
		
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
			  + "(4,"
			  + "'Adómentességi hivatkozás',"
			  + "'Adómentesség esetében jogszabályi vagy a Héa-irányelv vonatkozó rendelkezéseire történő hivatkozás, vagy bármely más, de egyértelmű utalás arra, hogy a termék értékesítése, szolgáltatás nyújtása mentes az adó alól',"
			  + "'adoment_hiv',"
			  + "'bit'"
			  + ")");
		
		// The "\n" pieces are Java newlines placed inside the SQL literal, so the stored LongInfo
		// spans several lines.
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
		  + "(5,"
		  + "'Különbözet szerinti szabályozás',"
		  + "'Az alábbiak közül a megfelelő kifejezés kiválasztása:"+"\n"
		  + " - „utazási irodák”"+"\n"
		  + " - „használt cikkek”"+"\n"
		  + " - „műalkotások”"+"\n"
		  + " - „gyűjteménydarabok és régiségek”',"
		  + "'kulonb_szer_szab',"
		  + "'decimal'"
		  + ")");
		
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
		  + "(6,"
		  + "'Termékdíj-feltüntetési kötelezettség számlán történő átvállalás esetén',"
		  + "'„az egyéb kőolajtermék vevője nem termékdíj-kötelezett, a bruttó árból ... Ft termékdíj átvállalásra került” szövegű záradékot kell feltüntetni az egyéb kőolajtermék termékdíj-kötelezettség számla alapján való átvállalása esetén a számlán',"
		  + "'termekdij_szlas_atvallalas',"
		  + "'decimal'"
		  + ")");
		
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
		  + "(7,"
		  + "'Termékdíj-feltüntetési kötelezettség szerződéssel történő átvállalás esetén',"
		  + "'„a termékdíj kötelezettség a Ktdt. 14. § (5) bekezdés ...) pontja ...) alpontja alapján a vevőt terheli” szövegű záradékot kell feltüntetni a termékdíj-kötelezettség szerződés alapján történő átvállalása esetén a számlán',"
		  + "'termekdij_szerzes_atvallalas',"
		  + "'termekdij_szerzes_atvallalas_tipus'"
		  + ")");
		
		// In row 8 the final "\n" comes after the closing quote of LongInfo. It therefore lands
		// between two VALUES items as whitespace rather than in the text. Class and Type are
		// written on one source line here.
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
		  + "(8,"
		  + "'Termékdíj-feltüntetési kötelezettség a kötelezett és vevőinek visszaigénylésre jogosult vevő partnerei által igényelt esetben',"
		  + "'A visszaigénylésre jogosult vevő igénye alapján a kötelezettnek, illetve a kötelezett vevőinek a számlán záradékot kell feltüntetni, amely tartalmazza:"+"\n"
		  + "- a termékdíjköteles termék CsK, KT kódját"+"\n"
		  + "- a termékdíj mértékét és összegét"+"\n"
		  + "- a termékdíj megfizetését (bevallását)"+"\n"
		  + "igazoló dokumentumok adatai közül"+"\n"
		  + "Legalább"+"\n"
		  + "= a kötelezett által kibocsátott számla számát"+"\n"
		  + "= a kötelezett által kibocsátott számla keltét"+"\n"
		  + "= a kötelezett nevét"+"\n"
		  + "= a kötelezett címét"+"\n"
		  + "= a kötelezett adószámát',"+"\n"
		  + "'vissz_igeny', 'vissz_igeny_tipus')");
		
		// Row 9 is the one row whose Type is 'string' while its long text lists several
		// alternative clauses, each on its own line.
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
		  + "(9,"
		  + "'Termékdíj-feltüntetési kötelezettség csomagolószer első belföldi forgalomba hozatalakor',"
		  + "'A csomagolószer kötelezettje a számlán köteles feltüntetni a számla tételeire hivatkozva: "+"\n"
		  + "- amennyiben a csomagolószer termékdíj-kötelezettség az eladót terheli: "+"\n"
		  + "„a csomagolószer termékdíj összege bruttó árból ... Ft” "+"\n"
		  + "- amennyiben a csomagolás részeként forgalomba hozott csomagolószer termékdíj-kötelezettség az eladót terheli: "+"\n"
		  + "„a csomagolás termékdíj-kötelezettség az eladót terheli”, vagy "+"\n"
		  + "- amennyiben az eladót a vevő nyilatkozata alapján termékdíj megfizetése nem terheli: "+"\n"
		  + "„a csomagolószer termékdíja a vevő eseti nyilatkozata alapján nem kerül megfizetésre”, vagy "+"\n"
		  + "„a csomagolószer termékdíja a vevő ... számon iktatott időszakra vonatkozó nyilatkozata alapján nem kerül megfizetésre”',"
		  + "'bekezdes_alpontja',"
		  + "'string'"
		  + ")");

		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
		  + "(10,"
		  + "'Termékdíj-feltüntetési kötelezettség reklámhordozó papír első belföldi forgalomba hozatalakor',"
		  + "'A reklámhordozó papír első belföldi forgalomba hozójának a következő záradékot kell feltüntetni a számlán: „a reklámhordozó papír termékdíj összege a bruttó árból ... Ft”',"
		  + "'reklam_papir',"
		  + "'decimal'"
		  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(11,"
				  + "'Energia értékesítése esetén',"
				  + "'Az energia értékesítést végző adóalany köteles a számlán elkülönítve feltüntetni az adó összegét',"
				  + "'energia_ado',"
				  + "'decimal'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(12,"
				  + "'Népegészségügyi termékadó kötelezettség',"
				  + "'Az adó alanya az adóköteles termék értékesítéséről kiállított számlán köteles feltüntetni, hogy a népegészségügyi termékadó kötelezettség őt terheli',"
				  + "'neta',"
				  + "'bit'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(13,"
				  + "'AHK-szám feltüntetése',"
				  + "'A jövedéki termék közösségi adófelfüggesztési eljárásban adóraktárból történő kitároláshoz kapcsolódik az AHK-számot tartalmazó számla',"
				  + "'ahk',"
				  + "'string'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(14,"
				  + "'Csomagküldő kereskedőtől beszerzett jövedéki termék eredetének igazolása',"
				  + "'A jövedéki terméket belföldön terhelő adót külön fel kell tüntetni a számlán',"
				  + "'csomagk_jovedeki_ado',"
				  + "'decimal'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(15,"
				  + "'Adóraktár engedélyesének jövedéki termék értékesítése',"
				  + "'Az adóraktár engedélyese a jövedéki termék értékesítéséről kiállított számlán köteles a jövedéki termék vámtarifaszámát feltüntetni',"
				  + "'jovedeki_vamtarifa',"
				  + "'bit'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(16,"
				  + "'Adóraktár engedélyese/importáló/bejegyzett kereskedő/jövedéki engedélyes kereskedő által megfizetett adó feltüntetése',"
				  + "'Adóraktár engedélyese/importáló/bejegyzett kereskedő/jövedéki engedélyes kereskedő az általa megfizetett, vételárban felszámított adót a vevő kérésére köteles a számlán elkülönítve feltüntetni',"
				  + "'eng_import_ado',"
				  + "'decimal'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(17,"
				  + "'Gázolaj beszerzéséről szóló számla adatai csoport',"
				  + "'Gázolaj beszerzéséről szóló számlán a kereskedelmi jármű forgalmi rendszámát és a kilométeróra állását is fel kell tüntetni',"
				  + "'gazolaj_beszerz',"
				  + "'gazolaj_beszerz_tipus'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(18,"
				  + "'Jövedéki engedélyes kereskedő jövedéki termék értékesítése',"
				  + "'A jövedéki engedélyes kereskedő jövedéki termék értékesítésekor a számlán fel kell tüntetnie"+"\n"
				  + "- a jövedéki termék vámtarifaszámát"+"\n"
				  + "- a jövedéki engedélye számát"+"\n"
				  + "- a vevő adóigazgatási azonosító számát"+"\n"
				  + "- adott esetben a vevő őstermelői"+"\n"
				  + "igazolvány számát',"
				  + "'jov_eng_ker',"
				  + "'bit'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(19,"
				  + "'Jövedéki engedélyes kereskedő jövedéki termék értékesítése csoport',"
				  + "'Jövedéki engedélyes kereskedő jövedéki termék értékesítése',"
				  + "'jov_eng_keresk_jov_ert',"
				  + "'jov_eng_keresk_jov_ert_tipus'"
				  + ")");

		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(20,"
				  + "'Jövedéki engedélyes kereskedő a raktárhelyisége, illetve tárolótartálya telephelyének nem jövedéki engedélyes kereskedelmi elárusítóhelyként történő használatakor',"
				  + "'A jövedéki engedélyes kereskedő - a vevő kérésére - olyan számlát bocsát ki, amely tartalmazza a következő záradékot: „Továbbértékesítés esetén a jövedéki termék származásának igazolására nem alkalmas”',"
				  + "'jov_eng_keresk_szla',"
				  + "'bit'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(21,"
				  + "'Nem jövedéki engedélyes kereskedő meghatározott kereskedelmi mennyiséget elérő mennyiségű jövedéki termék értékesítésekor',"
				  + "'A nem jövedéki engedélyes kereskedő - a vevő kérésére - olyan számlát bocsát ki, amely tartalmazza a következő záradékot: „Továbbértékesítés esetén a jövedéki termék származásának igazolására nem alkalmas”',"
				  + "'nem_jov_eng_keresk_szla',"
				  + "'bit'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(22,"
				  + "'Importáló a jövedéki termék értékesítésekor',"
				  + "'Az importáló a számlán köteles feltüntetni a jövedéki termék vámtarifaszámát',"
				  + "'import_vamtarifa',"
				  + "'bit'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(23,"
				  + "'Betétdíj alkalmazása esetén',"
				  + "'A betétdíj összegét a számlán a betétdíjas termék árától elkülönítve kell feltüntetni',"
				  + "'betet_dij',"
				  + "'decimal'"
				  + ")");
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(24,"
				  + "'Rezsicsökkentés számlázása',"
				  + "'A rezsicsökkentés eredményeként jelentkező megtakarítás összegét jól láthatóan, színes mezőben kiemelve kell feltüntetni a számlán',"
				  + "'rezsicsokkentes',"
				  + "'decimal'"
				  + ")");
		// Row 25 is the only row whose Class value holds more than one name: four names, one per
		// line, separated by the Java "\n" characters inside the literal.
		Drv.execUpdate("insert "+ dbinfo +"OtherInfoDataDesc (ID, ShortInfo, LongInfo, Class, Type) values "
				  + "(25,"
				  + "'Tranzitadóraktár-engedélyes a tranzitadóraktárból történő értékesítés esetén',"
				  + "'A beszállókártya számát a tranzitadóraktár-engedélyes az értékesítésről kiállított számlán köteles feltüntetni"+"\n"
				  + "Beszállókártya szám alatt az alábbi adatok együttes adatát kell érteni:"+"\n"
				  + "- a járatszámot,"+"\n"
				  + "- a kedvezményre jogosult nevét,"+"\n"
				  + "- a beszállókártyán szereplő úti célt',"
				  + "'beszallokartya\n"
				  + "jaratszam\n"
				  + "kedv_neve\n"
				  + "uticel',"
				  + "'beszallokartya_tipus'"
				  + ")");

		// The table is created after the descriptor rows, and the statement has no existence
		// check. If OtherInfoData already exists, it throws, and FillTexts stops before Master1.
		// Value holds at most 1000 characters because of its varchar(1000) type.
		Drv.execUpdate("CREATE TABLE "+ dbinfo +"OtherInfoData (InvoiceID INT, MetaTypeID smallint, Value varchar(1000))");
	}

	/**
	 * Hard-coded form of the street-type list: 34 rows with KTJID 1 to 34, each name written as a
	 * quoted literal.
	 */
	public static void fillKtj(String dbinfo)throws Exception
	{
		Drv.execUpdate("insert "+dbinfo+"ktj (KTJName, KTJID) values ('árok', 1)");
		Drv.execUpdate("insert "+dbinfo+"ktj (KTJName, KTJID) values ('átjáró', 2)");
		// The double spaces around the table name in these statements are only whitespace. The
		// resulting SQL is equivalent to the single-space lines.
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('dűlő', 3)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('dűlőút', 4)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('erdősor', 5)");
		Drv.execUpdate("insert "+dbinfo+"ktj (KTJName, KTJID) values ('fasor', 6)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('forduló', 7)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('gát', 8)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('határsor', 9)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('határút', 10)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('kapu', 11)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('körönd', 12)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('körtér', 13)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('körút', 14)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('köz', 15)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('lejáró', 16)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('lejtő', 17)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('lépcső', 18)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('liget', 19)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('mélyút', 20)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('orom', 21)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('ösvény', 22)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('park', 23)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('part', 24)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('pincesor', 25)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('rakpart', 26)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('sétány', 27)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('sor', 28)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('sugárút', 29)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('tér', 30)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('udvar', 31)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('út', 32)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('utca', 33)");
		Drv.execUpdate("insert  "+dbinfo+"ktj  (KTJName, KTJID) values ('üdülőpart', 34)");
		
	}
	/**
	 * Loads street-type names from the ktj resource in file order, so the third line read becomes
	 * KTJID 3. A blank line still gets its own row and ID. Each line is pasted between single
	 * quotes as read, so lines must not contain a straight apostrophe. A missing resource makes
	 * the InputStreamReader constructor throw a NullPointerException before any row is inserted.
	 */
	public static void fillKtj2(String dbinfo)throws Exception{
		
		BufferedReader in = new BufferedReader(new InputStreamReader( CreateData.class.getResourceAsStream("/images/ktj.png"), "UTF-8"));
		String line;
		// The counter is read and then advanced inside the concatenation below, so IDs follow 1,
		// 2, 3 with no gaps.
		int i = 1;
		// one street type name per line, numbered from 1
		while ( ( line = in.readLine() ) != null ){
			Drv.execUpdate("insert "+ dbinfo +"ktj (KTJName, KTJID) values ('" + line +"', "+ i++ +")");
		}
	}

	/**
	 * Writes text 82 for LangID 0 and 1 through the replacing SetText, so it works whether or not
	 * rows for 82 already exist. No LangID 3 row is written for this text.
	 */
	public static void addData49(String dbinfo) throws Exception
	{
		// ID 82 is the slot FillLangUp leaves free between texts 81 and 83. Because it runs last
		// in FillTexts, this call fills it once the other texts are in place.
		SetText(82,	"Alkalmazott árnövekedés",		"Inflation applied", dbinfo);	
	}

}
