package foreign.nav3.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InvoiceDigestResultType complex type.
 * 
 * <pre>{@code 
 * <complexType name="InvoiceDigestResultType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="currentPage" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="availablePage" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="invoiceDigest" type="{http://schemas.taltatia.gov.hu/OSA/3.0/api}InvoiceDigestType" maxOccurs="unbounded"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceDigestResultType", propOrder = {
    "currentPage",
    "availablePage",
    "invoiceDigest"
})
public class InvoiceDigestResultType {

    // Both page counters are primitive ints, so an absent element reads back as 0 and can't be
    // told apart from a real 0. Both counters are always written when marshalling.
    protected int currentPage;
    protected int availablePage;
    protected List<InvoiceDigestType> invoiceDigest;

    /**
     * Gets the value of the currentPage property.
     * 
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Sets the value of the currentPage property.
     * 
     */
    public void setCurrentPage(int value) {
        this.currentPage = value;
    }

    /**
     * Gets the value of the availablePage property.
     * 
     */
    public int getAvailablePage() {
        return availablePage;
    }

    /**
     * Sets the value of the availablePage property.
     * 
     */
    public void setAvailablePage(int value) {
        this.availablePage = value;
    }

    /**
     * Gets the value of the invoiceDigest property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the invoiceDigest property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInvoiceDigest().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InvoiceDigestType }
     * 
     * 
     */
    public List<InvoiceDigestType> getInvoiceDigest() {
        // The list is created on first access, so this getter never returns null. A response with
        // no invoiceDigest elements gives an empty list, even though the schema asks for at least
        // one; that count is only checked when schema validation is on.
        if (invoiceDigest == null) {
            invoiceDigest = new ArrayList<InvoiceDigestType>();
        }
        return this.invoiceDigest;
    }

}
