/*
 * Wraps a JTextArea in a scroll pane and exposes it through the IFInputField value methods:
 * setValue writes text, treating null as empty, and getValue returns the current text string.
 * Read-only control only takes effect when the area's document is an FPlainTextDocument.
 */
package base;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Types;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;

public class FTextArea extends JScrollPane implements IFInputField<Object> {
    private boolean selectionOnFocus = false;

    public void setSelectionOnFocus(boolean selectionOnFocus_) {
        setFocusable(true);
        // The listener is added only when the option turns on from off, and turning it off does
        // not remove it; it is attached to the scroll pane and selects the whole inner text
        // whenever the pane gains focus.
        if (selectionOnFocus_ && selectionOnFocus != selectionOnFocus_) {
            addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent e) {
                    taField.setSelectionStart(0);
                    taField.setSelectionEnd(taField.getText().length());
                }
                public void focusLost(FocusEvent e) {
                }
            });
        }
        selectionOnFocus = selectionOnFocus_;
    }

    public static final int GENERAL = Types.VARCHAR;

    private JTextArea taField;

    public FTextArea() {
        super();
        taField = new JTextArea();

        getViewport().add(taField);
    }

    public void setValue(Object value, Column column) {
        setValue(value);
    }

    public void setBackground(Color bg_ )
    {
        // The null check covers the superclass constructor, which sets colours before taField is
        // assigned; the pane's own background is left unchanged.
        if( taField != null )
            taField.setBackground( bg_ );
    }

    public void setValue(Object value) {
        if (value == null)
            taField.setText("");
        else
            taField.setText(value.toString());
    }

    protected boolean isInputEnabled() {
        javax.swing.text.Document d = taField.getDocument();
        if (d instanceof FPlainTextDocument)
            return !((FPlainTextDocument)d).isReadOnly();
        return true;
    }
    
    public Object getValue() {
        return taField.getText();
    }

    public void setInputEnabled(boolean inputEnabled) {
        javax.swing.text.Document d = taField.getDocument();
        if (d instanceof FPlainTextDocument)
            ((FPlainTextDocument)d).setReadOnly(!inputEnabled);
    }

    public void clearField() {
        setValue(null);
    }
}
