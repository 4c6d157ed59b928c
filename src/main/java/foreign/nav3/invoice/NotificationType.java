package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Összetett sablon az értesítő adatok megadására
 * 
 * <p>Java class for NotificationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NotificationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="notificationCode" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}NotificationCodesType"/>
 *         &lt;element name="notificationText" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}TextType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotificationType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {
    "notificationCode",
    "notificationText"
})
public class NotificationType {

    // The XmlType namespace puts this type in the common namespace rather than the package
    // default, so references to it must use that namespace. Both fields are required by the schema
    // but start as null.
    @XmlElement(required = true)
    protected String notificationCode;
    // Held as a plain string. Any limit on length or content comes from the schema's TextType, not
    // from this class.
    @XmlElement(required = true)
    protected String notificationText;

    /**
     * Gets the value of the notificationCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNotificationCode() {
        return notificationCode;
    }

    /**
     * Sets the value of the notificationCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNotificationCode(String value) {
        this.notificationCode = value;
    }

    /**
     * Gets the value of the notificationText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNotificationText() {
        return notificationText;
    }

    /**
     * Sets the value of the notificationText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNotificationText(String value) {
        this.notificationText = value;
    }

}
