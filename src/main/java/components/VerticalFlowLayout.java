/*
 * Layout manager that stacks visible children top to bottom at their preferred sizes, left
 * aligned, with 5-pixel gaps. preferredLayoutSize and layoutContainer walk the children the same
 * way, so the reported size matches what is laid out.
 */
package components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/* A komponenseket egymás alá, saját méretükben rakja (felülről, balra igazítva) */
public class VerticalFlowLayout implements LayoutManager {

	private int hgap = 5, vgap = 5;

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int w = 0, h = vgap;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (!c.isVisible()) continue;
				Dimension d = c.getPreferredSize();
				w = Math.max(w, d.width);
				h += d.height + vgap;
			}
			// Example: two visible children of 100x20 and 80x30 with zero insets give w = 100 and
			// h = 5 + 25 + 35 = 65, so the result is 110x65.
			return new Dimension(w + 2 * hgap + in.left + in.right, h + in.top + in.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		// Minimum equals preferred, so the container never reports a smaller stacked height.
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int y = in.top + vgap;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (!c.isVisible()) continue;
				Dimension d = c.getPreferredSize();
				// Children are never stretched to the parent's width; in the example above they
				// land at (5,5) and (5,30).
				c.setBounds(in.left + hgap, y, d.width, d.height);
				y += d.height + vgap;
			}
		}
	}
}
