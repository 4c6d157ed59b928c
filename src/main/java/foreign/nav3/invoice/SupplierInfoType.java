/*
 * Describes the invoice issuer for XML binding. Tax number, name and address are required; group
 * member tax number, community VAT number, bank account, individual exemption flag and excise
 * licence number are optional. JAXB binds the fields directly and writes them in propOrder
 * sequence, omitting any optional field left null. No format checks are made on the strings.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A számla kibocsátó (eladó) adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupplierInfoType", propOrder = {
        "supplierTaxNumber",
        "groupMemberTaxNumber",
        "communityVatNumber",
        "supplierName",
        "supplierAddress",
        "supplierBankAccountNumber",
        "individualExemption",
        "exciseLicenceNum"
})
public class SupplierInfoType {

    @XmlElement(required = true)
    protected TaxNumberType supplierTaxNumber;
    // Second tax number of the same type as supplierTaxNumber, held separately and optional.
    protected TaxNumberType groupMemberTaxNumber;
    protected String communityVatNumber;
    @XmlElement(required = true)
    protected String supplierName;
    @XmlElement(required = true)
    protected AddressType supplierAddress;
    protected String supplierBankAccountNumber;
    // A Boolean wrapper rather than boolean, so null can mean absent; with a primitive the flag
    // would always be written as true or false.
    protected Boolean individualExemption;
    protected String exciseLicenceNum;

    public TaxNumberType getSupplierTaxNumber() {
        return supplierTaxNumber;
    }

    public void setSupplierTaxNumber(TaxNumberType value) {
        this.supplierTaxNumber = value;
    }

    public TaxNumberType getGroupMemberTaxNumber() {
        return groupMemberTaxNumber;
    }

    public void setGroupMemberTaxNumber(TaxNumberType value) {
        this.groupMemberTaxNumber = value;
    }

    public String getCommunityVatNumber() {
        return communityVatNumber;
    }

    public void setCommunityVatNumber(String value) {
        this.communityVatNumber = value;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String value) {
        this.supplierName = value;
    }

    public AddressType getSupplierAddress() {
        return supplierAddress;
    }

    public void setSupplierAddress(AddressType value) {
        this.supplierAddress = value;
    }

    public String getSupplierBankAccountNumber() {
        return supplierBankAccountNumber;
    }

    public void setSupplierBankAccountNumber(String value) {
        this.supplierBankAccountNumber = value;
    }

    // Returns null when the flag was never set, so unboxing it straight into a boolean throws
    // NullPointerException.
    public Boolean isIndividualExemption() {
        return individualExemption;
    }

    public void setIndividualExemption(Boolean value) {
        this.individualExemption = value;
    }

    public String getExciseLicenceNum() {
        return exciseLicenceNum;
    }

    public void setExciseLicenceNum(String value) {
        this.exciseLicenceNum = value;
    }

}
