package foreign.nav3.serviceMetrics;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TechnicalResultCodeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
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

    CRITICAL,
    /**
     * Shares the name ERROR with FunctionCodeType, but the two enums are distinct types and are
     * not interchangeable.
     */
    ERROR;

    public String value() {
        return name();
    }

    public static TechnicalResultCodeType fromValue(String v) {
        // Any other string throws IllegalArgumentException.
        return valueOf(v);
    }

}
