/*
 * Spells a long out in Hungarian words. It cuts the number into three-digit groups, lowest first,
 * then writes the non-zero groups from the highest down, each spelled by group and followed by its
 * magnitude word from CSOPORT. Negative numbers get a mínusz prefix.
 */
package utils;

/**
 * Összeg betűvel (magyarul), pl. 2001 -> "kétezer-egy".
 * Kétezer felett a hármas számcsoportok közé kötőjel kerül; "két" a szorzók (száz, ezer, millió) előtt.
 */
public class FIntToStr {

	private static final String[] EGYES = {"", "egy", "kettő", "három", "négy", "öt", "hat", "hét", "nyolc", "kilenc"};
	private static final String[] TIZES = {"", "tíz", "húsz", "harminc", "negyven", "ötven", "hatvan", "hetven", "nyolcvan", "kilencven"};
	private static final String[] TIZES_OSSZ = {"", "tizen", "huszon", "harminc", "negyven", "ötven", "hatvan", "hetven", "nyolcvan", "kilencven"};
	private static final String[] CSOPORT = {"", "ezer", "millió", "milliárd", "billió", "billiárd", "trillió"};

	public String Exec(long number) {
		if (number == 0) return "nulla";
		if (number < 0) return "mínusz " + (number == Long.MIN_VALUE ? "" : Exec(-number));
		int[] g = new int[CSOPORT.length];
		int n = 0;
		for (long x = number; x > 0; x /= 1000) g[n++] = (int) (x % 1000);
		StringBuilder sb = new StringBuilder();
		for (int i = n - 1; i >= 0; i--) {
			if (g[i] == 0) continue;
			// Hyphens separate groups only above 2000, so 2001 gives kétezer-egy while 1999 gives
			// ezerkilencszázkilencvenkilenc.
			if (sb.length() > 0 && number > 2000) sb.append('-');
			// Below 2000, a thousands group of 1 drops its digit word, so 1500 gives ezerötszáz,
			// not egyezerötszáz.
			if (!(i == 1 && g[i] == 1 && number < 2000)) sb.append(group(g[i], i > 0));
			sb.append(CSOPORT[i]);
		}
		return sb.toString();
	}

	/* 1..999; a "kettő" szorzó előtt "két" */
	private static String group(int x, boolean szorzo) {
		StringBuilder sb = new StringBuilder();
		int sz = x / 100, t = (x / 10) % 10, e = x % 10;
		if (sz > 0) sb.append(sz == 1 ? "" : sz == 2 ? "két" : EGYES[sz]).append("száz");
		if (t > 0) sb.append(e == 0 ? TIZES[t] : TIZES_OSSZ[t]);
		// A final digit 2 is két before a magnitude word and kettő at the end, so 222222 gives
		// kétszázhuszonkétezer-kétszázhuszonkettő.
		if (e > 0) sb.append(e == 2 && szorzo ? "két" : EGYES[e]);
		return sb.toString();
	}
}
