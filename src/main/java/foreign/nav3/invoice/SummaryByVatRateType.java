package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Invoice data summary by VAT rate.
 *
 * <p>Java class for SummaryByVatRateType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="SummaryByVatRateType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="vatRate" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}VatRateType"/&gt;
 *         &lt;element name="vatRateNetData" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}VatRateNetDataType"/&gt;
 *         &lt;element name="vatRateVatData" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}VatRateVatDataType"/&gt;
 *         &lt;element name="vatRateGrossData" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}VatRateGrossDataType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SummaryByVatRateType", propOrder = {
    "vatRate",
    "vatRateNetData",
    "vatRateVatData",
    "vatRateGrossData"
})
public class SummaryByVatRateType {

    // The three required elements must all be set before marshalling. required only marks them
    // mandatory in the schema, and without a schema set on the marshaller a null one is silently
    // left out of the output.
    @XmlElement(required = true)
    protected VatRateType vatRate;
    // Field names must stay equal to the propOrder entries above; renaming one without the other
    // makes JAXB fail when it builds its context.
    @XmlElement(required = true)
    protected VatRateNetDataType vatRateNetData;
    @XmlElement(required = true)
    protected VatRateVatDataType vatRateVatData;
    // Optional element (minOccurs 0): null means the gross data is omitted, so readers must
    // null-check it.
    protected VatRateGrossDataType vatRateGrossData;

    /**
     * Gets the value of the vatRate property.
     *
     * @return
     *     possible object is
     *     {@link VatRateType }
     *
     */
    public VatRateType getVatRate() {
        // With field access JAXB reads and writes the fields directly, so these accessors run only
        // for application code, and logic added here is skipped during unmarshalling.
        return vatRate;
    }

    /**
     * Sets the value of the vatRate property.
     *
     * @param value
     *     allowed object is
     *     {@link VatRateType }
     *
     */
    public void setVatRate(VatRateType value) {
        this.vatRate = value;
    }

    /**
     * Gets the value of the vatRateNetData property.
     *
     * @return
     *     possible object is
     *     {@link VatRateNetDataType }
     *
     */
    public VatRateNetDataType getVatRateNetData() {
        return vatRateNetData;
    }

    /**
     * Sets the value of the vatRateNetData property.
     *
     * @param value
     *     allowed object is
     *     {@link VatRateNetDataType }
     *
     */
    public void setVatRateNetData(VatRateNetDataType value) {
        this.vatRateNetData = value;
    }

    /**
     * Gets the value of the vatRateVatData property.
     *
     * @return
     *     possible object is
     *     {@link VatRateVatDataType }
     *
     */
    public VatRateVatDataType getVatRateVatData() {
        return vatRateVatData;
    }

    /**
     * Sets the value of the vatRateVatData property.
     *
     * @param value
     *     allowed object is
     *     {@link VatRateVatDataType }
     *
     */
    public void setVatRateVatData(VatRateVatDataType value) {
        this.vatRateVatData = value;
    }

    /**
     * Gets the value of the vatRateGrossData property.
     *
     * @return
     *     possible object is
     *     {@link VatRateGrossDataType }
     *
     */
    public VatRateGrossDataType getVatRateGrossData() {
        return vatRateGrossData;
    }

    /**
     * Sets the value of the vatRateGrossData property.
     *
     * @param value
     *     allowed object is
     *     {@link VatRateGrossDataType }
     *
     */
    public void setVatRateGrossData(VatRateGrossDataType value) {
        this.vatRateGrossData = value;
    }

}
