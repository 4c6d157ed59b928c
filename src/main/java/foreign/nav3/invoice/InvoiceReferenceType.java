/*
 * Points at an earlier invoice by number, together with a modification flag and an index. The
 * required number is an object field, while the flag and index are primitives with default values.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceReferenceType", propOrder = {
        "originalInvoiceNumber",
        "modifyWithoutMaster",
        "modificationIndex"
})
public class InvoiceReferenceType {

    @XmlElement(required = true)
    protected String originalInvoiceNumber;
    // Primitive field, so it defaults to false and is always written. If the element is missing on
    // reading, the field stays false.
    protected boolean modifyWithoutMaster;
    // Primitive int that defaults to 0 and is always marshalled. The setter does no range check,
    // so a negative value is stored as given.
    protected int modificationIndex;

    public String getOriginalInvoiceNumber() {
        return originalInvoiceNumber;
    }

    public void setOriginalInvoiceNumber(String value) {
        this.originalInvoiceNumber = value;
    }

    public boolean isModifyWithoutMaster() {
        return modifyWithoutMaster;
    }

    public void setModifyWithoutMaster(boolean value) {
        this.modifyWithoutMaster = value;
    }

    public int getModificationIndex() {
        return modificationIndex;
    }

    public void setModificationIndex(int value) {
        this.modificationIndex = value;
    }

}
