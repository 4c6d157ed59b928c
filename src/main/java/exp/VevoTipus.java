/*
 * JAXB binding for vevo_tipus, the required vevo of SzamlaTipus. It holds optional adoszam and
 * kozadoszam strings, then the required nev and cim, written in that order.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vevo_tipus", propOrder = {
    "adoszam",
    "kozadoszam",
    "nev",
    "cim"
})
public class VevoTipus {

    // The adoszam and kozadoszam fields are both optional and unchecked, so an instance may carry
    // neither one. Null fields are simply not written.
    protected String adoszam;
    protected String kozadoszam;
    // The required nev and cim still accept null through their setters, since required=true only
    // shapes the bound schema.
    @XmlElement(required = true)
    protected String nev;
    @XmlElement(required = true)
    protected CimTipus cim;

    public String getAdoszam() {
        return adoszam;
    }

    public void setAdoszam(String value) {
        this.adoszam = value;
    }

    public String getKozadoszam() {
        return kozadoszam;
    }

    public void setKozadoszam(String value) {
        this.kozadoszam = value;
    }

    public String getNev() {
        return nev;
    }

    public void setNev(String value) {
        this.nev = value;
    }

    public CimTipus getCim() {
        return cim;
    }

    public void setCim(CimTipus value) {
        this.cim = value;
    }

}
