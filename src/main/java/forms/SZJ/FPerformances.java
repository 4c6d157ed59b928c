/*
 * Internal frame listing performances in an FPerformanceListPanel that fills its centre; Exit
 * releases the panel and then the frame.
 */
package forms.SZJ;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FPerformances extends FInternalFrame {
	private static final long serialVersionUID = 1L;
	
	public FPerformances() {
		WindowName = "PERFORMANCESLISTAJA";
		init();
	}
	
	private void init() {
		// Bounds come from center.Exec for a 700x400 frame inside the desktop, keyed by
		// WindowName.
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 700, 400, WindowName, false));
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		setResizable(true);
		setFrameIcon(null);
		setTitle("Teljesítések listája");
		WorkPanel = new FPerformanceListPanel(false);
		getContentPane().setLayout(new BorderLayout());
	    getContentPane().add(WorkPanel, BorderLayout.CENTER);
		// The panel is created only after it is placed in the content pane.
		WorkPanel.create();
		setName("FPerformances");
		
		this.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				// Closing from the title bar switches to DISPOSE_ON_CLOSE so the frame is
				// disposed, but unlike Exit it calls neither WorkPanel.OnExit nor OnClose.
				Close();
			}
		});
	}
	
	void Close() {
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
	}
	
	public void Exit() {
		WorkPanel.OnExit();
		OnClose();
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		dispose();
	}
}
