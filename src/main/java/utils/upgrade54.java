/*
 * Applies one set of schema and reference-data changes through Drv.execUpdate, in order. Steps
 * wrapped in an empty catch may fail without stopping the run. Any failure of an unwrapped step is
 * rethrown and ends the upgrade at that point.
 */
package utils;

import sql.Drv;

public class upgrade54 {
	public static void upgrade1() throws Exception {
		try {
			try {
				Drv.execUpdate("alter table #db#Partners add PDescript varchar(500)  default ''");
			} catch (Exception e) {
			}
			try {
				Drv.execUpdate("alter table #db#Settings add PrintDuplex bit default 0");
			} catch (Exception e) {
			}
			// Runs after the column is added, whether or not that succeeded, so every existing
			// Settings row ends with PrintDuplex 0.
			Drv.execUpdate("update #db#Settings set PrintDuplex=0");
			try {
				// The view is dropped before it is rebuilt; the drop's failure is ignored, but the
				// CREATE below is not guarded.
				Drv.execUpdate("drop VIEW #db#vUploadToNavInvoice ");
			} catch (Exception e) {
			}
			Drv.execUpdate("CREATE VIEW #db#vUploadToNavInvoice as " +
					"select tbl.InvoiceID, if(un.Annul = 1 and utn.State=4 and Reprocess=1, NULL, tbl.maxUploadToNavTokenID) AS maxUploadToNavTokenID "+
					" from #db#vUploadToNavInvoice_ as tbl " +
					"LEFT JOIN UploadToNavTokens AS un ON un.UploadToNavTokenID = tbl.maxUploadToNavTokenID " +
					" left join #db#UploadToNav utn "+
					"on utn.InvoiceID=tbl.InvoiceID and utn.UploadToNavTokenID=un.UploadToNavTokenID ");
			try {
			// Same shape as the view above, except that the NULL case does not require
			// Reprocess=1.
			Drv.execUpdate("CREATE VIEW #db#vUploadToNavInvoiceF as " +
					"select tbl.InvoiceID, if(un.Annul = 1 and utn.State=4, NULL, tbl.maxUploadToNavTokenID) AS maxUploadToNavTokenID "+
					" from #db#vUploadToNavInvoice_ as tbl " +
					"LEFT JOIN UploadToNavTokens AS un ON un.UploadToNavTokenID = tbl.maxUploadToNavTokenID " +
					" left join #db#UploadToNav utn "+
					"on utn.InvoiceID=tbl.InvoiceID and utn.UploadToNavTokenID=un.UploadToNavTokenID ");
			} catch (Exception e) {
			}
			// Deleting before inserting keeps these MasterData rows from being duplicated when the
			// upgrade runs again.
			Drv.execUpdate("delete from #db#MasterData where MainID=21 and ID=10");
			Drv.execUpdate("insert #db#MasterData (MainID, ID, Name ) values (21, 10, 'TESZOR') ");
			// tételtípus
			try {
				Drv.execUpdate("alter table #db#Serv add ItemTypeID tinyint");			
			} catch (Exception e) {
			}
			try {
				Drv.execUpdate("alter table #db#Items add ItemTypeID tinyint");			
			} catch (Exception e) {
			}
			// Group 26 is cleared and then refilled with exactly three entries, IDs 1 to 3.
			Drv.execUpdate("delete from #db#MasterData where MainID=26");
			Drv.execUpdate("insert #db#MasterData (MainID, ID, Name ) values (26, 1, 'TERMÉK') ");
			Drv.execUpdate("insert #db#MasterData (MainID, ID, Name ) values (26, 2, 'SZOLGÁLTATÁS') ");
			Drv.execUpdate("insert #db#MasterData (MainID, ID, Name ) values (26, 3, 'EGYÉB') ");
			try {
				Drv.execUpdate("insert #db#MasterData (MainID, ID, Name ) values (3, 10, 'Fióktelep') ");
			} catch (Exception e) {
			}
		} catch (Exception e) {
			throw e;
		}
	}
}
