/*
 * Holds a line's gross amount as two required decimals: the plain amount and its HUF counterpart,
 * written in that order.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Tétel bruttó összegadatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineGrossAmountDataType", propOrder = {
        "lineGrossAmountNormal",
        "lineGrossAmountNormalHUF"
})
public class LineGrossAmountDataType {

    // BigDecimal keeps both amounts exact. Nothing here checks that the two agree with each other
    // or with any exchange rate.
    @XmlElement(required = true)
    protected BigDecimal lineGrossAmountNormal;
    // Set independently of the other amount. A caller must fill both, because neither is derived
    // from the other.
    @XmlElement(required = true)
    protected BigDecimal lineGrossAmountNormalHUF;

    public BigDecimal getLineGrossAmountNormal() {
        return lineGrossAmountNormal;
    }

    public void setLineGrossAmountNormal(BigDecimal value) {
        this.lineGrossAmountNormal = value;
    }

    public BigDecimal getLineGrossAmountNormalHUF() {
        return lineGrossAmountNormalHUF;
    }

    public void setLineGrossAmountNormalHUF(BigDecimal value) {
        this.lineGrossAmountNormalHUF = value;
    }

}
