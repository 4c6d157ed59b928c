/*
 * Address record stored through BaseData in the Addresses table keyed by AddressID, with
 * street-line formatting. Side has no underscore, so BaseData never reads or writes it, and _ID is
 * stored as an ordinary column since the key is _AddressID.
 */
package base;

public class FAddress extends BaseData {

    public int _ID;
    public int Side;
    public int _AddressID;
    public int _AddressTypeID;
    public int _PartnerID;
    public String _AddressName;
    public String _City;
    public String _PostCode;
    public String _Street;
    public String _KTJellege;
    public String _Hazszam;
    public String _Epulet;
    public String _Lepcsohaz;
    public String _Szint;
    public String _Ajto;
    public String _CountryCode;
    public String _Region;
    public String _LotNumber;
    public boolean _SimplAddress=false;

    public FAddress() {
	super();

	Key="AddressID";
	Table=FCommon.dbInfo + "Addresses";
	autoincrement=true;

    }

    /**
     * Builds a street line from trimmed parts, treating null as empty: Street Main, KTJellege
     * utca, Hazszam 12, Epulet A, Lepcsohaz 2, Szint 3, Ajto 4 gives Main utca 12/A. 2. lh 3/4.
     */
    public String getStreet() {

	String _Street=(this._Street==null?"":this._Street).trim();
	String _KTJellege=(this._KTJellege==null?"":this._KTJellege).trim();
	String _Hazszam=(this._Hazszam==null?"":this._Hazszam).trim();
	String _Epulet=(this._Epulet==null?"":this._Epulet).trim();
	String _Lepcsohaz=(this._Lepcsohaz==null?"":this._Lepcsohaz).trim();
	String _Szint=(this._Szint==null?"":this._Szint).trim();
	String _Ajto=(this._Ajto==null?"":this._Ajto).trim();

	String result="";

	result+=_Street;

	if(_KTJellege.length()>0)
	    result+=" " + _KTJellege;

	if(_Hazszam.length()>0)
	    result+=" " + _Hazszam;

	// A building follows the house number after a slash, or stands alone with ép. when there is no
	// number; a number without a building adds only a period and space, giving 12. .
	if(_Epulet.length()>0) 
	    if(_Hazszam.length()>0)
		result+="/" + _Epulet +". ";
	    else
		result+=" " + _Epulet +" ép. ";
	
	else 
	    if(_Hazszam.length()>0)
		result+=_Epulet+". ";


        if(_Lepcsohaz.length()>0)
	    result+=_Lepcsohaz+". lh ";

	// A floor followed by a door is written as floor/door., otherwise each gets its own suffix: 3.
	// em. or 4. ajtó.
	if(_Szint.length()>0)
	    if(_Ajto.length()>0) 
		result+=_Szint;
	    else
		result+=_Szint+". em.";
	
        if(_Ajto.length()>0) 
	    if(_Szint.length()>0) 
		result+="/" + _Ajto + ".";
	    else
		result+=_Ajto + ". ajtó";

	return result;
    }


    /**
     * Same layout as the instance method with an optional district prefix: district 5 starts the
     * line with 5. ker .
     */
    public static String getStreet(String _Kerulet, String _Street, String _KTJellege, String _Hazszam, String _Epulet, String _Lepcsohaz, String _Szint, String _Ajto) {

	String kerulet=(_Kerulet==null?"":_Kerulet).trim();
	String street=(_Street==null?"":_Street).trim();
	String ktjellege=(_KTJellege==null?"":_KTJellege).trim();
	String hazszam=(_Hazszam==null?"":_Hazszam).trim();
	String epulet=(_Epulet==null?"":_Epulet).trim();
	String lepcsohaz=(_Lepcsohaz==null?"":_Lepcsohaz).trim();
	String szint=(_Szint==null?"":_Szint).trim();
	String ajto=(_Ajto==null?"":_Ajto).trim();

	String result="";

	if(kerulet.length()>0)
	    result+=kerulet+". ker ";

	result+=street;

	if(ktjellege.length()>0)
	    result+=" " + ktjellege;

	if(hazszam.length()>0)
	    result+=" " + hazszam;

	if(epulet.length()>0) 
	    if(hazszam.length()>0)
		result+="/" + epulet +". ";
	    else
		result+=" " + epulet +" ép. ";
	
	else 
	    if(hazszam.length()>0)
		result+=epulet+". ";


        if(lepcsohaz.length()>0)
	    result+=lepcsohaz+". lh ";

	if(szint.length()>0)
	    if(ajto.length()>0) 
		result+=szint;
	    else
		result+=szint+". em.";
	
        if(ajto.length()>0) 
	    if(szint.length()>0) 
		result+="/" + ajto + ".";
	    else
		result+=ajto + ". ajtó";

	return result;

    }

    public String toString() {
	return _AddressName;
    }

}
