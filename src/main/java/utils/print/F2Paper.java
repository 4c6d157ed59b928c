/*
 * Abstract base for one printable page that subclasses fill in through Render, which runs either
 * as a measuring pass (draw false) or as a real painting pass (draw true) on a Graphics2D. Margins
 * are kept in millimetres and turned into pixels by d() using the DPI field. In its measuring
 * pass, drawAndCalculateMarginTexts lays out the header and footer texts and moves contentPadding
 * inward, so the content getters then describe the area left between them. Text goes through the
 * paintPart overloads, which wrap it to a width and return the pixel height used. The drawing
 * target is either a supplied Graphics2D or the off-screen MemoryDC image from getGraphics2D, and
 * print() lets the Java print system drive Render page by page.
 */
package utils.print;

import base.Charindex;
import base.FPartner;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import utils.JDate;

public abstract class F2Paper implements Printable {
	
	public static Font[] FONT_BOLD = new Font[30];
	public static Font[] FONT_PLAIN = new Font[30];
	public static Font[] FONT_ITALIC = new Font[30];
	public static Font[] FONT_BOLD_ITALIC = new Font[30];

	private FPartner mycompany;
	
	public boolean isRendered = false;
	protected BasicStroke thinStroke = new BasicStroke((float) d(0.25));
	/**
	 * Non-null while a pen width set by setPenWidth is active.
	 */
	protected Stroke actStroke = null;
	/**
	 * The stroke in use is saved into defaultStroke only when no custom pen is active, so repeated
	 * calls keep the caller's first stroke for resetPenWidth.
	 */
	public void setPenWidth(Graphics2D g2, double width) {
		if (actStroke == null) {
			defaultStroke = g2.getStroke();
		}
		actStroke = new BasicStroke((float) width, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND);
		g2.setStroke(actStroke);
	}
	/**
	 * Does nothing until setPenWidth has run once; clearing actStroke lets the next setPenWidth
	 * capture the current stroke again.
	 */
	public void resetPenWidth(Graphics2D g2) {
		if (defaultStroke != null) {
			g2.setStroke(defaultStroke);
			actStroke = null;
		}
	}
	protected Stroke defaultStroke = null;
	/**
	 * Pixels per inch used by d() and m(); it starts at the screen resolution and can be changed
	 * by setDPI or setScreenDPI.
	 */
	private double DPI = Toolkit.getDefaultToolkit().getScreenResolution();
	protected Font fntMeta = new Font("Times New Roman", Font.PLAIN, 10);
	public static Color cbg = new Color(86, 86, 86);

	protected Font fntTitle = new Font("Times New Roman", Font.BOLD, 13);
	/**
	 * Distance in millimetres from the left edge of a drawBorder frame to its title; d() converts
	 * it at draw time.
	 */
	protected int MM_PANEL_NAME_LEFT = 5;
	// Margin parameters
	private String title = null;
	/**
	 * The flags and texts from here down choose which header and footer items
	 * drawAndCalculateMarginTexts lays out.
	 */
	private boolean date = false;
	private boolean userName = false;
	private String documentName;
	private boolean companyName = false;

	private boolean page = false;
	/**
	 * Off-screen page image, created on first use by getGraphics2D when no Graphics2D is passed
	 * and reused after that.
	 */
	public BufferedImage MemoryDC = null;
	public int actPage = 0;
	protected int actPage_4Print = -1;//Ez mondja meg, hogy melyik oldal képe készül el a print hívásnál

