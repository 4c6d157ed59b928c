/*
 * Three constants bound to XML by name. fromValue wraps valueOf, so it throws
 * IllegalArgumentException on unknown text and NullPointerException on null.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "IncorporationType")
@XmlEnum
public enum IncorporationType {
    ORGANIZATION, SELF_EMPLOYED, TAXABLE_PERSON;
    public String value() {
        return name();
    }
    public static IncorporationType fromValue(String v) {
        return valueOf(v);
    }
}
