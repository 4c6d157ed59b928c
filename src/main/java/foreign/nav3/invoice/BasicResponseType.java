package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicResponseType", namespace = "http://schemas.taltatia.gov.hu/NTCA/1.0/common", propOrder = {
    "header",
    "result"
})
@XmlSeeAlso({
    GeneralErrorHeaderResponseType.class
})
public class BasicResponseType {

    @XmlElement(required = true)
    protected BasicHeaderType header;
    // The result element is required and is written after the header, as propOrder fixes.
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
