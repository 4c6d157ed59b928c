/*
 * Check box exposed as a Boolean input field, where null clears the tick.
 */
package components;

import base.IFInputField;

import javax.swing.JCheckBox;

public class FCheckBox extends JCheckBox implements IFInputField<Boolean>{

	/**
	 * Ticks only when the number equals the Integer 1, because equals also compares the boxed
	 * type.
	 */
	public void setValue(Number o) {
		setValue(o.equals(1));
	}

	@Override
	public void setValue(Boolean o) {
		if(o == null){
			setSelected(false);
			return;
		}
		if(o instanceof Boolean){
			setSelected((Boolean)o);
		} else {
			setSelected(o.toString().equals("1") || o.toString().equals("true")  || o.toString().equals("igaz"));
		}
	}

	@Override
	public Boolean getValue() {
		return isSelected();
	}

	@Override
	public void clearField() {
		setValue((Boolean)null);
	}	
}
