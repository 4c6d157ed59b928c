package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Optional modification related data
 * 
 * <p>Java class for InvoiceReferenceDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="InvoiceReferenceDataType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="originalInvoiceNumber" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}string16Type"/>
 *         <element name="modifyWithoutMaster" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         <element name="modificationTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="modificationIndex" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceReferenceDataType", propOrder = {
    "originalInvoiceNumber",
    "modifyWithoutMaster",
    "modificationTimestamp",
    "modificationIndex"
})
public class InvoiceReferenceDataType {

    // Required in the schema, but the setter does not check null or the string16Type restriction.
    @XmlElement(required = true)
    protected String originalInvoiceNumber;
    // Optional in the schema yet held as a primitive boolean. An absent element reads as false and
    // is always written back, so "omitted" does not survive a round trip. modificationIndex, an
    // Integer, keeps null for absence.
    protected boolean modifyWithoutMaster;
    // XMLGregorianCalendar keeps the fields as given, including an undefined timezone; no
    // normalisation happens here.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar modificationTimestamp;
    // Null marks an absent index and is left out on marshal.
    protected Integer modificationIndex;

    /**
     * Gets the value of the originalInvoiceNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOriginalInvoiceNumber() {
        return originalInvoiceNumber;
    }

    /**
     * Sets the value of the originalInvoiceNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOriginalInvoiceNumber(String value) {
        this.originalInvoiceNumber = value;
    }

    /**
     * Gets the value of the modifyWithoutMaster property.
     * 
     */
    public boolean isModifyWithoutMaster() {
        return modifyWithoutMaster;
    }

    /**
     * Sets the value of the modifyWithoutMaster property.
     * 
     */
    public void setModifyWithoutMaster(boolean value) {
        this.modifyWithoutMaster = value;
    }

    /**
     * Gets the value of the modificationTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getModificationTimestamp() {
        return modificationTimestamp;
    }

    /**
     * Sets the value of the modificationTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setModificationTimestamp(XMLGregorianCalendar value) {
        this.modificationTimestamp = value;
    }

    /**
     * Gets the value of the modificationIndex property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getModificationIndex() {
        // May be null; unboxing it into an int throws NullPointerException.
        return modificationIndex;
    }

    /**
     * Sets the value of the modificationIndex property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setModificationIndex(Integer value) {
        this.modificationIndex = value;
    }

}
