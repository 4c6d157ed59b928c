package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Comprehensive, aggregated line data.
 *
 * <p>Java class for SummaryType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="SummaryType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="summaryNormal" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}SummaryNormalType" minOccurs="0"/&gt;
 *         &lt;element name="summarySimplified" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}SummarySimplifiedType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="summaryGrossData" type="{http://schemas.taltatia.gov.hu/OSA/3.0/data}SummaryGrossDataType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SummaryType", propOrder = {
    "summaryNormal",
    "summarySimplified",
    "summaryGrossData"
})
public class SummaryType {

    // All three elements are optional, so any of these may be null after unmarshalling, and an
    // object with none set marshals with no children.
    protected SummaryNormalType summaryNormal;
    protected List<SummarySimplifiedType> summarySimplified;
    protected SummaryGrossDataType summaryGrossData;

    /**
     * Gets the value of the summaryNormal property.
     *
     * @return
     *     possible object is
     *     {@link SummaryNormalType }
     *
     */
    public SummaryNormalType getSummaryNormal() {
        return summaryNormal;
    }

    /**
     * Sets the value of the summaryNormal property.
     *
     * @param value
     *     allowed object is
     *     {@link SummaryNormalType }
     *
     */
    public void setSummaryNormal(SummaryNormalType value) {
        this.summaryNormal = value;
    }

    /**
     * Gets the value of the summarySimplified property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
     * summarySimplified property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSummarySimplified().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link SummarySimplifiedType }
     *
     */
    public List<SummarySimplifiedType> getSummarySimplified() {
        // Created on first access so the getter never returns null. JAXB fills the field directly,
        // so a document with no summarySimplified entries leaves it null until this runs.
        if (summarySimplified == null) {
            summarySimplified = new ArrayList<SummarySimplifiedType>();
        }
        // The live list is returned. An empty list writes no summarySimplified elements, the same
        // as null, which the schema allows since minOccurs is 0.
        return this.summarySimplified;
    }

    /**
     * Gets the value of the summaryGrossData property.
     *
     * @return
     *     possible object is
     *     {@link SummaryGrossDataType }
     *
     */
    public SummaryGrossDataType getSummaryGrossData() {
        return summaryGrossData;
    }

    /**
     * Sets the value of the summaryGrossData property.
     *
     * @param value
     *     allowed object is
     *     {@link SummaryGrossDataType }
     *
     */
    public void setSummaryGrossData(SummaryGrossDataType value) {
        this.summaryGrossData = value;
    }

}
