/*
 * Invoice digest query request: page number, direction and query parameters, written after the
 * inherited header, user and software elements.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryInvoiceDigestRequestType", propOrder = {"page", "invoiceDirection", "invoiceQueryParams"})
public class QueryInvoiceDigestRequestType extends BasicOnlineInvoiceRequestType {
    // A primitive int with no check here, so an unset page is sent as 0.
    protected int page;
    // The direction constant is written as an XML string.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected InvoiceDirectionType invoiceDirection;
    // A required nested element; a null value is left out of the output.
    @XmlElement(required = true)
    protected InvoiceQueryParamsType invoiceQueryParams;
    public int getPage() {
        return page;
    }
    public void setPage(int value) {
        this.page = value;
    }
    public InvoiceDirectionType getInvoiceDirection() {
        return invoiceDirection;
    }
    public void setInvoiceDirection(InvoiceDirectionType value) {
        this.invoiceDirection = value;
    }
    public InvoiceQueryParamsType getInvoiceQueryParams() {
        return invoiceQueryParams;
    }
    public void setInvoiceQueryParams(InvoiceQueryParamsType value) {
        this.invoiceQueryParams = value;
    }
}
