/*
 * Holds one item's description, amount and tax fields, plus the static layout of two table
 * columns.
 */
package base;

public class FBeKiVetTetel {

    public String Descript;
    public double Osszeg;
    public byte Afa;
    public double AfaErtek;

    public static final int[] Widths= {190, 90};
    public static final String[] columns= {"Megnevezés", "Összeg"};
    /**
     * Computed at class load; Widths is declared above, and static fields initialise in source
     * order.
     */
    public static final int[] XPos=getXPos();

    public static final int Width=Widths[0] + Widths[1];
    public int Height;

    public boolean isRendered=false;

    /**
     * Each x offset is the running sum of earlier widths, giving {0, 190}.
     */
    public static int[] getXPos() {
	int[] x= new int[Widths.length];

	int p=0;
	for(int i=0; i<x.length; i++) {
	    x[i]=p;
	    p+=Widths[i];
	}

	return x;
    }

}
