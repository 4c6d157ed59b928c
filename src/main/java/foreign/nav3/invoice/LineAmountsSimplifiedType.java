/*
 * Holds one line's amounts in simplified form: a required VAT rate and a required gross amount
 * given twice, once in the invoice figure and once in the HUF field. The two amounts are
 * BigDecimal values so their decimals stay exact.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineAmountsSimplifiedType", propOrder = {
        "lineVatRate",
        "lineGrossAmountSimplified",
        "lineGrossAmountSimplifiedHUF"
})
public class LineAmountsSimplifiedType {

    @XmlElement(required = true)
    protected VatRateType lineVatRate;
    @XmlElement(required = true)
    protected BigDecimal lineGrossAmountSimplified;
    // Set separately from lineGrossAmountSimplified; no conversion happens in this class, so
    // keeping the two values consistent is the caller's job.
    @XmlElement(required = true)
    protected BigDecimal lineGrossAmountSimplifiedHUF;

    public VatRateType getLineVatRate() {
        return lineVatRate;
    }

    public void setLineVatRate(VatRateType value) {
        this.lineVatRate = value;
    }

    public BigDecimal getLineGrossAmountSimplified() {
        return lineGrossAmountSimplified;
    }

    public void setLineGrossAmountSimplified(BigDecimal value) {
        this.lineGrossAmountSimplified = value;
    }

    public BigDecimal getLineGrossAmountSimplifiedHUF() {
        return lineGrossAmountSimplifiedHUF;
    }

    public void setLineGrossAmountSimplifiedHUF(BigDecimal value) {
        this.lineGrossAmountSimplifiedHUF = value;
    }

}
