/*
 * JAXB binding for termekdij_szerzes_atvallalas_tipus, which ZaradekokTipus holds in
 * termekdijSzerzesAtvallalas. It carries two required strings, written as bekezdes_pontja then
 * bekezdes_alpontja.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "termekdij_szerzes_atvallalas_tipus", propOrder = {
    "bekezdesPontja",
    "bekezdesAlpontja"
})
public class TermekdijSzerzesAtvallalasTipus {

    // Both values are kept as String, so any text is accepted and the class does no format check.
    // The required flags affect only the schema, and the setters accept null.
    @XmlElement(name = "bekezdes_pontja", required = true)
    protected String bekezdesPontja;
    @XmlElement(name = "bekezdes_alpontja", required = true)
    protected String bekezdesAlpontja;

    public String getBekezdesPontja() {
        return bekezdesPontja;
    }

    public void setBekezdesPontja(String value) {
        this.bekezdesPontja = value;
    }

    public String getBekezdesAlpontja() {
        return bekezdesAlpontja;
    }

    public void setBekezdesAlpontja(String value) {
        this.bekezdesAlpontja = value;
    }

}
