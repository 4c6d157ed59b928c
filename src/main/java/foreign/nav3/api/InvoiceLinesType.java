package foreign.nav3.api;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InvoiceLinesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="InvoiceLinesType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="maxLineNumber" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         <element name="newCreatedLines" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}NewCreatedLinesType" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceLinesType", propOrder = {
    "maxLineNumber",
    "newCreatedLines"
})
public class InvoiceLinesType {

    // The setter takes any BigInteger, negatives and null included. The nonNegativeInteger range
    // and the required flag are only enforced when schema validation is enabled.
    @XmlElement(required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger maxLineNumber;
    // This list is optional in the schema, so empty is a valid state.
    protected List<NewCreatedLinesType> newCreatedLines;

    /**
     * Gets the value of the maxLineNumber property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxLineNumber() {
        return maxLineNumber;
    }

    /**
     * Sets the value of the maxLineNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxLineNumber(BigInteger value) {
        this.maxLineNumber = value;
    }

    /**
     * Gets the value of the newCreatedLines property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the newCreatedLines property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNewCreatedLines().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NewCreatedLinesType }
     * 
     * 
     */
    public List<NewCreatedLinesType> getNewCreatedLines() {
        // Created on first access and never null; an empty list marshals as no newCreatedLines
        // elements at all.
        if (newCreatedLines == null) {
            newCreatedLines = new ArrayList<NewCreatedLinesType>();
        }
        return this.newCreatedLines;
    }

}
