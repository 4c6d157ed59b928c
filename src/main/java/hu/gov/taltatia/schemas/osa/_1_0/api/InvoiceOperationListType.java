package hu.gov.taltatia.schemas.osa._1_0.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InvoiceOperationListType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceOperationListType", propOrder = {
    "technicalAnnulment",
    "invoiceOperation"
})
public class InvoiceOperationListType {

    // Primitive, so it is always written. It is false when never set, and the default only matters
    // when reading an empty element.
    @XmlElement(defaultValue = "false")
    protected boolean technicalAnnulment;
    // Required, yet an empty list produces no elements at all.
    @XmlElement(required = true)
    protected List<InvoiceOperationType> invoiceOperation;

    /**
     * Gets the value of the technicalAnnulment property.
     * 
     */
    public boolean isTechnicalAnnulment() {
        return technicalAnnulment;
    }

    /**
     * Sets the value of the technicalAnnulment property.
     * 
     */
    public void setTechnicalAnnulment(boolean value) {
        this.technicalAnnulment = value;
    }

    /**
     * Gets the value of the invoiceOperation property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoiceOperation property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoiceOperation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InvoiceOperationType }
     * 
     * 
     */
    public List<InvoiceOperationType> getInvoiceOperation() {
        // The list is created lazily. Callers add to the returned live list, since there is no
        // setter.
        if (invoiceOperation == null) {
            invoiceOperation = new ArrayList<InvoiceOperationType>();
        }
        return this.invoiceOperation;
    }

}
