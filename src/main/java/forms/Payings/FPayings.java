/*
 * Internal desktop frame that shows the paying list. init sizes it through center.Exec against the
 * main desktop pane and sets its frame options. It puts the inherited WorkPanel in the center and
 * calls its create, then registers a closing listener and Insert, F2 and Delete bindings on the
 * root pane. Closing through the title bar and calling Exit take different paths.
 */
package forms.Payings;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FPayings extends FInternalFrame {
	public FPayings() {
		WindowName = "PAYINGLISTA";
		init();
	}

	private void init() {
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 300, 200, WindowName, false));
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		setResizable(true);
		setFrameIcon(null);
		setTitle("Befizetések listája");
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(WorkPanel, BorderLayout.CENTER);
		// create is called only after the panel is in the content pane.
		WorkPanel.create();
		setName("PAYINGS");

		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				Close();
			}
		});

		Action insertAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
			}
		};
		KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
		// WHEN_IN_FOCUSED_WINDOW lets the key fire while any component inside this frame has
		// focus, not only the root pane.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
		getRootPane().getActionMap().put("INSERT", insertAction);

		Action editAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
			}
		};
		KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
		getRootPane().getActionMap().put("F2", editAction);

		Action deleteAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
			}
		};
		KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
		getRootPane().getActionMap().put("DELETE", deleteAction);
	}

	/**
	 * Runs from the closing event, before the frame applies its default close operation, so
	 * switching to DISPOSE_ON_CLOSE here lets this same close dispose the frame without calling
	 * WorkPanel.OnExit or OnClose.
	 */
	void Close() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Unlike a title-bar close, Exit first gives the work panel and the frame their OnExit and
	 * OnClose calls, then disposes.
	 */
	public void Exit() {
		WorkPanel.OnExit();
		OnClose();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dispose();
	}

}
