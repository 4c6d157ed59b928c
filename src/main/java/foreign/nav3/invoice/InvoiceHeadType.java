/*
 * Groups the invoice header: supplier data, optional customer data, an optional fiscal
 * representative and the invoice details, written in that order. Supplier and details are marked
 * required. The other two are null unless set and are then left out of the XML.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A számla fejléc adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceHeadType", propOrder = {
        "supplierInfo",
        "customerInfo",
        "fiscalRepresentativeInfo",
        "invoiceDetail"
})
public class InvoiceHeadType {

    @XmlElement(required = true)
    protected SupplierInfoType supplierInfo;
    // Optional. A null value drops the whole customer block from the output, so the header then
    // carries only supplier-side data and the details.
    protected CustomerInfoType customerInfo;
    // Optional. It stays null unless set, and a null value writes no element.
    protected FiscalRepresentativeType fiscalRepresentativeInfo;
    // Required, like supplierInfo, but nothing in this class rejects null. The requirement lives
    // only in the binding metadata.
    @XmlElement(required = true)
    protected InvoiceDetailType invoiceDetail;

    public SupplierInfoType getSupplierInfo() {
        return supplierInfo;
    }

    public void setSupplierInfo(SupplierInfoType value) {
        this.supplierInfo = value;
    }

    public CustomerInfoType getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfoType value) {
        this.customerInfo = value;
    }

    public FiscalRepresentativeType getFiscalRepresentativeInfo() {
        return fiscalRepresentativeInfo;
    }

    public void setFiscalRepresentativeInfo(FiscalRepresentativeType value) {
        this.fiscalRepresentativeInfo = value;
    }

    public InvoiceDetailType getInvoiceDetail() {
        return invoiceDetail;
    }

    public void setInvoiceDetail(InvoiceDetailType value) {
        this.invoiceDetail = value;
    }

}
