/*
 * JAXB binding for szamlainfotipus, eleven elements written in propOrder order. sorszam and two of
 * the dates are required, and the rest are optional. Dates are XMLGregorianCalendar values
 * declared as xs:date, and numbers use Float wrappers, so any optional field left null is not
 * written.
 */
package e_exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Adding a field means adding its name to propOrder at the wanted position; otherwise creating the
 * JAXBContext fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "szamlainfotipus", propOrder = {
    "sorszam",
    "kialldatum",
    "teljdatum",
    "fizhatarido",
    "fizmod",
    "szamlatipusa",
    "hivatkozottszamla",
    "penznem",
    "arfolyam",
    "ftafaertek",
    "egyebadat"
})
public class Szamlainfotipus {

    // Required, and held as text exactly as set.
    @XmlElement(required = true)
    protected String sorszam;
    // kialldatum and teljdatum are the two required dates, both declared as xs:date.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar kialldatum;
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar teljdatum;
    // Optional date; null omits the element.
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar fizhatarido;
    // Optional strings: null omits the element, while an empty string writes an empty element.
    protected String fizmod;
    protected String szamlatipusa;
    protected String hivatkozottszamla;
    protected String penznem;
    // Nullable Float wrappers, so an absent value stays distinct from 0.0.
    protected Float arfolyam;
    protected Float ftafaertek;
    protected String egyebadat;

    public String getSorszam() {
        return sorszam;
    }

    public void setSorszam(String value) {
        this.sorszam = value;
    }

    public XMLGregorianCalendar getKialldatum() {
        return kialldatum;
    }

    public void setKialldatum(XMLGregorianCalendar value) {
        this.kialldatum = value;
    }

    public XMLGregorianCalendar getTeljdatum() {
        return teljdatum;
    }

    public void setTeljdatum(XMLGregorianCalendar value) {
        this.teljdatum = value;
    }

    public XMLGregorianCalendar getFizhatarido() {
        return fizhatarido;
    }

    public void setFizhatarido(XMLGregorianCalendar value) {
        this.fizhatarido = value;
    }

    public String getFizmod() {
        return fizmod;
    }

    public void setFizmod(String value) {
        this.fizmod = value;
    }

    public String getSzamlatipusa() {
        return szamlatipusa;
    }

    public void setSzamlatipusa(String value) {
        this.szamlatipusa = value;
    }

    public String getHivatkozottszamla() {
        return hivatkozottszamla;
    }

    public void setHivatkozottszamla(String value) {
        this.hivatkozottszamla = value;
    }

    public String getPenznem() {
        return penznem;
    }

    public void setPenznem(String value) {
        this.penznem = value;
    }

    public Float getArfolyam() {
        return arfolyam;
    }

    public void setArfolyam(Float value) {
        this.arfolyam = value;
    }

    public Float getFtafaertek() {
        return ftafaertek;
    }

    public void setFtafaertek(Float value) {
        this.ftafaertek = value;
    }

    public String getEgyebadat() {
        return egyebadat;
    }

    public void setEgyebadat(String value) {
        this.egyebadat = value;
    }

}
