/*
 * JAXB binding for szamlatipus: fejlec, tetelek and osszesites, all required and written in that
 * order.
 */
package e_exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "szamlatipus", propOrder = {
    "fejlec",
    "tetelek",
    "osszesites"
})
public class Szamlatipus {

    @XmlElement(required = true)
    protected Fejlectipus fejlec;
    // Tetelek is a separate wrapper whose tetel list holds the items.
    @XmlElement(required = true)
    protected Tetelek tetelek;
    @XmlElement(required = true)
    protected Osszesites osszesites;

    public Fejlectipus getFejlec() {
        return fejlec;
    }

    public void setFejlec(Fejlectipus value) {
        this.fejlec = value;
    }

    public Tetelek getTetelek() {
        return tetelek;
    }

    public void setTetelek(Tetelek value) {
        this.tetelek = value;
    }

    public Osszesites getOsszesites() {
        return osszesites;
    }

    public void setOsszesites(Osszesites value) {
        this.osszesites = value;
    }

}
