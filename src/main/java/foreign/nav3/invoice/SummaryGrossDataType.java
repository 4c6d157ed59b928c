/*
 * Pairs the gross amount in the invoice currency with its HUF equivalent; both are required and
 * written in that order.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A számla bruttó összegadatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SummaryGrossDataType", propOrder = {
        "invoiceGrossAmount",
        "invoiceGrossAmountHUF"
})
public class SummaryGrossDataType {

    @XmlElement(required = true)
    protected BigDecimal invoiceGrossAmount;
    // Stored independently of invoiceGrossAmount; no conversion or cross-check happens here, so
    // the caller must supply both.
    @XmlElement(required = true)
    protected BigDecimal invoiceGrossAmountHUF;

    public BigDecimal getInvoiceGrossAmount() {
        return invoiceGrossAmount;
    }

    public void setInvoiceGrossAmount(BigDecimal value) {
        this.invoiceGrossAmount = value;
    }

    public BigDecimal getInvoiceGrossAmountHUF() {
        return invoiceGrossAmountHUF;
    }

    public void setInvoiceGrossAmountHUF(BigDecimal value) {
        this.invoiceGrossAmountHUF = value;
    }

}
