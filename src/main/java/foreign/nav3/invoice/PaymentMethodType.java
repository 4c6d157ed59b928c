/*
 * Fixed set of payment methods whose XML text is the constant name itself; fromValue throws
 * IllegalArgumentException for any other string, including one with different case.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Fizetés módja. */
@XmlType(name = "PaymentMethodType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base")
@XmlEnum
public enum PaymentMethodType {

    TRANSFER,
    CASH,
    CARD,
    VOUCHER,
    OTHER;

    public String value() {
        return name();
    }

    public static PaymentMethodType fromValue(String v) {
        return valueOf(v);
    }

}
