/*
 * Modal dialog with a status label and an abort button, shown while a print job or PDF export
 * runs. The owning code writes progress text into lblProgress, and FPrint sets pp so that the
 * button can cancel its PrinterJob. The default constructor disposes the dialog on abort; the
 * titled one leaves closing to its caller.
 */
package utils.print;

import base.FCommon;
import base.center;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import utils.ActiveWindowHolder;

public class FPrintProgress extends JDialog {
  public JLabel lblProgress = new JLabel();
  JButton jButton1 = new JButton("Megszakítás");
  /**
   * Public flag set by the abort button for code that polls it.
   */
  public boolean Interrupt = false;
  FPrint pp;
  /**
   * Cleared only by the titled constructor.
   */
  boolean dispose=true;

  public FPrintProgress() {
    super(ActiveWindowHolder.getActiveWindow(),
        "Nyomtatás/Pdf export folyamatban",Dialog.ModalityType.APPLICATION_MODAL);
    jbInit();
  }
  public FPrintProgress(String title){
    super(ActiveWindowHolder.getActiveWindow(),title,Dialog.ModalityType.APPLICATION_MODAL);
    jbInit();
    dispose=false;
  }
  private void StopJob(){
    // Without an FPrint link, the abort only sets the flag and may close the dialog.
    if (pp!=null) pp.StopPrint();
    if (dispose) dispose();
  }
  private void jbInit() {
    final Action toFrontAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        toFront();
      }
    };
    final KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
    getRootPane().getActionMap().put("F1", toFrontAction);

    // Absolute layout: the label spans the full 250-pixel width and the button sits centred below
    // it.
    getContentPane().setLayout(null);
    setBounds(center.Exec(FCommon.main.getBounds(), 250, 120));
    lblProgress.setBounds(new Rectangle(0, 20, 250, 20));
    lblProgress.setHorizontalAlignment(SwingConstants.CENTER);
    jButton1.setBounds(new Rectangle(80, 60, 90, 20));
    getContentPane().add(lblProgress);
    getContentPane().add(jButton1);
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Interrupt = true;
        StopJob();
      }
    });
  }
}
