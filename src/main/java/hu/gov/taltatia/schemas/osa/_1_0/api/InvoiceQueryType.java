package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InvoiceQueryType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="InvoiceQueryType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="invoiceNumber" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}InvoiceNumberType"/>
 *         &lt;element name="requestAllModification" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0" default="false" />
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceQueryType", propOrder = {"invoiceNumber", "requestAllModification"})
public class InvoiceQueryType {

    @XmlElement(required = true)
    protected String invoiceNumber;
    // defaultValue is applied only when unmarshalling an element that is present but empty. When
    // the element is absent, the field stays null rather than false.
    @XmlElement(defaultValue = "false")
    protected Boolean requestAllModification;

    /**
     * Gets the value of the invoiceNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * Sets the value of the invoiceNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setInvoiceNumber(String value) {
        this.invoiceNumber = value;
    }

    /**
     * Gets the value of the requestAllModification property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isRequestAllModification() {
        // May return null even though the schema default is false. Unboxing the result straight
        // into a boolean throws NullPointerException.
        return requestAllModification;
    }

    /**
     * Sets the value of the requestAllModification property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setRequestAllModification(Boolean value) {
        this.requestAllModification = value;
    }

}
