/*
 * Five processing states bound to XML by constant name; fromValue throws IllegalArgumentException
 * on text that matches none of them.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "InvoiceStatusType")
@XmlEnum
public enum InvoiceStatusType {
    RECEIVED, PROCESSING, SAVED, DONE, ABORTED;
    public String value() {
        return name();
    }
    public static InvoiceStatusType fromValue(String v) {
        return valueOf(v);
    }
}
