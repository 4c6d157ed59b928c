/*
 * Paints popup menu separators as two lines, inset by a seventh of the width, in two UI colours.
 * The preferred size is 0 wide and 2 tall, so the menu decides the width.
 */
package components;

import base.UI;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuSeparatorUI;

public class FPopupMenuSeparatorUI extends BasicPopupMenuSeparatorUI
 {

  public static ComponentUI createUI(JComponent c)
   {return new FPopupMenuSeparatorUI();}

  public void paint(Graphics g, JComponent c)
   {Dimension s=c.getSize();
    // For example, width 140 gives x=20. The first line spans 20–120; the second is shifted 2
    // pixels right, one row lower.
    int x=s.width/7;
    g.setColor(UI.HVG_bordo);
    g.drawLine(x,0, s.width-x,0);
    g.setColor(UI.HVG_sarga_ll);
    g.drawLine(x+2,1, s.width-x+2,1);
   }

  public Dimension getPreferredSize(JComponent c)
   {return new Dimension(0, 2);}
 }
