package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Termékkódhoz kapcsolódó adatok
 * 
 * <p>Java class for ProductCodeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProductCodeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="productCodeCategory" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}ProductCodeCategoryType"/>
 *         &lt;element name="productCodeValue" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}String20" minOccurs="0"/>
 *         &lt;element name="productCodeOwnValue" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}String32" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductCodeType", propOrder = {
    "productCodeCategory",
    "productCodeValue",
    "productCodeOwnValue"
})
public class ProductCodeType {

    // Required by the schema. The enum is written as its xs:string value. A null category is not
    // rejected here and is simply left out of the output.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ProductCodeCategoryType productCodeCategory;
    // Optional in the schema, so null means the element is left out. This class does not decide
    // which of the two code fields is filled: both, one or neither may be set.
    protected String productCodeValue;
    // Kept separate from productCodeValue. Setting one never clears or changes the other.
    protected String productCodeOwnValue;

    /**
     * Gets the value of the productCodeCategory property.
     * 
     * @return
     *     possible object is
     *     {@link ProductCodeCategoryType }
     *     
     */
    public ProductCodeCategoryType getProductCodeCategory() {
        return productCodeCategory;
    }

    /**
     * Sets the value of the productCodeCategory property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductCodeCategoryType }
     *     
     */
    public void setProductCodeCategory(ProductCodeCategoryType value) {
        this.productCodeCategory = value;
    }

    /**
     * Gets the value of the productCodeValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductCodeValue() {
        return productCodeValue;
    }

    /**
     * Sets the value of the productCodeValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductCodeValue(String value) {
        this.productCodeValue = value;
    }

    /**
     * Gets the value of the productCodeOwnValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductCodeOwnValue() {
        return productCodeOwnValue;
    }

    /**
     * Sets the value of the productCodeOwnValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductCodeOwnValue(String value) {
        this.productCodeOwnValue = value;
    }

}
