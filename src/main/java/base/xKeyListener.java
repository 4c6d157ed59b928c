/*
 * Six callbacks an implementer supplies, five without arguments and one taking a KeyEvent.
 */
package base;

import java.awt.event.KeyEvent;

public interface xKeyListener{
	public void update();
	public void insert();
	public void delete();
	public void cloneobj();
	public void besorolas();
	public void keypressed(KeyEvent e);
}
