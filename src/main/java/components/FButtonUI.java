/*
 * Look-and-feel delegate for buttons. It draws a thin rectangle outline on rollover and an inset
 * rectangle in UI.HVG_bordo while pressed, and skips both for MyButton instances.
 */
package components;

import base.UI;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class FButtonUI extends BasicButtonUI {

	public static ComponentUI createUI(JComponent c) {
		return new FButtonUI();
	}

	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		AbstractButton b = (AbstractButton) c;
		ButtonModel m = b.getModel();
		if (m.isRollover() && !(c instanceof MyButton)) {
			int w = b.getWidth();
			int h = b.getHeight();
			g.drawRect(0, 0, w - 1, h - 1);
		}
	}
	
	/**
	 * This replaces the default pressed fill, so MyButton instances get no pressed painting from
	 * this class.
	 */
	protected void paintButtonPressed( Graphics g, AbstractButton b){		
		if(!(b instanceof MyButton)){
			int w =  b.getWidth();
			int h = b.getHeight();
			g.setColor(UI.HVG_bordo);	        
			g.drawRect(1, 1, w - 3, h - 3);
		}
    }
}
