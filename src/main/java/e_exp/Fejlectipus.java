/*
 * JAXB binding for fejlectipus. It groups the elado, optional kepviselo, vevo and szamlainfo parts
 * in that order, and Szamlatipus holds it as fejlec.
 */
package e_exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fejlectipus", propOrder = {
    "elado",
    "kepviselo",
    "vevo",
    "szamlainfo"
})
public class Fejlectipus {

    // Each part is a nested object stored by reference, so later changes to that object show up in
    // the marshalled output.
    @XmlElement(required = true)
    protected Eladotipus elado;
    // The only optional part; a null value writes no kepviselo element.
    protected Kepviselotipus kepviselo;
    @XmlElement(required = true)
    protected Vevotipus vevo;
    @XmlElement(required = true)
    protected Szamlainfotipus szamlainfo;

    public Eladotipus getElado() {
        return elado;
    }

    public void setElado(Eladotipus value) {
        this.elado = value;
    }

    public Kepviselotipus getKepviselo() {
        return kepviselo;
    }

    public void setKepviselo(Kepviselotipus value) {
        this.kepviselo = value;
    }

    public Vevotipus getVevo() {
        return vevo;
    }

    public void setVevo(Vevotipus value) {
        this.vevo = value;
    }

    public Szamlainfotipus getSzamlainfo() {
        return szamlainfo;
    }

    public void setSzamlainfo(Szamlainfotipus value) {
        this.szamlainfo = value;
    }

}
