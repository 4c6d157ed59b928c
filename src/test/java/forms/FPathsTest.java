/*
 * Checks the route module in a fresh book seeded with one diesel car, two fuel prices (600 from
 * January 1, 650 from March 16) and a 10% correction type. FPathFormula and FContoPreview are
 * replaced with Mockito construction mocks: the first fills the route the way a user would, the
 * second captures the vector handed to printing. Private methods are called through MethodUtils.
 * The route paper is then drawn onto a spied Graphics2D, so every string it writes can be captured
 * and checked.
 */
package forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import base.FCar;
import base.FCommon;
import base.FPath;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import sql.Drv;
import sql.TestBook;
import utils.JDate;

// Routes: 30 fuel types (FOilTypes), 34 route records with their cost (FPaths, FPathFormula) and the route paper (FPaperPath)
class FPathsTest {

    @TempDir
    Path dir;

    @BeforeEach
    void book() throws Exception {
        TestBook.openNewMckoiBook(dir);
        TestBook.desktop();
        // a diesel car (menu 33) with its fuel prices (menu 32) and a correction type (menu 31)
        Drv.execUpdate("insert into Cars (ID, RendSzam, Type, OilID, Fogy, Cost, TaxOfCost, WinterCorr, Valid, Owner, WithCorr) values (1, 'ABC-123', 'Opel Astra', 3, 7.5, 15, 20, 5, true, 'Teszt Kft', true)");
        Drv.execUpdate("insert into OilPrices (ID, FromDate, OilID, Value) values (1, " + JDate.getShortDateFormat("20240101") + ", 3, 600)");
        // The 650 price takes effect on March 16, so a March 15 trip still costs 600.
        Drv.execUpdate("insert into OilPrices (ID, FromDate, OilID, Value) values (2, " + JDate.getShortDateFormat("20240316") + ", 3, 650)");
        Drv.execUpdate("insert into CorrTypes (ID, Name, Value) values (1, 'Városi forgalom', 10)");
    }

    @Test
    void fuelTypeIsAddedAndTheFirstFourStay() throws Exception {
        FOilTypes f = new FOilTypes();
        try (MockedStatic<JOptionPane> ui = mockStatic(JOptionPane.class)) {
            ui.when(() -> JOptionPane.showInputDialog(any(), any(), any())).thenReturn("Autógáz");
            // Mode 0 adds a name taken from the input box, and mode 2, called below, deletes the
            // selected row.
            MethodUtils.invokeMethod(f, true, "Edit", (byte) 0, "");
            JList<?> list = (JList<?>) FieldUtils.readField(f, "PayModeList", true);
            assertTrue(List.of(((DefaultListModel<?>) list.getModel()).toArray()).contains("Autógáz"));
            // IDs runs parallel to the list; the cast to short makes the boxed key a Short, since
            // indexOf compares with equals and an Integer 3 would never match.
            list.setSelectedIndex(((Vector<?>) FieldUtils.readField(f, "IDs", true)).indexOf((short) 3)); // Gázolaj
            MethodUtils.invokeMethod(f, true, "Edit", (byte) 2, "");
            ui.verify(() -> JOptionPane.showMessageDialog(any(), eq("Az első négy elem nem törölhető!"), any(), anyInt()));
        }
        // Five rows are the four original types plus Autógáz, so the delete of Gázolaj was
        // refused.
        assertEquals(5, Drv.ExecComdbl("select count(*) as c from OilTypes"), 0);
    }

    // a trip of 120 km there and back on March 15 of the book's year, as the route form (FPathFormula) gives it to the list (Új gomb)
    private static FPaths routeThereAndBack() throws Exception {
        FPaths f = new FPaths(null);
        // The car must be chosen first, because the mocked form copies it from the FPaths field
        // into the route.
        f.ChooseCar(1);
        FCar car = (FCar) FieldUtils.readField(f, "car", true);
        // Each FPathFormula built inside the block is a mock; its initializer fills the FPath
        // passed as the first constructor argument and sets the static Retur and ModalResult, so
        // NewPath takes the route as confirmed and adds the return trip as well.
        try (MockedConstruction<FPathFormula> form = mockConstruction(FPathFormula.class, (d, c) -> {
            FPath p = (FPath) c.arguments().get(0);
            p.Car = car;
            // The date is built from the book's year, so March 15 falls inside the book whatever
            // year it is.
            p.Date = JDate.getShortDateFormat(FCommon.S_Year + "0315");
            p.FromCity = "Szeged"; p.FromPostCode = "6720"; p.FromStreet = "Kárász u. 1.";
            p.DestCity = "Pécs"; p.DestPostCode = "7621"; p.DestStreet = "Király u. 2.";
            p.PartnerName = "Vevő Bt."; p.Note = ""; p.Distance = 120; p.OilPrice = 600; p.OilID = 1; p.CorrID = -1;
            FPathFormula.Retur = true;
            FPathFormula.ModalResult = true;
        })) {
            MethodUtils.invokeMethod(f, true, "NewPath", false);
        }
        return f;
    }

