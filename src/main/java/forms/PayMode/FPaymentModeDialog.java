/*
 * Dialog form of the payment-mode list, used to pick one entry. It builds FPaymentModeListPanel in
 * selection mode, so the Kiválaszt button is present. A selection listener, registered before
 * create, sets NeedSelect and closes the panel when selectionOccured fires, the same result as the
 * SELECT button.
 */
package forms.PayMode;

import base.BaseData;
import base.FCommon;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class FPaymentModeDialog extends FDialog {

	private static final long serialVersionUID = 1L;

	public FPaymentModeDialog(BaseData SelectedElement) {
    	super("PAYMENTMODELISTA",SelectedElement);
		init();
		}
	
	private void init() {
	    setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),600,250,WindowName,true));
	    setTitle("Fizetési módozatok listája");
        WorkPanel=new FPaymentModeListPanel(true);
        WorkPanel.setSelectionListener( new XSelectionChangeListener() {
            public void selectionChange(ResultSet rs)throws Exception {}
            public void selectionOccured(ResultSet rs) throws Exception {
                  WorkPanel.NeedSelect=true;
                    WorkPanel.forceClose();
                  }
        });
        this.getContentPane().add(WorkPanel);
        WorkPanel.create();
		}
	}
