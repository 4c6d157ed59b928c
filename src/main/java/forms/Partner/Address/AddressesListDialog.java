/*
 * Modal dialog holding AddressesListPanel in selection mode. It passes the partner from the
 * selected FAddress to the panel and installs a listener: a confirmed row selection sets the
 * panel's NeedSelect and closes it. The panel's create runs last, after it is added to the content
 * pane.
 */
package forms.Partner.Address;

import base.BaseData;
import base.FAddress;
import base.FCommon;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class AddressesListDialog extends FDialog {

    private static final long serialVersionUID = 1L;

    public AddressesListDialog(BaseData SelectedElement) {
        super("UGYFELCIMLISTA", SelectedElement);
        ModalResult = 0;
        init(SelectedElement);
    }

    private void init(BaseData SelectedElement) {
        setBounds(center.Exec(base.FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, true));
        setTitle("Ügyél címek listája");
        WorkPanel = new AddressesListPanel(true);
        if (SelectedElement != null)
            ((AddressesListPanel)WorkPanel).setPartnerID(((FAddress)SelectedElement)._PartnerID);
        WorkPanel.setSelectionListener(new XSelectionChangeListener() {

            @Override
            public void selectionChange(ResultSet rs) throws Exception {
            }

            @Override
            public void selectionOccured(ResultSet rs) throws Exception {
                ((AddressesListPanel) WorkPanel).NeedSelect = true;
                ((AddressesListPanel) WorkPanel).forceClose();
            }
        });
        getContentPane().add(WorkPanel);
        WorkPanel.create();
    }
}
