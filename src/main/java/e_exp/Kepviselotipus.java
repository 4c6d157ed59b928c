/*
 * JAXB binding for kepviselotipus: a required nev, an optional adoszam and a required nested
 * Cimtipus address.
 */
package e_exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "kepviselotipus", propOrder = {
    "nev",
    "adoszam",
    "cim"
})
public class Kepviselotipus {

    @XmlElement(required = true)
    protected String nev;
    // Not marked required, so a null value leaves the element out.
    protected String adoszam;
    @XmlElement(required = true)
    protected Cimtipus cim;

    public String getNev() {
        return nev;
    }

    public void setNev(String value) {
        this.nev = value;
    }

    public String getAdoszam() {
        return adoszam;
    }

    public void setAdoszam(String value) {
        this.adoszam = value;
    }

    public Cimtipus getCim() {
        return cim;
    }

    public void setCim(Cimtipus value) {
        this.cim = value;
    }

}
