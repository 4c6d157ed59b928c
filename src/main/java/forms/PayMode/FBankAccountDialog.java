/*
 * Dialog listing bank accounts through an FBankAccountsListPanel in select mode; when the panel
 * reports a selection, the listener marks the panel as selected and closes it.
 */
package forms.PayMode;

import base.BaseData;
import base.FCommon;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class FBankAccountDialog extends FDialog {
	private static final long serialVersionUID = 1L;

	public FBankAccountDialog(BaseData SelectedElement) {
		super("BANKACCOUNTSLISTA", SelectedElement);
		init();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		// The dialog is 500 by 400, placed by center.Exec within the desktop pane's bounds.
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, true));
		setTitle("Bankszámlaszámok listája");
		WorkPanel = new FBankAccountsListPanel(true);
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
		// create runs after the listener is set and the panel is added to the content pane.
		WorkPanel.create();
	}
}
