/*
 * Wraps a repeated item number element in a bean whose list is lazily created, returned live and
 * has no setter.
 */
package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemNumbersType", propOrder = {
        "itemNumber"
})
public class ItemNumbersType {

    @XmlElement(required = true)
    protected List<String> itemNumber;

    // Creates an empty list on the first call; later calls return the same instance, so changes
    // made through it are kept.
    public List<String> getItemNumber() {
        if (itemNumber == null) {
            itemNumber = new ArrayList<String>();
        }
        return this.itemNumber;
    }

}
