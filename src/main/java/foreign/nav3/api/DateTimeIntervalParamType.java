/*
 * A date-time range with both ends required, written as dateTimeFrom and then dateTimeTo.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateTimeIntervalParamType", propOrder = {"dateTimeFrom", "dateTimeTo"})
public class DateTimeIntervalParamType {
    // Mapped to xs:dateTime, so each end keeps its time of day and any zone offset the calendar
    // holds, unlike the date-only DateIntervalParamType.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateTimeFrom;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateTimeTo;
    // Returns the stored calendar object itself. XMLGregorianCalendar is mutable, so changes made
    // through it alter this range.
    public XMLGregorianCalendar getDateTimeFrom() {
        return dateTimeFrom;
    }
    public void setDateTimeFrom(XMLGregorianCalendar value) {
        this.dateTimeFrom = value;
    }
    public XMLGregorianCalendar getDateTimeTo() {
        return dateTimeTo;
    }
    public void setDateTimeTo(XMLGregorianCalendar value) {
        this.dateTimeTo = value;
    }
}
