package foreign.nav3.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                         A technikai ellenörzés eredménye.
 *                     
 * 
 * <p>Java class for TechnicalResultCodeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="TechnicalResultCodeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CRITICAL"/>
 *     &lt;enumeration value="ERROR"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "TechnicalResultCodeType")
@XmlEnum
public enum TechnicalResultCodeType {


    /**
     * 
     *                         Kritikus hiba történt
     *                     
     * 
     */
    CRITICAL,

    /**
     * 
     *                         Hiba történt
     *                     
     * 
     */
    ERROR;

    /**
     * The XML text is the constant name. This ERROR is a separate type from
     * FunctionCodeType.ERROR.
     */
    public String value() {
        return name();
    }

    /**
     * Text matching no constant, or differing in case, throws IllegalArgumentException. Null
     * throws NullPointerException.
     */
    public static TechnicalResultCodeType fromValue(String v) {
        return valueOf(v);
    }

}
