package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryInvoiceDataResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryInvoiceDataResponseType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceResponseType">
 *       &lt;sequence>
 *         &lt;element name="invoiceDataResult" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}InvoiceDataResultType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryInvoiceDataResponseType", propOrder = {
    "invoiceDataResult"
})
@XmlSeeAlso({
    // Listing the root subclass here means a JAXBContext built from this type alone can also read
    // and write the QueryInvoiceDataResponse root element.
    QueryInvoiceDataResponse.class
})
public class QueryInvoiceDataResponseType
    extends BasicOnlineInvoiceResponseType
{

    // Optional in the schema (minOccurs 0). After unmarshalling, null means the element was
    // absent. A null value is left out when marshalling.
    protected InvoiceDataResultType invoiceDataResult;

    /**
     * Gets the value of the invoiceDataResult property.
     * 
     * @return
     *     possible object is
     *     {@link InvoiceDataResultType }
     *     
     */
    public InvoiceDataResultType getInvoiceDataResult() {
        return invoiceDataResult;
    }

    /**
     * Sets the value of the invoiceDataResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link InvoiceDataResultType }
     *     
     */
    public void setInvoiceDataResult(InvoiceDataResultType value) {
        this.invoiceDataResult = value;
    }

}
