/*
 * Renders list rows by reusing one FTextView: each call sets that view's colors for the row, hands
 * the item to setData and returns the same component. Selected rows use the selection colors.
 * Other rows alternate between two background/foreground pairs by row parity. When the item is an
 * FConto with a negative ID, a yellowish background pair is used instead.
 */
package components;

import base.FCommon;
import base.FConto;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class FTextCellRenderer extends FTextView implements ListCellRenderer {

	/**
	 * Background pair that replaces the normal alternating colors for FConto rows whose ID is
	 * below zero.
	 */
	private static Color tmpColor1 = new Color(255,255,170);  
	private static Color tmpColor2 = new Color(255,230,150);

	public FTextCellRenderer() {
		super();

		this.isOpaque();
		// Opaque, so the background set for each row is actually filled when the row is painted.
		setOpaque(true);	
	}
	protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();
	
	public Component getListCellRendererComponent(JList list, Object value,	int index,	boolean isSelected,	boolean cellHasFocus) {

		if (isSelected) {	
			setBackground(FCommon.LISTROW_SBG_COLOR);
			setForeground(FCommon.LISTROW_SFG_COLOR);
		} else {

			Color c1 = FCommon.LISTROW_BG_COLOR1;
			Color c2 = FCommon.LISTROW_BG_COLOR2;

			if ((value instanceof FConto) && (((FConto) value).ID < 0)) {
				c1 = tmpColor1;
				c2 = tmpColor2;
			}			
			
			// Integer division equals float division only for even indexes: index 4 gives 2 ==
			// 2.0, but index 3 gives 1 vs 1.5.
			if (index / 2 == index / (float) 2) {
				setBackground(c1);
				setForeground(FCommon.LISTROW_FG_COLOR1);				
			} else {
				setBackground(c2);
				setForeground(FCommon.LISTROW_FG_COLOR2);				
			}		
			
		}

		setData(value);		
		return this;
	}

}
