package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerCompanyCodesType", propOrder = {
    "customerCompanyCode"
})
public class CustomerCompanyCodesType {

    @XmlElement(required = true)
    protected List<String> customerCompanyCode;

    /**
     * Gets the value of the customerCompanyCode property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customerCompanyCode property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomerCompanyCode().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getCustomerCompanyCode() {
        // The list is built on demand, so the getter never returns null and is also the only way
        // to fill the list. Leaving it empty writes no elements, though the schema requires one.
        if (customerCompanyCode == null) {
            customerCompanyCode = new ArrayList<String>();
        }
        return this.customerCompanyCode;
    }

}
