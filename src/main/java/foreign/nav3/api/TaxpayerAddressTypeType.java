package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxpayerAddressTypeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="TaxpayerAddressTypeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="HQ"/>
 *     &lt;enumeration value="SITE"/>
 *     &lt;enumeration value="BRANCH"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "TaxpayerAddressTypeType")
@XmlEnum
public enum TaxpayerAddressTypeType {

    /**
     * The names are the XML values. Declaration order sets ordinal(), so reordering the constants
     * changes comparisons.
     */
    HQ,
    SITE,
    BRANCH;

    public String value() {
        return name();
    }

    /**
     * Needs the exact upper-case name. An unknown or lower-case value throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static TaxpayerAddressTypeType fromValue(String v) {
        return valueOf(v);
    }

}
