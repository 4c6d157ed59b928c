/*
 * Maps a record of a required BigDecimal, a boolean flag and an optional nested
 * VevoNyilatkozatTipus to underscored child elements through JAXB field access, in propOrder
 * order.
 */
package exp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "csomszer_forg_hoz_tipus", propOrder = {
    "termekDij",
    "reszenkentForgHoz",
    "vevoNyilatkozat"
})
public class CsomszerForgHozTipus {

    @XmlElement(name = "termek_dij", required = true)
    protected BigDecimal termekDij;
    // reszenkentForgHoz is a primitive boolean, so it is always marshalled and reads back as false
    // when its element is missing, the same as an explicit false. Its accessor follows the
    // is-prefix form.
    @XmlElement(name = "reszenkent_forg_hoz")
    protected boolean reszenkentForgHoz;
    @XmlElement(name = "vevo_nyilatkozat")
    protected VevoNyilatkozatTipus vevoNyilatkozat;

    public BigDecimal getTermekDij() {
        return termekDij;
    }

    public void setTermekDij(BigDecimal value) {
        this.termekDij = value;
    }

    public boolean isReszenkentForgHoz() {
        return reszenkentForgHoz;
    }

    public void setReszenkentForgHoz(boolean value) {
        this.reszenkentForgHoz = value;
    }

    public VevoNyilatkozatTipus getVevoNyilatkozat() {
        return vevoNyilatkozat;
    }

    public void setVevoNyilatkozat(VevoNyilatkozatTipus value) {
        this.vevoNyilatkozat = value;
    }

}
