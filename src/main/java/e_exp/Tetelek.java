/*
 * JAXB binding for the anonymous type of the tetelek root element; name="" gives the type no name
 * of its own, and it wraps a repeated tetel list.
 */
package e_exp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tetel"
})
@XmlRootElement(name = "tetelek")
public class Tetelek {

    @XmlElement(required = true)
    protected List<Teteltipus> tetel;

    // Created on the first call and returned live; since there is no setter, items are added to
    // this list.
    public List<Teteltipus> getTetel() {
        if (tetel == null) {
            tetel = new ArrayList<Teteltipus>();
        }
        return this.tetel;
    }

}
