package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Mandatory query parameters
 * 
 * <p>Java class for MandatoryQueryParamsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="MandatoryQueryParamsType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="invoiceIssueDate" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}DateIntervalParamType" minOccurs="0"/>
 *         <element name="insDate" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}DateTimeIntervalParamType" minOccurs="0"/>
 *         <element name="originalInvoiceNumber" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}InvoiceNumberType" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MandatoryQueryParamsType", propOrder = {
    "invoiceIssueDate",
    "insDate",
    "originalInvoiceNumber"
})
public class MandatoryQueryParamsType {

    // Every field is optional in the schema and null when unset. This class does not require that
    // any of them be present, despite the type name.
    protected DateIntervalParamType invoiceIssueDate;
    protected DateTimeIntervalParamType insDate;
    // The schema type InvoiceNumberType maps to a plain String, and its restrictions are not
    // checked by the setter.
    protected String originalInvoiceNumber;

    /**
     * Gets the value of the invoiceIssueDate property.
     * 
     * @return
     *     possible object is
     *     {@link DateIntervalParamType }
     *     
     */
    public DateIntervalParamType getInvoiceIssueDate() {
        // Returns null when the element was absent.
        return invoiceIssueDate;
    }

    /**
     * Sets the value of the invoiceIssueDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateIntervalParamType }
     *     
     */
    public void setInvoiceIssueDate(DateIntervalParamType value) {
        this.invoiceIssueDate = value;
    }

    /**
     * Gets the value of the insDate property.
     * 
     * @return
     *     possible object is
     *     {@link DateTimeIntervalParamType }
     *     
     */
    public DateTimeIntervalParamType getInsDate() {
        // Returns null when the element was absent.
        return insDate;
    }

    /**
     * Sets the value of the insDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateTimeIntervalParamType }
     *     
     */
    public void setInsDate(DateTimeIntervalParamType value) {
        this.insDate = value;
    }

    /**
     * Gets the value of the originalInvoiceNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOriginalInvoiceNumber() {
        return originalInvoiceNumber;
    }

    /**
     * Sets the value of the originalInvoiceNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOriginalInvoiceNumber(String value) {
        this.originalInvoiceNumber = value;
    }

}
