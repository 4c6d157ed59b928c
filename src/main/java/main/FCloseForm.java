/*
 * Shows a small borderless status window used at three moments: while the database opens, while
 * the program closes, and while it restarts. Each constructor sets the label texts and flags, then
 * `init` builds the window and starts a half-second timer when the window opens, which calls
 * `OnOpen`. On restart, `OnOpen` launches a new JVM with the same options, arguments, profile name
 * and mode, then exits. On close, it decides whether a backup is due and runs it to a folder or to
 * Google Drive, or it disconnects from the database asynchronously. In both close cases `Lepes3`
 * then deletes old backups and exits, while `Filenezo1` can show progress from the shrinking size
 * of the journal files.
 */
package main;

import base.FCommon;
import base.FName;
import base.UI;

import io.GoogleDrive;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.FBackup;
import utils.JDate;

public class FCloseForm extends JFrame{

  
  /**
   * Shared with `Filenezo1`, which puts the percentage after this text; only the opening
   * constructor changes it.
   */
  public static String msg = "A program bezárás alatt.";
  
  JLabel lbl1 = new JLabel("A program bezárás alatt.");
  
  /**
   * Set by the no-arg constructor to `lbl1`, so the first label of that closing window stays
   * reachable through a static field.
   */
  public static JLabel lblG;
  
  JLabel lbl2 = new JLabel("Felhasználói adatok mentése folyamatban.");
  JLabel lbl3 = new JLabel("Köszönet a j-Kontó használatáért!");
  Font t = new Font( "Dialog",Font.PLAIN, 17);
  /**
   * Extra argument added to the relaunch command; the value "/removedb" also makes `init` call
   * `OnOpen` at once.
   */
  String mode = "";
  
  /**
   * Opening mode: it sets neither `systemexit` nor `restart`, so the later `OnOpen` call takes no
   * branch, and only the journal progress thread does work.
   */
  public FCloseForm(boolean x){
    msg = "j-Kontó - v"+String.valueOf(FCommon.Version/10f);
    lbl1.setText("j-Kontó - v"+String.valueOf(FCommon.Version/10f));
    lbl2.setText("A számlatömb megnyitása folyamatban.");
    lbl3.setText("Felhasználói adatbázis megnyitása...");    
    init();
    Filenezo1.start();
  }
  
  /**
   * Total journal size from the first poll, used as the 0% baseline; 0 means no baseline has been
   * taken yet.
   */
  double s100 = 0;
  
  public FCloseForm(){
    systemexit = true;
    lblG = lbl1;
    init();
  }
  
  /**
   * Restart mode: `OnOpen` will relaunch the program, passing `mode` on the new command line.
   */
  public FCloseForm(int t,String mode){    
    this.mode = mode;
    restart = true;
    lbl1.setText("j-Kontó - v"+String.valueOf(FCommon.Version/10f));
    lbl2.setText("Ú J R A I N D Í T Á S . . .");
    lbl3.setText("Felhasználói adatbázis bezárása...");
    init();
    
  }
  
  private Timer Startolo;
  private Timer Filenezo;
    
  // Shows the progress of the journal files shrinking while the database closes
  private Thread Filenezo1 = new Thread(){
    public void run(){
      while(true){         
        File f = new File(FCommon.getDBPath());
        File[] fl = f.listFiles(new FilenameFilter() {
          public boolean accept(File dir, String name) {
            if(name.startsWith("jnl"))
              return true;
            return false;            
          }        
        });
      
        // Sums the sizes of all files in the database directory whose names start with "jnl".
        long g = 0;
        for (int i=0; i<fl.length; i++) {
          g += fl[i].length();
        }
        
        // If the first total is also 0, the baseline stays 0, so 0/0 gives NaN, the int cast turns
        // it into 0, and polling goes on.
        if (s100==0)
          s100 = g;
        
        double v = s100 - g;
        
        // Example: baseline 1,000,000 bytes and 250,000 left gives 750,000/1,000,000, so 75%; the
        // thread ends at 98% or more, or when the files grow past the baseline.
        int t = (int) ((v / s100) * 100);
        
        if (t>=98 || t<0)
          return;
        
        lbl1.setText(msg+" ["+String.valueOf(t)+"%]");
        try {
          synchronized(this){
            sleep(1000);
          }
        } catch (InterruptedException e) {    
          e.printStackTrace();
        }
      }
    }
  };
  
