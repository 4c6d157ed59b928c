package foreign.nav3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.FCommon;
import base.FConto;
import forms.Invoices.FNAVLogListPanel;
import forms.Invoices.FNavLogs2ListPanel;
import forms.Invoices.FNavLogs3ListPanel;
import forms.x;

import java.awt.Color;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sql.Drv;
import sql.TestBook;

// Invoice reporting as io.NAVThread runs it (NAVProcess.run) through the NAV stand-in, from behind the licence check:
// two printed invoices, then the annulment of one; the NAV log lists (65, 66, 68) show the transactions.
class NAVProcessReportTest {

	@TempDir
	Path dir;

	@Test
	void twoInvoicesAreReportedThenOneIsAnnulled() throws Exception {
		TestBook.openNavBook(dir);
		FConto a = TestBook.printedInvoice("Vevő Ödön Bt.", "87654323-2-13", 10000);
		FConto b = TestBook.printedInvoice("Kis Pál Kft.", "55667788-2-13", 20000); // not in the stand-in's taxpayer table
		reportAndAskStatus();
		for (FConto c : List.of(a, b)) {
			String data = new String(NAVProcess.getInvoiceDataFromNAV(c.getInvoiceNr()).getInvoiceDataResult().getInvoiceData(), "UTF-8");
			assertTrue(data.contains(">" + c.getInvoiceNr() + "</"), data);
			assertEquals(List.of("4"), column("select State from UploadToNav where InvoiceID=" + c.InvoiceID));
		}

		// the NAV log's REPROC button marks a done invoice for annulment once its dialog gave the reason (FNAVLogListPanel.reproc)
		Drv.execUpdate("insert MasterData (MainID, ID, Name) values (20, 1, 'Hibás vevő')");
		Drv.execUpdate("update UploadToNav set Reprocess=1, AnnulJustifyID=1, AnnulDate=GetNow() where InvoiceID=" + a.InvoiceID);
		reportAndAskStatus();
		assertEquals(List.of("4", "4"), column("select State from UploadToNav where InvoiceID=" + a.InvoiceID + " order by UploadToNavID"));

		List<String> tx = column("select TransactionID from UploadToNavTokens order by UploadToNavTokenID");
		assertEquals(2, tx.size());
		assertEquals(List.of("false", "true"), column("select Annul from UploadToNavTokens order by UploadToNavTokenID"));
		assertEquals(tx, rows(new FNAVLogListPanel(false), "uTransactionID"));
		List<String> items = rows(new FNavLogs2ListPanel(), "sTransactionID");
		assertEquals(3, items.size());
		assertTrue(tx.containsAll(items));
		assertEquals(List.of("DONE", "DONE", "DONE"), rows(new FNavLogs2ListPanel(), "mdName"));
		// the problems list shows the stand-in's warning about b's customer
		assertEquals(List.of(b.getInvoiceNr()), rows(new FNavLogs3ListPanel(), "InvoiceNr"));
		assertTrue(rows(new FNavLogs3ListPanel(), "uMessage").get(0).contains("55667788"));
		FNavLogs3ListPanel problems = new FNavLogs3ListPanel(); // its row is coloured as its upload's row in the NAV log: done and valid
		problems.create();
		assertEquals(new Color(30, 157, 68), problems.getRowColor(problems.getRecord(0)));
	}

	// one run uploads; the program asks the status of an upload a minute later, on a later run
	static void reportAndAskStatus() throws Exception {
		NAVProcess.run();
		Thread.sleep(63_000);
		NAVProcess.run();
	}

	static List<String> rows(x list, String col) throws Exception {
		list.create();
		List<String> r = new ArrayList<>();
		for (int i = 0; i < list.tbl.getRowCount(); i++) {
			r.add(list.getRecord(i).getString(col));
		}
		return r;
	}

	static List<String> column(String sql) throws Exception {
		List<String> r = new ArrayList<>();
		ResultSet rs = Drv.Exec(sql);
		while (rs.next()) {
			r.add(rs.getString(1));
		}
		rs.close();
		return r;
	}
}
