/*
 * Holds the summary of a simplified invoice: one VAT rate choice and the VAT-inclusive gross
 * amount in invoice currency and HUF. All three are required and emitted in propOrder sequence.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Egyszerűsített számla összesítése. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SummarySimplifiedType", propOrder = {
        "vatRate",
        "vatContentGrossAmount",
        "vatContentGrossAmountHUF"
})
public class SummarySimplifiedType {

    // A single rate object here, not a list, so a simplified summary carries one rate per
    // instance.
    @XmlElement(required = true)
    protected VatRateType vatRate;
    @XmlElement(required = true)
    protected BigDecimal vatContentGrossAmount;
    // Set separately from vatContentGrossAmount; no conversion is done here.
    @XmlElement(required = true)
    protected BigDecimal vatContentGrossAmountHUF;

    public VatRateType getVatRate() {
        return vatRate;
    }

    public void setVatRate(VatRateType value) {
        this.vatRate = value;
    }

    public BigDecimal getVatContentGrossAmount() {
        return vatContentGrossAmount;
    }

    public void setVatContentGrossAmount(BigDecimal value) {
        this.vatContentGrossAmount = value;
    }

    public BigDecimal getVatContentGrossAmountHUF() {
        return vatContentGrossAmountHUF;
    }

    public void setVatContentGrossAmountHUF(BigDecimal value) {
        this.vatContentGrossAmountHUF = value;
    }

}
