/*
 * Internal frame inside the main desktop pane that shows AddressesListPanel without the select
 * button. A close request only switches the frame to dispose-on-close. Exit also runs the panel's
 * OnExit and the frame's OnClose before disposing.
 */
package forms.Partner.Address;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class AddressesListFrame extends FInternalFrame {

    private static final long serialVersionUID = 1L;

    public AddressesListFrame() {
        WindowName = "UGYFELCIMLISTA";
        init();
    }

    private void init() {
        setBounds(center.Exec(base.FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, false));
        setClosable(true);
        setMaximizable(true);
        setIconifiable(true);
        setResizable(true);
        setFrameIcon(null);
        setTitle("Ügyél címek listája");
        // No partner is set here, so the panel's query filters on PartnerID=0.
        WorkPanel = new AddressesListPanel(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(WorkPanel, BorderLayout.CENTER);
        WorkPanel.create();
        setName("AddressesList");
        addInternalFrameListener(new InternalFrameAdapter() {

            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                Close();
            }
        });
    }

    void Close() {
        // JInternalFrame applies its default close operation after firing the closing event, so
        // setting it here makes this close dispose the frame.
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
    }

    @Override
    public void Exit() {
        WorkPanel.OnExit();
        OnClose();
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        dispose();
    }
}
