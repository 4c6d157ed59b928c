/*
 * Shows the error-log rows of one process and reloads them each time the process list's selection
 * changes. selectionChange stores the selected row's ProcessID and calls run(). setFilter then
 * supplies that ID as the bind value for the "(ProcessID=?)" clause. The joins attach master-data
 * names, message text and order or invoice numbers, so each log row gets a readable description
 * and module identifier.
 */
package forms.logs;

import base.Column;

import forms.x;

import java.sql.ResultSet;
import java.util.Vector;

public class FLogItemsList extends x {

	/**
	 * ProcessID of the last selected process row. It is null until a selection arrives and stays
	 * unchanged if reading the column fails.
	 */
	private Integer ItemsFilterID;

	private String ItemsFilterSQL = "(ProcessID=?)";

	public FLogItemsList() {
		super(false);
	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception {}

	@Override
	public void create() {
		setSQL("select [COLUMNS] from #db#ErrorLogs el left join #db#MasterData md on md.ID=el.ErrorTypeID and md.MainID=16 left join #db#MasterData md2 on md2.MainID=15 and md2.ID=el.ObjectTypeID left join #db#ErrorMsgs em on em.ErrorMsgID=el.ErrorMsgID left join #db#OrderItems oi on oi.OrderItemID=el.ObjectID and el.ObjectTypeID=2 left join #db#Invoices i on i.InvoiceID=el.ObjectID and el.ObjectTypeID=3 [WHERECLAUSE]");
		SQLID = 1022;
		addCol("elErrorLogID", "el.ErrorLogID", "ID", false, 0, Column.SPECFORMAT_NORMAL);
		addCol("elLogDate", "IntToDateTime(el.LogDate, 0)", "Időpont", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("mdName", "coalesce(em.Msg, md.Name)", "Hiba leírása", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("md2Name", "md2.Name", "Kapcsolódó modul", true, 150, Column.SPECFORMAT_NORMAL);
		// coalesce takes the first non-null of the order/object pair, the invoice number and the
		// raw ObjectID.
		addCol("elObjectID", "coalesce(concat(oi.OrderID, '/', el.ObjectID), GetInvoiceNr(i.Year, i.Nr, i.Electronic), el.ObjectID)", "Modul-azonosító", true, 80, Column.SPECFORMAT_NORMAL);
		setOrderBy("el.ErrorLogID");
		run();
	}

	@Override
	public void selectionChange(ResultSet rs) throws Exception {
		try {
			// A failed read is swallowed, so the previous filter ID is kept and run() still
			// executes.
			ItemsFilterID = rs.getInt("ProcessID");
		} catch (Exception e) {}
		run();
	}
	
	@Override
	public String setFilter(Vector<Object> vFilterParams) {
		// Exactly one value is added to match the single placeholder in the returned clause.
		vFilterParams.add(ItemsFilterID);
		return ItemsFilterSQL;
	}

}
