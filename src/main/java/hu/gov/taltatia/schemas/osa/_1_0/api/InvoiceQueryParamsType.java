/*
 * Defines an invoice issue date range for a query as two required xs:date elements, written From
 * first and To second.
 */
package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for InvoiceQueryParamsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceQueryParamsType", propOrder = {
    "invoiceIssueDateFrom",
    "invoiceIssueDateTo"
})
public class InvoiceQueryParamsType {

    // Bound as xs:date, so the calendar should carry only date fields; the class does not compare
    // the two dates or check that From is not after To.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar invoiceIssueDateFrom;
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar invoiceIssueDateTo;

    public XMLGregorianCalendar getInvoiceIssueDateFrom() {
        return invoiceIssueDateFrom;
    }

    public void setInvoiceIssueDateFrom(XMLGregorianCalendar value) {
        this.invoiceIssueDateFrom = value;
    }

    public XMLGregorianCalendar getInvoiceIssueDateTo() {
        return invoiceIssueDateTo;
    }

    public void setInvoiceIssueDateTo(XMLGregorianCalendar value) {
        this.invoiceIssueDateTo = value;
    }

}
