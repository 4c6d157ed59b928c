/*
 * Holds the buyer's tax identifier in one of three forms: a structured tax number, a community VAT
 * number string or a third-state tax ID string. Nothing here checks how many of the three are set,
 * and each one left null is omitted from the XML.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A vevő ÁFA szerinti adatai (választás). */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerVatDataType", propOrder = {
        "customerTaxNumber",
        "communityVatNumber",
        "thirdStateTaxId"
})
public class CustomerVatDataType {

    protected CustomerTaxNumberType customerTaxNumber;
    // Both string forms are stored as given, with no format check.
    protected String communityVatNumber;
    protected String thirdStateTaxId;

    public CustomerTaxNumberType getCustomerTaxNumber() {
        return customerTaxNumber;
    }

    public void setCustomerTaxNumber(CustomerTaxNumberType value) {
        this.customerTaxNumber = value;
    }

    public String getCommunityVatNumber() {
        return communityVatNumber;
    }

    public void setCommunityVatNumber(String value) {
        this.communityVatNumber = value;
    }

    public String getThirdStateTaxId() {
        return thirdStateTaxId;
    }

    public void setThirdStateTaxId(String value) {
        this.thirdStateTaxId = value;
    }

}
