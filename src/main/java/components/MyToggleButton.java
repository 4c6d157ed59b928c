/*
 * Toggle button that tracks hover with two mouse listeners and redraws after each change. While
 * the pointer is inside, it adds a one-pixel UI.HVG_bordo border.
 */
package components;

import base.UI;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;

public class MyToggleButton extends JToggleButton {

	private boolean InnerMouse = false;

	public MyToggleButton() {
		addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent e) {
				InnerMouse = false;
				repaint();
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				InnerMouse = true;
				repaint();
			}
		});				
	}

	public void paint(Graphics g) {
	  // The border is drawn after super.paint so it lies on top of the normal rendering.
	  super.paint(g);

	  g.setColor(UI.HVG_bordo);
	  if (InnerMouse) 
		 g.drawRect(0, 0, this.getWidth()-1, this.getHeight()-1);
	}
}
