/*
 * Lists the three VAT statuses a customer can have. The XML text equals the constant name, and
 * fromValue throws IllegalArgumentException for any other string.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Vevő státusza az ÁFA szempontjából. */
@XmlType(name = "CustomerVatStatusType")
@XmlEnum
public enum CustomerVatStatusType {

    DOMESTIC,
    OTHER,
    PRIVATE_PERSON;

    public String value() {
        return name();
    }

    public static CustomerVatStatusType fromValue(String v) {
        return valueOf(v);
    }

}
