/*
 * Form for one BankAccounts row with account number and bank name fields, keyed by ID; -1 opens it
 * for insert.
 */
package forms.PayMode;

import base.Column;
import base.FCommon;

import forms.Partner.y;

public class EditBankAccountsDialog extends y {
	public EditBankAccountsDialog(int pkeyValue) {
		super(pkeyValue == -1 ? EDITMODE_INSERT : EDITMODE_UPDATE, "Bankszámlaszámok szerkesztése");
		WindowName = "BANKACCOUNTSFORM";
		PKValue = pkeyValue;
		setAllWidth(250);
	}

	@Override
	public void create(Integer savedWidth) {
		// Unlike the contact form, a saved width is used as it is, with no lower limit.
		if (savedWidth != null) setAllWidth(savedWidth);
		PKEY = "ID";
		tableName = FCommon.dbInfo+"BankAccounts";
		SQL = "select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;

		addInput("AccountNr", "", "Bankszámlaszám", 0, INPUT_TEXT, "", 50, 's');
		addInput("BankName", "", "Bank neve", 0, INPUT_TEXT, "", 50, 'b');
		
		super.create();
	}

	@Override
	public void click(Column col) {
		
	}
}
