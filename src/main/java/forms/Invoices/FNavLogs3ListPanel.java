/*
 * Lists the NAV upload result rows, each joined to its error type name, its upload record, its
 * invoice and an invoice-view row, and colours each row by upload state. The one button's EXIT
 * command closes the panel.
 */
package forms.Invoices;

import base.Column;
import base.FCommon;

import forms.x;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

public class FNavLogs3ListPanel extends x implements ActionListener
{
	private static final long serialVersionUID = 1L;
	public FNavLogs3ListPanel()
	{
		super(false);
	}
	
	@Override
	public void create()
	{
		addButtons("Bezár", FCommon.exitIcon, "EXIT", this);

		// The view join matches only when the upload's token equals the view's
		// maxUploadToNavTokenID for that invoice, so its columns are null otherwise. [COLUMNS] and
		// [WHERECLAUSE] stay as placeholders in the string.
		String str = "select [COLUMNS] from UploadToNavResults u "
				+ "left join MasterData md on md.MainID=19 and md.ID=u.TypeID "
				+ " "
				+ "left join UploadToNav utn on utn.UploadToNavID=u.UploadToNavID "
				+ "left join Invoices c on c.InvoiceID=utn.InvoiceID "
				+ "left join vUploadToNavInvoice utni on utni.InvoiceID=utn.InvoiceID and utni.maxUploadToNavTokenID=utn.UploadToNavTokenID "
				+ "[WHERECLAUSE]";
		setSQL(str);
		SQLID = 1029;
		
		// the row colour's upload state and validity, as in the NAV log (FNavLogs2ListPanel)
		addCol("State", "utn.State", "StateID", false, 0, Column.SPECFORMAT_NORMAL);
		// Gives 1 only when that view join found a row, else 0.
		addCol("ValidInThis", "if(utni.InvoiceID is null, 0, 1)", "Érvényes a csomagban", false, 0, Column.SPECFORMAT_BOOLEAN);
		addCol("InvoiceNr", "GetInvoiceNr(c.Year, c.Nr, c.Electronic)|c.Nr", "Számlaszám", true, 120, Column.SPECFORMAT_NORMAL);
		addCol("uMessage", "u.Message", "Tartalom", true, 350, Column.SPECFORMAT_NORMAL);
		addCol("mdName", "md.Name", "Hibatípus", true, 100, Column.SPECFORMAT_NORMAL);
				
		
		setOrderBy("c.InvoiceID");
		run();
	}
	
	Color green = new Color(30, 157, 68), blue = new Color(63, 72, 204);
	@Override
	public Color getRowColor(ResultSet rs) throws Exception
	{
		// States 1 and 5 give red and 2, 3 or any other value gives black. State 4 gives green
		// when ValidInThis is 1 and blue when it is 0.
		if(rs.getInt("State")==1 || rs.getInt("State")==5)
			return Color.red;
		else if(rs.getInt("State")==2)
			return Color.black;
		else if(rs.getInt("State")==3)
			return Color.black;
		else if(rs.getInt("State")==4)
		{
			if(rs.getBoolean("ValidInThis"))
				return green;
			
			return blue;
		}
		
		return Color.black;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String ac = e.getActionCommand();
		try
		{
			// Any exception from closing is printed and swallowed, leaving the panel open.
			if(ac.equals("EXIT"))
				forceClose();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Selecting a row triggers nothing here.
	 */
	@Override
	public void selectionOccured(ResultSet rs) throws Exception
	{
	}
}
