/*
 * Edits a two-column ID/Name table, by default OilTypes, shown as a list in an internal frame.
 * loadData fills ListModel with names and IDs with keys in step, so row i of the list and element
 * i of IDs describe the same database row, and Edit keeps that pairing when it inserts, renames or
 * deletes. The toolbar buttons and the Insert, F2 and Delete keys all lead into Edit with one of
 * three operation codes. Edit gets its text from InputString, which opens an FNote form for the
 * Notes table and a plain input dialog for any other table.
 */
package forms;

import base.FCommon;

import components.MyButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FOilTypes extends FInternalFrame {
	private JList PayModeList = new JList();
	private DefaultListModel ListModel = new DefaultListModel();
	/**
	 * Keys of the listed rows as Short objects, parallel to ListModel; any add or remove on one
	 * must be repeated at the same index on the other, or selections map to the wrong ID.
	 */
	private Vector IDs = new Vector(10);
	private JScrollPane ListScrollPane = new JScrollPane();
	private MyButton btnNew = new MyButton("Hozzáad", true);
	private MyButton btnEdit = new MyButton("Módosít", true);
	private MyButton btnDelete = new MyButton("Töröl", true);
	private MyButton btnExit = new MyButton("Kilép", true);
	/**
	 * Prefixed with FCommon.dbInfo in every statement, used as the frame name, and the value
	 * "Notes" switches InputString to the FNote form.
	 */
	private String TableName = "OilTypes";
	private String title = "Üzemanyagfajták listája";
	/**
	 * Operation codes passed to Edit and compared with ==; only their being distinct matters.
	 */
	private static byte INSERT = 0;
	private static byte EDIT = 1;
	private static byte DELETE = 2;
	private JPanel pnlToolBar = new JPanel();
	private JPanel pnlList = new JPanel();

	/**
	 * Upper bound on stored name length: a 35-character entry is cut to its first 30 characters
	 * before insert or update.
	 */
	public int Hossz = 30;

	public FOilTypes() {
		init();
		this.setName(TableName);
		this.setTitle(title);
		loadData();
	}

	/**
	 * The fields are assigned before init and loadData because loadData builds its query from
	 * TableName.
	 */
	public FOilTypes(String table, String tle) {
		TableName = table;
		title = tle;
		init();
		this.setName(table);
		this.setTitle(title);
		loadData();
	}

	private void init(){
		pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        //
        btnNew.setIcon(FCommon.addIcon);
        btnEdit.setIcon(FCommon.refreshIcon);
        btnDelete.setIcon(FCommon.removeIcon);
        btnExit.setIcon(FCommon.exitIcon);
        //
        PayModeList.setModel(ListModel);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(pnlToolBar, BorderLayout.NORTH);
        this.getContentPane().add(pnlList, BorderLayout.CENTER);
        pnlList.setLayout(new BorderLayout());
        pnlList.add(ListScrollPane, BorderLayout.CENTER);
        ListScrollPane.getViewport().add(PayModeList, null);
        //
        btnNew.setBounds(250, 42, 130, 21);
        btnEdit.setBounds(250, 74, 130, 21);
        btnDelete.setBounds(250, 106, 130, 21);
        btnExit.setBounds(250, 138, 130, 21);
        //
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Edit(INSERT, "");
            }
        });
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Edit(EDIT, "");
            }
        });
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Edit(DELETE, "");
            }
        });
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Exit();
            }
        });
        // On close the frame switches to DISPOSE_ON_CLOSE, so it is released rather than kept
        // hidden.
        this.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                this_internalFrameClosing(e);
            }
        });
        pnlToolBar.add(btnNew);
        pnlToolBar.add(btnEdit);
        pnlToolBar.add(btnDelete);
        pnlToolBar.add(btnExit);
        this.setClosable(true);
        this.setMaximizable(false);
        this.setIconifiable(true);
        this.setResizable(false);
        this.setFrameIcon(null);
        //
        // Formon működő billentyűk
        //
        // Új rekord
        Action insertAction = new AbstractAction() {
             public void actionPerformed(ActionEvent e) {
            	 Edit(INSERT, "");
             }
        };
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so the key works wherever focus sits
        // inside the frame; false means the action fires on key press.
        KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
        this.getRootPane().getActionMap().put("INSERT", insertAction);
        // Módosítás
        Action editAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
           	 	Edit(EDIT, "");
            }
        };
        KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
        this.getRootPane().getActionMap().put("F2", editAction);
        // Törlés
        Action deleteAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
           	 	Edit(DELETE, "");
            }
        };
        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
        this.getRootPane().getActionMap().put("DELETE", deleteAction);
	}
	//
	// Módosítás esetén, illetve új rekord felvételekor a kezelői beavatkozás és programok közötti kommunikáció.
	//
	private void Edit(byte proc, String nev){
		// proc picks the branch; nev is the starting text, empty from the buttons and keys, and
		// the previous name when the key-clash handler below calls Edit again.
		try {
			// Ha új rekordot visz fel
	        if (proc == INSERT){
				// Név bevitele
				nev = InputString(nev);
				// A null result means the dialog was cancelled; an empty string is treated the
				// same and nothing is written.
				if (nev==null || nev.equals("")) return;
				// Hossz korlátozás
				if (nev.length()>Hossz) nev = nev.substring(0, Hossz);;
				// Kulcs létrehozása
	        	int maxid=Drv.getMaxdID(FCommon.dbInfo+TableName, "ID")+1;
	        	// Rekord felvétele
	        	String sql1 = "insert into "+FCommon.dbInfo+TableName+" (ID, Name)"+
	        			" values (?, ?)";
	        	// The new key is one more than the current maximum ID, e.g. a maximum of 7 gives
	        	// 8. The row is written before the list changes, and the new name is appended at
	        	// the end rather than at its alphabetical place.
	        	java.sql.PreparedStatement params = Drv.getParamSet(sql1);
	        	params.setShort(1, (short)maxid);
	        	params.setString(2, nev);
	        	params.executeUpdate();
	        	params.close();
	        	// Listához hozzáadása
	            ListModel.addElement((String)nev);
	        	// 
	            IDs.add(new Short((short)maxid));
	        	// Új rekordra pozícionálás
	            PayModeList.setSelectedIndex(ListModel.getSize()-1);
	        }
			// Ha módosít
	        if (proc == EDIT){
				// Aktuális rekord helyének lekérdezése
	        	int index = PayModeList.getSelectedIndex();
				// -1 means no row is selected.
				if (index == -1){
					FCommon.showErrorMessage("Előbb válassza ki melyik tételt módosítaná!");
					return;
				}
				// Azonosító lekérdezése
				short id = ((Short)IDs.get(index)).shortValue();
				// Az első négy elemet ne lehessen módosítani
				if (id<5) {
					// The guard tests the stored ID, not the list position, so rows with IDs 0 to
					// 4 stay locked wherever sorting puts them; delete uses the same test.
					FCommon.showErrorMessage("Az első négy elem nem módosítható!");
					return;
				}
				// Név kérése
				nev=InputString((String)PayModeList.getSelectedValue());
				// The prompt is prefilled with the selected name, and the value passed in as nev
				// is ignored in this branch.
				if (nev==null || nev.equals("")) return;
				// Hosszkorlátozás
				if (nev.length()>Hossz) nev = nev.substring(0, Hossz);;
	        	// Rekord módosítása
	        	String sql1 = "update "+FCommon.dbInfo+TableName+" set Name=? where ID=?";
	        	// Only Name changes, so IDs needs no update and setElementAt keeps the row at its
	        	// index.
	        	PreparedStatement params = Drv.getParamSet(sql1);
	        	params.setString(1, nev);
	        	params.setShort(2, id);
	        	params.executeUpdate();
	        	params.close();
	        	// Listaelem átállítása
		        ListModel.setElementAt((String)nev, index);
		        // Az előző kijelölésének helyreállítása
		        PayModeList.setSelectedIndex(index);
			}
        	// Ha töröl
	        if (proc == DELETE){
				// Aktuális rekord helyének lekérdezése
	        	int index = PayModeList.getSelectedIndex();
				if (index == -1){
					FCommon.showErrorMessage("Előbb válassza ki melyik tételt törölné!");
					return;
				}
				// Azonosító lekérdezése
				short id = ((Short)IDs.get(index)).shortValue();
				// Az első négy elemet ne lehessen törölni
				if (id<5) {
					FCommon.showErrorMessage("Az első négy elem nem törölhető!");
					return;
				}
				// Megkérdezés
				int i=FCommon.showConfirmMessage("Biztos, hogy törölni szeretné az adatot?",
						JOptionPane.YES_NO_OPTION);
				// Csak megerősítés esetén töröl
				if (i==JOptionPane.YES_OPTION) {
		        	// Rekord törlése
		        	String sql1 = "delete from "+FCommon.dbInfo+TableName+" where ID=?";
		        	// After the delete both parallel lists drop the same index. If the last row
		        	// was removed the selection moves up: with 3 rows, deleting index 2 leaves
		        	// size 2 and selects index 1; emptying the list gives -1, which clears the
		        	// selection.
		        	PreparedStatement params = Drv.getParamSet(sql1);
		        	params.setShort(1, id);
		        	params.executeUpdate();
		        	params.close();
		        	// Listaelem törlése
			        ListModel.remove(index);
			        // Id-k listájából törlés
			        IDs.remove(index);
			        // Ha az utolsó elem törlődött, az új utolsó elem kijelölése
			        if (ListModel.getSize()<=index) index = ListModel.getSize()-1;
			        // Új kijelölés
			        PayModeList.setSelectedIndex(index);
				}
			}
	        // Megjegyzések újraolvastatása, ha igény lesz rá
	        FNewConto.Notes = null;
	        // Reached after any branch that did not return early, including a delete the user
	        // declined.
	        FPBillNote.Notes = null;
		} catch(Exception e) {
			String Message = e.toString();
			// An exception whose text contains the table name followed by "_pk" counts as a key
			// clash, for example when another user took the same maximum ID. Edit is then run
			// again with the same code and text, so an insert recomputes the key and reopens the
			// prompt prefilled with the earlier name.
			if (Message.indexOf(FCommon.dbInfo+TableName+"_pk")>0){
				FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\n"+
						"Próbálja meg mégegyszer a mentést!");
				Edit(proc, nev);
			} else FCommon.showErrorMessage(FCommon.writeError);
			// Logged in both branches, after any retry has finished.
			FCommon.addLog(e);
		}
	}
	//
	// Voltaképen egy string bekérő metódus.
	//
	private String InputString(String initial){
		// Ha a lista megjegyzések
		if (TableName.equals("Notes")){
			// Hozzáadás/módosítás form megjelenítése, ahol egy ablakban be lehet vinni a szöveget
			FNote pp = new FNote(initial);
			pp.setVisible(true);
			// Ha mégis inkább nem szeretne
			if (FNote.ModalResult==0) return null;
			// Szöveges megjegyzés átadása
			return FNote.Note;
		}
		// Minden más esetben "JOptionPane" segíti a beolvasást
		return JOptionPane.showInputDialog(
				ActiveWindowHolder.getActiveWindow(),
				"Adja meg a rögzítendő adatot!", initial);
	}
	//
	// Listát tölt fel mindig ugyanúgy tetszőleges táblából tetszőleges azonosítóval.
	//
	private void loadData(){
    	// Rows come sorted by Name and are appended to both lists together; on a read error the
    	// rows read so far remain.
    	ResultSet rs;
    	rs = Drv.Exec("select ID, Name from "+FCommon.dbInfo+TableName+" order by Name");
    	try{
    		while(rs.next()){
    			short id = rs.getShort("ID");
    			String Name = rs.getString("Name");
    			IDs.add(new Short(id));
    			ListModel.addElement((String)Name);
    		}
    		rs.close();
    	} catch(Exception e){
    		FCommon.showErrorMessage(FCommon.readError);
    		FCommon.addLog(e);
    	}
	}

	/**
	 * Close by the title bar; Exit does the same for the button and disposes at once.
	 */
	void this_internalFrameClosing(InternalFrameEvent e) {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void Exit() {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.dispose();
	}
}
