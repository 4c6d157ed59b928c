/*
 * Opens a 250 by 350 dialog centred on the desktop that hosts an FInflateList in selection mode. A
 * selection sets NeedSelect on that list and force-closes it.
 */
package forms.MasterData;

import base.BaseData;
import base.FCommon;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class FInflateDialog extends FDialog
{

	private static final long serialVersionUID = 1L;
	
	public FInflateDialog(BaseData SelectedElement)
	{	
		super("INFLATESLISTA", SelectedElement);
		init();
	}
	
	
	
		
	private void init()
	{
		
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 250, 350, WindowName, true));
		setTitle("Alkalmazható inflációk");
		// The listener must be set before create runs, and the panel is added to the content pane
		// before create is called.
		WorkPanel = new FInflateList(true);
				  
		WorkPanel.setSelectionListener(new XSelectionChangeListener()
		{		

			@Override
			public void selectionOccured(ResultSet rs) throws Exception
			{
				WorkPanel.NeedSelect = true;
				WorkPanel.forceClose();
				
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
