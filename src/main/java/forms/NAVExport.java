/*
 * Shows a modal dialog with two tabs that selects invoices either by write-date range or by
 * invoice-number range, then packs them into a zip archive the user picks. Each button validates
 * its own tab's input, loads matching invoices as FConto objects through one large grouped SQL
 * query, and hands the vector to export. check1 fills the year, number and electronic fields that
 * loadInvoice2 splices into its query, so it must run first. The last inputs and the last target
 * folder are stored through Drv.SaveData under keys 36, 37 and 35 and restored on the next
 * opening. Invoices written before FCommon.NAVBEGIN go into one combined XML; later ones each
 * become their own XML entry.
 */
package forms;

import base.FCommon;
import base.FConto;
import base.JFileFilter;
import base.center;

import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import exp.ObjectFactory;

import foreign.nav3.NAVProcess;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

@SuppressWarnings("serial")
public class NAVExport extends JDialog implements ActionListener {

    /**
     * Filled by check1 from the number tab and read by loadInvoice2. ELECTRONIC is 1 when the
     * numbers carry a trailing "/E" and 0 otherwise.
     */
    int EV1, SORSZ1, EV2, SORSZ2, ELECTRONIC;
    String PRE1, PRE2;
    /**
     * Short date values from JDate.getShortDateFormat, where -1 means no date. actionPerformed
     * sets them before loadInvoice1 puts them into its WHERE clause.
     */
    short BEGIN, END;
    JLabel lblFrom = new JLabel("Időszak eleje:");
    JLabel lblTo = new JLabel("Időszak vége:");
    JMaskField mfFrom;
    JMaskField mfTo;
    MyButton btnStart = new MyButton("Exportálás");
    JCheckBox cbElectronic = new JCheckBox("Elektronikus");

    JLabel lblFrom1 = new JLabel("Kezdő sorszám:");
    JLabel lblTo1 = new JLabel("Záró sorszám:");
    JTextField mfFrom1 = new JTextField();
    JTextField mfTo1 = new JTextField();
    MyButton btnStart1 = new MyButton("Exportálás");
    /**
     * Raw saved strings. Key 36 holds "from,to,electronic", written by loadInvoice1, and key 37
     * holds "from,to", written by loadInvoice2.
     */
    String NAVExportSetting1, NAVExportSetting2;

    public NAVExport() {
        // Application-modal, so the rest of the application is blocked until the dialog closes.
        super(ActiveWindowHolder.getActiveWindow(), "Adóhatósági ellenőrzési adatszolgáltatás", Dialog.ModalityType.APPLICATION_MODAL);
        initgui();
    }

