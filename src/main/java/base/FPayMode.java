/*
 * Payment mode with an ID, name and NAV type, plus a mapping from the ID constants to
 * PaymentMethodType.
 */
package base;

import foreign.nav3.invoice.PaymentMethodType;

public class FPayMode{

   public short ID;
   public String Name;
   public short NavType;
   public static final int TRANSFER=1;
   public static final int CARD=2;
   public static final int CASH=3;
   public static final int VOUCHER=4;
   public static final int OTHER=6;
   
   /**
    * IDs 1 to 4 map to TRANSFER, CARD, CASH and VOUCHER; 6 and any other ID, including 5, give
    * OTHER.
    */
   public static PaymentMethodType getNavType2(int ID){
   	return(ID==TRANSFER?PaymentMethodType.TRANSFER
   			:(ID==CARD?PaymentMethodType.CARD
   					:(ID==CASH?PaymentMethodType.CASH
   						:(ID==VOUCHER?PaymentMethodType.VOUCHER:PaymentMethodType.OTHER))));

   }
   
   public String toString(){
      return Name;
   }
}
