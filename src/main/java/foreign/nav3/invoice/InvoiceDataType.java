/*
 * Top-level data of one invoice report: the invoice number, the issue date, a completeness flag
 * and the invoice body in InvoiceMainType, written in that order. Every element except the flag is
 * marked required. The flag is a primitive and so is always written.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/** Számla adatszolgáltatás adatai (InvoiceData elem típusa). */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceDataType", propOrder = {
        "invoiceNumber",
        "invoiceIssueDate",
        "completenessIndicator",
        "invoiceMain"
})
public class InvoiceDataType {

    // Stored as free text. Nothing here checks its format or whether it is unique.
    @XmlElement(required = true)
    protected String invoiceNumber;
    // Bound as xs:date, so the value stands for the day of issue with no time of day.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar invoiceIssueDate;
    // Reads false until set, and because it is primitive it can never be absent from the output.
    protected boolean completenessIndicator;
    // Holds the body of the invoice, so leaving this null yields a report without invoice content.
    @XmlElement(required = true)
    protected InvoiceMainType invoiceMain;

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String value) {
        this.invoiceNumber = value;
    }

    public XMLGregorianCalendar getInvoiceIssueDate() {
        return invoiceIssueDate;
    }

    public void setInvoiceIssueDate(XMLGregorianCalendar value) {
        this.invoiceIssueDate = value;
    }

    public boolean isCompletenessIndicator() {
        return completenessIndicator;
    }

    public void setCompletenessIndicator(boolean value) {
        this.completenessIndicator = value;
    }

    public InvoiceMainType getInvoiceMain() {
        return invoiceMain;
    }

    public void setInvoiceMain(InvoiceMainType value) {
        this.invoiceMain = value;
    }

}
