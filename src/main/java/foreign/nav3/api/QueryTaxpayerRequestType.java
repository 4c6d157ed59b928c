package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryTaxpayerRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryTaxpayerRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceRequestType">
 *       &lt;sequence>
 *         &lt;element name="taxNumber" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}TaxNumberStringType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryTaxpayerRequestType", propOrder = {
    "taxNumber"
})
@XmlSeeAlso({
    // Listing the root subclass lets a context built from this type also handle the
    // QueryTaxpayerRequest root element.
    QueryTaxpayerRequest.class
})
public class QueryTaxpayerRequestType
    extends BasicOnlineInvoiceRequestType
{

    // Required by the schema. The setter accepts any String, and the TaxNumberStringType
    // restriction is checked only when schema validation is enabled.
    @XmlElement(required = true)
    protected String taxNumber;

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

}
