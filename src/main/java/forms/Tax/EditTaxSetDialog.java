/*
 * Edit form for one TaxSets row, keyed by TaxSetID, with a single name field. Insert or update
 * mode follows the key, as in the tax rate form. Before a save, beforeSave refuses a name that
 * another live set already uses.
 */
package forms.Tax;

import base.Column;
import base.FCommon;

import forms.Partner.y;

import sql.Drv;

public class EditTaxSetDialog extends y {
	
	/**
	 * -1 selects insert mode; any other value is the TaxSetID to update.
	 */
	public EditTaxSetDialog(int PKValue) {
		super(PKValue==-1 ? EDITMODE_INSERT : EDITMODE_UPDATE, "Áfacsoportok szerkesztése");
		WindowName="TAXSETSFORM";

		this.PKValue=PKValue;
		setAllWidth(250);
	}
	
	public void create(Integer W) {
		if (W!=null)
			setAllWidth(W);
		PKEY="TaxSetID";
		tableName=FCommon.dbInfo+"TaxSets";
		SQL="select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;
		addInput("Name", "", "Áfacsoport neve", 0, INPUT_TEXT, "", 60, 'n');
		super.create();
	}

	public void click(Column colname) {
	}
	@Override
	protected boolean beforeSave() {
		// Both sides are lower-cased, so "Food" and "FOOD" count as the same name. The set being
		// edited is left out by its own key.
		try {
			// single quotes are doubled so the name stays a plain SQL string literal
			int count=Drv.ExecCom("select count(*) c from "+FCommon.dbInfo+"TaxSets where ValidDate is null and TaxSetID<>"+PKValue+" and LOWER(Name)='"+((String)getValue("Name")).toLowerCase().replace("'", "''")+"'");
			if (count==0)
				return true;
			FCommon.showErrorMessage("Ilyen áfacsoport már létezik, ezért nem lehet rögzíteni!");
			return false;
		} catch (Exception ex) {}
		return true;
	}


}
