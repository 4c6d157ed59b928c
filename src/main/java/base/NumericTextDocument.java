/*
 * A text document that inserts text only when the resulting content still parses as an int, with
 * an optional length cap. A rejected insert is dropped without notice.
 */
package base;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * NumBer Accept
 *
 */
public class NumericTextDocument extends FPlainTextDocument
{

	int iColumn;

	public NumericTextDocument(Document ptd)
	{
		super(ptd);
		iColumn = 0;
	}

	public NumericTextDocument(int iColumn, Document ptd)
	{
		super(ptd);
		this.iColumn = iColumn;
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

			// An iColumn of 0 means no length cap. Otherwise the check uses the length before the
			// insert, so with iColumn 3 and "12" present, inserting "345" is accepted.
			if (iColumn == 0 || getLength() < iColumn)
			{
				{

					if (!allowSetting)
					{
						// Appending "0" lets a lone leading minus sign pass as "-0" while the user
						// is still typing. It also limits the content to 214748364 or below, since
						// a tenth digit would overflow int. When allowSetting is true this check
						// is skipped.
						Integer.parseInt(newString + "0");
					}
					super.insertString(offs, text, attrs);
				}
			}
		} catch (NumberFormatException exception)
		{
		}
	}
}
