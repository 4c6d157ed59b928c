/*
 * JAXB binding for the afarovattipus XML type: four child elements in propOrder sequence, plus a
 * required id attribute. With field access, JAXB reads and writes the fields directly. propOrder
 * must name every mapped element field, or creating the JAXBContext fails.
 */
package e_exp;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "afarovattipus", propOrder = {
    "nettoar",
    "afakulcs",
    "afaertek",
    "bruttoar"
})
public class Afarovattipus {

    // Primitive floats cannot be null, so these elements are always written, as 0.0 when never
    // set.
    protected float nettoar;
    @XmlElement(required = true)
    protected String afakulcs;
    protected float afaertek;
    protected float bruttoar;
    // Mapped to an XML attribute rather than an element, so it stays out of propOrder.
    @XmlAttribute(name = "id", required = true)
    protected BigInteger id;

    public float getNettoar() {
        return nettoar;
    }

    public void setNettoar(float value) {
        this.nettoar = value;
    }

    public String getAfakulcs() {
        return afakulcs;
    }

    public void setAfakulcs(String value) {
        this.afakulcs = value;
    }

    public float getAfaertek() {
        return afaertek;
    }

    public void setAfaertek(float value) {
        this.afaertek = value;
    }

    public float getBruttoar() {
        return bruttoar;
    }

    public void setBruttoar(float value) {
        this.bruttoar = value;
    }

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger value) {
        this.id = value;
    }

}
