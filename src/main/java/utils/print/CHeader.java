/*
 * Draws a page header: the first row across the full width, the remaining label and value rows
 * split into two columns 90 units wide, an optional logo scaled into the top right, and a grey
 * line at the bottom. calcHeight runs draw(false), which fixes this.h and then rescales the logo
 * to fit that height via setLogo; draw(Graphics2D) paints. The image limits and scale are static,
 * so every header shares them.
 */
package utils.print;

import forms.FPaper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class CHeader extends CObject {

	private BufferedImage logo;
	private static int AllowedImgWidth = 150, AllowedImgHeight = 50, ImgWidth = 100, ImgHeight = 50, Margo = 2;
	private static float MinArany;

	Vector<String[]> rows = new Vector<String[]>();
	Vector<Font> fonts = new Vector<Font>();
	private int LeftIndex = 0;
	private int HeaderMargin = 10;
	public static Color clrLine = new Color(120, 120, 120);
	public static Color clrLineHeader = new Color(200, 200, 200);
	public static Color clrBGC = new Color(220, 220, 220);
	public static Color clrExtTitel = new Color(240, 240, 240);
	private static final double bottomMarginMM = 5;

	public CHeader(F2Paper paper) {
		this.paper = paper;
	}

	public void setLeftIndex() {
		LeftIndex = rows.size();
	}

	public void addRows(Font f, String name, String val) {
		rows.add(new String[] { name, val });
		fonts.add(f);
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
		// rows after the first are split into a left and a right column
		float szetosztani = rows.size() - 1;
		// With 5 rows, 4 are split and bal is 2, so rows 1 and 2 go left and rows 3 and 4 go
		// right; with 4 rows the left column gets 2 and the right gets 1.
		float balraKell = (float) Math.ceil(szetosztani / 2);
		int bal = (int) Math.max(Math.ceil((szetosztani - 1) / 2), balraKell);

		double H = 0;
		double Y = y;

		if (draw && (logo != null)) {
			FPaper.scaleImage(logo, g2, ((int) (paper.d(w) - ImgWidth)), (int) Y, MinArany);
		}

		g2.setColor(Color.black);
		int s = rows.size();
		// At least one row must exist; rows.get(0) throws on an empty header.
		String row[] = rows.get(0);
		Font f = fonts.get(0);

		g2.setFont(f);
		double mainH = paper.paintPart(g2, paper.d(x), paper.d(Y) + H, paper.d(w), row[0], (byte) 0, draw);
		double h = 0;
		double newY = Y + mainH;
		H = 0;
		double xx = 0;
		for (int i = 1; i < s; i++) {
			row = rows.get(i);
			f = fonts.get(i);

			g2.setFont(f);
			h = 0;
			String txt = "";
			if (row[0] != null)
				txt = row[0];
			if (row[1] != null)
				txt += ": " + row[1];
			h = paper.paintPart(g2, paper.d(x + xx), newY + H, paper.d(90), txt, (byte) 0, draw);
			H += h;
			// After the last left row, later rows move 90 units right and restart at newY, and the
			// height is taken from the left column plus HeaderMargin.
			if (bal == 1) {
				xx = 90;
				this.h = H + mainH + paper.d(bottomMarginMM) + HeaderMargin;
				H = 0;
			}
			bal--;
		}

		// With a single row the loop never runs, so the height comes from here.
		if (this.h == -1) {
			this.h = H + mainH + paper.d(bottomMarginMM);
		}

		if (!draw) {

			// The logo may use the header height less the bottom margin and HeaderMargin; calling
			// setLogo again rescales it to that limit.
			AllowedImgHeight = (int) (this.h - paper.d(bottomMarginMM) - HeaderMargin);
			setLogo(logo);

		}

		if (draw) {
			paper.setPenWidth(g2, paper.d(lineWidth));
			g2.setColor(clrBGC);
			g2.draw(new Line2D.Double(paper.d(x), paper.d(Y) + this.h - paper.d(bottomMarginMM),
					paper.d(w), paper.d(Y) + this.h - paper.d(bottomMarginMM)));
			paper.resetPenWidth(g2);
		}
	}

	/**
	 * Picks one scale so the image fits both limits without enlarging it: 300x40 against 150x50
	 * gives 0.5 and 150x20, while 300x200 gives min(0.5, 0.25) = 0.25 and 75x50. A null image
	 * keeps the previous sizes.
	 */
	public void setLogo(BufferedImage image) {
		this.logo = image;
		if (logo != null) {
			int w = logo.getWidth();
			int h = logo.getHeight();
			if (w <= AllowedImgWidth && h <= AllowedImgHeight) {

				MinArany = 1;
				ImgWidth = w;
				ImgHeight = h;
			}
			if (w > AllowedImgWidth && h <= AllowedImgHeight) {

				MinArany = (float) AllowedImgWidth / w;

				ImgWidth = (int) (w * MinArany);
				ImgHeight = (int) (h * MinArany);

			}
			if (w <= AllowedImgWidth && h > AllowedImgHeight) {
				MinArany = (float) AllowedImgHeight / h;

				ImgWidth = (int) (w * MinArany);
				ImgHeight = (int) (h * MinArany);

			}
			if (w > AllowedImgWidth && h > AllowedImgHeight) {
				float aranyw = (float) AllowedImgWidth / w;
				float aranyh = (float) AllowedImgHeight / h;

				MinArany = Math.min(aranyw, aranyh);

				ImgWidth = (int) (w * MinArany);
				ImgHeight = (int) (h * MinArany);
			}
		}
	}

}
