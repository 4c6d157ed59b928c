package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Invoice check query response
 * 
 * <p>Java class for QueryInvoiceCheckResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="QueryInvoiceCheckResponseType">
 *   <complexContent>
 *     <extension base="{http://schemas.taltatia.gov.hu/OSA/3.0/api}BasicOnlineInvoiceResponseType">
 *       <sequence>
 *         <element name="invoiceCheckResult" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryInvoiceCheckResponseType", propOrder = {
    "invoiceCheckResult"
})
@XmlSeeAlso({
    // Registers the root-element subclass with any context built from this type.
    QueryInvoiceCheckResponse.class
})
public class QueryInvoiceCheckResponseType
    extends BasicOnlineInvoiceResponseType
{

    // A primitive boolean, so a missing invoiceCheckResult element reads as false, the same as a
    // negative result.
    protected boolean invoiceCheckResult;

    /**
     * Gets the value of the invoiceCheckResult property.
     * 
     */
    public boolean isInvoiceCheckResult() {
        return invoiceCheckResult;
    }

    /**
     * Sets the value of the invoiceCheckResult property.
     * 
     */
    public void setInvoiceCheckResult(boolean value) {
        this.invoiceCheckResult = value;
    }

}
