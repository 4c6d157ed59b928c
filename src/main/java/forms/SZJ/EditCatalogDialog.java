/*
 * Edit form for one Catalog row: the key -1 opens it in insert mode, any other key in update mode.
 * create builds a select filtered on ID and adds inputs for the identifier and the description. It
 * also adds a type combo filled from MasterData rows with MainID=21. beforeSave checks the
 * identifier against the chosen type and requires a description before a save goes ahead.
 */
package forms.SZJ;

import base.Column;
import base.FCommon;

import forms.Partner.y;

public class EditCatalogDialog extends y {
	public EditCatalogDialog(int pkeyValue) {
		super(pkeyValue == -1 ? y.EDITMODE_INSERT : y.EDITMODE_UPDATE,"Jegyzék szerkesztése");
		WindowName = "CATALOGSFORM";
		PKValue = pkeyValue;
		setAllWidth(250);
	}

	public void create(Integer savedWidth) {
		if (savedWidth != null)
			setAllWidth(savedWidth);

		PKEY = "ID";
		tableName = FCommon.dbInfo+"Catalog";
		SQL = "select [FIELDS] from " + tableName + " where " + PKEY+ "="+PKValue;

		addInput("IID", "","Azonosító", 0, INPUT_TEXT, "",255,'a');
		addInput("Descrip", "","Leírás", 0, INPUT_TEXT, "",255,'l');
		addInput("TypeID","","Típus",0,INPUT_ID_COMBO,"",50,'t');
		// The combo shows Name and keeps ID, ordered by ID.
		addSQL("TypeID", "select ID, Name from " + FCommon.dbInfo+"MasterData where MainID=21 order by ID");
		 
		super.create();
	}

	/**
	 * Each failed check shows its message and returns false; true comes back only when every check
	 * passes.
	 */
	protected boolean beforeSave() {
		Integer tid=(Integer)getValue("TypeID");
		// type 8 allows a longer identifier without spaces, the others need 2-30 uppercase letters or digits
		if (tid.equals(8)) {
			if ((((String)getValue("IID")).indexOf(" ")>=0) || (((String)getValue("IID")).length()<2) || (((String)getValue("IID")).length()>255)) {
				FCommon.showErrorMessage("Azonosító formátuma nem megfelelő!\nNagy angol ABC betűiből és számokból\nminimum 2 maximum 255 karakterből állhat!");
				return false;				
			}
		} else {
			// With any type other than 8, "AB12" passes while "ab12", "A" and a 31-character value
			// fail; with type 8, "ab-12" passes and "ab 12" fails.
			if (!((String)getValue("IID")).matches("[A-Z0-9]{2,30}")) {
				FCommon.showErrorMessage("Azonosító formátuma nem megfelelő!\nNagy angol ABC betűiből és számokból\nminimum 2 maximum 30 karakterből állhat!");
				return false;				
			}
		}
		
		// The description is checked only after the identifier is accepted, so at most one message
		// shows per attempt.
		if (FCommon.isEmpty((String)getValue("Descrip"))) {
			FCommon.showErrorMessage("Leírás mezőt ki kell tölteni!");
			return false;				
		}
		return true;
	}

	public void click(Column col) {
	}
}
