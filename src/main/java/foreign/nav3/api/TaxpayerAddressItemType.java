/*
 * Pairs one detailed taxpayer address with the kind of address it is. Both elements are marked
 * required, and the kind is written before the address.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxpayerAddressItemType", propOrder = {"taxpayerAddressType", "taxpayerAddress"})
public class TaxpayerAddressItemType {
    // Declared as an XML string in the binding, although the field holds an enum value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected TaxpayerAddressTypeType taxpayerAddressType;
    // The address itself is a DetailedAddressType, which is richer than the four-part
    // SimpleAddressType used elsewhere in this package.
    @XmlElement(required = true)
    protected DetailedAddressType taxpayerAddress;
    public TaxpayerAddressTypeType getTaxpayerAddressType() {
        return taxpayerAddressType;
    }
    public void setTaxpayerAddressType(TaxpayerAddressTypeType value) {
        this.taxpayerAddressType = value;
    }
    public DetailedAddressType getTaxpayerAddress() {
        return taxpayerAddress;
    }
    public void setTaxpayerAddress(DetailedAddressType value) {
        this.taxpayerAddress = value;
    }
}
