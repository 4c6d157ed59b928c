/*
 * Builds form panels on a GridBagLayout by reusing one GridBagConstraints whose grid position
 * moves with each call. nextRow goes to column 0 of the next row, and nextColumn moves one column
 * right. addComponent places labels, text fields and check boxes through these. The same
 * constraints object is changed and returned each time, so it must be passed to add before the
 * next call, and setFill and setWeights apply to every later component.
 */
package base;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputPanel extends JPanel {
	
	GridBagConstraints constraints = new GridBagConstraints();
	
	public InputPanel()	{
	
		setLayout(new GridBagLayout());
		constraints.insets = new Insets(5, 5, 5, 5);
		// Starting at -1 makes the first nextRow call land on row 0.
		constraints.gridy = -1;
	}
	
	public InputPanel(String title)	{
	
		this();
		setBorder(BorderFactory.createTitledBorder(title));
	}
	
	public void setFill(int fill)
	{
	
		constraints.fill = fill;
	}
	
	public void setWeights(double x, double y)	{
	
		constraints.weightx = x;
		constraints.weighty = y;
	}
	
	// Labels start a new row, text fields go into the next column, check boxes take a full row
	public void addComponent(JComponent comp)
	{
	
		if (comp instanceof JLabel)
			add(comp, nextRow(1, GridBagConstraints.FIRST_LINE_END));
		// A text field goes one column to the right of the preceding label; components of any
		// other type are not added at all.
		if (comp instanceof JTextField)
			add(comp, nextColumn(1, GridBagConstraints.FIRST_LINE_START));
		// Width 2 lets a check box span both the label column and the field column.
		if (comp instanceof JCheckBox)
			add(comp, nextRow(2, GridBagConstraints.CENTER));
	}
			
	public GridBagConstraints nextRow(int width, int align)	{
	
		constraints.anchor = align;
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = width;
		
		return constraints;
	}

	public GridBagConstraints nextColumn(int width, int align)
	{
	
		constraints.anchor = align;
		constraints.gridx ++;		
		constraints.gridwidth = width;		
		
		return constraints;
	}
	
	public GridBagConstraints nextRow()	{
	
		return nextRow(1, GridBagConstraints.FIRST_LINE_START);
	}
	
	public GridBagConstraints nextColumn()	{
	
		return nextColumn(1, GridBagConstraints.FIRST_LINE_START);
	}	
}
