package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerDeclarationType", propOrder = {
    "productStream",
    "productFeeWeight"
})
public class CustomerDeclarationType {

    // The enum is written as its XML string value and is required. An unknown incoming value
    // unmarshals to null under default JAXB handling.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ProductStreamType productStream;
    // This weight is optional and left out while null. Build it from a String to keep the exact
    // decimal, not a double.
    protected BigDecimal productFeeWeight;

    /**
     * Gets the value of the productStream property.
     * 
     * @return
     *     possible object is
     *     {@link ProductStreamType }
     *     
     */
    public ProductStreamType getProductStream() {
        return productStream;
    }

    /**
     * Sets the value of the productStream property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductStreamType }
     *     
     */
    public void setProductStream(ProductStreamType value) {
        this.productStream = value;
    }

    /**
     * Gets the value of the productFeeWeight property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getProductFeeWeight() {
        return productFeeWeight;
    }

    /**
     * Sets the value of the productFeeWeight property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setProductFeeWeight(BigDecimal value) {
        this.productFeeWeight = value;
    }

}