  private void OnOpen() {
    
    if (restart) {

      // Disconnects with no callback because the process is replaced right afterwards.
      Drv.DisconnectFromDB(null);

      FCommon.main.dispose();
      StringBuilder cmd = new StringBuilder();      
      String os = FCommon.getOS();
      String java = "java";
      String runplace = FCommon.programStartDir;
         // On Windows it uses javaw.exe and runs from java.home/bin; elsewhere it uses java from
         // the program start directory.
         if (os.equals("win")){
           java = "javaw.exe"; 
           runplace = System.getProperty("java.home") + File.separator + "bin";
         }
      cmd.append(System.getProperty("java.home") + File.separator + "bin" + File.separator+java+" ");
      
      // Copies the current JVM options so that the new process starts with the same settings.
      for (String jvmArg : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
        cmd.append(jvmArg + " ");
      }
            
      cmd.append("-cp ").append(ManagementFactory.getRuntimeMXBean().getClassPath()).append(" ");
      cmd.append(MainForm.class.getName()).append(" ");
      
      // Drops any old /profilename and /removedb arguments so they are not repeated; the profile
      // is appended again below, and /removedb comes back only through `mode`.
      for (int i=0;MainForm.args!=null && i<MainForm.args.length; i++){
        if (MainForm.args[i].indexOf("/profilename")<0 && MainForm.args[i].indexOf("/removedb")<0){
          cmd.append(MainForm.args[i]).append(" ");
        }
      }
      
      // `Runtime.exec(String)` splits the command on whitespace, so outside Windows each space in
      // the profile name is written as the literal token "[SPACE]" instead of being quoted.
      if (os.equals("win"))
        cmd.append("/profilename=\"").append(FCommon.Profilname_).append("\"");
      else {
        String g = FCommon.Profilname_.replaceAll(" ", "\\[SPACE\\]");
        cmd.append("/profilename=").append(g);
      }
      
      if (mode.length()>0)
        cmd.append(" ").append(mode);
      
      try {
        Runtime.getRuntime().exec(cmd.toString(), null, new File(runplace));
      } catch (IOException e) {        
        e.printStackTrace();
      }     
      System.exit(0);
    }
    
      
    boolean disconnect = false;
    
    if (systemexit) {
      
      boolean backupneed = false;
      Object bm = Drv.LoadData(6,FCommon.dbInfo);
      cm = Drv.LoadData(7,FCommon.dbInfo); // a Lepes3 már lezárt adatbázis mellett fut
      Object pa = Drv.LoadData(5,FCommon.dbInfo);
      
      Object whereTo = Drv.LoadData(14, FCommon.dbInfo);
      boolean toGd = false;
      boolean GDOnClose = false;
      // A first character of '1' sends the backup to Google Drive, and a fourth character of '1'
      // sets `GDOnClose`.
      if (whereTo != null && ((String) whereTo).length() >= 1){
        toGd = ((String)whereTo).substring(0, 1).equals("1");
        GDOnClose = ((String)whereTo).substring(3, 4).equals("1");
      }
      
      // A backup is due when no last backup is stored, or when the last backup date plus the `bm`
      // interval is today or earlier; it is cancelled if `pa` is empty or names a path that does
      // not exist.
      if ( pa != null && bm!=null && ((String) bm).length()!=0){              
        Object lastbackup = Drv.LoadData(1,FCommon.dbInfo);
        
        if (lastbackup!=null) {
          short lastb = Short.parseShort((String) lastbackup);
          if (JDate.DateInc(lastb, Integer.parseInt((String) bm))<=JDate.getToday())
            backupneed = true;
        } else
          backupneed = true;               
              
        if ( ((String) pa).length()==0 || !new File((String)pa).exists())
          backupneed = false;
      }
      
      boolean Lepes3Szabad = true;
      
      // Taken when no backup is due, in server-client mode, or when there is neither Google Drive
      // nor a folder; `Lepes3` then runs from the disconnect callback, so `Lepes3Szabad` keeps it
      // from running a second time below.
      if ((!GDOnClose && !backupneed) || FCommon.ServerClientMode || (!toGd && (pa == null || ((String) pa).length()==0))) {     
          
        // The anonymous listener can only capture effectively final locals, and `pa` is reassigned
        // further down in this method.
        final boolean toGd_ = toGd;
        final Object pa_ = pa;
        Filenezo1.start();
        Drv.DisconnectFromDB( new ActionListener() {        
          public void actionPerformed(ActionEvent e) {
            Lepes3(toGd_, pa_);
          }          
        });
        Lepes3Szabad = false;
         
      } else if (!toGd){
        // Adds a trailing separator so that the subfolder name is appended as a directory and not
        // joined onto the last name.
        String pat = ((String)pa);
        if (((String)pa).charAt(((String)pa).length()-1) != File.separatorChar)
          pat = ((String)pa) + File.separatorChar;
        pa = pat;
        // Stores today as the last backup date before the backup is started.
        Drv.SaveData(1, new Short(JDate.getToday()), FCommon.dbInfo);
        String path = ((String)pa) + "mentes_"+FCommon.UsedDatabase+FCommon.Profile+File.separatorChar;
        File f = new File(path);
        if (!f.exists())
          f.mkdirs();
        
        new FBackup(path,true,true,false);
        
      } else {                
        Drv.SaveData(1, new Short(JDate.getToday()), FCommon.dbInfo);
        new FBackup(FBackup.GOOGLEDRIVE,true,true,false);
      }
      
      if (Lepes3Szabad)
        Lepes3(toGd, pa);
        
    }
  }

