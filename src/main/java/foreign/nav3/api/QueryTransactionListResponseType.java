package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryTransactionListResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryTransactionListResponseType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceResponseType">
 *       &lt;sequence>
 *         &lt;element name="transactionListResult" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}TransactionListResultType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryTransactionListResponseType", propOrder = {
    "transactionListResult"
})
@XmlSeeAlso({
    // Listing the root subclass lets a context built from this type also handle the
    // QueryTransactionListResponse root element.
    QueryTransactionListResponse.class
})
public class QueryTransactionListResponseType
    extends BasicOnlineInvoiceResponseType
{

    // Required by the schema, unlike the optional results in the other query responses. A null is
    // only rejected when a Schema is set for validation; otherwise the element is omitted.
    @XmlElement(required = true)
    protected TransactionListResultType transactionListResult;

    /**
     * Gets the value of the transactionListResult property.
     * 
     * @return
     *     possible object is
     *     {@link TransactionListResultType }
     *     
     */
    public TransactionListResultType getTransactionListResult() {
        return transactionListResult;
    }

    /**
     * Sets the value of the transactionListResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransactionListResultType }
     *     
     */
    public void setTransactionListResult(TransactionListResultType value) {
        this.transactionListResult = value;
    }

}
