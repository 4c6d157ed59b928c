/*
 * Holds the totals of a non-simplified invoice: a per-VAT-rate breakdown list, then net and VAT
 * totals, each in invoice currency and in HUF. Values are stored as set. The class never derives
 * the totals from the breakdown, so keeping them consistent is up to the code that fills it. JAXB
 * reads and writes the fields directly in propOrder sequence.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Nem egyszerűsített számla összesítése. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SummaryNormalType", propOrder = {
        "summaryByVatRate",
        "invoiceNetAmount",
        "invoiceNetAmountHUF",
        "invoiceVatAmount",
        "invoiceVatAmountHUF"
})
public class SummaryNormalType {

    // Required in the schema sense, but an empty list marshals to no summaryByVatRate elements at
    // all.
    @XmlElement(required = true)
    protected List<SummaryByVatRateType> summaryByVatRate;
    @XmlElement(required = true)
    protected BigDecimal invoiceNetAmount;
    @XmlElement(required = true)
    protected BigDecimal invoiceNetAmountHUF;
    @XmlElement(required = true)
    protected BigDecimal invoiceVatAmount;
    @XmlElement(required = true)
    protected BigDecimal invoiceVatAmountHUF;

    // Lazily creates the list and hands back the live instance; entries are added through it, as
    // there is no setter.
    public List<SummaryByVatRateType> getSummaryByVatRate() {
        if (summaryByVatRate == null) {
            summaryByVatRate = new ArrayList<SummaryByVatRateType>();
        }
        return this.summaryByVatRate;
    }

    public BigDecimal getInvoiceNetAmount() {
        return invoiceNetAmount;
    }

    public void setInvoiceNetAmount(BigDecimal value) {
        this.invoiceNetAmount = value;
    }

    public BigDecimal getInvoiceNetAmountHUF() {
        return invoiceNetAmountHUF;
    }

    public void setInvoiceNetAmountHUF(BigDecimal value) {
        this.invoiceNetAmountHUF = value;
    }

    public BigDecimal getInvoiceVatAmount() {
        return invoiceVatAmount;
    }

    public void setInvoiceVatAmount(BigDecimal value) {
        this.invoiceVatAmount = value;
    }

    public BigDecimal getInvoiceVatAmountHUF() {
        return invoiceVatAmountHUF;
    }

    public void setInvoiceVatAmountHUF(BigDecimal value) {
        this.invoiceVatAmountHUF = value;
    }

}
