/*
 * Holds three float totals that JAXB writes as child elements in propOrder order. Being primitive,
 * none can be null, so each is always marshalled, and an absent element unmarshals as 0.0. Nothing
 * here sums item amounts; callers must set each total themselves.
 */
package e_exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vegosszegtipus", propOrder = {
    "nettoarossz",
    "afaertekossz",
    "bruttoarossz"
})
public class Vegosszegtipus {

    protected float nettoarossz;
    protected float afaertekossz;
    protected float bruttoarossz;

    public float getNettoarossz() {
        return nettoarossz;
    }

    public void setNettoarossz(float value) {
        this.nettoarossz = value;
    }

    public float getAfaertekossz() {
        return afaertekossz;
    }

    public void setAfaertekossz(float value) {
        this.afaertekossz = value;
    }

    public float getBruttoarossz() {
        return bruttoarossz;
    }

    public void setBruttoarossz(float value) {
        this.bruttoarossz = value;
    }

}
