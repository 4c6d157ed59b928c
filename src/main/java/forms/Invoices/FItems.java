/*
 * Internal frame that shows the list of invoiced products and services in a single
 * FProductInvoices panel filling the center. Exit lets the panel run OnExit, then calls OnClose
 * and disposes the frame.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FItems extends FInternalFrame {
    public FItems() {
        WindowName = "TETELEKLISTAJA";
        init();
    }
    private void init() {
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),500, 400,WindowName,false));
        setClosable(true);
        setMaximizable(true);
        setIconifiable(true);
        this.setResizable(true);
        setFrameIcon(null);

        this.setTitle("Számlázott termékek/szolgáltatások listája");
        WorkPanel = new FProductInvoices(false);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(WorkPanel,BorderLayout.CENTER);
        WorkPanel.create();
        this.setName("FItems");
        addInternalFrameListener(new InternalFrameAdapter() {
            // Closing from the frame button only switches the close operation to DISPOSE_ON_CLOSE
            // and doesn't call Exit, so OnExit and OnClose don't run on that path.
            public void internalFrameClosing(InternalFrameEvent e) {
                Close();
            }
        });
    }
    void Close() {
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
    public void Exit() {
        WorkPanel.OnExit();
        OnClose();
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.dispose();
    }
}
