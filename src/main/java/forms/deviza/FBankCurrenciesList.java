/*
 * Toolbar list over BankCurrencies joined to Devizak for the currency short name, ordered by price
 * date. actionPerformed maps each button command to Insert, Edit, Delete, the rate download or
 * closing. After an edit dialog closes, the static EditBankCurrencyDialog.ChangedRowID decides
 * whether to reload and reselect the saved row. Rates referenced by Invoices are protected: Edit
 * refuses them with a message, and Delete leaves them in place without one. Two static helpers
 * pair a base date with the nearest earlier workday.
 */
package forms.deviza;

import base.Column;
import base.FCommon;

import forms.x;

import io.CurrencyDownloader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FBankCurrenciesList extends x implements ActionListener {

	private boolean SelectList = false;

	public FBankCurrenciesList(boolean SelectList, int IYear, int IID,
			boolean Electronic, double brutto) {
		super(true);

	}

	public void create() {
		addButtons("Új", FCommon.addIcon, "ADD", this);
		addButtons("Módosít", FCommon.refreshIcon, "MODIFY", this);
		addButtons("Töröl", FCommon.deleteIcon, "DELETE", this);
		addButtons("Letöltés", FCommon.openIcon, "DL", this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
		
		setSQL("select [COLUMNS] from " + FCommon.dbInfo
				+ "BankCurrencies bc " +
					"left join "+FCommon.dbInfo+"Devizak d " +
					"on d.ID=bc.CurrencyID " +
						"WHERE BankCurrencyID>0 [WHERECLAUSE]");
		SQLID = 1008;
		// Key column, read back by Edit and Delete under the alias bcBankCurrencyID; unlike the
		// other columns it has no header text.
		addCol("bcBankCurrencyID", "BankCurrencyID", "", false, 100,
				Column.SPECFORMAT_NORMAL, true);
		addCol("dShortName", "d.ShortName", "Pénznem", true, 100,
				Column.SPECFORMAT_NORMAL);
		addCol("bcPrice", "bc.Price", "Árfolyam", true, 80,
				Column.SPECFORMAT_DOUBLE_NR);
		addCol("bcPriceDate", "bc.PriceDate", "Dátum", true, 80,
				Column.SPECFORMAT_DATE);
		addCol("bcManual", "bc.Manual", "Manuális", true, 40,
				Column.SPECFORMAT_BOOLEAN);
		setOrderBy("bc.PriceDate");
		run();
	}

	/**
	 * Static entry point for callers without a list. tilt is true, so currency and date stay
	 * locked, and there is no reload because no list instance exists.
	 */
	public static void Insert(Integer Deviza, Short date) throws Exception {
		EditBankCurrencyDialog epd = new EditBankCurrencyDialog(-1,Deviza,date,true);
		epd.showform();
	}
	
	public void Insert() throws Exception {
		EditBankCurrencyDialog epd = new EditBankCurrencyDialog(-1,null,null,false);
		epd.showform();
		
		// A non-null ChangedRowID means the dialog saved a row. Reloading first is needed so that
		// searchRow can find that row and select it.
		if (EditBankCurrencyDialog.ChangedRowID != null) {
			reload();
			searchRow(EditBankCurrencyDialog.ChangedRowID);
		}
	}

	public void Edit() throws Exception {
		ResultSet rs=getRecord(tbl.getSelectedRow());
		// Only rows entered by hand may change. Next, any invoice whose BankCurrencyID points at
		// this rate blocks the edit, because a count above zero returns early.
		if (!rs.getBoolean("bcManual")) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Csak manuálisan berögzített árfolyam módosítható!");
			return;
		}
		int id=rs.getInt("bcBankCurrencyID");
		rs=Drv.Exec("SELECT count(*) a from "+FCommon.dbInfo+"Invoices where BankCurrencyID="+id);
		int c=0;
		if (rs.next()) c=rs.getInt("a");
		rs.close();
		if (c!=0) {
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Ezzel az árfolyammal létezik éles devizaszámla! Emiatt nem módosítható!");
			return;
		}
		
		
		// tilt true keeps currency and date locked, so only the price can be edited here.
		EditBankCurrencyDialog epd = new EditBankCurrencyDialog(id,null,null,true);
		epd.showform();
			

		if (EditBankCurrencyDialog.ChangedRowID != null) {
			reload();
			searchRow(EditBankCurrencyDialog.ChangedRowID);
		}
	}

	public void Delete() throws Exception {
		if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),
				"Biztosan törli a kijelölt sorokat?") != 0)
			return;
		
		// The selected view rows are turned into a comma list of keys, for example rows with keys
		// 5 and 7 give "5,7".
		int[] ids = tbl.getSelectedRows();

		String idss = "";
		for (int i = 0; i < ids.length; i++) {
			ResultSet rs = getRecord(ids[i]);
			ids[i] = rs.getInt("bcBankCurrencyID");
			if (idss.length() > 0) {
				idss += ",";
			}
			idss += rs.getInt("bcBankCurrencyID");
		}
		// The NOT IN subquery skips rates used by any invoice. If 7 is on an invoice, only 5 is
		// deleted. The "is not null" filter matters because a NULL inside NOT IN makes the
		// condition unknown, which would delete nothing.
		Drv.execUpdate("delete from "+FCommon.dbInfo+"BankCurrencies where BankCurrencyID in ("+idss+") and BankCurrencyID not in (select BankCurrencyID from "+FCommon.dbInfo+"Invoices where BankCurrencyID is not null)");
		reload();
	}

	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();

		try {
			// Modify and delete need a selected row; the other commands run without one.
			if ((ac.equals("MODIFY") || ac.equals("DELETE"))
					&& tbl.getSelectedRow() < 0) {
				JOptionPane.showMessageDialog(
						ActiveWindowHolder.getActiveWindow(),
						"Kérjük, jelölje ki a sort! Köszönjük!");
				return;
			}
			if (ac.equals("MODIFY"))
				Edit();
			if (ac.equals("ADD"))
				Insert();
			if (ac.equals("DELETE"))
				Delete();
			if (ac.equals("DL"))
				downloadc();
			
			if (ac.equals("EXPORT"))
				export("befizetesek_lista");
			if (ac.equals("SELECT")) {
				NeedSelect=true;
				forceClose();
			}
			if (ac.equals("EXIT")) {
				forceClose();
			}

		} catch (Exception ex) {
			// Failures in any command are only printed, and the user sees no message.
			ex.printStackTrace();
		}
	}
	
	/**
	 * The download range runs from one unit-6 step after the latest stored PriceDate up to today.
	 * An empty table falls back to a -1 unit-4 offset from today before that step. Nothing is
	 * fetched when the start is not before today.
	 */
	private void downloadc() throws Exception {
		short to=JDate.getToday();
		ResultSet rs=Drv.Exec("SELECT max(PriceDate) a from "+FCommon.dbInfo+"BankCurrencies");
		short from=JDate.dateAdd4Java(JDate.getToday(),-1, (byte)4);
		if (rs.next()) {
			from=rs.getShort("a");
			// max over an empty table yields SQL NULL, which getShort reads as 0, so wasNull is
			// what detects the empty case.
			if (rs.wasNull()) {
				from=JDate.dateAdd4Java(JDate.getToday(),-1, (byte)4);
			}
		}
		rs.close();
		from=JDate.dateAdd4Java(from,1, (byte)6, (short)0);

		if (from>=to) return;
		
		CurrencyDownloader cd=new CurrencyDownloader(from,to,(String)null);
		cd.dl();
		reload();
	}

	public void selectionOccured(ResultSet rs) throws Exception {

	}

	/**
	 * Returns "base,earlier", where earlier is the first date for which isWorkDay holds, stepping
	 * back from base with -1 in unit 6. The loop steps at least once, so base itself is never
	 * returned as the earlier date.
	 */
	public static String getLastCurrencyDatesString(Short basedate) {
		String dt = basedate.toString();
		short d = basedate;
		do {
			d = JDate.dateAdd4Java(d, -1, (byte)6);
		} while (!JDate.isWorkDay(d));
		dt += "," + d;
		return dt;
	}

	/**
	 * The same two dates as the string version but in reverse order: the earlier workday at index
	 * 0 and the base at index 1.
	 */
	public static short[] getLastCurrencyDatesShort(Short basedate) {
		short[] dt = new short[2];
		dt[1] = basedate;
		short d = basedate;
		do {
			d = JDate.dateAdd4Java(d, -1, (byte)6);
		} while (!JDate.isWorkDay(d));
		dt[0] = d;
		return dt;
	}
}
