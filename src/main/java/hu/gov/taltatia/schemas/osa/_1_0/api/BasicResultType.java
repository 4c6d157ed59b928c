/*
 * Carries a required function code plus an optional error code and message, bound by field in
 * propOrder order.
 */
package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BasicResultType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicResultType", propOrder = {
    "funcCode",
    "errorCode",
    "message"
})
public class BasicResultType {

    // Unlike the same-named class in the serviceMetrics package, this one has no XmlSchemaType
    // mapping and no notifications element.
    @XmlElement(required = true)
    protected FunctionCodeType funcCode;
    // Optional, so it is null whenever the element is absent.
    protected String errorCode;
    protected String message;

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

}
