/*
 * Records one diesel purchase: where it happened, on which day, for which vehicle registration
 * number and, optionally, in what quantity. The location reuses SimpleAddressType, whose own four
 * parts are also marked required. Three of the four elements are required, and they are written in
 * the listed order.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/** Gázolaj adózottan történő beszerzésének adatai. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DieselOilPurchaseType", propOrder = {
        "purchaseLocation",
        "purchaseDate",
        "vehicleRegistrationNumber",
        "dieselOilQuantity"
})
public class DieselOilPurchaseType {

    @XmlElement(required = true)
    protected SimpleAddressType purchaseLocation;
    // Bound as xs:date, so only the calendar day matters.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar purchaseDate;
    // Stored as free text. Nothing here checks the format of the registration number.
    @XmlElement(required = true)
    protected String vehicleRegistrationNumber;
    // This is the only optional element: null leaves it out, and when set it is an exact
    // BigDecimal with no unit attached.
    protected BigDecimal dieselOilQuantity;

    public SimpleAddressType getPurchaseLocation() {
        return purchaseLocation;
    }

    public void setPurchaseLocation(SimpleAddressType value) {
        this.purchaseLocation = value;
    }

    public XMLGregorianCalendar getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(XMLGregorianCalendar value) {
        this.purchaseDate = value;
    }

    public String getVehicleRegistrationNumber() {
        return vehicleRegistrationNumber;
    }

    public void setVehicleRegistrationNumber(String value) {
        this.vehicleRegistrationNumber = value;
    }

    public BigDecimal getDieselOilQuantity() {
        return dieselOilQuantity;
    }

    public void setDieselOilQuantity(BigDecimal value) {
        this.dieselOilQuantity = value;
    }

}
