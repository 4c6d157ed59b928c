/*
 * Describes a new means of transport on an invoice line: brand, serial number, engine number and
 * date of first entry into service, followed by vehicle, vessel or aircraft details. Every element
 * is optional, so each field left null is omitted when writing. The nested AircraftType and its
 * siblings hold the data specific to each kind.
 */
package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/** Új közlekedési eszköz értékesítése. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NewTransportMeanType", propOrder = {
        "brand",
        "serialNum",
        "engineNum",
        "firstEntryIntoService",
        "vehicle",
        "vessel",
        "aircraft"
})
public class NewTransportMeanType {

    // The three identifiers are free text with no format check here, and a null value leaves its
    // element out.
    protected String brand;
    protected String serialNum;
    protected String engineNum;
    // Bound as xs:date, so the value stands for a calendar day with no time of day.
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar firstEntryIntoService;
    // These three separate fields, one per kind of transport, are independent. Nothing here stops
    // more than one from being set, or none, so the caller decides which one applies.
    protected VehicleType vehicle;
    protected VesselType vessel;
    protected AircraftType aircraft;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String value) {
        this.brand = value;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String value) {
        this.serialNum = value;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String value) {
        this.engineNum = value;
    }

    public XMLGregorianCalendar getFirstEntryIntoService() {
        return firstEntryIntoService;
    }

    public void setFirstEntryIntoService(XMLGregorianCalendar value) {
        this.firstEntryIntoService = value;
    }

    public VehicleType getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleType value) {
        this.vehicle = value;
    }

    public VesselType getVessel() {
        return vessel;
    }

    public void setVessel(VesselType value) {
        this.vessel = value;
    }

    public AircraftType getAircraft() {
        return aircraft;
    }

    public void setAircraft(AircraftType value) {
        this.aircraft = value;
    }

}
