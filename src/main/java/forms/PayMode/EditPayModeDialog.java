/*
 * Form for one PayMode row: a name and an optional NAV type chosen from MasterData. beforeSave
 * refuses to save unless both are filled.
 */
package forms.PayMode;

import base.Column;
import base.FCommon;

import forms.Partner.y;

public class EditPayModeDialog extends y {
	public EditPayModeDialog(int pkeyValue) {
		super(pkeyValue == -1 ? EDITMODE_INSERT : EDITMODE_UPDATE, "Fizetési mód szerkesztése");
		WindowName = "PAYMODEFORM";
		PKValue = pkeyValue;
		setAllWidth(250);
	}

	@Override
	public void create(Integer savedWidth) {
		if (savedWidth != null) setAllWidth(savedWidth);
		PKEY = "ID";
		tableName = FCommon.dbInfo+"PayMode";
		SQL = "select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;

		addInput("Name", "", "Fizetési mód", 0, INPUT_TEXT, "", 10, 'p');
		addInput("NAVType", "", "NAV adattípusa", 0, INPUT_ID_COMBO_OPTIONAL, 0, 50, 't');
		
		// The options are the MasterData rows with MainID 17, ordered by name.
		addSQL("NAVType", "select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=17 order by Name");
		
		super.create();
	}

	@Override
	public void click(Column col) {
		
	}
	
	@Override
	protected boolean beforeSave() {
		// Returning false stops the save after the user has been told to fill both fields.
		if (isEmpty(getValue("NAVType")) || isEmpty(getValue("Name"))) {
			FCommon.showInfoMessage("Kérjük, hogy mindkét mezőt töltse ki!\nKöszönjük!");
			return false;
		}
		return true;
	}
}
