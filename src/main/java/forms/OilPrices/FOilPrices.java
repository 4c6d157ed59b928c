/*
 * Internal frame that lists fuel price rows from the database, lets the user add, edit and delete
 * them, and narrows the list by a date range and a fuel type. The constructor builds the widgets
 * and loads every price row through dbInit. It then restores the saved filter fields and frame
 * bounds from a per-database data file. Last, it fills the fuel-type combo, whose preselection
 * depends on the type ID that LoadFilter read. Rows live in ListModel and are shown through the
 * ListModelFilter wrapper, and Edit writes each change to the OilPrices table and mirrors it in
 * that model. Filter rebuilds a SQL condition fragment and reloads the list, and SaveFilter writes
 * the filter fields and bounds back when the frame closes.
 */
package forms.OilPrices;

import base.FCommon;
import base.FOilPrice;
import base.FOilType;
import base.UI;
import base.center;

import components.FHeader;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import forms.FInternalFrame;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sql.Drv;

import utils.JDate;

/**
 * Felulet az uzemanyagarak kezelesehez/szuresehez
 */

public class FOilPrices extends FInternalFrame
{
      /**
       * Operation codes that select which branch of Edit runs.
       */
      public static final byte NEW = 0, EDIT = 2, DELETE = 3, CLONE = 4;
      /**
       * Holds a placeholder entry with ID -1 at index 0, followed by the database fuel types; the
       * same vector backs the combo model and is handed to both FOilPriceDialog calls in Edit.
       */
      Vector OilTypes = new Vector(); // benne lesznek a FOIlType-ok
      /**
       * Fuel type ID restored by LoadFilter, with -1 meaning no type; setupDBControls uses it to
       * preselect the combo, so it must be set before that method runs.
       */
      int OilTypeFilter = -1;
      /**
       * SQL fragment of " and ..." conditions appended after the join condition in dbInit; it
       * stays empty until Filter runs, so the load done by the constructor returns every price
       * row.
       */
      private String Filter = "";

      private JLabel lblKelte = new JLabel("Dátum intervallum:");
      private JLabel lblOilTypes = new JLabel("Üzemanyagfajta:");

      private JMaskField tfDatum1;
      private JMaskField tfDatum2;

      private JComboBox cbOilTypes = new JComboBox();

      private MyButton btnFilter = new MyButton("Szűkít", true);
      private MyButton btnNew = new MyButton("Új", true);
      private MyButton btnEdit = new MyButton("Módosít", true);
      private MyButton btnApeh = new MyButton("WWW", true);
      private MyButton btnExit = new MyButton("Kilép",true);
      private javax.swing.JList TetelLista = new javax.swing.JList();
      private DefaultListModel ListModel = new DefaultListModel();
      /**
       * Rows are added to ListModel, while the list displays this wrapper, so removals and
       * refreshes go through filter to keep the two in step.
       */
      private ListModelFilter filter = new ListModelFilter(ListModel);
      /**
       * Column header built from the widths and column names that FOilPrice declares.
       */
      private FHeader ListHeader = new FHeader(filter, FOilPrice.Widths, FOilPrice.columns, FOilPrice.Width);
      private JPanel pnlToolBar = new JPanel();
      private JPanel pnlSouth = new JPanel();
      private JPanel pnlToolList = new JPanel();
      private JPanel pnlFilter = new JPanel();
      private javax.swing.JScrollPane spList = new JScrollPane();


      /**
       * Order matters: init creates the date fields that LoadFilter writes into, and LoadFilter
       * sets OilTypeFilter before setupDBControls reads it; dbInit runs while Filter is still
       * empty.
       */
      public FOilPrices()
      {
            init();   							// feluleti objektumok, toolbar, stb.
            dbInit(); 		// adatsorok beolvasasa a databasebl
            LoadFilter();
            setupDBControls();
      }

