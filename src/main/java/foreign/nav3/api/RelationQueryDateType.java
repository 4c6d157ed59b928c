package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for RelationQueryDateType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RelationQueryDateType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="queryOperator" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}QueryOperatorType"/>
 *         &lt;element name="queryValue" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}DateType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelationQueryDateType", propOrder = {
    "queryOperator",
    "queryValue"
})
public class RelationQueryDateType {

    // Operator and value form one comparison, for example GTE with a date. The operator is written
    // as its constant name. Both elements are required, so a pair with either one null does not
    // match the schema.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected QueryOperatorType queryOperator;
    // Read and written as xs:date, so only the calendar date part of the value is meant to be
    // carried. The schema type is DateType from the common namespace.
    @XmlElement(required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar queryValue;

    /**
     * Gets the value of the queryOperator property.
     * 
     * @return
     *     possible object is
     *     {@link QueryOperatorType }
     *     
     */
    public QueryOperatorType getQueryOperator() {
        return queryOperator;
    }

    /**
     * Sets the value of the queryOperator property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueryOperatorType }
     *     
     */
    public void setQueryOperator(QueryOperatorType value) {
        // The setter does not check the value, so a null operator passes here and only fails
        // schema validation, if that is enabled.
        this.queryOperator = value;
    }

    /**
     * Gets the value of the queryValue property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getQueryValue() {
        return queryValue;
    }

    /**
     * Sets the value of the queryValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setQueryValue(XMLGregorianCalendar value) {
        this.queryValue = value;
    }

}
