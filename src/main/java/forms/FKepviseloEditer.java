/*
 * A modal Swing dialog for editing the representative record held in a KibocsatoAdatok instance.
 * The constructor lays out fixed-position labels and fields, fills them from that record, and
 * shows or hides the detailed address fields according to the simple-address checkbox.
 * actionPerformed handles the four buttons. OK validates the form and writes every field back into
 * the record, Cancel closes the dialog, Search fills the form from a stored representative, and
 * Delete either clears the form or marks a stored representative invalid. The static ModalResult
 * reports how the dialog ended: 1 after a successful OK and 0 otherwise.
 */
package forms;

import base.FCommon;
import base.FPartner;
import base.KibocsatoAdatok;
import base.center;

import components.AutoComplete;
import components.FInput;
import components.FNrDocument;
import components.MyButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import sql.Drv;

import utils.FPostCode;

/**
	This class lets the user modify the data of the representative linked with the actual invoice.
*/
public class FKepviseloEditer extends FDialog implements ActionListener {
	private FPartner Partner = new FPartner();
	/**
	 * Static, so one value is shared by every instance. The constructor resets it to 0, and it
	 * becomes 1 only after OK has saved the data into ka.
	 */
	public static int ModalResult = 0;
	private JLabel lblName = new JLabel("A neve:"),
	               lblRegion = new JLabel("Tartomány/megye:"),
	               lblLotNumber = new JLabel("Helyrajzi szám:"),
	               lblCountryCode = new JLabel("Országkód:"),
	               lblPostCode = new JLabel("Irányítószám:"),
	               lblCity = new JLabel("Település:"),
	               lblStreet = new JLabel("Közterület neve:"),
	               lblTax = new JLabel("Adószám:");
	private FInput tfName = new FInput(true);
 	FNrDocument dName = new FNrDocument(100);
	private FInput tfCountryCode = new FInput(true);
	FNrDocument dCountryCode = new FNrDocument(2);
	private FInput tfRegion = new FInput(true);
	FNrDocument dRegion = new FNrDocument(20);
	private FInput tfLotNumber = new FInput(true);
	FNrDocument dLotNumber = new FNrDocument(20);
	private JCheckBox cbSimple = new JCheckBox("Egyszerű cím formátum");

	private FInput tfPostCode = new FInput(true);
	FNrDocument dPostCode = new FNrDocument(10);
	private FInput tfCity = new FInput(true);
	FNrDocument dCity = new FNrDocument(50);
	private FInput tfStreet = new FInput(true);
	FNrDocument dStreet = new FNrDocument(50);
	private FInput tfBank = new FInput(true);
	FNrDocument dBank = new FNrDocument(34);

	private JLabel lblKTJellege = new JLabel("Jellege:"),
	               lblHazszam = new JLabel("Házszám:"),
	               lblEpulet = new JLabel("Épület:"),
	               lblLepcsohaz = new JLabel("Lépcsőház:"),
	               lblSzint = new JLabel("Szint:"),
	               lblAjto = new JLabel("Ajtó:");

	private JLabel lblBank = new JLabel("Bank:");

	/**
	 * The list is built from the ktj table ordered by name. The second statement is an insert that
	 * takes two parameters, KTJID and KTJName. Its value is read and written with
	 * getString/setString rather than getText/setText.
	 */
	private AutoComplete tfKTJellege = new AutoComplete("select KTJID as ID, KTJName as Name from "+FCommon.dbInfo+"ktj  order by Name",
														 "insert "+FCommon.dbInfo+"ktj (KTJID, KTJName) values (?, ?)","",null);
	
	private FInput tfHazszam = new FInput(true);
	FNrDocument dHazszam = new FNrDocument(10);
	private FInput tfEpulet = new FInput(true);
	FNrDocument dEpulet = new FNrDocument(10);
	private FInput tfLepcsohaz = new FInput(true);
	FNrDocument dLepcsohaz = new FNrDocument(10);
	private FInput tfSzint = new FInput(true);
	FNrDocument dSzint = new FNrDocument(10);
	private FInput tfAjto = new FInput(true);
	FNrDocument dAjto = new FNrDocument(10);

	private FInput tfTax = new FInput(true);
 	FNrDocument dTax = new FNrDocument(20);

