/*
 * Enumerates the product code categories, written unchanged as the constant names. fromValue
 * delegates to valueOf, so unknown or wrongly cased text throws IllegalArgumentException and null
 * throws NullPointerException.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Termékkód fajtája. */
@XmlType(name = "ProductCodeCategoryType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base")
@XmlEnum
public enum ProductCodeCategoryType {

    VTSZ,
    SZJ,
    KN,
    AHK,
    CSK,
    KT,
    EJ,
    TESZOR,
    OWN,
    OTHER;

    public String value() {
        return name();
    }

    public static ProductCodeCategoryType fromValue(String v) {
        return valueOf(v);
    }

}
