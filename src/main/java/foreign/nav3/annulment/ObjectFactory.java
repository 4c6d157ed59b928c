package foreign.nav3.annulment;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the foreign.nav3.annulment package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of
 * schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {}

	public InvoiceAnnulment createInvoiceAnnulment() {
		return new InvoiceAnnulment();
	}

	public InvoiceAnnulmentType createInvoiceAnnulmentType() {
		return new InvoiceAnnulmentType();
	}

	public GeneralErrorHeaderResponse createGeneralErrorHeaderResponse() {
		return new GeneralErrorHeaderResponse();
	}

	public GeneralErrorHeaderResponseType createGeneralErrorHeaderResponseType() {
		return new GeneralErrorHeaderResponseType();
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

	public GeneralExceptionResponse createGeneralExceptionResponse() {
		return new GeneralExceptionResponse();
	}

	public NotificationsType createNotificationsType() {
		return new NotificationsType();
	}

	public BasicRequestType createBasicRequestType() {
		return new BasicRequestType();
	}

	public CryptoType createCryptoType() {
		return new CryptoType();
	}

	public NotificationType createNotificationType() {
		return new NotificationType();
	}

	public TechnicalValidationResultType createTechnicalValidationResultType() {
		return new TechnicalValidationResultType();
	}

	public UserHeaderType createUserHeaderType() {
		return new UserHeaderType();
	}

	public AddressType createAddressType() {
		return new AddressType();
	}

	public DetailedAddressType createDetailedAddressType() {
		return new DetailedAddressType();
	}

	public SimpleAddressType createSimpleAddressType() {
		return new SimpleAddressType();
	}

	/**
	 * Each method only calls the no-argument constructor. A type added to this package needs a
	 * method here to be found when the context is built from the package name.
	 */
	public TaxNumberType createTaxNumberType() {
		return new TaxNumberType();
	}

}
