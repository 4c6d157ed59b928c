/*
 * Wraps a repeated ledger account number element in a JAXB bean. The list has no setter; it is
 * created on demand and exposed live.
 */
package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GeneralLedgerAccountNumbersType", propOrder = {
        "generalLedgerAccountNumber"
})
public class GeneralLedgerAccountNumbersType {

    @XmlElement(required = true)
    protected List<String> generalLedgerAccountNumber;

    // Returns the live list and creates an empty one on the first call. Callers add or remove
    // entries on it directly. If the list stays empty, no element is written, even though the
    // element is marked required.
    public List<String> getGeneralLedgerAccountNumber() {
        if (generalLedgerAccountNumber == null) {
            generalLedgerAccountNumber = new ArrayList<String>();
        }
        return this.generalLedgerAccountNumber;
    }

}
