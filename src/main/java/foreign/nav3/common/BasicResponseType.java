package foreign.nav3.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BasicResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BasicResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="header" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}BasicHeaderType"/>
 *         &lt;element name="result" type="{http://schemas.taltatia.gov.hu/NTCA/1.0/common}BasicResultType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicResponseType", propOrder = {
    "header",
    "result"
})
@XmlSeeAlso({
    // This lets a context built from this class also know GeneralErrorHeaderResponseType. Through
    // that type's own list, it also reaches the root element GeneralErrorHeaderResponse.
    GeneralErrorHeaderResponseType.class
})
public class BasicResponseType {

    // This uses the same header type as requests. It is required and comes before result.
    @XmlElement(required = true)
    protected BasicHeaderType header;
    // BasicResultType is also the base of GeneralExceptionResponse. That class adds no fields, so
    // both carry the same content.
    @XmlElement(required = true)
    protected BasicResultType result;

    /**
     * Gets the value of the header property.
     * 
     * @return
     *     possible object is
     *     {@link BasicHeaderType }
     *     
     */
    public BasicHeaderType getHeader() {
        return header;
    }

    /**
     * Sets the value of the header property.
     * 
     * @param value
     *     allowed object is
     *     {@link BasicHeaderType }
     *     
     */
    public void setHeader(BasicHeaderType value) {
        this.header = value;
    }

    /**
     * Gets the value of the result property.
     * 
     * @return
     *     possible object is
     *     {@link BasicResultType }
     *     
     */
    public BasicResultType getResult() {
        // This is null if no result element was read.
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

}
