/*
 * Uploads printed invoices to the tax authority's online invoice service in batches and later
 * polls each upload's transaction status, recording per-invoice outcomes in the UploadToNav
 * tables. run() is the entry point. On its first call it builds the SQL strings. Each call then
 * retries failed uploads, polls pending tokens through startAskForStates, and sends at most one
 * batch of normal or annulment invoices. Requests are JAXB-marshalled to XML and passed to
 * NAVCommunication, which returns the response as a file that is unmarshalled again. Each exchange
 * is written to a temporary check file and stored in a zip archive under year/month/day folders.
 * The static log, SQL strings, State and ErrorFile are shared by all calls.
 */
package foreign.nav3;

import base.FCommon;
import base.FConto;

import foreign.nav3.api.BasicRequestType;
import foreign.nav3.api.BasicResultType;
import foreign.nav3.api.BusinessResultCodeType;
import foreign.nav3.api.BusinessValidationResultType;
import foreign.nav3.api.DateIntervalParamType;
import foreign.nav3.api.FunctionCodeType;
import foreign.nav3.api.GeneralErrorResponse;
import foreign.nav3.api.GeneralExceptionResponse;
import foreign.nav3.api.InvoiceDirectionType;
import foreign.nav3.api.InvoiceNumberQueryType;
import foreign.nav3.api.InvoiceQueryParamsType;
import foreign.nav3.api.InvoiceStatusType;
import foreign.nav3.api.ManageAnnulmentRequest;
import foreign.nav3.api.ManageInvoiceRequest;
import foreign.nav3.api.ManageInvoiceResponse;
import foreign.nav3.api.MandatoryQueryParamsType;
import foreign.nav3.api.NotificationType;
import foreign.nav3.api.ObjectFactory;
import foreign.nav3.api.ProcessingResultListType;
import foreign.nav3.api.ProcessingResultType;
import foreign.nav3.api.QueryInvoiceDataRequest;
import foreign.nav3.api.QueryInvoiceDataResponse;
import foreign.nav3.api.QueryInvoiceDigestRequest;
import foreign.nav3.api.QueryInvoiceDigestResponse;
import foreign.nav3.api.QueryTaxpayerRequest;
import foreign.nav3.api.QueryTaxpayerResponse;
import foreign.nav3.api.QueryTransactionStatusRequest;
import foreign.nav3.api.QueryTransactionStatusResponse;
import foreign.nav3.api.TechnicalResultCodeType;
import foreign.nav3.api.TechnicalValidationResultType;
import foreign.nav3.api.TransactionResponseType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;

import main.MainForm;

import sql.Drv;
import sql.Log;

import utils.JDate;

public class NAVProcess {
	/**
	 * Counter shared with other code. run() raises it by one only when a batch file was opened.
	 * Without a batch, osw is null and the close in finally throws before the increment.
	 * startAskForStates lowers it by one per confirmed token and never takes it below zero.
	 */
	public static int State = 0;

	private static ManageInvoiceResponse resp;
	/**
	 * Same limit as the literal ReTryCounter<18 in NeedReTry's query.
	 */
	public static final int MaxTryCounter = 18;
	/**
	 * Holds the raw response file of the last get...FromNAV call, or null when that call failed
	 * before a response arrived, so the file can still be inspected after an unmarshal error.
	 */
	public static File ErrorFile=null;
	
	/**
	 * Created once in run(). A null log also tells run() that the SQL strings are not built yet,
	 * so startAskForStates and the count methods need run() to have been called first.
	 */
	public static Log log = null;
	
    /**
     * RowIndex stores the position that ObjectFactory.add or addAnnul returned for this invoice in
     * the token's batch.
     */
    private static void saveInvoiceIDInToken(int InvoiceID, int TokenID, byte Ordinal) throws Exception {
    	Drv.execUpdate("insert #db#UploadToNav (UploadToNavTokenID, InvoiceID, RowIndex) values ("+TokenID+", "+InvoiceID+", "+Ordinal+")");
    }
    
