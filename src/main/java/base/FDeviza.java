package base;

/**
 * Row data shown under the four headers in columns, in a table 460 wide.
 */
public class FDeviza{
   /**
    * Starts at -1 until a real ID is assigned.
    */
   public int ID=-1;
   public short Date;
   public byte DevID;
   public double EuroPrice;
   public boolean hide=false;
   public int EditCount=0;
   public String Bank;
   public static final int[] Widths={80,100,200,80};
   public static final int Width=Widths[0]+Widths[1]+Widths[2]+Widths[3];
   public int Height;
   public static final String[] columns={"Dátum","Pénznem","Bank","Ár"};
   public static byte Rendezes;

   public boolean isRendered=false;
}