  private boolean systemexit = false;
  private Object cm;
  private boolean restart = false;
  
  /**
   * Deletes backups older than today minus `cm` and then exits; it runs only when `cm` is set and
   * either Google Drive is chosen or `pa` exists. A Google Drive failure shows a dialog, and the
   * exit still happens.
   */
  private void Lepes3(boolean toGd, Object pa){
    
    if ( cm != null && ((String) cm).length()!=0 && ((pa != null && new File((String)pa).exists() && !toGd) || (toGd) ) ) {
                                    
      short offset = Short.parseShort((String) cm);
      if (!toGd) {
        File f = new File((String)pa);
        // `pa` may lack a trailing separator when this runs from the disconnect callback, so the
        // separator is added here as needed.
        String path = ((String)pa) + (((String)pa).endsWith(File.separator) ? "" : File.separator) + "mentes_"+FCommon.UsedDatabase+FCommon.Profile+File.separatorChar; 
        
        f = new File(path);
        if (!f.exists())
          f.mkdirs();
        
        File[] qq = f.listFiles();
        // Nothing is deleted while the folder holds five or fewer entries, and that count includes
        // entries that are not .zip files.
        if (qq!=null && qq.length>5) {
          for (int i=0; i<qq.length;i++){
            
            try {
              BasicFileAttributes attr = Files.readAttributes(Paths.get(qq[i].getAbsolutePath()), BasicFileAttributes.class);
              GregorianCalendar gc = new GregorianCalendar();
              gc.setTimeInMillis(attr.lastModifiedTime().toMillis());
              // Calendar months start at 0, so 1 is added before the date is packed into the short
              // `JDate` form.
              short filedate = JDate.getShortDateFormat((short)gc.get(Calendar.YEAR), (byte)(1+gc.get(Calendar.MONTH)), (byte)gc.get(Calendar.DAY_OF_MONTH));
              // Example: with `offset` 30, a .zip file last modified before the date 30 days ago
              // is deleted.
              if (JDate.DateInc(JDate.getToday(), -offset) > filedate && qq[i].getAbsolutePath().indexOf(".zip")>0)
                qq[i].delete();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }     
        
      } else {        
        try {          
          GoogleDrive gd = new GoogleDrive();     
          
          final Vector<FName> fn = gd.getListByFName();
          
          for (int i=0; i<fn.size(); i++){
            // Each Google Drive entry carries its date in `ID`, and `Value` is what gets passed to
            // `deleteFile`.
            short date =   fn.get(i).ID;
            if (JDate.DateInc(JDate.getToday(), -offset) > date)
              gd.deleteFile(fn.get(i).Value);
          }
          
        } catch (Exception e) {
          JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Google Drive takarítás nem sikerült!\n"+e.getMessage());
        }
      }
    }
    System.exit( 0 );
  }   
  
  /**
   * Builds a fixed 340-pixel-wide layout of three labels; the timer fires once, 500 ms after the
   * window opens, and stops itself so that `OnOpen` runs only once.
   */
  private void init(){
    setTitle("j-Kontó - v"+String.valueOf(FCommon.Version/10f));
    Startolo = new Timer(500,new ActionListener(){
      public void actionPerformed( ActionEvent evt ) {
        Startolo.stop();
        OnOpen();
      }
    });
    
    this.addWindowListener( new WindowAdapter(){
      public void windowOpened( WindowEvent e ){ 
        Startolo.start();
      }
    });    

    setUndecorated( true );
    getRootPane().setWindowDecorationStyle( JRootPane.FRAME );    
    setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );    
    this.setResizable(false);
    this.setState(Frame.NORMAL);  
    this.getContentPane().setLayout( null );
    lbl1.setFont(t);
    lbl2.setFont(t);
    lbl3.setFont(t);
    lbl1.setForeground( UI.HVG_bordo);
    lbl2.setForeground( UI.HVG_bordo);
    lbl3.setForeground( UI.HVG_bordo);
    this.setBackground( UI.HVG_sarga );
    lbl1.setBounds(new Rectangle(1, 1, 340, 30));
    lbl2.setBounds(new Rectangle(1, 40, 340, 30));
    lbl3.setBounds(new Rectangle(1, 80, 340, 30));

    lbl1.setHorizontalAlignment(SwingConstants.CENTER);
    lbl2.setHorizontalAlignment(SwingConstants.CENTER);
    lbl3.setHorizontalAlignment(SwingConstants.CENTER);
    this.getContentPane().add(lbl1, null);
    this.getContentPane().add(lbl2, null);
    this.getContentPane().add(lbl3, null);
    // Only the restart constructor sets `mode` before `init`, so with "/removedb" the relaunch
    // happens during construction, and `System.exit` stops the timer from calling `OnOpen` again.
    if (mode.equals("/removedb"))
      OnOpen();
  }
}
