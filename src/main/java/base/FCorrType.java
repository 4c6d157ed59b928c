/*
 * Named correction value shown in a two-column table 200 wide; Rendezes is one static byte shared
 * by all instances.
 */
package base;

public class FCorrType{
   public short ID;
   public String Name;
   public double Value;
   public static final int[] Widths={150,50};
   public static final int Width=Widths[0]+Widths[1];
   public int Height;
   public static final String[] columns={"Korrekció neve","Értéke"};
   public static byte Rendezes;

   public boolean isRendered=false;

   public String toString(){
      return Name;
   }
}
