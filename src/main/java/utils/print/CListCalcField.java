/*
 * Supplies a record's cell text and numeric values by column name.
 */
package utils.print;

public interface CListCalcField {
	public String getStringData(String column, Object rec, byte... version);

	public double getDoubleData(String column, Object rec);
}
