/*
 * Shows the FreeDays table, with each date flagged as a workday or not, and refreshes it from
 * data_holidays.csv. A letoltes worker thread downloads the file and checks its header date
 * against the marker under key 29. When the marker is new, it replaces each dated row, saves the
 * marker and calls Drv.fillFreeDays. The worker is started by the DL button or by the static
 * checkForDownload. It never reloads the list itself, because the nested class is static and has
 * no panel instance.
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

public class FFreeDaysList extends x implements ActionListener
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
	
	public FFreeDaysList(boolean SelectList)
	{
		super(true);
	}
	
	@Override
	public void create()
	{
		
		this.addButtons("Letöltés", FCommon.openIcon, "DL",this);
		this.addButtons("Bezár", FCommon.exitIcon, "EXIT",this);
		
		setSQL("select [COLUMNS] from "+FCommon.dbInfo+"FreeDays fd [WHERECLAUSE]");		
		SQLID = 1019;
		
		this.addCol("fdDayDate", "fd.DayDate", "Dátum", true, 100, Column.SPECFORMAT_DATE);
		this.addCol("fdWorkDay", "fd.WorkDay", "Munkanap?", true, 80, Column.SPECFORMAT_BOOLEAN);

		setOrderBy("fd.DayDate");
		run();
		
	}
	
	/**
	 * Being static, the worker can be built from checkForDownload without any list panel existing.
	 */
	static class letoltes extends Thread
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
			String url = "data_holidays.csv";
			String sb = MainForm.downloadFreedays(url);
			
			  String[] data = sb.split("\n");
			  
			  // the first line holds the date of the data file
			  String datum = data[0];
			  Short lastupdate = JDate.getShortDateFormat(datum.replaceAll("\r","").replaceAll("-",""));
			  Object o = Drv.LoadData(29, FCommon.dbInfo);
			  if ((o == null) || (((o != null) && (Short.parseShort((String)o)!= lastupdate.shortValue()))))
			  {
				  pd.setMaximum(data.length);
				  
			  for (int i = 1;i< data.length;i++)
			  {
			      String[] d = data[i].replaceAll("\r","").split("\t");
			      // The workday flag is stored as the normalised number from the second column,
			      // for example " 1 " becomes 1.
			      d[1] = numericLiteral(d[1]);
			      
			      short dt1 = JDate.getShortDateFormat(d[0].replaceAll("-",""));
			      
			      ResultSet rs = Drv.Exec("select count(*) c from "+FCommon.dbInfo+"FreeDays where DayDate="+dt1);
			      int c = 0;
			      
			      if (rs.next())
			    	  c = rs.getInt("c");
			      rs.close();
			      
			      if (c == 0)			    	  
			    	  Drv.execUpdate("insert "+FCommon.dbInfo+"FreeDays (DayDate, WorkDay) values ("+dt1+", "+d[1]+")");			      
			      else
			      {
			    	  Drv.execUpdate("delete from "+FCommon.dbInfo+"FreeDays where DayDate="+dt1);
			    	  Drv.execUpdate("insert "+FCommon.dbInfo+"FreeDays (DayDate, WorkDay) values ("+dt1+", "+d[1]+")");
			      }
			      
			      
			      pd.setValue(i);
			      
			      
			  }
			  			  
			  Drv.SaveData(29, lastupdate, FCommon.dbInfo);
			  // Runs only on the path where rows were rewritten, after the marker is saved. An
			  // unchanged file or a failed line skips it.
			  Drv.fillFreeDays();
			  
			  }
			}
			catch (Exception e1)
			{
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), e1.getMessage());
			}
			
			pd.setVisible(false);
			pd.dispose();
			
			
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
			reload();
			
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
	
	/**
	 * Decides at call time whether the holiday data for the current year looks missing, and if so
	 * starts the same download worker as the DL button. Any SQL error is passed to the caller.
	 */
	public static void checkForDownload() throws Exception
	{
		
		short ma = JDate.getToday();
		int[] d = new int[3];		
		JDate.GetDate(ma, d);
		
		// days stored from January 1st of the current year
		ResultSet rs = Drv.Exec("select count(*) c from "+FCommon.dbInfo+"FreeDays where DayDate>="+JDate.getShortDateFormat((short)d[0], (byte)1, (byte)1));
		int c = 0;
		
		if (rs.next())
	    	  c = rs.getInt("c");
		rs.close();
		
		// Zero or one row dated on or after January 1st triggers a download. Two or more rows are
		// taken as enough, and nothing happens.
		if (c<=1)
		{
			
			ProgressDialog pd = new ProgressDialog();
			letoltes l = new letoltes(pd);
			l.start();
			l.showProgress();
			
		}
		
	}
	
}
