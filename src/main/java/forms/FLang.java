/*
 * Lets the user view and edit the translated texts of the program per language, and add, rename or
 * delete languages. The combo box index is the language number: it equals LangTxt.LangID, and
 * Lang.ID is one higher. dbInit loads the selected language's rows into ListModel and, in the same
 * order, their text IDs into TextIDs. Selecting a row shows the base-language text (language 0)
 * above the list. Every successful rename or text edit clears the cached non-base entries in
 * FSajatAdatForm.htLangs.
 */
package forms;

import base.FCommon;

import components.MyButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import sql.CreateData;
import sql.Drv;

import utils.ActiveWindowHolder;

public class FLang extends FInternalFrame{

	/**
	 * Operation code passed to Edit by the button and the F2 key; Edit does nothing for any other
	 * value.
	 */
	public static final byte EDIT			 	= 2;

	/**
	 * Index of the language currently loaded into the list, set by dbInit; 0 is the base language.
	 */
	private int 					langID 		= 0;
	private MyButton 				btnNewLang	= new MyButton("Új nyelv");
	private MyButton 				btnDelLang	= new MyButton("Nyelv törlése");
	private MyButton 				btnModLang	= new MyButton("Név módosítás");
	private JComboBox 				cbLang		= new JComboBox();
	private MyButton 				btnEdit 	= new MyButton("Módosít", true);
	private MyButton 				btnExit 	= new MyButton("Kilép", true);
	private JList 					TetelLista 	= new JList();
	private DefaultListModel 		ListModel 	= new DefaultListModel();
	private Vector<Integer> 		TextIDs 	= new Vector<Integer>(); // a sorok szövegazonosítói (a TextID-k között hézag van)
	private DefaultComboBoxModel 	LangModel 	= new DefaultComboBoxModel();
	private JTextArea 				taHun 		= new JTextArea();
	private JPanel 					pnlToolBar 	= new JPanel();
	private	JPanel					pnlSouth	= new JPanel();
	private	JPanel					pnlToolList	= new JPanel();
	private JScrollPane 			spList 		= new JScrollPane();

	public FLang() {
		init();
		dbInit();
	}

