/*
 * Gets the credentials and key data needed to sign and timestamp an invoice, either from a remote
 * service or from the local email settings. getPartnerRightsForSign fills the shared sign holder,
 * downloadPfx then sets its key stream, and sendReceipt reports the receipt id back. Downloaded
 * key data is split into XOR-masked records kept in static fields, and the instance itself replays
 * those records as an InputStream through a sequence that reset rebuilds.
 */
package io;

import base.FCommon;
import base.FConto;

import forms.FEmailSettings;
import forms.FSajatAdatForm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.net.Proxy;
import java.util.Enumeration;
import java.util.Vector;

public class SignerDownloader extends InputStream{
	public static boolean PasswordChangeNeed=false;
	private static Proxy proxy=null;
	/**
	 * wasRead starts true so the first reset builds the sequence; pw keeps the password record so
	 * later supplier calls can reuse it without a new download.
	 */
	private boolean wasRead=true;byte[] streamdata;static SequenceInputStream sis;static char[] pw;
	static Vector<ByteArrayInputStream> v=new Vector<ByteArrayInputStream>();
	/**
	 * Decodes one field: an int reverse flag, an int length, then that many bytes, each XORed with
	 * the key character at index mod 11, so byte 12 uses key character 1; with flag 1 the text is
	 * reversed afterwards.
	 */
	private String readData(DataInputStream dis,String xor) throws Exception{
		String data="";
		int rev=dis.readInt();//reverse flag
		int l=dis.readInt();
		for (int u=0;u<l;u++)
			data+=(char)(dis.read()^xor.charAt(u%11));//read data
		if (rev==1)data=new StringBuilder(data).reverse().toString();//? reversed
		return data;
	}
	/**
	 * Meghatározza a használatos időbélyegekhez tartozó beállításokat<br>Ha a számlakibocsátó és 
	 * a számlázást végző cég eltérő, akkor a web oldalról szükséges a beállítások lekérése<br>
	 * Ha megegyeznek, akkor a FEmailSettings-ből kvázi helyben elkérhető
	 * @param supplier true, ha eltérő számlakibocsátó és számlázó cégek
	 * @param c a számla, számlaszám kiadáshoz
	 * @throws Exception
	 */
	public void getPartnerRightsForSign(boolean supplier,FConto c) throws Exception{
		if (supplier){//ha eltérő számlakibocsátó és számlázó cégek
			String szlaszam=FCommon.getContoNr(c);
			szlaszam=szlaszam.replaceAll("/","_");
			// Only the first eight characters of the tax number are sent, so a shorter one makes
			// substring throw; "A/12" is sent as "A_12".
			String d="tn="+FCommon.SajatAdat._TaxNr.substring(0,8)+"&mode=1"+
			"&inr="+szlaszam+"&pretag="+FSajatAdatForm.getPreTag(c.Year);
			InputStream is=FCommon.getRemoteDataV3("http://center.example/__other__/jkonto/center.php?"+d);
			DataInputStream dis=new DataInputStream(is);
			String x="";
			// These 11 bytes are either the marker for an already used number or the key that
			// readData applies to each later field.
			for (int u=0;u<11;u++)x+=(char)dis.read();//default xor string
			if (x.equals("ECONTOEXIST"))//ez a számlaszám már fel lett használva
				throw new Exception("Ezt a számlaszámot Ön egyszer már felhasználta: "+FCommon.getContoNr(c));
			// The fields must be read in this order because each call consumes its bytes from the
			// same stream.
			SignerData.s=readData(dis,x).toCharArray();//server name
			SignerData.u=readData(dis,x).toCharArray();//user name
			SignerData.p=readData(dis,x).toCharArray();//password
			SignerData.r=readData(dis,x).toCharArray();//database receipt id
			dis.close();
		}else{
			SignerData.s=FEmailSettings.getTSAServer().toCharArray();
			SignerData.u=FEmailSettings.getTSAUser().toCharArray();
			SignerData.p=FEmailSettings.getTSAPassword().toCharArray();
			SignerData.r="-1".toCharArray();
		}
	}
	/**
	 * Elküldi a szervernek a nyugtaazonosítót, ha az pozitív szám
	 * @throws Exception
	 */
	public void sendReceipt() throws Exception{
		try{//érvényes-e a nyugtaazonosító
			// Anything that is not a positive integer, such as the "-1" set for local settings,
			// returns without contacting the server.
			int t=Integer.parseInt(new String(SignerData.r));
			if (t<=0)return;
		}catch (Exception e){return;}
		String d="mode=2&r="+new String(SignerData.r);
		InputStream is=FCommon.getRemoteDataV3("http://center.example/__other__/jkonto/center.php?"+d);
		is.close();
	}
	/**
	 * Holder filled for the caller: s, u, p and r come from the server reply or the TSA settings,
	 * sd is the key stream and ispw its password.
	 */
	public static class sign{
		public char[] p,u,s,r,ispw;
		public InputStream sd;
	}
	public sign getObject(){return SignerData;}
	private sign SignerData=new sign();
	public static void clear(){
		// Since the list is static, the records of an earlier download stay in use until this
		// runs.
		v.clear();
		sis=null;
	}
	public static Object[] getRightsForSign(String pretag) throws Exception{
		String d="mode=3&tn="+FCommon.SajatAdat._TaxNr.substring(0,8)+"&pretag="+pretag;
		InputStream is=FCommon.getRemoteDataV3("http://center.example/__other__/jkonto/center.php?"+d);
		InputStreamReader ir=new InputStreamReader(is,"UTF-8");
		String g="";
		while (true){
			int t=ir.read();
			if (t==-1)break;
			g+=(char)t;
		}
		ir.close();
		// Three parts are a type flag, a limit and a used count; any other count returns the first
		// part with false.
		String []a=g.split("\\|");
		if (a.length==0)return new Object[]{"Aláírás nem sikerült",false};
		if (a.length==1)return new Object[]{a[0],false};
		int menny=1;
		String l="havi limit: "+a[1];
		if (a.length==3){//y|limit|darab
			if (a[0].equals("Y"))
				l="évi limit: "+a[1];
			// For "Y|100|40" menny is 100-40=60 and the result is "Időbélyeg: évi limit: 100 db,
			// elhasznált: 40 db" with true; "M|50|50" gives false.
			menny=Integer.parseInt(a[1])-Integer.parseInt(a[2]);
		}else
			l=a[0];//hiba
		String msg=l;//üzenet
		if (menny<=0 && a.length==3)//elfogyott a keret
			msg="Nem érhető el időbélyeg! "+msg+" elfogyott";
		if (a.length==3)
			return new Object[]{"Időbélyeg: "+l+" db, elhasznált: "+a[2]+" db",menny>0};
		return new Object[]{a[0],false};
	}
	public void downloadPfx(boolean supplier) throws Exception{//volt már letöltés?
		// Downloads only when the list is empty; later supplier calls reuse the cached records and
		// pw.
		if (v.size()==0){
			if (supplier){
					InputStream is=FCommon.getRemoteDataV3("http://center.example/__other__/jkonto/sign.php");
					ByteArrayOutputStream baos=new ByteArrayOutputStream();
					while (true){
						int a=is.read();
						if (a==-1)break;
						baos.write(a);
					}
					streamdata=baos.toByteArray();
					split();
					SignerData.sd=this;
					SignerData.sd.reset();
					return;
			}else{
				SignerData.sd=FEmailSettings.getPfx();
				SignerData.ispw=FEmailSettings.getPfxPassword().toCharArray();
			}
		}else if (supplier){
			SignerData.sd=this;
			SignerData.ispw=pw;
		}else
			SignerData.sd=FEmailSettings.getPfx();
		SignerData.sd.reset();
	}
	private void split() throws IOException{
		ByteArrayInputStream bais=new ByteArrayInputStream(streamdata);
		DataInputStream i=new DataInputStream(bais);
		boolean p=false;
		while (true){
			try{
				int r=i.readInt();
				// A record led by this marker is stored as the password; any other leading int is
				// read and ignored.
				if (r==20330923){
					p=true;//password!
				}
			}catch (EOFException xe){break;}
			int size=i.readInt();
			String x="";
			for (int u=0;u<11;u++)x+=(char)i.read();
			boolean rev=i.readInt()==1;
			byte[] stream=new byte[size];
			// After the leading int come size, 11 key chars, a reverse flag and size bytes, placed
			// back to front when the flag is 1, then XORed with key char index mod 11.
			for (int u=0;u<size;u++)
				stream[rev?size-1-u:u]=(byte)i.read();//beolvas
			for (int u=0;u<size;u++)
				stream[u]^=x.charAt(u%11);
			if (p==false){//nem jelszó
				ByteArrayInputStream bais2=new ByteArrayInputStream(stream);
				v.add(bais2);
			}else
				SignerData.ispw=pw=(new String(stream)).toCharArray();
		}
		wasRead=true;
	}
	public void reset() throws IOException {
		// Repeated resets without a read keep one sequence; otherwise each record is rewound
		// before a new sequence replays them in list order.
		if (wasRead==true){
			wasRead=false;
			Enumeration<ByteArrayInputStream> e=v.elements();
			while (e.hasMoreElements())
				e.nextElement().reset();//reset			
			sis=new SequenceInputStream(v.elements());
		}
	}

    public int read() throws IOException {
		wasRead=true;
        // Needs reset to have created sis first.
        return sis.read();
    }
}
