/*
 * Shows the car records from the Cars table, joined with their oil type names, in a filterable
 * list. Users can add, edit, delete or invalidate cars through FCarsFormula dialogs, narrow the
 * list, print it, and, when a target FCar is given, copy the chosen row into that target. The
 * constructor first fills the shared oil type list, then builds the UI, then loads the rows. The
 * JList displays the ListModelFilter that wraps ListModel, so list indices are filtered-view
 * indices. A car that any Paths row already uses can only be invalidated, never edited or deleted.
 */
package forms.Cars;

import base.FCar;
import base.FCommon;
import base.FOilType;
import base.center;

import components.FHeader;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;

import forms.FContoPreview;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import sql.Drv;

public class FCarsPanel extends JPanel{
	// Base variables
	private int ClickCount = 0;
	/**
	 * Started on the first left press and stopped in Clicking, so it acts as a 400 ms window for
	 * collecting presses.
	 */
	private Timer ClickCounter;
	private JList CarList = new JList();
	private DefaultListModel ListModel = new DefaultListModel();
	/**
	 * The JList uses this filter as its model, so getSelectedIndex and setSelectedIndex work on
	 * the filtered view, not on ListModel.
	 */
	private ListModelFilter filter = new ListModelFilter(ListModel);
	private JScrollPane ListScrollPane = new JScrollPane();
	private MyButton btnNew = new MyButton("Hozzáad", true);
	private MyButton btnEdit = new MyButton("Módosít", true);
	private MyButton btnDelete = new MyButton("Töröl", true);
	private MyButton btnExit = new MyButton("Kilép", true);
	private MyButton btnChoose = new MyButton("Kiválaszt", true);
	private MyButton btnPrintList = new MyButton("Nyomtat", true);
	private Component parent;
	private MyButton btnFilter = new MyButton("Szűkít", true);
	private JPanel pnlToolBar = new JPanel();
	private JPanel pnlList = new JPanel();
	private JPanel pnlListToolBar = new JPanel();
	private FHeader ListHeader = new FHeader(filter, FCar.Widths,
						FCar.columns, FCar.tooltips, FCar.Width);
	TitledBorder brdFilter = new TitledBorder(BorderFactory.createLineBorder(
			Color.BLACK, 1), " Szűkítések / szerkesztés: ");

	/**
	 * Operation codes handed to Edit(byte, FCar) by the buttons and the public Insert, Edit and
	 * Delete methods.
	 */
	private static byte
		INSERT = 0,
		EDIT = 1,
		DELETE = 2;
	/**
	 * main and parent both hold the hosting frame: loadData checks main for JDialog, Kivalaszt
	 * casts it to FCarsDialog, and Kilepes casts parent.
	 */
	Component main;
	/**
	 * Car is the caller's target for a selection; when it is null, the choose button is hidden and
	 * neither Enter nor a double click selects anything. CarFilter is created on first use and
	 * kept, so the next Filter call reopens the last criteria.
	 */
	FCar Car, CarFilter;
	/**
	 * Preferred size, used both to center the hosting frame on the desktop pane and as the panel
	 * bounds.
	 */
	public static int
		w = 770,
		h = 421;
	/**
	 * When true, a dialog host also lists cars whose Valid flag is false.
	 */
	private boolean sa = false;

	public FCarsPanel(Component frame, FCar x){
		this(frame, x, false);
	}

	/**
	 * Car must be assigned before init, because init decides from it whether to add the choose
	 * button. main must be assigned before loadData, which reads it.
	 */
	public FCarsPanel(Component frame, FCar x, boolean s){
		sa = s;
		setupDBControls();
		frame.setBounds(center.Exec(
				FCommon.main.desktopPane.getBounds(), w, h));
		main = frame;
		parent = frame;
		setName("Car");
		Car = x;
		init();
		loadData();
	}

	/**
	 * The panel lives in either an FCars or an FCarsDialog. If the cast to FCars fails, the
	 * ClassCastException routes the exit to the dialog instead.
	 */
	private void Kilepes(){
		try{
			((FCars)parent).Exit();
		}
		catch(ClassCastException cce){
			((FCarsDialog)parent).Exit();
		}
	}

