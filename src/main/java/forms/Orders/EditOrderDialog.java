/*
 * Edits an order header and, once the order exists, a second tab that lists its items. create
 * builds a JTabbedPane with this form as the first tab and adds the items tab only for a positive
 * key. It then declares the partner, address, contact and date inputs, each with a one-row lookup
 * query. getEditorGUI returns that pane instead of the bare form. After the first insert,
 * afterSave switches to update mode with the new key and adds the items tab. click sends each
 * linked field to a picker; the address and contact pickers need PartnerID set first and are
 * filtered by it.
 */
package forms.Orders;

import base.Column;
import base.FAddress;
import base.FCommon;
import base.FContact;
import base.FPartner;

import forms.Partner.Address.AddressesListDialog;
import forms.Partner.Contacts.ContactsListDialog;
import forms.Partner.FPartnersDialog;
import forms.Partner.y;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import utils.ActiveWindowHolder;
import utils.JDate;

public class EditOrderDialog extends y {
    /**
     * create replaces the pane, while WorkPanel is built once per dialog and only attached by
     * addTab.
     */
    JTabbedPane tp = new JTabbedPane();
    OrderItemsListPanel WorkPanel = new OrderItemsListPanel(false);

    //
    // Constructor
    //
    public EditOrderDialog(int pkeyValue) {
        super(pkeyValue == -1 ? y.EDITMODE_INSERT : y.EDITMODE_UPDATE, "Megrendelés szerkesztése");

        WindowName = "ORDERFORM";
        PKValue = pkeyValue;
        setAllWidth(500);
    }
    
    /*
     * Fül hozzáadás
     */
    public void addTab() {
        // The panel needs PKValue as its order ID before its create runs, so addTab is called only
        // once a real key exists.
        tp.addTab("Termékek/Szolgáltatások", WorkPanel);
        WorkPanel.setOrderID(PKValue);
        WorkPanel.create();
    }
    
    @Override
    public void create(Integer savedWidth) {
        // A fresh pane is made each time, so running create again does not keep tabs from an
        // earlier build.
        tp = new JTabbedPane();
        tp.addTab("Megrendelő", this);
        // A new order (key -1) gets no items tab, since items need a saved OrderID; afterSave adds
        // the tab later.
        if (PKValue > 0) {
            addTab();
        }

        if (savedWidth != null) {
            // A saved width under 30 falls back to 500: for example, 12 gives 500 while 600 is
            // kept.
            setAllWidth(savedWidth < 30 ? 500 : savedWidth);
        }

        PKEY = "OrderID";
        tableName = FCommon.dbInfo + "Orders";
        SQL = "select [FIELDS] from " + tableName + " where " + PKEY + "=" + PKValue;

        addInput("PartnerID", "", "Megrendelő", 0, y.INPUT_SELECTLIST, null, 50, 'n');
        addInput("InvoiceAddressID", "", "Számlázási cím", 0, y.INPUT_SELECTLIST, null, 100, 'n');
        addInput("LetterAddressID", "", "Levelezési cím", 0, y.INPUT_SELECTLIST, null, 100, 'n');
        addInput("InvoiceContactID", "", "Számlázási kapcsolattartó", 0, y.INPUT_SELECTLIST, null, 100, 'n');
        addInput("LetterContactID", "", "Levelezési kapcsolattartó", 0, y.INPUT_SELECTLIST, null, 100, 'n');
        addInput("AgreementDate", "", "Megrendelés kelte", 0, y.INPUT_DATE, JDate.getToday(), 50, 'u');
        addInput("EEmail", "", "E-számla email cím", 0, y.INPUT_TEXT, "", 50, 'f');
        addInput("Comment", "", "Megjegyzés", 0, y.INPUT_TEXTAREA, "", 1000, 'f');
        // These hidden fields start with today's date and state 1.
        addInput("CreateDate", "", "", 0, y.INPUT_HIDDEN, JDate.getToday(), 10, ' ');
        addInput("StateID", "", "", 0, y.INPUT_HIDDEN, 1, 10, ' ');

        // Each lookup takes the stored ID as its single parameter and returns the ID and display
        // Name for that one row.
        addSQL("PartnerID", "select ID, Name from " + FCommon.dbInfo + "Partners where ID=?");
        addSQL("InvoiceAddressID", "select AddressID ID, concat(AddressName, ' ', PostCode, ' ', City, ', ', GetPartnerAddress('', 2, PartnerID, Street, Kerulet, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, Simple)) as Name from " + FCommon.dbInfo + "Addresses where AddressID=?");
        addSQL("LetterAddressID", "select AddressID ID, concat(PostCode, ' ', City, ', ', GetPartnerAddress('', 2, PartnerID, Street, Kerulet, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, Simple)) as Name from " + FCommon.dbInfo + "Addresses where AddressID=?");
        addSQL("InvoiceContactID", "select ContactID ID, ContactName as Name from " + FCommon.dbInfo + "Contacts where ContactID=?");
        addSQL("LetterContactID", "select ContactID ID, ContactName as Name from " + FCommon.dbInfo + "Contacts where ContactID=?");

        addLink("PartnerID");
        addLink("InvoiceAddressID");
        addLink("LetterAddressID");
        addLink("InvoiceContactID");
        addLink("LetterContactID");

        super.create();
    }

