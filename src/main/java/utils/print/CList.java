/*
 * Lays out and paints a bordered table of records across pages: a header row of column names, one
 * row per record with an optional full-width extra line beneath it, and a final row of column
 * totals. A call to draw(false) is a measuring pass. It walks the rows, assigns each record index
 * to a page in ht and stores the row heights. A call to draw(true) then paints only the rows that
 * ht assigns to the current Page. The totals row is recorded in ht as the index Integer.MAX_VALUE.
 * reset clears ht so that a new measuring pass can start.
 */
package utils.print;

import base.FCommon;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CList extends CObject {
	/**
	 * Per-column totals with one slot per field, left null for columns that are not summed; they
	 * are built during the first draw and reused after that.
	 */
	Vector<Double> sum;
	Vector<CField> fields;
	Vector<Object> recs;
	CListCalcField calc;
	Font headerFont;
	Font itemsFont;
	Font otherFont;
	private double paddingY = 1;
	/**
	 * Maps each page number to the record indices laid out on that page, in order.
	 */
	private Hashtable<Integer, Vector<Integer>> ht = new Hashtable();

	private String sumLabel;
	private byte Version = 0;

	public CList(F2Paper paper) {
		this.paper = paper;
	}
	@Override
	public void changeHtKey(int source, int dest) {
		if (source == dest)
			return;

		Vector<Integer> h = ht.get(source);
		if (h != null) {
			ht.put(dest, h);
			ht.remove(source);
		}
	}
	/**
	 * Replaces the field and record vectors; addFields and addRec append to these same vectors, so
	 * add must be called before them.
	 */
	public void add(Vector<CField> fields, Vector recs, CListCalcField calc, Font header, Font items, Font otherFont, double verticalSpace1, double verticalSpace2) {
		this.fields = fields;
		this.recs = recs;
		this.calc = calc;
		this.headerFont = header;		
		this.otherFont = otherFont;
		this.itemsFont = items;		
		this.verticalSpace1 = verticalSpace1;
		this.verticalSpace2 = verticalSpace2;
	}
	public Rectangle2D.Double getBounds(int sidecalc) {
		return new Rectangle2D.Double(x, y, w, paper.m(getHeight(sidecalc)));
	}

	@Override
	public boolean isOnPage(int page) {
		if (ht.get(page) != null)
			return true;

		return false;
	}

	public void addFields(CField f) {
		fields.add(f);
	}
	public void addRec(Hashtable<String, Object> rec) {
		recs.add(rec);
	}
	/**
	 * Draws one line after each column except the last, at running sums of the column widths. For
	 * example, widths 20, 30 and 40 starting at cx 10 give lines at 30 and 60; cx is in paper
	 * units, while y and height are already in drawing units.
	 */
	public void drawVerticalSplitter(double cx, double y, double height) {
		g2.setColor(CHeader.clrLine);
		paper.setPenWidth(g2, paper.d(lineWidth));
		for (int c = 0; c < fields.size() - 1; c++) {
			CField f = fields.get(c);
			cx += f.getWidth();
			Line2D l = new Line2D.Double(paper.d(cx), y, paper.d(cx), y + height);
			g2.draw(l);
		}
		g2.setColor(Color.black);
		paper.resetPenWidth(g2);
	}
	public void drawHorizontalSplitter(double rowy) {
		g2.setColor(CHeader.clrLine);
		paper.setPenWidth(g2, paper.d(lineWidth));
		Line2D.Double l = new Line2D.Double(paper.d(x), rowy, paper.d(w + x), rowy);
		g2.draw(l);
		paper.resetPenWidth(g2);
		g2.setColor(Color.black);
	}
	/**
	 * Moves the previous page's last record onto page sidecalc, so the totals row never starts a
	 * page alone; the previous page must hold at least one row.
	 */
	private void moveLastIndexToLastSide(int sidecalc) {
		Vector<Integer> v = ht.get(sidecalc - 1);
		Integer i = v.lastElement();
		addRowToSide(i, sidecalc);
		v.remove(v.size() - 1);
	}
	private boolean existsRowOnPage(int i, int sidecalc) {
		Vector<Integer> v = ht.get(sidecalc);
		if (v == null)
			return false;

		if (v.indexOf(i) >= 0)
			return true;

		return false;
	}
	@Override
	public void reset() {
		super.reset();
		ht.clear();
	}
	private boolean isLastRowOnSide(int i, int side) {
		Vector<Integer> v = ht.get(side);
		if (v == null)
			return false;

		if (v.lastElement() == i)
			return true;

		return false;
	}
	private void addRowToSide(int i, int sidecalc) {
		Vector<Integer> v = ht.get(sidecalc);
		if (v == null) {
			v = new Vector<Integer>();
			ht.put(sidecalc, v);
		}
		v.addElement(i);
	}

	public void draw(boolean draw) {
		if (recs.size() == 2) {
			int i = 1;
		}
		// sidecalc starts at the list's first page and grows whenever a row overflows.
		int sidecalc = OnPage;
		g2.setFont(headerFont);
		double cx = x;
		double rowheight = 0;
		double rowy = y;
		double rowTop = rowy;
		rowy += paper.d(paddingY);
		for (int c = 0; c < fields.size(); c++) {
			CField f = fields.get(c);
			rowheight = Math.max(rowheight, paper.paintPart(g2, paper.d(cx), rowy, paper.d(f.getWidth()), f.getColumnName(), CField.ALIGN_CENTER, draw));
			cx += f.getWidth();
		}

		rowy += paper.d(paddingY);
		// When no width is set, it becomes the sum of the column widths.
		if (w == 0)
			w = cx - x;

		rowy += rowheight;
		double headerBottom = rowy;

		if (draw)
			drawVerticalSplitter(x, rowTop, rowy - rowTop);

		if (!draw)
			setHeights(sidecalc, (rowy - rowTop));

		if (draw) {
			drawHorizontalSplitter(rowy);
		}

		for (int i = 0; i < recs.size(); i++) {
			// The painting pass skips records that the measuring pass placed on other pages.
			if (draw && !existsRowOnPage(i, Page))
				continue;

			g2.setFont(itemsFont);
			if (otherFont != null) {
				// A record whose flag reads "true" is printed in otherFont and is left out of the
				// totals.
				String g = calc.getStringData("BALANCE.ELTEROFONT", recs.get(i), Version);
				if (Boolean.parseBoolean(g))
					g2.setFont(otherFont);	
			}
			
			rowheight = 0;
			cx = x;
			rowTop = rowy;

			rowy += paper.d(paddingY);
			String alsofield = null;
			for (int c = 0; c < fields.size(); c++) {
				CField f = fields.get(c);
				// A column name of the form "A|B" prints A in the cell and B as a full-width line
				// under the row; if several columns do this, the last one wins.
				String[] seged = f.getDBColumnName().split("\\|");
				String txt = calc.getStringData(seged[0], recs.get(i), Version);
				if (seged.length == 2)
					alsofield = seged[1];

				rowheight = Math.max(rowheight, paper.paintPart(g2, paper.d(cx), rowy, paper.d(f.getWidth()), txt, f.getAlign(), draw));
				cx += f.getWidth();
			}

			rowy += paper.d(paddingY);
			rowy += rowheight;

			if (draw)
				drawVerticalSplitter(x, rowTop, rowy - rowTop);

			double af_rowheight = 0;
			if (alsofield != null) {
				String data = calc.getStringData(alsofield, recs.get(i), Version);
				// The extra line is skipped only for blank text; null data still gets a line.
				if (data == null || (data != null && data.trim().length() != 0)) {

					double ry = rowy;
					rowy += paper.d(paddingY);
					// This call only measures, so the background can be filled before the text is
					// painted on it below.
					af_rowheight = Math.max(af_rowheight, paper.paintPart(g2, paper.d(x), rowy, paper.d(w), data, CField.ALIGN_LEFT, false));
					if (draw) {
						g2.setColor(CHeader.clrExtTitel);
						g2.fill(new Rectangle2D.Double(paper.d(x), ry, paper.d(w), af_rowheight + 2 * paper.d(paddingY)));
						g2.setColor(Color.black);
						drawHorizontalSplitter(ry);
					}

					af_rowheight = Math.max(af_rowheight, paper.paintPart(g2, paper.d(x), rowy, paper.d(w), data, CField.ALIGN_LEFT, draw));
					rowy += paper.d(paddingY);
					rowy += af_rowheight;
				}
			}
			if (!draw) {
				if (rowy > this.getVerticalSpace(sidecalc - OnPage)) {
					if (breakable) {
						sidecalc++;
						rowTop = y;
						// When the list breaks across pages, rowy restarts after headerBottom plus
						// this row's height and its paddings: four paddings with an extra line,
						// two without. For example, rowheight 5, no extra line and a padding of 1
						// give headerBottom + 7.
						rowy = headerBottom + rowheight + af_rowheight + paper.d(paddingY) * (af_rowheight > 0 ? 4 : 2);
					} else {
						// When the list does not break, everything already placed on this page
						// moves with its heights to the next page, so the list starts there whole.
						if (ht.get(sidecalc) != null)
							ht.put(sidecalc + 1, ht.get(sidecalc));

						setHeightSide(sidecalc, sidecalc + 1);
						ht.remove(sidecalc);
						sidecalc++;
					}
				}
			}
			if (!draw)
				addRowToSide(i, sidecalc);

			// No line is drawn under the last record or under the last row on a page, since the
			// border or the totals row closes it.
			if (draw && i < recs.size() - 1 && !isLastRowOnSide(i, Page))
				drawHorizontalSplitter(rowy);
			if (!draw)
				setHeights(sidecalc, (rowy - rowTop));
		}

		// Totals are computed only once, so records added after the first draw are not counted.
		if (sum == null) {
			sum = new Vector<Double>();
			for (int c = 0; c < fields.size(); c++)
				sum.add(null);

			for (int i = 0; i < recs.size(); i++) {
				for (int c = 0; c < fields.size(); c++) {
					CField f = fields.get(c);

					if (f.getFunction() == CField.FUNCTION_SUM) {
						if (otherFont != null) {
							String g = calc.getStringData("BALANCE.ELTEROFONT", recs.get(i), Version);
							if (Boolean.parseBoolean(g))
								continue;
						}
						
						double a = FCommon.isNULLO(sum.get(c), 0.0) + calc.getDoubleData(f.getDBColumnName(), recs.get(i));
						sum.set(c, a);
					}
				}
			}
		}

		// The totals row is always laid out during measuring, but it is painted only on the page
		// that holds its marker.
		if (existsRowOnPage(Integer.MAX_VALUE, Page) || !draw) {
			rowTop = rowy;
			rowheight = 0;
			cx = x;
			g2.setFont(headerFont);
			// measured only, for the row's background; the label is painted below, on it
			rowheight = Math.max(rowheight, paper.paintPart(g2, paper.d(cx), rowy, paper.d(fields.get(0).getWidth()), sumLabel, CField.ALIGN_CENTER, false));
			if (draw) {
				fillRoundRectH(paper.d(x), rowTop, paper.d(w), rowheight + paper.d(paddingY * 2));
				drawHorizontalSplitter(rowTop);
			}

			rowy += paper.d(paddingY);

			// The label sits left-aligned in the first column, and each summed column's total is
			// painted in its own cell.
			rowheight = Math.max(rowheight, paper.paintPart(g2, paper.d(cx), rowy, paper.d(fields.get(0).getWidth()), sumLabel, CField.ALIGN_LEFT, draw));
			for (int c = 0; c < fields.size(); c++) {
				CField f = fields.get(c);
				if (f.getFunction() == CField.FUNCTION_SUM) {
					Double d = sum.get(c);
					if (d != null)
						rowheight = Math.max(rowheight, paper.paintPart(g2, paper.d(cx), rowy, paper.d(f.getWidth()), FCommon.getNumberFormat(d), f.getAlign(), draw));
				}
				cx += f.getWidth();
			}

			rowy += paper.d(paddingY);
			rowy += rowheight;

			if (!draw) {
				// If the totals row overflows, it moves to a new page and takes the last record
				// with it; rowy then restarts at headerBottom.
				if (rowy > this.getVerticalSpace(sidecalc - OnPage)) {
					sidecalc++;
					moveLastIndexToLastSide(sidecalc);
					rowy = headerBottom;
				}
			}
			if (!draw)
				addRowToSide(Integer.MAX_VALUE, sidecalc);

			if (draw)
				drawVerticalSplitter(x, rowTop, rowy - rowTop);
			if (!draw)
				setHeights(sidecalc, (rowy - rowTop));
		}

		if (draw) {
			g2.setColor(CHeader.clrLine);
			paper.setPenWidth(g2, paper.d(lineWidth));
			// The outline's height is the page's recorded height less spaceAfter.
			RoundRectangle2D.Double rr = new RoundRectangle2D.Double(paper.d(x), paper.d(y), paper.d(w), getHeight(Page) - paper.d(spaceAfter), paper.d(CBox.roundSize), paper.d(CBox.roundSize));
			g2.draw(rr);
			paper.resetPenWidth(g2);
			g2.setColor(Color.black);
		}
	}

	/**
	 * Fills a rounded rectangle, then a plain strip across its top, so the top corners are square
	 * and the bottom ones are rounded.
	 */
	private void fillRoundRectH(double x, double y, double w, double h) {
		g2.setColor(CBox.boxBg2Color);
		RoundRectangle2D rr = new RoundRectangle2D.Double(x, y, w, h, paper.d(CBox.roundSize), paper.d(CBox.roundSize));
		g2.fill(rr);

		Rectangle2D r = new Rectangle2D.Double(x, y, w, paper.d(CBox.roundSize / 2.0));
		g2.fill(r);
		g2.setColor(Color.black);
	}

	/**
	 * Returns the highest page number used, not the number of pages, and 0 when nothing has been
	 * laid out.
	 */
	public int getPageCount() {
		int g = 0;
		Enumeration<Integer> e = ht.keys();
		while (e.hasMoreElements()) {
			int f = e.nextElement();
			if (g < f)
				g = f;
		}

		return g;
	}
	public void setSumLabel(String text) {
		this.sumLabel = text + ":";
	}
	public void setVersion(byte version) {
		this.Version = version;
	}

}
