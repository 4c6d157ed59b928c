/*
 * Shows a filterable list of recorded trips, each a row of the Paths table joined with its car
 * from Cars, and lets the user add, clone, edit, delete and print them. Checkboxes and text fields
 * in the filter panel are turned by makeFilter into extra SQL conditions, dbInit loads the
 * matching rows into ListModel, and the filter wrapper passes them to the list, the header and
 * Summa's totals. The filter settings, the chosen car's ID and the frame bounds go to a
 * per-database .dat file when the frame closes and are read back in the constructor before the
 * first load. Inserts, updates and deletes go straight to the database through Drv. When one
 * succeeds, the same change is applied to the in-memory rows and the per-row costs are recomputed
 * with the formulas the load query uses.
 */
package forms;

import base.FCar;
import base.FCommon;
import base.FConto;
import base.FPath;
import base.center;

import components.FHeader;
import components.FInput;
import components.FNrDocument;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import forms.Cars.FCarsDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;

import main.MainForm;

import sql.Drv;

import utils.JDate;

/**
 * Internal frame holding the trip list and its filter and total panels; the selected rows and the
 * car used for filtering and printing all live in its fields.
 */
public class FPaths extends FInternalFrame {

    /**
     * Guard read by StateListenerDatum: the year and month combos rewrite the date fields only
     * while this is false.
     */
    private boolean Automata = false;
    boolean autoclose = true;

    /**
     * Holds every row loaded by dbInit or added by NewPath; the list never shows it directly, only
     * through filter.
     */
    DefaultListModel ListModel = new DefaultListModel();
    private ListModelFilter filter = new ListModelFilter(ListModel); //hogy szűrten lehessen kiírni
    JPanel pnlToolBar = new JPanel(); //eszköztárnak
      JPanel pnlList = new JPanel(); //a listának
        JPanel pnlDel = new JPanel(); //a szűrőnek és az összesítőnek, dél felé
         JPanel pnlFilter = new JPanel(); //a szűrőnek
         JPanel pnlSumma = new JPanel(); //az összesítőnek
        JScrollPane ListScrollPane = new JScrollPane();
        JList PathList = new JList();
      JPanel pnlNorth = new JPanel();

