/*
 * Gives the same panel and key bindings as the internal-frame version, but in an application-modal
 * dialog owned by the currently active window, which blocks input to other windows until it
 * closes. Escape closes it, F1 brings it to the front, and focus goes to the panel's list when it
 * opens. An optional FTitel is handed to the panel, and the static fields hold state shared by
 * every instance.
 */
package forms.SZJ;

import base.FTitel;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;

public class FSZJDialog extends JDialog
{
	FSZJPanel WorkPanel;
	FTitel titel;
	public static short osszdarab = 0;
	/**
	 * Static, so one value is shared by every dialog; the FTitel constructor sets it to false and
	 * the no-argument constructor leaves whatever value is already there.
	 */
	public static boolean ModalResult = true;
	
	public FSZJDialog() {
		super(ActiveWindowHolder.getActiveWindow(),"",Dialog.ModalityType.APPLICATION_MODAL);
		init();
	}	
	public FSZJDialog(FTitel f) {
		super(ActiveWindowHolder.getActiveWindow(),"",Dialog.ModalityType.APPLICATION_MODAL);
		ModalResult = false;
		// Stored before init, because init hands titel to the panel; with the no-argument
		// constructor it stays null.
		this.titel = f;
		init();
	}
	
	private void init() {
		// Moves focus when the dialog is first shown rather than in init, where the panel is built
		// but not yet visible.
		addWindowListener(new WindowAdapter() {
public void windowOpened(WindowEvent e) {
//kurzor a gridbe
WorkPanel.grabFocusList();

}
});
//F1 gombot lekezelő class
Action toFrontAction = new AbstractAction() {
public void actionPerformed(ActionEvent e) {
//az aktuális ablak előtérbe hozása
FSZJDialog.this.toFront();
}
};
KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke,"F1");
getRootPane().getActionMap().put("F1", toFrontAction);


//ESCAPE gombot lekezelő class
Action escapeAction = new AbstractAction() {
public void actionPerformed(ActionEvent e) {
// Escape goes through Exit, so it disposes the dialog the same way an explicit close does.
Exit();
}
};
KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,"ESCAPE");
getRootPane().getActionMap().put("ESCAPE", escapeAction);
		setResizable(false);
		setTitle("Szolgáltatások jegyzéke");
		WorkPanel = new FSZJPanel(this,titel);
		getContentPane().add(WorkPanel);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				this_internalFrameClosing(e);
			}
		});
		
	      //INSERT gombot lekezelő class
        Action insertAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				WorkPanel.Insert();
			}
		};
		KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke,"INSERT");
		getRootPane().getActionMap().put("INSERT", insertAction);
		
		//EDIT gombot lekezelő class		
		Action editAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				WorkPanel.Edit();
			}
		};
		KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke,"F2");
		getRootPane().getActionMap().put("F2", editAction);
		
		//DELETE gombot lekezelő class
	    Action deleteAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
					WorkPanel.Delete();
				
			}
		};
		KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke,"DELETE");
		getRootPane().getActionMap().put("DELETE", deleteAction);
	}
	
	
	void this_internalFrameClosing(WindowEvent e)
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	public void Exit()
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dispose();
	}
} // class FSZJDialog
