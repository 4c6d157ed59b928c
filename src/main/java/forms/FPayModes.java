/*
 * Keeps a simple lookup table of ID and Name rows in an internal frame. loadData fills a JList
 * model and a parallel Vector of IDs. The buttons and the Insert, F2 and Delete keys all route
 * into Edit with an operation code, and Edit writes through prepared statements and then reloads
 * the list. When the table is Units, each entry also carries a NAV code chosen from
 * FNewConto.NAVIDs and is shown as Name/UNITNAVID, and a fixed set of names cannot be edited or
 * deleted. The Notes table takes its input from the FNote dialog instead of a plain input box.
 */
package forms;

import base.FCommon;

import components.MyButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.upgrade49;

public class FPayModes extends FInternalFrame {
  private JList PayModeList = new JList();
  private DefaultListModel ListModel = new DefaultListModel();
  /**
   * Row IDs as Short objects, kept index-for-index with ListModel, so the selected list index also
   * picks the database ID.
   */
  private Vector IDs = new Vector(10);
  private JScrollPane ListScrollPane = new JScrollPane();
  private MyButton btnNew = new MyButton("Hozzáad", true);
  private MyButton btnEdit = new MyButton("Módosít", true);
  private MyButton btnDelete = new MyButton("Töröl", true);
  private MyButton btnExit = new MyButton("Kilép", true);
  private String TableName = "PayMode";
  private String title = "Fizetési módok";
  /**
   * Operation codes passed to Edit to choose the insert, rename or delete branch.
   */
  private static byte INSERT = 0, EDIT = 1, DELETE = 2;
  private JPanel pnlToolBar = new JPanel();
  private JPanel pnlList = new JPanel();
  /**
   * Maximum stored name length; longer input is cut to this many characters before it is written.
   */
  public int Hossz = 30;

  public FPayModes() {
	init();
	setName(TableName);
	setTitle(title); 
	loadData();
	}

  /**
   * Lets the same form manage any table that has ID and Name columns; the component name is set to
   * the table name.
   */
  public FPayModes(String table, String tle) {
	TableName = table;
	title = tle;
	init();
	setName(table);
	setTitle(title); 
	loadData();
	}

