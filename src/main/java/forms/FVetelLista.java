/*
 * Lists the cash documents stored for the partner picked in the combo, with their item rows, and
 * lets the user add, edit, clone, delete and print them. The constructor builds the UI, loads the
 * partners, then LoadFilter restores saved settings and calls Filter. Filter rebuilds an SQL
 * condition fragment, reloads the list through MakePenztarList and recomputes the balance through
 * Egyenlegszamitas. After each FTransaction dialog, Edit updates the list model and the running
 * balance Egyenleg in memory instead of reloading. A document is keyed by PartnerID, Sorsz and
 * Tipus, where the database Tipus is always the negation of the object's Bevet flag.
 */
package forms;

import base.FBeKiVetTetel;
import base.FCommon;
import base.FPartner;
import base.FVetTetel;
import base.UI;

import components.FHeader;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sql.Drv;

import utils.JDate;

public class FVetelLista extends FInternalFrame {
	/**
	 * Operation codes passed to Edit and on to FTransaction; Edit relies on NEW_IN being 0 when it
	 * sets Bevet from proc==0.
	 */
	public static final byte NEW_IN=0, NEW_OUT=1, EDIT=2, DELETE=3, CLONE=4;
	/**
	 * Set while LoadFilter moves the month and year combos, so StateListener does not overwrite
	 * the date fields that were just read from the settings file.
	 */
	private boolean Automata=false;
	/**
	 * SQL condition fragment built by Filter and inserted verbatim into the where clause in
	 * MakePenztarList; every part it adds starts with "and".
	 */
	private String Filter="";
	/**
	 * Running balance shown in lblEgyenlegErtek: set from the database by Egyenlegszamitas, then
	 * adjusted in place by Edit after each add, clone, edit or delete.
	 */
	private double Egyenleg;

	private JLabel lblTipus = new JLabel("Típusa:"), lblEgyenleg=new JLabel("Aktuális egyenleg:"), lblEgyenlegErtek=new JLabel("0 Ft");
	private JLabel lblPartner = new JLabel("Cég:");
	private JLabel lblKelte=new JLabel("Dátum:"), lblHonap=new JLabel("Hónap:");
	private String tipus[]  = {"Bevét", "Kivét", "Mindkettő"};
	/**
	 * Index 0 restricts the list to Tipus=false rows, 1 to Tipus=true rows, and 2 adds no type
	 * condition (see Filter).
	 */
	private JComboBox cbTipus = new JComboBox(tipus);
	private DefaultComboBoxModel PartnerModel = new DefaultComboBoxModel();
	/**
	 * Holds the same FPartner objects as PartnerModel and is handed to every FTransaction dialog.
	 */
	private Vector Partners = new Vector();
	private JComboBox cbPartner = new JComboBox();
	private String honap [] = {"Január", "Február", "Március", "Április", "Május", "Június", "Július", "Augusztus", "Szeptember", "Október", "November", "December"};
	private JComboBox cbHonap = new JComboBox(honap);
	/**
	 * fillDatumFields and LoadFilter convert with index = year - 2005, so only years 2005 to 2050
	 * can be represented here.
	 */
	private String ev[]= {"2005", "2006", "2007", "2008", "2009", "2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2030", "2031", "2032", "2033", "2034", "2035", "2036", "2037", "2038", "2039", "2040", "2041", "2042", "2043", "2044", "2045", "2046", "2047", "2048", "2049", "2050"};
	private JComboBox cbEv=new JComboBox(ev);
	/**
	 * Digit-masked date range fields; their text is parsed by JDate.getShortDateFormat in Filter
	 * and PrintLista.
	 */
	private JMaskField tfDatum1, tfDatum2;
	private MyButton btnFilter=new MyButton("Frissít", true), btnNewIn=new MyButton("Új bevét", true), btnNewOut=new MyButton("Új kiadás", true), btnEdit=new MyButton("Módosít", true)
	, btnExit=new MyButton("Kilép", true), btnPrint=new MyButton("Nyomtat", true), btnPrint2=new MyButton("Nyomtat", true);
	private JList TetelLista = new JList();
	private DefaultListModel ListModel = new DefaultListModel();
    /**
     * The JList shows this wrapper, not ListModel directly; rows are added to ListModel, while
     * removals, clearing and row refreshes go through filter.
     */
    private ListModelFilter filter = new ListModelFilter(ListModel);
	private FHeader ListHeader = new FHeader(filter, FVetTetel.Widths, FVetTetel.columns, FVetTetel.Width);

