/*
 * Opens the main window, builds the partner from PartnersTest, selects it in the partner list and
 * fires ENVPRINT. A window handler presses print, preview and cancel on the envelope dialog, keeps
 * each preview's Paper and closes the preview. The two papers collected are then checked for the
 * seat address, in the envelope's fields and the cheque's.
 */
package forms.Partner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import sql.TestBook;
import utils.print.F2Paper;
import utils.print.FPreview;

// Envelope and cheque from the partner list's "Boríték nyomtatás": the envelope's addressing (Címzés) and the cheque
// (Feladóvevény) are printed from the partner's seat address. With a display: skipped without one.
class FEnvelopeDisplayTest {

    @TempDir
    Path dir;

    @Test
    @Timeout(60)
    void envelopeAndChequeCarryThePartnersSeatAddress() throws Throwable {
        TestBook.mainWindow(dir);
        PartnersTest.partner();
        FPartnerListPanel l = new FPartnerListPanel(false);
        l.create();
        List<F2Paper> papers = new ArrayList<>(); // what the print previews were given to print
        // Every window that opens passes through this handler. Only the envelope dialog and the
        // previews are acted on.
        TestBook.answer(JOptionPane.OK_OPTION, null, w -> {
            if (w instanceof FEnvelope)
                for (String button : new String[] {"btnPrint", "btnPreview", "btnCancel"})
                    TestBook.<AbstractButton>field(w, button).doClick();
            if (w instanceof FPreview) {
                papers.add(TestBook.field(w, "Paper"));
                w.dispose();
            }
        });

        TestBook.onEventThread(() -> {
            l.tbl.setRowSelectionInterval(0, 0);
            l.actionPerformed(new ActionEvent(l, 0, "ENVPRINT"));
        });

        // The first paper collected is the envelope and the second is the cheque, in the order the
        // previews opened.
        FEnvelopePrint envelope = (FEnvelopePrint) papers.get(0);
        assertEquals(List.of("Vevő Ödön Bt.", "6720", "Szeged", "Kárász 5."), List.of(envelope.name, envelope.postcode, envelope.city, envelope.street));
        FVeny cheque = (FVeny) papers.get(1);
        // The cheque joins postcode and city into one line, "6720 Szeged", where the envelope
        // keeps them separate.
        assertEquals(List.of("Vevő Ödön Bt.", "6720 Szeged", "Kárász 5."),
                List.of(TestBook.field(cheque, "CM_Nev"), TestBook.field(cheque, "CM_Cim"), TestBook.field(cheque, "CM_Utca")));
    }
}
