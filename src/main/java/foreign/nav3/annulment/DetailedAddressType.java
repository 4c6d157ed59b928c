/*
 * Holds one postal address as a JAXB bean whose fields are bound directly; the getters and setters
 * only serve other Java code. propOrder fixes the element order, from country code down to door.
 */
package foreign.nav3.annulment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access JAXB reads and writes the fields itself, so any logic added to a setter does
 * not run during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DetailedAddressType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base", propOrder = {"countryCode", "postalCode", "city", "streetName", "publicPlaceCategory", "number", "building", "staircase", "floor", "door"})
public class DetailedAddressType {
	// The first five fields are marked required. A null value is left out of the output, and only
	// a marshaller that validates against a schema would reject it.
	@XmlElement(required = true)
	protected String countryCode;
	@XmlElement(required = true)
	protected String postalCode;
	@XmlElement(required = true)
	protected String city;
	@XmlElement(required = true)
	protected String streetName;
	@XmlElement(required = true)
	protected String publicPlaceCategory;
	// The last five fields carry no annotation, so they are optional elements and are omitted when
	// null.
	protected String number;
	protected String building;
	protected String staircase;
	protected String floor;
	protected String door;
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String value) {
		this.countryCode = value;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String value) {
		this.postalCode = value;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String value) {
		this.city = value;
	}
	public String getStreetName() {
		return streetName;
	}
	public void setStreetName(String value) {
		this.streetName = value;
	}
	public String getPublicPlaceCategory() {
		return publicPlaceCategory;
	}
	public void setPublicPlaceCategory(String value) {
		this.publicPlaceCategory = value;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String value) {
		this.number = value;
	}
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String value) {
		this.building = value;
	}
	public String getStaircase() {
		return staircase;
	}
	public void setStaircase(String value) {
		this.staircase = value;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String value) {
		this.floor = value;
	}
	public String getDoor() {
		return door;
	}
	public void setDoor(String value) {
		this.door = value;
	}
}
