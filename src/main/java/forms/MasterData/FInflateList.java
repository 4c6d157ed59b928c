/*
 * Shows the Inflation table keyed by a year-month byte and refreshes it from data_inflacio.csv. As
 * in the other lists, DL starts a letoltes thread that compares the file's header date with the
 * marker under key 31. When they differ, it rewrites one row per year-month line and saves the
 * marker. The dialog is then closed and the list reloaded, whether or not the download succeeded.
 */
package forms.MasterData;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import main.MainForm;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;
import utils.print.ProgressDialog;

public class FInflateList extends x implements ActionListener
{
	
	private boolean SelectList = false;
	
	private static String numericLiteral(String s)
	{
		return new BigDecimal(s.trim()).toPlainString();
	}
	
	@Override
	public void selectionOccured(ResultSet rs) throws Exception
	{
	
	}
	
	public FInflateList(boolean SelectList)
	{
		super(true);
	}
	
	@Override
	public void create()
	{		
		// IYearMonth is the key column, and it is also registered as a hidden column so its raw
		// value is available to the list.
		PKEY = "IYearMonth";
		
		this.addButtons("Letöltés", FCommon.openIcon, "DL",this);
		this.addButtons("Bezár", FCommon.exitIcon, "EXIT",this);
		
		setSQL("select [COLUMNS] from "+FCommon.dbInfo+"Inflation i [WHERECLAUSE]");		
		SQLID = 1020;
		
		this.addCol("IYearMonth", "i.IYearMonth", "", false, 100, Column.SPECFORMAT_NORMAL);
		// The visible year-month text is produced in SQL from the same key, so sorting stays on
		// the raw IYearMonth value.
		this.addCol("iYearMonth", "ByteToYearMonth(i.IYearMonth)", "Év-hó", true, 100, Column.SPECFORMAT_NORMAL);
		// The stored value is an index where 100 means no change, so a stored 103.5 is shown as
		// 3.5 percent.
		this.addCol("iValue", "i.Value-100", "Infláció", true, 80, Column.SPECFORMAT_PERCENT);

		setOrderBy("i.IYearMonth");
		run();
		
	}
	
	class letoltes extends Thread
	{
		ProgressDialog pd;
		
		letoltes(ProgressDialog pd)
		{
			this.pd = pd;
		}
		
		public void showProgress()
		{
			pd.setVisible(true);
		}
		
		public void run()
		{
				
			try
			{
			String url = "data_inflacio.csv";
			String sb = MainForm.downloadFreedays(url);
			
			  String[] data = sb.split("\n");
			  
			  // the first line holds the date of the data file
			  String datum = data[0];
			  Short lastupdate = JDate.getShortDateFormat(datum.replaceAll("\r","").replaceAll("-",""));
			  Object o = Drv.LoadData(31, FCommon.dbInfo);
			  // An equal marker skips all writes, but the reload after the try still runs.
			  if ((o == null) || (((o != null) && (Short.parseShort((String)o)!= lastupdate.shortValue()))))
			  {
				  pd.setMaximum(data.length);
				  
			  for (int i = 1;i< data.length;i++)
			  {
			      String[] d = data[i].replaceAll("\r","").split("\t");
			      d[1] = numericLiteral(d[1]);
			      
			      // The first column is parsed as an integer and converted to the year-month byte
			      // used as the key. A non-integer cell throws and stops the loop with the marker
			      // unsaved.
			      d[0] = ""+FCommon.getYearMonthByte(Integer.parseInt(d[0]));
			      
			      ResultSet rs = Drv.Exec("select count(*) c from "+FCommon.dbInfo+"Inflation where IYearMonth="+d[0]);
			      int c = 0;
			      
			      if (rs.next())
			    	  c = rs.getInt("c");
			      rs.close();
			      
			      if (c == 0)
			    	  Drv.execUpdate("insert "+FCommon.dbInfo+"Inflation (IYearMonth, Value) values ("+d[0]+", "+d[1]+")");
			      else
			      {
			    	  // Deleting by key before inserting leaves exactly one row per year-month
			    	  // with the downloaded value.
			    	  Drv.execUpdate("delete from "+FCommon.dbInfo+"Inflation where IYearMonth="+d[0]);
			    	  Drv.execUpdate("insert "+FCommon.dbInfo+"Inflation (IYearMonth, Value) values ("+d[0]+", "+d[1]+")");
			      }			      
			      
			      pd.setValue(i);			      
			      
			  }
			  			  
			  Drv.SaveData(31, lastupdate, FCommon.dbInfo);
			    
			  }
			}
			catch (Exception e1)
			{
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), e1.getMessage());
			}
			
			pd.setVisible(false);
			pd.dispose();
			
			reload();
		}
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		String ac = e.getActionCommand();
		try
		{
		if (ac.equals("DL"))
		{
			ProgressDialog pd = new ProgressDialog();
			letoltes l = new letoltes(pd);
			l.start();
			l.showProgress();
			
		}
		if (ac.equals("EXIT"))
		{
			this.forceClose();			
		}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
}
