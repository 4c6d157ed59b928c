/*
 * Edit form for one row of the Costs table. The constructor picks insert or update mode from the
 * id. create sets the SQL template, declares every input with its default and registers the lookup
 * queries, then hands over to the superclass. click then recomputes Net, TaxValue or Gross from
 * the other amounts, or opens the partner picker for PartnerID.
 */
package forms.costs;

import base.Column;
import base.FCommon;
import base.FPartner;

import forms.Partner.FPartnersDialog;
import forms.Partner.y;

import javax.swing.JOptionPane;

import utils.ActiveWindowHolder;
import utils.JDate;

public class EditCostDialog extends y {
  /**
   * An id of -1 opens the dialog in insert mode; any other value is taken as the ID of an existing
   * Costs row and opened for update.
   */
  public EditCostDialog(int id) {
    super(id == -1 ? EDITMODE_INSERT : EDITMODE_UPDATE, "Költség adatainak szerkesztése");

    this.WindowName = "COSTFORM";
    PKValue = id;

    setAllWidth(500);
  }
  @Override
  public void create(Integer formWidth) {
    if (formWidth != null) {
      setAllWidth(formWidth);
    }
    PKEY = "ID";
    tableName = FCommon.dbInfo + "Costs";
    // PKValue is concatenated into the WHERE clause, so in insert mode the query reads ID=-1; the
    // [FIELDS] placeholder stays in the string for the superclass to fill.
    SQL = "select [FIELDS] from " + tableName + " where " + PKEY + "=" + PKValue;

    addInput("PartnerID", "", "Akinek tartozunk", 0, INPUT_SELECTLIST, null, 100, 'n');
    addInput("WarrantNr", "", "Bizonylat száma", 0, INPUT_TEXT, "", 50, 'a');
    addInput("CurrencyID", "", "Pénznem", 0, INPUT_ID_COMBO, 0, 50, 't');
    addInput("RecDate", "", "Költség keletkezésének napja", 0, INPUT_DATE,JDate.getToday(), 10, 'i');
    addInput("DueDate", "", "Fizetési határidő", 0, INPUT_DATE,JDate.getToday(), 50, 'u');
    addInput("ProductID",  "", "Költség megnevezése", 0, INPUT_AUTOCOMPLETE, null, 13, 'f');
    addInput("Note", "", "Kiegészítő info", 0, INPUT_TEXT, null, 100, 'c');
    addInput("TaxTypeID", "", "Ha adó, akkor fajtája", 1, INPUT_ID_COMBO_OPTIONAL, null, 2, 'v');
    addInput("Net", "", "Nettó", 1, INPUT_NR, null, 10, 'p');
    addInput("TaxID", "", "Áfa%", 1, INPUT_NR, null, 2, 's');
    addInput("TaxValue", "", "Áfatartalom", 1, INPUT_NR, null, 10, 'h');
    addInput("Gross", "", "Bruttó", 1, INPUT_NR, null, 10, 'k');
    addInput("PayModeID", "", "Fizetési mód", 1, INPUT_AUTOCOMPLETE, 1, 30, 'm');
    addInput("PayDate", "", "Kifizetés napja", 1, INPUT_DATE,JDate.getToday(), 12, 'e');
    addInput("Payed", "", "Fizetve", 1, INPUT_CHECKBOX, false, 1, 'e');
    // The default tax year is the first four characters of today's date string parsed as a short,
    // which needs that string to start with a four-digit year or parseShort throws.
    addInput("ToYear", "", "Melyik év adóalapját csökkenti", 1, INPUT_NR,
            Short.parseShort(JDate.getTodayString().substring(0,4)), 4, 'e');

    // The string holds a lookup query, an insert statement taking the typed name, and a table
    // name, separated by '|'; it is paired with the auto-increment setting on the next line.
    addSQL("ProductID", "select ID, Name from " + FCommon.dbInfo + "Serv where ServType=1 order by Name|insert Serv (Name, ServType) values (?,1)|Serv");
    setAutoCompleteAutoIncrement("ProductID", true);
    addSQL("CurrencyID", "select ID, ShortName as Name from " + FCommon.dbInfo + "Devizak order by ShortName");
    addSQL("TaxTypeID", "select ID, Name from " + FCommon.dbInfo + "MasterData where MainID=1 order by Name");
    addSQL("PayModeID", "select ID, Name from " + FCommon.dbInfo + "PayMode where ValidDate is null order by Name|insert PayMode (Name) values (?)|PayMode");
    setAutoCompleteAutoIncrement("PayModeID", true);
    // Unlike the other lookups this one fetches a single partner by ID, because the value is
    // picked through the partner dialog in click rather than from a list.
    addSQL("PartnerID", "select ID, Name from " + FCommon.dbInfo + "Partners where ID=?");
    // The four linked fields are the same four names that click branches on.
    addLink("PartnerID");
    addLink("Net");
    addLink("TaxValue");
    addLink("Gross");

    super.create();
  }

  @Override
  public void click(Column field) {
    if (field.ColumnName.equals("Gross")) {
      Object net = getValue("Net"), tax = getValue("TaxID"), taxvalue = getValue("TaxValue");
      if (isNULL(net) || (isNULL(tax) && isNULL(taxvalue))) {
        JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A nettó, és áfakulcs mezőket töltse ki");
        return;
      }
      Object gross = null;
      // A filled TaxValue wins over the TaxID rate. Example: Net 1000 and TaxID 27 with no
      // TaxValue give 1000 + 1000*27/100 = 1270; with TaxValue 200 the result is 1200.
      if (isNULL(taxvalue)) {
        gross = ((Number) net).doubleValue() + ((Number) net).doubleValue() * ((Number) tax).doubleValue() / 100;
      } else {
        gross = ((Number) net).doubleValue() + ((Number) taxvalue).doubleValue();
      }
      setValue("Gross", gross);
    }
    if (field.ColumnName.equals("Net")) {
      Object gross = getValue("Gross"), tax = getValue("TaxID"), taxvalue = getValue("TaxValue");
      if (isNULL(gross) || (isNULL(tax) && isNULL(taxvalue))) {
        JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A bruttó, és áfakulcs mezőket töltse ki");
        return;
      }
      Object net = null;
      if (isNULL(taxvalue)) {
        // Reverses the rate: Gross 1270 and TaxID 27 give 1270 / ((100+27)/100) = 1000.
        net = ((Number) gross).doubleValue() / ((100D + ((Number) tax).doubleValue()) / 100D);
      } else {
        net = ((Number) gross).doubleValue() - ((Number) taxvalue).doubleValue();
      }
      setValue("Net", net);
    }
    // Computed only from Net and the rate, so TaxID must be filled even when TaxValue was typed;
    // Net 1000 at 27 gives 270.
    if (field.ColumnName.equals("TaxValue")) {
      Object net = getValue("Net"), tax = getValue("TaxID");
      if (isNULL(net) || isNULL(tax)) {
        JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A nettó, és áfakulcs mezőket töltse ki");
        return;
      }
      Object taxv = ((Number) net).doubleValue() * ((Number) tax).doubleValue() / 100D;
      setValue("TaxValue", taxv);
    }
    if (field.ColumnName.equals("PartnerID")) {
      FPartner Partner = new FPartner();
      FPartnersDialog dialog = new FPartnersDialog(Partner);
      dialog.setVisible(true);
      // ModalResult is a static field of the dialog class; only a result of 1 copies the chosen
      // partner's _ID, and any other close keeps the old value.
      if (FPartnersDialog.ModalResult == 1) {
        setValue("PartnerID", Partner._ID);
      }
    }
  }
}
