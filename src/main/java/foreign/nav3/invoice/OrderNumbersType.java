package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Megrendelésszám
 * 
 * <p>Java class for OrderNumbersType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OrderNumbersType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="orderNumber" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}String50" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderNumbersType", propOrder = {
    "orderNumber"
})
public class OrderNumbersType {

    // Stays null until the getter first runs. There is no setter, so order numbers are added
    // through the returned list. The schema's at-least-one rule is not checked here.
    @XmlElement(required = true)
    protected List<String> orderNumber;

    /**
     * Gets the value of the orderNumber property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the orderNumber property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOrderNumber().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getOrderNumber() {
        // Created on first call so callers can add straight away. An empty list writes no
        // orderNumber elements.
        if (orderNumber == null) {
            orderNumber = new ArrayList<String>();
        }
        return this.orderNumber;
    }

}
