/*
 * JAXB binding for szamlak_tipus: six header elements (export_datuma, export_szla_db, kezdo_ido,
 * zaro_ido, kezdo_szla_szam, zaro_szla_szam) followed by the list of SzamlaTipus entries. All
 * seven elements are marked required and are written in propOrder order. The header fields are
 * independent setters, and nothing in the class derives them from the szamla list, so the caller
 * has to keep them consistent.
 */
package exp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "szamlak_tipus", propOrder = {
    "exportDatuma",
    "exportSzlaDb",
    "kezdoIdo",
    "zaroIdo",
    "kezdoSzlaSzam",
    "zaroSzlaSzam",
    "szamla"
})
public class SzamlakTipus {

    @XmlElement(name = "export_datuma", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar exportDatuma;
    // Starts as BigDecimal.ZERO rather than null, so the element is written as 0 even if never
    // set, and passing null to the setter removes it. The field is not updated when szamla grows:
    // after adding three entries it still reads 0 until setExportSzlaDb(BigDecimal.valueOf(3)) is
    // called.
    @XmlElement(name = "export_szla_db", required = true)
    protected BigDecimal exportSzlaDb = BigDecimal.ZERO;
    // The kezdoIdo and zaroIdo fields are xs:date values, and the class does not check that
    // kezdoIdo comes before zaroIdo.
    @XmlElement(name = "kezdo_ido", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar kezdoIdo;
    @XmlElement(name = "zaro_ido", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar zaroIdo;
    // The kezdoSzlaSzam and zaroSzlaSzam fields are plain strings, so no ordering or format is
    // enforced between them.
    @XmlElement(name = "kezdo_szla_szam", required = true)
    protected String kezdoSzlaSzam;
    @XmlElement(name = "zaro_szla_szam", required = true)
    protected String zaroSzlaSzam;
    @XmlElement(required = true)
    protected List<SzamlaTipus> szamla;

    public XMLGregorianCalendar getExportDatuma() {
        return exportDatuma;
    }

    public void setExportDatuma(XMLGregorianCalendar value) {
        this.exportDatuma = value;
    }

    public BigDecimal getExportSzlaDb() {
        return exportSzlaDb;
    }

    public void setExportSzlaDb(BigDecimal value) {
        this.exportSzlaDb = value;
    }

    public XMLGregorianCalendar getKezdoIdo() {
        return kezdoIdo;
    }

    public void setKezdoIdo(XMLGregorianCalendar value) {
        this.kezdoIdo = value;
    }

    public XMLGregorianCalendar getZaroIdo() {
        return zaroIdo;
    }

    public void setZaroIdo(XMLGregorianCalendar value) {
        this.zaroIdo = value;
    }

    public String getKezdoSzlaSzam() {
        return kezdoSzlaSzam;
    }

    public void setKezdoSzlaSzam(String value) {
        this.kezdoSzlaSzam = value;
    }

    public String getZaroSzlaSzam() {
        return zaroSzlaSzam;
    }

    public void setZaroSzlaSzam(String value) {
        this.zaroSzlaSzam = value;
    }

    // Returns a lazily created live list with no setter. Its size is never copied into
    // exportSzlaDb.
    public List<SzamlaTipus> getSzamla() {
        if (szamla == null) {
            szamla = new ArrayList<SzamlaTipus>();
        }
        return this.szamla;
    }

}
