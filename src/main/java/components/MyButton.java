/*
 * Custom-painted button that draws overlays on top of the look-and-feel rendering: arrow buttons
 * in four orientations, frame glyphs (close, maximize, iconify), a hover border and press
 * feedback. Mouse listeners set hover and pressed flags and repaint, and paint reads those flags.
 * The constructor taking an orientation value decides which overlay is drawn. With no orientation,
 * a press shows either a checkerboard or an inner rectangle, depending on klikk. The text
 * constructors check FCommon.SajatAdat settings to decide between visible text and a tooltip.
 */
package components;

import base.FCommon;
import base.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class MyButton extends JButton {

	/**
	 * -1 means no fixed height; getPreferredSize then pads both dimensions instead.
	 */
	private int height = -1;
	private boolean InnerMouse = false;
	public byte OrderByUp = 0;

	private boolean MousePressed = false ;

    /**
     * Selects press feedback for plain buttons: true draws an inner rectangle, false a
     * checkerboard.
     */
    private boolean           klikk = false;

	/**
	 * Only one of these is set by the orientation constructor; the other stays 0.
	 */
	private byte orientation = 0;	
	private byte framebutton = 0;

	/**
	 * Values 1–4 are stored as orientation, 5–7 as framebutton.
	 */
	public static byte EAST = 1;
	public static byte WEST = 2;
	public static byte SOUTH = 3;
	public static byte NORTH = 4;

	public static byte CLOSE = 5;
	public static byte MAXI = 6;
	public static byte ICON = 7;

	public void setHeight(int Height) {
		this.height=Height;
    }	
	
	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// A fixed height replaces the preferred height: setHeight(20) gives 24 and keeps the
		// width. Otherwise both dimensions grow by 4.
		if (height!=-1) {
			d.height=height+4;
		} else {
			d.height+=4;
			d.width+=4;
		}
		return d;
	}	
	
	public MyButton(String txt) {
		// this(true) sets klikk, so pressing draws the rectangle rather than the checkerboard.
		this(true);		
		setIconTextGap(3);
		setText(txt);

	}

	public MyButton(String txt, boolean x) {
		this(true);		
		setIconTextGap(3);
		// Text is shown when no SajatAdat is loaded, or when x is set and TextOnButton is on. With
		// SajatAdat loaded, x set and TextOnButton off, the text becomes a tooltip. With x false
		// and SajatAdat loaded, neither is set.
		if (FCommon.SajatAdat.SajatAdat == null || (x && FCommon.SajatAdat.SajatAdat.TextOnButton))
			setText(txt);
		if (FCommon.SajatAdat.SajatAdat != null && x && !FCommon.SajatAdat.SajatAdat.TextOnButton)
			setToolTipText(txt);
	}

	public MyButton(boolean kl, byte ori) {
		this();
		setIconTextGap(3);
		klikk = kl;

		// values up to NORTH are arrow orientations, higher ones are frame buttons
        if (ori<=4 )
		  orientation = ori;
		else 
		  framebutton = ori;

	}

	public MyButton(boolean kl) {
		this();
		setIconTextGap(3);
		klikk = kl;
	}
	
	public MyButton() {
		setIconTextGap(3);
		setMargin(new Insets(2, 2, 2, 2));
		setFocusPainted(true);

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
		
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				MousePressed = true;
				repaint();
			}
		});		

		addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				MousePressed = false;
				repaint();
			}
		});
	}

	public void paint(Graphics g) {
		
		// The foreground is set before super.paint so the label text is drawn in the
		// focus-dependent color.
		if  (isFocusOwner())
	      setForeground(UI.HVG_Color3); 
	    else 
	      setForeground(UI.HVG_bordo); 

	    
	  super.paint(g);

	  int w = this.getWidth();
	  int h = this.getHeight();
      
	  // Sizes over 1000 become 0 before any glyph coordinates are derived from them.
	  if (w>1000 ) w=0;
	  if (h>1000 ) h=0;
	  
	  
	  if (framebutton != 0) {			  
		  g.setColor(Color.white);
		  
		  if (framebutton == CLOSE) {

			// Centers an 8×8 cross: w=20, h=16 gives x=6, y=4. Three adjacent diagonals in each
			// direction thicken the strokes.
			int x = (w-8)/2;
			int y = (h-8)/2;

			g.drawLine(x, y, x+7, y+7);
			g.drawLine(x+1, y, x+7, y+6);
			g.drawLine(x, y+1, x+6, y+7);

			g.drawLine(x, y+7, x+7, y);
			g.drawLine(x+1, y+7, x+7, y+1);
			g.drawLine(x, y+6, x+6, y);
	  	  }

		  if (framebutton == MAXI) {

				// Maximize box is 9 wide and 8 tall, with a two-pixel top edge.
				int x = (w-9)/2+1;
		        int y = (h-8)/2;
		        
				g.drawLine(x, y, x+8, y);
				g.drawLine(x, y+1, x+8, y+1);

				g.drawLine(x, y+2, x, y+7);
				g.drawLine(x+8, y+2, x+8, y+7);

				g.drawLine(x+1, y+7, x+7, y+7);
		

		  }

		  if (framebutton == ICON) {

				int x = (w-9)/2+1;
			    // Iconify bar sits 5 pixels above the bottom edge and is two lines thick.
			    int y = (h-5);
				g.drawLine(x, y, x+8, y);
				g.drawLine(x, y+1, x+8, y+1);
		  }
	  }	  
	  
	  if (orientation!=0 ) {

		g.setColor(UI.HVG_Color3);

		// Outline edges start 2 pixels in; the single pixels drawn next round off each corner.
		g.drawLine(2,0, w-1-2, 0);
		g.drawLine(2,h-1, w-1-2, h-1);
		g.drawLine(0,2, 0, h-1-2);
		g.drawLine(w-1,2, w-1, h-1-2);

		g.drawLine(1,1,1,1);
		g.drawLine(w-1-1, 1, w-1-1, 1);
		g.drawLine(1,h-1-1,1,h-1-1);
		g.drawLine(w-1-1, h-1-1, w-1-1, h-1-1);


		g.setColor(UI.HVG_Color3);

		g.drawLine(3, 2, w-1-3, 2);
		g.drawLine(2, 3, 2, h-1-3);

		g.drawLine(3, h-1-2, w-1-3, h-1-2);
		g.drawLine(w-1-2, 3, w-1-2, h-1-3);

		g.setColor(UI.HVG_sarga_l);
		// Fills the inside from (3,3), w-6 wide and h-6 tall.
		g.fillRect(3, 3, w-1-5, h-1-5);

		g.setColor(UI.HVG_bordo);		
		// Four rows of 3-pixel segments from sy up to sy-3 step inward, mirrored from the right,
		// and meet at the tip pixel at sy-4. Pressing moves the arrow one pixel in the direction
		// it points; the same holds for the other orientations.
		if (orientation==NORTH ) {
			int x = (w-9)/2;
			int sy = 10;
			if (MousePressed)
			  sy = 9;
			for (int y = sy; y >= sy-3; y--) {
				g.drawLine(x, y, x+2, y);
				g.drawLine(w-1-2-x, y, w-1-2-x+2, y);

				x++;
			}
			x = (w-9)/2;
			g.drawLine(x+1,sy+1,x+1,sy+1);
			g.drawLine(x+7,sy+1,x+7,sy+1);

			g.drawLine(x+4,sy-4,x+4,sy-4);

		}
		if (orientation == SOUTH ) {
			int offset = 0;
			// Even widths add 1 to the mirrored segment so the two halves meet. For w=20, x starts
			// at 5 and the mirror at 13; they meet at 9 after five rows.
			if (w /2f == w/2) {
				offset = 1;
			}
			

			int x = (w-9)/2;
			int sy = 6;
			if (MousePressed)
				sy = 7;
			int y = sy;
			
			for (y = sy; y <= w; y++) {
				g.drawLine(x, y, x+2, y);
				g.drawLine(w-1-2-x+offset, y, w-1-2-x+2+offset, y);
				
				if (w-1-2-x+offset == x)
					break;
				
				x++;
			}

			x = (w-9)/2;
			g.drawLine(x+1,sy-1,x+1,sy-1);
			if (offset==1)
			  g.drawLine(w-(x+offset),sy-1,w-(x+offset),sy-1);
			else
			  g.drawLine(w-(x+2),sy-1,w-(x+2),sy-1);
			  
			// Tip pixel one row below the last drawn row, at the center column.
			g.drawLine(w/2,y+1,w/2,y+1);
			
		}

		if (orientation == WEST ) {
			int y = (h-9)/2;
			int sx = 10;
			if (MousePressed)
				sx = 9;
			// Columns from sx leftward narrow the arrow toward its tip at sx-4.
			for (int x = sx; x >= sx-3; x--) {
				g.drawLine(x, y, x, y+2);
				g.drawLine(x, h-1-2-y, x, h-1-2-y+2);
				y++;
			}
			y = (h-9)/2;
			g.drawLine(sx+1,y+1,sx+1,y+1);
			g.drawLine(sx+1,y+7,sx+1,y+7);


			g.drawLine(sx-4,y+4,sx-4,y+4);

		}

		if (orientation==EAST ) {
			int y = (h-9)/2;
			int sx = 6;

			if (MousePressed)
				sx = 7;
			
			// Columns from sx rightward narrow the arrow toward its tip at sx+4.
			for (int x = sx; x <= sx+3; x++) {
				g.drawLine(x, y, x, y+2);
				g.drawLine(x, h-1-2-y, x, h-1-2-y+2);
				y++;
			}

			y = (h-9)/2;
			g.drawLine(sx-1,y+1,sx-1,y+1);
			g.drawLine(sx-1,y+7,sx-1,y+7);


			g.drawLine(sx+4,y+4,sx+4,y+4);


			
		}	 
	  }

	  if (MousePressed && !klikk  && orientation==0 ) {
		  g.setColor(UI.HVGCOLOR_BUTTON_PRESSED);
		  
		  // checkerboard pattern over the pressed button
		  for (float x = 0; x < w; x++) {
			  for (float y = 0; y < h; y++) {
				  // A pixel is drawn only where both coordinates are even, producing a dotted
				  // grid.
				  if (x/2==Math.floor(x/2) && 
				  	  y/2==Math.floor(y/2) ) {
					  	   
					  g.drawLine((int)x,(int)y,(int)x,(int)y);
				  }
			  }	  
		  }	  

	  }	  
			  
		
	  if (MousePressed && klikk && orientation==0) {

		  g.setColor(UI.HVG_bordo);
		  g.drawRect(1,1,w-3,h-3);
	  }
	  // The hover rectangle is drawn only on plain buttons, because arrow buttons already paint
	  // their own outline.
	  if (InnerMouse) {		  
		  g.setColor(UI.HVG_bordo);

		  if (orientation==0 )
		    g.drawRect(0, 0, w-1, h-1);
	  }
	  
	}
}
