/*
 * Holds an invoice's detail data: category, delivery, accounting and payment dates, currency and
 * exchange rate, several indicator flags, appearance, optional conventional info and extra data
 * items. All of it is bound to XML by field in the propOrder sequence. Date fields are
 * XMLGregorianCalendar values marked as xs:date, and enum fields are marked as strings. Optional
 * flags are Boolean objects, so an element that is absent reads back as null rather than false.
 * Setters store values unchecked, and the additional data list is created on demand by its getter.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceDetailType", propOrder = {
        "invoiceCategory",
        "invoiceDeliveryDate",
        "invoiceDeliveryPeriodStart",
        "invoiceDeliveryPeriodEnd",
        "invoiceAccountingDeliveryDate",
        "periodicalSettlement",
        "smallBusinessIndicator",
        "currencyCode",
        "exchangeRate",
        "utilitySettlementIndicator",
        "selfBillingIndicator",
        "paymentMethod",
        "paymentDate",
        "cashAccountingIndicator",
        "invoiceAppearance",
        "conventionalInvoiceInfo",
        "additionalInvoiceData"
})
public class InvoiceDetailType {

    // Required; JAXB writes the enum constant's XML value as the element text.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected InvoiceCategoryType invoiceCategory;
    // Required, while the period start and end below are optional; this class does not enforce any
    // ordering between start and end.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar invoiceDeliveryDate;
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar invoiceDeliveryPeriodStart;
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar invoiceDeliveryPeriodEnd;
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar invoiceAccountingDeliveryDate;
    // Boxed Boolean, so an omitted element stays null. Its getter, isPeriodicalSettlement, returns
    // the wrapper, so callers must check for null before unboxing or they risk a
    // NullPointerException. The same holds for the other Boolean indicators.
    protected Boolean periodicalSettlement;
    protected Boolean smallBusinessIndicator;
    // Required; stored exactly as given, with no check on the code's length or format.
    @XmlElement(required = true)
    protected String currencyCode;
    // Required and kept as BigDecimal so the decimal value is exact. For example, 385.12 stays
    // 385.12 and is not replaced by the binary approximation a double would hold.
    @XmlElement(required = true)
    protected BigDecimal exchangeRate;
    protected Boolean utilitySettlementIndicator;
    protected Boolean selfBillingIndicator;
    // Optional; when null, no payment method element is written.
    @XmlSchemaType(name = "string")
    protected PaymentMethodType paymentMethod;
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar paymentDate;
    protected Boolean cashAccountingIndicator;
    // Required, unlike paymentMethod; it holds one of the four InvoiceAppearanceType constants and
    // is written as that constant's name.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected InvoiceAppearanceType invoiceAppearance;
    protected ConventionalInvoiceInfoType conventionalInvoiceInfo;
    // Repeated optional element with no setter; it is filled only through the list returned by
    // getAdditionalInvoiceData.
    protected List<AdditionalDataType> additionalInvoiceData;

    public InvoiceCategoryType getInvoiceCategory() {
        return invoiceCategory;
    }

    public void setInvoiceCategory(InvoiceCategoryType value) {
        this.invoiceCategory = value;
    }

    public XMLGregorianCalendar getInvoiceDeliveryDate() {
        return invoiceDeliveryDate;
    }

    public void setInvoiceDeliveryDate(XMLGregorianCalendar value) {
        this.invoiceDeliveryDate = value;
    }

    public XMLGregorianCalendar getInvoiceDeliveryPeriodStart() {
        return invoiceDeliveryPeriodStart;
    }

    public void setInvoiceDeliveryPeriodStart(XMLGregorianCalendar value) {
        this.invoiceDeliveryPeriodStart = value;
    }

    public XMLGregorianCalendar getInvoiceDeliveryPeriodEnd() {
        return invoiceDeliveryPeriodEnd;
    }

    public void setInvoiceDeliveryPeriodEnd(XMLGregorianCalendar value) {
        this.invoiceDeliveryPeriodEnd = value;
    }

    public XMLGregorianCalendar getInvoiceAccountingDeliveryDate() {
        return invoiceAccountingDeliveryDate;
    }

    public void setInvoiceAccountingDeliveryDate(XMLGregorianCalendar value) {
        this.invoiceAccountingDeliveryDate = value;
    }

    public Boolean isPeriodicalSettlement() {
        return periodicalSettlement;
    }

    public void setPeriodicalSettlement(Boolean value) {
        this.periodicalSettlement = value;
    }

    public Boolean isSmallBusinessIndicator() {
        return smallBusinessIndicator;
    }

    public void setSmallBusinessIndicator(Boolean value) {
        this.smallBusinessIndicator = value;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String value) {
        this.currencyCode = value;
    }

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(BigDecimal value) {
        this.exchangeRate = value;
    }

    public Boolean isUtilitySettlementIndicator() {
        return utilitySettlementIndicator;
    }

    public void setUtilitySettlementIndicator(Boolean value) {
        this.utilitySettlementIndicator = value;
    }

    public Boolean isSelfBillingIndicator() {
        return selfBillingIndicator;
    }

    public void setSelfBillingIndicator(Boolean value) {
        this.selfBillingIndicator = value;
    }

    public PaymentMethodType getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethodType value) {
        this.paymentMethod = value;
    }

    public XMLGregorianCalendar getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(XMLGregorianCalendar value) {
        this.paymentDate = value;
    }

    public Boolean isCashAccountingIndicator() {
        return cashAccountingIndicator;
    }

    public void setCashAccountingIndicator(Boolean value) {
        this.cashAccountingIndicator = value;
    }

    public InvoiceAppearanceType getInvoiceAppearance() {
        return invoiceAppearance;
    }

    public void setInvoiceAppearance(InvoiceAppearanceType value) {
        this.invoiceAppearance = value;
    }

    public ConventionalInvoiceInfoType getConventionalInvoiceInfo() {
        return conventionalInvoiceInfo;
    }

    public void setConventionalInvoiceInfo(ConventionalInvoiceInfoType value) {
        this.conventionalInvoiceInfo = value;
    }

    // Creates the list lazily and returns it live. Entries are written to XML in list order, and
    // an empty list writes nothing.
    public List<AdditionalDataType> getAdditionalInvoiceData() {
        if (additionalInvoiceData == null) {
            additionalInvoiceData = new ArrayList<AdditionalDataType>();
        }
        return this.additionalInvoiceData;
    }

}
