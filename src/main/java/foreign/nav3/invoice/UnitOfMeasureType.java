/*
 * Sixteen units of measure written as their exact constant names; fromValue delegates to valueOf,
 * throwing IllegalArgumentException for unlisted text and NullPointerException for null.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Mennyiségi egység. */
@XmlType(name = "UnitOfMeasureType")
@XmlEnum
public enum UnitOfMeasureType {

    PIECE,
    KILOGRAM,
    TON,
    KWH,
    DAY,
    HOUR,
    MINUTE,
    MONTH,
    LITER,
    KILOMETER,
    CUBIC_METER,
    METER,
    LINEAR_METER,
    CARTON,
    PACK,
    OWN;

    public String value() {
        return name();
    }

    public static UnitOfMeasureType fromValue(String v) {
        return valueOf(v);
    }

}
