/*
 * Prints up to two signature lines chosen by signmode: 0 gives the left one, 1 the right one, 2
 * both, and any other value gives zero height. Each line sits below room for the logo or
 * placeToSign, whichever is taller, with its caption centred under it, and the logo, when set, is
 * painted above the left line. Measuring moves the block to the next page by raising OnPage when
 * it is taller than the first page's room.
 */
package utils.print;

import forms.FPaper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class CSigns extends CObject {
	private BufferedImage logo;
	private static double AllowedImgWidth = 100;
	private static double AllowedImgHeight = 50;
	/**
	 * Size of the scaled logo. These are static, like the limits above, so setLogo and the
	 * constructor change them for every instance.
	 */
	private static int ImgWidth = 100;
	private static int ImgHeight = 50;
	private static int Margo = 2;
	private static float MinArany;
	Vector<String[]> rows = new Vector<String[]>();
	Vector<Font> fonts = new Vector<Font>();
	public static Color clrLine = new Color(120, 120, 120);
	public static Color clrBGC = new Color(220, 220, 220);
	private double placeToSign = 20;
	private byte signmode = 0;
	private String szallitosign;
	private String vevosign;

	public CSigns(F2Paper paper, byte signmode, String vevosign, String szallitosign) {
		this.paper = paper;
		this.signmode = signmode;
		this.szallitosign = szallitosign;
		this.vevosign = vevosign;		
		AllowedImgWidth = paper.d(40);
		AllowedImgHeight = paper.d(20);
	}

	public void addRows(Font f, String name, String val) {
		this.rows.add(new String[] { name, val });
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
		boolean exists = false;
		g2.setColor(Color.black);

		if (signmode == 0 || signmode == 2) {
			exists = true;
			double yyy = paper.d(Y) + Math.max(ImgHeight + paper.d(1), paper.d(placeToSign));

			// Splits the width left over by two 50-wide lines into three equal gaps, e.g. w 190
			// gives gaps of 30, the left line from 30 to 80 and the right one from 110 to 160.
			double xxx = paper.d((w - 100) / 3);
			double www = paper.d(50 + (w - 100) / 3);

			if (draw)
				g2.draw(new Line2D.Double(xxx, yyy, www, yyy));

			H = paper.paintPart(g2, xxx, yyy, www - xxx, szallitosign, CField.ALIGN_CENTER, draw);

			if (logo != null)
				if (draw)
					FPaper.scaleImage(logo, g2, (int) (paper.d((w - 100) / 3) + (paper.d(50) - ImgWidth) / 2), (int) paper.d(Y), MinArany);
		}

		if (signmode == 1 || signmode == 2) {
			exists = true;
			double yyy = paper.d(Y) + Math.max(ImgHeight + paper.d(1), paper.d(placeToSign));

			double xxx = paper.d(50 + (2 * (w - 100) / 3));
			double www = paper.d(100 + (2 * (w - 100) / 3));

			if (draw)
				g2.draw(new Line2D.Double(xxx, yyy, www, yyy));

			H = Math.max(H, paper.paintPart(g2, xxx, yyy, www - xxx, vevosign, CField.ALIGN_CENTER, draw));
		}
		// The height is fixed once; later calls reuse it.
		if (h == -1)
			if (exists)
				h = H + Math.max(ImgHeight + paper.d(1), paper.d(placeToSign)) + paper.d(3);
			else
				h = 0;
		// Only the first page's room is checked, so each measuring call moves the block on by at
		// most one page.
		if (!draw)
			if (h > getVerticalSpace(0)) {
				OnPage++;
			}
	}

	@Override
	public int getPageCount() {
		return OnPage;
	}

	/**
	 * Finds a scale factor that fits the logo inside AllowedImgWidth by AllowedImgHeight while
	 * keeping its shape: 1 when it already fits, otherwise the smaller limiting ratio. For
	 * example, limits of 80 by 40 and a 160 by 60 logo give ratios 0.5 and 0.67, so the factor is
	 * 0.5 and the size 80 by 30. A null image leaves the previous size and factor.
	 */
	public void setLogo(BufferedImage Image) {
		this.logo = Image;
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
				MinArany = (float) Math.min(aranyw, aranyh);
				ImgWidth = (int) (w * MinArany);
				ImgHeight = (int) (h * MinArany);
			}
		}
	}

}
