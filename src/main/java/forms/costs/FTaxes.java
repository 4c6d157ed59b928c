/*
 * Internal frame that hosts the yearly tax-rate list. init sizes and decorates the frame, builds
 * an FTaxListPanel, places it in the centre and wires the close event. It also registers Insert,
 * F2 and Delete bindings. Exit lets the panel and then the frame clean up before disposing.
 */
package forms.costs;

import base.FCommon;
import base.center;

import forms.FInternalFrame;
import forms.x;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FTaxes extends FInternalFrame {
  /**
   * Kept so Exit can call OnExit on the panel.
   */
  x WorkPanel;

  public FTaxes() {
    this.WindowName = "ADOMERTEKLISTA";
    init();
  }

  private void init() {
    // The 500x400 size is centred on the desktop using WindowName, which the constructor sets
    // before init.
    setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, false));
    this.setClosable(true);
    this.setMaximizable(true);
    this.setIconifiable(true);
    this.setResizable(true);
    this.setFrameIcon(null);
    this.setTitle("Adómértékek évente");

    WorkPanel = new FTaxListPanel(false);
    // Unlike FCosts, the panel is built by create before it is added to the content pane.
    WorkPanel.create();

    // create list panel
    this.getContentPane().setLayout(new java.awt.BorderLayout());
    this.getContentPane().add(WorkPanel, java.awt.BorderLayout.CENTER);

    this.setName("Taxes");

    this.addInternalFrameListener(new InternalFrameAdapter() {
      @Override
      public void internalFrameClosing(InternalFrameEvent iFE) {
        // Closing from the frame's button only switches the close operation to dispose; the
        // panel's OnExit runs on the Exit path.
        Close();
      }
    });

    // Insert
    Action insertAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
      }
    };
    KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
    // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so the key fires whichever child has
    // focus; the input map name must match the action map key.
    this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
    this.getRootPane().getActionMap().put("INSERT", insertAction);

    // F2 - Edit
    Action editAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
      }
    };
    KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
    this.getRootPane().getActionMap().put("F2", editAction);

    // Delete - Delete Item
    Action deleteAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
      }
    };
    KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
    this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
    this.getRootPane().getActionMap().put("DELETE", deleteAction);
  }

  void Close() {
    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
  }

  @Override
  public void Exit() {
    WorkPanel.OnExit();
    OnClose();
    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    this.dispose();
  }

}
