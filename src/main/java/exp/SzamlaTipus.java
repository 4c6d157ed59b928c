/*
 * JAXB binding for szamla_tipus, one entry of SzamlakTipus.szamla, which groups ten child elements
 * ending in the osszesites section. Each field maps to one child element in the order propOrder
 * lists, and propOrder uses field names, so renaming a field means updating propOrder too.
 * Single-valued parts use plain getter/setter pairs, while the three repeating parts have only
 * getters that lazily create their lists. None of the accessors check input or relate fields to
 * each other.
 */
package exp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "szamla_tipus", propOrder = {
    "fejlec",
    "szamlakibocsato",
    "vevo",
    "kepviselo",
    "termekSzolgaltatasTetelek",
    "modositoSzla",
    "gyujtoSzla",
    "zaradekok",
    "nemKotelezo",
    "osszesites"
})
public class SzamlaTipus {

    // The required=true flag marks the element as mandatory in the bound schema (minOccurs 1), but
    // setFejlec still accepts null, as do the other required setters here.
    @XmlElement(required = true)
    protected FejlecTipus fejlec;
    @XmlElement(required = true)
    protected SzamlakibocsatoTipus szamlakibocsato;
    @XmlElement(required = true)
    protected VevoTipus vevo;
    // The kepviselo and zaradekok fields have no @XmlElement, so their element names are the field
    // names. Both may stay null and are then left out of the output.
    protected KepviseloTipus kepviselo;
    // This list is marked required, unlike modositoSzla and gyujtoSzla. Even so, its getter hands
    // back an empty list when nothing has been added.
    @XmlElement(name = "termek_szolgaltatas_tetelek", required = true)
    protected List<TermekSzolgaltatasTetelekTipus> termekSzolgaltatasTetelek;
    @XmlElement(name = "modosito_szla")
    protected List<ModositoSzlaTipus> modositoSzla;
    @XmlElement(name = "gyujto_szla")
    protected List<GyujtoSzlaTipus> gyujtoSzla;
    protected ZaradekokTipus zaradekok;
    @XmlElement(name = "nem_kotelezo")
    protected NemKotelezoTipus nemKotelezo;
    @XmlElement(required = true)
    protected OsszesitesTipus osszesites;

    public FejlecTipus getFejlec() {
        return fejlec;
    }

    public void setFejlec(FejlecTipus value) {
        this.fejlec = value;
    }

    public SzamlakibocsatoTipus getSzamlakibocsato() {
        return szamlakibocsato;
    }

    public void setSzamlakibocsato(SzamlakibocsatoTipus value) {
        this.szamlakibocsato = value;
    }

    public VevoTipus getVevo() {
        return vevo;
    }

    public void setVevo(VevoTipus value) {
        this.vevo = value;
    }

    public KepviseloTipus getKepviselo() {
        return kepviselo;
    }

    public void setKepviselo(KepviseloTipus value) {
        this.kepviselo = value;
    }

    // Like the other two list getters here, returns the live backing list and creates it on first
    // call. Items are added with getTermekSzolgaltatasTetelek().add(item).
    public List<TermekSzolgaltatasTetelekTipus> getTermekSzolgaltatasTetelek() {
        if (termekSzolgaltatasTetelek == null) {
            termekSzolgaltatasTetelek = new ArrayList<TermekSzolgaltatasTetelekTipus>();
        }
        return this.termekSzolgaltatasTetelek;
    }

    public List<ModositoSzlaTipus> getModositoSzla() {
        if (modositoSzla == null) {
            modositoSzla = new ArrayList<ModositoSzlaTipus>();
        }
        return this.modositoSzla;
    }

    public List<GyujtoSzlaTipus> getGyujtoSzla() {
        if (gyujtoSzla == null) {
            gyujtoSzla = new ArrayList<GyujtoSzlaTipus>();
        }
        return this.gyujtoSzla;
    }

    public ZaradekokTipus getZaradekok() {
        return zaradekok;
    }

    public void setZaradekok(ZaradekokTipus value) {
        this.zaradekok = value;
    }

    public NemKotelezoTipus getNemKotelezo() {
        return nemKotelezo;
    }

    public void setNemKotelezo(NemKotelezoTipus value) {
        this.nemKotelezo = value;
    }

    // The osszesites object is stored as passed in, and nothing here sums the item list into it,
    // so the caller keeps totals and items consistent.
    public OsszesitesTipus getOsszesites() {
        return osszesites;
    }

    public void setOsszesites(OsszesitesTipus value) {
        this.osszesites = value;
    }

}
