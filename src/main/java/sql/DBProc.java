/*
 * Moves database contents to and from SQL script text. backup lists the tables and writes one
 * insert statement per row, either to a .sql file per table in the backup folder or to entries of
 * a zip stream that starts with a version entry. restore and restoreObject read such scripts back,
 * splitting them at semicolons outside quotes and rewriting column types before running each
 * statement through Drv. Schema, clear and stored-routine scripts come from classpath resources
 * chosen by version number, and backupFunction and dropFunctions list stored routines from
 * mysql.proc.
 */
package sql;

import base.FCommon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JProgressBar;

public class DBProc {


	
/**
 * Scans for each occurrence of rm and collects the text from six characters past its start up to
 * the next comma, deleting that text if it contains "default". For example, "a TEXT default '',b"
 * becomes "a TEXT ,b". Every match must be followed by a comma somewhere, or charAt runs past the
 * end. The >0 test means a match at index 0 is not processed.
 */
public static void removeTextDefault(StringBuffer sb, String rm)
{
	
	int Start, p;
	String s;
	
	if (sb.indexOf(rm)>0)
	{
		
		p=0; Start=0; 
		while ((p = sb.indexOf(rm, p)) >= 0) 
		{ 
			// Six is the length of both markers passed in, " TEXT " and " BLOB ".
			p+=6;
			Start=p; s="";
			while (true)
			{
				char c = sb.charAt(p);
				if (c==',') break; // a végére ért!
				s += c;
				p++;
			}
			if (s.indexOf("default")>=0) 
			{
				sb.delete(Start, p);
				// Sets p back to Start so the next search begins where the deleted text used to
				// be.
				p-=p-Start;
			}
		}
	}
}

/**
 * Replaces each VARBINARY type up to, but not including, the next comma with MEDIUMBLOB, so
 * "VARBINARY(255)," becomes "MEDIUMBLOB,". A comma must follow every match.
 */
public static void VarbinaryToBlob(StringBuffer sb) throws Exception
{
	
	int Start, p;
	String s;


	p=0; Start=0; 
	while ((p = sb.indexOf("VARBINARY", p)) >= 0) 
	{
	
		Start=p; s="";
		while (true)
		{
			char c = sb.charAt(p);
			s += c;
			if (c==',') break; // a végére ért!
			p++;
		}
		sb.replace(Start, p, "MEDIUMBLOB");		
		// Leaves p at Start+10, just past the inserted word.
		p =p-(p-Start)+10;
	}
}
public static void clearMySqlDB() throws Exception
{
	InputStream is = DBProc.class.getResourceAsStream("/sql/script/clear.sql"); 
	DBProc.restoreObject(is);
}


/**
 * Version picks the resource folder, so 3 loads /sql/script/ver3/createdb.sql.
 */
public static void restoreTables(int Version) throws Exception
{
	InputStream is = DBProc.class.getResourceAsStream("/sql/script/ver"+(Version)+"/createdb.sql");		
	DBProc.restoreObject(is);
}

/**
 * Reads the script one character at a time and tracks single-quoted text, so only a semicolon
 * outside quotes ends a statement. The semicolon itself is never added to the buffer.
 */
public static void restoreObject(InputStream is) throws Exception
{	
	InputStreamReader fis = new InputStreamReader(is, "UTF-8");		  
  	StringBuffer sb=new StringBuffer();
  	boolean inner = false, escape = false;
	while (true)
		{	
		  	
  			int a = fis.read();
  			if (a==-1) break;
  			// A backslash is copied and the next character is read at once, so an escaped quote
  			// does not toggle the quoted state.
  			if ((char)a=='\\') {escape=true; sb.append((char)a); a=fis.read();}
  			if ((char)a=='\''&&!escape) inner=!inner;
  			if ((char)a==';'&&!inner)
  				{
  				try {
  					removeTextDefault(sb," TEXT ");
  					removeTextDefault(sb," BLOB ");
  					VarbinaryToBlob(sb);  					
  					if (sb.indexOf("0,3032,1,'Acme")>0) { int ab = 0; ab+=1;};
  					// A hex literal with no digits is turned into null.
  					String sql1 = sb.toString().replaceAll("0x,","null,");
					// An empty or whitespace-only statement is skipped, so a lone ';' runs
					// nothing.
					int auto_id = sql1.trim().length()==0 ? -1 : Drv.execUpdate(sql1 ); // pl. a _ver.dat csak a verzió bájtot tartalmazza (';')
					// Only rows that backup marked with a leading space contain " insert ". Normal
					// rows start with "insert" and never match, so only the marked partner gets
					// its generated ID reset.
					if (sb.indexOf(" insert ")>=0&&sb.indexOf(" Partners ")>=0)
						Drv.execUpdate("update Partners set ID=0 where ID=LAST_INSERT_ID()");
				} catch (Exception e) {throw e;}
				
				sb = new StringBuffer();
  				} else sb.append((char)a);
			escape=false;
		}
	
}
/**
 * Replays every plain file in the backup folder through restoreObject, in the order listFiles
 * returns them.
 */
public static void restore() throws Exception
{
	String sql1 = "";
	
	try{
		
	  	File[] files=new File(FCommon.ApplicationPath+"backup\\").listFiles();
	  	for (int i=0; i<files.length; i++)
	  	  {
	  	  	if (files[i].isDirectory()) continue;
	  	  	System.out.println(files[i].getName());
	  	  	// Dates.sql is skipped because backup copies it from a bundled script instead of
	  	  	// dumping the table.
	  	  	if (files[i].getName().equals("Dates.sql")) continue;
	  		FileInputStream fis = new FileInputStream(files[i]);		  
	  	  	restoreObject(fis);
	  	    	fis.close(); 
	  	  }

	} catch (Exception e)
					{throw e;}
}

/**
 * If zos is null, each table goes to its own file in the backup folder. Otherwise each table
 * becomes a zip entry after a _ver.dat entry holding FCommon.Version. pb is optional and advances
 * once per table.
 */
public static void backup(ZipOutputStream zos, JProgressBar pb) throws Exception
	{
		if (zos!=null) zos.putNextEntry(new ZipEntry("_ver.dat"));
		if (zos!=null) zos.write(FCommon.Version);
	  ResultSet rs = Drv.Exec("SHOW TABLES");
	  Vector<String> Tables = new Vector<String>();
	  while (rs.next())
	  	{
		  // McKoi names the table column "table_name". Other engines use the first column.
		  if (Drv.McKoi)Tables.add(rs.getString("table_name"));else
			  Tables.add(rs.getString(1));
	  	} 
	  rs.close();
	  
	  int len = Tables.size();
	  if (pb!=null)pb.setMaximum(len);

	  // Each truncated value is logged here with the table name, the original value, the cut value
	  // and a separator line.
	  OutputStreamWriter error=new OutputStreamWriter(new FileOutputStream(FCommon.ApplicationPath+"backup\\ERROR.txt"), "utf-8");		

	  
	  OutputStreamWriter fos=null; 		  
	  for (int i=0; i<len; i++)
	  	{
		if (pb!=null) pb.setValue(i+1);
		String nev = Tables.get(i);
		// The Dates table is not read. The bundled script for the current engine is copied
		// verbatim instead.
		if (nev.equals("Dates"))
		{
		  if (zos==null)
			fos = new OutputStreamWriter(new FileOutputStream(FCommon.ApplicationPath+"backup\\"+nev+".sql"), "utf-8");		
		  else {
	      fos = new OutputStreamWriter (zos, "utf-8");
	      zos.putNextEntry(new ZipEntry(nev+".sql"));		
		  }
	    	
			BufferedReader in = null;
			if (Drv.McKoi) in = new BufferedReader(
			        new InputStreamReader(
			        DBProc.class.getResourceAsStream("/sql/script/mckoidates.txt"), "UTF-8"));    				
			else in = new BufferedReader(
			        new InputStreamReader(
			        DBProc.class.getResourceAsStream("/sql/script/mariadates.txt"), "UTF-8"));
			StringBuffer sb=new StringBuffer();
			while (true)
			{
				int c = in.read();
				if (c==-1) break;
				fos.write(c);
			}
			in.close();
			
			fos.flush();
		}
		else {
			if (nev.startsWith("v")) continue;		
			rs = Drv.Exec("DESCRIBE "+nev);
			Vector Tipusok = new Vector();
			// Sized for at most 100 columns. A wider table would overflow this array.
			boolean [] charCols = new boolean[100];
			// #1# is replaced by the column list and #2# by each row's values.
			String sql1 = "insert into "+nev+" (#1#) values (#2#)";
			String s1="";
			int ind=0;
		  	Tipusok = new Vector<String>();		  	
		  	Vector<String> Names = new Vector<String>();
			int rf = 0;
			while (rs.next())
			{
				if (!s1.equals("")) s1+=",";
				if (Drv.McKoi) s1+=rs.getString("name"); else s1+=rs.getString("Field");
				String h = rs.getString("type");
				if (!Drv.McKoi) h=rs.getString("Type");
				charCols[ind] = h.indexOf("CHAR")>=0;
				Tipusok.add(h);
				if (Drv.McKoi) Names.add(rs.getString("name")); else Names.add(rs.getString("Field")); 
				ind++;
			}	
			sql1 = sql1.replaceAll("#1#",s1); 
			rs.close();
			
			
			
			// Selects the columns in DESCRIBE order, so result index y+1 matches Tipusok and Names
			// index y.
			rs = Drv.Exec("select "+s1+" from "+nev);
			
		  	File f = new File(FCommon.ApplicationPath+"backup\\");
		  	if (!f.exists()) f.mkdirs();
		  	if (zos==null)
				fos = new OutputStreamWriter(new FileOutputStream(FCommon.ApplicationPath+"backup\\"+nev+".sql"), "utf-8");		
		  	else {
		          fos = new OutputStreamWriter (zos, "utf-8");
		          zos.putNextEntry(new ZipEntry(nev+".sql"));
		  	}
		  	System.out.println(nev);
		  	if (nev.equals("Contacts"))
		  	{
		  		nev = "Contacts"; 
		  	}
			while(rs.next())
				{
					rf++;
					String adatok = "";
				for (int y=0; y<Tipusok.size(); y++)
					{					
						// The checks below are separate if chains, so the type decides which
						// branches append. For example, "int(11)" becomes "INT(11)" and takes only
						// the INT branch. A null value arrives as the string "NULL" and is written
						// unquoted in numeric columns.
						String tip = ((String)Tipusok.get(y)).toUpperCase();
						if (!adatok.equals("")) adatok+=",";
						
						Object ov = rs.getObject(y+1);
						if (rs.wasNull()) ov="NULL";
						if (tip.equals("INTEGER")||tip.startsWith("INT"))   // integer
							adatok+=String.valueOf(ov);
							if (tip.startsWith("BIGINT"))  // integer
								adatok+=String.valueOf(ov);
						if (tip.indexOf("CHAR")>=0||tip.indexOf("TEXT")>=0||tip.indexOf("UNKNOWN")>=0)// character
							{
							String leng = ""; int p;
							// Text types get a limit of 64000. The loop then ends at the first
							// non-digit, so no digits are added.
							if (tip.equals("LONGVARCHAR")||tip.indexOf("UNKNOWN")>=0||tip.indexOf("TEXT")>=0) leng="64000";
							// the first run of digits in the type gives the column length
							for (p=0; tip.indexOf("UNKNOWN")<0&&p<tip.length(); p++)
								{
									// For "VARCHAR(50)", letters are skipped while leng is empty,
									// then "50" is collected and ")" stops the loop.
									if ("1234567890".indexOf(tip.charAt(p))>=0) leng+=tip.charAt(p); else if (leng.length()!=0) break;
								}
							String x1 = rs.getString(y+1);
							if (rs.wasNull()) x1="NULL";
							// nev, partners, contonr
							if (((String)Names.get(y)).equals("ContoNr")&&nev.equals("Partners"))
								{
									// Keeps the ContoNr value from the start of its first run of
									// at least eight digits. For example, "No 11773-12345678"
									// resets after "11773" and yields "12345678".
									String digits = "";
									int run=0; int start=0;
									for (int v=0; v<x1.length(); v++)
										{
											if ("0123456789".indexOf(x1.charAt(v))>=0) { if (run==0) start=v; run++;}
											else
													{if (run>=8)break; else run=0;}
										}
									if (run>=8) x1 = x1.substring(start);
								}
							// ha hosszabb mint amennyi beleférne
							if (x1!=null&&x1.length()>Integer.parseInt(leng))
								{
									error.write(nev+"\n");
									error.write(x1+"\n");
									x1 = x1.substring(0,Integer.parseInt(leng));
									error.write(x1+"\n");
									error.write("------------------------------\n");
								}
							// Doubles each backslash, and o++ skips the added copy, so a\b becomes
							// a\\b. This runs before quote escaping, so the backslashes added
							// there are not doubled.
							if (x1!=null&&x1.indexOf("\\")>=0)
							{
								for (int o=0; o<x1.length(); o++)
							       if (x1.charAt(o)=='\\') { x1 = x1.substring(0,o+1)+'\\'+x1.substring(o+1); o++;}
							
							}
							if (x1!=null&&x1.indexOf("'")>=0)
							{
								for (int o=0; o<x1.length(); o++)
							       if (x1.charAt(o)=='\'') { x1 = x1.substring(0,o)+'\\'+x1.substring(o); o++;}
							}
							
							// wasNull refers to the getString just read, so a null text value is
							// written as '' rather than NULL.
							if (rs.wasNull()) adatok+="''";
							else adatok+="'"+x1.trim()+"'";
						}		
						if (tip.startsWith("TINYINT"))   // integer
							adatok+=String.valueOf(ov);else
						if (tip.startsWith("SMALLINT"))   // integer
							adatok+=String.valueOf(ov);	
						if (tip.indexOf("BOOLEAN")>=0||tip.startsWith("BIT("))   // boolean
							adatok+=String.valueOf(ov);else
						if (tip.equals("DOUBLE"))   // floating point
							adatok+=String.valueOf(ov);
						// Binary values are written as 0x hex, or as NULL when they are null or
						// empty.
						if (tip.indexOf("VARBINARY")>=0||tip.indexOf("MEDIUMBLOB")>=0)   // binary -a kódolása sql szintaxisú szöveg
							{String hex = bytesToHex(rs.getBytes(y+1));
							if (!hex.equals("NULL"))adatok+="0x"+hex; else adatok+=hex;
							}
					}
				
				
					// a leading space marks the ID=0 partner, so restoreObject sets its generated ID back to 0
					int ip = sql1.indexOf("#2#");
					String ins = sql1.substring(0, ip)+adatok+sql1.substring(ip+3)+";\n";
					if (nev.equals("Partners")&&rs.getInt("ID")==0)
						{
							  ins = " "+ins;
						}
					fos.write(ins);
				}
			
		    
			// In zip mode the writer wraps zos and is only flushed, because closing it would close
			// the zip stream.
			if (zos==null) fos.close(); else fos.flush(); 
		}  // go next table  
		}
	  error.close();	
	}  


