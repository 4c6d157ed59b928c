/*
 * A standalone frame that lays out three coloured panels with GridBagLayout, two side by side in
 * the top row and the third spanning both columns below. Each panel holds two labels in its left
 * column and two editor panes in its right column. main creates the frame, shows it and sets its
 * size.
 */
package forms;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Form extends JFrame {
  static final boolean shouldFill = true;
  static final boolean shouldWeightX = true;
  static final boolean RIGHT_TO_LEFT = false;

  public static void main(String[] args)
  {
     Form f = new Form();
     f.setVisible(true);
     f.setBounds(0,0,200,200);
  }

  JPanel pane1 =  new JPanel();
  JPanel pane2 =  new JPanel();
  JPanel pane3 =  new JPanel();

  public Form()
  {
     getContentPane().setLayout(new GridBagLayout() );
     GridBagConstraints gc = new GridBagConstraints();
     // The constraints object is reused for every add, so each setting carries over until it is
     // changed. For example, weightx 0.1 still applies to pane3.
     gc.insets = new Insets(2,2,2,8);
     gc.anchor = GridBagConstraints.LINE_END;
     gc.weightx = 0.1;
     gc.fill = GridBagConstraints.HORIZONTAL;

     initPanel(pane1);
     initPanel(pane2);
     initPanel(pane3);

     pane1.setBackground(Color.CYAN);
     pane2.setBackground(Color.YELLOW);
     pane3.setBackground(Color.LIGHT_GRAY);

     gc.gridx = 0;
     gc.gridy = 0;
     getContentPane().add(pane1, gc );

     gc.gridx = 1;
     gc.gridy = 0;
     getContentPane().add(pane2, gc );

     gc.gridx = 0;
     gc.gridy = 1;
     // The bottom panel spans both columns. With weighty 1 and BOTH fill, it takes all extra
     // height and width.
     gc.gridwidth = 2;
     gc.fill = GridBagConstraints.BOTH;
     gc.weighty = 1;
     getContentPane().add(pane3, gc );


  }

  private void initPanel(JPanel p)
  {
     JLabel       label1 = new JLabel("Szöveg 2");
     JLabel       label2 = new JLabel("Szöveg 2 sfsdfsdf sdfsdfsfsx");

     JEditorPane   editor1 = new JEditorPane();
     JEditorPane   editor2 = new JEditorPane();
     JEditorPane   editor3 = new JEditorPane();
     JEditorPane   editor4 = new JEditorPane();

     p.setLayout(new GridBagLayout() );
     GridBagConstraints gc = new GridBagConstraints();
     // The right inset of 28 leaves a gap between each label and its editor.
     gc.insets = new Insets(2,2,2,28);
     gc.anchor = GridBagConstraints.LINE_END;

     gc.weightx = 1;
     gc.gridx = 0;
     gc.gridy = 0;
     p.add(label1, gc );

     gc.gridx = 0;
     gc.gridy = 1;
     p.add(label2, gc );

     // Set after the labels are added, so only the editors stretch horizontally. The labels keep
     // their preferred width and sit at LINE_END of their cell.
     gc.fill = GridBagConstraints.HORIZONTAL;

     gc.gridx = 1;
     gc.gridy = 0;
     p.add(editor1, gc );

     gc.gridx = 1;
     gc.gridy = 1;
     p.add(editor2, gc );
  }

}
