/*
 * Models one invoice line and builds lines from the product and order-item tables. getProducts
 * fills a line from a Serv row with its tax and unit, and getProductsFromOrderItems builds an
 * FConto whose header comes from the order and its first item and whose lines come from
 * getProducts, then are overridden by each order item's quantity, price, unit and period. Amounts
 * chain upward: getAdoAlap gives the discounted base, getAfatart the tax on it, and getBrutto
 * their sum. SZJ_Nr may hold Catalog IDs, which setCatalogIds loads and getCatalogIds rebuilds for
 * myEquals; the tax label helpers read the shared FCommon.htTax table.
 */
package base;

import forms.Orders.OrderInvoice;
import forms.Orders.OrderInvoice.Period;

import java.sql.ResultSet;
import java.util.Objects;
import java.util.Vector;

import sql.Drv;

import utils.JDate;

/* Számlatétel (Items és ExtTitels sor) */
public class FTitel implements Cloneable {

    /**
     * Apart from _ID, the underscored fields are filled from the Serv and Tax rows in getProducts;
     * the numeric ones stay null when the column is SQL NULL instead of taking the getter's zero.
     */
    public Integer _ID;
    public String _Name;
    public Short _TaxID;
    public Double _TaxValue;
    public String _Vevokov;
    public Byte _ItemTypeID;
    public Short _TaxSetID;

    /**
     * Either a free code or a comma-separated list of Catalog IDs; isIdList decides which, and
     * only the list form is resolved into catalogs.
     */
    public String SZJ_Nr;
    public String Note = "";
    public String ExtNote = "";
    public String ME;
    public Double Darab;
    public Short oDarab;
    public Double Netto;
    /**
     * Discount percent taken off Netto in getAdoAlap; null or 0 means no discount.
     */
    public Double Kedv = 0.0;
    /**
     * When true, getAdoAlap also multiplies by Interval, the period length from PerfStart to
     * PerfTo in TimeUnit; otherwise Interval is ignored.
     */
    public boolean Renting = false;
    public Double Interval = 1.0;
    public String TimeUnit = "";
    public Short PerfStart, PerfTo, PerfDate, Teljesites;
    public Integer Eloleg;
    public boolean Kozv = false;
    public Integer RakID, ProductID, OrderItemID, PreItemID, BankCurrencyID;
    public byte Modified = 0;
    /**
     * Copied from the order item's InflationYM, and null when that column is NULL.
     */
    public Byte OIInflationYM;
    public Double InfValue;
    public Double CurrencyPrice;
    public Short CurrencyPriceDate;
    public String Gyujto;
    public Double Dohanyar, Vellenertek, Vkozteher, Vktg, GPCExcise;
    public String Ekaer;
    public Byte MarginSchemaIndicator;
    public boolean Neta = false, DepositIndicator = false, ProductFeeMust = false;
    public boolean TaxJustif = false;
    public String TaxName;
    public String JustifyText;
    public String UNITNAVID = "";
    public TermekDij ProductFee;
    public KozlTipus kt = new KozlTipus();
    /**
     * Filled by setCatalogIds; clone gives the copy its own Vector holding the same FCatalog
     * objects, so adding or removing on one line leaves the other alone.
     */
    public Vector<FCatalog> catalogs = new Vector<FCatalog>(2);
    public Vector<Period> periods;

    /**
     * Column widths in the order of columns.
     */
    public static final int[] Widths = {148, 39, 68, 90, 25, 70, 80};
    public static final String[] columns = {"Megnevezés", "Menny.", "Egységár", "Nettó", "Áfa", "Áfaérték", "Bruttó"};
    /**
     * Derived from Widths so the two stay in step: 148+39+68+90+25+70+80 = 520.
     */
    public static final int Width = Widths[0] + Widths[1] + Widths[2] + Widths[3] + Widths[4] + Widths[5] + Widths[6];
    public int Height;
    public Integer Side;
    public boolean isRendered = false;

    /**
     * Shallow copy through Object.clone except for catalogs; other reference fields such as
     * periods, kt and ProductFee stay shared with the original.
     */
    public Object clone() {
        try {
            FTitel t = (FTitel) super.clone();
            t.catalogs = new Vector<FCatalog>(catalogs);
            return t;
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable, so it is reported as an internal
            // error.
            throw new InternalError();
        }
    }

