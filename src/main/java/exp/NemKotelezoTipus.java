/*
 * JAXB binding for nem_kotelezo_tipus, a group of five optional elements that SzamlaTipus carries
 * in its nemKotelezo field. With field access, JAXB reads and writes the fields directly, so the
 * getters and setters serve only Java callers. A field left null produces no element, and
 * propOrder fixes the output order.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nem_kotelezo_tipus", propOrder = {
    "fizHatarido",
    "fizMod",
    "penznem",
    "szlaForma",
    "kibocsatoBankszla"
})
public class NemKotelezoTipus {

    // The field is typed as xs:date, so only the calendar's date part belongs in this element. The
    // setter stores the given XMLGregorianCalendar reference itself, so later changes to that
    // object show through here.
    @XmlElement(name = "fiz_hatarido")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar fizHatarido;
    @XmlElement(name = "fiz_mod")
    protected String fizMod;
    // This field has no @XmlElement, so its element name is the field name penznem itself, unlike
    // the snake_case names of its neighbours.
    protected String penznem;
    @XmlElement(name = "szla_forma")
    protected String szlaForma;
    @XmlElement(name = "kibocsato_bankszla")
    protected String kibocsatoBankszla;

    public XMLGregorianCalendar getFizHatarido() {
        return fizHatarido;
    }

    public void setFizHatarido(XMLGregorianCalendar value) {
        this.fizHatarido = value;
    }

    public String getFizMod() {
        return fizMod;
    }

    public void setFizMod(String value) {
        this.fizMod = value;
    }

    public String getPenznem() {
        return penznem;
    }

    public void setPenznem(String value) {
        this.penznem = value;
    }

    public String getSzlaForma() {
        return szlaForma;
    }

    public void setSzlaForma(String value) {
        this.szlaForma = value;
    }

    public String getKibocsatoBankszla() {
        return kibocsatoBankszla;
    }

    public void setKibocsatoBankszla(String value) {
        this.kibocsatoBankszla = value;
    }

}
