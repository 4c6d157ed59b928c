/*
 * Builds the XML requests for submitting and annulling invoices from FConto records, and also
 * serves as the JAXB object registry whose create methods return empty instances of the request,
 * response and invoice types. add turns one FConto into an InvoiceData tree and marshals it to XML
 * bytes. That tree holds the supplier, customer, detail, optional fiscal representative, lines and
 * VAT summaries built by addItems, and product fee summaries. The bytes go on an indexed operation
 * appended to a request that createContoList creates once per instance; addAnnul does the same for
 * annulments through createAnnualList. The fields iolt, aolt and mir hold those lists and the
 * request, so getManageInvoiceRequest returns something only after add or addAnnul. The static
 * lastInvoice and lastInvoiceHash fields keep the text and a tagged Base64 form of the most recent
 * XML built by any instance.
 */
package foreign.nav3.api;

import base.Devizak;
import base.FAfaBontas;
import base.FCatalog;
import base.FCommon;
import base.FConto;
import base.FPayMode;
import base.FTitel;
import base.InfoObject;
import base.TermekDijElem;

import foreign.nav3.Utils;
import foreign.nav3.annulment.AnnulmentCodeType;
import foreign.nav3.annulment.InvoiceAnnulment;
import foreign.nav3.invoice.AdditionalDataType;
import foreign.nav3.invoice.AdvanceDataType;
import foreign.nav3.invoice.AdvancePaymentDataType;
import foreign.nav3.invoice.AggregateInvoiceLineDataType;
import foreign.nav3.invoice.AircraftType;
import foreign.nav3.invoice.BatchInvoiceType;
import foreign.nav3.invoice.ContractNumbersType;
import foreign.nav3.invoice.ConventionalInvoiceInfoType;
import foreign.nav3.invoice.CostCentersType;
import foreign.nav3.invoice.CustomerCompanyCodesType;
import foreign.nav3.invoice.CustomerDeclarationType;
import foreign.nav3.invoice.CustomerInfoType;
import foreign.nav3.invoice.CustomerTaxNumberType;
import foreign.nav3.invoice.CustomerVatDataType;
import foreign.nav3.invoice.CustomerVatStatusType;
import foreign.nav3.invoice.DealerCodesType;
import foreign.nav3.invoice.DeliveryNotesType;
import foreign.nav3.invoice.DetailedReasonType;
import foreign.nav3.invoice.DieselOilPurchaseType;
import foreign.nav3.invoice.DiscountDataType;
import foreign.nav3.invoice.EkaerIdsType;
import foreign.nav3.invoice.FiscalRepresentativeType;
import foreign.nav3.invoice.GeneralLedgerAccountNumbersType;
import foreign.nav3.invoice.GlnNumbersType;
import foreign.nav3.invoice.InvoiceData;
import foreign.nav3.invoice.InvoiceDataType;
import foreign.nav3.invoice.InvoiceDetailType;
import foreign.nav3.invoice.InvoiceHeadType;
import foreign.nav3.invoice.InvoiceMainType;
import foreign.nav3.invoice.InvoiceReferenceType;
import foreign.nav3.invoice.InvoiceType;
import foreign.nav3.invoice.ItemNumbersType;
import foreign.nav3.invoice.LineAmountsNormalType;
import foreign.nav3.invoice.LineAmountsSimplifiedType;
import foreign.nav3.invoice.LineGrossAmountDataType;
import foreign.nav3.invoice.LineModificationReferenceType;
import foreign.nav3.invoice.LineNatureIndicatorType;
import foreign.nav3.invoice.LineNetAmountDataType;
import foreign.nav3.invoice.LineOperationType;
import foreign.nav3.invoice.LineType;
import foreign.nav3.invoice.LineVatDataType;
import foreign.nav3.invoice.LinesType;
import foreign.nav3.invoice.MarginSchemeType;
import foreign.nav3.invoice.MaterialNumbersType;
import foreign.nav3.invoice.NewTransportMeanType;
import foreign.nav3.invoice.OrderNumbersType;
import foreign.nav3.invoice.PaymentEvidenceDocumentDataType;
import foreign.nav3.invoice.ProductCodeCategoryType;
import foreign.nav3.invoice.ProductCodeType;
import foreign.nav3.invoice.ProductCodesType;
import foreign.nav3.invoice.ProductFeeClauseType;
import foreign.nav3.invoice.ProductFeeDataType;
import foreign.nav3.invoice.ProductFeeMeasuringUnitType;
import foreign.nav3.invoice.ProductFeeOperationType;
import foreign.nav3.invoice.ProductFeeSummaryType;
import foreign.nav3.invoice.ProductFeeTakeoverDataType;
import foreign.nav3.invoice.ProductStreamType;
import foreign.nav3.invoice.ProjectNumbersType;
import foreign.nav3.invoice.ReferencesToOtherLinesType;
import foreign.nav3.invoice.ShippingDatesType;
import foreign.nav3.invoice.SummaryByVatRateType;
import foreign.nav3.invoice.SummaryGrossDataType;
import foreign.nav3.invoice.SummaryNormalType;
import foreign.nav3.invoice.SummarySimplifiedType;
import foreign.nav3.invoice.SummaryType;
import foreign.nav3.invoice.SupplierCompanyCodesType;
import foreign.nav3.invoice.SupplierInfoType;
import foreign.nav3.invoice.UnitOfMeasureType;
import foreign.nav3.invoice.VatAmountMismatchType;
import foreign.nav3.invoice.VatRateGrossDataType;
import foreign.nav3.invoice.VatRateNetDataType;
import foreign.nav3.invoice.VatRateType;
import foreign.nav3.invoice.VatRateVatDataType;
import foreign.nav3.invoice.VehicleType;
import foreign.nav3.invoice.VesselType;
import foreign.nav3.serviceMetrics.QueryServiceMetricsResponse;
import foreign.nav3.serviceMetrics.QueryServiceMetricsResponseType;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import utils.JDate;

