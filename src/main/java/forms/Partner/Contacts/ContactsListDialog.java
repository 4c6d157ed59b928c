/*
 * Dialog for picking a contact: it shows a ContactListPanel in select mode for the partner taken
 * from the passed FContact, and closes with a selection when the panel reports one.
 */
package forms.Partner.Contacts;

import base.BaseData;
import base.FContact;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class ContactsListDialog extends FDialog {
	private static final long serialVersionUID = 1L;

	public ContactsListDialog(BaseData SelectedElement) {
		super("KAPCSOLATTARTO", SelectedElement);
		init(SelectedElement);
	}

	@SuppressWarnings("unchecked")
	private void init(BaseData SelectedElement) {
		// The dialog is 500 by 400, placed by center.Exec within the desktop pane's bounds, with
		// WindowName passed along.
		setBounds(base.center.Exec(base.FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, true));
		setTitle("Ügyél kapcsolattartó lista");
		WorkPanel = new ContactListPanel(true);
		// Without an element the PartnerID stays 0.
		if (SelectedElement!=null) {
			((ContactListPanel)WorkPanel).setPartnerID(((FContact)SelectedElement)._PartnerID);
		}
		WorkPanel.setSelectionListener(new XSelectionChangeListener() {
			@Override
			public void selectionOccured(ResultSet rs) throws Exception {
				WorkPanel.NeedSelect = true;
				WorkPanel.forceClose();
			}
			@Override
			public void selectionChange(ResultSet rs) throws Exception {
			}
		});
		getContentPane().add(WorkPanel);
		// create runs last, after the partner ID is set, because the panel builds its query from
		// PartnerID in create.
		WorkPanel.create();
	}
}
