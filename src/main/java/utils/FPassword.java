package utils;

import base.FCommon;

/* Jelszó bekérése (a PIN-kód párbeszédablaka); Mégse esetén null */
public class FPassword {

	public static char[] showPasswordDialog(String Message, String title) {
		return FCommon.showPasswordDialog(Message, title);
	}
}
