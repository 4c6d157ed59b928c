/*
 * Edits a four-part pipe-delimited value (an amount, two check box flags written as "true" or
 * "false", and an optional text) and converts it for other code. The caller constructs the dialog
 * with the current string, shows it modally, and afterwards reads the static ModalResult and
 * Result shared by every instance. getObject turns the string into a CsomszerForgHozTipus with a
 * nested VevoNyilatkozatTipus, and getValueRepresentation turns it into multi-line text.
 * String.split drops trailing empty strings, so a value saved with an empty fourth field yields
 * only three parts, and each reader checks Values.length before using the fourth.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.MyButton;

import exp.CsomszerForgHozTipus;
import exp.ObjectFactory;
import exp.VevoNyilatkozatTipus;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utils.ActiveWindowHolder;

public class C_csomszer_forg_hoz_tipus extends JDialog implements ActionListener
{
	MyButton btnExit = new MyButton("Mégsem");
	MyButton btnSave = new MyButton("Mentés");
	JPanel pnlButton = new JPanel();
	JPanel pnl = new JPanel();
	
	JLabel lblTermekdij = new JLabel("Termékdíj");
	JCheckBox cbCsomresz = new JCheckBox("<html>A csomagolás részeként forgalomba hozott<br>csomagolószer termékdíj-kötelezettség az eladót terheli?</html>");
	JCheckBox cbNemfizet = new JCheckBox("<html>A csomagolószer termékdíja a vevő eseti nyilatkozata<br>alapján nem kerül megfizetésre</html>");
	JLabel lblIktatott = new JLabel("Iktatott időszak");
	
	JTextField tfTermekdij = new JTextField();
	JTextField tfIktatott = new JTextField();
	
	
	public static boolean ModalResult = false;

	public static String Result = null;
	
	/**
	 * A flag part that cannot be read leaves its check box cleared, since Boolean.parseBoolean
	 * returns false for anything but "true", ignoring case.
	 */
	public C_csomszer_forg_hoz_tipus(String Value)
	{
		super(ActiveWindowHolder.getActiveWindow(), "Visszaigénylés", Dialog.ModalityType.APPLICATION_MODAL);
		Result = null;
		initgui();
		ModalResult = false;
		
		if ( Value != null && Value.length() > 0 )
		{
			String[] Values = Value.split("\\|");	
			
			tfTermekdij.setText(Values[0]);
			cbCsomresz.setSelected(Boolean.parseBoolean(Values[1]));
			cbNemfizet.setSelected(Boolean.parseBoolean(Values[2]));
			
			// Saving "1.5|false|true|" splits to three elements, so the fourth field is filled
			// only when Values.length exceeds three.
			if ( Values.length > 3 )
				tfIktatott.setText(Values[3]);
		}
		
	}
	
	private void initgui()
	{
		this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 370, 205));
		setLayout(new BorderLayout());
		
		FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
		fl.setHgap(5);
		fl.setVgap(4);
		pnlButton.setLayout(fl);
		pnlButton.add(btnSave);
		pnlButton.add(btnExit);
		btnSave.setIcon(FCommon.saveIcon);
		btnSave.addActionListener(this);
		btnSave.setActionCommand("SAVE");		
		btnExit.setIcon(FCommon.exitIcon);
		btnExit.addActionListener(this);
		btnExit.setActionCommand("EXIT");
		add(pnlButton, BorderLayout.SOUTH);
		
		add(pnl, BorderLayout.CENTER);
		pnl.setLayout(null);
		
		lblTermekdij.setBounds(15, 15, 140, 14);
		cbCsomresz.setBounds(15, 36, 380, 34);
		cbNemfizet.setBounds(15, 80, 380, 34);
		lblIktatott.setBounds(15, 123, 140, 14);
		
		tfTermekdij.setBounds(165, 11, 165, 19);
		tfIktatott.setBounds(165, 119, 165, 19);
		
		pnl.add(lblTermekdij);
		pnl.add(cbCsomresz);
		pnl.add(cbNemfizet);
		pnl.add(lblIktatott);
		
		pnl.add(tfTermekdij);
		pnl.add(tfIktatott);
		setResizable(false);
	}
	
	
	/**
	 * Returns null for null or blank input. The amount part must parse as a double, which SAVE
	 * ensures, or this throws NumberFormatException.
	 */
	public static CsomszerForgHozTipus getObject(String Value) throws Exception
	{
		CsomszerForgHozTipus cstip = null;
		
		if ( Value != null && Value.trim().length() > 0 )
		{
			cstip = new CsomszerForgHozTipus();
			String[] Values = Value.split("\\|");
						
			// The flag is set only when true; otherwise the setter is not called at all.
			if ( Boolean.parseBoolean(Values[1]) )
				cstip.setReszenkentForgHoz(true);
			
			cstip.setTermekDij(ObjectFactory.getSzam(Double.parseDouble(Values[0])));
			// The buyer declaration object is attached even when neither of its fields gets set.
			VevoNyilatkozatTipus vnyt = new VevoNyilatkozatTipus();
			cstip.setVevoNyilatkozat(vnyt);
						
			if ( Boolean.parseBoolean(Values[2]) )
				vnyt.setVevoNemFizet(true);
						
			// Unlike getValueRepresentation, which checks only length, this ignores a fourth part
			// made only of spaces.
			if ( Values.length > 3 && Values[3].trim().length() > 0 )
				vnyt.setIktatottIdoszak(Values[3].trim());
		}
		
		return cstip;
	}
	
	
	public static String getValueRepresentation(String Value)
	{
		String result = "";

		if ( Value != null && Value.trim().length() > 0 )
		{
			String[] Values = Value.split("\\|");
						
			result += "A csomagolószer termékdíj összege bruttó árból " + Values[0] + " Ft.";
			
			if ( Boolean.parseBoolean(Values[1]) )
				result += "\nA csomagolás termékdíj-kötelezettség az eladót terheli.";
			
			if ( Boolean.parseBoolean(Values[2]) )
				result += "\nA csomagolószer termékdíja a vevő eseti nyilatkozata alapján nem kerül megfizetésre.";
						
			if ( Values.length > 3 && Values[3].length() > 0 )
				result += "\nA csomagolószer termékdíja a vevő " + Values[3] + " számon iktatott időszakra vonatkozó nyilatkozata alapján nem kerül megfizetésre.";

		}
		
		return result;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent ev) 
	{
		String cmd = ev.getActionCommand();
		
		try
		{
			if ( cmd.equals("EXIT") )
			{
				ModalResult = false;
				dispose();
			}
			
			if ( cmd.equals("SAVE") )
			{
				// The amount accepts a decimal comma: "12,5" becomes "12.5" before the parse
				// check, and this normalized text is what goes into Result. An empty field fails
				// the parse and shows the message.
				String dij = tfTermekdij.getText().trim();
				
				try
				{
					dij = dij.replaceAll(",", ".");
					Double.parseDouble(dij);
				}
				catch( Exception ex )
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A termékdíj mezőbe számot írhat!");
					return;
				}
				
				// The fourth part is written even when empty, which leaves a trailing pipe such as
				// "12.5|true|false|".
				ModalResult = true;
				Result = dij + "|" +
						 String.valueOf(cbCsomresz.isSelected()) + "|" +
						 String.valueOf(cbNemfizet.isSelected()) + "|" +
						 tfIktatott.getText().trim();
				dispose();
			}
		}
		catch ( Exception ex )
		{			
		}
		
	}
}
