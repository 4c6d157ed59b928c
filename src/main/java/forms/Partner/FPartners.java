/*
 * Hosts the partner list panel, without its select button, in a closable, resizable internal
 * frame. The frame is placed by center.Exec from the desktop bounds, a 500 by 400 size and the
 * window name.
 */
package forms.Partner;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FPartners extends FInternalFrame {
	private static final long serialVersionUID = 1L;
	
	public FPartners() {
		WindowName = "PARTNERLISTA";
		init();
	}
	
	private void init() {
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, false));	
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		setResizable(true);
		setFrameIcon(null);
		setTitle("Partnerek listája");
		WorkPanel = new FPartnerListPanel(false);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(WorkPanel, BorderLayout.CENTER);
		WorkPanel.create();
		setName("Partner");

		// Closing through the frame only sets dispose-on-close and does not call the panel's
		// OnExit or OnClose.
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				Close();
			}
		});
	}
	
	void Close() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Exit calls the panel's OnExit, then OnClose, and then disposes the frame.
	 */
	public void Exit() {
		WorkPanel.OnExit();
		OnClose();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dispose();
	}

}
