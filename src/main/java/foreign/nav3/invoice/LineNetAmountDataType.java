package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tétel nettó összegadatai
 * 
 * <p>Java class for LineNetAmountDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LineNetAmountDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lineNetAmount" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}DecimalType"/>
 *         &lt;element name="lineNetAmountHUF" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}PriceType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineNetAmountDataType", propOrder = {
    "lineNetAmount",
    "lineNetAmountHUF"
})
public class LineNetAmountDataType {

    // Access is by field, so JAXB fills both amounts directly on unmarshal without going through
    // the setters. The schema marks each as required, but nothing here enforces that. A null stays
    // null and is left out when marshalled.
    @XmlElement(required = true)
    protected BigDecimal lineNetAmount;
    // Held apart from lineNetAmount. This class never converts one into the other, so the caller
    // must set both to agree. BigDecimal keeps its scale, so 1.50 and 1.5 are written differently.
    @XmlElement(required = true)
    protected BigDecimal lineNetAmountHUF;

    /**
     * Gets the value of the lineNetAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getLineNetAmount() {
        return lineNetAmount;
    }

    /**
     * Sets the value of the lineNetAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setLineNetAmount(BigDecimal value) {
        this.lineNetAmount = value;
    }

    /**
     * Gets the value of the lineNetAmountHUF property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getLineNetAmountHUF() {
        return lineNetAmountHUF;
    }

    /**
     * Sets the value of the lineNetAmountHUF property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setLineNetAmountHUF(BigDecimal value) {
        this.lineNetAmountHUF = value;
    }

}
