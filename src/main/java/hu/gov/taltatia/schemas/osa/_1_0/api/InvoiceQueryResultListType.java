package hu.gov.taltatia.schemas.osa._1_0.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InvoiceQueryResultListType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="InvoiceQueryResultListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="queryResult" type="{http://schemas.taltatia.gov.hu/OSA/1.0/api}InvoiceQueryResultType" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceQueryResultListType", propOrder = {"queryResult"})
public class InvoiceQueryResultListType {

    // nillable=true means a null entry in this list is written as an empty queryResult element
    // marked xsi:nil rather than skipped. When reading, items can therefore come back null, and
    // each one needs a null check.
    @XmlElement(nillable = true)
    protected List<InvoiceQueryResultType> queryResult;

    /**
     * Gets the value of the queryResult property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the queryResult property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getQueryResult().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InvoiceQueryResultType }
     */
    public List<InvoiceQueryResultType> getQueryResult() {
        // Creating the list lazily means this getter never returns null. A list that was never
        // touched and one left empty both marshal to zero queryResult elements, so a reader cannot
        // tell them apart.
        if (queryResult == null) {
            queryResult = new ArrayList<InvoiceQueryResultType>();
        }
        return this.queryResult;
    }
}
