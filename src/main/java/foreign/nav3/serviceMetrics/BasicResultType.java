/*
 * Holds a basic service result: a required function code plus an optional error code, message and
 * notifications, bound by field in propOrder order.
 */
package foreign.nav3.serviceMetrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlSeeAlso registers GeneralExceptionResponse with any JAXBContext built from this class, so
 * that subclass can be marshalled and unmarshalled without being listed separately.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicResultType", propOrder = {"funcCode", "errorCode", "message", "notifications"})
@XmlSeeAlso({GeneralExceptionResponse.class})
public class BasicResultType {
    // Bound as xs:string, so the function code travels as its enum text.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected FunctionCodeType funcCode;
    protected String errorCode;
    protected String message;
    protected NotificationsType notifications;
    public FunctionCodeType getFuncCode() {
        return funcCode;
    }
    public void setFuncCode(FunctionCodeType value) {
        this.funcCode = value;
    }
    public String getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(String value) {
        this.errorCode = value;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String value) {
        this.message = value;
    }
    public NotificationsType getNotifications() {
        return notifications;
    }
    public void setNotifications(NotificationsType value) {
        this.notifications = value;
    }
}
