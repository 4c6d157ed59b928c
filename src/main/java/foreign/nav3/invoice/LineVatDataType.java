package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tétel áfa adatai
 * 
 * <p>Java class for LineVatDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LineVatDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lineVatAmount" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}DecimalType"/>
 *         &lt;element name="lineVatAmountHUF" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}PriceType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineVatDataType", propOrder = {
    "lineVatAmount",
    "lineVatAmountHUF"
})
public class LineVatDataType {

    // Access is by field, so unmarshalling writes these directly and bypasses the setters. Both
    // are required by the schema, yet they start as null and no check here rejects a missing one.
    @XmlElement(required = true)
    protected BigDecimal lineVatAmount;
    // Set independently of lineVatAmount. Nothing in this class computes either value from the
    // other or from a net amount.
    @XmlElement(required = true)
    protected BigDecimal lineVatAmountHUF;

    /**
     * Gets the value of the lineVatAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getLineVatAmount() {
        return lineVatAmount;
    }

    /**
     * Sets the value of the lineVatAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setLineVatAmount(BigDecimal value) {
        this.lineVatAmount = value;
    }

    /**
     * Gets the value of the lineVatAmountHUF property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getLineVatAmountHUF() {
        return lineVatAmountHUF;
    }

    /**
     * Sets the value of the lineVatAmountHUF property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setLineVatAmountHUF(BigDecimal value) {
        this.lineVatAmountHUF = value;
    }

}
