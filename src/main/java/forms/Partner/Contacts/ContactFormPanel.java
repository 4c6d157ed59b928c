/*
 * Edits one contact row of the Contacts table for a partner and, after a save, marks that
 * partner's contacts as primary when the partner has exactly one contact. The owning list calls
 * setPartnerID before showing the form.
 */
package forms.Partner.Contacts;

import base.FCommon;

import forms.Partner.y;

import sql.Drv;

public class ContactFormPanel extends y {

	int PWidth = 300;
	private int PartnerID;
	public ContactFormPanel(int pkeyValue) {
		// A key of -1 opens the form in insert mode; any other value edits the row with that
		// ContactID.
		super(pkeyValue == -1 ? EDITMODE_INSERT : EDITMODE_UPDATE, "Kapcsolattartó szerkesztése");
		WindowName = "KAPCSOLATTARTO";
		PKValue = pkeyValue;
		setAllWidth(PWidth);
	}

	@Override
	public void create(Integer savedWidth) {
		// A stored width below 150 falls back to the 300 default, so a saved width of 120 gives
		// 300.
		if (savedWidth != null) setAllWidth(savedWidth<150 ? PWidth : savedWidth);
		PKEY = "ContactID";
		tableName = FCommon.dbInfo+"Contacts";
		SQL = "select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;

		addInput("ContactName", "", "Név", 0, INPUT_TEXT, "", 100, 'n');
		addInput("TitleID", "", "Titulus", 0, INPUT_AUTOCOMPLETE, null, 2, 's');
		addInput("Tel1", "", "Telefon-1", 0, INPUT_TEXT, "", 10, 't');
		addInput("Tel2", "", "Telefon-2", 0, INPUT_TEXT, "", 50, 'z');
		addInput("Tel3", "", "Telefon-3", 0, INPUT_TEXT, "", 50, 'u');
		addInput("Email", "", "E-mail", 0, INPUT_TEXT, "", 50, 'e');
		// The hidden PartnerID input takes the value the field holds when create runs, so
		// setPartnerID has to be called first.
		addInput("PartnerID", "", "PID", 0, INPUT_HIDDEN, PartnerID, 50, 'a');
		
		addSQL("TitleID", "select TitleID as ID, TitleName as Name from "+FCommon.dbInfo+"Titles  order by TitleName"+
				"|insert "+FCommon.dbInfo+"Titles (TitleID, TitleName) values (?, ?)"+
				"|Titles|MODE_INT|TitleID");
		super.create();
	}

	public void setPartnerID(int partnerID) {
		PartnerID = partnerID;
	}
	
	@Override
	protected boolean afterSave(int changedrowid) throws Exception {
		//ha nincs más kapcsolattartó, akkor átállítjuk
		Object c = Drv.SQLResult("select count(*) c from "+FCommon.dbInfo+"Contacts where PartnerID="+PartnerID, "c");
		// Example: a partner's first contact is saved, the count is 1, so it gets Priority=1; with
		// two or more contacts nothing changes.
		if (FCommon.equalNumbers(c, 1))
			Drv.execUpdate("update "+FCommon.dbInfo+"Contacts set Priority=1 where PartnerID="+PartnerID);
		return true;
	}
}
