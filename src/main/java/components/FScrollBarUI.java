/*
 * Paints a Swing scroll bar in the palette from UI. Arrow buttons are MyButton instances, and the
 * track and thumb are drawn by hand. Swing calls createUI to install it, and the inherited layout
 * then calls the two button factories and paint. paint draws the track first and the thumb over
 * it. The vertical and horizontal cases run in separate branches with the axes swapped.
 */
package components;

import base.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class FScrollBarUI extends MetalScrollBarUI {
	private int Width = 15;

	/**
	 * Colour for the thumb frame and the dark grip lines; it is public and static, so every
	 * instance shares it and any caller can change it.
	 */
	public static Color disz = new Color(86,88,129);

	public FScrollBarUI(int t){
		super();
		Width = t;
	}
	
  /**
   * Factory that Swing's UI lookup calls for each scroll bar; it always passes 15.
   */
  public static ComponentUI createUI(JComponent c) {
		return new FScrollBarUI(15);
	}

  /**
   * The arrow direction follows the scroll bar's own orientation, not the orientation argument: up
   * when vertical, left when horizontal.
   */
  protected JButton createDecreaseButton(int orientation) {
		MyButton button = null;
		if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
			button = new MyButton(true,MyButton.NORTH);
		} else {
			button = new MyButton(true,MyButton.WEST);
		}

		setButtonPropery(button);
		return button;
	}

  /**
   * Gives both arrows a 17 by 17 preferred size and the same colours. Disabling focus requests
   * keeps a click on an arrow from taking keyboard focus.
   */
  private void setButtonPropery(MyButton button) {
		button.setPreferredSize(new Dimension(17, 17));
		button.setBackground(UI.HVG_sarga);
    button.setForeground(UI.HVG_bordo);
    button.setRequestFocusEnabled(false);
    }


  /**
   * The track is painted on every call, but the thumb only when its bounds meet the clip, so a
   * repaint of a strip of track skips the thumb.
   */
  public void paint(Graphics g, JComponent c) {
		paintTrack(g, c, getTrackBounds());

		Rectangle thumbBounds = getThumbBounds();
		if (thumbBounds.intersects(g.getClipBounds())) {
			paintThumb(g, c, thumbBounds);
		}
	}

	protected JButton createIncreaseButton(int orientation) {
		MyButton button = null;
		if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
			button = new MyButton(true,MyButton.SOUTH);
		} else {
			button = new MyButton(true,MyButton.EAST);
		}

		setButtonPropery(button);
		return button;
	}

	/**
	 * Lets Metal paint first, then layers over it: a white fill, a dark frame with its corners cut
	 * by single dots, an inner frame in UI.HVG_Color3 and a fill in UI.HVG_sarga. Each layer
	 * covers the one before, so their order matters.
	 */
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		super.paintTrack(g, c, trackBounds);
		g.setColor(UI.HVG_sarga_l);
		g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width-1, trackBounds.height);
    g.setColor(Color.white);
		
		if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {

      // In the vertical case the final fill is inset 3 pixels left and right and 2 top and bottom,
      // so a 15-pixel-wide track gets a 9-pixel fill.
      g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
      g.setColor(UI.HVG_bordo);
      g.drawLine(trackBounds.x, trackBounds.y+1, trackBounds.x, trackBounds.y+trackBounds.height-2);
      g.drawLine(trackBounds.x+trackBounds.width-1, trackBounds.y+1, trackBounds.x+trackBounds.width-1, trackBounds.y+trackBounds.height-2);

      g.drawLine(trackBounds.x+trackBounds.width-2, trackBounds.y+trackBounds.height-1, trackBounds.x+trackBounds.width-2, trackBounds.y+trackBounds.height-1);
      g.drawLine(trackBounds.x+trackBounds.width-2, trackBounds.y, trackBounds.x+trackBounds.width-2, trackBounds.y);
      g.drawLine(trackBounds.x+1, trackBounds.y+trackBounds.height-1, trackBounds.x+1, trackBounds.y+trackBounds.height-1);
      g.drawLine(trackBounds.x+1, trackBounds.y, trackBounds.x+1, trackBounds.y);
      g.setColor(UI.HVG_Color3);
      g.drawLine(trackBounds.x+2, trackBounds.y+2, trackBounds.x+2, trackBounds.y+trackBounds.height-3);
      g.drawLine(trackBounds.x+trackBounds.width-3, trackBounds.y+2, trackBounds.x+trackBounds.width-3, trackBounds.y+trackBounds.height-3);
      g.drawLine(trackBounds.x+3, trackBounds.y+1, trackBounds.x+trackBounds.width-4, trackBounds.y+1);
      g.drawLine(trackBounds.x+3, trackBounds.y+trackBounds.height-2, trackBounds.x+trackBounds.width-4, trackBounds.y+trackBounds.height-2);
      g.setColor(UI.HVG_sarga);
      g.fillRect(trackBounds.x +3, trackBounds.y+2, trackBounds.width-6, trackBounds.height-4);
      
		} else {
      // The horizontal case mirrors the vertical one: its fill is inset 2 pixels left and right
      // and 3 top and bottom.
      g.drawRect(trackBounds.x, trackBounds.y, trackBounds.width-1, trackBounds.height-1);

      g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
      g.setColor(UI.HVG_bordo);
      g.drawLine(trackBounds.x+1, trackBounds.y, trackBounds.x+trackBounds.width-2, trackBounds.y);
      g.drawLine(trackBounds.x+1, trackBounds.y+trackBounds.height-1, trackBounds.x+trackBounds.width-2, trackBounds.y+trackBounds.height-1);

      g.drawLine(trackBounds.x, trackBounds.y+1, trackBounds.x, trackBounds.y+1);
      g.drawLine(trackBounds.x+trackBounds.width-1, trackBounds.y+1, trackBounds.x+trackBounds.width-1, trackBounds.y+1);
      g.drawLine(trackBounds.x, trackBounds.y+trackBounds.height-2, trackBounds.x, trackBounds.y+trackBounds.height-2);
      g.drawLine(trackBounds.x+trackBounds.width-1, trackBounds.y+trackBounds.height-2, trackBounds.x+trackBounds.width-1, trackBounds.y+trackBounds.height-2);
      g.setColor(UI.HVG_Color3);
      g.drawLine(trackBounds.x+1, trackBounds.y+3, trackBounds.x+1, trackBounds.y+trackBounds.height-4);
      g.drawLine(trackBounds.x+trackBounds.width-2, trackBounds.y+3, trackBounds.x+trackBounds.width-2, trackBounds.y+trackBounds.height-4);
      g.drawLine(trackBounds.x+2, trackBounds.y+2, trackBounds.x+trackBounds.width-3, trackBounds.y+2);
      g.drawLine(trackBounds.x+2, trackBounds.y+trackBounds.height-3, trackBounds.x+trackBounds.width-3, trackBounds.y+trackBounds.height-3);
      g.setColor(UI.HVG_sarga);
      g.fillRect(trackBounds.x +2, trackBounds.y+3, trackBounds.width-4, trackBounds.height-6);
      
		}
	}

	/**
	 * A disabled scroll bar shows only its track.
	 */
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		if (!c.isEnabled()) {
			return;
		}
    
    if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
      	// t is the number of gradient lines, the thumb width minus 4, and a value above 100 is cut
      	// to 20, so at most 100 entries of UI.colors are read. For a 15-pixel thumb, t = 11.
      	int t = thumbBounds.width-4;
        if (t>100) t = 20;
        // Later drawing uses thumb-relative coordinates, and the closing translate must undo
        // exactly this offset, or anything painted afterwards with this Graphics is shifted.
        g.translate(thumbBounds.x+1,thumbBounds.y);
      for (int i=0;i<t;i++){
        g.setColor(UI.colors[i]);
        g.drawLine(i+1,2,i+1,thumbBounds.height-3);
        }
        g.setColor(disz);
        g.drawRect(1,1,t-1,thumbBounds.height-3);
        // w is the grip length, x centres it and h is the middle of the thumb's length. For t =
        // 11: w = 44/5 - 4 = 4 and x = 1 + 7/2 = 4.
        int w = 4*t/5-4;
        int x = 1+(t-w)/2;
        int h = thumbBounds.height/2;
        g.setColor(disz);
        g.drawLine(x,h-2,x+w,h-2);
        g.drawLine(x,h-0,x+w,h-0);
        g.drawLine(x,h+2,x+w,h+2);

        // Each white line sits one pixel right of and below a dark one, which gives the grip its
        // raised look.
        g.setColor(Color.white);
        g.drawLine(x+1,h-1,x+1+w,h-1);
        g.drawLine(x+1,h+1,x+1+w,h+1);
        g.drawLine(x+1,h+3,x+1+w,h+3);

        g.translate(-thumbBounds.x-1,-thumbBounds.y);

		} else {
  	    // The horizontal thumb measures t from the height and draws its grip lines vertically
  	    // around the middle of the width.
  	    int t = thumbBounds.height-4;
        g.translate(thumbBounds.x,thumbBounds.y+1);
        if (t>100) t = 20;
      for (int i=0;i<t;i++){
        g.setColor(UI.colors[i]);
        g.drawLine(2,i+1,thumbBounds.width-3,i+1);
        }
        g.setColor(disz);
        g.drawRect(1,1,thumbBounds.width-3,t-1);
        int w = 4*t/5-4;
        int x = 1+(t-w)/2;
        int h = thumbBounds.width/2 ;
        g.setColor(disz);
        g.drawLine(h-2,x,h-2,x+w);
        g.drawLine(h-0,x,h-0,x+w);
        g.drawLine(h+2,x,h+2,x+w);
        g.setColor(Color.white);
        g.drawLine(h-1,x+1,h-1,x+1+w);
        g.drawLine(h+1,x+1,h+1,x+1+w);
        g.drawLine(h+3,x+1,h+3,x+1+w);

        g.translate(-thumbBounds.x,-thumbBounds.y-1);
		}
	}
}
