package foreign.nav3.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RelationalQueryParamsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RelationalQueryParamsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="invoiceDelivery" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}RelationQueryDateType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="paymentDate" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}RelationQueryDateType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="invoiceNetAmount" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}RelationQueryMonetaryType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="invoiceNetAmountHUF" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}RelationQueryMonetaryType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="invoiceVatAmount" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}RelationQueryMonetaryType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="invoiceVatAmountHUF" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}RelationQueryMonetaryType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelationalQueryParamsType", propOrder = {
    "invoiceDelivery",
    "paymentDate",
    "invoiceNetAmount",
    "invoiceNetAmountHUF",
    "invoiceVatAmount",
    "invoiceVatAmountHUF"
})
public class RelationalQueryParamsType {

    // Each list may hold several conditions on the same field, for example one GTE and one LTE
    // entry. All six lists are optional and unbounded, and an empty list writes no element, the
    // same as null.
    protected List<RelationQueryDateType> invoiceDelivery;
    protected List<RelationQueryDateType> paymentDate;
    // The net and VAT amounts each have a separate HUF list. Nothing in this class links an entry
    // in one list to an entry in its HUF counterpart.
    protected List<RelationQueryMonetaryType> invoiceNetAmount;
    protected List<RelationQueryMonetaryType> invoiceNetAmountHUF;
    protected List<RelationQueryMonetaryType> invoiceVatAmount;
    protected List<RelationQueryMonetaryType> invoiceVatAmountHUF;

    /**
     * Gets the value of the invoiceDelivery property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoiceDelivery property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoiceDelivery().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationQueryDateType }
     * 
     * 
     */
    public List<RelationQueryDateType> getInvoiceDelivery() {
        // Lazy creation means this getter never returns null. Calling it only to read still leaves
        // an empty list behind, which marshals the same as no list.
        if (invoiceDelivery == null) {
            invoiceDelivery = new ArrayList<RelationQueryDateType>();
        }
        // This is the stored list, not a copy. With no setter, callers replace the contents
        // through clear and addAll on the returned list.
        return this.invoiceDelivery;
    }

    /**
     * Gets the value of the paymentDate property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paymentDate property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPaymentDate().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationQueryDateType }
     * 
     * 
     */
    public List<RelationQueryDateType> getPaymentDate() {
        // Created on first access like getInvoiceDelivery, so the result is never null and changes
        // to it change this object.
        if (paymentDate == null) {
            paymentDate = new ArrayList<RelationQueryDateType>();
        }
        return this.paymentDate;
    }

    /**
     * Gets the value of the invoiceNetAmount property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoiceNetAmount property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoiceNetAmount().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationQueryMonetaryType }
     * 
     * 
     */
    public List<RelationQueryMonetaryType> getInvoiceNetAmount() {
        // Created on first access, so the result is never null. Edits to the returned list are
        // edits to this object.
        if (invoiceNetAmount == null) {
            invoiceNetAmount = new ArrayList<RelationQueryMonetaryType>();
        }
        return this.invoiceNetAmount;
    }

    /**
     * Gets the value of the invoiceNetAmountHUF property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoiceNetAmountHUF property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoiceNetAmountHUF().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationQueryMonetaryType }
     * 
     * 
     */
    public List<RelationQueryMonetaryType> getInvoiceNetAmountHUF() {
        // Created on first access, so the result is never null. The returned list is the stored
        // one.
        if (invoiceNetAmountHUF == null) {
            invoiceNetAmountHUF = new ArrayList<RelationQueryMonetaryType>();
        }
        return this.invoiceNetAmountHUF;
    }

    /**
     * Gets the value of the invoiceVatAmount property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoiceVatAmount property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoiceVatAmount().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationQueryMonetaryType }
     * 
     * 
     */
    public List<RelationQueryMonetaryType> getInvoiceVatAmount() {
        // Created on first access, so the result is never null. The returned list is the stored
        // one.
        if (invoiceVatAmount == null) {
            invoiceVatAmount = new ArrayList<RelationQueryMonetaryType>();
        }
        return this.invoiceVatAmount;
    }

    /**
     * Gets the value of the invoiceVatAmountHUF property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoiceVatAmountHUF property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoiceVatAmountHUF().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationQueryMonetaryType }
     * 
     * 
     */
    public List<RelationQueryMonetaryType> getInvoiceVatAmountHUF() {
        // Created on first access, so the result is never null. The returned list is the stored
        // one.
        if (invoiceVatAmountHUF == null) {
            invoiceVatAmountHUF = new ArrayList<RelationQueryMonetaryType>();
        }
        return this.invoiceVatAmountHUF;
    }

}
