/*
 * Groups several CObjects into one composite that forwards drawing, reset and page settings to
 * each child in insertion order. calcHeight measures every child, then brings all of them to the
 * largest page count among them through setHeightSide and changeHtKey. isOnPage, getBounds and
 * getPageCount combine the children's values.
 */
package utils.print;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

public class CElement extends CObject {

	Vector<CObject> objects= new Vector<CObject>();
	public CElement(F2Paper paper) {
		this.paper = paper;
	}

	public void addObject(CObject o) {
		objects.add(o);
	}

	@Override
	public void draw(boolean draw) {
		// Children are always drawn with draw(true) and this group's graphics, whatever flag is
		// passed.
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).setGr(g2);
			objects.get(i).draw(true);
		}

	}

	@Override
	public void reset() {
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).reset();
		}

	}

	@Override
	public void draw(Graphics2D g2) {
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).draw(g2);
		}
	}

	@Override
	public void setOnPage(int OnPage) {
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).setOnPage(OnPage);
		}

	}

	@Override
	public void setPage(int copy, int page, int AllPage, String peldany) {
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).setPage(copy, page, AllPage, peldany);
		}
	}

	@Override
	public boolean isOnPage(int page) {
		int pg = 0;
		for (int i = 0; i < objects.size(); i++) {

			// The first key each child's heights table yields is taken as its page, and pg keeps
			// the largest; a child with an empty table makes nextElement throw.
			Integer r = (Integer) objects.get(i).heights.keys().nextElement();
			if (pg < r)
				pg = r;
		}
		if (pg != page && OnPage != Integer.MAX_VALUE)
			return false;

		return true;
	}

	@Override
	public Rectangle2D.Double getBounds(int page) {
		// Keeps the smallest x, y and width and the largest height; with no children the result is
		// (10000, 10000, 10000, 0).
		double X = 10000;
		double Y = 10000;
		double H = 0;
		double W = 10000;
		for (int i = 0; i < objects.size(); i++) {
			Rectangle2D.Double d = objects.get(i).getBounds(page);
			if (X > d.getX()) {
				X = d.getX();
			}
			if (Y > d.getY()) {
				Y = d.getY();
			}
			if (W > d.getWidth()) {
				W = d.getWidth();
			}
			if (H < d.getHeight()) {
				H = d.getHeight();
			}
		}
		return new Rectangle2D.Double(X, Y, W, H);
	}

	@Override
	public int getPageCount() {
		int pc = 0;
		for (int i = 0; i < objects.size(); i++) {
			Integer d = objects.get(i).getPageCount();
			if (pc < d)
				pc = d;
		}
		return pc;
	}

	@Override
	public double calcHeight(Graphics2D g2) {
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).setGr(g2);
			objects.get(i).draw(false);
		}
		int pc = getPageCount();
		// Each child gets its own page count and the group maximum, for example 1 and 3 when
		// another child spans three pages.
		for (int i = 0; i < objects.size(); i++) {
			int pcr = objects.get(i).getPageCount();
			objects.get(i).setHeightSide(pcr, pc);
			objects.get(i).changeHtKey(pcr, pc);
		}
		return 0;
	}

}
