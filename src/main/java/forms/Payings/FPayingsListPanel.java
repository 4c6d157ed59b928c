/*
 * Button-driven list of the payings booked against one invoice, read from Payings filtered on
 * conto.InvoiceID and ordered by paying date. Add and edit open EditPayingDialog, and a change
 * reported through its ChangedRowID reloads the list and reselects that row. Remove deletes every
 * selected row after a confirmation. All commands run inside one handler that prints any
 * exception.
 */
package forms.Payings;

import base.Column;
import base.FCommon;
import base.FConto;

import forms.FContoBrowser;
import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FPayingsListPanel extends x implements ActionListener {

	FConto conto;

	public FPayingsListPanel( FConto conto, double brutto) {
		super(true);
		this.conto=conto;
	}

	@Override
	public void create() {
		addButtons("Új", FCommon.addIcon, "ADD", this);
		addButtons("Módosít", FCommon.refreshIcon, "EDIT", this);
		addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
		// The filter comes from conto, so conto must be set before create; [COLUMNS] is filled
		// from the addCol definitions below.
		setSQL("select [COLUMNS] from " + FCommon.dbInfo+"Payings c where InvoiceID="+conto.InvoiceID);
		SQLID = 1008;
		addCol("ID", "c.PayingID", "", false, 100, Column.SPECFORMAT_NORMAL, true);
		addCol("PayingDate_", "c.PayingDate", "Érkezés napja", true, 100, Column.SPECFORMAT_DATE);
		addCol("CreateDate_", "c.CreateDate", "Könyvelve", true, 80, Column.SPECFORMAT_DATE);
		addCol("Amount_", "c.Amount", "Összeg", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		setOrderBy("PayingDate");
		setStatFields((byte) 1, "Amount_");
		setStatFields((byte) 4, "Amount_");
		setStatFields((byte) 8, "Amount_");
		setStatFields((byte) 2, "Amount_");
		run();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		try {
			// EDIT and REMOVE need a selected row; without one the user gets a message and nothing
			// else runs.
			if ((ac.equals("EDIT") || (ac.equals("REMOVE")))) {
				if (tbl.getSelectedRow() < 0) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a sort! Köszönjük!");
					return;
				}
			}
			if (ac.equals("EDIT")) {
				ResultSet rs = getRecord(tbl.getSelectedRow());
				// -1 as the amount means the edit form opens with no default amount, keeping the
				// stored value.
				EditPayingDialog epd = new EditPayingDialog(rs.getInt("ID"),conto,-1);
				epd.showform();
				// ChangedRowID is static and is read right after showform returns; a null value
				// means nothing was saved, so the list is left as is.
				if (EditPayingDialog.ChangedRowID != null) {
					reload();
					searchRow(EditPayingDialog.ChangedRowID);
				}
			}
			if (ac.equals("ADD")) {				
				// default amount is the remaining unpaid balance
				double d=FContoBrowser.getBefizetes(conto);
				// With Brutto 1000, getBefizetes returning 400 and ModPrice 50, the new paying
				// opens at 1000-400+50 = 650.
				EditPayingDialog epd = new EditPayingDialog(-1,conto,conto.Brutto-d+conto.ModPrice);
				epd.showform();
				if (EditPayingDialog.ChangedRowID != null) {
					reload();
					searchRow(EditPayingDialog.ChangedRowID);
				}
			}

			if (ac.equals("REMOVE")) {
				if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?") == JOptionPane.OK_OPTION) {
					// All selected row indexes are turned into PayingIDs before the first delete,
					// reusing the same array.
					int[] ids = tbl.getSelectedRows();
					for (int i = 0; i < ids.length; i++) {
						ResultSet rs = getRecord(ids[i]);
						ids[i] = rs.getInt("ID");
					}
					for (int i = 0; i < ids.length; i++) {
						Drv.execUpdate("delete from " + FCommon.dbInfo + "Payings where PayingID=" + ids[i] );
					}
					// A single reload after all deletes refreshes the table.
					reload();
				}
			}
			if (ac.equals("EXPORT")) {
				export("befizetesek_lista");
			}
			if (ac.equals("SELECT")) {
				NeedSelect = true;
				forceClose();
			}
			if (ac.equals("EXIT")) {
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
