package io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import base.FName;
import forms.FSajatAdatForm;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Vector;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sql.Drv;
import sql.TestBook;
import utils.JDate;

// menus 40, 41, 42 against the Google stand-in (stubs/Google.java); skipped without the stand-ins
class GoogleDriveTest {

    @TempDir
    Path dir;
    File stored;

    @BeforeEach
    void book() throws Exception {
        Assumptions.assumeTrue(System.getProperty("jdk.net.hosts.file") != null, "no stand-ins (stubs/hosts)");
        TestBook.openNewMckoiBook(dir);
        FSajatAdatForm.loadIdentification();
        FCommon.setConfig("#gdauth", Drv.readGdJson()); // as FBackupSettings sets the built-in client
        GoogleDrive.reset();
        stored = new File(GoogleDrive.getCredentialFile(), "StoredCredential");
        approve();
    }

    // the user's first approval: the browser cannot be opened headless, so the test opens the approval
    // address and exchanges its code as io.GoogleDrive does, and keeps the refresh token where it keeps it
    private void approve() throws Exception {
        Map<?, ?> c = (Map<?, ?>) ((Map<?, ?>) GoogleDrive.parseJson(Drv.readGdJson())).get("installed");
        String id = "client_id=" + c.get("client_id") + "&redirect_uri=http://127.0.0.1:9/";
        HttpURLConnection a = (HttpURLConnection) new URL(c.get("auth_uri") + "?response_type=code&" + id).openConnection();
        a.setInstanceFollowRedirects(false);
        String code = a.getHeaderField("Location").replaceFirst(".*code=([^&]*).*", "$1");
        HttpURLConnection t = (HttpURLConnection) new URL((String) c.get("token_uri")).openConnection();
        t.setDoOutput(true);
        t.getOutputStream().write(("grant_type=authorization_code&code=" + code + "&" + id + "&client_secret=" + c.get("client_secret")).getBytes());
        Map<?, ?> token = (Map<?, ?>) GoogleDrive.parseJson(new String(t.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        Files.writeString(stored.toPath(), (String) token.get("refresh_token"));
    }

    // FBackup's upload of a backup zip (menu 40)
    private String backup(String date, byte[] zip) throws Exception {
        File f = dir.resolve("backup.zip").toFile();
        Files.write(f.toPath(), zip);
        String name = FCommon.Profilname_("") + "@" + date + ".zip";
        new GoogleDrive().uploadFile(f.getPath(), name);
        return name;
    }

    @Test
    void backupIsStoredListedWithItsDateAndComesBackWhole() throws Exception {
        assertTrue(FCommon.isGDOK()); // menu 40 first tries the Drive with a test file
        byte[] zip = "PK backup of the book".getBytes(StandardCharsets.UTF_8);
        String name = backup(JDate.getNow2(), zip);

        GoogleDrive gd = new GoogleDrive();
        Vector<FName> l = gd.getListByFName(); // menu 42's list
        assertEquals(1, l.size());
        assertEquals(name, l.get(0).Name);
        assertEquals(JDate.getToday(), l.get(0).ID);
        assertTrue(gd.getTestFileID().isEmpty());
        try (InputStream in = gd.getInputStream(gd.getLastBackup())) { // menu 41 restores the last one
            assertArrayEquals(zip, in.readAllBytes());
        }
    }

    @Test
    void secondBackupReusesTheStoredRefreshTokenWithoutApproval() throws Exception {
        backup("20260101120000", new byte[] {1});
        String token = Files.readString(stored.toPath());
        GoogleDrive.reset(); // the access token is gone, as at the next start
        backup("20260102120000", new byte[] {2}); // headless, an approval would throw
        assertEquals(token, Files.readString(stored.toPath()));
        assertEquals(2, new GoogleDrive().getListByFName().size());
    }

    @Test
    void refusedRefreshTokenIsForgottenAndApprovalAskedAgain() throws Exception {
        Files.writeString(stored.toPath(), "1//not-issued");
        GoogleDrive.reset();
        assertThrows(Exception.class, GoogleDrive::new); // headless: the approval cannot be shown
        assertFalse(stored.exists());
    }

    @Test
    void deletedBackupLeavesTheListAndTheLastOneStays() throws Exception {
        backup("20260101120000", new byte[] {1});
        String last = backup("20260301120000", new byte[] {2});
        GoogleDrive gd = new GoogleDrive();
        Vector<FName> l = gd.getListByFName();
        gd.deleteFile(l.get(0).Value); // menu 42 deletes the selected older one
        l = gd.getListByFName();
        assertEquals(1, l.size());
        assertEquals(last, l.get(0).Name);
        assertEquals(l.get(0).Value, gd.getLastBackup());
    }
}
