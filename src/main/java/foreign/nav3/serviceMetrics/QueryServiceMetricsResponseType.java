package foreign.nav3.serviceMetrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for QueryServiceMetricsResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryServiceMetricsResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="result" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}BasicResultType"/>
 *         &lt;element name="metricsLastUpdateTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="metric" type="{http://schemas.taltatia.gov.hu/OSA/3.0/metrics}MetricType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryServiceMetricsResponseType", namespace = "http://schemas.taltatia.gov.hu/OSA/3.0/metrics", propOrder = {
    "result",
    "metricsLastUpdateTime",
    "metric"
})
@XmlSeeAlso({
    // Registers the root-element subclass, which adds nothing to these fields.
    QueryServiceMetricsResponse.class
})
public class QueryServiceMetricsResponseType {

    // This is the only required element. It must come first, ahead of the optional time and the
    // metric list.
    @XmlElement(required = true)
    protected BasicResultType result;
    // Optional. When null the element is left out, not written empty.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar metricsLastUpdateTime;
    // Zero or more metrics, each a repeated element with no wrapper. The order of the list is the
    // order in the XML.
    protected List<MetricType> metric;

    /**
     * Gets the value of the result property.
     * 
     * @return
     *     possible object is
     *     {@link BasicResultType }
     *     
     */
    public BasicResultType getResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     * 
     * @param value
     *     allowed object is
     *     {@link BasicResultType }
     *     
     */
    public void setResult(BasicResultType value) {
        this.result = value;
    }

    /**
     * Gets the value of the metricsLastUpdateTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getMetricsLastUpdateTime() {
        return metricsLastUpdateTime;
    }

    /**
     * Sets the value of the metricsLastUpdateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setMetricsLastUpdateTime(XMLGregorianCalendar value) {
        // The calendar is stored without copying, and XMLGregorianCalendar is mutable, so later
        // changes to the argument show here.
        this.metricsLastUpdateTime = value;
    }

    /**
     * Gets the value of the metric property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the metric property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMetric().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MetricType }
     * 
     * 
     */
    public List<MetricType> getMetric() {
        // The field is null until first read, since JAXB binds it directly. Afterwards the same
        // list instance is always returned.
        if (metric == null) {
            metric = new ArrayList<MetricType>();
        }
        return this.metric;
    }

}
