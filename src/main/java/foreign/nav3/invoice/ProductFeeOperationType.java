/*
 * Either REFUND or DEPOSIT, marshalled as its constant name; fromValue rejects any other string
 * with IllegalArgumentException.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Termékdíj összesítés jellege. */
@XmlType(name = "ProductFeeOperationType")
@XmlEnum
public enum ProductFeeOperationType {

    REFUND,
    DEPOSIT;

    public String value() {
        return name();
    }

    public static ProductFeeOperationType fromValue(String v) {
        return valueOf(v);
    }

}
