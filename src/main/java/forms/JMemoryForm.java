/*
 * Shows the JVM's free and total heap and the static value FPaper.Alive in a small, fixed-size
 * palette frame. The constructor calls jbInit, which starts a Swing timer that fires every 50 ms.
 * Each tick runs CheckMemory and rewrites the text fields, and closing the frame stops the timer.
 * Because lblMax, lblAliveDataSet and jLabel5 are static, every instance shares them, and other
 * classes can still reach them after the frame closes.
 */
package forms;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class JMemoryForm extends JInternalFrame {
  public Timer PropertiesListener;
  Runtime rt = Runtime.getRuntime();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField lblFree = new JTextField();
  JTextField lblTotal = new JTextField();
  static public JTextField lblMax = new JTextField();
  static public JTextField lblAliveDataSet = new JTextField();
  JLabel jLabel4 = new JLabel();
  static public JLabel jLabel5 = new JLabel();
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane ScrollPane4Tree;

  /**
   * Any exception from jbInit is only printed, so the constructor can return a partly built frame.
   */
  public JMemoryForm() {
    try {
      this.setName("JMemoryForm");
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the Runtime figures on each tick and formats them with the default locale's digit
   * grouping, so 1048576 bytes may appear as 1,048,576. The action event itself is ignored.
   */
  private void CheckMemory(ActionEvent evt) {
    this.lblFree.setText(NumberFormat.getInstance().format(rt.freeMemory()));
    this.lblTotal.setText(NumberFormat.getInstance().format(rt.totalMemory()));
    lblMax.setText(NumberFormat.getInstance().format(FPaper.Alive));
  }

  private void jbInit() throws Exception {
    // Swing timers deliver their events on the event dispatch thread, so CheckMemory can update
    // the components directly without extra synchronization.
    PropertiesListener = new Timer(50,new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
         CheckMemory(evt);
      }
    });
    PropertiesListener.start();
    // the closed form stops its timer, which would keep it alive and running
    this.addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosed(InternalFrameEvent e) {
        PropertiesListener.stop();
      }
    });
    // Look-and-feels that support this client property draw the frame as a palette with a smaller
    // title bar.
    this.putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);
    this.setClosable(true);
    this.setMaximizable(false);
    this.setIconifiable(false);
    this.setResizable(false);
    this.setFrameIcon(null);
    jLabel1.setText("Szabad memória:");
    jLabel1.setBounds(new Rectangle(2, 4, 103, 22));
    // With a null layout, each component shows only within the rectangle its setBounds call gives
    // it.
    this.getContentPane().setLayout(null);
    jLabel2.setText("Totál memória:");
    jLabel2.setBounds(new Rectangle(2, 30, 101, 17));
    jLabel3.setText("Maximum:");
    jLabel3.setBounds(new Rectangle(3, 52, 94, 17));
    lblFree.setBounds(new Rectangle(106, 2, 112, 21));
    lblTotal.setBounds(new Rectangle(106, 24, 112, 21));
    lblMax.setBounds(new Rectangle(106, 46, 112, 21));
    lblAliveDataSet.setText("");
    lblAliveDataSet.setBounds(new Rectangle(106, 68, 259, 21));
    jLabel4.setText("Élő dataset-ek:");
    jLabel4.setBounds(new Rectangle(3, 72, 94, 17));
    jLabel5.setText("jLabel5");
    jLabel5.setBounds(new Rectangle(2, 86, 117, 25));

    jPanel1.setBounds(new Rectangle(3, 122, 412, 183));
    jPanel1.setLayout(borderLayout1);
    this.getContentPane().add(lblFree, null);
    this.getContentPane().add(lblTotal, null);
    this.getContentPane().add(lblMax, null);
    this.getContentPane().add(jLabel1, null);
    this.getContentPane().add(jLabel2, null);
    this.getContentPane().add(jLabel3, null);
    this.getContentPane().add(jLabel4, null);
    this.getContentPane().add(lblAliveDataSet, null);
    this.getContentPane().add(jLabel5, null);
  }
}
