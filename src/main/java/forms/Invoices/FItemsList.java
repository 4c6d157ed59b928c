package forms.Invoices;

import base.Column;
import base.FCommon;

import forms.x;

import java.sql.ResultSet;
import java.util.Vector;

/** 
 * az egy számla listájához tartozó tételek formja
 */
public class FItemsList extends x {

	/** sor azonosítója őrzése szükséges */
	private Integer ItemsFilterInvoiceID;
	/** szűrő feltétel */
	private String ItemsFilterSQL = "(InvoiceID=?)";	
	
	/** konstruktor */
	public FItemsList() {
		// Requests a self-contained query because no explicit SQL is passed.
		super(false);
	}

	
	
	/** 
	 * a formban megjelenítendő oszlopok,
	 * a megjelenítendő sql megadása
	 * indítás a jellemzők beállítása után a formra bedobása, az útvonalon keresztül...
	 */
	@Override
	public void create() {
		// [COLUMNS] and [WHERECLAUSE] are filled in from the addCol list and setFilter;
		// %TABLEITEMS% is replaced only in getSQL.
		setSQL("select [COLUMNS] from %TABLEITEMS% t left join Tax ta on ta.TaxID=t.TaxID [WHERECLAUSE]");
		SQLID = 1004; //az SQL adatbázisban tárol azonosítója 
		
		addCol("tName", "t.Name", "Tétel megnevezése", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("Note", "", "Megjegyzés", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("Unit_1", "GetUnitAndCount(t.Qu2, t.Unit)", "Mennyiség-1", true, 80, Column.SPECFORMAT_NORMAL);
		addCol("Unit_2", "GetUnitAndCount(t.Tenancy, t.Unit2)", "Mennyiség-2", true, 80, Column.SPECFORMAT_NORMAL);
		
		addCol("Pr2", "", "Egységár", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		// Net is the discounted unit price times the quantity from GetUnitValue, e.g. Pr2=1000,
		// Kedv=10, quantity 2 gives 900*2=1800.
		addCol("netto", "(Pr2-Pr2*Kedv/100)*GetUnitValue(Qu2, Tenancy, Rent)", "Nettó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		// Tax is the tax rate percent of the net, e.g. ta.Value=27 on 1800 gives 486.
		addCol("tax", "ta.Value*((Pr2-Pr2*Kedv/100)*GetUnitValue(Qu2, Tenancy, Rent))/100", "Áfatartalom", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		// Gross repeats the whole net and tax expressions instead of naming the netto and tax
		// columns, e.g. 1800+486=2286; keep all three formulas in step.
		addCol("brutto", "(Pr2-Pr2*Kedv/100)*GetUnitValue(Qu2, Tenancy, Rent) + ta.Value*((Pr2-Pr2*Kedv/100)*GetUnitValue(Qu2, Tenancy, Rent))/100", "Bruttó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		
		addCol("taxpr", "ta.Value", "Áfakulcs", true, 60, Column.SPECFORMAT_PERCENT);
		addCol("Kedv", "", "Kedv.", true, 50, Column.SPECFORMAT_PERCENT);
		addCol("PerfStart", "", "Telj.kezd", true, 80, Column.SPECFORMAT_DATE);
		addCol("PerfTo", "", "Telj.vége", true, 80, Column.SPECFORMAT_DATE);
		addCol("SZJNR", "", "SZJ/VTSZ", true, 80, Column.SPECFORMAT_NORMAL);
		
		setOrderBy("ItemID");
		run();
	}

	/** az SQL-ben a tétel tábla helyére a tényleges táblanevet írja */
	@Override
	protected String getSQL() {
		String ttable_name = getTableName("Items");
		String sql = SQL;
		// The result is FCommon.dbInfo followed by the given table name.
		sql = sql.replaceAll("%TABLEITEMS%", ttable_name);
		return sql;
	}

	/**
	 * visszaadja a tényleges év kiválasztottságot
	 * @return - az év megnevezése
	 */
	private String getYear() {
		// cbFilterYear is null when the year selector is hidden, so the year falls back to
		// FCommon.S_Year.
		if (FContoBrowserV2.cbFilterYear == null)	//Ha "Évek" elrejtve
			return FCommon.S_Year;
		return (String) FContoBrowserV2.cbFilterYear.getSelectedItem();
	}
	
	/** táblanév meghatározás.. Adatbázis+tábla megnevezése */
	private String getTableName(String g, String y) {
		return FCommon.dbInfo + (g);
	}
	private String getTableName(String g) {
		return getTableName(g, getYear());
	}

	@Override
	public void selectionChange(ResultSet rs) throws Exception {
		try{
			// If InvoiceID cannot be read, the previous invoice ID is kept; run() still reloads
			// the list either way.
			ItemsFilterInvoiceID = rs.getInt("InvoiceID");
		}catch(Exception e){
			
		}
		run();
	}



	@Override
	public void selectionOccured(ResultSet rs) throws Exception {
		//nem választható
	}



	@Override
	public String setFilter(Vector<Object> vFilterParams) {
		// Binds the single ? in ItemsFilterSQL, so exactly one parameter is added; it is null
		// until the first selection.
		vFilterParams.add(ItemsFilterInvoiceID);
		return ItemsFilterSQL;
	}
}
