/*
 * Plain mutable holder of Netto, Afaertek and Brutto amounts, tax identifiers and a justification
 * text flagged by Justify.
 */
package base;

public class FAfaBontas {

    public double Afa;

    public double TaxValue;
    public short TaxID;
    public Byte TaxType;
    public boolean Bevet;

    public boolean Justify=false;
    public double Netto;
    public double Afaertek;
    public double Brutto;
    public String Name;
    public String JustifyText;



}
