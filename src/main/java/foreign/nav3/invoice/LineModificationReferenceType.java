/*
 * Identifies which earlier line a modification targets and what operation applies to it; both
 * elements are required and written in that order.
 */
package foreign.nav3.invoice;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineModificationReferenceType", propOrder = {
        "lineNumberReference",
        "lineOperation"
})
public class LineModificationReferenceType {

    // BigInteger marked as xs:nonNegativeInteger, so the schema allows values from 0 upward with
    // no upper bound. The setter itself accepts negative values and null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger lineNumberReference;
    // Required enum, written to XML as a string through LineOperationType's own mapping.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected LineOperationType lineOperation;

    public BigInteger getLineNumberReference() {
        return lineNumberReference;
    }

    public void setLineNumberReference(BigInteger value) {
        this.lineNumberReference = value;
    }

    public LineOperationType getLineOperation() {
        return lineOperation;
    }

    public void setLineOperation(LineOperationType value) {
        this.lineOperation = value;
    }

}
