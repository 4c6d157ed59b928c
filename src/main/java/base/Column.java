/*
 * Describes one column of a grid or input form: SQL source, caption, sizes, display format, filter
 * text, input widget and statistic function. Filter text is split by getParameter into one side of
 * an optional semicolon range and bound to a prepared statement by setParams. The static statistic
 * helpers turn a STAT_FUNCT code into a display label, a function name and a group-or-aggregate
 * category, and columns sort by ColumnIndex through compareTo.
 */
package base;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Column implements Comparable<Column> {        

    /* Specialis formatumok */

    public static byte SPECFORMAT_DATE=1;
    /**
     * Display format codes stored in SpecFormat; the values are not in name order, as
     * SPECFORMAT_DOUBLE_NR is 5 and SPECFORMAT_ROUND_NR is 6.
     */
    public static byte SPECFORMAT_SEP_DATE=2;
    public static byte SPECFORMAT_PERCENT=3;
    public static byte SPECFORMAT_BOOLEAN=4;
    public static byte SPECFORMAT_ROUND_NR=6;
    public static byte SPECFORMAT_DOUBLE_NR=5;
    public static byte SPECFORMAT_NUMBER_WITHOUT_FORMAT=7;
    public static byte SPECFORMAT_ICON=8;
    public static byte SPECFORMAT_NORMAL=0;


    public String ColumnName;
    public String OriginColumnName;
    public String SQL;
    public String SQLInsertForAutoComplete;
    public String TableName;
    public String OriginOrderBy;
    public String AutoCompleteMode;
    public String TablePKName;

    public byte SpecFormat=Column.SPECFORMAT_NORMAL;
    public byte StatFunction=0;


    /**
     * Categories returned by getStatMode, separating grouping codes from aggregate codes.
     */
    public static final byte STAT_FUNCTG_NO=0;
    public static final byte STAT_FUNCTG_GROUP=1;
    public static final byte STAT_FUNCTG_FUNCT=2;

    /**
     * Codes held in StatFunction; each maps to a label in getStatFunctName and a function name in
     * getStatFunction.
     */
    public static final byte STAT_FUNCT_NO=0;
    public static final byte STAT_FUNCT_NORMAL=1;
    public static final byte STAT_FUNCT_YEAR=2;
    public static final byte STAT_FUNCT_YEARMONTH=3;
    public static final byte STAT_FUNCT_YEARQ=4;
    public static final byte STAT_FUNCT_YEARH=5;
    public static final byte STAT_FUNCT_MIN=6;
    public static final byte STAT_FUNCT_MAX=7;
    public static final byte STAT_FUNCT_AVG=8;
    public static final byte STAT_FUNCT_SUM=9;
    public static final byte STAT_FUNCT_COUNT=10;
    public static final byte STAT_FUNCT_DCOUNT=11;
    public static final byte STAT_FUNCT_YEARWEEK=12;


    public String Caption;
    public String Hint;    
    public int Width;
    public int LabelWidth;
    public int InputWidth;
    public int LabelHeight;
    public int ColumnIndex;
    public boolean Visible;
    public boolean LinkCommand=false;
    public boolean AutoIncrement=false;
    public JLabel Label;
    public int ColumnType;
    public int InputType;
    public int PanelIndex;
    public int MaxLen;
    public String ColumnTypeName;

    public int Index;

    public int InputLength;
    public String FilterVal="";
    public String FilterError=null;
    public Object Default;
    public Object Value;
    public Object StatValue;

    public Vector<Object> paramsForFilter = new Vector<Object>();

    public IFInputField InputField;

    public boolean Mandatory=false;
    public boolean PrimaryKey=false;

    /**
     * A zero StatFunction gives the bare caption; otherwise the label is appended, so caption
     * Amount with STAT_FUNCT_SUM (9) shows Amount - Szummáz.
     */
    public String toString() {
	if(StatFunction==STAT_FUNCTG_NO)
	    return Caption;
	else
	    return Caption + " - " + getStatFunctName(StatFunction);	
    }

    public char Mnemonic;

    public byte StatMode=0;

    ButtonGroup bg=new ButtonGroup();
   
    /**
     * StatMode values are distinct powers of two.
     */
    public static final byte STATMODE_NO=0;
    public static final byte STATMODE_SUM=1;
    public static final byte STATMODE_AVG=2;
    public static final byte STATMODE_MIN=4;
    public static final byte STATMODE_MAX=8;

    public static String getStatFunctName(byte fid) {

	switch(fid) {
	case STAT_FUNCT_NORMAL: return "Csoportosító";
	case STAT_FUNCT_YEAR: return "Év-csoportosító";
	case STAT_FUNCT_YEARMONTH: return "Év-hó csoportosító";
	case STAT_FUNCT_YEARQ: return "Év-negyedév csoportosító";
	case STAT_FUNCT_YEARWEEK: return "Év-hét csoportosító";
	case STAT_FUNCT_YEARH: return "Év-félév csoportosító";
	case STAT_FUNCT_MIN: return "Minimumot keres";
	case STAT_FUNCT_MAX: return "Maximumot keres";
	case STAT_FUNCT_AVG: return "Átlagol";
	case STAT_FUNCT_SUM: return "Szummáz";
	case STAT_FUNCT_COUNT: return "Darabszám";
	case STAT_FUNCT_DCOUNT: return "Eltérő darabszám";
	default: return "Semmi";
	}
    }

    /**
     * Codes 2 to 5 and 12 return helper names, the aggregate codes return min, max, avg, sum,
     * count or distinct_count, STAT_FUNCT_NORMAL returns an empty string and any other code
     * returns Semmi.
     */
    public static String getStatFunction(byte fid) {

	switch(fid) {
	case STAT_FUNCT_NORMAL: return "";
	case STAT_FUNCT_YEAR: return "getYear";
	case STAT_FUNCT_YEARMONTH: return "getYearMonth";
	case STAT_FUNCT_YEARQ: return "getYearQ";
	case STAT_FUNCT_YEARH: return "getYearH";
	case STAT_FUNCT_YEARWEEK: return "getYearWeek";
	case STAT_FUNCT_MIN: return "min";
	case STAT_FUNCT_MAX: return "max";
	case STAT_FUNCT_AVG: return "avg";
	case STAT_FUNCT_SUM: return "sum";
	case STAT_FUNCT_COUNT: return "count";
	case STAT_FUNCT_DCOUNT: return "distinct_count";
	default: return "Semmi";
	}
    }

    /**
     * Unknown codes, including STAT_FUNCT_NO, return 0, which equals STAT_FUNCTG_NO.
     */
    public static byte getStatMode(byte fid) {

	switch(fid) {
	case STAT_FUNCT_NORMAL: return Column.STAT_FUNCTG_GROUP;
	case STAT_FUNCT_YEAR: return Column.STAT_FUNCTG_GROUP;
	case STAT_FUNCT_YEARMONTH: return Column.STAT_FUNCTG_GROUP;
	case STAT_FUNCT_YEARQ: return Column.STAT_FUNCTG_GROUP;
	case STAT_FUNCT_YEARH: return Column.STAT_FUNCTG_GROUP;	
	case STAT_FUNCT_YEARWEEK: return Column.STAT_FUNCTG_GROUP;
	case STAT_FUNCT_MIN: return Column.STAT_FUNCTG_FUNCT;
	case STAT_FUNCT_MAX: return Column.STAT_FUNCTG_FUNCT;
	case STAT_FUNCT_AVG: return Column.STAT_FUNCTG_FUNCT;
	case STAT_FUNCT_SUM: return Column.STAT_FUNCTG_FUNCT;
	case STAT_FUNCT_COUNT: return Column.STAT_FUNCTG_FUNCT;
	case STAT_FUNCT_DCOUNT: return Column.STAT_FUNCTG_FUNCT;
	default: return 0;
	}
    }

    /**
     * Orders ascending by ColumnIndex: a column at index 2 sorts before one at index 5.
     */
    public int compareTo(Column c) {

	if (c.ColumnIndex > this.ColumnIndex){
	    return -1;
        }
	else if (c.ColumnIndex < this.ColumnIndex){
	    return 1;
        }
	else{
	    return 0;
	}
    }

    
    /**
     * Picks one end of a semicolon range, returning the whole text when it has no semicolon or the
     * chosen part is not numeric. For 10;20, index 0 gives 10 and index 1 gives 20; for ;20, index
     * 0 gives 20; for 10;, index 1 gives the whole text.
     */
    private String getParameter(String f, int index) {
	if(f.indexOf(";")<0) return f;

	// The -1 limit keeps trailing empty parts, so parts[1] exists whenever a semicolon is present.
	String[] parts=f.split(";", -1);

	if(parts[0].trim().length()!=0 && index==0)
	    if(isNr(parts[0]))
		return parts[0];
	    else
		return f;

	if((parts[0].trim().length()==0 && index==0) || (parts[1].trim().length()!=0 && index==1))
	    if(isNr(parts[1]))
		return parts[1];
	    else
		return f;

	return f;
    }

    public String getOrderByColumn() {
	if(OriginOrderBy!=null) return OriginOrderBy;
	return OriginColumnName;
    }

    private boolean isNr(String n) {
	try {
	    Double.parseDouble(n);
	    return true;
	} catch(Exception err) {
	    return false;
	}
    }

    /**
     * Binds this column's filter to placeholder index of the statement, using the range part
     * chosen by index2; text values are lowercased and * becomes the SQL % wildcard.
     */
    public void setParams(int index, PreparedStatement params, int index2) throws Exception {

	String FilterVal=getParameter(this.FilterVal, index2);

	if(ColumnTypeName==null) {
	    // Without a type name, whole numbers are bound as int; 1.5 passes parseDouble but fails
	    // Integer.parseInt, so it is bound as the string 1.5.
	    try {
		double d = Double.parseDouble(FilterVal);
		params.setInt(index, Integer.parseInt(FilterVal)); 
	    } catch(Exception err){
		params.setString(index, FilterVal.toLowerCase().replaceAll("\\*","%")); 
	    }
	}
	else {
	    if (ColumnTypeName.toLowerCase().indexOf("char")>=0)
		params.setString(index, FilterVal.toLowerCase().replaceAll("\\*","%")); 

	    // Numeric type names bind a double when the text parses, otherwise the wildcard string.
	    if (ColumnTypeName.toLowerCase().indexOf("int")>=0 || ColumnTypeName.toLowerCase().indexOf("double")>=0 || ColumnTypeName.toLowerCase().indexOf("float")>=0) {
		try {
		    double d = Double.parseDouble(FilterVal);
		    params.setDouble(index, Double.parseDouble(FilterVal));
		} catch(Exception err){
		    params.setString(index, FilterVal.toLowerCase().replaceAll("\\*","%")); 
		}
	    }
	}

    }

    /**
     * Needs Label and InputField set; a disabled text field shows its text in dark gray instead of
     * the default disabled color.
     */
    public void setEnabled(boolean enabled) {
	if(!enabled) {
	    Label.setForeground(Color.gray);
	    InputField.setEnabled(false);
	    if(InputField instanceof JTextField)
	    ((JTextField) InputField).setDisabledTextColor(Color.DARK_GRAY);
	} else {
	    Label.setForeground(Color.black);
	    InputField.setEnabled(true);
	}

    }

    /**
     * Unlike setEnabled, this also hides or shows the input; re-enabling colors the label blue for
     * link columns.
     */
    public void setInputEnabled(boolean enabled) {
	if(!enabled) {
	    Label.setForeground(Color.gray);
	    InputField.setEnabled(false);
	    InputField.setVisible(false);
	} else {
	    if(LinkCommand)
		Label.setForeground(Color.BLUE);
	    else
		Label.setForeground(Color.black);

	    InputField.setEnabled(true);
	    InputField.setVisible(true);

	}

    }


}
