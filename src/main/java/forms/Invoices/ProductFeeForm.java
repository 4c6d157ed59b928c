/*
 * Modal dialog for editing one TermekDij record of an invoice line. kitoltes copies the record
 * into radio buttons, two database-backed combo boxes, two numeric fields and a list of
 * TermekDijElem items. Every button and the Insert, F2, Delete and Escape keys go through the
 * single actionPerformed dispatcher, which switches on the command string. SAVE validates the form
 * and then writes it back into td. The caller learns the outcome from the static ModalResult and
 * DeleteResult flags after the blocking setVisible call returns.
 */
package forms.Invoices;

import base.FCommon;
import base.FName;
import base.TermekDij;
import base.TermekDijElem;
import base.center;

import components.DBComboBox;
import components.FNrDocument;
import components.MyButton;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import utils.ActiveWindowHolder;

public class ProductFeeForm extends JDialog implements ActionListener {

  MyButton btnExit = new MyButton("Mégsem");
  MyButton btnSave = new MyButton("Mentés");
  MyButton btnDELETE = new MyButton("Termékdíj törlés");
  MyButton btnAdd = new MyButton("Hozzáad");
  MyButton btnDel = new MyButton("Töröl");
  MyButton btnEdit = new MyButton("Módosít");

  JPanel pnlButton = new JPanel();
  JPanel pnl = new JPanel();

  /**
   * Record being edited; its fields are only written by a SAVE that passes validation.
   */
  TermekDij td;

  /**
   * Working list shown in the dialog; it is loaded with the same element objects td.v holds, not
   * copies, and td.v is rebuilt from it on SAVE.
   */
  DefaultListModel<TermekDijElem> modelTDElem = new DefaultListModel<TermekDijElem>();

  JScrollPane sp = new JScrollPane();
  JList<TermekDijElem> listTDElem = new JList<TermekDijElem>(modelTDElem);

  JRadioButton lblTDAtvallal = new JRadioButton("Környezetvédelmi termékdíj átvállalása");
  JRadioButton lblTDEladoMentesul = new JRadioButton("Eladó a vevő nyilatkozata alapján mentesül a termékdíj megfizetése alól");
  JRadioButton lblVisszaREFUND = new JRadioButton("Termékdíj összesítés visszaigénylésre (refund)");
  JRadioButton lblRaktarDEPOSIT = new JRadioButton("Termékdíj összesítés raktárba történő beszállításra (deposit)");

  /**
   * Both combos list FName items, and kitoltes and SAVE work with their Name text rather than
   * their ID.
   */
  DBComboBox dbcbIrany = new DBComboBox("select ID, Name from MasterData where MainID=23 order by ID", (Integer)null, false);
  DBComboBox dbcbAram = new DBComboBox("select ID, Name from MasterData where MainID=22 order by ID", (Integer)null, false);

  JLabel lblIrany = new JLabel("Átvállalás iránya:");
  JLabel lblTDOsszege = new JLabel("Termékdíj összege (HUF):");

  JLabel lblAram = new JLabel("Termékáram:");
  JLabel lblSuly = new JLabel("Termékdíj köteles termék súlya (kg):");
  JLabel lblContent = new JLabel("Termékdíj tartalma:");

  JTextField tfTDOsszege = new JTextField();
  FNrDocument dTDOsszege = new FNrDocument(10);
  JTextField tfSuly = new JTextField();
  FNrDocument dSuly = new FNrDocument(10);

  /**
   * Static, so shared by every instance; ModalResult becomes true only at the end of a successful
   * SAVE, while DeleteResult is set only by the DELTD command.
   */
  public static boolean ModalResult = false;
  public static boolean DeleteResult= false;

  public static String Result = null;

  public ProductFeeForm(TermekDij td) {
    // APPLICATION_MODAL makes setVisible block until dispose, so the caller can read the static
    // flags right after it; the constructor clears ModalResult for each new dialog.
    super(ActiveWindowHolder.getActiveWindow(), "Környezetvédelmi termékdíjról szóló tv. szerinti záradékok", Dialog.ModalityType.APPLICATION_MODAL);
    this.td = td;
    this.Result = null;
    this.ModalResult = false;
    init();
  }

  private void init() {

    Action insertAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {

        // Insert behaves like the Add button; only the command string matters, since the
        // dispatcher ignores the event source.
        ProductFeeForm.this.actionPerformed(new ActionEvent(btnAdd, 0, "ADD"));

      }
    };
    KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
    getRootPane().getActionMap().put("INSERT", insertAction);

