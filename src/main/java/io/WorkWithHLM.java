/*
 * Reads web-shop orders from a remote service and turns them into Order objects with FTitel items.
 * getData posts multipart form fields and returns the whole reply as an in-memory stream;
 * getUserID logs in with the stored account, getInvoices queries orders for that id and walks each
 * ORDER element through getOrder and its helpers, and setOrderFlag reports an order back.
 * computeChecksumForFile is a separate CRC32 helper.
 */
package io;

import base.FCommon;
import base.FTitel;
import base.Order;

import forms.OrderCreatingProgress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.zip.CRC32;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import utils.JDate;

public class WorkWithHLM {
	public static int getUserID(){
		return getUserID(FCommon.hlm.User,FCommon.hlm.Password);
	}
	/**
	 * Throws when login yields no positive id; the progress object hears 1, 2, 3 for three orders,
	 * and a NumberFormatException from an item COUNT or PRICE propagates from here.
	 */
	public static Vector<Object> getInvoices(OrderCreatingProgress ocp,int mode) throws Exception{
		Vector<Object> v=new Vector<Object>();
		int uid=getUserID();
		if (uid<=0)throw new Exception("Nem megfelelő HLM fiók hozzáférés!");
		String []var={"UserID","mode"};
		String []val={String.valueOf(uid),String.valueOf(mode)};
		InputStream is=getData("query.php",var,val);
		DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
		// External general and parameter entities are switched off for this parser, as at the
		// other two parse sites.
		dbf.setFeature("http://xml.org/sax/features/external-general-entities",false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		DocumentBuilder db=dbf.newDocumentBuilder();
		Document doc=db.parse(is);
		NodeList e=doc.getElementsByTagName("ORDER");
		for (int i=0;i<e.getLength();i++){
			Object o=getOrder(e.item(i).getFirstChild());
			v.add(o);
			ocp.setOrderCount(i+1);
		}
		return v;
	}
	/**
	 * Each helper gets its element's first child and moves to the next sibling before testing, so
	 * that first child is never read; elements without children are skipped, leaving the field at
	 * its default.
	 */
	private static Object getOrder(Node n){
		Order o=new Order();
		// Copied from the account settings, not from the XML.
		o.Electronic=FCommon.hlm.Electronic;
		while ((n=n.getNextSibling())!=null){
			if (n.getFirstChild()==null)continue;
			if (n.getNodeName().equals("ID"))o.ID=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("TELEPHONE"))o.Telephone=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("EMAIL"))o.Email=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("NAME"))o.Name=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("INVOICE"))setInvoiceAddress(o,n.getFirstChild());
			if (n.getNodeName().equals("TRANSFER"))setTransferAddress(o,n.getFirstChild());
			if (n.getNodeName().equals("DATE"))o.Date=JDate.getShortDateFormat(n.getFirstChild().getNodeValue());
			if (n.getNodeName().equals("PRODUCTS"))setItems(o,n.getFirstChild());
		}
		return o;
	}
	private static void setItems(Order o,Node n){
		while ((n=n.getNextSibling())!=null){
			if (n.getFirstChild()==null)continue;
			if (n.getNodeName().equals("PRODUCT")){
				setItem(o,n.getFirstChild());
			}
		}
	}
	private static void setItem(Order o,Node n){
		// Unit defaults to "db"; each PRODUCT adds one item even when none of its fields were
		// present.
		FTitel t=new FTitel();t.ME="db";
		while ((n=n.getNextSibling())!=null){
			if (n.getFirstChild()==null)continue;
			if (n.getNodeName().equals("NAME"))t._Name=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("SZJ"))t.SZJ_Nr=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("COUNT"))t.Darab=Double.parseDouble(n.getFirstChild().getNodeValue());
			if (n.getNodeName().equals("PRICE"))t.Netto=Double.parseDouble(n.getFirstChild().getNodeValue());
		}
		o.v.add(t);
	}
	private static void setInvoiceAddress(Order o,Node n){
		while ((n=n.getNextSibling())!=null){
			if (n.getFirstChild()==null)continue;
			if (n.getNodeName().equals("NAME"))o.InvoiceName=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("POSTCODE"))o.InvoicePostCode=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("CITY"))o.InvoiceCity=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("STREET"))o.InvoiceStreet=n.getFirstChild().getNodeValue();
		}
	}
	private static void setTransferAddress(Order o,Node n){
		while ((n=n.getNextSibling())!=null){
			if (n.getFirstChild()==null)continue;
			if (n.getNodeName().equals("NAME"))o.TransferName=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("POSTCODE"))o.TransferPostCode=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("CITY"))o.TransferCity=n.getFirstChild().getNodeValue();
			if (n.getNodeName().equals("STREET"))o.TransferStreet=n.getFirstChild().getNodeValue();
		}
	}
	/**
	 * Returns -1 when any step fails, such as an unreachable server, a reply without USER or a
	 * non-numeric id, since every exception is swallowed.
	 */
	public static int getUserID(String un,String pw){
		int userid=-1;
		try{
			String []n={"login","password"};
			String []v={un,pw};
			InputStream is=getData("login.php",n,v);
			DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities",false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
			DocumentBuilder db=dbf.newDocumentBuilder();
			Document doc=db.parse(is);
			NodeList e=doc.getElementsByTagName("USER");
			userid=Integer.parseInt(e.item(0).getFirstChild().getNodeValue());
			is.close();
		}catch (Exception e){		}
		return userid;
	}
	/**
	 * Does nothing when login fails; a missing or non-numeric RESPONSE is ignored too, so the
	 * caller never learns whether the update took effect.
	 */
	public static void setOrderFlag(int OrderID){
		int uid=getUserID();
		if (uid<=0)return;
		try{
			String []n={"OrderID"};
			String []v={String.valueOf(OrderID)};
			InputStream is=getData("update.php",n,v);
			DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities",false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
			DocumentBuilder db=dbf.newDocumentBuilder();
			Document doc=db.parse(is);
			NodeList e=doc.getElementsByTagName("RESPONSE");
			String resp=e.item(0).getFirstChild().getNodeValue();
			Integer.parseInt(resp);//a válasznak számnak kell lennie
			is.close();
		}catch (NumberFormatException e){
		}catch (Exception e){}
	}
	/**
	 * Reads 64 KiB chunks and returns lowercase hex without leading zeros, so 0x00ABCDEF gives
	 * "abcdef"; null only when the file cannot be opened, while a later read error returns the CRC
	 * of bytes read so far.
	 */
	public static String computeChecksumForFile(File file){
		byte[]buf=new byte[65536];
		CRC32 crc=null;
		try {
			FileInputStream fis=new FileInputStream(file);
			crc=new CRC32();
			int bytesRead=0;
			while(-1!=(bytesRead=fis.read(buf)))
				crc.update(buf,0,bytesRead);
	        fis.close();
		}catch (Exception e){}
	    if (crc!=null)return Long.toHexString(crc.getValue());
	    return null;
	}
	/**
	 * Names pair with values by index, so both arrays must be equally long; on any failure the
	 * bytes collected so far, possibly none, are returned and the caller's parse fails instead.
	 */
	private static InputStream getData(String filename,String []paraname,String []paravalue){
		ByteArrayOutputStream baos=new ByteArrayOutputStream();		
		try{
			HttpPost hp=new HttpPost("http://www.newsletter.example/jkonto/"+filename);
			MultipartEntityBuilder meb=MultipartEntityBuilder.create();
			for (int i=0;i<paraname.length;i++)
				meb.addPart(paraname[i],new StringBody(paravalue[i],ContentType.create("multipart/form-data","UTF-8")));		
			hp.setEntity(meb.build());
			HttpClient http=URLConnection.createHttpClient();
			HttpResponse hr=http.execute(hp);
			HttpEntity he=hr.getEntity();
			// ISO-8859-1 maps each byte to a char from 0 to 255, so writing it back reproduces the
			// byte.
			InputStreamReader isr=new InputStreamReader(he.getContent(),"ISO-8859-1");//bájtonként másol, a kódolást az XML fejléce adja
			while (true){
				int t=isr.read();
				if (t==-1)break;
				baos.write(t);
			}
			isr.close();
		}catch (Exception e){
			int i=1;	
		}
		return new ByteArrayInputStream(baos.toByteArray());
	}
}
