package foreign.nav3.invoice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SupplierCompanyCodesType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="SupplierCompanyCodesType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="supplierCompanyCode" type="{http://schemas.taltatia.gov.hu/OSA/3.0/base}GenericStringType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupplierCompanyCodesType", propOrder = {
    "supplierCompanyCode"
})
public class SupplierCompanyCodesType {

    // The schema needs at least one supplierCompanyCode. required only affects the schema, and an
    // empty or null list writes no element at all, so add a code before sending.
    @XmlElement(required = true)
    protected List<String> supplierCompanyCode;

    /**
     * Gets the value of the supplierCompanyCode property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the
     * supplierCompanyCode property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSupplierCompanyCode().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link String }
     *
     */
    public List<String> getSupplierCompanyCode() {
        // Lazily created so callers can add through the getter without null checks. There is no
        // setter, so replace the contents with clear and addAll.
        if (supplierCompanyCode == null) {
            supplierCompanyCode = new ArrayList<String>();
        }
        return this.supplierCompanyCode;
    }

}
