/*
 * Carries a takeover reason and an optional amount as a JAXB value object whose elements follow
 * propOrder.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Termékdíj átvállalás adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductFeeTakeoverDataType", propOrder = {
        "takeoverReason",
        "takeoverAmount"
})
public class ProductFeeTakeoverDataType {

    @XmlElement(required = true)
    protected String takeoverReason;
    // Not marked required, so a null amount is omitted from the marshalled output, while the
    // reason stays mandatory.
    protected BigDecimal takeoverAmount;

    public String getTakeoverReason() {
        return takeoverReason;
    }

    public void setTakeoverReason(String value) {
        this.takeoverReason = value;
    }

    public BigDecimal getTakeoverAmount() {
        return takeoverAmount;
    }

    public void setTakeoverAmount(BigDecimal value) {
        this.takeoverAmount = value;
    }

}
