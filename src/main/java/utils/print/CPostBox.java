/*
 * Prints a stack of text lines, each in its own font and shrunk when needed to fit the width w,
 * one below the other from the top y. Measuring and painting run the same loop, and h is fixed on
 * the first pass to the total height plus paper.d(3).
 */
package utils.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

public class CPostBox extends CObject {
	String title;
	Font headerFont;
	private static Color boxBgColor = new Color(254,119,1);
	Vector<String> rows = new Vector<String>();
	Vector<Font> fonts = new Vector<Font>();
	private double pbx;
	private double pby;
	private double pbw;

	public CPostBox(F2Paper paper) {
		this.paper = paper;
	}

	/**
	 * pbx, pby and pbw are kept apart from x, y and w; drawing uses x, y and w, which setW also
	 * sets.
	 */
	public void setX(double x) {
		this.pbx = x;
	}
	public double getX() {
		return pbx;
	}
	public double getY() {
		return pby;
	}
	public void setY(double y) {
		this.pby = y;
	}
	public double getW() {
		return pbw;
	}
	public void setW(double w) {
		this.w = w;
		this.pbw = w;
	}
	public void addRows(Font f, String name) {
		this.rows.add(name);
		this.fonts.add(f);
	}
	@Override
	public double calcHeight(Graphics2D g2) {
		setGr(g2);
		draw(false);
		return 0;
	}
	@Override
	public void draw(Graphics2D g2) {
		setGr(g2);
		draw(true);
	}
	@Override
	public void draw(boolean draw) {
		double H = 0;
		double Y = y;
		g2.setColor(Color.black);
		int s = rows.size();
		for (int i = 0; i < s; i++) {
			String row = rows.get(i);
			Font f = fonts.get(i);
			g2.setFont(f);
			decrementFontSize(g2, f, row, w);
			// H grows by each painted height, so the next line starts right under the previous
			// one.
			H += paper.paintPart(g2, paper.d(x), paper.d(Y) + H, paper.d(w), row, (byte) 0, draw);
		}
		if (h == -1) h = H + paper.d(3);
	}
}
