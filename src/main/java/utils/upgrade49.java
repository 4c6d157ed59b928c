/*
 * Applies database schema and reference-data upgrades to the invoicing tables through the Drv SQL
 * helper, while CreateData.SetText writes text entries by numeric ID. extMod runs a chain of
 * numbered steps. Its progress counter is stored under data key 40, so each step runs only while
 * the counter equals its number, and an interrupted run resumes at the step that did not save.
 * upgrade adds the NAV-related columns, tables and views, branching on its two flags, and calls
 * modifyCols, which redefines columns through mod. The remaining methods are standalone batches of
 * text and column changes, and all state lives in the database rather than in fields.
 */
package utils;

import base.FCommon;

import java.sql.ResultSet;
import java.util.Hashtable;

import sql.CreateDB;
import sql.CreateData;
import sql.Drv;

/**
 * All members are static and the class keeps no fields, so the only state shared between calls is
 * what the database holds, above all the step counter under key 40.
 */
public class upgrade49 {

    /**
     * A 40-es kulcson tárolt lépésszámtól kezdve sorban lefuttatja a még hiányzó
     * frissítési lépéseket, és mindegyik után elmenti a következő lépésszámot.
     */
    public static void extMod() throws Exception {
        {
            // Step counter; it stays 0 when key 40 holds nothing parseable, so a database without
            // a stored value starts at step 0.
            int mcs = 0;

            // The counter is reloaded before every step instead of being incremented in memory. A
            // step that has just saved N+1 therefore lets the next block run in the same call, and
            // a step that throws before its SaveData is retried on the next call.
            String marmegcsinaltuk = (String) Drv.LoadData(40, FCommon.dbInfo);
            try {
                // A missing or non-numeric value is ignored, and mcs keeps whatever value it held
                // before.
                mcs = Integer.parseInt(marmegcsinaltuk);
            } catch (Exception e) {
            }
            if (mcs == 0) {
                // Name is widened to 150 characters first, so the concatenation below has room for
                // the SZJ_Nr prefix.
                mod("Serv", "Name", "varchar(150)");
                // NULLs are replaced by empty strings first, because concat yields NULL when any
                // argument is NULL and would wipe the name.
                Drv.execUpdate("update Serv set Name = '' where Name is null");
                Drv.execUpdate("update Serv set SZJ_Nr = '' where SZJ_Nr is null");
                // Example: SZJ_Nr '1234' and Name 'Widget' give '1234 Widget'; an empty SZJ_Nr
                // adds no separating space, leaving 'Widget' unchanged.
                Drv.execUpdate("update Serv set Name = concat(SZJ_Nr,  if(length(SZJ_Nr)=0,'', ' ')  ,  Name)");
                // The code now lives at the front of Name, so the separate column is blanked for
                // every row.
                Drv.execUpdate("update Serv set SZJ_Nr=''");
                mod("Items", "Name", "varchar(150)");
                mod("Items", "Note", "varchar(150)");

                // Saved only after every statement above has run; an exception earlier leaves the
                // counter at 0 and the whole step repeats next time.
                Drv.SaveData(40, "1", FCommon.dbInfo);
            }
            marmegcsinaltuk = (String) Drv.LoadData(40, FCommon.dbInfo);
            try {
                mcs = Integer.parseInt(marmegcsinaltuk);
            } catch (Exception e) {
            }
            if (mcs == 1) {
                // Step 1 gives every item whose TaxID is -1 a Tax row that matches its AFA rate
                // read as an integer.
                ResultSet rs = Drv.Exec("select InvoiceID, AFA from Items where TaxID=-1");
                // Caches the new TaxID per rate, keyed by the rate as a double, so each distinct
                // rate creates one new Tax row in this pass. Example: rows with AFA 27, 27 and 5
                // insert '27%' and '5%' once each, and the second 27 reuses the cached ID.
                Hashtable<Double, Integer> ht = new Hashtable<Double, Integer>();
                while (rs.next()) {
                    int afa = 0;
                    // The assignment inside the lookup also stores the rate in afa for the insert
                    // text below.
                    Integer ID = ht.get((afa = rs.getInt("AFA")) * 1.0d);
                    if (ID == null) {
                        // The returned value is used as the TaxID of the new row. The name is the
                        // rate followed by a percent sign, e.g. '27%' with Value 27 and Justify 0.
                        ID = Drv.execUpdate(" insert into " + FCommon.dbInfo + "Tax (Name, Justify, Value) values ('" + afa + "%', 0, " + afa + ")", null, "Tax", "TaxID");
                        ht.put(afa * 1.0d, ID);
                    }
                    // Updates every item of the same invoice and rate at once, so a later result
                    // row for the same pair writes the same TaxID again.
                    Drv.Exec(" update " + FCommon.dbInfo + "Items set TaxID=" + ID + " where InvoiceID =" + rs.getString("InvoiceID") + " and AFA=" + rs.getString("AFA"));

                }
                rs.close();
                Drv.SaveData(40, "2", FCommon.dbInfo);

            }
            marmegcsinaltuk = (String) Drv.LoadData(40, FCommon.dbInfo);
            try {
                mcs = Integer.parseInt(marmegcsinaltuk);
            } catch (Exception e) {
            }
            if (mcs == 2) {
                // Step 2 sets text 95 with its two language strings first, then through the byte-3
                // overload with an empty string.
                CreateData.SetText(95,
                        "A számla teljesítés napján érvényes #dev# árfolyam",
                        "#dev# exchange rate on the performance day of invoice", "");
                CreateData.SetText(95,
                        "",
                        (byte) 3, "");

                Drv.SaveData(40, "3", FCommon.dbInfo);
            }
            marmegcsinaltuk = (String) Drv.LoadData(40, FCommon.dbInfo);
            try {
                mcs = Integer.parseInt(marmegcsinaltuk);
            } catch (Exception e) {
            }
            if (mcs == 3) {
                // Step 3 makes no change and only advances the counter.
                Drv.SaveData(40, "4", FCommon.dbInfo);
            }

            marmegcsinaltuk = (String) Drv.LoadData(40, FCommon.dbInfo);
            try {
                mcs = Integer.parseInt(marmegcsinaltuk);
            } catch (Exception e) {
            }

            if (mcs == 4) {
                // Step 4 assigns NAV unit codes. The column is added with default 'OWN' and then
                // cleared for every row, so the null test at the end can tell which units received
                // no mapped code.
                Drv.execUpdate("ALTER TABLE Units add UNITNAVID varchar(15) default 'OWN'");
                Drv.execUpdate("update Units set UNITNAVID = null");
                // Spelling variants are folded into one canonical name first, because the code
                // assignments below match exact canonical names only. Example: 'kg' and 'kiló'
                // both become 'kilogramm' and then get 'KILOGRAM'.
                Drv.execUpdate("update Units set Name='méter' where Name='m' or Name='meter' ");
                Drv.execUpdate("update Units set Name='folyóméter' where Name='fm' or Name='folyó méter'");
                Drv.execUpdate("update Units set Name='darab' where Name='db' ");
                Drv.execUpdate("update Units set Name='kilogramm' where Name='kg' or Name='kiló' or Name='kilo' or Name='kilógram'  or Name='kilogram' ");
                Drv.execUpdate("update Units set Name='kilowatt óra' where Name='kwh' or Name='kwo' or Name='kwó' or Name='kilowattóra' or Name='kilówatt óra'  or Name='kilówattóra' ");
                Drv.execUpdate("update Units set Name='óra' where Name='ó'");
                Drv.execUpdate("update Units set Name='perc' where Name='p' or Name='min'");
                Drv.execUpdate("update Units set Name='hónap' where Name='hó'");
                Drv.execUpdate("update Units set Name='liter' where Name='l'");
                Drv.execUpdate("update Units set Name='kilométer' where Name='km' or Name='kilóméter' ");
                Drv.execUpdate("update Units set Name='köbméter' where Name='m3'");
                // 'doboz', 'tonna', 'nap' and 'karton' have no renaming step, so only rows already
                // spelled exactly so receive their codes.
                Drv.execUpdate("update Units set UNITNAVID='PACK' where Name='doboz' ");
                Drv.execUpdate("update Units set UNITNAVID='PIECE' where Name='darab' ");
                Drv.execUpdate("update Units set UNITNAVID='KILOGRAM' where Name='kilogramm' ");
                Drv.execUpdate("update Units set UNITNAVID='TON' where Name='tonna' ");
                Drv.execUpdate("update Units set UNITNAVID='KWH' where Name='kilowatt óra' ");
                Drv.execUpdate("update Units set UNITNAVID='DAY' where Name='nap' ");
                Drv.execUpdate("update Units set UNITNAVID='HOUR' where Name='óra' ");
                Drv.execUpdate("update Units set UNITNAVID='MINUTE' where Name='perc' ");
                Drv.execUpdate("update Units set UNITNAVID='MONTH' where Name='hónap' ");
                Drv.execUpdate("update Units set UNITNAVID='LITER' where Name='liter' ");
                Drv.execUpdate("update Units set UNITNAVID='KILOMETER' where Name='kilométer' ");
                Drv.execUpdate("update Units set UNITNAVID='CUBIC_METER' where Name='köbméter' ");
                Drv.execUpdate("update Units set UNITNAVID='CARTON' where Name='karton' ");
                Drv.execUpdate("update Units set UNITNAVID='METER' where Name='méter' ");
                Drv.execUpdate("update Units set UNITNAVID='LINEAR_METER' where Name='folyóméter' ");
                // Every unit still without a code gets today's ValidDate and 'OWN'. existsRec
                // counts only rows whose ValidDate is null, so the checks below ignore these
                // marked rows.
                Drv.execUpdate("update Units set ValidDate=" + JDate.getToday()
                        + ", UNITNAVID='OWN' where UNITNAVID is null ");
                // Each canonical unit missing from the active rows is inserted with its code, so
                // after this step every listed code has at least one active unit.
                if (!existsRec("doboz")) {
                    insertUnit("doboz", "PACK");
                }
                if (!existsRec("darab")) {
                    insertUnit("darab", "PIECE");
                }
                if (!existsRec("kilogramm")) {
                    insertUnit("kilogramm", "KILOGRAM");
                }
                if (!existsRec("tonna")) {
                    insertUnit("tonna", "TON");
                }
                if (!existsRec("kilowatt óra")) {
                    insertUnit("kilowatt óra", "KWH");
                }
                if (!existsRec("nap")) {
                    insertUnit("nap", "DAY");
                }
                if (!existsRec("óra")) {
                    insertUnit("óra", "HOUR");
                }
                if (!existsRec("perc")) {
                    insertUnit("perc", "MINUTE");
                }
                if (!existsRec("hónap")) {
                    insertUnit("hónap", "MONTH");
                }
                if (!existsRec("liter")) {
                    insertUnit("liter", "LITER");
                }
                if (!existsRec("kilométer")) {
                    insertUnit("kilométer", "KILOMETER");
                }
                if (!existsRec("köbméter")) {
                    insertUnit("köbméter", "CUBIC_METER");
                }
                if (!existsRec("karton")) {
                    insertUnit("karton", "CARTON");
                }
                if (!existsRec("méter")) {
                    insertUnit("méter", "METER");
                }
                if (!existsRec("folyóméter")) {
                    insertUnit("folyóméter", "LINEAR_METER");
                }

                // ismétlődő nevű egységekből a legkisebb ID-jűt töröljük
                ResultSet rsb = Drv.Exec("select Name, min(ID) ID1 from Units group by Name having count(*)>1");
                // For each name held by more than one row, only the row with the lowest ID is
                // deleted. A name held by two rows keeps the one with the higher ID, and a name
                // held by three rows keeps two; rows with a ValidDate are grouped too.
                while (rsb.next()) {
                    Drv.execUpdate("delete from Units where ID=" + rsb.getInt("ID1"));
                }
                rsb.close();
                Drv.SaveData(40, "5", FCommon.dbInfo);
            }
            marmegcsinaltuk = (String) Drv.LoadData(40, FCommon.dbInfo);
            try {
                mcs = Integer.parseInt(marmegcsinaltuk);
            } catch (Exception e) {
            }
            if (mcs == 5) {
                // Step 5, like step 3, only advances the counter.
                Drv.SaveData(40, "6", FCommon.dbInfo);
            }
            marmegcsinaltuk = (String) Drv.LoadData(40, FCommon.dbInfo);
            try {
                mcs = Integer.parseInt(marmegcsinaltuk);
            } catch (Exception e) {
            }
            if (mcs == 6) {
                // Step 6 replaces statuses 6 and 7 of MasterData group 18. Deleting them first
                // means the pair exists once afterwards instead of being added a second time.
                Drv.execUpdate("delete from MasterData where MainID=18 and ID in (6,7) ");
                Drv.execUpdate("insert MasterData (MainID, ID, Name ) values (18, 6, 'SAVE') ");
                Drv.execUpdate("insert MasterData (MainID, ID, Name ) values (18, 7, 'ERROR-RETRY') ");
                boolean ReTryCounter = false;
                boolean LastTry = false;
                // The existing columns are read from the table description, so the ALTERs below
                // run only for columns not yet present, and the step can run again without adding
                // them twice.
                ResultSet rs = Drv.Exec("describe UploadToNavTokens");
                while (rs.next()) {
                    // Column names are compared with equals, which is case-sensitive.
                    if (rs.getString("name").equals("ReTryCounter")) {
                        ReTryCounter = true;
                    }
                    if (rs.getString("name").equals("LastTry")) {
                        LastTry = true;
                    }
                }
                rs.close();
                if (!ReTryCounter) {
                    Drv.execUpdate("ALTER TABLE UploadToNavTokens add ReTryCounter TINYINT default 0");
                }
                if (!LastTry) {
                    Drv.execUpdate("ALTER TABLE UploadToNavTokens add LastTry int");
                }

                Drv.SaveData(40, "7", FCommon.dbInfo);
                // Last step; once the counter is 7, no block matches and extMod changes nothing.
                return;
            }

        }
    }

