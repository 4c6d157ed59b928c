/*
 * Result of an invoice data query: the invoice payload as bytes, its required audit data, a flag
 * for compressed content and an optional electronic invoice hash.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceDataResultType", propOrder = {"invoiceData", "auditData", "compressedContentIndicator", "electronicInvoiceHash"})
public class InvoiceDataResultType {
    // Marshalled as base64 text; the getter returns the stored array, not a copy.
    @XmlElement(required = true)
    protected byte[] invoiceData;
    @XmlElement(required = true)
    protected AuditDataType auditData;
    // Because this is a primitive, it is always written and is false by default. It only records
    // whether invoiceData is compressed; this class does nothing with it.
    protected boolean compressedContentIndicator;
    protected CryptoType electronicInvoiceHash;
    public byte[] getInvoiceData() {
        return invoiceData;
    }
    public void setInvoiceData(byte[] value) {
        this.invoiceData = value;
    }
    public AuditDataType getAuditData() {
        return auditData;
    }
    public void setAuditData(AuditDataType value) {
        this.auditData = value;
    }
    public boolean isCompressedContentIndicator() {
        return compressedContentIndicator;
    }
    public void setCompressedContentIndicator(boolean value) {
        this.compressedContentIndicator = value;
    }
    public CryptoType getElectronicInvoiceHash() {
        return electronicInvoiceHash;
    }
    public void setElectronicInvoiceHash(CryptoType value) {
        this.electronicInvoiceHash = value;
    }
}
