/*
 * Holds a tax value within a named tax set; toString returns only TaxSetName.
 */
package base;

public class FTaxValue {
    public Short TaxSetID;
    public Short TaxID;
    public Short TaxValueID;
    public Double TaxValue;
    public Byte Valid;
    public String TaxSetName;

    @Override
    public String toString() {
        return TaxSetName;
    }
}
