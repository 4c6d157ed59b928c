/*
 * Lists invoice line items with invoice header, partner and tax data, computing net, tax and gross
 * per line. Statistics, export and a year selector sit in the toolbar. create builds a SQL
 * template with %TABLEITEMS% and %TABLEINVOICE% markers, and getSQL swaps them for the Items and
 * Invoices tables, prefixed by FCommon.dbInfo, each time the SQL is requested. actionPerformed
 * routes the statistics submenu and export commands.
 */
package forms.Invoices;

import base.Column;
import base.FCommon;

import forms.FSajatAdatForm;
import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

public class FProductInvoices extends x implements ActionListener
{
	/**
	 * Static, so all instances share one combo box, and each create call replaces it.
	 */
	public static JComboBox<String> cbFilterYear;
	/**
	 * SelectList is not read; super always receives true.
	 */
	public FProductInvoices(boolean SelectList)
	{
		super(true);
	}
	
	@Override
	public void create()
	{
		cbFilterYear = new JComboBox<String>(FSajatAdatForm.getYears());
		
		ImageIcon[] icons = {FCommon.statIcon, FCommon.stopIcon, FCommon.geneditIcon};
		addButtons("Statisztika|Statisztikát kérek|Statisztika kikapcsolása|Statisztika szerkesztése", FCommon.stat2Icon, "STAT|SHOWSTAT|STOPSTAT|EDITSTAT", this, icons);
		addButtons("Export", FCommon.exportIcon, "EXPORT", this);
		addOther(cbFilterYear);
		
		cbFilterYear.setFont(FContoBrowserV2.fontYearCombo);
		// The year is selected before the listener is attached, so this initial choice does not
		// trigger a reload.
		cbFilterYear.setSelectedItem(FCommon.S_Year);
		
		cbFilterYear.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// Any item-state change clears the table and runs the query again.
				tbl.reset();
				run();
			}
		});
		
		String str = "select [COLUMNS] from %TABLEITEMS% ti left join %TABLEINVOICE% tin on ti.InvoiceID=tin.InvoiceID left join Tax ta on ti.TaxID=ta.TaxID [WHERECLAUSE]";
		
		setSQL(str);
		SQLID = 1006;
		
		addCol("INr_", "GetInvoiceNr(tin.Year, tin.Nr, tin.Electronic)|tin.Nr", "Számlaszám", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("PartnerName_", "GetPartnerData(tin.Partner, 0, ExtID, PaeName, null)", "Ügyfél", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("PartnerCity_", "GetPartnerData(tin.Partner, 1, ExtID, PaePostCode, PaeCity)", "Város", true, 150, Column.SPECFORMAT_NORMAL);
		addCol("PartnerStreet_", "GetPartnerAddress(Partner, 2, ExtID, PaeStreet, PaeKerulet, PaeKTJellege, PaeHazszam, PaeEpulet, PaeLepcsohaz, PaeSzint, PaeAjto, PaeSimpleAddress)", "Utca", true, 150, Column.SPECFORMAT_NORMAL);
		addCol("WriteDate_", "tin.WriteDate", "Szla.kelte", true, 80, Column.SPECFORMAT_DATE);
		addCol("PayDate_", "tin.PayDate", "Fiz.hat", true, 80, Column.SPECFORMAT_DATE);
		addCol("ReadyDate_", "tin.ReadyDate", "Telj.nap", true, 80, Column.SPECFORMAT_DATE);
		addCol("Name_", "ti.Name", "Tétel megnevezése", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("Note_", "ti.Note", "Megjegyzés", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("Unit_1", "GetUnitAndCount(Qu2, Unit)", "Mennyiség-1", true, 80, Column.SPECFORMAT_NORMAL);
		addCol("Unit_2", "GetUnitAndCount(Tenancy, Unit2)", "Mennyiség-2", true, 80, Column.SPECFORMAT_NORMAL);
		addCol("Pr2_", "Pr2", "Egységár", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		// Net is the unit price less the Kedv percent, times GetUnitValue. With Pr2 1000, Kedv 10
		// and a unit value of 2, net is 900*2 = 1800; at ta.Value 27, tax is 486 and gross is
		// 2286.
		addCol("netto", "(Pr2-Pr2*Kedv/100)*GetUnitValue(Qu2, Tenancy, Rent)", "Nettó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("tax", "ta.Value*((Pr2-Pr2*Kedv/100)*GetUnitValue(Qu2, Tenancy, Rent))/100", "Áfatartalom", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("brutto", "(Pr2-Pr2*Kedv/100)*GetUnitValue(Qu2, Tenancy, Rent) + ta.Value*((Pr2-Pr2*Kedv/100)*GetUnitValue(Qu2, Tenancy, Rent))/100", "Bruttó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("taxpr_", "AFA", "Áfakulcs", true, 60, Column.SPECFORMAT_PERCENT);
		addCol("Kedv_", "Kedv", "Kedv.", true, 50, Column.SPECFORMAT_PERCENT);
		addCol("PerfStart_", "PerfStart", "Telj.kezd", true, 80, Column.SPECFORMAT_DATE);
		addCol("PerfTo_", "PerfTo", "Telj.vége", true, 80, Column.SPECFORMAT_DATE);
		addCol("SZJNR_", "SZJNR", "SZJ/VTSZ", true, 80, Column.SPECFORMAT_NORMAL);
		
		
		setOrderBy("tin.InvoiceID");
		// The same three computed columns are registered under each of the codes 1, 4, 8 and 2.
		setStatFields((byte) 1, "netto", "tax", "brutto");
		setStatFields((byte) 4, "netto", "tax", "brutto");
		setStatFields((byte) 8, "netto", "tax", "brutto");
		
		setStatFields((byte) 2, "netto", "tax", "brutto");
		
		run();
	}
	
	@Override
	protected String getSQL()
	{
		// substitute the table placeholders with the current database's tables
		String ctable_name, ttable_name;
		ctable_name = FCommon.dbInfo + "Invoices";
		ttable_name = FCommon.dbInfo + "Items";
		
		String sql = SQL;
		
		// replaceAll treats the first argument as a regular expression; the percent signs and
		// letters here match literally.
		sql = sql.replaceAll("%TABLEITEMS%", ttable_name);
		sql = sql.replaceAll("%TABLEINVOICE%", ctable_name);
				
		return sql;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String ac = e.getActionCommand();
		try
		{
			// The checks are independent ifs, and STAT itself has no branch. Any exception is
			// printed rather than passed on.
			if(ac.equals("SHOWSTAT"))
				showStatistics();
			if(ac.equals("STOPSTAT"))
				stopStatistics();
			if(ac.equals("EDITSTAT"))
				editStatistics();
			if(ac.equals("EXPORT"))
				export("tetellista");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception
	{
	}
}
