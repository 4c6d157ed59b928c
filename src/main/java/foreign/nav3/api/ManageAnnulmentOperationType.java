package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ManageAnnulmentOperationType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code 
 * <simpleType name="ManageAnnulmentOperationType">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="ANNUL"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ManageAnnulmentOperationType")
@XmlEnum
public enum ManageAnnulmentOperationType {

    /**
     * The only allowed value.
     */
    ANNUL;

    public String value() {
        return name();
    }

    /**
     * Any string other than "ANNUL" throws IllegalArgumentException.
     */
    public static ManageAnnulmentOperationType fromValue(String v) {
        return valueOf(v);
    }

}
