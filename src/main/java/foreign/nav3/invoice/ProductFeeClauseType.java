package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Termékdíj fedezeti záradék
 * 
 * <p>Java class for ProductFeeClauseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProductFeeClauseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="productFeeTakeoverData" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}ProductFeeTakeoverDataType" minOccurs="0"/>
 *         &lt;element name="customerDeclaration" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}CustomerDeclarationType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductFeeClauseType", propOrder = {
    "productFeeTakeoverData",
    "customerDeclaration"
})
public class ProductFeeClauseType {

    // Both children are optional and start as null. A clause object with neither set still
    // marshals, as an empty element. Nothing here stops both being set at once, so any either-or
    // rule is up to the caller.
    protected ProductFeeTakeoverDataType productFeeTakeoverData;
    // Setting customerDeclaration leaves productFeeTakeoverData untouched, and the reverse.
    protected CustomerDeclarationType customerDeclaration;

    /**
     * Gets the value of the productFeeTakeoverData property.
     * 
     * @return
     *     possible object is
     *     {@link ProductFeeTakeoverDataType }
     *     
     */
    public ProductFeeTakeoverDataType getProductFeeTakeoverData() {
        return productFeeTakeoverData;
    }

    /**
     * Sets the value of the productFeeTakeoverData property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductFeeTakeoverDataType }
     *     
     */
    public void setProductFeeTakeoverData(ProductFeeTakeoverDataType value) {
        this.productFeeTakeoverData = value;
    }

    /**
     * Gets the value of the customerDeclaration property.
     * 
     * @return
     *     possible object is
     *     {@link CustomerDeclarationType }
     *     
     */
    public CustomerDeclarationType getCustomerDeclaration() {
        return customerDeclaration;
    }

    /**
     * Sets the value of the customerDeclaration property.
     * 
     * @param value
     *     allowed object is
     *     {@link CustomerDeclarationType }
     *     
     */
    public void setCustomerDeclaration(CustomerDeclarationType value) {
        this.customerDeclaration = value;
    }

}
