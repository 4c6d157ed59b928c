/*
 * Maps a record of two required values to child elements through JAXB field access: rendszam as a
 * string, and kmOraAllas as a BigDecimal written as the km_ora_allas element.
 */
package exp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gazolaj_beszerz_tipus", propOrder = {
    "rendszam",
    "kmOraAllas"
})
public class GazolajBeszerzTipus {

    @XmlElement(required = true)
    protected String rendszam;
    // BigDecimal keeps the reading's decimal digits exact through marshalling and unmarshalling.
    @XmlElement(name = "km_ora_allas", required = true)
    protected BigDecimal kmOraAllas;

    public String getRendszam() {
        return rendszam;
    }

    public void setRendszam(String value) {
        this.rendszam = value;
    }

    public BigDecimal getKmOraAllas() {
        return kmOraAllas;
    }

    public void setKmOraAllas(BigDecimal value) {
        this.kmOraAllas = value;
    }

}
