package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryOperatorType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="QueryOperatorType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="EQ"/>
 *     &lt;enumeration value="GT"/>
 *     &lt;enumeration value="GTE"/>
 *     &lt;enumeration value="LT"/>
 *     &lt;enumeration value="LTE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "QueryOperatorType")
@XmlEnum
public enum QueryOperatorType {

    /**
     * The constant names are the XML values, so renaming a constant changes what is written and
     * accepted.
     */
    EQ,
    GT,
    GTE,
    LT,
    LTE;

    public String value() {
        return name();
    }

    /**
     * valueOf needs the exact constant name. "eq" or an unknown string throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static QueryOperatorType fromValue(String v) {
        return valueOf(v);
    }

}
