/*
 * Gives split panes a divider painted as a field of dots. createDefaultDivider hands it to the
 * basic UI, which keeps the layout and dragging.
 */
package components;

import base.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane UI whose divider is painted as a dotted grip.
 */

public class FSplitPaneUI extends BasicSplitPaneUI {

  public static ComponentUI createUI( JComponent x ) {
    return new FSplitPaneUI();
  }

  private class FSplitPaneDivider extends BasicSplitPaneDivider {

    JInternalFrame ifr;

    FSplitPaneDivider( BasicSplitPaneUI ui ) {
      super( ui );
    }

		/**
		 * Dot columns are 2 pixels apart and dots 4 pixels apart, starting at y = 5 and y = 3 in
		 * alternate columns, each with a light gray pixel below and to the right. A 10-pixel-wide
		 * divider gets columns at x = 2, 4 and 6.
		 */
		public void paint( Graphics g ) {
      Dimension size = getSize();
      g.setColor( UI.HVG_sarga );
      g.fillRect( 0, 0, size.width, size.height );
      boolean paros = false;
      for ( int x=2;x<size.width-2;x+=2 ) {
        int f = 5;
        if ( paros ) f = 3;
 	      for ( int y=f;y<size.height-3;y+=4 ) {
    	    g.setColor( UI.HVG_bordo );
          g.drawLine( x, y, x, y );
          g.setColor( Color.LIGHT_GRAY );
          g.drawLine( x+1, y+1, x+1, y+1 );
        }
        paros=!paros;
      }
    }
  }
  
/**
* Supplies the custom painted divider.
*/
  public BasicSplitPaneDivider createDefaultDivider() {
    return new FSplitPaneDivider( this );
  }
}
