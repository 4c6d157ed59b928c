/*
 * Opens the product list as a dialog in select mode, sized from the main desktop in the same way
 * as the frame form. A selection event on the panel sets NeedSelect and force-closes it, which has
 * the same effect as the select button.
 */
package forms.SZJ;

import base.BaseData;
import base.FCommon;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class FProductsDialog extends FDialog
{
	private static final long serialVersionUID = 1L;
	
	public FProductsDialog(BaseData SelectedElement)
	{
		super("TERMEKEKLISTAJA", SelectedElement);
		init();
	}
	
	private void init()
	{
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, true));
		setTitle("Szolgáltatások/termékek listája");
		WorkPanel = new FProductListPanel(true);
		WorkPanel.setSelectionListener(new XSelectionChangeListener()
		{
			@Override
			public void selectionOccured(ResultSet rs) throws Exception
			{
				FProductsDialog.this.WorkPanel.NeedSelect = true;
				FProductsDialog.this.WorkPanel.forceClose();
			}

			@Override
			public void selectionChange(ResultSet rs) throws Exception
			{
				
			}
		});
		
		getContentPane().add(WorkPanel);
		WorkPanel.create();
	}
}
