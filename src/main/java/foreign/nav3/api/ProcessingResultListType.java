/*
 * Batch processing result: a repeating list of per-item results followed by the original request
 * version, both required.
 */
package foreign.nav3.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessingResultListType", propOrder = {"processingResult", "originalRequestVersion"})
public class ProcessingResultListType {
    @XmlElement(required = true)
    protected List<ProcessingResultType> processingResult;
    @XmlElement(required = true)
    protected String originalRequestVersion;
    // Created on the first call and returned live, so the result is never null; add entries
    // directly, since there is no setter. Each entry is written as its own processingResult
    // element.
    public List<ProcessingResultType> getProcessingResult() {
        if (processingResult == null) {
            processingResult = new ArrayList<ProcessingResultType>();
        }
        return this.processingResult;
    }
    public String getOriginalRequestVersion() {
        return originalRequestVersion;
    }
    public void setOriginalRequestVersion(String value) {
        this.originalRequestVersion = value;
    }
}
