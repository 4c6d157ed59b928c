/*
 * Maps a record of three optional BigDecimal measurements and an optional date to child elements
 * through JAXB field access, in propOrder order. Each field is nullable, and null omits its
 * element.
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
@XmlType(name = "foldikozl_tipus", propOrder = {
    "hengerur",
    "teljesitmeny",
    "forgbaDatum",
    "futottkm"
})
public class FoldikozlTipus {

    protected BigDecimal hengerur;
    protected BigDecimal teljesitmeny;
    // @XmlSchemaType(name = "date") binds forgbaDatum to the xs:date type, a date with no time of
    // day. The getter hands out the stored mutable XMLGregorianCalendar itself, not a copy.
    @XmlElement(name = "forgba_datum")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar forgbaDatum;
    protected BigDecimal futottkm;

    public BigDecimal getHengerur() {
        return hengerur;
    }

    public void setHengerur(BigDecimal value) {
        this.hengerur = value;
    }

    public BigDecimal getTeljesitmeny() {
        return teljesitmeny;
    }

    public void setTeljesitmeny(BigDecimal value) {
        this.teljesitmeny = value;
    }

    public XMLGregorianCalendar getForgbaDatum() {
        return forgbaDatum;
    }

    public void setForgbaDatum(XMLGregorianCalendar value) {
        this.forgbaDatum = value;
    }

    public BigDecimal getFutottkm() {
        return futottkm;
    }

    public void setFutottkm(BigDecimal value) {
        this.futottkm = value;
    }

}
