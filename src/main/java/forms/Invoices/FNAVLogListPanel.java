/*
 * Lists the NAV upload packages (UploadToNavTokens rows) in the upper half of the FNAVLogs frame
 * and runs the log actions from its buttons. FNAVLogs builds this panel, wires its selection to
 * the lower NAVLogItems table and creates both. Most actions read the selection of that lower
 * table through the parent window, so they expect to be hosted in FNAVLogs. The reprocessing
 * actions set Reprocess=1 on UploadToNav rows with SQL. When an affected row is in State 4, the
 * user must first give a justification, which is stored in MasterData under MainID 20.
 */
package forms.Invoices;

import base.Column;
import base.FCommon;
import base.xKeyListener;

import foreign.nav3.NAVProcess;

import forms.FSajatAdatForm;
import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;

/** 
 * az internal frame listája a NAVSZLA számlák logjainak megtekintéséhez
 */
public class FNAVLogListPanel extends x implements ActionListener {

	private static final long serialVersionUID = 1L;

	private boolean SelectList=false;
	
	/**
	 * FNAVLogs passes false for SelectList. The value is only stored here.
	 */
	public FNAVLogListPanel(boolean SelectList){
		super(false);
		this.SelectList=SelectList;
	}
	/*
	 * nem kell select listára
	 */
	public void selectionOccured(ResultSet rs)throws Exception {
	}
	
	
	@Override
	public void create() {
		//gombok elhelyezése a formon
    	ImageIcon[] icons = new ImageIcon[2];
    	icons[0]=FCommon.invoicelist_Icon;
    	icons[1]=FCommon.performanceIcon;
		// Labels and action commands are split on "|" and paired by position, so "Újra" maps to RE
		// and the last label maps to REPROC2. Every command arrives in actionPerformed of this
		// panel.
		addButtons("Újra|Csomag technikai érvénytelenítés|Kijelölt tételek technikai érvénztelenítése|Kijelölt tételek újratöltése",FCommon.refreshIcon,"RE|REPACK|REPROC|REPROC2",this, icons);
		addButtons("Részletek",FCommon.aboutIcon,"PARTS",this);
		addButtons("Feltöltés",FCommon.cloudUpIcon,"UPLOAD",this);
		addButtons("Bezár",FCommon.exitIcon,"EXIT",this);
	
		//dobáljuk alá a megjelenítendő bázisű alapok SQL re épülő táblázatot ....
		setSQL("select [COLUMNS] from " + FCommon.dbInfo + "UploadToNavTokens u where UploadToNavTokenID>=0 [WHERECLAUSE]");
		SQLID = 1023;
		
		addCol("UploadToNavTokenID", null, "ID", true, 80, Column.SPECFORMAT_ROUND_NR, true);	
		// The integer time columns AskTime, UploadedTime, ConfirmedTime and LastTry go through the
		// database function IntToDateTime for display. The aliases carry a "u" prefix.
		addCol("uAskTime", "IntToDateTime(u.AskTime, 0)", "Kérelem indítása", true, 120, Column.SPECFORMAT_NORMAL);
		addCol("uUploadedTime", "IntToDateTime(u.UploadedTime, 0)", "Számlák feltöltése", true, 120, Column.SPECFORMAT_NORMAL);
		addCol("uConfirmedTime", "IntToDateTime(u.ConfirmedTime, 0)", "Visszaigazolás", true, 120, Column.SPECFORMAT_NORMAL);
		addCol("uTransactionID", "u.TransactionID", "Tranzakciós ID", true, 130, Column.SPECFORMAT_NORMAL);
		addCol("uToken", "u.Token", "Token", true, 250, Column.SPECFORMAT_NORMAL);
		
		addCol("uAnnul", "u.Annul", "Érvénytelenítő", true, 50, Column.SPECFORMAT_BOOLEAN);
		addCol("uReTryCounter", "u.ReTryCounter", "Újra", true, 25, Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT);
		addCol("uLastTry", "IntToDateTime(u.LastTry, 0)", "Utolsó próba időpontja", true, 120, Column.SPECFORMAT_NORMAL);
		
		setOrderBy("u.AskTime"); //az alapértelmezett rendezés
		// run comes after all columns and the ordering are set, so the first query already uses
		// them.
		run();
		
		// Keyboard update, insert and delete send EDIT, ADD and REMOVE through actionPerformed.
		// The event source is the listener and the id is -1.
		setxKeyListener(new xKeyListener() {
			
			@Override
			public void update() {
				actionPerformed(new ActionEvent(this, -1, "EDIT"));	 //átadja kiválasztás után	
			}
			
			@Override
			public void keypressed(KeyEvent e) {
				
			}
			
			@Override
			public void insert() {
				actionPerformed(new ActionEvent(this, -1, "ADD"));	 //átadja kiválasztás után	
			}
			
			@Override
			public void delete() {
				actionPerformed(new ActionEvent(this, -1, "REMOVE"));	 //átadja kiválasztás után	
			}
			
			@Override
			public void cloneobj() {
				
			}

			@Override
			public void besorolas() {
				
			}
		});	
	}
	
