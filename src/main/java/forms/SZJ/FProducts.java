/*
 * Shows the product list as a closable, resizable internal frame on the main desktop, with the
 * list panel in non-select mode filling its centre. The panel is added to the content pane before
 * its create call builds the buttons, the query and the columns.
 */
package forms.SZJ;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FProducts extends FInternalFrame
{
	private static final long serialVersionUID = 1L;
	
	public FProducts()
	{
		super();
		WindowName = "TERMEKEKLISTAJA";
		init();
	}
		
	private void init()
	{
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, false));
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		setResizable(true);
		setFrameIcon(null);
		setTitle("Szolgáltatások/termékek listája");
		
		WorkPanel = new FProductListPanel(false);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(WorkPanel, BorderLayout.CENTER);
		
		WorkPanel.create();
		
		setName("FProducts");
		addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameClosing(InternalFrameEvent e)
			{
				FProducts.this.Close();
			}
		});
	}
	
	/**
	 * Close only switches the default close operation to dispose; it does not call Exit, so OnExit
	 * and OnClose are not run on this path.
	 */
	void Close()
	{
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}
	
	@Override
	public void Exit()
	{
		// Exit runs the panel's OnExit, then OnClose, and only then disposes the frame.
		WorkPanel.OnExit();
		OnClose();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dispose();
	}
}
