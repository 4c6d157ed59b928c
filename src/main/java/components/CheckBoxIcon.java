/*
 * Paints a 13-pixel check-box icon with the UI colors. The fill shows the enabled,
 * pressed-and-armed or disabled state, the border turns gray when disabled, and a tick is drawn
 * when the button is selected.
 */
package components;

import base.UI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/* A jelölőnégyzetek ikonja a program színeivel */
public class CheckBoxIcon implements Icon, UIResource, Serializable {

	private static final int SIZE = 13;

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The cast means this icon can only be installed on AbstractButton components.
		ButtonModel m = ((AbstractButton) c).getModel();
		g.setColor(m.isEnabled() ? (m.isPressed() && m.isArmed() ? UI.HVG_sarga_l : Color.white) : UI.HVG_sarga);
		g.fillRect(x, y, SIZE - 1, SIZE - 1);
		g.setColor(m.isEnabled() ? UI.HVG_bordo : Color.gray);
		g.drawRect(x, y, SIZE - 1, SIZE - 1);
		if (m.isSelected()) {
			for (int i = 0; i < 2; i++) {
				// Each pass draws a two-segment tick from (3,5) down to (5,7) and up to (9,3). The
				// second pass sits one pixel lower, giving a two-pixel stroke.
				g.drawLine(x + 3, y + 5 + i, x + 5, y + 7 + i);
				g.drawLine(x + 5, y + 7 + i, x + 9, y + 3 + i);
			}
		}
	}

	public int getIconWidth() {
		return SIZE;
	}

	public int getIconHeight() {
		return SIZE;
	}
}
