/*
 * Plain-text document for a text field that can start with a copy of another document's text and
 * can be made read-only. The constructor copies the old text with allowSetting raised, so the
 * checks here and in subclasses skip that one insert. The finally block lowers the flag even when
 * the copy throws.
 */
package base;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Szöveges mező dokumentuma: átveszi az előző dokumentum szövegét, és írásvédetté tehető.
 * allowSetting alatt (szöveg átvétele) a leszármazottak nem ellenőrzik a beírt értéket.
 */
public class FPlainTextDocument extends PlainDocument
{

	private boolean readOnly = false;
	protected boolean allowSetting = false;

	public FPlainTextDocument(Document ptd)
	{
		super();
		if (ptd != null && ptd.getLength() > 0)
		{
			allowSetting = true;
			try
			{
				insertString(0, ptd.getText(0, ptd.getLength()), null);
			} catch (BadLocationException e)
			{
			} finally
			{
				allowSetting = false;
			}
		}
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	@Override
	public void insertString(int offs, String text, AttributeSet attrs)
			throws BadLocationException
	{
		// While readOnly is set, inserts and removals are dropped without notice unless
		// allowSetting is raised, as it is during the constructor's copy.
		if (readOnly && !allowSetting)
		{
			return;
		}
		super.insertString(offs, text, attrs);
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException
	{
		if (readOnly && !allowSetting)
		{
			return;
		}
		super.remove(offs, len);
	}
}
