package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/1.0/api}BasicResponseType">
 *       &lt;sequence>
 *         &lt;element name="validTaxpayer" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"validTaxpayer"})
@XmlRootElement(name = "QueryTaxpayerResponse")
public class QueryTaxpayerResponse
        extends BasicResponseType {

    // A Boolean wrapper, so an absent element leaves it null. Null is distinct from false, and
    // unboxing it throws NullPointerException.
    protected Boolean validTaxpayer;

    /**
     * Gets the value of the validTaxpayer property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isValidTaxpayer() {
        return validTaxpayer;
    }

    /**
     * Sets the value of the validTaxpayer property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setValidTaxpayer(Boolean value) {
        this.validTaxpayer = value;
    }

}
