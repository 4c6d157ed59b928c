/*
 * Row data for a table of numbered ranges with money and date bounds, drawn in eight columns 429
 * wide; XPos holds each column's left edge.
 */
package base;

import java.util.Vector;

public class FIPJData{
   public short ID;
   public short PartnerID;
   public short FromNr;
   public short ToNr;
   public short FromDate;
   public short ToDate;
   public double InMoney;
   public double OutMoney;
   public Vector Bizonylatok;
   public Vector<FAfaBontas>Afabontas;
   public short dbBe;
   public short dbKi;
   public double Bevet,Kivet;
   public boolean Printed=false;
   public String Partner;
   public static final int[] Widths={30,40,40,80,80,70,70,19};
   public static final String[] columns={"Nr","1. sor","n. sor","Kezdő pénz","Záró pénz","Kezdő nap","Utolsó nap","n"};
   /**
    * Must stay after Widths: static fields initialise in textual order, so moving it up would make
    * getXPos read a null Widths and fail class initialisation.
    */
   public static final int[] XPos=getXPos();
   public static final int Width=Widths[0]+Widths[1]+Widths[2]+Widths[3]+Widths[4]+Widths[5]+Widths[6]+Widths[7];
   public int Height;

   public boolean isRendered=false;

   /**
    * Running sum of the preceding widths, giving {0,30,70,110,190,270,340,410}.
    */
   public static int[] getXPos(){
      int[] x=new int[Widths.length];
      int p=0;
      for(int i=0;i<x.length;i++){
         x[i]=p;
         p+=Widths[i];
      }
      return x;
   }
}
