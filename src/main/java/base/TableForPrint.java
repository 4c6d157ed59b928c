/*
 * A titled table for printing: column headers, rows that map integer keys to cell values, and a
 * millimetre cell padding defaulting to 1.0.
 */
package base;

import java.util.Hashtable;
import java.util.Vector;

public class TableForPrint
{

	public String Title;
	public Vector<Hashtable<Integer, Object>> Rows = new Vector<Hashtable<Integer, Object>>();
	public Vector<String> Columns = new Vector<String>();
	public double MMCellPadding = 1.0;
	public double top;
	public double bottom;
}
