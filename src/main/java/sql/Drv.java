/*
 * Static data-access layer: it opens one shared JDBC connection and keeps it in the static field
 * con, then gives the rest of the program helpers that run SQL on it. The connection goes to an
 * embedded McKoi database or to a MariaDB server, as the .conf file's settings choose. Most
 * helpers that take SQL text first replace the #db# marker with FCommon.dbInfo, so callers write
 * table names once for any prefix. connectToDB must run before the query, update and settings
 * helpers, since they use con without opening it. On top of this sit key-value settings in the
 * Customize table, window and directory memory, e-invoice storage places, a master-data cache, and
 * FollowingVersion, which upgrades the schema from a stored version number step by step inside a
 * transaction.
 */
package sql;

import base.Column;
import base.FCommon;
import base.FConto;
import base.FName;
import base.FPartner;
import base.center;

import com.mckoi.tools.JDBCQueryTool;

import forms.FBackupSettings;
import forms.FSajatAdatForm;
import forms.NewDB;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import main.FCloseForm;

import utils.FPassword;
import utils.JDate;
import utils.RemoteIni;
import utils.TrippleDes;
import utils.upgrade48;
import utils.upgrade49;
import utils.upgrade54;

/**
 * Every method and all state except meta are static, so callers go through Drv directly without
 * creating instances.
 */
public class Drv {

  /**
   * Set by init from the .conf dbtype on each call; true selects the McKoi driver. It also makes
   * execUpdate skip the MariaDB rewrite of CREATE statements and connectToDB skip the dbver table
   * check.
   */
  public static boolean McKoi=false;
  /**
   * CreateDBFile makes execUpdate append each converted CREATE statement to a file on disk. NEWDB
   * is raised by init after it had to create a McKoi database, and connectToDB then stores
   * MODIFY_FOR_SZJNR.
   */
  public static boolean CreateDBFile=false,pimjavitas=false,NEWDB=false;
  /**
   * Settings read from the .conf file of the database in use; replaced on every init call.
   */
  private static RemoteIni ini;


  /**
   * Keys of rows in the Customize table, passed as the id of SaveData, LoadData and RemoveData.
   * Each must stay unique and nonzero, because SaveData recognises an existing row by comparing
   * the ID it finds with id, and ExecCom yields 0 when no row exists.
   */
  public static final byte AUTOBACKUP            = 1;
  public static final byte ROUNDING              = 2;
  public static final byte CONTOBROWSER_FORM     = 3;
  public static final byte LANG                  = 4;
  public static final byte BACKUP_PATH           = 5;
  public static final byte BACKUP_MODE           = 6;
  public static final byte BACKUPCLEAR_MODE      = 7;
  public static final byte ENVELOPE_PT           = 8;
  public static final byte LASTCHECKED_YEAR      = 9;
  public static final byte LASTPATH_SELECTED     = 10;
  public static final byte INVOICEDATE_CURRENCY  = 11;
  public static final byte SZALLITO_LEVEL_PELDANY= 12;
  public static final byte ELO_SZLA_ID           = 13;
  public static final byte BACKUP_GOOGLEDRIVE    = 14;
  public static final byte E_LOCALE_STORE        = 15;
  public static final byte SMTP_SERVER           = 16;
  public static final byte SMTP_USER             = 17;
  public static final byte SMTP_PASSWORD         = 18;
  public static final byte SMTP_SSL              = 19;
  public static final byte E_INVOICE_SUBJECT_TEMPLATE = 20;
  public static final byte SMTP_PORT             = 21;
  public static final byte TSA_SERVER            = 22;
  public static final byte TSA_USER              = 23;
  public static final byte TSA_PASSWORD          = 24;
  public static final byte PFX_PASSWORD          = 25;
  public static final byte SIGNOWNER_IS_ME       = 26;
  public static final byte TSAOWNER_IS_ME        = 27;
  public static final byte BANKRATES_LASTUPDATE = 28;
  public static final byte FREEDAYS_LASTUPDATE = 29;
  public static final byte E_INVOICE_ENABLED = 30;
  public static final byte INFLATION_LASTUPDATE = 31;
  public static final byte IDENTIFICATION = 32;
  public static final byte SZJ_FILLED_UP = 33;
  public static final byte NAV_SERVICE_NEED = 34;
  public static final byte NAV_EXPORTPATH = 35;
  public static final byte NAV_EXPORT1 = 36;
  public static final byte NAV_EXPORT2 = 37;
  public static final byte NEWVERSIONMSG = 38;
  public static final byte LASTCATALOG_TYPE = 39;
  public static final byte MODIFY_FOR_SZJNR = 40;
  public static final byte READYFOR_NAV3_0 = 41;


  /**
   * Distinct int codes from 1000 upward; 1027 and 1028 are not assigned in this list.
   */
  public final static int PARTNERLISTA_SQL 		       =1000,
                          KOLTSEGLISTA_SQL 		       =1001,
                          ADOMERTEKLISTA_SQL 		       =1002,
                          SZAMLALISTA_SQL  		       =1003,
                          SZAMLATETELLISTA_SQL	       =1004,
                          PRODUCTLIST_SQL			       =1005,
                          SZAMLATETELLISTA_SQL2	       =1006,
                          MESSAGE  					   =1007,
                          BEFIZETES_LISTA              =1008,
                          CIMLISTA_SQL                 =1009,
                          KONTAKTLISTA_SQL             =1010,
                          FIZETESI_MODOK_LISTA_SQL     =1011,
                          TAXSETS_LISTA_SQL            =1012,
                          TAXVALUES_LISTA_SQL          =1013,
                          TAX_LISTA_SQL                =1014,
                          RELEASELIST_SQL              =1015,
                          PERFORMANCELIST_SQL          =1016,
                          ORDERTETELLISTA_SQL         = 1017,
                          BANKRATES_LISTA_SQL         = 1018,
                          FREEDAYS_LISTA_SQL          = 1019,
                          INFLATION_LISTA_SQL         =1020,
                          PROCESSLISTA_SQL = 1021,
                          LOGTETELLISTA_SQL = 1022,
                          NAVLOGLISTA_SQL = 1023,
                          NAVLOGTETELLISTA_SQL = 1024,
                          CATALOG_LISTA_SQL = 1025,
                          NAVLOG2LISTA_SQL = 1026,
                          NAVLOG3LISTA_SQL = 1029;
                          

	DatabaseMetaData meta;
  /**
   * The single shared connection that nearly every helper uses. connectToDB sets it, and for McKoi
   * createDatabase also sets it briefly and closes it again.
   */
  static Connection con;
  static int t=0;
  /**
   * Opens a second, separate connection to the same local database, with the same URL form as
   * connectToDB. It is not stored in con, so the caller owns and must close it; passing it as
   * Exec's optional argument runs queries on it.
   */
  public static Connection getNewConnection() throws Exception {
    return Drv.init("jdbc:mckoi:local://"+FCommon.ApplicationPath+FCommon.UsedDatabase+".conf", "dbuser", "DB_PASSWORD");
  }

  /**
   * Loads every FreeDays row into FCommon.FreeDays, keyed by the short DayDate with the WorkDay
   * flag as value; a repeated DayDate keeps the last row read. Runs on con, so connectToDB must
   * come first.
   */
  public static void fillFreeDays() throws Exception {
    ResultSet rs = Exec("select DayDate, WorkDay from FreeDays");
    while (rs.next()) {
      FCommon.FreeDays.put(rs.getShort("DayDate"), rs.getBoolean("WorkDay"));
    }
    rs.close();
  }

  /**
   * Shows FCloseForm centred on the screen at 340 by 145 pixels, then ends the JVM with status 0,
   * so no code after a call to this method runs.
   */
  public static void kilepes() {
      FCloseForm f=new FCloseForm();
      f.setBounds(center.Exec(Toolkit.getDefaultToolkit().getScreenSize(), 340, 145));
      f.setVisible(true);
      System.exit(0);
  }

