/*
 * Assembles one invoice from an optional reference to another invoice, a required head, optional
 * lines, any number of product fee summaries and a required summary, written in that XML order.
 * Single parts have plain getters and setters. The fee summary list has only a getter, which
 * creates the list on first use so callers can change it in place.
 */
package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceType", propOrder = {
        "invoiceReference",
        "invoiceHead",
        "invoiceLines",
        "productFeeSummary",
        "invoiceSummary"
})
public class InvoiceType {

    // Optional; while null, no reference element is written.
    protected InvoiceReferenceType invoiceReference;
    @XmlElement(required = true)
    protected InvoiceHeadType invoiceHead;
    // Optional, so an invoice can be marshalled without any lines element.
    protected LinesType invoiceLines;
    protected List<ProductFeeSummaryType> productFeeSummary;
    @XmlElement(required = true)
    protected SummaryType invoiceSummary;

    public InvoiceReferenceType getInvoiceReference() {
        return invoiceReference;
    }

    public void setInvoiceReference(InvoiceReferenceType value) {
        this.invoiceReference = value;
    }

    public InvoiceHeadType getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(InvoiceHeadType value) {
        this.invoiceHead = value;
    }

    public LinesType getInvoiceLines() {
        return invoiceLines;
    }

    public void setInvoiceLines(LinesType value) {
        this.invoiceLines = value;
    }

    // Returns the live list and creates it empty the first time. With no setter, replacing the
    // contents means clearing the list and adding new entries.
    public List<ProductFeeSummaryType> getProductFeeSummary() {
        if (productFeeSummary == null) {
            productFeeSummary = new ArrayList<ProductFeeSummaryType>();
        }
        return this.productFeeSummary;
    }

    public SummaryType getInvoiceSummary() {
        return invoiceSummary;
    }

    public void setInvoiceSummary(SummaryType value) {
        this.invoiceSummary = value;
    }

}
