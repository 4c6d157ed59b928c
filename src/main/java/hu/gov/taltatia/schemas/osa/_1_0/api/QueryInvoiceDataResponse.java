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
 *     &lt;extension base="{http://schemas.taltatia.gov.hu/OSA/1.0/api}BasicResponseType">
 *       &lt;sequence>
 *         &lt;element name="queryResults" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}InvoiceQueryResultListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"queryResults"})
@XmlRootElement(name = "QueryInvoiceDataResponse")
public class QueryInvoiceDataResponse
        extends BasicResponseType {

    // Optional, so the getter can return null. That differs from the lists inside
    // InvoiceQueryResultListType, which are created on first access.
    protected InvoiceQueryResultListType queryResults;

    /**
     * Gets the value of the queryResults property.
     *
     * @return possible object is
     * {@link InvoiceQueryResultListType }
     */
    public InvoiceQueryResultListType getQueryResults() {
        // Check for null before calling getQueryResult() on the result; an absent element leaves
        // this null.
        return queryResults;
    }

    /**
     * Sets the value of the queryResults property.
     *
     * @param value allowed object is
     *              {@link InvoiceQueryResultListType }
     */
    public void setQueryResults(InvoiceQueryResultListType value) {
        this.queryResults = value;
    }

}
