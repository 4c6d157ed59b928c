package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * VAT rate gross data.
 *
 * <p>Java class for VatRateGrossDataType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VatRateGrossDataType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="vatRateGrossAmount" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}DecimalType"/&gt;
 *         &lt;element name="vatRateGrossAmountHUF" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}DecimalType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VatRateGrossDataType", propOrder = {
    "vatRateGrossAmount",
    "vatRateGrossAmountHUF"
})
public class VatRateGrossDataType {

    // Both amounts are required whenever this object is present; the object itself is optional in
    // SummaryByVatRateType.
    @XmlElement(required = true)
    protected BigDecimal vatRateGrossAmount;
    // The HUF amount is a separate field. Nothing here derives it from vatRateGrossAmount or
    // checks that the two agree, so set both.
    @XmlElement(required = true)
    protected BigDecimal vatRateGrossAmountHUF;

    /**
     * Gets the value of the vatRateGrossAmount property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getVatRateGrossAmount() {
        // BigDecimal keeps the scale it was given, so 100 and 100.00 are written differently in
        // the XML. Set the scale before storing if the output format matters.
        return vatRateGrossAmount;
    }

    /**
     * Sets the value of the vatRateGrossAmount property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setVatRateGrossAmount(BigDecimal value) {
        this.vatRateGrossAmount = value;
    }

    /**
     * Gets the value of the vatRateGrossAmountHUF property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getVatRateGrossAmountHUF() {
        return vatRateGrossAmountHUF;
    }

    /**
     * Sets the value of the vatRateGrossAmountHUF property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setVatRateGrossAmountHUF(BigDecimal value) {
        this.vatRateGrossAmountHUF = value;
    }

}
