/*
 * Paints a three-row page title. The first row is left-aligned, and the second, with [COPY]
 * replaced by peldany, is drawn at the same top with alignment 1. The third carries the total and
 * current page numbers and sits just below the second.
 */
package utils.print;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

public class CTitle extends CObject {
	Vector<String> rows=new Vector<String>();
	Vector<Font> fonts=new Vector<Font>();
	public CTitle(F2Paper paper) {
		this.paper=paper;
	}
	public void addRows(Font f,String name) {
		rows.add(name);
		fonts.add(f);
	}
	public void draw(boolean draw) {
		
		g2.setColor(Color.BLACK);
		double H=0;
		// Rows 0, 1 and 2 are read unconditionally, so addRows must have been called at least
		// three times before drawing, or Vector.get throws.
		String row=rows.get(0);
		Font f=fonts.get(0);
		g2.setFont(f);
		H=paper.paintPart(g2,paper.d(x), paper.d(y), paper.d(w), row, (byte)0,draw);
		 
		row=rows.get(1);f=fonts.get(1); 	g2.setFont(f);
		double H1=paper.paintPart(g2,paper.d(x), paper.d(y), paper.d(w), row.replaceAll("\\[COPY\\]",peldany), (byte)1,draw);
		 
		// ACTSIDE is shown 1-based, so Page 0 prints as 1.
		row=rows.get(2).replaceAll("\\[ALLSIDE\\]",AllPage+"").replaceAll("\\[ACTSIDE\\]",(Page+1)+""); f=fonts.get(2);
		g2.setFont(f);
		paper.paintPart(g2,paper.d(x), paper.d(y)+H1, paper.d(w), row, (byte)1,draw);
		
		// The height is set once, from the first row plus one unit, and only while h is still -1.
		if(h==-1)
			h=H+paper.d(1);
	}
}
