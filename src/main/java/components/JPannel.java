/*
 * Panel whose single-argument add sets UI.DefFont on any JLabel before adding it.
 */
package components;

import base.UI;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JPannel extends JPanel {
	
  @Override
public Component add(Component c) {
    if (c instanceof JLabel)
      ((JLabel)c).setFont(UI.DefFont);
    
    return super.add(c);
  }
}
