/*
 * Four appearance constants written to XML under their own names. fromValue uses valueOf, so
 * matching is case-sensitive, an unknown string throws IllegalArgumentException and null throws
 * NullPointerException.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "InvoiceAppearanceType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base")
@XmlEnum
public enum InvoiceAppearanceType {

    PAPER,
    ELECTRONIC,
    EDI,
    UNKNOWN;

    public String value() {
        return name();
    }

    public static InvoiceAppearanceType fromValue(String v) {
        return valueOf(v);
    }

}
