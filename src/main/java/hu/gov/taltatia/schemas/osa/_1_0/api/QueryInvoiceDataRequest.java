package hu.gov.taltatia.schemas.osa._1_0.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/1.0/api}BasicRequestType">
 *       &lt;sequence>
 *         &lt;element name="invoiceQuery" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}InvoiceQueryType"/>
 *         &lt;element name="queryParams" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}InvoiceQueryParamsType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"invoiceQuery", "queryParams"})
@XmlRootElement(name = "QueryInvoiceDataRequest")
public class QueryInvoiceDataRequest
        extends BasicRequestType {

    // propOrder names these two fields. Renaming either without updating propOrder makes
    // JAXBContext creation fail. Inherited BasicRequestType elements are written before both.
    protected InvoiceQueryType invoiceQuery;
    // Optional. A null field omits queryParams from the request.
    protected InvoiceQueryParamsType queryParams;

    /**
     * Gets the value of the invoiceQuery property.
     *
     * @return possible object is
     * {@link InvoiceQueryType }
     */
    public InvoiceQueryType getInvoiceQuery() {
        return invoiceQuery;
    }

    /**
     * Sets the value of the invoiceQuery property.
     *
     * @param value allowed object is
     *              {@link InvoiceQueryType }
     */
    public void setInvoiceQuery(InvoiceQueryType value) {
        this.invoiceQuery = value;
    }

    /**
     * Gets the value of the queryParams property.
     *
     * @return possible object is
     * {@link InvoiceQueryParamsType }
     */
    public InvoiceQueryParamsType getQueryParams() {
        return queryParams;
    }

    /**
     * Sets the value of the queryParams property.
     *
     * @param value allowed object is
     *              {@link InvoiceQueryParamsType }
     */
    public void setQueryParams(InvoiceQueryParamsType value) {
        this.queryParams = value;
    }

}