    /**
     * Takes each token that has a TransactionID but no ConfirmedTime. It asks the service for that
     * transaction's status and, once every item is finished, stores the results and marks the
     * token confirmed. Tokens still in progress stay unconfirmed and are asked about again on the
     * next call.
     */
    public static void startAskForStates() throws Exception {
		ResultSet rs = Drv.Exec(sqlStatus);
		boolean volt = false, volt1=false;
		String tokenids = "";
		
		while (rs.next()) {
			volt = true;
			// Each token gets its own check file. It is archived only when the token is finished;
			// otherwise it stays a temp file removed at exit.
			File checkfile = File.createTempFile("checkfile", ".txt");
			checkfile.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(checkfile);
			BufferedOutputStream bos = new BufferedOutputStream(fos, 65535);
			OutputStreamWriter osw = new OutputStreamWriter(bos,"UTF-8");
			QueryTransactionStatusRequest qisr = new QueryTransactionStatusRequest();
			qisr.setHeader(Utils.cerateBasicHeaderType());
			qisr.setUser(Utils.getUserHeaderType(qisr.getHeader(),""));
			qisr.setSoftware(Utils.createSoftwareType());
			qisr.setReturnOriginalRequest(false);
			qisr.setTransactionId(rs.getString("TransactionID"));
			
			JAXBContext context = JAXBContext.newInstance(QueryTransactionStatusRequest.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			
			StringWriter sw = new StringWriter();
			m.marshal(qisr, sw);
			String xmlString = sw.toString();
			
			writeString(osw,"Kérelem");
			osw.write(xmlString);
			
			File response = NAVCommunication.askForState(xmlString);
			
			writeString(osw,"Válasz");
			writeFile(osw, response);
			
			JAXBContext context2 = JAXBContext.newInstance(QueryTransactionStatusResponse.class);
			Unmarshaller unma = context2.createUnmarshaller();
			// The response file is parsed directly as a QueryTransactionStatusResponse; a parse
			// failure propagates out of this method and out of run().
			QueryTransactionStatusResponse qisresponse=(QueryTransactionStatusResponse)unma.unmarshal(response);
			ProcessingResultListType prlt = qisresponse.getProcessingResults();
			List<ProcessingResultType> prt = prlt.getProcessingResult();
			List<ProcessingResultType> aktiv = new Vector<>();
			boolean foundNotReadyItem = false;
			// A single item still RECEIVED, PROCESSING or SAVED makes the whole token count as not
			// ready. Its ID is added once to tokenids for the log, and the loop stops at that
			// item.
			for (int i=0; i<prt.size(); i++) {
				ProcessingResultType prte = prt.get(i);
				InvoiceStatusType status = prte.getInvoiceStatus();
				String statusName = status.name();
				if (statusName.equals("RECEIVED") || statusName.equals("PROCESSING") || statusName.equals("SAVED")) {
					foundNotReadyItem = true;
					if (tokenids.length()>0) {
						tokenids += ", ";
					}
					tokenids+=rs.getInt("UploadToNavTokenID");
					break;
				}
			}
			if (!foundNotReadyItem) {
				volt1 = true;
				for (int i=0; i<prt.size(); i++) {
					ProcessingResultType prte = prt.get(i);
					for (int k=0; k<prte.getBusinessValidationMessages().size(); k++) {
						// This business message text asks for a chain invalidation. technikaiErv
						// then queues an annulment row for the invoice number named in the message
						// pointer.
						if (prte.getBusinessValidationMessages().get(k).getMessage().equals("Számlalánc érvénytelenítése")) {
							String invoicenumber = prte.getBusinessValidationMessages().get(k).getPointer().getValue();
							technikaiErv(invoicenumber, rs.getInt("UploadToNavTokenID")); 
						}
					}					
					// The response index is a 1-based position. getUploadToNavID maps it to the
					// n-th UploadToNav row of the token in ID order, so index 3 picks the third
					// row.
					int inde = prte.getIndex();
					int UploadToNavID = getUploadToNavID(rs.getInt("UploadToNavTokenID"), inde);
					List<BusinessValidationResultType> busval = prte.getBusinessValidationMessages();
					for (int j=0; j<busval.size(); j++) {
						BusinessValidationResultType busvale = busval.get(j);
						String Message = busvale.getMessage();
						String ErrorCode = busvale.getValidationErrorCode();
						BusinessResultCodeType busresultcode = busvale.getValidationResultCode();
						String busresultName = busresultcode.name();
						
						// TypeID 1 marks business messages and 0 marks technical ones. ResultID is
						// the result enum's ordinal cast to byte.
						saveUploadToNavResult(UploadToNavID, "ErrorCode: "+ErrorCode+"\r\nMessage: "+Message+"\r\nBusinessResultCodeType: "+busresultName, (byte)busresultcode.ordinal(), (byte)1);
					}
					InvoiceStatusType status = prte.getInvoiceStatus();
					String statusName = status.name();
					// navServiceURL.getInvoiceStatus turns the status name into the numeric State
					// stored on the row.
					Drv.execUpdate("update #db#UploadToNav set State=?  where UploadToNavID=?", FCommon.getParams(navServiceURL.getInvoiceStatus(statusName), UploadToNavID));
					
					List<TechnicalValidationResultType> technikal = prte.getTechnicalValidationMessages();
					for (int j=0; j<technikal.size(); j++) {
						TechnicalValidationResultType technikale = technikal.get(j);
						String Message = technikale.getMessage();
						// Technical messages carry no error code here, so an empty code is stored.
						String ErrorCode = "";
						TechnicalResultCodeType busresultcode = technikale.getValidationResultCode();
						String busresultName = busresultcode.name();
						
						saveUploadToNavResult(UploadToNavID, "ErrorCode: "+ErrorCode+"\r\nMessage: "+Message+"\r\nTechnicalResultCodeType: "+busresultName, (byte)busresultcode.ordinal(), (byte)0);
					}
				}

				// Setting ConfirmedTime removes the token from sqlStatus, so it is not polled
				// again.
				Drv.execUpdate("update #db#UploadToNavTokens set ConfirmedTime=GetNow()  where UploadToNavTokenID=?", FCommon.getParams(rs.getInt("UploadToNavTokenID")));

				osw.close();
				addFileToArchive(checkfile, null, rs.getInt("UploadToNavTokenID")+".chk", null, false);
				if (State>0) {
					State--;
				}
			}
		}
		rs.close();
		// Only when at least one token was found and none finished is the PROCESSING line logged.
		// If, say, token 7 is still processing and token 8 finished, only the success line is
		// written.
		if (volt && !volt1) {
			log.addLog("PROCESSING: "+tokenids, (byte)5, 0);
		}
		if (volt1) {
			log.addLog("SIKERES", (byte)5, 0);
		}
	}

    /**
     * Finds the invoice by its formatted number, which must match an existing invoice for the
     * Number cast to work. It then checks whether the invoice's latest token is already an
     * annulment. If not, it appends a row to the given token with State 4, Reprocess 0, the next
     * RowIndex and a justification ID for technical chain invalidation.
     */
    private static void technikaiErv(String inr, int UploadToNavTokenID) throws Exception {
    	Object count =  Drv.Result("select InvoiceID from Invoices c where GetInvoiceNr(c.Year, c.Nr, c.Electronic)=?", "InvoiceID", FCommon.getParams(inr));
    	Integer InvoiceID = ((Number)count).intValue();
    	
    	//Töröltük már?
		count =  Drv.Result("select count(*) c from vUploadToNavInvoiceF utni "+
			"left join UploadToNavTokens utnt on utnt.UploadToNavTokenID=utni.maxUploadToNavTokenID "+
			"left join UploadToNav utn on utn.UploadToNavTokenID=utni.maxUploadToNavTokenID and utn.InvoiceID=utni.InvoiceID "+
			"where utni.InvoiceID=? and utnt.Annul=1", "c", FCommon.getParams(InvoiceID));
    	// The value is re-boxed as an Integer, so the cast on the next test holds.
    	count = ((Number)count).intValue();
    	
    	if (((Integer)count).intValue()==0) {
        	//Még nem töröltük:
			Object maxRow = Drv.Result("select max(RowIndex) m from UploadToNav where UploadToNavTokenID=?", "m", FCommon.getParams(UploadToNavTokenID));
			// The new row goes after the highest existing RowIndex; a maximum of 4 gives 5.
			maxRow = ((Number)maxRow).intValue()+1;
        	
			Drv.execUpdate("insert UploadToNav (UploadToNavTokenID, State, Reprocess, RowIndex, InvoiceID, AnnulJustifyID) values (?,?,?,?,?,?)",
    		FCommon.getParams(UploadToNavTokenID, 4, 0, maxRow, InvoiceID, getJusstifyID("Számlalánc techn.érv.telenítés")));
    	}
    }
    
    /**
     * Looks up a justification name in MasterData group 20 and creates it when absent, using the
     * group's highest ID plus one. With IDs 1 to 6 the new entry gets 7; in an empty group it gets
     * 1.
     */
    private static Integer getJusstifyID(String jus) throws Exception {
    	Number JustifyID = (Number)Drv.Result("select ID from MasterData where MainID=20 and Name=?", "ID", FCommon.getParams(jus));
	  	
	  	if (JustifyID==null) {
	  		Number justifyID = (Number) Drv.Result("select max(ID) m from MasterData where MainID=20", "m", null);
	  		
	  		if (justifyID==null)
	  			JustifyID = 1;
	  		else
	  			JustifyID = justifyID.intValue()+1;

	  		Drv.execUpdate("insert MasterData (MainID, ID, Name) values (?,?,?)", FCommon.getParams(20, JustifyID, jus));
	  	}
	  	return JustifyID.intValue();
    }
    
    public static void saveUploadToNavResult(int UploadToNavID, String Msg, byte ResultID, byte TypeID) throws Exception {
    	Drv.execUpdate("insert #db#UploadToNavResults (UploadToNavID, Message, ResultID, TypeID) values (?,?,?,?)", 
    		FCommon.getParams(UploadToNavID, Msg, ResultID, TypeID));
    }
    
    /**
     * Walks the token's rows in UploadToNavID order and stops at the 1-based position. With rows
     * 10, 11 and 12, index 2 gives 11. An index past the end returns the last ID (12), and a token
     * with no rows returns 0.
     */
    public static int getUploadToNavID(int UploadToNavTokenID, int index) throws Exception {
    	ResultSet rs = Drv.Exec("select UploadToNavID from #db#UploadToNav where UploadToNavTokenID="+UploadToNavTokenID+" order by UploadToNavID");
    	int position = 1;
    	int ID = 0;
    	
    	while (rs.next()) {
    		ID = rs.getInt("UploadToNavID");
    		
    		if (position==index)
    			break;
    		position++;
    	}
    	
    	rs.close();
    	
    	return ID;
    }
    
	/**
	 * Queries taxpayer data for the first eight characters of the tax number, so TaxNumber must be
	 * at least that long.
	 */
	public static QueryTaxpayerResponse getCustomerDataFromNAV(String TaxNumber) throws Exception {
		ErrorFile = null;
		QueryTaxpayerRequest tpr = new QueryTaxpayerRequest();
		tpr.setHeader(Utils.cerateBasicHeaderType());
		tpr.setSoftware(Utils.createSoftwareType());
		tpr.setUser(Utils.getUserHeaderType(tpr.getHeader(),""));
		
		tpr.setTaxNumber(TaxNumber.substring(0,8));
			
		JAXBContext context = JAXBContext.newInstance(QueryTaxpayerRequest.class);
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		
		StringWriter sw = new StringWriter();
		m.marshal(tpr, sw);
		
		File response = NAVCommunication.askForTaxPayer(sw.toString());
		ErrorFile = response;
		
		JAXBContext context2 = JAXBContext.newInstance(QueryTaxpayerResponse.class);
		Unmarshaller unma = context2.createUnmarshaller();
		QueryTaxpayerResponse qtpResponse=(QueryTaxpayerResponse)unma.unmarshal(response);
		return qtpResponse; 
	}
	
    /**
     * Queries one outbound invoice by its number. retry() uses the returned audit data to recover
     * a lost TransactionID.
     */
    public static QueryInvoiceDataResponse getInvoiceDataFromNAV(String InvoiceNumber) throws Exception {
		ErrorFile = null;
    	QueryInvoiceDataRequest qidr = new QueryInvoiceDataRequest();
		qidr.setHeader(Utils.cerateBasicHeaderType());
		qidr.setSoftware(Utils.createSoftwareType());
		qidr.setUser(Utils.getUserHeaderType(qidr.getHeader(),""));
			
		InvoiceNumberQueryType inqt = new InvoiceNumberQueryType();
		inqt.setInvoiceDirection(InvoiceDirectionType.OUTBOUND);
		inqt.setInvoiceNumber(InvoiceNumber);
		qidr.setInvoiceNumberQuery(inqt);
		
		JAXBContext context = JAXBContext.newInstance(QueryInvoiceDataRequest.class);
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		StringWriter sw = new StringWriter();
		m.marshal(qidr, sw);
		
		File response = NAVCommunication.askForInvoice(sw.toString());
		ErrorFile = response;
		
		JAXBContext context2 = JAXBContext.newInstance(QueryInvoiceDataResponse.class);
		Unmarshaller unma = context2.createUnmarshaller();
		QueryInvoiceDataResponse qtpResponse=(QueryInvoiceDataResponse)unma.unmarshal(response);
		return qtpResponse; 
	}
	
	/**
	 * Requests page 1 of the inbound invoice digest for a fixed issue-date interval set in the
	 * request below.
	 */
	public static QueryInvoiceDigestResponse getInvoicesDataFromNAV() throws Exception {
		ErrorFile = null;
		QueryInvoiceDigestRequest qidr = new QueryInvoiceDigestRequest();
		qidr.setHeader(Utils.cerateBasicHeaderType());
		qidr.setSoftware(Utils.createSoftwareType());
		qidr.setUser(Utils.getUserHeaderType(qidr.getHeader(),""));
		
		qidr.setInvoiceDirection(InvoiceDirectionType.INBOUND);

		qidr.setInvoiceQueryParams(new InvoiceQueryParamsType());
		qidr.setPage(1);
		
		MandatoryQueryParamsType mqpt = new MandatoryQueryParamsType();
		qidr.getInvoiceQueryParams().setMandatoryQueryParams(mqpt);
		
		DateIntervalParamType dipt = new DateIntervalParamType();
		dipt.setDateFrom(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(2020, 11, 1, DatatypeConstants.FIELD_UNDEFINED));
		dipt.setDateTo(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(2020, 11, 28, DatatypeConstants.FIELD_UNDEFINED));
		mqpt.setInvoiceIssueDate(dipt);
		
		JAXBContext context = JAXBContext.newInstance(QueryInvoiceDigestRequest.class);
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		StringWriter sw = new StringWriter();
		m.marshal(qidr, sw);
		
		File response = NAVCommunication.askForInvoiceDigest(sw.toString());
		ErrorFile = response;
		
		JAXBContext context2 = JAXBContext.newInstance(QueryInvoiceDigestResponse.class);
		Unmarshaller unma = context2.createUnmarshaller();
		QueryInvoiceDigestResponse qtpResponse=(QueryInvoiceDigestResponse)unma.unmarshal(response);
		
		return qtpResponse; 
		
	}
	
	/**
	 * Returns the row count of sqlUploadCount. That query lacks the retry exclusion filter that
	 * run() adds, so it can count invoices run() skips in this pass.
	 */
	public static int getInvoiceCount() throws Exception {
		ResultSet rs = Drv.Exec(sqlInvoices);
		int c=0;
		
		while (rs.next()) {
			c = rs.getInt("InvoiceID");
		}
		
		rs.close();
		
		rs = Drv.Exec(sqlUploadCount);
		c=0;
		if (rs.next()) {
			c = rs.getInt("c");
		}
		rs.close();
		
		return c;
	}
	
	/**
	 * Counts tokens that sqlStatus would poll now.
	 */
	public static int getStatusCount() throws Exception {
		ResultSet rs = Drv.Exec(sqlStatusCount);
		int c=0;
		
		if (rs.next()) {
			c = rs.getInt("c");
		}
		rs.close();
		
		return c;
	}
	
	/**
	 * A null AnnulDate marks a normal upload and a set one marks an annulment. Justify is the name
	 * of the annulment justification from MasterData.
	 */
	private static String SQLUPLOAD_COLS = "i.InvoiceID, uni.maxUploadToNavTokenID, k_i.InvoiceID, un.AnnulDate, md.Name Justify";
	private static String SQLUPLOAD_COUNT = "count(*) c";
	private static String SQLUPLOAD = "";

	/**
	 * Column b is UploadedTime plus 60*60/2, which is 1800 in the same units as UploadedTime.
	 */
	private static String SQLSTATUS_COLS = "UploadToNavTokenID, Token, TransactionID, IntToDateTime(UploadedTime,1) a, IntToDateTime(UploadedTime+60*60/2,1) b";
	/**
	 * [COLS] is replaced in run(). A token qualifies once it has a TransactionID, is unconfirmed,
	 * and UploadedTime plus 1*60/2 (30) is below GetNow().
	 */
	private static String SQLSTATUS = "select [COLS] from #db#UploadToNavTokens where ConfirmedTime is null and UploadedTime+1*60/2<GetNow() and TransactionID is not null ";
	
	/**
	 * All five stay null until run() builds them on its first call.
	 */
	private static String sqlUpload = null;
	private static String sqlUploadCount = null;
	private static String sqlInvoices;
	private static String sqlStatus = null;
	private static String sqlStatusCount = null;
	
	
	/**
	 * One upload pass. It archives stray log files, retries failed uploads, polls pending
	 * statuses, then sends at most one batch of up to 100 invoices of a single kind (normal or
	 * annulment) under a fresh token. On any failure, the token's rows are set to State 5 with the
	 * error text.
	 */
	public static void run() throws Exception {
		try {
			// Errors here are ignored so that archive housekeeping never stops the upload.
			cleanDB();
		}
		catch (Exception e) {}
		
		if (log==null) {
			if (navServiceURL.test) {
				// In test mode the upload start date is replaced by a fixed test date before the
				// period is chosen.
				FCommon.NAVBEGIN = JDate.getShortDateFormat((short)2018, (byte)7, (byte)1);
			}

			log = new Log(Log.TYPE_NAV_ONLINE_ACCESS);
						
			int Most = JDate.getToday();
			
			String v = "";
			
			// Today's date selects one of three period queries. If today precedes NAVBEGIN, none
			// matches and SQLUPLOAD stays empty.
			if (Most>=FCommon.NAVBEGIN && Most<FCommon.NAV_AFA_ESES_DATUM) {
				// Printed invoices with no NAVOrgType, written since NAVBEGIN, qualify when they
				// were never uploaded, are marked Reprocess, or stand at State 5. They must also
				// pass a VAT threshold: abs(afaval × rate, using 1 without a rate) ≥ 99999.5, so
				// 50000 at rate 2.5 gives 125000 and qualifies. Otherwise their pack must already
				// be uploaded. Any previous invoice must be uploaded with State 4, predate the
				// period, or be absent.
				SQLUPLOAD = "select [COLS]  from Invoices i "+
						"left join vUploadToNavInvoice uni on uni.InvoiceID=i.InvoiceID "+
						"left join UploadToNav un on un.UploadToNavTokenID=uni.maxUploadToNavTokenID and un.InvoiceID=i.InvoiceID "+ 
						" left join vUploadToNavInvoiceF k_uni on k_uni.InvoiceID=i.PreInvoiceID "+ 
						"Left join UploadToNav k_un on k_un.UploadToNavTokenID=k_uni.maxUploadToNavTokenID and k_un.InvoiceID=i.PreInvoiceID "+ 
						"left join Invoices k_i on k_i.InvoiceID=i.PreInvoiceID "+ 
						"left join vMaxInvoiceValues miv on miv.PreInvoiceID2=i.PreInvoiceID2 "+
						"left join vUploadedPacks up on up.PreInvoiceID=i.PreInvoiceID2 "+
						"left join MasterData md on md.MainID=20 and md.ID=un.AnnulJustifyID "+
						"left join BankCurrencies bc on bc.BankCurrencyID=i.BankCurrencyID "+
						"where i.NAVOrgType is null and i.Printed=1 and i.WriteDate>="+FCommon.NAVBEGIN+" and (uni.maxUploadToNavTokenID is null or "+
						"uni.maxUploadToNavTokenID is not null and un.Reprocess=1 or "+
						"uni.maxUploadToNavTokenID is not null and un.State=5) "+
						" and (abs(miv.afaval*if(bc.Price is null,1,bc.Price))>=99999.5 or up.Uploaded=1) "+
						"and (k_i.WriteDate>="+FCommon.NAVBEGIN+" and k_uni.maxUploadToNavTokenID is not null and k_un.State=4 or k_i.WriteDate< "+FCommon.NAVBEGIN+
						" or i.PreInvoiceID is null)";
			}
			// Same as the previous period but starting at NAV_AFA_ESES_DATUM, with no VAT
			// threshold and no pack check.
			if (Most>=FCommon.NAV_AFA_ESES_DATUM && Most<FCommon.NAV_KULFOLDBELFOLD_DATUM) {
				SQLUPLOAD = "select [COLS]  from Invoices i "+
						"left join vUploadToNavInvoice uni on uni.InvoiceID=i.InvoiceID "+
						"left join UploadToNav un on un.UploadToNavTokenID=uni.maxUploadToNavTokenID and un.InvoiceID=i.InvoiceID "+ 
						" left join vUploadToNavInvoiceF k_uni on k_uni.InvoiceID=i.PreInvoiceID "+ 
						"Left join UploadToNav k_un on k_un.UploadToNavTokenID=k_uni.maxUploadToNavTokenID and k_un.InvoiceID=i.PreInvoiceID "+ 
						"left join Invoices k_i on k_i.InvoiceID=i.PreInvoiceID "+
						"left join MasterData md on md.MainID=20 and md.ID=un.AnnulJustifyID "+
						"left join BankCurrencies bc on bc.BankCurrencyID=i.BankCurrencyID "+
						"where i.NAVOrgType is null and i.Printed=1 and i.WriteDate>="+FCommon.NAV_AFA_ESES_DATUM+" and (uni.maxUploadToNavTokenID is null or "+
						"uni.maxUploadToNavTokenID is not null and un.Reprocess=1 "+
						" or uni.maxUploadToNavTokenID is not null and un.State=5) "+
						" and (k_i.WriteDate>="+FCommon.NAV_AFA_ESES_DATUM+" and k_uni.maxUploadToNavTokenID is not null and k_un.State=4 or k_i.WriteDate< "+FCommon.NAV_AFA_ESES_DATUM+
						" or i.PreInvoiceID is null)";

			}
			// From NAV_KULFOLDBELFOLD_DATUM, invoices are selected by Version>=56 instead of a
			// null NAVOrgType.
			if (Most>=FCommon.NAV_KULFOLDBELFOLD_DATUM) {
				SQLUPLOAD = "select [COLS]  from Invoices i "+
						"left join vUploadToNavInvoice uni on uni.InvoiceID=i.InvoiceID "+
						"left join UploadToNav un on un.UploadToNavTokenID=uni.maxUploadToNavTokenID and un.InvoiceID=i.InvoiceID "+ 
						" left join vUploadToNavInvoiceF k_uni on k_uni.InvoiceID=i.PreInvoiceID "+ 
						"Left join UploadToNav k_un on k_un.UploadToNavTokenID=k_uni.maxUploadToNavTokenID and k_un.InvoiceID=i.PreInvoiceID "+ 
						"left join Invoices k_i on k_i.InvoiceID=i.PreInvoiceID "+
						"left join MasterData md on md.MainID=20 and md.ID=un.AnnulJustifyID "+
						"left join BankCurrencies bc on bc.BankCurrencyID=i.BankCurrencyID "+
						"where i.Version>=56 "+
						"and i.Printed=1 and i.WriteDate>="+FCommon.NAV_KULFOLDBELFOLD_DATUM+" and (uni.maxUploadToNavTokenID is null or "+
						"uni.maxUploadToNavTokenID is not null and un.Reprocess=1 "+
						" or uni.maxUploadToNavTokenID is not null and un.State=5) "+
						"and (k_i.WriteDate>="+FCommon.NAV_KULFOLDBELFOLD_DATUM+" and k_uni.maxUploadToNavTokenID is not null and k_un.State=4 or k_i.WriteDate< "+FCommon.NAV_KULFOLDBELFOLD_DATUM+
						" or i.PreInvoiceID is null)";
			}			
			// The brackets are escaped because replaceAll takes a regular expression.
			sqlUpload = SQLUPLOAD.replaceAll("\\[COLS\\]",SQLUPLOAD_COLS);
			sqlStatus = SQLSTATUS.replaceAll("\\[COLS\\]",SQLSTATUS_COLS);
			
			// The count variants reuse each query's WHERE clause with count(*) c as the only
			// column.
			sqlStatusCount = SQLSTATUS.replaceAll("\\[COLS\\]",SQLUPLOAD_COUNT);
			sqlUploadCount = SQLUPLOAD.replaceAll("\\[COLS\\]",SQLUPLOAD_COUNT);
			sqlInvoices = SQLUPLOAD.replaceAll("\\[COLS\\]","i.InvoiceID");	
		}
		
		int UploadToNavTokenID=0;
		FileOutputStream fos = null;
		OutputStreamWriter osw=null;
		BufferedOutputStream bos=null;
		File checkfile = File.createTempFile("checkfile", ".txt");
		checkfile.deleteOnExit();
		Token t=null;
		
		try {
			// Invoices at State 5 whose latest token has no TransactionID and fewer than 18 tries.
			// Vector.toString gives "[3, 9]", which becomes "(3, 9)" for the NOT IN filter, so
			// these rows stay out of the new batch.
			Vector<Integer> InvoiceIDs = NeedReTry();
			String kivetelek = InvoiceIDs.toString().replaceAll("\\[", "(").replaceAll("\\]", ")");
			String filter = "";
			
			if (InvoiceIDs.size()>0)
				filter = " and i.InvoiceID not in "+kivetelek;
			
			// Retry runs before the status poll, so a token that regains its TransactionID here
			// can be polled in the same pass.
			retry(InvoiceIDs);
						
			FCommon.loadTaxes();
			startAskForStates();
			
			String crc_s="";
			ResultSet rs = Drv.Exec(sqlUpload+filter);
			boolean volt=false;
			
			// The first row only decides whether a token is needed. beforeFirst then rewinds,
			// which needs a scrollable result set from Drv.
			if (rs.next()) {
				volt = true;
				
				// handleTokenQueryResult stores an OK token and sets its UploadToNavTokenID, which
				// every later update in this pass relies on.
				t = Token.createToken(log);
				
				handleTokenQueryResult(t);
				
				fos = new FileOutputStream(checkfile);
				bos = new BufferedOutputStream(fos, 65535);
				osw = new OutputStreamWriter(bos, "UTF-8");
				
				// The encoded exchange token is decrypted with AES/ECB/PKCS5Padding under the
				// configured exchange key. The plain bytes are then placed as a string into the
				// request.
				SecretKeySpec sks = new SecretKeySpec(FCommon.NAVXmlCsereKulcs.getBytes(), "AES");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, sks);
				byte[] eToken = cipher.doFinal(t.getResponse().getEncodedExchangeToken());

				UploadToNavTokenID = t.getUploadToNavTokenID();
				
				ObjectFactory of = new ObjectFactory();
				// Stays null until the first row fixes the batch kind. After that, rows of the
				// other kind are skipped.
				Boolean annul = null;
				
				rs.beforeFirst();
				int size=0;
				
				// Collect up to 100 invoices, then send them once the batch is full or the rows run out
				while (true) {
					if (rs.next()) {
						// The value is read only so that wasNull can tell whether AnnulDate is
						// set.
						rs.getInt("AnnulDate");
						boolean rowAnnul =!rs.wasNull();  
						
						//Csak egymás után következő vegyes számla csoportok érdekelnek
						if (((annul!=null && annul && !rowAnnul) || ( annul!=null && annul==false && rowAnnul))) {
							// Skipped rows are not recorded, so they come back in a later run.
							// With rows normal, annul, normal, the batch holds both normal
							// invoices.
							continue;
						}
						
						if (annul==null) {
							annul = rowAnnul;
						}
						
						FConto c = FConto.getConto(rs.getInt("InvoiceID"));
						
						byte index = -1;
						
						if (annul==false) {
							index = of.add(c, false);
						} else {
							index = of.addAnnul(c, rs.getInt("AnnulDate"), rs.getString("Justify"));
						}
						size++;
						
						// Rows are saved before sending, so the failure path can mark every
						// invoice of this token by token ID alone.
						saveInvoiceIDInToken(c.InvoiceID, t.getUploadToNavTokenID(), index);
						
						String xml = of.getLastInvoiceXML();
						
						writeString(osw,"Számlaszám = "+c.getInvoiceNr()+" (InvoiceID = "+c.InvoiceID+")");
						osw.write(xml);

						// crc_s collects the uppercase SHA3-512 of each invoice hash in batch
						// order and is passed into the user header of the request.
						crc_s+=Utils.SHA3_512once(of.getLastInvoiceHash()).toUpperCase();
						// Rows keep being collected until 100 are in the batch. The 100th row, or
						// the end of the rows, falls through to the send. With 250 qualifying rows
						// only the first 100 go out in this run.
						if (size<100) {
							continue;
						}
					}
					
					BasicRequestType mir = null;
					JAXBContext context = JAXBContext.newInstance(BasicRequestType.class);
					
					mir = of.getManageInvoiceRequest();
					// The request object is cast according to annul, and the matching JAXB context
					// is created so the marshaller knows the concrete type.
					if (annul!=null && annul==false) {
						((ManageInvoiceRequest)mir).setExchangeToken(new String(eToken));          
						context = JAXBContext.newInstance(ManageInvoiceRequest.class);
					}
					else {
						((ManageAnnulmentRequest)mir).setExchangeToken(new String(eToken));
						context = JAXBContext.newInstance(ManageAnnulmentRequest.class);
					}
					mir.setUser(Utils.getUserHeaderType(mir.getHeader(),crc_s));
						
					Marshaller m = context.createMarshaller();
					m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
					m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
					
					StringWriter sw = new StringWriter();
					m.marshal(mir, sw);
					String xmlString = sw.toString();
					
					writeString(osw,"Header");
					osw.write(xmlString);					
					
					File miResp = null;
					// Sets the rows to State 2 with a TransactionID on OK, or 7 on ERROR.
					// UploadedTime is then stamped, which later makes the token eligible for
					// status polling.
					handleManageInvoiceResponse(miResp = NAVCommunication.ManageInvoiceRequest(xmlString, annul), t);					
					Drv.execUpdate("update #db#UploadToNavTokens set UploadedTime=GetNow(), Annul=? where UploadToNavTokenID=?", FCommon.getParams(annul, t.getUploadToNavTokenID()));
					
					writeString(osw,"ManageInvoiceResponse");
					writeFile(osw, miResp);
					
					// Only one batch is sent per run.
					break;
				}
			}
			rs.close();
			if (volt)
				log.addLog("SIKERES", (byte)4, 0);
		}
		catch (Exception e) {
			// The error is appended to the check file if it is open. Then every row of the token
			// is set to State 5 and gets one result row with the exception text. If no token was
			// created, UploadToNavTokenID is still 0.
			try {
				writeString(osw,"ManageInvoiceResponse");
				writeString(osw, FCommon.getString(e));
			}
			catch (Exception e1) {
			}
			
			Drv.execUpdate("update #db#UploadToNav set State=5 where UploadToNavTokenID=?", FCommon.getParams(UploadToNavTokenID));
			Drv.execUpdate("insert #db#UploadToNavResults (UploadToNavID, Message) select UploadToNavID, ? from #db#UploadToNav where UploadToNavTokenID=?",
					FCommon.getParams(e.toString(), UploadToNavTokenID));
			
			log.addLog("SIKERTELEN: "+e.toString(), (byte)4, 0);
			MainForm.Main.ShowProcessLog();
			// finally still runs after this return and tries to archive the check file.
			return;
		}
		finally {
			try {
				// The file is archived as <token ID>.upl. Any exception here, such as an unopened
				// writer, skips both the archiving and State++.
				osw.close();
				bos.close();
				fos.close();
				
				addFileToArchive(checkfile, null, t.getUploadToNavTokenID()+".upl", null, false);
				State++;
			}
			catch (Exception e1) {};
		}
	}
	
