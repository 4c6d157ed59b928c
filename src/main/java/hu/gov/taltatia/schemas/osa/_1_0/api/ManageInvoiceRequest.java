/*
 * Root request element carrying an exchange token and a list of invoice operations, on top of the
 * fields inherited from BasicRequestType.
 */
package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty XmlType name makes this an anonymous type tied to the ManageInvoiceRequest root
 * element; the inherited properties are written before the two listed here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exchangeToken",
    "invoiceOperations"
})
@XmlRootElement(name = "ManageInvoiceRequest")
public class ManageInvoiceRequest extends BasicRequestType {

    @XmlElement(required = true)
    protected String exchangeToken;
    @XmlElement(required = true)
    protected InvoiceOperationListType invoiceOperations;

    public String getExchangeToken() {
        return exchangeToken;
    }

    public void setExchangeToken(String value) {
        this.exchangeToken = value;
    }

    public InvoiceOperationListType getInvoiceOperations() {
        return invoiceOperations;
    }

    public void setInvoiceOperations(InvoiceOperationListType value) {
        this.invoiceOperations = value;
    }

}
