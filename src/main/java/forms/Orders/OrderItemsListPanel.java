/*
 * Shows the live items of one order in a table, with buttons and keys for adding, performance and
 * invoicing edits, checking, closing and deleting items, plus an optional select button that
 * closes the list. The order ID is read only when create builds the query, so setOrderID has to be
 * called before create. actionPerformed dispatches on the action command. After the edit and
 * closing dialogs, a non-null static ChangedRowID on the dialog class makes the list reload and
 * move to that row. Adding copies a template order item row in SQL. Deleting skips items that rows
 * in Items or Performances refer to.
 */
package forms.Orders;

import base.Column;
import base.FCommon;
import base.FSzolg;
import base.xKeyListener;

import forms.SZJ.FProductsDialog;
import forms.SZJ.FSZJDialog;
import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;
import utils.upgrade48;

public class OrderItemsListPanel extends x implements ActionListener
{

	private static final long serialVersionUID = 1L;
	/**
	 * When true, create adds the select button.
	 */
	private boolean SelectList = false;
	/**
	 * Defaults to 0 until setOrderID is called; it is copied into the SQL text by create and into
	 * the ADD statements.
	 */
	private int OrderID;

	public OrderItemsListPanel(boolean SelectList)
	{
		super(false);
		this.PKEY = "OrderItemID";
		this.SelectList = SelectList;
	}

	public void setOrderID(int OrderID)
	{
		this.OrderID = OrderID;
	}
	
