/*
 * Severity of a business validation message, bound to XML by constant name; fromValue rejects
 * unknown text with IllegalArgumentException.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BusinessResultCodeType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common")
@XmlEnum
public enum BusinessResultCodeType {
    ERROR, WARN, INFO;
    public String value() {
        return name();
    }
    public static BusinessResultCodeType fromValue(String v) {
        return valueOf(v);
    }
}