/**
 * Factory methods for the Java representation of the XML content, plus the
 * building of the invoice and annulment requests.
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * Invoice operation list created lazily by createContoList; it is never reset, so every add
     * call on this instance appends to the same list.
     */
    InvoiceOperationListType iolt;
    /**
     * Annulment operation list created lazily by createAnnualList and shared by every addAnnul
     * call on this instance.
     */
    AnnulmentOperationListType aolt;
    /**
     * The request that owns iolt or aolt, declared as the base type and cast to the concrete
     * request class where the list is attached; whichever of createContoList or createAnnualList
     * first ran most recently decides what it holds.
     */
    BasicRequestType mir;

    /**
     * Nothing is built here; the request and its lists appear only on the first add or addAnnul
     * call.
     */
    public ObjectFactory() {
    }

    /**
     * Each create method from here through createVesselType only returns a new empty instance; the
     * XmlRegistry annotation makes JAXB use this class as the factory for the package's element
     * and type classes.
     */
    public GeneralErrorResponse createGeneralErrorResponse() {
        return new GeneralErrorResponse();
    }

    public GeneralErrorResponseType createGeneralErrorResponseType() {
        return new GeneralErrorResponseType();
    }

    public BasicResponseType createBasicResponseType() {
        return new BasicResponseType();
    }

    public BasicHeaderType createBasicHeaderType() {
        return new BasicHeaderType();
    }

    public BasicResultType createBasicResultType() {
        return new BasicResultType();
    }

    public SoftwareType createSoftwareType() {
        return new SoftwareType();
    }

    public TechnicalValidationResultType createTechnicalValidationResultType() {
        return new TechnicalValidationResultType();
    }

    public GeneralExceptionResponse createGeneralExceptionResponse() {
        return new GeneralExceptionResponse();
    }

    public ManageAnnulmentRequest createManageAnnulmentRequest() {
        return new ManageAnnulmentRequest();
    }

    public ManageAnnulmentRequestType createManageAnnulmentRequestType() {
        return new ManageAnnulmentRequestType();
    }

    public BasicRequestType createBasicRequestType() {
        return new BasicRequestType();
    }

    public UserHeaderType createUserHeaderType() {
        return new UserHeaderType();
    }

    public AnnulmentOperationListType createAnnulmentOperationListType() {
        return new AnnulmentOperationListType();
    }

    public ManageAnnulmentResponse createManageAnnulmentResponse() {
        return new ManageAnnulmentResponse();
    }

    public TransactionResponseType createTransactionResponseType() {
        return new TransactionResponseType();
    }

    public ManageInvoiceRequest createManageInvoiceRequest() {
        return new ManageInvoiceRequest();
    }

    public ManageInvoiceRequestType createManageInvoiceRequestType() {
        return new ManageInvoiceRequestType();
    }

    public InvoiceOperationListType createInvoiceOperationListType() {
        return new InvoiceOperationListType();
    }

    public ManageInvoiceResponse createManageInvoiceResponse() {
        return new ManageInvoiceResponse();
    }

    public QueryInvoiceCheckRequest createQueryInvoiceCheckRequest() {
        return new QueryInvoiceCheckRequest();
    }

    public QueryInvoiceDataRequestType createQueryInvoiceDataRequestType() {
        return new QueryInvoiceDataRequestType();
    }

    public InvoiceNumberQueryType createInvoiceNumberQueryType() {
        return new InvoiceNumberQueryType();
    }

    public QueryInvoiceCheckResponse createQueryInvoiceCheckResponse() {
        return new QueryInvoiceCheckResponse();
    }

    public QueryInvoiceCheckResponseType createQueryInvoiceCheckResponseType() {
        return new QueryInvoiceCheckResponseType();
    }

    public QueryInvoiceDataRequest createQueryInvoiceDataRequest() {
        return new QueryInvoiceDataRequest();
    }

    public QueryInvoiceDataResponse createQueryInvoiceDataResponse() {
        return new QueryInvoiceDataResponse();
    }

    public QueryInvoiceDataResponseType createQueryInvoiceDataResponseType() {
        return new QueryInvoiceDataResponseType();
    }

    public InvoiceDataResultType createInvoiceDataResultType() {
        return new InvoiceDataResultType();
    }

    public QueryInvoiceDigestRequest createQueryInvoiceDigestRequest() {
        return new QueryInvoiceDigestRequest();
    }

    public QueryInvoiceDigestRequestType createQueryInvoiceDigestRequestType() {
        return new QueryInvoiceDigestRequestType();
    }

    public InvoiceQueryParamsType createInvoiceQueryParamsType() {
        return new InvoiceQueryParamsType();
    }

    public QueryInvoiceDigestResponse createQueryInvoiceDigestResponse() {
        return new QueryInvoiceDigestResponse();
    }

    public QueryInvoiceDigestResponseType createQueryInvoiceDigestResponseType() {
        return new QueryInvoiceDigestResponseType();
    }

    public InvoiceDigestResultType createInvoiceDigestResultType() {
        return new InvoiceDigestResultType();
    }

    public QueryServiceMetricsResponse createQueryServiceMetricsResponse() {
        return new QueryServiceMetricsResponse();
    }

    public QueryServiceMetricsResponseType createQueryServiceMetricsResponseType() {
        return new QueryServiceMetricsResponseType();
    }

    public QueryTaxpayerRequest createQueryTaxpayerRequest() {
        return new QueryTaxpayerRequest();
    }

    public QueryTaxpayerRequestType createQueryTaxpayerRequestType() {
        return new QueryTaxpayerRequestType();
    }

    public QueryTaxpayerResponse createQueryTaxpayerResponse() {
        return new QueryTaxpayerResponse();
    }

    public QueryTaxpayerResponseType createQueryTaxpayerResponseType() {
        return new QueryTaxpayerResponseType();
    }

    public TaxpayerDataType createTaxpayerDataType() {
        return new TaxpayerDataType();
    }

    public QueryTransactionStatusRequest createQueryTransactionStatusRequest() {
        return new QueryTransactionStatusRequest();
    }

    public QueryTransactionStatusRequestType createQueryTransactionStatusRequestType() {
        return new QueryTransactionStatusRequestType();
    }

    public QueryTransactionStatusResponse createQueryTransactionStatusResponse() {
        return new QueryTransactionStatusResponse();
    }

    public QueryTransactionStatusResponseType createQueryTransactionStatusResponseType() {
        return new QueryTransactionStatusResponseType();
    }

    public ProcessingResultListType createProcessingResultListType() {
        return new ProcessingResultListType();
    }

    public TokenExchangeRequest createTokenExchangeRequest() {
        return new TokenExchangeRequest();
    }

    public TokenExchangeResponse createTokenExchangeResponse() {
        return new TokenExchangeResponse();
    }

    public TokenExchangeResponseType createTokenExchangeResponseType() {
        return new TokenExchangeResponseType();
    }

    public AdditionalQueryParamsType createAdditionalQueryParamsType() {
        return new AdditionalQueryParamsType();
    }

    public AnnulmentDataType createAnnulmentDataType() {
        return new AnnulmentDataType();
    }

    public AnnulmentOperationType createAnnulmentOperationType() {
        return new AnnulmentOperationType();
    }

    public AuditDataType createAuditDataType() {
        return new AuditDataType();
    }

    public BusinessValidationResultType createBusinessValidationResultType() {
        return new BusinessValidationResultType();
    }

    public DateIntervalParamType createDateIntervalParamType() {
        return new DateIntervalParamType();
    }

    public DateTimeIntervalParamType createDateTimeIntervalParamType() {
        return new DateTimeIntervalParamType();
    }

    public InvoiceDigestType createInvoiceDigestType() {
        return new InvoiceDigestType();
    }

    public InvoiceOperationType createInvoiceOperationType() {
        return new InvoiceOperationType();
    }

    public MandatoryQueryParamsType createMandatoryQueryParamsType() {
        return new MandatoryQueryParamsType();
    }

    public PointerType createPointerType() {
        return new PointerType();
    }

    public ProcessingResultType createProcessingResultType() {
        return new ProcessingResultType();
    }

    public RelationalQueryParamsType createRelationalQueryParamsType() {
        return new RelationalQueryParamsType();
    }

    public RelationQueryDateType createRelationQueryDateType() {
        return new RelationQueryDateType();
    }

    public RelationQueryMonetaryType createRelationQueryMonetaryType() {
        return new RelationQueryMonetaryType();
    }

    public TransactionQueryParamsType createTransactionQueryParamsType() {
        return new TransactionQueryParamsType();
    }

    public InvoiceData createInvoiceData() {
        return new InvoiceData();
    }

    public InvoiceDataType createInvoiceDataType() {
        return new InvoiceDataType();
    }

    public InvoiceMainType createInvoiceMainType() {
        return new InvoiceMainType();
    }

    public AdditionalDataType createAdditionalDataType() {
        return new AdditionalDataType();
    }

    /**
     * The qualified name selects the AddressType of the invoice package; the detailed, simple and
     * tax number types below are named the same way.
     */
    public foreign.nav3.invoice.AddressType createAddressType() {
        return new foreign.nav3.invoice.AddressType();
    }

    public AggregateInvoiceLineDataType createAggregateInvoiceLineDataType() {
        return new AggregateInvoiceLineDataType();
    }

    public AircraftType createAircraftType() {
        return new AircraftType();
    }

    public BatchInvoiceType createBatchInvoiceType() {
        return new BatchInvoiceType();
    }

    public CustomerDeclarationType createCustomerDeclarationType() {
        return new CustomerDeclarationType();
    }

    public CustomerInfoType createCustomerInfoType() {
        return new CustomerInfoType();
    }

    public foreign.nav3.invoice.DetailedAddressType createDetailedAddressType() {
        return new foreign.nav3.invoice.DetailedAddressType();
    }

    public DieselOilPurchaseType createDieselOilPurchaseType() {
        return new DieselOilPurchaseType();
    }

    public DiscountDataType createDiscountDataType() {
        return new DiscountDataType();
    }

    public EkaerIdsType createEkaerIdsType() {
        return new EkaerIdsType();
    }

    public FiscalRepresentativeType createFiscalRepresentativeType() {
        return new FiscalRepresentativeType();
    }

    public InvoiceHeadType createInvoiceHeadType() {
        return new InvoiceHeadType();
    }

    public InvoiceReferenceType createInvoiceReferenceType() {
        return new InvoiceReferenceType();
    }

    public InvoiceType createInvoiceType() {
        return new InvoiceType();
    }

    public LineAmountsNormalType createLineAmountsNormalType() {
        return new LineAmountsNormalType();
    }

    public LineAmountsSimplifiedType createLineAmountsSimplifiedType() {
        return new LineAmountsSimplifiedType();
    }

    public LineGrossAmountDataType createLineGrossAmountDataType() {
        return new LineGrossAmountDataType();
    }

    public LineNetAmountDataType createLineNetAmountDataType() {
        return new LineNetAmountDataType();
    }

    public LineModificationReferenceType createLineModificationReferenceType() {
        return new LineModificationReferenceType();
    }

    public LineType createLineType() {
        return new LineType();
    }

    public LinesType createLinesType() {
        return new LinesType();
    }

    public LineVatDataType createLineVatDataType() {
        return new LineVatDataType();
    }

    public NewTransportMeanType createNewTransportMeanType() {
        return new NewTransportMeanType();
    }

    public PaymentEvidenceDocumentDataType createPaymentEvidenceDocumentDataType() {
        return new PaymentEvidenceDocumentDataType();
    }

    public ProductCodesType createProductCodesType() {
        return new ProductCodesType();
    }

    public ProductCodeType createProductCodeType() {
        return new ProductCodeType();
    }

    public ProductFeeClauseType createProductFeeClauseType() {
        return new ProductFeeClauseType();
    }

    public ProductFeeDataType createProductFeeDataType() {
        return new ProductFeeDataType();
    }

    public ProductFeeSummaryType createProductFeeSummaryType() {
        return new ProductFeeSummaryType();
    }

    public ProductFeeTakeoverDataType createProductFeeTakeoverDataType() {
        return new ProductFeeTakeoverDataType();
    }

    public ReferencesToOtherLinesType createReferencesToOtherLinesType() {
        return new ReferencesToOtherLinesType();
    }

    public foreign.nav3.invoice.SimpleAddressType createSimpleAddressType() {
        return new foreign.nav3.invoice.SimpleAddressType();
    }

    public SummaryByVatRateType createSummaryByVatRateType() {
        return new SummaryByVatRateType();
    }

    public SummaryGrossDataType createSummaryGrossDataType() {
        return new SummaryGrossDataType();
    }

    public SummaryNormalType createSummaryNormalType() {
        return new SummaryNormalType();
    }

    public SummarySimplifiedType createSummarySimplifiedType() {
        return new SummarySimplifiedType();
    }

    public SummaryType createSummaryType() {
        return new SummaryType();
    }

    public SupplierInfoType createSupplierInfoType() {
        return new SupplierInfoType();
    }

    public foreign.nav3.invoice.TaxNumberType createTaxNumberType() {
        return new foreign.nav3.invoice.TaxNumberType();
    }

    public VatRateGrossDataType createVatRateGrossDataType() {
        return new VatRateGrossDataType();
    }

    public VatRateNetDataType createVatRateNetDataType() {
        return new VatRateNetDataType();
    }

    public VatRateType createVatRateType() {
        return new VatRateType();
    }

    public VatRateVatDataType createVatRateVatDataType() {
        return new VatRateVatDataType();
    }

    public VehicleType createVehicleType() {
        return new VehicleType();
    }

    public VesselType createVesselType() {
        return new VesselType();
    }

    /**
     * Returns null before any add or addAnnul; after createAnnualList has run it holds a
     * ManageAnnulmentRequest despite the method name.
     */
    public BasicRequestType getManageInvoiceRequest() {
        return mir;
    }

    /**
     * Runs its body only once per instance because of the iolt null check, so later calls are
     * no-ops and all invoice operations land in one request. The header and software blocks come
     * from Utils, and any exception from those calls propagates to add.
     */
    public void createContoList() throws Exception {
        if (iolt == null) {
            iolt = createInvoiceOperationListType();
            mir = createManageInvoiceRequest();
            mir.setHeader(Utils.cerateBasicHeaderType());
            ((ManageInvoiceRequest) mir).setInvoiceOperations(iolt);
            ((ManageInvoiceRequest) mir).setSoftware(Utils.createSoftwareType());
        }
    }

    /**
     * Mirrors createContoList for annulments: the aolt null check makes it run once, and it
     * replaces mir with a ManageAnnulmentRequest carrying a fresh header and software block.
     */
    public void createAnnualList() throws Exception {
        if (aolt == null) {
            aolt = createAnnulmentOperationListType();
            mir = createManageAnnulmentRequest();
            mir.setHeader(Utils.cerateBasicHeaderType());
            ((ManageAnnulmentRequest) mir).setAnnulmentOperations(aolt);
            ((ManageAnnulmentRequest) mir).setSoftware(Utils.createSoftwareType());

        }
    }

    /**
     * Splits a tax number string into its parts. Only lengths 8 and 13 are accepted; any other
     * length or null yields null, which the callers pass straight to their setters. For 13
     * characters such as "12345678-2-42", the taxpayer id is "12345678", the VAT code is the
     * character at index 9 ("2") and the county code is the last two characters ("42"); an
     * 8-character value sets only the taxpayer id.
     */
    public foreign.nav3.invoice.TaxNumberType createTaxNr(String tax) {
        if (tax == null || (tax != null && tax.length() != 13 && tax.length() != 8)) {
            return null;
        }
        foreign.nav3.invoice.TaxNumberType taxnr = this.createTaxNumberType();
        taxnr.setTaxpayerId(tax.substring(0, 8));
        if (tax.length() == 13) {
            taxnr.setCountyCode(tax.substring(11, 13));
            taxnr.setVatCode(tax.substring(9, 10));
        }
        return taxnr;
    }

    /**
     * Same split and length rules as createTaxNr, but it returns a CustomerTaxNumberType, which
     * can also carry a group member tax number as set for domestic customers in add.
     */
    public CustomerTaxNumberType createCustomerTaxNumber(String tax) {
        if (tax == null || (tax != null && tax.length() != 13 && tax.length() != 8)) {
            return null;
        }
        CustomerTaxNumberType taxnr = new CustomerTaxNumberType();
        taxnr.setTaxpayerId(tax.substring(0, 8));
        if (tax.length() == 13) {
            taxnr.setCountyCode(tax.substring(11, 13));
            taxnr.setVatCode(tax.substring(9, 10));
        }
        return taxnr;
    }

    /**
     * A PreConto lancolat elso szamlaja.
     */
    private FConto getOriginalConto(FConto c) {
        // Follows the PreConto links to the first invoice of the chain and returns c itself when
        // it has no predecessor; the chain must end in null for the loop to stop.
        while (c.PreConto != null) {
            c = c.PreConto;
        }
        return c;
    }

    /**
     * Fills one list of ciit, chosen by id 1 to 15, from newline-separated text; ids outside that
     * range change nothing. Each call builds a new list and replaces the one set before for that
     * id. Ids 11 and 12 both build GlnNumbersType, the first as supplier and the second as
     * customer numbers. For example id 1 with " A1\n\n B2 " yields order numbers "A1" and "B2".
     */
    private void getCodata(ConventionalInvoiceInfoType ciit, byte id, String data) {
        // The whole text is trimmed before splitting and each piece again inside the loops, which
        // also strips a trailing carriage return from Windows line ends; blank pieces are skipped
        // so empty lines never become entries.
        String a[] = data.trim().split("\n");
        if (id == 1) {
            OrderNumbersType on = new OrderNumbersType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getOrderNumber().add(a[i].trim());
            }
            ciit.setOrderNumbers(on);
        }
        if (id == 2) {
            DeliveryNotesType on = new DeliveryNotesType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getDeliveryNote().add(a[i].trim());
            }
            ciit.setDeliveryNotes(on);
        }
        if (id == 3) {
            ShippingDatesType on = new ShippingDatesType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getShippingDate().add(a[i].trim());
            }
            ciit.setShippingDates(on);
        }
        if (id == 4) {
            ContractNumbersType on = new ContractNumbersType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getContractNumber().add(a[i].trim());
            }
            ciit.setContractNumbers(on);
        }
        if (id == 5) {
            SupplierCompanyCodesType on = new SupplierCompanyCodesType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getSupplierCompanyCode().add(a[i].trim());
            }
            ciit.setSupplierCompanyCodes(on);
        }
        if (id == 6) {
            CustomerCompanyCodesType on = new CustomerCompanyCodesType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getCustomerCompanyCode().add(a[i].trim());
            }
            ciit.setCustomerCompanyCodes(on);
        }
        if (id == 7) {
            DealerCodesType on = new DealerCodesType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getDealerCode().add(a[i].trim());
            }
            ciit.setDealerCodes(on);
        }
        if (id == 8) {
            CostCentersType on = new CostCentersType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getCostCenter().add(a[i].trim());
            }
            ciit.setCostCenters(on);
        }
        if (id == 9) {
            ProjectNumbersType on = new ProjectNumbersType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getProjectNumber().add(a[i].trim());
            }
            ciit.setProjectNumbers(on);
        }
        if (id == 10) {
            GeneralLedgerAccountNumbersType on = new GeneralLedgerAccountNumbersType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getGeneralLedgerAccountNumber().add(a[i].trim());
            }
            ciit.setGeneralLedgerAccountNumbers(on);
        }
        if (id == 11) {
            GlnNumbersType on = new GlnNumbersType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getGlnNumber().add(a[i].trim());
            }
            ciit.setGlnNumbersSupplier(on);
        }
        if (id == 12) {
            GlnNumbersType on = new GlnNumbersType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getGlnNumber().add(a[i].trim());
            }
            ciit.setGlnNumbersCustomer(on);
        }
        if (id == 13) {
            MaterialNumbersType on = new MaterialNumbersType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getMaterialNumber().add(a[i].trim());
            }
            ciit.setMaterialNumbers(on);
        }
        if (id == 14) {
            ItemNumbersType on = new ItemNumbersType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getItemNumber().add(a[i].trim());
            }
            ciit.setItemNumbers(on);
        }
        if (id == 15) {
            EkaerIdsType on = new EkaerIdsType();
            for (int i = 0; i < a.length; i++) {
                if (a[i].trim().length() == 0) {
                    continue;
                }
                on.getEkaerId().add(a[i].trim());
            }
            ciit.setEkaerIds(on);
        }
    }

    /**
     * Static, so the text is shared by all instances and overwritten by every add and addAnnul;
     * the getter returns whatever the latest call from any instance produced.
     */
    private static String lastInvoice;
    /**
     * Also static and overwritten together with lastInvoice: the operation name (or "ANNUL")
     * followed by the Base64 form of the same XML bytes.
     */
    private static String lastInvoiceHash;

    /**
     * Appends one annulment operation for invoice c and returns its 1-based index in the request.
     * The annulment always uses the ERRATIC_DATA code, Justify as the reason and the invoice
     * number of c as the reference; its timestamp comes from c.CreatedTime.
     */
    public byte addAnnul(FConto c, Integer AnnulDate, String Justify) throws Exception {
        createAnnualList();
        AnnulmentOperationType szt = createAnnulmentOperationType();
        aolt.getAnnulmentOperation().add(szt);
        // The index is the list size after appending, so the first operation gets 1. The byte cast
        // keeps values 1 to 127; a 128th operation would wrap to -128.
        byte index = (byte) (aolt.getAnnulmentOperation().size());
        szt.setIndex(index);
        szt.setAnnulmentOperation(ManageAnnulmentOperationType.ANNUL);
        InvoiceAnnulment iat = new InvoiceAnnulment();
        iat.setAnnulmentCode(AnnulmentCodeType.ERRATIC_DATA);
        iat.setAnnulmentReason(Justify);
        iat.setAnnulmentReference(c.getInvoiceNr());
        // JDate converts the stored creation time to a GregorianCalendar in the UTC zone before
        // DatatypeFactory wraps it for XML; CreatedTime must be non-null for intValue.
        iat.setAnnulmentTimestamp(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.DateTimeToGC(c.CreatedTime.intValue(), TimeZone.getTimeZone("UTC"))));

        // The context covers only InvoiceAnnulment, so the marshalled document has that element as
        // its root; formatted output and UTF-8 encoding are requested, and a schema location
        // attribute is written.
        JAXBContext context = JAXBContext.newInstance(InvoiceAnnulment.class);
        Marshaller m = context.createMarshaller();
        m.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://schemas.taltatia.gov.hu/OSA/3.0/api");
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");

        ByteArrayOutputStream sw = new ByteArrayOutputStream();
        // The writer encodes the characters as UTF-8, matching the encoding the marshaller
        // declares.
        OutputStreamWriter osw = new OutputStreamWriter(sw, "UTF-8");
        m.marshal(iat, osw);
        // Closing the ByteArrayOutputStream has no effect, so closing the writer afterwards still
        // flushes any buffered characters into sw before it is read.
        sw.close();
        osw.close();
        // toString decodes the bytes with the platform default charset; the stored bytes below are
        // the UTF-8 form.
        lastInvoice = sw.toString();
        lastInvoiceHash = "ANNUL" + FCommon.base64Encode_ByteToString(sw.toByteArray());
        // The raw XML bytes are what the request carries for this operation; JAXB encodes byte
        // arrays as Base64 when the request itself is marshalled.
        szt.setInvoiceAnnulment(sw.toByteArray());
        return index;
    }

    /**
     * Appends one invoice operation built from c and returns its 1-based index, computed and
     * limited like in addAnnul. The steps build the invoice head first, then lines and summaries
     * in addItems, then product fee summaries from what addItems gathered, and finally marshal
     * InvoiceData into the operation. With test set, the writer uses the platform default charset
     * instead of UTF-8.
     */
    public byte add(FConto c, boolean test) throws Exception {
        createContoList();
        InvoiceOperationType szt = createInvoiceOperationType();
        iolt.getInvoiceOperation().add(szt);
        // Set on each call, so the operation list always declares uncompressed content regardless
        // of what was set before.
        iolt.setCompressedContent(false);
        byte index = (byte) (iolt.getInvoiceOperation().size());
        szt.setIndex(index);
        // The checks run in this order, so a storno invoice gets STORNO even if it also has a
        // predecessor; a correction (helyesbit) or any invoice with PreInvoiceID gets MODIFY, and
        // only one without PreInvoiceID gets CREATE.
        if (c.Storno) {
            szt.setInvoiceOperation(ManageInvoiceOperationType.STORNO);
        } else if (c.helyesbit) {
            szt.setInvoiceOperation(ManageInvoiceOperationType.MODIFY);
        } else if (c.PreInvoiceID == null) {
            szt.setInvoiceOperation(ManageInvoiceOperationType.CREATE);
        } else {
            szt.setInvoiceOperation(ManageInvoiceOperationType.MODIFY);
        }
        InvoiceData invoiceData = createInvoiceData();

        // The completeness indicator is always false here.
        invoiceData.setCompletenessIndicator(false);
        InvoiceMainType imt = createInvoiceMainType();
        invoiceData.setInvoiceMain(imt);

        InvoiceType i = createInvoiceType();
        imt.setInvoice(i);

        InvoiceHeadType iht = createInvoiceHeadType();
        i.setInvoiceHead(iht);

        LinesType lines = createLinesType();
        i.setInvoiceLines(lines);

        // Stays -1 when no reference block runs, which makes addItems skip line modification
        // references; otherwise it becomes the number the first new line refers to.
        int SizeOfPreInvoices = -1;
        // Remains null unless a predecessor with rows is found below; it is used as the exchange
        // rate only for foreign currency invoices without lines.
        Double ExchangeRate = null;
        // The reference is built only when both PreIID and PreIYear are present and non-zero.
        if (c.PreIID != null && c.PreIYear != null && c.PreIID != 0 && c.PreIYear != 0) {
            Vector<FConto.Pre> v = new Vector<>();
            // The chain is loaded by c.PreInvoiceID and sorted by the natural order of FConto.Pre,
            // so index 0 is treated as the original invoice.
            FConto.loadPreInvoices2(c.PreInvoiceID, v);
            Collections.sort(v);
            InvoiceReferenceType ref = createInvoiceReferenceType();
            FConto.Pre p;
            int lastModi = 0;
            SizeOfPreInvoices = 0;
            // Walks the sorted chain until the current invoice. Rows of earlier entries are
            // summed, lastModi becomes the position of the current invoice, and ExchangeRate takes
            // the rate of the last entry with rows, the current one included. With predecessors of
            // 3 and 2 rows and the current at position 2, the sum is 5, lastModi is 2, and the
            // increment below makes the first new line refer to 6. If the current invoice is not
            // in the list, all rows are summed and lastModi stays 0.
            for (int ix = 0; ix < v.size(); ix++) {
                p = v.get(ix);
                if (p.RowCount != 0) {
                    ExchangeRate = p.ExchangeRate;
                }
                if (p.InvoiceID == c.InvoiceID.intValue()) {
                    lastModi = ix;
                    break;
                }
                SizeOfPreInvoices += p.RowCount;
            }
            ref.setModificationIndex(lastModi);
            // Needs at least one entry in v; an empty chain makes get(0) throw. The flag is true
            // when FConto.isSent reports the first entry as not sent.
            ref.setModifyWithoutMaster(!FConto.isSent(v.get(0)));
            ref.setOriginalInvoiceNumber(v.get(0).getContoNr());
            i.setInvoiceReference(ref);
            // Moves from the count of earlier rows to the number of the next row, the first one
            // the new lines will reference.
            SizeOfPreInvoices++;
        }

        SupplierInfoType sit = createSupplierInfoType();
        iht.setSupplierInfo(sit);

        // Set only when true, so the element is left out rather than written as false.
        if (c.AAM) {
            sit.setIndividualExemption(c.AAM);
        }

        // A tax number with a length other than 8 or 13 leaves the supplier tax number null.
        sit.setSupplierTaxNumber(createTaxNr(c.kibocs.TaxNr));
        if (!FCommon.isEmpty(c.kibocs.GTaxNr)) {
            sit.setGroupMemberTaxNumber(createTaxNr(c.kibocs.GTaxNr));
        }
        if (!FCommon.isEmpty(c.kibocs.Kozadoszam)) {
            sit.setCommunityVatNumber(c.kibocs.Kozadoszam);
        }
        if (!FCommon.isEmpty(c.kibocs.ExciseLicenceNum)) {
            sit.setExciseLicenceNum(c.kibocs.ExciseLicenceNum);
        }
        foreign.nav3.invoice.AddressType address = createAddressType();
        foreign.nav3.invoice.DetailedAddressType detailedAddress = createDetailedAddressType();
        detailedAddress.setCity(c.kibocs.City);
        detailedAddress.setCountryCode(c.kibocs.CountryCode);
        detailedAddress.setPostalCode(c.kibocs.PostCode);
        // When street and its category (KTJellege) are both blank but a lot number exists, the lot
        // number becomes the street name with the category "hrsz"; otherwise the street is used
        // and category and lot number are added only when present. The customer and representative
        // addresses repeat this rule.
        if (isEmpty(c.kibocs.Street) && isEmpty(c.kibocs.KTJellege) && !isEmpty(c.kibocs.LotNumber)) {
            detailedAddress.setStreetName(c.kibocs.LotNumber);
            detailedAddress.setPublicPlaceCategory("hrsz");
        } else {
            detailedAddress.setStreetName(c.kibocs.Street);
            if (!isEmpty(c.kibocs.KTJellege)) {
                detailedAddress.setPublicPlaceCategory(c.kibocs.KTJellege);
            }
            if (!isEmpty(c.kibocs.LotNumber)) {
                detailedAddress.setLotNumber(c.kibocs.LotNumber);
            }
        }
        // The optional address parts below are set only when non-blank per isEmpty, so blank
        // strings never reach the XML.
        if (!isEmpty(c.kibocs.Region)) {
            detailedAddress.setRegion(c.kibocs.Region);
        }
        if (!isEmpty(c.kibocs.Hazszam)) {
            detailedAddress.setNumber(c.kibocs.Hazszam);
        }
        if (!isEmpty(c.kibocs.Epulet)) {
            detailedAddress.setBuilding(c.kibocs.Epulet);
        }
        if (!isEmpty(c.kibocs.Lepcsohaz)) {
            detailedAddress.setStaircase(c.kibocs.Lepcsohaz);
        }
        if (!isEmpty(c.kibocs.Ajto)) {
            detailedAddress.setDoor(c.kibocs.Ajto);
        }
        if (!isEmpty(c.kibocs.Szint)) {
            detailedAddress.setFloor(c.kibocs.Szint);
        }
        address.setDetailedAddress(detailedAddress);
        sit.setSupplierAddress(address);
        // The bank account number is optional and added only when non-blank.
        if (!isEmpty(c.kibocs.ContoNr)) {
            sit.setSupplierBankAccountNumber(c.kibocs.ContoNr);
        }
        sit.setSupplierName(c.kibocs.Name);

        CustomerInfoType cit = createCustomerInfoType();

        // NAVOrgType 7 marks a private person and 3 a domestic customer; every other value maps to
        // OTHER.
        if (FCommon.equalNumbers(c.ckibocs.NAVOrgType, 7)) {
            cit.setCustomerVatStatus(CustomerVatStatusType.PRIVATE_PERSON);
        } else if (FCommon.equalNumbers(c.ckibocs.NAVOrgType, 3)) {
            cit.setCustomerVatStatus(CustomerVatStatusType.DOMESTIC);
        } else {
            cit.setCustomerVatStatus(CustomerVatStatusType.OTHER);
        }
        CustomerVatDataType cvd = new CustomerVatDataType();
        // Records whether the VAT data block has something to send; only then is cvd attached to
        // the customer.
        boolean ok = false;
        if (c.ckibocs.NAVOrgType != null) {
            // For a domestic customer the group tax number (GTaxNr), when present, takes the main
            // slot and the own tax number goes in as group member; otherwise the own tax number is
            // used. ok becomes true here even if both numbers are blank.
            if (FCommon.equalNumbers(c.ckibocs.NAVOrgType, 3)) { //hazai belfoldi
                if (!FCommon.isEmpty(c.ckibocs.GTaxNr)) {
                    cvd.setCustomerTaxNumber(createCustomerTaxNumber(c.ckibocs.GTaxNr));
                    if (!FCommon.isEmpty(c.ckibocs.TaxNr)) {
                        cvd.getCustomerTaxNumber().setGroupMemberTaxNumber(createTaxNr(c.ckibocs.TaxNr));
                    }
                } else {
                    if (!FCommon.isEmpty(c.ckibocs.TaxNr)) {
                        cvd.setCustomerTaxNumber(createCustomerTaxNumber(c.ckibocs.TaxNr));
                    }
                }
                ok = true;
            }
            // A community customer sends the community VAT number, the third-state tax id, or
            // both, each turning ok on.
            if (FCommon.equalNumbers(c.ckibocs.NAVOrgType, 4)) {// kozossegi
                if (!FCommon.isEmpty(c.ckibocs.Kozadoszam)) {
                    cvd.setCommunityVatNumber(c.ckibocs.Kozadoszam);
                    ok = true;
                }
                if (!FCommon.isEmpty(c.ckibocs.TaxNr3rd)) {
                    cvd.setThirdStateTaxId(c.ckibocs.TaxNr3rd);
                    ok = true;
                }
            }
            // A third-state customer sends only the third-state tax id.
            if (FCommon.equalNumbers(c.ckibocs.NAVOrgType, 5)) {// harmadikallam
                if (!FCommon.isEmpty(c.ckibocs.TaxNr3rd)) {
                    cvd.setThirdStateTaxId(c.ckibocs.TaxNr3rd);
                    ok = true;
                }
            }
        }

        // Private persons get no VAT data, name or address; their customer info carries only the
        // VAT status set above.
        if (!FCommon.equalNumbers(c.ckibocs.NAVOrgType, 7)) {
            if (ok) {
                cit.setCustomerVatData(cvd);
            }
            cit.setCustomerName(c.ckibocs.Name);
            foreign.nav3.invoice.AddressType address1 = new foreign.nav3.invoice.AddressType();
            // The SimpleAddress flag of the customer chooses between the detailed form built here
            // and the simple form in the else branch.
            if (!c.ckibocs.SimpleAddress ) {

                foreign.nav3.invoice.DetailedAddressType detailedAddress1 = createDetailedAddressType();
                detailedAddress1.setCity(c.ckibocs.City);
                detailedAddress1.setCountryCode(c.ckibocs.CountryCode);
                detailedAddress1.setPostalCode(c.ckibocs.PostCode);
                if (isEmpty(c.ckibocs.Street) && isEmpty(c.ckibocs.KTJellege) && !isEmpty(c.ckibocs.LotNumber)) {
                    detailedAddress1.setStreetName(c.ckibocs.LotNumber);
                    detailedAddress1.setPublicPlaceCategory("hrsz");
                } else {
                    detailedAddress1.setStreetName(c.ckibocs.Street);
                    if (!isEmpty(c.ckibocs.KTJellege)) {
                        detailedAddress1.setPublicPlaceCategory(c.ckibocs.KTJellege);
                    }
                    if (!isEmpty(c.ckibocs.LotNumber)) {
                        detailedAddress1.setLotNumber(c.ckibocs.LotNumber);
                    }
                }
                if (!isEmpty(c.ckibocs.Region)) {
                    detailedAddress1.setRegion(c.ckibocs.Region);
                }

                if (!isEmpty(c.ckibocs.Hazszam)) {
                    detailedAddress1.setNumber(c.ckibocs.Hazszam);
                }
                if (!isEmpty(c.ckibocs.Epulet)) {
                    detailedAddress1.setBuilding(c.ckibocs.Epulet);
                }
                if (!isEmpty(c.ckibocs.Lepcsohaz)) {
                    detailedAddress1.setStaircase(c.ckibocs.Lepcsohaz);
                }
                if (!isEmpty(c.ckibocs.Ajto)) {
                    detailedAddress1.setDoor(c.ckibocs.Ajto);
                }
                if (!isEmpty(c.ckibocs.Szint)) {
                    detailedAddress1.setFloor(c.ckibocs.Szint);
                }
                address1.setDetailedAddress(detailedAddress1);
            } else {
                foreign.nav3.invoice.SimpleAddressType simpleAddress = createSimpleAddressType();
                // In the simple form the whole street text goes into the additional address
                // detail, since that form has no separate street fields.
                simpleAddress.setAdditionalAddressDetail(c.ckibocs.Street);
                simpleAddress.setCity(c.ckibocs.City);
                simpleAddress.setCountryCode(c.ckibocs.CountryCode);
                simpleAddress.setPostalCode(c.ckibocs.PostCode);
                if (c.ckibocs.Region != null && c.ckibocs.Region.trim().length() > 0) {
                    simpleAddress.setRegion(c.ckibocs.Region);
                }

                address1.setSimpleAddress(simpleAddress);
            }

            cit.setCustomerAddress(address1);
        }
        iht.setCustomerInfo(cit);

        InvoiceDetailType idt = new InvoiceDetailType();
        iht.setInvoiceDetail(idt);

        // InfoObject 1 turns on cash accounting; the indicator is set only when present, leaving
        // the element out otherwise.
        if (getZaradek(c.InfoObjects, (byte) 1)) {
            idt.setCashAccountingIndicator(getZaradek(c.InfoObjects, (byte) 1));
        }

        // c.Euro selects the currency record in Devizak; the same field being 0 marks a domestic
        // invoice elsewhere in this class.
        idt.setCurrencyCode(Devizak.getDevizak(c.Euro).ShortName);

        // The electronic invoice hash is attached only when c carries a non-empty SHA-256 value;
        // it goes on the operation, not inside the invoice data.
        if (c.Sha256Hash != null && c.Sha256Hash.length() > 0) {
            CryptoType ct = new CryptoType();
            ct.setCryptoType("SHA-256");
            ct.setValue(c.Sha256Hash);
            szt.setElectronicInvoiceHash(ct);
        }
        /*
         * Ha van Titel, akkor a valuta arfolyam, ha nincs, akkor a preSzamlae
         */
        if (c.Euro > 0) {
            // Without lines the rate falls back to ExchangeRate from the predecessor chain, which
            // is still null if the reference block did not run.
            if (c.Titels.size() == 0) {
                idt.setExchangeRate(Utils.getSzam(ExchangeRate));
            } else {
                idt.setExchangeRate(Utils.getSzam(c.BankCurrencyPrice));
            }
        } else {
            // Domestic invoices always state an exchange rate of 1.
            idt.setExchangeRate(Utils.getSzam(1.0));
        }
        idt.setInvoiceAppearance(c.Electronic ? foreign.nav3.invoice.InvoiceAppearanceType.ELECTRONIC
                : foreign.nav3.invoice.InvoiceAppearanceType.PAPER);
        // Aggregate invoices (isGyujto) carry per-line delivery dates and exchange rates, set in
        // addItems.
        idt.setInvoiceCategory(c.isGyujto() ? foreign.nav3.invoice.InvoiceCategoryType.AGGREGATE
                : foreign.nav3.invoice.InvoiceCategoryType.NORMAL);

        /**
         * Ha gyujto, akkor a sorok kozul a legnagyobb perfdate a teljesites
         * datuma.
         */
        if (c.isGyujto()) {
            int is = c.Titels.size();
            FTitel ti;
            short a;
            // Starts at Short.MIN_VALUE and titles without PerfDate are skipped, so an aggregate
            // invoice whose titles all lack a date passes that minimum to getXMLDate.
            short dt = Short.MIN_VALUE;
            for (int oi = 0; oi < is; oi++) {
                ti = c.Titels.get(oi);
                if (ti.PerfDate == null) {
                    continue;
                }
                a = ti.PerfDate;
                if (dt < a) {
                    dt = a;
                }
            }
            idt.setInvoiceDeliveryDate(getXMLDate(dt));

        } else {
            // Non-aggregate invoices use the ready date as the delivery date.
            idt.setInvoiceDeliveryDate(getXMLDate(c.ReadyDate));
        }
        // A non-zero PerfStart marks a settlement period: both period bounds are written and the
        // invoice is flagged as periodical.
        if (c.PerfStart != 0) {
            idt.setInvoiceDeliveryPeriodEnd(getXMLDate(c.PerfEnd));
            idt.setInvoiceDeliveryPeriodStart(getXMLDate(c.PerfStart));
            idt.setPeriodicalSettlement(true);
        }

        // PerfEnd, when non-zero, also serves as the accounting delivery date, even without a
        // period start.
        if (c.PerfEnd != 0) {
            idt.setInvoiceAccountingDeliveryDate(getXMLDate(c.PerfEnd));
        }
        invoiceData.setInvoiceIssueDate(getXMLDate(c.WriteDate));
        invoiceData.setInvoiceNumber(c.getInvoiceNr());
        idt.setPaymentDate(getXMLDate(c.PayDate));

        // The payment method is written only when NavType is known; FPayMode.getNavType2 maps its
        // short value.
        if (c.NavType != null) {
            idt.setPaymentMethod(FPayMode.getNavType2((c.NavType).shortValue()));
        }

        // InfoObject 2 turns on the self-billing indicator, with the same set-only-when-true rule
        // as cash accounting.
        if (getZaradek(c.InfoObjects, (byte) 2)) {
            idt.setSelfBillingIndicator(getZaradek(c.InfoObjects, (byte) 2));
        }

        ConventionalInvoiceInfoType ciit = new ConventionalInvoiceInfoType();
        boolean addConv = false;
        // Each key of htConventional fills a different list through getCodata, so the unspecified
        // Hashtable order does not change the result; the block is attached only when at least one
        // key exists.
        for (Enumeration<Byte> convent = c.htConventional.keys(); convent.hasMoreElements();) {
            addConv = true;
            Byte b = convent.nextElement();
            getCodata(ciit, b, c.htConventional.get(b));
        }
        if (addConv) {
            idt.setConventionalInvoiceInfo(ciit);
        }

        // The list returned by the getter belongs to idt, so entries added to it appear in the XML
        // without a setter call.
        List<AdditionalDataType> additionalDatas = idt.getAdditionalInvoiceData();
        AdditionalDataType additionaldata = createAdditionalDataType();
        additionaldata.setDataDescription("Számla azonosító");
        additionaldata.setDataName("I00000_INVOICEID");
        // InvoiceID and Version are used without a null check, so both must be set on c.
        additionaldata.setDataValue(c.InvoiceID.toString());
        additionalDatas.add(additionaldata);

        // A Kisadozo supplier gets both the small business indicator and a matching additional
        // data entry with the value "IGEN".
        if (c.kibocs.Kisadozo) {
            idt.setSmallBusinessIndicator(true);
            additionaldata = createAdditionalDataType();
            additionaldata.setDataDescription("Kisadózó");
            additionaldata.setDataName("M00003_KISADOZO");
            additionaldata.setDataValue("IGEN");
            additionalDatas.add(additionaldata);
        }

        additionaldata = createAdditionalDataType();
        additionaldata.setDataDescription("JKontó verzió");
        additionaldata.setDataName("V00000_PRGVER");
        additionaldata.setDataValue(c.Version.toString());
        additionalDatas.add(additionaldata);

        // The internal order id and the order number text (OrderNr), when present, are each
        // recorded as an additional data entry under their own data names.
        if (c.OrderID != null) {
            additionaldata = createAdditionalDataType();
            additionaldata.setDataDescription("Megrendelés ID");
            additionaldata.setDataName("M00000_MAINORDERID");
            additionaldata.setDataValue(c.OrderID.toString());
            additionalDatas.add(additionaldata);
            OrderNumbersType ont = new OrderNumbersType();
            ont.getOrderNumber().add(c.OrderID.toString());

        }

        if (c.OrderNr != null && c.OrderNr.trim().length() != 0) {
            additionaldata = createAdditionalDataType();
            additionaldata.setDataDescription("Megrendelés azonosító");
            additionaldata.setDataName("M00001_MAINORDERID");
            additionaldata.setDataValue(c.OrderNr);
            additionalDatas.add(additionaldata);
            OrderNumbersType ont = new OrderNumbersType();
            ont.getOrderNumber().add(c.OrderNr);

        }

        // A fiscal representative is written only when KepviseloID is non-null and non-zero, and
        // c.kepviselo must then be loaded, as its fields are read without checks.
        if (c.KepviseloID != null && c.KepviseloID != 0) {
            FiscalRepresentativeType repi = createFiscalRepresentativeType();
            repi.setFiscalRepresentativeName(c.kepviselo.Name);

            foreign.nav3.invoice.AddressType addressType = new foreign.nav3.invoice.AddressType();
            // Same detailed or simple choice and lot number rule as the customer address, driven
            // by the representative's own SimpleAddress flag.
            if (!c.kepviselo.SimpleAddress ) {
                foreign.nav3.invoice.DetailedAddressType detailedAddressType = createDetailedAddressType();
                detailedAddressType.setPostalCode(c.kepviselo.PostCode);
                detailedAddressType.setCity(c.kepviselo.City);
                if (isEmpty(c.kepviselo.Street) && isEmpty(c.kepviselo.KTJellege) && !isEmpty(c.kepviselo.LotNumber)) {
                    detailedAddressType.setStreetName(c.kepviselo.LotNumber);
                    detailedAddressType.setPublicPlaceCategory("hrsz");
                } else {
                    detailedAddressType.setStreetName(c.kepviselo.Street);
                    if (!isEmpty(c.kepviselo.KTJellege)) {
                        detailedAddressType.setPublicPlaceCategory(c.kepviselo.KTJellege);
                    }
                    if (!isEmpty(c.kepviselo.LotNumber)) {
                        detailedAddressType.setLotNumber(c.kepviselo.LotNumber);
                    }
                }
                if (c.kepviselo.Hazszam != null && c.kepviselo.Hazszam.trim().length() > 0) {
                    detailedAddressType.setNumber(c.kepviselo.Hazszam);
                }

                /**
                 * Building Staircase Door Floor
                 */
                if (c.kepviselo.Epulet != null && c.kepviselo.Epulet.trim().length() > 0) {
                    detailedAddressType.setBuilding(c.kepviselo.Epulet);
                }
                if (c.kepviselo.Lepcsohaz != null && c.kepviselo.Lepcsohaz.trim().length() > 0) {
                    detailedAddressType.setStaircase(c.kepviselo.Lepcsohaz);
                }
                if (c.kepviselo.Ajto != null && c.kepviselo.Ajto.trim().length() > 0) {
                    detailedAddressType.setDoor(c.kepviselo.Ajto);
                }
                if (c.kepviselo.Szint != null && c.kepviselo.Szint.trim().length() > 0) {
                    detailedAddressType.setFloor(c.kepviselo.Szint);
                }
                detailedAddressType.setCountryCode(c.kepviselo.CountryCode);
                if (!isEmpty(c.ckibocs.Region)) {
                    detailedAddressType.setRegion(c.ckibocs.Region);
                }
                addressType.setDetailedAddress(detailedAddressType);
            } else {
                foreign.nav3.invoice.SimpleAddressType simpleAddress = createSimpleAddressType();
                simpleAddress.setAdditionalAddressDetail(c.kepviselo.Street);
                simpleAddress.setCity(c.kepviselo.City);
                simpleAddress.setCountryCode(c.kepviselo.CountryCode);
                simpleAddress.setPostalCode(c.kepviselo.PostCode);
                if (!isEmpty(c.ckibocs.Region)) {
                    simpleAddress.setRegion(c.ckibocs.Region);
                }
                addressType.setSimpleAddress(simpleAddress);
            }

            repi.setFiscalRepresentativeAddress(addressType);
            // Like the supplier, an invalid tax number length leaves the representative tax number
            // null.
            repi.setFiscalRepresentativeTaxNumber(createTaxNr(c.kepviselo.TaxNr));
            if (!FCommon.isEmpty(c.kepviselo.ContoNr)) {
                repi.setFiscalRepresentativeBankAccountNumber(c.kepviselo.ContoNr);
            }

            iht.setFiscalRepresentativeInfo(repi);
        }
        // The summary is attached empty here; addItems fills in its gross and per-rate parts.
        SummaryType summary = createSummaryType();
        i.setInvoiceSummary(summary);

        List<ProductFeeSummaryType> lPfst = i.getProductFeeSummary();

        // Holds one accumulator list per fee operation, DEPOSIT and REFUND; each empty list is
        // taken from a throwaway summary object. addItems merges every line's product fee data
        // into the list of its operation.
        Hashtable<ProductFeeOperationType, List<ProductFeeDataType>> htsums = new Hashtable<>(2);
        htsums.put(ProductFeeOperationType.DEPOSIT, this.createProductFeeSummaryType().getProductFeeData());
        htsums.put(ProductFeeOperationType.REFUND, this.createProductFeeSummaryType().getProductFeeData());
        // SizeOfPreInvoices is passed by value, so the numbering addItems advances for line
        // references does not change it here.
        addItems(lines, c, summary, SizeOfPreInvoices, htsums);

        // An invoice without titles is sent without a lines element; addItems still produces a
        // zero summary for it.
        if (c.Titels.size() == 0) {
            i.setInvoiceLines(null);
        }

        // Only operations that gathered fee data get a summary, whose charge sum is the total of
        // the merged amounts; the DEPOSIT and REFUND order follows Hashtable enumeration, which is
        // not specified.
        for (Enumeration<ProductFeeOperationType> enume = htsums.keys(); enume.hasMoreElements();) {
            ProductFeeOperationType oper = enume.nextElement();
            List<ProductFeeDataType> listProductFeeData = htsums.get(oper);
            if (listProductFeeData.size() > 0) {

                BigDecimal sum = BigDecimal.ZERO;
                for (int ix = 0; ix < listProductFeeData.size(); ix++) {
                    sum = sum.add(listProductFeeData.get(ix).getProductFeeAmount());
                }
                ProductFeeSummaryType productfeesummary = this.createProductFeeSummaryType();

                productfeesummary.setProductChargeSum(sum);
                // The accumulated list replaces the summary's own empty list through direct field
                // access.
                productfeesummary.productFeeData = listProductFeeData;
                productfeesummary.setProductFeeOperation(oper);
                lPfst.add(productfeesummary);
            }

        }

        // The context is built for InvoiceData alone, so it is the root element; the schema
        // location written pairs the data namespace with the file name.
        JAXBContext context = JAXBContext.newInstance(InvoiceData.class);
        Marshaller m = context.createMarshaller();
        m.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://schemas.taltatia.gov.hu/OSA/3.0/data invoiceData.xsd");
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");

        ByteArrayOutputStream sw = new ByteArrayOutputStream();
        OutputStreamWriter osw = null;
        // With test set the writer uses the platform default charset; otherwise it writes UTF-8,
        // which matches the encoding property above.
        if (test) {
            osw = new OutputStreamWriter(sw);
        } else {
            osw = new OutputStreamWriter(sw, "UTF-8");
        }
        m.marshal(invoiceData, osw);
        // As in addAnnul, closing the byte stream first does nothing, and closing the writer
        // flushes the buffered characters before sw is read.
        sw.close();
        osw.close();
        lastInvoice = sw.toString();
        // The hash string starts with the operation name (CREATE, MODIFY or STORNO) followed by
        // the Base64 form of the XML bytes.
        lastInvoiceHash = String.valueOf(szt.getInvoiceOperation().name()) + FCommon.base64Encode_ByteToString(sw.toByteArray());
        szt.setInvoiceData(sw.toByteArray());

        return index;

    }

    /**
     * Builds the grouping key for per-rate summaries: the tax id, plus "*" and the justify text
     * for tax type 4, or "*" and the margin scheme byte for type 6; for example id 9 of type 6
     * with margin 2 gives "9*2". The summary loop in addItems parses the part after "*" as a byte,
     * so a type 4 justify text must be a number in byte range. _TaxID must exist in FCommon.htTax.
     */
    private String getTaxID(FTitel t) {
        String g = "" + t._TaxID;
        FAfaBontas afab = FCommon.htTax.get(t._TaxID);
        if (afab.TaxType == (byte) 4) {
            g += "*" + t.JustifyText;
        }
        if (afab.TaxType == (byte) 6) {
            g += "*" + t.MarginSchemaIndicator.byteValue();
        }
        return g;
    }

    private XMLGregorianCalendar getXMLDateTime(short date) throws Exception {
        // Converts the program's short date through JDate into a full calendar value including
        // time fields.
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(date));
    }

    /**
     * JDate.GetDate fills year, month and day into the array, and the zone is left undefined, so
     * the value is written as a plain date without offset.
     */
    public static XMLGregorianCalendar getXMLDate(short date) throws Exception {
        int[] data = new int[3];
        JDate.GetDate(date, data);
        return DatatypeFactory.newInstance().newXMLGregorianCalendarDate(data[0], data[1], data[2], DatatypeConstants.FIELD_UNDEFINED);
    }

    /**
     * Treats null and whitespace-only strings as empty.
     */
    private boolean isEmpty(String val) {
        if (val == null || (val != null && val.trim().length() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when any InfoObject has the given ID, and false for a null vector or no match.
     */
    private boolean getZaradek(Vector<InfoObject> io, int id) throws Exception {
        if(io==null)return false;
        for (int i = 0; i < io.size(); i++) {
            InfoObject o = io.get(i);
            if (o.ID == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The normalized double goes through BigDecimal.valueOf, which uses its shortest decimal
     * string, so 0.1 becomes exactly 0.1 rather than its binary expansion.
     */
    public static BigDecimal getSzam(double a) {
        return BigDecimal.valueOf(FCommon.getNormalizedNumber(a));
    }

    /**
     * Builds one line per title of c and the normal summary. Per line it derives net, VAT and
     * gross amounts and a VAT rate or exemption block, and it adds up the invoice totals (n, a)
     * and per-tax-key totals. After the loop it writes the gross total and one per-rate summary
     * for each key. Product fee data of the lines is merged into htProductFeeData by operation
     * type. Callers must create LinesType and SummaryType and attach them themselves.
     */
    public void addItems(LinesType szt, FConto c, SummaryType summary, int SizeOfPreInvoices, Hashtable<ProductFeeOperationType, List<ProductFeeDataType>> htProductFeeData)
            throws Exception {
        // HUF conversion factor: 1 for domestic invoices, the bank rate otherwise; a net of 100 at
        // a rate of 400 gives 40000 in the HUF fields.
        double Arfolyam = 1.0;
        if (c.Euro != 0) {
            Arfolyam = c.BankCurrencyPrice;
        }

        MarginSchemeType msi = null;

        Vector<FTitel> items = c.Titels;
        Hashtable<String, List<String>> htTermekCatalogus = new Hashtable<>();

        List<LineType> tszt = szt.getLine();
        szt.setMergedItemIndicator(false);
        // Running invoice totals: n is the net sum of line nets, a the sum of normalized line VAT
        // amounts.
        double n = 0;
        double a = 0;
        double b = 0;
        double afat;
        double afaosszege;
        double nettoegysegar;
        double x1, x2;
        FTitel titel;

        // Keyed by the grouping key from getTaxID or the mirror mapping: net per key and VAT per
        // key.
        Hashtable<String, Double> htAfa_n = new Hashtable<>();
        Hashtable<String, Double> htAfa_a = new Hashtable<>();
        // Keyed by short tax id: the shared justification text of the lines, or the marker
        // "NOTEQUALS" once two lines disagree.
        Hashtable<Short, String> htAfa_j = new Hashtable<>();
        // Comma-separated list of distinct reasons from lines mapped to the -1 UNKNOWN tax, with
        // the type (1 or 2) of the last such line; both feed the -1 summary entry.
        String UNKNOWNREASON = "";
        Short UNKNOWNREASONTYPE = null;
        for (int i = 0; i < items.size(); i++) {
            titel = items.get(i);
            double szorzo = 1.0;
            // Renting titles multiply amounts by the rental interval.
            if (titel.Renting) {
                szorzo = titel.Interval;
            }
            double Netto = titel.Netto;
            double kedv = 0;
            // Kedv is a percentage taken off the unit net price: Netto 1000 with Kedv 10 gives a
            // kedv of 100 and a discounted unit price of 900.
            if (titel.Kedv != 0) {
                kedv = Netto * titel.Kedv / 100.0;
                Netto -= kedv;
            }

            double nettoosszeg = FCommon.getNormalizedNumber(szorzo * Netto * titel.Darab);
            if (c.Euro == 0) {
                afaosszege = FCommon.getNormalizedNumber(nettoosszeg * titel._TaxValue / 100.0);
            } else {
                afaosszege = nettoosszeg * titel._TaxValue / 100.0;
            }

            // The unit price written to the line is the normalized price before discount; the
            // discount appears separately in the discount block.
            nettoegysegar = FCommon.getNormalizedNumber(titel.Netto);
            // Line net is interval times discounted unit price times quantity, normalized; the VAT
            // is the normalized rate share of it. With 900, quantity 2, no interval and a rate of
            // 27, x1 is 1800 and afat 486.
            x1 = FCommon.getNormalizedNumber(szorzo * Netto * titel.Darab);
            n = n + x1;
            x2 = (x1 * (titel._TaxValue)) / 100.0;
            afat = FCommon.getNormalizedNumber(x2);

            a = a + afat;
            String titel_TaxID = null;
            Short sTitel_TaxID = null;
            // A tax entry without a TaxType gets a replacement from getMirrorTax: slot 0 the
            // replacement id, 2 the reason text, 4 an optional margin byte. The key then becomes
            // that id, plus "*" and the byte when present; taxes with a TaxType use getTaxID
            // instead.
            Object[] oldafa = this.getMirrorTax(titel._TaxID, titel.MarginSchemaIndicator);
            if (oldafa != null) {
                titel_TaxID = "" + oldafa[0];
                if (oldafa[4] != null && oldafa[4] instanceof Byte) {
                    titel_TaxID += "*" + oldafa[4].toString();
                }
            } else {
                titel_TaxID = getTaxID(titel);
            }
            // The short id selects the htTax record and the htAfa_j slot for this line; for
            // UNKNOWN mirrors it is -1.
            if (oldafa != null) {
                sTitel_TaxID = (Short) oldafa[0];
            } else {
                sTitel_TaxID = titel._TaxID;
            }

            // Per-key net adds the raw line net x1 and per-key VAT adds the normalized afat; the
            // summary loop normalizes both again.
            Double g = htAfa_n.get(titel_TaxID);
            if (g == null) {
                htAfa_n.put(titel_TaxID, x1);
            } else {
                htAfa_n.put(titel_TaxID, x1 + g);
            }
            g = htAfa_a.get(titel_TaxID);
            if (g == null) {
                htAfa_a.put(titel_TaxID, afat);
            } else {
                htAfa_a.put(titel_TaxID, afat + g);
            }

            // The mirror reason text overwrites JustifyText on the caller's FTitel object itself.
            if (oldafa != null) {
                titel.JustifyText = (String) oldafa[2];
            }
            LineType line = createLineType();
            // Item types 1, 2 and 3 map to product, service and other; any other value or null
            // leaves the nature indicator unset.
            if (titel._ItemTypeID != null) {
                if (titel._ItemTypeID.byteValue() == 1) {
                    line.setLineNatureIndicator(LineNatureIndicatorType.PRODUCT);
                }
                if (titel._ItemTypeID.byteValue() == 2) {
                    line.setLineNatureIndicator(LineNatureIndicatorType.SERVICE);
                }
                if (titel._ItemTypeID.byteValue() == 3) {
                    line.setLineNatureIndicator(LineNatureIndicatorType.OTHER);
                }
            }
            // Line numbers are 1-based in the order of c.Titels.
            line.setLineNumber(BigInteger.valueOf((i + 1)));
            // When the invoice modifies a predecessor, each new line references the next row
            // number after the earlier rows and is marked as CREATE; continuing the earlier
            // example the lines reference 6, 7 and so on.
            if (SizeOfPreInvoices > 0) {
                LineModificationReferenceType lineref = createLineModificationReferenceType();
                lineref.setLineNumberReference(BigInteger.valueOf(SizeOfPreInvoices));
                SizeOfPreInvoices++;
                lineref.setLineOperation(LineOperationType.CREATE);
                line.setLineModificationReference(lineref);
            }
            // An Eloleg value of 1 marks the line as an advance payment.
            if (titel.Eloleg != null && titel.Eloleg.equals((int) 1)) {
                AdvanceDataType adt = new AdvanceDataType();
                adt.setAdvanceIndicator(Boolean.valueOf(true));
                line.setAdvanceData(adt);
            }

            // Each catalog entry becomes a product code whose category comes from the catalog type
            // name; the code is passed through FCommon.csakAZ09 and stored as an own value for the
            // OWN category and as a standard value for all others.
            if (titel.catalogs.size() != 0) {
                ProductCodesType productCodesT = createProductCodesType();
                line.setProductCodes(productCodesT);
                List<ProductCodeType> productCodes = productCodesT.getProductCode();
                for (int i2 = 0; i2 < titel.catalogs.size(); i2++) {
                    ProductCodeType productCode = createProductCodeType();
                    productCode.setProductCodeCategory(ProductCodeCategoryType.fromValue(FCatalog.getTypeName(titel.catalogs.get(i2)._TypeID)));
                    String kod = FCommon.csakAZ09(titel.catalogs.get(i2)._IID);
                    if (ProductCodeCategoryType.fromValue(FCatalog.getTypeName(titel.catalogs.get(i2)._TypeID)) != ProductCodeCategoryType.OWN) {
                        productCode.setProductCodeValue(kod);
                    } else {
                        productCode.setProductCodeOwnValue(kod);
                    }
                    productCodes.add(productCode);
                }
            }

            // Name and note are each trimmed and joined with a space, so both must be non-null;
            // the description is cut to its first 512 characters.
            String nev = titel._Name.trim() + " " + titel.Note.trim();

            if (nev.length() > 512) {
                nev = nev.substring(0,512);
            }

            line.setLineDescription(nev);
            

            // For renting the quantity already includes the interval, so quantity times unit price
            // matches the line net before discount.
            if (titel.Renting) {
                line.setQuantity(getSzam(titel.Darab * titel.Interval));
                szorzo = titel.Interval;
            } else {
                line.setQuantity(getSzam(titel.Darab));
            }

            // UNITNAVID "OWN" or empty uses the free-text unit ME; any other value must be a valid
            // unit enum value. UNITNAVID must be non-null.
            if ((titel.UNITNAVID.equals("OWN")) || (titel.UNITNAVID.equals(""))) {
                line.setUnitOfMeasureOwn(titel.ME);
                line.setUnitOfMeasure(UnitOfMeasureType.OWN);
            } else {
                line.setUnitOfMeasure(UnitOfMeasureType.fromValue(titel.UNITNAVID));
            }

            line.setLineExpressionIndicator(true);
            line.setUnitPrice(getSzam(nettoegysegar));

            // The discount rate is Kedv as a fraction and the value is the unit discount times
            // quantity: Kedv 10 gives 0.1, and kedv 100 with quantity 2 gives 200.
            if (titel.Kedv != 0) {
                DiscountDataType discount = createDiscountDataType();
                discount.setDiscountDescription("Kedvezmény");
                discount.setDiscountRate(getSzam(titel.Kedv / 100.0));
                discount.setDiscountValue(getSzam(kedv * titel.Darab));
                line.setLineDiscountData(discount);
            }

            if (titel.Kozv) {
                line.setIntermediatedService(titel.Kozv);
            }
            // Per-line aggregate data is added only when Gyujto is non-blank and PerfDate is set.
            // A failing date conversion is swallowed, so the line keeps its aggregate block
            // without a date; foreign currency lines also carry their own rate.
            if (titel.Gyujto != null && titel.Gyujto.trim().length() != 0 && titel.PerfDate != null) {
                AggregateInvoiceLineDataType aggregate = createAggregateInvoiceLineDataType();
                try {
                    aggregate.setLineDeliveryDate(getXMLDate(titel.PerfDate));
                } catch (Exception ex) {

                }
                if (c.Euro > 0) {
                    aggregate.setLineExchangeRate(getSzam(titel.CurrencyPrice));
                }
                line.setAggregateInvoiceLineData(aggregate);
            }
            // When kt has a positive tipus, kt.getObject decides by its class whether the line
            // gets a new transport means block or a diesel oil purchase block; any exception is
            // ignored so the line is still built.
            try {
                if (titel.kt.tipus > 0) {

                    Object obj = titel.kt.getObject(2018);
                    if (obj instanceof NewTransportMeanType) {
                        line.setNewTransportMean((NewTransportMeanType) obj);
                    }
                    if (obj instanceof DieselOilPurchaseType) {
                        line.setDieselOilPurchase((DieselOilPurchaseType) obj);
                    }

                }
            } catch (Exception e) {

            }

            if (titel.DepositIndicator) {
                line.setDepositIndicator(titel.DepositIndicator);
            }

            // EKAER ids are split on commas and added as they are, without trimming, inside a new
            // conventional line info block.
            if (titel.Ekaer != null && titel.Ekaer.length() > 0) {
                String[] ek = titel.Ekaer.split(",");
                EkaerIdsType ekaer = createEkaerIdsType();
                List<java.lang.String> ekaer_ek = ekaer.getEkaerId();
                for (int ix = 0; ix < ek.length; ix++) {
                    ekaer_ek.add(ek[ix]);
                }
                line.setConventionalLineInfo(new ConventionalInvoiceInfoType());
                line.getConventionalLineInfo().setEkaerIds(ekaer);
            }

            if (titel.ProductFeeMust) {
                line.setObligatedForProductFee(titel.ProductFeeMust);
            }

            if (titel.GPCExcise != null) {
                line.setGPCExcise(Utils.getSzam(titel.GPCExcise));
            }
            if (titel.Neta) {
                line.setNetaDeclaration(titel.Neta);
            }

            // Mode true writes a customer declaration with product stream and weight; false writes
            // takeover data with amount and reason. The numeric fields are strings parsed with
            // Double.parseDouble, so a non-numeric value throws and aborts the whole invoice.
            if (titel.ProductFee != null) {
                ProductFeeClauseType productfee = createProductFeeClauseType();
                if (titel.ProductFee.Mode) {
                    CustomerDeclarationType customerdecl = createCustomerDeclarationType();
                    customerdecl.setProductStream(ProductStreamType.fromValue(titel.ProductFee.Aram));
                    customerdecl.setProductFeeWeight(Utils.getSzam(Double.parseDouble(titel.ProductFee.Suly)));
                    productfee.setCustomerDeclaration(customerdecl);

                } else {
                    ProductFeeTakeoverDataType productfee_to = createProductFeeTakeoverDataType();
                    productfee_to.setTakeoverAmount(Utils.getSzam(Double.parseDouble(titel.ProductFee.Osszeg)));
                    productfee_to.setTakeoverReason(titel.ProductFee.Irany);
                    productfee.setProductFeeTakeoverData(productfee_to);
                }
                line.setProductFeeClause(productfee);

                List<ProductFeeDataType> productfeecontent = line.getLineProductFeeContent();

                // Every fee element becomes a fee data entry on the line; its unit name is
                // upper-cased to match the measuring unit enum values.
                for (TermekDijElem tde : titel.ProductFee.v) {
                    ProductFeeDataType productfeedata = createProductFeeDataType();
                    productfeedata.setProductFeeMeasuringUnit(ProductFeeMeasuringUnitType.fromValue(tde.UnitName.toUpperCase()));
                    productfeedata.setProductFeeAmount(Utils.getSzam(Double.parseDouble(tde.AmountInHuf)));
                    ProductCodeType productcode = createProductCodeType();
                    productcode.setProductCodeCategory(ProductCodeCategoryType.fromValue(FCatalog.getTypeName(tde.catalog._TypeID)));
                    productcode.setProductCodeValue(tde.catalog._IID);
                    productfeedata.setProductFeeCode(productcode);
                    productfeedata.setProductFeeRate(Utils.getSzam(Double.parseDouble(tde.Price)));
                    productfeedata.setProductFeeQuantity(Utils.getSzam(Double.parseDouble(tde.Count)));
                    productfeecontent.add(productfeedata);

                    // azonos egyseg, dij, kod eseten a mennyiseg osszevonva
                    boolean add = true;
                    // Merges the entry into the accumulator for the fee's operation type. An entry
                    // with equal unit, rate, code category and code value gets its quantity added
                    // and its amount recalculated as quantity times rate; rates of 10 with
                    // quantities 3 and 2 give 5 and 50. BigDecimal equals also compares scale, so
                    // equal rates written with different scales are not merged.
                    List<ProductFeeDataType> listProductFeeData = htProductFeeData.get(titel.ProductFee.getOperationType());
                    for (int u = 0; u < listProductFeeData.size(); u++) {
                        ProductFeeDataType pfdt = listProductFeeData.get(u);
                        if (pfdt.getProductFeeMeasuringUnit().equals(productfeedata.getProductFeeMeasuringUnit())) {
                            if (pfdt.getProductFeeRate().equals(productfeedata.getProductFeeRate())) {
                                if (pfdt.getProductFeeCode().getProductCodeCategory().equals((productfeedata.getProductFeeCode().getProductCodeCategory()))) {
                                    if (pfdt.getProductFeeCode().getProductCodeValue().equals(productfeedata.getProductFeeCode().getProductCodeValue())) {
                                        BigDecimal sum = pfdt.getProductFeeQuantity().add(productfeedata.getProductFeeQuantity());
                                        pfdt.setProductFeeQuantity(sum);
                                        pfdt.setProductFeeAmount(sum.multiply(pfdt.getProductFeeRate()));
                                        add = false;
                                        break;
                                    }
                                }

                            }

                        }
                    }
                    // A separate copy is stored so that later merges change only the summary entry
                    // and not the fee data already attached to this line.
                    if (add) {
                        ProductFeeDataType sumdata = createProductFeeDataType();
                        sumdata.setProductFeeMeasuringUnit(productfeedata.getProductFeeMeasuringUnit());
                        sumdata.setProductFeeAmount(productfeedata.getProductFeeAmount());
                        sumdata.setProductFeeCode(productfeedata.getProductFeeCode());
                        sumdata.setProductFeeRate(productfeedata.getProductFeeRate());
                        sumdata.setProductFeeQuantity(productfeedata.getProductFeeQuantity());
                        listProductFeeData.add(sumdata);
                    }

                }

            }

            LineAmountsNormalType amount = createLineAmountsNormalType();
            LineGrossAmountDataType lgadt = createLineGrossAmountDataType();
            // Gross is net plus VAT; every HUF field is the matching amount times Arfolyam,
            // converted through getSzam.
            lgadt.setLineGrossAmountNormal(getSzam(x1 + afat));
            lgadt.setLineGrossAmountNormalHUF(getSzam((x1 + afat) * Arfolyam));
            amount.setLineGrossAmountData(lgadt);
            LineNetAmountDataType lnadt = createLineNetAmountDataType();
            lnadt.setLineNetAmount(getSzam(x1));
            lnadt.setLineNetAmountHUF(getSzam(x1 * Arfolyam));
            amount.setLineNetAmountData(lnadt);
            LineVatDataType lvdt = createLineVatDataType();
            lvdt.setLineVatAmount(getSzam(afat));
            lvdt.setLineVatAmountHUF(getSzam(afat * Arfolyam));
            amount.setLineVatData(lvdt);
            VatRateType vat = createVatRateType();
            // A zero rate needs a reason block chosen by the tax type; a non-zero rate is written
            // as a fraction, 27 becoming 0.27.
            if (titel._TaxValue == 0) {
                FAfaBontas afab = FCommon.htTax.get(sTitel_TaxID);
                if (sTitel_TaxID != (short) -1) {
                    // Types 1 and 2 write an exemption or out-of-scope reason named after the tax.
                    // htAfa_j keeps the text while all lines of this tax agree and switches to
                    // "NOTEQUALS" at the first difference; texts "A", "A", "B" leave "NOTEQUALS".
                    if (afab.TaxType != null && (afab.TaxType == (byte) 1 || afab.TaxType == (byte) 2)) {
                        DetailedReasonType drt = new DetailedReasonType();
                        drt.setCase(afab.Name);
                        drt.setReason(titel.JustifyText);
                        String elozo = htAfa_j.get(sTitel_TaxID);
                        if(elozo!=null && !elozo.equals(titel.JustifyText)){
                            htAfa_j.put(sTitel_TaxID, "NOTEQUALS" );
                        } else {
                            htAfa_j.put(sTitel_TaxID, titel.JustifyText );
                        }
                        if (afab.TaxType == (byte) 1) {
                            vat.setVatExemption(drt);
                        }
                        if (afab.TaxType == (byte) 2) {
                            vat.setVatOutOfScope(drt);
                        }
                    }
                    // For type 4 the justify text is parsed as an integer rate, so it must be
                    // numeric.
                    if (afab.TaxType == (byte) 4) {
                        VatAmountMismatchType value = new VatAmountMismatchType();
                        value.setCase(afab.Name);
                        value.setVatRate(BigDecimal.valueOf(Integer.parseInt(titel.JustifyText)));
                        vat.setVatAmountMismatch(value);
                    }
                    if (afab.TaxType == (byte) 5) {
                        vat.setVatDomesticReverseCharge(true);
                    }
                    // Type 6 unboxes the title's MarginSchemaIndicator, which must then be
                    // non-null.
                    if (afab.TaxType == (byte) 6) {
                        msi = getMarginSchemaIndicator(titel.MarginSchemaIndicator);
                        vat.setMarginSchemeIndicator(msi);
                    }

                    if (afab.TaxType == (byte) 7) {
                        vat.setNoVatCharge(true);
                    }

                } else {
                    // Lines mapped to the UNKNOWN id -1 take case and reason from the mirror data;
                    // type 1 becomes an exemption and type 2 out of scope, and that type is
                    // remembered for the summary.
                    DetailedReasonType drt = new DetailedReasonType();
                    drt.setCase((String) oldafa[1]);
                    drt.setReason((String) oldafa[2]);
                    if (((Short) oldafa[3]) == 1) {
                        vat.setVatExemption(drt);
                        UNKNOWNREASONTYPE = (short) 1;
                    }
                    if (((Short) oldafa[3]) == 2) {
                        vat.setVatOutOfScope(drt);
                        UNKNOWNREASONTYPE = (short) 2;
                    }
                    // The four checks find the reason as a whole item at the end, as the only
                    // item, at the start, or in the middle of the list, so each reason is listed
                    // once; "X, Y" plus Y stays unchanged, plus Z becomes "X, Y, Z".
                    boolean van = false;

                    van = UNKNOWNREASON.endsWith(", " + (String) oldafa[2]);
                    if (UNKNOWNREASON.equals((String) oldafa[2])) {
                        van = true;
                    }
                    if (UNKNOWNREASON.startsWith((String) oldafa[2] + ", ")) {
                        van = true;
                    }
                    if (UNKNOWNREASON.indexOf(", " + (String) oldafa[2] + ", ") > 0) {
                        van = true;
                    }
                    if (!van) {
                        if (UNKNOWNREASON.length() != 0) {
                            UNKNOWNREASON += ", ";
                        }
                        UNKNOWNREASON += (String) oldafa[2];
                    }
                }
            } else {
                vat.setVatPercentage(getSzam(titel._TaxValue / 100.0));
            }
            amount.setLineVatRate(vat);
            line.setLineAmountsNormal(amount);
            tszt.add(line);
        }

        // Domestic gross totals are rounded with FCommon.Kerek; foreign currency totals keep the
        // unrounded sum.
        if (c.Euro == 0) {
            SummaryGrossDataType sgdt = createSummaryGrossDataType();
            sgdt.setInvoiceGrossAmount(getSzam(FCommon.Kerek(a + n)));
            sgdt.setInvoiceGrossAmountHUF(getSzam(FCommon.Kerek(a + n) * Arfolyam));
            summary.setSummaryGrossData(sgdt);
        } else {
            SummaryGrossDataType sgdt = createSummaryGrossDataType();
            sgdt.setInvoiceGrossAmount(getSzam(a + n));
            sgdt.setInvoiceGrossAmountHUF(getSzam((a + n) * Arfolyam));
            summary.setSummaryGrossData(sgdt);
        }

        // An invoice without lines loads the VAT data of the invoice with FConto.loadMaxAfaData
        // and adds zero totals under its id, so the summary still has one per-rate entry with its
        // justify text.
        if (items.size() == 0) {
            FConto.AFA afa = FConto.loadMaxAfaData(c.InvoiceID);
            htAfa_n.put(String.valueOf(afa.ID), 0.0);
            htAfa_a.put(String.valueOf(afa.ID), 0.0);
            htAfa_j.put(afa.ID, afa.JustifyText);
        }

        SummaryNormalType summarynormal = createSummaryNormalType();
        List<SummaryByVatRateType> summarybyvatrates = summarynormal.getSummaryByVatRate();
        Short k;
        Byte v;
        // Turns each key back into the short tax id k and, after "*", the byte v; "12*3" gives 12
        // and 3, and a key without "*" leaves v null.
        for (Enumeration<String> e = htAfa_a.keys(); e.hasMoreElements();) {
            String key = e.nextElement();
            k = null;
            v = null;
            // k briefly holds the position of "*" before being replaced by the parsed tax id.
            if ((k = (short) key.indexOf("*")) >= 0) {
                v = Byte.valueOf(key.substring(k + 1));
                k = Short.valueOf(key.substring(0, k));
            } else {
                k = Short.valueOf(key);
            }
            double netto = FCommon.getNormalizedNumber(htAfa_n.get(key).doubleValue());
            double ae = FCommon.getNormalizedNumber(htAfa_a.get(key).doubleValue());
            // The rate comes from the tax table by k, so htTax must hold an entry for every key,
            // including -1 when UNKNOWN mirrors occurred.
            double afakulcs = FCommon.htTax.get(k).Afa;
            SummaryByVatRateType summarybyvatrate = createSummaryByVatRateType();
            VatRateType vatrate = createVatRateType();
            if (afakulcs == 0) {
                FAfaBontas afab = FCommon.htTax.get(k);
                // The UNKNOWN entry lists every distinct reason gathered from its lines and uses
                // the type of the last such line.
                if (key.equals("-1")) {
                    DetailedReasonType drt = new DetailedReasonType();
                    drt.setCase("UNKNOWN");
                    drt.setReason(UNKNOWNREASON);
                    if (UNKNOWNREASONTYPE == 1) {
                        vatrate.setVatExemption(drt);
                    }
                    if (UNKNOWNREASONTYPE == 2) {
                        vatrate.setVatOutOfScope(drt);
                    }
                } else {
                    // The reason defaults to the tax record's text and is replaced by the lines'
                    // shared text unless they disagreed; htAfa_j must hold a value for k here.
                    if (afab.TaxType == (byte) 1 || afab.TaxType == (byte) 2) {
                        DetailedReasonType drt = new DetailedReasonType();
                        drt.setCase(afab.Name);
                        drt.setReason(afab.JustifyText);
                        String justi=htAfa_j.get(k);
                        if(!justi.equals("NOTEQUALS")){
                            drt.setReason(justi);
                        }
                        if (afab.TaxType == (byte) 1) {
                            vatrate.setVatExemption(drt);
                        }
                        if (afab.TaxType == (byte) 2) {
                            vatrate.setVatOutOfScope(drt);
                        }
                    }
                    if (afab.TaxType == (byte) 4) {
                        VatAmountMismatchType value = new VatAmountMismatchType();
                        value.setCase(afab.Name);
                        vatrate.setVatAmountMismatch(value);

                    }
                    if (afab.TaxType == (byte) 5) {
                        vatrate.setVatDomesticReverseCharge(true);
                    }
                    if (afab.TaxType == (byte) 6) {
                        // The margin scheme comes from the byte parsed out of the key, so lines
                        // with different schemes get separate summary entries.
                        vatrate.setMarginSchemeIndicator(getMarginSchemaIndicator(v));
                    }

                    if (afab.TaxType == (byte) 7) {
                        vatrate.setNoVatCharge(true);
                    }

                }
            } else {
                // Non-zero rates take the percentage from the tax table, not from the line's
                // _TaxValue.
                vatrate.setVatPercentage(getSzam(afakulcs / 100.0));
            }

            summarybyvatrate.setVatRate(vatrate);
            VatRateGrossDataType vrgdt = createVatRateGrossDataType();
            // Per-rate gross, net and VAT use the normalized per-key totals, each also converted
            // with Arfolyam.
            vrgdt.setVatRateGrossAmount(getSzam(netto + ae));
            vrgdt.setVatRateGrossAmountHUF(getSzam((netto + ae) * Arfolyam));
            summarybyvatrate.setVatRateGrossData(vrgdt);
            VatRateNetDataType vrndt = createVatRateNetDataType();
            vrndt.setVatRateNetAmount(getSzam(netto));
            vrndt.setVatRateNetAmountHUF(getSzam(netto * Arfolyam));
            summarybyvatrate.setVatRateNetData(vrndt);
            VatRateVatDataType vrvdt = createVatRateVatDataType();
            vrvdt.setVatRateVatAmount(getSzam(ae));
            vrvdt.setVatRateVatAmountHUF(getSzam(ae * Arfolyam));
            summarybyvatrate.setVatRateVatData(vrvdt);
            summarybyvatrate.setVatRate(vatrate);
            summarybyvatrates.add(summarybyvatrate);
        }
        // Invoice net and VAT totals are the running sums n and a, converted only through getSzam
        // and not rounded further.
        summarynormal.setInvoiceNetAmount(getSzam(n));
        summarynormal.setInvoiceNetAmountHUF(getSzam(n * Arfolyam));
        summarynormal.setInvoiceVatAmount(getSzam(a));
        summarynormal.setInvoiceVatAmountHUF(getSzam(a * Arfolyam));
        summary.setSummaryNormal(summarynormal);
    }

    /**
     * Returns null for a null id; otherwise reads the advance invoice data, where slot 0 is the
     * invoice number, slot 1 the payment date as a short and slot 2 the exchange rate as a Double.
     */
    private AdvancePaymentDataType getAdvancePaymentData(Integer preItemID) throws Exception {
        if (preItemID == null) {
            return null;
        }
        Object[] o = FConto.getContoData(preItemID);
        AdvancePaymentDataType apd = new AdvancePaymentDataType();
        apd.setAdvanceExchangeRate(BigDecimal.valueOf(((Double) o[2]).doubleValue()));
        apd.setAdvanceOriginalInvoice(o[0].toString());
        apd.setAdvancePaymentDate(getXMLDate((Short) o[1]));
        return apd;
    }

    /**
     * Returns the latest XML text from any instance, or null if nothing has been built yet.
     */
    public String getLastInvoiceXML() {
        return lastInvoice;
    }

    /**
     * Returns the latest tagged Base64 string from any instance, or null if nothing has been built
     * yet.
     */
    public String getLastInvoiceHash() {
        return lastInvoiceHash;
    }

    /**
     * Values 1, 2 and 3 map to travel agency, second hand and artwork; every other value, 0
     * included, maps to antiques.
     */
    private MarginSchemeType getMarginSchemaIndicator(byte r) {
        if (r == (byte) 1) {
            return MarginSchemeType.TRAVEL_AGENCY;
        }

        if (r == (byte) 2) {
            return MarginSchemeType.SECOND_HAND;
        }

        if (r == (byte) 3) {
            return MarginSchemeType.ARTWORK;
        }
        return MarginSchemeType.ANTIQUES;
    }

    /**
     * Returns the display name for the same values as getMarginSchemaIndicator, with every other
     * value falling to the last name.
     */
    public static String getMarginSchemaIndicatorName(byte r) {
        if (r == (byte) 1) {
            return "Utazási irodák";
        }

        if (r == (byte) 2) {
            return "Használt cikkek";
        }

        if (r == (byte) 3) {
            return "Műalkotások";
        }
        return "Gyűjteménydarabok és régiségek";
    }

    /**
     * Linear search of the tax table for a record whose Name equals the short name; returns the
     * first match in enumeration order, or null.
     */
    private Short getTaxID(String shortname) {
        for (Enumeration<Short> e = FCommon.htTax.keys(); e.hasMoreElements();) {
            short key = e.nextElement();
            FAfaBontas a = FCommon.htTax.get(key);
            if (a.Name.equals(shortname)) {
                return a.TaxID;
            }
        }
        return null;
    }

    /**
     * Returns null for tax records with a TaxType. For the others it returns a five-slot array:
     * replacement id, case name, reason text, type code and an optional margin scheme byte. Ids 13
     * to 15 map to existing records found by short name, 13 and 15 carrying the margin scheme. Id
     * 16 and all other ids map to the UNKNOWN id -1, 16 as out of scope and the rest as exemption.
     */
    private Object[] getMirrorTax(short taxid, Byte marginschema) {
        FAfaBontas afab = FCommon.htTax.get(taxid);
        if (afab.TaxType != null) {
            return null;
        }
        Object[] o = new Object[5];
        String name = "";
        // Ids 13 and 15 share one short name and so one replacement id; addItems tells them apart
        // only by the margin byte added to the key.
        if (taxid >= 13 && taxid <= 15) {
            String sn = "";
            Short tt = null;
            if (taxid == 13) {
                name = "Áthárított adót nem tartalmazó különbözeti áfa";
                sn = "ÁATK";
                tt = (short) 6;
                o[4] = marginschema;
            }
            if (taxid == 14) {
                name = "Belföldi fordítottan adózó";
                sn = "BFFA";
                tt = (short) 5;
            }
            if (taxid == 15) {
                name = "Áthárított adót tartalmazó különbözeti áfa";
                sn = "ÁATK";
                tt = (short) 6;
                o[4] = marginschema;
            }

            Short newtaxid = getTaxID(sn);
            o[0] = newtaxid;
            o[1] = sn;
            o[2] = name;
            o[3] = tt;
            return o;
        }
        // Id 16 is out of scope under the UNKNOWN case with a fixed reason text.
        if (taxid == 16) {
            o[0] = (short) -1;
            o[1] = "UNKNOWN";
            o[2] = "Áfa tv. hatályán kívül";
            o[3] = (short) 2;
            return o;
        }

        if (taxid == 1) {
            name = "Mentes az adó alól";
        }
        if (taxid == 2) {
            name = "Alanyi mentesség";
        }
        if (taxid == 3) {
            name = "Fordítottan adózó";
        }
        if (taxid == 4) {
            name = "Tárgyi adómentes";
        }
        if (taxid == 5) {
            name = "EU-n belül";
        }
        if (taxid == 6) {
            name = "EU-n kívül";
        }

        if (taxid == 7) {
            name = "Különbözeti áfa";
        }
        if (taxid == 8) {
            name = "Áfa körön kívül";
        }

        // The remaining ids become exemptions under UNKNOWN; the reason is the record's own Name
        // when its Justify flag is set, otherwise the fixed name for ids 1 to 8, and an empty
        // string for any other id.
        o[0] = (short) -1;
        o[1] = "UNKNOWN";
        if (afab.Justify) {
            o[2] = afab.Name;
        } else {
            o[2] = name;
        }
        o[3] = (short) 1;
        return o;

    }

}
