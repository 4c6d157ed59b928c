package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 *                         
 * 
 * <p>Java class for TransactionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TransactionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="insDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="insCusUser" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="source" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}SourceType"/>
 *         &lt;element name="transactionId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="requestStatus" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}RequestStatusType"/>
 *         &lt;element name="technicalAnnulment" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="originalRequestVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="itemCount" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionType", propOrder = {
    "insDate",
    "insCusUser",
    "source",
    "transactionId",
    "requestStatus",
    "technicalAnnulment",
    "originalRequestVersion",
    "itemCount"
})
public class TransactionType {

    // XMLGregorianCalendar keeps the offset and fractional seconds exactly as they appeared in the
    // XML. Fields that were not given stay undefined rather than taking a default.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar insDate;
    // This is a required string. A null is not rejected when writing; the element is just left
    // out, which breaks the schema sequence.
    @XmlElement(required = true)
    protected String insCusUser;
    // The enum is carried as string text in the XML. Input text that matches no constant does not
    // map to a value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected SourceType source;
    // The element is named transactionId, the same as in TransactionQueryParamsType and
    // TransactionResponseType. Nothing here links the three values.
    @XmlElement(required = true)
    protected String transactionId;
    // The status enum is written as its string form. Keep it required: it sits in the middle of
    // the fixed sequence.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected RequestStatusType requestStatus;
    // This is a primitive boolean. A missing element reads as false and the field is always
    // written, so "absent" and "false" look the same.
    protected boolean technicalAnnulment;
    // The version is kept as text. Nothing here parses or compares it as a number.
    @XmlElement(required = true)
    protected String originalRequestVersion;
    // This is a primitive int. A missing element reads as 0 and cannot be told apart from a
    // transaction with zero items; it is always written.
    protected int itemCount;

    /**
     * 
     *                                 A rendszerbe érkezés ideje.
     *                             
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getInsDate() {
        return insDate;
    }

    /**
     * A rendszerbe érkezés ideje.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setInsDate(XMLGregorianCalendar value) {
        this.insDate = value;
    }

    /**
     * 
     *                                 A tranzakciót inicializálók felhasználónevei.
     *                             
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInsCusUser() {
        return insCusUser;
    }

    /**
     * A tranzakciót inicializálók felhasználónevei.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInsCusUser(String value) {
        this.insCusUser = value;
    }

    /**
     * 
     *                                 A tranzakció feltöltés módja.
     *                             
     * 
     * @return
     *     possible object is
     *     {@link SourceType }
     *     
     */
    public SourceType getSource() {
        return source;
    }

    /**
     * A tranzakció feltöltés módja.
     * 
     * @param value
     *     allowed object is
     *     {@link SourceType }
     *     
     */
    public void setSource(SourceType value) {
        this.source = value;
    }

    /**
     * 
     *                                 A tranzakció azonosító, ld. TrasnactionId.
     *                             
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * A tranzakció azonosító, ld. TrasnactionId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransactionId(String value) {
        this.transactionId = value;
    }

    /**
     * 
     *                                 A tranzakció állapota.
     *                             
     * 
     * @return
     *     possible object is
     *     {@link RequestStatusType }
     *     
     */
    public RequestStatusType getRequestStatus() {
        return requestStatus;
    }

    /**
     * A tranzakció állapota.
     * 
     * @param value
     *     allowed object is
     *     {@link RequestStatusType }
     *     
     */
    public void setRequestStatus(RequestStatusType value) {
        this.requestStatus = value;
    }

    /**
     * 
     *                                 Érvénytelenítés csak technikai hiba miatt volt kezdeményezve.
     *                             
     * 
     */
    public boolean isTechnicalAnnulment() {
        return technicalAnnulment;
    }

    /**
     * Sets the value of the technicalAnnulment property.
     * 
     */
    public void setTechnicalAnnulment(boolean value) {
        this.technicalAnnulment = value;
    }

    /**
     * 
     *                                 A tranzakcióhoz tartozó számla adatszolgáltatás, vagy technikai érvényesítés verziója.
     *                             
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOriginalRequestVersion() {
        return originalRequestVersion;
    }

    /**
     * A tranzakcióhoz tartozó számla adatszolgáltatás, vagy technikai érvényesítés verziója.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOriginalRequestVersion(String value) {
        this.originalRequestVersion = value;
    }

    /**
     * 
     *                                 Hány számlatétel tartozik a tranzakcióhoz.
     *                             
     * 
     */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Sets the value of the itemCount property.
     * 
     */
    public void setItemCount(int value) {
        this.itemCount = value;
    }

}
