/*
 * Plain record for one car row of a table, with per-column widths, short headers and longer
 * tooltips that share the same index, plus a shallow copy through clone.
 */
package base;

public class FCar implements Cloneable{

	public String RendSzam;
	public String Type;
	public String Owner,OilName;
	public boolean Valid=true;
	public double Fogy;
	public double Cost;
	public double TaxOfCost;
	public double WinterCorr;
	public int ID;
	public int OilID;
	public static final int[] Widths={70,120,120,70,70,70,70,120,20,20};
	/**
	 * Sums all ten widths, giving 750.
	 */
	public static final int Width=Widths[0]+Widths[1]+Widths[2]+Widths[3]+Widths[4]+Widths[5]+Widths[6]+Widths[7]+Widths[8]+Widths[9];
	public int Height;
	public boolean WithCorr;
	public static final String[] tooltips={
		"Rendszám",
		"Típus",
		"Üzemanyag fajta",
		"Fogyasztás",
		"Adómentes költség",
		"Alkalmazott költség",
		"Téli korrekció",
		"Tulajdonos",
		"Korrekciók beszámításával",
		"Érvényes",
	};
	public static final String[] columns={
		"Rendszám",
		"Típus",
		"Üzemanyag fajta",
		"Fogyasztás",
		"Adóment. k",
		"Alkalm. k",
		"Téli korr.",
		"Tulajdonos",
		"K",
		"É",
	};

	public boolean isRendered=false;

	/**
	 * Returns the left offset of column col by summing the widths before it, e.g. col 3 gives
	 * 70+120+120=310; a col above 10 throws ArrayIndexOutOfBoundsException.
	 */
	static public int getWidthSumma(int col){
		int ret=0;
		for(int i=0;i<col;i++){
			ret+=Widths[i];
		}
		return ret;
	}

	public String toString(){
		return RendSzam+" "+Type;
	}

	/**
	 * Object.clone copies fields shallowly; the catch cannot fire because the class implements
	 * Cloneable.
	 */
	public Object clone(){
		try{
			return super.clone();
		}catch(CloneNotSupportedException e){
			throw new InternalError();
		}
	}

}
