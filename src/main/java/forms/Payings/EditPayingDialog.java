/*
 * Edit form for one row of the Payings table: the constructor picks insert mode when the key is -1
 * and update mode otherwise. create builds a select filtered on PayingID and adds inputs for the
 * amount, the paying date, a hidden booking date and a hidden invoice ID, then hands over to the
 * parent create.
 */
package forms.Payings;

import base.Column;
import base.FCommon;
import base.FConto;

import forms.Partner.y;

import utils.JDate;

public class EditPayingDialog extends y {
	private double brutto;
	private FConto conto;

	public EditPayingDialog(int pkeyValue, FConto conto,double brutto) {
		super(pkeyValue == -1 ? y.EDITMODE_INSERT : y.EDITMODE_UPDATE,"Befizetés szerkesztése");
		this.conto = conto;
		this.brutto=brutto;
		WindowName = "PAYINGFORM";
		PKValue = pkeyValue;
		setAllWidth(181);
	}

	public void create(Integer savedWidth) {
		if (savedWidth != null)
			setAllWidth(savedWidth);

		PKEY = "PayingID";
		tableName = FCommon.dbInfo + "Payings";
		SQL = "select [FIELDS] from " + tableName + " where " + PKEY+ "="+PKValue;

		// -1 means no default amount
		addInput("Amount", "","Összeg", 0, INPUT_NR, brutto == -1 ? null : brutto,10,'p');
	
		addInput("PayingDate", "", "Befizetés napja", 0, INPUT_DATE, JDate.getToday(),10,'b');
		addInput("CreateDate", "", "Könyvelés napja", 0, INPUT_HIDDEN, JDate.getToday(),10,'k');
		// The invoice link is read from conto here, so setInvoice only affects the saved InvoiceID
		// if it runs before create.
		addInput("InvoiceID", "", "", 0, INPUT_HIDDEN, conto.InvoiceID,10,' ');
		super.create();
	}

	public void click(Column col) {
	}

	public void setInvoice(FConto conto) {
		this.conto=conto;
	}
}
