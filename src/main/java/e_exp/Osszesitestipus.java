/*
 * JAXB binding for osszesitestipus: a repeated afarovat row list followed by a required vegosszeg
 * total.
 */
package e_exp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "osszesitestipus", propOrder = {
    "afarovat",
    "vegosszeg"
})
public class Osszesitestipus {

    protected List<Afarovattipus> afarovat;
    @XmlElement(required = true)
    protected Vegosszegtipus vegosszeg;

    // There is no setter: the list is created on the first call and returned live, so rows are
    // added with getAfarovat().add(...). An empty list writes no afarovat elements.
    public List<Afarovattipus> getAfarovat() {
        if (afarovat == null) {
            afarovat = new ArrayList<Afarovattipus>();
        }
        return this.afarovat;
    }

    public Vegosszegtipus getVegosszeg() {
        return vegosszeg;
    }

    public void setVegosszeg(Vegosszegtipus value) {
        this.vegosszeg = value;
    }

}
