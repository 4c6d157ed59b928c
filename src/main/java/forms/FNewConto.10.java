package forms;
import base.FCommon;
import base.FConto;
import base.FDeviza;
import base.FTitel;
import forms.deviza.FBankCurrenciesList;
import forms.deviza.FDevizaDialog;
import forms.deviza.FDevizaList;

import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FNewConto extends JDialog implements ActionListener {


    public static Object[] Notes = null;

    public void loadNotes() {
        if (Notes == null) {
            Vector v = new Vector();
            ResultSet rs = Drv.Exec("select ID, Name from " + FCommon.dbInfo + "Notes order by Name");
            try {
                while (rs.next()) {
                    base.FNote n = new base.FNote();
                    n.mj = rs.getString("Name");
                    v.add(n);
                }
                rs.close();
            } catch (Exception e) {
                FCommon.showErrorMessage(FCommon.readError);
                FCommon.addLog(e);
            }
            Notes = v.toArray();
        }
    }

    public void setNotes() {
        loadNotes();
        base.FNote b = (base.FNote) JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Válassza ki a megjegyzést!", "Kérés", JOptionPane.QUESTION_MESSAGE, null, Notes, null);
        if (b == null) {
            return;
        }
        jelzoStart(false);
        String bsz = b.mj;
        if ((taMegjegyzes.getText().length() + b.mj.length()) > 600) {
            FCommon.showErrorMessage("A megjegyzés szövege meghaladja a megengedett karakterszámot.\nA kiválasztott szöveg csonkítva került a megjegyzés mezőbe.");
            bsz = bsz.substring(0, 600 - taMegjegyzes.getText().length() - 1);
        }
        if (taMegjegyzes.getText().length() == 0) {
            taMegjegyzes.setText(bsz);
        } else {
            taMegjegyzes.setText(taMegjegyzes.getText() + "\n" + bsz);
        }
    }

    public static int setDevizaPrice(FConto c) {
        bankc a = setDevizaPriceInDB(c.Euro, (c.DevizaDayOnPerf ? c.ReadyDate : c.WriteDate));
        if (a.retval == 1) {
            try {
                Drv.execUpdate("update " + FCommon.dbInfo + "Invoices set BankCurrencyID=" + a.BankCurrencyID + " where InvoiceID=" + c.InvoiceID);
                if (c.BankCurrencyID == null) {
                    c.BankCurrencyID = a.BankCurrencyID;
                }
            } catch (SQLException e) {
                SQLException e1 = null;
            }

        }
        return a.retval;
    }

    public static void loadBankData(bankc bc, String date) throws Exception {
        ResultSet rs = null;
        rs = Drv.Exec("select BankCurrencyID, PriceDate, Price from " + FCommon.dbInfo + "BankCurrencies where CurrencyID=" + bc.Euro + " and PriceDate in (" + date + ") order by PriceDate desc");
        if (rs.next()) {
            bc.BankCurrencyID = rs.getInt("BankCurrencyID");
            bc.BankCurrencyDate = rs.getShort("PriceDate");
            bc.BankCurrencyPrice = rs.getDouble("Price");
        }
        rs.close();
    }

    public static bankc setDevizaPriceInDB(byte Euro, short WriteDate) {
        bankc bc = new bankc();
        bc.Euro = Euro;
        try {
            boolean nextround = false;
            Short newDate = null;
            boolean elsoprobaVolt = false;
            while (Euro > 0) {
                bc.BankCurrencyID = null;
                loadBankData(bc, newDate == null ? String.valueOf(WriteDate) : String.valueOf(newDate));
                if (bc.BankCurrencyID == null && nextround) {
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                            "Nem sikerült a devizaárfolyam beállítása, nyomtatási folyamatot megszakítottuk.");
                    return bc;
                }

                if (bc.BankCurrencyID == null && !elsoprobaVolt) {
                    try {
                        io.CurrencyDownloader cd = new io.CurrencyDownloader(WriteDate, WriteDate, Integer.valueOf(Euro));
                        cd.dl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    elsoprobaVolt = true;
                    continue;
                }
                if (bc.BankCurrencyID != null) {
                    break;
                }
                if (bc.BankCurrencyID == null) {
                    short[] dates = FBankCurrenciesList.getLastCurrencyDatesShort(WriteDate);
                    String str_dates = FBankCurrenciesList.getLastCurrencyDatesString(WriteDate);
                    loadBankData(bc, str_dates);
                    if (bc.BankCurrencyID != null) {
                        break;
                    }

                    try {
                        io.CurrencyDownloader cd = new io.CurrencyDownloader(dates[0], dates[1], Integer.valueOf(Euro));
                        cd.dl();
                    } catch (Exception e) {
                    }
                    bc.BankCurrencyID = null;
                    loadBankData(bc, str_dates);
                    if (bc.BankCurrencyID == null) {
                        Vector<String> v = new Vector<String>();
                        if (utils.JDate.isWorkDay(dates[0])) {
                            v.add(utils.JDate.GetDate(dates[0], true));
                        }
                        if (utils.JDate.isWorkDay(dates[1])) {
                            v.add(utils.JDate.GetDate(dates[1], true));
                        }
                        String[] dateOptions = new String[v.size()];
                        for (int i = 0; i < v.size(); i++) {
                            dateOptions[i] = v.get(i);
                        }
                        String dt = (String) JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),
                                "Nem sikerült hozzájutni devizaárfolyamhoz!\n" +
                                "Itt valamely naphoz rögzítheti az MNB árfolyamot!\n" +
                                "Válassza ki a megfelelő napot, majd nyomja meg a 'Rendben' gombot.\n" +
                                "'Mégsem' gombbal kiléphet a számlanyomtatásból!",
                                "Melyik naphoz állítsuk be?", JOptionPane.QUESTION_MESSAGE, null,
                                dateOptions, null);
                        if (dt == null) {
                            return bc;
                        }
                        newDate = utils.JDate.getShortDateFormat(dt.replaceAll("\\.", ""));
                        FBankCurrenciesList.Insert(Integer.valueOf(Euro), newDate);

                        nextround = true;
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem sikerült a devizaárfolyam beállítása, nyomtatási folyamatot megszakítottuk.\n" +
                    "Kérjük, hogy a Számla/Törzsadatok/Devizaárfolyamok menüpont alatt\n" +
                    "vigye fel a megfelelő devizaárfolyamot!\n" + e.getMessage());
            return bc;
        }
        bc.retval = 1;
        return bc;
    }

    private static class bankc {

        int retval = 0;
        byte Euro;
        Integer BankCurrencyID;
        Short BankCurrencyDate;
        Double BankCurrencyPrice;
    }

    public static int setPrinted(FConto c, boolean show) {
        int siker = setDevizaPrice(c);
        if (siker == 0) {
            return siker;
        }
        int cid = 0;
        int i = c.ID;
        if (c.ID < 0) {
            i = Integer.MAX_VALUE;
        }
        if (c.WriteDate > FCommon.Valid.shortValue()) {
            FCommon.showErrorMessage("A szoftver licence a számla kelte napjára már lejárt!", show);
            return 0;
        }
        String dateRange = DatumEllenorzes(c.Year, i, c.Electronic, c.WriteDate);
        if (dateRange != null) {
            FCommon.showErrorMessage("A számlák számainak és keltezési dátumainak növekvő rendet kell mutatni.\n" +
                    "Ezért az Ön által megadott dátum (" + utils.JDate.GetDate(c.WriteDate, true) + ") nem fogadható el.\n" +
                    "A számla kelte ebbe az intervallumba eshet: [" + dateRange + "]", show);
            return 0;
        }
        if (c.AfaValue != 0.0 && !c.Printed && c.Euro != 0 && c.BankCurrencyID == null) {
            try {
                while (true) {
                    boolean exists = false;
                    ResultSet rs = Drv.Exec("select ID from " + FCommon.dbInfo + "Deviza where DevID=" + c.Euro + " and Datum=" + c.WriteDate);
                    if (rs.next() && rs.getInt("ID") > 0) {
                        exists = true;
                    }
                    rs.close();
                    if (exists) {
                        break;
                    }
                    if (!exists) {
                        String msg = "Devizaszámlát készül kinyomtatni. A 2008-as ÁFA törvény értelmében\n" +
                                "a számlán szerepelnie kell az ÁFA forintbani értékének. Ehhez\n" +
                                "kérem adja meg a deviza " + utils.JDate.GetDate(c.WriteDate, true) + " napi árfolyamát.\n" +
                                "(Számla/Devizaárfolyamok menüpont)\n" +
                                "Nyomtatás addig nem lehetséges.\n\n" +
                                "Kívánja, hogy az árfolyam berögzítő ablak elinduljon most?";
                        int t = FCommon.showConfirmMessage(msg, JOptionPane.YES_NO_OPTION);
                        if (t == 0) {
                            addDeviza(c.Euro, c.WriteDate);
                        }
                        if (t == 1) {
                            return 0;
                        }
                    }
                }
            } catch (Exception e) {
                FCommon.showErrorMessage("Ehhez a naphoz már adott meg árfolyamot!");
                return 0;
            }
        }
        if (!utils.JDate.isYearOK(c.WriteDate)) {
            FCommon.showErrorMessage("A számla kelte mező nem megfelelő évszámot tartalmaz!\n" +
                    "A 'Saját adatok' menüpont alatti 'Kezelt év'-vel kell egyeznie.\n" +
                    "Nyomtatás nem lehetséges!", show);
            return 0;
        }
        if (c.ID > 0) {
            return c.ID;
        }
        String msg = "A számla az alábbi dátumokat tartalmazza:\n";
        msg += "Teljesítési dátum: " + utils.JDate.GetDate(c.ReadyDate, true) + "\n";
        msg += "Számla kelte: " + utils.JDate.GetDate(c.WriteDate, true) + "\n";
        msg += "Fizetési határidő: " + utils.JDate.GetDate(c.PayDate, true) + "\n";
        msg += "Ha megfelelő a dátumok megadása, az 'Igen' gombbal indíthatja a nyomtatást.\n";
        msg += "'Nem' gomb esetén lehetősége van a számla további szerkesztésére.";
        int t = 0;
        if (!FCommon.ELA && show) {
            t = FCommon.showConfirmMessage(msg, JOptionPane.YES_NO_OPTION);
        }
        if (t == 0) {
            cid = Drv.getMaxdID(FCommon.getTableName("Invoices"), "Nr", "where Electronic=" + (c.Electronic ? "1" : "0") + " and Year=" + FCommon.S_Year) + 1;
            cid = Math.max(cid, FCommon.SajatAdat.SajatAdat.StartIndex);
            if (Drv.startTransaction()) {
                try {
                    updateDB(c, cid);
                    Drv.commit();
                    c.ID = cid;
                    return cid;
                } catch (Exception e) {
                    Drv.rollBack();
                    String errText = e.toString();
                    if (errText.indexOf("Immediate primary Key") > 0) {
                        FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\nPróbálja meg mégegyszer a mentést!");
                    } else {
                        FCommon.showErrorMessage(FCommon.writeError);
                    }
                    FCommon.addLog(e);
                    return 0;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    public static void addDeviza(byte euro, short date) throws Exception {
        FDeviza op = new FDeviza();
        op.Date = date;
        op.DevID = euro;
        op.hide = true;
        FDevizaDialog opd = new FDevizaDialog(op, FDevizaList.getBankTypes());
        opd.setVisible(true);
        if (!FDevizaDialog.ModalResult) {
            return;
        }
        FDevizaList.addPrice(op);
    }

    private static void updateDB(FConto c, int newid) throws Exception {
        String sql1 = "update " + FCommon.getTableName("Invoices") +
                " set Nr=?, CreatedTime=? where InvoiceID=?";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setInt(1, newid);
        params.setInt(2, utils.JDate.getNow());
        params.setInt(3, c.InvoiceID);
        params.executeUpdate();
        params.close();
    }

    private void MennyisegNegalasa() {
        if (cbFajta.getSelectedIndex() != 2) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                    "Ez a funkció csak végszámla esetén alkalmazható!");
            return;
        }
        FTitel t = (FTitel) listTetelek.getSelectedValue();
        t.isRendered = false;
        t.Darab = t.Darab * -1;
        t.Netto = t.Netto * -1;
        TitelsModify = true;
        kiszamit();
    }

    boolean AddedElolegRows = false;

    public void Duplication() {
        if (cbFajta.getSelectedIndex() != 2) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                    "Ez a funkció csak végszámla esetén alkalmazható!");
            return;
        }
        if (AddedElolegRows) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                    "Már hozzáadta az előlegszámla sorait!");
            return;
        }
        int len = TetelListModel.getSize();
        TitelsModify = true;
        FTitel t1;
        for (int ind = 0; ind < len; ind++) {
            FTitel t = TetelListModel.get(ind);
            t1 = (FTitel) t.clone();
            t1.isRendered = false;
            t1.Netto = -1.0 * t.Netto;
            t1.Modified = 0;
            t1.Eloleg = null;
            TetelListModel.addElement(t1);
        }
        kiszamit();
        AddedElolegRows = true;
    }
    public FConto RefreshConto;

    public void Exit() {
        boolean saved = true;
        FConto c = loadDataToStruct();

        if (c != null && (!c.myEquals(Conto) || TitelsModify)) {
            saved = false;
        }
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        int i = 0;
        if (!saved && (Conto == null || (Conto != null && !Conto.Printed))) {
            i = FCommon.showConfirmMessage("Biztos, hogy bezárja a számlakészítő\nablakot mentés nélkül?", JOptionPane.YES_NO_OPTION);
            if (i != 0) {
                this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            } else {
                try {
                    if (RefreshConto != null && RefreshConto.Year != 0) {
                        FConto.getConto(RefreshConto.InvoiceID.intValue(), RefreshConto);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.dispose();
            }
        } else {
            try {
                if (RefreshConto != null && RefreshConto.Year != 0) {
                    FConto.getConto(RefreshConto.InvoiceID.intValue(), RefreshConto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dispose();
        }
    }

    private void Closing() {
        boolean saved = true;

        FConto c = loadDataToStruct();
        if (c != null && (!c.myEquals(Conto) || TitelsModify)) {
            saved = false;
        }
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        if (!saved && (Conto == null || (Conto != null && !Conto.Printed))) {
            int i = FCommon.showConfirmMessage("Biztos kilép mentés nélkül?", JOptionPane.YES_NO_OPTION);
            if (i == 1) {
                this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            } else {
                this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            }
        }
    }
    public DefaultListModel<FTitel> TetelListModel = new DefaultListModel<FTitel>();

    private Timer t = null;
    JList listTetelek = new JList();
    JComboBox cbFajta = null;
    JTextArea taMegjegyzes = new JTextArea();
    private FConto Conto = new FConto();
    public boolean TitelsModify = false;

}
