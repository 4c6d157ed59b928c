package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Invoice chain digest response
 * 
 * <p>Java class for QueryInvoiceChainDigestResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="QueryInvoiceChainDigestResponseType">
 *   <complexContent>
 *     <extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceResponseType">
 *       <sequence>
 *         <element name="invoiceChainDigestResult" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}InvoiceChainDigestResultType"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryInvoiceChainDigestResponseType", propOrder = {
    "invoiceChainDigestResult"
})
@XmlSeeAlso({
    // Registers the root-element subclass so responses can be unmarshalled through this type's
    // context.
    QueryInvoiceChainDigestResponse.class
})
public class QueryInvoiceChainDigestResponseType
    extends BasicOnlineInvoiceResponseType
{

    // Required in the schema, but null if missing from parsed input, since validation is not
    // applied by default.
    @XmlElement(required = true)
    protected InvoiceChainDigestResultType invoiceChainDigestResult;

    /**
     * Gets the value of the invoiceChainDigestResult property.
     * 
     * @return
     *     possible object is
     *     {@link InvoiceChainDigestResultType }
     *     
     */
    public InvoiceChainDigestResultType getInvoiceChainDigestResult() {
        return invoiceChainDigestResult;
    }

    /**
     * Sets the value of the invoiceChainDigestResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link InvoiceChainDigestResultType }
     *     
     */
    public void setInvoiceChainDigestResult(InvoiceChainDigestResultType value) {
        this.invoiceChainDigestResult = value;
    }

}
