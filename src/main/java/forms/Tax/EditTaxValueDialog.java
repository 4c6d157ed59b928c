/*
 * Edit form for a TaxValues row, which ties a tax set to a tax rate and has an optional end of
 * validity in Valid. The set is picked from an autocomplete over live sets and the rate from a
 * combo over live rates. When the entry has no end date, beforeSave looks for another open-ended
 * entry in the same set. If it finds one, it refuses the save and names that entry, so this form
 * never adds a second open-ended entry to a set.
 */
package forms.Tax;

import base.Column;
import base.FCommon;

import forms.Partner.y;

import java.math.BigDecimal;
import java.sql.ResultSet;

import sql.Drv;

public class EditTaxValueDialog extends y {
	
	public EditTaxValueDialog(int PKValue) {
		super(PKValue==-1 ? EDITMODE_INSERT : EDITMODE_UPDATE, "Érvényes áfakulcsok szerkesztése");
		WindowName="TAXVALUESFORM";

		this.PKValue=PKValue;
		setAllWidth(250);
	}
	
	public void create(Integer W) {
		if (W!=null)
			setAllWidth(W);
		PKEY="TaxValueID";
		tableName=FCommon.dbInfo+"TaxValues";
		SQL="select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;
		addInput("TaxSetID", "", "Áfacsoport", 0, INPUT_AUTOCOMPLETE, "", 50, 's');
		addInput("TaxID", "", "Áfakulcs", 0, INPUT_ID_COMBO, "", 50, 'b');
		addInput("Valid", "", "Eddig érvényes", 0, INPUT_DATE, "", 50, 'b');
		// The text carries, separated by '|', the lookup query, an insert statement that takes the
		// typed name as its one parameter, the table name, MODE_INT and the key column.
		addSQL("TaxSetID", "select TaxSetID as ID, Name from "+FCommon.dbInfo+"TaxSets where TaxSetID>=9 and ValidDate is null order by Name|insert TaxSets (Name) values (?)|TaxSets|MODE_INT|TaxSetID");
		setAutoCompleteAutoIncrement("TaxSetID", true);
		// Rates are listed highest value first. Both lookups offer only rows with an ID of 9 or
		// above and no ValidDate.
		addSQL("TaxID", "select TaxID as ID, Name from "+FCommon.dbInfo+"Tax where TaxID>=9 and ValidDate is null order by Value desc");
		super.create();
	}

	public void click(Column colname) {
	}
	@Override
	protected boolean beforeSave() {
		try {
			// The check runs only when Valid is empty; an entry with an end date is saved without
			// any query.
			if (isValueNULL("Valid")) {
				// The entry being edited is excluded by its own key, and the set and rate names
				// are selected so the error message can show them.
				ResultSet rs=Drv.Exec("select tv.TaxValueID, tv.TaxID, ts.Name tsName, ta.Value, ta.Name taName from "+FCommon.dbInfo+"TaxValues tv " 
						+" left join TaxSets ts on ts.TaxSetID=tv.TaxSetID " 
						+" left join Tax ta on ta.TaxID=tv.TaxID " 
						+" where tv.TaxSetID="+numericLiteral(getValue("TaxSetID"))
						+" and Valid is null and tv.ValidDate is null and tv.TaxValueID!="+PKValue);
				boolean invalid=false;
				while (rs.next()) {
					// The first row whose TaxValueID is not null counts as a conflict. The loop
					// stops there, so the cursor stays on that row for the message below.
					rs.getShort("TaxValueID");
					if (!rs.wasNull()) {
						invalid=true;
						break;
					}
				}

				if (invalid) {
					FCommon.showErrorMessage("Ebben az áfacsoportban ("+rs.getString("tsName")+")\nvan olyan áfaérték ("+rs.getString("taName")+", azaz "+rs.getDouble("Value")+"),\n"
							+ "melynek nincs megadva az érvényessége.\nÚj áfaérték felvitele érdekében állítsa be annak érvényességét!");
					rs.close();
					return false;
				}
				rs.close();
			}
		} catch (Exception ex) {}
		return true;
	}

	private static String numericLiteral(Object value) {
		return new BigDecimal(String.valueOf(value).trim()).toPlainString();
	}



}
