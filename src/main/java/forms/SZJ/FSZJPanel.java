/*
 * Shows service records from the Serv table (rows with ServType=0) in a filterable list and lets
 * the user add, modify and delete them. Each change is written to the database with a prepared
 * statement, and then the in-memory list is updated to match. Records are loaded once at
 * construction into ListModel. The list displays them through the filter wrapper, which the column
 * header also uses. When a titel is supplied, the Choose button, the Enter key or a double click
 * copies the selected record into that titel and closes the enclosing dialog.
 */
package forms.SZJ;

import base.FCommon;
import base.FSzolg;
import base.FTitel;
import base.center;

import components.FHeader;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;

import forms.FContoPreview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import sql.Drv;

public class FSZJPanel extends JPanel{

	/**
	 * Stopped by Clicking when it fires, so each run covers one 400 ms window that begins with the
	 * first press counted in ClickCount.
	 */
	private Timer ClickCounter;
	private JList SZJList = new JList();
	/**
	 * Holds every loaded record. The list's model is the filter, so indexes taken from SZJList
	 * refer to the filtered view, not to ListModel directly.
	 */
	private DefaultListModel ListModel = new DefaultListModel();
	private ListModelFilter filter = new ListModelFilter(ListModel);
	private JScrollPane ListScrollPane = new JScrollPane();
	/**
	 * Set in init from FCommon.PIM to either the text column or the short quantity column. It is
	 * spliced into every SQL string in Edit and loadData.
	 */
	private String ColumnName;

	private MyButton btnNew = new MyButton("Hozzáad", true);
	private MyButton btnEdit = new MyButton("Módosít", true);
	private MyButton btnDelete = new MyButton("Töröl", true);
	private MyButton btnExit = new MyButton("Kilép", true);
	private MyButton btnFilter = new MyButton("Szűkít",true);
	private MyButton btnPrintList = new MyButton("Nyomtat", true);
	private MyButton btnChoose = new MyButton("Kiválaszt", true);

    /**
     * Operation codes passed to Edit to choose its branch.
     */
    private static byte INSERT = 0;
    private static byte EDIT   = 1;
    private static byte DELETE = 2;
	private JPanel pnlToolBar = new JPanel();
	private JPanel pnlList = new JPanel();
	private JPanel pnlListToolBar = new JPanel();

	/**
	 * Used to centre the parent window inside the desktop pane and as this panel's minimum size.
	 */
	public static int w = 620;
	public static int h = 421;

	/**
	 * Stays null with the first constructor. Only when it is set does the panel act as a picker,
	 * adding the Choose button and enabling Enter and double-click selection.
	 */
	private FTitel titel = null;

	/**
	 * Filter criteria, created on the first Filter call and passed to the same form object on
	 * later calls.
	 */
	FSzolg SZJFilter;

	private FHeader ListHeader = new FHeader(filter, FSzolg.Widths, FSzolg.columns, FSzolg.Width);
	TitledBorder brdFilter = new TitledBorder(BorderFactory.createLineBorder(Color.BLACK,1)," Sz\u0171k\u00edt\u00e9sek / szerkeszt\u00e9s: ");
	private int ClickCount=0;
	/**
	 * Expected to be an FSZJ or an FSZJDialog. The exit handler casts to FSZJ and falls back to
	 * FSZJDialog on ClassCastException.
	 */
	private Component parent;

