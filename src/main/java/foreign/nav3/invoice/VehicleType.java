/*
 * Value object for a land vehicle's engine capacity, engine power and kms reading: all required
 * BigDecimal elements, bound by field and written in propOrder sequence.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Szárazföldi közlekedési eszköz adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VehicleType", propOrder = {
        "engineCapacity",
        "enginePower",
        "kms"
})
public class VehicleType {

    // No units or ranges are enforced; each setter accepts any BigDecimal, including negative
    // values or null, and a null is omitted on output.
    @XmlElement(required = true)
    protected BigDecimal engineCapacity;
    @XmlElement(required = true)
    protected BigDecimal enginePower;
    @XmlElement(required = true)
    protected BigDecimal kms;

    public BigDecimal getEngineCapacity() {
        return engineCapacity;
    }

    public void setEngineCapacity(BigDecimal value) {
        this.engineCapacity = value;
    }

    public BigDecimal getEnginePower() {
        return enginePower;
    }

    public void setEnginePower(BigDecimal value) {
        this.enginePower = value;
    }

    public BigDecimal getKms() {
        return kms;
    }

    public void setKms(BigDecimal value) {
        this.kms = value;
    }

}
