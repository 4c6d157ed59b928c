/*
 * JAXB binding for gyujto_szla_tipus: one string element and two BigDecimal elements, all
 * required.
 */
package exp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gyujto_szla_tipus", propOrder = {
    "gyujtocsopoOssz",
    "gyujtocsopoNossz",
    "gyujtocsopoBossz"
})
public class GyujtoSzlaTipus {

    // The name attribute sets the underscored XML element names, while propOrder lists the Java
    // field names. A Java rename therefore changes propOrder but not the XML output.
    @XmlElement(name = "gyujtocsopo_ossz", required = true)
    protected String gyujtocsopoOssz;
    // BigDecimal values marshal as exact decimals, with no binary rounding.
    @XmlElement(name = "gyujtocsopo_nossz", required = true)
    protected BigDecimal gyujtocsopoNossz;
    @XmlElement(name = "gyujtocsopo_bossz", required = true)
    protected BigDecimal gyujtocsopoBossz;

    public String getGyujtocsopoOssz() {
        return gyujtocsopoOssz;
    }

    public void setGyujtocsopoOssz(String value) {
        this.gyujtocsopoOssz = value;
    }

    public BigDecimal getGyujtocsopoNossz() {
        return gyujtocsopoNossz;
    }

    public void setGyujtocsopoNossz(BigDecimal value) {
        this.gyujtocsopoNossz = value;
    }

    public BigDecimal getGyujtocsopoBossz() {
        return gyujtocsopoBossz;
    }

    public void setGyujtocsopoBossz(BigDecimal value) {
        this.gyujtocsopoBossz = value;
    }

}
