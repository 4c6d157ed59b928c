package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Case when error occurs in the case of different VAT rate for this amount (i.e. in the case of a discount value), information on possible cases
 *
 * <p>Java class for VatAmountMismatchType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VatAmountMismatchType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="vatRate" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}VatRateType"/&gt;
 *         &lt;element name="case" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}TextType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VatAmountMismatchType", propOrder = {
    "vatRate",
    "_case"
})
public class VatAmountMismatchType {

    // Here the rate is a plain BigDecimal, unlike the vatRate object in SummaryByVatRateType.
    // BigDecimal equals compares scale too, so 0.27 and 0.270 differ; use compareTo to compare
    // rates.
    @XmlElement(required = true)
    protected BigDecimal vatRate;
    // case is a Java keyword, so the field is _case and name sets the XML element name. propOrder
    // lists the Java name _case, not case.
    @XmlElement(name = "case", required = true)
    protected String _case;

    /**
     * Gets the value of the vatRate property.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getVatRate() {
        return vatRate;
    }

    /**
     * Sets the value of the vatRate property.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setVatRate(BigDecimal value) {
        this.vatRate = value;
    }

    /**
     * Gets the value of the case property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCase() {
        return _case;
    }

    /**
     * Sets the value of the case property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCase(String value) {
        this._case = value;
    }

}
