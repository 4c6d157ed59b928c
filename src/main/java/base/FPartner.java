/*
 * Partner record for the Partners table under the FCommon.dbInfo prefix, keyed on an autoincrement
 * ID, with postal, billing and tax fields. The two getStreet methods build a one-line street
 * address from separate trimmed parts, and compareTo orders partners by the column chosen in the
 * static Rendezes. Widths and columns describe the five-column table, 720 wide, whose indexes
 * match the Rendezes values.
 */
package base;

public class FPartner extends BaseData implements Comparable{

   public int _ID;
   public String _Name;
   public String _City;
   public String _PostCode;
   public String _Street;
   public String _TaxNr;
   public String _ContoNr;
   public String _Tel;
   public String _Mail;
   public String _OtherInfo;
   public int InvoiceDrawingID;
   public String _PStreet;			//postai cím
   public String _TrName;			//számlázási név
   public String _TrCity;
   public String _TrPostCode;
   public String _TrStreet;
   public String _ContactName;
   public String _EVName;
   public String _EVNyilvTartSzam;
   public String _Kozadoszam;
   public String _TaxNr3rd;
   public String _GTaxNr;
   public String _ExciseLicenceNum;
   public String _LotNumber;
   public String _KTJellege;
   public String _Hazszam;
   public String _Epulet;
   public String _Lepcsohaz;
   public String _Szint;
   public String _Ajto;
   public String _EEmail;			//számla küldési e-mail cím
   public String _DataOnInvoice;
   public int Side;
   public String _PDescript;    	//partner leírás
   public boolean _Kisadozo;
   public boolean _EV;				//egyéni vállalkozó
   public boolean _Simple;
   public boolean _AAM;
   public Byte NAVOrgType;
   public String _CountryCode;
   public String _Region;
   public Integer PaymentModeID;

   public FSajatAdat SajatAdat;

   public static final int[] Widths={170,130,160,110,150};
   public static final int Width=Widths[0]+Widths[1]+Widths[2]+Widths[3]+Widths[4];
   public static final String[] columns={"Cég neve","Székhelye/város","Utca, házszám","Telefon","E-mail cím"};
   
   public int Height;
   public static byte Rendezes;

   public boolean isRendered=false;
   public boolean NAVEnabled=false;

   public FPartner(){
      Key="ID";
      Table=FCommon.dbInfo+"Partners";
      autoincrement=true;
   }

   /**
    * Null parts count as empty. Street, street type and house number join with spaces; e.g. Fő,
    * utca, 1, building A, floor 2, door 3 gives "Fő utca 1/A. 2/3.", and a lot number is appended
    * as " Hrsz.:" plus the number.
    */
   public String getStreet(){
   	String lotnumber=(_LotNumber==null?"":_LotNumber).trim();
   	String street=(_Street==null?"":_Street).trim();
   	String ktjellege=(_KTJellege==null?"":_KTJellege).trim();
   	String hazszam=(_Hazszam==null?"":_Hazszam).trim();
   	String epulet=(_Epulet==null?"":_Epulet).trim();
   	String lepcsohaz=(_Lepcsohaz==null?"":_Lepcsohaz).trim();
   	String szint=(_Szint==null?"":_Szint).trim();
   	String ajto=(_Ajto==null?"":_Ajto).trim();
   	String result="";
   	result+=street;
   	if(ktjellege.length()>0)
   		result+=" "+ktjellege;
   	if(hazszam.length()>0)
   		result+=" "+hazszam;
   	// A building after a house number is joined with a slash; without a number it is labelled as a
   	// building.
   	if(epulet.length()>0){
   		if(hazszam.length()>0)
   			result+="/"+epulet+". ";
   		else
   			result+=" "+epulet+" ép. ";
   		}else if(hazszam.length()>0)
   			result+=epulet+". ";
   	if(lepcsohaz.length()>0)
   		result+=lepcsohaz+". lh ";
   	// Floor and door together read as floor/door; either one alone gets its own label.
   	if(szint.length()>0){
   		if(ajto.length()>0)
   			result+=szint;
   		else
   			result+=szint+". em.";
   	}
   	if(ajto.length()>0){
   		if(szint.length()>0)
   			result+="/"+ajto+".";
   		else
   			result+=ajto+". ajtó";
   	}
   	if(lotnumber.length()>0)
   		result+=" Hrsz.:"+lotnumber;
   	return result;
	}

   /**
    * Static variant for values not held in an instance; _Simple must not be null because it is
    * unboxed, and true returns only the trimmed street.
    */
   public static String getStreet(String _LotNumber,String _Street,String _KTJellege,String _Hazszam,String _Epulet,String _Lepcsohaz,String _Szint,String _Ajto,String _CountryCode,String _Region,Boolean _Simple){
   	String lotnumber=(_LotNumber==null?"":_LotNumber).trim();
   	String street=(_Street==null?"":_Street).trim();
   	String ktjellege=(_KTJellege==null?"":_KTJellege).trim();
   	String hazszam=(_Hazszam==null?"":_Hazszam).trim();
   	String epulet=(_Epulet==null?"":_Epulet).trim();
   	String lepcsohaz=(_Lepcsohaz==null?"":_Lepcsohaz).trim();
   	String szint=(_Szint==null?"":_Szint).trim();
   	String ajto=(_Ajto==null?"":_Ajto).trim();
   	String result="";
   	result+=street;
   	if(_Simple)
   		return result;
   	
   	if(ktjellege.length()>0)
   		result+=" "+ktjellege;
   	if(hazszam.length()>0)
   		result+=" "+hazszam;
   	// Without a building, a house number is followed by ". ", e.g. "Fő utca 1. ".
   	if(epulet.length()>0){
   		if(hazszam.length()>0)
   			result+="/"+epulet+". ";
   		else
   			result+=" "+epulet+" ép. ";
   		}else if(hazszam.length()>0)
   			result+=". ";
   	if(lepcsohaz.length()>0)
   		result+=lepcsohaz+". lh ";
   	if(szint.length()>0){
   		if(ajto.length()>0)
   			result+=szint;
   		else
   			result+=szint+". em.";
   	}
   	if(ajto.length()>0){
   		if(szint.length()>0)
   			result+="/"+ajto+".";
   		else
   			result+=ajto+". ajtó";
   	}
   	
   	// Unlike the instance method, the lot number is added after a comma, or stands alone as
   	// "Hrsz.: 123" when nothing else was produced.
   	if(lotnumber.length()>0){
   		if(result.length()==0)
   			result="Hrsz.: "+lotnumber;
   		else
   			result+=", hrsz.: "+lotnumber;
   	}
   	
   	return result;
	}
   
   /**
    * Rendezes 0 to 4 compares name, city, street, phone or e-mail with String.compareTo, so a null
    * field throws NullPointerException; any other value returns 1. Rendezes is static, so every
    * sort uses the last value set.
    */
   public int compareTo(Object o1){
      if(Rendezes==0)
         return _Name.compareTo(((FPartner)o1)._Name);
      else if(Rendezes==1)
         return _City.compareTo(((FPartner)o1)._City);
      else if(Rendezes==2)
         return _Street.compareTo(((FPartner)o1)._Street);
      else if(Rendezes==3)
         return _Tel.compareTo(((FPartner)o1)._Tel);
      else if(Rendezes==4)
         return _Mail.compareTo(((FPartner)o1)._Mail);
      return 1;
   }

	 public String toString(){
      return _Name;
   }
}
