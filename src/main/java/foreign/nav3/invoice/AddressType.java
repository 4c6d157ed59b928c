package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This type sits in the shared base namespace, so its elements are qualified differently from the
 * invoice types here that declare no namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base", propOrder = {
    "simpleAddress",
    "detailedAddress"
})
public class AddressType {

    // Both elements are optional. Nothing in this class stops both or neither being set, so the
    // caller decides which form the document carries.
    protected SimpleAddressType simpleAddress;
    protected DetailedAddressType detailedAddress;

    /**
     * Gets the value of the simpleAddress property.
     * 
     * @return
     *     possible object is
     *     {@link SimpleAddressType }
     *     
     */
    public SimpleAddressType getSimpleAddress() {
        return simpleAddress;
    }

    /**
     * Sets the value of the simpleAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimpleAddressType }
     *     
     */
    public void setSimpleAddress(SimpleAddressType value) {
        this.simpleAddress = value;
    }

    /**
     * Gets the value of the detailedAddress property.
     * 
     * @return
     *     possible object is
     *     {@link DetailedAddressType }
     *     
     */
    public DetailedAddressType getDetailedAddress() {
        return detailedAddress;
    }

    /**
     * Sets the value of the detailedAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link DetailedAddressType }
     *     
     */
    public void setDetailedAddress(DetailedAddressType value) {
        this.detailedAddress = value;
    }

}
