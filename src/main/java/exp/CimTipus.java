/*
 * Maps an address-shaped record of ten string fields to child elements through JAXB field access,
 * in the exact propOrder sequence. Three of them, iranyitoszam, telepules and kozteruletNeve, are
 * required in the derived schema; the rest are optional and are omitted when null. Every field is
 * a String, so no format or range check happens here and text passes through as given.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cim_tipus", propOrder = {
    "iranyitoszam",
    "telepules",
    "kerulet",
    "kozteruletNeve",
    "kozteruletJellege",
    "hazszam",
    "epulet",
    "lepcsohaz",
    "szint",
    "ajto"
})
public class CimTipus {

    // Keeping iranyitoszam as a String preserves its text exactly, including any leading zeros,
    // instead of turning it into a number.
    @XmlElement(required = true)
    protected String iranyitoszam;
    @XmlElement(required = true)
    protected String telepules;
    protected String kerulet;
    // kozteruletNeve and kozteruletJellege map to underscored element names, while the propOrder
    // list above still uses the Java field names.
    @XmlElement(name = "kozterulet_neve", required = true)
    protected String kozteruletNeve;
    @XmlElement(name = "kozterulet_jellege")
    protected String kozteruletJellege;
    // hazszam through ajto are optional; each null one simply leaves its element out of the
    // output.
    protected String hazszam;
    protected String epulet;
    protected String lepcsohaz;
    protected String szint;
    protected String ajto;

    public String getIranyitoszam() {
        return iranyitoszam;
    }

    public void setIranyitoszam(String value) {
        this.iranyitoszam = value;
    }

    public String getTelepules() {
        return telepules;
    }

    public void setTelepules(String value) {
        this.telepules = value;
    }

    public String getKerulet() {
        return kerulet;
    }

    public void setKerulet(String value) {
        this.kerulet = value;
    }

    public String getKozteruletNeve() {
        return kozteruletNeve;
    }

    public void setKozteruletNeve(String value) {
        this.kozteruletNeve = value;
    }

    public String getKozteruletJellege() {
        return kozteruletJellege;
    }

    public void setKozteruletJellege(String value) {
        this.kozteruletJellege = value;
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

    public String getSzint() {
        return szint;
    }

    public void setSzint(String value) {
        this.szint = value;
    }

    public String getAjto() {
        return ajto;
    }

    public void setAjto(String value) {
        this.ajto = value;
    }

}
