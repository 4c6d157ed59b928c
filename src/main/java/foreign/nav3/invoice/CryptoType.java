package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptoType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {
    "value"
})
public class CryptoType {

    // @XmlValue makes this string the element's own text content, so the type can have attributes
    // but no child elements.
    @XmlValue
    protected String value;
    // cryptoType is written as an attribute on the same element. It is required, yet a null value
    // is just left out.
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
