/*
 * Provides an internal window that lists periodic cash reports (PenztarJelentes rows) for one
 * partner and year, and lets the user create, delete and print them. The constructor builds the
 * UI, fills the partner combo and restores the saved filter, which ends in Filter. Filter rebuilds
 * the SQL condition, and MakeIPJList reloads the list and recomputes FromNr and InMoney, the
 * starting voucher number and opening balance for the next report. Edit(INSERT) uses those two
 * fields, getFirstDay, the FNewIPJ dialog and the voucher and VAT queries, then closes the covered
 * vouchers and inserts the report in one transaction. Deleting reopens the vouchers and removes
 * the report, and only the partner's newest report can be deleted.
 */
package forms;

import base.FAfaBontas;
import base.FCommon;
import base.FIPJData;
import base.FPartner;
import base.FVetTetel;

import components.FHeader;
import components.FTextCellRenderer;
import components.MyButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sql.Drv;

import utils.JDate;

public class FIPJLista extends FInternalFrame {
  // Vezérlők
  private boolean Automata = false;
  /**
   * SQL where-fragment built by Filter and inserted into MakeIPJList's query; it is empty until
   * Filter first runs.
   */
  private String Filter = "";
  /**
   * Operation codes passed to Edit by the buttons and by the Insert and Delete key bindings.
   */
  private static final byte INSERT = 0;
  private static final byte DELETE = 1;

  private JLabel lblEv = new JLabel("Év:");
  private JLabel lblPartner = new JLabel("Cég:");
  private DefaultComboBoxModel PartnerModel = new DefaultComboBoxModel();
  private JComboBox cbPartner = new JComboBox();
  /**
   * Index i stands for year 2005+i; Filter and LoadFilter both rely on that offset, so the list
   * must stay consecutive from 2005.
   */
  private String[] ev = {"2005", "2006", "2007", "2008", "2009", "2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2030"};
  private JComboBox cbEv = new JComboBox(ev);
  private MyButton btnNew = new MyButton("Új jelentés", true);
  private MyButton btnDelete = new MyButton("Törlés", true);
  private MyButton btnExit = new MyButton("Kilép", true);
  private MyButton btnPrint = new MyButton("Nyomtat", true);
  // Adatok
  private JList IPJLista = new JList();
  private DefaultListModel ListModel = new DefaultListModel();
  private FHeader ListHeader = new FHeader(null, FIPJData.Widths, FIPJData.columns, FIPJData.Width);
  // Panelok
  private JPanel pnlToolBar = new JPanel();
  private JPanel pnlSouth = new JPanel();
  private JPanel pnlList = new JPanel();
  private JPanel pnlToolList = new JPanel();
  private JPanel pnlFilter = new JPanel();
  private JScrollPane spList = new JScrollPane();
  // Egyebek
  private short FromNr = 0;
  /**
   * Opening balance for the next report, taken from the previous report's OutMoney.
   */
  private double InMoney = 0.0;

  /**
   * dbInit must fill PartnerModel before LoadFilter looks up the saved partner ID in it;
   * LoadFilter then calls Filter, which fills the list.
   */
  public FIPJLista() {
    super();
    init();
    dbInit();
    LoadFilter();
  }

