package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxpayerDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TaxpayerDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="taxpayerName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="taxpayerShortName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="taxNumberDetail" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}TaxNumberType"/>
 *         &lt;element name="incorporation" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}IncorporationType"/>
 *         &lt;element name="vatGroupMembership" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="taxpayerAddressList" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}TaxpayerAddressListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxpayerDataType", propOrder = {
    "taxpayerName",
    "taxpayerShortName",
    "taxNumberDetail",
    "incorporation",
    "vatGroupMembership",
    "taxpayerAddressList"
})
public class TaxpayerDataType {

    // Only taxpayerName, taxNumberDetail and incorporation are required. The other three fields
    // are optional and null when their elements are absent.
    @XmlElement(required = true)
    protected String taxpayerName;
    // Null means the element is not written at all. An empty string is instead written as an empty
    // element.
    protected String taxpayerShortName;
    // A nested TaxNumberType object, unlike the flat String taxNumber in QueryTaxpayerRequestType.
    // Setting it to null leaves out a required element.
    @XmlElement(required = true)
    protected TaxNumberType taxNumberDetail;
    // The enum is written as its string value. XmlSchemaType marks the schema base as xs:string.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected IncorporationType incorporation;
    // Held as a free String. This class applies no format to it, and null leaves the element out.
    protected String vatGroupMembership;
    // Optional. When present, the wrapper must hold at least one address item, as
    // TaxpayerAddressListType requires.
    protected TaxpayerAddressListType taxpayerAddressList;

    /**
     * Gets the value of the taxpayerName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxpayerName() {
        return taxpayerName;
    }

    /**
     * Sets the value of the taxpayerName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxpayerName(String value) {
        this.taxpayerName = value;
    }

    /**
     * Gets the value of the taxpayerShortName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxpayerShortName() {
        return taxpayerShortName;
    }

    /**
     * Sets the value of the taxpayerShortName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxpayerShortName(String value) {
        this.taxpayerShortName = value;
    }

    /**
     * Gets the value of the taxNumberDetail property.
     * 
     * @return
     *     possible object is
     *     {@link TaxNumberType }
     *     
     */
    public TaxNumberType getTaxNumberDetail() {
        return taxNumberDetail;
    }

    /**
     * Sets the value of the taxNumberDetail property.
     * 
     * @param value
     *     allowed object is
     *     {@link TaxNumberType }
     *     
     */
    public void setTaxNumberDetail(TaxNumberType value) {
        this.taxNumberDetail = value;
    }

    /**
     * Gets the value of the incorporation property.
     * 
     * @return
     *     possible object is
     *     {@link IncorporationType }
     *     
     */
    public IncorporationType getIncorporation() {
        return incorporation;
    }

    /**
     * Sets the value of the incorporation property.
     * 
     * @param value
     *     allowed object is
     *     {@link IncorporationType }
     *     
     */
    public void setIncorporation(IncorporationType value) {
        this.incorporation = value;
    }

    /**
     * Gets the value of the vatGroupMembership property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVatGroupMembership() {
        return vatGroupMembership;
    }

    /**
     * Sets the value of the vatGroupMembership property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVatGroupMembership(String value) {
        this.vatGroupMembership = value;
    }

    /**
     * Gets the value of the taxpayerAddressList property.
     * 
     * @return
     *     possible object is
     *     {@link TaxpayerAddressListType }
     *     
     */
    public TaxpayerAddressListType getTaxpayerAddressList() {
        // Unlike the list getters, this one does not create an object on access, so callers must
        // handle null.
        return taxpayerAddressList;
    }

    /**
     * Sets the value of the taxpayerAddressList property.
     * 
     * @param value
     *     allowed object is
     *     {@link TaxpayerAddressListType }
     *     
     */
    public void setTaxpayerAddressList(TaxpayerAddressListType value) {
        this.taxpayerAddressList = value;
    }

}
