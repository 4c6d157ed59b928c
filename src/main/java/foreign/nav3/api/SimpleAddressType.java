/*
 * Holds a plain address as four string elements: country code, postal code, city and one free-text
 * detail line. All four are marked required and are bound in that order, in the namespace named on
 * the type rather than in the package's own.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimpleAddressType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base", propOrder = {"countryCode", "postalCode", "city", "additionalAddressDetail"})
public class SimpleAddressType {
    // Nothing here checks format or length, so each setter stores whatever string it is given,
    // including null or an empty string.
    @XmlElement(required = true)
    protected String countryCode;
    @XmlElement(required = true)
    protected String postalCode;
    @XmlElement(required = true)
    protected String city;
    @XmlElement(required = true)
    protected String additionalAddressDetail;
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
    public String getAdditionalAddressDetail() {
        return additionalAddressDetail;
    }
    // This single string holds everything below city level, because the type has no separate
    // street or house-number fields.
    public void setAdditionalAddressDetail(String value) {
        this.additionalAddressDetail = value;
    }
}
