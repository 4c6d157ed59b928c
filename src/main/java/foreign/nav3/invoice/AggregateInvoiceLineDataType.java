/*
 * Holds the extra data that a line of an aggregate invoice carries: an optional exchange rate and
 * a required delivery date, in that order.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/** Gyűjtőszámla tétel adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AggregateInvoiceLineDataType", propOrder = {
        "lineExchangeRate",
        "lineDeliveryDate"
})
public class AggregateInvoiceLineDataType {

    // Null when absent. A null rate is left out when writing, so a line without its own rate
    // produces no rate element.
    protected BigDecimal lineExchangeRate;
    // Bound as xs:date, so the value stands for a calendar day with no time of day.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar lineDeliveryDate;

    public BigDecimal getLineExchangeRate() {
        return lineExchangeRate;
    }

    public void setLineExchangeRate(BigDecimal value) {
        this.lineExchangeRate = value;
    }

    public XMLGregorianCalendar getLineDeliveryDate() {
        return lineDeliveryDate;
    }

    public void setLineDeliveryDate(XMLGregorianCalendar value) {
        this.lineDeliveryDate = value;
    }

}
