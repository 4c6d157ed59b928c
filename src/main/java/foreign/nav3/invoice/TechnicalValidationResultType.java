/*
 * Carries one technical validation outcome: a required result code plus an optional error code and
 * message text. It is bound by field in propOrder order and placed in its own schema namespace,
 * given on the type.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/** Technikai validációs válasz. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TechnicalValidationResultType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {
        "validationResultCode",
        "validationErrorCode",
        "message"
})
public class TechnicalValidationResultType {

    // The enum is bound as xs:string, so the code travels as its text form.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected TechnicalResultCodeType validationResultCode;
    // Optional; null when absent from the parsed XML, so readers must check before use.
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
