/*
 * Edit form for one BankCurrencies row, opened in insert mode when the key is -1 and in update
 * mode otherwise, with the row loaded by BankCurrencyID. create defines inputs for currency, date,
 * price and a hidden Manual flag, fills the currency choice from Devizak, then runs the base
 * create. Passing a date or tilt locks currency and date.
 */
package forms.deviza;

import base.Column;
import base.FCommon;

import forms.Partner.y;

public class EditBankCurrencyDialog extends y{
	Integer deviza;
	Short datum;
	boolean tilt;
	
	public EditBankCurrencyDialog(int pkeyValue, Integer deviza, Short datum, boolean tilt){
		// A key of -1 is the signal for a new row; any other value is loaded and updated.
		super(pkeyValue==-1?EDITMODE_INSERT:EDITMODE_UPDATE, "MNB deviza árfolyam szerkesztése");
		this.deviza=deviza;
		this.datum=datum;
		this.tilt=tilt;
		WindowName="BANKCURRENCYFORM";
		PKValue=pkeyValue;
		setAllWidth(200);
	}
	
	@Override
	public void create(Integer savedWidth) {
		if (savedWidth!=null) setAllWidth(savedWidth);
		PKEY="BankCurrencyID";
		tableName=FCommon.dbInfo+"BankCurrencies";
		SQL="select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;
		
		addInput("CurrencyID","","Pénznem",0,INPUT_ID_COMBO,deviza,10,'f');
		addInput("PriceDate","","Érvényesség napja",0,INPUT_DATE,datum,10,'f');
		addInput("Price","","Árfolyam",0,INPUT_NR,null,10,'f');
		// Every row saved here gets Manual set to 1, which FBankCurrenciesList.Edit requires
		// before it allows a change.
		addInput("Manual","","",0,INPUT_HIDDEN,(byte)1,10,'f');
		
		addSQL("CurrencyID","select ID, ShortName Name from "+FCommon.dbInfo+"Devizak order by ShortName");
			
		super.create();
		// The list's Edit and the static Insert both pass tilt true, so only the toolbar Insert
		// leaves currency and date editable.
		if (datum!=null||tilt) {
			getColumnByName("CurrencyID").setEnabled(false);
			getColumnByName("PriceDate").setEnabled(false);
		}
	}

	@Override
	public void click(Column col) {
	}

	
	
}
