/*
 * Lists the contacts of one partner and turns toolbar buttons and keyboard shortcuts into add,
 * edit, delete, select and make-primary actions. PartnerID must be set before create, because
 * create writes it into the query. Edit and add open a ContactFormPanel, then read its static
 * ChangedRowID to decide whether to reload and reselect the saved row.
 */
package forms.Partner.Contacts;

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

public class ContactListPanel extends x implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * When true, create adds an extra select button that closes the panel with a selection.
	 */
	private boolean SelectList = false;
	private int PartnerID;
	public ContactListPanel(boolean SelectList) {
		super(false);
		PKEY = "ContactID";
		this.SelectList = SelectList;
	}

	public void setPartnerID(int partnerID) {
		PartnerID = partnerID;
	}

	public void create() {
		if (SelectList) addButtons("Kiválaszt", FCommon.applyIcon, "SELECT", this); 
		addButtons("Új", FCommon.addIcon, "ADD", this); 
		addButtons("Módosít", FCommon.refreshIcon, "EDIT", this); 
		addButtons("Töröl", FCommon.removeIcon, "REMOVE", this); 
		addButtons("Elsődlegessé", FCommon.applyIcon, "PRIO", this); 
		// PartnerID is copied into the query text here, so a later setPartnerID does not change
		// the rows until create runs again.
		setSQL("select [COLUMNS] from "+
			" "+FCommon.dbInfo+"Contacts a left join "+FCommon.dbInfo+"Titles t on a.TitleID=t.TitleID where ContactID>=0 and PartnerID="+PartnerID+" [WHERECLAUSE]");
		SQLID = 1010;
		addCol("ContactID", null, "", true, 40, base.Column.SPECFORMAT_ROUND_NR, true);
		addCol("Priority", null, "Első.", true, 40, base.Column.SPECFORMAT_BOOLEAN);
		addCol("ContactName", null, "Név", true, 150, base.Column.SPECFORMAT_NORMAL);
		addCol("TitleName", null, "Titulus", true, 150, base.Column.SPECFORMAT_NORMAL);
		addCol("Tel1", null, "Telefon-1", true, 100, base.Column.SPECFORMAT_NORMAL);
		addCol("Tel2", null, "Telefon-2", true, 100, base.Column.SPECFORMAT_NORMAL);
		addCol("Tel3", null, "Telefon-3", true, 100, base.Column.SPECFORMAT_NORMAL);
		addCol("Email", null, "E-mail", true, 150, base.Column.SPECFORMAT_NORMAL);
		
		setOrderBy("ContactName");
		run();
		
		// The insert, update and delete keys send the same action commands as the buttons, so both
		// paths go through actionPerformed.
		setxKeyListener(new xKeyListener() {
			
			@Override
			public void update() {
				actionPerformed(new ActionEvent(this,-1,"EDIT"));
			}
			
			@Override
			public void keypressed(KeyEvent e) {
				
			}
			
			@Override
			public void insert() {
				actionPerformed(new ActionEvent(this,-1,"ADD"));
			}
			
			@Override
			public void delete() {
				actionPerformed(new ActionEvent(this,-1,"REMOVE"));
			}
			
			@Override
			public void cloneobj() { }
			
			@Override
			public void besorolas() { }
		});
	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception {
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		try {
			// Only edit and remove are checked here; make-primary checks its own selection count
			// after the confirmation.
			if ((ac.equals("EDIT") || ac.equals("REMOVE")) && tbl.getSelectedRow()<0) {
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a módosítandó sort! Köszönjük!");
				return;
			}
			// After closing, the remaining checks do not match, so no other action runs.
			if (ac.equals("SELECT")) {
				NeedSelect = true;
				forceClose();
			}
			if (ac.equals("EDIT")) {
				ResultSet rs = getRecord(tbl.getSelectedRow());
				ContactFormPanel epd = new ContactFormPanel(rs.getInt("ContactID"));
				epd.setPartnerID(PartnerID);
				epd.showform();
				// ChangedRowID is a static field of the form class and stays null unless the form
				// reports a saved row; only then is the list refreshed and the row found again.
				if (ContactFormPanel.ChangedRowID != null) {
					reload();
					searchRow(ContactFormPanel.ChangedRowID);
				}
			}
			if (ac.equals("ADD")) {
				ContactFormPanel epd = new ContactFormPanel(-1);
				epd.setPartnerID(PartnerID);
				epd.showform();
				if (ContactFormPanel.ChangedRowID != null) {
					reload();
					searchRow(ContactFormPanel.ChangedRowID);
				}
			}
			if (ac.equals("REMOVE")) {
				if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?")==JOptionPane.YES_OPTION) {
					// All selected row indexes are turned into ContactIDs in place before any
					// delete runs, so each record is read from the list as it was before the
					// deletes.
					int[] ids = tbl.getSelectedRows();
					for (int i=0; i<ids.length; i++) {
						ResultSet rs = getRecord(ids[i]);
						ids[i] = rs.getInt("ContactID");
					}
					for (int i=0; i<ids.length; i++)
						Drv.execUpdate("delete from "+FCommon.dbInfo+"Contacts where ContactID="+ids[i]);
					reload();
				}	
			}
			if (ac.equals("PRIO")) {
				//ellenőrizzük, hogy egysort jelöltek-e ki
				if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan átállítja az elsődleges kapcsolattartót?")==JOptionPane.YES_OPTION) {
					int[] ids = tbl.getSelectedRows();
					if (ids.length!=1) {
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Egy kapcsolattartót kell kijelölni, amelyet elsődlegessé szeretne tenni!");
						return;
					}
					ResultSet rs = getRecord(tbl.getSelectedRow());
					int cid = rs.getInt("ContactID");
					// The two updates first set Priority=1 on the chosen contact, then clear it on
					// every other contact of the same partner. Example: contacts 5 (primary) and 8
					// with 8 chosen end with 8 at 1 and 5 at 0.
					Drv.execUpdate("update "+FCommon.dbInfo+"Contacts set Priority=1 where Priority=0 and ContactID="+cid);
					Drv.execUpdate("update "+FCommon.dbInfo+"Contacts set Priority=0 where Priority=1 and PartnerID="+PartnerID+" and ContactID!="+cid);
					reload();
				}	
			}
		}
		catch (Exception ex) {
			// Any failure, including a database error, is printed and the action ends without a
			// message to the user.
			ex.printStackTrace();
		}
	}
}
