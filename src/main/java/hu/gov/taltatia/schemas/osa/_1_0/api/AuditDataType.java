package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for AuditDataType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuditDataType", propOrder = {
    "insdate",
    "insCusUser",
    "sourceType",
    "userConfirmation"
})
public class AuditDataType {

    // Required and written as xs:dateTime. JAXB does not enforce required, so a null value simply
    // leaves the element out.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar insdate;
    // Required. A null value is omitted on marshalling rather than rejected here.
    @XmlElement(required = true)
    protected String insCusUser;
    @XmlElement(required = true)
    protected String sourceType;
    // defaultValue applies only when unmarshalling an empty element. It does not pre-fill the
    // field, which stays null until set.
    @XmlElement(defaultValue = "false")
    protected Boolean userConfirmation;

    /**
     * Gets the value of the insdate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getInsdate() {
        return insdate;
    }

    /**
     * Sets the value of the insdate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setInsdate(XMLGregorianCalendar value) {
        this.insdate = value;
    }

    /**
     * Gets the value of the insCusUser property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInsCusUser() {
        return insCusUser;
    }

    /**
     * Sets the value of the insCusUser property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInsCusUser(String value) {
        this.insCusUser = value;
    }

    /**
     * Gets the value of the sourceType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceType() {
        return sourceType;
    }

    /**
     * Sets the value of the sourceType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceType(String value) {
        this.sourceType = value;
    }

    /**
     * Gets the value of the userConfirmation property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isUserConfirmation() {
        // Returns null, not false, when unset, so unboxing the result can throw
        // NullPointerException.
        return userConfirmation;
    }

    /**
     * Sets the value of the userConfirmation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUserConfirmation(Boolean value) {
        this.userConfirmation = value;
    }

}