    /* a termék (Serv) adataiból új tétel */
    public static FTitel getProducts(Integer ProductID) throws Exception {
        // When no Serv row matches, the line keeps its defaults (Darab, Netto and ProductID null),
        // and setCatalogIds does nothing because SZJ_Nr is null.
        FTitel titel = new FTitel();
        ResultSet rs = Drv.Exec("select s.ID ServID, s.SZJ_Nr, s.Name, s.TaxID, s.TaxSetID, s.Pr2, s.Kozv, s.Vevokov, s.ItemTypeID, "
                + "ta.Value TaxValue, ta.Name TaxName, ta.Justify, ta.JustifyText, u.Name UnitName from " + FCommon.dbInfo + "Serv s "
                + "left join " + FCommon.dbInfo + "Tax ta on s.TaxID=ta.TaxID left join " + FCommon.dbInfo + "Units u on u.ID=s.QuantityUnit "
                + "where s.ID=" + ProductID);
        // Only the first row is read, since the filter is on a single product ID.
        if (rs.next()) {
            titel._Name = rs.getString("Name");
            titel._TaxID = rs.getShort("TaxID");
            // wasNull must follow the getter it refers to, because getShort returns 0 for NULL;
            // the later pairs keep the same order.
            if (rs.wasNull()) titel._TaxID = null;
            titel._TaxSetID = rs.getShort("TaxSetID");
            if (rs.wasNull()) titel._TaxSetID = null;
            titel._TaxValue = rs.getDouble("TaxValue");
            if (rs.wasNull()) titel._TaxValue = null;
            titel._Vevokov = rs.getString("Vevokov");
            titel._ItemTypeID = rs.getByte("ItemTypeID");
            if (rs.wasNull()) titel._ItemTypeID = null;
            titel.SZJ_Nr = rs.getString("SZJ_Nr");
            // Pr2 becomes the unit net price; a NULL reads as 0.0 because no wasNull check follows
            // it.
            titel.Netto = rs.getDouble("Pr2");
            titel.Kozv = rs.getBoolean("Kozv");
            titel.TaxName = rs.getString("TaxName");
            titel.TaxJustif = rs.getBoolean("Justify");
            titel.JustifyText = rs.getString("JustifyText");
            titel.ME = rs.getString("UnitName");
            titel.ProductID = rs.getInt("ServID");
            titel.RakID = titel.ProductID;
            // Quantity defaults to one; getProductsFromOrderItems overwrites it with the ordered
            // amount.
            titel.Darab = 1.0;
        }
        rs.close();
        // Called after the product result set is closed; it resolves SZJ_Nr into catalogs when it
        // is an ID list.
        titel.setCatalogIds();
        return titel;
    }

