/*
 * Declares a generic input-field contract over a value of type T: setting, clearing and reading
 * that value, plus Swing-style calls for background, bounds, enabling, visibility and key and
 * focus listeners.
 */
package base;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

public interface IFInputField
<T>	{
	
	public abstract void setValue(T val);
	public abstract void clearField();
	public abstract T getValue();

	public abstract void setBackground(Color red);
	public abstract void setBounds(int i, int j, int k, int l);
	public abstract void setEnabled(boolean b);
	public abstract void setVisible(boolean b);
	public abstract boolean isVisible(); 
	public abstract void addKeyListener(KeyListener listener);
	public abstract void addFocusListener(FocusListener listener);
}
