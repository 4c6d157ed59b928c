/*
 * Three language codes written to XML as their constant names; fromValue throws
 * IllegalArgumentException for any other text.
 */
package foreign.nav3.serviceMetrics;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LanguageType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/metrics")
@XmlEnum
public enum LanguageType {
    HU, EN, DE;
    public String value() {
        return name();
    }
    public static LanguageType fromValue(String v) {
        return valueOf(v);
    }
}
