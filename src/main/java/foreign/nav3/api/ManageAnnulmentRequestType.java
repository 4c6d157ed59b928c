package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Annulment data
 * 
 * <p>Java class for ManageAnnulmentRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="ManageAnnulmentRequestType">
 *   <complexContent>
 *     <extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceRequestType">
 *       <sequence>
 *         <element name="exchangeToken" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}base64Binary"/>
 *         <element name="annulmentOperations" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}AnnulmentOperationListType"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManageAnnulmentRequestType", propOrder = {
    "exchangeToken",
    "annulmentOperations"
})
@XmlSeeAlso({
    // Lists the root-element subclass so a JAXBContext built from this type can also handle
    // ManageAnnulmentRequest.
    ManageAnnulmentRequest.class
})
public class ManageAnnulmentRequestType
    extends BasicOnlineInvoiceRequestType
{

    // The schema type is base64Binary but the field is a String, so no encoding or decoding
    // happens. The caller supplies and receives the text exactly as it appears in the XML.
    @XmlElement(required = true)
    protected String exchangeToken;
    // Required, but the getter returns null until it is set or unmarshalled.
    @XmlElement(required = true)
    protected AnnulmentOperationListType annulmentOperations;

    /**
     * Gets the value of the exchangeToken property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExchangeToken() {
        return exchangeToken;
    }

    /**
     * Sets the value of the exchangeToken property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExchangeToken(String value) {
        this.exchangeToken = value;
    }

    /**
     * Gets the value of the annulmentOperations property.
     * 
     * @return
     *     possible object is
     *     {@link AnnulmentOperationListType }
     *     
     */
    public AnnulmentOperationListType getAnnulmentOperations() {
        return annulmentOperations;
    }

    /**
     * Sets the value of the annulmentOperations property.
     * 
     * @param value
     *     allowed object is
     *     {@link AnnulmentOperationListType }
     *     
     */
    public void setAnnulmentOperations(AnnulmentOperationListType value) {
        this.annulmentOperations = value;
    }

}
