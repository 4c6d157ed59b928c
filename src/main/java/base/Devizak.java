/*
 * Currency entries cached in a shared static vector, filled from FSajatAdatForm.getDevizak
 * whenever it is empty on access; getDevizak(id) scans it linearly and returns null for an unknown
 * ID.
 */
package base;

import forms.FSajatAdatForm;

import java.util.Vector;

public class Devizak {

    public byte ID;
    public String Name;
    public String ShortName;
    public String Jel;

    private static Vector v=new Vector();

    public static final int[] Widths={150, 100, 20};
    /**
     * Total of the three column widths: 150 + 100 + 20 = 270, one per column caption.
     */
    public static final int Width=Widths[0] + Widths[1] + Widths[2];
    public int Height;

    public static final String[] columns= {"Elnevezés", "Rövidítés", "Jel"};

    public boolean isRendered=false;
    public static byte Rendezes;

    public static void clear() {
	v.clear();
    }

    public static void loadDevizak() {
	v.clear();
	v.addAll(FSajatAdatForm.getDevizak());	
    }

    public static Devizak getDevizak(int id) {
	if(v.size()==0)
	    loadDevizak();

	for(int i=0; i<v.size(); i++)
	    if(((Devizak) v.get(i)).ID==id)
		return (Devizak) v.get(i);

	return null;
    }

    public static Vector getDevizak() {
	if(v.size()==0)
	    loadDevizak();

	return v;
    }

    public String toString() {
	return Name;
    }
}
