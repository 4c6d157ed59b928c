/*
 * Builds the header, user and software blocks that requests carry, plus the hash and checksum
 * helpers they use. cerateBasicHeaderType stamps a request id from the current millisecond and a
 * UTC timestamp. getUserHeaderType must receive that same header, because its request signature
 * hashes the header's id and timestamp together with the configured sign key and a CRC string.
 * Both hash helpers return upper-case hex.
 */
package foreign.nav3;

import base.FCommon;

import foreign.nav3.api.BasicHeaderType;
import foreign.nav3.api.CryptoType;
import foreign.nav3.api.SoftwareOperationType;
import foreign.nav3.api.SoftwareType;
import foreign.nav3.api.UserHeaderType;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import utils.JDate;

public class Utils
{	
	/**
	 * BasicHeaderType létrehozása
	 * @return
	 * @throws Exception 
	 */
	public static BasicHeaderType cerateBasicHeaderType() throws Exception
	{
		BasicHeaderType bht=new BasicHeaderType();
		bht.setHeaderVersion("1.0");
		// The id is the epoch millisecond count as text, so two headers built in the same
		// millisecond share an id.
		bht.setRequestId(System.currentTimeMillis()+"");
		JDate.getExactNow("_");
		bht.setRequestVersion("3.0");
		// The timestamp is the current instant in UTC; TimestampToDate reads these fields back, so
		// the signature also uses UTC time.
		bht.setTimestamp(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar(TimeZone.getTimeZone("UTC"))));
		return bht;
	}

	/**
	 * UserHeaderType létrehozása
	 * @return
	 * @throws Exception 
	 */
	public static UserHeaderType getUserHeaderType(BasicHeaderType bht, String invoice_crc) throws Exception
	{
		UserHeaderType uht=new UserHeaderType();
		uht.setLogin(FCommon.NAVLogin);
		CryptoType ct=new CryptoType();
		ct.setCryptoType("SHA-512");		
		// The password bytes are decoded as UTF-8 and then SHA-512 hashed; the 64 digest bytes
		// become 128 hex characters.
		ct.setValue(SHA512once(new String(FCommon.NAVPassword,"UTF-8")));
		uht.setPasswordHash(ct);
		// The signature input joins the request id, the 14-digit timestamp, the sign key and
		// invoice_crc with no separators.
		String signature = SHA3_512once(""+bht.getRequestId()+TimestampToDate(bht.getTimestamp())+FCommon.NAVXmlSignKey+invoice_crc);
				
		ct=new CryptoType();
		ct.setCryptoType("SHA3-512");
		ct.setValue(signature);
		uht.setRequestSignature(ct);
		// Only the first eight characters of the own tax number are sent; a shorter value throws
		// StringIndexOutOfBoundsException.
		uht.setTaxNumber(FCommon.SajatAdat._TaxNr.substring(0, 8));
		return uht;
	}
		
	//Időbélyeg yyyyMMddHHmmss alakban az aláíráshoz
	private static String TimestampToDate(XMLGregorianCalendar timestamp)
	{
	    
		int y=timestamp.getYear();
		int m=timestamp.getMonth();
		int d=timestamp.getDay();
		int h=timestamp.getHour();
		int mi=timestamp.getMinute();
		// getSecond returns whole seconds, so any fraction of the timestamp is dropped from the
		// signed string.
		int s=timestamp.getSecond();
		return ""+y+IntToStr(m)+IntToStr(d)+
				IntToStr(h)+IntToStr(mi)+IntToStr(s);
	}

	/**
	 * Kétjegyűre egészíti ki a számot
	 * @param i
	 * @return
	 */
	public static String IntToStr(int i)
	{
		// Pads single digits only: 7 gives "07", while 12 stays "12".
		if (i<10) return "0"+i;		
		return i+"";
	}

	public static SoftwareType createSoftwareType()
	{
		SoftwareType st=new SoftwareType();
		st.setSoftwareDevContact(FCommon.Email);
		st.setSoftwareDevCountryCode("HU");
		st.setSoftwareDevName(FCommon.CompanyName);
		st.setSoftwareDevTaxNumber(FCommon.TaxNr);
		// softwareId joins HU, characters 4 to 7 of the developer tax number, a fixed digit block,
		// 00 and the version number.
		st.setSoftwareId("HU"+FCommon.TaxNr.substring(4, 8)+"59406697"+"00"+FCommon.Version);
		// Version is divided by ten and shown with one decimal; if the formatter writes 3,5 for a
		// Version of 35, the replace turns it into 3.5.
		st.setSoftwareMainVersion(FCommon.getNumberFormatWithOnePoint((float)FCommon.Version/10).replaceAll(",", "."));
		st.setSoftwareName(FCommon.ApplicationName);
		st.setSoftwareOperation(SoftwareOperationType.LOCAL_SOFTWARE);
		return st;
	}

	public static BigDecimal getSzam(double a)
	{
		return BigDecimal.valueOf((double)FCommon.getNormalizedNumber(a));
	}
	
	private static String SHA512once(String toHash)throws Exception
	{
		MessageDigest md=MessageDigest.getInstance("SHA-512");
		md.update(toHash.getBytes());
		byte mb[]=md.digest();
		String out="";
		for (int i =0;i<mb.length;i++)
		{
			byte temp=mb[i];			
			// toHexString sign-extends negative bytes, so -1 gives ffffffff. Padding to two
			// characters and keeping the last two makes every byte exactly two digits: -1 becomes
			// ff and 10 becomes 0a.
			String s=Integer.toHexString(new Byte(temp).byteValue());
			while (s.length()<2)
				s="0"+s;
			s=s.substring(s.length()-2);
			out+=s;
		}		
		return out.toUpperCase();
	}
	/**
	 * SHA3-512 hash készítő
	 * @param toHash
	 * @return
	 * @throws Exception
	 */
	public static String SHA3_512once(String toHash)throws Exception
	{
		MessageDigest md=null;
		md=MessageDigest.getInstance("SHA3-512");
		md.update(toHash.getBytes());
		byte mb[]=md.digest();
		String out="";
		for (int i =0;i<mb.length;i++)
		{
			byte temp=mb[i];			
			// Same two-digit conversion as SHA512once, so both hashes come out as uniform
			// upper-case hex.
			String s=Integer.toHexString(new Byte(temp).byteValue());
			while (s.length()<2)
				s="0"+s;
			s=s.substring(s.length()-2);
			out+=s;
		}		
		return out.toUpperCase();
	}

	public static String CRC32(byte[] data) throws Exception
	{
		Checksum checksum = new CRC32();
		
		checksum.update(data,0,data.length);
		// getValue holds the unsigned 32-bit checksum in a long, written in decimal, so the result
		// ranges from 0 to 4294967295.
		return checksum.getValue()+"";
	}
	
}
