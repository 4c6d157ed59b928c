package foreign.nav3.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 
 *                         Titkosítás formátuma
 *                     
 * 
 * <p>Java class for CryptoType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CryptoType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="cryptoType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptoType", propOrder = {
    "value"
})
public class CryptoType {

    // @XmlValue maps the element's text content. A class using it may have only attributes besides
    // it, so no child element field can be added.
    @XmlValue
    protected String value;
    // The attribute is required by the schema. A null is not rejected when writing; the attribute
    // is simply not written.
    @XmlAttribute(name = "cryptoType", required = true)
    protected String cryptoType;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the cryptoType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCryptoType() {
        return cryptoType;
    }

    /**
     * Sets the value of the cryptoType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCryptoType(String value) {
        this.cryptoType = value;
    }

}
