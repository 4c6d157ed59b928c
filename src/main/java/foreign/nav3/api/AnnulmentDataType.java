/*
 * Wraps one required annulment verification status as a string element. XmlType gives no namespace
 * here, so the type falls back to the package default.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnnulmentDataType", propOrder = {"annulmentVerificationStatus"})
public class AnnulmentDataType {
    // The XML text is the constant's name, which is what @XmlEnum uses by default.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected AnnulmentVerificationStatusType annulmentVerificationStatus;
    public AnnulmentVerificationStatusType getAnnulmentVerificationStatus() {
        return annulmentVerificationStatus;
    }
    public void setAnnulmentVerificationStatus(AnnulmentVerificationStatusType value) {
        this.annulmentVerificationStatus = value;
    }
}
