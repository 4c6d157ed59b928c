package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DealerCodesType", propOrder = {
    "dealerCode"
})
public class DealerCodesType {

    @XmlElement(required = true)
    protected List<String> dealerCode;

    /**
     * Gets the value of the dealerCode property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dealerCode property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDealerCode().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getDealerCode() {
        // The list is created the first time it is requested, so callers never see null. An empty
        // list produces no elements when marshalled, even though at least one is required.
        if (dealerCode == null) {
            dealerCode = new ArrayList<String>();
        }
        return this.dealerCode;
    }

}
