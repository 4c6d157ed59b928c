/*
 * Checks the invoiceData built by ObjectFactory.addItems from an FConto's titles, in both the
 * marshalled XML and the returned objects, and checks the line count that FConto.loadPreInvoices2
 * reads from a Mckoi book. The first test registers tax rates in the static FCommon.htTax table
 * and builds the invoiceData tree by hand so addItems has lines and a summary to fill. It then
 * marshals the tree with JAXB and reads amounts back through namespace-aware DOM lookups. The
 * second test passes a product-fee table and reads the summed fee back from it.
 */
package foreign.nav3.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.FAfaBontas;
import base.FCatalog;
import base.FCommon;
import base.FConto;
import base.FTitel;
import base.TermekDij;
import base.TermekDijElem;

import foreign.nav3.invoice.InvoiceData;
import foreign.nav3.invoice.InvoiceMainType;
import foreign.nav3.invoice.InvoiceType;
import foreign.nav3.invoice.LinesType;
import foreign.nav3.invoice.ProductFeeDataType;
import foreign.nav3.invoice.ProductFeeOperationType;
import foreign.nav3.invoice.SummaryType;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import sql.Drv;
import sql.TestBook;

/** The invoiceData XML of a two-line invoice (27% and 5% VAT) built by addItems: line and VAT summary amounts. */
class ObjectFactoryInvoiceDataTest {

    /**
     * Every element lookup in num and the tests matches this namespace plus a local name, so a
     * marshalled element in another namespace would not be found.
     */
    private static final String DATA = "http://schemas.taltatia.gov.hu/OSA/3.0/data";

