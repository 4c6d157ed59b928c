package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the foreign.nav3.invoice package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: foreign.nav3.invoice
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link InvoiceData }
     * 
     */
    public InvoiceData createInvoiceData() {
        // XmlRegistry lets a JAXBContext built for this package find every class these methods
        // return. A new bound type needs a create method here, or must be reachable from one, to
        // be known to the context. Every method returns a fresh instance with all fields null and
        // no lists created. Method order has no effect on XML element order, which propOrder in
        // each class fixes.
        return new InvoiceData();
    }

    /**
     * Create an instance of {@link InvoiceDataType }
     * 
     */
    public InvoiceDataType createInvoiceDataType() {
        return new InvoiceDataType();
    }

    /**
     * Create an instance of {@link InvoiceMainType }
     * 
     */
    public InvoiceMainType createInvoiceMainType() {
        return new InvoiceMainType();
    }

    /**
     * Create an instance of {@link AdditionalDataType }
     * 
     */
    public AdditionalDataType createAdditionalDataType() {
        return new AdditionalDataType();
    }

    /**
     * Create an instance of {@link AdvanceDataType }
     * 
     */
    public AdvanceDataType createAdvanceDataType() {
        return new AdvanceDataType();
    }

    /**
     * Create an instance of {@link AdvancePaymentDataType }
     * 
     */
    public AdvancePaymentDataType createAdvancePaymentDataType() {
        return new AdvancePaymentDataType();
    }

    /**
     * Create an instance of {@link AggregateInvoiceLineDataType }
     * 
     */
    public AggregateInvoiceLineDataType createAggregateInvoiceLineDataType() {
        return new AggregateInvoiceLineDataType();
    }

    /**
     * Create an instance of {@link AircraftType }
     * 
     */
    public AircraftType createAircraftType() {
        return new AircraftType();
    }

    /**
     * Create an instance of {@link BatchInvoiceType }
     * 
     */
    public BatchInvoiceType createBatchInvoiceType() {
        return new BatchInvoiceType();
    }

    /**
     * Create an instance of {@link ContractNumbersType }
     * 
     */
    public ContractNumbersType createContractNumbersType() {
        return new ContractNumbersType();
    }

    /**
     * Create an instance of {@link ConventionalInvoiceInfoType }
     * 
     */
    public ConventionalInvoiceInfoType createConventionalInvoiceInfoType() {
        return new ConventionalInvoiceInfoType();
    }

    /**
     * Create an instance of {@link CostCentersType }
     * 
     */
    public CostCentersType createCostCentersType() {
        return new CostCentersType();
    }

    /**
     * Create an instance of {@link CustomerCompanyCodesType }
     * 
     */
    public CustomerCompanyCodesType createCustomerCompanyCodesType() {
        return new CustomerCompanyCodesType();
    }

    /**
     * Create an instance of {@link CustomerDeclarationType }
     * 
     */
    public CustomerDeclarationType createCustomerDeclarationType() {
        return new CustomerDeclarationType();
    }

    /**
     * Create an instance of {@link CustomerInfoType }
     * 
     */
    public CustomerInfoType createCustomerInfoType() {
        return new CustomerInfoType();
    }

    /**
     * Create an instance of {@link CustomerTaxNumberType }
     * 
     */
    public CustomerTaxNumberType createCustomerTaxNumberType() {
        return new CustomerTaxNumberType();
    }

    /**
     * Create an instance of {@link CustomerVatDataType }
     * 
     */
    public CustomerVatDataType createCustomerVatDataType() {
        return new CustomerVatDataType();
    }

    /**
     * Create an instance of {@link DealerCodesType }
     * 
     */
    public DealerCodesType createDealerCodesType() {
        return new DealerCodesType();
    }

    /**
     * Create an instance of {@link DeliveryNotesType }
     * 
     */
    public DeliveryNotesType createDeliveryNotesType() {
        return new DeliveryNotesType();
    }

    /**
     * Create an instance of {@link DetailedReasonType }
     * 
     */
    public DetailedReasonType createDetailedReasonType() {
        return new DetailedReasonType();
    }

    /**
     * Create an instance of {@link DieselOilPurchaseType }
     * 
     */
    public DieselOilPurchaseType createDieselOilPurchaseType() {
        return new DieselOilPurchaseType();
    }

    /**
     * Create an instance of {@link DiscountDataType }
     * 
     */
    public DiscountDataType createDiscountDataType() {
        return new DiscountDataType();
    }

    /**
     * Create an instance of {@link EkaerIdsType }
     * 
     */
    public EkaerIdsType createEkaerIdsType() {
        return new EkaerIdsType();
    }

    /**
     * Create an instance of {@link FiscalRepresentativeType }
     * 
     */
    public FiscalRepresentativeType createFiscalRepresentativeType() {
        return new FiscalRepresentativeType();
    }

    /**
     * Create an instance of {@link GeneralLedgerAccountNumbersType }
     * 
     */
    public GeneralLedgerAccountNumbersType createGeneralLedgerAccountNumbersType() {
        return new GeneralLedgerAccountNumbersType();
    }

    /**
     * Create an instance of {@link GlnNumbersType }
     * 
     */
    public GlnNumbersType createGlnNumbersType() {
        return new GlnNumbersType();
    }

    /**
     * Create an instance of {@link InvoiceDetailType }
     * 
     */
    public InvoiceDetailType createInvoiceDetailType() {
        return new InvoiceDetailType();
    }

    /**
     * Create an instance of {@link InvoiceHeadType }
     * 
     */
    public InvoiceHeadType createInvoiceHeadType() {
        return new InvoiceHeadType();
    }

    /**
     * Create an instance of {@link InvoiceReferenceType }
     * 
     */
    public InvoiceReferenceType createInvoiceReferenceType() {
        return new InvoiceReferenceType();
    }

    /**
     * Create an instance of {@link InvoiceType }
     * 
     */
    public InvoiceType createInvoiceType() {
        return new InvoiceType();
    }

    /**
     * Create an instance of {@link ItemNumbersType }
     * 
     */
    public ItemNumbersType createItemNumbersType() {
        return new ItemNumbersType();
    }

    /**
     * Create an instance of {@link LineAmountsNormalType }
     * 
     */
    public LineAmountsNormalType createLineAmountsNormalType() {
        return new LineAmountsNormalType();
    }

    /**
     * Create an instance of {@link LineAmountsSimplifiedType }
     * 
     */
    public LineAmountsSimplifiedType createLineAmountsSimplifiedType() {
        return new LineAmountsSimplifiedType();
    }

    /**
     * Create an instance of {@link LineGrossAmountDataType }
     * 
     */
    public LineGrossAmountDataType createLineGrossAmountDataType() {
        return new LineGrossAmountDataType();
    }

    /**
     * Create an instance of {@link LineModificationReferenceType }
     * 
     */
    public LineModificationReferenceType createLineModificationReferenceType() {
        return new LineModificationReferenceType();
    }

    /**
     * Create an instance of {@link LineNetAmountDataType }
     * 
     */
    public LineNetAmountDataType createLineNetAmountDataType() {
        // Both net amounts start as null and must be set separately.
        return new LineNetAmountDataType();
    }

    /**
     * Create an instance of {@link LinesType }
     * 
     */
    public LinesType createLinesType() {
        return new LinesType();
    }

    /**
     * Create an instance of {@link LineType }
     * 
     */
    public LineType createLineType() {
        return new LineType();
    }

    /**
     * Create an instance of {@link LineVatDataType }
     * 
     */
    public LineVatDataType createLineVatDataType() {
        // Both VAT amounts start as null. Nothing links them to a LineNetAmountDataType.
        return new LineVatDataType();
    }

    /**
     * Create an instance of {@link MaterialNumbersType }
     * 
     */
    public MaterialNumbersType createMaterialNumbersType() {
        // The material number list is only created when getMaterialNumber is first called.
        return new MaterialNumbersType();
    }

    /**
     * Create an instance of {@link NewTransportMeanType }
     * 
     */
    public NewTransportMeanType createNewTransportMeanType() {
        return new NewTransportMeanType();
    }

    /**
     * Create an instance of {@link OrderNumbersType }
     * 
     */
    public OrderNumbersType createOrderNumbersType() {
        return new OrderNumbersType();
    }

    /**
     * Create an instance of {@link PaymentEvidenceDocumentDataType }
     * 
     */
    public PaymentEvidenceDocumentDataType createPaymentEvidenceDocumentDataType() {
        return new PaymentEvidenceDocumentDataType();
    }

    /**
     * Create an instance of {@link ProductCodesType }
     * 
     */
    public ProductCodesType createProductCodesType() {
        // The wrapper starts with no codes. Each ProductCodeType must be created separately and
        // added through getProductCode.
        return new ProductCodesType();
    }

    /**
     * Create an instance of {@link ProductCodeType }
     * 
     */
    public ProductCodeType createProductCodeType() {
        // The category starts as null even though the schema requires it.
        return new ProductCodeType();
    }

    /**
     * Create an instance of {@link ProductFeeClauseType }
     * 
     */
    public ProductFeeClauseType createProductFeeClauseType() {
        return new ProductFeeClauseType();
    }

    /**
     * Create an instance of {@link ProductFeeDataType }
     * 
     */
    public ProductFeeDataType createProductFeeDataType() {
        // productFeeCode is a ProductCodeType, so a fee entry also needs an instance from
        // createProductCodeType.
        return new ProductFeeDataType();
    }

    /**
     * Create an instance of {@link ProductFeeSummaryType }
     * 
     */
    public ProductFeeSummaryType createProductFeeSummaryType() {
        return new ProductFeeSummaryType();
    }

    /**
     * Create an instance of {@link ProductFeeTakeoverDataType }
     * 
     */
    public ProductFeeTakeoverDataType createProductFeeTakeoverDataType() {
        return new ProductFeeTakeoverDataType();
    }

    /**
     * Create an instance of {@link ProjectNumbersType }
     * 
     */
    public ProjectNumbersType createProjectNumbersType() {
        return new ProjectNumbersType();
    }

    /**
     * Create an instance of {@link ReferencesToOtherLinesType }
     * 
     */
    public ReferencesToOtherLinesType createReferencesToOtherLinesType() {
        return new ReferencesToOtherLinesType();
    }

    /**
     * Create an instance of {@link ShippingDatesType }
     * 
     */
    public ShippingDatesType createShippingDatesType() {
        return new ShippingDatesType();
    }

    /**
     * Create an instance of {@link SummaryByVatRateType }
     * 
     */
    public SummaryByVatRateType createSummaryByVatRateType() {
        return new SummaryByVatRateType();
    }

    /**
     * Create an instance of {@link SummaryGrossDataType }
     * 
     */
    public SummaryGrossDataType createSummaryGrossDataType() {
        return new SummaryGrossDataType();
    }

    /**
     * Create an instance of {@link SummaryNormalType }
     * 
     */
    public SummaryNormalType createSummaryNormalType() {
        return new SummaryNormalType();
    }

    /**
     * Create an instance of {@link SummarySimplifiedType }
     * 
     */
    public SummarySimplifiedType createSummarySimplifiedType() {
        return new SummarySimplifiedType();
    }

    /**
     * Create an instance of {@link SummaryType }
     * 
     */
    public SummaryType createSummaryType() {
        return new SummaryType();
    }

    /**
     * Create an instance of {@link SupplierCompanyCodesType }
     * 
     */
    public SupplierCompanyCodesType createSupplierCompanyCodesType() {
        return new SupplierCompanyCodesType();
    }

    /**
     * Create an instance of {@link SupplierInfoType }
     * 
     */
    public SupplierInfoType createSupplierInfoType() {
        return new SupplierInfoType();
    }

    /**
     * Create an instance of {@link VatAmountMismatchType }
     * 
     */
    public VatAmountMismatchType createVatAmountMismatchType() {
        return new VatAmountMismatchType();
    }

    /**
     * Create an instance of {@link VatRateGrossDataType }
     * 
     */
    public VatRateGrossDataType createVatRateGrossDataType() {
        return new VatRateGrossDataType();
    }

    /**
     * Create an instance of {@link VatRateNetDataType }
     * 
     */
    public VatRateNetDataType createVatRateNetDataType() {
        return new VatRateNetDataType();
    }

    /**
     * Create an instance of {@link VatRateType }
     * 
     */
    public VatRateType createVatRateType() {
        return new VatRateType();
    }

    /**
     * Create an instance of {@link VatRateVatDataType }
     * 
     */
    public VatRateVatDataType createVatRateVatDataType() {
        return new VatRateVatDataType();
    }

    /**
     * Create an instance of {@link VehicleType }
     * 
     */
    public VehicleType createVehicleType() {
        return new VehicleType();
    }

    /**
     * Create an instance of {@link VesselType }
     * 
     */
    public VesselType createVesselType() {
        return new VesselType();
    }

    /**
     * Create an instance of {@link GeneralErrorHeaderResponse }
     * 
     */
    public GeneralErrorHeaderResponse createGeneralErrorHeaderResponse() {
        // Types from the shared namespaces are registered here as well, so one context built for
        // this package covers them and the invoice types alike.
        return new GeneralErrorHeaderResponse();
    }

    /**
     * Create an instance of {@link GeneralErrorHeaderResponseType }
     * 
     */
    public GeneralErrorHeaderResponseType createGeneralErrorHeaderResponseType() {
        return new GeneralErrorHeaderResponseType();
    }

    /**
     * Create an instance of {@link BasicResponseType }
     * 
     */
    public BasicResponseType createBasicResponseType() {
        return new BasicResponseType();
    }

    /**
     * Create an instance of {@link BasicHeaderType }
     * 
     */
    public BasicHeaderType createBasicHeaderType() {
        return new BasicHeaderType();
    }

    /**
     * Create an instance of {@link BasicResultType }
     * 
     */
    public BasicResultType createBasicResultType() {
        return new BasicResultType();
    }

    /**
     * Create an instance of {@link GeneralExceptionResponse }
     * 
     */
    public GeneralExceptionResponse createGeneralExceptionResponse() {
        return new GeneralExceptionResponse();
    }

    /**
     * Create an instance of {@link NotificationsType }
     * 
     */
    public NotificationsType createNotificationsType() {
        // Creating the collection creates no NotificationType inside it. Each notification comes
        // from createNotificationType and is added through getNotification.
        return new NotificationsType();
    }

    /**
     * Create an instance of {@link BasicRequestType }
     * 
     */
    public BasicRequestType createBasicRequestType() {
        return new BasicRequestType();
    }

    /**
     * Create an instance of {@link CryptoType }
     * 
     */
    public CryptoType createCryptoType() {
        return new CryptoType();
    }

    /**
     * Create an instance of {@link NotificationType }
     * 
     */
    public NotificationType createNotificationType() {
        return new NotificationType();
    }

    /**
     * Create an instance of {@link TechnicalValidationResultType }
     * 
     */
    public TechnicalValidationResultType createTechnicalValidationResultType() {
        return new TechnicalValidationResultType();
    }

    /**
     * Create an instance of {@link UserHeaderType }
     * 
     */
    public UserHeaderType createUserHeaderType() {
        return new UserHeaderType();
    }

    /**
     * Create an instance of {@link AddressType }
     * 
     */
    public AddressType createAddressType() {
        return new AddressType();
    }

    /**
     * Create an instance of {@link DetailedAddressType }
     * 
     */
    public DetailedAddressType createDetailedAddressType() {
        return new DetailedAddressType();
    }

    /**
     * Create an instance of {@link SimpleAddressType }
     * 
     */
    public SimpleAddressType createSimpleAddressType() {
        return new SimpleAddressType();
    }

    /**
     * Create an instance of {@link TaxNumberType }
     * 
     */
    public TaxNumberType createTaxNumberType() {
        return new TaxNumberType();
    }

}
