package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB writes the elements inherited from TaxNumberType first, then groupMemberTaxNumber, because
 * superclass properties precede the subclass's own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerTaxNumberType", propOrder = {
    "groupMemberTaxNumber"
})
public class CustomerTaxNumberType
    extends TaxNumberType
{

    // This element is optional and uses the same type as the base, so a group member number has
    // the same structure as the main number.
    protected TaxNumberType groupMemberTaxNumber;

    /**
     * Gets the value of the groupMemberTaxNumber property.
     * 
     * @return
     *     possible object is
     *     {@link TaxNumberType }
     *     
     */
    public TaxNumberType getGroupMemberTaxNumber() {
        return groupMemberTaxNumber;
    }

    /**
     * Sets the value of the groupMemberTaxNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link TaxNumberType }
     *     
     */
    public void setGroupMemberTaxNumber(TaxNumberType value) {
        this.groupMemberTaxNumber = value;
    }

}
