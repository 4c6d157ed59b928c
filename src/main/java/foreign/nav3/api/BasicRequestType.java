/*
 * Base of the request messages: a required header and a required user block, in that order, under
 * the namespace given in XmlType. Subclasses append their own elements after these two.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicRequestType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {"header", "user"})
public class BasicRequestType {
    // Both fields are plain references set by the caller; no default objects are created for them.
    @XmlElement(required = true)
    protected BasicHeaderType header;
    @XmlElement(required = true)
    protected UserHeaderType user;
    public BasicHeaderType getHeader() {
        return header;
    }
    public void setHeader(BasicHeaderType value) {
        this.header = value;
    }
    public UserHeaderType getUser() {
        return user;
    }
    public void setUser(UserHeaderType value) {
        this.user = value;
    }
}
