/*
 * Lists finished releases, either for all products or for one, and manages them. create builds the
 * buttons, the query and the columns and maps the keys to commands, and actionPerformed dispatches
 * each command. The releases of a product form a sequence ordered by GNumber, and Delete and
 * Activate keep that sequence in order. Only the last release can be deleted, activation needs
 * every earlier release to be active, and inactivation needs every later one to be inactive. A
 * release with rows in Performances can be neither deleted nor inactivated. Perform adds
 * Performances rows for a product from the vNextAvailableReleases view, dated today.
 */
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
import utils.JDate;

public class FReleaseListPanel extends x implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	private boolean SelectList = false;
	/**
	 * A null ProductID lists the releases of all products; any other value adds a filter, for
	 * example 5 gives "and r.ProductID=5" ahead of the [WHERECLAUSE] marker.
	 */
	Integer ProductID;
	
	public FReleaseListPanel(boolean SelectList, Integer ProductID)
	{
		super(false);
		this.ProductID = ProductID;
		this.SelectList = SelectList;
	}
	
	@Override
	public void create()
	{
		if(SelectList)
			addButtons("Kiválaszt", FCommon.applyIcon, "SELECT", this);
		addButtons("Új", FCommon.addIcon, "ADD", this);
		addButtons("Módosít", FCommon.refreshIcon, "EDIT", this);
		addButtons("Aktivál", FCommon.activeIcon, "ACTIVATE", this);
		addButtons("Inaktivál", FCommon.inactiveIcon, "INACTIVATE", this);
		addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
		addButtons("Teljesít", FCommon.exportIcon, "PERFORM", this);
		addButtons("Export", FCommon.exportIcon, "EXPORT", this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
		
		String condi = "";
		if(ProductID != null)
			condi = new StringBuilder("and r.ProductID=").append(ProductID).toString();
		
		// ReleaseID>0 keeps rows with a zero or negative ReleaseID out of the list.
		setSQL(new StringBuilder(
				"select [COLUMNS] from ").append(FCommon.dbInfo).append(
				"Releases r left join Serv p on r.ProductID=p.ID ").append(
				"where r.ReleaseID>0 ").append(condi).append(
								" [WHERECLAUSE]").toString());
		SQLID = 1015;
		
		addCol("ID", "r.ReleaseID", "", false, 100, Column.SPECFORMAT_NORMAL, true);
		addCol("ProductID", "r.ProductID", "", false, 100, Column.SPECFORMAT_NORMAL);
		addCol("pName", "p.Name", "Termék/szolgáltatás neve", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("rName", "r.Name", "Kész termék/szolgáltatás neve", true, 200, Column.SPECFORMAT_NORMAL);
		// Year and Number are packed into one displayed number with Number in the last two digits,
		// so Year 12 and Number 3 show as 1203.
		addCol("rYear", "Year*100+Number", "Évfolyam", true, 60, Column.SPECFORMAT_NUMBER_WITHOUT_FORMAT);
		addCol("GNumber", null, "Sorszám", true, 60, Column.SPECFORMAT_ROUND_NR);
		addCol("ReadyDate", null, "Készült", true, 80, Column.SPECFORMAT_DATE);
		addCol("PerfStart", null, "Telj. kezdete", true, 100, Column.SPECFORMAT_DATE);
		addCol("PerfEnd", null, "Telj. vége", true, 100, Column.SPECFORMAT_DATE);
		addCol("Price", null, "Nettó díj", true, 100, Column.SPECFORMAT_DOUBLE_NR);
		addCol("Activity", null, "Aktív", true, 50, Column.SPECFORMAT_BOOLEAN);
		
		setOrderBy("r.ReleaseID");
		
		run();
		
		setxKeyListener(new xKeyListener()
		{
			@Override
			public void update()
			{
				FReleaseListPanel.this.actionPerformed(new ActionEvent(this, -1, "EDIT"));
			}
			
			@Override
			public void insert()
			{
				FReleaseListPanel.this.actionPerformed(new ActionEvent(this, -1, "ADD"));
			}
			
			@Override
			public void delete()
			{
				FReleaseListPanel.this.actionPerformed(new ActionEvent(this, -1, "REMOVE"));
			}
			
			@Override
			public void cloneobj()
			{
			}

			@Override
			public void keypressed(KeyEvent e)
			{
			}

			@Override
			public void besorolas()
			{
			}
		});
	}
	
	@Override
	public void selectionOccured(ResultSet rs) throws Exception
	{
		
	}

	@Override
	public void Insert() throws Exception
	{
		FEditReleaseDialog epd = new FEditReleaseDialog(-1);
		epd.showform();
		// As in the product list, a set ChangedRowID after the dialog returns leads to a reload,
		// followed by a search for that row.
		if(FEditReleaseDialog.ChangedRowID != null)
		{
			reload();
			searchRow(FEditReleaseDialog.ChangedRowID);
		}
	}
	
	public void InsertS() throws Exception
	{
	}
	
	@Override
	public void Edit() throws Exception
	{
		ResultSet rs = getRecord(tbl.getSelectedRow());
		FEditReleaseDialog epd = new FEditReleaseDialog(rs.getInt("ID"));
		epd.showform();
		if(FEditReleaseDialog.ChangedRowID != null)
		{
			reload();
			searchRow(FEditReleaseDialog.ChangedRowID);
		}
	}
	
	@Override
	public void Delete() throws Exception
	{
		if(JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?") == JOptionPane.OK_OPTION)
		{
			// The selected row indexes are replaced in place by release IDs before any database
			// call.
			int ids[] = tbl.getSelectedRows();
			for(int i = 0; i < ids.length; i++)
			{
				ResultSet rs = getRecord(ids[i]);
				ids[i] = rs.getInt("ID");
			}
			for(int i = 0; i < ids.length; i++)
			{
				ResultSet rs = Drv.Exec(new StringBuilder("select ProductID, GNumber from ").append(FCommon.dbInfo).append("Releases where ReleaseID= ").append(ids[i]).toString());
				// A release that is no longer found leaves ProductID and GNumber at 0, and the
				// checks below then run against product 0.
				int ProductID = 0, GNumber = 0;
				if(rs.next())
				{
					ProductID = rs.getInt("ProductID");
					GNumber = rs.getInt("GNumber");
				}
				rs.close();
				// only the release with the highest sequence number may be deleted
				rs = Drv.Exec(new StringBuilder("select count(*) c from ").append(FCommon.dbInfo).append("Releases where ProductID=").append(ProductID).append(" and GNumber>").append(GNumber).toString());
				int c = 0;
				if(rs.next())
					c = rs.getInt("c");
				rs.close();
				// For a product with GNumbers 1, 2 and 3, deleting 2 counts one later release and
				// is refused, while deleting 3 counts none and goes ahead.
				if(c > 0)
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
							"A törölni kívánt kész termék nem az utolsó sorszámú.\n" +
							"Emiatt nem lehet törölni.");
					// A refusal returns at once, so IDs that come after it in the selection are
					// not processed.
					return;
				}
				// Any Performances row that points at the release blocks its deletion.
				rs = Drv.Exec(new StringBuilder("select count(*) c from ").append(FCommon.dbInfo).append("Performances where ReleaseID=").append(ids[i]).toString());
				c = 0;
				if(rs.next())
					c = rs.getInt("c");
				rs.close();
				if(c > 0)
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
							"A törölni kívánt kész termék már teljesítve lett egy vagy több ügyfél részére.\n" +
							"Emiatt nem lehet törölni.");
					return;
				}
				Drv.execUpdate(new StringBuilder("delete from ").append(FCommon.dbInfo).append("Releases where ReleaseID=").append(ids[i]).toString());
			}
			reload();
		}
	}
	
	private void Activate(boolean activate) throws Exception
	{
		// The IDs of the selected releases are joined with commas for the IN list, for example
		// "4,7,9".
		int ids[] = tbl.getSelectedRows();
		String id = "";
		for(int i = 0; i < ids.length; i++)
		{
			ResultSet rs = getRecord(ids[i]);
			if(id.length() > 0)
				id += ",";
			id += rs.getString("ID");
		}
		// ReleaseID starts at 0 and ends as the last release actually changed, which searchRow
		// looks up after the reload.
		Integer ReleaseID = 0;
		// Ascending GNumber for activation and descending for inactivation means the neighbours a
		// check depends on are handled first. With releases 1 and 2 both inactive and selected, 1
		// is activated first, so when 2 counts inactive earlier releases it finds none and is
		// activated too.
		ResultSet rs = Drv.Exec(new StringBuilder("select coalesce(Activity, 0) Activity_, Name, ReleaseID, ProductID, GNumber from ").append(FCommon.dbInfo)
				.append("Releases where ReleaseID in (").append(id).append(") order by GNumber ").append(activate ? "" : "desc").toString());
		String error = "";
		while(rs.next())
		{
			// Releases already in the requested state are skipped; a null Activity counts as 0,
			// which reads as inactive.
			if(rs.getBoolean("Activity_") == activate)
				continue;
			Integer GNumber = 0, ProductID = 0, c = null;
			GNumber = rs.getInt("GNumber");
			ProductID = rs.getInt("ProductID");
			boolean nemlehetinaktivalni = false;
			// a release that has already been performed cannot be inactivated
			if(!activate)
			{
				ResultSet rs1 = Drv.Exec(new StringBuilder("select count(*) c from ").append(FCommon.dbInfo)
						.append("Performances where ReleaseID= ").append(rs.getString("ReleaseID")).toString());
				if(rs1.next())
					c = rs1.getInt("c");
				rs1.close();
				if(c > 0)
					nemlehetinaktivalni = true;
			}
			if(!nemlehetinaktivalni)
			{
				// activation needs all earlier releases active, inactivation needs all later ones inactive
				ResultSet rs1;
				if(activate)
					rs1 = Drv.Exec(new StringBuilder("select count(*) c from ").append(FCommon.dbInfo).append("Releases where GNumber<").append(GNumber)
						.append(" and coalesce(Activity, 0)=0 and ProductID= ").append(ProductID).toString());
				else
					rs1 = Drv.Exec(new StringBuilder("select count(*) c from ").append(FCommon.dbInfo).append("Releases where GNumber>").append(GNumber)
						.append(" and coalesce(Activity, 0)=1 and ProductID= ").append(ProductID).toString());
				if(rs1.next())
					c = rs1.getInt("c");
				rs1.close();
				// Only a count of zero lets the update run; otherwise the release's name is
				// collected for the message shown at the end.
				if(c == 0)
				{
					Drv.execUpdate(new StringBuilder("update ").append(FCommon.dbInfo).append("Releases set Activity=").append(activate ? "1" : "0").append(" where ReleaseID=").append(rs.getString("ReleaseID")).toString());
					ReleaseID = rs.getInt("ReleaseID");
				}
				else
				{
					if(error.length() > 0)
						error += "\n";
					error += rs.getString("Name");
				}
			}
			else
			{
				if(error.length() > 0)
					error += "\n";
				// Releases that are already performed carry this prefix but are listed in the same
				// message as the ordering refusals.
				error += "Már teljesítve: " + rs.getString("Name");
			}
		}
		rs.close();
		reload();
		// The closing message is chosen by direction alone, once every selected release has been
		// tried.
		if(ReleaseID != null)
			searchRow(ReleaseID);
		if(error.length() > 0)
			if(activate)
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
						"Alábbi kész termékek nem aktiválhatók, mert vannak inaktív előzmények:\n" + error);
			else
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
						"Alábbi kész termékek nem inaktiválhatók, mert vannak későbbi aktív kész termékek:\n" + error);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String ac = e.getActionCommand();
		try
		{
			// Only PERFORM, EDIT and REMOVE are refused without a selection; ACTIVATE and
			// INACTIVATE work on whatever getSelectedRows returns.
			if((ac.equals("PERFORM") || ac.equals("EDIT") || ac.equals("REMOVE")) && tbl.getSelectedRow() < 0)
			{
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
						"Kérjük, jelölje ki a feldolgozandó sort! Köszönjük!");
				return;
			}
			if(ac.equals("EDIT"))
				Edit();
			if(ac.equals("ADD"))
				Insert();
			if(ac.equals("ADDSIMPLE"))
				InsertS();
			if(ac.equals("REMOVE"))
				Delete();
			if(ac.equals("ACTIVATE"))
				Activate(true);
			if(ac.equals("INACTIVATE"))
				Activate(false);
			if(ac.equals("PERFORM"))
			{
				ResultSet rs = getRecord(tbl.getSelectedRow());
				// Performing passes the selected row's ProductID, not its release ID, so it covers
				// whatever the view offers for the whole product.
				Perform(rs.getInt("ProductID"));
			}
			if(ac.equals("EXPORT"))
				export("kesz_termekek_lista");
			if(ac.equals("SELECT"))
			{
				NeedSelect = true;
				forceClose();
			}
			if(ac.equals("EXIT"))
				forceClose();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * One Performances row is inserted for each vNextAvailableReleases row of the product, taking
	 * the order item and release from the view and today as the performance date; if the view has
	 * no rows for the product, nothing is inserted.
	 */
	private void Perform(int ProductID) throws Exception
	{
		Drv.execUpdate(new StringBuilder("insert ").append(FCommon.dbInfo).append("Performances (OrderItemID, ReleaseID, PerformanceDate) "
				).append("select OrderItemID, ReleaseID, ").append(JDate.getToday()).append(" from vNextAvailableReleases ").append(
				"where ProductID=").append(ProductID).toString());
	}
}
