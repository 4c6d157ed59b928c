/*
 * Verification states of an annulment, bound to XML by constant name; fromValue throws
 * IllegalArgumentException on unknown text, through valueOf.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AnnulmentVerificationStatusType")
@XmlEnum
public enum AnnulmentVerificationStatusType {
    NOT_VERIFIABLE, VERIFICATION_PENDING, VERIFICATION_DONE, VERIFICATION_REJECTED;
    public String value() {
        return name();
    }
    public static AnnulmentVerificationStatusType fromValue(String v) {
        return valueOf(v);
    }
}
