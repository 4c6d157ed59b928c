/*
 * Builds the orders window: a vertical split with the order list above and its items below, with
 * the list's selection sent to the items panel. The divider position is read at start under
 * WindowName and saved again by Exit.
 */
package forms.Orders;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sql.Drv;

/**
 * Belső ablak a megrendelések megjelenítésére
 */
public class FOrders extends FInternalFrame {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Public because FOrderListPanel reaches the item table and its reload through this field.
	 */
	public OrderItemsList ItemsPanel;
	
	JSplitPane sp;

	public FOrders() {
		WindowName="ORDERLISTA";
		init();
	}

	private void init() {
		this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, false));
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		this.setFrameIcon(null);
		this.setTitle("Megrendelések listája");
		
		ItemsPanel = new OrderItemsList();
		
		this.WorkPanel = new FOrderListPanel(false);
		// The items panel is registered as the listener for row selections in the order list.
		WorkPanel.setSelectionListener(ItemsPanel);

		sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, WorkPanel, ItemsPanel);
		sp.setBorder(null);
		String div = Drv.getWindowSplitters(WindowName);
		// Falls back to 250 when no position is stored; a stored value that is not a number makes
		// parseInt throw.
		sp.setDividerLocation(div==null?250:Integer.parseInt(div));
		
		getContentPane().add(sp, BorderLayout.CENTER);
		
		// The items panel is created before the list, since the list's create() already runs its
		// query.
		ItemsPanel.create();
		WorkPanel.create();
		
		this.setName("Order");
		this.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				Close();
			}
		});

	}
	
	void Close() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);		
	}

	public void Exit() {
		// Exit runs its steps in order: the list's OnExit, saving the divider position, OnClose,
		// then dispose.
		WorkPanel.OnExit();
		Drv.saveWindowSplitters(WindowName,String.valueOf(sp.getDividerLocation()));
		OnClose();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dispose();
	}

}
