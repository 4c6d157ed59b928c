/*
 * Describes the sending software and its developer for XML binding. Id, name, operation, main
 * version, developer name and developer contact are required; developer country code and tax
 * number are optional. Fields are bound directly and written in propOrder sequence, and null
 * optional fields are omitted.
 */
package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SoftwareType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoftwareType", propOrder = {
    "softwareId",
    "softwareName",
    "softwareOperation",
    "softwareMainVersion",
    "softwareDevName",
    "softwareDevContact",
    "softwareDevCountryCode",
    "softwareDevTaxNumber"
})
public class SoftwareType {

    // Plain strings throughout; the setters perform no length, format or character checks, so
    // values must already meet whatever the receiving schema demands.
    @XmlElement(required = true)
    protected String softwareId;
    @XmlElement(required = true)
    protected String softwareName;
    @XmlElement(required = true)
    protected String softwareOperation;
    @XmlElement(required = true)
    protected String softwareMainVersion;
    @XmlElement(required = true)
    protected String softwareDevName;
    @XmlElement(required = true)
    protected String softwareDevContact;
    // Optional pair; leaving both null drops them from the marshalled output, while the six
    // required elements are still expected.
    protected String softwareDevCountryCode;
    // Stored as a plain String here, unlike the structured tax number types used elsewhere in
    // these classes.
    protected String softwareDevTaxNumber;

    public String getSoftwareId() {
        return softwareId;
    }

    public void setSoftwareId(String value) {
        this.softwareId = value;
    }

    public String getSoftwareName() {
        return softwareName;
    }

    public void setSoftwareName(String value) {
        this.softwareName = value;
    }

    public String getSoftwareOperation() {
        return softwareOperation;
    }

    public void setSoftwareOperation(String value) {
        this.softwareOperation = value;
    }

    public String getSoftwareMainVersion() {
        return softwareMainVersion;
    }

    public void setSoftwareMainVersion(String value) {
        this.softwareMainVersion = value;
    }

    public String getSoftwareDevName() {
        return softwareDevName;
    }

    public void setSoftwareDevName(String value) {
        this.softwareDevName = value;
    }

    public String getSoftwareDevContact() {
        return softwareDevContact;
    }

    public void setSoftwareDevContact(String value) {
        this.softwareDevContact = value;
    }

    public String getSoftwareDevCountryCode() {
        return softwareDevCountryCode;
    }

    public void setSoftwareDevCountryCode(String value) {
        this.softwareDevCountryCode = value;
    }

    public String getSoftwareDevTaxNumber() {
        return softwareDevTaxNumber;
    }

    public void setSoftwareDevTaxNumber(String value) {
        this.softwareDevTaxNumber = value;
    }

}