	public FSZJPanel(Component _parent) {
		super();
		_parent.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),w,h));
		parent = _parent;
		this.setName("SZJ");
        init();
		// Must run after init, because init sets ColumnName, which the query uses.
		loadData();
	}

	public FSZJPanel(Component _parent, FTitel _titel){
		super();
		// Assigned before init so that init can decide whether to add btnChoose.
		titel = _titel;
		_parent.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),w,h));
		parent = _parent;
		this.setName("SZJ");
        init();
		loadData();
	}

	public void grabFocusList(){
		SZJList.grabFocus();
		if (SZJList.getComponentCount()!=0) SZJList.setSelectedIndex(0);
	}

	private void init(){
		if (!FCommon.PIM) ColumnName = "Vevokov"; else ColumnName = "Quantity";
		pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));

        filter.szolg = true;

		btnNew.setIcon(FCommon.addIcon);
		btnEdit.setIcon(FCommon.refreshIcon);
		btnDelete.setIcon(FCommon.removeIcon);
		btnExit.setIcon(FCommon.exitIcon);
		btnChoose.setIcon(FCommon.applyIcon);
		btnFilter.setIcon(FCommon.filterIcon);
		btnPrintList.setIcon(FCommon.listPrintIcon);

		this.setMinimumSize(new Dimension(w,h));
		this.setLayout(new BorderLayout());
		this.add(pnlListToolBar, BorderLayout.CENTER);
		pnlListToolBar.setLayout(new BorderLayout());
		pnlListToolBar.add(pnlToolBar, BorderLayout.NORTH);
		pnlListToolBar.add(pnlList, BorderLayout.CENTER);
		pnlList.setLayout(new BorderLayout());
		pnlList.add(ListHeader, BorderLayout.NORTH);
		pnlList.add(ListScrollPane, BorderLayout.CENTER);
		pnlList.setPreferredSize(new Dimension(520,200));
		ListScrollPane.getViewport().add(SZJList);
		pnlToolBar.add(btnNew);
		pnlToolBar.add(btnEdit);
		pnlToolBar.add(btnDelete);
		pnlToolBar.add(btnFilter);
		pnlToolBar.add(btnPrintList);
		if (titel != null) pnlToolBar.add(btnChoose);
		pnlToolBar.add(btnExit);

		// counts the clicks within 400 ms to detect a double click
		ClickCounter = new Timer(400,
				new ActionListener() {
					public void actionPerformed( ActionEvent evt ){
						Clicking();
					}
				}
		);

		SZJList.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e){
                Clicked(e);
            }
        });
		SZJList.setModel(filter);
		SZJList.setCellRenderer(new FTextCellRenderer());
		btnNew.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				Edit(INSERT,null);
			}
		});
		btnEdit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				Edit(EDIT,null);
			}
		});
		btnDelete.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				Edit(DELETE,null);
			}
		});
		btnExit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			try {
				((FSZJ) parent).Exit();
			} catch (ClassCastException cce){
				((FSZJDialog) parent).Exit();
			}
			}
		});
		btnFilter.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				Filter();
			}
			});
		btnChoose.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			chooseTitel();
			}
		});
		btnPrintList.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				PrintList();
			}
		});
		SZJList.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if (titel != null)
					if (e.getKeyChar() == '\n') chooseTitel();
			}
		});

	}

	private void Filter(){
		if (SZJFilter == null) SZJFilter = new FSzolg();
		FSZJFormula pf = new FSZJFormula(SZJFilter, true);
		pf.setVisible(true);
		// A cancelled form leaves the current filter unchanged.
		if (FSZJFormula.ModalResult == false) return;

		filter.setFilter(SZJFilter);
		SZJList.setSelectedIndex(0);
		SZJList.repaint();
	}

	public void Insert(){
		Edit(INSERT,null);
	}

	public void Edit(){
		Edit(EDIT,null);
	}

	public void Delete(){
		Edit(DELETE,null);
	}


	/**
	 * INSERT and EDIT first show a modal form and stop if it is cancelled; DELETE asks for
	 * confirmation instead. szolg is non-null on entry only when the catch block retries, so a
	 * retried INSERT reopens the form with the values already entered.
	 */
	private void Edit(byte proc, FSzolg szolg) {
		FSZJFormula pf = null;
		if (proc == INSERT){
			if (szolg == null) szolg = new FSzolg();
			pf = new FSZJFormula(szolg);
			pf.setVisible(true);
			if (FSZJFormula.ModalResult == false) return;
		}

		if (proc == EDIT){
			// The selected object itself is handed to the form, so its fields are changed in place
			// before the update is run.
			szolg = (FSzolg)SZJList.getSelectedValue();
			if (szolg == null) {
				FCommon.showErrorMessage("Előbb válassza ki melyik tételt módosítaná!");
				return;
			}
			pf = new FSZJFormula(szolg);
			pf.setVisible(true);
			if (FSZJFormula.ModalResult == false) return;
		}

        PreparedStatement params;
		try {
			if (proc == INSERT){
				// The new ID is the current maximum plus one; for example, a largest ID of 41
				// gives 42. Two clients can compute the same value, which is the key collision
				// handled in the catch block.
				int maxid = Drv.getMaxdID(FCommon.dbInfo + "Serv","ID")+1;
				szolg._ID = maxid;
				String sql1 = "insert into "+ FCommon.dbInfo +"Serv (ID, SZJ_Nr, Name, AFA, Pr2, "+ColumnName+", Kozv) values (?, ?, ?, ?, ?, ?,?)";
				params = Drv.getParamSet(sql1);
				params.setInt(1,szolg._ID);
				params.setString(2,szolg._SZJ_Nr);
				params.setString(3,szolg._Name);
				params.setByte(4,szolg._AFA);
				params.setDouble(5,szolg._Pr2);
				// The sixth value's JDBC type follows the same PIM switch that chose ColumnName.
				if (!FCommon.PIM)
					params.setString(6,szolg._Vevokov);
				else
					params.setShort(6,szolg._Quantity);
				params.setBoolean(7,szolg._Kozv);
				params.executeUpdate();
				params.close();
				// Appended to the backing model. The last row of the filtered view is then
				// selected and refreshed.
				ListModel.addElement(szolg);
				SZJList.setSelectedIndex(filter.getSize()-1);
				filter.refresh(SZJList.getSelectedIndex());
			}

			if (proc == EDIT){
				szolg.isRendered = false;
				String sql1 = "update "+ FCommon.dbInfo +"Serv set SZJ_Nr=?, Name=?, AFA=?, Pr2=?, "+ColumnName+"=?, Kozv=? where ID=?";
				params = Drv.getParamSet(sql1);
				params.setString(1,szolg._SZJ_Nr);
				params.setString(2,szolg._Name);
				params.setByte(3,szolg._AFA);
				params.setDouble(4,szolg._Pr2);
				if (!FCommon.PIM)
					params.setString(5,szolg._Vevokov);
				else
					params.setShort(5,szolg._Quantity);
				params.setBoolean(6,szolg._Kozv);
				params.setInt(7,szolg._ID);
				params.executeUpdate();
				params.close();
				SZJList.setSelectedIndex(SZJList.getSelectedIndex());
				filter.refresh(SZJList.getSelectedIndex());
			}

			if (proc == DELETE){
				szolg = (FSzolg)SZJList.getSelectedValue();
				if (szolg != null) {
					int i = FCommon.showConfirmMessage("Biztos, hogy törölni szeretné az adatot?",0);
					// A confirmation result of 0 goes ahead; any other value cancels without
					// touching the database.
					if (i != 0) return;
					int index = SZJList.getSelectedIndex();
					String sql1 = "delete from "+ FCommon.dbInfo +"Serv where ID=?";
					params = Drv.getParamSet(sql1);
					params.setInt(1,szolg._ID);
					params.executeUpdate();
					params.close();
					filter.remove(index);
					// Keeps the selection in range. For example, deleting row 4 of 5 leaves size
					// 4, so row 3 is selected; deleting the only row gives -1.
					if (ListModel.getSize() <= index) index = ListModel.getSize()-1;
					SZJList.setSelectedIndex(index);
				} else FCommon.showErrorMessage("Előbb válassza ki melyik tételt törölné!");
			}
		}

		catch (Exception e) {
			String g = e.toString();
			// primary key collision: another user inserted concurrently, retry
			if (g.indexOf(FCommon.dbInfo+"Serv_pk") > 0){
				FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\nPróbálja meg mégegyszer a mentést!");
				Edit(proc,szolg);
			} else
				FCommon.showErrorMessage(FCommon.writeError);
			// Every failure is logged, whether or not it was retried.
			FCommon.addLog(e);
		}
	}


	private void loadData(){
		// Reads only ServType=0 rows, ordered by SZJ_Nr, into ListModel.
		ResultSet rs = Drv.Exec("select Kozv, ID, SZJ_Nr, Name, AFA, Pr2, " + ColumnName +" from "+ FCommon.dbInfo +"Serv where ServType=0 order by SZJ_Nr");
		try{
			while (rs.next()){
				FSzolg szolg = new FSzolg();
				szolg._ID = rs.getInt("ID");
				szolg._Kozv = rs.getBoolean("Kozv");
				szolg._SZJ_Nr = rs.getString("SZJ_Nr");
				szolg._Name = rs.getString("Name");
				szolg._AFA = rs.getByte("AFA");
				szolg._Pr2 = rs.getDouble("Pr2");
				if (FCommon.PIM)
					szolg._Quantity = rs.getShort(ColumnName);
				else
					szolg._Vevokov = rs.getString(ColumnName);
				// Vevokov is normalised to a trimmed, non-null string whichever column was read.
				if (szolg._Vevokov == null) szolg._Vevokov = ""; else
					szolg._Vevokov = szolg._Vevokov.trim();
				ListModel.addElement(szolg);
			}
			rs.close();
		} catch (Exception e) {
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}

	private void Clicked(MouseEvent e){
		// Counts left-button presses and presses with no button reported. Only the first press of
		// a window starts the timer.
		if ((e.getButton() == MouseEvent.BUTTON1) || ((e.getButton() == MouseEvent.NOBUTTON))) {
			if (ClickCount == 0) ClickCounter.start();
			ClickCount++;
		}
	}

	private void Clicking(){
		ClickCounter.stop();
		FSzolg f = (FSzolg)SZJList.getSelectedValue();
		// Only two or more presses with a selected row count as a double click, and it acts only
		// in picker mode.
		if (f == null || ClickCount == 1 || ClickCount < 2) {
		} else {
			if (titel != null) {
				chooseTitel();
			}
		}
		// Reset so that the next press starts a new window.
		ClickCount = 0;
	}

	private void chooseTitel(){
		FSzolg f = (FSzolg)SZJList.getSelectedValue();
		if (f != null){
			// Copies price, number, name, Vevokov and ID from the selected record into the
			// caller's titel.
			titel.Netto = f._Pr2;
			titel.SZJ_Nr = f._SZJ_Nr;
			titel._Name = f._Name;
			titel._Vevokov = f._Vevokov;
			titel.RakID = f._ID;
			// Result and quantity are handed back through static fields on FSZJDialog before the
			// parent dialog is disposed.
			FSZJDialog.ModalResult = true;
			FSZJDialog.osszdarab = f._Quantity;
			((FSZJDialog)parent).dispose();
		}
		else FCommon.showErrorMessage("Kattintson a kiválasztott tételre!");

	}

	private void PrintList() {
		// Nothing is printed when the filtered view is empty.
		if (filter.getSize() == 0) {
			FCommon.showErrorMessage("Üres a táblázat, nincsen, mit nyomtatni!");
			return;
		}
		Vector f = new Vector();
		// Copies only the rows visible through the filter, so the printout follows the active
		// filter.
		for (int i=0; i<filter.getSize(); i++) f.add(filter.getElementAt(i));
		FContoPreview cp = new FContoPreview(f,false);
		cp.show();
	}

}
