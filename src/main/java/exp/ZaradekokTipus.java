/*
 * JAXB binding for zaradekok_tipus, the optional zaradekok section of SzamlaTipus. It holds
 * twenty-five elements, none marked required: ten nullable Boolean flags, seven BigDecimal and one
 * BigInteger value, one string and six nested types. Each is written in the order propOrder gives,
 * which uses field names, so renaming a field means updating propOrder. Every accessor just reads
 * or writes one field, and leaving a field null is how its element is kept out of the output.
 */
package exp;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "zaradekok_tipus", propOrder = {
    "penzforgelsz",
    "onszamla",
    "fordAdo",
    "adomentHiv",
    "kulonbSzerSzab",
    "termekdijSzlasAtvallalas",
    "termekdijSzerzesAtvallalas",
    "visszIgeny",
    "csomszerForgHoz",
    "reklamPapir",
    "energiaAdo",
    "neta",
    "ahk",
    "csomagkJovedekiAdo",
    "jovedekiVamtarifa",
    "engImportAdo",
    "gazolajBeszerz",
    "jovEngKer",
    "jovEngKereskJovErt",
    "jovEngKereskSzla",
    "nemJovEngKereskSzla",
    "importVamtarifa",
    "betetDij",
    "rezsicsokkentes",
    "beszallokartya"
})
public class ZaradekokTipus {

    // The penzforgelsz, onszamla and neta fields have no @XmlElement and are named after their
    // fields. For every Boolean flag here, null omits the element, while false still writes it
    // with the value false.
    protected Boolean penzforgelsz;
    protected Boolean onszamla;
    @XmlElement(name = "ford_ado")
    protected Boolean fordAdo;
    @XmlElement(name = "adoment_hiv")
    protected Boolean adomentHiv;
    // The kulonbSzerSzab field is a BigInteger, so it accepts only whole numbers, unlike the
    // BigDecimal values around it.
    @XmlElement(name = "kulonb_szer_szab")
    protected BigInteger kulonbSzerSzab;
    @XmlElement(name = "termekdij_szlas_atvallalas")
    protected BigDecimal termekdijSzlasAtvallalas;
    // The termekdijSzerzesAtvallalas and visszIgeny fields are nested objects with required
    // children of their own. Assigning them here does not check that those children are filled.
    @XmlElement(name = "termekdij_szerzes_atvallalas")
    protected TermekdijSzerzesAtvallalasTipus termekdijSzerzesAtvallalas;
    @XmlElement(name = "vissz_igeny")
    protected VisszIgenyTipus visszIgeny;
    @XmlElement(name = "csomszer_forg_hoz")
    protected CsomszerForgHozTipus csomszerForgHoz;
    // The BigDecimal fields reklamPapir, energiaAdo, csomagkJovedekiAdo, engImportAdo, betetDij
    // and rezsicsokkentes keep whatever scale the caller gives. No rounding or sign check is
    // applied.
    @XmlElement(name = "reklam_papir")
    protected BigDecimal reklamPapir;
    @XmlElement(name = "energia_ado")
    protected BigDecimal energiaAdo;
    protected Boolean neta;
    // The ahk field is free text, and nothing restricts its length or format.
    protected String ahk;
    @XmlElement(name = "csomagk_jovedeki_ado")
    protected BigDecimal csomagkJovedekiAdo;
    @XmlElement(name = "jovedeki_vamtarifa")
    protected Boolean jovedekiVamtarifa;
    @XmlElement(name = "eng_import_ado")
    protected BigDecimal engImportAdo;
    @XmlElement(name = "gazolaj_beszerz")
    protected GazolajBeszerzTipus gazolajBeszerz;
    // The jovEngKer field is a plain flag, separate from the jovEngKereskJovErt object below, so
    // setting one does not set or clear the other.
    @XmlElement(name = "jov_eng_ker")
    protected Boolean jovEngKer;
    @XmlElement(name = "jov_eng_keresk_jov_ert")
    protected JovEngKereskJovErtTipus jovEngKereskJovErt;
    // The jovEngKereskSzla and nemJovEngKereskSzla flags are stored independently. Nothing stops
    // both being true at once, or both being null.
    @XmlElement(name = "jov_eng_keresk_szla")
    protected Boolean jovEngKereskSzla;
    @XmlElement(name = "nem_jov_eng_keresk_szla")
    protected Boolean nemJovEngKereskSzla;
    @XmlElement(name = "import_vamtarifa")
    protected Boolean importVamtarifa;
    @XmlElement(name = "betet_dij")
    protected BigDecimal betetDij;
    // The rezsicsokkentes and beszallokartya fields have no @XmlElement, so their element names
    // are the field names. These two fields close the propOrder sequence.
    protected BigDecimal rezsicsokkentes;
    protected BeszallokartyaTipus beszallokartya;

    // Each isX getter in this class returns the Boolean wrapper, so a flag that was never set
    // returns null. Test it with Boolean.TRUE.equals(isPenzforgelsz()) rather than unboxing, which
    // would throw NullPointerException.
    public Boolean isPenzforgelsz() {
        return penzforgelsz;
    }

