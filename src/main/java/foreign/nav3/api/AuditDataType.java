/*
 * Audit record of an invoice: insert time, inserting user, source, an optional transaction id and
 * the request version, written in that order.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuditDataType", propOrder = {"insdate", "insCusUser", "source", "transactionId", "originalRequestVersion"})
public class AuditDataType {
    // Uses the dateTime form, so the time of day is kept, unlike the date-only fields in
    // DateIntervalParamType.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar insdate;
    @XmlElement(required = true)
    protected String insCusUser;
    // The schema maps this field to the XML string type.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected SourceType source;
    // This is the only optional field in the class; when it is null, no element is written.
    protected String transactionId;
    // Required, unlike transactionId above it, although nothing in this class checks it.
    @XmlElement(required = true)
    protected String originalRequestVersion;
    public XMLGregorianCalendar getInsdate() {
        return insdate;
    }
    public void setInsdate(XMLGregorianCalendar value) {
        this.insdate = value;
    }
    public String getInsCusUser() {
        return insCusUser;
    }
    public void setInsCusUser(String value) {
        this.insCusUser = value;
    }
    public SourceType getSource() {
        return source;
    }
    public void setSource(SourceType value) {
        this.source = value;
    }
    public String getTransactionId() {
        return transactionId;
    }
    public void setTransactionId(String value) {
        this.transactionId = value;
    }
    public String getOriginalRequestVersion() {
        return originalRequestVersion;
    }
    public void setOriginalRequestVersion(String value) {
        this.originalRequestVersion = value;
    }
}
