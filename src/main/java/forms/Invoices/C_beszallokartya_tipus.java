/*
 * Edits a value made of three text fields kept as one pipe-delimited string, such as "A1|B|C", and
 * converts that string for other code. A caller builds the dialog with the current string, shows
 * it modally, and then reads the static ModalResult and Result, which every instance shares.
 * getObject turns the same string into a BeszallokartyaTipus, and getValueRepresentation turns it
 * into a one-line label. The three parts are, in order, the Járatszám, Kedvezményezett neve and
 * Úti cél fields.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.MyButton;

import exp.BeszallokartyaTipus;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utils.ActiveWindowHolder;

public class C_beszallokartya_tipus extends JDialog implements ActionListener
{
	MyButton btnExit = new MyButton("Mégsem");
	MyButton btnSave = new MyButton("Mentés");
	JPanel pnlButton = new JPanel();
	JPanel pnl = new JPanel();
	
	JLabel lblJaratszam = new JLabel("Járatszám");
	JLabel lblKedvNev = new JLabel("Kedvezményezett neve");
	JLabel lblUtiCel = new JLabel("Úti cél");
	
	JTextField tfJaratszam = new JTextField();
	JTextField tfKedvNev = new JTextField();
	JTextField tfUtiCel = new JTextField();
	
	
	/**
	 * Static, so it outlives dispose() and the caller can read it after the modal dialog returns;
	 * it becomes true only after a save passes validation.
	 */
	public static boolean ModalResult = false;

	public static String Result = null;
	
	/**
	 * Result is cleared first so a previous dialog's string cannot be read back after a cancel. A
	 * non-empty Value must split into at least three parts, or indexing Values[2] throws.
	 */
	public C_beszallokartya_tipus(String Value)
	{
		super(ActiveWindowHolder.getActiveWindow(), "Beszállókártya szám", Dialog.ModalityType.APPLICATION_MODAL);
		Result = null;
		initgui();
		ModalResult = false;
		
		if ( Value != null && Value.length() > 0 )
		{
			String[] Values = Value.split("\\|");	
			
			tfJaratszam.setText(Values[0]);
			tfKedvNev.setText(Values[1]);
			tfUtiCel.setText(Values[2]);
		}
		
	}
	
	
	private void initgui()
	{
		this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 345, 140));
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
		
		lblJaratszam.setBounds(15, 15, 140, 14);
		lblKedvNev.setBounds(15, 36, 130, 14);
		lblUtiCel.setBounds(15, 57, 130, 14);
		
		tfJaratszam.setBounds(145, 11, 185, 19);
		tfKedvNev.setBounds(145, 32, 185, 19);
		tfUtiCel.setBounds(145, 53, 185, 19);
		
		pnl.add(lblJaratszam);
		pnl.add(lblKedvNev);
		pnl.add(lblUtiCel);
		
		pnl.add(tfJaratszam);
		pnl.add(tfKedvNev);
		pnl.add(tfUtiCel);
		setResizable(false);
	}
	
	
	/**
	 * Returns null for null or blank input. Otherwise each part is trimmed, so " A1 | B | C" gives
	 * A1, B and C. It throws if there are fewer than three parts.
	 */
	public static BeszallokartyaTipus getObject(String Value) throws Exception
	{
		BeszallokartyaTipus borszam = null;
		
		if ( Value != null && Value.trim().length() > 0 )
		{
			borszam = new BeszallokartyaTipus();
			String[] Values = Value.split("\\|");
			
			borszam.setJaratszam(Values[0].trim());
			borszam.setKedvNeve(Values[1].trim());
			borszam.setUticel(Values[2].trim());			
		}
		
		return borszam;
	}
	
	
	/**
	 * Returns an empty string for null or blank input, and uses the parts untrimmed, unlike
	 * getObject.
	 */
	public static String getValueRepresentation(String Value)
	{
		String result = "";
		
		if ( Value != null && Value.trim().length() > 0 )
		{
			String[] Values = Value.split("\\|");

			result = "Beszállókártya szám: Járatszám: " + Values[0] + ", ";
			result += "Kedvezményezett neve: " + Values[1] + ", ";
			result += "Úti cél: " + Values[2];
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
				// Any blank field blocks saving and keeps the dialog open, so a saved string
				// always has three non-empty parts for the split in the other methods.
				if ( tfJaratszam.getText().trim().length() == 0 ||
					 tfKedvNev.getText().trim().length() == 0 || 
					 tfUtiCel.getText().trim().length() == 0 )
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Minden mezőt ki kell tölteni!");
					return;
				}
		
				ModalResult = true;
				Result = tfJaratszam.getText().trim() + "|" +
						 tfKedvNev.getText().trim() + "|" +
						 tfUtiCel.getText().trim();				
				dispose();	
			}	
		}
		catch ( Exception ex )
		{			
		}
		
	}
}