	/**
	 * Writes a titled section: two blank lines, "Title:" plus the text, then dashes of equal
	 * length. "Title:Header" has 12 characters and gets 12 dashes.
	 */
	private static void writeString(OutputStreamWriter osw, String text) throws Exception {
		osw.write("\r\n\r\n");
		osw.write("Title:"+text);
		osw.write("\r\n");
		for (int i=0; i<("Title:"+text).length(); i++) {
			osw.write("-");
		}
		osw.write("\r\n");
	}
	
	/**
	 * Copies the file character by character, decoded as UTF-8, into the check file.
	 */
	private static void writeFile(OutputStreamWriter osw, File file) throws Exception {
		FileInputStream fis = new FileInputStream(file);
		InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
		
		for (;;) {
			int t = isr.read();
					
			if (t==-1) {
				break;
			}
			osw.write(t);
		}
		isr.close();
	}
	
	/**
	 * Joins notifications as "code - text" lines separated by \n. The result is an empty string
	 * when there are none.
	 */
	private static String getNotification(BasicResultType result) {
		String note="";
		if (result.getNotifications()!=null) {
			Iterator<NotificationType> notis = result.getNotifications().getNotification().iterator();
			while (notis.hasNext()) {
				NotificationType nt = notis.next();
				if (note.length()>0) {
					note+="\n";
				}
				note+=nt.getNotificationCode()+" - "+nt.getNotificationText();
			}
			return note;
		}
		else
			return note;
	}
	
	
	/**
	 * Only an OK function code stores the base64 token and its new UploadToNavTokenID on the
	 * Token. Any exception, such as a missing function code, is swallowed.
	 */
	public static void handleTokenQueryResult(Token token) {
		BasicResultType result = token.getResult();
		
		try {
			String mess = result.getMessage();
			String errorCode = result.getErrorCode();
			int resultorlyCode;
			FunctionCodeType fct = result.getFuncCode();
			String fctName = fct.name();
			resultorlyCode = fct.ordinal();
						
			String note = getNotification(result);
			if (note.length()>0) {
				log.addLog("TOKEN kérés: "+note, (byte)4, 0);
			}
			
			if (fctName!=null && fctName.equals("OK")) {                                                                          
				String tok = FCommon.base64Encode_ByteToString(token.getResponse().getEncodedExchangeToken());
				
				// This execUpdate variant returns the generated UploadToNavTokenID key.
				int UploadToNavTokenID  = Drv.execUpdate("insert #db#UploadToNavTokens (Token, AskTime, LastTry) values (?, GetNow(), GetNow())", "UploadToNavTokens", "UploadToNavTokenID", tok);
				token.setUploadToNavTokenID(UploadToNavTokenID);
			}
			
			if (fctName!=null && fctName.equals("ERROR")) {
				
			}
		}
		catch (Exception e) {
		}
	}
	
