/*
 * Builds the closing form for one order item, chosen by PKValue, and checks the chosen close mode
 * before saving. create first runs one query that reads the item's product, PerfMode, first and
 * last performed numbers and PerfStart into fields. It then declares the four inputs, picks the
 * close-mode option list from PerfMode, and calls super.create(). click opens a release picker
 * limited to ProductID for LastPerfNr. beforeSave checks the inputs against the close mode and
 * against the fields loaded in create, so create must run before either of them.
 */
package forms.Orders;

import base.Column;
import base.FCommon;
import base.FRelease;

import forms.Partner.y;
import forms.PayMode.FPaymentModeDialog;
import forms.SZJ.FReleasesDialog;

import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class EditClosingOrderDialog extends y {

    /**
     * Loaded once in create. If the query finds no row, ProductID and PerfMode stay 0 and the
     * boxed fields stay null; a NULL column also leaves fpnr, lpnr or PerfStart null.
     */
    private int ProductID;
    private int PerfMode;
    private Integer fpnr, lpnr;
    private Short PerfStart;

    //
    // Constructor
    //
    public EditClosingOrderDialog(int pkeyValue) {
        // A key of -1 opens the form for inserting a new record; any other key edits that existing
        // record.
        super(pkeyValue == -1 ? y.EDITMODE_INSERT : y.EDITMODE_UPDATE, "Megrendelés lezárása");

        WindowName = "CLOSINGORDERFORM";
        PKValue = pkeyValue;
        setAllWidth(250);
    }

    @Override
    public void create(Integer savedWidth) {
        // A saved width replaces the default of 250 that the constructor set.
        if (savedWidth != null) {
            setAllWidth(savedWidth);
        }

        PKEY = "OrderItemID";
        tableName = "#db#OrderItems";
        SQL = "select [FIELDS] from " + tableName + " where " + PKEY + "=" + PKValue;
        /* A tétel termékének és teljesítési adatainak betöltése */
        try {
            // The left joins keep the item row even when it has no vLastPerfed entry or no
            // matching service, and those columns then come back NULL.
            ResultSet rs = Drv.Exec(
                "select oi.ProductID, lp.LastPerfNr lpnr, FirstPerfNr fpnr, PerfStart, s.PerfMode"
                + " from #db#OrderItems oi"
                + " left join vLastPerfed lp on lp.OrderItemID=oi.OrderItemID"
                + " left join #db#Serv s on s.ID=oi.ProductID"
                + " where oi.OrderItemID=" + PKValue
            );
            if (rs.next()) {
                ProductID = rs.getInt("ProductID");
                PerfMode = rs.getInt("PerfMode");
                // getInt returns 0 for SQL NULL, so wasNull is checked right after each read to
                // keep a missing value as null. For example, an item that was never performed gets
                // lpnr null, and beforeSave then skips the last-number check.
                fpnr = rs.getInt("fpnr");
                if (rs.wasNull()) { fpnr = null; }
                lpnr = rs.getInt("lpnr");
                if (rs.wasNull()) { lpnr = null; }
                PerfStart = rs.getShort("PerfStart");
                if (rs.wasNull()) { PerfStart = null; }
            }
            rs.close();
        } catch (Exception ex) {}
        addInput("CloseModeID", "", "Lezárás módja", 0, y.INPUT_ID_COMBO_OPTIONAL, "", 50, 'b');
        addInput("LastPerfNr", "", "Utoljára teljesítendő", 0, y.INPUT_NR, null, 50, 's');
        addInput("PerfEnd", "", "Eddig a napig teljesít", 0, y.INPUT_DATE, JDate.lastDateOfMonth(), 50, 'b');
        addInput("CloseCauseID", "", "Lezárás oka", 0, y.INPUT_AUTOCOMPLETE, "", 50, 'b');

        // The close modes on offer depend on PerfMode: 1 offers master-data IDs 1 and 2, 2 offers
        // 1 and 3, and 3 offers only ID 0. Any other PerfMode, including 0 when no row was loaded,
        // adds no list.
        if (PerfMode==1) {
            addSQL("CloseModeID", "select ID, Name from #db#MasterData where MainID=13 and ID in (1,2) order by Name");
        }
        if (PerfMode==2) {
            addSQL("CloseModeID", "select ID, Name from #db#MasterData where MainID=13 and ID in (1,3) order by Name");
        }
        if (PerfMode==3) {
            addSQL("CloseModeID", "select ID, Name from #db#MasterData where MainID=13 and ID in (0) order by Name");
        }
        // The pipe-separated string holds, in order, the lookup query, an insert with one name
        // parameter, the table name, a mode token and the key column.
        addSQL("CloseCauseID", "select CloseCauseID as ID, Name from #db#CloseCauses order by Name|"
                                + "insert #db#CloseCauses (Name) values (?)|"
                                + "CloseCauses|MODE_INT|CloseCauseID");
        setAutoCompleteAutoIncrement("CloseCauseID", true);

        // LastPerfNr is linked so that its button leads to the click handler below.
        addLink("LastPerfNr");

        super.create();
    }

    /*
     * Click gombra
     */
    @Override
    public void click(Column col) {
        // The picker fills bacc; on confirmation its _GNumber becomes the last number to perform.
        if (col.ColumnName.equals("LastPerfNr")) {
            FRelease bacc = new FRelease();
            FReleasesDialog dialog = new FReleasesDialog(bacc, ProductID);
            dialog.setVisible(true);
            if (FPaymentModeDialog.ModalResult == 1) {
                setValue("LastPerfNr", bacc._GNumber);
            }

        }
    }

    /*
     * Alert beállítása, hogy ne lehessen lezárni egyedi rendelést
     */
    @Override
    protected boolean beforeSave() {
        // Items with PerfMode 3 cannot be closed at all: the dialog closes itself and the save is
        // refused.
        if (PerfMode==3) {
            JOptionPane.showMessageDialog(
            ActiveWindowHolder.getActiveWindow(),
            "Egyszeri termék nem zárható le!"
            );
            close();
            return false;
        }
        /*
         * Ha van Lezárás módja, de nincs lezárás oka, megállítom
         */
        if (!isValueNULL("CloseModeID")
            && isValueNULL("CloseCauseID")) {
            JOptionPane.showMessageDialog(
                ActiveWindowHolder.getActiveWindow(),
                "Állítsa be a lezárás okát!"
            );
            return false;
        }
        /*
         * Ha nincs Lezárás módja, de van bármelyik, megállítom
         */
        if (isValueNULL("CloseModeID")
            && (
                !isValueNULL("CloseCauseID")
                || !isValueNULL("LastPerfNr")
                || !isValueNULL("PerfEnd")
            )
        ) {
            JOptionPane.showMessageDialog(
                ActiveWindowHolder.getActiveWindow(),
                "Ha nem zárja le a tételt, akkor egy mezőt sem kell kitölteni!"
            );
            return false;
        }
        /*
         * Ha 'Forduló',
         * akkor tilos LastPerfNr-t és PerfEnd-et adni
         */
        if (FCommon.equalNumbers(getValue("CloseModeID"), 1)
            && (
                !isValueNULL("LastPerfNr")
                || !isValueNULL("PerfEnd")
            )
        ) {
            JOptionPane.showMessageDialog(
                ActiveWindowHolder.getActiveWindow(),
                "Fordulós lezárás esetén az alábbi mezőket ne töltse ki:\n"
                + "Utoljára teljesítendő\n"
                + "Eddig a napig teljesít"
            );
            return false;
        }
        /*
         * Ha 'Dátum',
         * akkor kötelező PerfEnd és tilos LastPerfNr-t adni
         */
        if (FCommon.equalNumbers(getValue("CloseModeID"), 2)) {
            if (isValueNULL("PerfEnd")) {
                JOptionPane.showMessageDialog(
                    ActiveWindowHolder.getActiveWindow(),
                    "A dátumra lezárás esetén az 'Eddig a napig teljesít' mezőt ki kell tölteni."
                );
                return false;
            }
            else if (!isValueNULL("LastPerfNr")) {
                JOptionPane.showMessageDialog(
                    ActiveWindowHolder.getActiveWindow(),
                    "A dátumra lezárás esetén az alábbi mezőt ne töltse ki:\n"
                    + "Utoljára teljesítendő!"
                );
                return false;
            }
            else if (PerfStart != null
                && PerfStart > ((Number) getValue("PerfEnd")).shortValue()) {
                JOptionPane.showMessageDialog(
                    ActiveWindowHolder.getActiveWindow(),
                    "A lezárási dátum nem lehet korábbi, mint a teljesítés kezdete ("
                    + JDate.GetDate(PerfStart, true) + ")!"
                );
                return false;
            }
        }
        /*
         * Ha 'Utolsó darab',
         * akkor tilos PerfEnd-et adni és kötelező LastPerfNr
         */
        if (FCommon.equalNumbers(getValue("CloseModeID"), 3)) {
            if (!isValueNULL("PerfEnd")) {
                JOptionPane.showMessageDialog(
                    ActiveWindowHolder.getActiveWindow(),
                    "Utolsó termékkel való lezárás esetén az 'Eddig a napig teljesít' mezőt nem kell kitölteni."
                );
                return false;
            }
            else if (isValueNULL("LastPerfNr")) {
                JOptionPane.showMessageDialog(
                    ActiveWindowHolder.getActiveWindow(),
                    "Utolsó termékkel való lezárás esetén az alábbi mezőt töltse ki:\n"
                    + "Utoljára teljesítendő!"
                );
                return false;
            }
            else if (lpnr != null
                && lpnr > ((Number) getValue("LastPerfNr")).intValue()) {
                JOptionPane.showMessageDialog(
                    ActiveWindowHolder.getActiveWindow(),
                    "Az ügyfél már " + lpnr + " sorszámú terméket megkapta, ezért\n"
                    + getValue("LastPerfNr") + ". számú termék nem állítható be!"
                );
                return false;
            }
        }
        // Reaching here means either the fields fit the selected mode, or no mode was chosen and
        // all fields are empty.
        return true;
    }
}
