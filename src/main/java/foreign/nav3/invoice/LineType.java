/*
 * Models one invoice line with twenty-four elements, written in the order given in propOrder. Only
 * lineNumber is marked required. Every other reference-typed field is null unless set and is then
 * omitted, and the single list is created on first access. The one primitive boolean is always
 * written. Nested types such as AggregateInvoiceLineDataType, NewTransportMeanType and
 * DieselOilPurchaseType carry grouped data for the line, and nothing in this class ties them to
 * each other or to lineNatureIndicator.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/** A számla egy tétele. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineType", propOrder = {
        "lineNumber",
        "lineModificationReference",
        "advanceData",
        "productCodes",
        "lineExpressionIndicator",
        "lineNatureIndicator",
        "lineDescription",
        "quantity",
        "unitOfMeasure",
        "unitOfMeasureOwn",
        "unitPrice",
        "lineDiscountData",
        "lineAmountsNormal",
        "intermediatedService",
        "aggregateInvoiceLineData",
        "newTransportMean",
        "depositIndicator",
        "obligatedForProductFee",
        "gpcExcise",
        "dieselOilPurchase",
        "netaDeclaration",
        "productFeeClause",
        "lineProductFeeContent",
        "conventionalLineInfo"
})
public class LineType {

    // BigInteger allows an integer of any size. Nothing here checks that it is positive or unique
    // within LinesType.
    @XmlElement(required = true)
    protected BigInteger lineNumber;
    // Optional. Like advanceData and productCodes, a null value leaves the element out of the XML.
    protected LineModificationReferenceType lineModificationReference;
    protected AdvanceDataType advanceData;
    protected ProductCodesType productCodes;
    // This is the only primitive field. It reads false until set and, unlike the Boolean fields
    // below, is always written.
    protected boolean lineExpressionIndicator;
    // Declared as an XML string although it holds an enum value, and null leaves the element out.
    @XmlSchemaType(name = "string")
    protected LineNatureIndicatorType lineNatureIndicator;
    protected String lineDescription;
    // quantity and unitPrice are stored separately. Nothing here multiplies them or compares them
    // with lineAmountsNormal or lineDiscountData.
    protected BigDecimal quantity;
    // unitOfMeasure is an enum while unitOfMeasureOwn is free text. This class does not check
    // whether one, both or neither is set.
    @XmlSchemaType(name = "string")
    protected UnitOfMeasureType unitOfMeasure;
    protected String unitOfMeasureOwn;
    protected BigDecimal unitPrice;
    protected DiscountDataType lineDiscountData;
    protected LineAmountsNormalType lineAmountsNormal;
    // A Boolean wrapper rather than a primitive, so null is a third state meaning the element is
    // absent. This also holds for depositIndicator, obligatedForProductFee and netaDeclaration.
    protected Boolean intermediatedService;
    // Optional nested group, left null unless set. Nothing here links it to other fields.
    protected AggregateInvoiceLineDataType aggregateInvoiceLineData;
    protected NewTransportMeanType newTransportMean;
    protected Boolean depositIndicator;
    protected Boolean obligatedForProductFee;
    // The Java field is named gpcExcise, but the XML element is read and written as GPCExcise,
    // which matches the accessor names.
    @XmlElement(name = "GPCExcise")
    protected BigDecimal gpcExcise;
    protected DieselOilPurchaseType dieselOilPurchase;
    protected Boolean netaDeclaration;
    protected ProductFeeClauseType productFeeClause;
    // There is no setter. Callers fill the list returned by getLineProductFeeContent, and an empty
    // list writes no elements.
    protected List<ProductFeeDataType> lineProductFeeContent;
    protected ConventionalInvoiceInfoType conventionalLineInfo;

    public BigInteger getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(BigInteger value) {
        this.lineNumber = value;
    }

    public LineModificationReferenceType getLineModificationReference() {
        return lineModificationReference;
    }

    public void setLineModificationReference(LineModificationReferenceType value) {
        this.lineModificationReference = value;
    }

    public AdvanceDataType getAdvanceData() {
        return advanceData;
    }

    public void setAdvanceData(AdvanceDataType value) {
        this.advanceData = value;
    }

    public ProductCodesType getProductCodes() {
        return productCodes;
    }

    public void setProductCodes(ProductCodesType value) {
        this.productCodes = value;
    }

    public boolean isLineExpressionIndicator() {
        return lineExpressionIndicator;
    }

    public void setLineExpressionIndicator(boolean value) {
        this.lineExpressionIndicator = value;
    }

    public LineNatureIndicatorType getLineNatureIndicator() {
        return lineNatureIndicator;
    }

    public void setLineNatureIndicator(LineNatureIndicatorType value) {
        this.lineNatureIndicator = value;
    }

    public String getLineDescription() {
        return lineDescription;
    }

    public void setLineDescription(String value) {
        this.lineDescription = value;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal value) {
        this.quantity = value;
    }

    public UnitOfMeasureType getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(UnitOfMeasureType value) {
        this.unitOfMeasure = value;
    }

    public String getUnitOfMeasureOwn() {
        return unitOfMeasureOwn;
    }

    public void setUnitOfMeasureOwn(String value) {
        this.unitOfMeasureOwn = value;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal value) {
        this.unitPrice = value;
    }

    public DiscountDataType getLineDiscountData() {
        return lineDiscountData;
    }

    public void setLineDiscountData(DiscountDataType value) {
        this.lineDiscountData = value;
    }

    public LineAmountsNormalType getLineAmountsNormal() {
        return lineAmountsNormal;
    }

    public void setLineAmountsNormal(LineAmountsNormalType value) {
        this.lineAmountsNormal = value;
    }

    // Returns the wrapper as stored, so the result is null when the element was absent. Unboxing
    // it directly in a condition then throws NullPointerException.
    public Boolean isIntermediatedService() {
        return intermediatedService;
    }

    public void setIntermediatedService(Boolean value) {
        this.intermediatedService = value;
    }

    public AggregateInvoiceLineDataType getAggregateInvoiceLineData() {
        return aggregateInvoiceLineData;
    }

    public void setAggregateInvoiceLineData(AggregateInvoiceLineDataType value) {
        this.aggregateInvoiceLineData = value;
    }

    public NewTransportMeanType getNewTransportMean() {
        return newTransportMean;
    }

    public void setNewTransportMean(NewTransportMeanType value) {
        this.newTransportMean = value;
    }

    // May return null, as isIntermediatedService can, so check before unboxing.
    public Boolean isDepositIndicator() {
        return depositIndicator;
    }

    public void setDepositIndicator(Boolean value) {
        this.depositIndicator = value;
    }

    // May return null, as isIntermediatedService can, so check before unboxing.
    public Boolean isObligatedForProductFee() {
        return obligatedForProductFee;
    }

    public void setObligatedForProductFee(Boolean value) {
        this.obligatedForProductFee = value;
    }

    public BigDecimal getGPCExcise() {
        return gpcExcise;
    }

    public void setGPCExcise(BigDecimal value) {
        this.gpcExcise = value;
    }

    public DieselOilPurchaseType getDieselOilPurchase() {
        return dieselOilPurchase;
    }

    public void setDieselOilPurchase(DieselOilPurchaseType value) {
        this.dieselOilPurchase = value;
    }

    // May return null, as isIntermediatedService can, so check before unboxing.
    public Boolean isNetaDeclaration() {
        return netaDeclaration;
    }

    public void setNetaDeclaration(Boolean value) {
        this.netaDeclaration = value;
    }

    public ProductFeeClauseType getProductFeeClause() {
        return productFeeClause;
    }

    public void setProductFeeClause(ProductFeeClauseType value) {
        this.productFeeClause = value;
    }

    public List<ProductFeeDataType> getLineProductFeeContent() {
        // Creates the list on first access, so callers never receive null. It returns the live
        // list rather than a copy, so adds and removes change this line directly.
        if (lineProductFeeContent == null) {
            lineProductFeeContent = new ArrayList<ProductFeeDataType>();
        }
        return this.lineProductFeeContent;
    }

    public ConventionalInvoiceInfoType getConventionalLineInfo() {
        return conventionalLineInfo;
    }

    public void setConventionalLineInfo(ConventionalInvoiceInfoType value) {
        this.conventionalLineInfo = value;
    }

}
