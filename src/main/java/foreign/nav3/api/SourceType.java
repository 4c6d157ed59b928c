/*
 * Lists five source codes whose XML text equals the constant name. fromValue relies on valueOf,
 * which rejects any other string.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SourceType")
@XmlEnum
public enum SourceType {
    WEB, XML, MGM, OPG, OSZ;
    public String value() {
        return name();
    }
    public static SourceType fromValue(String v) {
        return valueOf(v);
    }
}
