package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Tétel termékdíj adatai
 * 
 * <p>Java class for ProductFeeDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProductFeeDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="productFeeCode" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}ProductCodeType"/>
 *         &lt;element name="productFeeQuantity" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}DecimalType"/>
 *         &lt;element name="productFeeMeasuringUnit" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}ProductFeeMeasuringUnitType"/>
 *         &lt;element name="productFeeRate" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}DecimalType"/>
 *         &lt;element name="productFeeAmount" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}PriceType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductFeeDataType", propOrder = {
    "productFeeCode",
    "productFeeQuantity",
    "productFeeMeasuringUnit",
    "productFeeRate",
    "productFeeAmount"
})
public class ProductFeeDataType {

    // All five elements are required and written in propOrder. Renaming a field without matching
    // propOrder makes JAXBContext creation fail. Each starts as null, and none is checked for
    // presence here. productFeeCode reuses ProductCodeType, so its category is required while its
    // two value fields stay optional.
    @XmlElement(required = true)
    protected ProductCodeType productFeeCode;
    // Quantity, rate and amount are stored exactly as given. This class neither rounds them nor
    // checks that they agree with each other.
    @XmlElement(required = true)
    protected BigDecimal productFeeQuantity;
    // The enum is written as its string value, like productCodeCategory.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ProductFeeMeasuringUnitType productFeeMeasuringUnit;
    @XmlElement(required = true)
    protected BigDecimal productFeeRate;
    // BigDecimal keeps the scale it was built with, so 1.50 and 1.5 marshal as different text.
    @XmlElement(required = true)
    protected BigDecimal productFeeAmount;

    /**
     * Gets the value of the productFeeCode property.
     * 
     * @return
     *     possible object is
     *     {@link ProductCodeType }
     *     
     */
    public ProductCodeType getProductFeeCode() {
        return productFeeCode;
    }

    /**
     * Sets the value of the productFeeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductCodeType }
     *     
     */
    public void setProductFeeCode(ProductCodeType value) {
        this.productFeeCode = value;
    }

    /**
     * Gets the value of the productFeeQuantity property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getProductFeeQuantity() {
        return productFeeQuantity;
    }

    /**
     * Sets the value of the productFeeQuantity property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setProductFeeQuantity(BigDecimal value) {
        this.productFeeQuantity = value;
    }

    /**
     * Gets the value of the productFeeMeasuringUnit property.
     * 
     * @return
     *     possible object is
     *     {@link ProductFeeMeasuringUnitType }
     *     
     */
    public ProductFeeMeasuringUnitType getProductFeeMeasuringUnit() {
        return productFeeMeasuringUnit;
    }

    /**
     * Sets the value of the productFeeMeasuringUnit property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductFeeMeasuringUnitType }
     *     
     */
    public void setProductFeeMeasuringUnit(ProductFeeMeasuringUnitType value) {
        this.productFeeMeasuringUnit = value;
    }

    /**
     * Gets the value of the productFeeRate property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getProductFeeRate() {
        return productFeeRate;
    }

    /**
     * Sets the value of the productFeeRate property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setProductFeeRate(BigDecimal value) {
        this.productFeeRate = value;
    }

    /**
     * Gets the value of the productFeeAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getProductFeeAmount() {
        return productFeeAmount;
    }

    /**
     * Sets the value of the productFeeAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setProductFeeAmount(BigDecimal value) {
        this.productFeeAmount = value;
    }

}
