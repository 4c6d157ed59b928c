/*
 * Modal picker that holds a tax rate list in select mode. The selection listener is attached and
 * the panel is placed in the content pane before create() fills and runs the list. Choosing a row
 * sets NeedSelect and closes the panel, just like the list's SELECT button.
 */
package forms.Tax;

import base.BaseData;
import base.FCommon;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class FTaxDialog extends FDialog {

	private static final long serialVersionUID = 1L;

	public FTaxDialog(BaseData SelectedElement) {
		super("TAXLISTA", SelectedElement);
		init();
	}

	private void init() {
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),500,400,WindowName,true));
		setTitle("Áfakulcsok listája");
		WorkPanel=new FTaxList(true);
		WorkPanel.setSelectionListener(new XSelectionChangeListener() {
			public void selectionChange(ResultSet rs) throws Exception {}
			public void selectionOccured(ResultSet rs) throws Exception {
				WorkPanel.NeedSelect=true;
				WorkPanel.forceClose();
			}
		});
		getContentPane().add(WorkPanel);
		// create() runs last, when the listener and the container are already in place.
		WorkPanel.create();
	}

}
