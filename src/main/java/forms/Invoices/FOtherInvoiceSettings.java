/*
 * A modal dialog edits invoice print settings kept as one pipe-separated string in a static field:
 * post-window X, Y and width in millimetres, and an overdue-balance flag. setValue stores a string
 * from outside, and getValue returns it, or Default when none is set. The dialog fills its fields
 * from that string when built and writes a new string back only on OK.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.FPanel;
import components.MyButton;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import utils.ActiveWindowHolder;

public class FOtherInvoiceSettings extends JDialog implements ActionListener
{
	public static final String Default = "120|55|70|1";
	JLabel lblBalance = new JLabel("Lejárt tartozások megjelenítése a számlán");
	JLabel lblPostWinX = new JLabel("Postaablak kezdete a lap bal szélétől (mm)");
	JLabel lblPostWinY = new JLabel("Postaablak kezdete a lap tetejétől (mm)");
	JLabel lblPostWinW = new JLabel("Postaablak szélessége (mm)");
	JTextField tfX = new JTextField();
	JTextField tfY = new JTextField();
	JTextField tfW = new JTextField();
	FPanel pnlPostWin;
	FPanel pnlBalance;
	JCheckBox cbBalance = new JCheckBox();
	MyButton btnOK = new MyButton("OK"), btnDefault = new MyButton("Alapértelmezett"), btnCancel = new MyButton("Mégsem");
	
	/**
	 * Shared by every instance; null until setValue is called or OK is accepted.
	 */
	private static String InvoiceSettings = null;
	
	public FOtherInvoiceSettings()
	{
		super(ActiveWindowHolder.getActiveWindow(), "Számlázás egyéb paraméterek beállítása", Dialog.ModalityType.APPLICATION_MODAL);
		init();
	}
	
	public static void setValue(String _InvoiceSettings)
	{
		InvoiceSettings = _InvoiceSettings;
	}
	
	public static String getValue()
	{
		if(InvoiceSettings == null)
			return Default;
		
		return InvoiceSettings;
	}
	
	private void init()
	{
		// The panels are assigned before setBounds sizes the dialog, so this listener finds both.
		// It lays them out again and then packs.
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				pnlBalance.calculate();
				pnlPostWin.calculate();
				pack();
			}
		});
		
		pnlBalance = new FPanel(null);
		pnlBalance.addField(lblBalance, cbBalance);
		
		btnOK.setIcon(FCommon.saveIcon);
		btnOK.addActionListener(this);
		btnOK.setActionCommand("OK");
		
		btnCancel.setIcon(FCommon.cancelIcon);
		btnCancel.addActionListener(this);
		btnCancel.setActionCommand("CANCEL");
		
		btnDefault.setIcon(FCommon.dsettingsIcon);
		btnDefault.addActionListener(this);
		btnDefault.setActionCommand("DEFAULT");
		
		pnlBalance.addButtons(btnOK, btnDefault, btnCancel);
		pnlBalance.calculate();
		
		pnlPostWin = new FPanel("Postaablak pozíciója");
		pnlPostWin.addField(lblPostWinX, tfX);
		pnlPostWin.addField(lblPostWinY, tfY);
		pnlPostWin.addField(lblPostWinW, tfW);
		pnlPostWin.calculate();
		
		setLayout(new BorderLayout());
		add(pnlPostWin, BorderLayout.NORTH);
		add(pnlBalance, BorderLayout.CENTER);
		
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 340, 120));
		
		// When nothing is stored, the fields stay empty rather than showing Default. A stored
		// string that does not split into four parts is also ignored.
		if(InvoiceSettings==null)
			return;
		
		// format: X|Y|W|balance flag
		String s[] = InvoiceSettings.split("\\|");
		if(s.length == 4)
		{
			tfX.setText(s[0]);
			tfY.setText(s[1]);
			tfW.setText(s[2]);
			cbBalance.setSelected(s[3].equals("1"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if(cmd.equals("DEFAULT"))
		{
			// split takes a regular expression, so the pipe is escaped; Default yields 120, 55, 70
			// and a checked box.
			String s[] = Default.split("\\|");
			tfX.setText(s[0]);
			tfY.setText(s[1]);
			tfW.setText(s[2]);
			cbBalance.setSelected(s[3].equals("1"));
		}
		
		if(cmd.equals("OK"))
		{
			String result = "";
			// The empty-field branch runs only if isIntNumeric accepts the trimmed empty text; -1
			// is then written for that field.
			if(!FCommon.isIntNumeric(tfX.getText().trim()))
			{
				FCommon.showInfoMessage("Az X pozícióban nem egész szám található!");
				return;
			}
			else if(tfX.getText().trim().length()==0)
				result += "-1";
			else
				result += tfX.getText();
			
			result += "|";
			
			if(!FCommon.isIntNumeric(tfY.getText().trim()))
			{
				FCommon.showInfoMessage("Az Y pozícióban nem egész szám található!");
				return;
			}
			else if(tfY.getText().trim().length()==0)
				result += "-1";
			else
				result += tfY.getText();
			
			result += "|";
			
			if(!FCommon.isIntNumeric(tfW.getText().trim()))
			{
				FCommon.showInfoMessage("Az W pozícióban nem egész szám található!");
				return;
			}
			else if(tfW.getText().trim().length()==0)
				result += "-1";
			else
				result += tfW.getText();
			
			result += "|";
			// Example: X 120, Y empty, W 70 and the box unchecked give "120|-1|70|0".
			result += cbBalance.isSelected()?"1":"0";
			
			// A failing field returns before this line, leaving the stored string unchanged.
			// Cancel disposes without writing anything.
			InvoiceSettings = result;
			dispose();
		}
		
		if(cmd.equals("CANCEL"))
			dispose();
	}
}
