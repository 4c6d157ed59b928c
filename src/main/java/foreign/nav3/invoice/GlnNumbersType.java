/*
 * Wraps a repeated GLN number element. Its list is created lazily, returned live and has no
 * setter.
 */
package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GlnNumbersType", propOrder = {
        "glnNumber"
})
public class GlnNumbersType {

    @XmlElement(required = true)
    protected List<String> glnNumber;

    // Creates an empty list on the first call and returns that same instance afterwards, so every
    // change a caller makes shows up in the marshalled XML.
    public List<String> getGlnNumber() {
        if (glnNumber == null) {
            glnNumber = new ArrayList<String>();
        }
        return this.glnNumber;
    }

}
