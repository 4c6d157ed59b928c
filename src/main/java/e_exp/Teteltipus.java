/*
 * Holds one record for JAXB to marshal or unmarshal by field access: each field becomes a child
 * element in the exact propOrder sequence, and id becomes an attribute. Callers fill it through
 * the setters before marshalling, or read it through the getters after unmarshalling. No value is
 * derived or checked here, so nettoar, afaertek, bruttoar and the unit prices stay exactly as set,
 * and any relation between them is the caller's to keep. kozleszkinf nests a Kozleszkinftipus
 * element inside the record.
 */
package e_exp;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "teteltipus", propOrder = {
    "termeknev",
    "besorszam",
    "mennyegys",
    "menny",
    "nettoegysegar",
    "bruttoegysegar",
    "nettoar",
    "afakulcs",
    "afaertek",
    "bruttoar",
    "kozleszkinf",
    "engedmeny",
    "engedmenyszazalek",
    "megjegyzes"
})
public class Teteltipus {

    // required = true marks termeknev and afakulcs as mandatory in the schema JAXB derives from
    // this class, but the Java fields can still be null.
    @XmlElement(required = true)
    protected String termeknev;
    protected String besorszam;
    protected String mennyegys;
    // Wrapper Float fields such as menny, nettoegysegar, engedmeny and engedmenyszazalek may be
    // null, and a null one leaves its element out of the output.
    protected Float menny;
    protected Float nettoegysegar;
    protected Float bruttoegysegar;
    // nettoar, afaertek and bruttoar are primitive floats, so they can never be null. They are
    // always marshalled, and they read back as 0.0 when their elements are absent, which looks the
    // same as an explicit zero.
    protected float nettoar;
    @XmlElement(required = true)
    protected String afakulcs;
    protected float afaertek;
    protected float bruttoar;
    protected Kozleszkinftipus kozleszkinf;
    protected Float engedmeny;
    protected Float engedmenyszazalek;
    protected String megjegyzes;
    // id is bound as an XML attribute rather than an element, which is why propOrder does not list
    // it. BigInteger holds an integer of any size without overflow.
    @XmlAttribute(name = "id", required = true)
    protected BigInteger id;

    public String getTermeknev() {
        return termeknev;
    }

    public void setTermeknev(String value) {
        this.termeknev = value;
    }

    public String getBesorszam() {
        return besorszam;
    }

    public void setBesorszam(String value) {
        this.besorszam = value;
    }

    public String getMennyegys() {
        return mennyegys;
    }

    public void setMennyegys(String value) {
        this.mennyegys = value;
    }

    public Float getMenny() {
        return menny;
    }

    public void setMenny(Float value) {
        this.menny = value;
    }

    public Float getNettoegysegar() {
        return nettoegysegar;
    }

    public void setNettoegysegar(Float value) {
        this.nettoegysegar = value;
    }

    public Float getBruttoegysegar() {
        return bruttoegysegar;
    }

    public void setBruttoegysegar(Float value) {
        this.bruttoegysegar = value;
    }

    public float getNettoar() {
        return nettoar;
    }

    public void setNettoar(float value) {
        this.nettoar = value;
    }

    public String getAfakulcs() {
        return afakulcs;
    }

    public void setAfakulcs(String value) {
        this.afakulcs = value;
    }

    public float getAfaertek() {
        return afaertek;
    }

    public void setAfaertek(float value) {
        this.afaertek = value;
    }

    public float getBruttoar() {
        return bruttoar;
    }

    public void setBruttoar(float value) {
        this.bruttoar = value;
    }

    public Kozleszkinftipus getKozleszkinf() {
        return kozleszkinf;
    }

    public void setKozleszkinf(Kozleszkinftipus value) {
        this.kozleszkinf = value;
    }

    public Float getEngedmeny() {
        return engedmeny;
    }

    public void setEngedmeny(Float value) {
        this.engedmeny = value;
    }

    public Float getEngedmenyszazalek() {
        return engedmenyszazalek;
    }

    public void setEngedmenyszazalek(Float value) {
        this.engedmenyszazalek = value;
    }

    public String getMegjegyzes() {
        return megjegyzes;
    }

    public void setMegjegyzes(String value) {
        this.megjegyzes = value;
    }

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger value) {
        this.id = value;
    }

}
