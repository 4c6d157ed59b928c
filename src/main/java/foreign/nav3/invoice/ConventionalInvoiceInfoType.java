package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names the Java fields and fixes the order of the child elements in the output.
 * Renaming a field without updating this list makes JAXB reject the class when the context is
 * built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConventionalInvoiceInfoType", propOrder = {
    "orderNumbers",
    "deliveryNotes",
    "shippingDates",
    "contractNumbers",
    "supplierCompanyCodes",
    "customerCompanyCodes",
    "dealerCodes",
    "costCenters",
    "projectNumbers",
    "generalLedgerAccountNumbers",
    "glnNumbersSupplier",
    "glnNumbersCustomer",
    "materialNumbers",
    "itemNumbers",
    "ekaerIds"
})
public class ConventionalInvoiceInfoType {

    // Every element here is optional. Each field stays null until set, and a null field is left
    // out of the output. The getters return null rather than empty wrappers, so check before
    // reaching into a wrapper's list.
    protected OrderNumbersType orderNumbers;
    // Each wrapper holds its own list of strings. Setting an empty wrapper still writes the
    // wrapper element with no entries inside, which differs from leaving the field null.
    protected DeliveryNotesType deliveryNotes;
    protected ShippingDatesType shippingDates;
    // An unmarshalled document that lacks this element leaves the field null. One that has the
    // element fills it with a wrapper whose list holds the parsed entries.
    protected ContractNumbersType contractNumbers;
    protected SupplierCompanyCodesType supplierCompanyCodes;
    protected CustomerCompanyCodesType customerCompanyCodes;
    protected DealerCodesType dealerCodes;
    protected CostCentersType costCenters;
    protected ProjectNumbersType projectNumbers;
    protected GeneralLedgerAccountNumbersType generalLedgerAccountNumbers;
    // The supplier and customer GLN fields share one type. Only the field, and so the element
    // name, tells them apart, so swapping the two setters still compiles and writes each list
    // under the wrong element.
    protected GlnNumbersType glnNumbersSupplier;
    protected GlnNumbersType glnNumbersCustomer;
    protected MaterialNumbersType materialNumbers;
    protected ItemNumbersType itemNumbers;
    // This element is last in propOrder, so it is always written after itemNumbers, whatever order
    // the setters were called in.
    protected EkaerIdsType ekaerIds;

    /**
     * Gets the value of the orderNumbers property.
     * 
     * @return
     *     possible object is
     *     {@link OrderNumbersType }
     *     
     */
    public OrderNumbersType getOrderNumbers() {
        return orderNumbers;
    }

    /**
     * Sets the value of the orderNumbers property.
     * 
     * @param value
     *     allowed object is
     *     {@link OrderNumbersType }
     *     
     */
    public void setOrderNumbers(OrderNumbersType value) {
        // This replaces the whole wrapper. Entries already added through the previous wrapper's
        // list stay with that old object and are not carried over.
        this.orderNumbers = value;
    }

    /**
     * Gets the value of the deliveryNotes property.
     * 
     * @return
     *     possible object is
     *     {@link DeliveryNotesType }
     *     
     */
    public DeliveryNotesType getDeliveryNotes() {
        return deliveryNotes;
    }

    /**
     * Sets the value of the deliveryNotes property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeliveryNotesType }
     *     
     */
    public void setDeliveryNotes(DeliveryNotesType value) {
        this.deliveryNotes = value;
    }

    /**
     * Gets the value of the shippingDates property.
     * 
     * @return
     *     possible object is
     *     {@link ShippingDatesType }
     *     
     */
    public ShippingDatesType getShippingDates() {
        return shippingDates;
    }

    /**
     * Sets the value of the shippingDates property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShippingDatesType }
     *     
     */
    public void setShippingDates(ShippingDatesType value) {
        this.shippingDates = value;
    }

    /**
     * Gets the value of the contractNumbers property.
     * 
     * @return
     *     possible object is
     *     {@link ContractNumbersType }
     *     
     */
    public ContractNumbersType getContractNumbers() {
        return contractNumbers;
    }

    /**
     * Sets the value of the contractNumbers property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContractNumbersType }
     *     
     */
    public void setContractNumbers(ContractNumbersType value) {
        this.contractNumbers = value;
    }

    /**
     * Gets the value of the supplierCompanyCodes property.
     * 
     * @return
     *     possible object is
     *     {@link SupplierCompanyCodesType }
     *     
     */
    public SupplierCompanyCodesType getSupplierCompanyCodes() {
        return supplierCompanyCodes;
    }

    /**
     * Sets the value of the supplierCompanyCodes property.
     * 
     * @param value
     *     allowed object is
     *     {@link SupplierCompanyCodesType }
     *     
     */
    public void setSupplierCompanyCodes(SupplierCompanyCodesType value) {
        this.supplierCompanyCodes = value;
    }

    /**
     * Gets the value of the customerCompanyCodes property.
     * 
     * @return
     *     possible object is
     *     {@link CustomerCompanyCodesType }
     *     
     */
    public CustomerCompanyCodesType getCustomerCompanyCodes() {
        return customerCompanyCodes;
    }

