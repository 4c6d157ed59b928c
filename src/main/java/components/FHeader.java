/*
 * Row of MyButton column headers laid out side by side with fixed pixel widths and a height of 19.
 * When a list model is given, clicking a header moves that button's order state on and asks the
 * model to sort by the header's index in that direction.
 */
package components;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

public class FHeader extends JComponent {

	public Vector  Lista;

	public ListModelFilter   ListModel;
	public int[] Widths;
	private int Width;
	public Object   Filter;

	private MyButton[] Buttons;
	private String[] columns;
	private String[] tooltips = null;
	
	public FHeader(
			ListModelFilter lm, 
			int[] w, 
			String[] c, 
			int ww
		){
		
		Width = ww;
		columns = c;
		Widths = w;
		ListModel = lm;
		init();
    }
	public FHeader(
			ListModelFilter lm, 
			int[] w, 
			String[] c,
			String[] tts,
			int ww){
		tooltips = tts;
		
		Width = ww;
		columns = c;
		Widths = w;
		ListModel = lm;
		init();
    }
	/**
	 * Without a list model the headers are display-only, because init attaches click listeners
	 * only when ListModel is set.
	 */
	public FHeader(
			int[] w, 
			String[] c, 
			int ww){
		Width = ww;
		columns = c;
		Widths = w;
		init();
	}
	public void init(){
		setLayout(null);
		setPreferredSize(new Dimension(Width,19));
	
		Buttons = new MyButton[Widths.length];
		// Buttons start at x = 1 and each is placed right after the previous one: widths {40, 60}
		// give buttons at x = 1 and x = 41.
		int x = 1;
	
		for (int i = 0; i < Buttons.length; i++) {
			Buttons[i] = new MyButton();	
			String txt = columns[i];
			// Single-letter column codes get a longer tooltip text, while the button label stays
			// the code itself.
			if (txt.equals("N")) txt = "Nyomtatott számla?";
			if (txt.equals("n")) txt = "Nyomtatott Időszaki pénztárjelentés?";
			if (txt.equals("p")) txt = "Nyomtatott bizonylat?";
			if (txt.equals("F")) txt = "Kifizették?";
			if (txt.equals("S")) txt = "Sztornószámla?";
			if (txt.equals("P")) txt = "Számla pénzneme";
			if (txt.equals("Z")) txt = "Már időszaki pénztárjelentésbe került";
			if (txt.equals("E")) txt = "Előleg/végszámla";
			if (txt.equals("M")) txt = "E-Mail-ezve";
			if (txt.equals("e")) txt = "E-számla";
			if (txt.equals("O")) txt = "Nav online státusz";
			
			// A tooltips array, when given, replaces those texts and needs an entry for each
			// column.
			if(tooltips == null) {
				Buttons[i].setToolTipText(txt);
			} else {
				Buttons[i].setToolTipText(tooltips[i]);
			}
			Buttons[i].setText(columns[i].substring(0));

			Buttons[i].setBounds(x, 0, Widths[i], 19);
			x += Widths[i];

			add(Buttons[i]);

			if(ListModel != null){
			Buttons[i].addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Click(e);
						}
					}
					);
			}

		}
	}

	/**
	 * Returns the button's index in the header row, or 0 if it is not found.
	 */
	private byte getSource(MyButton btn) {
		for (byte i = 0; i < Buttons.length; i++) {
			if (Buttons[i] == btn) {
				return i;
			}
		}
		return 0;
	}

	// toggles the sort direction of the clicked column between 1 (ascending) and 2
	private void Click(ActionEvent e) {
		((MyButton)e.getSource()).OrderByUp += 1;

		if (((MyButton)e.getSource()).OrderByUp == 3) ((MyButton)e.getSource()).OrderByUp = 1;
		// Sorts by the clicked column's index, passing true when the new state is 1. For example,
		// a state of 2 becomes 3, wraps to 1 and gives true.
		ListModel.Sort(getSource(((MyButton)e.getSource())), ((MyButton)e.getSource()).OrderByUp == 1);
	}
}
