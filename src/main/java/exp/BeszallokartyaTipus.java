/*
 * Maps a record of three required strings to child elements through JAXB field access, written in
 * propOrder order.
 */
package exp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "beszallokartya_tipus", propOrder = {
    "jaratszam",
    "kedvNeve",
    "uticel"
})
public class BeszallokartyaTipus {

    @XmlElement(required = true)
    protected String jaratszam;
    // The Java field kedvNeve is written as the kedv_neve element. propOrder still names the Java
    // field, so the two names must change together only on the Java side.
    @XmlElement(name = "kedv_neve", required = true)
    protected String kedvNeve;
    @XmlElement(required = true)
    protected String uticel;

    public String getJaratszam() {
        return jaratszam;
    }

    public void setJaratszam(String value) {
        this.jaratszam = value;
    }

    public String getKedvNeve() {
        return kedvNeve;
    }

    public void setKedvNeve(String value) {
        this.kedvNeve = value;
    }

    public String getUticel() {
        return uticel;
    }

    public void setUticel(String value) {
        this.uticel = value;
    }

}