  public static void connectToDB() throws Exception {
    // In server-client mode nothing is opened here and con stays as it was.
    if (!FCommon.ServerClientMode) {
        upgrade48.init(FCommon.dbInfo);

      con=Drv.init("jdbc:mckoi:local://"+FCommon.ApplicationPath+FCommon.UsedDatabase+".conf", "dbuser", "DB_PASSWORD");
      // init raises NEWDB only when it had to create the McKoi database, so the MODIFY_FOR_SZJNR
      // value 7 is written into fresh databases only.
      if (NEWDB) {
        SaveData(Drv.MODIFY_FOR_SZJNR, "7", FCommon.dbInfo);
      }
      


      String dbinfo="";

      // On MariaDB the schema can exist while its tables do not; the dbver table stands for the
      // whole set, and createDatabase builds it when dbver is missing.
      if (!McKoi && !existsMysqlTable("dbver")) {
        createDatabase();
      }

      // three attempts to enter the PIN, then the program exits
      for (int i=3; i>0; i--) {
        // A null stored PIN means no password is set, and the loop is left without a prompt.
        char[] pw=FSajatAdatForm.getPin();
        if (pw!=null) {
          String kieg="";
          // On the second and third attempt the prompt gets a suffix holding i, the number of
          // tries left: 2, then 1.
          if (i!=3) {kieg=" (még "+i+" próbálkozás)";}
          char[] pw1=FPassword.showPasswordDialog("Adja meg a jelszavát!"+kieg, "Belépés a jKontóba...");
          // Cancelling the dialog returns null and ends the program through kilepes.
          if (pw1==null) {kilepes();}
          // A wrong entry on the last try (i is 1) also exits the program. A matching entry breaks
          // out of the loop and startup continues.
          if (pw1!=null && new String(pw).equals(new String(pw1))==false) {
            FCommon.showErrorMessage("Nem megfelelő jelszó!");
            if (i==1) {kilepes();}
          } else break;
        } else break;
      }

      try {
        // Only in develop mode, a JDBC query tool is opened on the same local database. Any
        // failure there is printed and ignored, so startup goes on.
        if (FCommon.isDevelop) {
          JDBCQueryTool.main(new String[] {"-url","jdbc:mckoi:local://"+FCommon.ApplicationPath+FCommon.UsedDatabase+".conf","-u","dbuser","-p","DB_PASSWORD"});
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }



  public static boolean createDatabase() throws Exception {
    // The ?create=true URL makes the McKoi driver create the database files. The connection sits
    // in con while CreateDB.createDB runs and is closed afterwards. The return value is whatever
    // createDB reports.
    if (McKoi) {
      con=Drv.init("jdbc:mckoi:local://"+FCommon.ApplicationPath+FCommon.UsedDatabase+".conf?create=true", "dbuser", "DB_PASSWORD");
    }
    boolean retval=CreateDB.createDB("");
    if (McKoi) {
      con.close();
    }
    return retval;
  }


  public static Connection init (String url, String user, String password) throws Exception {
    Connection conn=null;
    // Every call rereads the .conf of FCommon.UsedDatabase, so the choice of database type follows
    // the file and not the url argument.
    ini=new RemoteIni(new File(FCommon.ApplicationPath+FCommon.UsedDatabase+".conf"));
    String type=ini.getValueString("dbtype");
    String mckoiport=ini.getValueString("jdbc_server_port");
    // A file without dbtype but with jdbc_server_port counts as McKoi.
    if (type==null && mckoiport!=null) type="mckoidb";
    McKoi=type.equals("mckoidb");
    if (McKoi) {
      try {
        // Backslashes in the URL, as found in Windows paths, become forward slashes before the
        // driver sees it.
        url=url.replaceAll("\\\\", "/");
        // Loads and registers the driver class, so DriverManager can resolve jdbc:mckoi URLs.
        Class.forName("com.mckoi.JDBCDriver").newInstance();
        conn = DriverManager.getConnection(url,user,password);
      } catch(Exception e) {
        String g=e.getMessage();
        // A missing database is recognised only by one of two texts in the exception message. In
        // that case the database is created, init recurses with the same arguments, and NEWDB is
        // set before the new connection is returned. Any other failure is rethrown to the caller.
        if (g!=null && (g.indexOf("not find a database")>=0 || g.indexOf("nem találja")>=0)) {
          if (createDatabase()) {
            Connection c=init(url, user, password);
            NEWDB=true;
            return c;
          } else return null;
        }
        throw e;
      } catch (Error e) {
        // Same recovery for an Error thrown by the driver, except that NEWDB is not set.
        // connectToDB then does not write MODIFY_FOR_SZJNR.
        String g=e.getMessage();
        if (g!=null && (g.indexOf("not find a database")>=0 || g.indexOf("nem találja")>=0)) {
          if (createDatabase()) {
            return init(url, user, password);
          } else return null;
        }
        throw e;
      }
    } else {
      try {
        Class.forName("org.mariadb.jdbc.Driver");
        // On MariaDB the url, user and password arguments are ignored. Address, port, user name,
        // database name and password all come from the .conf file; the password is stored encoded
        // and passed through TrippleDes.decode.
        String ipaddress=ini.getValueString("dbserver_ipaddress");
        String port=ini.getValueString("dbserver_port");
        String username=ini.getValueString("dbserver_username");
        String pass=ini.getValueString("dbserver_password");
        String dbname=ini.getValueString("dbserver_dbname");

        conn = DriverManager.getConnection("jdbc:mariadb://"+ipaddress+":"+port+"/"+dbname,username,TrippleDes.decode(pass));
      } catch(Exception e) {
        // Any connection failure opens the NewDB form on the same .conf file instead of throwing,
        // and init then returns null.
        NewDB form= new NewDB(new File(FCommon.ApplicationPath+FCommon.UsedDatabase+".conf"), false);
        form.pack();
        form.setLocationRelativeTo(null);
        form.setVisible(true);
      }
    }
    return conn;
  }

  /**
   * Reports only whether con has been assigned; it does not query the connection.
   */
  public static boolean isConnected() {
    if (con!=null) return true;
    return false;
  }

  /**
   * Closes con on a new thread. With a listener, the method returns at once and the listener is
   * called with a null event after the close. Without one, the caller waits for the close through
   * join. Close errors are ignored in both cases.
   */
  public static void DisconnectFromDB(final ActionListener al) {
    if (con!=null) {
      Thread th=new Thread() {
        public void run() {
          try {
            con.close();
          } catch (SQLException ex1) {

          }
          if (al!=null) {
            al.actionPerformed(null);
          }
        }
      };
      th.start();
      if (al==null) {
        try {
          th.join();
        } catch (InterruptedException ex) {

        }
      }
    }
  }

  /**
   * Ends a transaction begun by startTransaction: it commits, then turns auto-commit back on so
   * later single statements commit on their own. Errors in either step are swallowed, so callers
   * get no sign of a failed commit.
   */
  public static void commit() {
    try {
      con.commit();
    } catch (SQLException e) {int i=0;}
    try {
      con.setAutoCommit(true);
    } catch(SQLException e) {}
  }
  /**
   * Undoes the open transaction and returns to auto-commit; exceptions are swallowed.
   */
  public static void rollBack() {
    try {
      con.rollback();
      con.setAutoCommit(true);
    } catch (SQLException e) {}
  }
  /**
   * Returns true only when auto-commit is really off afterwards. It returns false when there is no
   * connection, when setAutoCommit fails, or when the check itself fails. FollowingVersion skips
   * its work when this returns false.
   */
  public static boolean startTransaction() {
    if (con==null) return false;
	  try {
		  con.setAutoCommit(false);
	  } catch(SQLException e) {return false;}
	  try {
		  return !con.getAutoCommit();
	  } catch(SQLException ex) {}
	  return false;
  }

  /**
   * Runs a query whose first row has a column aliased c and returns that value as an int. No row
   * gives 0, and so does a NULL c, because getInt maps SQL NULL to 0; for example, select max(ID)
   * c on an empty table returns 0. Errors are printed, and a reset connection also brings up
   * ShowError.
   */
  public static int ExecCom(String sql1) {
    ResultSet rs=Exec(sql1);
    int c=0;
    try {
      if (rs.next()) {
        c=rs.getInt("c");
      }
      rs.close();
    } catch (SQLException ex) {
      System.out.println(ex.toString());
      if (ex.toString().indexOf("Connection reset")>=0) {
        ShowError();
      }
    }
    return c;
  }
  
  /**
   * Like ExecCom, but a missing row gives null instead of 0. A row holding NULL still gives 0,
   * because getInt is used.
   */
  public static Integer ExecCom2(String sql1) {
    ResultSet rs=Exec(sql1);
    Integer c=null;
    try {
      if (rs.next()) {
        c=rs.getInt("c");
      }
      rs.close();
    } catch (SQLException ex) {
      System.out.println(ex.toString());
      if (ex.toString().indexOf("Connection reset")>=0) {
        ShowError();
      }
    }
    return c;
  }

  /**
   * Double form of ExecCom: the first row's c column, or 0 when there is no row or the value is
   * NULL.
   */
  public static double ExecComdbl(String sql1) {
    ResultSet rs=Exec(sql1);
    double c=0;
    try {
      if (rs.next()) {
        c=rs.getDouble("c");
      }
      rs.close();
    } catch (SQLException ex) {
      System.out.println(ex.toString());
      if (ex.toString().indexOf("Connection reset")>=0) {
        ShowError();
      }
    }
    return c;
  }


  /**
   * Reads the named column of the first row and returns -9999 both for no row and for SQL NULL, so
   * callers can tell these apart from a real 0. FollowingVersion relies on this when it looks up
   * the active logo image.
   */
  public static int ExecCom(String sql1, String column) {
    ResultSet rs=Exec(sql1);
    int c=-9999;
    try {
      if (rs.next()) {
        c=rs.getInt(column);
        if (rs.wasNull()) {
          rs.close();
          return -9999;
        }
      }
      rs.close();
    } catch (SQLException ex) {
      System.out.println(ex.toString());
      if (ex.toString().indexOf("Connection reset")>=0) {
        ShowError();
      }
    }
    return c;
  }

  /**
   * Runs any SQL with a plain statement after #db# substitution and returns its result set. It
   * returns null for statements without a result or when execution fails. The optional connection
   * is used only when exactly one is passed; otherwise con is used. Failures are printed, and a
   * reset connection also brings up ShowError.
   */
  public static ResultSet Exec(String sql1, Connection... con1) {
    sql1=sql1.replaceAll("#db#", FCommon.dbInfo);
    Connection con_=con;
    if (con1.length==1) {
      con_=con1[0];
    }
    ResultSet rs1=null;
    try {
    	Statement stmt1=null;
      try {
    	  	// Forward-only, read-only results: callers can only step through them with next().
    	  	stmt1 = con_.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
      } catch (Exception e3) {
      }
      stmt1.execute(sql1);
      rs1 = stmt1.getResultSet();
    } catch (Exception e1) {
      if (e1.toString().indexOf("Connection reset")>=0) {
        ShowError();
      }
      System.out.println("Nem sikerült a végrehajtás"+e1.toString());
    }
    return rs1;
  }
  /**
   * Returns the named column of the first row of a parameterised query, with otherparams bound in
   * order by ParamsSQL. It returns null when there is no row, the value is NULL, or anything
   * fails.
   */
  public static Object Result(String sql1, String col,Vector<Object> otherparams) {
    Object ret=null;
    try {
      ResultSet rs=ParamsSQL(sql1, otherparams);
      if (rs.next()) {
        ret=rs.getObject(col);
      }
      rs.close();
    } catch(Exception e) {
      if (e.toString().indexOf("Connection reset")>=0) {
        ShowError();
      }
    	System.out.println("Nem sikerült a végrehajtás"+e.toString());
    }
    return ret;
  }
  /**
   * Prepares the query with a scroll-sensitive result and binds parameters by one running index,
   * ij. First come all filter values of all Columns in v, in column order, then otherparams. For
   * example, two columns with 2 and 1 filter values plus one other parameter bind indexes 1 to 4.
   * The placeholders in the SQL must appear in that same order.
   */
  public static ResultSet Exec4Table(String sql1, Vector<Column> v, Vector<Object> otherparams) throws Exception {
    sql1=sql1.replaceAll("#db#", FCommon.dbInfo);
    ResultSet rs1=null;
    PreparedStatement params=null;
    params= con.prepareStatement(sql1, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
    int ij=0;
    // filter parameters of the columns first, then the other parameters
    for (int i=0; i<v.size(); i++) {
      for (int j=0; j<v.get(i).paramsForFilter.size();j++) {
        ij++;
        params.setObject(ij, v.get(i).paramsForFilter.get(j));
      }
    }
    for(int i=0; otherparams!=null && i<otherparams.size(); i++){
      ij++;
      params.setObject(ij, otherparams.get(i));
    }
    params.execute();
    rs1 = params.getResultSet();
    return rs1;
  }

  /**
   * Binds otherparams to placeholders 1, 2 and so on, in order, and returns a forward-only result;
   * a null vector binds nothing.
   */
  public static ResultSet ParamsSQL(String sql1, Vector<Object> otherparams) throws Exception {
    sql1=sql1.replaceAll("#db#", FCommon.dbInfo);
    ResultSet rs1=null;
    PreparedStatement params=null;
    params= con.prepareStatement(sql1, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    int ij=0;

    for(int i=0; otherparams!=null && i<otherparams.size(); i++){
      ij++;
      params.setObject(ij, otherparams.get(i));
    }
    params.execute();
    rs1 = params.getResultSet();
    return rs1;
  }
  /**
   * Counts how many entries before position index are the very same object as c, by identity and
   * not equals; for v=[a,b,a,c], c=a and index 3 the count is 2.
   */
  @SuppressWarnings("unused")
	private static int getIndex(Vector<Column> v, Column c, int index) {
    int t=0;
    for (int i=index-1; i>=0; i--) {
      if (v.get(i)==c) t++;
    }
    return t;
  }
  /**
   * Binds parameters the same way as ParamsSQL, but the result is scroll-insensitive, so callers
   * may move back and forth or jump to a row.
   */
  public static ResultSet result(String sql1,Vector<Object> v) throws Exception {
    sql1=sql1.replaceAll("#db#", FCommon.dbInfo);
    ResultSet rs1=null;
    PreparedStatement params=null;
    params= con.prepareStatement(sql1, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    for (int i=0; v!=null && i<v.size(); i++) {
      params.setObject(i+1, v.get(i));
    }
    params.execute();
    rs1 = params.getResultSet();
    return rs1;
  }
  /**
   * Packs the arguments, in order, into a Vector for the parameter-taking helpers; no arguments
   * give an empty vector.
   */
  public static Vector<Object> params(Object... o) throws Exception {
    Vector<Object> v=new Vector<Object>();
    for (int i=0; i<o.length; i++) {
      v.add(o[i]);
    }
    return v;
  }
  /**
   * Reads the first row of a parameterised query into a table from column name to value. The
   * exists key is added only when a row was found, so an empty table means no row. Unlike the
   * other helpers it does not replace #db#, so the SQL must carry real table names.
   */
  public static Hashtable<String, Object> resultToHash(String sql1,Vector<Object> v) throws Exception {
    Hashtable<String, Object> ht=new Hashtable<String, Object>();
    ResultSet rs1=null;
    PreparedStatement params=null;
    params= con.prepareStatement(sql1, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    for (int i=0; v!=null && i<v.size(); i++) {
      params.setObject(i+1, v.get(i));
    }
    params.execute();
    rs1 = params.getResultSet();
    if (rs1.next()) {
      ht.put("exists", true);
      ResultSetMetaData rsmd=rs1.getMetaData();
      int colcount = rsmd.getColumnCount();

      for (int i = 1; i <= colcount; i++) {
        Object o1=null;
        // VARBINARY columns come back as a binary stream rather than as an object.
        if (rsmd.getColumnType(i)==Types.VARBINARY) {
          o1=rs1.getBinaryStream(i);
        } else o1=rs1.getObject(i);
        // Hashtable accepts no null values, so SQL NULLs are stored as FCommon.NULL, and callers
        // must test for that marker.
        if (o1==null) o1=FCommon.NULL;
        ht.put(rsmd.getColumnName(i), o1);
      }
      return ht;
    }
    return ht;

  }
  // converts a McKoi DDL statement to MariaDB syntax
  private static String modifySQL(String ssql) throws Exception {
    // sql1 keeps the untouched text and ssql is rewritten; only the first uniquekey is handled.
    // Trace for ID int default uniquekey('Images'), Img ...: b points at the u of uniquekey.
    // Walking back, the first d found starts default; walking forward, the first ) closes the
    // uniquekey call. The text between them becomes NOT NULL AUTO_INCREMENT, giving ID int  NOT
    // NULL AUTO_INCREMENT, Img ...
    String sql1=ssql;
    ssql=ssql.replaceAll(" from ", " \nfrom ");
    int b=ssql.indexOf("uniquekey");
    if (b>0) {
      int tb=b;
      for (int i=b;i>0;i--){
        if (ssql.charAt(i)=='d') {b=i;break;}
      }
      for (int i=tb;i<sql1.length();i++){
        if (ssql.charAt(i)==')') {tb=i;break;}
      }
      ssql=ssql.substring(0,b)+" NOT NULL AUTO_INCREMENT"+ssql.substring(tb+1);
    }
    // The newlines added after commas and between doubled closing brackets only change layout,
    // while CLOB and LONGVARCHAR become TEXT. The DBProc helpers then rewrite the buffer further.
    ssql=ssql.replaceAll(",", ",\n");
    ssql=ssql.replaceAll("CLOB", "TEXT");
    ssql=ssql.replaceAll("LONGVARCHAR", "TEXT");
    ssql=ssql.replaceAll("\\)\\)", "\\)\n\\)");
    StringBuffer sb=new StringBuffer(ssql);
    DBProc.VarbinaryToBlob(sb);
    DBProc.removeTextDefault(sb, " TEXT ");
    DBProc.removeTextDefault(sb, " BLOB ");
    return sb.toString();
  }

	public static int execUpdate(String sql1) throws SQLException {
    // #db# becomes the table prefix, and #DBNAME# becomes the fixed schema name that
    // existsMysqlTable also queries.
    sql1=sql1.replaceAll("#db#", FCommon.dbInfo);
    sql1=sql1.replaceAll("#DBNAME#", "jkontodb");
    try {
      // Only statements containing CREATE in capitals are converted for MariaDB. A failed
      // conversion is swallowed and the statement runs unchanged.
      if (!McKoi && sql1.indexOf("CREATE")>=0) {
        sql1=modifySQL(sql1);
      }
      // With CreateDBFile on, each converted CREATE text is appended with a trailing semicolon to
      // a file, which builds a script of the schema.
      if (CreateDBFile && sql1.indexOf("CREATE")>=0) {
        String ssql=modifySQL(sql1);
        RandomAccessFile raf=new RandomAccessFile("d:/mysql.sql","rw");
        raf.seek(raf.length());
        raf.writeBytes(ssql+";\n");
        raf.close();
      }
    } catch (Exception e) {}
    Statement stmt=null;
    int auto_id=-1;
      stmt = con.createStatement();
      // Runs on con; SQL errors are not caught here and reach the caller. This is how a failing
      // statement triggers FollowingVersion's rollback.
      stmt.executeUpdate(sql1);
      stmt.close();
    return auto_id;
  }

	public static void cloneRecord(String table, String condition) throws Exception {
		ResultSet rs = Exec("select * from " + table + condition);
		while (rs.next()) {
		}
		rs.close();
	}

	/**
	 * Parameterised update without the key lookup, so its result is null.
	 */
	public static Integer execUpdate(String sql1, Vector<Object> params) throws Exception {
  	return execUpdate(sql1, params, null, null);
  }
  
  /**
   * Binds params in order. A ByteArrayInputStream is reset to its mark (the start unless marked)
   * and bound as a binary stream, with the bytes available after the reset as its length, so the
   * same stream object can be passed again. With tblName set, it then returns max(pkey) of that
   * table, read right after the update: with keys 1 to 41 and a new row keyed 42, it returns 42.
   */
  public static Integer execUpdate(String sql1, Vector<Object> params, String tblName, String pkey) throws Exception {
    sql1=sql1.replaceAll("#db#", FCommon.dbInfo);
    PreparedStatement ps=getParamSet(sql1);
    for (int i=0; params!=null && i<params.size(); i++) {
      if (params.get(i) instanceof ByteArrayInputStream) {
        ((ByteArrayInputStream)params.get(i)).reset();
        ps.setBinaryStream(i+1, (ByteArrayInputStream)params.get(i), ((ByteArrayInputStream)params.get(i)).available());
      } else {
        ps.setObject(i+1, params.get(i));
      }
    }
    ps.executeUpdate();
    ps.close();
    if (tblName!=null) {
    	// Exec returns null on failure, and the rs!=null checks turn that into a null result. An
    	// empty table yields a row whose max is NULL, which getInt reads as 0.
    	ResultSet rs=Drv.Exec("select max("+pkey+") id from "+tblName);
    	Integer retval=null;
    	if (rs!=null && rs.next()) {
    		retval=rs.getInt("id");
    		rs.close();
    	} else if (rs!=null) rs.close();
    	return retval;
    } else return null;
  }
  /**
   * Varargs form of the same update. Here tblName also gets #db# substitution, and it must not be
   * null, since replaceAll is called on it before the null test.
   */
  public static Integer execUpdate(String sql1, String tblName, String pkey, Object... params) throws Exception {
    sql1=sql1.replaceAll("#db#", FCommon.dbInfo);
    tblName=tblName.replaceAll("#db#", FCommon.dbInfo);
    PreparedStatement ps=getParamSet(sql1);
    for (int i=0; params!=null && i<params.length; i++) {
      if (params[i] instanceof ByteArrayInputStream) {
        ((ByteArrayInputStream)params[i]).reset();
        ps.setBinaryStream(i+1, (ByteArrayInputStream)params[i], ((ByteArrayInputStream)params[i]).available());
      } else {
        ps.setObject(i+1, params[i]);
      }
    }
    ps.executeUpdate();
    ps.close();
    if (tblName!=null) {
    	ResultSet rs=Drv.Exec("select max("+pkey+") id from "+tblName);
    	Integer retval=null;
    	if (rs!=null && rs.next()) {
    		retval=rs.getInt("id");
    		rs.close();
    	} else if (rs!=null) rs.close();
    	return retval;
    } else return null;
  }
  
  /**
   * Prints the SQL and the milliseconds the query took; a query taking 12 ms prints -> Elapsed
   * time: 12 msecs.
   */
  public static ResultSet executeQuery(Statement stmt, String sql1) throws SQLException {
    System.out.println("  "+sql1);
    long startTime = System.currentTimeMillis();
    ResultSet rs = stmt.executeQuery(sql1);
    System.out.println("    -> Elapsed time: "+ (System.currentTimeMillis()-startTime) +" msecs");
    return rs;
  }
  
  /**
   * Returns an unexecuted prepared statement on con after #db# substitution; the caller binds,
   * runs and closes it.
   */
  public static PreparedStatement getParamSet(String sql1) throws Exception {
    sql1=sql1.replaceAll("#db#", FCommon.dbInfo);
    return con.prepareStatement(sql1);
  }
  /**
   * cond is appended after a single space as raw SQL, so it must start with where, as in where
   * Year=2019. An empty table gives 0 through ExecCom.
   */
  public static int getMaxdID(String table, String column, String cond) {
    return Drv.ExecCom("select max("+column+") as c from "+table+" "+cond);
  }
  public static int getMinID(String table, String column, String cond) {
    return Drv.ExecCom("select min("+column+") as c from "+table+" "+cond);
  }

  public static int getMaxdID(String table, String column) {
    return getMaxdID(table, column, "");
  }
  public static int getMinID(String table, String column) {
    return getMinID(table, column, "");
  }
  /**
   * Issues COMPACT Table for each table listed by SHOW TABLES, skipping names that start with the
   * prefix plus v, as views such as vPayings do. Returns false as soon as anything throws, leaving
   * the remaining tables uncompacted.
   */
  public static boolean CompactDB() {
  	String g="SHOW TABLES";
    Vector<String> v=new Vector<String>();
    try {
      ResultSet rs = Exec(g);
      while (rs.next()) {
        g=rs.getString("table_name");
        if (g.startsWith(FCommon.dbInfo+"v")) continue;
        v.add(g);
      }
      rs.close();
      for (int i=0; i<v.size(); i++) {
        g=v.get(i);
        Drv.execUpdate("COMPACT Table "+g);
      }
      return true;
    } catch(Exception e) {}
    return false;
  }
	/**
	 * Counts matching rows in information_schema.tables for the fixed schema, and returns true
	 * when the count is not zero.
	 */
	public static boolean existsMysqlTable(String table) throws Exception {
		ResultSet rs = Drv.Exec("SELECT count(*) c FROM information_schema.tables    "+
		    " WHERE table_schema = 'jkontodb'    "+
		    " AND table_name = '"+table+"';");
  	int a=0;
  	if (rs.next()) {
  		a=rs.getInt("c");
  	}
  	rs.close();
  	if (a!=0) return true;
		return false;
	}
  /**
   * Exact, case-sensitive match of the name against the SHOW TABLES list; any failure gives false.
   */
  public static boolean existsTable(String table) {
  	boolean talalt=false;
  	try {
    	ResultSet rs=Drv.Exec("SHOW TABLES");
      while(rs.next()) {
        String g1=rs.getString("table_name");
        if (g1.equals(table))  {
          talalt=true;
          break;
        }
      }
      rs.close();
      return talalt;
    } catch(Exception e) {
      if (e.toString().indexOf("Connection reset")>=0) {
        ShowError();
      }
    }
    return talalt;
  }
  /**
   * Shown by the helpers whenever an exception text contains Connection reset. It only informs the
   * user; no reconnect is attempted.
   */
  public static void ShowError() {
    FCommon.showErrorMessage("Megszakadt a kapcsolat a szerveren futó\n"+
                             "adatbázis kiszolgálóval! Lehetséges okok:\n"+
                             "- leállt a kiszolgáló gép\n"+
                             "- leállt a kiszolgáló program\n"+
                             "- hálózati hiba történt\n"+
                             "A probléma helyreállítása után újra\n"+
                             "kell indítania a j-Kontó programot!");
  }
  
  /**
   * Reads ver from dbver: the first row's value, 0 when the table is empty, and -1 when anything
   * throws. Exec returns null on failure, so a missing table also ends in the -1 branch.
   */
  public static int getVersion() {
    ResultSet rs=Drv.Exec("select ver from "+FCommon.dbInfo+"dbver");
    int c=0;
    try {
      if (rs.next()) {
        c=rs.getInt("ver");
      }
      rs.close();
      return c;
    } catch (Exception ex) {

    }
    return -1;
  }

  /**
   * Upsert of one Customize row. The lookup returns the row's ID as c, which equals id only if the
   * row exists; otherwise a new row is inserted. The value is stored as String.valueOf(value), so
   * a null value is saved as the text null. All errors are swallowed.
   */
  public static void SaveData(int id, Object value, String dbinfo) {
    int c=Drv.ExecCom("select ID c from "+dbinfo+"Customize where ID="+id);
    try {
      PreparedStatement params;
      String sql1="";
      if (c==id) {
        sql1="update "+dbinfo+"Customize set Value=? where ID="+id;
      } else {
        sql1="insert "+dbinfo+"Customize (ID, Value) values ("+id+", ?)";
      }
      params=Drv.getParamSet(sql1);
      params.setString(1, String.valueOf(value));
      params.executeUpdate();
      params.close();
    } catch (Exception e) {}
  }
  /**
   * Counts menu use. The first call inserts a row and relies on the Counter column's default, 0 in
   * the table that upgrade step 44 creates; later calls add 1. menuid is pasted into the SQL, so
   * it must be a numeric literal. Errors are swallowed.
   */
  public static void SaveMenu(String menuid, String dbinfo) {
    try {
      int c=Drv.ExecCom("select count(*) c from "+dbinfo+"MenuCounter where MenuID="+menuid);
      PreparedStatement params;
      String sql1="";
      if (c>0) {
        sql1="update "+dbinfo+"MenuCounter set Counter=Counter+1 where MenuID="+menuid;
      } else {
        sql1="insert "+dbinfo+"MenuCounter (MenuID) values ("+menuid+")";
      }
      params=Drv.getParamSet(sql1);
      params.executeUpdate();
      params.close();
    } catch (Exception e) {}
  }

  /**
   * Returns the stored Value string for id, or null when no row exists or the query fails.
   */
  public static Object LoadData(int id, String dbinfo) {
    ResultSet rs=Drv.Exec("select Value from "+dbinfo+"Customize where ID="+id);
    Object retVal=null;
    try {
      if (rs.next()) {
        retVal= rs.getString("Value");
      }
      rs.close();
    } catch (Exception e) {

    }
    return retVal;
  }
  /**
   * Deletes one Customize row; SQL errors propagate to the caller.
   */
  public static void RemoveData(int id) throws Exception {
    Drv.execUpdate("delete from #db#Customize where ID="+id);  
  }
  // upgrades the database schema step by step from version "old" to the current one
  public static boolean FollowingVersion(int old, String dbinfo) {
    // For databases at version 45 or below, the Images and Payings tables are first created in a
    // transaction of their own, with errors ignored, so tables that already exist do not stop the
    // upgrade.
    if (old<=45) {
      if (Drv.startTransaction()) {
        try {		
          Drv.execUpdate("CREATE TABLE "+dbinfo+"Images (ID int default uniquekey('"+dbinfo+"Images'), "+
               "Img VARBINARY(1048576), TypeID tinyint, Active bit, constraint "+
               dbinfo+"Images_pk Primary Key (ID))");
          
          Drv.execUpdate("CREATE TABLE "+dbinfo+"Payings (PayingID INT default uniquekey('"+dbinfo+"Payings'), IYear tinyint, IID INT, "+
                         "PayingDate smallINT,"+
                         "CreateDate smallINT,"+
                         "Amount double,"+
                         "constraint "+dbinfo+"Payings_pk PRIMARY KEY (PayingID))");
        } catch (Exception e) {
        }
      }
      Drv.commit();
    }
    // The remaining steps run in one transaction. If it cannot be started, nothing more happens
    // and true is still returned. Any exception rolls back, shows a message and exits the JVM, so
    // a failed upgrade does not let the program continue.
    if (Drv.startTransaction()) {
    	try {
        // Each step tests old against one version and increments old when done, so the checks
        // cascade. A database at 50 runs steps 50 through 56 in one pass, then gets the current
        // version number written.
        if (old==43) {
          CreateDB.createInvoiceExt(dbinfo);

          Drv.execUpdate("alter table "+dbinfo+"Settings add EV BIT");
          Drv.execUpdate("alter table "+dbinfo+"Settings add EVName varchar(100) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add EVNyilvTartSzam varchar(50) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add Kozadoszam varchar(30) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add Kisadozo BIT");
          Drv.execUpdate("alter table "+dbinfo+"Settings add Kerulet VARCHAR(6) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add KTJellege VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add Hazszam VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add Epulet VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add Lepcsohaz VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add Szint VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add Ajto VARCHAR(10) default ''");

          Drv.execUpdate("alter table "+dbinfo+"Partners add Kerulet VARCHAR(6) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Partners add KTJellege VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Partners add Hazszam VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Partners add Epulet VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Partners add Lepcsohaz VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Partners add Szint VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Partners add Ajto VARCHAR(10) default ''");
          Drv.execUpdate("alter table "+dbinfo+"Partners add Kozadoszam varchar(30) default ''");


          // RegCode is copied to a temporary column, dropped, recreated as varchar(20) and filled
          // back, and the copy is then dropped. This changes the column's type while keeping its
          // data.
          Drv.execUpdate("alter table "+dbinfo+"Settings add RegCode2 varchar(20)");
          Drv.execUpdate("update "+dbinfo+"Settings set  RegCode2 =RegCode");
          Drv.execUpdate("alter table "+dbinfo+"Settings drop RegCode");
          Drv.execUpdate("alter table "+dbinfo+"Settings add RegCode varchar(20)");
          Drv.execUpdate("update "+dbinfo+"Settings set RegCode=RegCode2");
          Drv.execUpdate("alter table "+dbinfo+"Settings drop RegCode2");


          Drv.execUpdate("ALTER TABLE "+dbinfo+"Serv ADD Kozv bit default 0");

          // Each year in getYears has its own Conto and Titels tables, and each gets the same new
          // columns as the DEMO tables.
          String[] evek=Drv.getYears();
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PartnerData varchar(300)");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD ExtID SmallInt");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeName VARCHAR(100) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaePostCode VARCHAR(10) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeCity VARCHAR(50) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeStreet VARCHAR(50) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeKerulet VARCHAR(6) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeKTJellege VARCHAR(10) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeHazszam VARCHAR(10) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeEpulet VARCHAR(10) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeLepcsohaz VARCHAR(10) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeSzint VARCHAR(10) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeAjto VARCHAR(10) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeTaxNr VARCHAR(20) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PaeKozadoszam VARCHAR(30) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD KepviseloID smallint");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PreIYear tinyint default null");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PreIID int default null");

          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOTitels ADD Eloleg tinyint default null");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOTitels ADD Kozv bit default 0");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOTitels ADD Teljesites smallint default null");


          for (int i=0; i<evek.length; i++) {
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PartnerData varchar(300) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD ExtID SmallInt");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeName VARCHAR(100) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaePostCode VARCHAR(10) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeCity VARCHAR(50) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeStreet VARCHAR(50) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeKerulet VARCHAR(6) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeKTJellege VARCHAR(10) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeHazszam VARCHAR(10) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeEpulet VARCHAR(10) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeLepcsohaz VARCHAR(10) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeSzint VARCHAR(10) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeAjto VARCHAR(10) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeTaxNr VARCHAR(20) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PaeKozadoszam VARCHAR(30) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD KepviseloID smallint");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PreIYear tinyint default null");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PreIID int default null");

            Drv.execUpdate("ALTER TABLE "+dbinfo+"Titels"+evek[i]+" ADD Eloleg tinyint default null");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Titels"+evek[i]+" ADD Kozv bit default 0");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Titels"+evek[i]+" ADD Teljesites smallint default null");
          }
          CreateData.FillOtherData(dbinfo);
          
          CreateData.fillKtj(dbinfo);

          CreateData.SetText(66, "Gyűjtő számla", "Collector Invoice", dbinfo);
          CreateData.SetText(67, "Teljesítés napja", "Date of Performance", dbinfo);
          CreateData.SetText(68, "Közösségi adószám", "EU-TIN", dbinfo);
          CreateData.SetText(69, "Pénzügyi képviselő", "Agent", dbinfo);
          
          
          // Text 64 is deleted first and then written again with its new contents.
          Drv.execUpdate("delete from "+dbinfo+"LangTxt where TextID=64");
          CreateData.SetText(64, FCommon.Info2, 
                  "This invoice was printed in #pld# issues one after the other. It is suited for updated laws. Invoicemaker: jkonto",
                  dbinfo);
          
          old++;
        }
        if (old==44) {
          FBackupSettings.convert();

          try {
            // MenuCounter may already exist, so a failure to create it is ignored.
            Drv.execUpdate("CREATE TABLE "+dbinfo+"MenuCounter (MenuID int, Counter int default 0,"+
                     "constraint "+dbinfo+"MenuCounter_pk PRIMARY KEY (MenuID, Counter))");
          } catch (Exception e) {}
          
          Drv.execUpdate("alter table "+dbinfo+"Partners add EEmail varchar(50) default ''");

          Drv.execUpdate("alter table "+dbinfo+"Settings add EmailTemplate CLOB default ''");
          // readMailTemplate returns two strings. Element 1 goes into EmailTemplate on every
          // Settings row, and element 0 into Customize as the e-invoice subject template.
          String []mailTemplate=CreateData.readMailTemplate();
          String sql1="update "+dbinfo+"Settings set EmailTemplate=? ";
          PreparedStatement params=Drv.getParamSet(sql1);
          params.setString(1, mailTemplate[1]);
          params.executeUpdate();
          params.close();
          SaveData(E_INVOICE_SUBJECT_TEMPLATE, mailTemplate[0], dbinfo);

          Drv.execUpdate("alter table "+dbinfo+"Settings add Pfx CLOB default ''");

          Drv.execUpdate("alter table "+dbinfo+"HLM_AccessData add Electronic bit default 0");

          // ktj is emptied here and refilled by fillKtj2.
          Drv.execUpdate("delete from "+dbinfo+"ktj ");
          CreateData.fillKtj2(dbinfo);

          CreateData.SetText(70, "Elektronikus", "Electronic", dbinfo);
          
          String[] evek=getYears();
          for (int i=0; i<evek.length; i++) {
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD Electronic bit default 0");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD EEmail varchar(50) default ''");
          }
          old++;
        }
        if (old==45) {
          Drv.execUpdate("alter table "+dbinfo+"Settings add ShowSign BIT default 0");
          Drv.execUpdate("alter table "+dbinfo+"Settings add InvoiceSettings varchar(255) default ''");
          try {
            Drv.execUpdate("alter TABLE "+dbinfo+"ExtTitels add InvoiceSettings varchar(255) default '' ");
          } catch (Exception e) {}
          // Copies a non-empty Settings logo into Images as type 1 and active.
          Drv.execUpdate("insert "+dbinfo+"Images (Img, TypeID, Active) select Logo, 1, 1 from Settings where length(Logo)>0");

          try {
            Drv.execUpdate("alter table "+dbinfo+"InvoiceExt add DataOnInvoice CLOB default ''");
            Drv.execUpdate("alter table "+dbinfo+"InvoiceExt add InvoiceSettings varchar(255) default ''");
          } catch (Exception e) {}
          
          Drv.execUpdate("alter table "+dbinfo+"Settings add DataOnInvoice CLOB default ''");
          Drv.execUpdate("alter table "+dbinfo+"Settings add InvoiceDrawID tinyint default 0");
          
          CreateData.SetText(71, "Számlafizető", "Customer", dbinfo);
          CreateData.SetText(72, "Devizanem", "Currency", dbinfo);
          CreateData.SetText(73, "Telj.időszak", "Period", dbinfo);
          CreateData.SetText(74, "Tartozás", "Arrears of pay", dbinfo);
          CreateData.SetText(75, "Egyenlegközlő információk", "Statement of account", dbinfo);
          CreateData.SetText(76, "Összes tartozás", "Sum of arrears of pay", dbinfo);
          CreateData.SetText(77, "Határidő", "Duedate", dbinfo);
          CreateData.SetText(78, "Számla érték", "Billed amount", dbinfo);
          CreateData.SetText(79, "azaz", "that is", dbinfo);
          
          CreateData.SetText(80, "A számla aláírás nélkül is hiteles.", "The invoice is authentic without signature too.", dbinfo);
          CreateData.SetText(81, FCommon.Info3, "It is suited for updated laws. Invoicemaker: jkonto", dbinfo);
          
          // vPayings sums payments per invoice, keyed by IYear and IID, and keeps the latest
          // payment date. CompactDB skips it because its name starts with v.
          Drv.execUpdate("CREATE VIEW "+dbinfo+"vPayings as "+
                         "select IYear, IID, sum(Amount) PAmount, max(PayingDate) PPayingDate from "+dbinfo+"Payings group by IYear, IID");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD EEmail varchar(50) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD Emailed bit default 0");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD Electronic bit default 0");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD InvoiceDrawID tinyint default 0");
          
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PalName VARCHAR(100) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PalPostCode VARCHAR(10) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PalCity VARCHAR(30) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PalStreet VARCHAR(50) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD PalContact VARCHAR(30) default ''");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD ImageID smallint default 0");
          Drv.execUpdate("ALTER TABLE "+dbinfo+"DEMOConto ADD SignID smallint default 0");
          
          Drv.execUpdate("alter table "+dbinfo+"Partners add GTaxNr VARCHAR(13) default ''");

          

          // The ID of the active logo image, or -9999 when there is none. In that case each year's
          // ImageID column keeps its default of 0.
          int id=Drv.ExecCom("SELECT ID FROM "+dbinfo+"Images where TypeID=1 and Active=1", "ID");
          String[] evek=getYears();
          for (int i=0; i<evek.length; i++) {
            // Each year's Items view is dropped and rebuilt. Net per line is (Pr2 - Pr2*Kedv/100)
            // times GetUnitValue(Qu2, Tenancy, Rent); with Pr2 1000 and Kedv 10 the first factor
            // is 900. VAT is AFA percent of that net, but an AFA above 100 counts as 0. Gross is
            // net plus VAT, rounded to 2 decimals per line before summing.
            Drv.execUpdate("drop view "+dbinfo+"items"+evek[i]);
            Drv.execUpdate("CREATE VIEW "+dbinfo+"Items"+evek[i]+" as select Year, ContoID, "+
                           "sum((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent)) nszumma, "+
                           "sum(round((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent) + IF(t.AFA>100, 0, t.AFA)*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100,2)) bszumma, "+
                           "sum(IF(t.AFA>100, 0, t.AFA)*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100) afavalue, t.AFA AfaPr from "+
                           dbinfo+"Titels"+evek[i]+" as t group by Year, ContoID");
                           

            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD ImageID smallint default 0");
            if (id!=-9999) Drv.execUpdate("update "+dbinfo+"Conto"+evek[i]+" set ImageID="+id);
            
            
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD Emailed bit default 0");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD InvoiceDrawID tinyint default 0");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PalName VARCHAR(100) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PalPostCode VARCHAR(10) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PalCity VARCHAR(30) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PalStreet VARCHAR(50) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD PalContact VARCHAR(30) default ''");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"Conto"+evek[i]+" ADD SignID smallint default 0");
            // Each paid invoice gets one payment row, dated on its paid date, for the gross amount
            // from the rebuilt view. The year is stored as Year-2000, so 2019 becomes 19, which
            // fits the tinyint IYear. Because of the left join, an invoice without lines gets a
            // NULL amount.
            Drv.execUpdate("insert "+dbinfo+"Payings (PayingDate, CreateDate, Amount, IYear, IID) "+
                           "select c.PayedDate, c.PayedDate, t.bszumma, c.Year-2000, c.ID from "+
                           dbinfo+"Conto"+evek[i]+" c "+
                           "left join "+dbinfo+"Items"+evek[i]+" t "+
                           "on c.Year=t.Year and c.ID=t.ContoID where Payed=1");
          }
          
          // ECDirs takes its IDs from uniquekey, and getECDirID depends on the database generating
          // that ID when only Dir is inserted.
          Drv.execUpdate("CREATE TABLE "+dbinfo+"ECStore (Year smallint, ID int, DestLocal smallint, DestRemote bit, Error tinyint, "+
                         "constraint "+dbinfo+"ECStore_pk PRIMARY KEY (Year, ID))");
          Drv.execUpdate("CREATE TABLE "+dbinfo+"ECDirs (ID smallint default uniquekey('"+dbinfo+"ECDirs'), Dir varchar(500), "+
                         "constraint "+dbinfo+"ECDirs_pk PRIMARY KEY (ID))");
          Drv.execUpdate("CREATE TABLE "+dbinfo+"DirLocateMem (ClassName varchar(25), Directory CLOB, "+
                         "constraint "+dbinfo+"DirLocateMem_pk PRIMARY KEY (ClassName))");
          Drv.execUpdate("CREATE TABLE "+dbinfo+"PrintList (Year INT, ID INT, "+
                         "PLID tinyINT, constraint "+dbinfo+"PrintList_pk Primary Key (Year, ID))");
          Drv.execUpdate("delete from "+dbinfo+"LangTxt where TextID=63");
          CreateData.SetText(63, "A számla kelte napján érvényes #dev# árfolyam", "#dev# exchange rate on the day of invoice", dbinfo);
          old++;
        }
        if (old==46) {
          // The Electronic flag becomes part of several primary keys, so rows differing only in
          // Electronic can coexist. Column additions are wrapped so that an existing column does
          // not stop the step. The key changes on ECStore, ExtTitels, OtherInfoData and HLM_Order
          // are not wrapped; their errors are printed by the outer catch, and old still advances.
          try {
            try {
              Drv.execUpdate("ALTER TABLE "+dbinfo+"ECStore add Electronic bit default 0");
            } catch (Exception e1) {
              
            }
            Drv.execUpdate("ALTER TABLE "+dbinfo+"ECStore drop constraint "+dbinfo+"ECStore_pk");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"ECStore add constraint "+dbinfo+"ECStore_pk PRIMARY KEY (Year, ID, Electronic)");
            
            try {
              Drv.execUpdate("ALTER TABLE "+dbinfo+"ParcellBill add Electronic bit default 0");
            } catch (Exception e){}
            try {
              Drv.execUpdate("ALTER TABLE "+dbinfo+"PrintList add Electronic bit default 0");
            } catch (Exception e){}
            try {
              Drv.execUpdate("ALTER TABLE "+dbinfo+"PrintList drop constraint "+dbinfo+"PrintList_pk");
            } catch (Exception e){}
            try {
              Drv.execUpdate("ALTER TABLE "+dbinfo+"PrintList add constraint "+dbinfo+"PrintList_pk PRIMARY KEY (Year, ID, Electronic)");
            } catch (Exception e) {}
            
            try {
              Drv.execUpdate("ALTER TABLE "+dbinfo+"ExtTitels add ExtElectronic bit default 0");
            } catch (Exception e) {}
            
            Drv.execUpdate("ALTER TABLE "+dbinfo+"ExtTitels drop constraint "+dbinfo+"ExtTitels_pk");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"ExtTitels add constraint "+dbinfo+"ExtTitels_pk PRIMARY KEY (ExtYear, ExtContoID, ExtElectronic, TID)");
            
            
            