  final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
  /**
   * Turns each byte into two uppercase hex digits, high nibble first, so {0x0A, -1} gives "0AFF".
   * Null or empty input returns "NULL".
   */
  public static String bytesToHex(byte[] bytes) {
	if (bytes==null||(bytes!=null&&bytes.length==0)) return "NULL";
    char[] hexChars = new char[bytes.length * 2];
    for ( int j = 0; j < bytes.length; j++ ) {
        int v = bytes[j] & 0xFF;
        hexChars[j * 2] = hexArray[v >>> 4];
        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
    }
    return new String(hexChars);
}

  /**
   * For each stored routine in the schema, writes its SHOW CREATE text to a .sql file named after
   * the routine. functions.dat receives the comma-separated names, the format restoreFunction(int)
   * reads back.
   */
  public static void backupFunction() throws Exception
  {
	  ResultSet rs = Drv.Exec("SELECT specific_name, type FrOM mysql.proc where db='jkontodb'");
      File f = new File(FCommon.ApplicationPath+"backup\\function\\");
      f.mkdirs();	
	  OutputStreamWriter ow = new OutputStreamWriter(new FileOutputStream(FCommon.ApplicationPath+"backup\\function\\functions.dat"), "UTF-8");		
	  boolean first=true;
	  while (rs.next())
		  {
		  	ResultSet rs1 = Drv.Exec("show create "+rs.getString("type")+" "+rs.getString("specific_name"));
		  	if (!first) ow.write(",");
		  	ow.write(rs.getString("specific_name"));
		  	while (rs1.next())
		  		{
		  		FileOutputStream fos = new FileOutputStream(FCommon.ApplicationPath+"backup\\function\\"+rs.getString("specific_name")+".sql");		  		
		  	  	OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
		  	  	// SHOW CREATE labels its column "Create " plus the routine type, so the label is
		  	  	// built from the type.
		  	  	osw.write(rs1.getString("Create "+rs.getString("type"))); 
		  		osw.close();
		  		}
		  	rs1.close();
		  	first=false;
		  }
	  ow.close();
	  rs.close();
  }
  