    // Passing null clears the flag, so the penzforgelsz element disappears from the output. The
    // same holds for every setter here.
    public void setPenzforgelsz(Boolean value) {
        this.penzforgelsz = value;
    }

    public Boolean isOnszamla() {
        return onszamla;
    }

    public void setOnszamla(Boolean value) {
        this.onszamla = value;
    }

    public Boolean isFordAdo() {
        return fordAdo;
    }

    public void setFordAdo(Boolean value) {
        this.fordAdo = value;
    }

    public Boolean isAdomentHiv() {
        return adomentHiv;
    }

    public void setAdomentHiv(Boolean value) {
        this.adomentHiv = value;
    }

    public BigInteger getKulonbSzerSzab() {
        return kulonbSzerSzab;
    }

    public void setKulonbSzerSzab(BigInteger value) {
        this.kulonbSzerSzab = value;
    }

    public BigDecimal getTermekdijSzlasAtvallalas() {
        return termekdijSzlasAtvallalas;
    }

    public void setTermekdijSzlasAtvallalas(BigDecimal value) {
        this.termekdijSzlasAtvallalas = value;
    }

    public TermekdijSzerzesAtvallalasTipus getTermekdijSzerzesAtvallalas() {
        return termekdijSzerzesAtvallalas;
    }

    public void setTermekdijSzerzesAtvallalas(TermekdijSzerzesAtvallalasTipus value) {
        this.termekdijSzerzesAtvallalas = value;
    }

    public VisszIgenyTipus getVisszIgeny() {
        return visszIgeny;
    }

    public void setVisszIgeny(VisszIgenyTipus value) {
        this.visszIgeny = value;
    }

    public CsomszerForgHozTipus getCsomszerForgHoz() {
        return csomszerForgHoz;
    }

    public void setCsomszerForgHoz(CsomszerForgHozTipus value) {
        this.csomszerForgHoz = value;
    }

    public BigDecimal getReklamPapir() {
        return reklamPapir;
    }

    public void setReklamPapir(BigDecimal value) {
        this.reklamPapir = value;
    }

    public BigDecimal getEnergiaAdo() {
        return energiaAdo;
    }

    public void setEnergiaAdo(BigDecimal value) {
        this.energiaAdo = value;
    }

    public Boolean isNeta() {
        return neta;
    }

    public void setNeta(Boolean value) {
        this.neta = value;
    }

    public String getAhk() {
        return ahk;
    }

    public void setAhk(String value) {
        this.ahk = value;
    }

    public BigDecimal getCsomagkJovedekiAdo() {
        return csomagkJovedekiAdo;
    }

    public void setCsomagkJovedekiAdo(BigDecimal value) {
        this.csomagkJovedekiAdo = value;
    }

    public Boolean isJovedekiVamtarifa() {
        return jovedekiVamtarifa;
    }

    public void setJovedekiVamtarifa(Boolean value) {
        this.jovedekiVamtarifa = value;
    }

    public BigDecimal getEngImportAdo() {
        return engImportAdo;
    }

    public void setEngImportAdo(BigDecimal value) {
        this.engImportAdo = value;
    }

    public GazolajBeszerzTipus getGazolajBeszerz() {
        return gazolajBeszerz;
    }

    public void setGazolajBeszerz(GazolajBeszerzTipus value) {
        this.gazolajBeszerz = value;
    }

    public Boolean isJovEngKer() {
        return jovEngKer;
    }

    public void setJovEngKer(Boolean value) {
        this.jovEngKer = value;
    }

    // Returns the nested object itself, not a copy, so changes made through it alter this section
    // directly.
    public JovEngKereskJovErtTipus getJovEngKereskJovErt() {
        return jovEngKereskJovErt;
    }

    public void setJovEngKereskJovErt(JovEngKereskJovErtTipus value) {
        this.jovEngKereskJovErt = value;
    }

    public Boolean isJovEngKereskSzla() {
        return jovEngKereskSzla;
    }

    public void setJovEngKereskSzla(Boolean value) {
        this.jovEngKereskSzla = value;
    }

    public Boolean isNemJovEngKereskSzla() {
        return nemJovEngKereskSzla;
    }

    public void setNemJovEngKereskSzla(Boolean value) {
        this.nemJovEngKereskSzla = value;
    }

    public Boolean isImportVamtarifa() {
        return importVamtarifa;
    }

    public void setImportVamtarifa(Boolean value) {
        this.importVamtarifa = value;
    }

    public BigDecimal getBetetDij() {
        return betetDij;
    }

    public void setBetetDij(BigDecimal value) {
        this.betetDij = value;
    }

    public BigDecimal getRezsicsokkentes() {
        return rezsicsokkentes;
    }

    public void setRezsicsokkentes(BigDecimal value) {
        this.rezsicsokkentes = value;
    }

    public BeszallokartyaTipus getBeszallokartya() {
        return beszallokartya;
    }

    public void setBeszallokartya(BeszallokartyaTipus value) {
        this.beszallokartya = value;
    }

}
