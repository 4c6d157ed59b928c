/*
 * Edit form for one year's row in the Taxes table, keyed by Year instead of an ID. The constructor
 * picks insert or update mode. create sets the SQL template, declares one numeric input per rate
 * or limit with its default, and registers the lookup for KATAIPA before handing over to the
 * superclass.
 */
package forms.costs;

import base.FCommon;

import forms.Partner.y;

import java.util.GregorianCalendar;

public class EditTaxDialog extends y {
  /**
   * The argument is a year, not a row ID; -1 opens an empty row in insert mode.
   */
  public EditTaxDialog(int id) {
    super(id == -1 ? EDITMODE_INSERT : EDITMODE_UPDATE, "Adómértékek szerkesztése");

    this.WindowName = "TAXFORM";
    PKValue = id;

    setAllWidth(500);
  }
  @Override
  public void create(Integer formWidth) {
    if (formWidth != null) {
      setAllWidth(formWidth);
    }
    PKEY = "Year";
    tableName = FCommon.dbInfo + "Taxes";
    SQL = "select [FIELDS] from " + tableName + " where " + PKEY + "=" + PKValue;

    // Year is the key field; new rows default to the current calendar year.
    addInput("Year", "", "Adóév", 0, INPUT_NR, new GregorianCalendar().get(GregorianCalendar.YEAR), 100, 'n');
    addInput("TA", "", "Kedvezményes társasági adó %", 0, INPUT_NR, 10, 50, 'a');
    addInput("TALimit", "", "Kedvezményes társasági adó eddig (forint)", 0, INPUT_NR, 50000000, 50, 'a');
    addInput("TA2", "", "Társasági adó %", 0, INPUT_NR, 19, 50, 'a');
    addInput("IPA",  "", "Iparűzési adó %", 0, INPUT_NR, 2, 50, 't');
    addInput("OSZT", "", "Osztalék adó %", 0, INPUT_NR, 16, 10, 'i');
    addInput("OSZTEHO", "", "Osztalék adó EHO-ja %", 0, INPUT_NR, 14, 50, 'u');
    addInput("EHOLimit",  "", "EHO maximum (forint)", 0, INPUT_NR, 450000, 13, 'f');
    addInput("EVA", "", "EVA %", 0, INPUT_NR, 37, 100, 'c');
    addInput("KATA", "", "KATA (forint/hó)", 0, INPUT_NR, 50000, 2, 'v');
    addInput("KATALimit", "", "KATA limit (forint)", 0, INPUT_NR, 6000000, 2, 'v');
    addInput("KATAExtra", "", "KATA a limit felett%", 0, INPUT_NR, 40, 2, 'v');
    addInput("KATAIPA", "", "IPA alapja KATA esetében", 0, INPUT_ID_COMBO, 2, 10, 'p');

    // MainID=2 is the same MasterData group that the tax list joins on to show KATAIPAName.
    addSQL("KATAIPA", "select ID, Name from MasterData where MainID=2 order by Name");

    super.create();
  }

}
