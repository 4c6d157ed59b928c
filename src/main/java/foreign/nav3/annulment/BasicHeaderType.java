package foreign.nav3.annulment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for BasicHeaderType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BasicHeaderType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="requestId" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}RequestIdType"/>
 *         &lt;element name="timestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="requestVersion" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}RequestVersionType"/>
 *         &lt;element name="headerVersion" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}HeaderVersionType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicHeaderType", propOrder = {"requestId", "timestamp", "requestVersion", "headerVersion"})
public class BasicHeaderType {

	// requestId, timestamp and requestVersion are required elements. Only headerVersion may be
	// absent; then its field stays null and no element is written.
	@XmlElement(required = true)
	protected String requestId;
	// Kept as XMLGregorianCalendar so the xs:dateTime form, including any timezone offset it
	// carries, survives reading and writing.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar timestamp;
	// @XmlType gives no namespace here, so this type takes the package default from package-info.
	// AddressType instead names its own namespace.
	@XmlElement(required = true)
	protected String requestVersion;
	protected String headerVersion;

	/**
	 * Gets the value of the requestId property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * Sets the value of the requestId property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setRequestId(String value) {
		this.requestId = value;
	}

	/**
	 * Gets the value of the timestamp property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 */
	public XMLGregorianCalendar getTimestamp() {
		// This returns the held calendar instance, so changing it changes this header.
		return timestamp;
	}

	/**
	 * Sets the value of the timestamp property.
	 * 
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 */
	public void setTimestamp(XMLGregorianCalendar value) {
		this.timestamp = value;
	}

	/**
	 * Gets the value of the requestVersion property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getRequestVersion() {
		return requestVersion;
	}

	/**
	 * Sets the value of the requestVersion property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setRequestVersion(String value) {
		this.requestVersion = value;
	}

	/**
	 * Gets the value of the headerVersion property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getHeaderVersion() {
		return headerVersion;
	}

	/**
	 * Sets the value of the headerVersion property.
	 * 
	 * @param value allowed object is {@link String }
	 */
	public void setHeaderVersion(String value) {
		this.headerVersion = value;
	}

}
