/*
 * Fuel price from a given date for one fuel type, shown in a three-column table 360 wide; ID
 * starts at -1.
 */
package base;

public class FOilPrice{
   public int ID=-1;
   public short FromDate;
   public byte OilType;
   public String OilName;
   public short OilPrice;
   public static final int[] Widths={80,200,80};
   public static final int Width=Widths[0]+Widths[1]+Widths[2];
   public int Height;
   public static final String[] columns={"Mikortól","Üzemanyag fajtája","Ár"};
   public static byte Rendezes;

   public boolean isRendered=false;
}
