/*
 * Holds short and long text, class, type, ID and a value with its text, linked to an invoice
 * panel.
 */
package base;

import forms.Invoices.InvoiceOtherData;

public class InfoObject implements Cloneable {
	public String ShortInfo, LongInfo, Class, Type;
	public short ID;
	public InfoObject clone() throws CloneNotSupportedException {		
		  return (InfoObject ) super.clone();		
		}	
	
	public String Value = null, ValueText = null;
	public InvoiceOtherData.Panel pnl;	
}
