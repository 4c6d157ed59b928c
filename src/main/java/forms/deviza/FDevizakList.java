/*
 * Shows currency types with an ID of zero or above in a filtered list inside an internal frame. It
 * lets the user add, modify or delete them in the Devizak table, or download exchange rates for
 * the selected one. The constructor builds the window, then dbInit loads rows into ListModel,
 * which the list shows through the filter wrapper. Buttons and window-level keys pass an operation
 * code to Edit. Edit opens FDevizakDialog for new or changed rows, checks the Deviza table for
 * rates that reference a currency, writes the database, and then updates the list model and
 * selection to match.
 */
package forms.deviza;

import base.Devizak;
import base.FCommon;
import base.center;

import components.FHeader;
import components.FTextCellRenderer;
import components.ListModelFilter;
import components.MyButton;

import forms.FInternalFrame;

import io.CurrencyDownloader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

/** a valutanemek rögzítése, módosítása, törlése hajódik itt végbe*/
public class FDevizakList extends FInternalFrame
{
	/**
	 * Operation codes passed to Edit by the buttons and key bindings set up in init.
	 */
	public static final byte NEW = 0;
	public static final byte EDIT = 2;
	public static final byte DELETE = 3;
	public static final byte CLONE = 4;
	
	private MyButton btnNew = new MyButton("Új",true);
	private MyButton btnEdit = new MyButton("Módosít",true);
    private MyButton btnDL = new MyButton("Letölt",true);
	private MyButton btnExit = new MyButton("Kilép",true);
			
	private JList TetelLista = new JList();
	private DefaultListModel ListModel = new DefaultListModel();
	/**
	 * The list displays this wrapper rather than ListModel directly, and the column header also
	 * receives it.
	 */
	private ListModelFilter filter = new ListModelFilter(ListModel);

	/**
	 * Header built from the Devizak column widths, titles and total width.
	 */
	private FHeader ListHeader = new FHeader(filter,Devizak.Widths,Devizak.columns,Devizak.Width);
	
	private JPanel pnlToolBar = new JPanel();
	private JPanel pnlSouth = new JPanel();
	private JPanel pnlToolList = new JPanel();
		
	private JScrollPane spList = new JScrollPane();

    /** konstruktor*/
	public FDevizakList()
	{
		// Builds the layout first, then loads the rows from the database.
		init();	
		dbInit();
	}//konstruktor
	
