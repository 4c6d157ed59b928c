/*
 * Replaces the internal frame's title bar with a custom pane. createUI is the static factory
 * Swing's UI lookup calls, and createNorthPane builds the pane. The pane hides the menu bar, uses
 * non-opaque MyButton buttons, and paints its own background: rows taken from UI.colors, then a
 * checkered two-pixel bottom edge. It draws the title in bold, cut to fit the space left of the
 * leftmost button. The base title pane's constructor calls createButtons, so it runs inside
 * super(f), before ifr is set.
 */
package components;

import base.UI;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class FInternalFrameUI extends BasicInternalFrameUI
 {
  FInternalFrameUI (JInternalFrame f)
   {super(f);}

  protected JComponent createNorthPane (JInternalFrame w)
   {titlePane=new FInternalFrameTitlePane (w);
    return titlePane;
   }

  public static ComponentUI createUI(JComponent b)
    {return new FInternalFrameUI((JInternalFrame)b);}

// ------------------------------------------------------------------------------

  private class FInternalFrameTitlePane extends BasicInternalFrameTitlePane
   {JInternalFrame ifr;

    FInternalFrameTitlePane (JInternalFrame f)
     {super (f); ifr=f;

      // With the menu bar hidden, nothing sits at the left edge, so the title can start at x=5.
      menuBar.setVisible(false);

      iconButton.setOpaque(false);
      closeButton.setOpaque(false);
      maxButton.setOpaque(false);

     }

    public void paintComponent(Graphics g)
     {paintTitleBackground (g);
      if(frame.getTitle()!=null)
       {boolean isSelected=frame.isSelected();
        Font f=g.getFont();
        g.setFont(UI.BoldMenuFont);
        if (isSelected) g.setColor(UI.HVG_sarga);
        else g.setColor(Color.white);
        FontMetrics fm=g.getFontMetrics();
        // Centres the text vertically. For example, height 20, ascent 12, leading 0 and descent 3
        // give (20+12-0-3)/2-1 = 13.
        int baseline=(getHeight() + fm.getAscent() - fm.getLeading() -fm.getDescent())/2-1;
        Rectangle r=new Rectangle(0,0,0,0);
        String title;
        // Checked in the order iconify, maximize, close. The base layout places buttons right to
        // left as close, maximize, iconify, so r ends up as the leftmost button present.
        if(frame.isIconifiable()) {r=iconButton.getBounds();}
        else
        if(frame.isMaximizable()) {r=maxButton.getBounds();}
        else
        if(frame.isClosable()) {r=closeButton.getBounds();}
        title=frame.getTitle();
        // r.x stays 0 when there is no button, so the title may run up to the frame's right inset.
        if(r.x==0){r.x=frame.getWidth()-frame.getInsets().right;}// gombok nélkül
        int titleW;
        int titleX;
        titleX=5;
        // For example, r.x=300 gives titleW=292. getTitle from the base pane shortens the title to
        // that pixel width.
        titleW=r.x-titleX-3;
        title=getTitle(frame.getTitle(),fm,titleW);
        g.drawString(title,titleX,baseline);
        // Restores the caller's font, since g is shared with later painting.
        g.setFont(f);
       }
     }

    public void paint (Graphics g)
     {super.paint(g);}

    protected void paintTitleBackground (Graphics g)
     {int t=20;
      int h=getHeight();
      // Heights above 5000 are treated as 0.
      if(h>5000) h=0;
      for(int i=0; i<t; i++)
        {if(t-i<UI.colors.length) g.setColor(UI.colors[t-i]);
         else g.setColor(UI.colors[UI.colors.length-1]);
         g.drawLine(0,i,getWidth(),i);
        }
      Color c=UI.HVG_sarga;
      int w=getWidth();
      if(w>9000) w=0;
      // Each 2-pixel step fills a 2×2 cell on the bottom two rows. c goes on one diagonal and
      // UI.colors[4] and [5] on the other, so UI.colors needs at least six entries.
      for(int i=0; i<w; i+=2)
       {g.setColor(UI.colors[4]);
        g.drawLine(i,h-2, i,h-2);
        g.setColor(UI.colors[5]);
        g.drawLine(i+1,h-3, i+1,h-3);

        g.setColor(c);
        g.drawLine(i,h-3, i,h-3);
        g.drawLine(i+1,h-2, i+1,h-2);
       }
      g.drawLine(0,h-1, w,h-1);
     }

    protected void createButtons()
     {iconButton=new MyButton(true,MyButton.ICON);
      iconButton.addActionListener (iconifyAction);
      iconButton.setToolTipText("Kis méret");
      iconButton.setFocusable(true);
      iconButton.setFocusPainted(true);

      maxButton=new MyButton(true,MyButton.MAXI);
      maxButton.addActionListener (maximizeAction);

      closeButton=new MyButton(true,MyButton.CLOSE);
      closeButton.addActionListener (closeAction);
      closeButton.setToolTipText("Bezárás");
      setButtonIcons();
     }
   }

 }
