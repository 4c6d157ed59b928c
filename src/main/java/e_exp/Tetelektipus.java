/*
 * Maps one child element, tetel, to a Teteltipus through JAXB field access, so the field itself is
 * bound and the getter and setter only pass the same reference in and out.
 */
package e_exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tetelektipus", propOrder = {
    "tetel"
})
public class Tetelektipus {

    @XmlElement(required = true)
    protected Teteltipus tetel;

    public Teteltipus getTetel() {
        return tetel;
    }

    public void setTetel(Teteltipus value) {
        this.tetel = value;
    }

}
