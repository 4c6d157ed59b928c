/*
 * List panel over the Taxes table. create adds the four buttons, the SQL with its MasterData join,
 * the columns and the Year ordering, then loads the rows. actionPerformed handles each button: it
 * opens EditTaxDialog to add or edit, deletes the selected years, or closes. After an add or edit
 * it reloads the list and selects the changed row again.
 */
package forms.costs;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FTaxListPanel extends x implements ActionListener {
  private boolean SelectList = false;

  public FTaxListPanel(boolean SelectList) {
    super(false);
    this.SelectList = SelectList;
  }

  @Override
  public void create() {
    // Each button sends its action command back to this panel's actionPerformed.
    addButtons("Új", FCommon.addIcon, "ADD", this);
    addButtons("Módosít", FCommon.refreshIcon, "EDIT", this);
    addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
    addButtons("Bezár", FCommon.exitIcon, "EXIT", this);

    // [COLUMNS] and [WHERECLAUSE] are placeholders; the left join pulls the KATAIPA name from
    // MasterData group 2 and still lists years that have no match.
    setSQL("select [COLUMNS] from " + FCommon.dbInfo + "Taxes t left join " + FCommon.dbInfo
            + "MasterData md on md.MainID=2 and md.ID=t.KATAIPA [WHERECLAUSE]");
    this.SQLID = 1002;
    addCol("Year", "", "Adóév", true, 100, Column.SPECFORMAT_NORMAL, true);
    addCol("TA", "", "Kedv. társ. adó", true, 100, Column.SPECFORMAT_PERCENT);
    addCol("TA2", "", "Társasági adó", true, 100, Column.SPECFORMAT_PERCENT);
    addCol("TALimit", "", "Kedv. társ. adó határ", true, 100, Column.SPECFORMAT_SEP_DATE);
    addCol("IPA", "", "Iparűzési adó", true, 100, Column.SPECFORMAT_PERCENT);
    addCol("OSZT", "", "Osztalékadó", true, 100, Column.SPECFORMAT_PERCENT);
    addCol("OSZTEHO", "", "Osztalék-EHO", true, 100, Column.SPECFORMAT_PERCENT);
    addCol("EHOLimit", "", "EHO maximum", true, 100, Column.SPECFORMAT_SEP_DATE);
    addCol("EVA", "", "EVA", true, 100, Column.SPECFORMAT_PERCENT);
    addCol("KATA", "", "KATA", true, 100, Column.SPECFORMAT_SEP_DATE);
    addCol("KATALimit", "", "KATA limit", true, 100, Column.SPECFORMAT_SEP_DATE);
    addCol("KATAExtra", "", "KATA a limit fölött", true, 100, Column.SPECFORMAT_PERCENT);
    // This column is read from the joined md.Name rather than from Taxes.
    addCol("KATAIPAName", "md.Name", "IPA alap KATA esetében", true, 100, Column.SPECFORMAT_NORMAL);

    setOrderBy("Year");
    run();
  }

  @Override
  public void selectionOccured(ResultSet rs) throws Exception {

  }

  @Override
  public void actionPerformed(ActionEvent e) {
    String ac = e.getActionCommand();
    try {
      // ADD and EXIT need no selection; EDIT and REMOVE stop here with a message when no row is
      // selected.
      if ((ac.equals("EDIT") || ac.equals("REMOVE")) && tbl.getSelectedRow() < 0) {
        JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a módosítandó sort! Köszönjük!");
        return;
      }

      if (ac.equals("EDIT")) {
        ResultSet rs = getRecord(tbl.getSelectedRow());
        EditTaxDialog epd = new EditTaxDialog(rs.getInt("Year"));
        epd.showform();
        // ChangedRowID is a static field of the dialog class; when it is null the list is not
        // reloaded.
        if (EditTaxDialog.ChangedRowID != null) {
          reload();
          searchRow(EditTaxDialog.ChangedRowID);
        }
      }

      if (ac.equals("ADD")) {
        EditTaxDialog epd = new EditTaxDialog(-1);
        epd.showform();
        if (EditTaxDialog.ChangedRowID != null) {
          reload();
          searchRow(EditTaxDialog.ChangedRowID);
        }
      }
      if (ac.equals("REMOVE")) {
        // The default confirm dialog returns YES_OPTION, which has the same value as OK_OPTION in
        // Swing, so Yes deletes and No or Cancel does nothing.
        if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?") == JOptionPane.OK_OPTION) {
          int[] ids = tbl.getSelectedRows();
          // Every selected row index is turned into its Year key in place before the first delete
          // runs, so each getRecord call reads the list as it was loaded.
          for (int i = 0; i < ids.length; i++) {
            ResultSet rs = getRecord(ids[i]);
            ids[i] = rs.getInt("Year");
          }
          for (int i = 0; i < ids.length; i++) {
            Drv.execUpdate("delete from " + FCommon.dbInfo + "Taxes where Year=" + ids[i]);
          }
          reload();
        }
      }
      if (ac.equals("EXIT")) {
        forceClose();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