  public static void dropFunctions() throws Exception
  {
	  ResultSet rs = Drv.Exec("SELECT specific_name, type FrOM mysql.proc where db='jkontodb'");
	  while (rs.next())
		  Drv.execUpdate("drop "+rs.getString("type")+" "+rs.getString("specific_name"));
	  rs.close();
  }
  
  /**
   * Reads the comma-separated routine names from the version's functions.dat and runs each
   * matching .sql resource. Any spaces around a name become part of the resource path.
   */
  public static void restoreFunction(int Version) throws Exception
  {
	  InputStreamReader isr = new InputStreamReader(
		        DBProc.class.getResourceAsStream("/sql/script/ver"+(Version)+"/functions.dat"), "UTF-8");
	  StringBuffer sb = new StringBuffer();
	  while (true)
	  	{
		  	int t = isr.read();
		  	if (t==-1) break;
		  	sb.append((char)t);
	  	}
	  isr.close();
	  String functions[] = sb.toString().split(",");
	  for (int i=0; i<functions.length; i++)
	  {
		  InputStream fis = DBProc.class.getResourceAsStream("/sql/script/ver"+(Version)+"/"+functions[i]+".sql");		
		  restoreFunction(fis);
		  fis.close();
	  }
  }
	 /**
	  * Runs the whole file as one statement, because routine bodies contain semicolons. A file
	  * without the CREATE…BEGIN keywords is silently ignored.
	  */
	 private static void restoreFunction(InputStream is) throws Exception
	 {
		 InputStreamReader isr = new InputStreamReader(is, "UTF-8");
		 StringBuffer sb=new StringBuffer();
		 while (true)
		 {
		 	int t = isr.read();
		 	if (t==-1) break;
		 	sb.append((char)t);
		 }
		 if (sb.indexOf("CREATE")>=0&&sb.indexOf("FUNCTION")>=0&&sb.indexOf("RETURNS")>=0&&sb.indexOf("BEGIN")>=0) 
			 Drv.execUpdate(sb.toString());
		 else if (sb.indexOf("CREATE")>=0&&sb.indexOf("PROCEDURE")>=0&&sb.indexOf("BEGIN")>=0) 
			 Drv.execUpdate(sb.toString());
	 }
}
