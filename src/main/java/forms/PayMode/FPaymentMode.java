/*
 * Internal frame that hosts an FPaymentModeListPanel, built with its no-argument constructor, so
 * the Kiválaszt button is absent. The constructor sets WindowName before init, because init passes
 * it to center.Exec when sizing the frame. init adds the panel to the content pane, calls create
 * and binds the Insert, F2 and Delete keys to the panel's Insert, Edit and Delete. Closing through
 * the title bar and calling Exit take different paths, described below.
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
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FPaymentMode extends FInternalFrame {

	public FPaymentMode() {
		WindowName="PAYMENTMODELISTA";
		init();
		}

	private void init() {
	    Rectangle r = getBounds();
	    // The desktop pane's bounds, the sizes 600 and 250 and WindowName are handed to
	    // center.Exec, which returns the frame's bounds.
	    setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),600,250,WindowName,false));
	    r = getBounds();
		setClosable(true);
		setMaximizable(true);
        setIconifiable(true);
        setResizable(true);
        setFrameIcon(null);
        setTitle("Fizetési módozatok listája");
        WorkPanel=new FPaymentModeListPanel();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(WorkPanel, BorderLayout.CENTER);
		// create runs after the panel is in the content pane; it sets up the buttons, joined query
		// and columns and then calls run.
		WorkPanel.create();
	    setName("PAYMENTMODELISTA");

        // Closing from the title bar only sets DISPOSE_ON_CLOSE through Close; Exit is the path
        // that also calls OnExit and OnClose.
        addInternalFrameListener(new InternalFrameAdapter() {
              public void internalFrameClosing(InternalFrameEvent e) {
            	  Close();
            	  }
              });

        // Creating shortcuts
	    Action insertAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Exceptions from the keyboard shortcuts are swallowed without a trace, unlike the
                // button handlers, which print them.
                try {
                    WorkPanel.Insert();
                } catch (Exception ex) {
                }
            }
            };
	    KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,
	            0, false);
	    // WHEN_IN_FOCUSED_WINDOW makes the key work whichever component inside the frame has
	    // focus.
	    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
	            .put(insertKeyStroke, "INSERT");
	    getRootPane().getActionMap().put("INSERT", insertAction);

	    Action editAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                try {
                    WorkPanel.Edit();
                } catch (Exception e1) {
                }
            }
            };
	    KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0,
	            false);
	    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
	            .put(editKeyStroke, "F2");
	    getRootPane().getActionMap().put("F2", editAction);

	    Action deleteAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                try {
                    WorkPanel.Delete();
                } catch (Exception e1) {
                }
            }
            };
	    KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,
	            0, false);
	    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
	            .put(deleteKeyStroke, "DELETE");
	    getRootPane().getActionMap().put("DELETE", deleteAction);
	    }

	void Close() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}

	@Override
    public void Exit() {
		// The panel's OnExit runs before the frame's own OnClose and dispose.
		WorkPanel.OnExit();
		OnClose();
  	    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.dispose();
		}
	}
