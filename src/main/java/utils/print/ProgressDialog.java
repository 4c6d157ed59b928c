/*
 * Modal progress-bar dialog for long tasks, with a cancel button. Cancelling does not stop
 * anything itself: it sets a flag, disables the button and changes the title, and the working code
 * must poll interrupted() and close the dialog. Until cancel is pressed, the window's close box
 * does nothing.
 */
package utils.print;

import base.FCommon;
import base.center;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;

public class ProgressDialog extends JDialog {
  JProgressBar pbProcess = new JProgressBar();
  private boolean interrupted = false;
  JButton btnCancel;
  public ProgressDialog() {
    super(ActiveWindowHolder.getActiveWindow(),"Végrehajtás...",Dialog.ModalityType.APPLICATION_MODAL);
    // A 300x80 dialog centred on the main window.
    setBounds(center.Exec(FCommon.main.getBounds(), 300, 80));
    initGUI();
  }
  private void initGUI(){
    final Action toFrontAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            toFront();
        }
    };
    final KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
    getRootPane().getActionMap().put("F1", toFrontAction);
    this.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent event){
        // JDialog applies the default close operation after its listeners run, so changing it here
        // decides how this close attempt is handled: it is ignored before cancel and disposes the
        // dialog after it.
        if (!interrupted)
          setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        else
          setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      }
    });
    this.setLayout(new BorderLayout());
    add(this.pbProcess,BorderLayout.CENTER);
    JPanel pnlButton=new JPanel();
    btnCancel = new JButton("Megszakít");
    btnCancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        interrupted=true;
        // Disabled so that the cancel request is made only once.
        btnCancel.setEnabled(false);
        setTitle("Felhasználói megszakítás...");
      }
    });
    pnlButton.setLayout(new FlowLayout(FlowLayout.CENTER));
    pnlButton.add(btnCancel);
    add(pnlButton,BorderLayout.SOUTH);
  }
  public boolean interrupted(){
    return this.interrupted;
  }
  public void setMaximum(int max){
    this.pbProcess.setMaximum(max);
  }
  public void setValue(int val){
    this.pbProcess.setValue(val);
  }
  public void incValue(){
    // Steps the bar by one; the bar's model keeps the value within the range set by setMaximum.
    this.pbProcess.setValue(pbProcess.getValue() + 1);
  }
}
