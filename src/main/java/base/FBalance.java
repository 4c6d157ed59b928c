/*
 * Plain holder of an info text, short date, conto number, amount and byte Euro field.
 */
package base;

public class FBalance {

    public String Info;
    public short Date;
    public String ContoNr;
    public double Amount;
    public byte Euro;

}