    /** inicializálja az ablakot, létrehozza az elemeket, beállítja azok tulajdonságait (hova kerüljön a képenoyőn, milyen típú legyen, mihez hol legyen a szélleszás) */
	private void init()
	{
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),300,250));
		filter.dn = true;
				
		TetelLista.setCellRenderer(new FTextCellRenderer());
	
		btnNew.setIcon(FCommon.addIcon);
		btnEdit.setIcon(FCommon.refreshIcon);
        btnDL.setIcon(FCommon.refreshIcon);
		btnExit.setIcon(FCommon.exitIcon);
	
		setClosable(true);
		setMaximizable(false);
		setIconifiable(false);
		setResizable(false);
		setFrameIcon(null);
		
		setName("Devizak");
		setTitle("Devizanemek");
		
		pnlToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		TetelLista.setModel(filter);
		
		getContentPane().setLayout(new BorderLayout());
				
		getContentPane().add(pnlToolList,BorderLayout.CENTER);
		
		pnlToolList.setLayout(new BorderLayout());
		pnlToolList.add(pnlToolBar,BorderLayout.NORTH);
		pnlToolList.add(pnlSouth,BorderLayout.CENTER);
		
		pnlSouth.setLayout(new BorderLayout());
		pnlSouth.add(ListHeader,BorderLayout.NORTH);
		pnlSouth.add(spList,BorderLayout.CENTER);
		
		spList.getViewport().add(TetelLista);

		spList.setPreferredSize(new Dimension(600,300));
				
		pnlToolBar.add(btnNew);
		pnlToolBar.add(btnEdit);
        pnlToolBar.add(btnDL);
		pnlToolBar.add(btnExit);
		
		btnNew.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {Edit(NEW);}
			}//actionPerformed
		);//ActionListener
		
		btnEdit.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {Edit(EDIT);}
			}//actionPerformed
		);//ActionListener

        btnDL.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {DL();}
			}//actionPerformed
		);//ActionListener
		
		btnExit.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {Exit();}
			}//actionPerformed
		);//ActionListener
		
        
        Action actionDelete = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e) {Edit(DELETE);}
        };//abstractaction        

        // Window-level bindings give keyboard routes to the same operations as the buttons: Delete
        // deletes, Insert adds and F2 modifies. Ctrl+C is registered under the action name
        // "ALT+C".
        KeyStroke deleteStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0,false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(deleteStroke,"DELETE");
        getRootPane().getActionMap().put("DELETE",actionDelete);
                
        Action actionClone = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e) {Edit(CLONE);}
        };//abstractaction

 
        KeyStroke cloneStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_DOWN_MASK,false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(cloneStroke,"ALT+C");
        getRootPane().getActionMap().put("ALT+C",actionClone);

        
        Action actionInsert = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e) {Edit(NEW);}
        };//abstractaction        

        KeyStroke insertStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,0,false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(insertStroke,"INSERT");
        getRootPane().getActionMap().put("INSERT",actionInsert);
        
        Action actionEdit = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e) {Edit(EDIT);}
        };//abstractaction        

        KeyStroke editStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2,0,false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(editStroke,"F2");
        getRootPane().getActionMap().put("F2",actionEdit);
    }//init

    /** Kilépteti az ablakból */
	@Override
	public void Exit()
	{
		dispose();
	}//Exit

    
	/**
	 * Deletes nothing. It counts Deviza rows whose DevID equals the currency's ID and returns
	 * false only when that count is non-zero, meaning rates reference this currency. If no row
	 * comes back, or reading fails (after an error message and a log entry), it returns true.
	 */
	private boolean delete(Devizak vt)
	{
		boolean retval = true;
        ResultSet rs;
        String sql;
                
		sql = "select count(*) as c from "+FCommon.dbInfo+"Deviza where DevID="+vt.ID;

		rs = Drv.Exec(sql);
		
		try
		{
			if (rs.next())
			{
				int t = rs.getInt("c");
				if (t!=0) retval=false;
			}//if
						
			rs.close();
		}//try
		catch (Exception e)
		{
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}//catch	
		
		return retval;
	}//delete	
	
	private void Edit(byte proc)
	{
		FDevizakDialog opd;
		String sql1;
		PreparedStatement params;

		// A fresh empty object, so for NEW the dialog opens in add mode; EDIT and DELETE replace
		// it with the selected row.
		Devizak op = new Devizak();
		
		if (proc == NEW)
		{
			opd = new FDevizakDialog(op);
			opd.setVisible(true);
		
			// ModalResult is static, but the dialog's constructor reset it, so after the modal
			// dialog returns it reflects this dialog only.
			if (!opd.ModalResult) return;
		}//if
		
		if (proc == EDIT)
		{
			op = (Devizak)TetelLista.getSelectedValue();
			if (op == null)
			{
				FCommon.showErrorMessage("Előbb válassza ki melyik sort módosítaná!");
				return;
			}//if
			
			// IDs up to 2 are the base currencies and can be neither modified nor deleted.
			if (op.ID <= 2)
			{
				FCommon.showErrorMessage("Az alap devizanemek nem módosíthatók!");
				return;
			}//if
			
			//ha van olyan bejegyzunk, mely ehhez a devids-hoz kapcsolodik,
			//akkor kerdezzuk meg: biztos, hogy modosistani akarja?
			
			if (!delete(op))
			{
				// Reached when rates already reference this currency. Answering No or closing the
				// prompt aborts; any other answer goes on to the dialog.
				int i = FCommon.showConfirmMessage("Már rögzített olyan árfolyamot, mely ehhez a devizanemhez kapcsolódik.\n"+
					"Biztos, hogy módosítani szeretné ezt az adatot? (Nem javasoljuk!)\n",0);
				if (i==JOptionPane.NO_OPTION || i==JOptionPane.CLOSED_OPTION) return;
			}//if

			opd = new FDevizakDialog(op);
			opd.setVisible(true);
			
			// On OK the dialog has already written the new values into the selected list object
			// itself.
			if (!opd.ModalResult) return;
		}//if
		
		// Remembered for DELETE so that the selection can move to a neighbouring row after the
		// removal.
		int index = 0;
		
		
		if (proc == DELETE)
		{
			op = (Devizak)TetelLista.getSelectedValue();
			index = TetelLista.getSelectedIndex();
			if (op == null)
			{
				FCommon.showErrorMessage("Előbb jelölje ki, melyik sort törölné!");
				return;
			}//if		
			
			if (op.ID <= 2)
			{
				FCommon.showErrorMessage("Az alap devizanemek nem törölhetők!");
				return;
			}//if
		}//if
		
		try
		{			
			if (proc==DELETE)
			{
				// Deletion is refused when any rate references the currency; the confirmation
				// prompt comes only after this check.
				if (!delete(op))
				{
					FCommon.showErrorMessage("Ez a sor nem törölhető, mert már van olyan devizaszámla,\n"+
						"mely erre a devizaárfolyamra hivatkozik!");
					return;
				}//if	
			
				int i = FCommon.showConfirmMessage("Biztos, hogy törölni szeretné ezt a sort?",JOptionPane.YES_NO_OPTION);
				if (i==JOptionPane.NO_OPTION || i==JOptionPane.CLOSED_OPTION) return;				
			
				if (op.ID == 0)
				{
					FCommon.showErrorMessage("Ez a sor nem törölhető!");
					return;
				}//if
			
				sql1 = "delete from "+FCommon.dbInfo+"Devizak where ID=?";
				params = Drv.getParamSet(sql1);
				params.setInt(1,op.ID);

				params.executeUpdate ();
				params.close();

				// Example: with three rows, deleting index 2 leaves size 2, so index drops to 1
				// and the last row is selected. Deleting a middle row keeps the same index, which
				// selects the row that moved up.
				filter.remove(index);
				if (ListModel.getSize() <= index) index = ListModel.getSize()-1;
				TetelLista.setSelectedIndex(index);
			}//if	
	
			if (proc==NEW)
			{	
				// The new ID is the current maximum plus one, stored as a byte to match setByte
				// here and getByte in dbInit.
				int maxid = Drv.getMaxdID(FCommon.dbInfo+"Devizak","ID");
				
				maxid = maxid+1;
				op.ID = (byte)maxid;
				
				sql1 = "insert into "+FCommon.dbInfo+"Devizak (ID, ShortName, Name, Jel) values (?, ?, ?, ?)";
	
				params = Drv.getParamSet(sql1);
		
				params.setByte (1, op.ID);
				params.setString (2, op.ShortName);
				params.setString (3, op.Name);
				params.setString (4, op.Jel);
				
				params.executeUpdate ();			
				params.close();

				// Appended at the end of the model; the last filtered row is then selected and
				// refreshed.
				ListModel.addElement(op);
				TetelLista.setSelectedIndex(filter.getSize()-1);
				filter.refresh(TetelLista.getSelectedIndex());
			}//if
			
			if (proc==EDIT)
			{
				sql1 = "update "+FCommon.dbInfo+"Devizak set "+		
					"ShortName=?, Name=?, "+					
					"Jel=? where ID=?";
			
				params = Drv.getParamSet(sql1);

				params.setString (1,op.ShortName);
				params.setString (2,op.Name);
				params.setString (3,op.Jel);
				params.setByte (4,op.ID);
				
				params.executeUpdate();
				params.close();

				// Reselecting the same index and refreshing it redraws the edited object, whose
				// fields the dialog already changed.
				TetelLista.setSelectedIndex(TetelLista.getSelectedIndex());
				filter.refresh(TetelLista.getSelectedIndex());
			}//if
						
			// Reached after each operation that gets this far without an exception; operations
			// aborted by an earlier return skip it.
			Devizak.clear();
		}//try

		catch (Exception e)
		{
			// Any failure in the database steps above produces one generic message and a log
			// entry.
			FCommon.showErrorMessage("Hiba történt az adatbázis művelet közben!");
			FCommon.addLog(e);
		}//catch
				
	}//Edit

    /** beolvassa az adatbázisból a deviza adatokat */
	private void dbInit()
	{
        ResultSet rs;
        String sql;
		
		try
		{
			// Negative IDs are left out. Rows arrive sorted by Name, so the initial list follows
			// the names, while rows added later are appended at the end.
			sql = "select * from "+FCommon.dbInfo+"Devizak where ID>=0 order by Name";
			rs = Drv.Exec(sql);

			while (rs.next())
			{
				Devizak p = new Devizak();

				// ID is read as a byte, matching how Edit writes it.
				p.ID = rs.getByte("ID");
				p.Jel = rs.getString("Jel");
				p.Name = rs.getString("Name");
                p.ShortName = rs.getString("ShortName");
				ListModel.addElement(p);
			}//while
						
			rs.close();
		}//try
		catch (Exception e)
		{
			FCommon.showErrorMessage(FCommon.readError);
			FCommon.addLog(e);
		}//catch
	}//dbInit
    
    /** letölti az adatokat az interneten keresztül */
    private void DL()
    {
        try {
            // A currency must be selected; its short name is what the downloader receives.
            Devizak op = (Devizak)TetelLista.getSelectedValue();
            
            if (op == null)
			{
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Kérem, jelölje ki a letöltendő pénznemet!");
				return;
			}//if

            // Today as a short date, used as the upper bound of the download range.
            short to = JDate.getToday();
            
            String dt = "";
            // Repeats the prompt until a valid date is entered or the user cancels, which yields
            // null and returns.
            while (true)
            {
                dt = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),"Melyik naptól kezdve töltse le az árfolyamokat?\n"+
                    "Adja meg a dátumot ÉÉÉÉHHNN (Év-Hó-Nap) formátumban.","");
            
            
                if (dt == null) return;
                
                // Year check by string comparison of the first four characters. For example,
                // "20150101" gives "2015" < "2016", so the input is blanked before validation;
                // inputs starting with "2016" or later pass unchanged.
                if (dt.length()>=4)
                {
                    String ds = dt.substring(0,4);
                    if (ds.compareTo("2016")<0) dt = "";
                }//if
                
                if (!JDate.isCorrectDate(dt)) JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"A formátum, amiben a dátumot megadta, nem megfelelő!\n"+
                        "Próbálja meg mégegyszer!");
                else    
                {
                    short from = JDate.getShortDateFormat(dt);
                    // A start day on or after today ends the method without downloading.
                    if (from>=to) return;                    
                    
                    // Downloads rates from the chosen start day up to today for the selected
                    // currency, then the method returns.
                    CurrencyDownloader cd = new CurrencyDownloader(from,to,op.ShortName);
                    cd.dl();
                    
                    return;
                }//else
            }//while
        }//try
        catch (Exception e) {}        
    }//DL
}//FDevizakList