	public void grabFocusList(){
		CarList.grabFocus();
		if (CarList.getComponentCount() != 0)
			CarList.setSelectedIndex(0);
	}

	private void init(){
		pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		filter.car = true;
		btnNew.setIcon(FCommon.addIcon);
		btnEdit.setIcon(FCommon.refreshIcon);
		btnDelete.setIcon(FCommon.removeIcon);
		btnExit.setIcon(FCommon.exitIcon);
		btnChoose.setIcon(FCommon.applyIcon);
		btnFilter.setIcon(FCommon.filterIcon);
		btnPrintList.setIcon(FCommon.listPrintIcon);
		setBounds(0, 0, w, h);
		setLayout(new java.awt.BorderLayout());
		add(pnlListToolBar, java.awt.BorderLayout.CENTER);
		pnlListToolBar.setLayout(new java.awt.BorderLayout());
		pnlListToolBar.add(pnlToolBar, java.awt.BorderLayout.NORTH);
		pnlListToolBar.add(pnlList, java.awt.BorderLayout.CENTER);
		pnlList.setLayout(new java.awt.BorderLayout());
		pnlList.add(ListHeader, java.awt.BorderLayout.NORTH);
		pnlList.add(ListScrollPane, java.awt.BorderLayout.CENTER);
		pnlList.setPreferredSize(new java.awt.Dimension(520,200));
		ListScrollPane.getViewport().add(CarList);
		pnlToolBar.add(btnNew);
		pnlToolBar.add(btnEdit);
		pnlToolBar.add(btnDelete);
		pnlToolBar.add(btnExit);
		if (Car != null)
			pnlToolBar.add(btnChoose);
		CarList.setCellRenderer(new FTextCellRenderer());
		CarList.setModel(filter);
		btnFilter.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){
	        	Filter();
	        }
		});
		btnNew.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){
	        	Edit(INSERT, null);
	        }
		});
		btnEdit.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){
	        	Edit(EDIT, null);
	        }
		});
		btnDelete.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){
	        	Edit(DELETE, null);
	        }
		});
		btnExit.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){
	        	Kilepes();
	        }
		});
		btnChoose.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){
	        	Kivalaszt();
	        }
		});
		btnPrintList.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){
	        	PrintList();
	        }
		});
		// Presses are only counted here. The timer's single callback after 400 ms decides whether
		// they amounted to a double click.
		ClickCounter = new Timer(400, new ActionListener(){
		public void actionPerformed(ActionEvent evt){
				Clicking();
			}
		});
		CarList.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				Clicked(e);
			}
		});
		// Enter chooses only in selection mode, that is, when a target Car was supplied.
		CarList.addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent e){
				if (Car != null)
					if (e.getKeyChar() == java.awt.event.KeyEvent.VK_ENTER)
						Kivalaszt();
			}
		});
	}

	/**
	 * If the form is cancelled, the previously applied filter stays in effect. On OK, the edited
	 * CarFilter is applied and the first visible row is selected.
	 */
	private void Filter(){
		if (CarFilter == null)
			CarFilter = new FCar();
		FCarsFormula pf = new FCarsFormula(CarFilter, true, FCommon.OilTypes);
		pf.setVisible(true);
		if (!pf.ModalResult)
			return;
		filter.setFilter(CarFilter);
		CarList.setSelectedIndex(0);
		CarList.repaint();
	}

	public void Insert(){
		Edit(INSERT, null);
	}

	public void Edit(){
		Edit(EDIT, null);
	}

	public void Delete(){
		Edit(DELETE, null);
	}

	/**
	 * INSERT and EDIT open the form first and stop if it is cancelled. DELETE skips the form and
	 * goes straight to the database step. Every database error ends in the catch block below.
	 */
	private void Edit(byte proc, FCar x){
		FCarsFormula pf = null;
		if (proc == INSERT){
			if (x == null)
				x = new FCar();
			pf = new FCarsFormula(x, FCommon.OilTypes);
			pf.setVisible(true);
			if (!pf.ModalResult)
				return;
		}
		if (proc == EDIT){
			x = (FCar)CarList.getSelectedValue();
			if (x == null){
				FCommon.showErrorMessage(
					"Előbb válassza ki melyik tételt módosítaná!");
				return;
			}
			// getDeletable also returns false when its count query fails, so a read error blocks
			// editing as well.
			if (!getDeletable(x)){
				FCommon.showErrorMessage(
					"A gépjármű adatlapja nem módosítható, mert már történt"+
					"\nútnyilvántartás ezen adatok felhasználásával!\n" +
					"Javaslat: Érvénytelenítse ezt a járművet a 'Törlés' gombbal, és"+
					"\nhozzon létre új gépjármű adatlapot a kívánt adatokkal.");
				return;
			}
			pf = new FCarsFormula(x, FCommon.OilTypes);
			pf.setVisible(true);
			if (!pf.ModalResult)
				return;
		}
		try{
			if (proc == INSERT){
				// The new ID is the current maximum plus one, for example 41 becomes 42. Two users
				// inserting at once can pick the same ID, which the Cars_pk handling in the catch
				// block retries.
				int maxid = Drv.getMaxdID(FCommon.dbInfo + "Cars", "ID")+1;
				x.ID = maxid;
				String sql1 = "insert into " + FCommon.dbInfo +
					"Cars (ID, RendSzam, Type, OilID, Fogy, Cost, " +
					"TaxOfCost, WinterCorr, Valid, Owner, WithCorr) values " +
					"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				PreparedStatement params = Drv.getParamSet(sql1);
				params.setInt(1, x.ID);
				params.setString(2, x.RendSzam);
				params.setString(3, x.Type);
				params.setInt(4, x.OilID);
				params.setDouble(5, x.Fogy);
				params.setDouble(6, x.Cost);
				params.setDouble(7, x.TaxOfCost);
				params.setDouble(8, x.WinterCorr);
				params.setBoolean(9, x.Valid);
				params.setString(10, x.Owner);
				params.setBoolean(11, x.WithCorr);
				params.executeUpdate();
				params.close();
				// The new car is appended to the underlying model, then the last row of the
				// filtered view is selected and refreshed.
				ListModel.addElement(x);
				CarList.setSelectedIndex(filter.getSize()-1);
				filter.refresh(CarList.getSelectedIndex());
			}
			if (proc == EDIT){
				x.isRendered = false;
				String sql1 = "update " + FCommon.dbInfo +
					"Cars set RendSzam=?, Type=?, OilID=?, Fogy=?, Cost=?, "+
					"TaxOfCost=?, WinterCorr=?, Valid=?, Owner=?, WithCorr=? where ID=?";
				PreparedStatement params = Drv.getParamSet(sql1);
				params.setString(1, x.RendSzam);
				params.setString(2, x.Type);
				params.setInt(3, x.OilID);
				params.setDouble(4, x.Fogy);
				params.setDouble(5, x.Cost);
				params.setDouble(6, x.TaxOfCost);
				params.setDouble(7, x.WinterCorr);
				params.setBoolean(8, x.Valid);
				params.setString(9, x.Owner);
				params.setBoolean(10, x.WithCorr);
				params.setInt(11, x.ID);
				params.executeUpdate();
				params.close();
				// Reselects the current row so that filter.refresh redraws the edited car in
				// place.
				CarList.setSelectedIndex(CarList.getSelectedIndex());
				filter.refresh(CarList.getSelectedIndex());
			}
			if (proc == DELETE){
				FCar szolg = (FCar)CarList.getSelectedValue();
				if (szolg == null){
					FCommon.showErrorMessage(
						"Előbb válassza ki melyik tételt törölné!");
					return;
				}
				if (getDeletable(szolg)){
					int i = FCommon.showConfirmMessage(
						"Biztos, hogy törölni szeretné az adatot?",
						0);
					// A confirm answer of 0 means the user agreed to the deletion.
					if (i == 0){
						int index = CarList.getSelectedIndex();
						String sql1 = "delete from " + FCommon.dbInfo +
							"Cars where ID=?";
						PreparedStatement params = Drv.getParamSet(sql1);
						params.setInt(1, szolg.ID);
						params.executeUpdate();
						params.close();
						// The row is removed through the filter using its view index. If that
						// index is now past the end, the selection moves to the last row: deleting
						// index 4 of 5 leaves size 4, so index 3 is selected.
						filter.remove(index);
						if (ListModel.getSize() <= index)
							index = ListModel.getSize() - 1;
						CarList.setSelectedIndex(index);
					}
				}
				else{
					// Cars already used in paths are only invalidated, not deleted
					int t = FCommon.showQuestionMessage(
						"A gépjármű nem törölhető a listából, mert már történt" +
						"\nútnyilvántartás ezen adatok felhasználásával!" +
						"\nAkarja érvényteleníteni?",
						0);
					// An answer of 1 or a closed dialog (-1) leaves the car unchanged.
					if ((t == 1)
							|| (t == -1))
						return;
					szolg.isRendered = false;
					String sql1 = "update " + FCommon.dbInfo +
						"Cars set Valid=? where ID=?";
					PreparedStatement params = Drv.getParamSet(sql1);
					// The in-memory Valid flag is cleared before binding, so the list object
					// matches the value written.
					szolg.Valid = false;
					params.setBoolean(1, szolg.Valid);
					params.setInt(2, szolg.ID);
					params.executeUpdate();
					params.close();
					CarList.setSelectedIndex(CarList.getSelectedIndex());
					filter.refresh(CarList.getSelectedIndex());
				}
			}
		}
		catch(Exception e){
			String g = e.toString();
			// A message naming the Cars_pk constraint is taken as a clash with a concurrent
			// insert. Edit is then rerun with the same operation and car, so an INSERT reopens the
			// form with the data already entered. All other errors show the generic write error,
			// and every exception is logged.
			if (g.indexOf(FCommon.dbInfo + "Cars_pk") > 0){
				FCommon.showErrorMessage("Konkurens művelet történt a Carek táblában." +
						"\nPróbálja meg mégegyszer a mentést!");
				Edit(proc, x);
			}
			else
				FCommon.showErrorMessage(FCommon.writeError);
			FCommon.addLog(e);
		}
	}

	/**
	 * Counts the Paths rows that reference this car. It returns true only when the count is zero;
	 * no result row or a read error yields false.
	 */
	private boolean getDeletable(FCar szolg){
		boolean ret = false;
		ResultSet rs = Drv.Exec("select count(*) c from " +
			FCommon.dbInfo + "Paths where CarID=" + szolg.ID);
		try{
			if (rs.next())
				ret = rs.getInt("c") == 0;
			rs.close();
		}
		catch(Exception e){
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
		return ret;
	}

	private void loadData(){
		String flt = "";
		// A dialog host hides invalid cars unless sa is set, while a non-dialog host lists all of
		// them.
		if (main instanceof JDialog && !sa)
			flt = "and Valid=true";
		// The inner join drops cars whose OilID has no OilTypes row, and c.ID>0 leaves out rows
		// with IDs of zero or less. Rows arrive sorted by RendSzam.
		ResultSet rs = Drv.Exec("select c.ID, RendSzam, Type, OilID, Fogy, " +
			"Cost, TaxOfCost, WinterCorr, Valid, Owner, WithCorr, ot.Name from " +
			FCommon.dbInfo + "Cars c, " + FCommon.dbInfo + "OilTypes ot " +
			"where c.OilID=ot.ID and c.ID>0 " + flt + " order by RendSzam");
		try{
			while(rs.next()){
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
				ListModel.addElement(Car);
			}
			rs.close();
		}
		catch(Exception e){
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}

	/**
	 * Copies each field into the caller's existing Car object rather than replacing it, so the
	 * caller's reference sees the choice. It then marks the dialog's ModalResult as 1 and disposes
	 * it, which requires main to be an FCarsDialog.
	 */
	private void Kivalaszt(){
		FCar x = (FCar)CarList.getSelectedValue();
		if (x == null){
			FCommon.showErrorMessage("Kattintson a kiválasztott gépjármű adatsorára!");
			return;
		}
		Car.ID = x.ID;
		Car.RendSzam = x.RendSzam;
		Car.Type = x.Type;
		Car.OilID = x.OilID;
		Car.Fogy = x.Fogy;
		Car.Cost = x.Cost;
		Car.TaxOfCost = x.TaxOfCost;
		Car.WinterCorr = x.WinterCorr;
		Car.Valid = x.Valid;
		Car.Owner = x.Owner;
		Car.WithCorr = x.WithCorr;
		Car.OilName = x.OilName;
		((FCarsDialog)main).ModalResult = 1;
		((JDialog)main).dispose();
	}

	/**
	 * Only left presses, or events reporting no button, are counted. The first press of a series
	 * starts the timer.
	 */
	private void Clicked(MouseEvent e){
		if (e.getButton() == MouseEvent.BUTTON1 || e.getButton() ==
        	                                     MouseEvent.NOBUTTON){
			if (ClickCount == 0)
				ClickCounter.start();
			ClickCount++;
		}
	}

	/**
	 * Runs once per timer window: two or more presses on a selected row in selection mode choose
	 * it, while a single press does nothing. The count is reset in every case.
	 */
	private void Clicking(){
		ClickCounter.stop();
		FCar f = (FCar)CarList.getSelectedValue();
		if (f != null)
			if (ClickCount != 1)
				if (ClickCount >= 2)
					if (Car != null)
						Kivalaszt();
		ClickCount = 0;
	}

	/**
	 * Copies the currently visible, filtered rows into a Vector for the preview, so narrowed-out
	 * cars are not printed.
	 */
	private void PrintList(){
		if (filter.getSize() == 0){
			FCommon.showErrorMessage("Üres a táblázat, nincsen, mit nyomtatni!");
			return;
		}
		Vector f = new Vector();
		for (int i = 0; i < filter.getSize(); i++){
			f.add(filter.getElementAt(i));
		}
		FContoPreview cp = new FContoPreview(f, false);
		cp.show();
	}

	/**
	 * Loads the oil types into the shared FCommon.OilTypes only once; later panels reuse the list.
	 * The first entry, with an empty name and ID -1, serves as the blank choice. After a read
	 * error, the list keeps whatever was read before the failure.
	 */
	private void setupDBControls(){
		if (FCommon.OilTypes != null)
			return;
		FCommon.OilTypes = new Vector<FOilType>();
		FOilType o = new FOilType();
		o.Name = "";
		o.ID = -1;
		FCommon.OilTypes.add(o);
		try{
			ResultSet rs = Drv.Exec(
					"select ID, Name from " + FCommon.dbInfo + "OilTypes " +
					"order by Name");
			while(rs.next()){
				FOilType ot = new FOilType();
				// The ID column is read as a byte.
				ot.ID = rs.getByte("ID");
				ot.Name = rs.getString("Name").trim();
				FCommon.OilTypes.add(ot);
			}
			rs.close();
		}
		catch(Exception e){
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}

	/**
	 * Toggles the selected car's Valid flag. The in-memory car is changed and pushed back through
	 * setElementAt only after the database update succeeds, so the list redraws the row.
	 */
	public void printed(){
		FCar c = (FCar)CarList.getSelectedValue();
		int t = ListModel.indexOf(c);
		if (c == null){
			FCommon.showErrorMessage("Előbb válassza ki melyik gépjármű"+
					"\nérvényességét akarja állítani!");
			return;
		}
		if (setPrinted(c.ID, !c.Valid)){
			c.Valid = !c.Valid;
			ListModel.setElementAt(c, t);
		}
	}

	/**
	 * String.valueOf writes the boolean into the SQL as true or false. The method returns true on
	 * success, and false after showing and logging any error.
	 */
	public static boolean setPrinted(int id, boolean x){
		try{
			String sql1 = "update " + FCommon.dbInfo +
				"Cars set Valid=" + String.valueOf(x) + " where ID=?";
			PreparedStatement params = Drv.getParamSet(sql1);
			params.setInt(1, id);
			params.executeUpdate();
			params.close();
			return true;
		}
		catch(Exception e){
			FCommon.showErrorMessage(FCommon.writeError);
			FCommon.addLog(e);
		}
		return false;
	}
}
