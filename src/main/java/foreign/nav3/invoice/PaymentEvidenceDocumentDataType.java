/*
 * Holds the five fields of one evidence document as a JAXB-bound value object. Field access means
 * the annotations on the fields, not the getters, drive marshalling, and propOrder fixes the
 * element sequence. The class does no checking of its own: setters store whatever they receive,
 * null included.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/** Termékdíj bevallását igazoló dokumentum adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentEvidenceDocumentDataType", propOrder = {
        "evidenceDocumentNo",
        "evidenceDocumentDate",
        "obligatedName",
        "obligatedAddress",
        "obligatedTaxNumber"
})
public class PaymentEvidenceDocumentDataType {

    // All five fields are marked required, which shapes a generated schema; at marshal time a null
    // field is just left out, so completeness rests with the caller.
    @XmlElement(required = true)
    protected String evidenceDocumentNo;
    // Bound to the xs:date schema type, so callers should build the calendar with date fields
    // only.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar evidenceDocumentDate;
    @XmlElement(required = true)
    protected String obligatedName;
    @XmlElement(required = true)
    protected AddressType obligatedAddress;
    @XmlElement(required = true)
    protected TaxNumberType obligatedTaxNumber;

    public String getEvidenceDocumentNo() {
        return evidenceDocumentNo;
    }

    public void setEvidenceDocumentNo(String value) {
        this.evidenceDocumentNo = value;
    }

    public XMLGregorianCalendar getEvidenceDocumentDate() {
        return evidenceDocumentDate;
    }

    public void setEvidenceDocumentDate(XMLGregorianCalendar value) {
        this.evidenceDocumentDate = value;
    }

    public String getObligatedName() {
        return obligatedName;
    }

    public void setObligatedName(String value) {
        this.obligatedName = value;
    }

    public AddressType getObligatedAddress() {
        return obligatedAddress;
    }

    public void setObligatedAddress(AddressType value) {
        this.obligatedAddress = value;
    }

    public TaxNumberType getObligatedTaxNumber() {
        return obligatedTaxNumber;
    }

    public void setObligatedTaxNumber(TaxNumberType value) {
        this.obligatedTaxNumber = value;
    }

}
