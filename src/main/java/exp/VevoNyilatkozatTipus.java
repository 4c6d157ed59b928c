/*
 * JAXB binding for vevo_nyilatkozat_tipus: a vevo_nem_fizet flag followed by a required
 * iktatott_idoszak string.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vevo_nyilatkozat_tipus", propOrder = {
    "vevoNemFizet",
    "iktatottIdoszak"
})
public class VevoNyilatkozatTipus {

    // This field is a primitive boolean, so it can never be null. A new instance holds false and
    // the element is always written, unlike the nullable Boolean flags in the other classes.
    @XmlElement(name = "vevo_nem_fizet")
    protected boolean vevoNemFizet;
    @XmlElement(name = "iktatott_idoszak", required = true)
    protected String iktatottIdoszak;

    public boolean isVevoNemFizet() {
        return vevoNemFizet;
    }

    public void setVevoNemFizet(boolean value) {
        this.vevoNemFizet = value;
    }

    public String getIktatottIdoszak() {
        return iktatottIdoszak;
    }

    public void setIktatottIdoszak(String value) {
        this.iktatottIdoszak = value;
    }

}
