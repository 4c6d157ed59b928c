/*
 * Extends the basic request with a required software element. JAXB writes the inherited header and
 * user elements first, then software.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicOnlineInvoiceRequestType", propOrder = {"software"})
public class BasicOnlineInvoiceRequestType extends BasicRequestType {
    @XmlElement(required = true)
    protected SoftwareType software;
    public SoftwareType getSoftware() {
        return software;
    }
    public void setSoftware(SoftwareType value) {
        this.software = value;
    }
}
