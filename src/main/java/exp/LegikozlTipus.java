/*
 * Maps a record of optional values to child elements through JAXB field access, in propOrder
 * order: a mass, a Boolean flag, a date and an hour count. Every field is a nullable reference,
 * and null omits its element.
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
@XmlType(name = "legikozl_tipus", propOrder = {
    "felsztomeg",
    "legiker",
    "forgbaDatum",
    "repultora"
})
public class LegikozlTipus {

    protected BigDecimal felsztomeg;
    // legiker is a Boolean wrapper, so null means its element is left out. Its getter keeps the is
    // prefix while returning Boolean, which the JavaBeans convention reserves for primitive
    // boolean, so some bean tools will not see it as a property.
    protected Boolean legiker;
    // forgbaDatum is bound to the xs:date type with no time of day. The underscored element name
    // differs from the Java field name that propOrder uses.
    @XmlElement(name = "forgba_datum")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar forgbaDatum;
    protected BigDecimal repultora;

    public BigDecimal getFelsztomeg() {
        return felsztomeg;
    }

    public void setFelsztomeg(BigDecimal value) {
        this.felsztomeg = value;
    }

    public Boolean isLegiker() {
        return legiker;
    }

    public void setLegiker(Boolean value) {
        this.legiker = value;
    }

    public XMLGregorianCalendar getForgbaDatum() {
        return forgbaDatum;
    }

    public void setForgbaDatum(XMLGregorianCalendar value) {
        this.forgbaDatum = value;
    }

    public BigDecimal getRepultora() {
        return repultora;
    }

    public void setRepultora(BigDecimal value) {
        this.repultora = value;
    }

}
