/*
 * Draws a rounded box: a filled band with a bold title over an outlined body of label and value
 * rows, each row with its own font and alignment mode. calcHeight runs draw(false), which measures
 * how far the title overflows into offsetH and fixes the height. draw(Graphics2D) then paints, so
 * the measuring call must come first.
 */
package utils.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Vector;

public class CBox extends CObject {

	String title;
	Font headerFont;
	public static Color boxBg3Color = new Color(254, 119, 1);
	public static Color boxBg2Color = new Color(255, 193, 138);
	public static Color boxBgColor = new Color(254, 142, 41);
	/**
	 * rows, fonts and aligns are parallel: index i of each describes the same row, and only
	 * addRows keeps them in step.
	 */
	Vector<String[]> rows = new Vector<String[]>();
	Vector<Font> fonts = new Vector<Font>();
	Vector<Byte> aligns = new Vector<Byte>();
	public static double roundSize = 5;
	/**
	 * Extra height of a wrapped title, set only in the measuring pass.
	 */
	public double offsetH = 0;
	/**
	 * Equals (5 - 2) / 2 = 1.5, fixed when the class loads.
	 */
	private static double margin = (roundSize-2)/2;

	public CBox(F2Paper paper, String title, Font f) {
		this.paper = paper;
		this.title = title;
		this.headerFont = f;
	}

	private void fillRoundRectH(double x, double y, double w) {
		g2.setColor(boxBgColor);

		// The rounded shape gives rounded top corners, and the plain rectangle starting half a
		// corner lower squares off the band's bottom edge.
		RoundRectangle2D rr = new RoundRectangle2D.Double(x, y, w, paper.d(roundSize) + offsetH, paper.d(roundSize),
				paper.d(roundSize));
		g2.fill(rr);

		Rectangle2D r = new Rectangle2D.Double(x, y + paper.d(roundSize / 2), w, paper.d(roundSize - 1) + offsetH);
		g2.fill(r);
	}

	private void drawRoundRectC(double x, double y, double w, double h) {
		paper.setPenWidth(g2, paper.d(lineWidth));
		g2.setColor(boxBgColor);
		RoundRectangle2D rr = new RoundRectangle2D.Double(x, y, w, h, paper.d(roundSize), paper.d(roundSize));
		g2.draw(rr);
		paper.resetPenWidth(g2);
	}

	public void addRows(Font f, byte alignMode, String name, String val) {
		rows.add(new String[] { name, val });
		fonts.add(f);
		aligns.add(alignMode);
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
		if (!draw) {
			g2.setFont(F2Paper.FONT_BOLD[11]);
			// A title wrapping to two lines gives offsetH one line's height; a one-line title
			// gives 0.
			double baseh = paper.paintPart(g2, paper.d(x + 2), paper.d(y + 1), paper.d(w), "a", (byte) 0, false);
			double h = paper.paintPart(g2, paper.d(x + 2), paper.d(y + 1), paper.d(w), title, (byte) 0, false);
			offsetH = h - baseh;
		}

		if (draw) {
			fillRoundRectH(paper.d(x), paper.d(y), paper.d(w));
			g2.setColor(Color.black);
		}

		// Rows start below the header band: 4 + 2.5 + 1.5 = 8 before conversion.
		double H = paper.d(roundSize-1 + roundSize / 2 + margin);
		double Y = y;
		int s = rows.size();

		for (int i = 0; i < s; i++) {
			String row[] = rows.get(i);
			byte align = aligns.get(i);
			Font f = fonts.get(i);

			g2.setFont(f);
			double h = 0;
			// Either part may be null; a label alone prints without a colon, and a value alone
			// prints as ": value".
			if (align == 0) {
				String txt = "";
				if (row[0] != null)
					txt = row[0];
				if (row[1] != null)
					txt += ": " + row[1];
				h = paper.paintPart(g2, paper.d(x + 1), paper.d(Y) + H + offsetH, paper.d(w - 2), txt, (byte) 0, draw);
			}
			if (align == 2) {
				String txt = "";
				if (row[0] != null)
					txt = row[0];
				if (row[1] != null)
					txt += ": " + row[1];
				decrementFontSize(g2, f, txt, w);
				h = paper.paintPart(g2, paper.d(x), paper.d(Y) + H + offsetH, paper.d(w), txt, (byte) 2, draw);
			}
			if (align == 3) {
				// label and value do not fit on one line: value goes to the right column
				double baseh = paper.paintPart(g2, paper.d(x + 2), paper.d(y + 1), paper.d(w), "a", (byte) 0, false);
				double acth = paper.paintPart(g2, paper.d(x + 1), paper.d(Y) + H + offsetH, paper.d(w - 2),
						row[0] + ": " + row[1], (byte) 0, false);
				if (baseh != acth) {
					h = paper.paintPart(g2, paper.d(x + 1), paper.d(Y) + H + offsetH, paper.d(w - 2 - 35), row[0] + ":",
							(byte) 0, draw);
					h = Math.max(h, paper.paintPart(g2, paper.d(x + 1 + 50), paper.d(Y) + H + offsetH + h - baseh,
							paper.d(w - 2 - 50), row[1], (byte) 1, draw));
				} else {
					h = paper.paintPart(g2, paper.d(x + 1), paper.d(Y) + H + offsetH, paper.d(w - 2), row[0] + ":",
							(byte) 0, draw);
					h = paper.paintPart(g2, paper.d(x + 1), paper.d(Y) + H + offsetH, paper.d(w - 2), row[1], (byte) 1,
							draw);
				}
			}
			H += h;
		}
		H +=  paper.d(margin);

		// h is only filled while still -1, so the first pass fixes the height, including offsetH
		// and spaceAfter.
		if (h == -1) {
			h = H + paper.d(spaceAfter) + offsetH;
		}

		if (draw) {
			// The outline leaves out spaceAfter, and the title is painted last so it sits on top
			// of the band.
			drawRoundRectC(paper.d(x), paper.d(y), paper.d(w), h - paper.d(spaceAfter));
			g2.setColor(Color.black);
			g2.setFont(F2Paper.FONT_BOLD[11]);
			paper.paintPart(g2, paper.d(x + 2), paper.d(y + 1), paper.d(w), title, (byte) 0);
		}
	}

}
