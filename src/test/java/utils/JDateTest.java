package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// Route records store the trip day (Paths.Datum) and the fuel price start (OilPrices.FromDate) as JDate short dates;
// FPathFormula picks the price with the largest FromDate <= Datum, and shows a stored date back in its mask field.
class JDateTest {

    @Test
    void shortDatesKeepOrderAndRoundTripForFuelPriceLookup() {
        short priceJan = JDate.getShortDateFormat("20240101");
        short trip = JDate.getShortDateFormat("20240315");
        short priceLater = JDate.getShortDateFormat("20240316");
        assertTrue(JDate.getShortDateFormat("20231231") < priceJan);
        assertTrue(priceJan < trip && trip < priceLater);
        assertTrue(JDate.getShortDateFormat("20240229") < JDate.getShortDateFormat("20240301"));
        assertEquals("20240315", JDate.GetDate(trip, false));
        assertEquals("2024.03.15", JDate.GetDate(trip, true));
        assertEquals(-1, JDate.getShortDateFormat("20230229"));
        assertEquals(-1, JDate.getShortDateFormat("2024.03."));
    }
}
