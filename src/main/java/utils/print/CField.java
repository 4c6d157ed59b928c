/*
 * Describes one report column: header text, source column name, value type, multi-row flag,
 * alignment, width and aggregate function, with public code constants for type, alignment and
 * function. The accessors only read or replace fields, storing values as given without checks.
 */
package utils.print;

public class CField {

	public static int TYPE_STRING = 0, TYPE_DOUBLE = 1;
	/**
	 * Alignment codes are bytes, the same type as the alignment arguments that CBox.addRows and
	 * paintPart take.
	 */
	public static byte ALIGN_LEFT = 0, ALIGN_RIGHT = 1, ALIGN_CENTER = 2;
	public static int FUNCTION_NOTHING = 0, FUNCTION_SUM = 1;

	private int Type;
	private String ColumnName, DBColumnName;
	private boolean MultiRow;
	private byte Align;
	private double Width;
	private int Function;

	public CField(String ColumnName, String DBColumnName, int Type, boolean MultiRow, byte Align, double Width,
			int Function) {
		this.ColumnName = ColumnName;
		this.DBColumnName = DBColumnName;
		this.Type = Type;
		this.MultiRow = MultiRow;
		this.Align = Align;
		this.Width = Width;
		this.Function = Function;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getDBColumnName() {
		return DBColumnName;
	}

	public void setDBColumnName(String dBColumnName) {
		DBColumnName = dBColumnName;
	}

	public int getFunction() {
		return Function;
	}

	public void setFunction(int function) {
		Function = function;
	}

	public byte getAlign() {
		return Align;
	}

	public void setAlign(byte align) {
		Align = align;
	}

	public boolean isMultiRow() {
		return MultiRow;
	}

	public void setMultiRow(boolean multiRow) {
		MultiRow = multiRow;
	}

	public String getColumnName() {
		return ColumnName;
	}

	public void setColumnName(String columnName) {
		ColumnName = columnName;
	}

	public double getWidth() {
		return Width;
	}

	public void setWidth(double width) {
		Width = width;
	}
}
