/*
 * Holds the VAT amount for one rate in invoice currency and in HUF; both are required and written
 * in that order.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Adómérték szerinti ÁFA összeg. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VatRateVatDataType", propOrder = {
        "vatRateVatAmount",
        "vatRateVatAmountHUF"
})
public class VatRateVatDataType {

    @XmlElement(required = true)
    protected BigDecimal vatRateVatAmount;
    // Set independently of vatRateVatAmount; nothing here converts one into the other or rounds
    // either value.
    @XmlElement(required = true)
    protected BigDecimal vatRateVatAmountHUF;

    public BigDecimal getVatRateVatAmount() {
        return vatRateVatAmount;
    }

    public void setVatRateVatAmount(BigDecimal value) {
        this.vatRateVatAmount = value;
    }

    public BigDecimal getVatRateVatAmountHUF() {
        return vatRateVatAmountHUF;
    }

    public void setVatRateVatAmountHUF(BigDecimal value) {
        this.vatRateVatAmountHUF = value;
    }

}
