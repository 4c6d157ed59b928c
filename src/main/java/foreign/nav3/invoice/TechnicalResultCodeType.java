package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * List of result codes from basic validation
 *
 * <p>Java class for TechnicalResultCodeType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="TechnicalResultCodeType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="CRITICAL"/&gt;
 *     &lt;enumeration value="ERROR"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "TechnicalResultCodeType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common")
@XmlEnum
public enum TechnicalResultCodeType {

    /**
     * No XmlEnumValue is given, so the constant names are the XML literals and must not be
     * renamed.
     */
    CRITICAL,
    ERROR;

    public String value() {
        return name();
    }

    public static TechnicalResultCodeType fromValue(String v) {
        // valueOf throws IllegalArgumentException for any other string and NullPointerException
        // for null.
        return valueOf(v);
    }

}