	public int side = 0;
	public int pageCount;
	/**
	 * Base page margins in millimetres; only setPadding replaces them, and the Base* getters read
	 * them.
	 */
	protected Padding padding;
	/**
	 * Starts as a copy of padding, then grows by the header and footer heights during the
	 * measuring pass; it stays null until setPadding runs, so that call must come before any
	 * margin getter or drawAndCalculateMarginTexts.
	 */
	protected Padding contentPadding;
	/**
	 * Once true, measuring passes of drawAndCalculateMarginTexts return at once;
	 * setMarginDataCalculated(false) forces a new measurement.
	 */
	boolean marginDataCalculated = false;
	public static final byte LEFT = 0;
	public static final byte RIGHT = 1;
	public static final byte CENTER = 2;
	private BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_INDEXED);
	public JLabel lblProgress;
	/**
	 * Horizontal inset in pixels kept on each side of text by the paintPart methods.
	 */
	protected int Margo = 2;
	
	/**
	 * Dash of 2 and gap of 3, used for the separator lines under the header and above the footer.
	 */
	BasicStroke dotted = new BasicStroke(0.5F, BasicStroke.CAP_SQUARE,
			BasicStroke.JOIN_MITER, 2.0f, new float[] { 2.0f, 3.0f }, 0.0f);
	
	/**
	 * Identity transform with bilinear interpolation; the scaleImage methods do the resizing
	 * through the Graphics2D scale and use this op only for interpolation.
	 */
	private static AffineTransform at = new AffineTransform();
	public static BufferedImageOp biop = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);

	public FPaperType paperType;
	
	protected boolean drawn = false;

	public void setPrinted() {
		
	}
	public F2Paper(FPaperType paperType, String documentName) {
		padding = new Padding();
		side = 0;
		this.paperType = paperType;
		this.documentName = documentName;
	}

	public void reset() {
		
	}
	public void myReset() {
		
	}
	public void startRendering() {
		
	}

	/**
	 * Both paddings get the same millimetre values, so any header and footer space added earlier
	 * is dropped; marginDataCalculated is not cleared, so it must be reset before a new measuring
	 * pass will fill that space in again.
	 */
	public void setPadding(double left, double top, double right, double bottom) {
		
		padding = new Padding(top, left, bottom, right);
		contentPadding = new Padding(top, left, bottom, right);
	}

	/**
	 * Uses the stroke given only when exactly one is passed, and thinStroke otherwise, including
	 * for a null array; the caller's stroke is restored afterward.
	 */
	public void drawRect(Graphics2D g2, double x, double y, double width, double height, Stroke ...s) {
		Stroke ts = g2.getStroke();
		if (s != null && s.length == 1) {
			g2.setStroke(s[0]);
		} else {
			g2.setStroke(thinStroke);
		}
		Rectangle2D.Double box = new Rectangle2D.Double(x, y, width, height);
		g2.draw(box);
		g2.setStroke(ts);
	}

	/**
	 * Same stroke choice as drawRect, but an explicit null array is not accepted here because
	 * s.length is read without a check.
	 */
	protected void drawLine(Graphics2D g2, double x, double y, double x2,
			double y2, Stroke ...s) {
		Stroke ts = g2.getStroke();
		if (s.length == 1) {
			g2.setStroke(s[0]);
		} else {
			g2.setStroke(thinStroke);
		}

		Line2D.Double line = new Line2D.Double(x, y, x2, y2);
		g2.draw(line);
		g2.setStroke(ts);
	}
	
	public void setMarginDataCalculated(boolean marginDataCalculated) {
		this.marginDataCalculated = marginDataCalculated;
	}

	/**
	 * With draw false it measures: it copies padding into contentPadding, adds the header height
	 * to the top and the footer height to the bottom, then sets marginDataCalculated. With draw
	 * true it paints the same items at the same positions and leaves the paddings alone, so the
	 * measuring pass has to come first.
	 */
	public void drawAndCalculateMarginTexts(Graphics2D g2, int oldal, boolean draw) {
		if (marginDataCalculated && !draw) {
			return;
		}
		// Both gaps are in pixels: linePos sits above a dotted separator and
		// contentAndLineDistance below it.
		double linePos = 5;
		double contentAndLineDistance = 5;
		g2.setFont(fntMeta);
		if (!draw) {
			// Starting again from the base padding keeps the footer height added at the end from
			// piling up over repeated measurements.
			contentPadding.setPadding(padding);
		}
		double top = getBaseTopMarginPos();
		double h = 0;
		// Company Name
		if (companyName) {
			double th = 0;
			// The company line gets only the left two thirds of the width, leaving the right part
			// for the page label and shortInfo.
			th = paintPart(g2, getLeftMarginPos(), top, getWidth()*2.0/3, 
				mycompany._Name + ", " + 
				mycompany._PostCode + " "+ 
				mycompany._City + " "	+ 
				mycompany._Street, F2Paper.LEFT, draw);
			h = th;			
		}

		// The left and right columns stack on their own, and the header row takes the taller of
		// the two; shortInfo starts right below the page label.
		double left_h = h;
		double right_h = 0;
		
		if (page) {
			right_h = paintPart(g2, getLeftMarginPos(), top, getWidth(), 
					pageCount+"/"+oldal+". oldal", F2Paper.RIGHT, draw);
		}
		if (shortInfo != null && !shortInfo.trim().equals("")) {
			right_h += paintPart(g2, getLeftMarginPos(), right_h + top, getWidth(), 
					shortInfo, F2Paper.RIGHT, draw);
		}
		h = Math.max(left_h, right_h);
		top += h;
		if (title != null) {
			g2.setFont(fntTitle);
			double h1 = paintPart(g2, getLeftMarginPos(), top, getWidth(),
					title, F2Paper.CENTER, draw);
			g2.setFont(fntMeta);
			top += h1;
		}

		// top is already the pixel base margin, so it is zero only when padding.top is zero and no
		// header text was laid out; in that case no separator is drawn and no gap is added.
		if (top != 0.0) {
			top += linePos;
			if (draw) {
				drawLine(g2, getLeftMarginPos(), top,
						getRightMarginPos(), top, dotted);
			}
			top += contentAndLineDistance;
		}
		if (!draw) {
			// The pixel position is converted back to millimetres, because the margin getters pass
			// contentPadding through d() again.
			contentPadding.setTop(m(top));
		}
		String foot = "";
		// Measures the height of one text line in measuring mode (draw false paints nothing); this
		// height places the footer.
		double h1 = paintPart(g2, getLeftMarginPos(), 0, getWidth(), "Q", CENTER, false);

		// The date is the only footer item, so with date false there is no footer line, separator
		// or extra bottom margin.
		if (date) {
			foot = "Nyomtatva: " + JDate.GetDate(JDate.getToday());
		}
		if (foot.length() > 0) {
			// The footer line ends on the base bottom margin, and its dotted separator sits
			// linePos above the line's top.
			paintPart(g2, getLeftMarginPos(), getBaseBottomMarginPos() - h1,  getWidth(), foot,
					LEFT, draw);
			double y = getBaseBottomMarginPos() - (h1 + linePos);
			if (draw) {
				drawLine(g2, getLeftMarginPos(), y, 
						getRightMarginPos(), y, dotted);
			}
			if (!draw) {
				contentPadding.setBottom(contentPadding.getBottom()
						+ m(h1 + linePos + contentAndLineDistance));
			}
		}
		if (!draw) {
			marginDataCalculated = true;
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(boolean date) {
		this.date = date;
	}

	public void setUserName(boolean userName) {
		this.userName = userName;
	}

	public void setShortInfo(String shortInfo) {
		this.shortInfo = shortInfo;
	}

	public void setCompanyName(boolean companyName) {
		this.companyName = companyName;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentName() {
		return documentName;
	}

	/**
	 * Pixel positions: the Base* getters read padding, the others read contentPadding and so move
	 * inward once the measuring pass has reserved header and footer space.
	 */
	public double getRightMarginPos() {
		return getAllWidth() - d(contentPadding.right);
	}

	public double getBaseTopMarginPos() {
		return d(padding.top);
	}
	public double getTopMarginPos() {
		return d(contentPadding.top);
	}
	public double getContentTopMarginPos() {
		return d(contentPadding.top);
	}

	public double getBaseBottomMarginPos() {
		return getAllHeight() - d(padding.bottom);
	}
	public double getBottomMarginPos() {
		return getAllHeight() - d(contentPadding.bottom);
	}

	public double getLeftMarginPos() {
		return d(contentPadding.left);
	}

	/**
	 * The usable page box is 2 pixels smaller than the paper's pixel size; getBruttoWidth gives
	 * the full width.
	 */
	public double getAllWidth() {
		return paperType.pxWidth - 2;
	}
	public double getBruttoWidth() {
		return paperType.pxWidth;
	}
	public double getWidth() {
		return getAllWidth() - d(contentPadding.left + contentPadding.right);
	}
	public double getContentHeight() {
		return getAllHeight() -  d(contentPadding.top + contentPadding.bottom);
	}
	public double getHeight() {
		return getAllHeight() - d(contentPadding.top + contentPadding.bottom);
	}

	public double getAllHeight() {
		return paperType.pxHeight - 2;
	}
	public double getPrintableWidth() {
		return getAllWidth() - 2 * paperType.pxMargin;
	}
	public double getPrintableHeight() {
		return paperType.pxHeight - 2 * paperType.pxMargin;
	}
	public double getMargin() {
		return paperType.pxMargin;
	}

	private String shortInfo = null;
		
	private String getText(byte LangID, int TextID) {
		return null;
	}

	/**
	 * Subclasses paint page number oldal, which print passes as pageIndex + 1; with draw false
	 * they should only measure.
	 */
	public abstract void Render(Graphics2D g2, int oldal, boolean draw);

	/**
	 * Ez felrajzolja azt, ninel a paramétere a paint
	 * 
	 * @param g2
	 */
	public void forceRender(Graphics2D g2, int oldal, boolean draw) {
		// Passing del as true clears the target before painting; a null g2 makes the page render
		// into MemoryDC.
		g2 = getGraphics2D(true, g2);
		Render(g2, oldal, draw);
	}

	public void startRender(Graphics2D g2, int oldal, boolean draw) {
		forceRender(g2, oldal, draw);
		if (lblProgress != null) {
			// The label shows side and the page just rendered.
			lblProgress.setText(side+"/"+oldal+". oldal");
		}
	}

	// ///////////////////////////UTILITY Functions//////////////////////////////////////
	// Draws the icon at (x, y) and returns its height.

	private int paintIcon(Graphics2D g2, int x, int y, ImageIcon icon) {
		g2.drawImage(icon.getImage(), x, y, null);
		return icon.getIconHeight();
	}

	/**
	 * Handles only vertical or horizontal lines running toward larger coordinates, placing a
	 * zero-length segment every 2 units; any other pair of points draws nothing.
	 */
	public static void drawDottedLine(Graphics2D g2, float x, float y, float tox,
			float toy) {
		if (x == tox) {
			for (float i = y; i < toy; i += 2) {
				Line2D l = new Line2D.Float(x, i, x, i);
				g2.draw(l);
			}
		}
		if (y == toy) {
			for (float i = x; i < tox; i += 2) {
				Line2D l = new Line2D.Float(i, y, i, y);
				g2.draw(l);
			}
		}
	}

	/**
	 * Paints the text with correct line height.
	 * @param g2
	 * @param x
	 * @param y
	 * @param w
	 * @param txt
	 * @param align
	 * @return
	 */
	public double paintPart(Graphics2D g2, double x, double y, double w,
			String txt, byte align) {
		return paintPart(g2, x, y, w, txt, align, true);
	}

	/**
	 * Paints the text, shrinking the font of a single-line text until it fits.
	 * @param g2
	 * @param x
	 * @param y
	 * @param w
	 * @param txt
	 * @param align
	 * @return
	 */
	public double paintPart2(Graphics2D g2, double x, double y, double w,
			String txt, byte align) {
		return paintPart2(g2, x, y, w, txt, align, true);
	}
	/**
	 * Paints the text, shrinking the font of a single-line text until it fits.
	 * @param g2
	 * @param x
	 * @param y
	 * @param w
	 * @param txt
	 * @param align
	 * @param draw
	 * @return
	 */
	public double paintPart2(Graphics2D g2, double x, double y, double w,
			String txt, byte align, boolean draw) {
		Font tf;
		Font f;
		double h;
		f = g2.getFont();
		tf = f;
		// The font shrinks only for single-line text; text with a newline is painted at the
		// current font size.
		int orsz = txt.indexOf("\n");
		FontMetrics fm;
		int ww;
		// Steps down 1 point until the width plus both Margo insets is below w, or until the size
		// drops below 5, so the smallest size tried is 4; for example, text 110 pixels wide in a w
		// of 100 shrinks until it measures under 96.
		while (orsz < 0) {
			fm = g2.getFontMetrics(tf);
			ww = fm.stringWidth(txt);

			if (ww + 2 * Margo < w) {
				break;
			}
			if (tf.getSize() < 5) {
				break;
			}
			tf = new Font(tf.getFamily(), tf.getStyle(), tf.getSize() - 1);
		}
		g2.setFont(tf);
		h = paintPart(g2, x, y, w, txt, align, draw);
		// The caller's font is restored, so the smaller size affects only this call.
		g2.setFont(f);
		return h;
	}

	/**
	 * Paints the text with correct line height.
	 * @param g2
	 * @param x
	 * @param y
	 * @param w
	 * @param txt
	 * @param align
	 * @param draw
	 * @return
	 */
	public double paintPart(Graphics2D g2, double x, double y, double w,
			String txt, byte align, boolean draw) {
		return paintPart(g2, x, y, w, txt, align, false, draw);
	}

	/**
	 * Paints the text with correct line height.
	 * @param g2
	 * @param x
	 * @param y
	 * @param w
	 * @param txt
	 * @param align
	 * @param enter
	 * @param draw
	 * @return
	 */
	public double paintPart(Graphics2D g2, double x, double y, double w, String txt, byte align, boolean enter, boolean draw) {
		return paintPart(g2, x, y, w, txt, align, enter, draw, false, null, null, null);
	}

	/**
	 * Paints the text with correct line height.
	 * @param g2
	 * @param x
	 * @param y
	 * @param w
	 * @param txt
	 * @param align
	 * @param enter
	 * @param draw
	 * @param deleteBackground
	 * @param vci
	 * @param from
	 * @param to
	 * @return
	 */
	public double paintPart(Graphics2D g2, double x, double y, double w, String txt, byte align, 
			boolean enter, boolean draw, boolean deleteBackground, 
			Charindex vci, 
			Integer from, Integer to) {
		
		// Rows are wrapped to the width minus both Margo insets.
		StringParser sp = new StringParser();
		sp.setValues(txt, g2, w - Margo * 2);
		sp.process();
		
		// Measuring mode paints nothing; it returns the whole text height as a whole number and
		// reports the row count and row height through vci when one is given.
		if (!draw) {
			if (vci != null) {
				vci.RowCount = sp.getRowCount();
				vci.height = sp.getRowHeight();
			}
			return (int) sp.getHeight(0);
		}
		
		int roww;
		double xpos;
		String row;
		double h = y;
		int rowindex = 0;
		// Rows outside from..to (inclusive) are skipped with gotoNext but still counted, so row
		// indexes stay aligned with the parsed rows; a null from draws every row.
		while (draw && sp.hasNext()) {
			if (from != null && (from == null
					|| (rowindex < from || rowindex > to))) {
				sp.gotoNext();
			} else {
				// The baseline sits ascent below the row top, and each row then moves down by
				// ascent plus descent, with no extra leading; the return value covers only the
				// rows drawn.
				y += sp.getAscent();
				roww = sp.getWidth();
				xpos = x + Margo;
				// With x 10, w 200, a row 50 wide and Margo 2: LEFT starts at 12, CENTER at 85
				// (Margo ignored), RIGHT at 158.
				if (align == CENTER) {
					xpos = x + (w - roww) / 2;
				}
				if (align == RIGHT) {
					xpos = x + w - roww - Margo;
				}
				row = sp.next();
				// A white box reaching 3 pixels past the row on each side blanks whatever lies
				// under the text, such as a drawBorder frame line.
				if (deleteBackground) {
					Color c = g2.getColor();
					g2.setColor(Color.white);
					g2.fillRect((int) xpos - 3, (int) (y - sp.getAscent()), roww + 6,
							(int) (sp.getAscent() + sp.getDescent()));
					g2.setColor(c);
				}
				g2.drawString(row, (float) xpos, (float) y);
				y += sp.getDescent();
			}
			rowindex++;
		}
		return y - h;
	}

	/**
	 * Paints the text with correct line height.
	 * @param g2
	 * @param x
	 * @param y
	 * @param w
	 * @param txt
	 * @param align
	 * @param enter
	 * @param draw
	 * @param deleteBackground
	 * @return
	 */
	public int paintPart1(Graphics2D g2, float x, float y, float w, String txt,
			byte align, boolean enter, boolean draw, boolean deleteBackground) {
		String tkn;
		int x1;
		int length;
		int pw;
		int Ascent;
		int Descent;

		// The loop body is empty; the update collapses runs of spaces, which the charpos counting
		// relies on, since it assumes exactly one character between words.
		for (txt = txt.trim(); txt.indexOf("  ") >= 0; txt = txt.replaceAll(
				"  ", " ")) {
		}

		int height = 0;
		FontMetrics fm = g2.getFontMetrics();
		Ascent = fm.getAscent();
		Descent = fm.getDescent();
		int sp_width = fm.stringWidth(" ");

		int cp;
		int cp2;
		int charpos1 = 0;
		int charpos2 = 0;
		StringTokenizer stnt;

		// Newlines are returned as tokens so runs of them can be counted.
		stnt = new StringTokenizer(txt, "\n", true);

		boolean entervolt = false;
		int enterszama = 0;

		while (stnt.hasMoreTokens()) {
			String p = "";
			tkn = stnt.nextToken();
			if (tkn.equals("\n")) {
				enterszama++;
				entervolt = true;
				continue;
			}

			// Among n newlines in a row, the first only ends the row; each further one adds 5
			// pixels and moves both charpos markers past that newline.
			if (entervolt) {
				for (int i = 0; i < enterszama - 1; i++) {
					y += 5;
					height += 5;
					charpos2++;
					charpos1++;
				}
				entervolt = false;
				enterszama = 0;
			}

			StringTokenizer st = new StringTokenizer(tkn, " ");
			boolean hasMoreTokens;
			boolean kimarad = false;
			int maradekstringkezdete = -1;// ha maradekstringkezdete !=-1 nem
			// kell eltolni
			int sumw = 0;

			while (st.hasMoreTokens() || kimarad) {
				// ha kimaradt az utolsó string a nyomtatandó szövegböl
				// akkor is lefut 1 x

				if (!kimarad) {
					p = st.nextToken();
				} else {
					kimarad = false;
					if (maradekstringkezdete != -1) {
						charpos1 = charpos2;
						p = p.substring(maradekstringkezdete);
					}
					maradekstringkezdete = -1;
				}

				hasMoreTokens = st.hasMoreTokens();
				length = p.length();
				pw = fm.stringWidth(p);
				if (sumw != 0) {
					pw = pw + sp_width;
				}

				// charpos1..charpos2 is the slice of txt for the current row; words are added
				// while they fit and more words follow, and sumw counts one space width before
				// each word after the first.
				if (sumw + pw <= w && hasMoreTokens) {
					if (sumw == 0) {
						charpos2 = charpos2 + length;
					} else {
						charpos2 = charpos2 + length + 1;
					}
					sumw = sumw + pw;
					continue;
				} else {
					// x1 as 1 means word p does not fit on this row and is carried to the next one
					// through kimarad; x1 as 0 means p is part of this row.
					x1 = 1;
					if (!hasMoreTokens && sumw + pw <= w) {
						if (sumw == 0) {
							charpos2 = charpos2 + length;
						} else {
							charpos2 = charpos2 + length + 1;
						}
						x1 = 0;
					}
					// Ha nem fer be az utolsó sorban
					if (!hasMoreTokens && sumw + pw > w) {
						// A lone word too wide for the row is cut by ferjen_be; its remainder is
						// carried as a substring of p starting at maradekstringkezdete.
						if (sumw == 0) {
							cp = charpos2;
							charpos2 = charpos2 + length;
							cp2 = ferjen_be(txt.substring(charpos1, charpos2), w, fm);
							charpos2 = cp + cp2;

							kimarad = true;
							x1 = 0;
							maradekstringkezdete = cp2;
						} else {
							x1 = 1;
						}
					}
					// A single word wider than the line is cut to fit
					if (hasMoreTokens && sumw + pw > w && sumw == 0) {
						cp = charpos2;

						charpos2 = charpos2 + length;

						cp2 = ferjen_be(txt.substring(charpos1, charpos2), w, fm);
						charpos2 = cp + cp2;
						kimarad = true;
						x1 = 0;
						maradekstringkezdete = cp2;
					}

					y = (float) (y + Ascent);
					float x_print = x + (float) Margo;
					// RIGHT and CENTER place the row from the pixel widths tracked in sumw and pw.
					if (align == RIGHT) {
						x_print = x + (float) Margo + w - 4 - (sumw + pw);
					}
					if (align == CENTER) {
						if (x1 == 1) {
							x_print = x + (w - sumw) / 2;
						} else {
							x_print = x + (w - (sumw + pw)) / 2;
						}
					}
					if (draw) {
						// Extend the row to the end of the token when only its trailing spaces were cut off
						int len = txt.substring(charpos1, charpos2).length();
						int len2 = tkn.trim().length();
						int len3 = tkn.length();
						if (x1 != 1 && !hasMoreTokens && len < len3 && len == len2) {
							int dif = len3 - len;
							charpos2 += dif;
						}
						if (deleteBackground) {
							Color c = g2.getColor();
							g2.setColor(Color.white);
							int w1 = fm.stringWidth(txt.substring(charpos1,	charpos2));
							g2.fillRect((int)x_print - 3, (int)y-Ascent,
									w1 + 6, Ascent + Descent);
							g2.setColor(c);
						}
						g2.drawString(txt.substring(charpos1, charpos2), x_print, y);
					}

					y = (float) (y + Descent);
					height = height + Ascent + Descent;
					// The next row starts one character later to skip the space or newline, except
					// when a cut word continues.
					charpos1 = charpos2 + (maradekstringkezdete != -1 ? 0 : 1);
					charpos2 = charpos1;
					sumw = 0;
					if (x1 == 1) {
						kimarad = true;
					}
				}
			}
			// With enter true, only the text before the first newline is laid out.
			if (enter) {
				return height;
			}

		}
		return height;
	}

	/**
	 * Get index of end of the string.
	 * @param txt
	 * @param w
	 * @param fm
	 * @return
	 */
	private int ferjen_be(String txt, float w, FontMetrics fm) {
		// Drops trailing characters until the text fits w or only 3 characters are left, then
		// returns that length; for example, if only the first 7 characters of "Nyomtatva" fit, it
		// returns 7.
		int width = 0;
		while (true) {
			width = fm.stringWidth(txt);
			if (width <= w || txt.length() == 3) {
				break;
			}
			txt = txt.substring(0, txt.length() - 1);
		}
		return txt.length();
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
	
		
		// Each page starts with a 0.5 stroke.
		BasicStroke bs = new BasicStroke(0.5F);
		((Graphics2D) graphics).setStroke(bs);
		int pages = getPageCount();

		// Returning NO_SUCH_PAGE at index pageCount ends the job, so a pageCount of 3 prints
		// indices 0 to 2.
		if (pages == pageIndex && pages != 0) {
			return Printable.NO_SUCH_PAGE;
		}
		// A page is painted only when the same index comes a second time in a row, and the first
		// call just records it; the origin moves to the imageable area and pixels at
		// FPaperType.DPI are scaled to 72-per-inch page units, for example 0.24 at a DPI of 300.
		if (actPage_4Print == pageIndex) {
			((Graphics2D) graphics).translate(pageFormat.getImageableX(),
					pageFormat.getImageableY());
			double scale = 72.0 / FPaperType.DPI;
			((Graphics2D) graphics).scale(scale, scale);
			Render((Graphics2D) graphics, pageIndex + 1, true);
		}
		actPage_4Print = pageIndex;
		return Printable.PAGE_EXISTS;

	}

	/**
	 * A given g2 is reset to a 0.5 stroke, black on white, and cleared over the page width and
	 * height plus 20.
	 */
	protected Graphics2D getGraphics2D(boolean del, Graphics2D g2) {
		if (g2 != null) {
			BasicStroke bs = new BasicStroke(0.5F);
			g2.setStroke(bs);
			g2.setBackground(Color.white);
			g2.setColor(Color.black);
			if (del) {
				g2.clearRect(0, 0, (int) getBruttoWidth(), (int) getAllHeight() + 20);
			}
			return g2;
		}
		Graphics2D bi_g2;
		// The image is created once at the page width and height plus 20, and each call makes a
		// new Graphics2D on it.
		if (MemoryDC == null) {
			MemoryDC = new BufferedImage((int) getBruttoWidth(),
					(int) getAllHeight() + 20, BufferedImage.TYPE_INT_RGB);
		}

		bi_g2 = (Graphics2D) MemoryDC.createGraphics();
		BasicStroke bs = new BasicStroke(0.5F);
		bi_g2.setStroke(bs);
		bi_g2.setBackground(Color.white);
		bi_g2.setColor(Color.black);
		if (del) {
			bi_g2.clearRect(0, 0, (int) getBruttoWidth() + 1,
					(int) getAllHeight() + 20);
			// clearRect fills with the background colour, so this paints the 20-pixel strip below
			// the page in the cbg grey.
			bi_g2.setBackground(F2Paper.cbg);
			bi_g2.setColor(Color.black);
			bi_g2.clearRect(0, (int) getAllHeight(), (int) getBruttoWidth() + 1, 20);
		}
		return bi_g2;
	}

	public static void scaleImage(BufferedImage image, Graphics2D g2, int x,
			int y, float MinArany) {
		// The position is divided by the scale, so the image lands at (x, y) in unscaled units;
		// with MinArany 0.5 and x 100 it is drawn at 200 scaled, which is 100 on the page, and the
		// scale is then undone.
		g2.scale(MinArany, MinArany);
		g2.drawImage(image, biop, (int) (x / MinArany), (int) (y / MinArany));
		g2.scale(1 / MinArany, 1 / MinArany);
	}

	/**
	 * Scale the image
	 * @param size the target width, or the target height if vertical is true
	 * @param image
	 * @param vertical if true the resize happens according to the height
	 * @return
	 */
	public BufferedImage scaleImage(float size, BufferedImage image, boolean vertical) {
		// The result is a 1-bit black-and-white image; for example, a 200x100 image with size 100
		// and vertical false gives sc 0.5 and a 100x50 result.
		BufferedImage bi;
		float m = image.getHeight();
		float w = image.getWidth();
		float sc;
		int y;
		if (!vertical) {
			sc = (float) size / image.getWidth();
			y = (int) (image.getHeight() * sc);
			bi = new BufferedImage((int) size, y,
				BufferedImage.TYPE_BYTE_BINARY);
		} else {
			sc = (float) size / image.getHeight();
			y = (int) (image.getWidth() * sc);
			bi = new BufferedImage(y, (int) (size),
				BufferedImage.TYPE_BYTE_BINARY);
		}
		Graphics2D g = (Graphics2D) bi.createGraphics();
		g.scale(sc, sc);
		g.drawImage(image, biop, 0, 0);
		return bi;
	}

class ImgSize {
	public float Height;
	public float Width;

	public ImgSize(float w, float h) {
		this.Height = h;
		this.Width = w;
	}
}



	// Converting functions

	public void setDPI(float DPI) {
		this.DPI = DPI;
	}
	public double getDPI() {
		return DPI;
	}

	public void setScreenDPI() {
		DPI = Toolkit.getDefaultToolkit().getScreenResolution();
	}

	/**
	 * @param mm
	 * @return The size as pixels. mm is the size of the paper in milimeter.
	 */
	public double d(double mm) {
		return (double) FPaperType.getInchFromMM(mm) * DPI;
	}
	public double dx(float mm) {
		return FPaperType.getInchFromMM(mm) * DPI;
	}

	/**
	 * @param dot
	 * @return The size as mm. size is the size of the paper in pixels.
	 */
	public double m(double dot) {
		return (double) dot / DPI * FPaperType.MMPerInch;
	}

	/**
	 * Draws a rounded rect with a title on its top edge.
	 * @param g
	 * @param ft
	 * @param str
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param rect
	 * @param draw
	 */
	public void drawBorder(Graphics2D g, Font ft, String str, float x, float y,
			float w, float h, int rect, boolean draw) {
		// Only paints, and only when draw is true; nothing is measured or returned.
		if (draw)	{
			Stroke s = g.getStroke();
			g.setStroke(thinStroke);
			Font f = g.getFont();
			g.setFont(ft);
			RoundRectangle2D rr = new RoundRectangle2D.Float(x, y, w, h, rect, rect);
			g.draw(rr);
			FontMetrics fm = g.getFontMetrics();
			int titleh = fm.getHeight();
			// The text starts half a line above the frame's top edge, so the edge runs through the
			// title, and deleteBackground blanks the edge behind it.
			paintPart(g, x + d(MM_PANEL_NAME_LEFT), y - titleh / 2, w, str, LEFT,
					false, draw, true, null, null, null);
			g.setFont(f);
			g.setStroke(s);
		}
	}

	public void setMyCompany(FPartner myCompany) {
		this.mycompany = myCompany;
	}

}
