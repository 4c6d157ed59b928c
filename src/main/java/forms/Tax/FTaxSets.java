/*
 * Internal desktop frame that shows the tax set list for browsing and editing. init sizes and
 * decorates the frame and builds and runs the list panel. It then binds the Insert, F2 and Delete
 * keys on the root pane to the panel's Insert, Edit and Delete. Closing through the frame's close
 * control only switches it to dispose-on-close, while Exit also runs the panel and frame exit
 * hooks before disposing.
 */
package forms.Tax;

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

public class FTaxSets extends FInternalFrame {
	
	public FTaxSets() {
		WindowName="TAXSETSLISTA";
		init();
	}
	
	private void init() {
		Rectangle r; r=getBounds();
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),350,250,WindowName,false));
		r=getBounds();
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		setResizable(true);
		setFrameIcon(null);
		setTitle("Áfacsoportok listája");
		// The no-argument constructor leaves SelectList false, so this list gets no SELECT button.
		WorkPanel=new FTaxSetsList();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(WorkPanel, BorderLayout.CENTER);
		WorkPanel.create();
		setName("TAXSETSLISTA");
		
		// JInternalFrame applies its default close operation after the closing listeners run, so
		// setting DISPOSE_ON_CLOSE here disposes the frame on that same close.
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				Close();
			}
		});

        Action insertAction = new AbstractAction() {
			public void actionPerformed(ActionEvent ev) {
				try {
					WorkPanel.Insert();
				} catch (Exception ex) {	}
			}
        };
        // WHEN_IN_FOCUSED_WINDOW makes each key work wherever focus sits inside this frame. The
        // string names only link an input-map entry to its action-map entry.
        KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
        getRootPane().getActionMap().put("INSERT", insertAction);

        Action editAction = new AbstractAction() {
			public void actionPerformed(ActionEvent ev) {
				try { 
					WorkPanel.Edit();
				} catch (Exception ex) { 	}
			}
        };
        KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
        getRootPane().getActionMap().put("F2", editAction);

        Action deleteAction = new AbstractAction() {
			public void actionPerformed(ActionEvent ev) { 
				try { 
					WorkPanel.Delete();
				} catch (Exception ex) { }
			}
        };
        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
        getRootPane().getActionMap().put("DELETE", deleteAction);
		
	}

	void Close() {
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * The order is the panel's OnExit, then the frame's OnClose, then disposal.
	 */
	public void Exit() {
		WorkPanel.OnExit();
		OnClose();
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		dispose();
	}

}
