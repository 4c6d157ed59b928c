/*
 * Table of live tax sets, with toolbar commands routed through actionPerformed. Insert and Edit
 * open EditTaxSetDialog and, when it reports a changed row, reload the list and search for that
 * row. Delete stamps ValidDate with today's date, so the sets leave the list query without being
 * removed. The boolean constructor adds a SELECT button for the picker in FTaxSetDialog.
 */
package forms.Tax;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FTaxSetsList extends x implements ActionListener {

	/**
	 * When true, create adds the SELECT button, whose handler sets NeedSelect and closes the
	 * panel.
	 */
	private boolean SelectList=false;
	
	double brutto;
	public FTaxSetsList() {	super(true); }
	public FTaxSetsList(boolean SelectList) { super(false); this.SelectList=SelectList;}

	public void create() {
		if (SelectList)
			addButtons("Kiválaszt", FCommon.applyIcon, "SELECT",this);
		addButtons("Új", FCommon.addIcon, "ADD",this);
		addButtons("Módosít", FCommon.refreshIcon, "EDIT",this);
		addButtons("Töröl", FCommon.removeIcon, "REMOVE",this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT",this);
		// Only sets with a TaxSetID above 12 and no ValidDate are listed.
		setSQL("select [COLUMNS] from "+FCommon.dbInfo+"TaxSets where TaxSetID>12 and ValidDate is null [WHERECLAUSE]");
		SQLID=1012;
		// TaxSetID is fetched so Edit and Delete can read the key from the selected record.
		addCol("TaxSetID", "TaxSetID","", false, 100, Column.SPECFORMAT_NORMAL, true);
		addCol("tName", "Name","Áfacsoport neve", true, 300, Column.SPECFORMAT_NORMAL);
		setOrderBy("Name");
		// run() comes last, after all buttons and columns are registered.
		run();
	}


	public void Insert() throws Exception {
		EditTaxSetDialog epd=new EditTaxSetDialog(-1);
		epd.showform();
		// When ChangedRowID is null after the dialog closes, nothing is reloaded.
		if (EditTaxSetDialog.ChangedRowID!=null) {
			reload();
			searchRow(EditTaxSetDialog.ChangedRowID);
		}
	}

	public void Edit() throws Exception {
		ResultSet rs=getRecord(tbl.getSelectedRow());
		EditTaxSetDialog epd=new EditTaxSetDialog(rs.getInt("TaxSetID"));
		epd.showform();
		if (EditTaxSetDialog.ChangedRowID!=null) {
			reload();
			searchRow(EditTaxSetDialog.ChangedRowID);
		}
	}

	public void Delete() throws Exception {
		if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?")==JOptionPane.YES_OPTION) {
			// Every selected view row is first replaced in place by its TaxSetID, all before the
			// first update. Each update therefore works from a key rather than a table position,
			// and reload runs once at the end.
			int ids[]=tbl.getSelectedRows();
			for (int i=0; i<ids.length; i++) {
				ResultSet rs=getRecord(ids[i]);
				ids[i]=rs.getInt("TaxSetID");
			}
			for (int i=0; i<ids.length; i++)
				Drv.execUpdate("update "+FCommon.dbInfo+"TaxSets set ValidDate="+JDate.getToday()+" where TaxSetID="+ids[i]);
			reload();
		}
		
	}

	public void selectionOccured(ResultSet rs) throws Exception {}
	
	public void actionPerformed(ActionEvent e) {
		String ac=e.getActionCommand();
		try {
			// EDIT and REMOVE need a selected row; with none, a message is shown and no handler
			// runs. Each if compares against a different command, so at most one handler runs.
			if ((ac.equals("EDIT") || ac.equals("REMOVE")) && tbl.getSelectedRow()<0) {
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Kérjük, jelölje ki a sort! Köszönjük!");
				return;
			}
			if (ac.equals("EDIT"))
				Edit();
			if (ac.equals("ADD"))
				Insert();
			if (ac.equals("REMOVE"))
				Delete();
			if (ac.equals("EXPORT"))
				export("fizetesimodok_lista");
			if (ac.equals("SELECT")) {
				NeedSelect=true;
				forceClose();
			}

			if (ac.equals("EXIT"))
				forceClose();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