    /**
     * Sets the value of the customerCompanyCodes property.
     * 
     * @param value
     *     allowed object is
     *     {@link CustomerCompanyCodesType }
     *     
     */
    public void setCustomerCompanyCodes(CustomerCompanyCodesType value) {
        this.customerCompanyCodes = value;
    }

    /**
     * Gets the value of the dealerCodes property.
     * 
     * @return
     *     possible object is
     *     {@link DealerCodesType }
     *     
     */
    public DealerCodesType getDealerCodes() {
        return dealerCodes;
    }

    /**
     * Sets the value of the dealerCodes property.
     * 
     * @param value
     *     allowed object is
     *     {@link DealerCodesType }
     *     
     */
    public void setDealerCodes(DealerCodesType value) {
        this.dealerCodes = value;
    }

    /**
     * Gets the value of the costCenters property.
     * 
     * @return
     *     possible object is
     *     {@link CostCentersType }
     *     
     */
    public CostCentersType getCostCenters() {
        return costCenters;
    }

    /**
     * Sets the value of the costCenters property.
     * 
     * @param value
     *     allowed object is
     *     {@link CostCentersType }
     *     
     */
    public void setCostCenters(CostCentersType value) {
        this.costCenters = value;
    }

    /**
     * Gets the value of the projectNumbers property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectNumbersType }
     *     
     */
    public ProjectNumbersType getProjectNumbers() {
        return projectNumbers;
    }

    /**
     * Sets the value of the projectNumbers property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectNumbersType }
     *     
     */
    public void setProjectNumbers(ProjectNumbersType value) {
        this.projectNumbers = value;
    }

    /**
     * Gets the value of the generalLedgerAccountNumbers property.
     * 
     * @return
     *     possible object is
     *     {@link GeneralLedgerAccountNumbersType }
     *     
     */
    public GeneralLedgerAccountNumbersType getGeneralLedgerAccountNumbers() {
        return generalLedgerAccountNumbers;
    }

    /**
     * Sets the value of the generalLedgerAccountNumbers property.
     * 
     * @param value
     *     allowed object is
     *     {@link GeneralLedgerAccountNumbersType }
     *     
     */
    public void setGeneralLedgerAccountNumbers(GeneralLedgerAccountNumbersType value) {
        this.generalLedgerAccountNumbers = value;
    }

    /**
     * Gets the value of the glnNumbersSupplier property.
     * 
     * @return
     *     possible object is
     *     {@link GlnNumbersType }
     *     
     */
    public GlnNumbersType getGlnNumbersSupplier() {
        // This returns the stored object itself. Changes made through its list show up in this
        // object without calling the setter again.
        return glnNumbersSupplier;
    }

    /**
     * Sets the value of the glnNumbersSupplier property.
     * 
     * @param value
     *     allowed object is
     *     {@link GlnNumbersType }
     *     
     */
    public void setGlnNumbersSupplier(GlnNumbersType value) {
        this.glnNumbersSupplier = value;
    }

    /**
     * Gets the value of the glnNumbersCustomer property.
     * 
     * @return
     *     possible object is
     *     {@link GlnNumbersType }
     *     
     */
    public GlnNumbersType getGlnNumbersCustomer() {
        return glnNumbersCustomer;
    }

    /**
     * Sets the value of the glnNumbersCustomer property.
     * 
     * @param value
     *     allowed object is
     *     {@link GlnNumbersType }
     *     
     */
    public void setGlnNumbersCustomer(GlnNumbersType value) {
        this.glnNumbersCustomer = value;
    }

    /**
     * Gets the value of the materialNumbers property.
     * 
     * @return
     *     possible object is
     *     {@link MaterialNumbersType }
     *     
     */
    public MaterialNumbersType getMaterialNumbers() {
        return materialNumbers;
    }

    /**
     * Sets the value of the materialNumbers property.
     * 
     * @param value
     *     allowed object is
     *     {@link MaterialNumbersType }
     *     
     */
    public void setMaterialNumbers(MaterialNumbersType value) {
        this.materialNumbers = value;
    }

    /**
     * Gets the value of the itemNumbers property.
     * 
     * @return
     *     possible object is
     *     {@link ItemNumbersType }
     *     
     */
    public ItemNumbersType getItemNumbers() {
        return itemNumbers;
    }

    /**
     * Sets the value of the itemNumbers property.
     * 
     * @param value
     *     allowed object is
     *     {@link ItemNumbersType }
     *     
     */
    public void setItemNumbers(ItemNumbersType value) {
        this.itemNumbers = value;
    }

    /**
     * Gets the value of the ekaerIds property.
     * 
     * @return
     *     possible object is
     *     {@link EkaerIdsType }
     *     
     */
    public EkaerIdsType getEkaerIds() {
        return ekaerIds;
    }

    /**
     * Sets the value of the ekaerIds property.
     * 
     * @param value
     *     allowed object is
     *     {@link EkaerIdsType }
     *     
     */
    public void setEkaerIds(EkaerIdsType value) {
        this.ekaerIds = value;
    }

}