    /**
     * Inserts an active unit (no ValidDate) with the next ID after the current maximum of
     * Units.ID, quoting both strings through sqlText. The sum is narrowed to short, so it only
     * fits while the maximum stays below 32767.
     */
    private static void insertUnit(String unit, String NAVID) throws Exception {
        short maxid = (short) (Drv.getMaxdID(FCommon.dbInfo + "Units", "ID") + 1);
        Drv.execUpdate("insert Units (ID, Name, UNITNAVID) values (" + maxid + ", '" + sqlText(unit) + "', '" + sqlText(NAVID) + "') ");
    }

    /**
     * Doubles single quotes so the value can sit inside a quoted SQL literal; e.g. it's becomes
     * it''s. A null argument becomes the text null through String.valueOf.
     */
    private static String sqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Reports whether any active unit (ValidDate null) has exactly this name. A count of 0 gives
     * false and any other count gives true.
     */
    public static boolean existsRec(String name) throws Exception {
        int r = 0;
        ResultSet rs = Drv.Exec("select count(*) c from Units where ValidDate is null and Name='" + sqlText(name) + "'");
        if (rs.next()) {
            r = rs.getInt("c");
        }
        rs.close();
        if (r != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test, but the unit with ID tt is excluded. A unit's own row is then not counted when
     * its name is checked against the others.
     */
    public static boolean existsRec(String name, short tt) throws Exception {
        int r = 0;
        ResultSet rs = Drv.Exec("select count(*) c from Units where ID!=" + tt + " and ValidDate is null and Name='" + sqlText(name) + "'");
        if (rs.next()) {
            r = rs.getInt("c");
        }
        rs.close();
        if (r != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Redefines columns of Settings, InvoiceExt, PartnerNevek, Partners, Devizak and Serv with the
     * given types and defaults through mod, keeping their data. upgrade calls it when
     * InvoiceCreated is true.
     */
    public static void modifyCols() throws Exception {
        mod("Settings", "ContoNr", "varchar(34) default ''");
        mod("Settings", "TaxNr", "varchar(13) default ''");
        mod("Settings", "Ajto", "varchar(10) default ''");
        mod("Settings", "Hazszam", "varchar(10) default ''");
        mod("Settings", "Lepcsohaz", "varchar(10) default ''");
        mod("Settings", "Kozadoszam", "varchar(30) default ''");
        mod("Settings", "Szint", "varchar(10) default ''");
        mod("Settings", "Epulet", "varchar(10) default ''");
        mod("Settings", "InvoiceDrawID", "tinyint default 1");
        mod("InvoiceExt", "ExtContoNr", "varchar(34) default ''");
        mod("InvoiceExt", "ExtEpulet", "varchar(10) default ''");
        mod("InvoiceExt", "ExtTaxNr", "varchar(13) default ''");
        mod("InvoiceExt", "ExtSzint", "varchar(10) default ''");
        mod("InvoiceExt", "ExtLepcsohaz", "varchar(10) default ''");
        mod("InvoiceExt", "ExtAjto", "varchar(10) default ''");
        mod("PartnerNevek", "Descript", "varchar(40) default ''");
        mod("Partners", "Mail", "varchar(50) default ''");
        mod("Partners", "ContoNr", "varchar(34) default ''");
        mod("Devizak", "ShortName", "varchar(3) default ''");
        mod("Serv", "PerfMode", "tinyint default 3");
        mod("Serv", "CurrencyID", "tinyint default 0");
        mod("Serv", "IsGross", "bit default 0");
    }

    // az oszlopot új definícióval hozza létre újra, az adatot egy ideiglenes oszlopon át megtartva
    public static void mod(String table, String col, String def) throws Exception {
        // The temporary column aaaa must not exist yet. It receives the new definition and a copy
        // of the values before the original column is dropped.
        Drv.execUpdate("alter table #db#" + table + " add aaaa " + def);
        Drv.execUpdate("update #db#" + table + " set aaaa = " + col);
        Drv.execUpdate("alter table #db#" + table + " drop " + col);
        Drv.execUpdate("alter table #db#" + table + " add " + col + " " + def);
        // Copying back must happen before aaaa is dropped; reversing these two lines would lose
        // the data.
        Drv.execUpdate("update #db#" + table + " set " + col + "=aaaa");
        Drv.execUpdate("alter table #db#" + table + " drop aaaa");
    }

    /**
     * Writes text entries 83 to 94 and fixed lookup rows into MasterData. Each row is identified
     * by a group number (MainID) and an ID within that group; the groups are 14, 15, 17 to 19 and
     * 21 to 25. The method also drops Partners.CsopAdoszam.
     */
    public static void upgradeData() throws Exception {
        // dbinfo is the prefix passed to SetText and placed before table names throughout this
        // method.
        String dbinfo = "";
        // Each text ID is written twice: first with the two language strings, then through the
        // byte-3 overload with an empty string.
        CreateData.SetText(88,
                "Gyűjtő csoport",
                "Aggregate group", dbinfo);
        CreateData.SetText(88,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(89,
                "Teljesítés",
                "Performance", dbinfo);
        CreateData.SetText(89,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(90,
                "Nettó",
                "Period", dbinfo);

        CreateData.SetText(90,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(91,
                "Áfa",
                "Period", dbinfo);
        CreateData.SetText(91,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(92,
                "Bruttó",
                "Period", dbinfo);
        CreateData.SetText(92,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(93,
                "Árfolyam nap",
                "Currency Date", dbinfo);
        CreateData.SetText(93,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(94,
                "Árfolyam",
                "Currency Rate", dbinfo);
        CreateData.SetText(94,
                "",
                (byte) 3, dbinfo);

        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (24, 1, 'Utazási iroda') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (24, 2, 'Használt cikk') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (24, 3, 'Műalkotás') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (24, 4, 'Régiség') ");

        Drv.execUpdate("alter table " + dbinfo + "Partners drop CsopAdoszam");

        // termékdíj típusok
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (22, 1, 'akkumulátor/BATTERY') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (22, 2, 'csomagolószer/PACKAGING') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (22, 3, 'egyéb kőolajtermék/OTHER_PETROL') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (22, 4, 'az elektromos, elektronikai berendezés/ELECTRONIC') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (22, 5, 'gumiabroncs/TIRE') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (22, 6, 'reklámhordozó papír/COMMERCIAL') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (22, 7, 'egyéb műanyag termék/PLASTIC') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (22, 8, 'egyéb vegyipari termék/OTHER_CHEMICAL') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (22, 9, 'irodai papír/PAPER') ");

        // Group 23 holds only short codes, stored with IDs 1 to 12 in list order.
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 1, '01') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 2, '02_aa') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 3, '02_ab') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 4, '02_b') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 5, '02_c') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 6, '02_d') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 7, '02_ea') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 8, '02_eb') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 9, '02_fa') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 10, '02_fb') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 11, '02_ga') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (23, 12, '02_gb') ");

