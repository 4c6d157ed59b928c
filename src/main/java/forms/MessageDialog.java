/*
 * Shows a modal, always-on-top dialog for one of two jobs: accepting or rejecting a license text,
 * or showing an exception trace under a bold heading. getPanel builds the editor, heading and four
 * buttons once, and show fills them and then blocks until the dialog is hidden. actionPerformed
 * records the user's choice in the static ok flag, which callers read after show returns.
 * getString turns an exception into text and can cut it down to a marked section.
 */
package forms;

import base.FCommon;
import base.center;

import components.MyButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;

public class MessageDialog extends JDialog implements ActionListener {
  /**
   * Shared by all instances and not reset by show. Escape hides the dialog without touching it, so
   * callers see whatever the last decision left.
   */
  public static boolean ok = true;
  private JEditorPane jedi;
  private JLabel lb;
  private JButton bt;
  
  public MessageDialog(Window fr) {
    super(fr);
    init();
  }
  
  public MessageDialog() {
    init();
  }
  
  private void init() {
    setAlwaysOnTop(true);
    setTitle("Üzenet érkezett");
    getContentPane().add(getPanel());
  }

  private JPanel getPanel() {

    Action escapeAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        MessageDialog.this.setVisible(false);
      }
    };

    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    // Bound at window level, so Escape closes the dialog whichever child has focus.
    getRootPane().getInputMap(
         JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);
    
    JPanel pn = new JPanel(new BorderLayout());

    jedi = new JEditorPane();
    jedi.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JScrollPane sp = new JScrollPane();
    sp.getViewport().add(jedi);
    jedi.setPreferredSize(new Dimension(300, 200));
    jedi.setMinimumSize(new Dimension(300, 200));

    lb = new JLabel();
    Font f = lb.getFont();
    lb.setFont(new Font(f.getFamily(), Font.BOLD, f.getSize()));
    lb.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    
    // bt is reused for each button and ends up pointing at the last one; clicks are told apart by
    // action command.
    bt = new MyButton("Elfogadom");
    bt.setIcon(FCommon.applyIcon);
    bt.setActionCommand("YES");
    bt.addActionListener(this);
        
    JPanel pnl = new JPanel();
    FlowLayout fl = new FlowLayout(FlowLayout.LEFT);
    fl.setHgap(10);
    fl.setVgap(10);
    pnl.setLayout(fl);
    pnl.add(bt);

    bt = new MyButton("Nem fogadom el");
    bt.setIcon(FCommon.stornobIcon);
    bt.addActionListener(this);
    bt.setActionCommand("NO");
    pnl.add(bt);

    bt = new MyButton("ÁSZF");
    bt.setIcon(FCommon.docIcon);
    bt.addActionListener(this);
    bt.setActionCommand("ASZF");
    pnl.add(bt);    

    bt = new MyButton("Adatvédelemről");
    bt.setIcon(FCommon.docIcon);
    bt.addActionListener(this);
    bt.setActionCommand("ADATVED");
    pnl.add(bt);    
    
    pn.add(lb, BorderLayout.NORTH);
    pn.add(sp, BorderLayout.CENTER);
    pn.add(pnl, BorderLayout.SOUTH);
    return pn;
  }

  /**
   * With an exception, msg becomes the heading and the trace fills the editor; without one, msg is
   * the license body under a fixed prompt. A zero selection keeps the view at the top.
   */
  public void show(String msg, Exception ex) {
    if (ex != null) {
      lb.setText(msg);
      jedi.setText(getString(ex));
      jedi.setSelectionStart(0);
      jedi.setSelectionEnd(0);
    }
    else {
      lb.setText("Fogadja, vagy utasítsa el a licenc megállapodást!");
      jedi.setText(msg);
      jedi.setSelectionStart(0);
      jedi.setSelectionEnd(0);
    }
    
    Component c = FCommon.main;
    Rectangle x = null;
    if (c != null) x = c.getBounds();
    if (x == null) x = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

    setBounds(center.Exec(Toolkit.getDefaultToolkit().getScreenSize(), 550, 300));
    // Being modal, setVisible blocks the caller until actionPerformed or Escape hides the dialog.
    setModal(true);
    setVisible(true);
  }

  public static String getString(Exception ex) {
    String result = null;
    try {
      if (ex != null) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);

        ex.printStackTrace(pw);
        pw.flush();

        result = new String(baos.toByteArray());
      }

      if (result != null) {
        result = result.replaceAll("üü", "ű");
        result = result.replaceAll("ÜÜ", "Ű");
        result = result.replaceAll("öö", "ő");
        result = result.replaceAll("ÖÖ", "Ő");
        
        int pos = result.indexOf("@x@");
        if (pos>=0) {

          int pos2 = result.indexOf("@x@", pos+3);
          // With only one marker, pos2 is -1 and substring throws. The empty catch then returns
          // the whole converted trace, because result was not yet reassigned.
          result = result.substring(pos+3, pos2);
        }
      }
    }
    catch (Exception ce) {
    }
    
    return result;
  }

  public void actionPerformed(ActionEvent e) {
    String s = e.getActionCommand();
    // Both document buttons return early, so the dialog stays open and ok is unchanged.
    if (s.equals("ADATVED")) {
      try {
        Desktop.getDesktop().browse(URI.create("http://lender-app.example/download/adatkezelesi-tajekoztato-egyszeru.pdf"));
      }
      catch(Exception ex) {
        // If no browser can be launched, an input dialog shows the address filled in so the user
        // can copy it.
        JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Nem sikerült a megnyitás, használja az alábbi url-t!", "http://lender-app.example/download/adatkezelesi-tajekoztato-egyszeru.pdf");
      }
      return;
    }
    if (s.equals("ASZF")) {
      try {
        Desktop.getDesktop().browse(URI.create("http://lender-app.example/index.php?ID=7"));
      }
      catch(Exception ex) {
        JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Nem sikerült a megnyitás, használja az alábbi url-t!", "http://lender-app.example/index.php?ID=7");
      }
      return;
    }
    
    // A rejection falls through to hide the dialog.
    if (s.equals("NO")) ok = false;
    if (s.equals("YES")) {
      int res = JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Ezennel elfogadom az itt olvasható licenc szerződést,\nvalamint az alábbi gombokon keresztül elérhető\nÁltalános Szerződési Feltételeket\nés az Adatvédelmi tájékoztatót!");
      // showConfirmDialog returns 0 for Yes. No, Cancel or closing the box returns early, leaving
      // the dialog open and ok unchanged.
      if (res != 0) return;
      ok = true;
    }
    
    setVisible(false);
  }
}