  private void init() {

	pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));

	btnNew.setIcon(FCommon.addIcon);
	btnEdit.setIcon(FCommon.refreshIcon);
	btnDelete.setIcon(FCommon.removeIcon);
	btnExit.setIcon(FCommon.exitIcon);

	PayModeList.setModel(ListModel);

	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(pnlToolBar, BorderLayout.NORTH);
	getContentPane().add(pnlList, BorderLayout.CENTER);
	pnlList.setLayout(new BorderLayout());
	pnlList.add(ListScrollPane, BorderLayout.CENTER);
	ListScrollPane.getViewport().add(PayModeList, null);
	btnNew.setBounds(new Rectangle(250, 42, 130, 21));
	btnEdit.setBounds(new Rectangle(250, 74, 130, 21));
	btnDelete.setBounds(new Rectangle(250, 106, 130, 21));
	btnExit.setBounds(new Rectangle(250, 138, 130, 21));
	btnNew.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
				Edit(INSERT, "");
			}
	});

	btnEdit.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
			Edit(EDIT, "");
		}
	});

	btnDelete.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
			Edit(DELETE, "");
		}
	});

	btnExit.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
			Exit();
		}
	});

	// On close, the frame switches to DISPOSE_ON_CLOSE so that closing with the frame's close
	// control disposes it, as Exit does.
	addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
		public void internalFrameClosing(InternalFrameEvent e) {
				this_internalFrameClosing(e);
			}
	});

	pnlToolBar.add(btnNew);
	pnlToolBar.add(btnEdit);
	pnlToolBar.add(btnDelete);
	pnlToolBar.add(btnExit);

	setClosable(true);
	setMaximizable(false);
	setIconifiable(true);
	setResizable(false);

	setFrameIcon(null);

	// The Insert, F2 and Delete keys are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so
	// they work whichever child has focus and do the same as the three buttons.
	Action insertAction = new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
			Edit(INSERT, "");
		}
	};
	KeyStroke insertKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
	getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(insertKeyStroke, "INSERT");
	getRootPane().getActionMap().put("INSERT", insertAction);

	Action editAction = new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
			Edit(EDIT, "");
		}
	};
	KeyStroke editKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
	getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(editKeyStroke, "F2"); //F2
	getRootPane().getActionMap().put("F2", editAction);

	Action deleteAction = new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
			Edit(DELETE, "");
		}
	};
	KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
	getRootPane().getInputMap(WHEN_IN_FOCUSED_WINDOW).put(deleteKeyStroke, "DELETE");
	getRootPane().getActionMap().put("DELETE", deleteAction);
	}

  /**
   * Runs one operation chosen by proc. nev is only an initial text for the input box and is
   * non-empty only on the retry from the catch block. Each branch returns early on cancel or
   * failed validation, and those returns also skip the reset of the Notes caches at the end.
   */
  private void Edit(byte proc, String nev) {
	try {
	  {
		String g;
		short maxid, tt, id;
		int r;
		String sql1; //a prepareSatyment-nek megadandó utasítás
		PreparedStatement params;
		String d1;

		if (proc == INSERT) { //INSERT
		  nev = InputString(nev);
		  if ((nev == null) || (nev.equals(""))) return;
		  // Input is truncated before the duplicate check, so a 35-character name is checked and
		  // stored as its first 30 characters.
		  if (nev.length() > Hossz) nev = nev.substring(0, Hossz);
		  if (TableName.equals("Units") && (upgrade49.existsRec(nev))) {
			FCommon.showErrorMessage("Az elem már létezik, nem vihető fel még egyszer!");
			return;
		  }
		  // New ID is the current maximum ID plus one, narrowed to short; with IDs 1..7 present
		  // the new row gets 8.
		  maxid = (short) (Drv.getMaxdID(FCommon.dbInfo + TableName, "ID") + 1);
		  sql1 = "insert into " + FCommon.dbInfo + TableName + " (ID, Name) values (?, ?)";
		  d1 = "";
		  // For Units a NAV classification must be picked. Cancelling the dialog throws, so
		  // nothing is inserted and the catch block shows the message.
		  if (TableName.equals("Units")) {
			Object navids = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),
				"Adja meg a mennyiségi egység (\"" + nev + "\") NAV besorolását!\nHa nem sorolható be egyikbe sem\nválassza az OWN/Saját besorolást!", "Kérem válasszon!", JOptionPane.QUESTION_MESSAGE, null, FNewConto.NAVIDs, FNewConto.NAVIDs[0]);
			if (navids == null) {
			  throw new Exception("Nem állította be a NAV besorolást! Számla mentés nem történt!");
		  }
			sql1 = "insert into " + FCommon.dbInfo + "Units (ID, Name, UNITNAVID) values (?, ?, ?)";
			d1 = (String) navids;
			// Only the code before the first slash is stored, so choosing an option such as
			// OWN/Label stores OWN.
			d1 = d1.split("/")[0];
			sql1 = "insert into " + FCommon.dbInfo + TableName + " (ID, Name, UNITNAVID) values (?, ?, ?)";
		}
		  params = Drv.getParamSet(sql1);
		  params.setShort(1, maxid);
		  params.setString(2, nev);
		  // The third parameter exists only in the Units statement, so it is bound only for that
		  // table.
		  if (TableName.equals("Units")) {
			params.setString(3, d1);
		}
		  params.executeUpdate();
		  params.close();
		  // The row is added locally, but loadData right after clears and rebuilds both lists from
		  // the database in name order.
		  ListModel.addElement(nev);
		  IDs.add(new Short(maxid));
		  PayModeList.setSelectedIndex(ListModel.getSize() - 1);
		  loadData();
	}
		if (proc == EDIT) { //EDIT
		  int index;
		  index = PayModeList.getSelectedIndex();
		  if (index == -1) {
			FCommon.showErrorMessage("Előbb válassza ki melyik tételt módosítaná!");
			return;
		}
		  // The ID comes from the parallel vector at the selected index, so both lists must stay
		  // aligned for this to hit the right row.
		  tt = ((Short) IDs.get(index)).shortValue();
		  // Units rows matched by existsRec are treated as fixed and are refused before any
		  // prompt.
		  if (TableName.equals("Units") && (existsRec(tt))) {
			FCommon.showErrorMessage("NAV által meghatározott elem nem módosítható!");
			return;
		  }
		  g = (String) PayModeList.getSelectedValue();
		  String nav = "";
		  // Units entries appear as Name/UNITNAVID (built in loadData), so the text is split at
		  // the last slash: box/OWN gives the name box and the code OWN. Other tables keep the
		  // whole text as the name.
		  r = g.lastIndexOf("/");
		  if (TableName.equals("Units")) {
			 nav = g.substring(r + 1); 
			 g = g.substring(0, r );
		  }
		  nev = InputString(g);
		  if ((nev == null) || (nev.equals(""))) return;
			// Here the duplicate check runs before truncation, and the row's own ID is passed
			// along with the name.
			if (TableName.equals("Units") && (upgrade49.existsRec(nev, tt))) {
			  FCommon.showErrorMessage("Az elem már létezik, nem vihető fel még egyszer!");
			  return;
		}
			if (nev.length() > Hossz) nev = nev.substring(0, Hossz);
		  id = tt;
			 sql1 = "update " + FCommon.dbInfo + TableName + " set Name=? where ID=?";
			 d1 = "";
			 if (TableName.equals("Units")) {
				// Turns the stored code back into the full dialog option, e.g. OWN becomes the
				// NAVIDs entry starting with OWN/, so the dialog opens on the current value.
				for (int i = 0; i < FNewConto.NAVIDs.length; i++) {
				  if (FNewConto.NAVIDs[i].startsWith(nav + "/")) nav = FNewConto.NAVIDs[i];
				}
				Object navids = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),
				  "Adja meg a mennyiségi egység (\"" + nev + "\") NAV besorolását!\nMódosítás előtt ez volt: " + nav + "\nHa nem sorolható be egyikbe sem\nválassza az OWN/Saját besorolást!", "Kérem válasszon!", JOptionPane.QUESTION_MESSAGE, null, FNewConto.NAVIDs, nav);
				if (navids == null) {
				  throw new Exception("Nem állította be a NAV besorolást! Mentés nem történt!");
				}
				d1 = (String)navids;
				d1 = d1.split("/")[0];
				sql1 = "update " + FCommon.dbInfo + TableName + " set Name=?, UNITNAVID=? where ID=?";
			}
			 params = Drv.getParamSet(sql1);
			 params.setString(1, nev);
			 // Parameter order differs per statement: for Units the ID is the third placeholder,
			 // otherwise the second.
			 if (TableName.equals("Units")) {
				params.setString(2, d1);
				params.setShort(3, id);
			 }
			 else {
			params.setShort(2, id);
			 }
			params.executeUpdate();
		  params.close();
		  ListModel.setElementAt(nev, index);
		  PayModeList.setSelectedIndex(index);
		  loadData();
	}
		if (proc == DELETE) { //DELETE
		  int index;
		  index = PayModeList.getSelectedIndex();
		  if (index == -1) {
			FCommon.showErrorMessage("Előbb válassza ki melyik tételt törölné!");
			return;
		}
		  // The delete runs only on an explicit Yes; No or closing the confirm box leaves the data
		  // unchanged.
		  int i = FCommon.showConfirmMessage("Biztos, hogy törölni szeretné az adatot?", JOptionPane.YES_NO_OPTION);
		  if (i == JOptionPane.YES_OPTION) {
			id = ((Short) IDs.get(index)).shortValue();
			if (TableName.equals("Units") && (existsRec(((Short) IDs.get(index)).shortValue()))) {
			  FCommon.showErrorMessage("NAV által meghatározott elem nem törölhető!");
			  return;
			}
			sql1 = "delete from " + FCommon.dbInfo + TableName + " where ID=?";
			params = Drv.getParamSet(sql1);
			params.setShort(1, id);
			params.executeUpdate();
			params.close();
			// The same index is removed from both lists to keep them parallel. The selection then
			// moves to the next row, or to the last row when the deleted row was at the end.
			ListModel.remove(index);
			IDs.remove(index);
			if (ListModel.getSize() <= index) index = ListModel.getSize() - 1;
			PayModeList.setSelectedIndex(index);
		}
	}
		// Static note lists of the other forms are reset after each completed operation.
		FNewConto.Notes = null;
		FPBillNote.Notes = null;
	}
	}
	catch (Exception e) {
	  String g = e.toString();
	  // A message containing the table's _pk name is taken as a key clash from a concurrent
	  // insert. The same operation is run again with the last entered name as the initial text, so
	  // the user is prompted again.
	  if (g.indexOf(FCommon.dbInfo + TableName + "_pk") > 0) {
		{
		  FCommon.showErrorMessage("Konkurens művelet történt a partnerek táblában.\nPróbálja meg mégegyszer a mentést!");
		  Edit(proc, nev);
	}
		}
	  else {
		{
		  FCommon.showErrorMessage(e.getMessage() + "\n\n" + FCommon.writeError);
		}
		}
	  // Every exception is logged, whether it was retried or only reported.
	  FCommon.addLog(e);
	}
	}

  /**
   * Returns true when the Units row with this ID has a null ValidDate and one of the listed
   * built-in names, that is, when the SQL count is above zero.
   */
  private static boolean existsRec(int id) throws Exception {
	ResultSet rs;
	int r = 0;

			  rs = Drv.Exec("select count(*) c from Units where ValidDate is null and (  Name='méter' or  Name='folyóméter' or  Name='darab' or  Name='kilogramm' or  Name='kilowatt óra' or  Name='óra' or  Name='perc' or  Name='hónap' or  Name='nap' or  Name='liter' or  Name='köbméter' or  Name='kilométer' or  Name='tonna' or  Name='karton' or  Name='doboz' ) and ID=" + id);
			  if (rs.next()) r = rs.getInt("c"); //pl egy SQL Count() függvény eredménye.
			  rs.close();
	if (r != 0) return true;
	return false;
	}

