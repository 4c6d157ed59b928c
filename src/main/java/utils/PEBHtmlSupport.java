package utils;

import java.io.UnsupportedEncodingException;

public class PEBHtmlSupport {
	final static String sep = "\r\n";
	final static String header = "Version:0.9" + sep +
								 "StartHTML:00000000000" + sep +
								 "EndHTML:00000000000" + sep +
								 "StartFragment:00000000000" + sep +
								 "EndFragment:00000000000" + sep;

	public static byte[] convertToHTMLFormat(String html) throws UnsupportedEncodingException {
		html = "<!--StartFragment-->" + html + "<!--EndFragment-->" + sep + '\u0000';

		byte[] bHtml = html.getBytes("ISO-8859-2");

		int headerLen = header.length();
		int htmlLen = bHtml.length;
		
		StringBuffer buf = new StringBuffer(header);
		setValue(buf, "StartHTML", headerLen - 1);
		setValue(buf, "EndHTML", headerLen + htmlLen - 1);
		setValue(buf, "StartFragment", headerLen - 1);
		setValue(buf, "EndFragment", headerLen + htmlLen - 1);

		byte[] bHeader = buf.toString().getBytes("ISO-8859-2");
		byte[] result = new byte[headerLen + htmlLen];
		System.arraycopy(bHeader, 0, result, 0, bHeader.length);
		System.arraycopy(bHtml, 0, result, bHeader.length, bHtml.length);

		return result;
	}

	private static void setValue(StringBuffer src, String name, int value) {
		
		String search = name + ":00000000000";
		int pos = src.indexOf(search);
		if (pos == -1) {
			return;
		}

		boolean belowZero = value < 0;
		if (belowZero) {
			value = -value;
		}

		src.replace(pos + search.length() - (value + "").length(), pos + search.length(), value + "");

		if (belowZero) {
			src.setCharAt(pos + name.length() + 1, '-');
		}
	}
}
