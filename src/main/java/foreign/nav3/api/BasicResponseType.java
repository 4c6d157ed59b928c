/*
 * Base of the response messages, pairing the shared header with a required result block.
 * GeneralErrorResponseType extends it, and its own elements follow these two.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicResponseType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {"header", "result"})
public class BasicResponseType {
    @XmlElement(required = true)
    protected BasicHeaderType header;
    // Required, but a null value is simply left out when marshalling.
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
