/*
 * Renders an F2Paper into a PDF file with iText, one PDF page per paper page. The constructor
 * sizes a Document from the paper type's pixel dimensions and binds a PdfWriter to the file.
 * writePdf starts ExportThread and then shows the modal FPrintProgress, which blocks the caller
 * until the thread disposes it. The thread registers font directories once in a static mapper,
 * scales each page's Graphics2D from the paper's DPI to 72 points per inch, renders the page, and
 * finally resets the paper's render state.
 */
package utils.print;

import base.FCommon;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

public class PdfExport {
    /**
     * Each directory is checked in order, and missing ones are skipped.
     */
    static String FontPaths[] = {"c:\\windows\\fonts","c:\\winnt\\fonts",
                                 "/usr/X/lib/X11/fonts/TrueType/",
                                 "/usr/share/fonts/default/TrueType/",
                                 "/Library/Fonts/","/System/Library/Fonts",
        /*fejlesztéshez*/            "d:\\munka\\javadevelop\\jkonto2\\src\\images"};
    /**
     * Static, so the font scan and encoding setup happen once and serve every later export.
     */
    static DefaultFontMapper mapper;
    Document document;
    PdfWriter writer;
    PdfContentByte cb;
    FPrintProgress pp;
    F2Paper paper;
    private class ExportThread extends Thread {
        public void run(){
            Graphics2D g2 = null;
            registerFonts();
            double DPI = paper.getDPI();
            try {
                document.open();
                cb = writer.getDirectContentUnder();
                // g2 is null only on the first pass, so page 1 is always drawn; with pageCount 0
                // the loop draws page 1 and stops at i=2. pageCount is re-read on each pass.
                for (int i = 1;
                        g2 == null || i <= paper.pageCount;
                        i++) {
                    pp.lblProgress.setText("Pdf exportálás...(" +
                                           i + "/" +
                                           paper.pageCount + ")");
                    g2 = cb.createGraphics(
                            (float) paper.paperType.pr_pxWidth,
                            (float) paper.paperType.pr_pxHeight, mapper);
                    // Maps paper pixels to PDF points, e.g. at 300 DPI the factor is 72/300 =
                    // 0.24.
                    g2.scale(72.0 / DPI, 72.0 / DPI);
                    if (i == 1) {
                        // Before page 1 the margin data is recalculated, and page 0 is rendered
                        // without drawing.
                        paper.setMarginDataCalculated(false);
                        paper.reset();
                        paper.Render(g2, 0, false);
                    }
                    paper.Render(g2, i, true);
                    g2.dispose();
                    try {
                        // A failed page break is ignored so that the remaining pages are still
                        // written.
                        document.newPage();
                    } catch (Exception ex) {}
                }
                document.close();
            } catch (Exception ex) {
                // Any failure while opening, drawing or closing shows this error; the cleanup
                // below still runs.
                FCommon.showErrorMessage("Nem sikerült a pdf fájl exprtja!");
            }

            // Releases writePdf's caller, which is blocked in the modal setVisible.
            pp.dispose();
            paper.setMarginDataCalculated(false);
            paper.reset();
            paper.forceRender(null,0,false);
        }
    }
    public PdfExport(File fe,F2Paper paper) {
        // The paper must be set first because setFile builds the writer on the document created
        // here.
        setPaper(paper);
        setFile(fe);
        pp = new FPrintProgress();

    }
    public void writePdf(){
        ExportThread ExportSzal = new ExportThread();
        ExportSzal.start();
        pp.setVisible(true);
    }
    private void setPaper(F2Paper paper){
        this.paper=paper;
        document = new Document(new Rectangle((float) paper.paperType.pr_pxWidth,
                                              (float)paper.paperType.pr_pxHeight));

    }
    public void setFile(File f){
        try {
            // Exceptions here are swallowed.
            writer = PdfWriter.getInstance(document, new FileOutputStream(f));
            writer.setPdfVersion(PdfWriter.PDF_VERSION_1_5);
            writer.setFullCompression();
            document.addTitle("jKontó dokumentum");
            document.addCreator("jKontó (http://www.vendor.example)");
            document.addKeywords("Számlázó program");

        } catch (Exception ex) {}
    }
    private String getFontDir(DefaultFontMapper mapper){
        for (int i=0;i<FontPaths.length;i++){
           File f = new File(FontPaths[i]);
           // Every existing directory is added, and then the application's own font folder is
           // added as well.
           if (f.exists()&&f.isDirectory())mapper.insertDirectory(FontPaths[i]);
        }
        mapper.insertDirectory(FCommon.ApplicationPath+"font");
        return FontPaths[0];
    }
    private void registerFonts(){
        if (mapper==null){
            mapper = new DefaultFontMapper();
            getFontDir(mapper);
        Iterator t = mapper.getAliases().keySet().iterator();
        while (t.hasNext()) {
            String g = (String) t.next();
            DefaultFontMapper.BaseFontParameters pp = mapper.
                                                      getBaseFontParameters(g);
            // Identity-H makes each aliased font use a Unicode CID encoding, so non-Latin
            // characters keep their glyphs.
            if (pp != null) pp.encoding = "Identity-H";

        }
    }
    }
}
