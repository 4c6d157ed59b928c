package forms.Invoices;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sql.Drv;

/**
 * Split window: the upper list shows the upload tokens, and selecting one drives the lower items
 * list.
 */
public class FNAVLogs extends FInternalFrame {

	private static final long serialVersionUID = 1L;
	
	public NAVLogItems  ItemsPanel;
	
	/** ez az elhelyez&eacute;s&eacute;ben &eacute;rtelmezett sizepane mely split jelleg&uacute;</br> */
	JSplitPane sp;
	
	/**
	 * konstruktor
	 */
	public FNAVLogs() {
		/* Az ablakanak neve , s a walways szabja szi a size-t ill a position-t */
		WindowName="NAVLOGLISTA";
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
		setTitle("NAV Online számlázó log"); 
		ItemsPanel = new NAVLogItems();
		WorkPanel = new FNAVLogListPanel(false);
		// Selection changes in the token list are passed on to ItemsPanel, so ItemsPanel must be
		// built first.
		WorkPanel.setSelectionListener(ItemsPanel);
		sp=new JSplitPane( JSplitPane.VERTICAL_SPLIT,WorkPanel, ItemsPanel);
		sp.setBorder(null);
		// The divider position is stored under WindowName by Exit. It defaults to 250 when nothing
		// is stored, and a non-numeric stored value makes parseInt throw.
		String div=Drv.getWindowSplitters(WindowName);
		sp.setDividerLocation(div!=null?Integer.parseInt(div):250);
		getContentPane().add(sp,BorderLayout.CENTER);
				
		// The items panel is set up before the token list runs its query, so it is ready for the
		// first selection.
		ItemsPanel.create();
		WorkPanel.create();
		
		setName("NAVLog");
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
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
		WorkPanel.OnExit();
		// The divider is saved before dispose, while the split pane still holds its location.
		Drv.saveWindowSplitters(WindowName, String.valueOf(sp.getDividerLocation()));
		OnClose();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dispose();
	}
	
}
