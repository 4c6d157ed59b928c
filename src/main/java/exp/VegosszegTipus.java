/*
 * JAXB binding for vegosszeg_tipus, the required vegosszeg of OsszesitesTipus. It holds three
 * optional BigDecimal elements, each named after its field and written in propOrder order.
 */
package exp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vegosszeg_tipus", propOrder = {
    "nettoarossz",
    "afaertekossz",
    "bruttoarossz"
})
public class VegosszegTipus {

    // The three values are stored independently and bruttoarossz is never derived. For example,
    // with nettoarossz 100 and afaertekossz 27, bruttoarossz stays null until it is set to 127
    // explicitly.
    protected BigDecimal nettoarossz;
    protected BigDecimal afaertekossz;
    protected BigDecimal bruttoarossz;

    public BigDecimal getNettoarossz() {
        return nettoarossz;
    }

    public void setNettoarossz(BigDecimal value) {
        this.nettoarossz = value;
    }

    public BigDecimal getAfaertekossz() {
        return afaertekossz;
    }

    public void setAfaertekossz(BigDecimal value) {
        this.afaertekossz = value;
    }

    public BigDecimal getBruttoarossz() {
        return bruttoarossz;
    }

    public void setBruttoarossz(BigDecimal value) {
        this.bruttoarossz = value;
    }

}
