package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryTransactionStatusRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryTransactionStatusRequestType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceRequestType">
 *       &lt;sequence>
 *         &lt;element name="transactionId" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}TransactionIdType"/>
 *         &lt;element name="returnOriginalRequest" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryTransactionStatusRequestType", propOrder = {
    "transactionId",
    "returnOriginalRequest"
})
@XmlSeeAlso({
    // Listing the root subclass lets a context built from this type also handle the
    // QueryTransactionStatusRequest root element.
    QueryTransactionStatusRequest.class
})
public class QueryTransactionStatusRequestType
    extends BasicOnlineInvoiceRequestType
{

    // Required by the schema. It is held as a plain String, so the TransactionIdType restriction
    // is not checked by the setter.
    @XmlElement(required = true)
    protected String transactionId;
    // Optional. Null means the element is not written at all, which is different from sending an
    // explicit false.
    protected Boolean returnOriginalRequest;

    /**
     * Gets the value of the transactionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the value of the transactionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransactionId(String value) {
        this.transactionId = value;
    }

    /**
     * Gets the value of the returnOriginalRequest property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReturnOriginalRequest() {
        // May return null when the flag was not set or not received. Unboxing it without a null
        // check throws NullPointerException.
        return returnOriginalRequest;
    }

    /**
     * Sets the value of the returnOriginalRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReturnOriginalRequest(Boolean value) {
        this.returnOriginalRequest = value;
    }

}
