/*
 * Table of live tax rates, that is, rates with no ValidDate, with its toolbar commands routed
 * through actionPerformed. Insert and Edit open EditTaxDialog and, when it reports a changed row,
 * reload the list and search for that row. Delete stamps ValidDate with today's date, so the rows
 * drop out of the list query without being removed. The boolean constructor is used for the picker
 * in FTaxDialog.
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

public class FTaxList extends x implements ActionListener {

	/**
	 * When true, create adds the SELECT button, whose handler sets NeedSelect and closes the
	 * panel.
	 */
	private boolean SelectList=false;
	
	double brutto;
	public FTaxList() {	super(true); }
	public FTaxList(boolean SelectList) { super(false); this.SelectList=SelectList;}

	public void create() {
		if (SelectList)
			addButtons("Kiválaszt", FCommon.applyIcon, "SELECT",this);
		addButtons("Új", FCommon.addIcon, "ADD",this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT",this);
		// The "ValidDate is null" condition keeps soft-deleted rates out of every load.
		setSQL("select [COLUMNS] from "+FCommon.dbInfo+"Tax where ValidDate is null [WHERECLAUSE]");
		SQLID=1014;
		// TaxID is fetched so Edit and Delete can read the key from the selected record.
		addCol("TaxID", "TaxID","", false, 100, Column.SPECFORMAT_NORMAL, true);
		addCol("tName", "Name","Áfakulcs neve", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("tValue", "Value","Értéke", true, 50, Column.SPECFORMAT_DOUBLE_NR);
		addCol("tjt", "JustifyText","Áfakulcs magyarázata", true, 600, Column.SPECFORMAT_NORMAL);
		setOrderBy("-Value");
		// run() comes last, after all buttons and columns are registered.
		run();
	}


	public void Insert() throws Exception {
		EditTaxDialog epd=new EditTaxDialog(-1);
		epd.showform();
		// When ChangedRowID is null after the dialog closes, nothing is reloaded.
		if (EditTaxDialog.ChangedRowID!=null) {
			reload();
			searchRow(EditTaxDialog.ChangedRowID);
		}
	}

	public void Edit() throws Exception {
		ResultSet rs=getRecord(tbl.getSelectedRow());
		EditTaxDialog epd=new EditTaxDialog(rs.getInt("TaxID"));
		epd.showform();
		if (EditTaxDialog.ChangedRowID!=null) {
			reload();
			searchRow(EditTaxDialog.ChangedRowID);
		}
	}

	public void Delete() throws Exception {
		if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?")==JOptionPane.YES_OPTION) {
			// Every selected view row is first replaced in place by its TaxID, all before the
			// first update. Each update therefore works from a key rather than a table position,
			// and reload runs once at the end.
			int ids[]=tbl.getSelectedRows();
			for (int i=0; i<ids.length; i++) {
				ResultSet rs=getRecord(ids[i]);
				ids[i]=rs.getInt("TaxID");
			}
			for (int i=0; i<ids.length; i++)
				Drv.execUpdate("update "+FCommon.dbInfo+"Tax set ValidDate="+JDate.getToday()+" where TaxID="+ids[i]);
			reload();
		}
		
	}

	public void selectionOccured(ResultSet rs) throws Exception {}
	
	public void actionPerformed(ActionEvent e) {
		String ac=e.getActionCommand();
		try {
			// EDIT and REMOVE need a selected row; with none, a message is shown and no handler
			// runs. The ifs are not chained with else, but each compares against a different
			// command, so at most one handler runs.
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
