package foreign.nav3.serviceMetrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MetricDefinitionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MetricDefinitionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="metricName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="metricType" type="{http://schemas.taltatia.gov.hu/OSA/3.0/metrics}MetricTypeType"/>
 *         &lt;element name="metricDescription" type="{http://schemas.taltatia.gov.hu/OSA/3.0/metrics}MetricDescriptionType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetricDefinitionType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/metrics", propOrder = {
    "metricName",
    "metricType",
    "metricDescription"
})
public class MetricDefinitionType {

    // Required, but the binding itself does not reject a null name.
    @XmlElement(required = true)
    protected String metricName;
    // The enum is written as a plain xs:string. An incoming literal outside the constants cannot
    // be bound to any of them.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected MetricTypeType metricType;
    // The schema demands one or more descriptions, yet the list may be empty or null here. An
    // empty list marshals no description elements.
    @XmlElement(required = true)
    protected List<MetricDescriptionType> metricDescription;

    /**
     * Gets the value of the metricName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMetricName() {
        return metricName;
    }

    /**
     * Sets the value of the metricName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMetricName(String value) {
        this.metricName = value;
    }

    /**
     * Gets the value of the metricType property.
     * 
     * @return
     *     possible object is
     *     {@link MetricTypeType }
     *     
     */
    public MetricTypeType getMetricType() {
        return metricType;
    }

    /**
     * Sets the value of the metricType property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetricTypeType }
     *     
     */
    public void setMetricType(MetricTypeType value) {
        this.metricType = value;
    }

    /**
     * Gets the value of the metricDescription property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the metricDescription property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMetricDescription().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MetricDescriptionType }
     * 
     * 
     */
    public List<MetricDescriptionType> getMetricDescription() {
        // The field stays null until first read, because JAXB fills it directly when
        // unmarshalling. Callers always get a non-null list.
        if (metricDescription == null) {
            // A getter call alone, even without adding anything, leaves an empty list, which still
            // marshals nothing.
            metricDescription = new ArrayList<MetricDescriptionType>();
        }
        return this.metricDescription;
    }

}
