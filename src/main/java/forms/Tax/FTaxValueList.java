/*
 * Shows the current tax values (TaxValues rows joined to Tax and TaxSets) in a list panel and lets
 * the user add, edit, close out or activate them. Each toolbar button carries an action command
 * that actionPerformed sends to Insert, Edit, Delete, activity or the close calls. Insert and Edit
 * go through EditTaxValueDialog and read its static ChangedRowID to decide whether to reload.
 * Delete and activity write to the database and then reload the list.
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

public class FTaxValueList extends x implements ActionListener {

	/**
	 * Set only by the second constructor; when true, create adds a Select button whose command
	 * sets NeedSelect before closing.
	 */
	private boolean SelectList = false;
	double brutto;

	public FTaxValueList() {
		super(true);
	}

	public FTaxValueList(boolean SelectList) {
		super(false);
		this.SelectList = SelectList;
	}

	@Override
	public void create() {
		PKEY = "TaxValueID";
		if (SelectList)
			addButtons("Kiválaszt", FCommon.applyIcon, "SELECT", this);
		addButtons("Új", FCommon.addIcon, "ADD", this);
		addButtons("Módosít", FCommon.refreshIcon, "EDIT", this);
		addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
		addButtons("Áfa-aktiválás", FCommon.removeIcon, "ACTIVITY", this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
		// The filter keeps only rows whose ValidDate is still null, so a row closed by Delete
		// drops out on the next reload; [COLUMNS] and [WHERECLAUSE] stay in the text as
		// placeholder tokens.
		setSQL("select [COLUMNS] from " + FCommon.dbInfo + "TaxValues tv "+
			"left join Tax t on tv.TaxID=t.TaxID left join TaxSets ts on ts.TaxSetID=tv.TaxSetID "+
			"where tv.TaxSetID>=9 and tv.TaxID>=9 and tv.ValidDate is null [WHERECLAUSE]");
		SQLID = 1013;
		addCol("TaxValueID", "TaxValueID", "", false, 100, Column.SPECFORMAT_NORMAL, true);
		addCol("tsName", "ts.Name", "Áfacsoport", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("tName", "t.Name", "Áfakulcs", true, 140, Column.SPECFORMAT_NORMAL);
		addCol("tValid", "tv.Valid", "Eddig érvényes", true, 80, Column.SPECFORMAT_DATE);
		addCol("Activity", "tv.Activity", "Aktiválva", true, 50, Column.SPECFORMAT_BOOLEAN);
		setOrderBy("tv.TaxValueID");
		run();
	}

	/**
	 * Passes -1 as the row id for a new record. After showform returns, a non-null static
	 * ChangedRowID causes a reload and a search for that row.
	 */
	public void Insert() throws Exception {
		EditTaxValueDialog epd = new EditTaxValueDialog(-1);
		epd.showform();
		if ((EditTaxValueDialog.ChangedRowID != null)) {
			reload();
			searchRow(EditTaxValueDialog.ChangedRowID);
		}
	}

	@Override
	public void Edit() throws Exception {
		// Uses the first selected view row. actionPerformed checks that a row is selected before
		// reaching here from the button.
		ResultSet rs = getRecord(tbl.getSelectedRow());
		EditTaxValueDialog epd = new EditTaxValueDialog(rs.getInt("TaxValueID"));
		epd.showform();
		if ((EditTaxValueDialog.ChangedRowID != null)) {
			reload();
			searchRow(EditTaxValueDialog.ChangedRowID);
		}
	}

	@Override
	public void Delete() throws Exception {
		if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?") != JOptionPane.YES_OPTION) {
			return;
		}
		// All selected view indexes are turned into TaxValueIDs in place before any update runs;
		// for example, selected rows {0, 2} become the two keys read from those records.
		int[] ids = tbl.getSelectedRows();
		for (int i = 0; i < ids.length; i++) {
			ResultSet rs = getRecord(ids[i]);
			ids[i] = rs.getInt("TaxValueID");
		}

		for (int i = 0; i < ids.length; i++) {
			// Nothing is deleted; stamping ValidDate with today hides the row under the list's
			// "ValidDate is null" filter.
			Drv.execUpdate("update " + FCommon.dbInfo + "TaxValues set ValidDate="+ JDate.getToday() +" where TaxValueID="+ ids[i]);
		}
		reload();
	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception {

	}

	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		try {
			// getSelectedRow returns -1 when nothing is selected, so Edit and Remove stop here
			// with a prompt instead of reading a missing record.
			if ((ac.equals("EDIT") || ac.equals("REMOVE") ) && tbl.getSelectedRow() < 0) {
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a sort! Köszönjük!");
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
				NeedSelect = true;
				forceClose();
			}
			if (ac.equals("EXIT"))
				forceClose();
			if (ac.equals("ACTIVITY"))
				activity();

		} catch (Exception ex) {
			// Any failure in a handler is shown to the user and printed, so one bad action does
			// not stop the panel.
			FCommon.showErrorMessage(ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * After confirmation, and only with exactly one key selected, copies the selected row's TaxID
	 * into every Serv row of the same TaxSetID. It then marks that TaxValues row as the only
	 * active one in its set.
	 */
	private void activity() throws Exception {
		if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),
				"Ezzel a termék/szolgáltatás törzs összes sorának áfáját a kijelölt áfára módosítja! Folytatja?") != JOptionPane.YES_OPTION) {
			return;
		}
		int[] ids = getPKeys();
		if (ids.length != 1) {
			FCommon.showErrorMessage("Egy darab aktiválandó áfacsoportot választhat ki!");
			return;
		}

		ResultSet rs = Drv.Exec("select tv.TaxID, tv.TaxSetID from " + FCommon.dbInfo + "TaxValues tv where tv.TaxValueID=" + ids[0]);
		if (rs.next()) {
			// Serv is updated before the Activity flags, using the TaxID and TaxSetID read from
			// the selected row.
			Drv.Exec("update " + FCommon.dbInfo + "Serv set TaxID=" + rs.getShort("TaxID") + "  where TaxSetID=" + rs.getShort("TaxSetID"));
			Drv.Exec("update " + FCommon.dbInfo + "TaxValues set Activity=1 where TaxValueID=" + ids[0]);
			// Clears Activity on every other row of the same tax set, so at most one row per set
			// stays flagged by this path.
			Drv.Exec("update " + FCommon.dbInfo + "TaxValues set Activity=0 where TaxSetID=" + rs.getShort("TaxSetID") + " and TaxValueID!=" + ids[0]);
		}
		rs.close();
		reload();
	}
}
