/*
 * Common response envelope holding a required header and result, bound by field and written header
 * first.
 */
package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BasicResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicResponseType", propOrder = {
    "header",
    "result"
})
@XmlSeeAlso({
    // XmlSeeAlso lists the six response subclasses, so a JAXBContext built from this base class
    // can also bind them.
    GeneralErrorResponseType.class,
    ManageInvoiceResponse.class,
    QueryInvoiceDataResponse.class,
    QueryInvoiceStatusResponse.class,
    QueryTaxpayerResponse.class,
    TokenExchangeResponse.class
})
public class BasicResponseType {

    @XmlElement(required = true)
    protected BasicHeaderType header;
    // This result type comes from the same package, not the same-named one in serviceMetrics.
    @XmlElement(required = true)
    protected BasicResultType result;

    public BasicHeaderType getHeader() {
        return header;
    }

    public void setHeader(BasicHeaderType value) {
        this.header = value;
    }

    public BasicResultType getResult() {
        return result;
    }

    public void setResult(BasicResultType value) {
        this.result = value;
    }

}
