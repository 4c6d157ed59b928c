/*
 * Two-value code, OK or ERROR, bound to XML by constant name; fromValue throws
 * IllegalArgumentException on any other text.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FunctionCodeType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common")
@XmlEnum
public enum FunctionCodeType {
    OK, ERROR;
    public String value() {
        return name();
    }
    public static FunctionCodeType fromValue(String v) {
        return valueOf(v);
    }
}
