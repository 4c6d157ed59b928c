/*
 * Exports a saved invoice to PDF by running the export worker's two steps directly on a PdfExport
 * object, with its private progress window set by reflection. It then reads back the bytes left in
 * the object's private output stream. The test checks three things: the customer's name and the
 * invoice totals on page one, and the attached XML's name in the raw file.
 */
package io;

import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import base.FConto;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import forms.PrintProgress;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.TestBook;

class PdfExportTest {

    @TempDir
    Path dir;

    @Test
    void pdfOfASavedInvoiceShowsItsTotalsAndCarriesItsXml() throws Exception {
        TestBook.openNewMckoiBook(dir);
        FCommon.FontDir = "/usr/share/fonts/truetype/freefont"; // run.sh's /fontdir
        // Tax rates are loaded before the invoice is saved and exported.
        FCommon.loadTaxes();
        // The invoice holds two lines: 2 × 10 000 at tax ID 17 (27%), giving 20 000 net and 5 400
        // VAT, and 3 × 1 500 at tax ID 18 (5%), giving 4 500 net and 225 VAT.
        FConto c = TestBook.saveInvoice("Vevő Ödön Bt.", (short) 10022);

        // FContoBrowser.MakePdf past its licence check: the steps of the export's worker (ExportThread), whose
        // progress window and its closing headless mode cannot build
        PdfExport ex = new PdfExport(c, null, false, true);
        // Made without its constructor, so its label is null until it is set here.
        PrintProgress pp = TestBook.unbuilt(PrintProgress.class);
        pp.lblProgress = new JLabel();
        Field f = PdfExport.class.getDeclaredField("pp");
        f.setAccessible(true);
        f.set(ex, pp);
        // The steps run in the worker's order, so the PDF exists before its metadata step.
        for (String step : new String[] {"CreateInvoicePDF", "AddMetaDataToInvoicePDF"}) {
            Method m = PdfExport.class.getDeclaredMethod(step);
            m.setAccessible(true);
            m.invoke(ex);
        }
        f = PdfExport.class.getDeclaredField("baos");
        f.setAccessible(true);

        byte[] pdf = ((ByteArrayOutputStream) f.get(ex)).toByteArray();
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
        assertTrue(text.contains("Ödön Bt."), text);
        // the amount to pay: net, VAT and gross of both rates
        assertTrue(text.contains(FCommon.getNumber(24500.0) + " Ft " + FCommon.getNumber(5625.0) + " Ft " + FCommon.getNumber(30125.0) + " Ft"), text);
        // ISO-8859-1 maps each byte to one char, so an ASCII name can be found in binary PDF data.
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("nav.xml"), "the invoice's XML is attached");
    }
}
