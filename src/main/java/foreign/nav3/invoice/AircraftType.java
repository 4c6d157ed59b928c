/*
 * Describes an aircraft by its take-off weight, a cargo flag and its operation hours, written in
 * that order. The two decimal values are marked required.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Légi közlekedési eszköz adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AircraftType", propOrder = {
        "takeOffWeight",
        "airCargo",
        "operationHours"
})
public class AircraftType {

    // Kept as an exact BigDecimal. Nothing here checks its range or sign, and no unit is attached.
    @XmlElement(required = true)
    protected BigDecimal takeOffWeight;
    // Because this is a primitive boolean, it reads false until set and is always written, so it
    // can never be absent.
    protected boolean airCargo;
    @XmlElement(required = true)
    protected BigDecimal operationHours;

    public BigDecimal getTakeOffWeight() {
        return takeOffWeight;
    }

    public void setTakeOffWeight(BigDecimal value) {
        this.takeOffWeight = value;
    }

    public boolean isAirCargo() {
        return airCargo;
    }

    public void setAirCargo(boolean value) {
        this.airCargo = value;
    }

    public BigDecimal getOperationHours() {
        return operationHours;
    }

    public void setOperationHours(BigDecimal value) {
        this.operationHours = value;
    }

}
