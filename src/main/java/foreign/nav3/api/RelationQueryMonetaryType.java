/*
 * Pairs a query operator with an amount so that a query can state a relational condition on money.
 * Both elements are marked required, and the operator is written first.
 */
package foreign.nav3.api;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelationQueryMonetaryType", propOrder = {"queryOperator", "queryValue"})
public class RelationQueryMonetaryType {
    // Declared as an XML string in the binding, although the field holds an enum value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected QueryOperatorType queryOperator;
    // BigDecimal keeps the amount exact, so decimal fractions are not rounded the way float or
    // double would round them.
    @XmlElement(required = true)
    protected BigDecimal queryValue;
    public QueryOperatorType getQueryOperator() {
        return queryOperator;
    }
    public void setQueryOperator(QueryOperatorType value) {
        this.queryOperator = value;
    }
    public BigDecimal getQueryValue() {
        return queryValue;
    }
    public void setQueryValue(BigDecimal value) {
        this.queryValue = value;
    }
}