    /*
     * Kézi számla a megrendelés tételeiből: a megadott tételek (ha nincs megadva, a még nem számlázottak),
     * a számla fejadatai a megrendelésből és az első tételből.
     */
    public static FConto getProductsFromOrderItems(Integer OrderID, Integer[] OrderItemIDs) throws Exception {
        FConto c = new FConto();
        c.Titels = new Vector<FTitel>();
        c.OrderID = OrderID;
        // When the order row is missing, the header fields keep FConto's starting values and the
        // items are still read.
        ResultSet rs = Drv.Exec("select PartnerID, InvoiceAddressID, EEmail from " + FCommon.dbInfo + "Orders where OrderID=" + OrderID);
        if (rs.next()) {
            c.PartnerID = rs.getInt("PartnerID");
            c.InvoiceAddressID = rs.getInt("InvoiceAddressID");
            if (rs.wasNull()) c.InvoiceAddressID = null;
            c.EEMail = rs.getString("EEmail");
        }
        rs.close();
        // Electronic only when an '@' follows at least one character: "a@b" gives true, while "@b"
        // and null give false.
        c.Electronic = c.EEMail != null && c.EEMail.indexOf("@") > 0;
        // All three dates start at today; PayDate is later replaced from the first item's payment
        // mode.
        c.WriteDate = JDate.getToday();
        c.ReadyDate = c.WriteDate;
        c.PayDate = c.WriteDate;

        // Without explicit IDs only items not yet invoiced are taken; an empty array counts as no
        // IDs.
        String filter = "oi.Invoiced=0";
        if (OrderItemIDs != null && OrderItemIDs.length > 0) {
            filter = "";
            // Builds e.g. {5, 8, 13} into "5,8,13".
            for (int i = 0; i < OrderItemIDs.length; i++) filter += (i > 0 ? "," : "") + OrderItemIDs[i];
            filter = "oi.OrderItemID in (" + filter + ")";
        }
        rs = Drv.Exec("select oi.OrderItemID, oi.ProductID, oi.Quantity, oi.Price, oi.GrossGiven, oi.PerfMode, oi.PerfStart, oi.PerfEnd, "
                + "oi.PerfUnit, oi.CurrencyID, oi.LanguageID, oi.MultiLanguage, oi.InvoiceDrawID, oi.PerfDateCalcMode, oi.InflationYM, "
                + "t.Value TaxValue, pm.Name PayModeName, pmm.DueDate, pmm.WorkDay, ba.AccountNr, md.Name PerfUnitName, u.Name QuantityUnitName "
                + "from " + FCommon.dbInfo + "OrderItems oi left join " + FCommon.dbInfo + "Serv s on s.ID=oi.ProductID "
                + "left join " + FCommon.dbInfo + "Tax t on s.TaxID=t.TaxID "
                + "left join " + FCommon.dbInfo + "PaymentMode pmm on pmm.ID=oi.PaymentModeID "
                + "left join " + FCommon.dbInfo + "PayMode pm on pm.ID=pmm.PayModeID "
                + "left join " + FCommon.dbInfo + "BankAccounts ba on ba.ID=pmm.BankAccountID "
                + "left join " + FCommon.dbInfo + "MasterData md on md.MainID=4 and md.ID=oi.PerfUnit "
                + "left join " + FCommon.dbInfo + "Units u on u.ID=oi.QuantityUnit "
                + "where oi.OrderID=" + OrderID + " and " + filter + " order by oi.OrderItemID");
        // Invoice-level settings come from the first item in OrderItemID order only; currency,
        // language and payment mode of later items are ignored.
        boolean first = true;
        while (rs.next()) {
            byte perfMode = rs.getByte("PerfMode");
            if (first) {
                first = false;
                c.Euro = rs.getByte("CurrencyID");
                c.Lang = rs.getByte("LanguageID");
                c.MultiLang = rs.getBoolean("MultiLanguage");
                byte draw = rs.getByte("InvoiceDrawID");
                // Packs the draw index into the upper four bits and its version into the lower
                // ones, e.g. draw 2 with version 3 gives (1<<4)+3 = 19; draw 0 leaves TemplateID
                // unchanged.
                if (draw > 0) c.TemplateID = (byte) (((draw - 1) << 4) + FCommon.InvoiceDrawVersion[draw - 1]);
                c.PayModeName = rs.getString("PayModeName");
                // Counts DueDate days from WriteDate, in working days when WorkDay is set; with no
                // payment mode these read as 0 and false.
                c.PayDate = JDate.date_add(c.WriteDate, rs.getShort("DueDate"), rs.getBoolean("WorkDay"));
                c.AccountNr = rs.getString("AccountNr");
                c.PerfDateCalcMode = rs.getByte("PerfDateCalcMode");
                // With no calculation mode on the item, PerfMode 3 maps to 4 and any other mode to
                // 1.
                if (rs.wasNull()) c.PerfDateCalcMode = (byte) (perfMode == 3 ? 4 : 1);
            }
            // Each line starts from its product's defaults and order-item values override them, so
            // each item runs its own product and Catalog queries.
            FTitel t = getProducts(rs.getInt("ProductID"));
            t.OrderItemID = rs.getInt("OrderItemID");
            t.Darab = rs.getDouble("Quantity");
            t.Netto = rs.getDouble("Price");
            double tax = rs.getDouble("TaxValue");
            // Gross prices are turned into net, e.g. 127 at 27% gives 127 / 1.27 = 100; a NULL
            // TaxValue reads as 0 and leaves the price unchanged.
            if (rs.getBoolean("GrossGiven")) t.Netto = t.Netto / ((100.0 + tax) / 100.0);
            String unit = rs.getString("QuantityUnitName");
            // The order item's unit wins, and the product's unit stays when the item has none.
            if (unit != null) t.ME = unit;
            t.OIInflationYM = rs.getByte("InflationYM");
            if (rs.wasNull()) t.OIInflationYM = null;
            // hasFrom has to be captured before PerfEnd is read, because wasNull only reports the
            // last column read; the wasNull in the condition below refers to PerfEnd.
            short from = rs.getShort("PerfStart");
            boolean hasFrom = !rs.wasNull();
            short to = rs.getShort("PerfEnd");
            // Only PerfMode 1 or 2 with both period ends present makes a rental line, whose
            // Interval then multiplies the base in getAdoAlap.
            if ((perfMode == 1 || perfMode == 2) && hasFrom && !rs.wasNull()) {
                t.Renting = true;
                t.TimeUnit = rs.getString("PerfUnitName");
                t.PerfStart = from;
                t.PerfTo = to;
                t.Interval = OrderInvoice.getInterval(rs.getByte("PerfUnit"), from, to);
            }
            c.Titels.add(t);
        }
        rs.close();
        // Called once every line is in c.Titels.
        OrderInvoice.calcPerfDate(c, true);
        return c;
    }

