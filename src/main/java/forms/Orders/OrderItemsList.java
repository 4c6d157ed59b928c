/*
 * Lists the order items of one order in a read-only table, built from one select over the items
 * and the lookup tables and views joined to them. create builds that query and its columns once
 * and runs it. After that, selectionChange takes the OrderID from the row it is given, stores it
 * and runs again. setFilter turns the stored ID into a bound "(OrderID=?)" condition. getRowColor
 * colours each row from two of the selected columns.
 */
package forms.Orders;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.Color;
import java.sql.ResultSet;
import java.util.Vector;

public class OrderItemsList extends x
{

	public OrderItemsList()
	{
		super(false);
	}

	/**
	 * OrderID of the row last passed to selectionChange; it is null until a read there succeeds,
	 * and setFilter adds it to the parameters as it is.
	 */
	private Integer ItemsFilterInvoiceID;

	/**
	 * The single placeholder here is matched by the single value setFilter adds.
	 */
	private String ItemsFilterSQL = "(OrderID=?)";

	@Override
	public void create()
	{
		// Every join is a left join, so an item still appears when its product, unit, currency,
		// closing or inflation row is missing; those columns then come back null.
		setSQL(new StringBuilder("select [COLUMNS] from ").append(FCommon.dbInfo)
				.append("OrderItems oi left join ").append(FCommon.dbInfo).append("Serv s on oi.ProductID=s.ID ")
				.append("left join ").append(FCommon.dbInfo).append("MasterData md on md.MainID=4 and md.ID=oi.PerfUnit ").append("left join ").append(FCommon.dbInfo).append("vLastPerfed lp on lp.OrderItemID=oi.OrderItemID ")
				.append("left join ").append(FCommon.dbInfo).append("vInvoicedOI ioi on ioi.OrderItemID=oi.OrderItemID ")
				.append("left join ").append(FCommon.dbInfo).append("Devizak d on oi.CurrencyID=d.ID ")
				.append("left join ").append(FCommon.dbInfo).append("MasterData mdex on mdex.MainID=11 and mdex.ID=oi.ExistCauseID ").append("left join ").append(FCommon.dbInfo).append("CloseCauses cc on cc.CloseCauseID=oi.CloseCauseID ")
				.append("left join ").append(FCommon.dbInfo).append("MasterData mdc on oi.CloseModeID=mdc.ID and mdc.MainID=13 " )
				
				.append("left join ").append(FCommon.dbInfo).append("Inflation inf on inf.IYearMonth=oi.InflationYM ")
				.append("[WHERECLAUSE]").toString());
		SQLID = 1017;
		addCol("oiOrderItemID", "oi.OrderItemID", "ID", false, 0, Column.SPECFORMAT_NORMAL);
		addCol("oiCloseModeID", "oi.CloseModeID", "cmid", false, 0, Column.SPECFORMAT_NORMAL);
		addCol("sName", "s.Name", "Tétel megnevezése", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("Perfrq", "GetUnitAndCount(oi.PerfFrequency, md.Name)", "Telj. ütem", true, 80, Column.SPECFORMAT_NORMAL);
		addCol("Invfrq", "GetUnitAndCount(oi.InvoiceFrequency, md.Name)", "Szla ütem", true, 80, Column.SPECFORMAT_NORMAL);
		addCol("mdexName", "mdex.Name", "Létezés oka", true, 80, Column.SPECFORMAT_NORMAL);
		addCol("Price", "oi.Price", "Egységár", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		// Net value is unit price times full length times quantity, e.g. 10 × 12 × 2 = 240.
		addCol("netto", "oi.Price*AllUnit*oi.Quantity", "Nettó", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("ShortName", "d.ShortName", "Pénznem", true, 50, Column.SPECFORMAT_NORMAL);
		addCol("PerfStart", "", "Telj.kezd", true, 80, Column.SPECFORMAT_DATE);
		// A stored PerfEnd wins; when it is null, the end is computed by dateAdd from the start,
		// the full length and the unit.
		addCol("oiPerfEnd", "coalesce(PerfEnd, dateAdd(oi.PerfStart, oi.AllUnit, oi.PerfUnit, 1))", "Telj.vége", true, 80, Column.SPECFORMAT_DATE);
		addCol("AllUnit", "", "Teljes hossz", true, 80, Column.SPECFORMAT_ROUND_NR);
		addCol("lpPerfed", "lp.Perfed", "Teljesítve", true, 80, Column.SPECFORMAT_ROUND_NR);
		addCol("Units", "", "Kiszámlázott egységek", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("PTo", "", "Kiszámlázva eddig", true, 80, Column.SPECFORMAT_DATE);
		addCol("LastInvoiceDate", "", "Utolsó számla", true, 80, Column.SPECFORMAT_DATE);
		// This is 1 while ValidDate is null, else 0; getRowColor reads this alias.
		addCol("Alive", "if(oi.ValidDate is null, 1, 0)", "Élő", true, 40, Column.SPECFORMAT_BOOLEAN);
		addCol("oiInvoiced", "oi.Invoiced", "Szlázás vége", true, 40, Column.SPECFORMAT_BOOLEAN);
		addCol("oiPerfed", "oi.Perfed", "Telj.vége", true, 40, Column.SPECFORMAT_BOOLEAN);
		addCol("oiFirstPerfNr", "oi.FirstPerfNr", "Évfolyam első termékszám", true, 40, Column.SPECFORMAT_ROUND_NR);
		addCol("lpLastPerfNr", "lp.LastPerfNr", "Utolsó termékszám", true, 40, Column.SPECFORMAT_ROUND_NR);
		addCol("ccName", "cc.Name", "Lezárás oka", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("mdcName", "mdc.Name", "Lezárás módja", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("oiLastPerfNr", "oi.LastPerfNr", "Utolsó termékszám", true, 40, Column.SPECFORMAT_ROUND_NR);
		// The stored value minus 100 is shown as a percentage, so 105 appears as 5.
		addCol("infValue", "inf.Value-100", "Inflációs áremelés mértéke", true, 80, Column.SPECFORMAT_PERCENT);

		setOrderBy("oi.OrderItemID");
		run();

	}

	@Override
	public Color getRowColor(ResultSet rs) throws Exception
	{
		// The order of the tests matters: an item that is no longer alive stays gray even when it
		// also has a close mode.
		if (!rs.getBoolean("Alive"))
			return Color.gray;
		// A null close mode reads as 0 from getByte, so such rows fall through to black.
		if (rs.getByte("oiCloseModeID")>0) {
			return Color.red;
			}
		return Color.black;
	}

	@Override
	public void selectionChange(ResultSet rs) throws Exception
	{
		// If the row gives no readable OrderID, the exception is swallowed and the previous filter
		// value is kept; the list still reruns.
		try {
			ItemsFilterInvoiceID = rs.getInt("OrderID");
		} catch (Exception e) {
		}
		run();
	}

	@Override
	public String setFilter(Vector<Object> vFilterParams)
	{
		// Exactly one parameter is added per call, in the position of the single ? in
		// ItemsFilterSQL.
		vFilterParams.add(ItemsFilterInvoiceID);
		return ItemsFilterSQL;
	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception
	{

	}

}
