/*
 * Presents the same car list panel inside an application-modal dialog whose parent comes from
 * ActiveWindowHolder. The panel receives the car and the showall flag. Insert, F2 and Delete reach
 * the panel's Insert, Edit and Delete methods, Escape calls Exit, and F1 only brings the dialog to
 * the front. When the window opens, focus goes to the panel's list.
 */
package forms.Cars;

import base.FCar;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FCarsDialog extends JDialog
{
	FCarsPanel WorkPanel;
	/**
	 * Stays false unless the two-argument constructor sets it, and it is read only once, when init
	 * builds the panel.
	 */
	boolean sa = false;
	public byte ModalResult = 0;

	public FCarsDialog(FCar car)
	{	super(utils.ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
		init(car);
	}

	public FCarsDialog(FCar car, boolean showall)
	{	super(utils.ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
		// Must be assigned before init, because init hands sa to the FCarsPanel constructor.
		sa = showall;
		init(car);
	}

	private void init(FCar car)
	{
		Action aksAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{	toFront();
			}
		};
		KeyStroke aksKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(aksKey, "F1");
		this.getRootPane().getActionMap().put("F1", aksAction);
		
		// This listener is registered before WorkPanel exists. That works because windowOpened
		// fires only once the dialog is shown, after the constructor has finished init.
		this.addWindowListener((new java.awt.event.WindowAdapter()
		{	public void windowOpened(WindowEvent e)
			{	WorkPanel.grabFocusList();
			}
		}));
		Action escapeAction = new javax.swing.AbstractAction()
		{	public void actionPerformed(ActionEvent e)
			{	Exit();
			}
		};
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKey, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
		this.setResizable(false);
		this.setTitle("Gépjárművek listája");
		WorkPanel = new FCarsPanel(this, car, sa);
		getContentPane().add(WorkPanel);
		
		// JDialog runs its window listeners before it acts on the default close operation, so
		// switching to DISPOSE_ON_CLOSE in this_internalFrameClosing makes a title-bar close
		// dispose the dialog.
		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				this_internalFrameClosing(e);
			}
		});
		
		// INSERT-re Új gomb megnyomásának megfelelően
		Action insertAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e) { WorkPanel.Insert(); }
		};
		KeyStroke insertKey = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKey, "INSERT");
		getRootPane().getActionMap().put("INSERT", insertAction);
		
		// F2-re Módosít gomb megnyomásának megfelelően
		Action editActions = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e) { WorkPanel.Edit(); }
		};
		KeyStroke editKey = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKey, "F2");
		getRootPane().getActionMap().put("F2", editActions);

		// DEL-re Töröl gomb megnyomásának megfelelően
		Action deletetActions = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e) { WorkPanel.Delete(); }
		};
		KeyStroke deleteKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKey, "DELETE");
		this.getRootPane().getActionMap().put("DELETE", deletetActions);
	}
	
	void this_internalFrameClosing(WindowEvent e)
	{	this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Reached from Escape; disposing a modal dialog ends the blocking setVisible(true) call of the
	 * code that showed it.
	 */
	public void Exit()
	{	this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.dispose();
	}
}
