/*
 * Shows the currency price rows of the Deviza table that fall within a date interval, in an
 * internal window, and lets the user add, change or delete them. The constructor builds the window
 * and restores the saved interval and window bounds from a per-database file. Restoring the
 * interval loads the matching rows through Filter and dbInit, and the constructor then fills the
 * shared static list of bank names. Buttons and window-wide keys all go through Edit, which runs
 * dialogs, checks for printed invoices through delete, writes SQL and then patches the in-memory
 * list model. The static helpers addPrice, getBankID, getBankTypes and getDevizaValue2 are
 * callable without an open window.
 */
package forms.deviza;

import base.FCommon;
import base.FConto;
import base.FDeviza;
import base.UI;
import base.center;

import components.FHeader;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import forms.FInternalFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import utils.JDate;

public class FDevizaList extends FInternalFrame 
{
	/**
	 * Operation codes for Edit; the button and key handlers pass the same values as literal bytes,
	 * so a change here must be mirrored there.
	 */
	static public final byte NEW		= 0;
	static public final byte EDIT 		= 2;
	static public final byte DELETE 	= 3;
	static public final byte CLONE 		= 4;

	/**
	 * Bank names, trimmed and sorted by name, shared by every instance and by the static helpers;
	 * filled by setupDBControls.
	 */
	static public Vector BankTypes = new Vector();
	
	/**
	 * SQL fragment appended after the join condition in dbInit; Filter builds it as either empty
	 * or clauses each starting with " and".
	 */
	private String Filter     = "";

	private JLabel      lblKelte		= new JLabel("Dátum intervallum:");

	private JMaskField	tfDatum1;
	private JMaskField	tfDatum2;
			
	private MyButton    btnFilter		= new MyButton("Frissít",true);
	private MyButton    btnNew		    = new MyButton("Új",true);
	private MyButton    btnEdit			= new MyButton("Módosít",true);
	private MyButton    btnExit			= new MyButton("Kilép",true);
	
	private JList   		TetelLista	= new JList();
	/**
	 * Rows live in ListModel; the JList and the header both see them through filter, which wraps
	 * ListModel.
	 */
	private DefaultListModel ListModel	= new DefaultListModel();
	private ListModelFilter filter 		= new ListModelFilter(ListModel);
	private FHeader      ListHeader  	= new FHeader(filter, FDeviza.Widths, FDeviza.columns, FDeviza.Width);

	private JPanel pnlToolBar	= new JPanel();
	private JPanel pnlSouth		= new JPanel();
	private JPanel pnlToolList	= new JPanel();
	private JPanel pnlFilter 	= new JPanel();

	private JScrollPane spList		   = new JScrollPane();

	public FDevizaList()
	{
		init();
		LoadFilter();
		setupDBControls();
	}

