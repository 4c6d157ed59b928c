/*
 * Groups the buyer's data for an invoice: a required VAT status, followed by optional VAT
 * identifiers, name and address. Only the status is marked required, so a customer block may hold
 * nothing but the status. No check here ties the optional parts to the chosen status.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/** A vevő adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerInfoType", propOrder = {
        "customerVatStatus",
        "customerVatData",
        "customerName",
        "customerAddress"
})
public class CustomerInfoType {

    // Declared as an XML string in the binding. The setter accepts any CustomerVatStatusType
    // constant, or null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected CustomerVatStatusType customerVatStatus;
    // Optional. A null value leaves the whole VAT-data element out, and the alternative
    // identifiers inside are described by CustomerVatDataType.
    protected CustomerVatDataType customerVatData;
    // Name and address are both optional, and a null in either leaves that element out of the
    // output.
    protected String customerName;
    protected AddressType customerAddress;

    public CustomerVatStatusType getCustomerVatStatus() {
        return customerVatStatus;
    }

    public void setCustomerVatStatus(CustomerVatStatusType value) {
        this.customerVatStatus = value;
    }

    public CustomerVatDataType getCustomerVatData() {
        return customerVatData;
    }

    public void setCustomerVatData(CustomerVatDataType value) {
        this.customerVatData = value;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String value) {
        this.customerName = value;
    }

    public AddressType getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(AddressType value) {
        this.customerAddress = value;
    }

}
