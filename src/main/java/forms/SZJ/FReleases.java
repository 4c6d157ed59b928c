/*
 * Shows the release list panel as a closable, resizable internal frame on the main desktop, sized
 * 500 by 400. The panel is built in non-dialog mode with a null product ID. Exit lets the panel
 * and the frame clean up before disposing.
 */
package forms.SZJ;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FReleases extends FInternalFrame
{
	private static final long serialVersionUID = 1L;

	public FReleases( )
	{
		// Must be set before init, which passes it to center.Exec when computing the bounds.
		WindowName = "RELEASESLISTA";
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
		setTitle("Kész szolgáltatások/termékek listája");
		WorkPanel = new FReleaseListPanel(false,null);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(WorkPanel, BorderLayout.CENTER);
		WorkPanel.create();
		setName("FReleases");
		addInternalFrameListener(new InternalFrameAdapter()
		{
			public void internalFrameClosing(InternalFrameEvent e)
			{
				Close();
			}
		});
	}

	void Close()
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	public void Exit()
	{
		WorkPanel.OnExit();
		OnClose();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dispose();
	}

}