	private static void setManageInvoiceResponse(ManageInvoiceResponse r) {
		resp = r;
	}
	
	/**
	 * Applies a send result to every row of the token. Any error argument gives State 5, OK stores
	 * the TransactionID and sets State 2, and ERROR sets State 7. Exceptions are swallowed, so
	 * callers never see failures from here.
	 */
	private static void handleManageInvoiceResult(BasicResultType result, TransactionResponseType response, Token token, String... error) {
		try {
			if (error.length>0) {
				Drv.execUpdate("update #db#UploadToNav set State=5 where UploadToNavTokenID=?", FCommon.getParams(token.getUploadToNavTokenID()));
				return;
			}
			
			if (result==null) {
				result = response.getResult();
			}
			
			FunctionCodeType fct = result.getFuncCode();
			String note = getNotification(result);
			
			if (note.length()>0) {
				log.addLog("TOKEN kérés: "+note, (byte)4, 0);
			}
			
			String fctName = fct.name();
			if (fctName!=null && fctName.equals("OK")) {
				Drv.execUpdate("update #db#UploadToNavTokens set TransactionID=? where UploadToNavTokenID=?", FCommon.getParams(response.getTransactionId(), token.getUploadToNavTokenID()));
				Drv.execUpdate("update #db#UploadToNav set State=2 where UploadToNavTokenID=?", FCommon.getParams(token.getUploadToNavTokenID()));  
			}
			if (fctName!=null && fctName.equals("ERROR")) {
				Drv.execUpdate("update #db#UploadToNav set State=7 where UploadToNavTokenID=?", FCommon.getParams(token.getUploadToNavTokenID()));
			}
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * First parses the file as a normal manage response. If that fails, it parses it with the
	 * GeneralErrorResponse context. An exception response is passed on as an error code (State 5);
	 * an error response passes its result, whose function code then decides the State.
	 */
	private static void handleManageInvoiceResponse(File manageinvoiceresponse, Token token) throws Exception {
		TransactionResponseType response = new TransactionResponseType();
		
		try {
			JAXBContext context2 = JAXBContext.newInstance(ManageInvoiceResponse.class);
			Unmarshaller unma = context2.createUnmarshaller();
			response=(TransactionResponseType)unma.unmarshal(manageinvoiceresponse);
			
			handleManageInvoiceResult(null, response, token);
		}
		catch (Exception e) {
			JAXBContext context2 = JAXBContext.newInstance(GeneralErrorResponse.class);
			Unmarshaller unma = context2.createUnmarshaller();
			Object respO = unma.unmarshal(manageinvoiceresponse);
			GeneralErrorResponse resp = null;
			GeneralExceptionResponse resp2 = null;
			
			if (respO instanceof GeneralExceptionResponse) {
				resp2 = (GeneralExceptionResponse)unma.unmarshal(manageinvoiceresponse);
				handleManageInvoiceResult(null, null, token, resp2.getErrorCode());
			}
			else {
				resp = (GeneralErrorResponse)unma.unmarshal(manageinvoiceresponse);
				handleManageInvoiceResult(resp.getResult(),null, token);
			}
		}
	}
			
	
	public static void showXML(int InvoiceID) throws Exception {
		// Writes the invoice XML to a temp file and opens it with the system's default
		// application.
		File f = createXMLFile(InvoiceID, "szlaxml", ".xml");
		FCommon.openFileWithWindows(f);
	}

	/**
	 * Builds the XML of one invoice. The optional names must be a prefix and a suffix; without
	 * them "szlaxml" and ".xml" are used.
	 */
	public static File createXMLFile(int InvoiceID, String... filename) throws Exception {
		FCommon.loadTaxes();
		ObjectFactory of = new ObjectFactory();
		FConto c = FConto.getConto(InvoiceID);
		
		of.add(c, true);
	
		if (filename.length==0)
			filename = new String[] {"szlaxml", ".xml"};
		
		File f = File.createTempFile(filename[0], filename[1]);
		OutputStreamWriter osw = new OutputStreamWriter(
				new BufferedOutputStream(
						new FileOutputStream(f)
						,65535), "UTF-8");
		osw.write(of.getLastInvoiceXML());
		osw.close();
		
		f.deleteOnExit();
		
		return f;
	}
	
	/**
	 * Builds an archive name from the issuer name cut to 20 characters, the first 8 characters of
	 * the tax number, the invoice number with "/" turned into "_" (A/15 becomes A_15), and the
	 * write date.
	 */
	public static String getContoFileName(FConto c) {
		String fn = "";
		
		if (c.kibocs.Name.length()>20) {
			fn = c.kibocs.Name.substring(0,20);
		}
		else
			fn = c.kibocs.Name;
		
		fn+="_"+c.kibocs.TaxNr.substring(0, 8);
		fn+="_"+c.getInvoiceNr().replaceAll("/", "_");
		fn+="_"+JDate.GetDateObj(c.WriteDate, false);
		fn+=".xml";
		
		return fn;
	}
	
	/**
	 * Stores a file or a string as year/month/day/newFileName inside the common zip and returns
	 * true. On failure it returns false: when copy is false it first writes the data to the DB
	 * path as NAVLOG_<date>_<name>; when copy is true it writes nothing, leaving the source in
	 * place.
	 */
	public static boolean addFileToArchive(File source, String content, String newFileName, String dt, boolean copy) throws Exception {
		//copy==true, ha ez egy indítás utáni cron ellenőrzése. 
		try {
			String file = FCommon.getNavCommonZipFile();
				
			File f = new File(file);
			if (!f.exists()) {
				// A zip with one empty entry is created so the zip file system below can open the
				// file.
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
				out.putNextEntry(new ZipEntry(""));
				out.closeEntry();  
				
				out.close();
			}
	
			String datum = JDate.GetDate(JDate.getToday(), false);
			
			
			//Ha ellenőrzés pro-cron, akkor a fájl nevében szereplo dátumot használjuk
			if (dt!=null) {
				datum = dt;
			}
	
			// The date string's first eight characters are split into four, two and two for the
			// folder path.
			String year = datum.substring(0,4);
			String month = datum.substring(4,6);
			String day = datum.substring(6,8);
			
			// convert the filename to a URI
			final Map<String, String> env = new HashMap<>();
			env.put("create", "true");
			
			final Path path = Paths.get(file);
			
			// A jar: URI opens the zip as a file system, with create=true in env.
			final URI uri = URI.create("jar:" + path.toUri());
			
			
			try (FileSystem fs = FileSystems.newFileSystem(uri, env)) {
				final Path dir = fs.getPath(year, month, day);
				if (!Files.exists(dir)) {
					Files.createDirectories(dir);
				}
				
				final Path nf = fs.getPath(year, month, day, newFileName);
				
				if (source!=null) {
					BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source), 65535);
					try (BufferedOutputStream bos = new BufferedOutputStream(Files.newOutputStream(nf, StandardOpenOption.CREATE), 65535)) {
						for (;;) {
							int t = bis.read();
									
							if (t==-1) {
								bis.close();
								break;
							}
							bos.write(t);
						}
					}
				}
				if (content!=null) {
					try (OutputStreamWriter osw = new OutputStreamWriter(Files.newOutputStream(nf, StandardOpenOption.CREATE), "UTF-8")) {
						osw.write(content);
					}
				}	
			}
			
			return true;
		}
		catch (Exception e) {
			// cleanDB calls with copy true, so a failed move must not write a new NAVLOG copy of
			// its own source file.
			if (copy) {
				return false;
			}
			
			try {
				String path = FCommon.getDBPath();
				String datum = JDate.GetDate(JDate.getToday(), false);
				
				String file = path+"NAVLOG_"+datum+"_"+newFileName;
	
				if (source!=null) {
					BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source), 65535);
					try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file), 65535)) {
						for (;;) {
							int t = bis.read();
									
							if (t==-1) {
								bis.close();
								break;
							}
							bos.write(t);
						}
					}
				}
				if (content!=null) {
					try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
						osw.write(content);
						osw.close();
					}
				}
			}
			catch (Exception ex) {
			}
			return false;
		}
		
	}
	
	/**
	 * Moves fallback NAVLOG_ files from the DB path into the archive. For NAVLOG_<eight date
	 * digits>_123.upl, dt gets the digits and fn becomes 123.upl. A file is deleted only after it
	 * was archived.
	 */
	public static void cleanDB() throws Exception {
		String path = FCommon.getDBPath();
		File f = new File(path);
		
		File[] dir = f.listFiles();
		
		for (int i=0; i<dir.length; i++) {
			if (dir[i].getName().startsWith("NAVLOG_20")) {
				 String fn =dir[i].getName();
				 fn = fn.replaceAll("NAVLOG_", "");
				 String dt = fn.substring(0, 8);
				 fn = fn.replaceAll(dt+"_","");
				 
				boolean ret = addFileToArchive(dir[i], null, fn, dt, true);
				if (ret) {
					dir[i].delete();
					dir[i].deleteOnExit();
				}
			}
		}
	}

	/**
	 * For each invoice from NeedReTry, finds its number and latest token, and asks the service
	 * once per token whether the invoice arrived. ReTryCounter grows only when LastTry is more
	 * than 5 minutes old. When data comes back, the token regains its TransactionID, UploadedTime
	 * is set to AskTime, rows go to State 2 and old results are deleted, so status polling takes
	 * over. All errors are swallowed.
	 */
	private static void retry(Vector<Integer> InvoiceIDs) {
		try {
			Vector<Integer> tokens = new Vector<>();
			String sql1;
			for (int i=0; i<InvoiceIDs.size(); i++) {
				sql1 = "select GetInvoiceNr(i.Year, i.Nr, i.Electronic) Inr, utni.maxUploadToNavTokenID UploadToNavTokenID from UploadToNav nav left join vUploadToNavInvoice utni on utni.InvoiceID=nav.InvoiceID and utni.maxUploadToNavTokenID=nav.UploadToNavTokenID left join Invoices i on i.InvoiceID=nav.InvoiceID where if(utni.InvoiceID is null, 0, 1)=1 and nav.InvoiceID=?";
				ResultSet rs = Drv.result(sql1, FCommon.getParams(InvoiceIDs.get(i)));
				String inr = null;
				int tokenid = 0;
				
				if (rs.next()) {
					inr = rs.getString("Inr");
					tokenid = rs.getInt("UploadToNavTokenID");
				}
				
				if (inr!=null) {
					QueryInvoiceDataResponse dataResponse = null;
					// The tokens list ensures each token is queried and counted once, even when it
					// holds several invoices.
					if (tokens.indexOf(tokenid)<0) {
						try {
							dataResponse = getInvoiceDataFromNAV(inr);
						} catch (Exception e) {
						}
						
						Drv.execUpdate("update #db#UploadToNavTokens set ReTryCounter=ReTryCounter+1, LastTry=GetNow() where UploadToNavTokenID=? and addToDateTime('MINUTE', 5, LastTry)<GetNow()",
								FCommon.getParams(tokenid));
						tokens.add(tokenid);

						if (dataResponse!=null && dataResponse.getInvoiceDataResult()!=null) {
							String tranid = dataResponse.getInvoiceDataResult().getAuditData().getTransactionId();
							Drv.execUpdate("update #db#UploadToNavTokens set TransactionID=?, UploadedTime=AskTime where UploadToNavTokenID=?", FCommon.getParams(tranid, tokenid));
							Drv.execUpdate("update #db#UploadToNav set State=2 where UploadToNavTokenID=?", FCommon.getParams(tokenid));
							Drv.execUpdate("delete from #db#UploadToNavResults where UploadToNavID in (select UploadToNavID from #db#UploadToNav where UploadToNavTokenID=?)",
									FCommon.getParams(tokenid));
      					}
					}
				}
			}
		}
		catch (Exception ex) {
		}
	}
	
	/**
	 * Returns invoices whose latest upload row is at State 5, whose token has no TransactionID,
	 * and whose token's ReTryCounter is below 18.
	 */
	private static Vector<Integer> NeedReTry() throws Exception{
		String sql1 = "select nav.InvoiceID from UploadToNav nav left join vUploadToNavInvoice utni on utni.InvoiceID=nav.InvoiceID and "+
		"utni.maxUploadToNavTokenID=nav.UploadToNavTokenID left join UploadToNavTokens utnt on utnt.UploadToNavTokenID=utni.maxUploadToNavTokenID where "+
		"if(utni.InvoiceID is null, 0, 1)=1 and nav.State=5 and utnt.TransactionID is null and utnt.ReTryCounter<18";
		
		ResultSet rs = Drv.Exec(sql1);
		Vector<Integer> ids = new Vector<>();
		
		while (rs.next()) {
			ids.add(rs.getInt("InvoiceID"));
		}
		
		rs.close();
		
		return ids;
	}
		
}
