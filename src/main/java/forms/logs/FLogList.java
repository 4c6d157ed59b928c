/*
 * Lists processes, newest first, and handles the delete, system-message and close buttons.
 * Selecting a row reaches FLogItemsList through the selection listener that FLogs installs.
 * Deleting removes each selected process together with its error-log rows, then reloads the list.
 * The system-message action reads from the parent window's ItemsPanel, so it depends on being
 * hosted in an FLogs. Every failure in an action ends in a single error dialog that includes the
 * exception message.
 */
package forms.logs;

import base.Column;
import base.FCommon;
import base.xKeyListener;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FLogList extends x implements ActionListener {

	private static final long serialVersionUID = 1L;

	public FLogList() {
		super(false);
	}
	
	@Override
	public void create() {
		addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
		addButtons("Rendszerüzenet", FCommon.sysmsg2Icon, "SHOWERROR", this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
		// Only processes with a ProcessID of 0 or more are listed.
		setSQL(new StringBuilder("select [COLUMNS] from ").append(FCommon.dbInfo).append("Processes p left join ").append(FCommon.dbInfo).append("MasterData md on md.ID=p.TypeID and md.MainID=14 where p.ProcessID>=0 [WHERECLAUSE]").toString());
		SQLID = 1021;
		addCol("ProcessID", null, "ID", true, 50, Column.SPECFORMAT_NORMAL, true);
		addCol("mdName", "md.Name", "Folyamat neve", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("ptime", "IntToDateTime(p.ProcessTime, 0)", "Indítása", true, 100, Column.SPECFORMAT_NORMAL);
		setOrderBy("p.ProcessTime");
		// Descending start time puts the newest process at the top.
		super.setOrderByAsc(false);
		run();
		setxKeyListener(new xKeyListener() {			
			@Override
			public void update() {}			
			@Override
			public void insert() {}			
			@Override
			public void delete() {
				// The Delete key goes through the same REMOVE path, including the selection check
				// and the confirmation dialog.
				FLogList.this.actionPerformed(new ActionEvent(this, -1, "REMOVE"));
			}
			
			@Override
			public void cloneobj() {}
			@Override
			public void keypressed(KeyEvent e) {}
			@Override
			public void besorolas() {}
		});
	}	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		try {
			// REMOVE with no selection shows a prompt and stops before the confirmation dialog.
			if(ac.equals("REMOVE") && tbl.getSelectedRow()<0) {
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a módosítandó sort! Köszönjük!");
				return;
			}
			if(ac.equals("REMOVE") && JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?")==JOptionPane.YES_OPTION) {
				// Selected view indices are overwritten in place with ProcessIDs before any delete
				// runs. For example, rows {0, 3} might become {17, 42}.
				int[] ids = tbl.getSelectedRows();
				for(int i=0; i<ids.length; i++) {
	    			ResultSet rs=getRecord(ids[i]);
					ids[i] = rs.getInt("ProcessID");
	    		}
				for(int i=0; i<ids.length; i++) {
					// Each process row is deleted first, then its ErrorLogs rows, as two separate
					// statements.
					Drv.execUpdate(new StringBuilder("delete from ").append(FCommon.dbInfo).append("Processes where ProcessID=").append(ids[i]).toString());
					Drv.execUpdate(new StringBuilder("delete from ").append(FCommon.dbInfo).append("ErrorLogs where ProcessID=").append(ids[i]).toString());
				}
				// The reload runs once, after all selected IDs have been deleted.
				reload();
			}
			if(ac.equals("SHOWERROR")) {
				if(((FLogs)getParentWindow()).ItemsPanel.tbl.getSelectedRow()<0) {
		            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a tételek közül legalább egy módosítandó sort! Köszönjük!");
		            return;				
				}
				// Only the first selected item is used, even when several are selected.
				int[] selected = ((FLogs)getParentWindow()).ItemsPanel.tbl.getSelectedRows();
				ResultSet rs = ((FLogs)getParentWindow()).ItemsPanel.getRecord(selected[0]);
				// Looks up the full message text through the log's ErrorMsgID. If no message row
				// matches, nothing is shown.
				rs = Drv.Exec("select Msg from ErrorMsgs em left join ErrorLogs el on el.ErrorMsgID=em.ErrorMsgID where el.ErrorLogID="+rs.getInt("elErrorLogID"));
				if(rs!=null && rs.next()) {
					String g = rs.getString("Msg");
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), g);
				}
			}
			if(ac.equals("EXPORT")) {
				export("log_lista");
			}
			if(ac.equals("EXIT"))
				forceClose();
		} catch(Exception ex) {
			// This is also reached when the parent is not an FLogs or a record lookup fails.
			FCommon.showErrorMessage("Nem sikerült a feladat végrehajtása!\n"+ex.getMessage());
			ex.printStackTrace();
		}
	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception {}

}
