/*
 * Edit form for one row of the Tax table, keyed by TaxID, with a name and a numeric value field.
 * The constructor picks insert or update mode from the key, and create sets the key, table and
 * load query before adding the fields. Before a save, beforeSave refuses a value that another live
 * rate (one with no ValidDate) already has.
 */
package forms.Tax;

import base.Column;
import base.FCommon;

import forms.Partner.y;

import java.math.BigDecimal;

import sql.Drv;

public class EditTaxDialog extends y {
	
	/**
	 * A PKValue of -1 selects insert mode, and the load query then reads "where TaxID=-1"; any
	 * other value is the TaxID to update.
	 */
	public EditTaxDialog(int PKValue) {
		super(PKValue==-1 ? EDITMODE_INSERT : EDITMODE_UPDATE, "Áfakulcsok szerkesztése");
		WindowName="TAXESFORM";

		this.PKValue=PKValue;
		setAllWidth(250);
	}
	
	public void create(Integer W) {
		if (W!=null)
			setAllWidth(W);
		PKEY="TaxID";
		tableName=FCommon.dbInfo+"Tax";
		SQL="select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;
		addInput("Name", "", "Áfakulcs neve", 0, INPUT_TEXT, "", 50, 'n');
		addInput("Value", "", "Áfakulcs értéke", 0, INPUT_NR, "", 10, 'e');
		super.create();
	}

	public void click(Column colname) {
	}
	@Override
	protected boolean beforeSave() {
		try {
			// The row being edited is excluded by its own key, so saving a rate again with its
			// value unchanged is not counted as a duplicate; for an insert, the -1 key excludes no
			// row.
			int count=Drv.ExecCom("select count(*) c from "+FCommon.dbInfo+"Tax where ValidDate is null and Value="+numericLiteral(getValue("Value"))+" and "+PKEY+"<>"+PKValue);
			if (count==0)
				return true;
			FCommon.showErrorMessage("Ilyen értékű áfa már létezik, ezért nem lehet rögzíteni!");
			return false;
		} catch (Exception ex) {}
		return true;
	}

	/**
	 * Turns the entered value into plain decimal text before it goes into the SQL. For example, "
	 * 27 " becomes "27" and "1E+1" becomes "10"; text that is not a number throws
	 * NumberFormatException.
	 */
	private static String numericLiteral(Object value) {
		return new BigDecimal(String.valueOf(value).trim()).toPlainString();
	}

}
