/*
 * Keeps one opening balance per partner, stored as a PenztarJelentes row with PJID 0 whose
 * OutMoney holds the amount. dbInit loads those rows into ListModel and fills the static Partners
 * array used as choices when a new balance is added. Edit adds, changes or deletes a balance, and
 * each path first asks editable, which refuses once the partner has any PenztarJelentes row with
 * PJID above 0. The JList and the column header show the ListModelFilter wrapped around ListModel,
 * so selection indexes refer to the filter. FCommon.SzamlaMode replaces the partner choice with
 * partner ID 0 and the name from FCommon.SajatAdat.
 */
package forms;

import base.FCommon;
import base.FOpeningBalanceData;
import base.FPartner;

import components.FHeader;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FOpeningBalance extends FInternalFrame {
	private static final byte EDIT = 0;
	private static final byte NEW = 1;
	private static final byte DELETE = 2;
	/**
	 * Static, so it is shared by every instance and overwritten by each dbInit; holds FPartner
	 * objects for the selection dialog in the NEW branch.
	 */
	public static Object[] Partners = null;
	//
	private MyButton btnNew = new MyButton("Új");
	private MyButton btnEdit = new MyButton("Módosít");
	private MyButton btnDelete = new MyButton("Töröl");
	private MyButton btnExit = new MyButton("Kilép");
	private JList BalanceList = new JList();
	private DefaultListModel ListModel = new DefaultListModel();
	/**
	 * New items go into ListModel directly and the filter is then refreshed; indexes read from
	 * BalanceList are filter indexes.
	 */
	private ListModelFilter filter = new ListModelFilter(ListModel);
	private FHeader ListHeader = new FHeader(
			filter, FOpeningBalanceData.Widths, FOpeningBalanceData.columns, FOpeningBalanceData.Width);
	/**
	 * init must run first, since dbInit fills the list model the JList already shows.
	 */
	public FOpeningBalance() {
		init();
		dbInit();
	}
	private void init(){
        this.setClosable(true);
        this.setMaximizable(true);
        this.setIconifiable(true);
        this.setResizable(true);
        this.setFrameIcon(null);
        this.setName("Balance");
        this.setTitle("Nyitó egyenleg");
        BalanceList.setCellRenderer(new FTextCellRenderer());
        this.getContentPane().setLayout(new BorderLayout());
        BalanceList.setModel(filter);
        JPanel pnlToolBar = new JPanel();
        JPanel pnlList = new JPanel();
        pnlList.setLayout(new BorderLayout());
        pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        JScrollPane spList = new JScrollPane();
        this.getContentPane().add(pnlToolBar, BorderLayout.NORTH);
        this.getContentPane().add(pnlList, BorderLayout.CENTER);
        pnlList.add(spList, BorderLayout.CENTER);
        pnlList.add(ListHeader, BorderLayout.NORTH);
        spList.getViewport().add(BalanceList, null);
        //
        btnNew.setIcon(FCommon.addIcon);
        btnEdit.setIcon(FCommon.refreshIcon);
        btnDelete.setIcon(FCommon.removeIcon);
        btnExit.setIcon(FCommon.exitIcon);
        //
        pnlToolBar.add(btnNew);
        pnlToolBar.add(btnEdit);
        pnlToolBar.add(btnDelete);
        pnlToolBar.add(btnExit);
        //
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	Edit(NEW);
            }
        });
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	Edit(EDIT);
            }
        });
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	Edit(DELETE);
            }
        });
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Exit();
            }
        });
	}
	//
	// Az Új gomb metódusa
	//
	public void Insert(){
		// Insert, Update and Delete are public entry points that do the same as the New, Edit and
		// Delete buttons.
		Edit(NEW);
	}
	//
	// A Módosít gomb metódusa
	//
	public void Update(){
		Edit(EDIT);
	}
	//
	// A Töröl gomb metódusa
	//
	public void Delete(){
		Edit(DELETE);
	}
	//
	// A Kilép gomb metódusa
	//
	public void Exit(){
		// Unlike FOilTypes, the close operation is not changed before dispose.
		this.dispose();
	}
	//
	// A módosítást végző metódus.
	//
	private void Edit(byte proc){
		//
		// Ha új nyitó egyenleget visz fel
		//
		if (proc==NEW) {
			//
			// Adatobjektum létrehozása
			//
			FOpeningBalanceData o = new FOpeningBalanceData();
			//
			// Ha a saját adatokat akarja megadni (Számlák miatt)
			//
			int pID = 0;
			// In SzamlaMode pID stays 0 and p stays null, so the balance belongs to partner 0 and
			// the name comes from FCommon.SajatAdat.
			FPartner p = null;
			//
			// Ha nem a számlázó módban jöttünk
			//
			if (!FCommon.SzamlaMode){
				// Partner kiválasztása
				p = (FPartner)JOptionPane.showInputDialog(
						ActiveWindowHolder.getActiveWindow(),
						"Válassza ki a céget, melynek\n"+
						"nyitó egyenlegét kívánja megadni!",
						"Kérés",
						JOptionPane.QUESTION_MESSAGE, null, Partners, null);
				//
				// Ha visszakérdezésnél kilép
				//
				if (p==null) return;
				// A cancelled selection returned above, so p is non-null here.
				pID = p._ID;
			}
			//
			// Ha erre az időszakra nem vihető fel
			//
		    if (!editable(pID)) {
		    	// editable also returns false when its count query fails, so this message can
		    	// follow a read error.
		    	FCommon.showErrorMessage(
	    			"A cégnek már létezik időszaki pénztárjelentése,\n"+
	    			"ezért nem rögzíthető nyitó egyenleg.");
		    	return;
			}
			//
			// Ha a megadott partner már szerepel a listában
			//
			for (int i=0;i<ListModel.size();i++){
				// The duplicate check scans ListModel, not the filter, so hidden rows count too;
				// it compares PartnerID, e.g. partner 0 in SzamlaMode.
				FOpeningBalanceData ob = (FOpeningBalanceData)ListModel.get(i);
				if (ob.PartnerID==pID) {
					if (!FCommon.SzamlaMode)
						FCommon.showErrorMessage("Ennek a cégnek már van nyitó egyenlege!");
					else
						FCommon.showErrorMessage("Az Ön cégének már van nyitó egyenlege!");
					return;
				}
			}
			//
			// Partneradatok átadása
			//
			o.PartnerID = (short)pID;
			// p is dereferenced only outside SzamlaMode, where a non-null choice is guaranteed.
			if (FCommon.SzamlaMode) o.Partner = FCommon.SajatAdat._Name;
			else o.Partner = p._Name;
			//
			// Nyitó egyenleg kérése
			//
			boolean ok = false;
			// Repeats until the text parses as a long: "12a" shows an error and asks again, "-500"
			// is accepted because parseLong takes a leading minus, and cancel or empty input
			// leaves without writing.
			while (!ok){
				String input = JOptionPane.showInputDialog(
						ActiveWindowHolder.getActiveWindow(),
						o.Partner+" nyitóegyenlege:", "");
				//
				// Ha kilép
				//
				if (input==null || input.equals("")) return;
				//
				// Számformátum ellenőrzése
				//
				try {
					o.Osszeg=Long.parseLong(input);
					ok = true;
				} catch(Exception e) {FCommon.showErrorMessage("Rossz számformátum!");}
			}
			// PJID 0 marks the opening balance row; ToNr is written as -1 for it.
			String sql1 = "insert into "+FCommon.dbInfo+"PenztarJelentes"+
				" (PJID, PartnerID, OutMoney, ToNr)"+
				" values (0, ?, ?, -1)";
			try {
				PreparedStatement params = Drv.getParamSet(sql1);
				params.setShort(1, o.PartnerID);
				params.setLong(2, o.Osszeg);
				//
				// Rögzítés és új elem hozzáadása
				//
				params.executeUpdate();
				params.close();
				// The item is added to the list only after executeUpdate succeeds; it goes to the
				// end of the model, and the last filter row is then selected and passed to
				// filter.refresh.
				ListModel.addElement(o);
				BalanceList.setSelectedIndex(filter.getSize()-1);
				filter.refresh(BalanceList.getSelectedIndex());
			} catch (Exception e) {
				FCommon.showErrorMessage(FCommon.writeError);
				FCommon.addLog(e);
			}
		}
		//
		// Ha a kezelő módosítani szeretné
		//
		if (proc==EDIT) {
			// Kijelölt tétel
			FOpeningBalanceData o = (FOpeningBalanceData)BalanceList.getSelectedValue();
			if (o==null) {
				FCommon.showErrorMessage("Előbb jelölje ki, melyik adatot módosítaná!");
				return;
			}
		    if (!editable(o.PartnerID)) {
		    	FCommon.showErrorMessage("Ez a tétel már nem módosítható, mert a\n"+
		    			"cégnek létezik időszaki pénztárjelentése.");
		    	return;
			}
			//
			// Nyitóegyenleg módosítása
			//
			boolean ok = false;
			while (!ok){
				String input = JOptionPane.showInputDialog(
						ActiveWindowHolder.getActiveWindow(),
						o.Partner+" nyitóegyenlegének módosítása:",
						String.valueOf(o.Osszeg));
				if (input==null || input.equals("")) return;
				//
				// Számformátum ellenőrzése
				//
				try {
					// The amount is written into the object held by the list, so the row shows the
					// new value without replacing the element.
					o.Osszeg=Long.parseLong(input);
					ok = true;
				} catch(Exception e) {FCommon.showErrorMessage("Rossz számformátumot adott meg!");}
			}
			//
			// Rögzítés
			//
			String sql1 = "update "+FCommon.dbInfo+"PenztarJelentes"+
				" set OutMoney=?"+
				" where PJID=0 and PartnerID=?";
			try {
				PreparedStatement params = Drv.getParamSet(sql1);
				params.setLong(1, o.Osszeg);
				params.setShort(2, o.PartnerID);
				params.executeUpdate();
				params.close();
				// Reselecting the same index and refreshing the filter makes the row redraw its
				// new amount.
				BalanceList.setSelectedIndex(BalanceList.getSelectedIndex());
				filter.refresh(BalanceList.getSelectedIndex());
			} catch (Exception e) {
				FCommon.showErrorMessage(FCommon.writeError);
				FCommon.addLog(e);
			}
		}
		//
		// Ha a kezelő törölné
		//
		if (proc==DELETE) {
			// Kijelölt tétel
			FOpeningBalanceData o = (FOpeningBalanceData)BalanceList.getSelectedValue();
			if (o==null) {
				FCommon.showErrorMessage("Előbb jelölje ki, melyik adatot törölné!");
				return;
			}
		    if (!editable(o.PartnerID)) {
		    	FCommon.showErrorMessage("Ez a tétel már nem törölhető, mert a\n"+
		    			"cégnek létezik időszaki pénztárjelentése.");
		    	return;
			}
			//
			// Törlés rögzítése
			//
			int i=FCommon.showConfirmMessage(
					"Biztos, hogy törölni szeretné a nyitóegyenleget?",
					JOptionPane.YES_NO_OPTION);
			// Only an explicit No or a closed dialog stops here; any other result goes on to
			// delete.
			if (i==JOptionPane.NO_OPTION || i==JOptionPane.CLOSED_OPTION) return;
			String sql1 = "delete from "+FCommon.dbInfo+"PenztarJelentes"+
				" where PJID=0 and PartnerID=?";
			try {
				// The index is read before the delete, since removing the row changes the
				// selection.
				int index = BalanceList.getSelectedIndex();
				PreparedStatement params = Drv.getParamSet(sql1);
				params.setShort(1, o.PartnerID);
				params.executeUpdate();
				params.close();
				filter.remove(index);
				// If the removed row was last, the selection moves to the new last row; an emptied
				// list yields -1, which clears the selection.
				if (ListModel.getSize() <= index) index = ListModel.getSize() - 1;
				BalanceList.setSelectedIndex(index);
			} catch (Exception e) {
				FCommon.showErrorMessage(FCommon.writeError);
				FCommon.addLog(e);
			}
		}
	}
	//
	// Ellenőrzi, hogy a partnernek van-e már időszaki pénztárjelentése; ha van, nem módosítható
	//
	private boolean editable(int pid){
		//
		// Alapesetben megengedi
		//
	    boolean retval = true;
		// Counts the partner's rows with PJID above 0, which the messages in Edit call periodic
		// cash reports; any count above 0 locks the balance. The partner ID is concatenated into
		// the query text.
		try {
			//
			// Időszaki jelentések megszámlálása
			//
		    ResultSet rs = Drv.Exec(
		    		"select count(*) as c from "+
		    		FCommon.dbInfo+"PenztarJelentes "+
		    		"where PJID >0 and PartnerID="+pid);
		    //
		    // Ha van jelentés, nem módosíthat
		    //
		    if (rs.next()){
		    	// Without a result row retval stays true.
		    	if (rs.getInt("c")>0) retval = false;
		    }
		    rs.close();
		} catch(Exception e) {
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
			//
			// Ha nem tud olvasni, akkor hibaesetben sem engedi módosítgatni
			//
			retval = false;
		}
		// A read error also yields false, so nothing is changed while the check cannot run.
		return retval;
	}
	//
	// A form indításakor lefutó adatbázis olvasó metódus a rögzített nyitóegyenlegek betöltéséhez.
	//
	private void dbInit(){
		//
		// Adatok keresési pontosítása keresési mód szerint
		//
		String filter = "where ID>0";
		// This local where clause hides the field of the same name inside this method and applies
		// only to the partner query: partner 0 alone in SzamlaMode, every partner with ID above 0
		// otherwise.
		if (FCommon.SzamlaMode) filter = "where ID=0";
		// The balance query is not narrowed by mode: it lists every PJID 0 row joined to its
		// partner, sorted by partner name.
		try {
			//
			// Adatok beolvasása
			//
		    ResultSet rs = Drv.Exec(
		    		"select pj.PartnerID, pj.OutMoney, p.Name n "+
		    		"from "+FCommon.dbInfo+"PenztarJelentes pj, "+
		    		FCommon.dbInfo+"Partners p where PJID =0 "+
		    		"and pj.PartnerID=p.ID order by p.Name");
		    //
		    // Változókba tárolás
		    //
		    while (rs.next()){
				//
				// Nyitó egyenleg adat létrehozása
				// 
		    	FOpeningBalanceData p = new FOpeningBalanceData();
		    	p.PartnerID = rs.getShort("PartnerID");
		    	p.Osszeg = rs.getLong("OutMoney");
		    	// Names are trimmed so the list and the prompts show them without padding.
		    	p.Partner = rs.getString("n").trim();
				//
				// Nyitó egyenleg hozzáadása a listához
				//
				ListModel.addElement(p);
			}
		    rs.close();
		} catch(Exception e) {
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
		//
		// Partnerek betöltése a kiválasztóhoz
		//
		try {
			// Starts with room for 20 partners and grows by 20 at a time.
			Vector v = new Vector(20, 20);
			//
			// Adatok beolvasása
			//
		    ResultSet rs = Drv.Exec(
		    		"select ID, Name from "+FCommon.dbInfo+
		    		"Partners "+filter+" order by Name");
		    //
		    // Változókba tárolás
		    //
		    while (rs.next()){
				//
				// Partner létrehozása
				// 
				FPartner p = new FPartner();
				p._ID = rs.getShort("ID");
				p._Name = rs.getString("Name").trim();
				//
				// Partner hozzáadása a listához
				//
				v.add(p);
			}
		    rs.close();
		    //
		    // Vektor átkonvertálása tömbbé
		    //
		    Partners = v.toArray();
		} catch(Exception e) {
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}
}
