/*
 * Record for one trip row: date, correction, from and to addresses, distance, car and cost
 * figures, shown in an eleven-column table 769 wide whose headers and tooltips share indexes with
 * Widths. getWidthSumma gives column offsets and clone copies an entry.
 */
package base;

public class FPath implements Cloneable{
   public short Date;
   public short CorrID;
   public double Correction;
   public int ID;
   public String FromPostCode;
   public String FromCity;
   public String FromStreet;
   public String DestPostCode;
   public String DestCity;
   public String DestStreet;
   public String PartnerName;
   public String Note;
   public double Distance;
   public FCar Car;
   public double Cost;
   public double NormalCost;
   public double TaxAndCost;
   public double SumCost;
   public int OilID;
   public short OilPrice;
   public boolean Printed=false;
   public static final int[] Widths={70,120,120,50,50,120,50,50,60,60,19};
   public static final int Width=Widths[0]+Widths[1]+Widths[2]+Widths[3]+Widths[4]+Widths[5]+Widths[6]+Widths[7]+Widths[8]+Widths[9]+Widths[10];
   public int Height;
   public static final String[] tooltips={
      "Mikor",
      "Honnan",
      "Hová",
      "Táv",
      "Korr",
      "Megjegyzés",
      "Adómentes költség",
      "Adóköteles költség",
      "Üzemanyag költség",
      "Összes költség",
      "Elszámolásban már nyomtatva",
   };
   public static final String[] columns={
      "Mikor",
      "Honnan",
      "Hová",
      "Táv",
      "Korr",
      "Megjegyzés",
      "Adóment. k",
      "Adóköt. k",
      "Üa költség",
      "Össz költ",
      "N",
   };
   
   public boolean isRendered=false;
   public int Side=0;
   public static boolean showPartner=true;

   /**
    * Sums the widths left of column col, e.g. col 4 gives 70+120+120+50=360; a col above 11 throws
    * ArrayIndexOutOfBoundsException.
    */
   public static int getWidthSumma(int col){
      int ret=0;
      for(int i=0;i<col;i++){
         ret+=Widths[i];
      }
      return ret;
   }

   /**
    * Shallow copy: the clone shares the same FCar object as the original, so changes to that car
    * show in both.
    */
   public Object clone(){
      try{
         return super.clone();
      }catch(CloneNotSupportedException e){
         throw new InternalError();
      }
   }

}
