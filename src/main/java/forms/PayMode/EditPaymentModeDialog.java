/*
 * Form for one PaymentMode row: a name, a pay mode picked by autocomplete, a weekend flag, a bank
 * account and a due-date number. Clicking the bank account field opens FBankAccountDialog, and its
 * result is written back into the field.
 */
package forms.PayMode;

import base.Column;
import base.FBankAccount;
import base.FCommon;

import forms.Partner.y;

public class EditPaymentModeDialog extends y {
	public EditPaymentModeDialog(int pkeyValue) {
		super(pkeyValue == -1 ? EDITMODE_INSERT : EDITMODE_UPDATE, "Fizetési módozat szerkesztése");
		WindowName = "PAYMENTMODEFORM";
		PKValue = pkeyValue;
		setAllWidth(400);
	}

	@Override
	public void create(Integer savedWidth) {
		if (savedWidth != null) setAllWidth(savedWidth);
		PKEY = "ID";
		tableName = FCommon.dbInfo+"PaymentMode";
		SQL = "select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;

		addInput("Name", "", "Fizetési módozat neve", 0, INPUT_TEXT, "", 10, 'f');
		addInput("PayModeID", "", "Fizetési mód", 0, INPUT_AUTOCOMPLETE, "", 10, 'f');
		addInput("WorkDay", "", "Hétvégét is beleszámol", 0, INPUT_CHECKBOX, false, 10, 'f');
		addInput("BankAccountID", "", "Bankszámlaszám", 0, INPUT_SELECTLIST, "", 10, 'f');
		addInput("DueDate", "", "Fizetési határidő számítás", 0, INPUT_NR, "", 10, 'f');
		
		// The pipe-separated string gives the lookup query, an insert statement, and the PayMode
		// table name for the autocomplete field.
		addSQL("PayModeID", "select ID, Name from "+FCommon.dbInfo+"PayMode where ValidDate is null order by Name|insert PayMode (Name) values (?)|PayMode");
		setAutoCompleteAutoIncrement("PayModeID",true);

		// The select list reads a single account by ID and shows AccountNr as its name.
		addSQL("BankAccountID", "select ID, AccountNr Name from "+FCommon.dbInfo+"BankAccounts where ID=?");
		addLink("BankAccountID");
		
		super.create();
	}
	
	@Override
	public void click(Column col) {
		if (col.ColumnName.equals("BankAccountID")) {
			// A new FBankAccount is handed to the dialog, and its _ID is read back once the dialog
			// returns.
			FBankAccount bacc = new FBankAccount();
			FBankAccountDialog dialog = new FBankAccountDialog(bacc);
			dialog.setVisible(true);
			// ModalResult is a static field of the dialog class; the field is changed only when it
			// equals 1.
			if (FBankAccountDialog.ModalResult==1)
				setValue("BankAccountID", bacc._ID);
		}
	}
}
