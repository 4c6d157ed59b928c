/*
 * Holds the reply to a token exchange: an encoded token plus the date-time window in which it is
 * valid. These three elements are added after the common response fields of
 * BasicOnlineInvoiceResponseType, and all three are marked required.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TokenExchangeResponseType", propOrder = {"encodedExchangeToken", "tokenValidityFrom", "tokenValidityTo"})
public class TokenExchangeResponseType extends BasicOnlineInvoiceResponseType {
    // JAXB maps byte[] to base64Binary, so the XML carries Base64 text while this field holds the
    // bytes. The getter and setter pass the array itself, so a caller who changes the array
    // changes this object.
    @XmlElement(required = true)
    protected byte[] encodedExchangeToken;
    // Both validity bounds are xs:dateTime values, so they keep the time of day and any time-zone
    // offset that the XML supplies.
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