	private MyButton btnOK = new MyButton("OK"),
	                 btnCancel = new MyButton("Mégsem"),
					 btnSearch = new MyButton("Keresés"),
					 btnDelete = new MyButton("Törlés");
	/**
	 * The record being edited. Only the OK branch writes to it, so Search, Delete and Cancel never
	 * change it.
	 */
	KibocsatoAdatok ka;
	/**
		copnstructor of the form. It needs one parameter: the KibocsatoAdatok class instance storing the partner data to edit. 
	*/
	public FKepviseloEditer(KibocsatoAdatok ka) {
		super("Képviselő adatainak módosítása");
		this.ka = ka;
		ModalResult = 0;
   
		this.setLayout(null);
		/*
			attach the documents to the input fields
		*/
		FPostCode.addInputFields(tfCity, tfPostCode);
		tfName.setDocument(dName);
		tfPostCode.setDocument(dPostCode);
		tfCity.setDocument(dCity);
		tfStreet.setDocument(dStreet);
		tfBank.setDocument(dBank);
		tfRegion.setDocument(dRegion);
		tfCountryCode.setDocument(dCountryCode);
		tfLotNumber.setDocument(dLotNumber);
		tfHazszam.setDocument(dHazszam);
		tfEpulet.setDocument(dEpulet);
		tfLepcsohaz.setDocument(dLepcsohaz);
		tfSzint.setDocument(dSzint);
		tfAjto.setDocument(dAjto);
		tfTax.setDocument(dTax);

		btnOK.addActionListener(this);
		btnCancel.setActionCommand("OK");
		btnDelete.addActionListener(this);
		btnDelete.setActionCommand("DELETE");
		btnSearch.addActionListener(this);
		btnSearch.setActionCommand("SEARCH");
		btnCancel.addActionListener(this);
		btnCancel.setActionCommand("CANCEL");

		btnOK.setIcon(FCommon.applyIcon);
		btnDelete.setIcon(FCommon.removeIcon);
		btnSearch.setIcon(FCommon.searchIcon);
		btnCancel.setIcon(FCommon.cancelIcon);
		
		int y = 15;
		// The 42 px step skips the checkbox row, so the region label lands at 57. Its field sits
		// at 53 (11 + 21 + 21).
		lblName.setBounds(15, y, 100, 14); y += 42;   // the checkbox row has no label
		lblRegion.setBounds(15, y, 110, 14); y += 21;
		// The country code and the post code share one row, so there is no y step between them.
		lblCountryCode.setBounds(15, y, 100, 14);
		lblPostCode.setBounds(175, y, 80, 14); y += 21;
		lblCity.setBounds(15, y, 100, 14); y += 21;
		lblStreet.setBounds(15, y, 100, 14); y += 21;
		lblKTJellege.setBounds(15, y, 195, 19); y += 21;
		lblHazszam.setBounds(15, y, 195, 19); y += 21;
		lblEpulet.setBounds(15, y, 195, 19); y += 21;
		lblLepcsohaz.setBounds(15, y, 195, 19); y += 21;
		lblSzint.setBounds(15, y, 195, 19); y += 21;
		lblAjto.setBounds(15, y, 195, 19); y += 21;
		lblLotNumber.setBounds(15, y, 195, 19); y += 21;
		lblTax.setBounds(15, y, 100, 14); y += 21;
		lblBank.setBounds(15, y, 100, 14); y += 21;

		// The fields advance by 21 px per row over 15 rows (name, checkbox, region, country/post
		// code, city, street, six detailed-address rows, lot number, tax, bank). That leaves y =
		// 11 + 15 × 21 = 326 for the button row.
		y = 11;
		tfName.setBounds(135, y, 195, 19); y += 21;
		cbSimple.setBounds(10, y, 200, 19); y += 21;
		tfRegion.setBounds(135, y, 195, 19); y += 21;
		tfCountryCode.setBounds(135, y, 35, 19);
		tfPostCode.setBounds(260, y, 70, 19); y += 21;
		tfCity.setBounds(135, y, 195, 19); y += 21;
		tfStreet.setBounds(135, y, 195, 19); y += 21;
		tfKTJellege.setBounds(135, y, 195, 19); y += 21;
		tfHazszam.setBounds(135, y, 195, 19); y += 21;
		tfEpulet.setBounds(135, y, 195, 19); y += 21;
		tfLepcsohaz.setBounds(135, y, 195, 19); y += 21;
		tfSzint.setBounds(135, y, 195, 19); y += 21;
		tfAjto.setBounds(135, y, 195, 19); y += 21;
		tfLotNumber.setBounds(135, y, 195, 19); y += 21;
		tfTax.setBounds(135, y, 195, 19); y += 21;
		tfBank.setBounds(135, y, 195, 19); y += 21;

		// The buttons go at y = 330 and are 36 px high. The dialog height passed below is 326 + 4
		// + 65 = 395, which leaves room for the buttons and the window frame.
		btnOK.setBounds(15, y+4, 70, 36);
		btnDelete.setBounds(93, y+4, 70, 36);
		btnSearch.setBounds(171, y+4, 70, 36);
		btnCancel.setBounds(249, y+4, 80, 36);

		// The bounds come from center.Exec, given the desktop pane's bounds and a 345 × (y + 4 +
		// 65) size.
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),345, y+4+65));
		setResizable(false);

		this.add(btnOK);
		this.add(btnCancel);
		this.add(btnSearch);
		this.add(btnDelete);
	    
		this.add(tfBank);
		this.add(lblBank);
		
		this.add(tfName);
		this.add(tfLotNumber);
		this.add(tfCountryCode);
		this.add(tfRegion);
		this.add(cbSimple);
		this.add(tfPostCode);
		this.add(tfCity);
		this.add(tfStreet);
		this.add(tfKTJellege);
		this.add(tfHazszam);
		this.add(tfEpulet);
		this.add(tfLepcsohaz);
		this.add(tfSzint);
		this.add(tfAjto);
		this.add(tfTax);
		
		this.add(lblName);
		this.add(lblPostCode);
		this.add(lblCity);
		this.add(lblStreet);
		this.add(lblKTJellege);
		this.add(lblHazszam);
		this.add(lblEpulet);
		this.add(lblLepcsohaz);
		this.add(lblSzint);
		this.add(lblAjto);
		this.add(lblTax);
		this.add(lblLotNumber);
		this.add(lblCountryCode);
		this.add(lblRegion);


		tfName.setText(ka.Name);
		tfPostCode.setText(ka.PostCode);
		tfCity.setText(ka.City);
		tfStreet.setText(ka.Street);
		tfTax.setText(ka.TaxNr);
		tfBank.setText(ka.ContoNr);
		tfRegion.setText(ka.Region);
		tfLotNumber.setText(ka.LotNumber);
		tfCountryCode.setText(ka.CountryCode);
		cbSimple.setSelected(ka.SimpleAddress);
		tfKTJellege.setString(ka.KTJellege);
		tfEpulet.setText(ka.Epulet);
		tfSzint.setText(ka.Szint);
		tfAjto.setText(ka.Ajto);
		tfHazszam.setText(ka.Hazszam);
		tfLepcsohaz.setText(ka.Lepcsohaz);
		// Any later checkbox change re-applies visibility. This includes changes made in code by
		// emptyFields and by Search, not only clicks by the user.
		cbSimple.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setInputFields();
			}
		});
		setInputFields();
	}
	/**
	 * Toggles only the seven detailed-address inputs, and only their visibility. Their labels, and
	 * the name, region, country, post code, city, street, tax and bank fields, stay visible.
	 */
	private void setInputFields() {
		 boolean visible = !cbSimple.isSelected();
		tfAjto.setVisible(visible);
		tfSzint.setVisible(visible);
		tfLepcsohaz.setVisible(visible);
		tfEpulet.setVisible(visible);
		tfHazszam.setVisible(visible);
		tfKTJellege.setVisible(visible);
		tfLotNumber.setVisible(visible);
	}
	/**
	 * Clears every input and unticks the simple-address box. Unticking fires the item listener, so
	 * any hidden detail fields become visible again.
	 */
	private void emptyFields() {
		tfName.setText("");
		tfPostCode.setText("");
		tfCity.setText("");
		tfStreet.setText("");
		tfRegion.setText("");
		tfCountryCode.setText("");
		tfLotNumber.setText("");
		cbSimple.setSelected(false);
		tfKTJellege.setString("");
		tfHazszam.setText("");
		tfEpulet.setText("");
		tfLepcsohaz.setText("");
		tfSzint.setText("");
		tfAjto.setText("");
		tfTax.setText("");
		tfBank.setText("");
	}
    public void actionPerformed(ActionEvent e)  {
    	String cmd = e.getActionCommand();
    	// Becomes true only when the user chooses to attach no representative. In that case the
    	// bank and tax checks are skipped, and the emptied form is saved.
    	boolean DATANONEED = false;
    	// prepare and save the settings
		if ( cmd.equals("OK") ) {
			//
			// 1. check the corectness of the filled data
			//
			// check the address fields
			String hibak = FCommon.isAddressGoodFilled(tfPostCode.getText(), tfCity.getText(), tfStreet.getText(), tfRegion.getText(),tfCountryCode.getText(),tfLotNumber.getText(),tfKTJellege.getString(), tfHazszam.getText(), cbSimple.isSelected());
			// The address errors gathered above are reported only when a name is present. With an
			// empty name the user is asked first, and the address result is not used.
			if ( tfName.getText().trim().length() < 1 ) {
				int t=FCommon.showConfirmMessage("A képviselő neve mező üresen maradt! Ha ki akarja tölteni, akkor nyomja meg az 'IGEN' gombot.\n"+
						                            "Ha nem akar képviselőt kapcsolni a számlához, akkor nyomja meg a 'NEM' gombot!",
						                               JOptionPane.YES_NO_CANCEL_OPTION
						                           );
				// The code treats 2 as cancel, which keeps the dialog open unchanged, and 0 as
				// yes, which moves the focus to the name field. Any other answer clears the form
				// and goes on to save blanks.
				if ( t == 2 ) {
					return;
				}
				else if ( t == 0 ) {
					tfName.grabFocus();
					return;
				}
				else {
					this.emptyFields();
					DATANONEED = true;
				}
			}
			else {
				if(hibak.length()>0) {
					JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),"Alábbi hibák merültek fel:\n"+hibak+"Kérjük javítsa ki, köszönjük!");
					return;
				}
			}
			if ( !DATANONEED ) {
				// check the bank data fields
				hibak = FCommon.isBankGoodFilled(tfBank.getText(), false);
				if ( hibak.length() > 0 ) {
					JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),"Alábbi hibák merültek fel:\n"+hibak+"Kérjük javítsa ki, köszönjük!");
					return;
				}
				// check the tax number field
				hibak = FCommon.isTaxNrGoodFilled(tfTax.getText(), true);
				if ( !FCommon.isEmpty(hibak) ) {
					FCommon.showErrorMessage(hibak);
					tfTax.grabFocus();
					return;
				}
			}
			//
			// save the form data
			//
			ka.Name = tfName.getText();
			ka.PostCode =  tfPostCode.getText();
			ka.City = tfCity.getText();
			ka.Street = tfStreet.getText();
			ka.Region = tfRegion.getText();
			// Only the country code is upper-cased before storing. For example, "hu" is saved as
			// "HU".
			ka.CountryCode = tfCountryCode.getText().toUpperCase();
			ka.LotNumber = tfLotNumber.getText();
			ka.SimpleAddress = cbSimple.isSelected();
			ka.KTJellege = tfKTJellege.getString();
			ka.Hazszam = tfHazszam.getText();
			ka.Epulet = tfEpulet.getText();
			ka.Lepcsohaz = tfLepcsohaz.getText();
			ka.Szint = tfSzint.getText();
			ka.Ajto = tfAjto.getText();
			// With the simple format, the detail fields are hidden but may still hold text.
			// Clearing them here keeps those values out of the saved record.
			if ( ka.SimpleAddress ) {
				ka.Ajto = "";
				ka.Szint = "";
				ka.Lepcsohaz = "";
				ka.Epulet = "";
				ka.Hazszam = "";
				ka.KTJellege = "";
				ka.LotNumber = "";
			}
			ka.TaxNr = tfTax.getText();
			ka.ContoNr = tfBank.getText();
			// The dialog closes only after every check has passed. Each failing check returns
			// earlier with the dialog still open and ModalResult unchanged.
			ModalResult = 1;
			dispose();
		}
		if ( cmd.equals("CANCEL") ) {
			ModalResult = 0;
			dispose();
		}
		if ( cmd.equals("DELETE") ) {
			// Three options: clearing the form (index 0), deleting a stored representative (index
			// 1), or cancelling (index 2). Closing the option dialog or cancelling matches neither
			// 0 nor 1, so nothing happens.
			Object[] options = {"Az űrlap ürítése", "Az adatbázisból törölnék", "Mégsem!"};
			int n = JOptionPane.showOptionDialog(utils.ActiveWindowHolder.getActiveWindow(),
			    "Mit szeretne törölni?",
			    "Kérdés",
			        JOptionPane.YES_NO_CANCEL_OPTION,
			        JOptionPane.QUESTION_MESSAGE,
			        null,     //do not use a custom Icon
			        options,  //the titles of buttons
			        options[0]); //default button title
			if ( n == 0 ) {
				emptyFields();
			}
			if ( n == 1 ) {
				// The query lists valid records of type 1 sorted by ExtName. Each ID is read as a
				// short and then loaded in full with its own loadData call, so N rows cost N
				// further loads.
				ResultSet rs = sql.Drv.Exec("select ExtID from "+FCommon.dbInfo+"InvoiceExt where InValid=0 and ExtType=1 order by ExtName");
				Vector<KibocsatoAdatok> ks = new Vector<KibocsatoAdatok>();
				try {
					while(rs.next()) {
						KibocsatoAdatok k = new KibocsatoAdatok(); k.loadData(rs.getShort("ExtID")); ks.addElement(k);
					}
					rs.close();
				} catch (Exception e1) {
			
				}
				Object[] os = ks.toArray();
		        Object o = JOptionPane.showInputDialog(utils.ActiveWindowHolder.getActiveWindow()                    
		            ,"Válassza ki a törlendő sort!"
		            ,"Kérem válasszon!"
		            , JOptionPane.QUESTION_MESSAGE
		            ,null		//Icon icon,
		            ,os					//Object[] selectionValues,
		            ,null);
				if ( o != null ) {
					KibocsatoAdatok k = (KibocsatoAdatok)o;
					// This is a soft delete. The row stays in InvoiceExt with InValid = 1, so the
					// InValid = 0 filter used by Search and Delete no longer lists it. The form
					// and ka are left unchanged.
					String sql = "update "+FCommon.dbInfo+"InvoiceExt set InValid=1 where ExtID=?";
			        try {
						PreparedStatement params = Drv.getParamSet(sql);
						params.setInt(1, k.ID);
			            params.executeUpdate();
			            params.close();
			        } catch (Exception e1)  {
			        	e1.printStackTrace();
			        }
				}
			}
		}
		if ( cmd.equals("SEARCH") ) {
			// Builds the same candidate list as the database branch of Delete, with the same query
			// and the same silent handling of read errors.
			ResultSet rs = sql.Drv.Exec("select ExtID from "+FCommon.dbInfo+"InvoiceExt where InValid=0 and ExtType=1 order by ExtName");
			Vector<KibocsatoAdatok> ks = new Vector<KibocsatoAdatok>();
			try {
				while(rs.next()) {
					KibocsatoAdatok k = new KibocsatoAdatok(); k.loadData(rs.getShort("ExtID")); ks.addElement(k);
				}
				rs.close();
			} catch (Exception e1) {
		
			}
			Object[] os = ks.toArray();
	        Object o = JOptionPane.showInputDialog(utils.ActiveWindowHolder.getActiveWindow()                    
	            ,"Válasszon képviselőt!"
	            ,"Kérem válasszon!"
	            , JOptionPane.QUESTION_MESSAGE
	            ,null		//Icon icon,
	            ,os					//Object[] selectionValues,
	            ,null);
			// A null result means the user closed or cancelled the choice, and the form is left
			// unchanged.
			if ( o != null ) {
				KibocsatoAdatok k = (KibocsatoAdatok)o;
				tfName.setText(k.Name);
				tfPostCode.setText(k.PostCode);
				tfCity.setText(k.City);
				tfStreet.setText(k.Street);
				tfRegion.setText(k.Region);
				tfLotNumber.setText(k.LotNumber);
				tfCountryCode.setText(k.CountryCode);
				// Setting the checkbox here fires the item listener whenever the state changes, so
				// field visibility follows the loaded record. The data reaches ka only if OK is
				// pressed afterwards.
				cbSimple.setSelected(k.SimpleAddress);
				tfKTJellege.setString(k.KTJellege);
				tfHazszam.setText(k.Hazszam);
				tfEpulet.setText(k.Epulet);
				tfLepcsohaz.setText(k.Lepcsohaz);
				tfSzint.setText(k.Szint);
				tfAjto.setText(k.Ajto);
				tfTax.setText(k.TaxNr);
				tfBank.setText(k.ContoNr);
			}
		}
	}
}
