/*
 * Holds all lines of an invoice: a merged-item flag followed by the list of LineType entries.
 */
package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A számla tételei. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinesType", propOrder = {
        "mergedItemIndicator",
        "line"
})
public class LinesType {

    // Because this is a primitive, it reads false until set and is always written.
    protected boolean mergedItemIndicator;
    // Marked required, but it stays null until getLine is first called.
    @XmlElement(required = true)
    protected List<LineType> line;

    public boolean isMergedItemIndicator() {
        return mergedItemIndicator;
    }

    public void setMergedItemIndicator(boolean value) {
        this.mergedItemIndicator = value;
    }

    // Creates the list lazily and returns it live, not a copy. With no setter, adding to this list
    // is the only way to attach lines, and an empty list produces no line element in the output.
    public List<LineType> getLine() {
        if (line == null) {
            line = new ArrayList<LineType>();
        }
        return this.line;
    }

}
