/*
 * Nine product stream constants whose XML text equals the constant name, underscores included;
 * fromValue throws IllegalArgumentException for anything else.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Termékáram. */
@XmlType(name = "ProductStreamType")
@XmlEnum
public enum ProductStreamType {

    BATTERY,
    PACKAGING,
    OTHER_PETROL,
    ELECTRONIC,
    TIRE,
    COMMERCIAL,
    PLASTIC,
    OTHER_CHEMICAL,
    PAPER;

    public String value() {
        return name();
    }

    public static ProductStreamType fromValue(String v) {
        return valueOf(v);
    }

}
