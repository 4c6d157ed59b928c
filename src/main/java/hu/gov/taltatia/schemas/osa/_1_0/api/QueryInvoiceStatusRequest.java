package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * 					Fogadott üzenet feldolgozási eredményének lekérdezése.
 *
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/1.0/api}BasicRequestType">
 *       &lt;sequence>
 *         &lt;element name="transactionId" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}TransactionIdType"/>
 *         &lt;element name="returnOriginalRequest" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"transactionId", "returnOriginalRequest"})
@XmlRootElement(name = "QueryInvoiceStatusRequest")
public class QueryInvoiceStatusRequest
        extends BasicRequestType {

    // Holds a TransactionIdType value, the same schema type as
    // ManageInvoiceResponse.getTransactionId. Its pattern is checked only when schema validation
    // is switched on.
    @XmlElement(required = true)
    protected String transactionId;
    // The default "false" applies only to an element that is present but empty. When the field is
    // null, the element is omitted when marshalling.
    @XmlElement(defaultValue = "false")
    protected Boolean returnOriginalRequest;

    /**
     * Gets the value of the transactionId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the value of the transactionId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTransactionId(String value) {
        this.transactionId = value;
    }

    /**
     * Gets the value of the returnOriginalRequest property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isReturnOriginalRequest() {
        // Can return null. Unboxing it directly into a boolean throws NullPointerException.
        return returnOriginalRequest;
    }

    /**
     * Sets the value of the returnOriginalRequest property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setReturnOriginalRequest(Boolean value) {
        this.returnOriginalRequest = value;
    }

}
