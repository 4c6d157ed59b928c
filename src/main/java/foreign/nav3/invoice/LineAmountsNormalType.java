/*
 * Holds one line's amounts in normal form: required net amount data and VAT rate, followed by
 * optional VAT data and gross amount data, bound to XML by field in that order. Each part is
 * stored as given, and nothing here derives VAT or gross amounts from the net amount and rate;
 * callers supply every part.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineAmountsNormalType", propOrder = {
        "lineNetAmountData",
        "lineVatRate",
        "lineVatData",
        "lineGrossAmountData"
})
public class LineAmountsNormalType {

    @XmlElement(required = true)
    protected LineNetAmountDataType lineNetAmountData;
    @XmlElement(required = true)
    protected VatRateType lineVatRate;
    // Optional; when null, the VAT data element is left out.
    protected LineVatDataType lineVatData;
    // Optional and independent of the fields above; setting it does not change or check any other
    // amount.
    protected LineGrossAmountDataType lineGrossAmountData;

    public LineNetAmountDataType getLineNetAmountData() {
        return lineNetAmountData;
    }

    public void setLineNetAmountData(LineNetAmountDataType value) {
        this.lineNetAmountData = value;
    }

    public VatRateType getLineVatRate() {
        return lineVatRate;
    }

    public void setLineVatRate(VatRateType value) {
        this.lineVatRate = value;
    }

    public LineVatDataType getLineVatData() {
        return lineVatData;
    }

    public void setLineVatData(LineVatDataType value) {
        this.lineVatData = value;
    }

    public LineGrossAmountDataType getLineGrossAmountData() {
        return lineGrossAmountData;
    }

    public void setLineGrossAmountData(LineGrossAmountDataType value) {
        this.lineGrossAmountData = value;
    }

}