    @Test
    void routeIsSavedBothWaysWithItsCost() throws Exception {
        FPaths f = routeThereAndBack();
        // fuel 600*7.5*120/100 = 5400, tax-free 15*120 = 1800, taxed 120*(20-15) = 600: 7800 a way
        assertEquals(FCommon.getNumber(15600.0), ((JTextField) FieldUtils.readField(f, "tfSumCost", true)).getText());
        assertEquals(1, Drv.ExecComdbl("select count(*) as c from Paths where ID=1 and FromCity like 'Szeged%' and DestCity like 'Pécs%'"), 0);
        // The return trip gets the next ID with the cities swapped.
        assertEquals(1, Drv.ExecComdbl("select count(*) as c from Paths where ID=2 and FromCity like 'Pécs%' and DestCity like 'Szeged%'"), 0);

        // With dbInit the list is rebuilt from the stored rows, so the cost checked below is the
        // one saved, not the one held in memory.
        MethodUtils.invokeMethod(f, true, "dbInit", false); // the list read back from the book (Frissít)
        DefaultListModel<?> routes = (DefaultListModel<?>) FieldUtils.readField(f, "ListModel", true);
        assertEquals(2, routes.size());
        FPath back = (FPath) routes.get(1);
        assertEquals(5400, back.Cost, 0.001);
        assertEquals(7800, back.SumCost, 0.001);
        // 2 × 120 km gives 240.
        assertEquals(FCommon.getNumber(240.0), ((JTextField) FieldUtils.readField(f, "tfSumKm", true)).getText());
    }

    @Test
    void routePaperPrintsTheCarAndTheTotal() throws Exception {
        FPaths f = routeThereAndBack();
        Vector<?>[] printed = new Vector<?>[1];
        // Capturing the first constructor argument gets the route vector PrintList hands to the
        // preview without opening a window.
        try (MockedConstruction<FContoPreview> preview = mockConstruction(FContoPreview.class, (d, c) -> printed[0] = (Vector<?>) c.arguments().get(0))) {
            MethodUtils.invokeMethod(f, true, "PrintList");
        }
        FCommon.SajatAdat._Name = "Teszt Kft"; // the own data and fonts MainForm sets at start
        FCommon.SajatAdat._PostCode = "6720";
        FCommon.SajatAdat._City = "Szeged";
        FPaper.betutipus_Cim = new Font(Font.SERIF, Font.BOLD, 15);
        FPaper.betutipus_Kicsi = new Font(Font.SERIF, Font.PLAIN, 10);
        FPaper.betutipus_Apro1 = new Font(Font.SERIF, Font.PLAIN, 7);
        // This is the same page size less margins as the invoice test uses.
        FPaperPath.Width = 595 - 2 * FContoPreview.offset; // an A4 page as the preview sets it
        FPaperPath.Height = 841 - 2 * FContoPreview.offset;
        FPaperPath paper = new FPaperPath(null, printed[0]);
        paper.RendererContoList(null, 0, false);
        // A spy on a real image graphics lets the drawing run normally while every call is
        // recorded; the 600 × 850 image holds the whole page.
        Graphics2D g = spy(new BufferedImage(600, 850, BufferedImage.TYPE_BYTE_GRAY).createGraphics());
        paper.RendererContoList(g, 1, true);

        ArgumentCaptor<String> text = ArgumentCaptor.forClass(String.class);
        // Every three-argument drawString call is captured; atLeastOnce fails the test if nothing
        // was drawn.
        verify(g, atLeastOnce()).drawString(text.capture(), anyInt(), anyInt());
        assertTrue(text.getAllValues().contains("Gépjármű rendszáma: ABC-123, tulajdonos: Teszt Kft"));
        assertTrue(text.getAllValues().contains("Összesen"));
        assertTrue(text.getAllValues().contains(FCommon.getNumber(15600.0)));
        // The total is expected on page 1, the only page of this two-row list.
        assertEquals(1, paper.sumside);
    }

    @Test
    void routeFormTakesTheFuelPriceInForceOnTheDayAndTheWinterCorrection() throws Exception {
        // The form is used unbuilt, so the fields that dbInit, ChooseCar and setOilPrice touch are
        // set by name and value in pairs on the next line.
        FPathFormula form = TestBook.unbuilt(FPathFormula.class);
        DefaultComboBoxModel<Object> corrections = new DefaultComboBoxModel<>();
        TestBook.set(form, "car", new FCar(), "tfDatum", FNewContoTest.date("20240315"), "tfOilPrice", new JTextField(), "tfCar", new JTextField(), "tfCorrection", new JTextField(),
                "cbmCorrection", corrections, "cbCorrection", new JComboBox<>(corrections));
        MethodUtils.invokeMethod(form, true, "dbInit");
        form.ChooseCar(1);
        corrections.setSelectedItem(corrections.getElementAt(1)); // Városi forgalom, 10%
        // Each row is a day, the expected price and the expected correction: March 15 gives 600
        // and 10; March 16 gives 650; January 15 gives 600 and 10 + 5 winter = 15; December 31,
        // 2023, before any price, gives -1 and the winter 15.
        Object[][] days = {{"20240315", 600, 10.0}, {"20240316", 650, 10.0}, {"20240115", 600, 15.0}, {"20231231", -1, 15.0}};
        for (Object[] d : days) {
            TestBook.set(form, "tfDatum", FNewContoTest.date((String) d[0]));
            MethodUtils.invokeMethod(form, true, "setOilPrice");
            // OilPrice is held as a short, so the expected value is converted to Short to make the
            // boxed values equal.
            assertEquals(((Integer) d[1]).shortValue(), FieldUtils.readField(form, "OilPrice", true), (String) d[0]);
            assertEquals((Double) d[2], (Double) FieldUtils.readField(form, "correction", true), 0.001, (String) d[0]);
        }
    }
}