    private void initgui() {
        NAVExportSetting1 = (String) Drv.LoadData(36, FCommon.dbInfo);
        NAVExportSetting2 = (String) Drv.LoadData(37, FCommon.dbInfo);
        JTabbedPane tp = new JTabbedPane();
        JPanel pnl = new JPanel();
        JPanel pnl1 = new JPanel();
        tp.add("Dátum szerint", pnl);
        tp.add("Sorszám szerint", pnl1);
        setLayout(new BorderLayout());
        add(tp, BorderLayout.CENTER);
        MaskMacros macros = new MaskMacros();
        macros.addMacro('#', "[0-9]");
        // Only digits can be typed into the # positions of the "YYYY.MM.DD." masks.
        mfFrom = new JMaskField("####.##.##.", macros);
        mfTo = new JMaskField("####.##.##.", macros);
        // A null layout, so every component needs the explicit bounds set below.
        pnl.setLayout(null);
        lblFrom.setBounds(15, 7, 120, 20);
        lblTo.setBounds(15, 32, 120, 20);
        mfFrom.setBounds(95, 5, 80, 20);
        mfTo.setBounds(95, 30, 80, 20);
        cbElectronic.setBounds(175, 30, 100, 20);
        btnStart.setBounds(90, 60, 70, 20);
        btnStart.setActionCommand("DATUM");
        btnStart.addActionListener(this);
        pnl.add(cbElectronic);
        pnl.add(lblFrom);
        pnl.add(lblTo);
        pnl.add(mfFrom);
        pnl.add(mfTo);
        pnl.add(btnStart);

        pnl1.setLayout(null);
        lblFrom1.setBounds(40, 7, 120, 20);
        lblTo1.setBounds(40, 32, 120, 20);
        mfFrom1.setBounds(130, 5, 100, 20);
        mfTo1.setBounds(130, 30, 100, 20);
        btnStart1.setBounds(90, 60, 70, 20);
        btnStart1.setActionCommand("SORSZ");
        btnStart1.addActionListener(this);
        pnl1.add(lblFrom1);
        pnl1.add(lblTo1);
        pnl1.add(mfFrom1);
        pnl1.add(mfTo1);
        pnl1.add(btnStart1);

        // Centers a 280 by 136 dialog over the main desktop pane.
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 280, 136));

        // The date tab is restored only when all three comma-separated parts are present. The
        // first two are the Short values that loadInvoice1 read from the mask fields.
        if (NAVExportSetting1 != null) {
            String[] parts = NAVExportSetting1.split(",");
            if ((parts.length == 3)) {
                mfFrom.setValue(Short.valueOf(parts[0]));
                mfTo.setValue(Short.valueOf(parts[1]));
                cbElectronic.setSelected(Boolean.valueOf(parts[2]));
            }
        }
        // The number tab is restored only from exactly two parts, put back as plain text.
        if (NAVExportSetting2 != null) {
            String[] parts = NAVExportSetting2.split(",");
            if ((parts.length == 2)) {
                mfFrom1.setText((parts[0]));
                mfTo1.setText((parts[1]));
            }
        }
    }

    /**
     * Accepts numbers of the form [PP-]YYYY/NNN[/E], for example "AB-2020/15/E". It shows a
     * message and returns false at the first failure, and returns true only when both fields pass
     * and the start does not come after the end.
     */
    private boolean check1() {
        String sz = mfFrom1.getText().trim();
        String note = "kezdő";
        // Pass 1 checks the start field and pass 2 the end field; sz and note are switched at the
        // top of pass 2.
        for (int i = 1; i <= 2; i++) {
            String pre1 = "";
            if (i == 2) {
                sz = mfTo1.getText().trim();
                note = "záró";
            }

            // "AB-2020/15" gives ["AB", "2020/15"], while text without a hyphen gives one part and
            // so no prefix. Text made only of hyphens yields an empty array and is rejected here.
            String[] parts = sz.split("-");
            if (parts.length == 2) {
                pre1 = parts[0];
            }
            if (parts.length == 0 || parts.length > 2) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - " + note + " sorszám:\nkötőjel a számlaszámban maximum egyszer szerepelhet!");
                return false;
            }

            // A prefix, when present, must be exactly two characters long.
            if (pre1.length() != 0 && pre1.length() != 2) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - " + note + " sorszám:\nha létezik számla előtag, akkor pontosan kettő angol ABC-beli betűből állhat!");
                return false;
            }

            // Drops the two-character prefix and its hyphen: "AB-2020/15" becomes "2020/15".
            if (pre1.length() == 2) {
                sz = sz.substring(3);
            }

            // "2020/15" gives two parts and "2020/15/E" gives three; any other count is rejected.
            parts = sz.split("/");
            if (parts.length != 2 && parts.length != 3) {
                if (pre1.length() == 2) {
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - " + note + " sorszám:\n" + "a számlaszám előtag utáni fele két részből áll: ÉÉÉÉ/SORSZ vagy ÉÉÉÉ/SORSZ/E formában kell megadni, ahol ÉÉÉÉ az évet jelenti, az E pedig az elektronikus számlát!");
                } else {
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - " + note + " sorszám:\n" + "a számlaszám két részből áll: ÉÉÉÉ/SORSZ vagy ÉÉÉÉ/SORSZ/E formában kell megadni, ahol ÉÉÉÉ az évet jelenti, az E pedig az elektronikus számlát");
                }
                return false;
            }
            String ev1 = parts[0];
            String sorsz1 = parts[1];

            // The third part must be "e" in either case. Pass 1 records the flag, and pass 2
            // requires the same flag, so start "2020/1/E" with end "2020/9" is rejected, as is the
            // reverse.
            if (parts.length == 3) {
                if (!parts[2].toLowerCase().equals("e")) {
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - " + note + " sorszám:\n" + "a számlaszám két részből áll: ÉÉÉÉ/SORSZ vagy ÉÉÉÉ/SORSZ/E formában kell megadni, ahol ÉÉÉÉ az évet jelenti, az E pedig az elektronikus számlát");
                    return false;
                } else if (i == 2 && ELECTRONIC != 1) {
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Az intervallum kezdeténél és végénél is meg kell jelölni, hogy elelronikus számlákat kérdezünk le!");
                    return false;
                }
                ELECTRONIC = 1;
            } else if (i == 2 && ELECTRONIC != 0) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Az intervallum kezdeténél és végénél is meg kell jelölni, hogy elelronikus számlákat kérdezünk le!");
                return false;
            } else {
                ELECTRONIC = 0;
            }

            // A non-numeric year and a year outside 2005 to 2050 both end in the same message.
            try {
                int ev = Integer.parseInt(ev1);
                if (ev < 2005 || ev > 2050) {
                    throw new Exception("");
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - " + note + " sorszám:\na számlaszám formátuma: ELŐTAG-ÉV/SORSZÁM, ahol ÉV egy 2005-nél nagyobb négyjegyű egész szám!");
                return false;
            }

            // The number must parse and be at least 1.
            try {
                int sorsz = Integer.parseInt(sorsz1);
                if (sorsz < 1) {
                    throw new Exception("");
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - " + note + " sorszám:\na számlaszám formátuma: ELŐTAG-ÉV/SORSZÁM, ahol SORSZÁM egy nullánál nagyobb egész szám!");
                return false;
            }

            // Both strings were already parsed without error above, so these parses cannot fail.
            if (i == 1) {
                PRE1 = pre1;
                SORSZ1 = Integer.parseInt(sorsz1);
                EV1 = Integer.parseInt(ev1);
            } else {
                PRE2 = pre1;
                SORSZ2 = Integer.parseInt(sorsz1);
                EV2 = Integer.parseInt(ev1);
            }
        }

        // Years are compared first and numbers only within the same year. 2020/50 to 2021/1
        // passes, while 2020/5 to 2020/3 and 2021/1 to 2020/50 fail.
        if (EV1 > EV2 || EV1 == EV2 && SORSZ1 > SORSZ2) {
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - az intervallum kezdetének kisebbnek kell lenni, mint a végének!");
            return false;
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String c = e.getActionCommand();
        Vector<FConto> cs = null;
        if (c.equals("SORSZ")) {
            // An empty end field takes the start value, so a single invoice number becomes a
            // one-element range.
            if (mfTo1.getText().trim().length() == 0) {
                mfTo1.setText(mfFrom1.getText());
            }
            if (!check1()) {
                return;
            }
            try {
                cs = loadInvoice2();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Export nem sikerült! " + ex.getMessage());
            }
        }
        if (c.equals("DATUM")) {
            // As above, an empty end date becomes the start date, selecting one day.
            if (mfTo.getText().trim().length() == 0) {
                mfTo.setText(mfFrom.getText());
            }
            // FNewConto.Ellenorzes returns null for an acceptable field and an error text
            // otherwise.
            String err = FNewConto.Ellenorzes(mfFrom);
            if (err != null) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - kezdő dátum:\n" + err);
                return;
            }
            err = FNewConto.Ellenorzes(mfTo);
            if (err != null) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - záró dátum:\n" + err);
                return;
            }
            BEGIN = JDate.getShortDateFormat(mfFrom.getText());
            END = JDate.getShortDateFormat(mfTo.getText());
            // -1 is returned for a date that was not given.
            if ((BEGIN == -1) || (END == -1)) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - mindkét dátumot meg kell adni!");
                return;
            }
            if (BEGIN > END) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Intervallum megadás sikertelen - a kezdő dátumnak kisebbnek kell lenni, mint a záró dátumnak!");
                return;
            }
            try {
                cs = loadInvoice1();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Export nem sikerült! " + ex.getMessage());
            }
        }
        // An empty vector still reaches export, which then writes only the combined XML.
        if (cs != null) {
            try {
                export(cs);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Export nem sikerült! " + ex.getMessage());
            }
        }
    }

    @SuppressWarnings("UseOfObsoleteCollectionType")
    private Vector<FConto> loadInvoice1() throws Exception {
        Vector<FConto> v = new Vector<FConto>();
        Short b = mfFrom.getValue(), e = mfTo.getValue();
        // Saved only when both masks hold a value, in the form restored in initgui.
        if (b != null && e != null) {
            Drv.SaveData(36, b + "," + e + "," + cbElectronic.isSelected(), FCommon.dbInfo);
        }
        String ctable_name = FConto.getTableName("Invoices");
        String ttable_name = FConto.getTableName("Items");
        // Per item, net is (Pr2 - Pr2*Kedv/100) times GetUnitValue(...), and VAT is net times
        // AFA/100, with any AFA above 100 counted as 0. For example, Pr2 1000, Kedv 10 and a unit
        // value of 2 give a net of 1800; at AFA 27 the VAT is 486 and the gross is 2286. The WHERE
        // clause keeps WriteDate between BEGIN and END inclusive, with the electronic flag taken
        // from the checkbox.
        String sql1 = "select ih.Hashstring, c.NAVOrgType, c.Remote, c.ModPrice, c.PerfPeriod, 1 as Confirmed, c.CreatedTime, c.Version, c.AAM, c.PayModeID, pm.NAVType, c.PerfDateCalcMode, c.PaeGTaxNr, c.PaeLotNumber, c.PaeCountryCode, c.PaeRegion, c.PaeSimpleAddress, c.CreatedTime, "
                + "c.InvoiceID, c.PreInvoiceID, ie.InvoiceSettings, c.SignID, c.ImageID, c.InvoiceDrawID,pay.PAmount Amount, "
                + "c.PalName, c.PalPostCode, c.PalCity, c.PalStreet, c.PalContact, c.EEmail, c.Electronic, c.KepviseloID, c.ExtID, "
                + " c.MultiLang, c.Emailed, hlmo.Posted, hlmo.OrderID hlmOrderID, c.OrderID, hlmo.PartnerID as hlmPartnerID, pay.PPayingDate, c.Year, c.Nr, c.Euro, pm.Name PayMode, c.ReadyDate, c.PayDate, "
                + "c.WriteDate, c.PrintInfo, "
                + " c.Type, c.Printed, c.Payed, c.I, c.Note, sum((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent)) nszumma, sum((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent) + IF(t.AFA>100, 0, t.AFA)*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100) bszumma, sum(IF(t.AFA>100, 0, t.AFA)*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100) afavalue, t.AFA AfaPr, c.OrderNr, "
                + " ExtName, ExtCity, ExtPostCode, ExtStreet, ExtTaxNr, ExtContoNr, ExtEV, ExtEVName, ExtEVNyilvTartSzam, ExtKozadoszam, ExtKisadozo, ExtTel, c.PaeName, c.PaePostCode, c.PaeCity, c.PaeStreet, c.PaeTaxNr, c.PaeKozadoszam, c.PaeKerulet, c.PaeKTJellege, c.PaeHazszam, c.PaeEpulet, c.PaeLepcsohaz, c.PaeSzint, c.PaeAjto, "
                + " c.PartnerID, CreatePartnerField(c.PaeName, c.PaePostCode, c.PaeCity, c.PaeStreet, c.Partner, c.PaeTaxNr, c.ExtID) Partner_, c.Partner,"
                + "pl.PLID, "
                + " i2.Nr PreNr, i2.Year PreYear, i2.Electronic PreElectronic, ec.EndInvoiceID, bc.BankCurrencyID,"
                + " bc.Price BankCurrencyPrice, bc.PriceDate BankCurrencyDate, utn.State as NavStateID, utn.UploadToNavID "
                + " from " + ctable_name + " as c"
                + " left join " + FCommon.dbInfo + "vPayings pay on pay.InvoiceID=c.InvoiceID "
                + " left join " + FCommon.dbInfo + "EndC ec on c.InvoiceID=ec.InvoiceID left join InvoiceHashes ih on ih.InvoiceID=c.InvoiceID "
                + " left join " + FCommon.dbInfo + "HLM_Order hlmo on hlmo.InvoiceID=c.InvoiceID "
                + " left join " + ttable_name + " as t on t.InvoiceID=c.InvoiceID "
                + " left join InvoiceExt ie on ie.ExtID=c.ExtID "
                + " left join PrintList pl on pl.InvoiceID=c.InvoiceID "
                + " left join Invoices i2 on c.PreInvoiceID=i2.InvoiceID "
                + " left join BankCurrencies bc on bc.BankCurrencyID=c.BankCurrencyID "
                + " left join #db#vUploadToNavInvoice utni on utni.InvoiceID=c.InvoiceID"
                + " left join #db#UploadToNav utn on utni.InvoiceID=utn.InvoiceID and utn.UploadToNavTokenID=utni.maxUploadToNavTokenID"
                + " left join PayMode pm on pm.ID=c.PayModeID "
                + " where c.ExtID is not null and c.Nr>0   "
                + " and c.WriteDate >=" + BEGIN + " and c.WriteDate <= " + END + " and c.Electronic= " + (cbElectronic.isSelected() ? 1 : 0) + " "
                + " group by c.Year, c.Nr, pm.Name, c.ReadyDate, c.PayDate, c.WriteDate,"
                + "c.Type, c.Printed, c.Payed, c.Partner, c.Note"
                + " order by c.Nr, c.Electronic";
        // The result set is closed once all rows are read, after the loop.
        ResultSet rs = Drv.Exec(sql1);
        while (rs.next()) {
            FConto c = FConto.readConto(rs);
            FContoBrowser.fillTitelsData(c, false);
            v.add(c);
        }
        rs.close();
        return v;
    }

    @SuppressWarnings("UseOfObsoleteCollectionType")
    private Vector<FConto> loadInvoice2() throws Exception {
        Vector<FConto> v = new Vector<FConto>();
        Drv.SaveData(37, mfFrom1.getText() + "," + mfTo1.getText().trim(), FCommon.dbInfo);

        String ctable_name = FConto.getTableName("Invoices");
        String ttable_name = FConto.getTableName("Items");
        String filter = "";

        // The range clause covers three cases. For different years, it takes the start year from
        // SORSZ1 upward, the end year up to SORSZ2, and every year strictly between. For equal
        // years, it takes numbers from SORSZ1 to SORSZ2. For example, 2019/100 to 2021/5 selects
        // 2019 numbers of 100 and above, all of 2020, and 2021 numbers up to 5.
        String sql1 = "select ih.Hashstring, c.NAVOrgType, c.Remote, c.ModPrice, c.PerfPeriod, 1 as Confirmed, c.CreatedTime, c.Version, c.AAM, c.PayModeID, pm.NAVType, c.PerfDateCalcMode, c.PaeGTaxNr, c.PaeLotNumber, c.PaeCountryCode, c.PaeRegion, c.PaeSimpleAddress, c.CreatedTime, "
                + "c.InvoiceID, c.PreInvoiceID, ie.InvoiceSettings, c.SignID, c.ImageID, c.InvoiceDrawID,pay.PAmount Amount, "
                + "c.PalName, c.PalPostCode, c.PalCity, c.PalStreet, c.PalContact, c.EEmail, c.Electronic, c.KepviseloID, c.ExtID, "
                + " c.MultiLang, c.Emailed, hlmo.Posted, hlmo.OrderID hlmOrderID, c.OrderID, hlmo.PartnerID as hlmPartnerID, pay.PPayingDate, c.Year, c.Nr, c.Euro, pm.Name PayMode, c.ReadyDate, c.PayDate, "
                + "c.WriteDate, c.PrintInfo, "
                + " c.Type, c.Printed, c.Payed, c.I, c.Note, sum((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent)) nszumma, sum((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent) + IF(t.AFA>100, 0, t.AFA)*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100) bszumma, sum(IF(t.AFA>100, 0, t.AFA)*((t.Pr2-t.Pr2*t.Kedv/100)*GetUnitValue(t.Qu2, t.Tenancy, t.Rent))/100) afavalue, t.AFA AfaPr, c.OrderNr, "
                + " ExtName, ExtCity, ExtPostCode, ExtStreet, ExtTaxNr, ExtContoNr, ExtEV, ExtEVName, ExtEVNyilvTartSzam, ExtKozadoszam, ExtKisadozo, ExtTel, c.PaeName, c.PaePostCode, c.PaeCity, c.PaeStreet, c.PaeTaxNr, c.PaeKozadoszam, c.PaeKerulet, c.PaeKTJellege, c.PaeHazszam, c.PaeEpulet, c.PaeLepcsohaz, c.PaeSzint, c.PaeAjto, "
                + " c.PartnerID, CreatePartnerField(c.PaeName, c.PaePostCode, c.PaeCity, c.PaeStreet, c.Partner, c.PaeTaxNr, c.ExtID) Partner_, c.Partner,"
                + "pl.PLID, "
                + " i2.Nr PreNr, i2.Year PreYear, i2.Electronic PreElectronic, ec.EndInvoiceID, bc.BankCurrencyID,"
                + " bc.Price BankCurrencyPrice, bc.PriceDate BankCurrencyDate, utn.State as NavStateID, utn.UploadToNavID "
                + " from " + ctable_name + " as c"
                + " left join " + FCommon.dbInfo + "vPayings pay on pay.InvoiceID=c.InvoiceID "
                + " left join " + FCommon.dbInfo + "EndC ec on c.InvoiceID=ec.InvoiceID left join InvoiceHashes ih on ih.InvoiceID=c.InvoiceID "
                + " left join " + FCommon.dbInfo + "HLM_Order hlmo on hlmo.InvoiceID=c.InvoiceID "
                + " left join " + ttable_name + " as t on t.InvoiceID=c.InvoiceID "
                + " left join InvoiceExt ie on ie.ExtID=c.ExtID "
                + " left join PrintList pl on pl.InvoiceID=c.InvoiceID "
                + " left join Invoices i2 on c.PreInvoiceID=i2.InvoiceID "
                + " left join BankCurrencies bc on bc.BankCurrencyID=c.BankCurrencyID "
                + " left join #db#vUploadToNavInvoice utni on utni.InvoiceID=c.InvoiceID"
                + " left join #db#UploadToNav utn on utni.InvoiceID=utn.InvoiceID and utn.UploadToNavTokenID=utni.maxUploadToNavTokenID"
                + " left join PayMode pm on pm.ID=c.PayModeID "
                + " where c.ExtID is not null and c.Nr>0  "
                + " and (" + EV1 + "!="+EV2+" and (c.Year=" + EV1 + " and  c.Nr>=" + SORSZ1 + " or c.Year=" + EV2 + " and  c.Nr<=" + SORSZ2 + ")  or " + EV1 + "="+EV2+" and (c.Year=" + EV1 + " and  c.Nr>=" + SORSZ1 + " and  c.Nr<=" + SORSZ2 + ")  or c.Year>" + EV1 + " and c.Year<" + EV2 + ") "
                + "and c.Electronic="+ELECTRONIC+""
                + " group by c.Year, c.Nr, pm.Name, c.ReadyDate, c.PayDate, c.WriteDate,"
                + "c.Type, c.Printed, c.Payed, c.Partner, c.Note"
                + " order by c.Nr";
        ResultSet rs = Drv.Exec(sql1);
        while (rs.next()) {
            FConto c = FConto.readConto(rs);
            FContoBrowser.fillTitelsData(c, false);
            v.add(c);
        }

        rs.close();
        return v;
    }

    /**
     * Opens the chooser in the folder saved under key 35. Cancel returns, and any result other
     * than approve does nothing.
     */
    private void export(Vector<FConto> v) throws Exception {
        String dir = (String) Drv.LoadData(35, FCommon.dbInfo);
        JFileChooser chooser = new JFileChooser();
        JFileFilter filter = new JFileFilter();
        filter.addExtension("zip");
        filter.setDescription("Tömörített fájl");

        if (dir != null) {
            chooser.setCurrentDirectory(new File(dir));
        }
        chooser.addChoosableFileFilter(filter);
        chooser.setApproveButtonText("Választ");
        chooser.setDialogTitle("Régebbi biztonsági mentés kiválasztása");
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);

        int returnVal = chooser.showSaveDialog(this);
        if (returnVal == JFileChooser.CANCEL_OPTION) {
            return;
        } else if (returnVal == JFileChooser.APPROVE_OPTION) {

            String zipPath = chooser.getSelectedFile().getAbsolutePath();
            // Saves the chosen folder so the next export starts there.
            Drv.SaveData(35, chooser.getSelectedFile().getParent(), FCommon.dbInfo);
            // "out" becomes "out.zip", while a name already ending in ".zip" in any case is kept.
            if (!zipPath.toLowerCase().endsWith(".zip")) {
                zipPath += ".zip";
            }

            // Each invoice whose WriteDate is before FCommon.NAVBEGIN is added to the combined
            // factory. Every other invoice gets its own XML from NAVProcess.createXMLFile, stored
            // under NAVProcess.getContoFileName. The combined file is always added as "2016_os
            // adatszolg.xml", even when the factory received no invoices.
            if (!(new File(zipPath).exists())) {
                ObjectFactory factory = new ObjectFactory();
                for (int i = 0; i < v.size(); i++) {
                    if (FCommon.NAVBEGIN > v.get(i).WriteDate) {
                        factory.add(v.get(i));
                    } else {
                        File xmlFile = NAVProcess.createXMLFile(v.get(i).InvoiceID);
                        addFileToArchive(zipPath, xmlFile, null, NAVProcess.getContoFileName(v.get(i)));
                    }
                }
                File tempXml = File.createTempFile("adatszolg", ".xml");
                factory.writeOut(tempXml);
                addFileToArchive(zipPath, tempXml, null, "2016_os adatszolg.xml");
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Az export elkészült!");
                return;
            } else {
                // An answer of 0 rebuilds the archive from scratch.
                int answer = FCommon.showConfirmMessage("A fájl létezik! Felülírja?", 0);
                if (answer == 0) {
                    // the existing archive is replaced, not appended to
                    new File(zipPath).delete();
                    ObjectFactory factory = new ObjectFactory();
                    for (int i = 0; i < v.size(); i++) {
                        if (FCommon.NAVBEGIN > v.get(i).WriteDate) {
                            factory.add(v.get(i));
                        } else {
                            File xmlFile = NAVProcess.createXMLFile(v.get(i).InvoiceID);
                            addFileToArchive(zipPath, xmlFile, null, NAVProcess.getContoFileName(v.get(i)));
                        }
                    }
                    File tempXml = File.createTempFile("adatszolg", ".xml");
                    factory.writeOut(tempXml);
                    addFileToArchive(zipPath, tempXml, null, "2016_os adatszolg.xml");
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Az export elkészült!");
                    return;
                } else {
                    // Any other answer reopens the chooser with the same invoices so another file
                    // can be picked.
                    export(v);
                }
            }
        }
    }

    /**
     * Writes one invoice through ObjectFactory into a temporary file marked for deletion when the
     * JVM exits, then opens it with FCommon.openFileWithWindows.
     */
    public static void showXML(Integer invoiceID) throws Exception {
        File f = File.createTempFile("szlaxml1", ".xml");
        ObjectFactory factory = new ObjectFactory();
        f.deleteOnExit();
        FConto c = FConto.getConto(invoiceID);
        factory.add(c);
        factory.writeOut(f);
        FCommon.openFileWithWindows(f);
    }

    /**
     * Adds one entry named newFileName to the zip at zipfile, filled from source, from content, or
     * from both in that order. A missing archive is first created holding a single empty-named
     * entry. The archive is then opened as a zip file system through a "jar:" URI, and the entry
     * is written under "./" + newFileName. Closing the file system in the try-with-resources is
     * what writes the changes to disk.
     */
    public static void addFileToArchive(String zipfile, File source, String content, String newFileName) throws Exception {
        final File f = new File(zipfile);
        if (!f.exists()) {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
            out.putNextEntry(new ZipEntry(""));
            out.closeEntry();
            out.close();
        }

        final Map<String, String> env = new HashMap<String, String>();
        env.put("create", "true");
        Path path = Paths.get(zipfile);
        URI uri = URI.create("jar:" + path.toUri());
        try (FileSystem fs = FileSystems.newFileSystem(uri, env)) {
            Path dir = fs.getPath("/");
            if (!Files.exists(dir)) {
                Files.createDirectories(dir);
            }
            Path nf = fs.getPath(".", newFileName);
            if (source != null) {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source), 65535);
                try (BufferedOutputStream bos = new BufferedOutputStream(Files.newOutputStream(nf, StandardOpenOption.CREATE), 65535);) {
                    // The copy goes one byte at a time through 65535-byte buffers, and the input
                    // stream is closed when end of file is reached.
                    for (;;) {
                        int b = bis.read();
                        if (b == -1) {
                            bis.close();
                            break;
                        } else {
                            bos.write(b);
                        }
                    }
                }
            }
            if (content != null) {
                // The text is encoded as UTF-8 into the same entry path used for source.
                try (OutputStreamWriter osw = new OutputStreamWriter(Files.newOutputStream(nf, StandardOpenOption.CREATE), "UTF-8");) {
                    osw.write(content);
                }
            }
        }
    }

}
