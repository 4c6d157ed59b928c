/*
 * Edits and decodes a pipe-separated mineral oil record. Field 0 is a tag, and fields 1 to 9 hold
 * temperature, mass, density, volume, the units of mass, density and volume, a quality reference
 * and a certification. The dialog fills its text fields from such a string, validates them on save
 * and writes a new string tagged 4 into the static Result, also setting ModalResult; the caller
 * reads both after the modal dialog closes. The static helpers parse the same layout into an
 * AsvanyolajTipus, a DieselOilPurchaseType or readable multi-line text, so all of them must agree
 * on field positions.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.FNrDocument;
import components.MyButton;

import exp.AsvanyolajTipus;
import exp.ObjectFactory;

import foreign.nav3.invoice.DieselOilPurchaseType;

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

public class C_asvanyolaj_tipus extends JDialog
implements ActionListener
{

	MyButton btnExit=new MyButton("Mégsem");
	MyButton btnSave=new MyButton("Mentés");
	JPanel pnlButton=new JPanel();
	JPanel pnl=new JPanel();
	JLabel lblHomerseklet=new JLabel("Hőmérséklet (°C):");
	JLabel lblTomeg=new JLabel("Tömeg:");
	JLabel lblTomegMert=new JLabel("Tömeg mért.:");
	JLabel lblSuruseg=new JLabel("Sűrűség:");
	JLabel lblSurusegMert=new JLabel("Sűrűség mért.:");
	JLabel lblTerfogat=new JLabel("Térfogat:");
	JLabel lblTerfogatMert=new JLabel("Térfogat mért.:");
	JLabel lblMinoseg=new JLabel("Minőség (hivatk. MSZ-re, műszaki leírásra, szerz. rögz. specifikációra):");
	JLabel lblTanusitas=new JLabel("Minőségi követelménynek való megfelelésnek tanúsítása:");

    /**
     * Each text field is paired with the FNrDocument declared after it, built with 10 for the
     * quantity and unit fields and 100 for the two free-text fields.
     */
    JTextField tfHomerseklet=new JTextField();
    FNrDocument dHomerseklet=new FNrDocument(10);
    JTextField tfTomeg=new JTextField();
    FNrDocument dTomeg=new FNrDocument(10);
    JTextField tfTomegMert=new JTextField();
    FNrDocument dTomegMert=new FNrDocument(10);
    JTextField tfSuruseg=new JTextField();
    FNrDocument dSuruseg=new FNrDocument(10);
    JTextField tfSurusegMert=new JTextField();
    FNrDocument dSurusegMert=new FNrDocument(10);
    JTextField tfTerfogat=new JTextField();
    FNrDocument dTerfogat=new FNrDocument(10);
    JTextField tfTerfogatMert=new JTextField();
    FNrDocument dTerfogatMert=new FNrDocument(10);
    JTextField tfMinoseg=new JTextField();
    FNrDocument dMinoseg=new FNrDocument(100);
    JTextField tfTanusitas=new JTextField();
    FNrDocument dTanusitas=new FNrDocument(100);

	/**
	 * Shared by every instance. The constructor resets both, SAVE sets ModalResult true and Result
	 * to the new record, and EXIT sets ModalResult false and leaves Result null. A caller must
	 * read them before another dialog of this class is created.
	 */
	public static boolean ModalResult=false;
	public static String Result=null;
	
	public C_asvanyolaj_tipus(String Value)
	{
		// The owner is whatever window is active, and APPLICATION_MODAL blocks input to the rest
		// of the application until dispose.
		super(ActiveWindowHolder.getActiveWindow(),"Ásványolaj adatai",Dialog.ModalityType.APPLICATION_MODAL);
		Result=null;
		// initgui must run before the fields are filled, because setDocument replaces each field's
		// content model and would drop any text set earlier.
		initgui();
		ModalResult=false;
		if(Value!=null&&Value.length()>0)
		{
			// Index 0, the tag, is skipped. String.split drops trailing empty strings, so
			// "4|15||||" yields only two elements, which is why every index is length-checked;
			// blank values leave the field empty.
			String[] g=Value.split("\\|");
			if(g.length>1&&g[1].trim().length()>0) tfHomerseklet.setText(g[1]);
			if(g.length>2&&g[2].trim().length()>0) tfTomeg.setText(g[2]);
			if(g.length>3&&g[3].trim().length()>0) tfSuruseg.setText(g[3]);
			if(g.length>4&&g[4].trim().length()>0) tfTerfogat.setText(g[4]);
			if(g.length>5&&g[5].trim().length()>0) tfTomegMert.setText(g[5]);
			if(g.length>6&&g[6].trim().length()>0) tfSurusegMert.setText(g[6]);
			if(g.length>7&&g[7].trim().length()>0) tfTerfogatMert.setText(g[7]);
			if(g.length>8&&g[8].trim().length()>0) tfMinoseg.setText(g[8]);
			if(g.length>9&&g[9].trim().length()>0) tfTanusitas.setText(g[9]);
		}
	}
	
	private void initgui()
	{
		tfHomerseklet.setDocument(dHomerseklet);
		tfTomeg.setDocument(dTomeg);
		tfTomegMert.setDocument(dTomegMert);
		tfTerfogat.setDocument(dTerfogat);
		tfTerfogatMert.setDocument(dTerfogatMert);
		tfSuruseg.setDocument(dSuruseg);
		tfSurusegMert.setDocument(dSurusegMert);
		tfMinoseg.setDocument(dMinoseg);
		tfTanusitas.setDocument(dTanusitas);
        // Bounds come from center.Exec applied to the main desktop pane's bounds with a 420 by 250
        // size.
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),420,250));
        setLayout(new BorderLayout());
        FlowLayout fl=new FlowLayout(FlowLayout.CENTER);
        fl.setHgap(5);fl.setVgap(4);
        pnlButton.setLayout(fl);
        pnlButton.add(btnSave);
        pnlButton.add(btnExit);
        btnSave.setIcon(FCommon.saveIcon);
		btnSave.addActionListener(this);
		btnSave.setActionCommand("SAVE");
        btnExit.setIcon(FCommon.exitIcon);
		btnExit.addActionListener(this);
		btnExit.setActionCommand("EXIT");
        add(pnlButton,BorderLayout.SOUTH);
        add(pnl,BorderLayout.CENTER);
        // With a null layout every component sits at absolute pixels: labels at x 15 and 205,
        // fields at x 115 and 305, rows 21 pixels apart, and the two free-text rows 395 wide.
        // Resizing is turned off because these positions don't adapt.
        pnl.setLayout(null);
        lblHomerseklet.setBounds(15,15,140,14);
        lblTomeg.setBounds(15,36,130,14);
        lblTomegMert.setBounds(205,36,130,14);
        lblSuruseg.setBounds(15,57,130,14);
        lblSurusegMert.setBounds(205,57,130,14);
        lblTerfogat.setBounds(15,78,200,14);
        lblTerfogatMert.setBounds(205,78,200,14);
        lblMinoseg.setBounds(15,99,395,14);
        lblTanusitas.setBounds(15,139,395,14);
        tfHomerseklet.setBounds(115,11,80,19); 
        tfTomeg.setBounds(115,32,80,19);
        tfTomegMert.setBounds(305,32,100,19);
        tfSuruseg.setBounds(115,53,80,19);
        tfSurusegMert.setBounds(305,53,100,19);
        tfTerfogat.setBounds(115,74,80,19);
        tfTerfogatMert.setBounds(305,74,100,19);
        tfMinoseg.setBounds(15,117,395,19);
        tfTanusitas.setBounds(15,157,395,19);
        pnl.add(tfHomerseklet);
        pnl.add(tfTomeg);
        pnl.add(tfTomegMert);
        pnl.add(tfSuruseg);
        pnl.add(tfSurusegMert);
        pnl.add(tfTerfogat);
        pnl.add(tfTerfogatMert);
        pnl.add(tfMinoseg);
        pnl.add(tfTanusitas);
        pnl.add(lblHomerseklet);
        pnl.add(lblTomeg);
        pnl.add(lblTomegMert);
        pnl.add(lblSuruseg);
        pnl.add(lblSurusegMert);
        pnl.add(lblTerfogat);
        pnl.add(lblTerfogatMert);
        pnl.add(lblMinoseg);
        pnl.add(lblTanusitas);
        setResizable(false);
	}

	/**
	 * Returns null for a null or blank record. Fields 1 to 4 go through Double.parseDouble, so a
	 * non-numeric value throws NumberFormatException to the caller; records saved by the dialog
	 * already use dots as decimal separators. Fields 5 to 9 are copied as text, and blank fields
	 * leave their property unset.
	 */
	public static AsvanyolajTipus getObject(String g) throws Exception
	{
		AsvanyolajTipus fk=null;
		if(g==null||g.trim().length()==0) return fk;
		else
		{
			fk=new AsvanyolajTipus();
			String[] v=g.split("\\|");
			String a="";
			if(v.length>1&&v[1].trim().length()>0) fk.setHomerseklet(ObjectFactory.getSzam(Double.parseDouble(v[1])));
			if(v.length>2&&v[2].trim().length()>0) fk.setTomeg(ObjectFactory.getSzam(Double.parseDouble(v[2])));
			if(v.length>3&&v[3].trim().length()>0) fk.setSuruseg(ObjectFactory.getSzam(Double.parseDouble(v[3])));
			if(v.length>4&&v[4].trim().length()>0) fk.setTerfogat(ObjectFactory.getSzam(Double.parseDouble(v[4])));
			if(v.length>5&&v[5].trim().length()>0) fk.setTomegMert(v[5]);
			if(v.length>6&&v[6].trim().length()>0) fk.setSurusegMert(v[6]);
			if(v.length>7&&v[7].trim().length()>0) fk.setTerfogatMert(v[7]);
			if(v.length>8&&v[8].trim().length()>0) fk.setMinoseg(v[8]);
			if(v.length>9&&v[9].trim().length()>0) fk.setTanusitas(v[9]);
			
		}
		return fk;		
	}
	
	/**
	 * Same null and blank handling as getObject, but only the diesel quantity is filled, from
	 * field 1 and then from field 4; when both are present the field 4 value is the one kept.
	 */
	public static DieselOilPurchaseType getObjectV2(String g) throws Exception
	{
		DieselOilPurchaseType fk=null;
		if(g==null||g.trim().length()==0) return fk;
		else
		{
			fk=new DieselOilPurchaseType();
			String[] v=g.split("\\|");
			String a="";
			if(v.length>1&&v[1].trim().length()>0) fk.setDieselOilQuantity(ObjectFactory.getSzam(Double.parseDouble(v[1])));
			if(v.length>4&&v[4].trim().length()>0) fk.setDieselOilQuantity(ObjectFactory.getSzam(Double.parseDouble(v[4])));
			
		}
		return fk;		
	}
	
	/**
	 * Builds one line per non-blank field and writes the placeholders [tmert], [smert] and
	 * [temert] after mass, density and volume. The placeholders are then replaced by the unit
	 * fields, so a missing unit becomes an empty string. Example: "4||1000|||kg" gives "Tömeg:
	 * 1000 kg\n". A null or blank record returns an empty string, not null.
	 */
	public static String getValueRepresentation(String g)
	{
		if(g!=null&&g.trim().length()>0)
		{
			String[] v=g.split("\\|");
			String a="";
			if(v.length>1&&v[1].trim().length()>0) a+="Hőmérséklet: "+v[1]+"°C\n";
			if(v.length>2&&v[2].trim().length()>0) a+="Tömeg: "+v[2]+" [tmert]\n";
			if(v.length>3&&v[3].trim().length()>0) a+="Sűrűség: "+v[3]+" [smert]\n";
			if(v.length>4&&v[4].trim().length()>0) a+="Térfogat: "+v[4]+" [temert]\n";
			String tmert=v.length>5&&v[5].trim().length()>0?v[5]:"";
			String smert=v.length>6&&v[6].trim().length()>0?v[6]:"";
			String temert=v.length>7&&v[7].trim().length()>0?v[7]:"";
			// Replacement runs before the quality and certification lines are appended, so those
			// free-text values are never searched for placeholders.
			a=a.replaceAll("\\[tmert\\]", tmert);
			a=a.replaceAll("\\[smert\\]", smert);
			a=a.replaceAll("\\[temert\\]", temert);
			if(v.length>8&&v[8].trim().length()>0) a+="Minőség: "+v[8]+"\n";
			if(v.length>9&&v[9].trim().length()>0) a+="Tanúsítás: "+v[9];
			return a;
		}
		return "";
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd=e.getActionCommand();
		try
		{
			if(cmd.equals("EXIT"))
			{
				ModalResult=false;
				dispose();
			}
			if(cmd.equals("SAVE"))
			{
				// Rejects a form where all nine fields are blank, keeping the dialog open.
				if(tfHomerseklet.getText().trim().length()==0&&tfTomeg.getText().trim().length()==0
				&&tfSuruseg.getText().trim().length()==0&&tfTerfogat.getText().trim().length()==0
				&&tfTomegMert.getText().trim().length()==0&&tfSurusegMert.getText().trim().length()==0
				&&tfTerfogatMert.getText().trim().length()==0&&tfMinoseg.getText().trim().length()==0
				&&tfTanusitas.getText().trim().length()==0)
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
							"Legalább egy mezőt ki kell tölteni!");
					return;
				}
				// Each quantity needs its unit and each unit its quantity. Checks run in the order
				// mass, volume, density, and only the first failure is shown before returning.
				if(tfTomeg.getText().trim().length()>0&&tfTomegMert.getText().trim().length()==0
				||tfTomegMert.getText().trim().length()>0&&tfTomeg.getText().trim().length()==0)
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
							"Ha a tömeget megadta, akkor a mértékegységét is meg kell adnia (vagy fordítva)!");
					return;
				}
				if(tfTerfogat.getText().trim().length()>0&&tfTerfogatMert.getText().trim().length()==0
				||tfTerfogatMert.getText().trim().length()>0&&tfTerfogat.getText().trim().length()==0)
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
							"Ha a térfogatot megadta, akkor a mértékegységét is meg kell adnia (vagy fordítva)!");
					return;
				}
				if(tfSuruseg.getText().trim().length()>0&&tfSurusegMert.getText().trim().length()==0
				||tfSurusegMert.getText().trim().length()>0&&tfSuruseg.getText().trim().length()==0)
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
							"Ha a sűrűséget megadta, akkor a mértékegységét is meg kell adnia (vagy fordítva)!");
					return;
				}
				try
				{
					// Commas become dots and are written back into the fields, so the saved record
					// uses dots; for example "0,84" becomes "0.84". Only the four quantity fields
					// are normalised, and the unit and text fields are left as typed.
					tfHomerseklet.setText(tfHomerseklet.getText().replaceAll(",", "."));
					tfTomeg.setText(tfTomeg.getText().replaceAll(",", "."));
					tfSuruseg.setText(tfSuruseg.getText().replaceAll(",", "."));
					tfTerfogat.setText(tfTerfogat.getText().replaceAll(",", "."));
					// Parsing only checks that each non-blank quantity is a valid double, and the
					// parsed values are discarded. Any failure lands in the catch below, which
					// shows a message and keeps the dialog open.
					if(tfHomerseklet.getText().trim().length()!=0) Double.parseDouble(tfHomerseklet.getText().trim());
					if(tfTomeg.getText().trim().length()!=0) Double.parseDouble(tfTomeg.getText().trim());
					if(tfSuruseg.getText().trim().length()!=0) Double.parseDouble(tfSuruseg.getText().trim());
					if(tfTerfogat.getText().trim().length()!=0) Double.parseDouble(tfTerfogat.getText().trim());
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), 
							"A hossz és az óra mezőbe csak számot lehet megadni!");
					return;
				}
				ModalResult=true;
				// Field 0 is always 4 here. The order must match the readers above: four
				// quantities, then units in mass, density, volume order, then quality and
				// certification. Blank fields still produce their separators.
				Result="4|"+tfHomerseklet.getText().trim()+"|"+tfTomeg.getText().trim()+"|"+tfSuruseg.getText().trim()+"|"+tfTerfogat.getText().trim()
				+"|"+tfTomegMert.getText().trim()+"|"+tfSurusegMert.getText().trim()+"|"+tfTerfogatMert.getText().trim()+"|"+tfMinoseg.getText().trim()
				+"|"+tfTanusitas.getText().trim();
				// Disposing ends the modal wait, so the caller resumes and can read ModalResult
				// and Result.
				dispose();
			}
		}
		catch(Exception ez)
		{
			return;
		}
	}
}
