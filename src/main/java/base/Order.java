/*
 * A mutable holder for one order's tax number, its transfer and invoice names and addresses,
 * contact details, an electronic flag, a short-coded date and an untyped item vector. All strings
 * default to empty.
 */
package base;

import java.util.Vector;

import utils.FAddressSplitter;

public class Order
{
    public FAddressSplitter as;
    public String TaxNr = "";
    public String TransferName = "";
    public String TransferPostCode = "";
    public String TransferCity = "";
    public String TransferStreet = "";
    public String InvoiceName = "";
    public String InvoicePostCode = "";
    public String InvoiceCity = "";
    public String InvoiceStreet = "";
    public String Name = "";
    public String Telephone = "";
    public String ID = "";
    public String Email = "";
    public boolean Electronic = false;
    public short Date = 0;
    public Vector v = new Vector();
  }
