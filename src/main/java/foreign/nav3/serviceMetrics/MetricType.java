package foreign.nav3.serviceMetrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MetricType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MetricType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="metricDefinition" type="{http://schemas.taltatia.gov.hu/OSA/3.0/metrics}MetricDefinitionType"/>
 *         &lt;element name="metricValues" type="{http://schemas.taltatia.gov.hu/OSA/3.0/metrics}MetricValueType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetricType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/metrics", propOrder = {
    "metricDefinition",
    "metricValues"
})
public class MetricType {

    // Exactly one definition is required per metric, while its values are optional.
    @XmlElement(required = true)
    protected MetricDefinitionType metricDefinition;
    // Zero or more values are allowed, so an empty or null list is valid and marshals no
    // metricValues elements. Each value is written as its own repeated element, not wrapped.
    protected List<MetricValueType> metricValues;

    /**
     * Gets the value of the metricDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link MetricDefinitionType }
     *     
     */
    public MetricDefinitionType getMetricDefinition() {
        return metricDefinition;
    }

    /**
     * Sets the value of the metricDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link MetricDefinitionType }
     *     
     */
    public void setMetricDefinition(MetricDefinitionType value) {
        this.metricDefinition = value;
    }

    /**
     * Gets the value of the metricValues property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the metricValues property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMetricValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MetricValueType }
     * 
     * 
     */
    public List<MetricValueType> getMetricValues() {
        // The field is null until read, since field binding on unmarshal bypasses this getter.
        // From here on the caller always gets a list, never null.
        if (metricValues == null) {
            metricValues = new ArrayList<MetricValueType>();
        }
        return this.metricValues;
    }

}
