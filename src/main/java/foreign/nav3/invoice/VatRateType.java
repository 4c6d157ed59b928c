/*
 * Describes how VAT applies to an amount: either a percentage or one of several alternative
 * markers, such as an exemption reason, out-of-scope reason, domestic reverse charge flag, margin
 * scheme, amount mismatch or no-charge flag. Every field is optional and stored as given. The
 * class does not check that only one alternative is set, and JAXB writes each non-null field in
 * propOrder order, so callers set exactly the one that applies.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/** Adómérték vagy adómentesség jelölése (választás). */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VatRateType", propOrder = {
        "vatPercentage",
        "vatExemption",
        "vatOutOfScope",
        "vatDomesticReverseCharge",
        "marginSchemeIndicator",
        "vatAmountMismatch",
        "noVatCharge"
})
public class VatRateType {

    // A BigDecimal rate kept exactly as passed; no scale or range is imposed here.
    protected BigDecimal vatPercentage;
    protected DetailedReasonType vatExemption;
    protected DetailedReasonType vatOutOfScope;
    // Boolean wrappers, here and at noVatCharge, so that null leaves the element out instead of
    // writing false.
    protected Boolean vatDomesticReverseCharge;
    // Bound as xs:string, so the margin scheme travels as its enum text.
    @XmlSchemaType(name = "string")
    protected MarginSchemeType marginSchemeIndicator;
    protected VatAmountMismatchType vatAmountMismatch;
    protected Boolean noVatCharge;

    public BigDecimal getVatPercentage() {
        return vatPercentage;
    }

    public void setVatPercentage(BigDecimal value) {
        this.vatPercentage = value;
    }

    public DetailedReasonType getVatExemption() {
        return vatExemption;
    }

    public void setVatExemption(DetailedReasonType value) {
        this.vatExemption = value;
    }

    public DetailedReasonType getVatOutOfScope() {
        return vatOutOfScope;
    }

    public void setVatOutOfScope(DetailedReasonType value) {
        this.vatOutOfScope = value;
    }

    public Boolean isVatDomesticReverseCharge() {
        return vatDomesticReverseCharge;
    }

    public void setVatDomesticReverseCharge(Boolean value) {
        this.vatDomesticReverseCharge = value;
    }

    public MarginSchemeType getMarginSchemeIndicator() {
        return marginSchemeIndicator;
    }

    public void setMarginSchemeIndicator(MarginSchemeType value) {
        this.marginSchemeIndicator = value;
    }

    public VatAmountMismatchType getVatAmountMismatch() {
        return vatAmountMismatch;
    }

    public void setVatAmountMismatch(VatAmountMismatchType value) {
        this.vatAmountMismatch = value;
    }

    public Boolean isNoVatCharge() {
        return noVatCharge;
    }

    public void setNoVatCharge(Boolean value) {
        this.noVatCharge = value;
    }

}
