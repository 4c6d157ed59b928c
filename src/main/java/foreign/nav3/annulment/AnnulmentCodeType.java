package foreign.nav3.annulment;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AnnulmentCodeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="AnnulmentCodeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ERRATIC_DATA"/>
 *     &lt;enumeration value="ERRATIC_INVOICE_NUMBER"/>
 *     &lt;enumeration value="ERRATIC_INVOICE_ISSUE_DATE"/>
 *     &lt;enumeration value="ERRATIC_ELECTRONIC_HASH_VALUE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "AnnulmentCodeType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/annul")
@XmlEnum
public enum AnnulmentCodeType {

	ERRATIC_DATA, ERRATIC_INVOICE_NUMBER, ERRATIC_INVOICE_ISSUE_DATE, ERRATIC_ELECTRONIC_HASH_VALUE;

	/**
	 * The XML text equals the constant name, so renaming a constant changes the value written and
	 * accepted.
	 */
	public String value() {
		return name();
	}

	/**
	 * valueOf needs an exact match: an unknown or differently cased code throws
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public static AnnulmentCodeType fromValue(String v) {
		return valueOf(v);
	}

}
