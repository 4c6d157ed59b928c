/*
 * Opens the same release list inside a dialog, passes a product ID through to the panel, and
 * closes once the user makes a selection.
 */
package forms.SZJ;

import base.BaseData;
import base.FCommon;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class FReleasesDialog extends FDialog
{
	private static final long serialVersionUID = 1L;

	Integer ProductID;
	
	public FReleasesDialog(
			BaseData SelectedElement,
			Integer ProductID) {
		super("RELEASESLISTA",SelectedElement);
		this.ProductID=ProductID;
		init();
	} // FReleasesDialog
	
	private void init()
	{
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400,WindowName,true));
		setTitle("Kész szolgáltatások/termékek listája");
		WorkPanel = new FReleaseListPanel(true,ProductID);
		WorkPanel.setSelectionListener(new XSelectionChangeListener(){

			public void selectionChange(ResultSet rs) throws Exception {

			}

			public void selectionOccured(ResultSet rs) throws Exception {
				// Set before forceClose, so the flag is already true when the panel closes; a
				// plain selection change does nothing.
				WorkPanel.NeedSelect=true;
				WorkPanel.forceClose();
			}});
		getContentPane().add(WorkPanel);
		WorkPanel.create();
	} // init


} // public class FReleasesDialog
