package foreign.nav3.serviceMetrics;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MetricTypeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="MetricTypeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="COUNTER"/>
 *     &lt;enumeration value="GAUGE"/>
 *     &lt;enumeration value="HISTOGRAM"/>
 *     &lt;enumeration value="SUMMARY"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "MetricTypeType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/metrics")
@XmlEnum
public enum MetricTypeType {

    COUNTER,
    GAUGE,
    HISTOGRAM,
    SUMMARY;

    public String value() {
        // Constant names are the XML literals, so renaming one breaks exchanged documents.
        return name();
    }

    public static MetricTypeType fromValue(String v) {
        // Matching is case-sensitive. "counter" or any literal outside the four throws
        // IllegalArgumentException, and null throws NullPointerException.
        return valueOf(v);
    }

}
