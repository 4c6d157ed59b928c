/*
 * Shared header with a request id, a timestamp, a request version and an optional header version,
 * under the namespace set in XmlType. BasicRequestType and BasicResponseType both embed it as
 * their first element.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicHeaderType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {"requestId", "timestamp", "requestVersion", "headerVersion"})
public class BasicHeaderType {
    @XmlElement(required = true)
    protected String requestId;
    // Stored as dateTime, so the time and any zone offset held by the calendar appear in the XML.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    @XmlElement(required = true)
    protected String requestVersion;
    // Optional; a null value leaves the element out.
    protected String headerVersion;
    public String getRequestId() {
        return requestId;
    }
    public void setRequestId(String value) {
        this.requestId = value;
    }
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }
    public String getRequestVersion() {
        return requestVersion;
    }
    public void setRequestVersion(String value) {
        this.requestVersion = value;
    }
    public String getHeaderVersion() {
        return headerVersion;
    }
    public void setHeaderVersion(String value) {
        this.headerVersion = value;
    }
}
