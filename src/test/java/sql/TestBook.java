package sql;

import base.FCommon;
import base.FConto;
import base.FTitel;
import foreign.nav3.navServiceURL;
import forms.FNewConto;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Vector;
import org.junit.jupiter.api.Assumptions;
import utils.JDate;

// Tests' helper: a new local invoice book in a folder, opened as the program opens it
public class TestBook {

    public static void openNewMckoiBook(Path dir) throws Exception {
        // the conf that forms.NewDB writes for a local book
        Files.writeString(dir.resolve("ndb.conf"), "#nev=Teszt\r\ndbtype=mckoidb\r\nroot_path=configuration\r\n"
                + "database_path=./data/db/data\r\nlog_path=./data/db/log\r\nfunction_factories=sql.SQLFunction\r\n");
        FCommon.ApplicationPath = dir.toString() + File.separator;
        FCommon.UsedDatabase = "ndb";
        Drv.connectToDB();
    }

    // A new book whose own data and NAV technical user are put as the own-data form (menu 8) puts them
    // (FSajatAdatForm.getData), the user being the NAV stand-in's (stubs/data/nav-users.txt); started as with
    // /navtest, in the current year. Skips the test when the stand-ins do not run (no -Dstubs.jvm).
    public static void openNavBook(Path dir) throws Exception {
        Assumptions.assumeTrue(System.getProperty("jdk.net.hosts.file") != null, "the stand-ins do not run");
        openNewMckoiBook(dir);
        // the unit as FNewConto.saveME stores it once its NAV class is chosen (the choice is a dialog)
        Drv.execUpdate("insert into Units (ID, Name, UNITNAVID) values (1, 'darab', 'PIECE')");
        useNavStandIn();
    }

    public static void useNavStandIn() throws Exception {
        Assumptions.assumeTrue(System.getProperty("jdk.net.hosts.file") != null, "the stand-ins do not run");
        String[] u = Files.readAllLines(Path.of("stubs/data/nav-users.txt")).stream()
                .filter(l -> !l.startsWith("#")).findFirst().get().split("\t");
        navServiceURL.test = true;
        FCommon.NAVLogin = u[0];
        FCommon.NAVPassword = u[1].getBytes(StandardCharsets.UTF_8);
        FCommon.NAVXmlSignKey = u[2];
        FCommon.NAVXmlCsereKulcs = u[3];
        FCommon.SajatAdat._Name = "Próba Számlázó Kft.";
        FCommon.SajatAdat._TaxNr = u[4] + "-2-41";
        FCommon.SajatAdat._CountryCode = "HU";
        FCommon.SajatAdat._PostCode = "1051";
        FCommon.SajatAdat._City = "Budapest";
        FCommon.SajatAdat._Street = "Nádor utca 7.";
        FCommon.SajatAdat.SajatAdat = new base.FSajatAdat();
        FCommon.SajatAdat.SajatAdat.ContoIndex = "NT";
        FCommon.SajatAdat.SajatAdat.StartIndex = 1;
        FCommon.SajatAdat.SajatAdat.Year = (short) LocalDate.now().getYear();
        FCommon.i_Year = FCommon.SajatAdat.SajatAdat.Year;
        FCommon.S_Year = String.valueOf(FCommon.i_Year);
    }

    public static FTitel item(String name, double count, double price, short taxID) {
        FTitel t = new FTitel();
        t._Name = name;
        t.ME = "darab";
        t.TimeUnit = "";
        t.Darab = count;
        t.Netto = price;
        t.Kedv = 0.0;
        t.Interval = 1.0;
        t._TaxID = taxID;
        return t;
    }

    // an invoice to a customer in Szeged, written on the given day, performed the day before, due in 8 days
    public static FConto invoice(String customer, String taxNr, short date, FTitel... items) {
        FConto c = new FConto();
        c.PayModeID = 2;
        c.ReadyDate = (short) (date - 1);
        c.WriteDate = date;
        c.PayDate = (short) (date + 8);
        c.ckibocs.Name = customer;
        c.ckibocs.City = "Szeged";
        c.ckibocs.PostCode = "6720";
        c.ckibocs.TaxNr = taxNr;
        c.Titels = new Vector<FTitel>(java.util.List.of(items));
        return c;
    }

    // an invoice of today saved as the new-invoice form saves it (FNewConto.SaveContoMain, SaveTitels), then numbered
    // and marked printed as the print path does once the licence lets it print (FContoBrowser.printConto:
    // FNewConto.setPrinted; FContoPreview.Print: FNewConto.setPrinted(InvoiceID, true, hash))
    public static FConto printedInvoice(String customer, String taxNr, double price) throws Exception {
        FConto c = invoice(customer, taxNr, JDate.getToday(), item("Tervezés", 1, price, (short) 17));
        c.kibocs.loadData((short) 0); // the issuer the form starts with: own data
        c.ckibocs.NAVOrgType = 3;     // a domestic taxpayer, the customer's class the form asks for
        FNewConto.SaveContoMain(c, false, null);
        FNewConto.SaveTitels(c, false);
        FNewConto.setPrinted(c, false);
        FNewConto.setPrinted(c.InvoiceID, true, c.Sha256Hash);
        return FConto.getConto(c.InvoiceID);
    }
}
