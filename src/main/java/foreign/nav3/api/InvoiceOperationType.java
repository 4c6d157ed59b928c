/*
 * One invoice operation in a batch: index, operation kind, invoice payload bytes and an optional
 * electronic invoice hash, written in that order. It mirrors AnnulmentOperationType, with invoice
 * data in place of the annulment.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceOperationType", propOrder = {"index", "invoiceOperation", "invoiceData", "electronicInvoiceHash"})
public class InvoiceOperationType {
    // Because this is a primitive int, it is always written and is 0 if never set.
    protected int index;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ManageInvoiceOperationType invoiceOperation;
    // Written as base64 text; the getter and setter share the array itself without copying it.
    @XmlElement(required = true)
    protected byte[] invoiceData;
    protected CryptoType electronicInvoiceHash;
    public int getIndex() {
        return index;
    }
    public void setIndex(int value) {
        this.index = value;
    }
    public ManageInvoiceOperationType getInvoiceOperation() {
        return invoiceOperation;
    }
    public void setInvoiceOperation(ManageInvoiceOperationType value) {
        this.invoiceOperation = value;
    }
    public byte[] getInvoiceData() {
        return invoiceData;
    }
    public void setInvoiceData(byte[] value) {
        this.invoiceData = value;
    }
    public CryptoType getElectronicInvoiceHash() {
        return electronicInvoiceHash;
    }
    public void setElectronicInvoiceHash(CryptoType value) {
        this.electronicInvoiceHash = value;
    }
}
