package foreign.nav3.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxpayerAddressListType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TaxpayerAddressListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="taxpayerAddressItem" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}TaxpayerAddressItemType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxpayerAddressListType", propOrder = {
    "taxpayerAddressItem"
})
public class TaxpayerAddressListType {

    // The schema has no minOccurs here, so at least one item is required. An empty list writes no
    // taxpayerAddressItem element and so does not match the schema, although JAXB still marshals
    // it unless validation is on.
    @XmlElement(required = true)
    protected List<TaxpayerAddressItemType> taxpayerAddressItem;

    /**
     * Gets the value of the taxpayerAddressItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the taxpayerAddressItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTaxpayerAddressItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TaxpayerAddressItemType }
     * 
     * 
     */
    public List<TaxpayerAddressItemType> getTaxpayerAddressItem() {
        // Created on first access, so the result is never null. With no setter, items are added
        // through the returned list, which is the stored one.
        if (taxpayerAddressItem == null) {
            taxpayerAddressItem = new ArrayList<TaxpayerAddressItemType>();
        }
        return this.taxpayerAddressItem;
    }

}
