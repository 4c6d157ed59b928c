/*
 * Text-field document that accepts an insertion only when the resulting text still parses as a
 * double; rejected input is dropped without notice.
 */
package base;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Tizedes szám (tizedespont) beírását engedi
 *
 */
public class FloatTextDocument extends FPlainTextDocument
{

	public FloatTextDocument(Document ptd)
	{
		super(ptd);
	}

	@Override
	public void insertString(int offs, String text, AttributeSet attrs)
			throws BadLocationException
	{

		if (text == null)
		{
			return;
		}
		String oldString = getText(0, getLength());
		String newString = oldString.substring(0, offs) + text + oldString.substring(offs);

		try
		{
			if (!allowSetting)
			{
				// Appending a zero lets unfinished input pass: "12." becomes "12.0" and "-"
				// becomes "-0", while "1a" becomes "1a0", fails, and the catch discards it.
				Double.parseDouble(newString + "0");
			}
			super.insertString(offs, text, attrs);
		} catch (NumberFormatException exception)
		{
		}
	}
}
