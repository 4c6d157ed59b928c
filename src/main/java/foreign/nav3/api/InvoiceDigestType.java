/*
 * Summary row for one invoice: number, operation, category, issue date, supplier tax number and
 * name, and insert time. All seven are required and are written in that order. Unlike
 * InvoiceDataResultType, it carries no payload bytes.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceDigestType", propOrder = {"invoiceNumber", "invoiceOperation", "invoiceCategory", "invoiceIssueDate", "supplierTaxNumber", "supplierName", "insDate"})
public class InvoiceDigestType {
    @XmlElement(required = true)
    protected String invoiceNumber;
    // Enum fields are mapped as strings. The operation field uses ManageInvoiceOperationType, the
    // same type that InvoiceOperationType uses.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ManageInvoiceOperationType invoiceOperation;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected InvoiceCategoryType invoiceCategory;
    // invoiceIssueDate is xs:date, so it is written in the date form. insDate below is xs:dateTime
    // and keeps the time of day.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar invoiceIssueDate;
    // Plain strings, with no format check in this class.
    @XmlElement(required = true)
    protected String supplierTaxNumber;
    @XmlElement(required = true)
    protected String supplierName;
    // Uses the dateTime form, so the time of day is kept.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar insDate;
    public String getInvoiceNumber() {
        return invoiceNumber;
    }
    public void setInvoiceNumber(String value) {
        this.invoiceNumber = value;
    }
    public ManageInvoiceOperationType getInvoiceOperation() {
        return invoiceOperation;
    }
    public void setInvoiceOperation(ManageInvoiceOperationType value) {
        this.invoiceOperation = value;
    }
    public InvoiceCategoryType getInvoiceCategory() {
        return invoiceCategory;
    }
    public void setInvoiceCategory(InvoiceCategoryType value) {
        this.invoiceCategory = value;
    }
    public XMLGregorianCalendar getInvoiceIssueDate() {
        return invoiceIssueDate;
    }
    public void setInvoiceIssueDate(XMLGregorianCalendar value) {
        this.invoiceIssueDate = value;
    }
    public String getSupplierTaxNumber() {
        return supplierTaxNumber;
    }
    public void setSupplierTaxNumber(String value) {
        this.supplierTaxNumber = value;
    }
    public String getSupplierName() {
        return supplierName;
    }
    public void setSupplierName(String value) {
        this.supplierName = value;
    }
    public XMLGregorianCalendar getInsDate() {
        return insDate;
    }
    public void setInsDate(XMLGregorianCalendar value) {
        this.insDate = value;
    }
}
