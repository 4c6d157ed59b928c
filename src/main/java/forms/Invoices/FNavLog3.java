package forms.Invoices;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * a NAV Online számlázó felmerült problémáinak ablaka
 */
public class FNavLog3 extends FInternalFrame {

	/**
	 * Single-panel log window with no split pane, so there is no divider to save or restore.
	 */
	private static final long serialVersionUID = 1L;

	public FNavLog3() {
		/* Az ablakanak neve , s a walways szabja szi a size-t ill a position-t */
		WindowName="LOG3LISTA";
		// WindowName has to be set before init(), which passes it to center.Exec to place the
		// frame.
		init();
	}
	
	/**
	 * létrehozza a komponenseket es igazi paneljellemzokkel erteke fel
	 */
	private void init() {
		/*ID meghatarozasa*/
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400,WindowName  ,  false /* ha true akkor elotte levo formok id-t is fugveybe veszi*/ ));
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		setResizable(true);
		setFrameIcon(null );
		setTitle("NAV Online számlázó - felmerült problémák"); 
		WorkPanel = new FNavLogs3ListPanel();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(WorkPanel,BorderLayout.CENTER);
				
		WorkPanel.create();
		
		setName("NavLog3");
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				// The close button only sets dispose-on-close. The panel's OnExit runs only
				// through Exit.
				Close();
			}
		});
	}
	
	/** ez szolgalat a kijelentkezeskor was es a bezarasoknal......</br> */
	void Close(){
		//valamit majd fel lehetne hasznositani
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);		
	}
	
	/**  a forceClose hivja meg */
	public void Exit() {
		// Order: the panel's OnExit, then the frame's OnClose, then dispose.
		WorkPanel.OnExit();
		OnClose();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dispose();
	}
	
}
