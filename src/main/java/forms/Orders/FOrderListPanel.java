/*
 * Shows the order list with its partner, address and state columns, and dispatches every button
 * and key command for orders and for the items shown in the parent FOrders window. All commands go
 * through actionPerformed, which first checks that a row is selected where needed, then runs the
 * branch for that command. Any exception it raises ends in one error message. Item-level commands
 * read their selection from the parent's ItemsPanel, so the panel only works inside an FOrders
 * window. Bulk invoicing runs on a separate AutomataInvoicer thread that reports to its own
 * progress dialog.
 */
package forms.Orders;

import base.Column;
import base.FCommon;
import base.xKeyListener;

import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import sql.Drv;
import sql.Log;

import utils.ActiveWindowHolder;
import utils.JDate;
import utils.print.ProgressDialog;

/**
 * Megrendelések listanézete
 */
public class FOrderListPanel extends x implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	// Kiválasztós listának hívták-e?
	private boolean SelectList = false;
	
	/**
	 * Holds the last started invoicing thread; each ALLORDERS or ALLORDERSFORADAY click replaces
	 * it with a new one.
	 */
	AutomataInvoicer invoicer = null;
	
	/**
	 * Constructor. Ha nem kiválasztós listának hívják, akkor nincs kiválasztás gomb!
	 * @param SelectList Kiválasztós listának hívták-e, vagy normál listázásnak.
	 */
	public FOrderListPanel(boolean SelectList) {
		super(false);
		this.SelectList = SelectList;
	}

	@Override
	public void create() {
		// Vezérlő gombok feltöltése
		if (SelectList==true) {			
			// The select button is added only in select mode, and only its SELECT command sets
			// NeedSelect before closing.
			addButtons("Kiválaszt",FCommon.applyIcon,"SELECT",this);
		}
		addButtons("Új",FCommon.addIcon,"ADD",this);
		addButtons("Módosít",FCommon.refreshIcon,"EDIT",this);
		addButtons("Töröl",FCommon.removeIcon,"REMOVE",this);
		addButtons("Ellenőriz",FCommon.applyIcon,"CHECK",this);
		ImageIcon[] icons = { 
				FCommon.selectedIcon,
				FCommon.allIcon,
				FCommon.clockIcon,
				FCommon.geneditIcon,
				FCommon.geneditIcon,
				FCommon.geneditIcon
				};
		// The label string and the command string must line up entry by entry. After the first
		// segment, each lists six entries, matched by the six icons above.
		addButtons("Számláz"
				+"|Kijelölt megrendelés automata számlázása"
				+"|Összes megrendelés automata számlázása"
				+"|Összes megrendelés automata számlázása adott napra"
				+"|Kijelölt megrendelés kézi számlázás"
				+"|Lemondás utáni helyesbítés"
				+"|Számlázatlan időszakok számlázása",
				FCommon.listPrintIcon,
				"C|SELORDER|ALLORDERS|ALLORDERSFORADAY|SELORDERMAN|HELY|INV_LYUK",
				this,
				icons);
		icons = new ImageIcon[]{ 
				FCommon.selectedIcon,
				FCommon.allIcon,
				FCommon.undo2Icon,
				FCommon.aliveIcon
				};
		// Four labels follow the first segment, matching four commands after "N" and the four
		// icons in this array.
		addButtons("Megújítás"
				+"|Kijelölt megrendelésre"
				+"|Összes megrendelésre"
				+"|Visszavonás"
				+"|Megrendelés élővé tétele",
				FCommon.elongateIcon,
				"N|SELELONGATE|ELONGATE|BACKELONGATE|TOALIVE",
				this,
				icons);
		icons = new ImageIcon[]{ 
				FCommon.removeinvoiceIcon,
				FCommon.invoiceIcon,
				FCommon.removereleasesIcon,
				FCommon.releasesIcon,
				FCommon.aliveIcon
				};
		// Five labels, five commands after "A" and five icons must stay aligned, as in the two
		// menus above.
		addButtons("Tételek" 
				+"|Számlázottság törlése"
				+"|Számlázva legyen"
				+"|Teljesítetts\u00e9g t\u00f6rl\u00e9se"
				+"|Teljesítve legyen"
				+"|Tétel élővé tétele",
				FCommon.itemsIcon,
				"A|REMOVEIED|SETIED|REMOVEPED|SETPED|TTOALIVE",
				this, 
				icons);
		addButtons("Export",FCommon.exportIcon,"EXPORT",this);
		addButtons("Bezár",FCommon.exitIcon,"EXIT",this);
		// The text keeps the [COLUMNS] and [WHERECLAUSE] placeholders rather than a real column
		// list or filter. The left joins keep orders that have no partner, matching address or
		// state row; those columns are then null.
		setSQL(new StringBuilder().append("select [COLUMNS] from ")
			.append(FCommon.dbInfo)
			.append("Orders o left join ").append(FCommon.dbInfo).append("Partners p on p.ID=o.PartnerID")
			.append(" left join ").append(FCommon.dbInfo).append("Addresses a on p.ID=a.PartnerID and a.AddressTypeID=1")
			.append(" left join MasterData md on o.StateID=md.ID and md.MainID=12")
			.append(" where o.OrderID>=0 [WHERECLAUSE]")
			.toString());
		/* Ábrázoláskor látszódó oszlopnevek */
		SQLID=1000; // Saját id...
		// The SQL expression for OrderID is null, unlike the other columns, which each name their
		// expression.
		this.addCol("OrderID",null,"",true,50,Column.SPECFORMAT_ROUND_NR,true);
		this.addCol("Name","p.Name","Ügyfél neve",true,200,Column.SPECFORMAT_NORMAL);
		this.addCol("City","a.City","Székhely-település",true,100,Column.SPECFORMAT_NORMAL);
		this.addCol("PostCode","a.PostCode","Szh. irsz.",true,60,Column.SPECFORMAT_NORMAL);
		this.addCol("PStreet","GetPartnerAddress('', 2, p.ID, a.Street, a.Kerulet, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, a.Szint, a.Ajto, a.Simple)","Szh. utca/házszám",true,150,Column.SPECFORMAT_NORMAL);
		this.addCol("TaxNr","p.TaxNr","Adószám",true,100,Column.SPECFORMAT_NORMAL);
		this.addCol("mdName","md.Name","Státusz",true,100,Column.SPECFORMAT_NORMAL);
		// Rendezés
		this.setOrderBy("o.OrderID");
		// The query runs here, after all columns and the ordering are set.
		run();
		// Beállítunk egy billentyűfigyelőt is...
		this.setxKeyListener(new xKeyListener() {
			// The key listener builds ActionEvents with the same command strings, so key edits,
			// inserts and deletes pass through the selection check below.
			@Override
			public void update() {
				actionPerformed(new ActionEvent(this, -1, "EDIT"));				
			}
			@Override
			public void insert() {
				actionPerformed(new ActionEvent(this, -1, "ADD"));				
			}
			@Override
			public void delete() {
				actionPerformed(new ActionEvent(this, -1, "REMOVE"));				
			}
			@Override
			public void cloneobj() {				
			}
			@Override
			public void keypressed(KeyEvent e) {
			}
			@Override
			public void besorolas() {				
			}			
		});
	}
	
	// ********************************************
	// 			     AKCIÓK
	// ********************************************
	public void actionPerformed(ActionEvent e) {
		String ac=e.getActionCommand();
		try {
			// These commands need a selected order row and stop here with a message when there is
			// none.
			if (ac.equals("HELY") || ac.equals("SELELONGATE") || ac.equals("BACKELONGATE") || ac.equals("TOALIVE") || ac.equals("NEWCONTO") || ac.equals("EDIT") || ac.equals("REMOVE")) {
				if (tbl.getSelectedRow()<0) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a módosítandó sort! Köszönjük!");
					return;
				}
			}
			if (ac.equals("EDIT")) {
				ResultSet rs = this.getRecord(tbl.getSelectedRow());
				EditOrderDialog epd = new EditOrderDialog(rs.getInt("OrderID"));
				epd.showform();
				// The dialog reports its result through a static field that is read right after
				// showform. A non-null value reloads the list first and then searches the
				// refreshed rows for that ID.
				if (EditOrderDialog.ChangedRowID!=null) {
					reload();
					searchRow(EditOrderDialog.ChangedRowID);
				}
			}
			if (ac.equals("ADD")) {
				// An ID of -1 opens the dialog for a new order.
				EditOrderDialog epd = new EditOrderDialog(-1);
				epd.showform();
				if (EditOrderDialog.ChangedRowID!=null) {
					reload();
					searchRow(EditOrderDialog.ChangedRowID);
				}		
			}
			if (ac.equals("REMOVE")) {
				// showConfirmDialog offers Yes, No and Cancel. OK_OPTION has the same value as
				// YES_OPTION, so only Yes deletes.
				if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?")==JOptionPane.OK_OPTION) {
					// Row indexes are turned into OrderIDs in place before any delete. For
					// example, rows {0, 3} become their two OrderIDs.
					int[] ids = tbl.getSelectedRows();
					for (int i = 0; i < ids.length; i++) {
						ResultSet rs = getRecord(ids[i]);
						ids[i]=rs.getInt("OrderID");
					}
					for (int i = 0; i < ids.length; i++) {
						// For each order, its items are deleted before the order row itself, and
						// the list reloads once after all deletes.
						Drv.execUpdate("delete from "+FCommon.dbInfo+"OrderItems where OrderID="+ids[i]);
						Drv.execUpdate("delete from "+FCommon.dbInfo+"Orders where OrderID="+ids[i]);
					}
					reload();
				}
			}
			if (ac.equals("EXPORT")) {
				export("ugyfel_lista"); // Fájl neve
			}
			if (ac.equals("SELECT")) {
				NeedSelect=true; // Belső változó a kiadásért
				forceClose();
			}
			if (ac.equals("EXIT")) {
				forceClose();
			}
			// This branch and the others below that cast getParentWindow to FOrders depend on this
			// panel being built by FOrders. Any other parent makes the cast throw into the catch
			// below.
			if (ac.equals("TTOALIVE")) {
				/* Tétel élővé tétele */
				if (((FOrders)this.getParentWindow()).ItemsPanel.tbl.getSelectedRow()<0) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a tételek közül legalább egy módosítandó sort! Köszönjük!");
					return;
				}
				// Builds a comma-separated ID list with no trailing comma; for example, items 7
				// and 9 give "7,9".
				int[] selected = ((FOrders)this.getParentWindow()).ItemsPanel.tbl.getSelectedRows();
				String ids = "";
				for (int i = 0; i < selected.length; i++) {
					ResultSet rs = ((FOrders)this.getParentWindow()).ItemsPanel.getRecord(selected[i]);
					if (ids.length()>0) {
						ids+=",";
					}
					ids+=rs.getInt("oiOrderItemID");
				}
				// Only items whose ValidDate is still set are touched, and only the items panel is
				// reloaded.
				Drv.execUpdate("update #db#OrderItems set ValidDate=null where ValidDate is not null and OrderItemID in ("+ids+")");
				((FOrders)this.getParentWindow()).ItemsPanel.reload();
			}
			if (ac.equals("BACKELONGATE")) {
				// Visszavonás
				ResultSet rs = this.getRecord(tbl.getSelectedRow());
				// BACKELONGATE and SELELONGATE act on the single selected order. ELONGATE passes
				// -1, which elongate hands on for all orders.
				this.backelongate(rs.getInt("OrderID"));
			}
			if (ac.equals("SELELONGATE")) {
				// Kijelöltre meghúz
				ResultSet rs = this.getRecord(tbl.getSelectedRow());
				this.elongate(rs.getInt("OrderID"));
			}
			if (ac.equals("ELONGATE")) {
				// Minden Orders-re meghúz
				this.elongate(-1);
			}
			if (ac.equals("CHECK")) {
				ResultSet rs = getRecord(tbl.getSelectedRow());
				// The null first argument and the OrderID go to OrderInvoice. Nothing is shown
				// when the check passes.
				if (!OrderInvoice.isCorrectSetting(null,rs.getInt("OrderID"))) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A tételben hiányzik egy vagy több paraméter!\nKérjük, a \"Teljesítés\" vagy \"Számlázás gombbal\" pótolja!");
					return;
				}
			}
			if (ac.equals("ALLORDERSFORADAY")) {
				Short newDate = getNewDate();
				// A cancelled or closed date prompt returns null and nothing is started.
				if (newDate==null) return;
				invoicer = new AutomataInvoicer();
				invoicer.setDate(newDate);
				// The thread starts before the progress dialog is shown, so invoicing runs off the
				// event thread.
				invoicer.start();
				invoicer.showProgress();
			}
			if (ac.equals("ALLORDERS")) {
				invoicer = new AutomataInvoicer();
				invoicer.start();
				invoicer.showProgress();
			}
			if (ac.equals("SELORDER")) {
				ResultSet rs = this.getRecord(tbl.getSelectedRow());
				OrderInvoice oi = new OrderInvoice(rs.getInt("OrderID"));
				oi.createInvoices();
			}
			if (ac.equals("SELORDERMAN")) {
				ResultSet rs = this.getRecord(tbl.getSelectedRow());
				// Opens NewConto for the selected order with an empty item array. INV_LYUK uses
				// the same call but passes the chosen item IDs.
				FCommon.main.NewConto(null,false,(byte)0,3, rs.getInt("OrderID"), new Integer[0]);
			}
			if (ac.equals("REMOVEIED") || ac.equals("SETIED")) {
				if (((FOrders)this.getParentWindow()).ItemsPanel.tbl.getSelectedRow()<0) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a tételek közül legalább egy módosítandó sort! Köszönjük!");
					return;
				}
				int[] selected = ((FOrders)this.getParentWindow()).ItemsPanel.tbl.getSelectedRows();
				String ids = "";
				for (int i = 0; i < selected.length; i++) {
					ResultSet rs = ((FOrders)this.getParentWindow()).ItemsPanel.getRecord(selected[i]);
					if (ids.length()>0) {
						ids+=",";
					}
					ids+=rs.getInt("oiOrderItemID");
				}
				// inv is "1" for SETIED and "0" for REMOVEIED; the same value goes into both the
				// set clause and the where clause.
				String inv="0";
				if (ac.equals("SETIED")) {
					inv="1";
				}
				Drv.execUpdate("update #db#OrderItems set Invoiced="+inv+" where Invoiced=!"+inv+" and OrderItemID in ("+ids+")");
				((FOrders)this.getParentWindow()).ItemsPanel.reload();
			}
			if (ac.equals("TOALIVE")) {
				/* Megrendelés élővé tétele */
				int[] selected = tbl.getSelectedRows();
				String ids = "";
				for (int i = 0; i < selected.length; i++) {
					ResultSet rs = getRecord(selected[i]);
					if (ids.length()>0) {
						ids+=",";
					}
					ids+=rs.getInt("OrderID");
				}
				// Only selected orders whose StateID is 2 are set to 1; the order list is reloaded
				// afterwards.
				Drv.execUpdate("update #db#Orders set StateID=1 where StateID=2 and OrderID in ("+ids+")");
				reload();
			}
			
			if (ac.equals("REMOVEPED") || ac.equals("SETPED")) {
				if (((FOrders)this.getParentWindow()).ItemsPanel.tbl.getSelectedRow()<0) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelölje ki a tételek közül legalább egy módosítandó sort! Köszönjük!");
					return;
				}
				int[] selected = ((FOrders)this.getParentWindow()).ItemsPanel.tbl.getSelectedRows();
				String ids = "";
				for (int i = 0; i < selected.length; i++) {
					ResultSet rs = ((FOrders)this.getParentWindow()).ItemsPanel.getRecord(selected[i]);
					if (ids.length()>0) {
						ids+=",";
					}
					ids+=rs.getInt("oiOrderItemID");
				}
				String inv="0";
				if (ac.equals("SETPED")) {
					inv="1";
				}
				Drv.execUpdate("update #db#OrderItems set Perfed="+inv+" where Perfed=!"+inv+" and OrderItemID in ("+ids+")");
				((FOrders)this.getParentWindow()).ItemsPanel.reload();
			}
			
			if (ac.equals("INV_LYUK")) {
				/* Nincs lyuk kijelöltre */
				if (((FOrders)this.getParentWindow()).ItemsPanel.tbl.getSelectedRow()<0) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Kérjük, jelöljön ki a tételek közül legalább egy számlázandó sort! Köszönjük!");
					return;
				}
				int[] selected = ((FOrders)this.getParentWindow()).ItemsPanel.tbl.getSelectedRows();
				Integer[] sel = new Integer[selected.length];
				// The order comes from the order list's selection, while the items come from the
				// items panel's selection.
				ResultSet rs = this.getRecord(tbl.getSelectedRow());
				for (int i = 0; i < selected.length; i++) {
					ResultSet itemRs = ((FOrders)this.getParentWindow()).ItemsPanel.getRecord(selected[i]);
					ResultSet elongateRs = ElongateOrders.getOrderItem(itemRs.getInt("oiOrderItemID"));
					// next() moves onto the first row of the item lookup, whose PerfStart and
					// PerfEnd2 are passed to nincsLyukSP before the item ID is collected.
					elongateRs.next();
					ElongateOrders.nincsLyukSP(itemRs.getInt("oiOrderItemID"), elongateRs.getShort("PerfStart"), elongateRs.getShort("PerfEnd2"));
					sel[i]=itemRs.getInt("oiOrderItemID");
					elongateRs.close();
				}
				FCommon.main.NewConto(null,false,(byte)0,3, rs.getInt("OrderID"), sel);
			}
			
			if (ac.equals("HELY")) {
				/* Helyesbítés */
				ResultSet rs = this.getRecord(tbl.getSelectedRow());
				// The selected row's OrderID is read before rs is reassigned. Ordering by
				// InvoiceID keeps rows of the same InvoiceID next to each other.
				rs = Drv.Exec("select PerfUnit,"
							+" OrderItemID,"
							+" OrderID,"
							+" newPerfStart,"
							+" newPerfEnd,"
							+" oPerfStart,"
							+" oPerfEnd,"
							+" InvoiceID"
							+" from #db#vInvoiceToBeModified"
							+" where OrderID="+rs.getInt("OrderID")
							+" order by InvoiceID");
				InvoiceModifier im = new InvoiceModifier();
				while (rs.next()) {
					boolean added = false;
					// When addModifiable refuses a row, exec runs on what was gathered so far and
					// the same row is offered again. For example, if row 3 is refused, rows 1–2
					// are executed and row 3 starts the next batch.
					while (!added) {
						added = im.addModifiable(rs);
						if (!added) {
							im.exec();
						}
					}
				}
				// Executes the last batch, which the loop above leaves pending.
				im.exec();
				rs.close();
				return;
			}
		}
		catch (Exception ex) {
			// Every branch ends here on failure, with the exception message added to a fixed text.
			FCommon.showErrorMessage("Nem sikerült a feladat végrehajtása!\n"+ex.getMessage());
			ex.printStackTrace();
		}
	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception {
	}

	/**
	 * A számlázást ellátó osztály
	 */
	class AutomataInvoicer extends Thread {
		
		/**
		 * Each invoicer owns its own progress dialog, created together with the thread object.
		 */
		ProgressDialog pd = new ProgressDialog();

		Short dtToInvoice;
		
		/**
		 * The date defaults to today; ALLORDERSFORADAY overrides it with setDate before start.
		 */
		AutomataInvoicer() {
			setDate(JDate.getToday());
		}
		
		public void showProgress() {
			pd.setVisible(true);
		}
		
		public void setDate(short dt) {
			dtToInvoice = dt;
		}
		
		@Override
		public void run() {
			try {
				Log log = new Log(Log.TYPE_AUTOMATA_INVOICE);
				// Counts the orders first so the progress maximum is known before the loop sets
				// values from 1 up to that count.
				ResultSet rs = Drv.Exec("select count(*) c from #db#Orders order by OrderID");
				int c = 0;
				if (rs.next()) {
					c = rs.getInt("c");
				}
				rs.close();
				pd.setMaximum(c);
				// --
				int i = 0;
				rs = Drv.Exec("select OrderID from #db#Orders order by OrderID");
				while (rs.next()) {
					int OrderID = rs.getInt("OrderID");
					try {
						// A failing order is logged with its OrderID into the one Log shared by
						// the whole run, and the loop goes on with the next order.
						OrderInvoice oi = new OrderInvoice(OrderID,dtToInvoice);
						oi.setLog(log);
						oi.createInvoices();
					}
					catch (Exception e) {
						log.addLog(e, (byte)1, OrderID);
					}
					i++;
					pd.setValue(i);
					// The interrupt check runs after each order, so a cancel stops before the next
					// order and the current one still finishes.
					if (pd.interrupted()) {
						FCommon.showErrorMessage("Felhasználói megszakítás történt!");
						break;
					}
				}
				rs.close();
			}
			catch (Exception e) {
				FCommon.showErrorMessage(e.getMessage());
			}
			// The dialog is hidden and disposed after the try block, whether the loop finished,
			// was stopped, or raised an exception caught above.
			pd.setVisible(false);
			pd.dispose();
		}
		
	}
	
	/**
	 * Meghúzó meghívása
	 * @param o OrderID, vagy -1, ha mind
	 */
	private void elongate(int o) {
		// The listener is added before start, so a run that finishes quickly still triggers the
		// items reload.
		ElongateOrders eo = new ElongateOrders(o);
		// Ha kész volt, tábla felfrissít
		eo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				((FOrders)FOrderListPanel.this.getParentWindow()).ItemsPanel.reload();
			}
		});
		eo.start();
		eo.showProgress();
	}
	/**
	 * Meghúzás visszavétele
	 * @param oid OrderID
	 * @throws Exception
	 */
	private void backelongate(int oid) throws Exception {
		// Undo runs on the calling thread, and the items panel reloads only after it returns.
		ElongateOrders.undo(oid);
		((FOrders)this.getParentWindow()).ItemsPanel.reload();
	}

	/**
	 * Dátum kérése a kiszámlázandó napra.
	 * @return null, vagy a megadott nap
	 */
	public static Short getNewDate() throws Exception {
		// Sets '#' to accept one digit, so the mask takes a date typed as four, two and two
		// digits, prefilled with today.
		MaskMacros macros = new MaskMacros();
		macros.addMacro('#', "[0-9]");
		JMaskField mfSzamlaKelte = new JMaskField("####.##.##.",macros);
		mfSzamlaKelte.setValue(JDate.getToday());
		// Asks again after each invalid date; only OK with a valid date returns a value, and any
		// other button returns null.
		while(true) {
			int okCxl = JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), mfSzamlaKelte, "Mely nappal készítsük a számlákat?", JOptionPane.OK_CANCEL_OPTION);
			if (okCxl!=JOptionPane.OK_OPTION) {
				return null;
			}
			if (JDate.isCorrectDate(mfSzamlaKelte.getText())) {
				return JDate.getShortDateFormat(mfSzamlaKelte.getText());
			}
			JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Hibás dátumot adott meg!");
		}
	}

}
