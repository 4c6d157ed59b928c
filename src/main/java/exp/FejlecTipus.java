/*
 * JAXB binding for fejlec_tipus: a szlasorszam string, a numeric szlatipus and two calendars
 * declared as xs:date, all required and written in that order.
 */
package exp;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fejlec_tipus", propOrder = {
    "szlasorszam",
    "szlatipus",
    "szladatum",
    "teljdatum"
})
public class FejlecTipus {

    // Held as text, so any formatting of the value is kept as given.
    @XmlElement(required = true)
    protected String szlasorszam;
    // BigInteger maps to an integer element with no size limit.
    @XmlElement(required = true)
    protected BigInteger szlatipus;
    // Both dates are declared xs:date; each setter stores the calendar object as passed.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar szladatum;
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar teljdatum;

    public String getSzlasorszam() {
        return szlasorszam;
    }

    public void setSzlasorszam(String value) {
        this.szlasorszam = value;
    }

    public BigInteger getSzlatipus() {
        return szlatipus;
    }

    public void setSzlatipus(BigInteger value) {
        this.szlatipus = value;
    }

    public XMLGregorianCalendar getSzladatum() {
        return szladatum;
    }

    public void setSzladatum(XMLGregorianCalendar value) {
        this.szladatum = value;
    }

    public XMLGregorianCalendar getTeljdatum() {
        return teljdatum;
    }

    public void setTeljdatum(XMLGregorianCalendar value) {
        this.teljdatum = value;
    }

}
