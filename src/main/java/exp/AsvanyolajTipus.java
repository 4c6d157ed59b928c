/*
 * Maps a record of optional measured values, each paired with a string field, to child elements
 * through JAXB field access in propOrder order. Every field is a nullable reference, so callers
 * may set any subset, and each null field produces no element.
 */
package exp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "asvanyolaj_tipus", propOrder = {
    "homerseklet",
    "tomeg",
    "tomegMert",
    "suruseg",
    "surusegMert",
    "terfogat",
    "terfogatMert",
    "minoseg",
    "tanusitas"
})
public class AsvanyolajTipus {

    // BigDecimal keeps the decimal digits exact across a marshal and unmarshal round trip, which
    // float or double would not.
    protected BigDecimal homerseklet;
    protected BigDecimal tomeg;
    // @XmlElement(name) maps the camelCase Java field tomegMert to the tomeg_mert element, and
    // likewise for surusegMert and terfogatMert. Renaming a field does not change the XML name,
    // but the propOrder entries must keep matching the Java field names.
    @XmlElement(name = "tomeg_mert")
    protected String tomegMert;
    protected BigDecimal suruseg;
    @XmlElement(name = "suruseg_mert")
    protected String surusegMert;
    protected BigDecimal terfogat;
    @XmlElement(name = "terfogat_mert")
    protected String terfogatMert;
    // minoseg and tanusitas are plain strings with no format check here; null leaves their
    // elements out.
    protected String minoseg;
    protected String tanusitas;

    public BigDecimal getHomerseklet() {
        return homerseklet;
    }

    public void setHomerseklet(BigDecimal value) {
        this.homerseklet = value;
    }

    public BigDecimal getTomeg() {
        return tomeg;
    }

    public void setTomeg(BigDecimal value) {
        this.tomeg = value;
    }

    public String getTomegMert() {
        return tomegMert;
    }

    public void setTomegMert(String value) {
        this.tomegMert = value;
    }

    public BigDecimal getSuruseg() {
        return suruseg;
    }

    public void setSuruseg(BigDecimal value) {
        this.suruseg = value;
    }

    public String getSurusegMert() {
        return surusegMert;
    }

    public void setSurusegMert(String value) {
        this.surusegMert = value;
    }

    public BigDecimal getTerfogat() {
        return terfogat;
    }

    public void setTerfogat(BigDecimal value) {
        this.terfogat = value;
    }

    public String getTerfogatMert() {
        return terfogatMert;
    }

    public void setTerfogatMert(String value) {
        this.terfogatMert = value;
    }

    public String getMinoseg() {
        return minoseg;
    }

    public void setMinoseg(String value) {
        this.minoseg = value;
    }

    public String getTanusitas() {
        return tanusitas;
    }

    public void setTanusitas(String value) {
        this.tanusitas = value;
    }

}
