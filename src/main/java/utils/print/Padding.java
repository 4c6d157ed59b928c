/*
 * Holds the four margins, top, left, bottom and right, as public doubles that default to zero;
 * setPadding copies all four from another Padding.
 */
package utils.print;

/* Margók (felső, bal, alsó, jobb) */
public class Padding {

	public double top, left, bottom, right;

	public Padding() {
	}

	public Padding(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public void setPadding(Padding p) {
		top = p.top;
		left = p.left;
		bottom = p.bottom;
		right = p.right;
	}

	public void setTop(double top) {
		this.top = top;
	}

	public void setBottom(double bottom) {
		this.bottom = bottom;
	}

	public double getBottom() {
		return bottom;
	}
}
