package foreign.nav3.common;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the foreign.nav3.common package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: foreign.nav3.common
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GeneralErrorHeaderResponse }
     * 
     */
    public GeneralErrorHeaderResponse createGeneralErrorHeaderResponse() {
        // Each method returns a new instance with every field unset. The registry also makes these
        // classes known to a context built from this package.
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
        // Registering BasicResponseType also brings in its listed subclasses for that context.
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
        return new NotificationsType();
    }

    /**
     * Create an instance of {@link BasicRequestType }
     * 
     */
    public BasicRequestType createBasicRequestType() {
        // A request built here still needs its header and user set. This factory does not fill
        // them.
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
        // This registers TechnicalValidationResultType in the context with the rest of the
        // package.
        return new TechnicalValidationResultType();
    }

    /**
     * Create an instance of {@link UserHeaderType }
     * 
     */
    public UserHeaderType createUserHeaderType() {
        // This creates the common UserHeaderType, not the api class of the same name.
        return new UserHeaderType();
    }

}
