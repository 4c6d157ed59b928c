/*
 * JAXB binding for szamlakibocsato_tipus, the value SzamlaTipus stores in szamlakibocsato. It
 * holds adoszam, optional kozadoszam and kisadozo, required nev and cim, and three further
 * optional elements. Fields are bound directly and emitted in propOrder order, and null fields are
 * omitted.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "szamlakibocsato_tipus", propOrder = {
    "adoszam",
    "kozadoszam",
    "kisadozo",
    "nev",
    "cim",
    "egyeniVallalkozo",
    "evNyilvTartSzam",
    "evNeve"
})
public class SzamlakibocsatoTipus {

    @XmlElement(required = true)
    protected String adoszam;
    protected String kozadoszam;
    // Uses Boolean rather than boolean so that null can mean the element is absent. In that case
    // isKisadozo returns null, and unboxing that in a condition throws NullPointerException.
    protected Boolean kisadozo;
    @XmlElement(required = true)
    protected String nev;
    @XmlElement(required = true)
    protected CimTipus cim;
    // The egyeniVallalkozo, evNyilvTartSzam and evNeve fields are each optional and independent.
    // Setting the flag to true does not require the two strings to be filled.
    @XmlElement(name = "egyeni_vallalkozo")
    protected Boolean egyeniVallalkozo;
    @XmlElement(name = "ev_nyilv_tart_szam")
    protected String evNyilvTartSzam;
    @XmlElement(name = "ev_neve")
    protected String evNeve;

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

    public Boolean isKisadozo() {
        return kisadozo;
    }

    public void setKisadozo(Boolean value) {
        this.kisadozo = value;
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

    public Boolean isEgyeniVallalkozo() {
        return egyeniVallalkozo;
    }

    public void setEgyeniVallalkozo(Boolean value) {
        this.egyeniVallalkozo = value;
    }

    public String getEvNyilvTartSzam() {
        return evNyilvTartSzam;
    }

    public void setEvNyilvTartSzam(String value) {
        this.evNyilvTartSzam = value;
    }

    public String getEvNeve() {
        return evNeve;
    }

    public void setEvNeve(String value) {
        this.evNeve = value;
    }

}
