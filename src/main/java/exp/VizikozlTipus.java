/*
 * JAXB binding for vizikozl_tipus: four optional elements (two BigDecimal, one string and one
 * xs:date), written in propOrder order. Each accessor only reads or writes its own field.
 */
package exp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vizikozl_tipus", propOrder = {
    "hajoHossz",
    "vizitev",
    "forgbaDatum",
    "hajozottOra"
})
public class VizikozlTipus {

    // The hajoHossz and hajozottOra fields are BigDecimal, so fractional values such as 12.5 stay
    // exact. No range or sign check is made on either.
    @XmlElement(name = "hajo_hossz")
    protected BigDecimal hajoHossz;
    // The vizitev field has no @XmlElement, so its element name is the field name.
    protected String vizitev;
    // The setter stores the given XMLGregorianCalendar reference itself. Because the element is
    // typed xs:date, only the date part belongs in the output.
    @XmlElement(name = "forgba_datum")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar forgbaDatum;
    @XmlElement(name = "hajozott_ora")
    protected BigDecimal hajozottOra;

    public BigDecimal getHajoHossz() {
        return hajoHossz;
    }

    public void setHajoHossz(BigDecimal value) {
        this.hajoHossz = value;
    }

    public String getVizitev() {
        return vizitev;
    }

    public void setVizitev(String value) {
        this.vizitev = value;
    }

    public XMLGregorianCalendar getForgbaDatum() {
        return forgbaDatum;
    }

    public void setForgbaDatum(XMLGregorianCalendar value) {
        this.forgbaDatum = value;
    }

    public BigDecimal getHajozottOra() {
        return hajozottOra;
    }

    public void setHajozottOra(BigDecimal value) {
        this.hajozottOra = value;
    }

}
