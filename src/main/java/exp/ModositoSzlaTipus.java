/*
 * Holds one required string, eredetiSorszam, which JAXB writes as the eredeti_sorszam element.
 * With field access, JAXB binds the field itself, not its getter or setter.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modosito_szla_tipus", propOrder = {
    "eredetiSorszam"
})
public class ModositoSzlaTipus {

    @XmlElement(name = "eredeti_sorszam", required = true)
    protected String eredetiSorszam;

    public String getEredetiSorszam() {
        return eredetiSorszam;
    }

    public void setEredetiSorszam(String value) {
        this.eredetiSorszam = value;
    }

}
