package io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import base.FConto;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import forms.FEmailSettings;
import jakarta.mail.BodyPart;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import sql.TestBook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;

class FMailTest {

    @TempDir
    Path dir;

    GreenMail gm = new GreenMail(ServerSetupTest.SMTP.dynamicPort());

    @BeforeEach
    void smtpSettings() throws Exception {
        gm.start();
        gm.setUser("jkonto@example.com", "jkonto@example.com", "titok");
        TestBook.openNewMckoiBook(dir);
        // as FEmailSettings' SAVE stores them
        Drv.SaveData(16, "127.0.0.1", FCommon.dbInfo);
        Drv.SaveData(17, "jkonto@example.com", FCommon.dbInfo);
        Drv.SaveData(18, FEmailSettings.encode("titok"), FCommon.dbInfo);
        Drv.SaveData(19, "0", FCommon.dbInfo);
        Drv.SaveData(20, "Számlánk", FCommon.dbInfo);
        Drv.SaveData(21, String.valueOf(gm.getSmtp().getPort()), FCommon.dbInfo);
    }

    @AfterEach
    void stop() {
        gm.stop();
    }

    @Test
    void invoicePdfGoesToThePartnerWithTheStoredSubject() throws Exception {
        File pdf = dir.resolve("invoice.pdf").toFile();
        Files.writeString(pdf.toPath(), "%PDF-1.4 test");
        FCommon.SajatAdat.SajatAdat = new base.FSajatAdat();
        FCommon.SajatAdat.SajatAdat.ContoIndex = "PA";
        FConto c = new FConto();
        c.Year = 2026;
        c.ID = 7;
        c.kibocs.Name = "Próba Kft.";
        c.ckibocs.EEmail = "vevo@example.com";

        FMail m = new FMail();
        m.setFile(pdf);
        m.setConto(c);
        m.send();

        assertTrue(gm.waitForIncomingEmail(5000, 1));
        MimeMessage mm = gm.getReceivedMessages()[0];
        assertEquals("vevo@example.com", mm.getAllRecipients()[0].toString());
        assertEquals("Számlánk", mm.getSubject());
        BodyPart att = ((MimeMultipart) mm.getContent()).getBodyPart(1);
        assertEquals("PA-2026_7.pdf", att.getFileName());
        assertEquals("%PDF-1.4 test", new String(att.getInputStream().readAllBytes(), "UTF-8"));
    }

    @Test
    void testLetterOfTheSettingsGoesToTheGivenAddress() throws Exception {
        FMail m = new FMail(); // FEmailSettings' SMTP test button (menu 25)
        m.setContent("teszt@example.com");
        m.send();

        assertTrue(gm.waitForIncomingEmail(5000, 1));
        MimeMessage mm = gm.getReceivedMessages()[0];
        assertEquals("teszt@example.com", mm.getAllRecipients()[0].toString());
        assertEquals("j-Kontó SMTP teszt", mm.getSubject());
        assertEquals("jkonto@example.com", ((InternetAddress) mm.getFrom()[0]).getAddress()); // the SMTP user sends
    }
}
