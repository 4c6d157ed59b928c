/*
 * JAXB root element TokenExchangeResponse: it extends BasicResponseType with an exchange token and
 * the window in which that token is valid. The three required elements follow the inherited
 * content in propOrder order. The token is kept as raw bytes, which JAXB maps to base64 binary by
 * default, and both bounds are xs:dateTime values held as XMLGregorianCalendar. Getters hand back
 * the stored array and calendar objects themselves, not copies.
 */
package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "encodedExchangeToken",
    "tokenValidityFrom",
    "tokenValidityTo"
})
@XmlRootElement(name = "TokenExchangeResponse")
public class TokenExchangeResponse extends BasicResponseType {

    @XmlElement(required = true)
    protected byte[] encodedExchangeToken;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar tokenValidityFrom;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar tokenValidityTo;

    public byte[] getEncodedExchangeToken() {
        return encodedExchangeToken;
    }

    public void setEncodedExchangeToken(byte[] value) {
        this.encodedExchangeToken = value;
    }

    public XMLGregorianCalendar getTokenValidityFrom() {
        return tokenValidityFrom;
    }

    public void setTokenValidityFrom(XMLGregorianCalendar value) {
        this.tokenValidityFrom = value;
    }

    public XMLGregorianCalendar getTokenValidityTo() {
        return tokenValidityTo;
    }

    public void setTokenValidityTo(XMLGregorianCalendar value) {
        this.tokenValidityTo = value;
    }

}
