/*
 * Tests MainForm methods that talk to a remote account service, per-company files and message
 * dialogs. Each test opens a new local book and sets the own tax number. The service keeps its
 * files in a folder named after that number. The mocked JOptionPane lets the tests count the
 * dialogs and read their text.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.times;

import base.FCommon;
import foreign.nav3.NAVProcess;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Stream;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import sql.TestBook;

// MainForm's calls of vendor.example's stand-in. The main window does not build headless: its methods run on an
// instance made without the constructor, and JOptionPane is mocked to see the messages (a confirmation answers yes).
class MainFormVendorTest {

    @TempDir
    Path dir;
    Path store;
    /**
     * A random eight-digit number gives each run its own store folder, so files from earlier runs
     * do not count.
     */
    String taxNr = String.valueOf(ThreadLocalRandom.current().nextInt(10000000, 99999999));
    /**
     * CALLS_REAL_METHODS runs MainForm's own code, but its fields start at null or zero, as no
     * constructor ran.
     */
    MainForm main = Mockito.mock(MainForm.class, Mockito.CALLS_REAL_METHODS);

    @BeforeEach
    void book() throws Exception {
        // Skips the test when no service folder is configured.
        store = TestBook.standIns().resolve("vendor").resolve(taxNr);
        TestBook.openNewMckoiBook(dir);
        // Only the first eight digits name the store folder; "-2-41" completes the tax number's
        // format.
        FCommon.SajatAdat._TaxNr = taxNr + "-2-41";
    }

    /**
     * Invokes a private no-argument method of MainForm on the mock.
     */
    private void call(String name) throws Exception {
        Method m = MainForm.class.getDeclaredMethod(name);
        m.setAccessible(true);
        m.invoke(main);
    }

    @Test
    void developerMessageAndNewVersionNoticeAppearOnce() throws Exception {
        Field t = MainForm.class.getDeclaredField("MsgTimer");
        t.setAccessible(true);
        // The field is otherwise null on the mock; a Timer with zero delay and no listener is
        // enough for the methods to use.
        t.set(main, new Timer(0, null));
        try (MockedStatic<JOptionPane> op = Mockito.mockStatic(JOptionPane.class)) {
            // Two rounds stand for two program starts, so times(1) below shows that the second
            // start shows neither dialog again.
            for (int start = 0; start < 2; start++) { // what the start's timers call, on two starts
                call("DLMsg");
                call("sendLogin");
            }
            op.verify(() -> JOptionPane.showMessageDialog(any(), startsWith("FEJLESZTŐI INFORMÁCIÓ:")), times(1));
            op.verify(() -> JOptionPane.showInputDialog(any(), startsWith("Új verzió jelent meg"), anyString()), times(1));
        }
        // Each sendLogin call adds one login, so two rounds give logins=2.
        assertEquals(true, Files.readString(store.resolve("account.properties")).contains("logins=2"));
    }

    @Test
    void navLogIsSentAndTheStandInHoldsIt() throws Exception {
        // The book's folder must exist before a file can be archived in it.
        Files.createDirectories(Path.of(FCommon.getDBPath()));
        NAVProcess.addFileToArchive(null, "<teszt/>", "TOKENQUER__teszt.xml", null, false);
        try (MockedStatic<JOptionPane> op = Mockito.mockStatic(JOptionPane.class)) {
            main.SendNAVLog();
            op.verify(() -> JOptionPane.showMessageDialog(any(), eq("Fájl elküldve..."), anyString(), anyInt()));
        }
        try (Stream<Path> s = Files.list(store)) {
            // The store is new for this tax number, so its first file is the one just sent; its
            // bytes must equal the local zip.
            assertArrayEquals(Files.readAllBytes(Path.of(FCommon.getNavCommonZipFile())), Files.readAllBytes(s.findFirst().get()));
        }
    }

    @Test
    void cancellationAnswersTheSuccessMessage() throws Exception {
        try (MockedStatic<JOptionPane> op = Mockito.mockStatic(JOptionPane.class)) {
            main.discontinue();
            op.verify(() -> JOptionPane.showMessageDialog(any(), eq("A lemondás sikerült!")));
        }
    }
}
