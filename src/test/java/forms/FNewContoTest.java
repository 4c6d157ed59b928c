/*
 * Checks the invoice form's date check, which returns null for a valid date and a Hungarian
 * message for a bad day, month or year.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import org.junit.jupiter.api.Test;

class FNewContoTest {

    // the date field of the program's forms (the cash desk and route tests fill it too)
    static JMaskField date(String digits) {
        // The '#' macro accepts one digit, so the eight digits given fill the year, month and day
        // slots of the "####.##.##." mask in order.
        MaskMacros macros = new MaskMacros();
        macros.addMacro('#', "[0-9]");
        JMaskField mf = new JMaskField("####.##.##.", macros);
        mf.setText(digits);
        return mf;
    }

    @Test
    void dateFieldCheckOfTheInvoiceForm() {
        // 2024 is a leap year, so February 29 passes, while 2023 is not, so its day limit is 28.
        assertNull(FNewConto.Ellenorzes(date("20240229")));
        assertEquals("A nap mező értéke 1 - 28 közé eshet!", FNewConto.Ellenorzes(date("20230229")));
        assertEquals("A hónap mező értéke csak 1 - 12 közé eshet!", FNewConto.Ellenorzes(date("20241301")));
        assertEquals("Az év mező nem megfelelő szám! (2004-2030)", FNewConto.Ellenorzes(date("20310101")));
    }
}