    /*
     * Két tétel adatai egyeznek-e; pair: helyesbítő számla tételpárja (a módosított tétel mennyisége
     * ellentétes előjelű, a megjegyzések a "(módosított tétel)" / "(módosító tétel)" jelölés nélkül egyeznek).
     */
    public boolean myEquals(FTitel t, boolean pair) {
        // Fields outside the chain below, such as _ID, ProductID, OrderItemID, _TaxValue, ExtNote
        // and Modified, do not affect the result; catalogs are compared through getCatalogIds and
        // ProductFee through toString.
        if (t == null) return false;
        // In pair mode the quantities must be exact negatives, e.g. 3.0 and -3.0, and a null on
        // either side fails; otherwise Objects.equals lets two nulls match.
        boolean darab = pair ? Darab != null && t.Darab != null && Darab.doubleValue() == -t.Darab.doubleValue()
                : Objects.equals(Darab, t.Darab);
        // Because stripMark also trims, spaces left around a removed mark do not break the match.
        String n1 = Note, n2 = t.Note;
        if (pair) {
            n1 = stripMark(n1);
            n2 = stripMark(n2);
        }
        return darab && Objects.equals(n1, n2) && Objects.equals(_Name, t._Name) && Objects.equals(getCatalogIds(), t.getCatalogIds())
                && Objects.equals(ME, t.ME) && Objects.equals(Netto, t.Netto) && Objects.equals(Kedv, t.Kedv)
                && Objects.equals(_TaxID, t._TaxID) && Objects.equals(JustifyText, t.JustifyText) && Renting == t.Renting
                && Objects.equals(Interval, t.Interval) && Objects.equals(TimeUnit, t.TimeUnit)
                && Objects.equals(PerfStart, t.PerfStart) && Objects.equals(PerfTo, t.PerfTo) && Objects.equals(Teljesites, t.Teljesites)
                && Kozv == t.Kozv && Objects.equals(_ItemTypeID, t._ItemTypeID) && Objects.equals(Gyujto, t.Gyujto)
                && Objects.equals(PerfDate, t.PerfDate) && Objects.equals(kt.Val, t.kt.Val) && Objects.equals(Dohanyar, t.Dohanyar)
                && Objects.equals(Vellenertek, t.Vellenertek) && Objects.equals(Vkozteher, t.Vkozteher) && Objects.equals(Vktg, t.Vktg)
                && Objects.equals(GPCExcise, t.GPCExcise) && Objects.equals(Ekaer, t.Ekaer)
                && Objects.equals(MarginSchemaIndicator, t.MarginSchemaIndicator) && Neta == t.Neta
                && DepositIndicator == t.DepositIndicator && ProductFeeMust == t.ProductFeeMust
                && Objects.equals(ProductFee == null ? null : ProductFee.toString(), t.ProductFee == null ? null : t.ProductFee.toString());
    }

    /**
     * Removes every occurrence of both marks, wherever they stand, then trims; null stays null.
     */
    private static String stripMark(String s) {
        if (s == null) return null;
        return s.replace("(m\u00F3dos\u00EDtott t\u00E9tel)", "").replace("(m\u00F3dos\u00EDt\u00F3 t\u00E9tel)", "").trim();
    }

    /* SZJ_Nr: a Catalog azonosítói vesszővel elválasztva */
    public void setCatalogIds() throws Exception {
        // A free-text code leaves catalogs untouched, including any entries already loaded.
        if (!isIdList(SZJ_Nr)) return;
        catalogs.clear();
        // isIdList has confirmed every element parses as an int, so the text goes into the IN list
        // as it stands.
        ResultSet rs = Drv.Exec("select * from Catalog where ID in (" + SZJ_Nr + ")");
        // A null result leaves catalogs empty after the clear.
        if (rs == null) return;
        // Rows arrive in database order and IDs with no Catalog row are dropped, so getCatalogIds
        // can differ from SZJ_Nr.
        while (rs.next()) {
            FCatalog f = new FCatalog();
            f.setData(rs);
            catalogs.add(f);
        }
        rs.close();
    }

