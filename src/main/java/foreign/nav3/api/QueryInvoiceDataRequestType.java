package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Authenticated invoice data query
 * 
 * <p>Java class for QueryInvoiceDataRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="QueryInvoiceDataRequestType">
 *   <complexContent>
 *     <extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceRequestType">
 *       <sequence>
 *         <element name="invoiceNumberQuery" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}InvoiceNumberQueryType"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryInvoiceDataRequestType", propOrder = {
    "invoiceNumberQuery"
})
@XmlSeeAlso({
    // Both root elements extend this type and share the single invoiceNumberQuery payload, so both
    // are listed here.
    QueryInvoiceDataRequest.class,
    QueryInvoiceCheckRequest.class
})
public class QueryInvoiceDataRequestType
    extends BasicOnlineInvoiceRequestType
{

    // Required, but null until set; the setter stores the given reference.
    @XmlElement(required = true)
    protected InvoiceNumberQueryType invoiceNumberQuery;

    /**
     * Gets the value of the invoiceNumberQuery property.
     * 
     * @return
     *     possible object is
     *     {@link InvoiceNumberQueryType }
     *     
     */
    public InvoiceNumberQueryType getInvoiceNumberQuery() {
        return invoiceNumberQuery;
    }

    /**
     * Sets the value of the invoiceNumberQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link InvoiceNumberQueryType }
     *     
     */
    public void setInvoiceNumberQuery(InvoiceNumberQueryType value) {
        this.invoiceNumberQuery = value;
    }

}
