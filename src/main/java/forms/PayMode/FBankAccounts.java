/*
 * Internal frame that hosts an FBankAccountsListPanel and binds the Insert, F2 and Delete keys to
 * the panel's insert, edit and delete methods. A closing listener makes a user close dispose the
 * frame, and Exit lets the panel and frame run their exit steps before disposing.
 */
package forms.PayMode;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FBankAccounts extends FInternalFrame {
	
	public FBankAccounts() {
		WindowName = "BANKACCOUNTSLISTA";
		init();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		Rectangle r = getBounds();
		// The frame starts at 300 by 200, placed by center.Exec within the desktop pane's bounds.
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 300, 200, WindowName,  false));
		r = getBounds();
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		setResizable(true);
		setFrameIcon(null);
		setTitle("Banszámlaszámok listája");
		WorkPanel = new FBankAccountsListPanel();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(WorkPanel, "Center");
		WorkPanel.create();

		setName("BANKACCOUNTSLISTA");
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				Close();
			}
		});
		// Each key action catches and drops any exception from the panel call, so a failed insert,
		// edit or delete gives no feedback.
		Action insertAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
        		try {
					WorkPanel.Insert();
				} catch (Exception e1) { }
            }
        };
        KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
        // WHEN_IN_FOCUSED_WINDOW makes the keys work while any component inside the frame has
        // focus, not only the frame itself.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
        this.getRootPane().getActionMap().put("INSERT", insertAction);

        Action editAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
        		try {
					WorkPanel.Edit();
				} catch (Exception e1) { }
            }
        };
        KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
        this.getRootPane().getActionMap().put("F2", editAction);
        
        Action deleteAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
        		try {
					WorkPanel.Delete();
				} catch (Exception e1) { }
            }
        };
        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
        this.getRootPane().getActionMap().put("DELETE", deleteAction); 

	}

	/**
	 * Swing reads the default close operation after it fires the closing event, so setting it here
	 * makes this close dispose the frame.
	 */
	void Close() {
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
	}

	public void Exit() {
		// The panel's OnExit runs before the frame's OnClose, and both run before dispose.
		WorkPanel.OnExit();
		OnClose();
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		dispose();
	}
}
