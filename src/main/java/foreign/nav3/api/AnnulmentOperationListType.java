/*
 * Holds a required, repeating list of annulment operations, one element per entry, with no wrapper
 * element.
 */
package foreign.nav3.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnnulmentOperationListType", propOrder = {"annulmentOperation"})
public class AnnulmentOperationListType {
    @XmlElement(required = true)
    protected List<AnnulmentOperationType> annulmentOperation;
    // Creates the list on the first call and returns the live list, so the result is never null;
    // there is no setter, so callers add entries directly.
    public List<AnnulmentOperationType> getAnnulmentOperation() {
        if (annulmentOperation == null) {
            annulmentOperation = new ArrayList<AnnulmentOperationType>();
        }
        return this.annulmentOperation;
    }
}
