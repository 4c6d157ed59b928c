package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BusinessResultCodeType.
 * 
 */
@XmlType(name = "BusinessResultCodeType")
@XmlEnum
public enum BusinessResultCodeType {

    /**
     * Unlike FunctionCodeType, there is no OK constant.
     */
    WARN,
    ERROR;

    /**
     * Returns the string representation of this object.
     * 
     * @return {@link String }
     *    
     */
    public String value() {
        return name();
    }

    /**
     * Creates a new object by its string representation.
     * 
     * @param v {@link String }
     *   
     * @return {@link BusinessResultCodeType }
     *     
     */
    public static BusinessResultCodeType fromValue(String v) {
        // Uses valueOf, so matching is exact and case-sensitive. An unknown name throws
        // IllegalArgumentException and null throws NullPointerException.
        return valueOf(v);
    }

}
