package base;

import forms.Orders.OrderInvoice.Period;

import java.sql.ResultSet;
import java.util.Vector;

import sql.Drv;

/* Számlatétel (Items és ExtTitels sor) */
public class FTitel implements Cloneable {

    public Integer _ID;
    public String _Name;
    public Short _TaxID;
    public Double _TaxValue;
    public String _Vevokov;
    public Byte _ItemTypeID;
    public Short _TaxSetID;

    public String SZJ_Nr;
    public String Note = "";
    public String ExtNote = "";
    public String ME;
    public Double Darab;
    public Short oDarab;
    public Double Netto;
    public Double Kedv = 0.0;
    public boolean Renting = false;
    public Double Interval = 1.0;
    public String TimeUnit = "";
    public Short PerfStart, PerfTo, PerfDate, Teljesites;
    public Integer Eloleg;
    public boolean Kozv = false;
    public Integer RakID, ProductID, OrderItemID, PreItemID, BankCurrencyID;
    public byte Modified = 0;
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
    public Vector<FCatalog> catalogs = new Vector<FCatalog>(2);
    public Vector<Period> periods;

    public static final int[] Widths = {148, 39, 68, 90, 25, 70, 80};
    public static final String[] columns = {"Megnevezés", "Menny.", "Egységár", "Nettó", "Áfa", "Áfaérték", "Bruttó"};
    public static final int Width = Widths[0] + Widths[1] + Widths[2] + Widths[3] + Widths[4] + Widths[5] + Widths[6];
    public int Height;
    public Integer Side;
    public boolean isRendered = false;

    public Object clone() {
        try {
            FTitel t = (FTitel) super.clone();
            t.catalogs = new Vector<FCatalog>(catalogs);
            return t;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    /* a termék (Serv) adataiból új tétel */
    public static FTitel getProducts(Integer ProductID) throws Exception {
        FTitel titel = new FTitel();
        ResultSet rs = Drv.Exec("select s.ID ServID, s.SZJ_Nr, s.Name, s.TaxID, s.TaxSetID, s.Pr2, s.Kozv, s.Vevokov, s.ItemTypeID, "
                + "ta.Value TaxValue, ta.Name TaxName, ta.Justify, ta.JustifyText, u.Name UnitName from " + FCommon.dbInfo + "Serv s "
                + "left join " + FCommon.dbInfo + "Tax ta on s.TaxID=ta.TaxID left join " + FCommon.dbInfo + "Units u on u.ID=s.QuantityUnit "
                + "where s.ID=" + ProductID);
        if (rs.next()) {
            titel._Name = rs.getString("Name");
            titel._TaxID = rs.getShort("TaxID");
            if (rs.wasNull()) titel._TaxID = null;
            titel._TaxSetID = rs.getShort("TaxSetID");
            if (rs.wasNull()) titel._TaxSetID = null;
            titel._TaxValue = rs.getDouble("TaxValue");
            if (rs.wasNull()) titel._TaxValue = null;
            titel._Vevokov = rs.getString("Vevokov");
            titel._ItemTypeID = rs.getByte("ItemTypeID");
            if (rs.wasNull()) titel._ItemTypeID = null;
            titel.SZJ_Nr = rs.getString("SZJ_Nr");
            titel.Netto = rs.getDouble("Pr2");
            titel.Kozv = rs.getBoolean("Kozv");
            titel.TaxName = rs.getString("TaxName");
            titel.TaxJustif = rs.getBoolean("Justify");
            titel.JustifyText = rs.getString("JustifyText");
            titel.ME = rs.getString("UnitName");
            titel.ProductID = rs.getInt("ServID");
            titel.RakID = titel.ProductID;
        }
        rs.close();
        titel.setCatalogIds();
        return titel;
    }

    /* SZJ_Nr: a Catalog azonosítói vesszővel elválasztva */
    public void setCatalogIds() throws Exception {
        if (!isIdList(SZJ_Nr)) return;
        catalogs.clear();
        ResultSet rs = Drv.Exec("select * from Catalog where ID in (" + SZJ_Nr + ")");
        if (rs == null) return;
        while (rs.next()) {
            FCatalog f = new FCatalog();
            f.setData(rs);
            catalogs.add(f);
        }
        rs.close();
    }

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
        double szorzo = 1;
        if (Renting) szorzo = Interval;
        double n = Netto;
        if (Kedv != null && Kedv.doubleValue() != 0) n = n - n * Kedv / 100;
        return FCommon.getNormalizedNumber(szorzo * n * Darab);
    }

    public double getAfatart() {
        return FCommon.getNormalizedNumber(getAdoAlap() * _TaxValue / 100);
    }

    public double getBrutto() {
        return getAdoAlap() + getAfatart();
    }

    public String getAfaValue() {
        return getAfaShortTextValue(_TaxValue, _TaxID);
    }

    /* 56-os verzió előtti számlán a nulla kulcs is százalékkal (a jelölés a megnevezésnél van) */
    public String getAfaValue(Byte version) {
        if (version != null && version.byteValue() < 56)
            return getAfaTextValue(_TaxValue, _TaxID == null ? -1 : _TaxID, (byte) 0, false);
        return getAfaValue();
    }

    public static String getAfaShortTextValue(Double value, Short TaxID) {
        if (value == null) return "";
        if (value.doubleValue() == 0 && TaxID != null) {
            FAfaBontas afab = FCommon.htTax.get(TaxID);
            if (afab != null && afab.Name != null && afab.Name.length() > 0) return afab.Name;
        }
        return FCommon.getNumber(value.doubleValue()) + "%";
    }

    public static String getAfaTextValue(Double value, short TaxID, byte lang, boolean withName) {
        if (value == null) return "";
        if (withName && value.doubleValue() == 0) {
            FAfaBontas afab = FCommon.htTax.get(TaxID);
            if (afab != null && afab.TaxID != -1 && afab.Name != null && afab.Name.length() > 0) return afab.Name;
        }
        return FCommon.getNumber(value.doubleValue()) + "%";
    }

    /* régi (56 előtti) számlán a nulla kulcsú adónem jelölése a tétel neve után */
    public static String getTaxIcon(short TaxID) {
        FAfaBontas afab = FCommon.htTax.get(TaxID);
        if (afab == null || afab.TaxID == -1 || afab.Afa != 0 || afab.Name == null) return "";
        return " [" + afab.Name + "]";
    }
}
