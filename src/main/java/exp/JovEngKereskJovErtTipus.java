/*
 * JAXB binding for the XML type jov_eng_keresk_jov_ert_tipus: two strings held in fields and
 * written as the elements eng_szam then vevo_szam. The order comes from propOrder. ZaradekokTipus
 * holds one instance in its jovEngKereskJovErt field.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jov_eng_keresk_jov_ert_tipus", propOrder = {
    "engSzam",
    "vevoSzam"
})
public class JovEngKereskJovErtTipus {

    // The required=true flag marks the element as mandatory in the bound schema (minOccurs 1), but
    // the setters still accept null without any check.
    @XmlElement(name = "eng_szam", required = true)
    protected String engSzam;
    @XmlElement(name = "vevo_szam", required = true)
    protected String vevoSzam;

    public String getEngSzam() {
        return engSzam;
    }

    public void setEngSzam(String value) {
        this.engSzam = value;
    }

    public String getVevoSzam() {
        return vevoSzam;
    }

    public void setVevoSzam(String value) {
        this.vevoSzam = value;
    }

}
