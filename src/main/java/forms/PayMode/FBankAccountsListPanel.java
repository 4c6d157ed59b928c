/*
 * Lists bank accounts whose ValidDate is null, sorted by account number, and lets the user add,
 * edit, soft-delete and, in selection mode, pick one. Each toolbar button is registered with this
 * panel as its listener, so its action command arrives in actionPerformed. That method checks for
 * a selected row where one is needed and then dispatches to Insert, Edit or Delete. Insert and
 * Edit open EditBankAccountsDialog and, when its static ChangedRowID is set afterwards, reload the
 * list and move to that row. Delete stamps ValidDate instead of removing rows, which drops them
 * from the list on reload.
 */
package forms.PayMode;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

/****************************************************************************************************
 * Panel class
 ****************************************************************************************************/
public class FBankAccountsListPanel extends x implements ActionListener {
    /**
     * Set only by the one-argument constructor; when true, create adds the Kiválaszt button, which
     * sends SELECT.
     */
    private boolean SelectList = false;
    double brutto;

    public FBankAccountsListPanel() {
        super(true);
    }

    /**
     * Selection-mode constructor: it passes false to the superclass, unlike the no-argument
     * constructor, and keeps the flag for create.
     */
    public FBankAccountsListPanel(boolean SelectList) {
        super(false);
        this.SelectList = SelectList;
    }

    @Override
    public void create() {
        if (SelectList) {
            addButtons("Kiválaszt", FCommon.applyIcon, "SELECT",
                    (ActionListener) this);
        }
        addButtons("Új", FCommon.addIcon, "ADD", (ActionListener) this);
        addButtons("Módosít", FCommon.refreshIcon, "EDIT",
                (ActionListener) this);
        addButtons("Töröl", FCommon.removeIcon, "REMOVE",
                (ActionListener) this);
        addButtons("Bezár", FCommon.exitIcon, "EXIT", (ActionListener) this);

        // Only rows with a null ValidDate are listed, which is what makes the ValidDate stamp in
        // Delete act as a removal.
        setSQL("select [COLUMNS] from " + FCommon.dbInfo + "BankAccounts"
                + " where ValidDate is null");
        SQLID = 1011;
        // This column supplies the key that Edit and Delete read with getInt("ID").
        addCol("ID", "ID", "", false, 100, Column.SPECFORMAT_NORMAL,true);
        addCol("BankName", "BankName", "Bank neve", true, 200,
                Column.SPECFORMAT_NORMAL);
        addCol("AccountNr", "AccountNr", "Bankszámlaszám", true, 200,
                Column.SPECFORMAT_NORMAL);
        setOrderBy("AccountNr");
        run();
    }

    public void Insert() throws Exception {
        // -1 is passed where Edit passes the ID of an existing row.
        EditBankAccountsDialog epd = new EditBankAccountsDialog(-1);
        epd.showform();
        // ChangedRowID is a static field of the dialog class, read after showform returns; when it
        // is null the list is neither reloaded nor repositioned.
        if (EditBankAccountsDialog.ChangedRowID != null) {
            reload();
            searchRow(EditBankAccountsDialog.ChangedRowID);
        }
    }

    public void Edit() throws Exception {
        // Only the first selected row is edited; actionPerformed turns the call away when no row
        // is selected.
        ResultSet rs = getRecord(tbl.getSelectedRow());
        EditBankAccountsDialog epd = new EditBankAccountsDialog(rs
                .getInt("ID"));
        epd.showform();
        if (EditBankAccountsDialog.ChangedRowID != null) {
            reload();
            searchRow(EditBankAccountsDialog.ChangedRowID);
        }
    }

    public void Delete() throws Exception {
        if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),
                "Biztosan törli a kijelölt sorokat?") == JOptionPane.YES_OPTION) {
            // ids first holds view row indices, and the first loop overwrites each with that row's
            // ID, e.g. rows {0, 3} become IDs {12, 40}; the second loop then issues one UPDATE per
            // ID.
            int[] ids = tbl.getSelectedRows();
            ResultSet rs;
            for (int i = 0; i < ids.length; i++) {
                rs = getRecord(ids[i]);
                ids[i] = rs.getInt("ID");
            }
            for (int i = 0; i < ids.length; i++) {
                Drv.execUpdate("update " + FCommon.dbInfo
                        + "BankAccounts set ValidDate="+JDate.getToday()+" where ID=" + ids[i]);

            }
            // Reloading reruns the ValidDate-is-null query, so the stamped accounts no longer
            // appear.
            reload();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String ac = e.getActionCommand();
        try {
            // EDIT and REMOVE need a selected row; a negative index means none, so a notice is
            // shown and nothing else runs.
            if ((ac.equals("EDIT") || ac.equals("REMOVE"))
                    && tbl.getSelectedRow() < 0) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                        "Kérjük, jelölje ki a sort! Köszönjük!");
                return;
            }
            if (ac.equals("EDIT"))
                Edit();
            if (ac.equals("ADD"))
                Insert();
            if (ac.equals("REMOVE"))
                Delete();
            if (ac.equals("EXPORT")) {
                export("fizetesimodok_lista");
            }
            if (ac.equals("SELECT")) {
                // NeedSelect is set before forceClose, which is what tells SELECT apart from EXIT,
                // since both close the panel.
                this.NeedSelect = true;
                forceClose();
            }
            if (ac.equals("EXIT")) {
                this.forceClose();
            }
        } catch (Exception ex) {
            // Any failure in a handler is printed and swallowed, so the user sees no error
            // message.
            ex.printStackTrace();
        }
    }

    @Override
    public void selectionOccured(ResultSet rs) throws Exception {
    }

}
