/*
 * Value object for a vessel's length, an activity flag and sailed hours, bound by field and
 * written in propOrder sequence.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Vízi jármű adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VesselType", propOrder = {
        "length",
        "activityReferred",
        "sailedHours"
})
public class VesselType {

    @XmlElement(required = true)
    protected BigDecimal length;
    // A primitive boolean, so it defaults to false and is always written, unlike the two
    // BigDecimal fields, which drop out of the output when null.
    protected boolean activityReferred;
    @XmlElement(required = true)
    protected BigDecimal sailedHours;

    public BigDecimal getLength() {
        return length;
    }

    public void setLength(BigDecimal value) {
        this.length = value;
    }

    public boolean isActivityReferred() {
        return activityReferred;
    }

    public void setActivityReferred(boolean value) {
        this.activityReferred = value;
    }

    public BigDecimal getSailedHours() {
        return sailedHours;
    }

    public void setSailedHours(BigDecimal value) {
        this.sailedHours = value;
    }

}
