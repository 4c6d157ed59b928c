package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * VAT rate net data.
 *
 * <p>Java class for VatRateNetDataType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VatRateNetDataType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="vatRateNetAmount" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}DecimalType"/&gt;
 *         &lt;element name="vatRateNetAmountHUF" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}DecimalType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VatRateNetDataType", propOrder = {
    "vatRateNetAmount",
    "vatRateNetAmountHUF"
})
public class VatRateNetDataType {

    // Both amounts are required, and unlike the gross data this object is required in
    // SummaryByVatRateType.
    @XmlElement(required = true)
    protected BigDecimal vatRateNetAmount;
    // No conversion or consistency check ties this to vatRateNetAmount; the caller supplies both
    // values.
    @XmlElement(required = true)
    protected BigDecimal vatRateNetAmountHUF;

    /**
     * Gets the value of the vatRateNetAmount property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getVatRateNetAmount() {
        // The value is returned as stored, with its scale, so 1000 and 1000.0 marshal differently
        // and are not equal by equals; compare them with compareTo.
        return vatRateNetAmount;
    }

    /**
     * Sets the value of the vatRateNetAmount property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setVatRateNetAmount(BigDecimal value) {
        this.vatRateNetAmount = value;
    }

    /**
     * Gets the value of the vatRateNetAmountHUF property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getVatRateNetAmountHUF() {
        return vatRateNetAmountHUF;
    }

    /**
     * Sets the value of the vatRateNetAmountHUF property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setVatRateNetAmountHUF(BigDecimal value) {
        this.vatRateNetAmountHUF = value;
    }

}
