/*
 * Text field whose document model follows a java.sql.Types code in iType: integer codes and
 * TIMESTAMP get a NumericTextDocument, REAL and DOUBLE a FloatTextDocument, character, BIT and
 * BOOLEAN codes an FPlainTextDocument, and anything else the Swing default. Every constructor and
 * setter that changes the type or column count rebuilds the document, and setValue and getValue
 * convert between objects and text by that same type. Read-only state lives only in an
 * FPlainTextDocument, so setInputEnabled has no effect on numeric fields.
 */
package base;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Types;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class FTextField extends JTextField implements IFInputField<Object> {
    private int iType;
    private int iColumn;
    private boolean selectionOnFocus = false;
    public void setSelectionOnFocus(boolean selectionOnFocus_) {
        setFocusable(true);
        if (selectionOnFocus_ && selectionOnFocus != selectionOnFocus_) {
            addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent e) {
                    setSelectionStart(0);
                    setSelectionEnd(getText().length());
                }
                public void focusLost(FocusEvent e) {
                }
            });
        }
        selectionOnFocus = selectionOnFocus_;
    }
    public static final int GENERAL = Types.VARCHAR;
    public static final int INTEGER = Types.INTEGER;

    /**
     * JTextField's constructor may call this before iType is set, while it is still 0 and falls to
     * the default case; the current document is handed to each replacement, and iColumn reaches
     * only the integer document.
     */
    protected javax.swing.text.Document createDefaultModel() {
        switch (iType) {
        case Types.INTEGER:
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.BIGINT:
            return new NumericTextDocument(iColumn, getDocument());
        case Types.REAL:
        case Types.DOUBLE:
            return new FloatTextDocument(getDocument());
        case Types.TIMESTAMP:
            return new NumericTextDocument(getDocument());
        case Types.BIT:
        case Types.NCHAR:
        case Types.VARCHAR:
        case Types.CHAR:
        case Types.NVARCHAR:
        case Types.BOOLEAN:
            return new FPlainTextDocument(getDocument());
        default:
            return super.createDefaultModel();
        }
    }


    /**
     * FLOAT is not listed, so setValue writes a FLOAT field's value with toString.
     */
    protected boolean isNumeric() {
        switch (iType) {
        case Types.INTEGER:
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.BIGINT:
        case Types.REAL:
        case Types.DOUBLE:
            return true;
        default:
            return false;
        }
    }

    protected boolean isInteger() {
        switch (iType) {
        case Types.INTEGER:
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.BIGINT:
            return true;
        default:
            return false;
        }
    }

    protected boolean isDouble() {
        switch (iType) {
        case Types.REAL:
        case Types.DOUBLE:
            return true;
        default:
            return false;
        }
    }

    public FTextField() {
        super();
        iType = GENERAL;
        iColumn = 0;
        setDocument(createDefaultModel());
    }

    public FTextField(String sText) {
        super(sText);
        iType = GENERAL;
        iColumn = 0;
        setDocument(createDefaultModel());
    }

    public FTextField(int iType) {
        super();
        this.iType = iType;
        iColumn = 0;
        setDocument(createDefaultModel());
    }

    /**
     * iType is not assigned here; setType stores column.ColumnType and builds the document.
     */
    public FTextField(Column column) {
        super();
        iColumn = 0;
        setType(column.ColumnType);
    }

    public FTextField(String sText, int iType) {
        super(sText);
        this.iType = iType;
        iColumn = 0;
        setDocument(createDefaultModel());
    }

    public FTextField(String sText, int iColumns, int iType) {
        super(sText, iColumns);
        this.iType = iType;
        iColumn = 0;
        setDocument(createDefaultModel());
    }

    public FTextField(int sText, int iColumns) {
        super(sText + "", iColumns);
        this.iType = GENERAL;
        iColumn = 0;
        setDocument(createDefaultModel());
    }

    /**
     * The supplied document is passed on to the FPlainTextDocument that replaces it.
     */
    public FTextField(Document dDoc, String sText, int iColumns) {
        super(dDoc, sText, iColumns);
        this.iType = GENERAL;
        iColumn = 0;
        setDocument(createDefaultModel());
    }

    /**
     * Resets iColumn to 0, so setColumns must follow setType for a column count to reach the
     * numeric document; alignment turns right for numeric types but is not reset for other types.
     */
    public void setType(int iType) {
        this.iType = iType;
        iColumn = 0;
        setDocument(createDefaultModel());
        if (isNumeric())
            setHorizontalAlignment(JTextField.RIGHT);
    }

    public void setType(Column column) {
        setType(column.ColumnType);
    }
    
    /**
     * Rebuilding the document hands the new count to NumericTextDocument for integer types.
     */
    public void setColumns(int iColumns) {
        iColumn = iColumns;
        super.setColumns(iColumns);
        setDocument(createDefaultModel());
    }
    
    /**
     * Calls setType every time, which rebuilds the document and clears iColumn.
     */
    public void setValue(Object value, Column column) {
        setType(column);
        setValue(value);
    }
    
    public void setValue(Object value) {
        if (value == null)
            setText("");
        else {
            // Input is enabled around setText, and the earlier state held in ro is restored
            // afterwards.
            boolean ro = isInputEnabled();
            setInputEnabled(true);
            // Numeric types require a Number value. For REAL or DOUBLE a fraction is kept: 2.5 is
            // written through getNormalizedNumberStr, while 3.0 equals its long value and is
            // written as 3; integer types always take the long value, so 7.9 becomes 7.
            if (isNumeric()) {
                if (!isInteger() && ((Number)value).longValue() != ((Number)value).doubleValue()) {
                    if(isDouble())
                        setText(FCommon.getNormalizedNumberStr(((Number)value).doubleValue()));                    
                }
                else
                    setText(((Long)((Number)value).longValue()).toString());
            } else {
                setText(value.toString());
            }
            setInputEnabled(ro);
        }
    }

    protected boolean isInputEnabled() {
        javax.swing.text.Document d = getDocument();
        if (d instanceof FPlainTextDocument)
            return !((FPlainTextDocument)d).isReadOnly();
        return true;
    }
    
    public Object getValue() {
        try {
            switch (iType) {
            case Types.INTEGER:
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.BIGINT:
                // Parsing uses int even for BIGINT, so values beyond int range fail and, like
                // empty or malformed text, fall to the catch and return FCommon.NULL.
                return Integer.parseInt(getText());
            case Types.FLOAT:
                Float f = Float.parseFloat(getText());
                return f;
            case Types.REAL:
            case Types.DOUBLE:
                return Double.parseDouble(getText());
            case Types.BIT:
                // BIT yields 1 for any non-empty text and 0 for empty text; BOOLEAN likewise
                // yields true or false.
                return getText().length() > 0 ? 1 : 0;
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGVARBINARY:
            case Types.VARCHAR:
            case Types.CHAR:
            case Types.LONGVARCHAR:
                return getText();
            case Types.BOOLEAN:
                return getText().length() > 0;
            case Types.TIMESTAMP:
                // TIMESTAMP returns a plain null, unlike the FCommon.NULL returned for unknown
                // types.
                return null;
            default:
                return FCommon.NULL;
            }
        } catch (Exception e) {
            return FCommon.NULL;
        }
    }

    public void setInputEnabled(boolean inputEnabled) {
        javax.swing.text.Document d = getDocument();
        if (d instanceof FPlainTextDocument)
            ((FPlainTextDocument)d).setReadOnly(!inputEnabled);
    }

    public void clearField() {
        setValue(null);
    }
}
