package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Invoice management data
 * 
 * <p>Java class for ManageInvoiceRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="ManageInvoiceRequestType">
 *   <complexContent>
 *     <extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceRequestType">
 *       <sequence>
 *         <element name="exchangeToken" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}base64Binary"/>
 *         <element name="invoiceOperations" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}InvoiceOperationListType"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManageInvoiceRequestType", propOrder = {
    "exchangeToken",
    "invoiceOperations"
})
@XmlSeeAlso({
    // Lets a context built from this type also bind the ManageInvoiceRequest root element.
    ManageInvoiceRequest.class
})
public class ManageInvoiceRequestType
    extends BasicOnlineInvoiceRequestType
{

    // Held as String despite the base64Binary schema type, so the text passes through unencoded
    // and undecoded.
    @XmlElement(required = true)
    protected String exchangeToken;
    // Required, but it is null until set; the setter stores the given reference.
    @XmlElement(required = true)
    protected InvoiceOperationListType invoiceOperations;

    /**
     * Gets the value of the exchangeToken property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExchangeToken() {
        return exchangeToken;
    }

    /**
     * Sets the value of the exchangeToken property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExchangeToken(String value) {
        this.exchangeToken = value;
    }

    /**
     * Gets the value of the invoiceOperations property.
     * 
     * @return
     *     possible object is
     *     {@link InvoiceOperationListType }
     *     
     */
    public InvoiceOperationListType getInvoiceOperations() {
        return invoiceOperations;
    }

    /**
     * Sets the value of the invoiceOperations property.
     * 
     * @param value
     *     allowed object is
     *     {@link InvoiceOperationListType }
     *     
     */
    public void setInvoiceOperations(InvoiceOperationListType value) {
        this.invoiceOperations = value;
    }

}
