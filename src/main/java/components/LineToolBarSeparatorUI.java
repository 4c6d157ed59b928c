/*
 * Tool-bar separator look that draws a single vertical line in a UI color.
 */
package components;

import base.UI;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

// Az UI.MT_Colors ToolBarSeparatorUI-ja: egy vonal az elválasztó helyének közepén
public class LineToolBarSeparatorUI extends BasicToolBarSeparatorUI
 {
  public static ComponentUI createUI(JComponent c)
   {return new LineToolBarSeparatorUI();}

  public void paint(Graphics g, JComponent c)
   {Dimension s=c.getSize();
    g.setColor(UI.HVG_bordo);
    // The line runs at half the width and leaves a two-pixel gap at the top and at the bottom.
    g.drawLine(s.width/2,2, s.width/2,s.height-2);
   }
 }
