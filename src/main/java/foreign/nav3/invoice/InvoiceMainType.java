/*
 * Holds a single invoice and a list of batch invoices, both optional in the mapping, and nothing
 * in the class makes them exclusive. The single invoice has a plain setter, while batch invoices
 * are added through the lazily created list.
 */
package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceMainType", propOrder = {
        "invoice",
        "batchInvoice"
})
public class InvoiceMainType {

    protected InvoiceType invoice;
    protected List<BatchInvoiceType> batchInvoice;


    public InvoiceType getInvoice() {
        return invoice;
    }


    public void setInvoice(InvoiceType value) {
        this.invoice = value;
    }


    // Returns the live list, creating it on the first call; batch invoices are written in list
    // order.
    public List<BatchInvoiceType> getBatchInvoice() {
        if (batchInvoice == null) {
            batchInvoice = new ArrayList<BatchInvoiceType>();
        }
        return this.batchInvoice;
    }

}
