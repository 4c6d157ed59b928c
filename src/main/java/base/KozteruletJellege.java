/*
 * Supplies a fixed list of public-space type words, either as an array or as an editable combo
 * box. getLista returns the shared static array itself, so a caller that changes it changes every
 * combo box built afterwards.
 */
package base;

import javax.swing.JComboBox;

public class KozteruletJellege
{

    static String[] jellege =
    {
        "árok", "átjáró", "dűlő", "dűlőút", "erdősor", "fasor", "forduló",
        "gát", "határsor", "határút", "kapu", "körönd", "körtér", "körút",
        "köz", "lejáró", "lejtő", "lépcső", "liget", "mélyút", "orom", "ösvény",
        "park", "part", "pincesor", "rakpart", "sétány", "sor", "sugárút", "tér",
        "udvar", "út", "utca", "üdülőpart",
    };

    public static String[] getLista()
    {
        return jellege;
    }

    public static JComboBox<String> getComboBox()
    {
        JComboBox<String> c = new JComboBox<>(jellege);
        // Editable, so the user can type a word that is not in the list.
        c.setEditable(true);
        return c;
    }
}
