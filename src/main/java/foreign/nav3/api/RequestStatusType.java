package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RequestStatusType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="RequestStatusType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="RECEIVED"/>
 *     &lt;enumeration value="PROCESSING"/>
 *     &lt;enumeration value="SAVED"/>
 *     &lt;enumeration value="FINISHED"/>
 *     &lt;enumeration value="NOTIFIED"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "RequestStatusType")
@XmlEnum
public enum RequestStatusType {

    /**
     * Declaration order sets ordinal() and compareTo, so reordering these constants changes both.
     * The names are also the XML values.
     */
    RECEIVED,
    PROCESSING,
    SAVED,
    FINISHED,
    NOTIFIED;

    public String value() {
        return name();
    }

    /**
     * Needs the exact upper-case name. An unknown status string throws IllegalArgumentException.
     */
    public static RequestStatusType fromValue(String v) {
        return valueOf(v);
    }

}
