/*
 * JAXB binding for the cimtipus XML type, a flat sequence of nine string elements in propOrder
 * order. It is used as the cim element of Eladotipus and Kepviselotipus.
 */
package e_exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cimtipus", propOrder = {
    "telepules",
    "irszam",
    "kozternev",
    "kozterjell",
    "hazszam",
    "epulet",
    "lepcsohaz",
    "emelet",
    "ajto"
})
public class Cimtipus {

    // telepules, irszam and kozternev are declared required, so a generated schema gives them a
    // minimum occurrence of one.
    @XmlElement(required = true)
    protected String telepules;
    @XmlElement(required = true)
    protected String irszam;
    @XmlElement(required = true)
    protected String kozternev;
    // The remaining six are optional elements; a field left null produces no element.
    protected String kozterjell;
    protected String hazszam;
    protected String epulet;
    protected String lepcsohaz;
    protected String emelet;
    protected String ajto;

    // Every value is a String, so text such as leading zeros is kept exactly as set. The accessors
    // store and return references with no checks.
    public String getTelepules() {
        return telepules;
    }

    public void setTelepules(String value) {
        this.telepules = value;
    }

    public String getIrszam() {
        return irszam;
    }

    public void setIrszam(String value) {
        this.irszam = value;
    }

    public String getKozternev() {
        return kozternev;
    }

    public void setKozternev(String value) {
        this.kozternev = value;
    }

    public String getKozterjell() {
        return kozterjell;
    }

    public void setKozterjell(String value) {
        this.kozterjell = value;
    }

    public String getHazszam() {
        return hazszam;
    }

    public void setHazszam(String value) {
        this.hazszam = value;
    }

    public String getEpulet() {
        return epulet;
    }

    public void setEpulet(String value) {
        this.epulet = value;
    }

    public String getLepcsohaz() {
        return lepcsohaz;
    }

    public void setLepcsohaz(String value) {
        this.lepcsohaz = value;
    }

    public String getEmelet() {
        return emelet;
    }

    public void setEmelet(String value) {
        this.emelet = value;
    }

    public String getAjto() {
        return ajto;
    }

    public void setAjto(String value) {
        this.ajto = value;
    }

}