            try {
              Drv.execUpdate("ALTER TABLE "+dbinfo+"OtherInfoData add Electronic bit default 0");
            } catch (Exception e) {}
            Drv.execUpdate("ALTER TABLE "+dbinfo+"OtherInfoData add constraint "+dbinfo+"OtherInfoData_pk PRIMARY KEY (Year, ContoID, Electronic)");
            
            try {
              Drv.execUpdate("ALTER TABLE "+dbinfo+"HLM_Order add Electronic bit default 0");
            } catch (Exception e){}
            Drv.execUpdate("ALTER TABLE "+dbinfo+"HLM_Order drop constraint "+dbinfo+"HLM_Order_pk");
            Drv.execUpdate("ALTER TABLE "+dbinfo+"HLM_Order add constraint "+dbinfo+"HLM_Order_pk PRIMARY KEY (Year, ID, Electronic)");
            
            getYears();
            
          } catch (Exception e) {
            e.printStackTrace();
          }
          old++;
        }
        // Passed to upgrade49.upgrade, together with was48, to report whether steps 47 and 48 ran
        // in this pass.
        boolean InvoiceCreated=false;
        if (old==47) {
          InvoiceCreated=true;
          CreateDB.createConto(dbinfo);
          upgrade48.upgrade(dbinfo);
          upgrade48.compactContoDB(dbinfo);
          // Step 47 stores 48 as the version and commits before opening a new transaction. Its
          // work is therefore kept even if a later step fails and rolls back, and the next start
          // resumes at 48.
          Drv.execUpdate("update "+dbinfo+"dbver set ver="+String.valueOf(old+1));
          Drv.commit();
          Drv.startTransaction();
          old++;
        }
        boolean was48=false;
        if (old==48) {
          was48=true;
          upgrade48.ConvertPartnerAddress(dbinfo);
          upgrade48.lastRound(dbinfo);
          upgrade48.upgradeData1(dbinfo);
          upgrade48.upgradeData2(dbinfo);
          
          CreateDB.resetTablePK("Items", "ItemID");
          CreateDB.resetTablePK("Invoices", "InvoiceID");
          CreateDB.resetTablePK("PayMode", "ID");
          CreateDB.resetTablePK("Serv", "ID");
          CreateDB.resetTablePK("Tax", "TaxID");
          CreateDB.resetTablePK("TaxSets", "TaxSetID");
          CreateDB.resetTablePK("TaxValues", "TaxValueID");
          
          old++;
        }
        if (old==49) {
          upgrade49.upgrade(InvoiceCreated, was48);
          upgrade49.upgradeData();
          upgrade49.extMod();
          old++;
        }
        if (old==50) {
          upgrade49.upgrade20181214();
          old++;
        }
        if (old==51) {
          upgrade49.upgrade20190202();
          old++;
        }
        // Steps 52 and 54 do nothing but advance old, so the cascade reaches the steps after them.
        if (old==52) {
          old++;
        }
        if (old==53){
          upgrade54.upgrade1();
          old++;
        }
        if (old==54){
          old++;
        }
        // Adds tables for conventional infos and justifications, new Tax, Items, MasterData and
        // Partners columns, and a fixed set of tax categories.
        if (old==55){
          Drv.execUpdate("CREATE TABLE "+dbinfo+"ConventionalInfos (COInvoiceID INT, "+
                  "COType tinyint, COValue varchar(500), constraint ConventionalInfos_pk Primary Key (COInvoiceID, COType))");
          
          
          Drv.execUpdate("CREATE TABLE "+dbinfo+"Justifies (JID INT default uniquekey('"+dbinfo+"Justifies'), "+
                  "TaxID smallint, Justify varchar(200), constraint Justifies_pk Primary Key (JID))");
          Drv.execUpdate("alter table "+dbinfo+"Tax add JustifyText varchar(200)");
          Drv.execUpdate("alter table "+dbinfo+"MasterData add MDValidDate smallint");
          Drv.execUpdate("alter table "+dbinfo+"Tax add TaxType tinyint");
          
          Drv.execUpdate("alter table "+dbinfo+"Items add IJustifyText varchar(200)");
          Drv.execUpdate("alter table "+dbinfo+"Items add PreItemID int");
          
          Drv.execUpdate("alter table "+dbinfo+"Partners add TaxNr3rd varchar(30) default ''");
          
          // Zero-value taxes get today as ValidDate; after that, every tax still without one is
          // marked TaxType 3.
          Drv.execUpdate("update "+dbinfo+"Tax set ValidDate="+JDate.getToday()+"  where Value=0");
          Drv.execUpdate("update "+dbinfo+"Tax set TaxType=3  where ValidDate is null");
          // The new Tax rows take consecutive IDs starting from the current maximum plus 1. With a
          // largest TaxID of 8, the fourteen inserts use 9 to 22. An empty Tax table reads as 0,
          // so numbering starts at 1.
          int TaxID=0;
          ResultSet rs=Drv.Exec("select max(TaxID) id from "+dbinfo+"Tax");
          while (rs.next()) {
            TaxID=rs.getInt("id");
          }
          rs.close();
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'AAM', 1, 0, 'Alanyi adómentes', 1)");
          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'TAM', 1, 0, '„tárgyi adómentes” ill. a tevékenység közérdekű vagy speciális jellegére tekintettel adómentes', 1)");

          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'KBAET', 1, 0, 'adómentes Közösségen belüli termékértékesítés, új közlekedési eszköz nélkül', 1)");
          
          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'KBAUK', 1, 0, 'adómentes Közösségen belüli új közlekedési eszköz értékesítés', 1)");

          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'EAM', 1, 0, 'adómentes termékértékesítés a Közösség területén kívülre (termékexport harmadik országba)', 1)");

          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'NAM', 1, 0, 'egyéb nemzetközi ügyletekhez kapcsolódó jogcímen megállapított adómentesség', 1)");

          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'ATK', 1, 0, 'Áfa tárgyi hatályán kívül', 2)");
          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'EUFAD37', 1, 0, 'Áfa tv. 37. §-a alapján másik tagállamban teljesített, fordítottan adózó ügylet', 2)");
          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'EUFADE', 1, 0, 'Másik tagállamban teljesített, nem az Áfa tv. 37. §-a alá tartozó, fordítottan adózó ügylet', 2)");
          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'EUE', 1, 0, 'Másik tagállamban teljesített, nem fordítottan adózó ügylet', 2)");
          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'HO', 1, 0, 'Harmadik országban teljesített ügylet', 2)");
          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'BFFA', 0, 0, 'A belföldi fordított adózás jelölése - Áfa tv. 142. §', 5)");
          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'KSZ', 0, 0, 'Különbözet szerinti szabályozás jelölése - Áfa tv. 169. § p) q)', 6)");
          
          TaxID++;
          Drv.execUpdate("insert "+dbinfo+"Tax (TaxID, Name, Justify, Value, JustifyText, TaxType) values ("+TaxID+", 'NO_VAT_CHARGE', 0, 0, 'nincs felszámított áfa a 17. § alapján', 7)");
          
          CreateDB.resetTablePK("Tax", "TaxID");
          
          // MasterData MainID 25 gains entries 3 to 7. The existing IDs 1 and 2 get today as
          // MDValidDate, and partners with NAVOrgType 2 move to 7.
          Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (25, 3, 'Belföldi adóalany') ");
          Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (25, 4, 'Közösségi adóalany') ");
          Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (25, 5, 'Nem közösségi adóalany') ");
          Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (25, 6, 'Nem adóalany és nem magánszemély') ");
          Drv.execUpdate("insert "+dbinfo+"MasterData (MainID, ID, Name ) values (25, 7, 'Magánszemély') ");
          
          Drv.execUpdate("update "+dbinfo+"MasterData set MDValidDate="+JDate.getToday()+" where MainID=25 and ID in (1,2)  ");

          
          Drv.execUpdate("update "+dbinfo+"Partners set NAVOrgType=7 where NAVOrgType=2  ");

          CreateData.SetText(105, "Csoportos adószám", "Groupmember taxnumber", dbinfo);
          CreateData.SetText(106, "Külföldi adószám", "Third-state taxnumber", dbinfo);
            
          
          old++;
        }
        if (old==56){
          Drv.execUpdate("alter table "+dbinfo+"Invoices add Remote bit default 0");
          old++;
        }
        
    		// The stored version becomes FCommon.Version rather than the counter old, so it can be
    		// higher than the last step handled here.
    		Drv.execUpdate("update "+dbinfo+"dbver set ver="+String.valueOf(FCommon.Version));
        Drv.commit();
      } catch (Exception e) {
        System.out.println(upgrade48.t);
        Drv.rollBack();
        FCommon.showErrorMessage("Nem sikerült az adatbázis frissítése.\n"+e.getMessage());
        System.exit(0);
        return false;
      }
    }
    return true;
  }

  /**
   * Runs the SQL through Exec and returns the first row's column, or null when there is no row or
   * the value is SQL NULL.
   */
  public static Object SQLResult(String sql1, String col) throws Exception {
    ResultSet rs=Drv.Exec(sql1);
    Object res=null;
    if (rs.next()) {
      res=getValue(rs, col);
    }
    rs.close();
    return res;
  }

  /**
   * Checks wasNull after reading, so SQL NULL always comes back as null.
   */
  public static Object getValue(ResultSet rs, String column) throws Exception {
    Object r=rs.getObject(column);
    if (rs.wasNull()) return null;
    else return r;
  }

	/**
	 * Looks up where the invoice was stored. Index 0 holds the directory text from ECDirs, null
	 * when DestLocal is unset; index 1 holds the remote flag as a Boolean. With no ECStore row,
	 * both stay null.
	 */
	public static Object[] getPlaceOfInvoice(FConto conto) throws Exception {
    Object[] ret=new Object[2];
    PreparedStatement p=getParamSet("select d.Dir DestLocal, DestRemote from "+FCommon.dbInfo+
        "ECStore s left join ECDirs d on s.DestLocal=d.ID where s.InvoiceID=?");
		p.setInt(1, conto.InvoiceID);
		p.execute();
		ResultSet rs=p.getResultSet();
		if (rs.next()) {
      ret[0]=rs.getString("DestLocal");
      ret[1]=rs.getBoolean("DestRemote");
    }
		rs.close();
		p.close();
		return ret;
	}

	/**
	 * Upsert of the invoice's ECStore row, where a count decides between insert and update. A null
	 * or empty dir is stored as SQL NULL; any other dir is stored as its ECDirs ID, which is
	 * created if the directory is new.
	 */
	public static void placeInvoiceAt(FConto conto, String dir, boolean remote, byte error) throws Exception {
    PreparedStatement p=getParamSet("select count(*) c from "+FCommon.dbInfo+
        "ECStore where InvoiceID="+conto.InvoiceID);
    p.execute();
    ResultSet rs=p.getResultSet();
    short c=0;
    if (rs.next()) {
      c=rs.getShort("c");
    }
    rs.close();
    p.close();
    if (c==0){
      PreparedStatement params=getParamSet("insert "+FCommon.dbInfo+"ECStore (InvoiceID, DestLocal, DestRemote, Error) values (?, ?, ?, ?)");
      params.setInt(1, conto.InvoiceID);
      if (dir!=null && dir.length()>0) {
        params.setInt(2, getECDirID(dir));
      }
      else {
        params.setNull(2, Types.SMALLINT);
      }
      params.setBoolean(3, remote);
      params.setByte(4, error);
      params.executeUpdate();
      params.close();
    } else {
      PreparedStatement params=getParamSet("update "+FCommon.dbInfo+"ECStore set DestLocal=?, DestRemote=?, Error=? where InvoiceID=?");
      if (dir!=null && dir.length()>0) {
        params.setInt(1, getECDirID(dir));
      }
      else {
        params.setNull(1, Types.SMALLINT);
      }
      params.setBoolean(2, remote);
      params.setByte(3, error);
      params.setInt(4, conto.InvoiceID);
      params.executeUpdate();
      params.close();
    }
  }
	/**
	 * Updates only, so when the invoice has no ECStore row nothing changes. The dir rule is the
	 * same as in placeInvoiceAt.
	 */
	public static void updatePlaceInvoiceAtLocal(FConto conto, String dir) throws Exception {
    PreparedStatement params=getParamSet("update "+FCommon.dbInfo+"ECStore set DestLocal=? where InvoiceID="+conto.InvoiceID);
    if (dir!=null && dir.length()>0) {
      params.setInt(1, getECDirID(dir));
    }
    else {
      params.setNull(1, Types.SMALLINT);
    }
    params.executeUpdate();
    params.close();
  }
	/**
	 * Sets only the remote flag; without an ECStore row for the invoice there is no effect.
	 */
	public static void updatePlaceInvoiceAtRemote(FConto conto, boolean remote) throws Exception {
    PreparedStatement params=getParamSet("update "+FCommon.dbInfo+"ECStore set DestRemote=? where InvoiceID="+conto.InvoiceID);
    params.setBoolean(1, remote);
    params.executeUpdate();
    params.close();
  }
  
  // returns the ID of the directory, inserting it first if it is not stored yet
  public static short getECDirID (String dir) throws Exception {
    // -1 marks a directory that was not found. After inserting it, the method calls itself once
    // more, which finds the new row and returns the generated ID. Closing the statement also
    // closes its result set. Matching is on exact text, so paths that differ only in case or
    // slashes get separate IDs.
    PreparedStatement params=getParamSet("select ID from "+FCommon.dbInfo+"ECDirs where Dir=?");
    params.setString(1, dir);
    params.execute();
    ResultSet rs=params.getResultSet();
    short id=-1;
    if (rs.next()) {
      id=rs.getShort("ID");
    }
    params.close();
    if (id==-1) {
        params=getParamSet("insert "+FCommon.dbInfo+"ECDirs (Dir) values (?)");
        params.setString(1, dir);
        params.executeUpdate();
        params.close();
      return getECDirID(dir);
    }
    return id;
  }
  // collects the year suffixes of the invoice (Conto) tables, the DEMO table excluded
  public static String[] getYears() {
    // Keeps the table names that contain the prefix plus Conto and takes their last four
    // characters, so Conto2019 gives 2019. DEMO tables are dropped by the second loop, and the
    // order follows SHOW TABLES. A failing SHOW TABLES gives an empty array, and per-year loops
    // then do nothing.
    String g="SHOW TABLES";
    Vector<String> v=new Vector<String>();
    try {
      ResultSet rs = Exec(g);
      while (rs.next()) {
        String g1=rs.getString("table_name");
      if (g1.indexOf(FCommon.dbInfo+"Conto")>=0 || g1.indexOf(FCommon.dbInfo+"DEMOConto")>=0) v.add(g1);
      }
      rs.close();
    } catch(Exception e) {}
    Vector<String> y=new Vector<String>();
    for (int i=0; i<v.size(); i++) {
      if (v.get(i).indexOf("DEMO")>=0) continue;
      String g2=v.get(i);
      y.add(g2.substring(g2.length()-4));
    }
    v.clear();
    String[] Years=y.toArray(new String[y.size()]);
    return Years;
  }

  /**
   * Returns only the first line of the bundled /images/gd.json resource, read as UTF-8, so callers
   * get the whole content only if it sits on one line.
   */
  public static String readGdJson() throws Exception {
    BufferedReader in=new BufferedReader(
        new InputStreamReader(
            Drv.class.getResourceAsStream("/images/gd.json"), "UTF-8"
        ));
    String c=in.readLine();
    in.close();
    return c;
  }
  

  /**
   * Returns the directory stored for key n in DirLocateMem by setDirectoty. It returns null when
   * nothing is stored, the value is NULL, or the query fails. n is quoted into the SQL, so it must
   * not contain a single quote.
   */
  public static String getDirectoty(String n) {
    try {
      ResultSet rs = Drv.Exec("select Directory from "+FCommon.dbInfo+"DirLocateMem where ClassName='"+n+"'");
      if (rs.next()) {
        String s=rs.getString("Directory");
        if (rs.wasNull()) s=null;
        rs.close();  
        return s;
      }
      rs.close();
    } catch (Exception e) {}
    return null;
  }
  /**
   * existsDirectory decides between insert and update. Both statements take Directory first and
   * ClassName second, so one binding serves both. Errors are swallowed.
   */
  public static void setDirectoty(String n, String dir) {
    try {
      PreparedStatement params=null;
      if (!existsDirectory(n)) {
        params=Drv.getParamSet("insert "+FCommon.dbInfo+"DirLocateMem (Directory, ClassName) values (?,?)");
      } else {
        params=Drv.getParamSet("update "+FCommon.dbInfo+"DirLocateMem set Directory=? where ClassName=?");
      }
      params.setString(1, dir);
      params.setString(2, n);
      params.executeUpdate();
      params.close();
    } catch (Exception e) {}
  }
  /**
   * True when at least one DirLocateMem row has this ClassName.
   */
  private static boolean existsDirectory(String c) throws Exception {
    int ca=0;
    ResultSet rs = Drv.Exec("select count(*) c from "+FCommon.dbInfo+"DirLocateMem where ClassName='"+c+"'");
    if (rs.next()) {
      ca=rs.getInt("c");
      rs.close();
    }
    if (ca!=0) return true;    
    return false;
  }
  /**
   * Returns the saved window rectangle for this name, or null when none is stored or on any error.
   */
  public static Rectangle getWindowBounds(String wn) {
    try {
      ResultSet rs = Drv.Exec("select X, Y, W, H from "+FCommon.dbInfo+"WindowSettings where WindowName='"+wn+"'");
      if (!rs.next()) return null;
      int X=rs.getInt("X");
      int Y=rs.getInt("Y");
      int W=rs.getInt("W");
      int H=rs.getInt("H");
      rs.close();
      return new Rectangle(X,Y,W,H);
    } catch (Exception e) {return null;}
  }

  public static String getWindowSplitters(String wn) {
    try {
      ResultSet rs = Drv.Exec("select Splitters from "+FCommon.dbInfo+"WindowSettings where WindowName='"+wn+"'");
      if (!rs.next()) return null;
      String s=rs.getString("Splitters");
      rs.close();
      return s;
    } catch (Exception e) {return null;}
  }
  /**
   * Upsert of position and size. Both statements take X, Y, W, H and then WindowName, so one
   * binding serves both. Errors are swallowed.
   */
  public static void saveWindowSettings(String wn, Rectangle bounds) {
    try {
      PreparedStatement params=null;
      if (!exists(wn)) {
        params=Drv.getParamSet("insert "+FCommon.dbInfo+"WindowSettings (X, Y, W, H, WindowName) values (?,?,?,?,?)");
      } else {
        params=Drv.getParamSet("update "+FCommon.dbInfo+"WindowSettings set X=?, Y=?, W=?, H=? where WindowName=?");
      }
      params.setInt(1, bounds.x);
      params.setInt(2, bounds.y);
      params.setInt(3, bounds.width);
      params.setInt(4, bounds.height);
      params.setString(5, wn);
      params.executeUpdate();
      params.close();
    } catch (Exception e) {}
  }
  /**
   * True when at least one WindowSettings row has this window name.
   */
  private static boolean exists(String wn) throws Exception {
    int c=0;
    ResultSet rs = Drv.Exec("select count(*) c from "+FCommon.dbInfo+"WindowSettings where WindowName='"+wn+"'");
    if (rs.next()) {
      c=rs.getInt("c");
      rs.close();
    }
    if (c!=0) return true;    
    return false;
  }

  /**
   * An insert here sets only Splitters and the name, so this statement leaves X, Y, W and H unset.
   */
  public static void saveWindowSplitters(String wn, String Splitters) {
    try {
      PreparedStatement params=null;
      if (!exists(wn)) {
        params=Drv.getParamSet("insert "+FCommon.dbInfo+"WindowSettings (Splitters, WindowName) values (?,?)");
      } else {
        params=Drv.getParamSet("update "+FCommon.dbInfo+"WindowSettings set Splitters=? where WindowName=?");
      }
      params.setString(1, Splitters);
      params.setString(2, wn);
      params.executeUpdate();
      params.close();
    } catch (Exception e) {}
    
  }

  /**
   * Fills the name, postcode, city and a street line from the first Settings row; the street line
   * is built by the SQL function GetPartnerAddress. Values are trimmed. A NULL value makes trim
   * throw, which is caught, leaving that field and the later ones unset.
   */
  public static FPartner getCompanyData() {
    FPartner p=new FPartner();
    ResultSet rs=Drv.Exec("select Name, PostCode, City, GetPartnerAddress('', 2, -1, Street, Kerulet, KTJellege, Hazszam, Epulet, "+
          "Lepcsohaz, Szint, Ajto, SimpleAddress) PStreet from "+FCommon.dbInfo+"Settings");
    try {
      if (rs.next()) {
        p._Name=rs.getString("Name").trim();
        p._PostCode=rs.getString("PostCode").trim();
        p._Street=rs.getString("PStreet").trim();
        p._City=rs.getString("City").trim();
      }
    } catch (Exception e) {}
    return p;
  }
  /**
   * Builds ApplicationPath, then data, then UsedDatabase without its first character, then data
   * again, and deletes the entries in that folder. File.delete fails on non-empty directories, so
   * such subfolders stay.
   */
  public static void deletedb() {
    String dir=FCommon.ApplicationPath+"data"+File.separatorChar+FCommon.UsedDatabase.substring(1)+File.separatorChar+"data"+File.separatorChar;
    File f=new File(dir);
    File[] fs=f.listFiles();
    for (int i=0; i<fs.length; i++) fs[i].delete();
  }
  /**
   * Primitive getters return 0 for SQL NULL, and wasNull turns that case into null, so 0 and NULL
   * stay distinct; getShort below works the same way.
   */
  public static Byte getByte(ResultSet rs, String column) throws Exception {
    Byte b=rs.getByte(column);
    if (rs.wasNull()) b=null;
    return b;
  }
  public static Short getShort(ResultSet rs, String column) throws Exception {
    Short b=rs.getShort(column);
    if (rs.wasNull()) b=null;
    return b;
  }
  
	/**
	 * Reads the column only so that wasNull can report whether it holds SQL NULL.
	 */
	public static boolean isNull(ResultSet rs, String column) throws Exception {
    rs.getObject(column);
    return rs.wasNull();
  }
  
  /**
   * Cache of MasterData lists keyed by MainID, filled on first request. Nothing here clears it, so
   * later changes to MasterData are not seen through it.
   */
  public static Hashtable<Integer, Vector<FName>>htMasterDataVectors=new Hashtable<Integer, Vector<FName>>();
  
  /**
   * The first call for a MainID reads its ID and Name pairs into FName objects and caches them. A
   * failed read still caches the rows read so far, which may be none.
   */
  public static Vector<FName> getMasterDataVector(int MainID) {
    Vector<FName> v=htMasterDataVectors.get(MainID);
    if (v==null) {
      v=new Vector<FName>();
      ResultSet rs=Drv.Exec("select ID, Name from #db#MasterData where MainID="+MainID);
      try {
        while (rs.next()) {
          FName n=new FName();
          n.Name=rs.getString("Name");
          n.bID=rs.getInt("ID");
          v.add(n);
        }
      } catch (Exception e) {}
      htMasterDataVectors.put(MainID, v);
    }
    return v;
  }
  
  /**
   * getMasterDataVector(MainID) must run first, since this reads the cache directly. A match on
   * perfDateCalcMode returns at once; otherwise the last index whose ID equals defaultid is kept,
   * or -1. For IDs [1,2,3], mode 3 with default 1 gives 2, and mode 5 with default 2 gives 1. The
   * Integers are unboxed for the comparison, so perfDateCalcMode must not be null.
   */
  public static int getMasterDataIndex(int MainID, Integer perfDateCalcMode, Integer defaultid) {
    int def=-1;
    Vector<FName> v = htMasterDataVectors.get(MainID);
    for (int i=0; i<v.size(); i++) {
      FName f=v.get(i);
      if (f.bID==perfDateCalcMode) return i;
      else if (f.bID==defaultid) def=i;
    }
    return def;
  }

}
