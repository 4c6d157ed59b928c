/*
 * Fetches MNB exchange rates for a span of days through a SOAP call and stores each daily rate,
 * per single unit, in BankCurrencies. dl first reads Devizak into a map from upper-case short name
 * to ID, filtered by the currency name or ID given to the constructor, and joins those names into
 * a comma list for the request. download posts the envelope and returns the inner result text.
 * parse turns that text into a second DOM of Day and Rate elements, and save inserts each rate
 * unless that currency already has a row for that date.
 */
package io;

import base.FCommon;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import sql.Drv;

import utils.JDate;

/**
 * Letölti a Magyar Nemzeti Bank árfolyamait (MNB árfolyam webszolgáltatás, GetExchangeRates)
 * a from..to napokra és beírja a BankCurrencies táblába (Manual=0), ami ott már van, azt nem írja felül.
 */
public class CurrencyDownloader{
	static final String URL="http://www.mnb.hu/arfolyamok.asmx";
	static final String NS="http://www.mnb.hu/webservices/";
	/**
	 * Day numbers in JDate's short date format; date() turns both bounds into yyyy-MM-dd for the
	 * request.
	 */
	private short from,to;
	private String currency;
	private Integer currencyID;

	/**
	 * Each constructor sets only one of currency and currencyID; the other stays null and
	 * therefore does not filter anything in dl.
	 */
	public CurrencyDownloader(short from,short to,String currency){
		this.from=from;
		this.to=to;
		this.currency=currency;
	}

	public CurrencyDownloader(short from,short to,Integer currencyID){
		this.from=from;
		this.to=to;
		this.currencyID=currencyID;
	}

	public void dl() throws Exception{
		Hashtable<String,Integer> ids=new Hashtable<String,Integer>();
		String names="";
		ResultSet rs=Drv.Exec("select ID, ShortName from "+FCommon.dbInfo+"Devizak where ID>0");
		while (rs.next()){
			String n=rs.getString("ShortName").trim().toUpperCase();
			int id=rs.getInt("ID");
			// A null filter matches every row, and blank names are skipped. For example, currency
			// "eur" keeps only the row whose trimmed, upper-cased name is EUR.
			if ((currency==null || currency.equalsIgnoreCase(n)) && (currencyID==null || currencyID==id) && n.length()>0){
				ids.put(n,id);
				names+=(names.length()>0?",":"")+n;
			}
		}
		rs.close();
		// When no currency matches, no request is sent and nothing is written.
		if (ids.isEmpty())
			return;
		// The service returns its XML as text inside the SOAP result, so that text is parsed a
		// second time here.
		Document d=parse(download(date(from),date(to),names));
		NodeList days=d.getElementsByTagName("Day");
		for (int i=0;i<days.getLength();i++){
			Element day=(Element)days.item(i);
			String[] ymd=day.getAttribute("date").split("-");
			// The date attribute is split on '-' into year, month and day before it is converted
			// to a day number.
			short date=JDate.getShortDateFormat(Short.parseShort(ymd[0]),Byte.parseByte(ymd[1]),Byte.parseByte(ymd[2]));
			NodeList rates=day.getElementsByTagName("Rate");
			for (int j=0;j<rates.getLength();j++){
				Element rate=(Element)rates.item(j);
				// The curr attribute is upper-cased to match the map keys; rates for currencies
				// that were not requested are skipped.
				Integer id=ids.get(rate.getAttribute("curr").toUpperCase());
				if (id==null)
					continue;
				String unit=rate.getAttribute("unit");
				// The decimal comma becomes a point and the quote is divided by its unit. A rate
				// of 250,5 for unit 100 stores 2.505, and an empty unit counts as 1.
				double price=Double.parseDouble(rate.getTextContent().trim().replace(',','.'))/(unit.length()>0?Integer.parseInt(unit):1);
				save(id,date,price);
			}
		}
	}

	private static String date(short d){
		int[] a=JDate.GetDateV2(d);
		return String.format("%04d-%02d-%02d",a[0],a[1],a[2]);
	}

	private static void save(int id,short date,double price) throws Exception{
		// An existing row for the currency and day, whether downloaded earlier or entered by hand,
		// is left as it is; only missing days are inserted, with Manual=0.
		if (Drv.ExecCom("select count(*) c from "+FCommon.dbInfo+"BankCurrencies where CurrencyID="+id+" and PriceDate="+date)>0)
			return;
		PreparedStatement params=Drv.getParamSet("insert "+FCommon.dbInfo+"BankCurrencies (CurrencyID, Price, PriceDate, Manual) values (?,?,?,0)");
		params.setInt(1,id);
		params.setDouble(2,price);
		params.setShort(3,date);
		params.executeUpdate();
		params.close();
	}

	// a SOAP hívás; a válasz GetExchangeRatesResult eleme XML szövegként tartalmazza az árfolyamokat
	static String download(String start,String end,String names) throws Exception{
		String body="<?xml version=\"1.0\" encoding=\"utf-8\"?>"+
			"<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"+
			"<GetExchangeRates xmlns=\""+NS+"\"><startDate>"+start+"</startDate><endDate>"+end+"</endDate>"+
			"<currencyNames>"+names+"</currencyNames></GetExchangeRates></soap:Body></soap:Envelope>";
		HttpPost p=new HttpPost(URL);
		p.setHeader("SOAPAction","\""+NS+"MNBArfolyamServiceSoap/GetExchangeRates\"");
		p.setEntity(new StringEntity(body,ContentType.create("text/xml","UTF-8")));
		CloseableHttpClient http=URLConnection.createHttpClient();
		try{
			HttpResponse r=http.execute(p);
			InputStream is=r.getEntity().getContent();
			Document d=parse(is);
			// The body is parsed before the status check so that the text of an error reply can go
			// into the exception message.
			if (r.getStatusLine().getStatusCode()!=200)
				throw new Exception("Az MNB árfolyam szolgáltatás hibát adott: "+d.getDocumentElement().getTextContent());
			NodeList n=d.getElementsByTagNameNS(NS,"GetExchangeRatesResult");
			if (n.getLength()==0)
				throw new Exception("Az MNB árfolyam szolgáltatás válasza nem tartalmaz árfolyamot!");
			return n.item(0).getTextContent();
		}finally{
			// Closes the client that createHttpClient stored for this thread, whether the call
			// succeeded or threw.
			URLConnection.closeHttpClient();
		}
	}

	private static Document parse(String xml) throws Exception{
		return parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static Document parse(InputStream is) throws Exception{
		DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// External entities are switched off here, and parse(String) also goes through this
		// method, so the embedded result document is parsed with the same settings.
		dbf.setFeature("http://xml.org/sax/features/external-general-entities",false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		DocumentBuilder db=dbf.newDocumentBuilder();
		return db.parse(is);
	}
}
