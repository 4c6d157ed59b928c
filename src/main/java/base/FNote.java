/*
 * Note text shown as empty when null; over 120 characters it shows the first 110 plus "...".
 */
package base;

public class FNote{
   public int i;
   public String mj;

   public String toString(){
      if(mj==null)
         return "";
      if(mj.length()>120)
         return mj.substring(0,110)+"...";
      return mj;
   }

}
