/*
 * Lists two ways software can operate, and maps each to XML by its constant name.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SoftwareOperationType")
@XmlEnum
public enum SoftwareOperationType {
    LOCAL_SOFTWARE, ONLINE_SERVICE;
    public String value() {
        return name();
    }
    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null.
     */
    public static SoftwareOperationType fromValue(String v) {
        return valueOf(v);
    }
}
