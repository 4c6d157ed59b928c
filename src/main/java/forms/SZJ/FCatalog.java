/*
 * Internal desktop frame for the catalog list. init sizes it through center.Exec against the main
 * desktop pane and sets its frame options. It creates an FCatalogList as the work panel, adds it
 * to the center and calls its create. It then wires a closing listener and binds Insert, F2 and
 * Delete to the panel's Insert, Edit and Delete. Closing through the title bar only switches the
 * close operation to dispose. Exit first calls WorkPanel.OnExit and OnClose, then disposes.
 */
package forms.SZJ;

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

public class FCatalog extends FInternalFrame {
   	public FCatalog() {
   		WindowName="CATEGORYLISTA";
   		init();
	}
	
	private void init() {
    	Rectangle r=this.getBounds();
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),400,250,WindowName,false));
    	r=this.getBounds();    	
        setClosable(true); setMaximizable(true); setIconifiable(true); setResizable(true); setFrameIcon(null);
        setTitle("Jegyzékek listája");
        WorkPanel=new FCatalogList();        
        getContentPane().setLayout (new BorderLayout());
        getContentPane().add(WorkPanel,BorderLayout.CENTER);
        WorkPanel.create();
        setName("CATEGORYLISTA");        
        
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				Close();
			}		
		});
		        
		// Any exception from the panel action is dropped here, so the key press then does nothing
		// visible.
		Action insertAction = new AbstractAction() {
		  public void actionPerformed(ActionEvent e) {
			  try {
				  WorkPanel.Insert();
			  } catch (Exception e1) {
			  }
			}
		};
		KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
		getRootPane().getActionMap().put("INSERT", insertAction);
		
		Action editAction = new AbstractAction() {
			  public void actionPerformed(ActionEvent e) {
				  try {
					  // F2 goes straight to Edit, without the selected-row check that the Edit
					  // button does in FCatalogList.actionPerformed.
					  WorkPanel.Edit();
				  } catch (Exception e1) {
				  }
				}
			};
		KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2,0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
		getRootPane().getActionMap().put("F2", editAction);

		Action deleteAction = new AbstractAction() {
			  public void actionPerformed(ActionEvent e) {
				  try {
					  // Delete asks for confirmation itself, so the key and the button both
					  // confirm before rows are marked invalid.
					  WorkPanel.Delete();
				  } catch (Exception e1) {
				  }
				}
			};
		KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
		getRootPane().getActionMap().put("DELETE", deleteAction);
	}
		
	void Close() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void Exit() {
		WorkPanel.OnExit();
		OnClose();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dispose();
	}	
}
