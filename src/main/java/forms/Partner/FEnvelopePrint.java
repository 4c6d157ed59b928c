/*
 * Draws an envelope address on a single print page. The recipient block (name, contact, city,
 * street, postcode) runs downward. Each line moves the vertical position by the height that
 * paintPart or paintPart2 returns, plus a small gap between sections. An optional sender block is
 * drawn at its own position. Positions and widths are nullable fields that get defaults on render
 * and are converted with d before drawing. The fonts are static, so every instance shares them.
 */
package forms.Partner;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import utils.print.F2Paper;
import utils.print.FPaperType;

public class FEnvelopePrint extends F2Paper {
	public static Font fontNev;
	public static Font fontContact;
	public static Font fontCim;
	public static Font fontVaros;
	public static Font fontIrszam;
	public static Font fontFelado;
	public static Font fontFeladoB;
	
	public String name;
	public String contact;
	public String city;
	public String street;
	public String postcode;
	public String Felado;
	public boolean FeladoPrint=false;
	public Float top;
	public Float left;
	public Float width;
	public Float top2;
	public Float left2;
	public Float width2;
	
	public FEnvelopePrint(FPaperType pt, String name, String contact, String City, String Street, String PostCode) {
		super(pt, "Címzés - "+name);
		this.name = name;
		this.contact = contact;
		city = City;
		street = Street;
		postcode = PostCode;
	}
	
	@Override
	public void Render(Graphics2D g2, int oldal, boolean draw) {
		// Defaults are written back to the fields, so they persist for later renders. For example,
		// the recipient block starts at top 50, left 108 with width 80, and the sender block at
		// 10, 10 with width 80.
		if (top==null) top=50f;
		if (left==null) left=108f;
		if (width==null) width=80f;
		if (top2==null) top2=10f;
		if (left2==null) left2=10f;
		if (width2==null) width2=80f;
		
		g2.setFont(fontNev);
		
		float l_top = (float)d(top); 
		float l_left = (float)d(left); 
		float l_width = (float)d(width); 
	    float h=0;
		
	    l_top += paintPart(g2, l_left, l_top, l_width, name, (byte) 0);
	    g2.setFont(fontContact);
	    l_top += paintPart2(g2, l_left, l_top, l_width, contact, (byte) 0);

	    l_top+=d(1);
	    g2.setFont(fontVaros);
	    FontMetrics fm = g2.getFontMetrics();
	    // The city is measured in the city font so that the underline drawn after it spans the
	    // text plus Margo, at the position reached after the city line.
	    int ww = fm.stringWidth(city);
	    l_top += paintPart2(g2, l_left, l_top, l_width, city, (byte) 0);
	    drawLine(g2, l_left, l_top, l_left+ww+d(Margo), l_top, thinStroke);
	    
	    l_top+=d(1);
	    g2.setFont(fontCim);
	    l_top += paintPart2(g2, l_left, l_top, l_width, street, (byte) 0);

	    l_top+=d(1);
	    g2.setFont(fontIrszam);
	    l_top += paintPart2(g2, l_left, l_top, l_width, postcode, (byte) 0);

	    if (FeladoPrint) {
			float l_top2 = (float)d(top2); 
			float l_left2 = (float)d(left2); 
			float l_width2 = (float)d(width2); 

		    // Felado must be non-null when FeladoPrint is true. It is split on newlines; the first
		    // line uses fontFeladoB and every other line uses fontFelado.
		    String k[] = Felado.split("\n");
		    for (int i=0;i<k.length;i++) {
		    	if (i==0) g2.setFont(fontFeladoB);
		    	else g2.setFont(fontFelado);
		    	l_top2+=paintPart2(g2, l_left2, l_top2, l_width2, k[i], (byte) 0);
		    }
	    }
		// Render always reports one page.
		pageCount=1;
	}
}
