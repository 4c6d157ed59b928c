package foreign.nav3.annulment;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InvoiceAppearanceType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="InvoiceAppearanceType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PAPER"/>
 *     &lt;enumeration value="ELECTRONIC"/>
 *     &lt;enumeration value="EDI"/>
 *     &lt;enumeration value="UNKNOWN"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "InvoiceAppearanceType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base")
@XmlEnum
public enum InvoiceAppearanceType {

	/**
	 * This enum sits in the base namespace, unlike FunctionCodeType, which takes the package
	 * default.
	 */
	PAPER, ELECTRONIC, EDI, UNKNOWN;

	public String value() {
		return name();
	}

	/**
	 * Exact name match: an unknown value throws IllegalArgumentException.
	 */
	public static InvoiceAppearanceType fromValue(String v) {
		return valueOf(v);
	}

}
