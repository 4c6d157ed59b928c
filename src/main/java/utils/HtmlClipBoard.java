/*
 * Puts one piece of content on the clipboard in two forms, an HTML string and a plain-text string.
 */
package utils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class HtmlClipBoard implements Transferable {
	private DataFlavor[] myFlavors = new DataFlavor[2];
	private Object myHtml;
	private Object myPlain;

	public HtmlClipBoard(String html, String plain) {
		myHtml = html;
		myPlain = plain;

		try {
			myFlavors[0] = new DataFlavor("text/html; class=java.lang.String; charset=utf-8");
			myFlavors[1] = new DataFlavor("text/plain; class=java.lang.String");
		} catch (ClassNotFoundException CNFE) {
		}
	}

	public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
		if (flavor.equals(myFlavors[0])) {
			return myHtml;
		}
		// The HTML flavor gets the HTML text; every other flavor, including
		// DataFlavor.stringFlavor, gets the plain text.
		return myPlain;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return myFlavors;
	}

	public boolean isDataFlavorSupported(final DataFlavor flavor) {
		// stringFlavor is accepted as well, and it is served the plain text.
		if (flavor.equals(DataFlavor.stringFlavor) || flavor.equals(myFlavors[0]) || flavor.equals(myFlavors[1])) {
			return true;
		}
		return false;
	}
}
