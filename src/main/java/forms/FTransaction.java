/*
 * Runs a modal dialog that creates, edits or clones one cash voucher (an FVetTetel) for a selected
 * partner. The voucher has a payer name, a date, an attachment count and up to three (in) or five
 * (out) line items. The constructor must run its steps in order: init builds the form, dbInit
 * loads the first partner's names and date limits, and setPartner selects the voucher's partner,
 * which fires StateListener and reloads both. fillFields then fills the form last, so dbInit's
 * cleared name selection does not undo it. While items change, the label shows the running
 * balance. Save validates the form and writes items, name and header row in one database
 * transaction. The outcome is left in the static ModalResult for the caller.
 */
package forms;

import base.FBeKiVetTetel;
import base.FCommon;
import base.FName;
import base.FPartner;
import base.FVetTetel;
import base.center;

import components.FHeader;
import components.FNrDocument;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FTransaction extends JDialog {
    /**
     * Context menu for the item list, opened by ShowPopup; the root-pane bindings set up in init
     * map the same keys to the same Edit calls.
     */
    JPopupMenu menu = new JPopupMenu();
    JMenuItem mnuNewElem = new JMenuItem("Új tétel hozzáadása a bizonylathoz");
    JMenuItem mnuEditElem = new JMenuItem("Kiválasztott tétel módosítása");
    JMenuItem mnuDeleteElem = new JMenuItem("Kiválasztott tétel törlése");

    /**
     * Dialog modes. NEW_IN and NEW_OUT start a new voucher in the given direction. EDIT rewrites
     * an existing voucher under its own number. CLONE saves the loaded items as a new voucher with
     * a fresh number. DELETE is only passed to Edit, to remove one item.
     */
    public final static byte NEW_IN = (byte) 0;
    public final static byte NEW_OUT = (byte) 1;
    public final static byte EDIT = (byte) 2;
    public final static byte DELETE = (byte) 3;
    public final static byte CLONE = (byte) 4;


    private DefaultComboBoxModel PartnerModel;
    private DefaultComboBoxModel NameModel = new DefaultComboBoxModel();
    private JScrollPane spListBox = new JScrollPane();
    private JPanel pnlList = new JPanel();
    private JList TetelList = new JList();
    private DefaultListModel ListModel = new DefaultListModel();
    private JTextField tfNumero = new JTextField();
    private JComboBox cbPartner = new JComboBox();
    private JComboBox cbName = new JComboBox();
    private JMaskField tfDatum;
    private JTextField iMelleklet = new JTextField();
    FNrDocument dMelleklet = new FNrDocument(3);

    private JLabel lblPartner = new JLabel("Cég neve:");
    private JLabel lblEgyenleg = new JLabel("Aktuális egyenleg: 0 Ft");
    private JLabel lblVetelezo = new JLabel("Vételező:");
    private JLabel lblDatum = new JLabel("Kelte:");
    private JLabel lblTetel = new JLabel("Tételek:");
    private JLabel lblNumero = new JLabel("Sorszám:");
    private JLabel lblMelleklet = new JLabel("Mellékletek száma:");
    private MyButton btnOk = new MyButton("Rögzít");
    private MyButton btnOkAndPrint = new MyButton("Nyomtat");
    private MyButton btnCancel = new MyButton("Mégsem");
    private MyButton btnToday = new MyButton("...");

    private byte Mode;


    /**
     * The header gets the filter built over ListModel, so the column header and the item list show
     * the same data.
     */
    private ListModelFilter filter = new ListModelFilter(ListModel);
    private FHeader ListHeader = new FHeader(filter, FBeKiVetTetel.Widths, FBeKiVetTetel.columns, FBeKiVetTetel.Width);
    /**
     * Static result read by the caller after the modal dialog returns: 0 for cancel, 1 for saved,
     * 2 for saved with printing asked for. The constructor resets it to 0.
     */
    public static int ModalResult = (int) 0;
    private boolean Saved = false;
    private FVetTetel Bizonylat;
    /**
     * retbe and retki hold the earliest date allowed for a new in or out voucher. told and igd
     * bound an edited voucher's date. All are short dates in JDate's format, filled by
     * getLastNotClosedDay.
     */
    short retbe, retki, told, igd;
    /**
     * Egyenleg is the balance passed in. volt is the voucher's gross total (net plus VAT) as
     * loaded, so EDIT can take the old amount out of the balance before adding the new items.
     */
    private double Egyenleg;
    private double volt;

    public FTransaction(byte mode, Vector partners, FVetTetel voucher, double balance) {
        super(ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
        Egyenleg = balance;
        volt = voucher.AfaVal + voucher.Osszeg;
        Bizonylat = voucher;
        PartnerModel = new DefaultComboBoxModel(partners);
        ModalResult = (int) 0;
        Mode = mode;
        init();
        dbInit();
        setPartner();
        fillFields();
    }

    /**
     * Opens on a right click, or on a left click when the list is empty, so the first item can be
     * added. A menu never shown has height 0, so it is first shown off screen to measure it. It is
     * then moved so it fits the screen, with 20 pixels kept free at the bottom. Example: screen
     * width 1024, dialog at sx=900, click x=50, menu width 150 gives 1100 > 1024, so x becomes
     * 1024-150-900 = -26.
     */
    private void ShowPopup(MouseEvent e) {
        boolean ures = ListModel.size() == 0;
        if (e.getButton() == MouseEvent.BUTTON3 || (e.getButton() == MouseEvent.BUTTON1 && ures)) {
            int x = e.getX();
            int y = e.getY();
            int ph = menu.getHeight();
            if (ph == 0) {
                menu.show(this, -500, -500);
                menu.setVisible(false);
                ph = menu.getHeight();
            }
            int pw = menu.getWidth();
            int sx = (int) this.getLocationOnScreen().getX();
            int sy = (int) this.getLocationOnScreen().getY();
            int ssh = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 20;
            int ssw = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            if ((sx + e.getX() + pw) > ssw) x = ssw - pw - sx;
            if ((sy + e.getY() + ph) > ssh) y = ssh - ph - sy;
            menu.show(TetelList, x, y);
        }
    }

    /**
     * Builds the absolute-layout form, sets the key bindings and wires the buttons. Every add,
     * edit and delete goes through Edit, every cancel through Close, and every save through Save.
     */
    public void init() {
        Action toFrontAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                toFront();
            }
        };
        KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
        getRootPane().getActionMap().put("F1", toFrontAction);


        menu.setInvoker(TetelList);
        menu.add(mnuNewElem);
        menu.add(mnuEditElem);
        menu.add(mnuDeleteElem);
        mnuNewElem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // EDIT and CLONE are not item-entry modes, so a new item takes its direction from
                // the voucher's Bevet flag. In this way the 3-or-5 item limit in Edit matches the
                // voucher.
                if (Mode != EDIT && Mode != CLONE) Edit(Mode);
                else {
                    if (Bizonylat.Bevet) Edit(NEW_IN); else Edit(NEW_OUT);
                }
            }
        });
        mnuEditElem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Edit(EDIT);
            }
        });
        mnuDeleteElem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Edit(DELETE);
            }
        });
        mnuNewElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        mnuEditElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        mnuDeleteElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        TetelList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                ShowPopup(e);
            }
        });

        // The partner is locked while editing because EditVetel and DeleteTetel find the stored
        // voucher by PartnerID; another partner would point them at other rows.
        if (Mode == EDIT) cbPartner.setEnabled(false);
        iMelleklet.setDocument(dMelleklet);
        tfNumero.setEditable(false);
        cbPartner.addItemListener(new StateListener());
        cbName.setModel(NameModel);
        cbPartner.setModel(PartnerModel);
        setResizable(false);
        btnOkAndPrint.setIcon(FCommon.printIcon);
        btnOk.setIcon(FCommon.saveIcon);
        btnCancel.setIcon(FCommon.cancelIcon);
        cbName.setEditable(true);
        MaskMacros macros = new MaskMacros();
        macros.addMacro('#', "[0-9]");
        // Each # accepts one digit, so the date is typed as four, two and two digits, each group
        // followed by a dot.
        tfDatum = new JMaskField("####.##.##.", macros);
        if (Mode == NEW_IN) setTitle("Bevételi pénztárbizonylat - új");
        if (Mode == NEW_OUT) setTitle("Kiadási pénztárbizonylat - új");
        if (Mode == EDIT) {
            if (!Bizonylat.Bevet) setTitle("Kiadási pénztárbizonylat - módosítás"); else setTitle("Bevételi pénztárbizonylat - módosítás");
        }
        if (Mode == CLONE) {
            if (!Bizonylat.Bevet) setTitle("Kiadási pénztárbizonylat - klónozás"); else setTitle("Bevételi pénztárbizonylat - klónozás");
        }
        // Centres a 322 by 335 dialog inside the main desktop pane.
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 322, 335));
        TetelList.setCellRenderer(new FTextCellRenderer());
        TetelList.setModel(ListModel);

        lblEgyenleg.setBounds(10, 246, 200, 14);
        lblNumero.setBounds(10, 15, 60, 14);
        lblDatum.setBounds(177, 15, 60, 14);
        lblPartner.setBounds(10, 40, 60, 14);
        lblVetelezo.setBounds(10, 65, 60, 14);
        lblMelleklet.setBounds(170, 90, 110, 14);
        lblTetel.setBounds(10, 90, 60, 14);
        tfNumero.setBounds(70, 12, 100, 19);
        tfDatum.setBounds(215, 12, 70, 19);
        btnToday.setBounds(290, 12, 20, 19);
        cbPartner.setBounds(70, 37, 240, 19);
        cbName.setBounds(70, 62, 240, 19);
        iMelleklet.setBounds(285, 87, 25, 19);
        // Three 95-wide buttons with 9-pixel gaps, at x = 9, 113 and 217.
        int x = 9, w = 95;
        btnOk.setBounds(x, 268, w, 33);
        btnOkAndPrint.setBounds(2 * x + w, 268, w, 33);
        btnCancel.setBounds(3 * x + 2 * w, 268, w, 33);
        pnlList.setBounds(10, 112, 300, 130);
        pnlList.setLayout(new BorderLayout());
        pnlList.add(ListHeader, BorderLayout.NORTH);
        pnlList.add(spListBox, BorderLayout.CENTER);
        spListBox.getViewport().add(TetelList);
        getContentPane().add(pnlList);
        // A null layout, so every component above and below relies on its setBounds call.
        getContentPane().setLayout(null);
        getContentPane().add(lblPartner);
        getContentPane().add(lblVetelezo);
        getContentPane().add(lblEgyenleg);
        getContentPane().add(lblDatum);
        getContentPane().add(lblTetel);
        getContentPane().add(lblNumero);
        getContentPane().add(lblMelleklet);
        getContentPane().add(iMelleklet);
        getContentPane().add(tfNumero);
        getContentPane().add(cbPartner);
        getContentPane().add(cbName);
        getContentPane().add(tfDatum);
        getContentPane().add(btnOk);
        getContentPane().add(btnOkAndPrint);
        getContentPane().add(btnCancel);
        getContentPane().add(btnToday);

        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Close();
            }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        Action deleteAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Edit(DELETE);
            }
        };
        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
        getRootPane().getActionMap().put("DELETE", deleteAction);
        // Same rule as the menu's new-item entry: in EDIT or CLONE the voucher's direction picks
        // NEW_IN or NEW_OUT.
        Action insertAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (Mode != EDIT && Mode != CLONE) Edit(Mode);
                else {
                    if (Bizonylat.Bevet) Edit(NEW_IN); else Edit(NEW_OUT);
                }
            }
        };
        KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
        getRootPane().getActionMap().put("INSERT", insertAction);
        Action editAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Edit(EDIT);
            }
        };
        KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
        getRootPane().getActionMap().put("F2", editAction);
        btnToday.setToolTipText("Mai nap dátumának beírása");

        // After a successful save, saveAdatok stores the date and name, so the next new voucher
        // starts with them. The dialog then closes with result 1.
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Save()) {
                    saveAdatok();
                    FTransaction.ModalResult = 1;
                    dispose();
                }
            }
        });
        // Saves and closes with result 2 so the caller can print. This path does not call
        // saveAdatok, so the stored date and name stay as they were.
        btnOkAndPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Save()) {
                    FTransaction.ModalResult = 2;
                    dispose();
                }
            }
        });
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Close();
            }
        });
        btnToday.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setToday();
            }
        });
    }

    /**
     * Any change of partner reloads that partner's names and recomputes the date limits through
     * dbInit.
     */
    public class StateListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            dbInit();
        }
    }

    private void setToday() {
        tfDatum.setText(JDate.getTodayString());
    }

    /**
     * Selects the combo entry whose _ID equals the voucher's PartnerID. If none matches, the
     * current selection stays.
     */
    private void setPartner() {
        int len = PartnerModel.getSize();
        for (int i = 0; i < len; i++) {
            FPartner p = (FPartner) PartnerModel.getElementAt(i);
            if (p._ID == Bizonylat.PartnerID) {
                cbPartner.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * New vouchers get only the date and name remembered by loadAdatok. EDIT and CLONE copy the
     * items, name, date and attachment count from the voucher. Only EDIT shows the old number,
     * because CLONE gets a new number from getID on save.
     */
    private void fillFields() {
        if (Mode != EDIT && Mode != CLONE) loadAdatok();
        if (Mode == EDIT || Mode == CLONE) {
            for (int i = 0; i < Bizonylat.Titels.size(); i++) {
                ListModel.addElement(Bizonylat.Titels.get(i));
            }
            if (Mode == EDIT) {
                tfNumero.setText(String.valueOf(Bizonylat.Sorsz));
            }
            int len = NameModel.getSize();
            for (int i = 0; i < len; i++) {
                String p = (String) NameModel.getElementAt(i);
                // A stored name not in the partner's list is simply not selected, so the name box
                // stays empty.
                if (p != null && p.equals(Bizonylat.Name)) {
                    cbName.setSelectedIndex(i);
                    break;
                }
            }
            tfDatum.setText(JDate.GetDate(Bizonylat.Datum, false));
            iMelleklet.setText(String.valueOf(Bizonylat.Melleklet));
        }
        Egyenlegszamolas();
    }

    /**
     * Adds each item's net amount and VAT, then shifts the passed-in balance. An in voucher adds
     * the sum and an out voucher subtracts it. EDIT first backs out the loaded total volt.
     * Example: balance 10000, volt 3000, items now 4000. An in voucher shows 10000-3000+4000 =
     * 11000 and an out voucher 10000+3000-4000 = 9000.
     */
    private void Egyenlegszamolas() {
        int len = ListModel.size();
        long osszeg = 0;
        for (int i = 0; i < len; i++) {
            FBeKiVetTetel t = (FBeKiVetTetel) ListModel.get(i);
            osszeg += (t.Osszeg + t.AfaErtek);
        }
        if (Mode == EDIT) {
            if (Bizonylat.Bevet) setNumber(Egyenleg - volt + osszeg); else setNumber(Egyenleg + volt - osszeg);
        } else {
            if (Bizonylat.Bevet) setNumber(Egyenleg + osszeg); else setNumber(Egyenleg - osszeg);
        }
    }

    private void setNumber(double amount) {
        lblEgyenleg.setText("Aktuális egyenleg: " + FCommon.getNumber(amount) + " Ft");
    }

    /**
     * Adds, edits or removes one item in ListModel and always recomputes the balance at the end.
     * Nothing reaches the database until Save.
     */
    private void Edit(byte mode) {
        if (mode == NEW_IN || mode == NEW_OUT) {
            // An in voucher holds at most 3 items and an out voucher at most 5. A full list
            // rejects the add before the item dialog opens.
            if ((mode == NEW_IN && ListModel.size() == 3) || (mode == NEW_OUT && ListModel.size() == 5)) {
                FCommon.showErrorMessage("Több tétel nem fér a bizonylatra!");
                return;
            }
            FBeKiVetTetel tetel = new FBeKiVetTetel();
            FTetel t = new FTetel(tetel);
            t.show();
            // FTetel.ModalResult of 1 means the item dialog was accepted; any other value leaves
            // the list unchanged.
            if (FTetel.ModalResult == 1) {
                tetel.isRendered = false;
                ListModel.addElement(tetel);
            }
        }
        if (mode == EDIT) {
            FBeKiVetTetel tetel = (FBeKiVetTetel) TetelList.getSelectedValue();
            if (tetel == null) {
                FCommon.showErrorMessage("Válassza ki a módosítani kívánt\ntételt a bal egérgombbal!");
                return;
            }
            // FTetel edits the selected object itself. setElementAt puts the same object back at
            // its index so the list model reports the change.
            FTetel t = new FTetel(tetel);
            t.show();
            if (FTetel.ModalResult == 1) {
                tetel.isRendered = false;
                ListModel.setElementAt(tetel, TetelList.getSelectedIndex());
            }
        }
        if (mode == DELETE) {
            FBeKiVetTetel t = (FBeKiVetTetel) TetelList.getSelectedValue();
            if (t == null) {
                FCommon.showErrorMessage("Válassza ki a törölni kívánt\ntételt a bal egérgombbal!");
                return;
            }
            int i = FCommon.showConfirmMessage("Biztos, hogy törölni szeretné a tételt?", JOptionPane.YES_NO_OPTION);
            if (i == JOptionPane.NO_OPTION || i == JOptionPane.CLOSED_OPTION) {
                return;
            }
            // Removes the first element equal to the selected item.
            ListModel.removeElement(t);
        }
        Egyenlegszamolas();
    }

    private void Close() {
        ModalResult = (int) 0;
        dispose();
    }

    /**
     * Checks the fields in form order, shows the first problem, usually moves focus to that field,
     * and returns false. The attachment count must be given and lie in 0..100. The name must not
     * be blank. The date must pass FNewConto.Ellenorzes, which returns null when it is valid. At
     * least one item is needed.
     */
    private boolean isOK() {
        if (iMelleklet.getText() == null || iMelleklet.getText().trim().equals("")) {
            FCommon.showErrorMessage("A mellékletek számát meg kell adni!");
            iMelleklet.grabFocus();
            return false;
        }
        try {
            // Byte.parseByte rejects anything that is not a whole number in -128..127. The catch
            // below then returns false with no message.
            int t = Byte.parseByte(iMelleklet.getText().trim());
            if (t < 0 || t > 100) {
                FCommon.showErrorMessage("A mellékletek számát 0-100 közötti szám!");
                iMelleklet.grabFocus();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        if (cbName.getSelectedItem() == null || cbName.getSelectedItem().toString().trim().length() == 0) {
            FCommon.showErrorMessage("A személy nevét ki kell tölteni!");
            cbName.grabFocus();
            return false;
        }
        String error = null;
        if ((error = FNewConto.Ellenorzes(tfDatum)) != null) {
            FCommon.showErrorMessage("Kelte napja mező:\n" + error);
            tfDatum.grabFocus();
            return false;
        }

        // A new out voucher may not be dated before retki, and a new in voucher not before retbe;
        // equal dates pass. An edited voucher must fall within told..igd, ends included. CLONE has
        // no date limit here.
        short f = JDate.getShortDateFormat(tfDatum.getText());
        if (Mode == NEW_OUT && f < retki) {
            FCommon.showErrorMessage("A bizonlyat dátuma legalább " + JDate.GetDate(retki, true) + " kell, hogy legyen.");
            return false;
        }
        if (Mode == NEW_IN && f < retbe) {
            FCommon.showErrorMessage("A bizonlyat dátuma legalább " + JDate.GetDate(retbe, true) + " kell, hogy legyen.");
            return false;
        }
        if (Mode == EDIT && (f < told || f > igd)) {
            FCommon.showErrorMessage("A bizonlyat dátuma ebbe a zárt intervallumba kell, hogy essen:\n" + JDate.GetDate(told, true) + " - " + JDate.GetDate(igd, true));
            return false;
        }
        if (ListModel.getSize() == 0) {
            FCommon.showErrorMessage("Legalább egy tételt meg kell adnia.");
            return false;
        }

        return true;
    }

    /**
     * After isOK passes, copies the form into the voucher object and then writes to the database.
     * The object's fields stay changed even if the transaction below fails. EDIT keeps the
     * voucher's own number; other modes take the next free number from getID.
     */
    private boolean Save() {
        if (!isOK()) return false;
        if (Bizonylat.Titels == null) Bizonylat.Titels = new Vector(5);
        Bizonylat.Titels.clear();
        FPartner p = (FPartner) cbPartner.getSelectedItem();
        Bizonylat.PartnerID = (short) p._ID;
        Bizonylat.Datum = JDate.getShortDateFormat(tfDatum.getText());
        Bizonylat.isRendered = false;
        Bizonylat.Melleklet = Byte.parseByte(iMelleklet.getText());
        Bizonylat.Partner = ((FPartner) cbPartner.getSelectedItem())._Name;
        int VetelID = 0;
        if (Mode == EDIT) VetelID = Bizonylat.Sorsz; else VetelID = getID(Bizonylat.PartnerID);
        if (Drv.startTransaction()) {
            try {
                // Inside the transaction, EDIT deletes all old items first so SaveTetelek can
                // insert the current list. The name row must exist before the header insert or
                // update, which stores its ID.
                if (Mode == EDIT) DeleteTetel();
                SaveTetelek(VetelID, Bizonylat.PartnerID);
                short nid = SaveName(Bizonylat.PartnerID);
                if (Mode == EDIT) EditVetel(nid); else SaveVetel(VetelID, Bizonylat.PartnerID, nid);
                Bizonylat.Printed = false;
                Drv.commit();
            } catch (Exception e) {
                Drv.rollBack();
                String g = e.toString();
                // The message depends on whether the exception text contains "Immediate primary
                // Key". Either way the work is rolled back, logged, and false keeps the dialog
                // open.
                if (g.indexOf("Immediate primary Key") > 0) FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\nPróbálja meg mégegyszer a mentést!"); else FCommon.showErrorMessage(FCommon.writeError);
                FCommon.addLog(e);
                return false;
            }
        } else {
            FCommon.showErrorMessage(FCommon.writeError);
            return false;
        }
        return true;
    }

    /**
     * Returns the PartnerNevek ID for the selected name under this partner, adding a row when
     * there is none. The name is cut to 27 characters first, so lookup and insert use the same
     * text.
     */
    private short SaveName(short pid) throws Exception {
        short ret = -1;
        Bizonylat.Name = (String) cbName.getSelectedItem();
        if (Bizonylat.Name.length() > 27) {
            Bizonylat.Name = Bizonylat.Name.substring(0, 27);
        }
        String sql1 = "select ID from " + FCommon.dbInfo + "PartnerNevek where PartnerID=? and Descript=?";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setShort(1, pid);
        params.setString(2, Bizonylat.Name);
        ResultSet rs = params.executeQuery();
        if (rs.next()) {
            ret = rs.getShort("ID");
        }
        rs.close();
        params.close();
        if (ret == -1) {
            // A new ID is the table-wide highest ID plus one: if the highest is 41, the new row
            // gets 42.
            ret = (short) (Drv.getMaxdID(FCommon.dbInfo + "PartnerNevek", "ID") + 1);
            sql1 = "insert into " + FCommon.dbInfo + "PartnerNevek (ID, PartnerID, Descript) values (?, ?, ?)";
            params = Drv.getParamSet(sql1);
            params.setShort(1, ret);
            params.setShort(2, pid);
            params.setString(3, Bizonylat.Name);
            params.executeUpdate();
            params.close();
        }
        return ret;
    }

    /**
     * Next voucher number for this partner and direction: the highest Sorsz plus one. Tipus is
     * true for out vouchers (NEW_OUT, or CLONE of a voucher whose Bevet is false) and false for in
     * vouchers.
     */
    private int getID(int pid) {
        String mar = "false";
        if (Mode == NEW_OUT || (Mode == CLONE && !Bizonylat.Bevet)) mar = "true";
        return Drv.getMaxdID(FCommon.dbInfo + "Penztar", "Sorsz", "where Tipus=" + mar + " and PartnerID=" + pid) + 1;
    }

    /**
     * Updates the header in place, found by partner, direction (Tipus is the inverse of Bevet) and
     * number. It also resets Printed to false.
     */
    private void EditVetel(short nevid) throws Exception {
        String sql1 = "update " + FCommon.dbInfo + "Penztar set Printed=false, NevID=?, Datum=?, Melleklet=? where PartnerID=? and Tipus=? and Sorsz=?";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setShort(1, nevid);
        params.setShort(2, Bizonylat.Datum);
        params.setByte(3, Bizonylat.Melleklet);
        params.setShort(4, Bizonylat.PartnerID);
        params.setBoolean(5, !Bizonylat.Bevet);
        params.setInt(6, Bizonylat.Sorsz);
        params.executeUpdate();
        params.close();
    }

    /**
     * Inserts a new header and writes the number back into Bizonylat.Sorsz so the caller sees it.
     * The voucher starts not printed and not closed.
     */
    private void SaveVetel(int id, short pid, short nid) throws Exception {
        String sql1 = "insert into " + FCommon.dbInfo + "Penztar (PartnerID, Sorsz, NevID, Datum, Tipus, Printed, Closed, Melleklet) values (?, ?, ?, ?, ?, ?, ?, ?)";
        Bizonylat.Sorsz = id;
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setShort(1, pid);
        params.setInt(2, id);
        params.setShort(3, nid);
        params.setShort(4, Bizonylat.Datum);
        params.setBoolean(5, (Mode == NEW_OUT || (Mode == CLONE && !Bizonylat.Bevet)));
        params.setBoolean(6, false);
        params.setBoolean(7, false);
        params.setByte(8, Byte.parseByte(iMelleklet.getText()));
        params.executeUpdate();
        params.close();
    }

    /**
     * Recomputes the voucher's net and VAT totals from scratch and refills Titels in list order,
     * saving each item as it goes.
     */
    private void SaveTetelek(int id, short pid) throws Exception {
        int len = ListModel.size();
        Bizonylat.Osszeg = 0;
        Bizonylat.AfaVal = 0;
        for (int i = 0; i < len; i++) {
            FBeKiVetTetel t = (FBeKiVetTetel) ListModel.get(i);
            Bizonylat.Osszeg += t.Osszeg;
            Bizonylat.AfaVal += t.AfaErtek;
            Bizonylat.Titels.add(t);
            SaveTetel(t, id, pid);
        }
    }

    /**
     * Removes every stored item of this voucher, matched on partner, number and direction, so the
     * items can be inserted again.
     */
    private void DeleteTetel() throws Exception {
        String sql1 = "delete from " + FCommon.dbInfo + "PenztarTetel where PartnerID=? and Sorsz=? and Tipus=?";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setShort(1, Bizonylat.PartnerID);
        params.setInt(2, Bizonylat.Sorsz);
        params.setBoolean(3, !Bizonylat.Bevet);
        params.executeUpdate();
        params.close();
    }

    /**
     * Each item gets the highest item ID within this voucher plus one. After DeleteTetel this
     * numbers the items 1, 2, 3 in list order. Direction comes from the mode for new vouchers and
     * from Bevet for EDIT and CLONE, the same rule getID uses.
     */
    private void SaveTetel(FBeKiVetTetel t, int id, short pid) throws Exception {
        String mar = "false";
        if (Mode == NEW_OUT) mar = "true";
        if (Mode == EDIT || Mode == CLONE) {
            mar = "false";
            if (!Bizonylat.Bevet) mar = "true";
        }
        byte maxID = (byte) (Drv.getMaxdID(FCommon.dbInfo + "PenztarTetel", "ID", "where PartnerID=" + pid + " and Sorsz=" + id + " and Tipus=" + mar) + 1);
        String sql1 = "insert into " + FCommon.dbInfo + "PenztarTetel (PartnerID, Sorsz, ID, Descript, Osszeg, Tipus, Afa, Afaertek) values (?, ?, ?, ?, ?, ?, ?, ?)";
        PreparedStatement params = Drv.getParamSet(sql1);
        params.setShort(1, pid);
        params.setInt(2, id);
        params.setByte(3, maxID);
        params.setString(4, t.Descript);
        params.setDouble(5, t.Osszeg);
        if (Mode != EDIT && Mode != CLONE) params.setBoolean(6, (Mode == NEW_OUT)); else params.setBoolean(6, !Bizonylat.Bevet);
        params.setByte(7, t.Afa);
        params.setDouble(8, t.AfaErtek);
        params.executeUpdate();
        params.close();
    }

    /**
     * Reloads the selected partner's names, trimmed and ordered by the query, into the name box.
     * It clears the selection and recomputes the date limits. The FName objects only hold values
     * while reading; the box holds the plain strings.
     */
    private void dbInit() {
        NameModel.removeAllElements();
        FPartner p = (FPartner) cbPartner.getSelectedItem();
        short pid = (short) p._ID;
        ResultSet rs = Drv.Exec("select ID, Descript from " + FCommon.dbInfo + "PartnerNevek where PartnerID=" + pid + " order by Descript");
        try {
            while (rs.next()) {
                FName n = new FName();
                n.Name = rs.getString("Descript");
                if (n.Name != null) n.Name = n.Name.trim();
                n.ID = rs.getShort("ID");
                NameModel.addElement(n.Name);
            }
            rs.close();
        } catch (Exception e) {
            FCommon.showErrorMessage(FCommon.readError);
            FCommon.addLog(e);
        }
        cbName.setSelectedIndex(-1);
        getLastNotClosedDay();
    }

    /**
     * Outside EDIT, finds how early a new voucher may be dated for this partner. The base is the
     * latest stored date in each direction. If a PenztarJelentes report exists with a ToDate on or
     * after that date, the limit moves to the day after it. Example: the report ends on day D and
     * the last in voucher is dated D-2, so retbe becomes D+1. Any database error leaves the values
     * reached so far.
     */
    private void getLastNotClosedDay() {
        short ret = 0;
        if (Mode != EDIT) {
            retbe = 0;
            retki = 0;
            try {
                FPartner p = (FPartner) cbPartner.getSelectedItem();
                if (p == null) return;
                String g = String.valueOf(p._ID);
                ResultSet rs = Drv.Exec("select max(ToDate) as td from " + FCommon.dbInfo + "PenztarJelentes where PartnerID=" + g);
                if (rs.next()) {
                    ret = rs.getShort("td");
                }
                rs.close();
                rs = Drv.Exec("select max(Datum) as td from " + FCommon.dbInfo + "Penztar where Tipus=true and PartnerID=" + g);
                if (rs.next()) {
                    retki = rs.getShort("td");
                }
                rs.close();
                rs = Drv.Exec("select max(Datum) as td from " + FCommon.dbInfo + "Penztar where Tipus=false and PartnerID=" + g);
                if (rs.next()) {
                    retbe = rs.getShort("td");
                }
                rs.close();
                // A ret of 0 means no report row gave a date, so the limits stay at the latest
                // voucher dates themselves.
                if (ret != 0) {
                    if (ret >= retbe) retbe = JDate.DateInc(ret, 1);
                    if (ret >= retki) retki = JDate.DateInc(ret, 1);
                }
                if (retbe != 0 && retbe > ret) ret = retbe;
                if (retbe != 0 && retbe > ret) ret = retbe;
            } catch (Exception e) {
            }
        } else {
            // In EDIT, the date must stay between the dates of the vouchers numbered one below and
            // one above, in the same direction. The first voucher has no lower limit (-32767) and
            // the last no upper limit (32767). A voucher that is both has neither limit.
            FPartner p = (FPartner) cbPartner.getSelectedItem();
            if (p == null) return;
            String g = String.valueOf(p._ID);
            try {
                int maxid = 30000;
                int minid = -30000;
                String tipus = "true";
                if (Bizonylat.Bevet) tipus = "false";
                ResultSet rs = Drv.Exec("select min(Sorsz) as mi, max(Sorsz) as ma from " + FCommon.dbInfo + "Penztar where Tipus=" + tipus + " and PartnerID=" + g);
                if (rs.next()) {
                    minid = rs.getShort("mi");
                    maxid = rs.getShort("ma");
                }
                // Only when the voucher lies strictly between min and max are both neighbours
                // read. If a neighbour's number has no row, told or igd keeps its earlier value.
                if (minid < Bizonylat.Sorsz && maxid > Bizonylat.Sorsz) {
                    rs = Drv.Exec("select Datum from " + FCommon.dbInfo + "Penztar where Tipus=" + tipus + " and Sorsz=" + String.valueOf(Bizonylat.Sorsz - 1) + " and PartnerID=" + g);
                    if (rs.next()) {
                        told = rs.getShort("Datum");
                    }
                    rs = Drv.Exec("select Datum from " + FCommon.dbInfo + "Penztar where Tipus=" + tipus + " and Sorsz=" + String.valueOf(Bizonylat.Sorsz + 1) + " and PartnerID=" + g);
                    if (rs.next()) {
                        igd = rs.getShort("Datum");
                    }
                }
                if (minid == Bizonylat.Sorsz && maxid > Bizonylat.Sorsz) {
                    told = (short) -32767;
                    rs = Drv.Exec("select Datum from " + FCommon.dbInfo + "Penztar where Tipus=" + tipus + " and Sorsz=" + String.valueOf(Bizonylat.Sorsz + 1) + " and PartnerID=" + g);
                    if (rs.next()) {
                        igd = rs.getShort("Datum");
                    }
                }
                if (minid < Bizonylat.Sorsz && maxid == Bizonylat.Sorsz) {
                    rs = Drv.Exec("select Datum from " + FCommon.dbInfo + "Penztar where Tipus=" + tipus + " and Sorsz=" + String.valueOf(Bizonylat.Sorsz - 1) + " and PartnerID=" + g);
                    if (rs.next()) {
                        told = rs.getShort("Datum");
                    }
                    igd = (short) 32767;
                }
                if (minid == Bizonylat.Sorsz && maxid == Bizonylat.Sorsz) {
                    told = (short) -32767;
                    igd = (short) 32767;
                }
                rs.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Reads the remembered date and name for new vouchers. The file name includes UsedDatabase
     * without its first character, so each database has its own file. Fields must be read in the
     * order saveAdatok writes them: a short date, then a UTF name. Any failure, such as the file
     * not existing yet, leaves the form blank.
     */
    private void loadAdatok() {
        String nev;
        try {
            FileInputStream fos = new FileInputStream(FCommon.ApplicationPath + "FTransaction" + FCommon.UsedDatabase.substring(1) + ".dat");
            DataInputStream dos = new DataInputStream(fos);
            tfDatum.setText(JDate.GetDate(dos.readShort(), false));
            nev = dos.readUTF();
            int len = NameModel.getSize();
            for (int i = 0; i < len; i++) {
                String p = (String) NameModel.getElementAt(i);
                if (p != null && p.equals(nev)) {
                    cbName.setSelectedIndex(i);
                    break;
                }
            }
            dos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Writes the current date and name in the order loadAdatok reads them. Any failure is ignored,
     * since this only affects the defaults of the next new voucher.
     */
    private void saveAdatok() {
        try {
            FileOutputStream fos = new FileOutputStream(FCommon.ApplicationPath + "FTransaction" + FCommon.UsedDatabase.substring(1) + ".dat");
            DataOutputStream dos = new DataOutputStream(fos);
            dos.writeShort(JDate.getShortDateFormat(tfDatum.getText()));
            dos.writeUTF((String) cbName.getSelectedItem());
            dos.close();
        } catch (Exception e) {
        }
    }
}
