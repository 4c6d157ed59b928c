/*
 * Lists three kinds of line nature. The XML text equals the constant name, and fromValue throws
 * IllegalArgumentException for any other string.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Termékértékesítés vagy szolgáltatásnyújtás jelölése. */
@XmlType(name = "LineNatureIndicatorType")
@XmlEnum
public enum LineNatureIndicatorType {

    PRODUCT,
    SERVICE,
    OTHER;

    public String value() {
        return name();
    }

    public static LineNatureIndicatorType fromValue(String v) {
        return valueOf(v);
    }

}
