package hu.gov.taltatia.schemas.osa._1_0.api;

import hu.gov.taltatia.schemas.osa._1_0.data.InvoiceReferenceType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InvoiceQueryResultType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="InvoiceQueryResultType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="invoice" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="auditData" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}AuditDataType"/>
 *         &lt;element ref="{http://schemas.taltatia.gov.hu/OSA/1.0/data}invoiceModificationReference" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceQueryResultType", propOrder = {"invoice", "auditData",
        "invoiceModificationReference"})
public class InvoiceQueryResultType {

    // required=true only shapes the schema. When marshalling without schema validation, JAXB omits
    // a null field instead of rejecting it, so the caller must set it. The array holds decoded
    // bytes, which base64 widens on the wire; 3 bytes become 4 characters.
    @XmlElement(required = true)
    protected byte[] invoice;
    @XmlElement(required = true)
    protected AuditDataType auditData;
    // The schema declares this element by ref, so it takes the data namespace instead of this
    // package's namespace. Dropping the attribute would change the element's qualified name, and
    // it would no longer match incoming XML.
    @XmlElement(namespace = "http://schemas.taltatia.gov.hu/OSA/1.0/data")
    protected InvoiceReferenceType invoiceModificationReference;

    /**
     * Gets the value of the invoice property.
     *
     * @return possible object is
     * byte[]
     */
    public byte[] getInvoice() {
        // Returns the stored array itself, not a copy, so a caller that writes into it changes
        // this object.
        return invoice;
    }

    /**
     * Sets the value of the invoice property.
     *
     * @param value allowed object is
     *              byte[]
     */
    public void setInvoice(byte[] value) {
        // Keeps the caller's array reference, so later changes the caller makes to that array show
        // up here.
        this.invoice = value;
    }

    /**
     * Gets the value of the auditData property.
     *
     * @return possible object is
     * {@link AuditDataType }
     */
    public AuditDataType getAuditData() {
        return auditData;
    }

    /**
     * Sets the value of the auditData property.
     *
     * @param value allowed object is
     *              {@link AuditDataType }
     */
    public void setAuditData(AuditDataType value) {
        this.auditData = value;
    }

    /**
     * Gets the value of the invoiceModificationReference property.
     *
     * @return possible object is
     * {@link InvoiceReferenceType }
     */
    public InvoiceReferenceType getInvoiceModificationReference() {
        return invoiceModificationReference;
    }

    /**
     * Sets the value of the invoiceModificationReference property.
     *
     * @param value allowed object is
     *              {@link InvoiceReferenceType }
     */
    public void setInvoiceModificationReference(InvoiceReferenceType value) {
        this.invoiceModificationReference = value;
    }

}
