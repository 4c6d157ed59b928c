/*
 * Query key for a single invoice: its number plus the direction, both required and written in that
 * order.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceNumberQueryType", propOrder = {"invoiceNumber", "invoiceDirection"})
public class InvoiceNumberQueryType {
    @XmlElement(required = true)
    protected String invoiceNumber;
    // Mapped as an XML string, the same type QueryInvoiceDigestRequestType uses for its direction.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected InvoiceDirectionType invoiceDirection;
    // No trimming or checking is done; the number is stored and returned exactly as given.
    public String getInvoiceNumber() {
        return invoiceNumber;
    }
    public void setInvoiceNumber(String value) {
        this.invoiceNumber = value;
    }
    public InvoiceDirectionType getInvoiceDirection() {
        return invoiceDirection;
    }
    public void setInvoiceDirection(InvoiceDirectionType value) {
        this.invoiceDirection = value;
    }
}