      private void init()
      {
            setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 430, 500));
            javax.swing.border.TitledBorder brdVevo = new javax.swing.border.TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Szűrő adatok: ");
            pnlFilter.setBorder(brdVevo);
            filter.opr = true;
            TetelLista.setCellRenderer(new FTextCellRenderer());
            btnNew.setIcon(FCommon.addIcon);
            btnEdit.setIcon(FCommon.refreshIcon);
            btnFilter.setIcon(FCommon.filterIcon);
            btnApeh.setIcon(FCommon.apehIcon);
            btnExit.setIcon(FCommon.exitIcon);
            MaskMacros macros = new MaskMacros();
            macros.addMacro('#',"[0-9]");
            // '#' is mapped to a single digit, so both fields accept only an eight-digit date in
            // year.month.day. form.
            tfDatum1 = new JMaskField("####.##.##.",macros);
            tfDatum2 = new JMaskField("####.##.##.",macros);
            // Defaults to 1 January and 31 December of the current year, taking the first four
            // characters of today's string as the year; LoadFilter overwrites both when a saved
            // file exists.
            tfDatum1.setText((JDate.getTodayString()).substring(0,4) + "0101");
            tfDatum2.setText((JDate.getTodayString()).substring(0,4) + "1231");
            setClosable(true);
            setMaximizable(true);
            setIconifiable(true);
            setResizable(true);
            setFrameIcon(null);
            setName("OilPrices");
            setTitle("Üzemanyag árak");
            pnlToolBar.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
            TetelLista.setModel(filter);
            getContentPane().setLayout(new java.awt.BorderLayout());
            getContentPane().add(pnlToolList, java.awt.BorderLayout.CENTER);
            getContentPane().add(pnlFilter, java.awt.BorderLayout.SOUTH);
            pnlToolList.setLayout(new java.awt.BorderLayout());
            pnlToolList.add(pnlToolBar, java.awt.BorderLayout.NORTH);
            pnlToolList.add(pnlSouth, java.awt.BorderLayout.CENTER);
            pnlSouth.setLayout(new java.awt.BorderLayout());
            pnlSouth.add(ListHeader, java.awt.BorderLayout.NORTH);
            pnlSouth.add(spList, java.awt.BorderLayout.CENTER);
            spList.getViewport().add(TetelLista, null);
            spList.setPreferredSize(new java.awt.Dimension(600, 300));
            pnlToolBar.add(btnNew, null);
            pnlToolBar.add(btnEdit, null);
            pnlToolBar.add(btnFilter, null);
            pnlToolBar.add(btnApeh, null);
            pnlToolBar.add(btnExit, null);
            // Null layout, so each filter control is placed only by the setBounds calls below.
            pnlFilter.setLayout(null);
            lblKelte.setBounds(10, 20,120,14);
            tfDatum1.setBounds(140,17,70,19);
            tfDatum2.setBounds(220,17,70,19);
            lblOilTypes.setBounds(10,43,120,14);
            cbOilTypes.setBounds(140, 40, 200, 19);
            pnlFilter.setPreferredSize(new java.awt.Dimension(600, 70));
            pnlFilter.add(lblKelte, null);
            pnlFilter.add(tfDatum1, null);
            pnlFilter.add(tfDatum2, null);
            pnlFilter.add(cbOilTypes, null);
            pnlFilter.add(lblOilTypes, null);
            btnNew.addActionListener(new java.awt.event.ActionListener()
            {
                  public void actionPerformed(ActionEvent e)
                  {
                        Edit(NEW);
                  }
            });

            btnEdit.addActionListener(new java.awt.event.ActionListener()
            {
                  public void actionPerformed(ActionEvent e)
                  {
                        Edit(EDIT);
                  }
            });

            btnExit.addActionListener(new java.awt.event.ActionListener()
            {
                  public void actionPerformed(ActionEvent e)
                  {
                        Exit();
                  }
            });

            btnApeh.addActionListener(new java.awt.event.ActionListener()
            {
                  public void actionPerformed(ActionEvent e)
                  {
                        try
                        {
                              // Opens the address in a separate explorer.exe process; a launch
                              // failure is silently ignored.
                              Runtime.getRuntime().exec("explorer.exe \"http://www.taltatia.gov.hu/nav/szolgaltatasok/uzemanyag/uzemanyagarak\"");
                        } catch (IOException ie) {}
                  }
            });

            btnFilter.addActionListener(new java.awt.event.ActionListener()
            {
                  public void actionPerformed(ActionEvent e)
                  {
                        Filter(true);
                  }
            });

            // Closing the frame with its own close control also saves the filter, just as Exit
            // does before disposing.
            addInternalFrameListener(new InternalFrameAdapter()
            {
                  public void internalFrameClosing(InternalFrameEvent e)
                  {
                        SaveFilter();
                  }
            });

            Action deleteAction = new AbstractAction()
            {public void actionPerformed(ActionEvent e)
            {Edit(DELETE);}};
            // Root-pane bindings with WHEN_IN_FOCUSED_WINDOW fire wherever focus is inside this
            // frame: Delete, Ctrl+C, Insert and F2 each call Edit with the matching code.
            javax.swing.KeyStroke deleteKeyStroke = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
            getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
            getRootPane().getActionMap().put("DELETE", deleteAction);

            Action cloneAction = new AbstractAction()
            {public void actionPerformed(ActionEvent e)
            {Edit(CLONE);}};
            javax.swing.KeyStroke cloneKeyStroke = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK, false);
            getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(cloneKeyStroke, "ALT+C");
            getRootPane().getActionMap().put("ALT+C", cloneAction);

            Action insertAction = new AbstractAction()
            {public void actionPerformed(ActionEvent e)
            {Edit(NEW);}};
            javax.swing.KeyStroke insertKeyStroke = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
            getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
            getRootPane().getActionMap().put("INSERT", insertAction);

            Action editAction = new AbstractAction()
            {public void actionPerformed(ActionEvent e)
            {Edit(EDIT);}};
            javax.swing.KeyStroke editKeyStroke = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
            getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2");
            getRootPane().getActionMap().put("F2", editAction);
    }

    public void Exit()
    {
            SaveFilter();
            dispose();
    }

    private boolean getBizonylatDeletable(FOilPrice data)
    {
            boolean rv = false;
            return rv;
    }

    /**
     * Despite the name, nothing is deleted: it counts Paths rows whose OilID column equals the
     * price row's ID and returns true only when that count is zero. On a read error it shows a
     * message and still returns true. Edit uses it both to warn before editing and to block
     * deletion.
     */
    private boolean delete(FOilPrice vt)
    {
            boolean retval = true;
            ResultSet rs = Drv.Exec("select count(*) as c from " + FCommon.dbInfo + "Paths where OilID=" + String.valueOf(vt.ID));
            try
            {
                  if(rs.next())
                  {
                        int t = rs.getInt("c");
                        if(t != 0)
                              retval = false;
                  }
                  rs.close();
            }
            catch (Exception e)
            {
                  FCommon.showErrorMessage(FCommon.readError);
                  FCommon.addLog(e);
            }
            return retval;
    }

    /**
     * Returns true only when no Paths row dated on or after datum belongs to a Cars row whose
     * OilID equals olajID; as with delete, a failed query leaves the result true.
     */
    public static boolean insertable(short datum, int olajID)
    {
            boolean retval = true;
            ResultSet rs = Drv.Exec("select count(*) as c from " + FCommon.dbInfo + "Paths p, " + FCommon.dbInfo + "Cars c where p.Datum>=" + String.valueOf(datum) + " and p.CarID=c.ID and c.OilID=" + String.valueOf(olajID));
            try
            {
                  if(rs.next())
                  {
                        int t = rs.getInt("c");
                        if(t != 0)
                              retval = false;
                  }
                  rs.close();
            }
            catch (Exception e)
            {
                  FCommon.showErrorMessage(FCommon.readError);
                  FCommon.addLog(e);
            }
            return retval;
    }

    /**
     * Runs the dialog or confirmation that proc requires and returns early on cancel or missing
     * selection. It then performs the matching DELETE, INSERT or UPDATE in one try block and
     * updates the list to match.
     */
    private void Edit(byte proc)
    {
            // For NEW this fresh object is filled through the dialog; for EDIT and DELETE it is
            // replaced by the selected row.
            FOilPrice op = new FOilPrice();
            if(proc == NEW)
            {
                  FOilPriceDialog opd = new FOilPriceDialog(op, OilTypes);
                  opd.setVisible(true);
                  if(!opd.ModalResult)
                        return;
            }

            if(proc == EDIT)
            {
                  op = (FOilPrice)TetelLista.getSelectedValue();
                  if(op == null)
                  {
                        FCommon.showErrorMessage("Előbb válassza ki melyik sort módosítaná!");
                        return;
                  }
                  // A referenced price may still be edited, but only after confirmation; answering
                  // No or closing the dialog aborts.
                  if(!delete(op))
                  {
                        int i = FCommon.showConfirmMessage("Ezzel az üzemanyagárral már rögzített\n" +
                                    "utat. Biztos benne, hogy módosítja?\n" +
                                    "A művelet nem ajánlott.", JOptionPane.YES_NO_OPTION);
                        if(i == JOptionPane.NO_OPTION || i == JOptionPane.CLOSED_OPTION)
                              return;
                  }
                  // The update below reads its values from op, the same object that the list
                  // shows.
                  FOilPriceDialog opd = new FOilPriceDialog(op, OilTypes);
                  opd.setVisible(true);
                  if(!opd.ModalResult)
                        return;
            }

            int index = 0;
            if(proc == DELETE)
            {
                  op = (FOilPrice)TetelLista.getSelectedValue();
                  // The position is captured now so that a neighbouring row can be selected after
                  // removal.
                  index = TetelLista.getSelectedIndex();
                  if(op == null)
                  {
                        FCommon.showErrorMessage("Előbb jelölje ki, melyik sort törölné!");
                        return;
                  }
            }
            try
            {
                  String sql;
                  PreparedStatement params;
                  if(proc == DELETE)
                  {
                        // References are checked before the confirmation, so a referenced row is
                        // refused without asking.
                        if(!delete(op))
                        {
                              FCommon.showErrorMessage("Ez a sor nem törölhető, mert már van\n" +
                                          "olyan útnyilvántartásbeli adat, mely\n" +
                                          "erre az olajárra hivatkozik!");
                              return;
                        }
                        int i = FCommon.showConfirmMessage("Biztos, hogy törölni szeretné ezt a sort?", JOptionPane.YES_NO_OPTION);
                        if(i == JOptionPane.NO_OPTION || i == JOptionPane.CLOSED_OPTION)
                              return;

                        sql = "delete from " + FCommon.dbInfo + "OilPrices where ID=?";
                        params = Drv.getParamSet(sql);
                        params.setInt(1, op.ID);
                        params.executeUpdate();
                        params.close();

                        // Example: deleting index 4 of five rows leaves four, so the selection
                        // moves to index 3; deleting a middle row keeps the index and thus selects
                        // the following row.
                        filter.remove(index);
                        if(ListModel.getSize() <= index)
                              index = ListModel.getSize()-1;
                        TetelLista.setSelectedIndex(index);
                  }

                  if(proc == NEW)
                  {
                        // The new ID is one more than the value Drv.getMaxdID returns for the ID
                        // column.
                        int maxid = Drv.getMaxdID(FCommon.dbInfo + "OilPrices", "ID") + 1;
                        op.ID = maxid;
                        sql = "insert into " + FCommon.dbInfo + "OilPrices (ID, FromDate, OilID, Value) " +
                                    "values (?, ?, ?, ?)";
                        params =  Drv.getParamSet(sql);
                        params.setInt(1, op.ID);
                        params.setShort(2, op.FromDate);
                        params.setByte(3, op.OilType);
                        params.setShort(4, op.OilPrice);
                        params.executeUpdate();
                        params.close();

                        // The new row is appended at the end of the model whatever its FromDate or
                        // the current filter; the filter's last row is selected and refreshed.
                        ListModel.addElement(op);
                        TetelLista.setSelectedIndex(filter.getSize()-1);
                        filter.refresh(TetelLista.getSelectedIndex());
                  }

                  if(proc == EDIT)
                  {
                        sql = "update " + FCommon.dbInfo + "OilPrices set FromDate=?, OilID=?, Value=? " +
                                    "where ID=?";
                        params =  Drv.getParamSet(sql);
                        params.setShort(1, op.FromDate);
                        params.setByte(2, op.OilType);
                        params.setShort(3, op.OilPrice);
                        params.setInt(4, op.ID);
                        params.executeUpdate();
                        params.close();

                        // Reselecting the same index and refreshing repaints the row with its
                        // edited values.
                        TetelLista.setSelectedIndex(TetelLista.getSelectedIndex());
                        filter.refresh(TetelLista.getSelectedIndex());
                  }
            }
            catch (Exception e)
            {
                  // An error text containing the primary-key constraint name after its first
                  // character is reported as a duplicate date and fuel type; any other failure
                  // gets the generic write message, and every failure is logged.
                  String g = e.toString();
                  if(g.indexOf(FCommon.dbInfo + "OilPrices_pk") > 0)
                        FCommon.showErrorMessage("Ezzel a dátummal és üzemanyagtípussal " +
                                    "már rögzített egy árat!");
                  else
                        FCommon.showErrorMessage(FCommon.writeError);
                  FCommon.addLog(e);
            }
      }

      private void dbInit()
      {
            try
            {
                  // Joins each price to its fuel type name and sorts by FromDate; rows are only
                  // appended, so callers that reload must clear the models first.
                  ResultSet rs = Drv.Exec("select op.ID, FromDate, OilID, Value, ot.Name " +
                              " from " + FCommon.dbInfo + "OilPrices op, " + FCommon.dbInfo + "OilTypes ot " +
                              "where ot.ID=op.OilID " + Filter + " order by FromDate");

                  while (rs.next())
                  {
                        FOilPrice p = new FOilPrice();
                        p.ID = rs.getInt("ID");
                        p.FromDate = rs.getShort("FromDate");
                        p.OilType = rs.getByte("OilID");
                        p.OilPrice = rs.getShort("Value");
                        p.OilName = rs.getString("Name");
                        ListModel.addElement(p);
                  }
                  rs.close();
            }
            catch (Exception e)
            {
                  FCommon.showErrorMessage(FCommon.readError);
                  FCommon.addLog(e);
            }
      }

      /**
       * man is true for the button press: invalid input then shows a message, moves focus and
       * aborts. Otherwise errors do not stop the reload.
       */
      private void Filter(boolean man)
      {
            Filter = "";
            // A result of -1 is treated as an unparsable date; an empty second field copies the
            // first, giving a single-day range.
            short tol = JDate.getShortDateFormat(tfDatum1.getText());
            short ig = -1;
            boolean bad = false;
            if(!tfDatum2.getText().equals(""))
                  ig = JDate.getShortDateFormat(tfDatum2.getText());
            else
                  ig = tol;
            if(tol == -1 && man)
            {
                  FCommon.showErrorMessage("A mezőben hibás dátum szerepel!");
                  tfDatum1.grabFocus();
                  return;
            }
            if(ig == -1 && man)
            {
                  FCommon.showErrorMessage("A 2. mezőben hibás dátum szerepel!");
                  tfDatum2.grabFocus();
                  return;
            }
            // The order check is skipped when ig is -32768.
            if(ig != -32768 && ig < tol)
            {
                  if(man)
                  {
                        FCommon.showErrorMessage("Az intervallum első dátuma kisebb a második dátumnál!");
                        tfDatum2.grabFocus();
                        return;
                  }
                  else
                        bad = true;
            }
            // For non-manual calls invalid or reversed values are not rejected; both fields are
            // parsed again and used as they are.
            if(!man && (ig ==  -1 || tol == -1 || bad))
            {
                  tol = JDate.getShortDateFormat(tfDatum1.getText());
                  ig = JDate.getShortDateFormat(tfDatum2.getText());
            }
            // The placeholder with ID -1 adds no type condition. Example: type 2, tol 100 and ig
            // 465 give " and op.OilID=2 and FromDate>=100 and FromDate<=465".
            FOilType ot = (FOilType)cbOilTypes.getSelectedItem();
            if(ot.ID != -1)
                  Filter = " and op.OilID=" + String.valueOf(ot.ID);

            Filter += " and FromDate>=" + String.valueOf(tol);
            Filter += " and FromDate<=" + String.valueOf(ig);
      
            // Both the model and its wrapper are emptied before the reload, since dbInit only
            // appends.
            ListModel.clear();
            filter.clear();
            dbInit();
            TetelLista.repaint();
      }

      /**
       * Reads from ApplicationPath + "FOilPrices" + UsedDatabase minus its first character +
       * ".dat", so each database keeps its own file. The read order (two UTF strings, a byte, a
       * boolean, then four shorts) must mirror SaveFilter. The bounds are read only when the saved
       * frame was not maximized. Any failure, including a missing file, leaves the defaults set by
       * init.
       */
      public void LoadFilter()
      {
            try
            {
                  FileInputStream fis = new FileInputStream(FCommon.ApplicationPath + "FOilPrices" + FCommon.UsedDatabase.substring(1) + ".dat");
                  DataInputStream dis = new DataInputStream(fis);
                  tfDatum1.setText(dis.readUTF());
                  tfDatum2.setText(dis.readUTF());
                  OilTypeFilter = dis.readByte();
                  Maximum = dis.readBoolean();
                  if(!Maximum)
                  {
                        setBounds(dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort());
                  }
                  dis.close();
            }
            catch (Exception e)
            {
                  // Elso inditasnal nem talal filet!
                  int i = 4;
            }
      }

      /**
       * Writes the same file in the order LoadFilter reads it; the bounds are written even when
       * maximized, and each is cast to short. Write errors are ignored.
       */
      public void SaveFilter()
      {
            try
            {
                  FileOutputStream fos = new FileOutputStream(FCommon.ApplicationPath + "FOilPrices" + FCommon.UsedDatabase.substring(1) + ".dat");
                  DataOutputStream dos = new DataOutputStream(fos);
                  dos.writeUTF(tfDatum1.getText());
                  dos.writeUTF(tfDatum2.getText());
                  // An empty combo selection is stored as -1, the same value used for no type.
                  FOilType ot = (FOilType)cbOilTypes.getSelectedItem();
                  if(ot != null)
                        dos.writeByte(ot.ID);
                  else
                        dos.writeByte(-1);
                  dos.writeBoolean(isMaximum());
                  java.awt.Rectangle x = getBounds();
                  dos.writeShort((short)x.getX());
                  dos.writeShort((short)x.getY());
                  dos.writeShort((short)x.getWidth());
                  dos.writeShort((short)x.getHeight());
                  dos.close();
            }
            catch (Exception e)
            {
                  int i = 4;
            }
      }


      /**
       * Index 0 of the combo is the placeholder, so ind counts the database rows from 1 to match
       * combo positions. Example: if the saved type ID is the second row fetched, ind is 2 and the
       * combo selects index 2.
       */
      private void setupDBControls()
      {
            // feltolti a comboboxokat az adatbazisbol
            FOilType o = new FOilType();
            o.Name = "";
            o.ID = -1;
            OilTypes.add(o);
            int ind = 0;
            int oo = 0;
            try
            {
                  ResultSet rs = Drv.Exec("select ID, Name from " + FCommon.dbInfo + "OilTypes order by Name");
                  while (rs.next())
                  {
                        ind++;
                        FOilType ot = new FOilType();
                        ot.ID = rs.getByte("ID");
                        // A saved -1 never matches, leaving oo at 0.
                        if(ot.ID == OilTypeFilter && OilTypeFilter != -1)
                              oo = ind;
                        ot.Name = rs.getString("Name").trim();
                        OilTypes.add(ot);
                  }
                  rs.close();
                  DefaultComboBoxModel dcbm = new DefaultComboBoxModel(OilTypes);
                  cbOilTypes.setModel(dcbm);
            }
            catch (Exception e)
            {
                  FCommon.showErrorMessage(FCommon.readError);
                  FCommon.addLog(e);
            }
            // When no saved ID matched, oo stays 0 and the placeholder, meaning all fuel types, is
            // selected.
            if(cbOilTypes != null)
                  cbOilTypes.setSelectedIndex(oo);
      }
}
