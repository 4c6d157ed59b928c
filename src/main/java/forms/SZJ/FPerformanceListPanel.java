package forms.SZJ;

import base.Column;
import base.FCommon;
import base.xKeyListener;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FPerformanceListPanel extends x implements ActionListener {
	private static final long serialVersionUID = 1L;
	private boolean SelectList = false;
	
	public FPerformanceListPanel(boolean SelectList) {
		super(false);
		this.SelectList = SelectList;
	}

	public void create() {
		// The select button appears only when the panel serves as a selection list.
		if (SelectList) addButtons("Kiválaszt", FCommon.applyIcon, "SELECT", this);
		addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
		addButtons("Export", FCommon.exportIcon, "EXPORT", this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
		
		// The joins are left joins, so performances without an order, partner, address or release
		// are still listed. [WHERECLAUSE] follows the fixed PerformanceID>0 condition.
		setSQL("select [COLUMNS] from "+FCommon.dbInfo+"Performances p "+
				"left join OrderItems oi on p.OrderItemID=oi.OrderItemID "+
				"left join Orders o on oi.OrderID=o.OrderID "+
				"left join Partners pa on o.PartnerID=pa.ID "+
				"left join Addresses a on o.LetterAddressID=a.AddressID "+
				"left join Releases r on r.ReleaseID=p.ReleaseID "+
				"left join Serv pr on oi.ProductID=pr.ID where p.PerformanceID>0 [WHERECLAUSE]");
		
		SQLID = 1016;
		
		// Delete reads this hidden ID column to get each row's PerformanceID.
		addCol("ID", "p.PerformanceID","",false,100,Column.SPECFORMAT_NORMAL,true);
		addCol("paName", "pa.Name", "Ügyfél neve", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("aPostCode", "a.PostCode", "Ügyfél irszám", true, 60, Column.SPECFORMAT_NORMAL);
		addCol("aCity", "a.City", "Ügyfél település", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("aStreet", "GetPartnerAddress('', 2, 1, a.Street, a.Kerulet, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, a.Szint, a.Ajto, a.Simple)", "Ügyfél utca", true, 150, Column.SPECFORMAT_NORMAL);
		addCol("PerformanceDate", "p.PerformanceDate", "Teljesítve", true, 80, Column.SPECFORMAT_DATE);
		addCol("OrderID", "o.OrderID", "Megrendelés", true, 50, Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT);
		addCol("rName", "r.Name", "Kész termék neve", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("prName", "pr.Name", "Eredeti termék neve", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("PerfStart", "r.PerfStart", "Telj. kezdete", true, 80, Column.SPECFORMAT_DATE);
		addCol("PerfEnd", "r.PerfEnd", "Telj. vége", true, 80, Column.SPECFORMAT_DATE);
		addCol("ReadyDate", "r.ReadyDate", "Készült", true, 80, Column.SPECFORMAT_DATE);
		// Year and Number are combined into one number: year 12 with Number 3 gives 1203. A Number
		// above 99 would spill into the year digits.
		addCol("rYear", "r.Year*100+r.Number", "Évfolyam", true, 60, Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT);
		addCol("rGNumber", "r.GNumber", "Sorszám", true, 60, Column.SPECFORMAT_ROUND_NR);
		addCol("rPrice", "r.Price", "Nettó díj", true, 100, Column.SPECFORMAT_DOUBLE_NR);
	
		setOrderBy("p.PerformanceID");
		
		
		this.run();
		setxKeyListener(new xKeyListener() {
			@Override
			public void cloneobj() {
				
			}

			@Override
			public void delete() {
				// The delete key takes the same path as the Remove button, including its check for
				// a selection.
				actionPerformed(new ActionEvent(this,-1,"REMOVE"));
			}

			@Override
			public void insert() {
				actionPerformed(new ActionEvent(this,-1,"ADD"));
			}

			@Override
			public void keypressed(KeyEvent e) {
				
			}

			@Override
			public void besorolas() {
				
			}

			@Override
			public void update() {
				actionPerformed(new ActionEvent(this,-1,"EDIT"));
			}
			
		});
	}
	public void Delete() throws Exception {
		if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?")!=JOptionPane.OK_OPTION) return;
		
		// Selected row indexes are turned into PerformanceIDs in place before anything is deleted,
		// so that getRecord still reads the rows as shown.
		int[] ids = tbl.getSelectedRows();
		for (int i=0; i<ids.length; i++) {
			ResultSet rs = getRecord(ids[i]);
			ids[i] = rs.getInt("ID");
		}
		ResultSet rs;
		int p = 0;
		// rows already linked to an invoice are skipped and counted
		for (int i=0; i<ids.length; i++) {
			// A row counts as invoiced when it appears in vInvoicedPerformance.
			rs = Drv.Exec("select 1 as c from #db#vInvoicedPerformance where PerformanceID="+ids[i]);
			int c = 0;
			if (rs.next()) c = rs.getInt("c");
			rs.close();
			if (c==0) {
				Drv.execUpdate("delete from "+FCommon.dbInfo+"Performances where PerformanceID="+ids[i]);
			} else {
				p++;
			}
		}
		
		// The list reloads once after all deletions. The warning appears only if at least one row
		// was skipped.
		this.reload();
		if (p>0) JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Legalább egy sort nem tudtunk törölni,\n"+
					"mert már számla kapcsolódik hozzá!");			
		
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();  
		try {
			if (ac.equals("REMOVE") && tbl.getSelectedRow()<0) {
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Kérjük, jelölje ki a feldolgozandó sort! Köszönjük!");
				return;
			}
			if (ac.equals("REMOVE")) Delete();
			if (ac.equals("EXPORT")) export("kesz_termekek_lista");
			if (ac.equals("SELECT")) {
				// NeedSelect is set before closing so that a selection can be told apart from a
				// plain exit.
				NeedSelect = true;
				forceClose();
			}
			
			if (ac.equals("EXIT")) {
				forceClose();
			}
		} catch (Exception ex) {
			// Errors from any button are only printed, and the panel stays open.
			ex.printStackTrace();
		}
	}
	public void selectionOccured(ResultSet rs) throws Exception {
	}

}
