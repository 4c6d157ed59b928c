/*
 * Wraps a short date value and formats it through JDate.GetDate for display.
 */
package base;

import utils.JDate;

public class Dt {

    Short dt;
    Dt(Short dt) {
	this.dt=dt;
    }

    public String toString() {
	return JDate.GetDate(dt.shortValue(), true);
    }

}