	//////////////////////////////////////////////////////////////////////////
	// class init
	//////////////////////////////////////////////////////////////////////////
	private void init()
	{
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 600, 500));

		TitledBorder brdVevo = new TitledBorder (BorderFactory.createLineBorder(UI.HVG_bordo, 1), " Szűrő adatok: ");
        pnlFilter.setBorder(brdVevo);

        filter.dpr = true;
		TetelLista.setCellRenderer(new FTextCellRenderer());

		btnNew.setIcon(FCommon.addIcon); 
		btnEdit.setIcon(FCommon.refreshIcon);
		btnFilter.setIcon(FCommon.filterIcon);
		btnExit.setIcon(FCommon.exitIcon);
		
		MaskMacros macros=new MaskMacros();
		macros.addMacro('#',"[0-9]");
		tfDatum1 = new JMaskField("####.##.##.",macros);
		tfDatum2 = new JMaskField("####.##.##.",macros);

		// Takes the first four characters of today's date string and appends 0101 and 1231 as the
		// interval's default ends; LoadFilter may overwrite both right after.
		tfDatum1.setText(JDate.getTodayString().substring(0,4)+"0101");
		tfDatum2.setText(JDate.getTodayString().substring(0,4)+"1231");

		//----------------------------------------------------------------------
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		this.setFrameIcon(null);
		this.setName("DevizaPrices");
		this.setTitle("Deviza árfolyamok");
		//----------------------------------------------------------------------
		pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		TetelLista.setModel(filter);
		//----------------------------------------------------------------------
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(pnlToolList, BorderLayout.CENTER);
		this.getContentPane().add(pnlFilter, BorderLayout.SOUTH);
		//----------------------------------------------------------------------
		pnlToolList.setLayout(new BorderLayout());
		pnlToolList.add(pnlToolBar, BorderLayout.NORTH);
		pnlToolList.add(pnlSouth, BorderLayout.CENTER);
		//----------------------------------------------------------------------
		pnlSouth.setLayout(new BorderLayout());
		pnlSouth.add(ListHeader, BorderLayout.NORTH);
		pnlSouth.add(spList, BorderLayout.CENTER);
		spList.getViewport().add(TetelLista);
		spList.setPreferredSize(new Dimension(600,300));
		//----------------------------------------------------------------------
		pnlToolBar.add(btnNew);
		pnlToolBar.add(btnEdit);
		pnlToolBar.add(btnFilter);
		pnlToolBar.add(btnExit);
		//----------------------------------------------------------------------
		pnlFilter.setLayout(null);
		lblKelte.setBounds(10,20,120,14);
		tfDatum1.setBounds(140,17,70,19);
		tfDatum2.setBounds(220,17,70,19);

		pnlFilter.setPreferredSize(new Dimension(600,48));
		pnlFilter.add(lblKelte);
		pnlFilter.add(tfDatum1);
		pnlFilter.add(tfDatum2);
		//----------------------------------------------------------------------
		btnNew.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { Edit((byte)0); }
		});
		//----------------------------------------------------------------------
		btnEdit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { Edit((byte)2); }
		});
		//----------------------------------------------------------------------
		btnExit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { Exit(); }
		});
		//----------------------------------------------------------------------
		btnFilter.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { Filter(true); }
		});
		//----------------------------------------------------------------------
		this.addInternalFrameListener(new InternalFrameAdapter()
		{
			// Closing through the frame's own close control saves the interval and bounds, as Exit
			// does.
			public void internalFrameClosing(InternalFrameEvent e) { SaveFilter(); }
		});
   		//----------------------------------------------------------------------
   		Action deleteAction = new AbstractAction()
		{
	        public void actionPerformed(ActionEvent e) { Edit((byte)3); };
		};
   		// Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Delete, Alt+C, Insert and F2 fire
   		// wherever focus sits inside this frame.
   		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
   		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke,"DELETE");
   		this.getRootPane().getActionMap().put("DELETE", deleteAction);
   		//----------------------------------------------------------------------
   		Action clone = new AbstractAction()
		{
	        public void actionPerformed(ActionEvent e) { Edit((byte)4); };
		};
   		keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_DOWN_MASK, false);
   		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke,"ALT+C");
   		this.getRootPane().getActionMap().put("ALT+C", clone);
   		//----------------------------------------------------------------------
   		Action insert = new AbstractAction()
		{
	        public void actionPerformed(ActionEvent e) { Edit((byte)0); };
		};
   		keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false);
   		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke,"INSERT");
   		this.getRootPane().getActionMap().put("INSERT", insert);
   		//----------------------------------------------------------------------
   		Action edit = new AbstractAction()
		{
	        public void actionPerformed(ActionEvent e) { Edit((byte)2); };
		};
   		keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
   		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke,"F2");
   		this.getRootPane().getActionMap().put("F2", edit);
	}

	public void Exit()
	{
		SaveFilter();
		dispose();
	}

	/**
	 * Returns false when at least one printed row in Invoices has Euro equal to this price's DevID
	 * and ReadyDate equal to its date. Edit uses that to block deletion and to warn before
	 * editing. retval starts true, so a failed query is reported and logged but counts as no
	 * reference.
	 */
	private boolean delete(FDeviza vt)
	{
		boolean retval=true;
		ResultSet rs = sql.Drv.Exec("select count(*) as c from "+FCommon.dbInfo+"Invoices where Euro="+vt.DevID+
				" and Printed=true and ReadyDate="+String.valueOf(vt.Date));
		try
		{
			if (rs.next())
			{
				int t=rs.getInt("c");
				if (t!=0)
					retval=false;
			}
			rs.close();
		}
		catch(Exception e)
		{
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
		return retval;
	}

	/**
	 * Dialogs and confirmations come first and return early on cancel. Only then does the try
	 * block write to the database and patch the list model, so a thrown write leaves the list as
	 * it was.
	 */
	private void Edit(byte proc)
	{
		// Set when the user confirms editing a price that printed invoices already use; it makes
		// the update also raise EditCount.
		boolean megjelol=false;
		FDeviza op = new FDeviza();
		if (proc==NEW)
		{
			FDevizaDialog opd = new FDevizaDialog(op, getBankTypes());
			opd.setVisible(true);
			// ModalResult is read from the dialog class after setVisible returns; false ends the
			// operation without writing anything.
			if( !FDevizaDialog.ModalResult ) return;
		}
		if (proc==EDIT)
		{
			// op is the list's own element, so whatever the dialog leaves in it is what the update
			// writes and what the refreshed row shows.
			op = (FDeviza)TetelLista.getSelectedValue();
			if (op==null)
			{
				FCommon.showErrorMessage("Előbb válassza ki melyik sort módosítaná!");
				return;
			}
			if (!delete(op))
			{
				int i=FCommon.showConfirmMessage("Kiállított már olyan devizaszámlát, mely erre a devizaárfolyamra hivatkozik.\n"+
								 "Ha az árfolyamon változtat, akkor a későbbiekben a szóban forgó devizaszámla egy\n"+
								 "esetleges újranyomtatása - a megváltoztatott árfolyamérték miatt - más számlaértékeket\n"+
								 "eredményez az erdeti számlapéldányhoz képest.\n\n"+
								 "Ha mégis módosít, a program megjelöli ezt az árfolyamot emlékeztetőül, miszerint létező\n"+
								 "devizaszámla ellenére módosította.\n\n"+
								 "Biztos, hogy módosítani szeretné ezt az adatot?\n",0);
				// Answers 1 and -1 end the operation; any other answer goes on and marks the
				// price.
				if (i==1 || i==-1)
					return;
				megjelol=true;				 
			}
			FDevizaDialog opd = new FDevizaDialog(op, getBankTypes());
			opd.setVisible(true);
			if( !FDevizaDialog.ModalResult ) return;
		}
		int index = 0;
		if (proc==DELETE)
		{
			op = (FDeviza)TetelLista.getSelectedValue();
			index = TetelLista.getSelectedIndex();
			if (op==null)
			{
				FCommon.showErrorMessage("Előbb jelölje ki, melyik sort törölné!");
				return;
			}
		}

		try
		{
			if (proc==DELETE)
			{
				// Deletion is refused outright when a printed invoice uses the price, unlike
				// editing, which only warns.
				if (!delete(op))
				{
					FCommon.showErrorMessage("Ez a sor nem törölhető, mert már van olyan devizaszámla,\n"+
							 				 "mely erre a devizaárfolyamra hivatkozik!");
					return;
				}
				int i= FCommon.showConfirmMessage("Biztos, hogy törölni szeretné ezt a sort?", 0);
				if (i==1 || i==-1)
					return;
				PreparedStatement params = sql.Drv.getParamSet("delete from "+FCommon.dbInfo+"Deviza where ID=?");
				params.setInt(1, op.ID);
				params.executeUpdate();
				params.close();

				// Keeps a selection after removal: deleting index 4 of 5 rows leaves ListModel at
				// size 4, and since 4 <= 4 the selection moves to index 3, the new last row.
				filter.remove(index);
				if (ListModel.getSize()<=index) index=ListModel.getSize()-1;
				TetelLista.setSelectedIndex(index);
			}
			if (proc==NEW)
			{
				addPrice(op);
				// The new row is appended to ListModel, then selected as the last entry of filter
				// and refreshed at that position.
				ListModel.addElement(op);
				TetelLista.setSelectedIndex(filter.getSize()-1);
				filter.refresh(TetelLista.getSelectedIndex());							
			}
			if (proc==EDIT)
			{
				// The bank is resolved by name on every update, so a name not yet in the BankTypes
				// table is inserted there first.
				int bid=getBankID(op.Bank);
				String editing="";
				// The in-memory count and the SQL increment change together, so the shown row
				// matches the table without a reload.
				if (megjelol)
				{
					op.EditCount++;
					editing=", EditCount=EditCount+1";
				}
				// editing is either empty or ", EditCount=EditCount+1" placed before the where
				// clause; parameter positions stay 1 to 4 either way.
				PreparedStatement params = sql.Drv.getParamSet("update "+FCommon.dbInfo+"Deviza set Datum=?, BankID=?, Price=? "+editing+" where ID=?");
				params.setShort(1,op.Date);
				params.setInt(2,bid);
				params.setDouble(3,(double)op.EuroPrice);
				params.setInt(4,op.ID);
				params.executeUpdate();
				params.close();
				TetelLista.setSelectedIndex(TetelLista.getSelectedIndex());
				filter.refresh(TetelLista.getSelectedIndex());							
			}
		}
		catch(Exception e)
		{
			String g=e.toString();
			// A message naming the Deviza_pk constraint after position 0 is shown as a second
			// price for the same day; any other failure gets the generic write error, and both are
			// logged.
			if (g.indexOf(FCommon.dbInfo+"Deviza_pk")>0)
				FCommon.showErrorMessage("Erre a napra már rögzített egy deviza árat!");
			else
			FCommon.showErrorMessage(FCommon.writeError);
			FCommon.addLog(e);
		}
	}

	/**
	 * Inserts op as a new Deviza row with EditCount 0 and an ID one above what getMaxdID returns,
	 * writing that ID back into op. The bank name is turned into an ID first, which may insert a
	 * bank. Exceptions go to the caller.
	 */
	static public void addPrice(FDeviza op) throws Exception
	{
		int maxid=sql.Drv.getMaxdID(FCommon.dbInfo+"Deviza","ID")+1;
		int bid=getBankID(op.Bank);
		op.ID=maxid;
		PreparedStatement params = sql.Drv.getParamSet("insert into "+FCommon.dbInfo+"Deviza (ID, Datum, BankID, Price, EditCount, DevID) values (?, ?, ?, ?, 0,?)");
		params.setInt(1,op.ID);
		params.setShort(2,op.Date);
		params.setInt(3,bid);
		params.setDouble(4,(double)op.EuroPrice);
		params.setDouble(5,(double)op.DevID);
		params.executeUpdate();
		params.close();
	}

	// Looks up the bank by name and registers it when it is not yet known
	static private int getBankID(String nev) throws Exception
	{
		// ret starts at -1, so both an empty result and a stored ID of zero or less lead to a new
		// bank row; with getMaxdID returning 7, an unknown name gets ID 8.
		int ret=-1;
		int maxid=0;
		PreparedStatement query = sql.Drv.getParamSet("select ID from "+FCommon.dbInfo+"BankTypes where Name=?");
		query.setString(1,nev);
		ResultSet rs = query.executeQuery();
		if (rs.next()) ret=rs.getInt("ID");
		if (ret<=0)		
		{
			maxid=sql.Drv.getMaxdID(FCommon.dbInfo+"BankTypes","ID")+1;
			ret=maxid;
			PreparedStatement params = sql.Drv.getParamSet("insert "+FCommon.dbInfo+"BankTypes (ID, Name) values (?,?)");
			params.setInt(1,maxid);
			params.setString(2,nev);
			params.executeUpdate();
			params.close();
		}
		rs.close();
		query.close();
		return ret;
	}

	/**
	 * Appends the Deviza rows joined to their bank names, restricted by Filter and ordered by
	 * Datum, to ListModel. It never clears the model, so callers must. A read error shows a
	 * message and keeps the rows added so far.
	 */
	private void dbInit()
	{
		try
		{
			ResultSet rs = sql.Drv.Exec("select d.DevID, d.ID, Datum, bt.Name, Price, EditCount  from "+FCommon.dbInfo+"Deviza d, "+FCommon.dbInfo+"BankTypes bt where d.BankID=bt.ID "+Filter+" order by Datum");
			while ( rs.next() )
			{
				FDeviza p = new FDeviza();
				p.ID = rs.getInt("ID");
				p.DevID = rs.getByte("DevID");
				p.Date = rs.getShort("Datum");
				p.EuroPrice = rs.getDouble("Price");
				p.Bank = rs.getString("Name");
				p.EditCount = rs.getInt("EditCount");
				ListModel.addElement(p);
			}
			rs.close();
		}
		catch(Exception e)
		{
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}
	}


	/**
	 * Turns the two date fields into Filter and reloads the list. man is true for the button: a
	 * bad date or reversed interval then shows a message, focuses the field and leaves the list as
	 * it was. With man false, as from LoadFilter, no message appears and the list is always
	 * reloaded.
	 */
	private void Filter(boolean man)
	{
		Filter="";
		short tol = JDate.getShortDateFormat(tfDatum1.getText());
		short ig=-1;
		boolean bad=false;
		
		// An empty second field makes the interval a single day, since ig takes tol's value.
		if (!tfDatum2.getText().equals("")) ig = JDate.getShortDateFormat(tfDatum2.getText()); 
		else  ig=tol;
			
		// -1 is treated as an unreadable date here, matching the message shown.
		if (tol==-1 && man) 
		{
			FCommon.showErrorMessage("A mezőben hibás dátum szerepel!");
			tfDatum1.grabFocus();
			return;
		}
		if (ig==-1 && man) 
		{
			FCommon.showErrorMessage("A 2. mezőben hibás dátum szerepel!");
			tfDatum2.grabFocus();
			return;
		}
		// A second date equal to Short.MIN_VALUE skips the order check.
		if (ig!=-32768 && ig<tol)
		{
			if (man)
			{
				FCommon.showErrorMessage("Az intervallum első dátuma kisebb a második dátumnál!");
				tfDatum2.grabFocus();
				return;
			}
			else
				bad=true;
		}
		// Without the user, invalid or reversed values are read from the fields again and used as
		// they are.
		if (!man && (ig==-1 || tol==-1 || bad) )
		{
			tol = JDate.getShortDateFormat(tfDatum1.getText());
			ig = JDate.getShortDateFormat(tfDatum2.getText());
		}
		// With tol 100 and ig 200, Filter becomes " and Datum>=100 and Datum<=200".
		Filter+=" and Datum>="+String.valueOf( tol );
		Filter+=" and Datum<="+String.valueOf( ig );

		// Both the model and filter are cleared first because dbInit only appends.
		ListModel.clear();
		filter.clear();
		dbInit();
		TetelLista.repaint();
	}

	/**
	 * Restores the two date texts, the maximized flag and, when not maximized, x, y, width and
	 * height. The file name joins ApplicationPath, "FDeviza" and UsedDatabase without its first
	 * character, so each database keeps its own settings. Reads must follow SaveFilter's write
	 * order. Any failure, a missing file included, is ignored and Filter(false) still loads the
	 * list.
	 */
	public void LoadFilter()
	{
		try
		{
			FileInputStream fis = new FileInputStream(FCommon.ApplicationPath+"FDeviza"+FCommon.UsedDatabase.substring(1)+".dat");
			DataInputStream dis = new DataInputStream( fis );
			tfDatum1.setText(dis.readUTF());
			tfDatum2.setText(dis.readUTF());
			Maximum = dis.readBoolean();
			if (!Maximum) setBounds(dis.readShort(),dis.readShort(),dis.readShort(),dis.readShort());
			dis.close();
		}
		catch(Exception err){ int i=4; }
		Filter( false );
	}
	/**
	 * Writes the fields LoadFilter reads, always including the four bounds; LoadFilter may skip
	 * them because they come last. Bounds are cast to short, and write failures are ignored.
	 */
	public void SaveFilter()
	{
		try
		{
			FileOutputStream fos = new FileOutputStream(FCommon.ApplicationPath+"FDeviza"+FCommon.UsedDatabase.substring(1)+".dat");
			DataOutputStream dos = new DataOutputStream( fos );
			dos.writeUTF( tfDatum1.getText() );
			dos.writeUTF( tfDatum2.getText() );
			dos.writeBoolean(isMaximum());
			Rectangle x = this.getBounds();
			dos.writeShort((short)x.getX());
			dos.writeShort((short)x.getY());
			dos.writeShort((short)x.getWidth());
			dos.writeShort((short)x.getHeight());
			dos.close();
		}
		catch(Exception err){ int i=4; }
	}
	
	/**
	 * Loads bank names on first use only; while the bank table is empty, each call queries again.
	 */
	public static Vector getBankTypes()
	{
		if (BankTypes.size()==0)
			setupDBControls();
		return BankTypes;
	}
	/**
	 * Replaces BankTypes with every bank name, sorted and trimmed; the constructor calls it, so
	 * each new window picks up banks added since.
	 */
	public static void setupDBControls()
	{
		try 
		{
			ResultSet rs = sql.Drv.Exec("select ID, Name from "+FCommon.dbInfo+"BankTypes order by Name");
			BankTypes.clear();
			while ( rs.next() )
			{
				BankTypes.add( rs.getString("Name").trim() );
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
	 * Builds an FDeviza for the invoice's currency from BankCurrencies, using
	 * FBankCurrenciesList's dates for ReadyDate when DevizaDayOnPerf is set, else WriteDate. The
	 * newest matching PriceDate wins and the bank name is fixed text. With no matching row or any
	 * exception, the result keeps what a new FDeviza holds; ID and DevID are never set here.
	 */
	public static FDeviza getDevizaValue2(FConto Conto)
	{
		FDeviza d = new FDeviza();
		String strDates=FBankCurrenciesList.getLastCurrencyDatesString(Conto.DevizaDayOnPerf ? Conto.ReadyDate : Conto.WriteDate);
		try 
		{
			ResultSet rs = sql.Drv.Exec("select BankCurrencyID, PriceDate, Price from "+FCommon.dbInfo+"BankCurrencies where CurrencyID="+Conto.Euro+" and PriceDate in ("+strDates+") order by PriceDate desc");
			if ( rs.next() )
			{
				d.Bank = "Magyar Nemzeti Bank";
				d.Date = rs.getShort("PriceDate");
				d.EuroPrice = rs.getDouble("Price");
			}
			rs.close();
		}
		catch (Exception e) 
		{
		}
		return d;
	}
}
