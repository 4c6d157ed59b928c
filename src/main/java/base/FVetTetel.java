/*
 * Holds one record with its partner, number, date, flags and amounts, and its items in Titels. It
 * also holds the fixed column layout used to draw such rows: the static widths sum to Width = 548,
 * and XPos gives each column's left edge.
 */
package base;

import java.util.Vector;

/* Pénztárbizonylat (Penztar sor, tételei a PenztarTetel sorai) */
public class FVetTetel implements Cloneable {

    public short PartnerID;
    public String Partner;
    public int Sorsz;
    public short Datum;
    public String Name;
    public byte Melleklet;
    public boolean Bevet;
    public boolean Printed = false;
    public boolean Closed = false;
    public double Osszeg;
    public double AfaVal;
    public Vector<FBeKiVetTetel> Titels;

    public int sorsz;
    public int oldalra;

    public static final int[] Widths = {60, 70, 160, 80, 60, 80, 19, 19};
    public static final String[] columns = {"Sorszám", "Dátum", "Név", "Nettó", "Áfa", "Bruttó", "p", "Z"};
    /**
     * Static fields initialise in textual order, so XPos must stay below Widths. getXPos returns
     * running sums, giving {0, 60, 130, 290, 370, 430, 510, 529}.
     */
    public static final int[] XPos = getXPos();
    public static final int Width = Widths[0] + Widths[1] + Widths[2] + Widths[3] + Widths[4] + Widths[5] + Widths[6] + Widths[7];
    public int Height;

    public boolean isRendered = false;

    public static int[] getXPos() {
        int[] x = new int[Widths.length];
        int p = 0;
        for (int i = 0; i < x.length; i++) {
            x[i] = p;
            p += Widths[i];
        }
        return x;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same Titels vector.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
