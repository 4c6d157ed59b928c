/*
 * Lists the products and services that are still valid in a table, and lets the user add, edit,
 * delete, export and select them or start a new invoice from one. create sets up the buttons, the
 * query and its columns, runs the query and maps the update, insert and delete keys to the same
 * commands the buttons fire. Every command ends in actionPerformed, which checks for a selected
 * row where one is needed and then dispatches. Insert and Edit open FEditProductDialog and read
 * its static ChangedRowID afterwards to reload the list and reselect the row. Deletion stamps
 * ValidDate, and the query's ValidDate-is-null filter then hides those rows.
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

public class FProductListPanel extends x implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * When true, create adds an extra select button whose command sets NeedSelect before closing;
	 * the dialog form passes true and the internal frame passes false.
	 */
	private boolean SelectList = false;
	
	public FProductListPanel(boolean SelectList)
	{
		super(false);
		this.SelectList = SelectList;
	}
	
	@Override
	public void create()
	{
		if(SelectList)
			addButtons("Kiválaszt", FCommon.applyIcon, "SELECT", this);
		addButtons("Új", FCommon.addIcon, "ADD", this);
		addButtons("Módosít", FCommon.refreshIcon, "EDIT", this);
		addButtons("Töröl", FCommon.removeIcon, "REMOVE", this);
		addButtons("Új szla", FCommon.listPrintIcon, "NEWCONTO", this);
		addButtons("Export", FCommon.exportIcon, "EXPORT", this);
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);
		
		// Only rows with ServType 0 and no ValidDate appear; the Catalog join goes through
		// getFirstData on SZJ_Nr, and the two MasterData joins are kept apart by their MainID
		// values.
		setSQL(new StringBuilder(
				"select [COLUMNS] from ").append(FCommon.dbInfo).append(
				"Serv s left join Tax ta on s.TaxID=ta.TaxID ").append(
				"left join Catalog c on  c.ID=getFirstData(s.SZJ_Nr) ").append(
				"left join MasterData md on md.MainID=21 and md.ID=c.TypeID ").append(
				"left join MasterData md2 on md2.MainID=26 and md2.ID=s.ItemTypeID ").append(
				"left join Units u on u.ID=s.QuantityUnit  ").append(
				"where ServType=0 and s.ValidDate is null [WHERECLAUSE]"
								).toString());
		SQLID = 1005;
		
		addCol("ID", "s.ID", "", false, 100, Column.SPECFORMAT_NORMAL, true);
		addCol("SZJ_Nr_", "concat(md.Name, ' ',  c.IID)", "Termék/szolgáltatás száma", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("sName", "s.Name", "Termék/szolgáltatás neve", true, 200, Column.SPECFORMAT_NORMAL);
		addCol("NAFA", "GetTax(ta.Value, s.TaxID)", "Áfakulcs", true, 60, Column.SPECFORMAT_NORMAL);
		addCol("Pr2", null, "Egységár", true, 100, Column.SPECFORMAT_DOUBLE_NR);
		// Pr2 has no expression of its own, yet TaxVal and Gross compute from it: with Pr2 1000
		// and a tax value of 27, TaxVal is 27*1000/100 = 270 and Gross is (1+27/100)*1000 = 1270.
		addCol("TaxVal", "ta.Value*Pr2/100", "Áfaérték", true, 80, Column.SPECFORMAT_DOUBLE_NR);
		addCol("Gross", "((1+ta.Value/100))*Pr2", "Bruttó", true, 100, Column.SPECFORMAT_DOUBLE_NR);
		addCol("Vevokov", null, "Vevőkövetelés", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("Quantity", null, "Mennyiség", true, 100, Column.SPECFORMAT_DOUBLE_NR);
		addCol("Fajta_", "md2.Name", "Fajta", true, 100, Column.SPECFORMAT_NORMAL);
		addCol("MennyEgys_", "u.Name", "Menny.egys.", true, 100, Column.SPECFORMAT_NORMAL);
		
		setOrderBy("s.Name");
		
		run();
		
		// Routing the keys through the EDIT, ADD and REMOVE commands makes them pass the same
		// selection check as the buttons; the remaining callbacks do nothing.
		setxKeyListener(new xKeyListener()
		{
			@Override
			public void update()
			{
				FProductListPanel.this.actionPerformed(new ActionEvent(this, -1, "EDIT"));
			}
			
			@Override
			public void insert()
			{
				FProductListPanel.this.actionPerformed(new ActionEvent(this, -1, "ADD"));
			}
			
			@Override
			public void delete()
			{
				FProductListPanel.this.actionPerformed(new ActionEvent(this, -1, "REMOVE"));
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
		FEditProductDialog epd = new FEditProductDialog(-1);
		epd.showform();
		// Only when ChangedRowID is set after the dialog returns is the list reloaded, and the
		// reload comes first so that searchRow looks in the fresh rows.
		if(FEditProductDialog.ChangedRowID != null)
		{
			reload();
			searchRow(FEditProductDialog.ChangedRowID);
		}
	}
	
	@Override
	public void Edit() throws Exception
	{
		// Edit relies on actionPerformed having already refused the case with no selected row; the
		// hidden ID column of that row is what the dialog receives.
		ResultSet rs = getRecord(tbl.getSelectedRow());
		FEditProductDialog epd = new FEditProductDialog(rs.getInt("ID"));
		epd.showform();
		if(FEditProductDialog.ChangedRowID != null)
		{
			reload();
			searchRow(FEditProductDialog.ChangedRowID);
		}
	}
	
	@Override
	public void Delete() throws Exception
	{
		// showConfirmDialog offers Yes, No and Cancel, and OK_OPTION shares the value 0 with
		// YES_OPTION, so only Yes goes ahead.
		if(JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztosan törli a kijelölt sorokat?") == JOptionPane.OK_OPTION)
		{
			// The selected row indexes are overwritten in place with their IDs before any update
			// runs.
			int ids[] = tbl.getSelectedRows();
			for(int i = 0; i < ids.length; i++)
			{
				ResultSet rs = getRecord(ids[i]);
				ids[i] = rs.getInt("ID");
			}
			// rows are only marked invalid, not removed
			for(int i = 0; i < ids.length; i++)
				Drv.execUpdate(new StringBuilder("update ").append(FCommon.dbInfo).append("Serv set ValidDate=").append(JDate.getToday()).append(" where ID=").append(ids[i]).toString());
			reload();
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String ac = e.getActionCommand();
		try
		{
			// Only these three commands need a selected row; ADD, EXPORT, SELECT and EXIT run
			// without one. Any exception from a branch is printed and the panel stays open.
			if((ac.equals("NEWCONTO") || ac.equals("EDIT") || ac.equals("REMOVE")) && tbl.getSelectedRow() < 0)
			{
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
						"Kérjük, jelölje ki a módosítandó sort! Köszönjük!");
				return;
			}
			if(ac.equals("EDIT"))
				Edit();
			if(ac.equals("ADD"))
				Insert();
			if(ac.equals("REMOVE"))
				Delete();
			if(ac.equals("EXPORT"))
				export("termekek_szolgaltatasok_lista");
			if(ac.equals("SELECT"))
			{
				NeedSelect = true;
				forceClose();
			}
			if(ac.equals("NEWCONTO"))
			{
				ResultSet rs = getRecord(tbl.getSelectedRow());
				// The new invoice receives the selected product's ID as its last argument.
				base.FCommon.main.NewConto(null, false, 2, rs.getInt("ID"));
			}
			if(ac.equals("EXIT"))
				forceClose();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
