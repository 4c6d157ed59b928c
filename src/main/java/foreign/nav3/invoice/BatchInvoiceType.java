package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchInvoiceType", propOrder = {
    "batchIndex",
    "invoice"
})
public class BatchInvoiceType {

    // A primitive int is always written, as 0 if never set, so an unset index cannot be told apart
    // from an explicit 0.
    protected int batchIndex;
    // The invoice element is required. A null invoice is left out rather than rejected.
    @XmlElement(required = true)
    protected InvoiceType invoice;

    /**
     * Gets the value of the batchIndex property.
     * 
     */
    public int getBatchIndex() {
        return batchIndex;
    }

    /**
     * Sets the value of the batchIndex property.
     * 
     */
    public void setBatchIndex(int value) {
        this.batchIndex = value;
    }

    /**
     * Gets the value of the invoice property.
     * 
     * @return
     *     possible object is
     *     {@link InvoiceType }
     *     
     */
    public InvoiceType getInvoice() {
        return invoice;
    }

    /**
     * Sets the value of the invoice property.
     * 
     * @param value
     *     allowed object is
     *     {@link InvoiceType }
     *     
     */
    public void setInvoice(InvoiceType value) {
        this.invoice = value;
    }

}
