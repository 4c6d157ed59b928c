/*
 * Lists four margin-scheme kinds. The XML text equals the constant name, and fromValue throws
 * IllegalArgumentException for any other string.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Különbözet szerinti szabályozás jelölése. */
@XmlType(name = "MarginSchemeType")
@XmlEnum
public enum MarginSchemeType {

    TRAVEL_AGENCY,
    SECOND_HAND,
    ARTWORK,
    ANTIQUES;

    public String value() {
        return name();
    }

    public static MarginSchemeType fromValue(String v) {
        return valueOf(v);
    }

}
