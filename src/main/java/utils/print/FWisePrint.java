/*
 * An F2Paper built with null arguments whose Render draws nothing.
 */
package utils.print;

import java.awt.Graphics2D;

public class FWisePrint extends F2Paper {

  public FWisePrint() {
    super(null,null);
  }

  public void Render(Graphics2D g2, int oldal, boolean draw)
  {
  }
}