    private JPanel pnlToolBar = new JPanel();
    private JPanel pnlSouth= new JPanel();
    private JPanel pnlList = new JPanel();
    private JPanel pnlToolList = new JPanel();
    private JPanel pnlFilter = new JPanel();
    private JScrollPane spList= new JScrollPane();

	/**
	 * Order matters: dbInit must fill the partner combo before LoadFilter looks up the saved
	 * partner ID, and LoadFilter ends by running the first query.
	 */
	@SuppressWarnings("deprecation")
    public FVetelLista() {
        init();
        dbInit();
        LoadFilter();
    }

    /**
     * Builds the frame: toolbar buttons above the column header and list, an absolutely positioned
     * filter panel at the bottom, the button listeners and the frame-wide keyboard shortcuts.
     */
    private void init() {
		TitledBorder brdVevo = new TitledBorder(BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Szűrő adatok: ");
		pnlFilter.setBorder(brdVevo);
		// Changing the month or the year rewrites both date fields to cover that whole month,
		// unless Automata is set.
		cbHonap.addItemListener(new StateListener());
		cbEv.addItemListener(new StateListener());
		JDate.getTodayString();
		filter.pt=true;
		TetelLista.setCellRenderer(new FTextCellRenderer());
		cbPartner.setModel(PartnerModel);
		btnNewIn.setIcon(FCommon.money_inIcon);
		btnNewOut.setIcon(FCommon.money_outIcon);
		btnEdit.setIcon(FCommon.refreshIcon);
		btnFilter.setIcon(FCommon.filterIcon);
		btnExit.setIcon(FCommon.exitIcon);
		btnPrint.setIcon(FCommon.printIcon);
		btnPrint2.setIcon(FCommon.listPrintIcon);

        MaskMacros macros = new MaskMacros();
        // '#' accepts a single digit, so the mask takes year, month and day digits between fixed
        // dots.
        macros.addMacro('#', "[0-9]");
		tfDatum1 = new JMaskField("####.##.##.", macros);
		tfDatum2 = new JMaskField("####.##.##.", macros);

        this.setClosable(true);
        this.setMaximizable(true);
        this.setIconifiable(true);
        this.setResizable(true);
        this.setFrameIcon(null);
        this.setName("Penztar");
        this.setTitle("Pénztár be- és kivét lista");
        pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        TetelLista.setModel(filter);

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(pnlToolList, BorderLayout.CENTER);
        this.getContentPane().add(pnlFilter, BorderLayout.SOUTH);
        pnlToolList.setLayout(new BorderLayout());
        pnlToolList.add(pnlToolBar, BorderLayout.NORTH);
        pnlToolList.add(pnlSouth, BorderLayout.CENTER);
        pnlSouth.setLayout(new BorderLayout());
        pnlSouth.add(ListHeader, BorderLayout.NORTH);
        pnlSouth.add(spList, BorderLayout.CENTER);
        spList.getViewport().add(TetelLista);
        spList.setPreferredSize(new Dimension(600, 300));
        pnlToolBar.add(btnNewIn);
        pnlToolBar.add(btnNewOut);
        pnlToolBar.add(btnEdit);
        pnlToolBar.add(btnPrint);
        pnlToolBar.add(btnFilter);
        pnlToolBar.add(btnExit);

        // Null layout: every control in the filter panel gets explicit bounds below, so moving one
        // means adjusting its neighbours' coordinates by hand.
        pnlFilter.setLayout(null);
        lblTipus.setBounds(10, 45, 50, 14);
        cbTipus.setBounds(60, 42, 85, 19);
        lblPartner.setBounds(155, 45, 28, 14);
        cbPartner.setBounds(187, 42, 223, 19);
        lblKelte.setBounds(10, 20, 65, 14);
        tfDatum1.setBounds(60, 17, 70, 19);
        tfDatum2.setBounds(140, 17, 70, 19);
        cbEv.setBounds(235, 17, 50, 19);
        cbHonap.setBounds(290, 17, 120, 19);
        lblEgyenleg.setBounds(420, 20, 100, 14);
        lblEgyenlegErtek.setBounds(420, 45, 100, 14);
		pnlFilter.setPreferredSize(new Dimension(600, 70));
		pnlFilter.add(lblEgyenleg);
		pnlFilter.add(lblEgyenlegErtek);
        pnlFilter.add(lblTipus);
        pnlFilter.add(lblPartner);
        pnlFilter.add(lblKelte);
        pnlFilter.add(cbTipus);
        pnlFilter.add(cbPartner);
        pnlFilter.add(cbHonap);
        pnlFilter.add(cbEv);
        pnlFilter.add(tfDatum1);
		pnlFilter.add(tfDatum2);
		btnNewIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit(NEW_IN);
			}
		});
		btnNewOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit(NEW_OUT);
			}
		});

		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit(EDIT);
			}
		});
		btnExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Exit();
			}
		});
		btnFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Filter(true);
			}
		});
		btnPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Print(e);
			}
		});
		btnPrint2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PrintLista(e);
			}
		});
		// Closing the frame from its title bar saves the filter settings, as Exit does.
		this.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent e) {
				SaveFilter();
			}
		});
        // Shortcuts are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire wherever
        // focus is inside this frame: Delete runs DELETE, Insert NEW_IN, Ctrl+Insert NEW_OUT,
        // Ctrl+C CLONE and F2 EDIT.
        Action deleteAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            	Edit(DELETE);
            }
        };
        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
        getRootPane().getActionMap().put("DELETE", deleteAction);

        Action insert1Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            	Edit(NEW_OUT);
            }
        };
        KeyStroke insert1KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_DOWN_MASK, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insert1KeyStroke, "CTRL+INSERT");
        getRootPane().getActionMap().put("CTRL+INSERT", insert1Action);

        Action cloneAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            	Edit(CLONE);
            }
        };
        KeyStroke cloneKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false);
        // Ctrl+C is registered under the action key "ALT+C"; the key is only a map name and must
        // match the one put into the ActionMap on the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(cloneKeyStroke, "ALT+C");
        getRootPane().getActionMap().put("ALT+C", cloneAction);

        Action insertAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            	Edit(NEW_IN);
            }
        };
        KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,0, false);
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
		btnPrint.setToolTipText("<html>klikk: Nyomtatás<br>Ctrl + klikk: nyomtatási előnézet</html>");
  }

	/**
	 * One instance is attached to the month combo and another to the year combo; either change
	 * triggers the same refill.
	 */
	public class StateListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if(!Automata)fillDatumFields();
		}
	}

	/**
	 * Sets the first date field to day 01 and the second to the last day of the month chosen in
	 * cbHonap and cbEv, asking JDate for that month's day count. Example: year index 3 and month
	 * index 1 give year 2008 and month 2, so the first field gets 2008, the month text and 01, and
	 * the second ends with the day count JDate returns for that month.
	 */
	private void fillDatumFields() {
		short ev=(short) (2005+cbEv.getSelectedIndex());
		short maxnap=JDate.getMaxDayCount(ev, (short) (cbHonap.getSelectedIndex()+1));
		String d1=""+ev+JDate.IntToStr(cbHonap.getSelectedIndex()+1)+"01", d2=""+ev+JDate.IntToStr(cbHonap.getSelectedIndex()+1)+JDate.IntToStr(maxnap);
		tfDatum1.setText(d1);
		tfDatum2.setText(d2);
	}

	/**
	 * Saves the settings before dispose, so the file records the frame's final bounds.
	 */
	@Override
	public void Exit() {
		SaveFilter();
        dispose();
	}

	/**
	 * Allows deletion only of the newest document of its type for the partner: the largest Sorsz
	 * with the same Tipus must equal the document's own Sorsz. When no row is found, r stays -1
	 * and the Sorsz comparison decides; a query error returns false, refusing deletion. Tipus is
	 * built as the negation of Bevet, matching how rows are stored.
	 */
	private boolean getBizonylatDeletable(FVetTetel data) {
		String g="true";
		if(data.Bevet)g="false";
		ResultSet rs=Drv.Exec("select max(Sorsz) as mssz from "+FCommon.dbInfo+"Penztar where Tipus="+g+" and PartnerID="+((data.PartnerID)));
		try {
			short r=-1;
			if(rs.next())r=rs.getShort("mssz");
			rs.close();
			if(r!=data.Sorsz)return false;
			return true;
		}catch(Exception e) {
			return false;		
		}
	}

	/**
	 * Removes the header row from Penztar and its item rows from PenztarTetel, both matched by
	 * PartnerID, Sorsz and Tipus (= !Bevet), inside one transaction; any exception rolls back,
	 * reports a write error, logs it and returns false.
	 */
	private boolean delete(FVetTetel vt) {
		try {
			if(Drv.startTransaction()) {
				String sql="delete from "+FCommon.dbInfo+"Penztar where PartnerID=? and Sorsz=? and Tipus=?";
				PreparedStatement params=Drv.getParamSet(sql);
				params.setInt(1, vt.PartnerID);
				params.setInt(2, vt.Sorsz);
				params.setBoolean(3, !vt.Bevet);
				params.executeUpdate();
				params.close();
				sql="delete from "+FCommon.dbInfo+"PenztarTetel where PartnerID=? and Sorsz=? and Tipus=?";
				params=Drv.getParamSet(sql);
				params.setInt(1, vt.PartnerID);
				params.setInt(2, vt.Sorsz);
				params.setBoolean(3, !vt.Bevet);
				params.executeUpdate();
				params.close();
				Drv.commit();
			}
			return true;
		}catch(Exception e) {
			Drv.rollBack();
			FCommon.showErrorMessage(FCommon.writeError);
			FCommon.addLog(e);
			return false;
		}
	}

	/**
	 * Single entry point for the buttons and shortcuts; every operation needs a selected partner.
	 * Each branch changes Egyenleg by the document's total Osszeg + AfaVal, adding it for Bevet
	 * documents and subtracting otherwise, and the label is refreshed at the end. A cancelled
	 * NEW_IN, NEW_OUT or CLONE dialog returns early and leaves the balance untouched.
	 */
	@SuppressWarnings("deprecation")
	private void Edit(byte proc) {
		FPartner p=(FPartner)cbPartner.getSelectedItem();
		if(p==null) {
			FCommon.showErrorMessage("Hiányoznak a partneradatok!");
			return;
		}
		if(proc==DELETE) {
			FVetTetel data=(FVetTetel)TetelLista.getSelectedValue();
			int index=TetelLista.getSelectedIndex();
			if(data==null) {
				FCommon.showErrorMessage("Előbb jelölje ki, melyik bizonylatot törölné!");
				return;
			}
			// Documents already marked Closed are refused before the newest-Sorsz check and the
			// confirmation prompt.
			if(data.Closed) {
				FCommon.showErrorMessage("Időszaki pénztárjelentésbe került bizonylat nem törölhető!");
				return;
			}
			boolean deletable=getBizonylatDeletable(data);
			if(!deletable) {
				FCommon.showErrorMessage("Ez a bizonylat nem törölhető!");
				return;
			}
			int i=FCommon.showConfirmMessage("Biztos, hogy törölni szeretné a pénztárjelentést?", JOptionPane.YES_NO_OPTION);
			if(i==JOptionPane.NO_OPTION||i==JOptionPane.CLOSED_OPTION) return;
			if(delete(data)) {
				// The selection stays at the same position, or moves to the new last row when the
				// removed one was last. Example: with three rows, deleting index 2 leaves size 2,
				// so index becomes 1.
				filter.remove(index);
				if(ListModel.getSize()<=index)index=ListModel.getSize()-1;
				TetelLista.setSelectedIndex(index);
				if(data.Bevet)
					Egyenleg-=data.Osszeg+data.AfaVal;
				else
					Egyenleg+=data.Osszeg+data.AfaVal;
			}
		}
		if((proc==NEW_IN)||(proc==NEW_OUT)) {
			// proc==0 is NEW_IN, so NEW_IN creates a Bevet document and NEW_OUT the other kind;
			// the dialog also receives the current balance.
			FVetTetel t=new FVetTetel(); t.Bevet=proc==0;
			t.PartnerID=(short) p._ID;
			FTransaction tran=new FTransaction(proc, Partners, t, Egyenleg);
			tran.show();
			// FTransaction.ModalResult is static: 0 ends the operation without changes; 2
			// additionally triggers Print(null), which prints the newly selected row without
			// preview.
			if(FTransaction.ModalResult==0) return;
			ListModel.addElement(t);
			// The new row is appended last, selected, and then refreshed through the filter
			// wrapper at that index.
			TetelLista.setSelectedIndex(filter.getSize()-1);
			filter.refresh(TetelLista.getSelectedIndex());
			if(t.Bevet)
				Egyenleg+=t.Osszeg+t.AfaVal;
			else
				Egyenleg-=t.Osszeg+t.AfaVal;
			if(FTransaction.ModalResult==2) Print(null);
		}
		String g="módosítani";
		if(proc==CLONE)g="klónozni";
		// For EDIT the old total is kept in volt so the balance can swap it for the new one. A
		// clone is a copy with Closed cleared, so even a closed document can be cloned.
		if(proc==EDIT||proc==CLONE) {
			FVetTetel t=(FVetTetel)TetelLista.getSelectedValue();
			double volt=0;
			if(t==null) {
				FCommon.showErrorMessage("Először válassza ki a "+g+" kívánt bizonylatot!");
				return;
			}
			if(proc==EDIT)volt=t.Osszeg+t.AfaVal;
			if(proc==EDIT&&t.Closed) {
				FCommon.showErrorMessage("Időszaki pénztárjelentésben szereplő bizonylat nem módosítható!");
				return;
			}
			if(proc==CLONE) {
				t=(FVetTetel)t.clone(); t.Closed=false;
			}
			// The item lines are loaded into Titels before the dialog opens, so the dialog
			// receives the document together with its items.
			loadTetelek(t);
			FTransaction tran=new FTransaction(proc, Partners, t, Egyenleg);
			tran.show();
			if(proc==CLONE) {
				if(FTransaction.ModalResult==0) return;
				ListModel.addElement(t);
				if(t.Bevet)
					Egyenleg+=t.Osszeg+t.AfaVal;
				else
					Egyenleg-=t.Osszeg+t.AfaVal;
				TetelLista.setSelectedIndex(filter.getSize()-1);
				filter.refresh(TetelLista.getSelectedIndex());
			} else {
				if(t.Bevet)
					Egyenleg-=volt;
				else
					Egyenleg+=volt;
				if(t.Bevet)
					Egyenleg+=t.Osszeg+t.AfaVal;
				else
					Egyenleg-=t.Osszeg+t.AfaVal;
			}
			if(FTransaction.ModalResult==2) Print(null);
		}
		lblEgyenlegErtek.setText(FCommon.getNumber(Egyenleg)+" Ft");
	}

	/**
	 * Reads the item lines of one document into a new Vector and stores it in t.Titels only when
	 * every row was read; on error it reports, logs and returns false, leaving Titels as it was.
	 */
	private boolean loadTetelek(FVetTetel t) {
		Vector v=new Vector(5);
		String sql="select * from "+FCommon.dbInfo+"PenztarTetel where PartnerID="+t.PartnerID+" and Sorsz="+t.Sorsz+" and Tipus="+!t.Bevet;
		ResultSet rs=Drv.Exec(sql);
		try {
			while(rs.next()) {
				FBeKiVetTetel beki=new FBeKiVetTetel();
				beki.Descript=rs.getString("Descript");
				beki.Osszeg=rs.getDouble("Osszeg");
				beki.Afa=rs.getByte("Afa");
				beki.AfaErtek=rs.getDouble("Afaertek");
				v.add(beki);
			}
		} catch(Exception e) {
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
			return false;
		}
		t.Titels=v;
		return true;
	}

	/**
	 * Appends to ListModel one row per document of the selected partner, with Osszeg and AfaVal
	 * summed over its item rows. The tables are joined through where conditions, so a header with
	 * no item row or no matching partner name does not appear. Rows come ordered by Tipus, Sorsz,
	 * then Datum. The caller must clear the models first, as Filter does.
	 */
	private void MakePenztarList() {
		FPartner p=(FPartner)cbPartner.getSelectedItem();
		if(p==null)return;
		String g=""+p._ID;
		try {
			String sql="select c.PartnerID, c.Sorsz, c.Datum, c.Tipus, c.Printed, c.Closed, c.Melleklet, pn.Descript as Nev, sum(t.Osszeg) szumma, sum(t.Afaertek) szummaAfa "+
			" from "+FCommon.dbInfo+"Penztar as c"+", "+FCommon.dbInfo+"PenztarTetel as t, "+FCommon.dbInfo+"PartnerNevek as pn "+
			" where c.Sorsz=t.Sorsz and c.Tipus=t.Tipus and pn.ID=c.NevID and pn.PartnerID=c.PartnerID and c.PartnerID="+g+" and c.PartnerID=t.PartnerID "+
			" "+Filter+" group by c.PartnerID, c.Sorsz, c.Datum, c.Tipus, c.Printed, c.Closed, c.Melleklet, pn.Descript order by c.Tipus, c.Sorsz, Datum";
			ResultSet rs=Drv.Exec(sql);
			while(rs.next()) {
				FVetTetel c=new FVetTetel();
				c.PartnerID=rs.getShort("PartnerID");
				c.Sorsz=rs.getInt("Sorsz");
				c.Datum=rs.getShort("Datum");
				// The stored Tipus is the inverse of Bevet.
				c.Bevet=!rs.getBoolean("Tipus");
				c.Printed=rs.getBoolean("Printed");
				c.Closed=rs.getBoolean("Closed");
				c.Melleklet=rs.getByte("Melleklet");
				c.Osszeg=rs.getDouble("szumma");
		    	c.AfaVal=rs.getDouble("szummaAfa");
				c.Name=rs.getString("Nev");
				ListModel.addElement(c);
			}
		} catch(Exception e) {
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}

	/**
	 * Fills both the combo model and Partners with the same FPartner objects sorted by name: in
	 * SzamlaMode only the partner with ID 0, otherwise every partner with a positive ID. The local
	 * variable filter shadows the field and is only this query's where clause. A null Name throws
	 * on trim, stopping the load at that row and showing the read error.
	 */
	private void dbInit() {
		String filter="where ID>0";
		if(FCommon.SzamlaMode)filter="where ID=0";
		try {
			ResultSet rs=Drv.Exec("select ID, Name from "+FCommon.dbInfo+"Partners "+filter+" order by Name");
			while(rs.next()) {
				FPartner p=new FPartner();
				p._Name=rs.getString("Name").trim();
				p._ID=rs.getInt("ID");
				PartnerModel.addElement(p);
				Partners.add(p);
			}
			rs.close();
		}catch(Exception e) {
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}

	/**
	 * man is true for the refresh button and false for the automatic run from LoadFilter. A result
	 * of -1 from getShortDateFormat counts as an unparsable date, and an empty second field makes
	 * the range a single day. A manual run stops with a message on a bad date or reversed range.
	 * An automatic run instead falls back to the whole month chosen in the combos, for example
	 * when the second date is earlier than the first.
	 */
	private void Filter(boolean man) {
		Filter="";
		short tol=JDate.getShortDateFormat(tfDatum1.getText());
		short ig=-1;
		boolean bad=false;
		if(!tfDatum2.getText().equals(""))
			ig=JDate.getShortDateFormat(tfDatum2.getText());
		else
			ig=tol;
		if(tol==-1&&man) {
			FCommon.showErrorMessage("A mezőben hibás dátum szerepel!");
			tfDatum1.grabFocus();
			return;
		}
		if(ig==-1&&man) {
			FCommon.showErrorMessage("A 2. mezőben hibás dátum szerepel!");
			tfDatum2.grabFocus();
			return;
		}
		if(ig!=-32768&&ig<tol) {
			if(man) {
				FCommon.showErrorMessage("Az intervallum első dátuma kisebb a második dátumnál!");
				tfDatum2.grabFocus();
				return;
			} else
				bad=true;
		}
		// Only reached without man; the refilled fields are parsed again so tol and ig reflect the
		// month range.
		if((!man)&&((ig==-1)||(tol==-1)||(bad))) {
			fillDatumFields();
			tol=JDate.getShortDateFormat(tfDatum1.getText());
			ig=JDate.getShortDateFormat(tfDatum2.getText());
		}
		int i = cbTipus.getSelectedIndex();
		// Index 2 adds no type condition, so both kinds are listed.
		if(i==0)Filter+=" and c.Tipus=false ";
		if(i==1)Filter+=" and c.Tipus=true ";
		// The dates go into the SQL as plain numbers from getShortDateFormat, compared against the
		// Datum column.
		Filter+=" and c.Datum>="+tol;
		Filter+=" and c.Datum<="+ig;
		// Both the model and the filter wrapper are emptied before reloading, so rows are not
		// duplicated.
		ListModel.clear();
		filter.clear();
		MakePenztarList();
		// The balance is recomputed from the database after every reload, replacing the in-memory
		// adjustments Edit made.
		Egyenlegszamitas();
		TetelLista.repaint();
	}

	/**
	 * Restores settings from a file named after the frame and the current database name without
	 * its first character. The read order must match SaveFilter's write order: partner ID, both
	 * date texts, month index, year index, type index, maximized flag, and then x, y, width and
	 * height, which are read only when not maximized. If the saved partner ID is no longer listed,
	 * the combo keeps its default selection.
	 */
	public void LoadFilter() {
		try {
			FileInputStream fis=new FileInputStream(FCommon.ApplicationPath+"FVetelLista"+FCommon.UsedDatabase.substring(1)+".dat");
			DataInputStream dis=new DataInputStream(fis);
			int pid=dis.readInt();
			int len=PartnerModel.getSize();
			for(int i=0;i<len;i++) {
				FPartner p=(FPartner)PartnerModel.getElementAt(i);
				if(p._ID==pid) {
					cbPartner.setSelectedIndex(i);
					break;
				}
			}
			tfDatum1.setText(dis.readUTF());
			tfDatum2.setText(dis.readUTF());
			Automata=true;
			cbHonap.setSelectedIndex(dis.readInt());
			cbEv.setSelectedIndex(dis.readInt());
			Automata=false;
			cbTipus.setSelectedIndex(dis.readInt());
			Maximum=dis.readBoolean();
			if(!Maximum) {
				setBounds(dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort());
			}
			dis.close();
		} catch(Exception e) {
			String g=JDate.getTodayString();
			short ev=Short.parseShort(g.substring(0, 4));
			Automata=true;
			cbEv.setSelectedIndex(ev-2005);
			cbHonap.setSelectedIndex(Short.parseShort(g.substring(4, 6))-1);
			Automata=false;
			cbTipus.setSelectedIndex(2);
			fillDatumFields();
		}
		// Runs as an automatic filter in both cases, so invalid saved dates are replaced by the
		// month range rather than reported.
		Filter(false);
	}

	/**
	 * Writes the fields in the order LoadFilter reads them; the bounds are written even when
	 * maximized, each coordinate cast to short. Any exception is ignored.
	 */
	public void SaveFilter() {
		try {
			FileOutputStream fos=new FileOutputStream(FCommon.ApplicationPath+"FVetelLista"+FCommon.UsedDatabase.substring(1)+".dat");
			DataOutputStream dos=new DataOutputStream(fos);
			FPartner p=(FPartner)cbPartner.getSelectedItem();
			int pid=-1;
			if(p!=null)
				pid=p._ID;
			dos.writeInt(pid);
			dos.writeUTF(tfDatum1.getText());
			dos.writeUTF(tfDatum2.getText());
			dos.writeInt(cbHonap.getSelectedIndex());
			dos.writeInt(cbEv.getSelectedIndex());
			dos.writeInt(cbTipus.getSelectedIndex());
			dos.writeBoolean(isMaximum());
			Rectangle x = getBounds();
			dos.writeShort((short)x.getX());
			dos.writeShort((short)x.getY());
			dos.writeShort((short)x.getWidth());
			dos.writeShort((short)x.getHeight());
			dos.close();
		}catch(Exception e) {}
	}

	/**
	 * Builds the multi-line address text printed on a document: the address name, or the partner's
	 * Name when AddressName is null, then postcode and city, then the street line from the
	 * database function GetPartnerAddress. When the partner has several address rows, the last one
	 * read wins.
	 */
	private void loadPartnerAdat(FVetTetel t) {
		try {
			ResultSet rs=Drv.Exec("select Name from "+FCommon.dbInfo+"Partners where ID="+t.PartnerID);
			String g="";
			if(rs.next())g=rs.getString("Name");
			rs.close();
			rs=Drv.Exec("select AddressName Name, City, PostCode, GetPartnerAddress('', 2, "+t.PartnerID+", Street, LotNumber, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, Simple) Street2 from "+FCommon.dbInfo+"Addresses where PartnerID="+t.PartnerID);
			while(rs.next()) {
				String h=rs.getString("Name");
				if(h==null)h=g;
				String p=h.trim();
				p+="\n";
				p+=rs.getString("PostCode").trim();
				p+=" ";
				p+=rs.getString("City").trim();
				p+="\n";
				p+=rs.getString("Street2").trim();
				t.Partner=p;
			}
			rs.close();
		}catch(Exception e) {
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}

	/**
	 * Prints every row held in ListModel as one list; a click with Ctrl held opens a preview
	 * instead. The period and partner name on the page come from the two date fields and the
	 * selected partner.
	 */
	private void PrintLista(ActionEvent e) {
		boolean preview=false;
		if((e!=null)&&((e.getModifiers()&e.CTRL_MASK)==e.CTRL_MASK))preview=true;
		int l=ListModel.size();
		if(l==0) {
			FCommon.showErrorMessage("Üres a táblázat, nincsen, mit nyomtatni!");
			return;
		}
		Vector v=new Vector();
		for(int i=0;i<l;i++){
			v.add(ListModel.get(i));
		}
		FContoPreview cp=new FContoPreview(v, !preview);
		short d1=JDate.getShortDateFormat(tfDatum1.getText());
		short d2=JDate.getShortDateFormat(tfDatum2.getText());
		cp.Paper.tol=JDate.GetDate(d1, true);
		cp.Paper.ig=JDate.GetDate(d2, true);
		cp.Paper.PartnerN=((FPartner)PartnerModel.getSelectedItem())._Name;
		if(preview)
			cp.show();
		else
			cp.Print();
	}

	/**
	 * Prints the selected document after loading its item lines and address text. A Ctrl-click
	 * previews instead, while a null event, as passed from Edit, always prints directly. After a
	 * real print the row is refreshed so the list redraws it.
	 */
	private void Print(ActionEvent e) {
		boolean preview=false;
		if((e!=null)&&((e.getModifiers()&e.CTRL_MASK)==e.CTRL_MASK))preview=true;
		FVetTetel t=(FVetTetel)TetelLista.getSelectedValue();
		if(t==null) {
			FCommon.showErrorMessage("Válassza ki, mely bizonylatot nyomtatná ki.");
			return;
		}
		loadTetelek(t);
		loadPartnerAdat(t);
		FContoPreview cp=new FContoPreview(t, !preview);
		if(preview)
			cp.show();
		else
			cp.Print();
		if((!preview)&&(TetelLista.getSelectedIndex()>=0))filter.refresh(TetelLista.getSelectedIndex());
	}

	/**
	 * Flips the selected document's Printed flag in memory and stores it with setPrinted; the row
	 * is redrawn only when the update succeeded.
	 */
	@Override
	public void printed() {
		FVetTetel c=(FVetTetel)TetelLista.getSelectedValue();
		ListModel.indexOf(c);
		if(c==null) {
			FCommon.showErrorMessage("Előbb válassza ki melyik bizonylat\nnyomtatottságát akarja átállítani!");
			return;
		}
		c.Printed=!c.Printed;
		if(setPrinted(c, c.Printed))filter.refresh(TetelLista.getSelectedIndex());
	}

	/**
	 * Updates only the Printed column of the header matched by PartnerID, Sorsz and Tipus (=
	 * !Bevet). Being static, it needs no open list. Any failure is reported and logged, and the
	 * method then returns false.
	 */
	public static boolean setPrinted(FVetTetel vt, boolean pr) {
		try {
			String sql="update "+FCommon.dbInfo+"Penztar set Printed="+pr+" where PartnerID=? and Sorsz=? and Tipus=?";
			PreparedStatement params=Drv.getParamSet(sql);
			params.setInt(1, vt.PartnerID);
			params.setInt(2, vt.Sorsz);
			params.setBoolean(3, !vt.Bevet);
			params.executeUpdate();
			params.close();
			return true;
		}catch(Exception e) {
			FCommon.showErrorMessage(FCommon.writeError);
			FCommon.addLog(e);
			return false;
		}
	}

	/**
	 * Balance = OutMoney of the PenztarJelentes row with PJID 0, plus every item row of the
	 * partner, where Tipus=true rows count negative. The date and type filters are not applied.
	 * Example: an opening 10000, a Tipus=false item of Osszeg 1000 with Afaertek 270, and a
	 * Tipus=true item of 500 give 10000 + 1270 - 500 = 10770.
	 */
	private void Egyenlegszamitas() {
		FPartner p=(FPartner)cbPartner.getSelectedItem();
		if(p==null)return;
		double kezdo=Drv.ExecComdbl("select OutMoney as c from "+FCommon.dbInfo+"PenztarJelentes where PJID=0 and PartnerID="+p._ID);
		double kesobb=Drv.ExecComdbl("select sum((Afaertek + Osszeg) * IF(Tipus=true,-1, 1)) as c from "+FCommon.dbInfo+"PenztarTetel where PartnerID="+p._ID);
		Egyenleg=kezdo+kesobb;
		lblEgyenlegErtek.setText(FCommon.getNumber(Egyenleg)+" Ft");
	}
}
