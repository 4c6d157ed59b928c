/*
 * Opens a test window holding one combo box with Glazed Lists autocomplete over three `B` items.
 * The items are matched and shown by their `a` text.
 */
package main;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class teszt extends JFrame {
  
  /**
   * `toString` returns `a`, so the combo box and the autocomplete show and match that text; `b` is
   * never shown.
   */
  class B {
    String a;
    int    b;
    public String toString() {
      return a;
    }
  }
  
    teszt() {
       B b1 = new B();
       b1.a = "Feri";
       b1.b = 1;
       
       B b2 = new B();
       b2.a = "ferKo";
       b2.b = 2;
       
       B b3 = new B();
       b3.a = "maNko";
       b3.b = 3;
      
       B[] elements = {b1,b2,b3};
      
       JComboBox<B> comboBox = new JComboBox<>();
      
       // Installs autocomplete over a fixed event list; the popup hides on focus loss, and the
       // text is selected when focus returns.
       AutoCompleteSupport<B> support = AutoCompleteSupport.install(comboBox, GlazedLists.eventListOf(elements));
       support.setHidesPopupOnFocusLost(true);
       support.setSelectsTextOnFocusGain(true);
       this.getContentPane().setLayout(null);
       this.add(comboBox);
       comboBox.setBounds(new Rectangle(10, 10, 300, 20));
       Rectangle r = comboBox.getBounds();
       // Makes the 10-pixel offset a margin on every side: 10*2+300 = 320 wide by 10*2+20 = 40
       // high, so `pack` fits the frame around it.
       this.getContentPane().setPreferredSize(new Dimension(r.x * 2 + r.width, r.y * 2 + r.height));
    }

    /**
     * Main method
     * @param args String[]
     */
    public static void main(String[] args) {
      // Creates and shows the frame on the Swing event dispatch thread.
      SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                teszt v = new teszt();
                v.pack();
                v.setVisible(true);
              }
      });
    }
    
    
  
}
