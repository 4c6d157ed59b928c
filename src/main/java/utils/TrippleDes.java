package utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.common.io.BaseEncoding;

/**
 * A szerver módú conf (ndb*.conf) jelszavának titkosítása Triple DES-sel.
 * A titkos szöveg hexában áll, mert a RemoteIni az '=' jelnél vágja a sort.
 */
public class TrippleDes {

	private static final String KEY = "jKonto-conf-jelszo-kulcs";

	private static Cipher getCipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
		return c;
	}

	public static String encode(String x) throws Exception {
		return BaseEncoding.base16().encode(getCipher(Cipher.ENCRYPT_MODE).doFinal(x.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decode(String x) throws Exception {
		return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(BaseEncoding.base16().decode(x.trim().toUpperCase())), StandardCharsets.UTF_8);
	}
}
