/*
 * Shows the car list as a closable, resizable internal frame that hosts an FCarsPanel and routes
 * keys to it. Insert, F2 and Delete are bound on the root pane to the panel's Insert, Edit and
 * Delete methods, so they fire while any component in the frame has focus. Closing through the
 * frame's close control switches the default close operation to dispose during the closing event,
 * and Exit disposes the frame directly.
 */
package forms.Cars;

import forms.FInternalFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;

public class FCars extends FInternalFrame
{
	FCarsPanel WorkPanel;
			   
	public FCars()
	{	init();
	}

	private void init()
	{
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		this.setFrameIcon(null);
		this.setTitle("Gépjárművek listája");
		// The null second argument goes to FCarsPanel, where the dialog variant passes a car
		// instead.
		WorkPanel = new FCarsPanel(this, null);
		getContentPane().add(WorkPanel);
		this.setName("Cars");
		
		addInternalFrameListener((new javax.swing.event.InternalFrameAdapter()
		{
			// JInternalFrame applies its default close operation after notifying closing
			// listeners, so setting DISPOSE_ON_CLOSE here makes this same close dispose the frame.
			public void internalFrameClosing(InternalFrameEvent e)
			{
				Close();
			}
		}));
		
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
	
	void Close()
	{	this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Forwards to the panel; the frame itself keeps no print state.
	 */
	public void printed()
	{	WorkPanel.printed();
	}
	
	public void Exit()
	{	this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.dispose();
	}
}
