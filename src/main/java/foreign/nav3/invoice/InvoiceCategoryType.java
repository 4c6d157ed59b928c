/*
 * Lists the three invoice categories in its own namespace. The XML text equals the constant name,
 * and fromValue throws IllegalArgumentException for any other string.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Számla típusa. */
@XmlType(name = "InvoiceCategoryType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base")
@XmlEnum
public enum InvoiceCategoryType {

    NORMAL,
    SIMPLIFIED,
    AGGREGATE;

    public String value() {
        return name();
    }

    public static InvoiceCategoryType fromValue(String v) {
        return valueOf(v);
    }

}
