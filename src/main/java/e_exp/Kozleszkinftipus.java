/*
 * JAXB binding for kozleszkinftipus: one date element and three numeric elements, all optional and
 * written in propOrder order.
 */
package e_exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "kozleszkinftipus", propOrder = {
    "forgdatum",
    "futottkm",
    "repultora",
    "hajozottora"
})
public class Kozleszkinftipus {

    // Declared with schema type xs:date; the setter stores the calendar object as passed.
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar forgdatum;
    // These use Float wrappers rather than float, so an unset value is null and its element is
    // omitted instead of being written as 0.0.
    protected Float futottkm;
    protected Float repultora;
    protected Float hajozottora;

    public XMLGregorianCalendar getForgdatum() {
        return forgdatum;
    }

    public void setForgdatum(XMLGregorianCalendar value) {
        this.forgdatum = value;
    }

    public Float getFutottkm() {
        return futottkm;
    }

    public void setFutottkm(Float value) {
        this.futottkm = value;
    }

    public Float getRepultora() {
        return repultora;
    }

    public void setRepultora(Float value) {
        this.repultora = value;
    }

    public Float getHajozottora() {
        return hajozottora;
    }

    public void setHajozottora(Float value) {
        this.hajozottora = value;
    }

}
