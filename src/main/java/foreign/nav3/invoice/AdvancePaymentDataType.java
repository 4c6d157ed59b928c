package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdvancePaymentDataType", propOrder = {
    "advanceOriginalInvoice",
    "advancePaymentDate",
    "advanceExchangeRate"
})
public class AdvancePaymentDataType {

    // All three elements are required by the schema. A null field is left out rather than rejected
    // when marshalling.
    @XmlElement(required = true)
    protected String advanceOriginalInvoice;
    // This is bound to xs:date, so it carries a calendar date rather than a point in time.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar advancePaymentDate;
    // BigDecimal keeps the exact decimal rate. Build it from a String: new BigDecimal(0.1) holds
    // the binary value 0.1000000000000000055..., not 0.1.
    @XmlElement(required = true)
    protected BigDecimal advanceExchangeRate;

    /**
     * Gets the value of the advanceOriginalInvoice property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdvanceOriginalInvoice() {
        return advanceOriginalInvoice;
    }

    /**
     * Sets the value of the advanceOriginalInvoice property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdvanceOriginalInvoice(String value) {
        this.advanceOriginalInvoice = value;
    }

    /**
     * Gets the value of the advancePaymentDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getAdvancePaymentDate() {
        return advancePaymentDate;
    }

    /**
     * Sets the value of the advancePaymentDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setAdvancePaymentDate(XMLGregorianCalendar value) {
        this.advancePaymentDate = value;
    }

    /**
     * Gets the value of the advanceExchangeRate property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAdvanceExchangeRate() {
        return advanceExchangeRate;
    }

    /**
     * Sets the value of the advanceExchangeRate property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAdvanceExchangeRate(BigDecimal value) {
        this.advanceExchangeRate = value;
    }

}
