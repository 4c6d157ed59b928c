package forms.costs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import base.FCommon;
import base.FName;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JOptionPane;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import sql.Drv;
import sql.TestBook;
import utils.JDate;
import utils.print.FPreview;

// menu 35 costs and the profit summary (FCosts, FProfit), 36 tax rates (FTaxes)
class CostsTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void book() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.desktop();
        FCommon.i_Year = 2024; // the invoice year chosen at start
    }

    @Test
    void taxRatesAreSavedWithTheirDefaultsAndListed() throws Exception {
        TestBook.save(new EditTaxDialog(-1), "Year", 2023, "TA2", 9);
        assertEquals(10, Drv.ExecComdbl("select TA as c from Taxes where Year=2023"), 0);
        FTaxListPanel list = (FTaxListPanel) new FTaxes().WorkPanel;
        assertEquals(List.of(2023), TestBook.column(list, "Year"));
        assertEquals(9, ((Number) TestBook.column(list, "TA2").get(0)).intValue());
    }

    @Test
    void costWithItsVatIsListedAndLowersTheProfit() throws Exception {
        TestBook.save(new EditTaxDialog(-1), "Year", 2024);
        TestBook.saveInvoice("Vevő Bt.", JDate.getShortDateFormat("20240305"), TestBook.item("Tanácsadás", 1, 100000, (short) 17)); // 27%
        EditCostDialog cost = new EditCostDialog(-1) {
            @Override // the user presses the Áfatartalom and Bruttó links after the net and the rate
            protected boolean beforeSave() {
                click(getColumnByName("TaxValue"));
                click(getColumnByName("Gross"));
                return true;
            }
        };
        TestBook.save(cost, "WarrantNr", "K-1", "Net", 40000.0, "TaxID", 27, "Payed", true, "ToYear", 2024);
        FCostListPanel list = (FCostListPanel) new FCosts().WorkPanel;
        assertEquals(List.of("K-1"), TestBook.column(list, "WarrantNr_"));
        assertEquals(10800.0, TestBook.column(list, "TaxValue_").get(0));
        assertEquals(50800.0, TestBook.column(list, "Gross_").get(0));

        FProfit[] shown = new FProfit[1];
        Toolkit screen = mock(Toolkit.class); // the page is laid out for the screen's resolution, which headless Java has not
        when(screen.getScreenResolution()).thenReturn(96);
        try (MockedStatic<JOptionPane> ui = mockStatic(JOptionPane.class); MockedStatic<Toolkit> tk = mockStatic(Toolkit.class);
             MockedConstruction<FPreview> preview = mockConstruction(FPreview.class, (p, c) -> shown[0] = (FProfit) c.arguments().get(1))) {
            tk.when(Toolkit::getDefaultToolkit).thenReturn(screen);
            ui.when(() -> JOptionPane.showInputDialog(any(), any(), any())).thenReturn("2024");
            MethodUtils.invokeMethod(list, true, "summary"); // Összefoglaló
        }
        List<FName> company = shown[0].subtables.get(0); // társasági adó
        assertEquals(FCommon.getNumberFormat(100000 - 40000), value(company, "Adózás előtti nyereség:"));
        assertEquals(FCommon.getNumberFormat(6000), value(company, "Társasági adó:"));
        assertEquals(FCommon.getNumberFormat(27000 - 10800), value(company, "Fizetendő ÁFA:"));
    }

    private static String value(List<FName> lines, String name) {
        return lines.stream().filter(l -> l != null && l.Name.equals(name)).findFirst().get().Value;
    }
}
