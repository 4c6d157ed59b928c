/*
 * JAXB binding for the TechnicalValidationResultType complex type: field access maps the three
 * fields to child elements in propOrder order, with the result code first. Only
 * validationResultCode is marked required. The error code and message may be absent, and their
 * fields then stay null after unmarshalling. The getters and setters read and write the fields
 * directly, with no checks.
 */
package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TechnicalValidationResultType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TechnicalValidationResultType", propOrder = {
    "validationResultCode",
    "validationErrorCode",
    "message"
})
public class TechnicalValidationResultType {

    @XmlElement(required = true)
    protected String validationResultCode;
    protected String validationErrorCode;
    protected String message;

    public String getValidationResultCode() {
        return validationResultCode;
    }

    public void setValidationResultCode(String value) {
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
