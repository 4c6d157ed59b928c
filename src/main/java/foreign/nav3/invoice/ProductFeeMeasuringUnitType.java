/*
 * Two-value unit for product fee rates, written to XML as the bare constant name; fromValue
 * accepts only the exact text DARAB or KG and throws otherwise.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/** Termékdíj díjtétel egysége. */
@XmlType(name = "ProductFeeMeasuringUnitType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base")
@XmlEnum
public enum ProductFeeMeasuringUnitType {

    DARAB,
    KG;

    public String value() {
        return name();
    }

    public static ProductFeeMeasuringUnitType fromValue(String v) {
        return valueOf(v);
    }

}
