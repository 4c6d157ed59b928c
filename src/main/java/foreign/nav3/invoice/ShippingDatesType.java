package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Számlatételben teljesítési dátum
 * 
 * <p>Java class for ShippingDatesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ShippingDatesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="shippingDate" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}SimpleDateType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingDatesType", propOrder = {
    "shippingDate"
})
public class ShippingDatesType {

    // Dates are held as plain strings, so nothing here parses them or checks their format.
    // Whatever text is added is written out as is. The schema requires at least one entry; this
    // class does not.
    @XmlElement(required = true)
    protected List<String> shippingDate;

    /**
     * Gets the value of the shippingDate property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the shippingDate property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getShippingDate().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getShippingDate() {
        // Created on first call so the result is never null, and additions go straight into this
        // object.
        if (shippingDate == null) {
            shippingDate = new ArrayList<String>();
        }
        return this.shippingDate;
    }

}
