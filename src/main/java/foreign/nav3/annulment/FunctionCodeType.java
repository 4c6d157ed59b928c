package foreign.nav3.annulment;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FunctionCodeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="FunctionCodeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="OK"/>
 *     &lt;enumeration value="ERROR"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "FunctionCodeType")
@XmlEnum
public enum FunctionCodeType {

	OK, ERROR;

	public String value() {
		return name();
	}

	/**
	 * valueOf needs an exact match, so "ok" or any code other than OK and ERROR throws
	 * IllegalArgumentException.
	 */
	public static FunctionCodeType fromValue(String v) {
		return valueOf(v);
	}

}
