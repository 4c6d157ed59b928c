package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryInvoiceDigestResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryInvoiceDigestResponseType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceResponseType">
 *       &lt;sequence>
 *         &lt;element name="invoiceDigestResult" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}InvoiceDigestResultType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryInvoiceDigestResponseType", propOrder = {
    "invoiceDigestResult"
})
@XmlSeeAlso({
    // Listing the root subclass lets a context built from this type also handle the
    // QueryInvoiceDigestResponse root element.
    QueryInvoiceDigestResponse.class
})
public class QueryInvoiceDigestResponseType
    extends BasicOnlineInvoiceResponseType
{

    // required = true records the schema rule. Without a Schema set on the marshaller or
    // unmarshaller, JAXB does not reject a null here; it just omits the element.
    @XmlElement(required = true)
    protected InvoiceDigestResultType invoiceDigestResult;

    /**
     * Gets the value of the invoiceDigestResult property.
     * 
     * @return
     *     possible object is
     *     {@link InvoiceDigestResultType }
     *     
     */
    public InvoiceDigestResultType getInvoiceDigestResult() {
        return invoiceDigestResult;
    }

    /**
     * Sets the value of the invoiceDigestResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link InvoiceDigestResultType }
     *     
     */
    public void setInvoiceDigestResult(InvoiceDigestResultType value) {
        this.invoiceDigestResult = value;
    }

}
