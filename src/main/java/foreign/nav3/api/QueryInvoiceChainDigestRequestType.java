package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Invoice chain digest query
 * 
 * <p>Java class for QueryInvoiceChainDigestRequestType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="QueryInvoiceChainDigestRequestType">
 *   <complexContent>
 *     <extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceRequestType">
 *       <sequence>
 *         <element name="page" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="invoiceChainQuery" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}InvoiceChainQueryType"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryInvoiceChainDigestRequestType", propOrder = {
    "page",
    "invoiceChainQuery"
})
@XmlSeeAlso({
    // Registers the root-element subclass with any context built from this type.
    QueryInvoiceChainDigestRequest.class
})
public class QueryInvoiceChainDigestRequestType
    extends BasicOnlineInvoiceRequestType
{

    // A primitive int, so a request whose page was never set still sends page 0.
    protected int page;
    // Required, but null until set; the setter stores the reference as given.
    @XmlElement(required = true)
    protected InvoiceChainQueryType invoiceChainQuery;

    /**
     * Gets the value of the page property.
     * 
     */
    public int getPage() {
        return page;
    }

    /**
     * Sets the value of the page property.
     * 
     */
    public void setPage(int value) {
        this.page = value;
    }

    /**
     * Gets the value of the invoiceChainQuery property.
     * 
     * @return
     *     possible object is
     *     {@link InvoiceChainQueryType }
     *     
     */
    public InvoiceChainQueryType getInvoiceChainQuery() {
        return invoiceChainQuery;
    }

    /**
     * Sets the value of the invoiceChainQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link InvoiceChainQueryType }
     *     
     */
    public void setInvoiceChainQuery(InvoiceChainQueryType value) {
        this.invoiceChainQuery = value;
    }

}
