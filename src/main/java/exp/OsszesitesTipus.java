/*
 * JAXB binding for osszesites_tipus, which SzamlaTipus holds in osszesites: zero or more afarovat
 * entries followed by one required vegosszeg.
 */
package exp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "osszesites_tipus", propOrder = {
    "afarovat",
    "vegosszeg"
})
public class OsszesitesTipus {

    protected List<AfarovatTipus> afarovat;
    @XmlElement(required = true)
    protected VegosszegTipus vegosszeg;

    // Returns the live backing list and creates an empty one when the field is null. Since there
    // is no setter, entries are added to the returned list, and that changes what is marshalled.
    public List<AfarovatTipus> getAfarovat() {
        if (afarovat == null) {
            afarovat = new ArrayList<AfarovatTipus>();
        }
        return this.afarovat;
    }

    public VegosszegTipus getVegosszeg() {
        return vegosszeg;
    }

    public void setVegosszeg(VegosszegTipus value) {
        this.vegosszeg = value;
    }

}