	/**
	 * kérd le a sztornó indokláshoz az indokláskódot, ha már volt ilyen, akkor fogadd el eléőry
	 * @return
	 * @throws Exception
	 */
	private static Integer getJusstifyID()throws Exception{
		// Cancel gives null and an empty or blank entry also gives null. Callers read null as
		// "abort the action". The text is stored and matched untrimmed.
		String jus=JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Az érvénytelenítés indoklását kérem!\nTöbb számla esetén mindegyiknél ez\naz indoklás jelenik meg.", "");
		if(jus!=null){
			if(jus!=null && jus.trim().length()!=0){
				//lekérdezzük, hogy volt-e már ilyen
				Number JustifyID=(Number)Drv.Result("select ID from MasterData where MainID=20 and Name=?", "ID",FCommon.getParams(jus));
				if(JustifyID==null){
					//nem volt ilyen indok, akkor be kell szúrni
					Number justifyID=(Number)Drv.Result("select max(ID) m from MasterData where MainID=20","m", null);
					if(justifyID==null)
						JustifyID=1;
					else
						JustifyID=justifyID.intValue()+1;
					Drv.execUpdate("insert MasterData (MainID, ID, Name) values (?,?,?)", FCommon.getParams(20, JustifyID,jus));
				}
				return JustifyID.intValue();
			}else{
				//semmit nem irt.. akkor nem lehet lekötni arra a JustifyID mezőt, így visszaadunk null-t
				return null;
			}
		}else{
			//nem csinál semmit, kilep..és mindent benit null értékekkel
			return null;
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each command is tested with its own if, so after EXIT calls forceClose the later tests
		// still run but do not match.
		String ac=e.getActionCommand();
		try {
			//-----------------------------------EXIT-------------------------------------
			if(ac.equals("EXIT")){
				forceClose();
			}
			
			//----------------------------------UPLOAD------------------------------------
			//szálkezelés ha engedélyezett
			if (ac.equals("UPLOAD")){
				//NAV online frissítése
				if (FCommon.SajatAdat.NAVEnabled && FSajatAdatForm.getNavThread()!=null){
					FSajatAdatForm.getNavThread().ebreszto();
				}
				else {
					NAVProcess.run();
					reload();
					((FNAVLogs)(this.getParentWindow())).ItemsPanel.reload();
				}
			}	
			
			//--------------------------------REPACK------------------------------------
			//újraküldi a kijelölt csomagot
			if (ac.equals("REPACK")){
				// Only an explicit NO answer stops the action.
				if(FCommon.showConfirmMessage("Biztos benne, hogy újra tölti a számlákat?", JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION){
					return;
				}
				// A package is reprocessed only when exactly one upper row is selected.
				if(tbl.getSelectedRowCount()!=1){
					FCommon.showInfoMessage("Egyszerre egy csomagot lehet újrafeldolgozásra átállítani!");
				}else{
					ResultSet rs=getSelectedRecord();
					Integer ID=rs.getInt("UploadToNavTokenID");
					//nézzük meg, hogy van-e kinek az utolsó sikeres feltöltési próbálkozása egy érvénytelenítés..
					Object c=Drv.Result("select count(*) c from #db#UploadToNav un where 0<(select count(*) from #db#vUploadToNavInvoice where un.InvoiceID=InvoiceID and un.UploadToNavTokenID=maxUploadToNavTokenID) and Reprocess=0 and State=4 and UploadToNavTokenID=? ", "c", FCommon.getParams(ID));
					if(c!=null)
						c=((Number)c).intValue();
					Integer JustifyID=null;
					if(((Integer)c)>0){
						JustifyID=getJusstifyID();
						if(JustifyID==null){
							return;
						}
					}
					// Marks every unprocessed row of the package that belongs to its invoice's
					// latest package. State 4 rows also get the justification and the current
					// time. For other rows both fields are set to null. If no State 4 row exists,
					// JustifyID is passed as null.
					Drv.execUpdate("Update #db#UploadToNav set Reprocess=1, AnnulJustifyID=if(State=4,?,null), AnnulDate=if(State=4,GetNow(),null) where 0<(select count(*) from #db#vUploadToNavInvoice where UploadToNav.InvoiceID=InvoiceID and UploadToNav.UploadToNavTokenID=maxUploadToNavTokenID) and Reprocess=0 and UploadToNavTokenID=?", FCommon.getParams(JustifyID,ID));
					((FNAVLogs)(this.getParentWindow())).ItemsPanel.reload();
				}
			}	
			
			//--------------------------------REPROC------------------------------------
			//újra tölti kijelölt számlákat mert kuka volt..
			if (ac.equals("REPROC")){
				if(FCommon.showConfirmMessage("Biztos benne, hogy újra tölti a számlákat?", JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION){
					return;
				}
				// REPROC and REPROC2 act on the rows selected in the lower item table, not on this
				// panel's selection.
				if (((FNAVLogs)(this.getParentWindow())).ItemsPanel.tbl.getSelectedRowCount() <=0 ){
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Kérjük, jelöljön ki az alsó táblában egy sort! Köszönjük!");
				}else {	
					//keressüka kiválasztott rcord vUploadToNavID mezőjét
					int[] selected=((FNAVLogs)(this.getParentWindow())).ItemsPanel.tbl.getSelectedRows();
					// Builds an SQL IN list from the navUploadToNavID of each selected row. For
					// ids 15 and 22 the list is "(15, 22)". At least one selected row is
					// guaranteed above, so the list is never "()".
					String keys="";
					for(int i=0; i<selected.length;i++){
						ResultSet rs=((FNAVLogs)(this.getParentWindow())).ItemsPanel.getRecord(selected[i]);
						int unid=rs.getInt("navUploadToNavID");
						if(keys.length()!=0)
							keys+=", ";
						keys+=unid;
					}
					keys="("+keys+")";
					
					reproc(keys);
					//nincs keymező, hogy azon végigmenjünk +|, hanem tételsor azonosító mentén haladunk
					
					((FNAVLogs)(this.getParentWindow())).ItemsPanel.reload();
				}
			}
			
			
			
			//--------------------------------REPROC2-----------------------------------
			//újra tölti kijelölt számlákat mert kuka volt..
			if (ac.equals("REPROC2")){
				if(FCommon.showConfirmMessage("Biztos benne, hogy újra feltölti a számlákat?", JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION){
					return;
				}
				if (((FNAVLogs)(this.getParentWindow())).ItemsPanel.tbl.getSelectedRowCount() <=0 ){
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Kérjük, jelöljön ki az alsó táblában egy sort! Köszönjük!");
				}else {	
					//keressüka kiválasztott rcord vUploadToNavID mezőjét
					int[] selected=((FNAVLogs)(this.getParentWindow())).ItemsPanel.tbl.getSelectedRows();
					String keys="";
					for(int i=0; i<selected.length;i++){
						ResultSet rs=((FNAVLogs)(this.getParentWindow())).ItemsPanel.getRecord(selected[i]);
						int unid=rs.getInt("navUploadToNavID");
						if(keys.length()!=0)
							keys+=", ";
						keys+=unid;
					}
					keys="("+keys+")";
					
					reproc2(keys);
					//nincs keymező, hogy azon végigmenjünk +|, hanem tételsor azonosító mentén haladunk
					
					((FNAVLogs)(this.getParentWindow())).ItemsPanel.reload();
				}
			}
			
			
			
			////////// --------------------------PARTS -------------------------
			//ha probléma származott a számlák bizonyos csoportjának küldésekor, akkor azok
			//kilistázása
			if(ac.equals("PARTS")){
				// Only the first selected lower row is shown, even when several are selected.
				if (((FNAVLogs)(this.getParentWindow())).ItemsPanel.tbl.getSelectedRow() < 0  ){
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Kérjük, jelöljön ki az alsó táblában egy sort! Köszönjük!");					
				}else {
					//keressüka kiválasztott rcord vUploadToNavID mezőjét
					int[] selected=((FNAVLogs)(this.getParentWindow())).ItemsPanel.tbl.getSelectedRows();
					ResultSet rs=((FNAVLogs)(this.getParentWindow())).ItemsPanel.getRecord(selected[0]);
					showParts(rs);
				}
			}
		} catch (Exception ex) {
			// Any failure in any branch ends up here. The message is shown and the stack trace is
			// printed.
			FCommon.showErrorMessage("Nem sikerült a feladat végrehajtása!\n"+ex.getMessage());
			ex.printStackTrace();
		}
		
	}
	
	
	/**
	 * retry like
	 * @param keys
	 * @throws Exception
	 */
	public static void reproc(String keys) throws Exception{
		// Same test as REPACK, but by UploadToNavID. keys must be a parenthesized, non-empty id
		// list, because it is concatenated into the SQL.
		Object c=Drv.Result("select count(*) c from  #db#UploadToNav un where 0<(select count(*) from #db#vUploadToNavInvoice where un.InvoiceID=InvoiceID and un.UploadToNavTokenID=maxUploadToNavTokenID) and Reprocess=0 and State=4 and UploadToNavID in "+keys, "c", null);
		if(c!=null)
			c=((Number)c).intValue();
		Integer JustifyID=null;
		if(((Integer)c)>0){
			JustifyID=getJusstifyID();
			if(JustifyID==null){
				return;
			}
		}
		//újrafeldolgozásra jelölés
		Drv.execUpdate("update #db#UploadToNav set Reprocess=1, AnnulJustifyID=if(State=4,?,null), AnnulDate=if(State=4,GetNow(),null) where 0<(select count(*) from #db#vUploadToNavInvoice where UploadToNav.InvoiceID=InvoiceID and UploadToNav.UploadToNavTokenID=maxUploadToNavTokenID) and Reprocess=0 and State in (1,4,5) and UploadToNavID in "+keys, FCommon.getParams(JustifyID));
	}
	
	
	/*
	 * a technikailag érvénytelenített kijelölt tételeket újrafeldolgozásra jelöli
	 */
	public void reproc2(String keys) throws Exception{
		//megnézzük, hogy van-e technikai érvénytelenítés..ha van akkor feldobjuk az ilyet
		// és nincs ha nincs
		Object c=Drv.Result("select count(*) as c from UploadToNav utn left join vUploadToNavInvoice utni on utni.InvoiceID=utn.InvoiceID left join UploadToNavTokens utnt on utni.maxUploadToNavTokenID=utnt.UploadToNavTokenID and utnt.UploadToNavTokenID=utn.UploadToNavTokenID where utn.UploadToNavID in "+keys+" and utnt.UploadToNavTokenID is not null and Annul=1 and State=4 ", "c",null);
		if(c!=null)
			c=((Number)c).intValue();
		if(((Integer)c)==0){
			FCommon.showReadyMessage("Nem találtunk technikai érvénytelenítést!");
			return;
		}
		//újratöltésre jelölés
		Drv.execUpdate("update #db#UploadToNav set Reprocess=1 where UploadToNavID in (select utn.UploadToNavID from UploadToNav utn left join vUploadToNavInvoice utni on utni.InvoiceID=utn.InvoiceID left join UploadToNavTokens utnt on utni.maxUploadToNavTokenID=utnt.UploadToNavTokenID and utnt.UploadToNavTokenID=utn.UploadToNavTokenID where utn.UploadToNavID in "+keys+" and utnt.UploadToNavTokenID is not null and Annul=1 and State=4)");
		((FNAVLogs)(this.getParentWindow())).ItemsPanel.reload();	
	}
	
	/**
	 * a kijelölt tétel NAV válaszüzeneteit típusonként ideiglenes szövegfájlba írja és megnyitja
	 */
	public static void showParts(ResultSet rs)throws Exception{
		// Reads the NAV result messages of the selected item, ordered by TypeID, with each type's
		// name from MasterData MainID 19.
		rs=Drv.Exec("select Message, TypeID, md.Name from UploadToNavResults u left join MasterData md on md.MainID=19 and md.ID=u.TypeID where UploadToNavID="+rs.getInt("navUploadToNavID")+" order by TypeID");
		OutputStreamWriter osw=null;
		// The temp file is removed when the JVM exits.
		File f=File.createTempFile("NAVSzlaProblemaReszletek", ".txt");
		f.deleteOnExit();
		int r=-1;
		while(rs.next()){
			// The writer opens only on the first result row. With no results the file stays empty
			// and nothing is opened.
			if(osw==null)
				osw = new OutputStreamWriter(new FileOutputStream(f),"UTF-8");
			rs.getString("Message");
			// A header line "<type name>:" starts each new TypeID group. For example, TypeIDs
			// 1,1,2 give header1, two messages, then header2 and one message, each line ending in
			// CRLF.
			if(r!=rs.getInt("TypeID")){
				// A blank separator line is written only when the previous group's TypeID was 0.
				if(r==0)
					osw.write("\r\n");
				osw.write(rs.getString("Name")+":\r\n");
				r=rs.getInt("TypeID");
			}
			osw.write(rs.getString("Message")+"\r\n");
		}
		if(osw!=null){
			osw.close();
			FCommon.openFileWithWindows(f);
		}
	}
}
