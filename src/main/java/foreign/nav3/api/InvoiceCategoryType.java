/*
 * Invoice category constants bound by name under the namespace in XmlType; fromValue throws
 * IllegalArgumentException on unknown text.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "InvoiceCategoryType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base")
@XmlEnum
public enum InvoiceCategoryType {
    NORMAL, SIMPLIFIED, AGGREGATE;
    public String value() {
        return name();
    }
    public static InvoiceCategoryType fromValue(String v) {
        return valueOf(v);
    }
}
