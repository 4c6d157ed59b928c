/*
 * Holds a fiscal representative's tax number, name, address and optional bank account number as a
 * JAXB bean bound by field, so the marshaller reads and writes the fields directly and the
 * accessors serve only Java callers. The propOrder list fixes the element sequence in the XML,
 * whatever order the fields are declared in.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FiscalRepresentativeType", propOrder = {
        "fiscalRepresentativeTaxNumber",
        "fiscalRepresentativeName",
        "fiscalRepresentativeAddress",
        "fiscalRepresentativeBankAccountNumber"
})
public class FiscalRepresentativeType {

    // Marked required for the schema mapping only; the setter still accepts null, and a null field
    // produces no element.
    @XmlElement(required = true)
    protected TaxNumberType fiscalRepresentativeTaxNumber;
    @XmlElement(required = true)
    protected String fiscalRepresentativeName;
    @XmlElement(required = true)
    protected AddressType fiscalRepresentativeAddress;
    // Has no XmlElement annotation, so the element is optional and is left out of the output while
    // this field is null.
    protected String fiscalRepresentativeBankAccountNumber;

    public TaxNumberType getFiscalRepresentativeTaxNumber() {
        return fiscalRepresentativeTaxNumber;
    }

    public void setFiscalRepresentativeTaxNumber(TaxNumberType value) {
        this.fiscalRepresentativeTaxNumber = value;
    }

    public String getFiscalRepresentativeName() {
        return fiscalRepresentativeName;
    }

    public void setFiscalRepresentativeName(String value) {
        this.fiscalRepresentativeName = value;
    }

    public AddressType getFiscalRepresentativeAddress() {
        return fiscalRepresentativeAddress;
    }

    public void setFiscalRepresentativeAddress(AddressType value) {
        this.fiscalRepresentativeAddress = value;
    }

    public String getFiscalRepresentativeBankAccountNumber() {
        return fiscalRepresentativeBankAccountNumber;
    }

    public void setFiscalRepresentativeBankAccountNumber(String value) {
        this.fiscalRepresentativeBankAccountNumber = value;
    }

}
