/*
 * JAXB binding for termek_szolgaltatas_tetelek_tipus, one item in
 * SzamlaTipus.termekSzolgaltatasTetelek. It holds twenty elements: three are required (termeknev,
 * menny, mertekegys) and the rest are optional decimals, flags, strings and two nested types,
 * written in the order propOrder gives. Every accessor is a plain read or write of one field. So
 * values such as nettoar, adoertek and bruttoar are stored as the caller supplies them and are
 * never computed here from menny, nettoegysar or adokulcs.
 */
package exp;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "termek_szolgaltatas_tetelek_tipus", propOrder = {
    "termeknev",
    "gyujtoSzlaCsoport",
    "eloleg",
    "besorszam",
    "menny",
    "mertekegys",
    "kozvSzolgaltatas",
    "nettoar",
    "nettoegysar",
    "dohanyAr",
    "adokulcs",
    "adoertek",
    "bruttoar",
    "arengedm",
    "vellenertek",
    "vkozteher",
    "vktg",
    "vkistag",
    "kozlEszkInf",
    "asvanyolaj"
})
public class TermekSzolgaltatasTetelekTipus {

    // The required=true flag on termeknev, menny and mertekegys affects only the bound schema, and
    // their setters accept null like the others.
    @XmlElement(required = true)
    protected String termeknev;
    @XmlElement(name = "gyujto_szla_csoport")
    protected String gyujtoSzlaCsoport;
    // The eloleg field is a BigInteger, so only whole numbers fit. It is optional, and null leaves
    // the element out.
    protected BigInteger eloleg;
    protected String besorszam;
    // The menny field is a BigDecimal, so fractional quantities stay exact; for example, 2.5 is
    // stored without binary rounding.
    @XmlElement(required = true)
    protected BigDecimal menny;
    @XmlElement(required = true)
    protected String mertekegys;
    // This field is a Boolean wrapper, so null omits kozv_szolgaltatas and isKozvSzolgaltatas
    // returns that null. Callers should compare with Boolean.TRUE rather than unbox.
    @XmlElement(name = "kozv_szolgaltatas")
    protected Boolean kozvSzolgaltatas;
    // Apart from dohanyAr, the BigDecimal fields from nettoar to vkistag have no @XmlElement, so
    // each element is named after its field. Their scale is whatever the caller set, since nothing
    // here rounds them.
    protected BigDecimal nettoar;
    protected BigDecimal nettoegysar;
    @XmlElement(name = "dohany_ar")
    protected BigDecimal dohanyAr;
    // The adokulcs field sits beside adoertek with no link between them. For example, setting
    // adokulcs to 27 and nettoar to 100 leaves adoertek and bruttoar null until they are set
    // explicitly.
    protected BigDecimal adokulcs;
    protected BigDecimal adoertek;
    protected BigDecimal bruttoar;
    protected BigDecimal arengedm;
    protected BigDecimal vellenertek;
    protected BigDecimal vkozteher;
    protected BigDecimal vktg;
    protected BigDecimal vkistag;
    // The kozlEszkInf and asvanyolaj fields are optional nested elements. They are written last
    // because propOrder puts them at the end.
    @XmlElement(name = "kozl_eszk_inf")
    protected KozlEszkInfTipus kozlEszkInf;
    protected AsvanyolajTipus asvanyolaj;

    public String getTermeknev() {
        return termeknev;
    }

    public void setTermeknev(String value) {
        this.termeknev = value;
    }

    public String getGyujtoSzlaCsoport() {
        return gyujtoSzlaCsoport;
    }

    public void setGyujtoSzlaCsoport(String value) {
        this.gyujtoSzlaCsoport = value;
    }

    public BigInteger getEloleg() {
        return eloleg;
    }

    public void setEloleg(BigInteger value) {
        this.eloleg = value;
    }

    public String getBesorszam() {
        return besorszam;
    }

    public void setBesorszam(String value) {
        this.besorszam = value;
    }

    public BigDecimal getMenny() {
        return menny;
    }

    public void setMenny(BigDecimal value) {
        this.menny = value;
    }

    public String getMertekegys() {
        return mertekegys;
    }

    public void setMertekegys(String value) {
        this.mertekegys = value;
    }

    public Boolean isKozvSzolgaltatas() {
        return kozvSzolgaltatas;
    }

    public void setKozvSzolgaltatas(Boolean value) {
        this.kozvSzolgaltatas = value;
    }

    public BigDecimal getNettoar() {
        return nettoar;
    }

    public void setNettoar(BigDecimal value) {
        this.nettoar = value;
    }

    public BigDecimal getNettoegysar() {
        return nettoegysar;
    }

    public void setNettoegysar(BigDecimal value) {
        this.nettoegysar = value;
    }

    public BigDecimal getDohanyAr() {
        return dohanyAr;
    }

    public void setDohanyAr(BigDecimal value) {
        this.dohanyAr = value;
    }

    public BigDecimal getAdokulcs() {
        return adokulcs;
    }

    public void setAdokulcs(BigDecimal value) {
        this.adokulcs = value;
    }

    public BigDecimal getAdoertek() {
        return adoertek;
    }

    public void setAdoertek(BigDecimal value) {
        this.adoertek = value;
    }

    public BigDecimal getBruttoar() {
        return bruttoar;
    }

    public void setBruttoar(BigDecimal value) {
        this.bruttoar = value;
    }

    public BigDecimal getArengedm() {
        return arengedm;
    }

    public void setArengedm(BigDecimal value) {
        this.arengedm = value;
    }

    public BigDecimal getVellenertek() {
        return vellenertek;
    }

    public void setVellenertek(BigDecimal value) {
        this.vellenertek = value;
    }

    public BigDecimal getVkozteher() {
        return vkozteher;
    }

    public void setVkozteher(BigDecimal value) {
        this.vkozteher = value;
    }

    public BigDecimal getVktg() {
        return vktg;
    }

    public void setVktg(BigDecimal value) {
        this.vktg = value;
    }

    public BigDecimal getVkistag() {
        return vkistag;
    }

    public void setVkistag(BigDecimal value) {
        this.vkistag = value;
    }

    public KozlEszkInfTipus getKozlEszkInf() {
        return kozlEszkInf;
    }

    public void setKozlEszkInf(KozlEszkInfTipus value) {
        this.kozlEszkInf = value;
    }

    public AsvanyolajTipus getAsvanyolaj() {
        return asvanyolaj;
    }

    public void setAsvanyolaj(AsvanyolajTipus value) {
        this.asvanyolaj = value;
    }

}
