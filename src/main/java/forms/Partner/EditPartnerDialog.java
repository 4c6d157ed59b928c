/*
 * Edits one row of the Partners table in a tabbed editor. The first tab is the dialog's own field
 * form, built in create. An address list tab and a contact list tab are added only once the row
 * has a positive key. The constructor chooses insert or update mode from the key. create sets the
 * table, key column, select SQL, inputs and lookups, then calls the parent's create. After the
 * first save of a new row, afterSave switches to update mode, takes the new key and adds the two
 * list tabs bound to it.
 */
package forms.Partner;

import base.Column;
import base.FCommon;
import base.FPaymentMode;

import forms.FNewConto;
import forms.Partner.Address.AddressesListPanel;
import forms.Partner.Contacts.ContactListPanel;
import forms.PayMode.FPaymentModeDialog;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class EditPartnerDialog extends y {
	JTabbedPane tp = new JTabbedPane();
	AddressesListPanel WorkPanel = new AddressesListPanel(false);
	ContactListPanel CWorkPanel = new ContactListPanel(false);

	
	public EditPartnerDialog(int pkeyvalue) {
		// A key of -1 opens the dialog in insert mode; any other value, including 0, opens it in
		// update mode.
		super( pkeyvalue==-1?y.EDITMODE_INSERT:y.EDITMODE_UPDATE, "Ügyfél adatainak szerkesztése");
		WindowName = "PARTNERFORM";
		PKValue=pkeyvalue;
		setAllWidth(500);
	}
	
	/**
	 * Binds both list panels to the current PKValue before creating them, so PKValue must already
	 * hold a saved row's key. create calls this for positive keys, and afterSave calls it after an
	 * insert.
	 */
	public void addTab() {
		tp.addTab("Cím adatok", WorkPanel);
		WorkPanel.setPartnerID(PKValue);
		WorkPanel.create();

		tp.addTab("Kapcsolattartók", CWorkPanel);
		CWorkPanel.setPartnerID(PKValue);
		CWorkPanel.create();
	}

	public void create(Integer savedWidth) {
		// Replaces the pane built at field initialisation, so any tabs from an earlier create call
		// are dropped.
		tp = new JTabbedPane();
		tp.addTab("Általános adatok", this);

		// Keys of 0 or below get no list tabs.
		if (PKValue>0)
			addTab();
		
		if (savedWidth!=null) {
			// A stored width under 30 is replaced by 500. For example, 12 becomes 500, while 640
			// is kept.
			if (savedWidth<30) savedWidth=500;
			this.setAllWidth(savedWidth);
		}
		
		PKEY = "ID";
		tableName = FCommon.dbInfo+"Partners";
		SQL = "select [FIELDS] from "+tableName+" where "+PKEY+"="+PKValue;
		this.addInput("Name", "", "Ügyfél neve", 0, INPUT_TEXT, "", 100, 'n');
		this.addInput("TaxNr", "", "Adószám", 0, INPUT_TEXT, "", 20, 'd');
		this.addInput("GTaxNr", "", "Csoportos adószám", 0, INPUT_TEXT, "", 30, 'm');
		this.addInput("Kozadoszam", "", "Közösségi adószám", 0, INPUT_TEXT, "", 30, 'm');
		this.addInput("TaxNr3rd", "", "Külföldi adószám", 0, INPUT_TEXT, "", 30, '3');
		this.addInput("Mail", "", "Email cím", 0, INPUT_TEXT, "", 40, 'e');
		this.addInput("EEmail", "", "E-számla küldés ide - email cím", 0, INPUT_TEXT, "", 150, 'f');
		this.addInput("NAVOrgType", "", "Ügyfél típusa", 0, INPUT_ID_COMBO_OPTIONAL, FCommon.NULL, 50, 't');
		this.addInput("PaymentModeID", "", "Fizetési módozat", 0, INPUT_SELECTLIST, null, 100, 'p');
		this.addInput("ContoNr", "", "Számlaszám", 1, INPUT_TEXT, "", 26, 'm');
		this.addInput("OtherInfo", "", "Egyéb infó", 1, INPUT_TEXT, "", 100, 'e');
		this.addInput("Tel", "", "Telefonszám", 1, INPUT_TEXT, "", 20, 'l');
		this.addInput("Tel2", "", "Telefonsz-2", 1, INPUT_TEXT, "", 20, 'l');
		this.addInput("Tel3", "", "Telefonsz-3", 1, INPUT_TEXT, "", 20, 'l');
		this.addInput("PDescript", "", "Egyéb infó-2", 1, INPUT_TEXTAREA, "", 100, 'l');
		// The type combo lists MasterData rows of group 25 that have no MDValidDate, sorted by
		// name. This is the same group the partner list joins to show each partner's
		// classification.
		this.addSQL("NAVOrgType", "select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=25 and MDValidDate is null order by Name");
		// The payment mode lookup takes one parameter, the stored ID.
		this.addSQL("PaymentModeID", "select ID, Name from "+FCommon.dbInfo+"PaymentMode where ID=?");
		// click below handles these two column names.
		this.addLink("PaymentModeID");
		this.addLink("TaxNr");
		super.create();
		
		getColumnByName("Name").Mandatory = true;
	}

	/**
	 * Returns false only for the first save of a new row; every later save returns true.
	 */
	public boolean afterSave(int changedrowid) {
		if (y.EDITMODE_INSERT == EditMode) {
			EditMode = y.EDITMODE_UPDATE;
			PKValue = changedrowid;
			addTab();
			setInputFieldColor();
			return false;
		} else return true;
	}

	@Override
	public JComponent getEditorGUI() {
		return tp;
	}
	
	public void click(Column col) {
		if (col.ColumnName.equals("PaymentModeID")) {                	
        	FPaymentMode bacc = new FPaymentMode();
        	FPaymentModeDialog dialog = new FPaymentModeDialog(bacc);
        	dialog.setVisible(true);
	        // The result is read from the static ModalResult field; only a value of 1 copies
	        // bacc._ID into the field.
	        if (FPaymentModeDialog.ModalResult == 1) {
	        	this.setValue("PaymentModeID", bacc._ID);
	        }
		}
		if (col.ColumnName.equals("TaxNr")) {
			String t = (String)getValue("TaxNr");
			// Only the first eight characters are checked, so 12345678-1-42 is checked as
			// 12345678. Shorter or null input is skipped, and any exception is only printed.
			if (t!=null && t.length()>=8) {
				try {
					FNewConto.checkTaxNrValidity(t.substring(0,8));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
