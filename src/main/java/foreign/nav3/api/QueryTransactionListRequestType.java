/*
 * Carries the parameters of a paged transaction-list query as an XML-bound request. It holds a
 * page number and an insertion-date interval, and writes them in that order after the elements
 * inherited from BasicOnlineInvoiceRequestType.
 */
package foreign.nav3.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryTransactionListRequestType", propOrder = {"page", "insDate"})
public class QueryTransactionListRequestType extends BasicOnlineInvoiceRequestType {
    // Because this is a primitive int, it reads 0 until set and is always written, even though it
    // is not marked required.
    protected int page;
    @XmlElement(required = true)
    protected DateTimeIntervalParamType insDate;
    public int getPage() {
        return page;
    }
    public void setPage(int value) {
        this.page = value;
    }
    public DateTimeIntervalParamType getInsDate() {
        return insDate;
    }
    public void setInsDate(DateTimeIntervalParamType value) {
        this.insDate = value;
    }
}
