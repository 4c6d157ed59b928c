package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UserHeaderType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="UserHeaderType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}login"/>
 *         &lt;element ref="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}passwordHash"/>
 *         &lt;element name="taxNumber" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}requestSignature"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserHeaderType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {
    "login",
    "passwordHash",
    "taxNumber",
    "requestSignature"
})
public class UserHeaderType {

    // The type declares the common namespace, and the package qualifies elements. So all four
    // elements are written in the common namespace, not the api one. Changing the @XmlType
    // namespace renames them on the wire.
    @XmlElement(required = true)
    protected String login;
    // passwordHash carries the text value plus the required cryptoType attribute that labels it.
    // Set both, or the attribute is left out.
    @XmlElement(required = true)
    protected CryptoType passwordHash;
    // The tax number is plain text. No length or pattern is checked in this class.
    @XmlElement(required = true)
    protected String taxNumber;
    // The signature is written last, after taxNumber, because of propOrder. It uses the same
    // CryptoType value-plus-attribute shape as passwordHash.
    @XmlElement(required = true)
    protected CryptoType requestSignature;

    /**
     * Gets the value of the login property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLogin() {
        return login;
    }

    /**
     * Sets the value of the login property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLogin(String value) {
        this.login = value;
    }

    /**
     * Gets the value of the passwordHash property.
     * 
     * @return
     *     possible object is
     *     {@link CryptoType }
     *     
     */
    public CryptoType getPasswordHash() {
        return passwordHash;
    }

    /**
     * Sets the value of the passwordHash property.
     * 
     * @param value
     *     allowed object is
     *     {@link CryptoType }
     *     
     */
    public void setPasswordHash(CryptoType value) {
        this.passwordHash = value;
    }

    /**
     * Gets the value of the taxNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxNumber() {
        return taxNumber;
    }

    /**
     * Sets the value of the taxNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxNumber(String value) {
        this.taxNumber = value;
    }

    /**
     * Gets the value of the requestSignature property.
     * 
     * @return
     *     possible object is
     *     {@link CryptoType }
     *     
     */
    public CryptoType getRequestSignature() {
        return requestSignature;
    }

    /**
     * Sets the value of the requestSignature property.
     * 
     * @param value
     *     allowed object is
     *     {@link CryptoType }
     *     
     */
    public void setRequestSignature(CryptoType value) {
        this.requestSignature = value;
    }

}
