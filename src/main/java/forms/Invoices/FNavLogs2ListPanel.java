/*
 * Lists rows of the UploadToNav table with their invoice, currency, item total, token, result and
 * master-data names, and colours each row by its upload state. create builds the SQL template and
 * the column list, then runs it. getRowColor reads the State and ValidInThis columns by the names
 * given to addCol. The PARTS button passes the first selected record to
 * FNAVLogListPanel.showParts, and setInvoiceNr lets a caller filter by invoice number.
 */
package forms.Invoices;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import utils.ActiveWindowHolder;

public class FNavLogs2ListPanel extends x implements ActionListener
{
	private static final long serialVersionUID = 1L;
	public FNavLogs2ListPanel()
	{
		super(false);
	}
	
	@Override
	public void create()
	{
		addButtons("Részletek", FCommon.aboutIcon, "PARTS", this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);

		// Every join is a left join, so an upload row stays listed even without an invoice, token
		// or result row; FCommon.dbInfo prefixes only UploadToNav and the first MasterData join.
		String str = "select [COLUMNS] from " + FCommon.dbInfo + "UploadToNav nav "
				+ "left join " + FCommon.dbInfo + "MasterData md on nav.State=md.ID and md.MainID=18 "
				+ "left join Invoices i on i.InvoiceID=nav.InvoiceID  "
				+ "left join Devizak d on i.Euro=d.ID "
				+ "left join vItems it on i.InvoiceID=it.InvoiceID "
				+ "left join MasterData md2 on md2.MainID=20 and md2.ID=nav.AnnulJustifyID "
				+ "left join vUploadToNavInvoice utni on utni.InvoiceID=nav.InvoiceID and utni.maxUploadToNavTokenID=nav.UploadToNavTokenID "
				+ "left join UploadToNavTokens unt on unt.UploadToNavTokenID=nav.UploadToNavTokenID "
				+ "left join vUploadToNavResults utnr on utnr.UploadToNavID=nav.UploadToNavID "
				+ "[WHERECLAUSE]";
		setSQL(str);
		SQLID = 1026;
		
		// State and UploadToNavID are hidden with width 0 but still selected, because getRowColor
		// reads State from each record by this name.
		addCol("State", "nav.State", "StateID", false, 0, Column.SPECFORMAT_NORMAL);
		addCol("navUploadToNavID", "nav.UploadToNavID", "UploadToNavID", false, 0, Column.SPECFORMAT_NORMAL);

		addCol("iUploadToNavTokenID", "nav.UploadToNavTokenID", "TokenID", true, 50, Column.SPECFORMAT_ROUND_NR);
		addCol("navRowIndex", "nav.RowIndex", "Sorszám", true, 25, Column.SPECFORMAT_ROUND_NR);
		// Yields 1 when a vUploadToNavResults row joined to this upload, and 0 when none did.
		addCol("BugExists", "if(utnr.c is null,0, 1)", "Hiba van", true, 50, Column.SPECFORMAT_BOOLEAN);
		addCol("mdName", "md.Name", "Státusz", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("Ujra", "nav.Reprocess", "Újra", true, 40, Column.SPECFORMAT_BOOLEAN);
		addCol("uAnnul", "unt.Annul", "Érvénytelenítés", true, 40, Column.SPECFORMAT_BOOLEAN);
		addCol("InvoiceNr", "GetInvoiceNr(i.Year, i.Nr, i.Electronic)|i.Nr", "Számlaszám", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("PartnerName", "GetPartnerData(Partner, 0, ExtID, PaeName, null)", "Ügyfél neve", true, 250, Column.SPECFORMAT_NORMAL);
		addCol("sTransactionID", "unt.TransactionID", "Tranz.Azon", true, 130, Column.SPECFORMAT_NORMAL);
		// A forint invoice (i.Euro 0) rounds to whole units, any other to two decimals: bszumma
		// 1234.567 shows as 1235 or 1234.57.
		addCol("Gross", "if(i.Euro=0, ROUND(it.bszumma, 0), ROUND(it.bszumma, 2))", "Bruttó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("ShortName", "d.ShortName", "Deviza", true, 40, Column.SPECFORMAT_NORMAL);
		addCol("WriteDate", "i.WriteDate", "Kelte", true, 80, Column.SPECFORMAT_DATE);
		// Yields 1 only when vUploadToNavInvoice matched this invoice with maxUploadToNavTokenID
		// equal to this row's token.
		addCol("ValidInThis", "if(utni.InvoiceID is null, 0, 1)", "Érvényes a csomagban", true, 80, Column.SPECFORMAT_BOOLEAN);
		addCol("Justify", "md2.Name", "Érvénytelenítés indoklása", true, 250, Column.SPECFORMAT_NORMAL);
		addCol("navAnnulDate", "IntToDateTime(nav.AnnulDate, 0)", "Érvénytelenítve", true, 120, Column.SPECFORMAT_NORMAL);
		addCol("iInvoiceID", "i.InvoiceID", "Számla ID", true, 50, Column.SPECFORMAT_ROUND_NR);
		
		
		setOrderBy("nav.UploadToNavTokenID");
		// Descending order puts the highest token IDs first.
		setOrderByAsc(false);
		run();
	}
	
	Color green = new Color(30, 157, 68), blue = new Color(63, 72, 204);
	@Override
	public Color getRowColor(ResultSet rs) throws Exception
	{
		// states 1 and 5 are red; state 4 is green or blue depending on validity in the package
		if(rs.getInt("State")==1 || rs.getInt("State")==5)
			return Color.red;
		else if(rs.getInt("State")==2)
			return Color.black;
		else if(rs.getInt("State")==3)
			return Color.black;
		else if(rs.getInt("State")==4)
		{
			if(rs.getBoolean("ValidInThis"))
				return green;
			
			return blue;
		}
		
		return Color.black;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String ac = e.getActionCommand();
		try
		{
			// EXIT does not return after forceClose; the next check ends the method because EXIT
			// is not PARTS.
			if(ac.equals("EXIT"))
				forceClose();
			if(!ac.equals("PARTS"))
				return;
			
			if(tbl.getSelectedRow()>=0)
			{
				// When several rows are selected, only the first one's record is passed on.
				int rows[] = tbl.getSelectedRows();
				ResultSet rs = getRecord(rows[0]);
				
				FNAVLogListPanel.showParts(rs);
			}
			else
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelöljön ki az alsó táblában egy sort! Köszönjük!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void setInvoiceNr(String inr)
	{
		// The filter value goes on the column registered as InvoiceNr, and reload fetches the rows
		// again.
		getColumn("InvoiceNr").FilterVal = inr;
		reload();
	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception
	{
	}
}
