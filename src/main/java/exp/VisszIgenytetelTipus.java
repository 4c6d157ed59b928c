/*
 * JAXB binding for vissz_igenytetel_tipus, one entry of VisszIgenyTipus.visszIgenytetel. It holds
 * optional csk and kt strings and a required termdij_osszeg decimal.
 */
package exp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vissz_igenytetel_tipus", propOrder = {
    "csk",
    "kt",
    "termdijOsszeg"
})
public class VisszIgenytetelTipus {

    // The csk and kt fields lack @XmlElement, so their element names are the field names. Either
    // may be null and is then omitted.
    protected String csk;
    protected String kt;
    @XmlElement(name = "termdij_osszeg", required = true)
    protected BigDecimal termdijOsszeg;

    public String getCsk() {
        return csk;
    }

    public void setCsk(String value) {
        this.csk = value;
    }

    public String getKt() {
        return kt;
    }

    public void setKt(String value) {
        this.kt = value;
    }

    public BigDecimal getTermdijOsszeg() {
        return termdijOsszeg;
    }

    public void setTermdijOsszeg(BigDecimal value) {
        this.termdijOsszeg = value;
    }

}
