/*
 * Error response that adds a required software block and an optional list of technical validation
 * messages. The header and result inherited from BasicResponseType are written before them.
 */
package foreign.nav3.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GeneralErrorResponseType", propOrder = {"software", "technicalValidationMessages"})
public class GeneralErrorResponseType extends BasicResponseType {
    @XmlElement(required = true)
    protected SoftwareType software;
    protected List<TechnicalValidationResultType> technicalValidationMessages;
    public SoftwareType getSoftware() {
        return software;
    }
    public void setSoftware(SoftwareType value) {
        this.software = value;
    }
    // Creates the list empty on the first call and returns it live, so the result is never null.
    // Fill it by adding entries, since there is no setter; an empty list writes no elements.
    public List<TechnicalValidationResultType> getTechnicalValidationMessages() {
        if (technicalValidationMessages == null) {
            technicalValidationMessages = new ArrayList<TechnicalValidationResultType>();
        }
        return this.technicalValidationMessages;
    }
}
