package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OperationType.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="OperationType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CREATE"/>
 *     &lt;enumeration value="MODIFY"/>
 *     &lt;enumeration value="STORNO"/>
 *     &lt;enumeration value="ANNUL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "OperationType")
@XmlEnum
public enum OperationType {

    CREATE,
    MODIFY,
    STORNO,
    ANNUL;

    /**
     * The XML text is the constant's name, so renaming a constant changes what is written and read
     * on the wire.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf matches names exactly and is case-sensitive. "create" throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static OperationType fromValue(String v) {
        return valueOf(v);
    }

}