    /**
     * With catalogs loaded this joins their IDs, e.g. "12,40"; with none, an unresolved ID list or
     * null gives "" and a free code is returned as it is, so myEquals compares free codes
     * directly.
     */
    public String getCatalogIds() {
        if (catalogs.size() == 0)
            return SZJ_Nr == null || isIdList(SZJ_Nr) ? "" : SZJ_Nr;
        String ids = "";
        for (int i = 0; i < catalogs.size(); i++) {
            if (ids.length() > 0) ids += ",";
            ids += catalogs.get(i)._ID;
        }
        return ids;
    }

    /**
     * True only if every comma-separated part parses as an int after trimming: "3, 7" is true,
     * "3,,7" and "3,x" are false, and null or blank is false.
     */
    private static boolean isIdList(String s) {
        if (s == null || s.trim().length() == 0) return false;
        String[] ids = s.split(",");
        for (int i = 0; i < ids.length; i++) {
            try {
                Integer.parseInt(ids[i].trim());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /* adóalap: kedvezménnyel csökkentett egységár * mennyiség (bérletnél * időtartam) */
    public double getAdoAlap() {
        // Example: Netto 200, Kedv 10, Darab 3, not renting gives 200 - 20 = 180, times 3 = 540;
        // renting with Interval 2 would give 1080. Netto and Darab must not be null, since they
        // are unboxed.
        double szorzo = 1;
        if (Renting) szorzo = Interval;
        double n = Netto;
        if (Kedv != null && Kedv.doubleValue() != 0) n = n - n * Kedv / 100;
        // getAfatart and getBrutto build on this normalised value.
        return FCommon.getNormalizedNumber(szorzo * n * Darab);
    }

    public double getAfatart() {
        // A line with no tax rate has zero tax, so getBrutto equals the base; otherwise, e.g., a
        // base of 540 at 27% gives 145.8.
        if (_TaxValue == null) return 0;
        return FCommon.getNormalizedNumber(getAdoAlap() * _TaxValue / 100);
    }

    public double getBrutto() {
        // The sum of two values that are already normalised and is not normalised again, e.g. 540
        // + 145.8 = 685.8.
        return getAdoAlap() + getAfatart();
    }

    public String getAfaValue() {
        return getAfaShortTextValue(_TaxValue, _TaxID);
    }

    /* 56-os verzió előtti számlán a nulla kulcs is százalékkal (a jelölés a megnevezésnél van) */
    public String getAfaValue(Byte version) {
        // A null version counts as current; for older versions a missing _TaxID is passed as -1,
        // and with withName false no name lookup is done.
        if (version != null && version.byteValue() < 56)
            return getAfaTextValue(_TaxValue, _TaxID == null ? -1 : _TaxID, (byte) 0, false);
        return getAfaValue();
    }

    public static String getAfaShortTextValue(Double value, Short TaxID) {
        if (value == null) return "";
        // A zero rate is shown by the tax's name from htTax when it has a non-empty one, otherwise
        // as a percentage; a null rate gives "".
        if (value.doubleValue() == 0 && TaxID != null) {
            FAfaBontas afab = FCommon.htTax.get(TaxID);
            if (afab != null && afab.Name != null && afab.Name.length() > 0) return afab.Name;
        }
        return FCommon.getNumber(value.doubleValue()) + "%";
    }

    public static String getAfaTextValue(Double value, short TaxID, byte lang, boolean withName) {
        if (value == null) return "";
        // Unlike getAfaShortTextValue, the name is used only when withName is set and the htTax
        // entry's TaxID is not -1.
        if (withName && value.doubleValue() == 0) {
            FAfaBontas afab = FCommon.htTax.get(TaxID);
            if (afab != null && afab.TaxID != -1 && afab.Name != null && afab.Name.length() > 0) return afab.Name;
        }
        return FCommon.getNumber(value.doubleValue()) + "%";
    }

    /* régi (56 előtti) számlán a nulla kulcsú adónem jelölése a tétel neve után */
    public static String getTaxIcon(short TaxID) {
        FAfaBontas afab = FCommon.htTax.get(TaxID);
        // Gives " [name]" only for a known tax with zero Afa and a name; a missing entry, TaxID
        // -1, nonzero Afa or a null name gives "".
        if (afab == null || afab.TaxID == -1 || afab.Afa != 0 || afab.Name == null) return "";
        return " [" + afab.Name + "]";
    }
}
