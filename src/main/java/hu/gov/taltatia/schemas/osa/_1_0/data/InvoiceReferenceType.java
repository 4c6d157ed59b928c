/*
 * JAXB binding that refers to an earlier invoice through three elements, written in this order:
 * its number, an xs:dateTime modification timestamp and an integer modification index. The number
 * and timestamp are required object fields and stay null until they are set.
 */
package hu.gov.taltatia.schemas.osa._1_0.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for InvoiceReferenceType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceReferenceType", propOrder = {
    "originalInvoiceNumber",
    "modificationTimestamp",
    "modificationIndex"
})
public class InvoiceReferenceType {

    @XmlElement(required = true)
    protected String originalInvoiceNumber;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar modificationTimestamp;
    // A primitive int defaults to 0 and is always written, so an index that was never set cannot
    // be told apart from an explicit 0.
    protected int modificationIndex;

    public String getOriginalInvoiceNumber() {
        return originalInvoiceNumber;
    }

    public void setOriginalInvoiceNumber(String value) {
        this.originalInvoiceNumber = value;
    }

    public XMLGregorianCalendar getModificationTimestamp() {
        return modificationTimestamp;
    }

    public void setModificationTimestamp(XMLGregorianCalendar value) {
        this.modificationTimestamp = value;
    }

    public int getModificationIndex() {
        return modificationIndex;
    }

    public void setModificationIndex(int value) {
        this.modificationIndex = value;
    }

}