    /*
     * Első mentés után szerkesztő módba vált és megjelenik a termékek füle
     */
    @Override
    public boolean afterSave(int changedrowid) {
        // Only the first save of a new order switches the mode, stores the new key and adds the
        // items tab, and it returns false there; later saves return true.
        if (EDITMODE_INSERT==EditMode) {
            EditMode=EDITMODE_UPDATE;
            PKValue = changedrowid;
            addTab();
            setInputFieldColor();
            return false;
        }
        return true;
    }
    
    /*
     * A fülekre bontott szerkesztőfelület
     */
    @Override
    public JComponent getEditorGUI() {
        // The tabbed pane is returned, so the order form appears inside its first tab.
        return tp;
    }

    /*
     * Ha kattintanak a mező gombjára
     */
    @Override
    public void click(Column col) {
        if (col.ColumnName.equals("PartnerID")) {
            FPartner Partner = new FPartner();
            FPartnersDialog dialog = new FPartnersDialog(Partner);
            dialog.setVisible(true);
            // The static ModalResult is read after the modal dialog closes; only 1 copies the
            // chosen partner's ID.
            if (FPartnersDialog.ModalResult == 1) {
                setValue("PartnerID", Partner._ID);
            }
        }
        if (col.ColumnName.equals("InvoiceContactID")
            || col.ColumnName.equals("LetterContactID")) {
            setContactField(col.ColumnName);
        }
        if (col.ColumnName.equals("InvoiceAddressID")
            || col.ColumnName.equals("LetterAddressID")) {
            setAddressField(col.ColumnName);
        }
    }
    /*
     * Kapcsolattartó kiválasztása
     */
    private void setContactField(String fieldName) {
        // Contacts are listed per partner, so without PartnerID the picker is not opened.
        if (getValue("PartnerID") == null) {
            JOptionPane.showMessageDialog(
                ActiveWindowHolder.getActiveWindow(),
                "Előbb, kérem válassza ki a megrendelő ügyfelet!"
            );
            return;
        }
        FContact contact = new FContact();
        contact._PartnerID = (Integer) getValue("PartnerID");
        ContactsListDialog dialog = new ContactsListDialog(contact);
        dialog.setVisible(true);
        if (AddressesListDialog.ModalResult == 1) {
            setValue(fieldName, contact._ContactID);
        }
    }
    /*
     * Cím kiválasztása
     */
    private void setAddressField(String fieldName) {
        // Addresses are listed per partner, so without PartnerID the picker is not opened.
        if (getValue("PartnerID") == null) {
            JOptionPane.showMessageDialog(
                ActiveWindowHolder.getActiveWindow(),
                "Előbb, kérem válassza ki a megrendelő ügyfelet!"
            );
            return;
        }
        FAddress address = new FAddress();
        // The picker gets the current partner's ID so that it lists only that partner's addresses;
        // on confirmation the chosen _AddressID fills the clicked field.
        address._PartnerID = (Integer) getValue("PartnerID");
        AddressesListDialog dialog = new AddressesListDialog(address);
        dialog.setVisible(true);
        if (AddressesListDialog.ModalResult == 1) {
            setValue(fieldName, address._AddressID);
        }
    }
}