	/**
	 * Deletes the selected language inside a transaction, then renumbers the higher languages down
	 * by one so indices stay contiguous. Example: with four languages, deleting index 2 removes
	 * Lang ID 3 and LangTxt LangID 2; Lang ID 4 becomes 3 and LangTxt LangID 3 becomes 2.
	 */
	private void DelLang(){
		if(cbLang.getSelectedIndex()==0) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Az magyar alap nyelv nem törölhető!");
			return;
		}
		int x = cbLang.getSelectedIndex();
		if(Drv.startTransaction()){
			try{
				sql.Drv.execUpdate("delete from "+FCommon.dbInfo+"Lang where ID="+(x+1));
				sql.Drv.execUpdate("delete from "+FCommon.dbInfo+"LangTxt where LangID="+x);
				sql.Drv.execUpdate("update "+FCommon.dbInfo+"Lang set ID=ID-1 where ID>"+(x+1));
				sql.Drv.execUpdate("update "+FCommon.dbInfo+"LangTxt set LangID=LangID-1 where LangID>"+x);
				sql.Drv.commit();
				// The combo entry is removed only after the commit, so a failed delete rolls back
				// and leaves the list unchanged.
				LangModel.removeElementAt(x);
			}catch(Exception e){
				sql.Drv.rollBack();
			}
		}
	}

	/**
	 * Renames the selected non-base language after checking that no other language row already has
	 * the new name.
	 */
	private void ModLang(){
		if(cbLang.getSelectedIndex()==0) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Az magyar alap nyelv nem módosítható!");
			return;
		}
		int x = cbLang.getSelectedIndex();
		String g = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),"Adja meg az idegen nyelv nevét (pl: angol)!","");

		if(g == null) return;
		if(g.trim().length() == 0) return;
		// quotes doubled for use inside SQL string literals
		String name = g.replace("'", "''");
		try{
			// Excluding the language's own row (ID x+1) lets the user resubmit its current name.
			ResultSet rs = sql.Drv.Exec("select count(*) c from "+FCommon.dbInfo+"Lang where ID!="+(x+1)+" and Name='"+name+"'");
			int c = 0;
			if(rs.next()) c = rs.getInt("c");
			rs.close();
			if(c > 0) {
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Ez a nyelv már létezik az adatbázisban!");
				return;
			}
		}catch(Exception e){
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
		try{
			sql.Drv.execUpdate("update "+FCommon.dbInfo+"Lang set Name='"+name+"' where ID="+(x+1));
			// Inserting at x and then removing the old entry, now at x+1, replaces the name in
			// place at the same index.
			LangModel.insertElementAt(g,x);
			LangModel.removeElementAt(x+1);
			setLangToNull();
		}catch(Exception e){
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}

	/**
	 * Clears slots 1 to 3 of FSajatAdatForm.htLangs, the non-base languages, and leaves slot 0
	 * untouched.
	 */
	private void setLangToNull() {
		FSajatAdatForm.htLangs[1] = null;
		FSajatAdatForm.htLangs[2] = null;
		FSajatAdatForm.htLangs[3] = null;
	}

	/**
	 * Adds a language whose number is the current count. Example: with base plus one language
	 * (size 2), the new language gets index 2 and Lang ID 3.
	 */
	private void NewLang() {
		int s = LangModel.getSize();
		// Four entries means indices 0 to 3 are used, matching the htLangs slots.
		if(s==4) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Maximum négy nyelvet kezelhet!");
			return;
		}
		int langid = s;
		String g = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),"Adja meg az idegen nyelv nevét (pl: angol)!","");
		if(g == null) return;
		if(g.trim().length() == 0) return;
		// quotes doubled for use inside SQL string literals
		String name = g.replace("'", "''");
		try{
			ResultSet rs = sql.Drv.Exec("select count(*) c from "+FCommon.dbInfo+"Lang where Name='"+name+"'");
			int c = 0;
			if(rs.next()) c = rs.getInt("c");
			rs.close();
			if(c > 0) {
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Ez a nyelv már létezik az adatbázisban!");
				return;
			}
		}catch(Exception e){
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
		if(Drv.startTransaction()){
			try{
				sql.Drv.execUpdate("insert "+FCommon.dbInfo+"Lang (ID, Name) values ("+(langid+1)+", '"+name+"')");
				// Seeds text IDs 1 to 51 with a placeholder, so the new language has rows for
				// dbInit to list and for Edit to update.
				for(int i = 1; i < 52; i++)	CreateData.SetText(i, "----#Kérjük, töltse ki! #----", (byte)langid, FCommon.dbInfo);
				sql.Drv.commit();
				LangModel.addElement(g);
			}catch(Exception e){
				sql.Drv.rollBack();
			}
		}

		// Selecting the new index fires StateListener, which loads the new language's rows.
		cbLang.setSelectedIndex(langid);
	}

	/**
	 * Reloads the list on a language change. Only SELECTED is handled, because a change also fires
	 * a DESELECTED event that would trigger a second reload.
	 */
	public class StateListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED)  dbInit();
		}
	}

	private void init(){

		// The model is filled before the item listener is added, so the automatic first selection
		// does not call dbInit; the constructor calls it explicitly instead.
		cbLang.setModel(LangModel);
		Vector v = FSajatAdatForm.getLang();
		for(int i = 0; i < v.size(); i++) LangModel.addElement(v.get(i));

		taHun.setPreferredSize(new Dimension(500, 40));
		taHun.setEditable(false);

		TetelLista.setModel(ListModel);
		btnEdit.setIcon(FCommon.refreshIcon);
		btnExit.setIcon(FCommon.exitIcon);
		TetelLista.addListSelectionListener(new ListSelectionListener() {
	    	public void valueChanged(ListSelectionEvent e){
				// List indices differ from text IDs, so the ID comes from TextIDs at the same
				// index. With no selection, text ID 0 is requested.
				taHun.setText(FSajatAdatForm.getText((byte)0,TetelLista.getSelectedIndex()<0 ? 0 : TextIDs.get(TetelLista.getSelectedIndex())));
			}
		});

		cbLang.addItemListener(new StateListener());

    	this.setClosable(true);
    	this.setMaximizable(false);
    	this.setIconifiable(false);
    	this.setResizable(false);

		this.setFrameIcon(null);
		this.setName("Lang");
		this.setTitle("Nyelvi megfeleltetés");

		pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
    	this.getContentPane().setLayout(new BorderLayout());

    	this.getContentPane().add(pnlToolList, BorderLayout.CENTER);
    	pnlToolList.setLayout(new BorderLayout());
    	pnlToolList.add(pnlToolBar,BorderLayout.NORTH);
    	pnlToolList.add(pnlSouth,BorderLayout.CENTER);

    	pnlSouth.setLayout(new BorderLayout());
    	pnlSouth.add(taHun,BorderLayout.NORTH);
    	pnlSouth.add(spList,BorderLayout.CENTER);

    	spList.getViewport().add(TetelLista);
    	spList.setPreferredSize(new Dimension(600, 300));

    	pnlToolBar.add(btnEdit);
    	pnlToolBar.add(btnExit);
    	pnlToolBar.add(cbLang);
    	pnlToolBar.add(btnNewLang);
		pnlToolBar.add(btnModLang);

		btnDelLang.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { DelLang(); }}
		);

		btnModLang.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { ModLang(); }}
		);

    	btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { Edit(EDIT); }}
		);
		btnExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { Exit(); }}
		);
		btnNewLang.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { NewLang(); }}
		);

    	Action editAction = new AbstractAction() {
        	public void actionPerformed(ActionEvent evt) { Edit(EDIT); }
    	};
    	KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0 , false);
    	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
    	getRootPane().getActionMap().put("F2", editAction);
 	}

	public void Exit(){
		this.dispose();
	}

	/**
	 * Replaces the selected row's text in the loaded language. Base-language rows are refused
	 * unless FCommon.PIM is set and the text ID is 55 or 64.
	 */
	private void Edit(byte proc){
		String op = "";
		int index;
		if(proc == EDIT){
			op = (String)TetelLista.getSelectedValue();
			int tid = TetelLista.getSelectedIndex()<0 ? 0 : TextIDs.get(TetelLista.getSelectedIndex());
			if((langID != 0) || (FCommon.PIM  && ( tid == 55 || tid == 64))) {
			    if(op == null){
				    FCommon.showErrorMessage("Előbb válassza ki melyik sort módosítaná!");
				    return;
			    }
			    // The dialog is prefilled with the current text; cancelling or entering only
			    // blanks leaves the row unchanged.
			    String g = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Adja meg az idegen nyelvű szöveget!", op);
			    if(g == null) return;
			    if(g.trim().length() == 0) return;
			    try{
				    // quotes doubled for use inside SQL string literals
				    String sqlText = g.replace("'", "''");
				    sql.Drv.execUpdate("update "+FCommon.dbInfo+"LangTxt set Txt='"+sqlText+"' where LangID="+langID+" and TextID="+tid);
				    // The list entry is replaced only after the update succeeded, so list and
				    // table stay in step.
				    ListModel.setElementAt(g,TetelLista.getSelectedIndex());
				    setLangToNull();
			    }catch(Exception e){
					FCommon.showErrorMessage(FCommon.readError);
					FCommon.addLog(e);
				}
			}else FCommon.showErrorMessage("A magyar nyelvű alapszöveg nem módosítható!");
		}
		index = 0;
	}

	/**
	 * Reloads both lists from scratch, in TextID order, so that position i in ListModel and
	 * TextIDs always refers to the same row.
	 */
	private void dbInit() {
		try{
			langID = cbLang.getSelectedIndex();
			ListModel.clear();
			TextIDs.clear();
			ResultSet rs = sql.Drv.Exec("select * from "+FCommon.dbInfo+"LangTxt where LangID="+langID+" order by TextID");
			while(rs.next()) { TextIDs.add(rs.getInt("TextID")); ListModel.addElement(rs.getString("Txt")); }
			rs.close();
		}catch(Exception e){
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}
}
