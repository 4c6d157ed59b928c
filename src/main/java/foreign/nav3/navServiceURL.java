/*
 * Maps service ids to full endpoint URLs and status names to numeric codes. getNAVServiceURL adds
 * the path at position serviceid in url_services to the test or live host. The host is chosen by
 * the static test flag, which affects every later call in the process.
 */
package foreign.nav3;

public class navServiceURL {

	//URL az online-számlázói rendszerhez
	private static String URL_test	= "https://api-test.onlineszamla.taltatia.gov.hu";
	private static String URL_live	= "https://api.onlineszamla.taltatia.gov.hu";
	
	private static String URL_manageInvoice="/invoiceService/v3/manageInvoice";
	private static String URL_tokenExchange="/invoiceService/v3/tokenExchange";
	private static String URL_queryInvoiceStatus="/invoiceService/v3/queryTransactionStatus";
	private static String URL_queryTaxpayer="/invoiceService/v3/queryTaxpayer";
	private static String URL_queryAnnulment="/invoiceService/v3/manageAnnulment";
	private static String URL_queryInvoiceData="/invoiceService/v3/queryInvoiceData";
	private static String URL_queryInvoiceDigest="/invoiceService/v3/queryInvoiceDigest";
	
	/**
	 * Order matters: each entry's index equals its constant below, so TOKEN_EXCHANGE is 4 and the
	 * fifth entry is the token-exchange path.
	 */
	private static String url_services[] ={
		URL_manageInvoice, //0
		URL_queryInvoiceData,
		URL_queryInvoiceStatus,
		URL_queryTaxpayer,
		URL_tokenExchange, //4
		URL_queryAnnulment,
		URL_queryInvoiceDigest
	};
	
	public static int MANAGE_INVOICE=0, 
	QUERY_INVOICEDATA=1,
	QUERY_INVOICESTATUS=2,
	QUERY_TAXPAYER=3,
	TOKEN_EXCHANGE=4,
	MANAGE_ANNULMENT=5,
	QUERY_INVOICEDIGEST=6;
	
	
	public static int INVOICE_STATUS_ABORTED=1;
	public static int INVOICE_STATUS_RECEIVED=2;
	public static int INVOICE_STATUS_PROCESSING=3;
	public static int INVOICE_STATUS_DONE=4;
	public static int INVOICE_STATUS_SAVED=6;
	
	public static byte getInvoiceStatus(String n)
	{
		// Returns 1 to 5 for the five known names and 0 for null or any other string; the match is
		// case-sensitive.
		if (n==null) return 0;
		if (n.equals("ABORTED")) return 1;
		if (n.equals("RECEIVED")) return 2;
		if (n.equals("PROCESSING")) return 3;
		if (n.equals("DONE")) return 4;
		if (n.equals("SAVED")) return 5;
		return 0;
		
	}
	
	public static boolean test=false;
	
	public static String getNAVURL() {
		return test?URL_test:URL_live;
	}
	
	public static String getNAVServiceURL(int serviceid)
	{
		// An id outside 0 to 6 throws ArrayIndexOutOfBoundsException.
		return (test?URL_test:URL_live)+url_services[serviceid];
	}

	public static void setTest(boolean test) {
		navServiceURL.test = test;
	}
}
