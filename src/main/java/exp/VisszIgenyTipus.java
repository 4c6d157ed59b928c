/*
 * JAXB binding for vissz_igeny_tipus, which ZaradekokTipus stores in visszIgeny. It holds a list
 * of VisszIgenytetelTipus entries followed by five required single elements. The list has only a
 * lazily creating getter, while the others have getter/setter pairs. All of them are bound through
 * the fields and written in propOrder order.
 */
package exp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vissz_igeny_tipus", propOrder = {
    "visszIgenytetel",
    "szla",
    "szlaKelte",
    "kotelezettNeve",
    "kotelezettCime",
    "kotelezettAdoszama"
})
public class VisszIgenyTipus {

    // The list is marked required, yet the getter can return an empty list. Since there is no
    // setter, callers add entries to the live list the getter returns.
    @XmlElement(name = "vissz_igenytetel", required = true)
    protected List<VisszIgenytetelTipus> visszIgenytetel;
    @XmlElement(required = true)
    protected String szla;
    // The field is typed as xs:date. The setter keeps the calendar reference as passed, so later
    // changes to that object show up here.
    @XmlElement(name = "szla_kelte", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar szlaKelte;
    @XmlElement(name = "kotelezett_neve", required = true)
    protected String kotelezettNeve;
    // The kotelezettCime field reuses CimTipus, the same type as the cim fields of VevoTipus and
    // SzamlakibocsatoTipus.
    @XmlElement(name = "kotelezett_cime", required = true)
    protected CimTipus kotelezettCime;
    @XmlElement(name = "kotelezett_adoszama", required = true)
    protected String kotelezettAdoszama;

    // Creates the backing ArrayList on first call, so repeated calls return the same list
    // instance.
    public List<VisszIgenytetelTipus> getVisszIgenytetel() {
        if (visszIgenytetel == null) {
            visszIgenytetel = new ArrayList<VisszIgenytetelTipus>();
        }
        return this.visszIgenytetel;
    }

    public String getSzla() {
        return szla;
    }

    public void setSzla(String value) {
        this.szla = value;
    }

    public XMLGregorianCalendar getSzlaKelte() {
        return szlaKelte;
    }

    public void setSzlaKelte(XMLGregorianCalendar value) {
        this.szlaKelte = value;
    }

    public String getKotelezettNeve() {
        return kotelezettNeve;
    }

    public void setKotelezettNeve(String value) {
        this.kotelezettNeve = value;
    }

    public CimTipus getKotelezettCime() {
        return kotelezettCime;
    }

    public void setKotelezettCime(CimTipus value) {
        this.kotelezettCime = value;
    }

    public String getKotelezettAdoszama() {
        return kotelezettAdoszama;
    }

    public void setKotelezettAdoszama(String value) {
        this.kotelezettAdoszama = value;
    }

}
