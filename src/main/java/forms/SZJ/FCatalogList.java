/*
 * Catalog list that can be switched between product code category types. create adds the buttons
 * and the type combo, restores the last saved type index, and only then attaches the combo
 * listener. Each type change resets the table and reruns the query, with %TYPEID% replaced by the
 * current type in getSQL. Insert and Edit open EditCatalogDialog and reselect the changed row.
 * Delete marks rows invalid. Select and Exit save the type index before closing.
 */
package forms.SZJ;

import base.Column;
import base.FCommon;

import foreign.nav3.invoice.ProductCodeCategoryType;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FCatalogList extends x implements ActionListener {
	/**
	 * Set only by the one-argument constructor; when true, create adds the Select button.
	 */
	private boolean SelectList=false;
	double brutto;
	/**
	 * Static, so it points to the combo of the list created last; typeCombo keeps this instance's
	 * own combo for getSQL and for saving the selection.
	 */
	public static JComboBox<ProductCodeCategoryType> cbCatalogType;
	private JComboBox<ProductCodeCategoryType> typeCombo;
	
	public FCatalogList() {
		super(true);
	}

	public FCatalogList(boolean SelectList) {
		super(false);
		this.SelectList=SelectList;
	}
	
	@Override
	public void create() {
		if (SelectList) addButtons("Kiválaszt", FCommon.applyIcon,"SELECT", this);
		addButtons("Új", FCommon.addIcon, "ADD", this);
		addButtons("Módosít", FCommon.refreshIcon, "EDIT", this);
		addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
		
		cbCatalogType=typeCombo=new JComboBox<>(base.FCatalog.getTypes());
		// restore the last selected catalog type
		String o=(String)Drv.LoadData(39, FCommon.dbInfo);
		addOther(cbCatalogType);
		// SZJ is the starting choice; a stored index then overrides it. An index that fails to
		// parse or is out of range is swallowed, and SZJ stays.
		cbCatalogType.setSelectedItem(ProductCodeCategoryType.SZJ);
		if (!(o==null || o.length()==0)) {
			try {
			cbCatalogType.setSelectedIndex(Integer.parseInt(o));
			} catch (Exception e) {};
		}
			
		// The listener is attached after the restore, so restoring the saved type does not start a
		// query before the SQL and columns are set up.
		cbCatalogType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				tbl.reset();
				run();
			}
		});
		
		
		// Valid=1 hides rows that Delete has marked invalid.
		setSQL("select [COLUMNS] from "+FCommon.dbInfo+"Catalog where Valid=1 and TypeID=%TYPEID% [WHERECLAUSE]");
		SQLID=1025;
		addCol("ID","ID","",false,100,Column.SPECFORMAT_NORMAL,true);				
		addCol("IID","IID","Azonosító",true,100,Column.SPECFORMAT_NORMAL);		
		addCol("Descrip","Descrip","Megnevezés",true,250,Column.SPECFORMAT_NORMAL);
		addCol("TypeID","TypeID","",false,50,Column.SPECFORMAT_NORMAL);
		setOrderBy("IID");
		run();
	}

	/**
	 * If getTypeID maps the selected type to 5, "TypeID=%TYPEID%" becomes "TypeID=5".
	 */
	protected String getSQL() {
		String sql=SQL;
		byte t=base.FCatalog.getTypeID((ProductCodeCategoryType)typeCombo.getSelectedItem());
		return sql.replaceAll("%TYPEID%", t+"");
	}
	
	public void Insert() throws Exception { 
		EditCatalogDialog epd=new EditCatalogDialog(-1);
		epd.showform();
		if (EditCatalogDialog.ChangedRowID!=null) {
			reload();
			searchRow(EditCatalogDialog.ChangedRowID);
		}
	}

	public void Edit() throws Exception { 
		ResultSet rs=getRecord(tbl.getSelectedRow());
		EditCatalogDialog epd=new EditCatalogDialog(rs.getInt("ID"));
		epd.showform();
		if (EditCatalogDialog.ChangedRowID!=null) {
			reload();
			searchRow(EditCatalogDialog.ChangedRowID);
		}
	}

	public void Delete() throws Exception { 
		if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),"Biztosan törli a kijelölt sorokat?")==JOptionPane.OK_OPTION) {
			int[] ids=tbl.getSelectedRows();
			// Row indexes are converted to IDs before any update, reusing the same array.
			for (int i=0; i<ids.length; i++) {
				ResultSet rs=getRecord(ids[i]);
				ids[i]=rs.getInt("ID");
			}
			// rows are only marked invalid, not removed
			for (int i=0; i<ids.length; i++) Drv.execUpdate("update "+FCommon.dbInfo+"Catalog set Valid=0 where ID="+ids[i]);
			reload();
		}		
	}

	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		try {
	    	if (ac.equals("EDIT") || ac.equals("REMOVE")) {
	    		if (tbl.getSelectedRow()<0) {
	    			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Kérjük, jelölje ki a sort! Köszönjük!");
	    			return;
	    		}
	    	}
	    	if (ac.equals("EDIT")) Edit();	    	
	    	if (ac.equals("ADD")) Insert();
	    	if (ac.equals("REMOVE")) Delete();
	    	if (ac.equals("SELECT")) {
	    		NeedSelect=true;
	    		// The type index is saved under key 39 on both Select and Exit, so the next create
	    		// reopens the same type.
	    		Drv.SaveData(39, typeCombo.getSelectedIndex(), FCommon.dbInfo);
	    		forceClose();
	    	}
	    	if (ac.equals("EXIT")){
	    		Drv.SaveData(39, typeCombo.getSelectedIndex(), FCommon.dbInfo);
	    		forceClose();
	    	}
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception {
	}
}
