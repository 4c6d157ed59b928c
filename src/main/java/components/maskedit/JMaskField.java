/*
 * Text field whose document always holds the whole mask. Literal characters stay fixed, each macro
 * position accepts only a character its MaskMacros pattern matches, and empty slots show '_'.
 * Typed or pasted text passes through MaskDocument.insertString; getText reads the slots back, and
 * getValue turns them into a JDate short date.
 */
package components.maskedit;

import base.IFInputField;
import base.NULL;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import utils.JDate;

/**
 * Maszkolt beviteli mező: a maszk helyettesítő karaktereinek (MaskMacros) helyére
 * csak a nekik megfelelő karakter írható, a többi karakter állandó.
 * getText()/setText() csak a beírt karaktereket adja/várja (pl. "####.##.##." -> "20240517"),
 * az érték (getValue/setValue) ezekből a JDate rövid dátuma (üres mezőnél null, hibás dátumnál -1).
 */
public class JMaskField extends JTextField implements IFInputField<Object> {

  private static final char EMPTY = '_';

  private String mask;
  private MaskMacros macros;

  public JMaskField(String mask, MaskMacros macros) {
    this.mask = mask;
    this.macros = macros;
    setDocument(new MaskDocument());
  }

  private boolean isInput(int pos) {
    return macros.isMacro(mask.charAt(pos));
  }

  /**
   * Returns the first editable position at or after pos, or mask.length() when none is left.
   */
  private int nextInput(int pos) {
    while (pos < mask.length() && !isInput(pos)) pos++;
    return pos;
  }

  @Override
  public String getText() {
    String t = super.getText();
    // If this runs before the constructor assigns mask, the raw text is returned.
    if (mask == null) return t;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < mask.length() && i < t.length(); i++)
      if (isInput(i)) sb.append(t.charAt(i) == EMPTY ? ' ' : t.charAt(i));
    // Trailing blanks are trimmed: with mask "##.##" and document "12.3_", the slots give "123 ",
    // which is returned as "123"; inner blanks stay.
    int e = sb.length();
    while (e > 0 && sb.charAt(e - 1) == ' ') e--;
    return sb.substring(0, e);
  }

  public void setValue(Object val) {
    // Anything that is not a Number clears the field. A Number is formatted by JDate and written
    // through setText, which reaches MaskDocument's remove and insertString.
    if (val == null || val instanceof NULL || !(val instanceof Number))
      setText("");
    else
      setText(JDate.GetDate(((Number) val).intValue(), false));
  }

  public Short getValue() {
    String t = getText();
    if (t.trim().length() == 0) return null;
    // Returns -1 when JDate.isCorrectDate rejects the text, which keeps it distinct from null for
    // an empty field.
    if (!JDate.isCorrectDate(t)) return (short) -1;
    // The split assumes the first eight input characters are year (4), month (2) and day (2).
    return JDate.getShortDateFormat(Short.parseShort(t.substring(0, 4)), Byte.parseByte(t.substring(4, 6)),
        Byte.parseByte(t.substring(6, 8)));
  }

  public String getValueInString() {
    Short v = getValue();
    return v == null ? "" : String.valueOf(v);
  }

  public void clearField() {
    setText("");
  }

  /* a dokumentum mindig a teljes maszkot tartalmazza, üres helyen EMPTY karakterrel */
  private class MaskDocument extends PlainDocument {

    MaskDocument() {
      try {
        // super.insertString bypasses the masked insert, so the document starts with every slot
        // empty. Its length stays mask.length() from then on.
        super.insertString(0, emptyText(0, mask.length()), null);
      } catch (BadLocationException e) {
      }
    }

    private String emptyText(int from, int to) {
      StringBuilder sb = new StringBuilder();
      for (int i = from; i < to; i++) sb.append(isInput(i) ? EMPTY : mask.charAt(i));
      return sb.toString();
    }

    private void put(int pos, String s) throws BadLocationException {
      // Overwrites s.length() characters at pos through the base methods, so the length never
      // changes and the overrides are not re-entered.
      super.remove(pos, s.length());
      super.insertString(pos, s, null);
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      if (str == null) return;
      int pos = offs;
      for (int i = 0; i < str.length(); i++) {
        char c = str.charAt(i);
        // A character equal to the literal at pos just steps over it, so pasting "12.34" into
        // "##.##" keeps the dot in place.
        if (pos < mask.length() && !isInput(pos) && c == mask.charAt(pos)) {
          pos++;
          continue;
        }
        int p = nextInput(pos);
        if (p >= mask.length()) break;
        // A character that doesn't match is skipped without moving pos: inserting "1a2" into "##"
        // gives "12". Text beyond the last slot is dropped.
        if (macros.matches(mask.charAt(p), c)) {
          put(p, String.valueOf(c));
          pos = p + 1;
        }
      }
      setCaretPosition(Math.min(nextInput(pos), mask.length()));
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
      // Deleting never shortens the document. The range, clipped to the mask, is refilled with '_'
      // and literals; for example, removing two characters at 3 in "12.34" gives "12.__".
      int end = Math.min(offs + len, mask.length());
      if (offs >= end) return;
      put(offs, emptyText(offs, end));
      setCaretPosition(offs);
    }
  }
}
