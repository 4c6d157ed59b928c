/*
 * Sends XML requests to the remote invoice service by HTTP POST and saves each raw reply in a
 * temporary file for the caller to parse. All six methods follow one sequence. Each creates a temp
 * file marked for deletion at JVM exit and gets a client from URLConnection. It then posts the
 * UTF-8 body as application/xml to the endpoint chosen through navServiceURL and copies the
 * response body into the file. Finally it closes the streams and the client. The HTTP status is
 * not checked, so an error reply is saved and returned like any other. The host depends on
 * navServiceURL's static test flag at the moment of the call.
 */
package foreign.nav3;

import io.URLConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;

public class NAVCommunication
{

	//Token csere
	public static File askForToken(String input) throws Exception
	{
		// createTempFile gives every call a unique name, and deleteOnExit removes the file only
		// when the JVM exits, so the returned file stays readable for the rest of the run.
		File output=File.createTempFile("token", ".xml");
		output.deleteOnExit();
		FileOutputStream fos=new FileOutputStream(output);		
		CloseableHttpClient httpclient=URLConnection.createHttpClient();
		HttpPost p=new HttpPost(navServiceURL.getNAVServiceURL(navServiceURL.TOKEN_EXCHANGE));
		p.setHeader("Content-Type", "application/xml");
		// StringEntity encodes the text as UTF-8 here, while the other methods pass UTF-8 bytes
		// directly, so the posted body bytes are encoded the same way in each method.
		HttpEntity entity= new StringEntity(input,"UTF-8");
		p.setEntity(entity);
		HttpResponse response=httpclient.execute(p);
		InputStream is=response.getEntity().getContent();
		// Copies one byte per read() call until read() returns -1 at end of stream; an empty reply
		// leaves an empty file.
		while(true)
		{
			int t=is.read();
			if (t==-1) break;
			fos.write(t);
		}
		is.close();
		// The output stream is closed before returning so the whole reply is written out by the
		// time the caller opens the file.
		fos.close();
		// The client is released only after the body has been fully read, because the response
		// stream is read through the open connection.
		URLConnection.closeHttpClient();
		return output;
	}
	
	//Számla feltöltés
	public static File ManageInvoiceRequest(String input, boolean annul) throws Exception
	{
		// annul switches both the file prefix and the endpoint: false posts to MANAGE_INVOICE,
		// true to MANAGE_ANNULMENT, and the body and reply handling stay the same.
		File output=File.createTempFile(!annul?"ManageInvoiceRequest":"ManageAnnulRequest", ".xml");
		output.deleteOnExit();
		FileOutputStream fos=new FileOutputStream(output);
		CloseableHttpClient httpclient = URLConnection.createHttpClient();  
		HttpPost p=new HttpPost(navServiceURL.getNAVServiceURL(!annul?navServiceURL.MANAGE_INVOICE:navServiceURL.MANAGE_ANNULMENT));
		p.setHeader("Content-Type", "application/xml");
		HttpEntity entity= new ByteArrayEntity(input.getBytes("UTF-8"));
		p.setEntity(entity);		
		HttpResponse response=httpclient.execute(p);		
		InputStream is=response.getEntity().getContent();
		while(true)
		{
			int t=is.read();
			if (t==-1) break;
			fos.write(t);
		}
		is.close();
		fos.close();
		URLConnection.closeHttpClient();
		return output;
	}

	//Számla státuszlekérdezés
	public static File askForState(String xmlString) throws Exception
	{
		// Same flow as ManageInvoiceRequest, posted to the QUERY_INVOICESTATUS endpoint; the
		// caller parses the returned file.
		File output=File.createTempFile("ManageInvoiceStatusRequest", ".xml");
		output.deleteOnExit();
		FileOutputStream fos=new FileOutputStream(output);
		CloseableHttpClient httpclient = URLConnection.createHttpClient();  
		HttpPost p=new HttpPost(navServiceURL.getNAVServiceURL(navServiceURL.QUERY_INVOICESTATUS));
		p.setHeader("Content-Type", "application/xml");
		HttpEntity entity= new ByteArrayEntity(xmlString.getBytes("UTF-8"));
		p.setEntity(entity);
		HttpResponse response=httpclient.execute(p);
		InputStream is=response.getEntity().getContent();
		while(true)
		{
			int t=is.read();
			if (t==-1) break;
			fos.write(t);
		}
		is.close();
		fos.close();
		URLConnection.closeHttpClient();
		return output;
	}

	//Adóalanyminősítés lekérdezés
	public static File askForTaxPayer(String xmlString) throws Exception
	{
		// Posts to the QUERY_TAXPAYER endpoint and returns the raw reply file.
		File output=File.createTempFile("TaxPayerResponse", ".xml");
		output.deleteOnExit();
		FileOutputStream fos=new FileOutputStream(output);
		CloseableHttpClient httpclient = URLConnection.createHttpClient();  
		HttpPost p=new HttpPost(navServiceURL.getNAVServiceURL(navServiceURL.QUERY_TAXPAYER));
		p.setHeader("Content-Type", "application/xml");
		HttpEntity entity= new ByteArrayEntity(xmlString.getBytes("UTF-8"));
		p.setEntity(entity);
		HttpResponse response=httpclient.execute(p);
		InputStream is=response.getEntity().getContent();
		while(true)
		{
			int t=is.read();
			if (t==-1) break;
			fos.write(t);
		}
		is.close();
		fos.close();
		URLConnection.closeHttpClient();
		return output;
	}

	//Számla lekérdezése
	public static File askForInvoice(String xmlString) throws Exception
	{
		File output=File.createTempFile("InvoiceResponse", ".xml");
		output.deleteOnExit();
		FileOutputStream fos=new FileOutputStream(output);
		CloseableHttpClient httpclient = URLConnection.createHttpClient();  
		HttpPost p=new HttpPost(navServiceURL.getNAVServiceURL(navServiceURL.QUERY_INVOICEDATA));
		p.setHeader("Content-Type", "application/xml");
		HttpEntity entity= new ByteArrayEntity(xmlString.getBytes("UTF-8"));
		p.setEntity(entity);
		HttpResponse response=httpclient.execute(p);		
		InputStream is=response.getEntity().getContent();
		while(true)
		{
			int t=is.read();
			if (t==-1) break;
			fos.write(t);
		}
		is.close();
		fos.close();
		URLConnection.closeHttpClient();
		return output;
	}

	//Bejövő számlák lekérdezése
	public static File askForInvoiceDigest(String xmlString) throws Exception
	{
		// Shares the InvoiceResponse prefix with askForInvoice; the unique temp names keep their
		// files apart even when both run.
		File output=File.createTempFile("InvoiceResponse", ".xml");
		output.deleteOnExit();
		FileOutputStream fos=new FileOutputStream(output);
		CloseableHttpClient httpclient = URLConnection.createHttpClient();  
		HttpPost p=new HttpPost(navServiceURL.getNAVServiceURL(navServiceURL.QUERY_INVOICEDIGEST));
		p.setHeader("Content-Type", "application/xml");
		HttpEntity entity= new ByteArrayEntity(xmlString.getBytes("UTF-8"));
		p.setEntity(entity);
		HttpResponse response=httpclient.execute(p);		
		InputStream is=response.getEntity().getContent();
		while(true)
		{
			int t=is.read();
			if (t==-1) break;
			fos.write(t);
		}
		is.close();
		fos.close();
		URLConnection.closeHttpClient();
		return output;
	}

}
