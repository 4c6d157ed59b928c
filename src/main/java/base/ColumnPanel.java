/*
 * Pairs a null-layout JPanel with a label width; create builds one with width zero.
 */
package base;

import javax.swing.JPanel;

public class ColumnPanel {

    public JPanel pnl;
    public int JLabelWidth=0;

    public static ColumnPanel create() {
	
	ColumnPanel cp=new ColumnPanel();
	cp.pnl=new JPanel(null);
	cp.JLabelWidth=0;

	return cp;
    }
    
}
