package foreign.nav3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import base.FConto;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sql.TestBook;

// A request signature the NAV stand-in refuses (own data with a wrong XML signing key): the token exchange gets
// INVALID_REQUEST_SIGNATURE, nothing is reported, and NAVProcess.run logs it as it does.
class NAVProcessSignatureTest {

	@TempDir
	Path dir;

	@Test
	void refusedSignatureReportsNothingAndIsLogged() throws Exception {
		TestBook.openNavBook(dir);
		// The request signature is computed with this key, so the service refuses the token
		// exchange. It is set after the book is opened.
		FCommon.NAVXmlSignKey = "00-0000-0000000000000000ABCDEFGH";
		FConto c = TestBook.printedInvoice("Vevő Ödön Bt.", "87654323-2-13", 10000);
		// having logged it, run shows the error log (63) in the main window, which a headless test has not
		assertThrows(NullPointerException.class, NAVProcess::run);

		// No UploadToNav row at all: the refused token stopped the upload before anything was
		// recorded.
		assertEquals(List.of(), NAVProcessReportTest.column("select State from UploadToNav where InvoiceID=" + c.InvoiceID));
		assertTrue(NAVProcessReportTest.column("select Msg from ErrorMsgs").stream()
				.anyMatch(m -> m.startsWith("SIKERTELEN: Lehetséges NAV oldali hiba - GeneralErrorResponse")));
		// the service's answer stays in the NAV archive (navcomm.zip)
		String answers = "";
		// Every TOKENQUERR_ entry is concatenated, so the check holds whichever entry holds the
		// refusal.
		try (ZipFile z = new ZipFile(FCommon.getNavCommonZipFile())) {
			for (ZipEntry e : Collections.list(z.entries())) {
				if (e.getName().contains("TOKENQUERR_")) {
					answers += new String(z.getInputStream(e).readAllBytes(), "UTF-8");
				}
			}
		}
		assertTrue(answers.contains("<common:errorCode>INVALID_REQUEST_SIGNATURE<"), answers);
	}
}