    @Test
    void twoVatRatesGiveLineAndSummaryAmounts() throws Exception {
        // Entries added to the shared static tax table stay there for later tests; ids 901 and 902
        // match the _TaxID given to each title below.
        FCommon.htTax.put((short) 901, tax((short) 901, 27));
        FCommon.htTax.put((short) 902, tax((short) 902, 5));
        FConto c = new FConto();
        c.Titels = new Vector<>();
        c.Titels.add(titel("Könyvelés", 2, 1000, (short) 901, 27));
        c.Titels.add(titel("Könyv", 1, 500, (short) 902, 5));

        ObjectFactory of = new ObjectFactory();
        InvoiceData data = of.createInvoiceData();
        InvoiceMainType main = of.createInvoiceMainType();
        data.setInvoiceMain(main);
        InvoiceType invoice = of.createInvoiceType();
        main.setInvoice(invoice);
        LinesType lines = of.createLinesType();
        invoice.setInvoiceLines(lines);
        SummaryType summary = of.createSummaryType();
        invoice.setInvoiceSummary(summary);
        // addItems expects both lists to exist already; the second test reads the summed fee back
        // from the REFUND list.
        Hashtable<ProductFeeOperationType, List<ProductFeeDataType>> fees = new Hashtable<>();
        fees.put(ProductFeeOperationType.DEPOSIT, new ArrayList<>());
        fees.put(ProductFeeOperationType.REFUND, new ArrayList<>());
        of.addItems(lines, c, summary, -1, fees);

        StringWriter xml = new StringWriter();
        // The marshalled text is parsed again because the expected amounts are checked as they
        // appear in the XML, not in the objects.
        JAXBContext.newInstance(InvoiceData.class).createMarshaller().marshal(data, xml);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Without namespace awareness getElementsByTagNameNS would find no elements and every
        // lookup would fail.
        dbf.setNamespaceAware(true);
        Element root = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString()))).getDocumentElement();

        NodeList line = root.getElementsByTagNameNS(DATA, "line");
        assertEquals(2, line.getLength());
        // Worked numbers: 2 pieces at 1000 give net 2000, 27% of that is 540, so gross is 2540; 1
        // piece at 500 at 5% gives 500, 25 and 525.
        checkAmounts((Element) line.item(0), "lineNetAmount", "lineVatAmount", "lineGrossAmountNormal", "0.27", 2000, 540);
        checkAmounts((Element) line.item(1), "lineNetAmount", "lineVatAmount", "lineGrossAmountNormal", "0.05", 500, 25);

        NodeList byRate = root.getElementsByTagNameNS(DATA, "summaryByVatRate");
        assertEquals(2, byRate.getLength());
        // The summaryByVatRate elements are matched by their rate rather than by position, so the
        // test does not depend on their order.
        for (int i = 0; i < 2; i++) {
            Element e = (Element) byRate.item(i);
            if (num(e, "vatPercentage").compareTo(new BigDecimal("0.27")) == 0) {
                checkAmounts(e, "vatRateNetAmount", "vatRateVatAmount", "vatRateGrossAmount", "0.27", 2000, 540);
            } else {
                checkAmounts(e, "vatRateNetAmount", "vatRateVatAmount", "vatRateGrossAmount", "0.05", 500, 25);
            }
        }
        // Totals are the sums over both rates: net 2000+500, VAT 540+25, gross 2540+525.
        assertAmount(2500, num(root, "invoiceNetAmount"));
        assertAmount(565, num(root, "invoiceVatAmount"));
        assertAmount(3065, num(root, "invoiceGrossAmount"));
    }

    // the same product fee (code, unit and rate) on two lines: the summary adds the quantities, each line keeps its own
    @Test
    void sameProductFeeOfTwoLinesIsSummedAndEachLineKeepsItsOwn() throws Exception {
        FCommon.htTax.put((short) 901, tax((short) 901, 27));
        FConto c = new FConto();
        c.Titels = new Vector<>();
        c.Titels.add(withFee(titel("Festék", 2, 1000, (short) 901, 27), "2"));
        c.Titels.add(withFee(titel("Festék", 3, 1000, (short) 901, 27), "3"));

        ObjectFactory of = new ObjectFactory();
        LinesType lines = of.createLinesType();
        Hashtable<ProductFeeOperationType, List<ProductFeeDataType>> fees = new Hashtable<>();
        fees.put(ProductFeeOperationType.DEPOSIT, new ArrayList<>());
        fees.put(ProductFeeOperationType.REFUND, new ArrayList<>());
        of.addItems(lines, c, of.createSummaryType(), -1, fees);

        // Each line keeps its own quantity (2 and 3), while the summary entry holds 2+3 = 5 kg and
        // 114+171 = 285 in amount.
        assertAmount(2, lines.getLine().get(0).getLineProductFeeContent().get(0).getProductFeeQuantity());
        assertAmount(3, lines.getLine().get(1).getLineProductFeeContent().get(0).getProductFeeQuantity());
        ProductFeeDataType sum = fees.get(ProductFeeOperationType.REFUND).get(0);
        assertAmount(5, sum.getProductFeeQuantity());
        assertAmount(285, sum.getProductFeeAmount());
    }

    // a modification's line references go on from all lines of the invoices before it, past 127 too (FConto.loadPreInvoices2)
    @Test
    void originalInvoiceOfManyLinesIsCountedWhole(@TempDir Path dir) throws Exception {
        TestBook.openNewMckoiBook(dir);
        Drv.execUpdate("insert into Invoices (InvoiceID, Nr) values (1, 1)");
        for (int i = 0; i < 130; i++)
            Drv.execUpdate("insert into Items (InvoiceID, Name) values (1, 'Sor')");
        Vector<FConto.Pre> v = new Vector<>();
        // Invoice 1 has 130 item rows, and its one Pre entry must count them all.
        FConto.loadPreInvoices2(1, v);
        assertEquals(130, v.get(0).RowCount);
    }

    /**
     * Adds one fee element to the title, priced at 57 per kg; its amount is 57 × kg, so "3" gives
     * "171". kg must be a whole number for Integer.parseInt.
     */
    private static FTitel withFee(FTitel t, String kg) {
        TermekDijElem e = new TermekDijElem();
        e.catalog = new FCatalog();
        e.catalog._TypeID = 6; // KT
        e.catalog._IID = "1234";
        e.Count = kg;
        e.UnitName = "kg";
        e.Price = "57";
        e.AmountInHuf = String.valueOf(57 * Integer.parseInt(kg));
        t.ProductFee = new TermekDij();
        t.ProductFee.Irany = "01";
        t.ProductFee.Osszeg = "0";
        t.ProductFee.v.add(e);
        return t;
    }

    /**
     * The rate is compared as a number, and gross is expected to equal net + VAT exactly.
     */
    private static void checkAmounts(Element e, String net, String vat, String gross, String rate, double n, double v) {
        assertAmount(Double.parseDouble(rate), num(e, "vatPercentage"));
        assertAmount(n, num(e, net));
        assertAmount(v, num(e, vat));
        assertAmount(n + v, num(e, gross));
    }

    private static void assertAmount(double expected, BigDecimal actual) {
        // compareTo is used instead of equals so that a different scale, such as 2000.00 against
        // 2000.0, still passes.
        assertEquals(0, BigDecimal.valueOf(expected).compareTo(actual), "expected " + expected + " but was " + actual);
    }

    private static BigDecimal num(Element e, String name) {
        // Reads the first matching descendant; a missing element makes item(0) return null, so the
        // test fails with a NullPointerException rather than an assertion message.
        return new BigDecimal(e.getElementsByTagNameNS(DATA, name).item(0).getTextContent().trim());
    }

    /**
     * The name follows the rate as a whole percent, so 27 gives "27%".
     */
    private static FAfaBontas tax(short id, double rate) {
        FAfaBontas a = new FAfaBontas();
        a.TaxID = id;
        a.Afa = rate;
        a.TaxType = (byte) 0;
        a.Name = (int) rate + "%";
        return a;
    }

    /**
     * Every title is a piece item ("PIECE", "db") with an empty note; the expected line net is
     * darab × netto.
     */
    private static FTitel titel(String name, double darab, double netto, short taxId, double rate) {
        FTitel t = new FTitel();
        t._Name = name;
        t.Note = "";
        t.Darab = darab;
        t.Netto = netto;
        t._TaxID = taxId;
        t._TaxValue = rate;
        t.UNITNAVID = "PIECE";
        t.ME = "db";
        return t;
    }
}
