package base;

import static base.FCommon.isAddressGoodFilled;
import static base.FCommon.isBankGoodFilled;
import static base.FCommon.isTaxNrGoodFilled;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

// The checks that the own company data (menu 8, FSajatAdatForm.Check) runs before it saves. The save itself ends in
// the registration check, which sets the main window's title: that window cannot be built headless.
class OwnDataChecksTest {

    @Test
    void taxNumberBankAccountAndAddressAreRefusedWhenMalformedOrMissing() {
        // Accepted forms are the full 8-1-2 tax number or its 8-digit base alone. A 7-digit base
        // is refused.
        assertEquals("", isTaxNrGoodFilled("87654323-2-13", true));
        assertEquals("", isTaxNrGoodFilled("87654323", true));
        assertNotEquals("", isTaxNrGoodFilled("8765432-2-13", true));
        // An error message ends in a newline; an empty string means the value passed.
        assertEquals("Adószám mező üres\n", isTaxNrGoodFilled("", true));
        assertEquals("", isTaxNrGoodFilled("", false)); // the group tax number may stay empty

        // Accepted forms are three 8-digit groups or an IBAN. Two groups with a 7-digit first one
        // are refused.
        assertEquals("", isBankGoodFilled("11111111-22222222-33333333", true));
        assertEquals("", isBankGoodFilled("HU42117730161111101800000000", true));
        assertNotEquals("", isBankGoodFilled("1111111-22222222", true));
        assertEquals("Bankszámla mező üres\n", isBankGoodFilled("", true));

        assertEquals("", isAddressGoodFilled("6720", "Szeged", "Fő", "", "HU", "", "utca", "1", false));
        assertEquals("Közterület jellege üres\n", isAddressGoodFilled("6720", "Szeged", "Fő", "", "HU", "", "", "1", false));
        assertEquals("", isAddressGoodFilled("6720", "Szeged", "", "", "HU", "123/4", "", "", false)); // a lot number for the street
        assertEquals("Országkód üres\n", isAddressGoodFilled("6720", "Szeged", "Fő", "", "", "", "utca", "1", false));
    }
}
