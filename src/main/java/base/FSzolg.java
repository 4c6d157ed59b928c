/*
 * Maps a service item to the Serv table, with an ID key the caller must supply because
 * autoincrement is off. setCatalogIds turns the comma-separated _SZJ_Nr into Catalog rows held in
 * catalogs. compareTo orders items by the column picked in the static Rendezes, which every
 * instance shares, so set it before sorting. Widths and columns describe a six-column listing
 * whose last heading depends on FCommon.PIM.
 */
package base;

import java.sql.ResultSet;
import java.util.Vector;

import sql.Drv;

public class FSzolg extends BaseData implements Comparable {

    public Integer _ID;
    public String _SZJ_Nr;
    public String _Name;
    public String _Vevokov = "";
    public Short _QuantityUnit = null;
    public Byte _AFA;
    public Byte _ServType = 0;
    public Byte _ItemTypeID = null;
    public Double _Pr2;
    public Short _Quantity = 0;
    public Short _TaxID;
    public Double TaxValue;

    public String getAfaValue() {
        return FTitel.getAfaShortTextValue(TaxValue, _TaxID);
    }

    public void setCatalogIds() throws Exception {
        if (_SZJ_Nr == null) return;
        if (_SZJ_Nr != null && _SZJ_Nr.trim().length() == 0) return;
        // Each comma-separated part must parse as an int, or the method returns without querying:
        // "3,7" passes, while "3, 7" stops because " 7" has a space.
        String[] ids = _SZJ_Nr.split(",");
        for (int i = 0; i < ids.length; i++) {
            try {
                Integer.parseInt(ids[i]);
            } catch (Exception e) {
                return;
            }
        }
        // Rows are appended to catalogs without clearing it first, and a null result set leaves it
        // unchanged.
        ResultSet rs = Drv.Exec("select * from Catalog where ID in (" + _SZJ_Nr + ")");
        if (rs == null) return;
        while (rs.next()) {
            FCatalog f = new FCatalog();
            f.setData(rs);
            catalogs.add(f);
        }
        rs.close();
    }

    public Vector<FCatalog> catalogs = new Vector<FCatalog>(2);

    public FSzolg() {
        Key = "ID";
        Table = FCommon.dbInfo + "Serv";
        autoincrement = false;
    }

    /**
     * The six widths sum to 590, stored in Width.
     */
    public static final int[] Widths = {150, 40, 190, 70, 90, 50};
    public static final int Width = Widths[0] + Widths[1] + Widths[2] + Widths[3] + Widths[4] + Widths[5];
    public int Height;
    public int Side;
    public boolean isRendered = false;

    public boolean _Kozv = false;

    public static final String[] columns = {"SZJ/VTSZ", "Áfa", "Megnevezés", "Egységár", "Bruttó ár", FCommon.PIM ? "db" : "Vevőkövetelés"};

    public static byte Rendezes;

    public int compareTo(Object o) {
        switch (Rendezes) {
            case 0:
                return _SZJ_Nr == null ? (((FSzolg) o)._SZJ_Nr == null ? 0 : -1) : (((FSzolg) o)._SZJ_Nr == null ? 1 : _SZJ_Nr.compareTo(((FSzolg) o)._SZJ_Nr));
            case 1:
                return _AFA - ((FSzolg) o)._AFA;
            case 2:
                return _Name.compareTo(((FSzolg) o)._Name);
            case 3:
                return Double.compare(_Pr2, ((FSzolg) o)._Pr2);
            case 4:
                int afa = _AFA;
                int afa1 = ((FSzolg) o)._AFA;
                // A rate of 101 counts as zero, so price 100 at rate 27 gives 12700 and price 120
                // at rate 101 gives 12000, which places the first item after the second.
                if (_AFA == 101) afa = 0;
                if (afa1 == 101) afa1 = 0;
                return Double.compare(_Pr2 * (100 + afa), ((FSzolg) o)._Pr2 * (100 + afa1));
            case 5:
                return _Vevokov.compareTo(((FSzolg) o)._Vevokov);
            // Unknown modes always report greater.
            default:
                return 1;
        }
    }

}