    Action editAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {

        // F2 sends EDIT; btnAdd as the source is irrelevant for the same reason.
        ProductFeeForm.this.actionPerformed(new ActionEvent(btnAdd, 0, "EDIT"));

      }
    };
    KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
    getRootPane().getActionMap().put("F2", editAction);

    Action deleteAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {

        ProductFeeForm.this.actionPerformed(new ActionEvent(btnDel, 0, "DEL"));

      }
    };
    KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
    getRootPane().getActionMap().put("DELETE", deleteAction);

    // Escape closes like EXIT, with ModalResult false and td left unwritten.
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {

        ModalResult = false;
        dispose();

      }
    };

    getRootPane().getActionMap().put("ESCAPE", escapeAction);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");

    tfTDOsszege.setDocument(dTDOsszege);
    tfSuly.setDocument(dSuly);

    // Two independent groups: one chooses between transfer and exemption, the other between refund
    // and deposit.
    ButtonGroup bg = new ButtonGroup();
    bg.add(lblTDAtvallal);
    bg.add(lblTDEladoMentesul);

    ButtonGroup bg1 = new ButtonGroup();
    bg1.add(lblRaktarDEPOSIT);
    bg1.add(lblVisszaREFUND);

    // Default only; kitoltes overrides it from td.Vissza.
    lblVisszaREFUND.setSelected(true);

    setLayout(new BorderLayout());
    FlowLayout fl = new FlowLayout(1);
    fl.setHgap(5);
    fl.setVgap(4);
    pnlButton.setLayout(fl);
    pnlButton.add(btnSave);
    pnlButton.add(btnExit);
    pnlButton.add(btnDELETE);
    btnSave.setIcon(FCommon.saveIcon);
    btnSave.addActionListener(this);
    btnSave.setActionCommand("SAVE");
    btnExit.setIcon(FCommon.exitIcon);
    btnExit.addActionListener(this);
    btnExit.setActionCommand("EXIT");
    btnDELETE.setIcon(FCommon.deleteIcon);
    btnDELETE.addActionListener(this);
    btnDELETE.setActionCommand("DELTD");
    add(pnlButton, BorderLayout.SOUTH);
    add(pnl, BorderLayout.CENTER);
    // Absolute layout with rows 25 pixels apart, so y runs 15, 40, 65, 90, 115, 140, 165, 190 and
    // the list lands at 215.
    pnl.setLayout(null);

    int y = 15;

    lblVisszaREFUND.setBounds(15, y, 400, 14);
    y = y + 25;
    lblRaktarDEPOSIT.setBounds(15, y, 400, 14);
    y = y + 25;

    lblTDAtvallal.setBounds(15, y, 250, 14);
    y = y + 25;

    lblIrany.setBounds(15, y, 130, 14);
    dbcbIrany.setBounds(115, y - 4, 80, 19);

    lblTDOsszege.setBounds(205, y, 150, 14);
    tfTDOsszege.setBounds(355, y - 4, 50, 19);
    y = y + 25;
    tfTDOsszege.setHorizontalAlignment(SwingConstants.RIGHT);
    lblTDEladoMentesul.setBounds(15, y, 450, 14);
    y = y + 25;
    lblAram.setBounds(15, y, 130, 14);
    dbcbAram.setBounds(115, y - 4, 290, 19);

    y = y + 25;

    lblSuly.setBounds(15, y, 200, 14);
    tfSuly.setBounds(220, y - 4, 80, 19);
    y = y + 25;
    tfSuly.setHorizontalAlignment(SwingConstants.RIGHT);
    lblContent.setBounds(15, y, 128, 14);
    y = y + 25;
    sp.setBounds(115, y, 290, 80);

    // Dialog is 420 wide and y+150 tall (365 with the rows above), centred in the desktop pane's
    // bounds.
    setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 420, y + 100 + 50));
    sp.getViewport().add(listTDElem);
    btnAdd.setBounds(18, y + 10, 80, 20);
    btnAdd.setActionCommand("ADD");
    btnAdd.addActionListener(this);

    btnEdit.setBounds(18, y + 10 + 25, 80, 20);
    btnEdit.setActionCommand("EDIT");
    btnEdit.addActionListener(this);

    btnDel.setBounds(18, y + 10 + 25 + 25, 80, 20);
    btnDel.setActionCommand("DEL");
    btnDel.addActionListener(this);

    pnl.add(lblVisszaREFUND);
    pnl.add(lblRaktarDEPOSIT);

    pnl.add(lblTDAtvallal);
    pnl.add(sp);
    pnl.add(lblIrany);
    pnl.add(lblTDOsszege);
    pnl.add(lblTDEladoMentesul);
    pnl.add(lblAram);
    pnl.add(lblSuly);
    pnl.add(lblContent);
    pnl.add(dbcbIrany);
    pnl.add(btnAdd);
    pnl.add(btnDel);
    pnl.add(btnEdit);
    pnl.add(dbcbAram);
    pnl.add(tfTDOsszege);
    pnl.add(tfSuly);
    setResizable(false);
    // Runs last, after the combos, groups and fields exist, so the loaded values override the
    // defaults set above.
    kitoltes();
  }

  private void kitoltes() {
    if (td.Vissza)
      lblVisszaREFUND.setSelected(true);
    else
      lblRaktarDEPOSIT.setSelected(true);

    // Mode true selects exemption and false selects transfer, so exactly one of the pair is always
    // selected.
    if (td.Mode)
      lblTDEladoMentesul.setSelected(true);

    if (!td.Mode)
      lblTDAtvallal.setSelected(true);

    ComboBoxModel<FName> m = dbcbIrany.getModel();

    // Direction is matched by exact Name; an empty or unmatched value leaves the combo's own
    // default.
    if (td.Irany != null && td.Irany.length() > 0)
      for (int i = 0; i < m.getSize(); i++) {
        FName n = (FName)m.getElementAt(i);
        if (n.Name.equals(td.Irany)) {
          dbcbIrany.setSelectedItem(n);
          break;
        }
      }

    m = dbcbAram.getModel();
    if (td.Aram != null && td.Aram.length() > 0)
      for (int i = 0; i < m.getSize(); i++) {

        FName n = (FName)m.getElementAt(i);
        // endsWith is needed because SAVE stores only the text after the first "/": a Name "A/B"
        // is saved as "B" and found again here.
        if (n.Name.endsWith(td.Aram)) {
          dbcbAram.setSelectedItem(n);
          break;
        }
      }
    tfTDOsszege.setText(td.Osszeg);
    tfSuly.setText(td.Suly);
    // Shares the element objects, so an element edited in place also changes the one inside td.v.
    for (int i = 0; i < td.v.size(); i++)
      modelTDElem.addElement(td.v.get(i));
  }

  @Override
  public void actionPerformed(ActionEvent event) {

    String cmd = event.getActionCommand();

    if ("ADD".equals(cmd)) {

      TermekDijElem tde = new TermekDijElem();
      ProductFeeContentForm pfcf = new ProductFeeContentForm(tde);
      pfcf.setVisible(true);
      // A new element joins the list only if the content form reports ModalResult true.
      if (pfcf.ModalResult)
        modelTDElem.addElement(tde);

    }

    if ("EDIT".equals(cmd)) {

        // Edits the first selected element in place; with nothing selected the command does
        // nothing.
        TermekDijElem tde= (TermekDijElem)listTDElem.getSelectedValue();
        if (tde==null) return;
      ProductFeeContentForm pfcf = new ProductFeeContentForm(tde);
      pfcf.setVisible(true);

    }

    if ("DELTD".equals(cmd)) {

      // Any answer other than NO_OPTION proceeds.
      int p = FCommon.showConfirmMessage("Biztosan törli a számla tételéből a termékdíj adatokat?", JOptionPane.YES_NO_OPTION);
      if (p == JOptionPane.NO_OPTION)
        return;

      // Closes with DeleteResult true and ModalResult false, leaving td unwritten.
      DeleteResult= true;
      ModalResult = false;
      dispose();


    }


    if ("DEL".equals(cmd)) {

      int p = FCommon.showConfirmMessage("Biztosan eltávolítja a kijelölt elemeket?", JOptionPane.YES_NO_OPTION);
      if (p == JOptionPane.NO_OPTION)
        return;

      // Removes every selected element; removeElement drops the first equal entry for each one.
      java.util.Iterator<TermekDijElem> l = (Iterator<TermekDijElem>)listTDElem.getSelectedValuesList().iterator();

      while (l.hasNext())
        modelTDElem.removeElement(l.next());

    }
    if ("SAVE".equals(cmd)) {

      // Decimal commas become dots and the cleaned text goes back into the fields, so "12,5" is
      // parsed later as 12.5.
      tfTDOsszege.setText(tfTDOsszege.getText().replaceAll(",", ".").trim());
      tfSuly.setText(tfSuly.getText().replaceAll(",", ".").trim());

      // Refund requires at least one content element; deposit allows an empty list.
      if (lblVisszaREFUND.isSelected()) {

        if (modelTDElem.size() == 0) {

          FCommon.showInfoMessage("A termékdíj tartalmát ki kell tölteni!");
          return;

        }

      }

      // Each failed check shows a message and returns, leaving the dialog open for correction.
      if (lblTDAtvallal.isSelected()) {

        if (dbcbIrany.getValue() == null) {

          FCommon.showInfoMessage("Átvállalás esetén az átvállalás irányát meg kell adni!");
          return;

        }

      }

      // Exemption forbids the direction and the amount, and the next check requires the product
      // stream instead.
      if (lblTDEladoMentesul.isSelected()) {

        if (dbcbIrany.getValue()!=null ||
            tfTDOsszege.getText().trim().length()!=0) {

          FCommon.showInfoMessage("Mentesülés esetén az átvállalás irányát és a termékdíj összegét nem kell megadni!");
          return;

        }

      }

      if (lblTDEladoMentesul.isSelected()) {

        if (dbcbAram.getValue() == null) {

          FCommon.showInfoMessage("Mentesülés esetén a termékáramot meg kell adni!");
          return;

        }

      }

      // Transfer forbids the product stream and the weight.
      if (lblTDAtvallal.isSelected()) {

        if (dbcbAram.getValue()!=null ||
            tfSuly.getText().trim().length()!=0) {

          FCommon.showInfoMessage("Átvállalás esetén a termékáramot és a súlyt nem kell megadni!");
          return;

        }

      }



      // Parsed only to check the format and then discarded; an empty field also throws, so
      // transfer requires an amount and exemption requires a weight.
      try {

        if (lblTDAtvallal.isSelected()) {

          double v = Double.parseDouble(tfTDOsszege.getText());

        }
        if (lblTDEladoMentesul.isSelected()) {

          double v = Double.parseDouble(tfSuly.getText());

        }

      }
      catch (Exception e) {

        FCommon.showInfoMessage("Nem megfelelő szám formátumban adta meg a számo(ka)t!");
        return;

      }

      // kitöltés
      if (lblTDAtvallal.isSelected())
        td.Mode = false;
      if (lblTDEladoMentesul.isSelected())
        td.Mode = true;
      // A radio in each group is always selected, so Mode and Vissza always get a value here.
      td.Vissza = lblVisszaREFUND.isSelected();

      // Fields that belong to the unselected mode are blanked to "" so no stale values remain in
      // td.
      if (!td.Mode) {

        td.Osszeg = FCommon.getStoreNumber(Double.parseDouble(tfTDOsszege.getText().trim()));
        td.Irany = ( (FName)dbcbIrany.getSelectedItem()).Name;

      }
      else {

        td.Osszeg = "";
        td.Irany = "";

      }

      if (td.Mode) {

        td.Suly = FCommon.getStoreNumber(Double.parseDouble(tfSuly.getText().trim()));
        td.Aram = ( (FName)dbcbAram.getSelectedItem()).Name;
        // Keeps only the text after the first "/": "X/Y/Z" gives "Y/Z", and with no slash indexOf
        // returns -1, so substring(0) keeps the whole name.
        int p = td.Aram.indexOf("/");
        td.Aram = td.Aram.substring(p + 1);

      }
      else {

        td.Suly = "";
        td.Aram = "";

      }

      // td.v is rebuilt in the list's displayed order, which applies the adds and deletes made in
      // the dialog.
      td.v.clear();

      for (int i = 0; i < modelTDElem.size(); i++)
        td.v.addElement( (TermekDijElem)modelTDElem.getElementAt(i));

      ModalResult = true;
      dispose();

    }

    if ("EXIT".equals(cmd)) {

      // Cancelling skips writing td's fields, but elements changed through EDIT are the same
      // objects td.v holds.
      ModalResult = false;
      dispose();

    }

  }
}
