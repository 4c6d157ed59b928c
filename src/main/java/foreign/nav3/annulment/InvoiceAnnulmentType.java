/*
 * Carries one annulment record: a reference, a timestamp, a code and a reason. All four are
 * required and are written in that order under the namespace named in XmlType.
 */
package foreign.nav3.annulment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceAnnulmentType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/annul", propOrder = {"annulmentReference", "annulmentTimestamp", "annulmentCode", "annulmentReason"})
public class InvoiceAnnulmentType {
	@XmlElement(required = true)
	protected String annulmentReference;
	// Mapped to dateTime, so the calendar is written with its time of day and any zone offset it
	// holds.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar annulmentTimestamp;
	// The schema maps this field to the XML string type rather than to a separate enumeration
	// type.
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected AnnulmentCodeType annulmentCode;
	@XmlElement(required = true)
	protected String annulmentReason;
	public String getAnnulmentReference() {
		return annulmentReference;
	}
	public void setAnnulmentReference(String value) {
		this.annulmentReference = value;
	}
	public XMLGregorianCalendar getAnnulmentTimestamp() {
		return annulmentTimestamp;
	}
	public void setAnnulmentTimestamp(XMLGregorianCalendar value) {
		this.annulmentTimestamp = value;
	}
	public AnnulmentCodeType getAnnulmentCode() {
		return annulmentCode;
	}
	public void setAnnulmentCode(AnnulmentCodeType value) {
		this.annulmentCode = value;
	}
	public String getAnnulmentReason() {
		return annulmentReason;
	}
	public void setAnnulmentReason(String value) {
		this.annulmentReason = value;
	}
}
