/*
 * Paging counters for an invoice chain digest result: the current page and the number of pages
 * available.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceChainDigestResultType", propOrder = {"currentPage", "availablePage"})
public class InvoiceChainDigestResultType {
    // Both fields are primitive ints, so each is always written and reads 0 when unset.
    protected int currentPage;
    protected int availablePage;
    public int getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(int value) {
        this.currentPage = value;
    }
    public int getAvailablePage() {
        return availablePage;
    }
    public void setAvailablePage(int value) {
        this.availablePage = value;
    }
}
