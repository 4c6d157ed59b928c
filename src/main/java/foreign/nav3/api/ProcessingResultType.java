/*
 * Per-item processing outcome: index, status, optional technical and business validation message
 * lists, and a compressed-content flag, written in that order. The two lists can only be filled
 * through their getters.
 */
package foreign.nav3.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessingResultType", propOrder = {"index", "invoiceStatus", "technicalValidationMessages", "businessValidationMessages", "compressedContentIndicator"})
public class ProcessingResultType {
    // Primitive int, always written, and 0 when unset.
    protected int index;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected InvoiceStatusType invoiceStatus;
    // Both lists start as null and write nothing until a getter creates them and entries are
    // added; an empty list also writes nothing.
    protected List<TechnicalValidationResultType> technicalValidationMessages;
    protected List<BusinessValidationResultType> businessValidationMessages;
    // Primitive, so it is always written and is false by default.
    protected boolean compressedContentIndicator;
    public int getIndex() {
        return index;
    }
    public void setIndex(int value) {
        this.index = value;
    }
    public InvoiceStatusType getInvoiceStatus() {
        return invoiceStatus;
    }
    public void setInvoiceStatus(InvoiceStatusType value) {
        this.invoiceStatus = value;
    }
    // Creates the list on the first call, so the result is never null, and returns the live list
    // for the caller to add to.
    public List<TechnicalValidationResultType> getTechnicalValidationMessages() {
        if (technicalValidationMessages == null) {
            technicalValidationMessages = new ArrayList<TechnicalValidationResultType>();
        }
        return this.technicalValidationMessages;
    }
    public List<BusinessValidationResultType> getBusinessValidationMessages() {
        if (businessValidationMessages == null) {
            businessValidationMessages = new ArrayList<BusinessValidationResultType>();
        }
        return this.businessValidationMessages;
    }
    public boolean isCompressedContentIndicator() {
        return compressedContentIndicator;
    }
    public void setCompressedContentIndicator(boolean value) {
        this.compressedContentIndicator = value;
    }
}
