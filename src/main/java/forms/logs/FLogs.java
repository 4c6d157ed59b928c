/*
 * Internal frame that stacks the process list above its error-log items in a split pane. The
 * divider position is restored from and saved to stored settings under the window name. The
 * selection link and split pane are set up before either panel's create() runs its query. Exit
 * saves the divider position before disposing the frame.
 */
package forms.logs;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sql.Drv;

public class FLogs extends FInternalFrame {

	private static final long serialVersionUID = 1L;

	public FLogItemsList ItemsPanel;
	
	JSplitPane sp;

	public FLogs() {
		WindowName = "LOGLISTA";
		init();		
	}
	
	private void init() {
	    setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, false));
	    setClosable(true);
	    setMaximizable(true);
	    setIconifiable(true);
	    setResizable(true);
	    setFrameIcon(null);
	    setTitle("Műveletek logolás listája");	    
	    ItemsPanel = new FLogItemsList();
	    WorkPanel = new FLogList();

	    // Selection changes in the process list are forwarded to ItemsPanel, which refilters on
	    // the chosen ProcessID.
	    WorkPanel.setSelectionListener(ItemsPanel);
	    
	    // Orientation 0 is JSplitPane.VERTICAL_SPLIT, so the process list sits on top.
	    sp = new JSplitPane(0, WorkPanel, ItemsPanel);
		sp.setBorder(null);
		String div = Drv.getWindowSplitters(WindowName);
		// Falls back to 250 pixels when no divider position is stored.
		sp.setDividerLocation(div==null ? 250 : Integer.parseInt(div));
		getContentPane().add(sp, "Center");

		// ItemsPanel is created before WorkPanel, so its query is ready before the process list
		// loads.
		ItemsPanel.create();
		WorkPanel.create();
		
	    setName("ProcessLog");
	    addInternalFrameListener(new InternalFrameAdapter()	{
	    	@Override
	    	public void internalFrameClosing(InternalFrameEvent e) {
	    		Close();
	    	}
	    });
	}

	void Close() {
	   setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	@Override
	public void Exit() {
		WorkPanel.OnExit();
		Drv.saveWindowSplitters(WindowName, String.valueOf(sp.getDividerLocation()));
		OnClose();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dispose();
	}

}
