/*
 * Base for printable blocks measured and painted on one Graphics2D in two passes: calcHeight
 * stores the graphics and runs draw(false) to fill the per-page heights, and draw(Graphics2D) runs
 * draw(true) to paint. OnPage is the page where the block starts, and Page is set through setPage
 * before painting. Integer.MAX_VALUE as a page means every page in isOnPage and page 0 in the
 * height methods. getHeight adds spaceAfter to a page's measured height.
 */
package utils.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;

public abstract class CObject {
	protected double verticalSpace1 = 0;
	protected double verticalSpace2 = 0;
	Graphics2D g2;
	CObject[] preObject;
	CObject[] afterObject;
	CObject hPreObject;
	double x;
	double y;
	double w;
	/**
	 * -1 marks a height not yet measured; subclasses set it once on their first draw.
	 */
	double h = -1;

	F2Paper paper;
	protected int Copy;
	protected int Page;
	protected int AllPage;
	String peldany = "";
	protected int OnPage = 0;
	protected boolean isBottomMargin = true;
	protected boolean breakable = true;
	protected double spaceAfter = 3;
	protected double lineWidth = 0.1;
	protected Hashtable<Integer, Double> heights = new Hashtable<Integer, Double>();
	private byte alignment = 0;

	/**
	 * Offset 0 is the block's first page and gets verticalSpace1; any other offset gets
	 * verticalSpace2.
	 */
	protected double getVerticalSpace(int page) {
		if (page == 0) {
			return verticalSpace1;
		}
		return verticalSpace2;
	}

	protected void decrementFontSize(Graphics2D g2, Font f1, String txt, double w) {
		FontMetrics fm = g2.getFontMetrics(f1);
		Rectangle2D rec = fm.getStringBounds(txt, g2);
		double wi = rec.getWidth();
		double fs = paper.d(w - 2 * paper.Margo) / wi * f1.getSize2D();
		if (fs < f1.getSize2D()) {
			f1 = f1.deriveFont((float) (fs));
			g2.setFont(f1);
		}
	}
	/**
	 * Lowers the size by 0.2 at a time until the text is strictly narrower than the available
	 * width.
	 */
	protected void decrementFontSize2(Graphics2D g2, Font f1, String txt, double w) {
		while (true) {
			FontMetrics fm = g2.getFontMetrics(f1);
			Double wi = fm.getStringBounds(txt, g2).getWidth();
			if (wi < paper.d(w - 2 * paper.Margo))
				return;
			float f = f1.getSize2D() - (float) 0.2;
			f1 = f1.deriveFont(f);
			g2.setFont(f1);
		}
	}
	public void reset() {
		heights.clear();
	}
	public void setToBeBroken(boolean breakable) {
		this.breakable = breakable;
	}
	public Rectangle2D.Double getBounds(int sidecalc) {
		return new Rectangle2D.Double(x, y, w, paper.m(h));
	}
	/**
	 * Also drops the gap after the block, so getHeight adds nothing to the measured height.
	 */
	public void hideBottomMargin() {
		isBottomMargin = false;
		spaceAfter = 0;
	}
	public abstract void draw(boolean draw);
	public void setOnPage(int OnPage) {
		this.OnPage = OnPage;
	}
	public boolean isOnPage(int page) {
		if (OnPage != page)
			if (OnPage != Integer.MAX_VALUE)
				return false;
		return true;
	}
	public void setBounds(double x, double y, double w) {
		this.x = x;
		this.y = y;
		this.w = w;
	}
	/**
	 * Always returns 0; the measured result is kept in heights or h.
	 */
	public double calcHeight(Graphics2D g2) {
		setGr(g2);
		draw(false);
		return 0;
	}
	public void draw(Graphics2D g2) {
		setGr(g2);
		draw(true);
	}
	public void setPage(int copy, int page, int AllPage, String peldany) {
		this.Copy = copy;
		this.Page = page;
		this.AllPage = AllPage;
		this.peldany = peldany;
	}
	public CObject[] getPreObject() {
		return preObject;
	}
	public CObject getHPreObject() {
		return hPreObject;
	}
	public void setPreObject(CObject... o) {
		this.preObject = o;
	}
	public void setAfterObject(CObject... o) {
		this.afterObject = o;
	}
	public void setHPreObject(CObject o) {
		this.hPreObject = o;
	}
	protected void setGr(Graphics2D g2) {
		this.g2 = g2;
	}
	public byte getAlignment() {
		return alignment;
	}
	public void setAlignment(byte alignment) {
		this.alignment = alignment;
	}
	public int getPageCount() {
		return 0;
	}
	/**
	 * Starts a page's total from margin instead of 0 the first time, e.g. margin 2 followed by
	 * heights 5 and 3 gives 7 and then 10.
	 */
	protected void setHeights(int sidecalc, double height, double margin) {
		if (sidecalc == Integer.MAX_VALUE)
			sidecalc = 0;

		Double h = heights.get(sidecalc);
		if (h == null)
			h = margin;

		heights.put(sidecalc, (h + height));
	}
	protected void setHeights(int sidecalc, double height) {
		if (sidecalc == Integer.MAX_VALUE)
			sidecalc = 0;

		Double h = heights.get(sidecalc);
		if (h == null)
			h = 0d;

		heights.put(sidecalc, (h + height));
	}
	/**
	 * Moves a page's measured height to another page; does nothing when the pages match or the
	 * source page has none.
	 */
	protected void setHeightSide(int src_side, int dest_side) {
		if (src_side == dest_side)
			return;

		Double h = heights.get(src_side);
		if (h != null) {
			heights.put(dest_side, h);
			heights.remove(src_side);
		}
	}
	/**
	 * Returns zero, without spaceAfter, for a page never measured.
	 */
	protected double getHeight(int sidecalc) {
		if (sidecalc == Integer.MAX_VALUE)
			sidecalc = 0;

		if (heights.get(sidecalc) == null)
			return 0;
		return heights.get(sidecalc) + paper.d(spaceAfter);
	}
	protected double getHeightWOM(int sidecalc) {
		if (sidecalc == Integer.MAX_VALUE)
			sidecalc = 0;

		if (heights.get(sidecalc) == null)
			return 0;
		return heights.get(sidecalc);
	}
	public void changeHtKey(int source, int dest) {
	}
	public void setVSpace(double verticalSpace1, double verticalSpace2) {
		this.verticalSpace1 = verticalSpace1;
		this.verticalSpace2 = verticalSpace2;
	}
}
