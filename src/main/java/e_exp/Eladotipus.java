/*
 * JAXB binding for eladotipus: nev, adoszam and the nested cim address are required, and csasz is
 * optional.
 */
package e_exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "eladotipus", propOrder = {
    "nev",
    "adoszam",
    "csasz",
    "cim"
})
public class Eladotipus {

    @XmlElement(required = true)
    protected String nev;
    @XmlElement(required = true)
    protected String adoszam;
    // Optional; when left null, no csasz element is written.
    protected String csasz;
    // Marshalled as a nested element whose children follow Cimtipus's own propOrder.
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

    public String getCsasz() {
        return csasz;
    }

    public void setCsasz(String value) {
        this.csasz = value;
    }

    public Cimtipus getCim() {
        return cim;
    }

    public void setCim(Cimtipus value) {
        this.cim = value;
    }

}
