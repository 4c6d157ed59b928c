package foreign.nav3.api;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NewCreatedLinesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code 
 * <complexType name="NewCreatedLinesType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="lineNumberIntervalStart" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         <element name="lineNumberIntervalEnd" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NewCreatedLinesType", propOrder = {
    "lineNumberIntervalStart",
    "lineNumberIntervalEnd"
})
public class NewCreatedLinesType {

    // Both bounds are required nonNegativeIntegers. The setters accept null, negatives and any
    // order of start and end; the range is only checked by schema validation.
    @XmlElement(required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger lineNumberIntervalStart;
    @XmlElement(required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger lineNumberIntervalEnd;

    /**
     * Gets the value of the lineNumberIntervalStart property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLineNumberIntervalStart() {
        // Returns null until set or unmarshalled.
        return lineNumberIntervalStart;
    }

    /**
     * Sets the value of the lineNumberIntervalStart property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLineNumberIntervalStart(BigInteger value) {
        this.lineNumberIntervalStart = value;
    }

    /**
     * Gets the value of the lineNumberIntervalEnd property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLineNumberIntervalEnd() {
        // Returns null until set or unmarshalled.
        return lineNumberIntervalEnd;
    }

    /**
     * Sets the value of the lineNumberIntervalEnd property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLineNumberIntervalEnd(BigInteger value) {
        this.lineNumberIntervalEnd = value;
    }

}
