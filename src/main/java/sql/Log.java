/*
 * Records errors of one run in ErrorLogs, grouped under a Processes row that is inserted on the
 * first logged entry and reused after that. Message text is stored once in ErrorMsgs and
 * referenced by ID, while coded errors pass a byte code stored as ErrorTypeID. The object type
 * constants tag what each entry refers to. An invoice given to setInvoice lets addInvoiceLog log
 * against its InvoiceID.
 */
package sql;

import base.FConto;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.util.Vector;

public class Log
{
	public static final byte OBJECT_TYPE_ORDER=1,
	OBJECT_TYPE_ORDERITEM=2,
	OBJECT_TYPE_INVCOICE=3,
	OBJECT_TYPE_NAV_UPLOAD=4,
	OBJECT_TYPE_NAV_CHECK=5;
	
	/**
	 * Process types passed to the constructor and stored in Processes.TypeID.
	 */
	public static Byte TYPE_AUTOMATA_INVOICE=1,
	TYPE_PRINT_MORE=2,
	TYPE_PERFORMANCE=3,
	TYPE_ELONGATE=4,
	TYPE_NAV_ONLINE_ACCESS=5;
	
	public static final byte
	PERFMODE_EMPT=1,
	PERFSTART_EMPTY=2,
	ALLUNITS_EMPTY=3,
	PERFUNIT_EMPTY=4,
	ELONGATEMODE_EMPTY=5,
	LASTPERFNR_EMPTY=6,
	PERFEND_EMPTY=7,
	INFLATE_RATE_EMPTY=8,
	INV_FREQ_EMPTY=9,
	PERF_FREQ_EMPTY=10,
	INV_TMR_MOD_OFFS_EMPTY=11,
	QUANT_UNIT_EMPTY=12,
	PRICE_EMPTY=13,
	INV_TMR_MOD_EMPTY=14,
	QUANT_EMPTY=15,
	PERFDATE_CALC_MOD_EMPTY=16,
	TAX_EMPTY=17;
	
	/**
	 * Null until the first log call or NewProcessID; all later entries share it.
	 */
	private Integer ProcessID;
	private Byte TypeID;
	public FConto conto;
	
	public Log(Byte TypeID)
	{
		this.TypeID=TypeID;
	}
	
	public void addLog(byte errorType, byte ObjectTypeID, int ID) throws Exception
	{
		if (ProcessID==null) NewProcessID();
		Drv.execUpdate("insert ErrorLogs (ErrorTypeID, ObjectID, ObjectTypeID, LogDate, ProcessID) values "
				+ "("+errorType+", "
				+ ID+", "
				+ ObjectTypeID+", GetNow(), "
				+ ProcessID+")");
	}

	public Integer getProcessID() {
		return ProcessID;
	}
	
	/**
	 * Counts NAV upload entries of this process whose message begins with SIKERTELEN; returns 0
	 * before anything has been logged.
	 */
	public int getNAVErrorCount() throws Exception
	{
		if (ProcessID==null) return 0;
		Vector<Object> v = new Vector<>();
		v.add(Log.OBJECT_TYPE_NAV_UPLOAD);
		v.add(ProcessID);
		ResultSet rs = Drv.ParamsSQL("select count(*) c from ErrorLogs el "
				+ "left join ErrorMsgs em on el.ErrorMsgID=em.ErrorMsgID "
				+ "where ObjectTypeID=? and ProcessID=? and em.Msg like 'SIKERTELEN%'", v);
		int c = 0;
		if (rs!=null) if (rs.next())
		{
			c = rs.getInt("c");
		}
		rs.close();
		return c;
	}
	/**
	 * Logs the stack trace text. When it contains the @#@ marker, only the part between the first
	 * colon and the marker is kept, so "java.lang.Exception: Tax missing@#@..." gives "Tax
	 * missing". Messages over 1000 characters are cut to 999.
	 */
	public void addLog(Exception ex, byte ObjectTypeID, int ID) throws Exception
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    PrintWriter pw = new PrintWriter(baos);
	    ex.printStackTrace(pw);
	    pw.flush();
		String msg = new String (baos.toByteArray());
		      if (msg.indexOf("@#@")>=0)
		      {
		    	  int t = msg.indexOf(":");
		    	  msg = msg.substring(t+1,msg.indexOf("@#@")).trim();
		      }
		      if (msg.length()>1000) msg = msg.substring(0,999);
		addLog(msg,ObjectTypeID, ID);
	}
	/**
	 * Looks up an identical message first and inserts it into ErrorMsgs only when none exists, so
	 * repeated messages share one ErrorMsgID.
	 */
	public void addLog(String msg, byte ObjectTypeID, int ID) throws Exception
	{
		if (ProcessID==null) NewProcessID();
		Vector<Object> v = new Vector<>();
		v.add(msg);
		ResultSet rs = Drv.ParamsSQL("select ErrorMsgID from ErrorMsgs where Msg=?", v);
		int newid = 0;
		if (rs!=null) {
			if (rs.next())
				newid = rs.getInt("ErrorMsgID");
			}
		rs.close();
		if (newid==0)
		{			
		newid = Drv.execUpdate("insert ErrorMsgs (Msg) values (?)", v, "ErrorMsgs", "ErrorMsgID");
		}
		Drv.execUpdate("insert ErrorLogs (ErrorMsgID, ObjectID, ObjectTypeID, LogDate, ProcessID) values "
				+ "("+newid+", "
				+ ID+", "
				+ ObjectTypeID+", GetNow(), "
				+ ProcessID+")");
	}
	/**
	 * Inserts a Processes row with TypeID and the GetNow() time and keeps its generated key;
	 * calling it again starts a new group for later entries.
	 */
	public void NewProcessID() throws Exception
	{
		ProcessID = Drv.execUpdate("insert Processes (TypeID, ProcessTime) values ("+TypeID+", GetNow())", null, "Processes", "ProcessID");
	}
	
	/**
	 * Does nothing until setInvoice has given a non-null conto.
	 */
	public void addInvoiceLog(Exception message) throws Exception
	{
		if (conto!=null) addLog(message, Log.OBJECT_TYPE_INVCOICE, conto.InvoiceID.intValue());
	}
	
	public void addInvoiceLog(String message) throws Exception
	{
		if (conto!=null) addLog(message, Log.OBJECT_TYPE_INVCOICE, conto.InvoiceID.intValue());
	}
	
	public void setInvoice(FConto c)
	{
		conto = c;
	}
	
}
