package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * hu.gov.taltatia.schemas.osa._1_0.api package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java
 * representation of XML content can consist of schema derived interfaces and classes representing the binding of schema
 * type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * hu.gov.taltatia.schemas.osa._1_0.api
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GeneralErrorResponse }
     */
    public GeneralErrorResponse createGeneralErrorResponse() {
        // A JAXBContext built from this package name loads this @XmlRegistry class and learns the
        // bound classes from these create methods' return types. Removing a method can make its
        // class unknown to the context unless the class is reachable another way.
        return new GeneralErrorResponse();
    }

    /**
     * Create an instance of {@link GeneralErrorResponseType }
     */
    public GeneralErrorResponseType createGeneralErrorResponseType() {
        return new GeneralErrorResponseType();
    }

    /**
     * Create an instance of {@link BasicResponseType }
     */
    public BasicResponseType createBasicResponseType() {
        return new BasicResponseType();
    }

    /**
     * Create an instance of {@link BasicHeaderType }
     */
    public BasicHeaderType createBasicHeaderType() {
        return new BasicHeaderType();
    }

    /**
     * Create an instance of {@link BasicResultType }
     */
    public BasicResultType createBasicResultType() {
        return new BasicResultType();
    }

    /**
     * Create an instance of {@link SoftwareType }
     */
    public SoftwareType createSoftwareType() {
        return new SoftwareType();
    }

    /**
     * Create an instance of {@link TechnicalValidationResultType }
     */
    public TechnicalValidationResultType createTechnicalValidationResultType() {
        return new TechnicalValidationResultType();
    }

    /**
     * Create an instance of {@link ManageInvoiceRequest }
     */
    public ManageInvoiceRequest createManageInvoiceRequest() {
        return new ManageInvoiceRequest();
    }

    /**
     * Create an instance of {@link BasicRequestType }
     */
    public BasicRequestType createBasicRequestType() {
        return new BasicRequestType();
    }

    /**
     * Create an instance of {@link UserHeaderType }
     */
    public UserHeaderType createUserHeaderType() {
        return new UserHeaderType();
    }

    /**
     * Create an instance of {@link InvoiceOperationListType }
     */
    public InvoiceOperationListType createInvoiceOperationListType() {
        return new InvoiceOperationListType();
    }

    /**
     * Create an instance of {@link ManageInvoiceResponse }
     */
    public ManageInvoiceResponse createManageInvoiceResponse() {
        // ManageInvoiceResponse carries @XmlRootElement, so it can be marshalled or unmarshalled
        // as a whole document. Types without that annotation appear only nested inside another
        // element.
        return new ManageInvoiceResponse();
    }

    /**
     * Create an instance of {@link QueryInvoiceDataRequest }
     */
    public QueryInvoiceDataRequest createQueryInvoiceDataRequest() {
        // QueryInvoiceDataRequest is also a root element. Its invoiceQuery starts out null and
        // must be set before sending.
        return new QueryInvoiceDataRequest();
    }

    /**
     * Create an instance of {@link InvoiceQueryType }
     */
    public InvoiceQueryType createInvoiceQueryType() {
        // The new object has requestAllModification null, not false, until it is set.
        return new InvoiceQueryType();
    }

    /**
     * Create an instance of {@link InvoiceQueryParamsType }
     */
    public InvoiceQueryParamsType createInvoiceQueryParamsType() {
        return new InvoiceQueryParamsType();
    }

    /**
     * Create an instance of {@link QueryInvoiceDataResponse }
     */
    public QueryInvoiceDataResponse createQueryInvoiceDataResponse() {
        // Each of these methods returns a new instance with no shared state. queryResults starts
        // null, so nothing is written for it until it is set.
        return new QueryInvoiceDataResponse();
    }

    /**
     * Create an instance of {@link InvoiceQueryResultListType }
     */
    public InvoiceQueryResultListType createInvoiceQueryResultListType() {
        // The inner list stays null until getQueryResult is first called. It then becomes a live
        // list that the caller fills in place.
        return new InvoiceQueryResultListType();
    }

    /**
     * Create an instance of {@link QueryInvoiceStatusRequest }
     */
    public QueryInvoiceStatusRequest createQueryInvoiceStatusRequest() {
        // transactionId and returnOriginalRequest both start null and are set by the caller.
        return new QueryInvoiceStatusRequest();
    }

    /**
     * Create an instance of {@link QueryInvoiceStatusResponse }
     */
    public QueryInvoiceStatusResponse createQueryInvoiceStatusResponse() {
        return new QueryInvoiceStatusResponse();
    }

    /**
     * Create an instance of {@link ProcessingResultListType }
     */
    public ProcessingResultListType createProcessingResultListType() {
        // processingResult is empty until filled. The schema expects at least one entry, so an
        // empty list does not validate.
        return new ProcessingResultListType();
    }

    /**
     * Create an instance of {@link QueryTaxpayerRequest }
     */
    public QueryTaxpayerRequest createQueryTaxpayerRequest() {
        return new QueryTaxpayerRequest();
    }

    /**
     * Create an instance of {@link QueryTaxpayerResponse }
     */
    public QueryTaxpayerResponse createQueryTaxpayerResponse() {
        return new QueryTaxpayerResponse();
    }

    /**
     * Create an instance of {@link TokenExchangeRequest }
     */
    public TokenExchangeRequest createTokenExchangeRequest() {
        return new TokenExchangeRequest();
    }

    /**
     * Create an instance of {@link TokenExchangeResponse }
     */
    public TokenExchangeResponse createTokenExchangeResponse() {
        return new TokenExchangeResponse();
    }

    /**
     * Create an instance of {@link ProcessingResultType }
     */
    public ProcessingResultType createProcessingResultType() {
        return new ProcessingResultType();
    }

    /**
     * Create an instance of {@link BusinessValidationResultType }
     */
    public BusinessValidationResultType createBusinessValidationResultType() {
        return new BusinessValidationResultType();
    }

    /**
     * Create an instance of {@link InvoiceQueryResultType }
     */
    public InvoiceQueryResultType createInvoiceQueryResultType() {
        // Every field, including the required invoice and auditData, starts null.
        return new InvoiceQueryResultType();
    }

    /**
     * Create an instance of {@link AuditDataType }
     */
    public AuditDataType createAuditDataType() {
        return new AuditDataType();
    }

    /**
     * Create an instance of {@link InvoiceOperationType }
     */
    public InvoiceOperationType createInvoiceOperationType() {
        return new InvoiceOperationType();
    }

    /**
     * Create an instance of {@link InvoiceQueryTransactionType }
     */
    public InvoiceQueryTransactionType createInvoiceQueryTransactionType() {
        // index starts null, which means the element is omitted, not written as 0.
        return new InvoiceQueryTransactionType();
    }

}