      TitledBorder brdFilter = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1)," Sz\u0171k\u00edt\u00e9sek: ");
      TitledBorder brdSumma = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1)," \u00d6sszes\u00edt\u00e9s: ");

      MyButton btnNew = new MyButton("\u00daj", true);
      MyButton btnEdit = new MyButton("M\u00f3dos\u00edt", true);
      MyButton btnDelete = new MyButton("T\u00f6r\u00f6l", true);
      MyButton btnPrint = new MyButton("Nyomtat\u00e1s", true);
      MyButton btnExit = new MyButton("Kil\u00e9p", true);
      MyButton btnFilter = new MyButton("Friss\u00edt", true);
      MyButton btnClone = new MyButton("Kl\u00f3noz\u00e1s", true);
      /**
       * The button's starting label follows the static FPath.showPartner flag, which LoadFilter
       * may change afterwards; cutPartner keeps the two in step from then on.
       */
      MyButton btnPartner = new MyButton(FPath.showPartner ? "Tilt":"Mutat", true);
      MyButton btnChooseCar = new MyButton("...");

      FInput iPartner = new FInput(true);
        FNrDocument dPartner = new FNrDocument(30);
      FInput iFrom = new FInput(true);
        FNrDocument dFrom = new FNrDocument(30);
      FInput iDest = new FInput(true);
        FNrDocument dDest = new FNrDocument(30);
      FInput iNote = new FInput(true);
        FNrDocument dNote = new FNrDocument(30);
      /**
       * Shows the chosen car's plate, type and oil name; the filter itself uses car.ID, not this
       * text.
       */
      JTextField tfRendszam = new JTextField();
      JMaskField msKeltTol;
      JMaskField msKeltIg;

      JCheckBox cboxKelt = new JCheckBox("Utaz\u00e1s napja:");
      JCheckBox cboxFrom = new JCheckBox("Honnan:");
      JCheckBox cboxDest = new JCheckBox("Hov\u00e1:");
      JCheckBox cboxPartner = new JCheckBox("Partner:");
      JCheckBox cboxNote = new JCheckBox("Megjegyz\u00e9s:");
      JCheckBox cboxRendSzam = new JCheckBox("G\u00e9pj\u00e1rm\u0171:");

      /**
       * The month's position in this array plus one is the month number used by fillDatumFields.
       */
      private String[] honap = {"Janu\u00e1r", "Febru\u00e1r", "M\u00e1rcius", "\u00c1prilis", "M\u00e1jus", "J\u00fanius", "J\u00falius", "Augusztus", "Szeptember", "Okt\u00f3ber", "November", "December"};
      private JComboBox cbHonap = new JComboBox(honap);
      /**
       * fillDatumFields turns an index into a year by adding 2006, so the list must start at 2006
       * and run in steps of one.
       */
      private String[] ev = { "2006", "2007", "2008", "2009", "2010", "2011", "2012", "2013"};
      private JComboBox cbEv = new JComboBox(ev);

      private JLabel lblNormalCost = new JLabel("Fogyaszt\u00e1s k\u00f6lts\u00e9ge:");
      private JLabel lblCostsWithTax = new JLabel("Ad\u00f3k\u00f6teles k\u00f6lts\u00e9g:");
      private JLabel lblCost = new JLabel("Ad\u00f3mentes k\u00f6lts\u00e9g:");
      private JLabel lblSumCost = new JLabel("\u00d6sszes k\u00f6lts\u00e9g:");
      private JLabel lblSumKm = new JLabel("\u00d6sszes megtett km:");
      private JTextField tfNormalCost = new JTextField();
      private JTextField tfCostsWithTax = new JTextField();
      private JTextField tfCost = new JTextField();
      private JTextField tfSumCost = new JTextField();
      private JTextField tfSumKm = new JTextField();

      private MainForm main;
      /**
       * Column widths, titles and tooltips come from FPath's static settings, and the header is
       * tied to filter rather than to ListModel.
       */
      private FHeader ListHeader = new FHeader(filter, FPath.Widths, FPath.columns, FPath.tooltips, FPath.Width);
  /**
   * Car used by the vehicle filter and by printing; isOK treats an ID of 0 as no car chosen, and
   * its ID is what SaveFilter stores.
   */
  FCar car = new FCar();

  /**
   * Order matters here. The mask fields are built before init places them, and LoadFilter restores
   * the previous settings. isOK(false) then quietly unchecks filters with empty text and repairs a
   * bad date range, and only after that does dbInit(true) query.
   */
  public FPaths(MainForm mf) {
      super();
      // Reserves room for 2500 rows so a large load does not have to regrow the backing storage
      // many times.
      ListModel.ensureCapacity(2500);
      main = mf;
      MaskMacros macros = new MaskMacros();
       // Each '#' in a mask accepts one digit, so the pattern takes eight digits: four for the
       // year, then two for the month and two for the day.
       macros.addMacro('#', "[0-9]");
      msKeltTol = new JMaskField("####.##.##.", macros);
      msKeltIg = new JMaskField("####.##.##.", macros);
      init();
      try {
          LoadFilter();
          this.isOK(false);
          this.dbInit(true);
      }
      catch (Exception e) {
          // Any failure in loading or querying ends up here as the read error and is logged; the
          // frame still opens.
          FCommon.showErrorMessage(FCommon.readError);
          FCommon.addLog(e);
      }
  }

  /**
   * Wires the documents into the inputs, lays out the toolbar, list, filter and total panels with
   * fixed coordinates, and attaches every button, key and frame listener.
   */
  public void init() {
      iPartner.setDocument(dPartner);
      iDest.setDocument(dDest);
      iFrom.setDocument(dFrom);
      iNote.setDocument(dNote);

      // The total fields are output only; Summa fills them.
      tfNormalCost.setEnabled(false);
      tfCostsWithTax.setEnabled(false);
      tfCost.setEnabled(false);
      tfSumCost.setEnabled(false);
      tfSumKm.setEnabled(false);
      // The date checkbox is selected and disabled, so the date range is always part of the query
      // and of isOK's checks.
      cboxKelt.setEnabled(false);
      cboxKelt.setSelected(true);
      // The vehicle cannot be typed in; it is set through btnChooseCar or ChooseCar(int).
      tfRendszam.setEditable(false);
      this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 790, 400));
      this.setName("PathDB");

      filter.path = true;
      btnPrint.setIcon(FCommon.printIcon);
      btnClone.setIcon(FCommon.endContoIcon);
      btnExit.setIcon(FCommon.exitIcon);
      btnFilter.setIcon(FCommon.filterIcon);
      btnDelete.setIcon(FCommon.deleteIcon);
      btnNew.setIcon(FCommon.addIcon);
      btnEdit.setIcon(FCommon.refreshIcon);
      PathList.setCellRenderer(new FTextCellRenderer());
      // The list's model is the filter wrapper, not ListModel, so selected indices and
      // getElementAt positions refer to visible rows.
      PathList.setModel(filter);
      this.setTitle("\u00datnyilv\u00e1ntart\u00e1s");
      this.setClosable(true);
      this.setMaximizable(true);
      this.setIconifiable(true);
      this.setResizable(true);
      this.setFrameIcon(null);
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(pnlNorth, BorderLayout.CENTER);
      this.getContentPane().add(pnlDel, BorderLayout.SOUTH);
        pnlDel.setLayout(new BorderLayout());
        pnlDel.add(pnlFilter, BorderLayout.WEST);
        pnlDel.add(pnlSumma, BorderLayout.CENTER);
      // Absolute layout: labels sit 25 pixels apart, and each field starts 4 pixels above its
      // label because it is 5 pixels taller, which keeps the two lined up.
      pnlSumma.setLayout(null);
          int o = 2;
        lblCost.setBounds(new Rectangle(10, 15+o, 120, 14));
        lblCostsWithTax.setBounds(new Rectangle(10, 40+o, 120, 14));
        lblNormalCost.setBounds(new Rectangle(10, 65+o, 120, 14));
        lblSumCost.setBounds(new Rectangle(10, 90+o, 120, 14));
        lblSumKm.setBounds(new Rectangle(10, 115+o, 120, 14));
        tfCost.setBounds(new Rectangle(130, 11+o, 120, 19));
        tfCostsWithTax.setBounds(new Rectangle(130, 36+o, 120, 19));
        tfNormalCost.setBounds(new Rectangle(130, 61+o, 120, 19));
        tfSumCost.setBounds(new Rectangle(130, 86+o, 120, 19));
        tfSumKm.setBounds(new Rectangle(130, 111+o, 120, 19));
        tfCost.setHorizontalAlignment(SwingConstants.RIGHT);
        tfCostsWithTax.setHorizontalAlignment(SwingConstants.RIGHT);
        tfNormalCost.setHorizontalAlignment(SwingConstants.RIGHT);
        tfSumCost.setHorizontalAlignment(SwingConstants.RIGHT);
        tfSumKm.setHorizontalAlignment(SwingConstants.RIGHT);
        pnlSumma.add(lblNormalCost);
        pnlSumma.add(lblCostsWithTax);
        pnlSumma.add(lblCost);
        pnlSumma.add(lblSumCost);
        pnlSumma.add(lblSumKm);
        pnlSumma.add(tfNormalCost);
        pnlSumma.add(tfCostsWithTax);
        pnlSumma.add(tfCost);
        pnlSumma.add(tfSumCost);
        pnlSumma.add(tfSumKm);
      pnlNorth.setLayout(new BorderLayout());
      pnlNorth.add(pnlToolBar, BorderLayout.NORTH);
      pnlNorth.add(pnlList, BorderLayout.CENTER);
        pnlList.setLayout(new BorderLayout());
        pnlList.add(ListHeader, BorderLayout.NORTH);
        pnlList.add(ListScrollPane, BorderLayout.CENTER);
          ListScrollPane.getViewport().add(PathList);

              pnlSumma.setBorder(brdSumma);
          pnlFilter.setBorder(brdFilter);
          // Null layout; the fixed bounds set below must fit inside the preferred 455 by 140 size.
          pnlFilter.setLayout(null);
              pnlFilter.setPreferredSize(new Dimension(455, 140));
      pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        pnlToolBar.add(btnNew);
        pnlToolBar.add(btnEdit);
        pnlToolBar.add(btnDelete);
        pnlToolBar.add(btnClone);
        pnlToolBar.add(btnFilter);
        pnlToolBar.add(btnPrint);
        btnPartner.setIcon(FCommon.partnersIcon);
        pnlToolBar.add(btnPartner);
        pnlToolBar.add(btnExit);
              cboxKelt.setBounds(new Rectangle(10, 15, 100, 18));
              cboxFrom.setBounds(new Rectangle(10, 40, 80, 18));
              cboxDest.setBounds(new Rectangle(10, 65, 80, 18));
              cboxPartner.setBounds(new Rectangle(10, 90, 100, 18));
              cboxRendSzam.setBounds(new Rectangle(10, 115, 90, 18));
              msKeltTol.setBounds(new Rectangle(110, 13, 70, 19));
              msKeltIg.setBounds(new Rectangle(190, 13, 70, 19));
              iFrom.setBounds(new Rectangle(110, 38, 150, 19));
              iDest.setBounds(new Rectangle(110, 63, 150, 19));
              iPartner.setBounds(new Rectangle(110, 88, 150, 19));
              tfRendszam.setBounds(new Rectangle(110, 113, 310, 19));
              cbEv.setBounds(new Rectangle(270, 13, 55, 19));
              cbHonap.setBounds(new Rectangle(335, 13, 90, 19));
              cboxNote.setBounds(new Rectangle(270, 40, 120, 18));
              iNote.setBounds(new Rectangle(270, 63, 174, 19));
              btnChooseCar.setBounds(new Rectangle(425, 113, 19, 19));
              pnlFilter.add(iPartner);
              pnlFilter.add(msKeltTol);
              pnlFilter.add(msKeltIg);
              pnlFilter.add(iDest);
              pnlFilter.add(iFrom);
              pnlFilter.add(iNote);
              pnlFilter.add(tfRendszam);
              pnlFilter.add(btnChooseCar);
              pnlFilter.add(cboxPartner);
              pnlFilter.add(cboxKelt);
              pnlFilter.add(cboxFrom);
              pnlFilter.add(cboxDest);
              pnlFilter.add(cboxRendSzam);
              pnlFilter.add(cboxNote);
              pnlFilter.add(cbEv);
              pnlFilter.add(cbHonap);
        // Choosing a year or a month rewrites both date fields to cover that whole month.
        cbHonap.addItemListener(new StateListenerDatum());
        cbEv.addItemListener(new StateListenerDatum());
        btnPartner.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {cutPartner(); }
        });
        btnChooseCar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {ChooseCar(); }
        });
        // Reloads only after isOK(true) passes; a database error raised here is dropped without a
        // message.
        btnFilter.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { try {if (isOK(true)) { dbInit(false);}}catch (Exception e1) {} }
        });
        btnExit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { Exit(); }
        });
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { PrintList(); }
        });
        btnClone.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { NewPath(true); }
        });
        btnNew.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { NewPath(false); }
        });
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { EditPath(); }
        });
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) { DeletePath(); }
        });
        // ContoListChanged is called on every selection change.
        PathList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {ContoListChanged(); }
        });
        // Closing the frame in any way saves the filter settings.
        this.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent e) { SaveFilter(); }
        });
        Action editAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EditPath();
            }
        };
        // F2 and Delete are bound with WHEN_IN_FOCUSED_WINDOW, so they fire while the window
        // containing this frame has focus, not only when the list has it.
        KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
        getRootPane().getActionMap().put("F2", editAction);
        Action deleteAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                DeletePath();
            }
        };
        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
        getRootPane().getActionMap().put("DELETE", deleteAction);
  }

  /**
   * Item listener that recomputes the totals on any item change.
   */
  public class StateListener implements ItemListener {
    public void itemStateChanged(ItemEvent e){
      Summa();
  }
  }
  /**
   * Item listener for the year and month combos.
   */
  public class StateListenerDatum implements ItemListener {
    public void itemStateChanged(ItemEvent e){
        if (!Automata) fillDatumFields();
  }
  }

    /**
     * Flips the static FPath.showPartner flag, which belongs to the FPath class rather than to
     * this frame, then relabels the button and has filter apply the change.
     */
    private void cutPartner() {
        FPath.showPartner = !FPath.showPartner;
        btnPartner.setText(FPath.showPartner ? "Tilt":"Mutat");
        filter.partnerCut();
    }

    /**
     * Sets the range from the first to the last day of the chosen month. The year is the combo
     * index plus 2006 and the month is the index plus one, so indices 2 and 1 give year 2008,
     * month 2, with the end day taken from JDate.getMaxDayCount for that pair.
     */
    private void fillDatumFields() {
        short ev = (short)(cbEv.getSelectedIndex()+2006);
        short maxnap = JDate.getMaxDayCount(ev, (short)(cbHonap.getSelectedIndex()+1));
        String d1 = String.valueOf(ev) + JDate.IntToStr(cbHonap.getSelectedIndex()+1) + "01";
        String d2 = String.valueOf(ev) + JDate.IntToStr(cbHonap.getSelectedIndex()+1) + JDate.IntToStr(maxnap);
        msKeltTol.setText(d1);
        msKeltIg.setText(d2);
    }

    /**
     * Reads values in exactly the order SaveFilter writes them: the partner flag, seven strings,
     * the car ID, five checkbox flags, the maximized flag and four shorts. Any error, including a
     * missing file, is swallowed, so values read before a failure stay applied and the rest keep
     * their defaults.
     */
    public void LoadFilter() {
        try{
        // The name joins ApplicationPath, the fixed prefix and UsedDatabase without its first
        // character, so each database gets its own settings file.
        FileInputStream fis = new FileInputStream(FCommon.ApplicationPath +  "LorviRia"+FCommon.UsedDatabase.substring(1) + ".dat");
        DataInputStream dis = new DataInputStream(fis);
            FPath.showPartner = dis.readBoolean();
            iPartner.setText(dis.readUTF());
            msKeltTol.setText(dis.readUTF());
            msKeltIg.setText(dis.readUTF());
            iFrom.setText(dis.readUTF());
            iDest.setText(dis.readUTF());
            iNote.setText(dis.readUTF());
            // Moving the selection and caret to 0 keeps the start of the long car text in view,
            // and the tooltip shows it whole.
            String sz; tfRendszam.setText(sz = dis.readUTF());
            tfRendszam.setSelectionStart(0);
            tfRendszam.setSelectionEnd(0);
            tfRendszam.setToolTipText(sz);
            // Reloads the saved car by ID; if no matching car row exists, car keeps its current
            // value.
            this.ChooseCar(dis.readInt());
            cboxPartner.setSelected(dis.readBoolean());
            cboxFrom.setSelected(dis.readBoolean());
            cboxDest.setSelected(dis.readBoolean());
            cboxNote.setSelected(dis.readBoolean());
            cboxRendSzam.setSelected(dis.readBoolean());
            // Maximum takes the saved maximized state, and only when it is false are the four
            // saved shorts applied as x, y, width and height.
            Maximum = dis.readBoolean();
            if (!Maximum)
                setBounds(dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort());
             dis.close();
        } catch (Exception e) {}
    } //loadFilter

    /**
     * Writes the settings file that LoadFilter reads, so any change to these fields or their order
     * must be mirrored there. The four bounds are always written, each cast to short, so values
     * above 32767 wrap. Errors are swallowed.
     */
    public void SaveFilter() {
        try {
        FileOutputStream fos = new FileOutputStream(FCommon.ApplicationPath +  "LorviRia"+FCommon.UsedDatabase.substring(1) + ".dat");
        DataOutputStream dos = new DataOutputStream(fos);
            dos.writeBoolean(FPath.showPartner);
            dos.writeUTF(iPartner.getText());
            dos.writeUTF(msKeltTol.getText());
            dos.writeUTF(msKeltIg.getText());
            dos.writeUTF(iFrom.getText());
            dos.writeUTF(iDest.getText());
            dos.writeUTF(iNote.getText());
            dos.writeUTF(tfRendszam.getText());
            dos.writeInt(car.ID);
            dos.writeBoolean(cboxPartner.isSelected());
            dos.writeBoolean(cboxFrom.isSelected());
            dos.writeBoolean(cboxDest.isSelected());
            dos.writeBoolean(cboxNote.isSelected());
            dos.writeBoolean(cboxRendSzam.isSelected());
            dos.writeBoolean(this.isMaximum());
            Rectangle x = this.getBounds();
            dos.writeShort((short)x.getX());
            dos.writeShort((short)x.getY());
            dos.writeShort((short)x.getWidth());
            dos.writeShort((short)x.getHeight());
             dos.close();
        } catch (Exception e) {}
    } //saveFilter

    /**
     * Saves before disposing, so the settings are written even when the frame goes away at once.
     */
    public void Exit() {
        SaveFilter();
        dispose();
    } //exit

    /**
     * Checks each enabled filter in turn: vehicle, note, destination, origin, partner, then the
     * date range. With man true it reports the first problem, focuses the relevant date field and
     * returns false. With man false it never fails: filters with empty input are unchecked, and an
     * unreadable or reversed date range is replaced by the current month.
     */
    private boolean isOK(boolean man) {
        String err = "Az intervallum els\u0151 d\u00e1tuma kisebb, vagy\n" + "egyenl\u0151 kell, hogy legyen a m\u00e1sodik d\u00e1tumn\u00e1l!";
        boolean bad = false;
        if (cboxRendSzam.isSelected() && car.ID==0) {
            if (!man) cboxRendSzam.setSelected(false);
            if (man) {
                FCommon.showErrorMessage("A G\u00e9pj\u00e1rm\u0171 mez\u0151 nem lehet \u00fcres!");
                return false;
            }
        } bad = false;
        if (cboxNote.isSelected() && iNote.getText().trim().equals("")) {
            if (!man) cboxNote.setSelected(false);
            if (man) {
                FCommon.showErrorMessage("A Megjegyz\u00e9s mez\u0151 nem lehet \u00fcres!");
                return false;
            }
        } bad = false;
        if (cboxDest.isSelected() && iDest.getText().trim().equals(""))  {
            if (!man) cboxDest.setSelected(false);
            if (man) {
                FCommon.showErrorMessage("A Hova mez\u0151 nem lehet \u00fcres!");
                return false;
            }
        } bad = false;
        if (cboxFrom.isSelected() && iFrom.getText().trim().equals(""))  {
            if (!man) cboxFrom.setSelected(false);
            if (man) {
                FCommon.showErrorMessage("A Honnan mez\u0151 nem lehet \u00fcres!");
                return false;
            }
        } bad = false;
        if (cboxPartner.isSelected() && iPartner.getText().trim().equals(""))  {
            if (!man) cboxPartner.setSelected(false);
            if (man) {
                FCommon.showErrorMessage("A parner neve mez\u0151 nem lehet \u00fcres!");
                return false;
            }
        } bad = false;
        // getShortDateFormat returns -1 for text it cannot read, and the checks below treat -1 as
        // an invalid date.
        if (cboxKelt.isSelected()) {
            short t1 = JDate.getShortDateFormat(msKeltTol.getText());
            short t2 = JDate.getShortDateFormat(msKeltIg.getText());
            if (t1 == -1 && man) {
                FCommon.showErrorMessage("A kelte napja mez\u0151ben hib\u00e1s d\u00e1tum szerepel!");
                msKeltTol.grabFocus();
                return false;
            }
            if (t2 == -1 && man) {
                FCommon.showErrorMessage("A kelte napja 2. mez\u0151ben hib\u00e1s d\u00e1tum szerepel!");
                msKeltIg.grabFocus();
                return false;
            }
            // In automatic mode a reversed range falls through with bad set, so the block below
            // replaces it.
            if (t2 < t1) {
                if (man) {
                    FCommon.showErrorMessage(err);
                    msKeltIg.grabFocus();
                    return false;
                }
                bad = true;
            }
            // Today's string is read as the year in its first four characters and the month in the
            // next two. For 20100215 the range becomes 20100201 up to 201002 followed by the
            // month's last day.
            if (!man && (t1 == -1 || t2 == -1 || bad)) {
                String g = JDate.getTodayString();
                short maxd = JDate.getMaxDayCount(Short.parseShort(g.substring(0,4)), Short.parseShort(g.substring(4, 6)));
                msKeltTol.setText(g.substring(0, 6) + "01");
                msKeltIg.setText(g.substring(0, 6) + JDate.IntToStr(maxd));
            }

        }  bad = false;
    return true;
    } //isOK

    // a felhasználó szövegét biztonságosan ágyazza be egy SQL szövegliterálba
    private static String sqlText(String s) {
        // Doubles every backslash, then every single quote, so a'b becomes a''b and one backslash
        // becomes two; percent and underscore signs are passed through unchanged.
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Each checked filter adds one ' and ...' clause, which dbInit appends after its fixed join
     * condition. Text filters uppercase both the column and the input so matching ignores case,
     * and wrap the input in % so it may appear anywhere in the value.
     */
    private String makeFilter() {
        String filter = "";
        if (cboxPartner.isSelected()) filter += " and UPPER(PartnerName) like '%" + sqlText(iPartner.getText().toUpperCase()) + "%' ";
        // The origin input is matched against post code, city and street joined by single spaces,
        // so input spanning two parts, such as a post code followed by a city, can still match.
        if (cboxFrom.isSelected()) filter += " and CONCAT(UPPER(TRIM(FromPostCode)), ' ', UPPER(TRIM(FromCity)), ' ', UPPER(TRIM(FromStreet))) like '%" + sqlText(iFrom.getText().toUpperCase()) + "%' ";
        if (cboxDest.isSelected()) filter += " and CONCAT(UPPER(TRIM(DestPostCode)), ' ', UPPER(TRIM(DestCity)), ' ', UPPER(TRIM(DestStreet))) like '%" + sqlText(iDest.getText().toUpperCase()) + "%' ";
        if (cboxNote.isSelected()) filter += " and UPPER(Note) like '%" + sqlText(iNote.getText().toUpperCase()) + "%' ";
        if (cboxRendSzam.isSelected()) filter += " and CarID="+ String.valueOf(car.ID);
        // Both ends are inclusive and compare the short date codes stored in Datum.
        if (cboxKelt.isSelected()) {
            filter += " and Datum>= " + String.valueOf(JDate.getShortDateFormat(msKeltTol.getText()));
            filter += " and Datum<= " + String.valueOf(JDate.getShortDateFormat(msKeltIg.getText()));
        }
        return filter;
    } //makeFilter

    /**
     * Rebuilds the list from the database using the current filter, then refreshes the totals.
     */
    private void dbInit(boolean first) throws Exception {
      // Both the wrapper and the backing model are emptied before the reload.
      filter.clear();
      ListModel.clear();
        // Costs are worked out per row in SQL. kolts is OilPrice times consumption per 100 km, so
        // 300, 7 and 100 km give 300*7*100/100 = 2100, and NormalCost is Cost per km times
        // Distance. TaxAndCost is Distance times the amount by which TaxOfCost exceeds Cost, so 10
        // and 15 over 100 km give 500, and it is 0 when Cost is not lower.
        String sql1 = "select p.ID, CarID, Datum, FromCity, FromPostCode, FromStreet, DestCity, DestPostCode, DestStreet, " +
                      "PartnerName, Correction, Distance, OilPrice, Note, CorrID, OilPrice*(c.Fogy*Distance)/100 as kolts, " +
                      "c.Cost*Distance as NormalCost, " +
                      "IF(c.Cost<c.TaxOfCost, Distance*(c.TaxOfCost-c.Cost), 0) as TaxAndCost, " +
                      "c.WithCorr, Printed  from "+ FCommon.dbInfo + "Paths p, "+ FCommon.dbInfo + "Cars as c " +
                      " where c.ID=p.CarID " + makeFilter() + " order by Datum, p.ID";
        ResultSet rs = Drv.Exec(sql1);
        int rr =0;
        while (rs.next()) {
            FPath c = new FPath();
            c.ID = rs.getInt("ID");
            c.Car = new FCar();
            c.Car.ID = rs.getInt("CarID");
            c.Date = rs.getShort("Datum");
            c.FromCity = rs.getString("FromCity").trim();
            c.FromPostCode = rs.getString("FromPostCode").trim();
            // A stored post code of "0" is shown as empty; the destination post code gets the same
            // treatment below.
            if (c.FromPostCode.equals("0")) c.FromPostCode = "";
            c.FromStreet = rs.getString("FromStreet").trim();
            c.DestCity = rs.getString("DestCity").trim();
            c.DestPostCode = rs.getString("DestPostCode").trim();
            if (c.DestPostCode.equals("0")) c.DestPostCode = "";
            c.DestStreet = rs.getString("DestStreet").trim();
            c.PartnerName = rs.getString("PartnerName").trim();
            c.Correction = rs.getDouble("Correction");
            c.Distance = rs.getDouble("Distance");
            c.OilPrice = rs.getShort("OilPrice");
            c.Note = rs.getString("Note").trim();
            c.CorrID = rs.getByte("CorrID");
            c.Cost = rs.getDouble("kolts");
            c.NormalCost = rs.getDouble("NormalCost");
            c.TaxAndCost = rs.getDouble("TaxAndCost");
            c.Printed = rs.getBoolean("Printed");
            // SumCost adds the three parts computed by the query.
            c.SumCost = c.Cost + c.NormalCost + c.TaxAndCost;
              ListModel.addElement(c);
              rr++;
        } //while
      PathList.repaint();
      Summa();
      // On the first load only, an empty result widens the range to all of FCommon.S_Year and
      // loads once more. The nested call passes false, so it cannot repeat.
      if (first && rr==0) {
          msKeltTol.setText(String.valueOf(FCommon.S_Year) + "0101");
          msKeltIg.setText(String.valueOf(FCommon.S_Year) + "1231");
          dbInit(false);
      }
    } //dbInit

    /**
     * Validates the filters, requires a chosen car, and collects the visible rows. It then checks
     * that every loaded row belongs to one car, confirms with the user if any row was already
     * printed, and opens the preview.
     */
    private void PrintList() {
        if (!isOK(true)) return;
        // The chosen range is handed to FPaperPath through its static fields before the preview is
        // built.
        FPaperPath.tol = JDate.GetDate(JDate.getShortDateFormat(msKeltTol.getText()), true);
        FPaperPath.ig = JDate.GetDate(JDate.getShortDateFormat(msKeltIg.getText()), true);
        Vector f = new Vector();
        // A car must be chosen; a car filled in by ChooseCar(int) has a plate set.
        if (car== null || car.RendSzam==null) {
            FCommon.showErrorMessage("V\u00e1lasszon ki a sz\u0171r\u0151panelen egy g\u00e9pj\u00e1rm\u0171vet!");
            return;
        }
        // The vector for the preview starts with the car, followed by the visible rows in list
        // order, so a size of 1 means there is nothing to print.
        f.add(car);
        for (int i=0; i<filter.getSize(); i++) {
            FPath c = (FPath)filter.getElementAt(i);
            f.add(c);
        }
        if (f.size()==1) {
            FCommon.showErrorMessage("\u00dcres a t\u00e1bl\u00e1zat, nincsen, mit nyomtatni!");
            return;
        }
        int carID=-1;
        boolean Printed = false;
        // The car ID of the first loaded row is the reference; any row with another ID stops the
        // print with an explanation.
        for (int i=0; i<ListModel.size(); i++) {
            FPath xx = (FPath)ListModel.get(i);
            if (i==0) carID = xx.Car.ID;
            if (xx.Car.ID != carID) {
               FCommon.showErrorMessage("Egy kimutat\u00e1sba csak egy g\u00e9pj\u00e1rm\u0171 \u00fatjai ker\u00fclhetnek be.\n"+
                                        "V\u00e1lassza ki a k\u00edv\u00e1nt g\u00e9pj\u00e1rm\u0171vet a 'Sz\u0171k\u00edt\u00e9sek' blokkban,\n"+
                                        "jel\u00f6lje meg a 'G\u00e9pj\u00e1rm\u0171' el\u0151tti kis n\u00e9gyzetet, \u00e9s nyomja\n"+
                                        "meg a 'Sz\u0171k\u00edt' gombot!");
               return;
            }
            if (xx.Printed) Printed = true;
        }
        if (Printed) {
            int t = FCommon.showQuestionMessage("A most nyomtat\u00e1sra ker\u00fcl\u0151 \u00fatlist\u00e1ban m\u00e1r vannak\n"+
                                                "olyan utak, melyeket egy el\u0151z\u0151 alkalommal m\u00e1r\n" +
                                                "kinyomtatott.\nFolytatja a m\u0171veletet?", 0);
            // A result of -1 or 1 cancels printing.
            if (t==-1 || t==1) return;
        }
        FContoPreview cp = new FContoPreview(f, false);
        cp.show();
        PathList.repaint();
    } //printlist

    private void ContoListChanged() {
    } //contoListChanged

    public void myClone() {
    }  //myClone

    /**
     * Totals only the rows visible through filter. tfCost, beside lblCost, shows the sum of
     * NormalCost, while tfNormalCost shows the sum of Cost, the fuel part. tfSumCost holds the sum
     * of all three parts and tfSumKm the distances.
     */
    private void Summa() {
        double cost=0, costwithtax=0, normalcost=0, sumcost=0, km=0;
        for (int i=0; i<filter.getSize(); i++) {
            FPath c = (FPath)filter.getElementAt(i);
            cost += c.NormalCost;
            costwithtax += c.TaxAndCost;
            normalcost += c.Cost;
            sumcost += c.SumCost;
            km += c.Distance;
        }
        tfCost.setText(FCommon.getNumber(cost));
        tfCostsWithTax.setText(FCommon.getNumber(costwithtax));
        tfNormalCost.setText(FCommon.getNumber(normalcost));
        tfSumCost.setText(FCommon.getNumber(sumcost));
        tfSumKm.setText(FCommon.getNumber(km));
    } //summa

    /**
     * Flips FConto.Tetelekkel and has filter re-apply its view through enterCut, the same call the
     * next method makes.
     */
    public void tetelekkel() {
        FConto.Tetelekkel = !FConto.Tetelekkel;
        filter.enterCut();
    } //tetelekkel

    public void enterCut() {
        FConto.Enter = !FConto.Enter;
        filter.enterCut();
    } //enterCut

    /**
     * With clone false the dialog starts from an empty trip. With clone true it starts from a copy
     * of the selected trip and of its car, with ID 0, so the listed row stays unchanged if the
     * user cancels.
     */
    private void NewPath(boolean clone) {
        FPath p = null;
        if (!clone) p = new FPath(); else {
            p = (FPath)PathList.getSelectedValue();
            if (p==null) {
                FCommon.showErrorMessage("El\u0151sz\u00f6r v\u00e1lassza ki a kl\u00f3nozand\u00f3 utat.");
                return;
            }
            FPath fp = (FPath)p.clone();
            fp.Car = (FCar)p.Car.clone();
            p = fp;
            p.ID = 0;
        }
        FPathFormula pf = new FPathFormula(p);
        pf.setVisible(true);
        // ModalResult and Retur are static fields of FPathFormula, read after setVisible returns;
        // Retur set means a second, return trip is inserted as well.
        if (FPathFormula.ModalResult) {
            int c = 1;
            if (FPathFormula.Retur) c = 2;
            for (int i=0; i<c; i++) {
                // Each insert takes the current highest ID in Paths plus one.
                p.ID = Drv.getMaxdID(FCommon.dbInfo + "Paths", "ID")+1;
                String sql1 = "insert into " + FCommon.dbInfo + "Paths (ID, CarID, Datum, FromCity, FromPostCode, FromStreet, DestCity, DestPostCode, DestStreet, PartnerName, Correction, Distance, OilPrice, Note, CorrID, Printed, OilID) "+
                             "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                boolean succ = false;
                try {
                    PreparedStatement params = Drv.getParamSet(sql1);
                    params.setInt(1, p.ID);
                    params.setInt(2, p.Car.ID);
                    params.setShort(3, p.Date);
                    // Parameter positions follow the column list: 4 to 6 are the origin and 7 to 9
                    // the destination.
                    int a=4;
                    int b=5;
                    int c1=6;
                    params.setString(a, p.FromCity);
                    params.setString(b, p.FromPostCode);
                    params.setString(c1, p.FromStreet);
                    a=7;
                    b=8;
                    c1=9;
                    params.setString(a, p.DestCity);
                    params.setString(b, p.DestPostCode);
                    params.setString(c1, p.DestStreet);
                    params.setString(10, p.PartnerName);
                    params.setDouble(11, p.Correction);
                    params.setDouble(12, p.Distance);
                    params.setShort(13, p.OilPrice);
                    params.setString(14, p.Note);
                    params.setShort(15, p.CorrID);
                    params.setBoolean(16, p.Printed);
                    params.setInt(17, p.OilID);
                    params.executeUpdate();
                    params.close(); //mindig le kell zárni
                    succ = true;
                } catch (Exception e) {
                    FCommon.showErrorMessage(FCommon.writeError);
                    FCommon.addLog(e);
                }
                if (succ) {
                    // The new row is appended, selected as the last visible row and refreshed in
                    // the wrapper. Its costs are then computed in Java with the same formulas as
                    // the query in dbInit.
                    ListModel.addElement(p);
                    PathList.setSelectedIndex(filter.getSize()-1);
                    filter.refresh(PathList.getSelectedIndex());
                    p.Cost = (p.OilPrice * p.Car.Fogy * p.Distance / 100.);
                    p.NormalCost = p.Car.Cost * p.Distance;
                    p.TaxAndCost = p.Car.Cost < p.Car.TaxOfCost ? p.Distance * (p.Car.TaxOfCost - p.Car.Cost) : 0;
                    p.SumCost = p.Cost + p.NormalCost + p.TaxAndCost;
                    // After the first insert, p becomes a copy with origin and destination
                    // swapped, and the second pass inserts that copy under a new ID.
                    if (i==0) {
                        FPath fp = (FPath)p.clone();
                        fp.Car = (FCar)p.Car.clone();
                        fp.FromCity = p.DestCity;
                        fp.FromPostCode = p.DestPostCode;
                        fp.FromStreet = p.DestStreet;
                        fp.DestCity = p.FromCity;
                        fp.DestPostCode = p.FromPostCode;
                        fp.DestStreet = p.FromStreet;
                        p = fp;
                    }
                }
            } //for
        } //if modalresult
        this.Summa();
    } //newPath

    /**
     * The dialog is given the listed object itself, and the update writes that object's fields
     * back under its ID.
     */
    private void EditPath() {
        FPath p = (FPath)PathList.getSelectedValue();
        if (p==null) {
            FCommon.showErrorMessage("El\u0151sz\u00f6r v\u00e1lassza ki a m\u00f3dos\u00edtand\u00f3 utat.");
            return;
        }
        // Trips already printed need confirmation; a result of -1 or 1 cancels.
        if (p.Printed) {
            int t = FCommon.showQuestionMessage("Ezt az utat m\u00e1r egyszer kinyomtatta egy\n"+
                                                 "elsz\u00e1mol\u00e1sban. Akarja m\u00e9gis m\u00f3dos\u00edtani?",
                                                 0);
            if (t==1 || t==-1) return;
        }
        FPathFormula pf = new FPathFormula(p);
        pf.setVisible(true);
        if (FPathFormula.ModalResult) {
            String sql1 = "update " + FCommon.dbInfo + "Paths set CarID=?, Datum=?, FromCity=?, FromPostCode=?, FromStreet=?, "+
                          "DestCity=?, DestPostCode=?, DestStreet=?, PartnerName=?, Correction=?, Distance=?, OilPrice=?, "+
                          "Note=?, CorrID=?, Printed=?, OilID=? where ID=?";
            boolean succ = false;
            try {
                PreparedStatement params = Drv.getParamSet(sql1);
                params.setInt(1, p.Car.ID);
                params.setShort(2, p.Date);
                params.setString(3, p.FromCity);
                params.setString(4, p.FromPostCode);
                params.setString(5, p.FromStreet);
                params.setString(6, p.DestCity);
                params.setString(7, p.DestPostCode);
                params.setString(8, p.DestStreet);
                params.setString(9, p.PartnerName);
                params.setDouble(10, p.Correction);
                params.setDouble(11, p.Distance);
                params.setShort(12, p.OilPrice);
                params.setString(13, p.Note);
                params.setShort(14, p.CorrID);
                params.setBoolean(15, p.Printed);
                params.setInt(16, p.OilID);
                params.setInt(17, p.ID); //WHERE
                params.executeUpdate();
                params.close(); //mindig le kell zárni
                succ = true;
            } catch (Exception e) {
                FCommon.showErrorMessage(FCommon.writeError);
                FCommon.addLog(e);
            }
            if (succ) {
                // Recomputes the row's costs with the same formulas the load query uses, so the
                // list and totals match a fresh reload.
                p.Cost = (p.OilPrice * p.Car.Fogy * p.Distance / 100.);
                p.NormalCost = p.Car.Cost*p.Distance;
                p.TaxAndCost = p.Car.Cost < p.Car.TaxOfCost ? p.Distance * (p.Car.TaxOfCost - p.Car.Cost) : 0;
                p.SumCost = p.Cost + p.NormalCost + p.TaxAndCost;
                // Selecting the same index again and refreshing the wrapper redraws the edited
                // row.
                PathList.setSelectedIndex(PathList.getSelectedIndex());
                filter.refresh(PathList.getSelectedIndex());
                Summa();
            }
        }
    } //editPath

    /**
     * Loads the car with this ID together with its oil type name; only IDs above 0 can match. When
     * no row comes back, car and the text field stay as they were.
     */
    public void ChooseCar(int id) {
        ResultSet rs = Drv.Exec("select c.ID, RendSzam, Type, OilID, Fogy, Cost, TaxOfCost, WinterCorr, Valid, Owner, WithCorr, ot.Name from "+ FCommon.dbInfo + "Cars c, "+ FCommon.dbInfo + "OilTypes ot where c.OilID=ot.ID and c.ID>0 and c.ID="+String.valueOf(id));
        try {
           if (rs.next()) {
               FCar Car = new FCar();
                Car.ID = rs.getInt("ID");
                Car.RendSzam = rs.getString("RendSzam").trim();
                Car.Type = rs.getString("Type").trim();
                Car.OilID = rs.getInt("OilID");
                Car.Fogy = rs.getDouble("Fogy");
                Car.Cost = rs.getDouble("Cost");
                Car.TaxOfCost = rs.getDouble("TaxOfCost");
                Car.WinterCorr = rs.getDouble("WinterCorr");
                Car.Valid = rs.getBoolean("Valid");
                Car.Owner = rs.getString("Owner").trim();
                Car.WithCorr = rs.getBoolean("WithCorr");
                Car.OilName = rs.getString("Name").trim();
                car = Car;
                tfRendszam.setText(car.RendSzam + ", " + car.Type + ", " + car.OilName);
                tfRendszam.setSelectionStart(0);
                tfRendszam.setSelectionEnd(0);
                tfRendszam.setToolTipText(car.RendSzam + ", " + car.Type + ", " + car.OilName);
           }
            rs.close();
        }  catch (Exception e) {
            FCommon.showErrorMessage(FCommon.readError);
            FCommon.addLog(e);
        }
    }

    /**
     * Opens the car picker on the current car object. car is not reassigned here, so after a
     * ModalResult of 1 the text shows whatever the dialog left in that object.
     */
    private void ChooseCar() {
        FCarsDialog cd = new FCarsDialog(car, true);
        cd.setVisible(true);
        if (cd.ModalResult==1) {
            tfRendszam.setText(car.RendSzam + ", " + car.Type + ", " + car.OilName);
            tfRendszam.setSelectionStart(0);
            tfRendszam.setSelectionEnd(0);
            tfRendszam.setToolTipText(car.RendSzam + ", " + car.Type + ", " + car.OilName);
        }
    }

    /**
     * Asks for confirmation, deletes the trip by ID, then removes the row from the wrapper at the
     * selected visible index.
     */
    private void DeletePath() {
        FPath p = (FPath)PathList.getSelectedValue();
        if (p==null) {
            FCommon.showErrorMessage("El\u0151sz\u00f6r v\u00e1lassza ki a t\u00f6rlend\u0151 utat.");
            return;
        }
        int i = FCommon.showConfirmMessage("Biztos, hogy t\u00f6r\u00f6lni szeretn\u00e9 az adatot?", 0);
        // A result of -1 or 1 cancels the delete.
        if (i==1 || i==-1) return;
        String sql1 = "delete from " + FCommon.dbInfo + "Paths where ID=?";
        boolean succ = false;
        try {
            PreparedStatement params = Drv.getParamSet(sql1);
            params.setInt(1, p.ID);
            params.executeUpdate();
            params.close(); //mindig le kell zárni
            succ = true;
        } catch (Exception e) {
            FCommon.showErrorMessage(FCommon.writeError);
            FCommon.addLog(e);
        }
        if (succ) {
            int index = PathList.getSelectedIndex();
            filter.remove(index);
            // The selection stays at the same index, moved back to the last row when the deleted
            // row was the last one.
            if (ListModel.getSize() <= index) index = ListModel.getSize()-1;
            PathList.setSelectedIndex(index);
            this.Summa();
        }
    } //deletePath

    /**
     * Toggles the printed flag of the selected trip in the database first, and changes the
     * in-memory row only if that worked.
     */
    public void printed() {
        FPath c = (FPath)PathList.getSelectedValue();
        int t = ListModel.indexOf(c);
        if (c==null) {
            FCommon.showErrorMessage("El\u0151bb v\u00e1lassza ki melyik \u00fat\n"+
                                      "nyomtatotts\u00e1g\u00e1t akarja \u00e1ll\u00edtani!");
            return;
        }
        if (setPrinted(c.ID, null, !c.Printed)) {
             c.Printed = !c.Printed;
             // Putting the same object back at its index makes the model notify the list so the
             // row is redrawn.
             ListModel.setElementAt(c, t);
        }
    }

    /**
     * With idlist null, updates the single row whose ID is bound to the parameter; otherwise
     * idlist is placed inside IN ( ... ) as comma-separated IDs and id is ignored. x is written as
     * the literal true or false. Returns false after showing and logging any error.
     */
    public static boolean setPrinted(int id, String idlist, boolean x) {
        try {
            String sql1 = "update " + FCommon.dbInfo + "Paths set Printed="+String.valueOf(x)+" where ID=?";
            if (idlist!=null) sql1 = "update " + FCommon.dbInfo + "Paths set Printed="+String.valueOf(x)+" where ID in ("+idlist+")";
            PreparedStatement params = Drv.getParamSet(sql1);
            if (idlist == null) params.setInt(1, id);
            params.executeUpdate();
            params.close(); //mindig le kell zárni
        } catch (Exception e)   {
            FCommon.showErrorMessage(FCommon.writeError);
            FCommon.addLog(e);
            return false;
        }
        return true;
    } //setPrinted
}
