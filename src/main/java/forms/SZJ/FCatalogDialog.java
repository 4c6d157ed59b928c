/*
 * Dialog wrapping a catalog list in select mode. When a selection occurs, the listener sets
 * NeedSelect on the panel and closes it. The panel's create runs after the listener is attached
 * and the panel is added.
 */
package forms.SZJ;

import base.BaseData;
import base.FCommon;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class FCatalogDialog extends FDialog {

	private static final long serialVersionUID = 1L;

	public FCatalogDialog(BaseData SelectedElement) {
		super("CATALOGLISTAJA",SelectedElement);
   		init();
	}
	
	private void init() {
    	setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),500,400,WindowName,true));
    	setTitle("Jegyzékek listája");    	
    	// true adds the Select button and stores the chosen type when the list closes.
    	WorkPanel=new FCatalogList(true);                
    	WorkPanel.setSelectionListener(new XSelectionChangeListener() {
			public void selectionOccured(ResultSet rs) throws Exception {
				WorkPanel.NeedSelect=true;
				WorkPanel.forceClose();
			}
			@Override
			public void selectionChange(ResultSet rs) throws Exception {				
			}
		});
    	getContentPane().add(WorkPanel);
    	WorkPanel.create();
	}
}
