/*
 * JAXB binding for afarovat_tipus: four required BigDecimal elements, nettoar, adokulcs, adoertek
 * and bruttoar, written in propOrder order.
 */
package exp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "afarovat_tipus", propOrder = {
    "nettoar",
    "adokulcs",
    "adoertek",
    "bruttoar"
})
public class AfarovatTipus {

    // BigDecimal keeps the exact decimal value, so 0.1 marshals as 0.1 and not as a binary
    // approximation.
    @XmlElement(required = true)
    protected BigDecimal nettoar;
    @XmlElement(required = true)
    protected BigDecimal adokulcs;
    // No field is computed from another; keeping adoertek and bruttoar consistent with nettoar is
    // left to the caller.
    @XmlElement(required = true)
    protected BigDecimal adoertek;
    @XmlElement(required = true)
    protected BigDecimal bruttoar;

    public BigDecimal getNettoar() {
        return nettoar;
    }

    public void setNettoar(BigDecimal value) {
        this.nettoar = value;
    }

    public BigDecimal getAdokulcs() {
        return adokulcs;
    }

    public void setAdokulcs(BigDecimal value) {
        this.adokulcs = value;
    }

    public BigDecimal getAdoertek() {
        return adoertek;
    }

    public void setAdoertek(BigDecimal value) {
        this.adoertek = value;
    }

    public BigDecimal getBruttoar() {
        return bruttoar;
    }

    public void setBruttoar(BigDecimal value) {
        this.bruttoar = value;
    }

}
