/*
 * Runs one invoice through ObjectFactory with no database. seedCachesInsteadOfDatabase first fills
 * the static caches that are otherwise loaded from the database. An invoice with seller, buyer and
 * two items is then added and written to a temporary file. The file is parsed back
 * namespace-aware, and the test checks the root, count, invoice number, buyer and totals. The
 * helpers only build the items and read or set values.
 */
package exp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import base.Devizak;
import base.FConto;
import base.FTitel;

import forms.FSajatAdatForm;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import utils.JDate;

// Audit-data export (menu 26) of one invoice, written the way NAVExport does: factory.add(c); factory.writeOut(file).
class ObjectFactoryTest {

    static final String NS = "http://schemas.taltatia.gov.hu/2013/szamla";

    @Test
    void exportsInvoiceNumberPartnerAndTotals(@TempDir Path dir) throws Exception {
        // Must run before the export, so that year 2024 maps to the prefix SZ and a HUF currency
        // with ID 0 exists. Both caches are static, so these entries stay for later tests in the
        // same JVM.
        seedCachesInsteadOfDatabase(2024, "SZ");

        FConto c = new FConto();
        c.Year = 2024;
        // Year 2024, prefix SZ and ID 17 together give the expected number SZ-2024/17.
        c.ID = 17;
        c.WriteDate = JDate.getShortDateFormat((short) 2024, (byte) 3, (byte) 15);
        c.ReadyDate = c.WriteDate;
        c.PayDate = JDate.getShortDateFormat((short) 2024, (byte) 3, (byte) 23);
        c.PayModeName = "Átutalás";
        c.kibocs.Name = "Kibocsátó Kft.";
        c.kibocs.TaxNr = "12345678-2-41";
        c.kibocs.PostCode = "1111";
        c.kibocs.City = "Budapest";
        c.kibocs.Street = "Fő";
        c.ckibocs.Name = "Vevő Bt.";
        c.ckibocs.TaxNr = "87654321-1-13";
        c.ckibocs.PostCode = "2000";
        c.ckibocs.City = "Szentendre";
        c.ckibocs.Street = "Duna";
        c.Titels = new Vector<FTitel>();
        // Net 1000 x 2 = 2000 at 27% gives 540 VAT; net 400 x 1 at 5% gives 20 VAT. Totals are net
        // 2400, VAT 560 and gross 2960, as asserted below.
        c.Titels.add(item("Tanácsadás", 1000.0, 2.0, 27.0));
        c.Titels.add(item("Könyv", 400.0, 1.0, 5.0));

        ObjectFactory factory = new ObjectFactory();
        factory.add(c);
        File xml = dir.resolve("adatszolg.xml").toFile();
        factory.writeOut(xml);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document d = dbf.newDocumentBuilder().parse(xml);
        assertEquals(NS, d.getDocumentElement().getNamespaceURI());
        assertEquals("szamlak", d.getDocumentElement().getLocalName());
        // BigDecimal values are compared with compareTo, so 1 and 1.00 count as equal, which
        // equals would reject.
        assertEquals(0, number(d.getDocumentElement(), "export_szla_db").compareTo(BigDecimal.ONE));
        assertEquals("SZ-2024/17", text(d.getDocumentElement(), "szlasorszam"));
        // With a single invoice, the first number is that invoice's number.
        assertEquals("SZ-2024/17", text(d.getDocumentElement(), "kezdo_szla_szam"));
        // Only the first vevo element is used; text then takes the first match of each tag inside
        // it.
        Element vevo = (Element) d.getElementsByTagNameNS(NS, "vevo").item(0);
        assertEquals("Vevő Bt.", text(vevo, "nev"));
        assertEquals("87654321-1-13", text(vevo, "adoszam"));
        Element vegosszeg = (Element) d.getElementsByTagNameNS(NS, "vegosszeg").item(0);
        assertEquals(0, number(vegosszeg, "nettoarossz").compareTo(new BigDecimal("2400")));
        assertEquals(0, number(vegosszeg, "afaertekossz").compareTo(new BigDecimal("560")));
        assertEquals(0, number(vegosszeg, "bruttoarossz").compareTo(new BigDecimal("2960")));
        // Two different VAT rates give two VAT blocks, and two items give two item entries.
        assertEquals(2, d.getElementsByTagNameNS(NS, "afarovat").getLength());
        assertEquals(2, d.getElementsByTagNameNS(NS, "termek_szolgaltatas_tetelek").getLength());
    }

    static FTitel item(String name, double netto, double darab, double afa) {
        FTitel t = new FTitel();
        t._Name = name;
        t.Note = "";
        t.ME = "db";
        t.Netto = netto;
        t.Darab = darab;
        t.Kedv = 0.0;
        // The rate is given in percent, matching the 27% and 5% used in the totals above.
        t._TaxValue = afa;
        return t;
    }

    // getPreTag and Devizak.getDevizak read the database; without one, fill their caches
    @SuppressWarnings("unchecked")
    static void seedCachesInsteadOfDatabase(int year, String pretag) throws Exception {
        // Uses reflection to reach the private static ContoIDs vector. It adds one instance of the
        // private nested ContoID class, whose year and ContoIndex fields supply the prefix.
        Field ids = FSajatAdatForm.class.getDeclaredField("ContoIDs");
        ids.setAccessible(true);
        Constructor<?> k = Class.forName("forms.FSajatAdatForm$ContoID").getDeclaredConstructor();
        k.setAccessible(true);
        Object id = k.newInstance();
        set(id, "year", year);
        set(id, "ContoIndex", pretag);
        ((Vector<Object>) ids.get(null)).add(id);

        // Same approach for the currency cache: one HUF entry with ID 0.
        Field v = Devizak.class.getDeclaredField("v");
        v.setAccessible(true);
        Devizak huf = new Devizak();
        huf.ID = 0;
        huf.Name = "HUF";
        ((Vector<Object>) v.get(null)).add(huf);
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class; an inherited field
     * throws NoSuchFieldException.
     */
    static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /**
     * Returns the text of the first descendant with this tag in NS. If there is none, item(0) is
     * null and this throws NullPointerException.
     */
    static String text(Element e, String tag) {
        return e.getElementsByTagNameNS(NS, tag).item(0).getTextContent();
    }

    static BigDecimal number(Element e, String tag) {
        // Trims first so that surrounding whitespace does not make the BigDecimal parse fail.
        return new BigDecimal(text(e, tag).trim());
    }
}
