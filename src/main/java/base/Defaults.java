/*
 * Lazily created shared instance holding default language and currency identifiers.
 */
package base;

public class Defaults {
    public int LanguageID=1;
    public int CurrencyID=0;

    private static Defaults def=null;

    public static Defaults get() {
	if(def==null) def=new Defaults();

	return def;
    }
}