private String InputString(String initial) {
String s;
// For Notes, FNote is shown, and its static ModalResult and Note fields are read after setVisible
// returns; a ModalResult of 0 means cancel and yields null.
if (TableName.equals("Notes"))  {
  FNote n = new FNote(initial);
  n.setVisible(true);
  if (FNote.ModalResult == 0)  return null;
  s = FNote.Note;
}
else 
 s = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),
"Adja meg a rögzítendő adatot!", initial);
 return s;
}

  /**
   * Rebuilds ListModel and IDs together from scratch, ordered by Name, so their indices always
   * match after a load.
   */
  private void loadData() {
	String sql1, Name;
	ResultSet rs;
	short id;
	ListModel.clear();
	IDs.clear();
	sql1 = "select ID, Name as Name1 from " + FCommon.dbInfo + TableName + " order by Name";
	if (TableName.equals("Units")) {
	  // For Units the display text joins the name and NAV code with a slash, which Edit later
	  // splits apart again.
	  sql1 = "select ID, concat(Name, '/',UNITNAVID) as Name1 from " + FCommon.dbInfo + TableName + " order by Name";
	}
	rs = Drv.Exec(sql1);
	try {
	  {
		while (rs.next()) {
		  id = rs.getShort("ID");
		  Name = rs.getString("Name1");
			IDs.add(new Short(id));
			ListModel.addElement(Name);
		}
		rs.close();
	}
	}
	catch (Exception e) {
	  FCommon.showErrorMessage(FCommon.readError);
	  FCommon.addLog(e);
	}
	}

  /**
   * Runs on the closing event, so the close that triggered it already disposes the frame.
   */
  void this_internalFrameClosing(InternalFrameEvent e) {
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

  public void Exit() {
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	dispose();
	}
}
