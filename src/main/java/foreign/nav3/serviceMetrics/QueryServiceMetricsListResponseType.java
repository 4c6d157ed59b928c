package foreign.nav3.serviceMetrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryServiceMetricsListResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryServiceMetricsListResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="metricDefinition" type="{http://schemas.taltatia.gov.hu/OSA/3.0/metrics}MetricDefinitionType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryServiceMetricsListResponseType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/metrics", propOrder = {
    "metricDefinition"
})
@XmlSeeAlso({
    // A context built from this type also handles the root-element subclass.
    QueryServiceMetricsListResponse.class
})
public class QueryServiceMetricsListResponseType {

    // Zero definitions is valid, so an empty or null list yields a response element with no
    // children.
    protected List<MetricDefinitionType> metricDefinition;

    /**
     * Gets the value of the metricDefinition property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the metricDefinition property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMetricDefinition().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MetricDefinitionType }
     * 
     * 
     */
    public List<MetricDefinitionType> getMetricDefinition() {
        // The field is null until read, because unmarshalling writes it directly. The getter then
        // never returns null.
        if (metricDefinition == null) {
            metricDefinition = new ArrayList<MetricDefinitionType>();
        }
        return this.metricDefinition;
    }

}
