package io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import base.FConto;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.security.PdfPKCS7;
import forms.FEmailSettings;
import forms.FNewConto;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Vector;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;
import utils.JDate;

// the signed e-invoice PDF from behind the licence check (FContoBrowser.printConto: the invoice is numbered,
// then PdfExport gets the signing rights and signs), against stubs/Tsa.java and stubs/Center.java
class PdfExportSigningTest {

    @TempDir
    Path dir;
    FConto c = new FConto();

    @BeforeEach
    void electronicInvoice() throws Exception {
        // Without a hosts file the example host names do not reach the stubs, so every test here
        // is skipped instead of failing.
        Assumptions.assumeTrue(System.getProperty("jdk.net.hosts.file") != null, "no stand-ins (stubs/hosts)");
        TestBook.openNewMckoiBook(dir);
        FCommon.SajatAdat._Name = "Teszt Kft.";
        // A fresh number each run keeps the use counted by earlier runs out of the count asserted
        // below; e.g. nanoTime ending in 123 gives "00000123-2-41".
        FCommon.SajatAdat._TaxNr = String.format("%08d-2-41", System.nanoTime() % 100000000); // center.example keeps what each used
        FCommon.SajatAdat.SajatAdat = new base.FSajatAdat();
        FCommon.SajatAdat.SajatAdat.ContoIndex = "PA";
        FCommon.SajatAdat.SajatAdat.StartIndex = 1; // the own data's first invoice number
        FCommon.i_Year = java.time.Year.now().getValue(); // the year kept in the own data
        FCommon.S_Year = String.valueOf(FCommon.i_Year);
        c.Year = FCommon.i_Year;
        c.Electronic = true;
        c.PayModeID = 1;
        c.ReadyDate = c.WriteDate = c.PayDate = JDate.getToday();
        c.ckibocs.Name = "Vevő Ödön Bt.";
        c.Titels = new Vector<>();
        FNewConto.SaveContoMain(c, false, null);
        // printConto numbers the invoice before signing, so it is numbered here first.
        assertTrue(FNewConto.setPrinted(c, false) > 0);
        // the e-mail settings (menu 25) as a licence with the provider's signature saves them
        Drv.SaveData(15, dir.toString(), FCommon.dbInfo);
        Drv.SaveData(26, "1", FCommon.dbInfo);
        Drv.SaveData(22, "http://timestamp.example/", FCommon.dbInfo);
        Drv.SaveData(23, "", FCommon.dbInfo);
        Drv.SaveData(24, FEmailSettings.encode(""), FCommon.dbInfo);
    }

    // PdfExport as printConto makes it, then its own signing of the invoice's PDF; signature and timestamp read back
    private void sign(PdfExport ex) throws Exception {
        ex.document.open();
        ex.document.add(new Paragraph(FCommon.getContoNr(c)));
        ex.document.close();
        File pdf = dir.resolve("signed.pdf").toFile();
        // The private signing step is reached by reflection; its parameter types must match
        // exactly or this throws NoSuchMethodException.
        Method m = PdfExport.class.getDeclaredMethod("SignAndSaveInvoicePDF", ByteArrayInputStream.class, File.class);
        m.setAccessible(true);
        m.invoke(ex, new ByteArrayInputStream(ex.baos.toByteArray()), pdf);
        AcroFields af = new PdfReader(pdf.getPath()).getAcroFields();
        // Exactly one signature: the signing must not add a second field.
        assertEquals(1, af.getSignatureNames().size());
        PdfPKCS7 p7 = af.verifySignature(af.getSignatureNames().get(0));
        assertTrue(p7.verify());
        assertNotNull(p7.getTimeStampToken());
        // The timestamp must cover this signature's digest, not merely be present.
        assertTrue(p7.verifyTimestampImprint());
    }

    @Test
    void signedWithTheTimestampServerOfTheSettings() throws Exception {
        sign(new PdfExport(c, null, true, false));
    }

    @Test
    void signedWithTheRightsFromCenterAndTheTimestampCounted() throws Exception {
        Drv.SaveData(27, "1", FCommon.dbInfo); // the provider's timestamp
        // With key 22 emptied the settings name no timestamp server, so the timestamp comes
        // through the rights from center.
        Drv.SaveData(22, "", FCommon.dbInfo);
        assertTrue(PdfExport.isEInvoiceSSettingOK(false, "PA"));
        PdfExport ex = new PdfExport(c, null, true, false);
        sign(ex);
        Field sd = PdfExport.class.getDeclaredField("sd");
        sd.setAccessible(true);
        ((SignerDownloader) sd.get(ex)).sendReceipt(); // as the export does after signing
        // After one signing under this run's new tax number the count used is exactly 1.
        assertTrue(((String) SignerDownloader.getRightsForSign("PA")[0]).endsWith("elhasznált: 1 db"));
    }
}
