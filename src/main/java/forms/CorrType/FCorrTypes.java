/*
 * Hosts the correction-type list panel in a closable, resizable internal frame in plain management
 * mode, with no picker target. Insert, F2 and Delete are bound window-wide on the root pane to the
 * panel's add, modify and delete operations. Closing sets the frame to dispose, whether it is
 * closed from the title bar or through Exit from the panel's exit button.
 */
package forms.CorrType;

import forms.FInternalFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FCorrTypes extends FInternalFrame
{
    /** Fő panel melyet beakasztok a saját panelembe */
    FCorrTypePanel WorkPanel;
    
    public FCorrTypes()
    {
    	init();
    }

    private void init()
    {
        setClosable(true);
        setMaximizable(true);
        setIconifiable(true);
        setResizable(true);
        setFrameIcon(null);
        setTitle("Korrekciófajták listája");
        /** Munkapanel telepítése */
        WorkPanel=new FCorrTypePanel(this, null);
        getContentPane().add(WorkPanel);
	      this.setName("CorrTypes");
        this.addInternalFrameListener(
              new InternalFrameAdapter()
              {
              @Override
              public void internalFrameClosing(InternalFrameEvent e){ Close(); }
              }
        );
	/** Billentyűzet események */
	Action insertAction = new AbstractAction() {
	    @Override
	    public void actionPerformed(ActionEvent e) { WorkPanel.Insert(); }
	};
	KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
	getRootPane().getActionMap().put("INSERT", insertAction);
	Action editAction = new AbstractAction() {
	    @Override
	    public void actionPerformed(ActionEvent e) { WorkPanel.Edit(); }
	};
	KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
	getRootPane().getActionMap().put("F2", editAction);
	Action deleteAction = new AbstractAction() {
	    @Override
	    public void actionPerformed(ActionEvent e) { WorkPanel.Delete(); }
	};
	KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
	getRootPane().getActionMap().put("DELETE", deleteAction);
    }

    /** Bezárás */
    void Close() { this.setDefaultCloseOperation(DISPOSE_ON_CLOSE); }
    /** Kívülről elhívott bezárás */
    @Override
    public void Exit() { this.setDefaultCloseOperation(DISPOSE_ON_CLOSE); this.dispose();  }

}
