/*
 * Hosts an FSZJPanel in a closable, resizable internal frame and routes the Insert, F2 and Delete
 * keys to the panel's Insert, Edit and Delete methods. The bindings sit on the root pane with
 * WHEN_IN_FOCUSED_WINDOW, so they fire whichever child component inside the frame holds focus.
 * Closing the frame or calling Exit switches it to dispose on close.
 */
package forms.SZJ;

import forms.FInternalFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FSZJ extends FInternalFrame {
	FSZJPanel WorkPanel;
	
	public FSZJ() {
		init();
	}
	private void init() {
		setName("SZJ");
		setClosable(true);
        setMaximizable(true);
        setIconifiable(true);
        setResizable(true);
        setFrameIcon(null);
        setTitle("Szolgáltatások jegyzéke");
        // The panel receives this frame as its owner, and the key actions below call the same
        // instance through this field.
        WorkPanel = new FSZJPanel(this);
        getContentPane().add(WorkPanel);
        addInternalFrameListener(new InternalFrameAdapter()
		{
			public void internalFrameClosing(InternalFrameEvent e)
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
		// The string key links this input map entry to the action map entry put on the next line;
		// the two must match or the key does nothing.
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
	void this_internalFrameClosing(InternalFrameEvent e)
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	public void Exit()
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dispose();
	}
}
