/*
 * A date range with both ends required, written as dateFrom and then dateTo.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateIntervalParamType", propOrder = {"dateFrom", "dateTo"})
public class DateIntervalParamType {
    // Mapped to xs:date, so only the date part of the calendar is written;
    // DateTimeIntervalParamType keeps the time as well.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dateFrom;
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dateTo;
    public XMLGregorianCalendar getDateFrom() {
        return dateFrom;
    }
    public void setDateFrom(XMLGregorianCalendar value) {
        this.dateFrom = value;
    }
    public XMLGregorianCalendar getDateTo() {
        return dateTo;
    }
    public void setDateTo(XMLGregorianCalendar value) {
        this.dateTo = value;
    }
}
