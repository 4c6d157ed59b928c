/*
 * Lists one partner's addresses in a table and handles add, edit, delete, priority and, in
 * selection mode, select commands. create registers the buttons, the SQL joining MasterData rows
 * of MainID 3 for the type name, and the columns, then runs the query. Keyboard insert, update and
 * delete go through actionPerformed as ADD, EDIT and REMOVE. Edit and add open AddressFormPanel
 * for the same partner; when it reports a changed row, the list reloads and reselects it.
 */
package forms.Partner.Address;

import base.Column;
import base.FCommon;
import base.xKeyListener;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;

public class AddressesListPanel extends x implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * True adds the SELECT button; it is set only in the constructor.
     */
    private boolean SelectList = false;
    private int PartnerID;

    public AddressesListPanel(boolean SelectList) {
        super(false);
        PKEY = "AddressID";
        this.SelectList = SelectList;
    }

    public void setPartnerID(int PartnerID) {
        this.PartnerID = PartnerID;
    }

    @Override
    public void create() {
        if (SelectList)
            addButtons("Kiválaszt", FCommon.applyIcon, "SELECT", this);
        addButtons("Új", FCommon.addIcon, "ADD", this);
        addButtons("Módosít", FCommon.refreshIcon, "EDIT", this);
        addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
        addButtons("Elsődlegessé", FCommon.applyIcon, "PRIO", this);

        // PartnerID is written into the SQL text here, so setPartnerID must be called before
        // create to take effect.
        setSQL("select [COLUMNS] from  " + FCommon.dbInfo + "Addresses a left join " + FCommon.dbInfo + "MasterData at on at.MainID=3 and a.AddressTypeID=at.ID where AddressID>=0 and PartnerID=" + PartnerID + " [WHERECLAUSE]");
        SQLID = 1009;
        addCol("AddressID", null, "", true, 40, Column.SPECFORMAT_ROUND_NR, true);
        addCol("Priority", null, "Első.", true, 40, Column.SPECFORMAT_BOOLEAN);
        addCol("AddressTypeName", "at.Name", "Cím típusa", true, 100, Column.SPECFORMAT_NORMAL);
        addCol("AddressName", null, "Ügyfél neve", true, 200, Column.SPECFORMAT_NORMAL);
        addCol("City", null, "Székhely-település", true, 100, Column.SPECFORMAT_NORMAL);
        addCol("PostCode", null, "Szh. irsz.", true, 60, Column.SPECFORMAT_NORMAL);
        // PStreet is computed in the database by GetPartnerAddress from the street detail fields
        // and the Simple flag.
        addCol("PStreet", "GetPartnerAddress('', 2, 1, Street, LotNumber, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, Simple)", "Szh. utca/házszám", true, 150, Column.SPECFORMAT_NORMAL);
        setOrderBy("AddressTypeName");
        run();
        setxKeyListener(new xKeyListener() {

            @Override
            public void update() {
                // Keyboard shortcuts reuse the button handlers through synthetic events with id
                // -1.
                AddressesListPanel.this.actionPerformed(new ActionEvent(this, -1, "EDIT"));
            }

            @Override
            public void insert() {
                AddressesListPanel.this.actionPerformed(new ActionEvent(this, -1, "ADD"));
            }

            @Override
            public void delete() {
                AddressesListPanel.this.actionPerformed(new ActionEvent(this, -1, "REMOVE"));
            }

            @Override
            public void cloneobj() {
            }

            @Override
            public void keypressed(KeyEvent e) {
            }

            @Override
            public void besorolas() {
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String ac = e.getActionCommand();
        try {
            // EDIT and REMOVE need a selected row; PRIO has its own check below.
            if ((ac.equals("EDIT") || ac.equals("REMOVE")) && tbl.getSelectedRow() < 0) {
                JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                        "Kérjük, jelölje ki a módosítandó sort! Köszönjük!");
                return;
            }
            // After closing, the remaining command checks still run, but none match SELECT.
            if (ac.equals("SELECT")) {
                NeedSelect = true;
                forceClose();
            }
            if (ac.equals("EDIT")) {
                ResultSet rs = getRecord(tbl.getSelectedRow());
                AddressFormPanel epd = new AddressFormPanel(rs.getInt("AddressID"));
                epd.setPartnerID(PartnerID);
                epd.showform();
                // ChangedRowID is read as a static of AddressFormPanel; null means nothing
                // changed, so no reload happens.
                if (AddressFormPanel.ChangedRowID != null) {
                    reload();
                    searchRow(AddressFormPanel.ChangedRowID);
                }
            }
            if (ac.equals("ADD")) {
                AddressFormPanel epd = new AddressFormPanel(-1);
                epd.setPartnerID(PartnerID);
                epd.showform();
                if (AddressFormPanel.ChangedRowID != null) {
                    reload();
                    searchRow(AddressFormPanel.ChangedRowID);
                }
            }
            if (ac.equals("REMOVE")) {
                // 0 is JOptionPane.YES_OPTION; No or Cancel leaves the rows untouched.
                if (JOptionPane.showConfirmDialog(utils.ActiveWindowHolder.getActiveWindow(),
                        "Biztosan törli a kijelölt sorokat?") == 0) {
                    // Every AddressID is read first, overwriting the row indexes in ids. The rows
                    // are then deleted one by one, and the table reloads once at the end.
                    int ids[] = this.tbl.getSelectedRows();
                    for (int i = 0; i < ids.length; i++) {
                        ResultSet rs = getRecord(ids[i]);
                        ids[i] = rs.getInt("AddressID");
                    }
                    for (int i = 0; i < ids.length; i++)
                        Drv.execUpdate("delete from " + FCommon.dbInfo + "Addresses where AddressID=" + (ids[i]));
                    reload();
                }
            }
            if(ac.equals("PRIO")) {
                // PRIO works on exactly one row; zero or several selected rows only show a
                // message.
                if(tbl.getSelectedRowCount()!=1) {
                    JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                            "Egy címet kell kijelölni, amelyet elsődlegessé szeretne tenni!");
                    return;
                }
                ResultSet rs = getRecord(tbl.getSelectedRow());
                String atn = rs.getString("AddressTypeName");
                int aid = rs.getInt("AddressID");
                // The type is reread from the database by AddressID.
                Object c = Drv.SQLResult("select AddressTypeID from " + FCommon.dbInfo + "Addresses where AddressID=" + aid, "AddressTypeID");
                // Type 1 is refused, since beforeSave allows only one such row per partner.
                if(FCommon.equalNumbers(c, 1)) {
                    JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                            "Székhely címből csak egy darab lehet, így az mindig elsődleges!");
                }
                else if(JOptionPane.showConfirmDialog(utils.ActiveWindowHolder.getActiveWindow(),
                        "A \""+atn+"\" címek közül szándékozik elsődlegeset kiválasztani.\n"
                        + "Biztosan átállítja az elsődleges \""+atn+"\" címet?") == 0) {
                    // This row is set to priority 1 first, then every other row of the same
                    // partner and type is cleared. For example, with row 5 (priority 1) and row 7
                    // (priority 0) of type 2, picking row 7 sets it to 1 and then row 5 to 0.
                    Drv.execUpdate("update " + FCommon.dbInfo + "Addresses set Priority=1 where Priority=0 and AddressID="+aid);
                    Drv.execUpdate("update " + FCommon.dbInfo + "Addresses set Priority=0 where Priority=1 and PartnerID="+PartnerID+" and AddressTypeID="+c+" and AddressID!="+aid);
                    reload();
                }
            }
        } catch (Exception ex) {
            // Any exception is printed and the command ends without a further message.
            ex.printStackTrace();
        }
    }

    @Override
    public void selectionOccured(ResultSet rs) throws Exception {
    }
}