        // Group 21 holds ten code labels, IDs 1 to 10.
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 1, 'SZJ') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 2, 'VTSZ') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 3, 'KN') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 4, 'AHK') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 5, 'CSK') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 6, 'KT') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 7, 'EJ') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 8, 'SAJÁT') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 9, 'EGYÉB') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (21, 10, 'TESZOR') ");

        CreateData.SetText(83,
                "Áthárított adót nem tartalmazó különbözeti áfa (×××)",
                "diff tax (×××)", dbinfo);
        CreateData.SetText(83,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(84,
                "Belföldi fordítottan adózó (-)",
                "reversed tax (-)", dbinfo);
        CreateData.SetText(84,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(85,
                "Áthárított adót tartalmazó különbözeti áfa (--)",
                "diff tax (--)", dbinfo);
        CreateData.SetText(85,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(86,
                "Áfa tv. hatályán kívül (---)",
                "outside of tax (---)", dbinfo);
        CreateData.SetText(86,
                "",
                (byte) 3, dbinfo);
        CreateData.SetText(87,
                "Teljesítési időszak",
                "Period", dbinfo);
        CreateData.SetText(87,
                "",
                (byte) 3, dbinfo);

        // Group 19 starts its IDs at 0, unlike the other groups in this method.
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (19, 0, 'Technikai') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (19, 1, 'Üzleti') ");

        // feldolgozási státuszok
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (18, 1, 'ABORTED') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (18, 2, 'RECEIVED') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (18, 3, 'PROCESSING') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (18, 4, 'DONE') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (18, 5, 'ERROR') ");
        // fizetési módok
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (17, 1, 'Átutalás') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (17, 2, 'Bankkártya') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (17, 3, 'Készpénz') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (17, 4, 'Utalvány') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (17, 5, 'Egyéb') ");

        /*
            1-Külföldi adóalany, 2-Belföldi magánszemély
        */
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (25, 1, 'Külföldi adóalany') ");
        Drv.execUpdate("insert " + dbinfo + "MasterData (MainID, ID, Name ) values (25, 2, 'Belföldi magánszemély') ");
        // These three rows extend groups 15 and 14 at IDs 4, 5 and 5, and they are written without
        // the dbinfo prefix.
        Drv.execUpdate("insert MasterData (MainID, ID, Name ) values (15, 4, 'Feltöltés') ");
        Drv.execUpdate("insert MasterData (MainID, ID, Name ) values (15, 5, 'Státusz ellenőrzés') ");

        Drv.execUpdate("insert MasterData (MainID, ID, Name ) values (14, 5, 'NAV Online szerver elérése') ");

    }

    /**
     * Runs the main schema upgrade. When InvoiceCreated is true, the Invoices columns and the NAV
     * tables and views are not created here, and modifyCols runs instead. When was48 is true, the
     * pay-mode text conversion is skipped.
     */
    public static void upgrade(boolean InvoiceCreated, boolean was48) throws Exception {

        Drv.RemoveData(1003);

        // These Settings and Partners columns are added whatever the two flags are.
        Drv.execUpdate("ALTER TABLE Settings add NAVLogin varchar(25) default ''");
        Drv.execUpdate("ALTER TABLE Settings add NAVPassword varchar(25) default ''");
        Drv.execUpdate("ALTER TABLE Settings add NAVXmlSignKey varchar(32) default ''");
        Drv.execUpdate("ALTER TABLE Settings add NAVXmlCsereKulcs varchar(16) default ''");

        Drv.execUpdate("ALTER TABLE Settings add LotNumber VARCHAR(20) default ''");
        Drv.execUpdate("ALTER TABLE Settings add CountryCode VARCHAR(2) default ''");
        Drv.execUpdate("ALTER TABLE Settings add Region VARCHAR(20) default ''");
        Drv.execUpdate("ALTER TABLE Settings add SimpleAddress bit default 0");

        Drv.execUpdate("alter table Settings add PinCode varchar(10) default null");
        Drv.execUpdate("alter table Settings add AAM bit");
        Drv.execUpdate("alter table Settings add ExciseLicenceNum VARCHAR(50) default ''");
        Drv.execUpdate("alter table Settings add GTaxNr varchar(13) default ''");
        Drv.execUpdate("alter table Settings add NAVEnabled bit default 0");
        Drv.execUpdate("alter table Partners add NAVOrgType tinyint default null");

        if (!InvoiceCreated) {
            // All the Invoices columns share one try block. The first ALTER that fails skips the
            // rest of this block, and the exception does not reach the caller.
            try {

                Drv.execUpdate("alter table Invoices add NAVOrgType tinyint default null");
                Drv.execUpdate("alter table Invoices add PaeGTaxNr varchar(13) default ''");
                Drv.execUpdate("alter table Invoices add CreatedTime int default null");
                Drv.execUpdate("alter table Invoices add PerfPeriod int");
                Drv.execUpdate("alter table Invoices add Version tinyint");
                Drv.execUpdate("alter table Invoices add AAM bit default false");

                Drv.execUpdate("ALTER TABLE Invoices add PayModeID tinyint");

                Drv.execUpdate("ALTER TABLE Invoices add PaeLotNumber VARCHAR(20) default ''");
                Drv.execUpdate("ALTER TABLE Invoices add PaeCountryCode VARCHAR(2) default ''");
                Drv.execUpdate("ALTER TABLE Invoices add PaeRegion VARCHAR(20) default ''");
                Drv.execUpdate("ALTER TABLE Invoices add PaeSimpleAddress bit default 0");

                Drv.execUpdate("ALTER TABLE Invoices add PreInvoiceID2 int default null");
            } catch (Exception e) {
            }
        }
        if (!was48) {
            // a szöveges fizetési módokat PayMode azonosítókra cseréljük
            Drv.execUpdate("CREATE TABLE #db#SEGED1 (InvoiceID int, PayMode varchar(100), PayModeID tinyint )");
            Drv.execUpdate("insert into #db#SEGED1 (InvoiceID, PayMode) select InvoiceID, PayMode from Invoices");
            Drv.execUpdate("ALTER TABLE #db#PayMode add NAVType tinyint ");

            // PayMode is emptied and then reseeded with the four standard modes and their NAVType
            // codes 1 to 4.
            Drv.execUpdate("DELETE from #db#PayMode ");
            Drv.execUpdate("update PayMode set ValidDate=" + JDate.getToday());
            Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Átutalás', 1) ");
            Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Készpénz', 3) ");
            Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Bankkártya', 2) ");
            Drv.execUpdate("INSERT #db#PayMode (Name, NAVType) values ('Utalvány', 4) ");

            // For each distinct saved text, the matching PayMode ID is looked up, and the text is
            // added as a new mode when no match exists.
            ResultSet rs = Drv.Exec("select distinct PayMode from #db#SEGED1");
            while (rs.next()) {
                Integer id = null;
                // The lookup repeats after an insert until it yields a non-null ID. Example: a
                // text 'Csekk' with no match is inserted on the first pass and found on the
                // second.
                while (id == null) {
                    ResultSet rs1 = Drv.Exec("select ID from #db#PayMode where Name  ='" + sqlText(rs.getString("PayMode")) + "' ");
                    if (rs1.next()) {
                        id = rs1.getInt("ID");
                        if (rs1.wasNull()) {
                            id = null;
                        }
                    }
                    if (id == null) {
                        Drv.Exec(" insert into " + FCommon.dbInfo + "PayMode (Name) values ('" + sqlText(rs.getString("PayMode")) + "')");
                    }
                    rs1.close();
                }
                // Every invoice whose saved text equals this mode receives its ID, found through
                // the InvoiceIDs kept in SEGED1.
                Drv.Exec(" update " + FCommon.dbInfo + "Invoices set PayModeID=" + id + " where InvoiceID in (select InvoiceID from SEGED1 where PayMode='" + sqlText(rs.getString("PayMode")) + "')");
            }
            rs.close();
            // The helper table and the text column are dropped only after all IDs are set, and
            // Version is then set to 48 on every invoice.
            Drv.execUpdate("drop TABLE #db#SEGED1");
            Drv.execUpdate("ALTER TABLE Invoices drop PayMode");
            Drv.execUpdate("update Invoices set Version=48 ");
            CreateDB.resetTablePK("Tax", "TaxID");

        }
        if (!InvoiceCreated) {
            try {

                // Like the block above, one try covers every statement, so the first failure skips
                // all later tables and views in this block.
                Drv.execUpdate("ALTER TABLE Addresses add LotNumber VARCHAR(20)");
                Drv.execUpdate("ALTER TABLE Addresses add CountryCode VARCHAR(2)");
                Drv.execUpdate("ALTER TABLE Addresses add Region VARCHAR(22)");
                Drv.execUpdate("ALTER TABLE Addresses add Simple BIT default 0");

                Drv.execUpdate("CREATE TABLE #db#ItemPFs ("
                        + "ItemID INT default uniquekey('#db#ItemPFs'),"
                        + "ProductFeeData varchar(255),"
                        + "constraint #db#ItemPFs_pk PRIMARY KEY (ItemID))");

                Drv.execUpdate("CREATE TABLE #db#UploadToNavResults ("
                        + "UploadToNavResultID int  default uniquekey('#db#UploadToNavResults'), "
                        + "UploadToNavID int null,"
                        + "TypeID tinyint null,"
                        + "ResultID tinyint,"
                        + "Message text,"
                        + "CONSTRAINT #db#UploadToNavResults_pk PRIMARY KEY (UploadToNavResultID))");

                Drv.execUpdate("CREATE TABLE #db#UploadToNavTokens ("
                        + "UploadToNavTokenID int  default uniquekey('#db#UploadToNavTokens'), "
                        + "AskTime int null,"
                        + "UploadedTime int null,"
                        + "Token varchar(88),"
                        + "TransactionID varchar(12),"
                        + "ConfirmedTime int,"
                        + "Annul bit default 0,"
                        + "CONSTRAINT #db#UploadToNavTokens_pk PRIMARY KEY (UploadToNavTokenID))");

                Drv.execUpdate("CREATE TABLE #db#UploadToNav (UploadToNavID int default uniquekey('#db#UploadToNav'), "
                        + "InvoiceID int null,"
                        + "UploadToNavTokenID int null,"
                        + "State tinyint,"
                        + "Reprocess bit default 0,"
                        + "RowIndex tinyint,"
                        + "AnnulJustifyID int,"
                        + "AnnulDate int,"
                        + "CONSTRAINT #db#UploadToNav_pk PRIMARY KEY (UploadToNavID))");

                // Gives each invoice its highest UploadToNavTokenID; the view below and
                // vUploadedPacks read it.
                Drv.execUpdate("CREATE VIEW #db#vUploadToNavInvoice_ as select InvoiceID, max(UploadToNavTokenID) as maxUploadToNavTokenID from #db#UploadToNav group by InvoiceID");

                // Replaces that token ID with NULL when the token row has Annul = 1, so an invoice
                // whose latest upload was annulled shows no current token.
                Drv.execUpdate("CREATE VIEW #db#vUploadToNavInvoice as select "
                        + "tbl.InvoiceID, "
                        + "if(un.Annul = 1, NULL, tbl.maxUploadToNavTokenID) AS maxUploadToNavTokenID "
                        + "from #db#vUploadToNavInvoice_ as tbl LEFT JOIN UploadToNavTokens AS un ON un.UploadToNavTokenID = tbl.maxUploadToNavTokenID");

                // Justify is also set to 0 explicitly for every existing Tax row.
                Drv.execUpdate("alter TABLE #db#Tax add Justify bit default 0");
                Drv.execUpdate("update #db#Tax set Justify=0");

                // a Note, SZJNR és Name oszlopok újralétrehozása varchar(100)-ként
                Drv.execUpdate("alter table  #db#Items add Note2 varchar(100)");
                Drv.execUpdate("alter table  #db#Items add SZJNR2 varchar(100)");
                Drv.execUpdate("alter table  #db#Items add Name2 varchar(100)");
                Drv.execUpdate("update Items set Note2=Note");
                Drv.execUpdate("update Items set SZJNR2=SZJNR");
                Drv.execUpdate("update Items set Name2=Name");
                Drv.execUpdate("alter table  #db#Items drop Note");
                Drv.execUpdate("alter table  #db#Items drop SZJNR");
                Drv.execUpdate("alter table  #db#Items drop Name");
                Drv.execUpdate("alter table  #db#Items add Note varchar(100)");
                Drv.execUpdate("alter table  #db#Items add SZJNR varchar(100)");
                Drv.execUpdate("alter table  #db#Items add Name varchar(100)");
                Drv.execUpdate("update Items set Note=Note2");
                Drv.execUpdate("update Items set SZJNR=SZJNR2");
                Drv.execUpdate("update Items set Name=Name2");
                Drv.execUpdate("alter table  #db#Items drop Note2");
                Drv.execUpdate("alter table  #db#Items drop SZJNR2");
                Drv.execUpdate("alter table  #db#Items drop Name2");

                Drv.execUpdate("alter table #db#Items add ProductFeeMust bit default false");
                Drv.execUpdate("alter table #db#Items add Neta bit default false");
                Drv.execUpdate("alter table #db#Items add DepositIndicator bit default false");

                // InvoiceHashes keeps one non-null hash string per invoice, keyed by InvoiceID.
                Drv.execUpdate("CREATE TABLE #db#InvoiceHashes (InvoiceID int, Hashstring varchar(64) not null,CONSTRAINT #db#InvoiceHashes_pk PRIMARY KEY (InvoiceID))");
                // For each invoice, sums the afavalue of items on every invoice that shares its
                // PreInvoiceID2 and has an InvoiceID not above its own. Example: invoices 10 and
                // 12 in one chain, with VAT 100 and -20, give 100 for invoice 10 and 80 for
                // invoice 12.
                Drv.execUpdate("CREATE VIEW #db#vInvoiceValues as "
                        + "select i.InvoiceID, sum(if(i.InvoiceID>=i2.InvoiceID,it.afavalue,0)) afaval from Invoices i "
                        + "left join Invoices i2 on i.PreInvoiceID2=i2.PreInvoiceID2 "
                        + "left join vItems it on it.InvoiceID = i2.InvoiceID "
                        + "group by i.InvoiceID ");

                // Takes the largest of those running sums per PreInvoiceID2 chain, so it must be
                // created after vInvoiceValues; for the example above it is 100.
                Drv.execUpdate("create view #db#vMaxInvoiceValues as select i.PreInvoiceID2, max(iv.afaval) afaval from vInvoiceValues iv left join Invoices i on iv.InvoiceID=i.InvoiceID group by  i.PreInvoiceID2 ");

                // Counts the result rows of each upload.
                Drv.execUpdate("CREATE VIEW #db#vUploadToNavResults as select UploadToNavID, count(*) c from UploadToNavResults group by UploadToNavID");

                // A chain counts as uploaded (1) when any of its invoices has an UploadToNav row
                // with State 4 for that invoice's latest token; otherwise it is 0.
                Drv.execUpdate("CREATE VIEW #db#vUploadedPacks as "
                        + "select i.PreInvoiceID2 PreInvoiceID, if(sum(if(utn.State=4,1,0))>=1,1,0) Uploaded from Invoices i "
                        + "left join vUploadToNavInvoice_ utni on utni.InvoiceID=i.InvoiceID "
                        + "left join UploadToNav utn on i.InvoiceID=utn.InvoiceID and utni.maxUploadToNavTokenID=utn.UploadToNavTokenID "
                        + "group by i.PreInvoiceID2");
            } catch (Exception e) {
            }
        } else {
            // With InvoiceCreated true, only the column redefinitions in modifyCols run at this
            // point.
            modifyCols();
        }

        try {
            // The InvoiceExt, Catalog and ExtTitels changes run for both values of the flags. They
            // share one try block, so a failure silently skips the remaining statements.
            Drv.execUpdate("alter table #db#InvoiceExt add ExtAAM bit");
            Drv.execUpdate("alter table #db#InvoiceExt add ExtGTaxNr varchar(13) default ''");
            Drv.execUpdate("ALTER TABLE InvoiceExt add ExtLotNumber VARCHAR(20) default ''");
            Drv.execUpdate("ALTER TABLE InvoiceExt add ExtCountryCode VARCHAR(2) default ''");
            Drv.execUpdate("ALTER TABLE InvoiceExt add ExtRegion VARCHAR(20) default ''");
            Drv.execUpdate("ALTER TABLE InvoiceExt add ExtSimpleAddress bit default 0");
            Drv.execUpdate("alter table #db#InvoiceExt add ExtExciseLicenceNum VARCHAR(50) default ''");

            // Catalog rows default to Valid 1, and the ID defaults to uniquekey for the table.
            Drv.execUpdate("CREATE TABLE #db#Catalog ("
                    + "ID INT default uniquekey('#db#Catalog'), "
                    + "IID varchar(20), Descrip varchar(255),TypeID tinyint,Valid bit default 1,"
                    + "CONSTRAINT #db#Catalog_pk PRIMARY KEY (ID))");

            Drv.execUpdate("alter table #db#ExtTitels add PerfDate smallint default null");
            Drv.execUpdate("alter table #db#ExtTitels add BankCurrencyID int default null");
            Drv.execUpdate("alter table #db#ExtTitels add Ekaer varchar(160) default null");
            Drv.execUpdate("alter table #db#ExtTitels add GPCExcise double default null");
            Drv.execUpdate("alter table #db#ExtTitels add MarginSchemaIndicator tinyint default null");

        } catch (Exception error) {

        }
    }

    /**
     * Converts Items.Kedv to double with default 0, using the same temporary-column pattern as
     * mod. Kedv1 already has the double type, so values are converted when copied into it.
     */
    public static void upgrade20181214() throws Exception {
        // a Kedv oszlop újralétrehozása double típusként
        Drv.execUpdate("ALTER TABLE #db#Items add Kedv1 double default 0");
        Drv.execUpdate("update #db#Items set Kedv1=Kedv");
        Drv.execUpdate("ALTER TABLE #db#Items drop Kedv");
        Drv.execUpdate("ALTER TABLE #db#Items add Kedv double default 0");
        Drv.execUpdate("update #db#Items set Kedv=Kedv1");
        Drv.execUpdate("ALTER TABLE #db#Items drop Kedv1");
    }

    /**
     * Writes text entries 96 to 104 and 53. Entries 96 to 104 repeat one string in both language
     * arguments; entry 53 has two distinct strings and also gets a byte-3 call.
     */
    public static void upgrade20190202() throws Exception {
        CreateData.SetText(96,
                "TAM",
                "TAM", FCommon.dbInfo);

        CreateData.SetText(97,
                "AAM",
                "AAM", FCommon.dbInfo);

        CreateData.SetText(98,
                "EU",
                "EU", FCommon.dbInfo);

        CreateData.SetText(99,
                "EUK",
                "EUK", FCommon.dbInfo);
        CreateData.SetText(100,
                "MAA",
                "MAA", FCommon.dbInfo);
        CreateData.SetText(101,
                "FÁFA",
                "FÁFA", FCommon.dbInfo);
        CreateData.SetText(102,
                "ÁKK",
                "ÁKK", FCommon.dbInfo);
        CreateData.SetText(103,
                "KÁFA",
                "KÁFA", FCommon.dbInfo);
        // Entry 104 receives the same text as entry 103.
        CreateData.SetText(104,
                "KÁFA",
                "KÁFA", FCommon.dbInfo);
        CreateData.SetText(53,
                "alanyi adómentesség (**)",
                "taxpayer exemption (**)", FCommon.dbInfo);
        CreateData.SetText(53,
                "subjectief tax-free",
                (byte) 3, FCommon.dbInfo);
    }
}
