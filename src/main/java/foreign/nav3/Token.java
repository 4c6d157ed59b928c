/*
 * Holds one token-exchange round trip: the request built from Utils blocks, the raw reply file,
 * the parsed response and its result. createToken builds and marshals a TokenExchangeRequest and
 * posts it through NAVCommunication.askForToken. It then tries to parse the reply as a
 * TokenExchangeResponse. If that fails, it parses the reply as a GeneralErrorResponse and archives
 * the stored xml and the reply through NAVProcess. Callers read getResult for the outcome;
 * getResponse stays null on the error path.
 */
package foreign.nav3;

import foreign.nav3.api.BasicResultType;
import foreign.nav3.api.GeneralErrorResponse;
import foreign.nav3.api.TokenExchangeRequest;
import foreign.nav3.api.TokenExchangeResponse;

import java.io.File;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import sql.Log;

import utils.JDate;

public class Token {
	//azt a TokenExchangeRequest-et tartalmazza, ami csere után mehet a NAV-nak
	private TokenExchangeRequest ter;
	//azt a TokenExchangeResponse, amivel a visszakapott tokenek vannak
	private TokenExchangeResponse teresp;
	
	private BasicResultType result;	
	
	public BasicResultType getResult() {
		return result;
	}

	public void setTokenExchangeResponse(TokenExchangeResponse r)
	{
		teresp=r;
	}
	
	public void setResult(BasicResultType r)
	{
		result = r;
	}
		
	//létrehoz a tokenből egy példányt és lekérdezi
	public static Token createToken(Log log) throws Exception
	{
		Token t=new Token();
		TokenExchangeRequest ter=new TokenExchangeRequest();
		ter.setHeader(Utils.cerateBasicHeaderType());
		// The empty string is passed as invoice_crc, so the request signature covers only the
		// request id, timestamp and sign key.
		ter.setUser(Utils.getUserHeaderType(ter.getHeader(), ""));
		ter.setSoftware(Utils.createSoftwareType());
		t.setRequest(ter);
		
		JAXBContext context = JAXBContext.newInstance(TokenExchangeRequest.class);
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		StringWriter sw=new StringWriter();
		m.marshal(ter, sw);				
		String xmlString = sw.toString();
			
		// The reply file is kept in t.file so both parse attempts and the archive calls read the
		// same saved bytes.
		t.setResponse(NAVCommunication.askForToken(xmlString));
		try
		{
			JAXBContext context2 = JAXBContext.newInstance(TokenExchangeResponse.class);
			Unmarshaller unma=context2.createUnmarshaller();
			TokenExchangeResponse resp = (TokenExchangeResponse)unma.unmarshal(t.file);
			t.setTokenExchangeResponse(resp);	
			t.setResult(resp.getResult());
		}catch(Exception e)
		{
			// Any failure of the first parse lands here; the second unmarshal is not guarded, so a
			// reply that is neither type throws to the caller.
			if (log!=null) log.addLog("SIKERTELEN: Lehetséges NAV oldali hiba - GeneralErrorResponse"+e.toString(), (byte) 4, 0);
			JAXBContext context2 = JAXBContext.newInstance(GeneralErrorResponse.class);
			Unmarshaller unma=context2.createUnmarshaller();
			GeneralErrorResponse resp = (GeneralErrorResponse)unma.unmarshal(t.file);
			t.setResult(resp.getResult());				
			// Each archive name carries an exact timestamp from JDate, so repeated failures get
			// separate entries.
			NAVProcess.addFileToArchive(null, t.xml,"TOKENQUER__"+JDate.getExactNowForFileName()+".xml", null, false);
			NAVProcess.addFileToArchive(t.file, null,"TOKENQUERR_"+JDate.getExactNowForFileName()+".xml", null, false);
		}
		
		return t;
	}
	
	
	public String xml=null;
	public File file = null;
	public void setQuery(String xml)
	{
		this.xml=xml;
	}
	
	public void setResponse(File f)
	{
		this.file=f;
	}
	
	/**
	 * Archives the stored query text as filename_tq.xml and the reply file as filename_tr.xml.
	 */
	public void writeLog(String filename) throws Exception
	{
		NAVProcess.addFileToArchive(null, xml, filename+"_tq.xml", null, false);
		NAVProcess.addFileToArchive(file, null, filename+"_tr.xml", null, false);	

	}

	public void setRequest(TokenExchangeRequest ter) {
		this.ter = ter;		
	}
	
	public void setResponse()
	{
		
	}

	public TokenExchangeRequest getRequest()
	{
		return ter;
	}
	
	public TokenExchangeResponse getResponse() {
		return teresp;
	}

	/**
	 * Null until setUploadToNavTokenID is called; the setter takes an int, so once set it cannot
	 * go back to null.
	 */
	private Integer uploadToNavTokenID = null;
	
	public void setUploadToNavTokenID(int uploadToNavTokenID) {
		this.uploadToNavTokenID = uploadToNavTokenID;
	}
	
	public Integer getUploadToNavTokenID() {
		return uploadToNavTokenID;
	}	
}
