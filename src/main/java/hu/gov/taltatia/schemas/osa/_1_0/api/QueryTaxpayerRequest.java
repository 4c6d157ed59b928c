package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/1.0/api}BasicRequestType">
 *       &lt;sequence>
 *         &lt;element name="taxNumber" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}TaxNumberType"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"taxNumber"})
@XmlRootElement(name = "QueryTaxpayerRequest")
public class QueryTaxpayerRequest
        extends BasicRequestType {

    // TaxNumberType is bound to a plain String. Its length and pattern are enforced only when
    // schema validation is switched on, not by this field.
    @XmlElement(required = true)
    protected String taxNumber;

    /**
     * Gets the value of the taxNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTaxNumber() {
        return taxNumber;
    }

    /**
     * Sets the value of the taxNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTaxNumber(String value) {
        this.taxNumber = value;
    }

}
