/*
 * Splits a tax number into taxpayer id, VAT code and county code, written in that order; only the
 * taxpayer id is required.
 */
package foreign.nav3.serviceMetrics;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxNumberType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/base", propOrder = {"taxpayerId", "vatCode", "countyCode"})
public class TaxNumberType {
    @XmlElement(required = true)
    protected String taxpayerId;
    // Optional, like countyCode; null values are left out of the output, and no length or digit
    // checks are made on any part.
    protected String vatCode;
    protected String countyCode;
    public String getTaxpayerId() {
        return taxpayerId;
    }
    public void setTaxpayerId(String value) {
        this.taxpayerId = value;
    }
    public String getVatCode() {
        return vatCode;
    }
    public void setVatCode(String value) {
        this.vatCode = value;
    }
    public String getCountyCode() {
        return countyCode;
    }
    public void setCountyCode(String value) {
        this.countyCode = value;
    }
}
