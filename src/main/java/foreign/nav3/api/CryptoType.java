/*
 * Text content plus a required cryptoType attribute. InvoiceDataResultType and
 * InvoiceOperationType use it for their electronic invoice hash.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CryptoType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {"value"})
public class CryptoType {
    // @XmlValue makes this field the element's text rather than a child element, and JAXB then
    // allows no element fields in the class.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "cryptoType", required = true)
    protected String cryptoType;
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getCryptoType() {
        return cryptoType;
    }
    public void setCryptoType(String value) {
        this.cryptoType = value;
    }
}
