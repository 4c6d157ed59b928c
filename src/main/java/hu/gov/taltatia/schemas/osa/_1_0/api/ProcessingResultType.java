package hu.gov.taltatia.schemas.osa._1_0.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A számla/számlák magasabb szintű feldolgozásának leírása.
 * <p>
 * <p>Java class for ProcessingResultType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="ProcessingResultType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="index" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="invoiceStatus" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}InvoiceValidationStatusType"/>
 *         &lt;element name="schemaValidationMessages" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}TechnicalValidationResultType" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="businessValidationMessages" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}BusinessValidationResultType" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="originalRequest" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessingResultType", propOrder = {"index", "invoiceStatus",
        "schemaValidationMessages", "businessValidationMessages", "originalRequest"})
public class ProcessingResultType {

    // Primitive int, so an unset index is 0 and is always written. Here 0 cannot signal that the
    // value is missing.
    protected int index;
    // InvoiceValidationStatusType is bound to a String, not to an enum, so any text is stored and
    // written without a check.
    @XmlElement(required = true)
    protected String invoiceStatus;
    // nillable=true means null entries are written as xsi:nil elements, not dropped. Lists read
    // back from XML may contain null items.
    @XmlElement(nillable = true)
    protected List<TechnicalValidationResultType> schemaValidationMessages;
    // Same nil handling as schemaValidationMessages: a null entry becomes an xsi:nil element, and
    // null items can come back when reading.
    @XmlElement(nillable = true)
    protected List<BusinessValidationResultType> businessValidationMessages;
    // Optional. When the field is null the element is omitted, and the bytes are base64 on the
    // wire.
    protected byte[] originalRequest;

    /**
     * Gets the value of the index property.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     */
    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Gets the value of the invoiceStatus property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    /**
     * Sets the value of the invoiceStatus property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setInvoiceStatus(String value) {
        this.invoiceStatus = value;
    }

    /**
     * Gets the value of the schemaValidationMessages property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the schemaValidationMessages property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSchemaValidationMessages().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TechnicalValidationResultType }
     */
    public List<TechnicalValidationResultType> getSchemaValidationMessages() {
        // Never returns null. An empty list and one never requested both produce no
        // schemaValidationMessages elements.
        if (schemaValidationMessages == null) {
            schemaValidationMessages = new ArrayList<TechnicalValidationResultType>();
        }
        return this.schemaValidationMessages;
    }

    /**
     * Gets the value of the businessValidationMessages property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the businessValidationMessages property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBusinessValidationMessages().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BusinessValidationResultType }
     */
    public List<BusinessValidationResultType> getBusinessValidationMessages() {
        // Never returns null. Changes to the returned list go directly into this object.
        if (businessValidationMessages == null) {
            businessValidationMessages = new ArrayList<BusinessValidationResultType>();
        }
        return this.businessValidationMessages;
    }

    /**
     * Gets the value of the originalRequest property.
     *
     * @return possible object is
     * byte[]
     */
    public byte[] getOriginalRequest() {
        // Returns the stored array without copying it, so writes by the caller affect this object.
        return originalRequest;
    }

    /**
     * Sets the value of the originalRequest property.
     *
     * @param value allowed object is
     *              byte[]
     */
    public void setOriginalRequest(byte[] value) {
        this.originalRequest = value;
    }

}