	@Override
	public void create()
	{
		if (SelectList)
			addButtons("Kiválaszt", FCommon.applyIcon, "SELECT", this);
		addButtons("Új", FCommon.addIcon, "ADD", this);
		addButtons("Teljesítés", FCommon.performanceIcon, "EDITPERF", this);
		addButtons("Számlázás", FCommon.invoiceIcon, "EDITINVO", this);
		addButtons("Ellenőrzés", FCommon.applyIcon, "CHECK", this);
		addButtons("Lezárás", FCommon.lockIcon, "CLOSING", this);
		addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
		
		setSQL(new StringBuilder("select [COLUMNS] from  ").append(FCommon.dbInfo)
				.append("OrderItems oi left join ").append(FCommon.dbInfo).append("Serv s on s.ID=oi.ProductID ")
				.append("left join ").append(FCommon.dbInfo).append("Devizak d on oi.CurrencyID=d.ID ")
				.append("left join ").append(FCommon.dbInfo).append("MasterData md on md.MainID=13 and md.ID=oi.CloseModeID ")
				.append("where oi.ValidDate is null and OrderItemID>=0 and OrderID=").append(OrderID).append(" [WHERECLAUSE]")
				.toString());

		SQLID = 1009;

		addCol("OrderItemID", null, "", true, 40, Column.SPECFORMAT_ROUND_NR, true);
		addCol("ProductName", "s.Name", "Termék/szolgáltatás", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("oiPrice", "oi.Price", "Díj", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("ShortName", "d.ShortName", "Pénznem", true, 50, Column.SPECFORMAT_NORMAL);
		addCol("oiInvoiceMode", "oi.InvoiceMode", "Automata szla", true, 40, Column.SPECFORMAT_BOOLEAN);
		addCol("mdName", "md.Name", "Lezárás módja", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("oiLastPerfNr", "oi.LastPerfNr", "Utolsó darab", true, 100, Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT);
		addCol("oiPerfEnd", "oi.PerfEnd", "Utolsó nap", true, 80, Column.SPECFORMAT_DATE);
		
		setOrderBy("OrderItemID");
		run();

		// Keyboard edit, insert and delete reuse actionPerformed with the commands EDIT, ADD and
		// REMOVE; the other key hooks do nothing.
		setxKeyListener(new xKeyListener()
		{
			@Override
			public void update()
			{
				OrderItemsListPanel.this.actionPerformed(new ActionEvent(this, -1, "EDIT"));
			}

			@Override
			public void insert()
			{
				OrderItemsListPanel.this.actionPerformed(new ActionEvent(this, -1, "ADD"));

			}

			@Override
			public void delete()
			{
				OrderItemsListPanel.this.actionPerformed(new ActionEvent(this, -1, "REMOVE"));
			}

			@Override
			public void keypressed(KeyEvent e)
			{
				
			}

			@Override
			public void cloneobj()
			{

			}

			@Override
			public void besorolas()
			{
				
			}
		});

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String ac = e.getActionCommand();
		try
		{
			// Commands starting with EDIT, and REMOVE, need a selected row; without one the user
			// is told and nothing else runs.
			if ((ac.startsWith("EDIT") || ac.equals("REMOVE")) && tbl.getSelectedRow() < 0)
			{
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
						"Kérjük, jelölje ki a módosítandó sort! Köszönjük!");
				return;
			}

			if (ac.equals("SELECT"))
			{
				// Flags the selection and closes; none of the later command tests match SELECT.
				NeedSelect = true;
				forceClose();
			}

			if (ac.equals("CHECK"))
			{
				ResultSet rs = getRecord(tbl.getSelectedRow());
				// For an incomplete item the user is asked to fill it in through the performance
				// or invoicing dialogs; nothing is shown when the check passes.
				if(!OrderInvoice.isCorrectSetting(rs.getInt("OrderItemID"), null)) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A tételben hiányzik egy vagy több paraméter!\nKérjük, a \"Teljesítés\" vagy \"Számlázás gombbal\" pótolja!");
					return; 
				};
			}			
			
			if (ac.equals("CLOSING"))
			{
				ResultSet rs = getRecord(tbl.getSelectedRow());
				EditClosingOrderDialog epd = new EditClosingOrderDialog(rs.getInt("OrderItemID"));
				epd.showform();
				// A non-null static ChangedRowID triggers a reload and a jump to that row; null
				// leaves the list as it is.
				if (EditClosingOrderDialog.ChangedRowID != null)
				{
					reload();
					searchRow(EditClosingOrderDialog.ChangedRowID);
				}
			}
			
			if (ac.equals("EDITPERF"))
			{
				ResultSet rs = getRecord(tbl.getSelectedRow());
				OrderItemPerfFormPanel epd = new OrderItemPerfFormPanel(rs.getInt("OrderItemID"));
				epd.showform();
				if (OrderItemPerfFormPanel.ChangedRowID != null)
				{
					reload();
					searchRow(OrderItemPerfFormPanel.ChangedRowID);
				}
			}			
			
			if (ac.equals("EDITINVO"))
			{
				ResultSet rs = getRecord(tbl.getSelectedRow());
				OrderItemInvoFormPanel epd = new OrderItemInvoFormPanel(rs.getInt("OrderItemID"));
				epd.showform();
				if (OrderItemInvoFormPanel.ChangedRowID != null)
				{
					reload();
					searchRow(OrderItemInvoFormPanel.ChangedRowID);
				}
			}

			if (ac.equals("ADD"))
			{
				FSzolg sz = new FSzolg();
				FProductsDialog dialog = new FProductsDialog(sz);
				dialog.setVisible(true);
				int newrowid = -1;
				// A row is inserted only when the static ModalResult flag on FSZJDialog is true.
				if (FSZJDialog.ModalResult)
				{
					// Turn the order item column list into a select list that copies the template row (OrderItemID=0)
					// and takes values from the chosen product and the order's partner where present
					String sql1 =  upgrade48.sqlOrderItems2;
					
					// replaceAll treats each name as a regular expression and rewrites every
					// occurrence, also inside longer names. Each call also sees text put in by
					// earlier calls, so the order matters: "Quantity," is matched before
					// QuantityUnit is wrapped in coalesce.
					sql1 = sql1.replaceAll("OrderID", new StringBuilder().append(OrderID).toString());
					sql1 = sql1.replaceAll("Quantity,", "oi.Quantity,");
					sql1 = sql1.replaceAll("ProductID", "p.ID");
					// Today's date goes in as the text JDate.getToday produces, for both the
					// performance and the invoicing start.
					sql1 = sql1.replaceAll("PerfStart", new StringBuilder().append(JDate.getToday()).toString());
					sql1 = sql1.replaceAll("InvoiceStart", new StringBuilder().append(JDate.getToday()).toString());
					// Product settings win over the template where they are not null; the payment
					// mode comes from the order's partner instead.
					sql1 = sql1.replaceAll("PerfMode", "coalesce(p.PerfMode, oi.PerfMode)");
					sql1 = sql1.replaceAll("CurrencyID", "coalesce(p.CurrencyID, oi.CurrencyID)");
					sql1 = sql1.replaceAll("QuantityUnit", "coalesce(p.QuantityUnit, oi.QuantityUnit)");
					sql1 = sql1.replaceAll("PerfUnit", "p.PerfUnit");
					sql1 = sql1.replaceAll("ValidDate", "oi.ValidDate");				
					
					sql1 = sql1.replaceAll("PerfDateCalcMode", "coalesce(p.PerfDateCalcMode, oi.PerfDateCalcMode)");
					sql1 = sql1.replaceAll("GrossGiven", "coalesce(p.IsGross, oi.GrossGiven)");
					sql1 = sql1.replaceAll("PerfFrequency", "coalesce(p.PerfFrequency, oi.PerfFrequency)");
					sql1 = sql1.replaceAll("PaymentModeID", "coalesce(pa.PaymentModeID, oi.PaymentModeID)");

					// Inserts one row. The select joins the template item (OrderItemID=0) with the
					// chosen product sz._ID and this order's partner, and the price takes sz._Pr2
					// where Price stands between commas. The return value is used as the new row's
					// OrderItemID.
					newrowid = Drv.execUpdate(
							new StringBuilder(upgrade48.sqlOrderItems).append(" ")
									.append("select ").append(sql1.replaceAll(",Price,",
											new StringBuilder(",").append(sz._Pr2).append(",").toString()))
									.append(" from ").append(FCommon.dbInfo).append("OrderItems oi, Serv p, Orders o, Partners pa ")
									.append("where ").append(OrderID).append("=o.OrderID and o.PartnerID=pa.ID ")
									.append("and oi.OrderItemID=0 and p.ID=").append(sz._ID).append(" ").toString(),
							"OrderItems", "OrderItemID");
					// The new item becomes its own main item by pointing MainOrderItemID at its
					// own ID.
					Drv.execUpdate(
							new StringBuilder("update #db#OrderItems set MainOrderItemID=OrderItemID where OrderItemID=")
									.append(newrowid).toString());
					reload();
					searchRow(newrowid);
				}
			}
			if (ac.equals("REMOVE"))
			{
				if (JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(),
						"Biztosan törli a kijelölt sorokat?") != JOptionPane.YES_OPTION)
					return;
				// Selected table rows are replaced in place by their OrderItemIDs before any
				// delete runs.
				int[] ids = tbl.getSelectedRows();
				for (int i = 0; i < ids.length; i++)
				{
					ResultSet rs = getRecord(ids[i]);
					ids[i] = rs.getInt("OrderItemID");
				}
				// Counts the items kept back because rows in Items or Performances refer to them;
				// e.g. with three items selected and one referred to, two are deleted and one
				// message is shown.
				int kapcs = 0;
				for (int i = 0; i < ids.length; i++)
				{
					try
					{
						int c = 0;
						ResultSet rs = Drv.Exec("SELECT count(*) c from #db#Items where OrderItemID=" + ids[i]); 
						if (rs.next()) c=rs.getInt("c");
						rs.close();
						if (c != 0)
						{
							kapcs++;
							continue;
						}
						c = 0;
						rs = Drv.Exec("SELECT count(*) c from #db#Performances where OrderItemID=" + ids[i]); 
						if (rs.next()) c=rs.getInt("c");
						rs.close();
						if (c != 0)
						{
							kapcs++;
							continue;
						}
					} catch (Exception ex)
					{
						// A failed check skips the item without counting it, so no message is
						// shown for that item.
						ex.printStackTrace();
						continue;
					}

					Drv.execUpdate(new StringBuilder("delete from ").append(FCommon.dbInfo).append("OrderItems where OrderItemID=").append(ids[i]).toString());
				}
				if (kapcs != 0)
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
							"Valamely tételek törlése nem lehetséges, mert számlák és/vagy teljesítések kapcsolódnak hozzá!");
				// The reload runs even when nothing was deleted.
				reload();
			}


		} catch (Exception ex)
		{
			// Any failure, including one in a dialog or an update, is only printed, and the list
			// is not reloaded.
			ex.printStackTrace();
		}

	}

	@Override
	public void selectionOccured(ResultSet rs) throws Exception
	{

	}

}
