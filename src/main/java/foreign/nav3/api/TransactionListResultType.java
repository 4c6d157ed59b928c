package foreign.nav3.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly and never calls these accessors.
 * propOrder fixes the output order as currentPage, availablePage, transaction.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionListResultType", propOrder = {
    "currentPage",
    "availablePage",
    "transaction"
})
public class TransactionListResultType {

    // This is a primitive int. A missing element reads as 0, and 0 is always written, so "not
    // sent" cannot be told apart from page 0.
    protected int currentPage;
    protected int availablePage;
    protected List<TransactionType> transaction;

    /**
     * Aktuális oldal száma.
     * 
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Aktuális oldal száma.
     * 
     */
    public void setCurrentPage(int value) {
        this.currentPage = value;
    }

    /**
     * Elérhető oldalaink száma.
     * 
     */
    public int getAvailablePage() {
        return availablePage;
    }

    /**
     * Elérhető oldalaink száma.
     * 
     */
    public void setAvailablePage(int value) {
        this.availablePage = value;
    }

    /**
     * Gets the value of the transaction property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the transaction property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTransaction().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TransactionType }
     * 
     * 
     */
    public List<TransactionType> getTransaction() {
        // The list is created on first access, so callers never get null. An empty list writes no
        // transaction elements.
        if (transaction == null) {
            transaction = new ArrayList<TransactionType>();
        }
        return this.transaction;
    }

}
