/*
 * Describes one annulment operation in a batch: its index, the operation kind and the annulment
 * payload as raw bytes, written in that order.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnnulmentOperationType", propOrder = {"index", "annulmentOperation", "invoiceAnnulment"})
public class AnnulmentOperationType {
    // Because this is a primitive int, it is always written, as 0 if never set.
    protected int index;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ManageAnnulmentOperationType annulmentOperation;
    // JAXB writes byte[] as base64 text and decodes it back when reading.
    @XmlElement(required = true)
    protected byte[] invoiceAnnulment;
    public int getIndex() {
        return index;
    }
    public void setIndex(int value) {
        this.index = value;
    }
    public ManageAnnulmentOperationType getAnnulmentOperation() {
        return annulmentOperation;
    }
    public void setAnnulmentOperation(ManageAnnulmentOperationType value) {
        this.annulmentOperation = value;
    }
    // Returns the array itself rather than a copy, so a caller's changes show up in this object.
    public byte[] getInvoiceAnnulment() {
        return invoiceAnnulment;
    }
    public void setInvoiceAnnulment(byte[] value) {
        this.invoiceAnnulment = value;
    }
}
