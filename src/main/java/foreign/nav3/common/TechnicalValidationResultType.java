/*
 * Reports the outcome of one technical validation. It holds a required result code plus an
 * optional error code and message, which stay null when the XML leaves them out.
 */
package foreign.nav3.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TechnicalValidationResultType", propOrder = {"validationResultCode", "validationErrorCode", "message"})
public class TechnicalValidationResultType {
    // This is the only element marked required, and it is declared as an XML string although it
    // holds an enum value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected TechnicalResultCodeType validationResultCode;
    // Optional, like message: null means the element was absent when read, and a null value is
    // left out when written.
    protected String validationErrorCode;
    protected String message;
    public TechnicalResultCodeType getValidationResultCode() {
        return validationResultCode;
    }
    public void setValidationResultCode(TechnicalResultCodeType value) {
        this.validationResultCode = value;
    }
    public String getValidationErrorCode() {
        return validationErrorCode;
    }
    public void setValidationErrorCode(String value) {
        this.validationErrorCode = value;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String value) {
        this.message = value;
    }
}
