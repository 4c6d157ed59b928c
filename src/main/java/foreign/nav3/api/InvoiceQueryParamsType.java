package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InvoiceQueryParamsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="InvoiceQueryParamsType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="mandatoryQueryParams" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}MandatoryQueryParamsType"/>
 *         <element name="additionalQueryParams" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}AdditionalQueryParamsType" minOccurs="0"/>
 *         <element name="relationalQueryParams" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}RelationalQueryParamsType" minOccurs="0"/>
 *         <element name="transactionQueryParams" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}TransactionQueryParamsType" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceQueryParamsType", propOrder = {
    "mandatoryQueryParams",
    "additionalQueryParams",
    "relationalQueryParams",
    "transactionQueryParams"
})
public class InvoiceQueryParamsType {

    // Only mandatoryQueryParams is required. The other three stay null when absent and are left
    // out on marshal. propOrder, not field order, fixes the element order in the output.
    @XmlElement(required = true)
    protected MandatoryQueryParamsType mandatoryQueryParams;
    protected AdditionalQueryParamsType additionalQueryParams;
    protected RelationalQueryParamsType relationalQueryParams;
    protected TransactionQueryParamsType transactionQueryParams;

    /**
     * Gets the value of the mandatoryQueryParams property.
     * 
     * @return
     *     possible object is
     *     {@link MandatoryQueryParamsType }
     *     
     */
    public MandatoryQueryParamsType getMandatoryQueryParams() {
        // Returns null if the object was never set or the element was missing from parsed input.
        return mandatoryQueryParams;
    }

    /**
     * Sets the value of the mandatoryQueryParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link MandatoryQueryParamsType }
     *     
     */
    public void setMandatoryQueryParams(MandatoryQueryParamsType value) {
        // Stores the reference as given, so later changes to that object show up here; null is
        // accepted.
        this.mandatoryQueryParams = value;
    }

    /**
     * Gets the value of the additionalQueryParams property.
     * 
     * @return
     *     possible object is
     *     {@link AdditionalQueryParamsType }
     *     
     */
    public AdditionalQueryParamsType getAdditionalQueryParams() {
        // Null means no additional parameters were given.
        return additionalQueryParams;
    }

    /**
     * Sets the value of the additionalQueryParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdditionalQueryParamsType }
     *     
     */
    public void setAdditionalQueryParams(AdditionalQueryParamsType value) {
        this.additionalQueryParams = value;
    }

    /**
     * Gets the value of the relationalQueryParams property.
     * 
     * @return
     *     possible object is
     *     {@link RelationalQueryParamsType }
     *     
     */
    public RelationalQueryParamsType getRelationalQueryParams() {
        // Null means no relational parameters were given.
        return relationalQueryParams;
    }

    /**
     * Sets the value of the relationalQueryParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link RelationalQueryParamsType }
     *     
     */
    public void setRelationalQueryParams(RelationalQueryParamsType value) {
        this.relationalQueryParams = value;
    }

    /**
     * Gets the value of the transactionQueryParams property.
     * 
     * @return
     *     possible object is
     *     {@link TransactionQueryParamsType }
     *     
     */
    public TransactionQueryParamsType getTransactionQueryParams() {
        // Null means no transaction parameters were given.
        return transactionQueryParams;
    }

    /**
     * Sets the value of the transactionQueryParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransactionQueryParamsType }
     *     
     */
    public void setTransactionQueryParams(TransactionQueryParamsType value) {
        this.transactionQueryParams = value;
    }

}
