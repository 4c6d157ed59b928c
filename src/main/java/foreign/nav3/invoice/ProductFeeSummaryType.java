/*
 * Groups one fee operation, its list of fee data entries and their total charge for XML binding,
 * with the fields written in propOrder sequence. The total is stored as given; nothing here sums
 * the list entries into it.
 */
package foreign.nav3.invoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/** Termékdíj összesítés. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductFeeSummaryType", propOrder = {
        "productFeeOperation",
        "productFeeData",
        "productChargeSum"
})
public class ProductFeeSummaryType {

    // Bound as a plain xs:string, so the operation appears as REFUND or DEPOSIT text.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ProductFeeOperationType productFeeOperation;
    @XmlElement(required = true)
    public List<ProductFeeDataType> productFeeData;
    @XmlElement(required = true)
    protected BigDecimal productChargeSum;

    public ProductFeeOperationType getProductFeeOperation() {
        return productFeeOperation;
    }

    public void setProductFeeOperation(ProductFeeOperationType value) {
        this.productFeeOperation = value;
    }

    // Creates the list on first call and returns that same live list, so callers add entries
    // through it; there is no setter, and the result is never null.
    public List<ProductFeeDataType> getProductFeeData() {
        if (productFeeData == null) {
            productFeeData = new ArrayList<ProductFeeDataType>();
        }
        return this.productFeeData;
    }

    public BigDecimal getProductChargeSum() {
        return productChargeSum;
    }

    public void setProductChargeSum(BigDecimal value) {
        this.productChargeSum = value;
    }

}
