package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BasicRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicRequestType", propOrder = {
    "header",
    "user",
    "software"
})
@XmlSeeAlso({
    // Listing the subclasses lets a JAXBContext built from this base type also bind the concrete
    // request types.
    TokenExchangeRequest.class,
    QueryTaxpayerRequest.class,
    QueryInvoiceStatusRequest.class,
    QueryInvoiceDataRequest.class,
    ManageInvoiceRequest.class
})
public class BasicRequestType {

    // header and user are required, but a null value is only omitted, not rejected, when
    // marshalling.
    @XmlElement(required = true)
    protected BasicHeaderType header;
    @XmlElement(required = true)
    protected UserHeaderType user;
    // Optional. A null value leaves the element out.
    protected SoftwareType software;

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link BasicHeaderType }
     *     
     */
    public BasicHeaderType getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link BasicHeaderType }
     *     
     */
    public void setHeader(BasicHeaderType value) {
        this.header = value;
    }

    /**
     * Gets the value of the user property.
     * 
     * @return
     *     possible object is
     *     {@link UserHeaderType }
     *     
     */
    public UserHeaderType getUser() {
        return user;
    }

    /**
     * Sets the value of the user property.
     * 
     * @param value
     *     allowed object is
     *     {@link UserHeaderType }
     *     
     */
    public void setUser(UserHeaderType value) {
        this.user = value;
    }

    /**
     * Gets the value of the software property.
     * 
     * @return
     *     possible object is
     *     {@link SoftwareType }
     *     
     */
    public SoftwareType getSoftware() {
        return software;
    }

    /**
     * Sets the value of the software property.
     * 
     * @param value
     *     allowed object is
     *     {@link SoftwareType }
     *     
     */
    public void setSoftware(SoftwareType value) {
        this.software = value;
    }

}
