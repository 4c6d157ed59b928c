/*
 * Builds and checks the edit form for one partner address row. The constructor picks insert mode
 * for key -1 and update mode otherwise. create looks up the partner's Name to prefill AddressName,
 * registers the inputs and their lookup SQL, and builds the form through the superclass. It then
 * wires the Simple checkbox to show or hide the detail fields. Before a save, the count of the
 * partner's other type-1 addresses decides whether saving may go on; after a save, a type left
 * with a single row for the partner gets Priority=1.
 */
package forms.Partner.Address;

import base.FCommon;

import components.FCheckBox;

import forms.Partner.y;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;

import javax.swing.JTextField;

import sql.Drv;

import utils.FPostCode;

public class AddressFormPanel extends y {

    int PWidth = 400;
    /**
     * Owning partner's key, read by create and both save hooks; it stays 0 unless setPartnerID is
     * called first.
     */
    private int PartnerID;

    public AddressFormPanel(int pkeyValue) {
        super(pkeyValue == -1 ? y.EDITMODE_INSERT : y.EDITMODE_UPDATE, "Ügyfél címének szerkesztése");
        this.WindowName = "UGYFELCIM";
        this.PKValue = pkeyValue;
        this.setAllWidth(PWidth);
    }

    @Override
    public void create(Integer savedWidth) {
        // Name stays empty when no partner row matches or the query throws, so AddressName then
        // starts blank.
        ResultSet rs = Drv.Exec("select Name from " + FCommon.dbInfo + "Partners where ID=" + PartnerID);
        String Name = "";
        try {
            if (rs.next())
                Name = rs.getString("Name");
            rs.close();
        } catch (Exception ex) {
        }
        if (savedWidth != null)
            setAllWidth(savedWidth < 150 ? PWidth : savedWidth);
        this.PKEY = "AddressID";
        this.tableName = FCommon.dbInfo + "Addresses";
        // In insert mode PKValue is -1, so the where clause reads AddressID=-1.
        this.SQL = "select [FIELDS] from " + tableName + " where " + PKEY + "=" + PKValue;
        addInput("AddressTypeID", "", "Cím típusa", 0, y.INPUT_ID_COMBO_OPTIONAL, null, 2, 'v');
        addInput("AddressName", "", "Ügyfél neve", 0, y.INPUT_TEXT, Name, 100, 'n');
        addInput("Simple", "", "Egyszerű cím formátum", 0, y.INPUT_CHECKBOX, false, 50, 's');
        addInput("CountryCode", "", "Országkód", 0, y.INPUT_TEXT, "HU", 2, 'i');
        addInput("Region", "", "Tartomány/megye", 0, y.INPUT_TEXT, "", 22, 'i');
        addInput("PostCode", "", "Számlázási cím - irányítószám", 0, y.INPUT_TEXT, "", 10, 'i');
        addInput("City", "", "Számlázási cím - település", 0, y.INPUT_TEXT, "", 50, 't');
        addInput("Street", "", "Számlázási cím - Közterület neve", 0, y.INPUT_TEXT, "", 50, 'z');
        addInput("KTJellege", "", "Számlázási cím - Közterület jellege", 0, y.INPUT_AUTOCOMPLETE, "", 50, 'j');
        addInput("Hazszam", "", "Számlázási cím - Házszám", 0, y.INPUT_TEXT, "", 50, 's');
        addInput("Epulet", "", "Számlázási cím - Épület", 0, y.INPUT_TEXT, "", 50, 'p');
        addInput("Lepcsohaz", "", "Számlázási cím - Lépcsőház", 0, y.INPUT_TEXT, "", 50, 'c');
        addInput("Szint", "", "Számlázási cím - Szint", 0, y.INPUT_TEXT, "", 50, 'n');
        addInput("Ajto", "", "Számlázási cím - Ajtó", 0, y.INPUT_TEXT, "", 50, 'a');
        addInput("LotNumber", "", "Helyrajzi szám", 0, y.INPUT_TEXT, "", 20, 'i');
        // The hidden input carries PartnerID into the saved row.
        addInput("PartnerID", "", "PID", 0, y.INPUT_HIDDEN, PartnerID, 50, 'a');
        addSQL("AddressTypeID", "select ID, Name from " + FCommon.dbInfo + "MasterData where MainID=3 order by Name");
        // The KTJellege SQL packs pipe-separated parts for the superclass: a select for the
        // choices, an insert taking two parameters, then further settings.
        addSQL("KTJellege", "select KTJID as ID, KTJName as Name from " + FCommon.dbInfo + "ktj  order by Name|insert " + FCommon.dbInfo + "ktj (KTJID, KTJName) values (?, ?)|ktj|MODE_STRING|KTJID");
        // The steps below fetch built components with getInputField, so they follow super.create.
        super.create();
        ((FCheckBox) getInputField("Simple")).addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                setInputFields();
            }
        });
        // Called once directly so the starting checkbox value, false for a new record, takes
        // effect before any user change.
        setInputFields();
        utils.FPostCode.addInputFields((JTextField) getInputField("City"), (JTextField) getInputField("PostCode"));
    }

    // The simple address format hides the detailed address fields
    private void setInputFields() {
        // The value is unboxed as a Boolean. A checked box gives false, which disables and hides
        // seven detail fields, while CountryCode, Region, PostCode, City and Street stay.
        boolean enabled = !(Boolean) getInputField("Simple").getValue();
        getInputField("Ajto").setEnabled(enabled);
        getInputField("Szint").setEnabled(enabled);
        getInputField("Lepcsohaz").setEnabled(enabled);
        getInputField("Epulet").setEnabled(enabled);
        getInputField("Hazszam").setEnabled(enabled);
        getInputField("KTJellege").setEnabled(enabled);
        getInputField("LotNumber").setEnabled(enabled);
        getInputField("Ajto").setVisible(enabled);
        getInputField("Szint").setVisible(enabled);
        getInputField("Lepcsohaz").setVisible(enabled);
        getInputField("Epulet").setVisible(enabled);
        getInputField("Hazszam").setVisible(enabled);
        getInputField("KTJellege").setVisible(enabled);
        getInputField("LotNumber").setVisible(enabled);
    }

    @Override
    protected boolean beforeSave() {
        Object typeid = getValue("AddressTypeID");
        // Counts the partner's type-1 addresses other than this one; for a new record PKValue is
        // -1, so every such row counts. A failed query leaves r at 0.
        ResultSet rs = Drv.Exec("select count(*) c from " + FCommon.dbInfo + "Addresses where AddressID!=" + PKValue + " and AddressTypeID=1 and PartnerID=" + PartnerID);
        int r = 0;
        try {
            if (rs.next())
                r = rs.getInt("c");
            rs.close();
        } catch (Exception ex) {
        }
        // Saving as type 1 needs r==0, and saving as any other type needs r>=1. For example, with
        // one type-1 row elsewhere r=1: saving this row as type 1 is refused, while saving it as
        // type 2 passes.
        if (FCommon.equalNumbers(typeid, 1)) {
            if (r != 0) {
                FCommon.showErrorMessage("Egy ügyfélnél maximum egy darab székhely cím lehetséges!\n"
                        + "Ennél az ügyfélnél már van rögzítve székhelycím.\n"
                        + "Mentés nem történt.");
                return false;
            }
        } else {
            if (r == 0) {
                FCommon.showErrorMessage("Egy ügyfélnél egy darab székhely cím kötelező!\n"
                        + "Mentés nem történt.");
                return false;
            }
        }

        return true;
    }

    @Override
    protected boolean afterSave(int changedrowid) throws Exception {
        Object typeid = getValue("AddressTypeID");
        // Runs after the save, so the just-saved row is included in the count.
        Object c = Drv.SQLResult("select count(*) c from " + FCommon.dbInfo + "Addresses where AddressTypeID=" + typeid + " and PartnerID=" + PartnerID, "c");

        // Exactly one row of this type for the partner makes that row Priority=1; with two or more
        // rows no priority changes here.
        if (FCommon.equalNumbers(c, 1))
            Drv.execUpdate("update " + FCommon.dbInfo + "Addresses set Priority=1 where AddressTypeID=" + typeid + " and PartnerID=" + PartnerID);
        return true;
    }

    public void setPartnerID(int PartnerID) {
        this.PartnerID = PartnerID;
    }
}
