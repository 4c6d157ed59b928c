/*
 * One business validation message: a required severity, followed by an optional error code,
 * message text and pointer, in that order. ProcessingResultType holds a list of these.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BusinessValidationResultType", propOrder = {"validationResultCode", "validationErrorCode", "message", "pointer"})
public class BusinessValidationResultType {
    // The severity comes from BusinessResultCodeType and is written as its constant name.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected BusinessResultCodeType validationResultCode;
    // The other three fields are optional and are dropped from the output when null.
    protected String validationErrorCode;
    protected String message;
    // PointerType is a nested element that holds a single value child.
    protected PointerType pointer;
    public BusinessResultCodeType getValidationResultCode() {
        return validationResultCode;
    }
    public void setValidationResultCode(BusinessResultCodeType value) {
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
    public PointerType getPointer() {
        return pointer;
    }
    public void setPointer(PointerType value) {
        this.pointer = value;
    }
}