  private void init() {
    IPJLista.setCellRenderer(new FTextCellRenderer());
    IPJLista.setModel(ListModel);
    cbEv.addItemListener(new FIPJLista.StateListener());
    IPJLista.setCellRenderer(new FTextCellRenderer());
    cbPartner.setModel(PartnerModel);
    btnNew.setIcon(FCommon.addIcon);
    btnDelete.setIcon(FCommon.removeIcon);
    btnExit.setIcon(FCommon.exitIcon);
    btnPrint.setIcon(FCommon.printIcon);

    this.setClosable(true);
    this.setMaximizable(true);
    this.setIconifiable(true);
    this.setResizable(true);
    this.setFrameIcon(null);

    this.setName("IPJ");
    this.setTitle("Időszaki pénztárjelentések");

    pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(pnlToolList, BorderLayout.CENTER);
    getContentPane().add(pnlFilter, BorderLayout.SOUTH);

    pnlToolList.setLayout(new BorderLayout());
    pnlToolList.add(pnlToolBar, BorderLayout.NORTH);
    pnlToolList.add(pnlSouth, BorderLayout.CENTER);

    pnlSouth.setLayout(new BorderLayout());
    pnlSouth.add(ListHeader, BorderLayout.NORTH);
    pnlSouth.add(spList, BorderLayout.CENTER);
    spList.getViewport().add(IPJLista);
    spList.setPreferredSize(new Dimension(600, 300));

    pnlToolBar.add(btnNew);
    pnlToolBar.add(btnDelete);
    pnlToolBar.add(btnPrint);
    pnlToolBar.add(btnExit);

    // Null layout, so each filter control needs the explicit bounds set below.
    pnlFilter.setLayout(null);
    lblEv.setBounds(new Rectangle(10, 14, 30, 14));
    cbEv.setBounds(new Rectangle(35, 10, 50, 19));
    lblPartner.setBounds(new Rectangle(110, 14, 28, 14));
    cbPartner.setBounds(new Rectangle(147, 10, 220, 19));

    pnlFilter.setPreferredSize(new Dimension(600, 40));
    pnlFilter.add(lblEv, null);
    pnlFilter.add(lblPartner, null);
    pnlFilter.add(cbPartner, null);
    pnlFilter.add(cbEv, null);

    // Any selection change in either combo reloads the list through Filter unless Automata is set.
    cbEv.addItemListener(    new FIPJLista.StateListener());
    cbPartner.addItemListener(    new FIPJLista.StateListener());

    btnNew.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Edit(FIPJLista.INSERT);
      }
    });
    btnDelete.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        Edit(FIPJLista.DELETE);
      }
    });
    btnExit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Exit();
      }
    });
    btnPrint.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Print(e);
      }
    });

    // Closing the frame with its close button saves the filter just as Exit does.
    addInternalFrameListener(new InternalFrameAdapter() {
      public void internalFrameClosing(InternalFrameEvent e) {
        SaveFilter();
      }
    });


    Action insertAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        FIPJLista.this.Edit(FIPJLista.INSERT);
      }
    };
    // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Insert and Delete act as New and
    // Delete while any control in the frame has focus.
    KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_INSERT, 0, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
    getRootPane().getActionMap().put("INSERT", insertAction);

    Action deleteAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        FIPJLista.this.Edit(FIPJLista.DELETE);
      }
    };
    KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DELETE, 0, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
    getRootPane().getActionMap().put("DELETE", deleteAction);
    // The Ctrl-click behaviour described here comes from the CTRL_MASK check in
    // Print(ActionEvent).
    btnPrint.setToolTipText("<html>klikk: Nyomtatás<br>Ctrl + klikk: nyomtatási előnézet</html>");
  }

  public class StateListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      if (!Automata) Filter(true);
    }
  }

  /**
   * Saves the filter before disposing so the partner, year and bounds are restored next time.
   */
  public void Exit() {
    SaveFilter();
    dispose();
  }

  //----------------------------- Belső metódusok ---------------------------------
  private short getFirstDay() {
    ResultSet rs;
    short ret = 0;
    try {
      FPartner p = ((FPartner) cbPartner.getSelectedItem());
      if (p == null) return -1;
      String partnerId = String.valueOf(p._ID);
      rs = Drv.Exec("select count(*) c, max(ToDate) as td from " + FCommon.dbInfo + "PenztarJelentes where PJID>0 and PartnerID=" + partnerId);
      if (rs.next()) {
        // The count is checked because max() yields NULL with no rows, and getShort reads SQL NULL
        // as 0.
        if (rs.getShort("c") != 0) {
          ret = rs.getShort("td");
          ret = JDate.DateInc(ret, 1);
        }
      }
      rs.close();
      // Still 0 means the partner has no earlier report, so the first voucher date is used
      // instead.
      if (ret == 0) {
        rs = Drv.Exec("select min(Datum) as fd from " + FCommon.dbInfo + "Penztar where PartnerID=" + partnerId);
        if (rs.next()) {
          ret = rs.getShort("fd");
        }
        rs.close();
      }
      if (ret != 0) return ret;
      return -2;
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.readError);
      FCommon.addLog(e);
      return ret;
    }
  }

  /**
   * True only if this report has the partner's highest PJID, so reports are removed newest first
   * and the chain of numbers and balances has no gap; any exception gives false.
   */
  private boolean getIPJDeletable(FIPJData data) {
    ResultSet rs = Drv.Exec("select max(PJID) as mid from " + FCommon.dbInfo + "PenztarJelentes where PJID>0 and PartnerID=" + data.PartnerID);
    try {
      short r = -1;
      if (rs.next()) {
        r = rs.getShort("mid");
      }
      rs.close();
      if (r != data.ID) return false;
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Sets Closed on every Penztar row of the partner whose Datum lies in FromDate..ToDate
   * inclusive. Insert passes true and delete passes false; exceptions go to the caller so its
   * transaction can roll back.
   */
  private void SetBizonylatokClosedTo(FIPJData data, boolean closed) throws Exception {
    String sql = "update " + FCommon.dbInfo + "Penztar set Closed=" + String.valueOf(closed) + " where Datum>=? and Datum<=? and PartnerID=?";
    PreparedStatement params = Drv.getParamSet(sql);
    params.setShort(1, data.FromDate);
    params.setShort(2, data.ToDate);
    params.setShort(3, data.PartnerID);
    params.executeUpdate();
    params.close();
  }

  /**
   * Keyed by both PartnerID and PJID because AddIPJRecord numbers PJID separately per partner.
   */
  private void DeleteIPJRecord(FIPJData data) throws Exception {
    String sql = "delete from " + FCommon.dbInfo + "PenztarJelentes where PartnerID=? and PJID=?";
    PreparedStatement params = Drv.getParamSet(sql);
    params.setShort(1, data.PartnerID);
    params.setShort(2, data.ID);
    params.executeUpdate();
    params.close();
  }

  /**
   * Reopens the vouchers and deletes the row in one transaction; on failure it rolls back, shows a
   * write error and returns false. It returns false silently if no transaction can be started.
   */
  private boolean delete(FIPJData data) {
    if (!Drv.startTransaction()) return false;
    try {
      SetBizonylatokClosedTo(data, false);
      DeleteIPJRecord(data);
      Drv.commit();
      return true;
    } catch (Exception e) {
      Drv.rollBack();
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
    }
    return false;
  }

  /**
   * Requires a selected partner for both operations. DELETE checks the selection, deletability and
   * confirmation; INSERT asks FNewIPJ for the end date and builds, saves and optionally prints a
   * new report.
   */
  private void Edit(byte proc) {
    int i;

    FPartner p = ((FPartner) cbPartner.getSelectedItem());
    if (p == null) {
      FCommon.showErrorMessage("Hiányoznak a partneradatok!");
      return;
    }
    if (proc == FIPJLista.DELETE) {
      FIPJData data = (FIPJData) IPJLista.getSelectedValue();
      if (data == null) {
        FCommon.showErrorMessage("Előbb jelölje ki, melyik pénztárjelentést törölné!");
        return;
      }
      boolean deletable = getIPJDeletable(data);
      if (!deletable) {
        FCommon.showErrorMessage("Ez a pénztárjelentést nem törölhető!");
        return;
      }
      i = FCommon.showConfirmMessage("Biztos, hogy törölni szeretné a pénztárjelentést?", JOptionPane.YES_NO_OPTION);
      if (i == JOptionPane.NO_OPTION || i == JOptionPane.CLOSED_OPTION)
        return;
      // Reloading through Filter recomputes FromNr and InMoney from the reports that remain.
      if (delete(data)) {
        ListModel.removeElement(data);
        Filter(false);
      }
    }
    if (proc == FIPJLista.INSERT) {
      short FirstDay = getFirstDay();
      if (FirstDay == -1) {
        FCommon.showErrorMessage("Hiba történt. Nincs kiválasztott partner!");
        return;
      }
      if (FirstDay == -2) {
        FCommon.showErrorMessage("Nem készíthető a kiválasztott partner számára pénztárjelentés,\nmert nem léteznek partnerhez kapcsolódó bizonylatok!");
        return;
      }
      // The dialog's results (ModalResult, ToDate, ForCheck, Print) are read from static FNewIPJ
      // fields after show() returns.
      FNewIPJ dlg = new FNewIPJ(FirstDay);
      dlg.show();
      if (FNewIPJ.ModalResult == 1) {
        FIPJData IPJRecord = new FIPJData();
        IPJRecord.PartnerID = (short) p._ID;
        IPJRecord.Partner = loadPartnerAdat(p._ID);
        IPJRecord.FromDate = FirstDay;
        IPJRecord.ToDate = FNewIPJ.ToDate;
        IPJRecord.Printed = false;
        IPJRecord.FromNr = FromNr;
        BizonylatokLekerese(IPJRecord);
        Afabontas(IPJRecord);
        if (IPJRecord.Bizonylatok.size() == 0) {
          FCommon.showErrorMessage("Nem lehet erre az időszakra pénztárjelentést készíteni,\nmert nem léteznek partnerhez kapcsolódó bizonylatok!");
          return;
        }
        // The report covers consecutive numbers, e.g. FromNr 15 with 4 vouchers gives ToNr 18.
        IPJRecord.ToNr = (short) (FromNr + IPJRecord.Bizonylatok.size() - 1);
        IPJRecord.InMoney = InMoney;
        // Closing balance adds income and subtracts expense, each rounded gross amount. For
        // example, InMoney 1000, an income of 100 net plus 27 VAT (+127) and an expense of 50.6
        // (−51) give 1076.
        double veg = InMoney;
        for (i = 0; i < IPJRecord.Bizonylatok.size(); i++) {
          FVetTetel t = (FVetTetel) IPJRecord.Bizonylatok.get(i);
          if (t.Bevet)
            veg = veg + (double) Math.round((t.Osszeg + t.AfaVal));
          else
            veg = veg - (double) Math.round((t.Osszeg + t.AfaVal));
        }
        IPJRecord.OutMoney = veg;

        boolean sikeres_DB = false;
        // In ForCheck mode nothing is written; the report only gets the ID it would receive, for
        // printing.
        if (!FNewIPJ.ForCheck) {
          if (!Drv.startTransaction()) return;
          try {
            SetBizonylatokClosedTo(IPJRecord, true);
            AddIPJRecord(IPJRecord);
            Drv.commit();
            // After commit the new report is appended and selected, and FromNr and InMoney move
            // past it so another report can follow without a reload.
            ListModel.addElement(IPJRecord);
            IPJLista.setSelectedIndex(ListModel.getSize() - 1);
            FromNr = (short) (IPJRecord.ToNr + 1);
            InMoney = IPJRecord.OutMoney;
            sikeres_DB = true;
          } catch (Exception e) {
            Drv.rollBack();
            String msg = e.toString();
            // A message containing this text gets a retry prompt about a concurrent operation; any
            // other failure gets the generic write error.
            if (msg.indexOf("Immediate primary Key") > 0) {
              FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\nPróbálja meg mégegyszer a mentést!");
            } else {
              FCommon.showErrorMessage(FCommon.writeError);
            }
            FCommon.addLog(e);
            sikeres_DB = false;
          }
        } else {
            IPJRecord.ID = (short)(Drv.getMaxdID(FCommon.dbInfo + "PenztarJelentes", "PJID", "where PJID>0 and PartnerID=" + IPJRecord.PartnerID) +1);
        }
        // A real print happens only after a successful save; in check mode the report is only
        // previewed.
        if (FNewIPJ.Print && !FNewIPJ.ForCheck && sikeres_DB) Print(IPJRecord, false);
        if (FNewIPJ.Print && FNewIPJ.ForCheck) Print(IPJRecord, true);
        return;
      }
    }
  }

  /**
   * Runs inside the caller's transaction. The ID is the partner's highest PJID plus one, written
   * back into data, e.g. max 7 gives 8.
   */
  private void AddIPJRecord(FIPJData data) throws Exception {
    data.ID = (short) (Drv.getMaxdID(FCommon.dbInfo + "PenztarJelentes", "PJID", "where PJID>0 and PartnerID=" + data.PartnerID) + 1);

    String sql = "insert " + FCommon.dbInfo + "PenztarJelentes (PJID, PartnerID, FromNr, ToNr, InMoney, ";
    sql = sql + "OutMoney, FromDate, ToDate, Printed) values (?,?,?,?,?,?,?,?,?)";
    PreparedStatement params = Drv.getParamSet(sql);
    params.setShort(1, data.ID);
    params.setShort(2, data.PartnerID);
    params.setShort(3, data.FromNr);
    params.setShort(4, data.ToNr);
    params.setDouble(5, data.InMoney);
    params.setDouble(6, data.OutMoney);
    params.setShort(7, data.FromDate);
    params.setShort(8, data.ToDate);
    params.setBoolean(9, data.Printed);
    params.executeUpdate();
    params.close();
  }

  /**
   * Sums item net and VAT amounts per VAT rate and Tipus over the partner's vouchers in the date
   * range. Tipus false counts as income (Bevet). Each call replaces data.Afabontas; after a read
   * error it keeps the rows read so far.
   */
  private void Afabontas(FIPJData data) {
    ResultSet rs;
    String sql = "select Afa, t.Tipus, sum(Osszeg) as ossz, sum(Afaertek) as Afae from " + FCommon.dbInfo + "PenztarTetel t, " + FCommon.dbInfo + "Penztar c";
    sql = sql + " where c.Datum>=" + data.FromDate + " and c.Datum<=" + data.ToDate + " and c.PartnerID=" + data.PartnerID;
    sql = sql + " and c.Sorsz=t.Sorsz and c.Tipus=t.Tipus and c.PartnerID=t.PartnerID ";
    sql = sql + " group by Afa, t.Tipus order by t.Tipus, Afa";
    try {
      rs = Drv.Exec(sql);
      data.Afabontas = new Vector();
      while (rs.next()) {
        FAfaBontas afa = new FAfaBontas();
        afa.Afa = rs.getByte("Afa");
        afa.Bevet = !rs.getBoolean("Tipus");
        afa.Netto = rs.getDouble("ossz");
        afa.Afaertek = rs.getDouble("Afae");
        data.Afabontas.add(afa);
      }
      rs.close();
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.readError);
      FCommon.addLog(e);
    }
  }

  /**
   * Loads each voucher in the range once, with item totals and the name from PartnerNevek, ordered
   * by Datum then Sorsz. It returns at once if Bizonylatok is already set, so repeated prints
   * reuse the cached list.
   */
  private void BizonylatokLekerese(FIPJData data) {
    if (data.Bizonylatok != null) return;
    data.Bizonylatok = new Vector(30, 30);
    data.dbBe = 0;
    data.dbKi = 0;
    data.Bevet = 0.0;
    data.Kivet = 0.0;
    ResultSet rs;
    try {
      String sql = "select c.PartnerID, c.Sorsz, c.Datum, c.Tipus, c.Printed, c.Melleklet, pn.Descript as Nev, sum(t.Osszeg) szumma, sum(t.Afaertek) szummaAfa  from " + FCommon.dbInfo + "Penztar as c, " + FCommon.dbInfo + "PenztarTetel as t, " + FCommon.dbInfo + "PartnerNevek as pn ";
      sql = sql + " where c.Sorsz=t.Sorsz and c.Tipus=t.Tipus and pn.ID=c.NevID and pn.PartnerID=c.PartnerID and c.Datum>=" + data.FromDate + " and c.Datum<=" + data.ToDate + " and c.PartnerID=" + data.PartnerID;
      sql = sql + " and c.PartnerID=t.PartnerID ";
      sql = sql + " group by c.PartnerID, c.Sorsz, c.Datum, c.Tipus, c.Printed, c.Melleklet, pn.Descript order by Datum, c.Sorsz";
      rs = Drv.Exec(sql);
      while (rs.next()) {
        FVetTetel c = new FVetTetel();
        c.PartnerID = rs.getShort("PartnerID");
        c.Sorsz = rs.getInt("Sorsz");
        c.Datum = rs.getShort("Datum");
        c.Bevet = !rs.getBoolean("Tipus");
        c.Printed = rs.getBoolean("Printed");
        c.Melleklet = rs.getByte("Melleklet");
        c.Osszeg = rs.getDouble("szumma");
        c.AfaVal = rs.getDouble("szummaAfa");
        c.Name = rs.getString("Nev");
        // Counters and totals use the rounded gross amount, the same rounding Edit uses for
        // OutMoney.
        if (c.Bevet) {
          data.dbBe++;
          data.Bevet += (double) Math.round(c.Osszeg + c.AfaVal);
        } else {
          data.dbKi++;
          data.Kivet += (double) Math.round(c.Osszeg + c.AfaVal);
        }
        data.Bizonylatok.add(c);
      }
      rs.close();
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.readError);
      FCommon.addLog(e);
    }
  }

  /**
   * Fills the partner combo sorted by name: only ID 0 in SzamlaMode, otherwise all partners with
   * ID>0.
   */
  private void dbInit() {
    ResultSet rs;
    String filter = "where ID>0";
    if (FCommon.SzamlaMode) filter = "where ID=0";
    try {
      rs = Drv.Exec("select ID, Name from " + FCommon.dbInfo + "Partners " + filter + " order by Name");
      while (rs.next()) {
        FPartner p = new FPartner();
        p._Name = rs.getString("Name").trim();
        p._ID = rs.getInt("ID");
        PartnerModel.addElement(p);
      }
      rs.close();
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.readError);
      FCommon.addLog(e);
    }
  }

  /**
   * Fills the list with reports matching Filter, then sets FromNr and InMoney from all of the
   * partner's reports, not only the selected year.
   */
  private void MakeIPJList() {
    FPartner p = ((FPartner) cbPartner.getSelectedItem());
    if (p == null) return;
    String partnerId = String.valueOf(p._ID);
    try {
      String sql = "select * from " + FCommon.dbInfo + "PenztarJelentes where PJID>0 and " + Filter + " order by PJID";
      ResultSet rs = Drv.Exec(sql);
      // Defaults for a partner without reports: numbering from 1 and a zero opening balance.
      InMoney = 0;
      FromNr = 1;
      while (rs.next()) {
        FIPJData c = new FIPJData();
        c.ID = rs.getShort("PJID");
        c.PartnerID = rs.getShort("PartnerID");
        c.FromNr = rs.getShort("FromNr");
        c.ToNr = rs.getShort("ToNr");
        c.InMoney = rs.getDouble("InMoney");
        c.OutMoney = rs.getDouble("OutMoney");
        c.FromDate = rs.getShort("FromDate");
        c.ToDate = rs.getShort("ToDate");
        c.Printed = rs.getBoolean("Printed");
        ListModel.addElement(c);
      }
      rs.close();
      sql = "select max(ToNr) nr from " + FCommon.dbInfo + "PenztarJelentes where PartnerID=" + partnerId;
      rs = Drv.Exec(sql);
      int lastNr = 0;
      boolean openingbalanceexists = false;
      if (rs.next()) {
        // With no rows max() is NULL, read as 0, which gives FromNr 1. A maximum of 18 gives
        // FromNr 19, and InMoney is later read from the row with ToNr 18. A maximum of -1 sets
        // openingbalanceexists and FromNr 1.
        FromNr = rs.getShort("nr");
        if (FromNr == -1)
            openingbalanceexists = true;
        lastNr = FromNr;
        if (FromNr == -1) FromNr = 1;
        else FromNr++;
      }
      rs.close();
      // With no earlier report and no -1 row, the zero opening balance stays.
      if ((FromNr <= 1) && !openingbalanceexists) return;
      sql = "select OutMoney om from " + FCommon.dbInfo + "PenztarJelentes where ToNr=" + lastNr + " and PartnerID="+partnerId;
      rs = Drv.Exec(sql);
      if (rs.next()) {
        InMoney = rs.getLong("om");
      }
      rs.close();
    } catch (Exception e) {
        FCommon.showErrorMessage(FCommon.readError);
        FCommon.addLog(e);
    }
  }

  /**
   * Restricts FromDate to the selected year, e.g. index 3 gives 2008, and to the selected partner,
   * then clears and reloads the list.
   */
  private void Filter(boolean man) {
    int ev;
    short tol;
    short ig;
    Filter = "";

    // Év
    ev = cbEv.getSelectedIndex();
    ev = ev + 2005;
    tol = JDate.getShortDateFormat(ev + "0101");
    ig = JDate.getShortDateFormat(ev + "1231");

    Filter = Filter + " FromDate>=" + tol + " and FromDate <=" + ig;

    // Partner
    if (cbPartner.getSelectedIndex() != -1) {
      // ev is reused here to hold the partner ID.
      ev = ((FPartner) cbPartner.getSelectedItem())._ID;
      Filter = Filter + " and PartnerID=" + ev;
    }
    ListModel.clear();
    MakeIPJList();
    IPJLista.repaint();
  }

  //-------------------------------- Interface ------------------------------------------------
  public void LoadFilter() {
    try {
      FileInputStream fis = new FileInputStream(FCommon.ApplicationPath + "FIPJLista" + FCommon.UsedDatabase.substring(1) + ".dat");
      DataInputStream dis = new DataInputStream(fis);
      int pid = dis.readInt();
      int len = PartnerModel.getSize();
      for (int i = 0; i < len; i++) {
        FPartner p = (FPartner) PartnerModel.getElementAt(i);
        // If the saved ID is not in the combo, the partner selection is left unchanged.
        if (p._ID == pid) {
          cbPartner.setSelectedIndex(i);
          break;
        }
      }
      Automata = true;
      cbEv.setSelectedIndex(dis.readInt());
      Automata = false;
      Maximum = dis.readBoolean();
      if (!Maximum) this.setBounds(dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort());
      dis.close();
    } catch (Exception e) {
      // The year is taken from the first four characters of today's string, e.g. "2012" gives
      // index 7.
      String today = JDate.getTodayString();
      short ev = Short.parseShort(today.substring(0, 4));
      Automata = true;
      cbEv.setSelectedIndex(ev-2005);
      Automata = false;
    }
    Filter(false);
  }

  /**
   * Writes the same fields in the order LoadFilter reads them, using -1 when no partner is
   * selected. The bounds are always written, and any error is ignored.
   */
  public void SaveFilter() {
    try {
      FileOutputStream fos = new FileOutputStream(FCommon.ApplicationPath + "FIPJLista" + FCommon.UsedDatabase.substring(1) + ".dat");
      DataOutputStream dos = new DataOutputStream(fos);

      FPartner p = ((FPartner) cbPartner.getSelectedItem());
      int pid = -1;
      if (p!=null) pid = p._ID;
      dos.writeInt(pid);

      dos.writeInt(cbEv.getSelectedIndex());
      dos.writeBoolean(isMaximum());

      Rectangle x = this.getBounds();
      dos.writeShort((short) x.getX());
      dos.writeShort((short) x.getY());
      dos.writeShort((short) x.getWidth());
      dos.writeShort((short) x.getHeight());
      dos.close();
    } catch (Exception e) {}
  }

  /**
   * Builds "name postcode city street" on one line. ID 0 uses Drv.getCompanyData; other IDs use
   * the partner left-joined to its AddressTypeID=1 address, with the street built by the database
   * function GetPartnerAddress. Returns an empty string if no row is found or a read fails.
   */
  private String loadPartnerAdat(int pid) {
    String ret = "";
    if (pid == 0) {
      FPartner p = Drv.getCompanyData();
      ret = p._Name.trim();
      ret = ret + " ";
      ret = ret + p._PostCode.trim();
      ret = ret + " ";
      ret = ret + p._City.trim();
      ret = ret + " ";
      ret = ret + p._Street.trim();
      return ret;
    }
    try {
      ResultSet rs = Drv.Exec("select Name, City, PostCode, GetPartnerAddress('', 2, ID, a.Street, a.Kerulet, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, a.Szint, a.Ajto, a.Simple) Street from " + FCommon.dbInfo + "Partners p left join " + FCommon.dbInfo + "Addresses a on p.ID=a.PartnerID and AddressTypeID=1 where ID=" + pid);
      while (rs.next()) {
        ret = rs.getString("Name").trim();
        ret = ret + " ";
        ret = ret + rs.getString("PostCode").trim();
        ret = ret + " ";
        ret = ret + rs.getString("City").trim();
        ret = ret + " ";
        ret = ret + rs.getString("Street").trim();
      }
      rs.close();
      return ret;
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.readError);
      FCommon.addLog(e);
    }
    return ret;
  }

  /**
   * Ctrl-click opens a preview instead of printing. The partner text and vouchers are loaded only
   * if missing, the VAT breakdown is recomputed each time, and the filled object is stored back in
   * the list so later prints reuse it.
   */
  private void Print(ActionEvent e) {
    boolean preview = false;
    if (e!=null)
        if ((e.getModifiers() & ActionEvent.CTRL_MASK)==ActionEvent.CTRL_MASK) preview = true;

    FIPJData t = (FIPJData) IPJLista.getSelectedValue();
    if (t == null) {
      FCommon.showErrorMessage("Válassza ki, mely pénztárjelentést nyomtatná ki.");
      return;
    }

    if ((t.Partner == null) || t.Partner.equals(""))
         t.Partner = loadPartnerAdat(t.PartnerID);
    BizonylatokLekerese(t);
    Afabontas(t);
    Print(t, preview);
    if (IPJLista.getSelectedIndex() >= 0)
      ListModel.setElementAt(t, IPJLista.getSelectedIndex());
  }

  /**
   * FContoPreview receives !preview; a preview is shown, otherwise printing starts directly. After
   * a real print the selected row is replaced so the list redraws it.
   */
  private void Print(FIPJData data, boolean preview) {
    FContoPreview cp = new FContoPreview(data, !preview);
    if (preview) cp.show();
    else cp.Print();
    if (!preview && (IPJLista.getSelectedIndex() >= 0))
      ListModel.setElementAt(data, IPJLista.getSelectedIndex());
  }

  /**
   * Sets Printed for one report, keyed by partner and PJID; it shows a write error and returns
   * false if the update fails.
   */
  public static boolean setPrinted(FIPJData vt, boolean pr) {
    try {
      String sql = "update " + FCommon.dbInfo + "PenztarJelentes set Printed=" + String.valueOf(pr) + " where PartnerID=? and PJID=?";
      PreparedStatement params = Drv.getParamSet(sql);
      params.setInt(1, vt.PartnerID);
      params.setInt(2, vt.ID);
      params.executeUpdate();
      params.close();
      return true;
    } catch (Exception e) {
      FCommon.showErrorMessage(FCommon.writeError);
      FCommon.addLog(e);
    }
    return false;
  }
}
