package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the request envelope. Both the header and the user element are required, and JAXB writes
 * a null one as nothing at all.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicRequestType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {
    "header",
    "user"
})
public class BasicRequestType {

    @XmlElement(required = true)
    protected BasicHeaderType header;
    // This element is required. A request built without calling setUser marshals with no user
    // element.
    @XmlElement(required = true)
    protected UserHeaderType user;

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

}
