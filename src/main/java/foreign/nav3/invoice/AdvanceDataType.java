package foreign.nav3.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdvanceDataType", propOrder = {
    "advanceIndicator",
    "advancePaymentData"
})
public class AdvanceDataType {

    // A primitive boolean is always written, as false if never set, so this element can never be
    // absent from the output.
    protected boolean advanceIndicator;
    // This element is optional and is left out while null.
    protected AdvancePaymentDataType advancePaymentData;

    /**
     * Gets the value of the advanceIndicator property.
     * 
     */
    public boolean isAdvanceIndicator() {
        return advanceIndicator;
    }

    /**
     * Sets the value of the advanceIndicator property.
     * 
     */
    public void setAdvanceIndicator(boolean value) {
        this.advanceIndicator = value;
    }

    /**
     * Gets the value of the advancePaymentData property.
     * 
     * @return
     *     possible object is
     *     {@link AdvancePaymentDataType }
     *     
     */
    public AdvancePaymentDataType getAdvancePaymentData() {
        return advancePaymentData;
    }

    /**
     * Sets the value of the advancePaymentData property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdvancePaymentDataType }
     *     
     */
    public void setAdvancePaymentData(AdvancePaymentDataType value) {
        this.advancePaymentData = value;
    }

}
