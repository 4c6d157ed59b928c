/*
 * Internal frame that lists invoices, with an FContoBrowserV2 browser on top and an FItemsList
 * below in a vertical split. The browser passes its selection to the item list through
 * setSelectionListener. The divider position is read from Drv under the window name, defaults to
 * 250 when nothing is stored, and is saved back on Exit.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sql.Drv;

public class FInvoices extends FInternalFrame {
    FItemsList ItemsPanel;
    JSplitPane sp;

    public FInvoices() {
        WindowName = "SZAMLAKLISTAJA";
        init();
    }
    private void init() {
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),500, 400,WindowName,false));
        setClosable(true);
        setMaximizable(true);
        setIconifiable(true);
        this.setResizable(true);
        setFrameIcon(null);

        this.setTitle("Számlák listája");
        ItemsPanel = new FItemsList();
        WorkPanel = new FContoBrowserV2(false);
        WorkPanel.setSelectionListener(ItemsPanel);
        sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT,WorkPanel,ItemsPanel);
        sp.setBorder(null);
        String div = Drv.getWindowSplitters(WindowName);
        // Integer.parseInt throws NumberFormatException if the stored value is not a whole number.
        sp.setDividerLocation((div == null) ? 250 : Integer.parseInt(div));
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(sp,BorderLayout.CENTER);
        // Both panels are created only after they are wired together and placed in the split pane.
        ItemsPanel.create();
        WorkPanel.create();
        this.setName("FInvoices");
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                Close();
            }
        });
    }
    void Close() {
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
    /**
     * The browser's OnExit runs first, then the divider is saved while the split pane still
     * exists, then OnClose and dispose.
     */
    public void Exit() {
        WorkPanel.OnExit();
        Drv.saveWindowSplitters(WindowName,String.valueOf(sp.getDividerLocation()));
        OnClose();
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.dispose();
    }
}
