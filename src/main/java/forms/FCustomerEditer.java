/*
 * Edits the partner data held in a caller's KibocsatoAdatok object: the partner name, the invoice
 * address, the letter address, the contact, the tax numbers and the NAV type. The constructor
 * copies the object into the form. The user can then pick a partner from the name box or the
 * search dialog, in which case createPartner reads it from the database and setUpFields shows it.
 * Typing a name that is not in the list instead clears the form for a new partner, and the blue
 * labels open pickers for addresses and contacts. On OK, actionPerformed checks the form, writes
 * it back into the same object, adds payment data and calls savePartner when PartnerID is -1; the
 * static ModalResult then tells the caller the outcome. PartnerID, PaymentModeID, Conto, Tel and
 * index carry state between these steps.
 */
package forms;

import base.FAddress;
import base.FCommon;
import base.FContact;
import base.FName;
import base.FPartner;
import base.KibocsatoAdatok;
import base.center;

import components.AutoComplete;
import components.DBComboBox;
import components.FInput;
import components.FNrDocument;
import components.MyButton;

import forms.Partner.Address.AddressesListDialog;
import forms.Partner.Contacts.ContactsListDialog;
import forms.Partner.FPartnersDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.FPostCode;

/**
 * Handles its own three buttons by action command. Results reach the caller by changing the
 * KibocsatoAdatok passed in, not through a return value.
 */
public class FCustomerEditer extends FDialog implements ActionListener {

	/**
	 * Id of the partner now shown. A value of -1 marks new-partner mode, in which OK inserts a
	 * partner row through savePartner before closing.
	 */
	private int PartnerID;
	/**
	 * Static, so every instance shares it, and each constructor resets it. It holds 1 after a
	 * confirmed OK and 0 after cancel or a failed save.
	 */
	public static int ModalResult=0;
	/**
	 * Both start null and are set only by setUpFields or by new-partner mode. OK copies Tel into
	 * ka even when it is null, but writes Conto only when it is non-empty.
	 */
	private String Conto, Tel;
	private JLabel lblName=new JLabel("A vevő neve:");
	/**
	 * Codes that addLink hands to click() to choose which picker opens. They are not database
	 * address types.
	 */
	private static final byte INVOICEADDRESS=1;
	private static final byte LETTERADDRESS=2;
	private static final byte CONTACT=3;
	private JLabel lblTax=new JLabel("Adószám:");
	private JLabel lblKozadoszam=new JLabel("Közösségi adószám:");
	private JLabel lblAdoszam3rd=new JLabel("Külföldi adószám:");
	private JLabel lblGTax=new JLabel("Csoportos adószám:");
	private FInput tfKozadoszam=new FInput(true);
	FNrDocument dKozadoszam=new FNrDocument(30);

	/**
	 * Lists every partner by name. Picking an FName entry loads that partner, while a plain String
	 * item starts new-partner mode in loadPartnerData.
	 */
	private AutoComplete tfName=new AutoComplete("select ID, Name from "+FCommon.dbInfo+"Partners  order by Name", "", "", null);
	private FInput tfPostCode=new FInput(true);
	FNrDocument dPostCode=new FNrDocument(10);
	private FInput tfCity=new FInput(true);
	FNrDocument dCity=new FNrDocument(255);
	private FInput tfStreet=new FInput(true);
	FNrDocument dStreet=new FNrDocument(255);
	private JTextArea taOthers=new JTextArea();

	private JLabel	lbllOthers=new JLabel("Egyéb infó-k:");
	private JLabel lbllAddress=new JLabel("Levelezési adatok:");
	private JLabel lbllName=new JLabel("Név:");
	private JLabel lbllPostCode=new JLabel("Irányítószám:");
	private JLabel lbllCity=new JLabel("Település:");
	private JLabel lbllStreet=new JLabel("Utca/házszám:");
	private JLabel lbllContact=new JLabel("Kapcsolattartó:");

	private FInput tflName=new FInput(true);
	FNrDocument dlName=new FNrDocument(100);
	private FInput tflPostCode=new FInput(true);
	FNrDocument dlPostCode=new FNrDocument(10);
	private FInput tflCity=new FInput(true);
	FNrDocument dlCity=new FNrDocument(30);
	private FInput tflStreet=new FInput(true);
	FNrDocument dlStreet=new FNrDocument(50);
	private FInput tflContact=new FInput(true);
	FNrDocument dlContact=new FNrDocument(30);

	private JLabel lblCountryCode=new JLabel("Országkód:");
	private JLabel lblRegion=new JLabel("Tartomány/megye:");
	private JLabel lblLotNumber=new JLabel("Hrsz.:");
	private JLabel lblPostCode=new JLabel("Irányítószám:");
	private JLabel lblCity=new JLabel("Település:");
	private JLabel lblStreet=new JLabel("Közterület neve:");
	private JLabel lblKTJellege=new JLabel("Jellege:");
	private JLabel lblHazszam=new JLabel("Házszám:");
	private JLabel lblEpulet=new JLabel("Épület:");
	private JLabel lblLepcsohaz=new JLabel("Lépcsőház:");
	private JLabel lblSzint=new JLabel("Szint:");
	private JLabel lblAjto=new JLabel("Ajtó:");
	private JLabel lblEEmail=new JLabel("E-mail (e-számla):");
	private JLabel lblNAVOrgType=new JLabel("Ügyfél típusa:");

	/**
	 * Options are the MasterData rows under MainID 25 that have no MDValidDate. The chosen ID
	 * selects which tax-number rules OK applies.
	 */
	DBComboBox cbNAVOrgType=new DBComboBox("select ID, Name from "+FCommon.dbInfo+"MasterData where MainID=25 and MDValidDate is null order by Name", null, false);

	private FInput tfCountryCode=new FInput(true);
	FNrDocument dCountryCode=new FNrDocument(2);
	private FInput tfRegion=new FInput(true);
	FNrDocument dRegion=new FNrDocument(20);
	private FInput tfLotNumber=new FInput(true);
	FNrDocument dLotNumber=new FNrDocument(20);
	private JCheckBox tfSimple=new JCheckBox("Egyszerű cím");
	/**
	 * Unlike tfName, this box is built with an insert statement into ktj as well as its select.
	 */
	private AutoComplete tfKTJellege=new AutoComplete("select KTJID as ID, KTJName as Name from "+FCommon.dbInfo+"ktj  order by Name", "insert "+FCommon.dbInfo+"ktj (KTJID, KTJName) values (?, ?)", "", null);
	private FInput tfHazszam=new FInput(true);
	FNrDocument dHazszam=new FNrDocument(10);
	private FInput tfEpulet=new FInput(true);
	FNrDocument dEpulet=new FNrDocument(10);
	private FInput tfLepcsohaz=new FInput(true);
	FNrDocument dLepcsohaz=new FNrDocument(10);
	private FInput tfSzint=new FInput(true);
	FNrDocument dSzint=new FNrDocument(10);
	private FInput tfAjto=new FInput(true);
	FNrDocument dAjto=new FNrDocument(10);
	private FInput tfEEmail=new FInput(true);
	FNrDocument dEEmail=new FNrDocument(150);
	private FInput tfTax=new FInput(true);
	FNrDocument dTax=new FNrDocument(20);
	private FInput tfGTax=new FInput(true);
	FNrDocument dGTax=new FNrDocument(13);
	private FInput tfTax3rd=new FInput(true);
	FNrDocument dTax3rd=new FNrDocument(30);
	private MyButton btnOK=new MyButton("OK");
	private MyButton btnCancel=new MyButton("Mégsem");
	private MyButton btnSearch=new MyButton("Keresés");
	/**
	 * The caller's object. It is read into the form in the constructor and written back only after
	 * every OK check passes.
	 */
	KibocsatoAdatok ka;
	/**
	 * Base window title. loadPartnerData appends a suffix for new-partner mode or for the loaded
	 * partner's id.
	 */
	String title="Vevő beállítása";


	public FCustomerEditer(KibocsatoAdatok ka) {
		super("Vevő beállítása");

		this.ka=ka;
		// Reset here because ModalResult is static and may still hold 1 from an earlier dialog.
		ModalResult=0;
		this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 690, 403));
		this.setResizable(false);

		FPostCode.addInputFields(tfCity, tfPostCode);
		FPostCode.addInputFields(tflCity, tflPostCode);

		setLayout(null);

		// Only SELECTED events arriving while tfName.isAuto() is false reach loadPartnerData.
		// Deselect events and events in the other state are skipped.
		tfName.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if ((e.getStateChange()==ItemEvent.SELECTED) &&
					(!tfName.isAuto()))
				{
					loadPartnerData(e.getItem());
				}
			}
		});
		// The name box and tfTax start read-only. setColor(clrInsert) makes tfTax editable in
		// new-partner mode, and setColor(clrBase) locks it again.
		tfName.setEditable(false);
		tfTax.setEditable(false);

		// Each single-line field gets its own FNrDocument, sized as declared above. tfName,
		// tfKTJellege and taOthers get none.
		tfPostCode.setDocument(dPostCode);
		tfCity.setDocument(dCity);
		tfStreet.setDocument(dStreet);
		tfEEmail.setDocument(dEEmail);
		tfCountryCode.setDocument(dCountryCode);
		tfRegion.setDocument(dRegion);
		tfLotNumber.setDocument(dLotNumber);
		tfHazszam.setDocument(dHazszam);
		tfEpulet.setDocument(dEpulet);
		tfLepcsohaz.setDocument(dLepcsohaz);
		tfSzint.setDocument(dSzint);
		tfAjto.setDocument(dAjto);
		tfTax.setDocument(dTax);
		tfGTax.setDocument(dGTax);
		tfTax3rd.setDocument(dTax3rd);
		tfKozadoszam.setDocument(dKozadoszam);
		tflName.setDocument(dlName);
		tflPostCode.setDocument(dlPostCode);
		tflCity.setDocument(dlCity);
		tflStreet.setDocument(dlStreet);
		tflContact.setDocument(dlContact);

		// All three buttons sit on one row at y 309. actionPerformed tells them apart by action
		// command.
		btnOK.setBounds(360, 20+289, 100, 36);
		btnOK.addActionListener(this);
		btnCancel.setActionCommand("OK");
		btnSearch.setBounds(468, 20+289, 100, 36);
		btnSearch.addActionListener(this);
		btnSearch.setActionCommand("SEARCH");
		btnCancel.setBounds(575, 20+289, 100, 36);
		btnCancel.addActionListener(this);
		btnCancel.setActionCommand("CANCEL");

		btnOK.setIcon(FCommon.applyIcon);
		btnSearch.setIcon(FCommon.searchIcon);
		btnCancel.setIcon(FCommon.cancelIcon);

		// Labels step 21 pixels per row. For example, lblName is at 15, lblRegion at 15+21+21=57,
		// and lblCountryCode and lblPostCode share row 78.
		int y=15;

		lblName.setBounds(15, y, 100, 15);
		y+=21;

		lblRegion.setBounds(15, y+21, 195, 15);
		y+=21;
		lblCountryCode.setBounds(15, y+21, 195, 15);
		lblPostCode.setBounds(15+159, y+21, 100, 15);
		y+=21;

		lblCity.setBounds(15, y+21, 100, 15);
		y+=21;

		lblStreet.setBounds(15, y+21, 100, 15);
		y+=21;

		lblKTJellege.setBounds(15, y+21, 195, 15);
		y+=21;

		lblHazszam.setBounds(15, y+21, 195, 15);
		y+=21;

		lblEpulet.setBounds(15, y+21, 195, 15);
		y+=21;

		lblLepcsohaz.setBounds(15, y+21, 195, 15);
		y+=21;

		lblSzint.setBounds(15, y+21, 195, 15);
		y+=21;

		lblAjto.setBounds(15, y+21, 195, 15);
		y+=21;

		lblLotNumber.setBounds(15, y+21, 195, 15);
		y+=21;

		lblTax.setBounds(15, y+21, 100, 15);
		y+=21;

		lblKozadoszam.setBounds(15, y+21, 140, 15);
		y+=21;

		lblAdoszam3rd.setBounds(15, y+21, 140, 15);
		y+=21;

		lblEEmail.setBounds(15, y+21, 140, 15);


		y=15;

		// The right column starts again at y 15, with the heading row above the letter-address
		// rows.
		lbllAddress.setBounds(360, y, 200, 15);
		lbllName.setBounds(360, y+21, 100, 15);
		y+=21;

		lbllPostCode.setBounds(360, y+21, 100, 15);
		y+=21;

		lbllCity.setBounds(360, y+21, 100, 15);
		y+=21;

		lbllStreet.setBounds(360, y+21, 100, 15);
		y+=21;

		lbllContact.setBounds(360, y+21, 100, 15);
		y+=21;

		lbllOthers.setBounds(360, y+21, 100, 15);
		y+=21;

		// The extra 105 pixels clear the 80-pixel taOthers area. lblNAVOrgType lands at
		// 141+21+105=267, and lblGTax one row lower at 288.
		lblNAVOrgType.setBounds(360, y+21+105, 120, 15);
		y+=21;
		lblGTax.setBounds(360, y+21+105, 120, 15);



		// Right-hand fields start at 32, 4 pixels above their labels at 36, which roughly centres
		// a 19-pixel field on a 15-pixel label.
		y=32;
		tflName.setBounds(480, y, 195, 19);
		y+=21;

		tflPostCode.setBounds(480, y, 195, 19);
		y+=21;

		tflCity.setBounds(480, y, 195, 19);
		y+=21;

		tflStreet.setBounds(480, y, 195, 19);
		y+=21;

		tflContact.setBounds(480, y, 195, 19);
		y+=21;

		taOthers.setBounds(480, y, 195, 80);
		y+=21;

		// taOthers starts at 137, so the combo goes to 158+105=263, 4 pixels above its label at
		// 267.
		cbNAVOrgType.setBounds(480, y+105, 195, 19);
		y+=21;
		tfGTax.setBounds(480, y+105, 195, 19);




		// Left-hand fields start at 11, 4 pixels above the labels. tfSimple takes the row between
		// the name and the region, which is why the labels skipped a row there.
		y=11;
		tfName.setBounds(135, y, 195, 19);
		y+=21;

		tfSimple.setBounds(15, y, 100, 19);
		y+=21;

		tfRegion.setBounds(135, y, 195, 19);
		// Country code and postcode share one row: the code is 30 pixels wide at x 135 and the
		// postcode starts at x 250.
		tfCountryCode.setBounds(135, y+21, 30, 19);
		tfPostCode.setBounds(250, y+21, 80, 19);
		y+=21;

		tfCity.setBounds(135, y+21, 195, 19);
		y+=21;

		tfStreet.setBounds(135, y+21, 195, 19);
		y+=21;

		tfKTJellege.setBounds(135, y+21, 195, 19);
		y+=21;

		tfHazszam.setBounds(135, y+21, 195, 19);
		y+=21;

		tfEpulet.setBounds(135, y+21, 195, 19);
		y+=21;

		tfLepcsohaz.setBounds(135, y+21, 195, 19);
		y+=21;

		tfSzint.setBounds(135, y+21, 195, 19);
		y+=21;

		tfAjto.setBounds(135, y+21, 195, 19);
		y+=21;

		tfLotNumber.setBounds(135, y+21, 195, 19);
		y+=21;

		tfTax.setBounds(135, y+21, 195, 19);
		y+=21;

		tfKozadoszam.setBounds(135, y+21, 195, 19);
		y+=21;

		tfTax3rd.setBounds(135, y+21, 195, 19);
		y+=21;

		tfEEmail.setBounds(135, y+21, 195, 19);


		this.add(btnOK);
		this.add(btnCancel);
		this.add(btnSearch);

		this.add(tfKozadoszam);
		this.add(tfGTax);

		this.add(lbllOthers);
		this.add(taOthers);

		this.add(cbNAVOrgType);
		this.add(lblNAVOrgType);
		this.add(lblGTax);

		this.add(tfName);
		this.add(tfSimple);
		this.add(tfCountryCode);
		this.add(tfRegion);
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
		this.add(tfLotNumber);
		this.add(tfEEmail);

		this.add(lblName);
		this.add(lblCountryCode);
		this.add(lblRegion);
		this.add(lblPostCode);
		this.add(lblCity);
		this.add(lblStreet);
		this.add(lblKTJellege);
		this.add(lblHazszam);
		this.add(lblEpulet);
		this.add(lblLepcsohaz);
		this.add(lblSzint);
		this.add(lblAjto);
		this.add(lblLotNumber);
		this.add(lblTax);
		this.add(lblEEmail);

		this.add(lblKozadoszam);
		this.add(lblAdoszam3rd);
		this.add(tfTax3rd);

		this.add(lbllAddress);
		this.add(lbllName);
		this.add(lbllPostCode);
		this.add(lbllCity);
		this.add(lbllStreet);
		this.add(lbllContact);
		this.add(tflName);
		this.add(tflPostCode);
		this.add(tflCity);
		this.add(tflStreet);
		this.add(tflContact);

		// Initial values come from ka. tfSimple is set here, before its listener is attached at
		// the end, so this alone does not call setInputFields.
		tflName.setText(ka.LName);
		tfCountryCode.setText(ka.CountryCode);
		tfSimple.setSelected(ka.SimpleAddress);
		tfRegion.setText(ka.Region);
		tflPostCode.setText(ka.LPostCode);
		tflCity.setText(ka.LCity);
		tflStreet.setText(ka.LStreet);
		tflContact.setText(ka.LContact);

		tfName.setString(ka.Name);
		tfPostCode.setText(ka.PostCode);
		tfTax3rd.setText(ka.TaxNr3rd);
		taOthers.setText(ka.OtherData3);
		tfCity.setText(ka.City);
		tfStreet.setText(ka.Street);
		tfTax.setText(ka.TaxNr);
		tfGTax.setText(ka.GTaxNr);
		cbNAVOrgType.setValue(ka.NAVOrgType);
		tfKozadoszam.setText(ka.Kozadoszam);
		tfKTJellege.setString(ka.KTJellege);
		tfEpulet.setText(ka.Epulet);
		tfSzint.setText(ka.Szint);
		tfAjto.setText(ka.Ajto);
		tfHazszam.setText(ka.Hazszam);
		tfLepcsohaz.setText(ka.Lepcsohaz);
		tfLotNumber.setText(ka.LotNumber);
		tfEEmail.setText(ka.EEmail);

		// PaymentModeID has no field on the form. It is carried from ka, or from a loaded partner,
		// and written back on OK.
		PartnerID=ka.PartnerID;
		PaymentModeID=ka.PaymentModeID;

		// Only these labels become clickable. Clicking any of them opens the matching picker
		// through click().
		addLink(lblPostCode, INVOICEADDRESS);
		addLink(lblCity, INVOICEADDRESS);
		addLink(lblStreet, INVOICEADDRESS);
		addLink(lblCountryCode, INVOICEADDRESS);
		addLink(lblRegion, INVOICEADDRESS);
		addLink(lblLotNumber, INVOICEADDRESS);
		addLink(lblKTJellege, INVOICEADDRESS);
		addLink(lblHazszam, INVOICEADDRESS);
		addLink(lblEpulet, INVOICEADDRESS);
		addLink(lblLepcsohaz, INVOICEADDRESS);
		addLink(lblSzint, INVOICEADDRESS);
		addLink(lblAjto, INVOICEADDRESS);
		addLink(lbllName, LETTERADDRESS);
		addLink(lbllPostCode, LETTERADDRESS);
		addLink(lbllCity, LETTERADDRESS);
		addLink(lbllStreet, LETTERADDRESS);
		addLink(lbllContact, CONTACT);
		tfSimple.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				setInputFields();
			}
		});
		// Needed once explicitly because the setSelected call above ran before the listener
		// existed.
		setInputFields();
	}
	/**
	 * When "simple address" is ticked, the detailed address fields are hidden. Their labels stay
	 * visible, and the hidden values are still copied to ka on OK.
	 */
	private void setInputFields() {
		boolean visible=!tfSimple.isSelected();
		tfAjto.setVisible(visible);
		tfSzint.setVisible(visible);
		tfLepcsohaz.setVisible(visible);
		tfEpulet.setVisible(visible);
		tfHazszam.setVisible(visible);
		tfKTJellege.setVisible(visible);
		tfLotNumber.setVisible(visible);
	}
	/**
	 * Opens the address or contact picker for the current PartnerID. The picker is handed a fresh
	 * FAddress or FContact, and this method reads that same object back after the dialog closes.
	 */
	private void click(byte actionCommand)
	{
		if (actionCommand==INVOICEADDRESS)
		{
			FAddress address=new FAddress();
			address._PartnerID=PartnerID;

			AddressesListDialog dialog=
				new AddressesListDialog(address);
			dialog.setVisible(true);

			// The form fields are overwritten only when the picker reports ModalResult 1. Any
			// other result leaves the form as it was.
			if (AddressesListDialog.ModalResult==1)
			{
				tfPostCode.setText(address._PostCode);
				tfCity.setText(address._City);
				tfStreet.setText(address._Street);
				tfCountryCode.setText(address._CountryCode);
				tfRegion.setText(address._Region);
				tfLotNumber.setText(address._LotNumber);
				tfSimple.setSelected(address._SimplAddress);
				tfKTJellege.setString(address._KTJellege);
				tfHazszam.setText(address._Hazszam);
				tfEpulet.setText(address._Epulet);
				tfLepcsohaz.setText(address._Lepcsohaz);
				tfSzint.setText(address._Szint);
				tfAjto.setText(address._Ajto);
			}
		}
		if (actionCommand==LETTERADDRESS)
		{
			FAddress address=new FAddress();
			address._PartnerID=PartnerID;

			AddressesListDialog dialog=
				new AddressesListDialog(address);
			dialog.setVisible(true);

			if (AddressesListDialog.ModalResult==1)
			{
				tflPostCode.setText(address._PostCode);
				tflCity.setText(address._City);
				// The letter street uses address.getStreet() rather than the raw _Street field
				// used for the invoice address, and only four letter fields are filled.
				tflStreet.setText(address.getStreet());
				tflName.setText(address._AddressName);
			}
		}
		if (actionCommand==CONTACT)
		{
			FContact contact=new FContact();
			contact._PartnerID=PartnerID;

			ContactsListDialog dialog=
				new ContactsListDialog(contact);
			dialog.setVisible(true);

			if (ContactsListDialog.ModalResult==1)
			{
				tflContact.setText(contact._ContactName);
			}
		}
	}
	/**
	 * Colours the label blue and calls click() with its code on each mouse click. The code is
	 * final so that the anonymous listener can capture it.
	 */
	private void addLink(JLabel lbl, final byte ActionCommand) {
		lbl.setForeground(Color.BLUE);
		lbl.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				click(ActionCommand);
			}
		});
	}


	/**
	 * OK runs the checks in a fixed order, and each failure shows one message and returns with ka
	 * untouched and the dialog open. Only after all checks pass is ka written, payment data
	 * filled, a new partner saved if needed, and the dialog closed. Any exception in this method
	 * is swallowed.
	 */
	public void actionPerformed(ActionEvent e) {
		try
		{
			String cmd=e.getActionCommand();
			if (cmd.equals("OK"))
			{
				// The address check comes first and receives the simple flag, so that FCommon can
				// apply different rules to simple and detailed addresses.
				String hibak=FCommon.isAddressGoodFilled(tfPostCode.getText(), tfCity.getText(), tfStreet.getText(),
						tfRegion.getText(), tfCountryCode.getText(), tfLotNumber.getText(),
						tfKTJellege.getString(), tfHazszam.getText(), tfSimple.isSelected());

				if (hibak.length()>0){
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Alábbi hibák merültek fel:\n"+hibak+"Kérjük javítsa ki, köszönjük!");
					return;
				}
				hibak=FCommon.isEUTaxNrGoodFilled(tfKozadoszam.getText(), false);
				if (hibak.length()>0){
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Alábbi hibák merültek fel:\n"+hibak+"Kérjük javítsa ki, köszönjük!");
					return;
				}

				// An NAV type must be chosen. The rules below branch on its numeric ID.
				if (FCommon.isNULL(cbNAVOrgType.getValue()))
				{
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Az ügyfél típusa mezőt töltse ki, köszönjük!");
					return;
				}

				// Type 3 rejects a non-blank tfTax3rd and then runs FCommon.isTaxNrGoodFilled on
				// tfGTax and then tfTax. Other IDs skip these checks; for example, type 2 passes
				// straight to the write-back.
				if (FCommon.equalNumbers(cbNAVOrgType.getValue(), 3))
				{
					if (tfTax3rd.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Belföldi adóalany esetén nem adhat meg külföldi adószámot, köszönjük!");
						return;
					}

					hibak=FCommon.isTaxNrGoodFilled(tfGTax.getText(), false);
					if (hibak.length()>0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Alábbi hibák merültek fel:\n"+hibak+"Kérjük javítsa ki, köszönjük!");
						return;
					}
					hibak=FCommon.isTaxNrGoodFilled(tfTax.getText(), false);
					if (hibak.length()>0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Alábbi hibák merültek fel:\n"+hibak+"Kérjük javítsa ki, köszönjük!");
						return;
					}
				}

				// Type 4 only requires a non-blank tfKozadoszam. Its format was already checked by
				// isEUTaxNrGoodFilled above.
				if (FCommon.equalNumbers(cbNAVOrgType.getValue(), 4))
				{
					if (tfKozadoszam.getText().trim().length()==0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Közöségi adóalany esetén kötelező a közösségi adószám kitöltése, köszönjük!");
						return;
					}
				}

				// Type 5 requires both tfKozadoszam and tfTax to be blank after trimming.
				if (FCommon.equalNumbers(cbNAVOrgType.getValue(), 5))
				{
					if (tfKozadoszam.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem közösségi adóalany esetén a közösségi adószámot nem kell kitölteni, köszönjük!");
						return;
					}

					if (tfTax.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem közösségi adóalany esetén a magyar adószámot nem kell kitölteni, köszönjük!");
						return;
					}

				}

				// Types 6 and 7 need all four tax fields blank. For example, "  " passes because
				// it trims to an empty string.
				if (FCommon.equalNumbers(cbNAVOrgType.getValue(), 6))
				{
					if (tfKozadoszam.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem adóalany és nem magánszemély esetén a közösségi adószámot nem kell kitölteni, köszönjük!");
						return;
					}
					if (tfTax.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem adóalany és nem magánszemély esetén a magyar adószámot nem kell kitölteni, köszönjük!");
						return;
					}

					if (tfGTax.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem adóalany és nem magánszemély esetén a csoportos adószámot nem kell kitölteni, köszönjük!");
						return;
					}
					if (tfTax3rd.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem adóalany és nem magánszemély esetén a külföldi adószámot nem kell kitölteni, köszönjük!");
						return;
					}

				}

				if (FCommon.equalNumbers(cbNAVOrgType.getValue(), 7))
				{
					if (tfKozadoszam.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Magánszemély esetén a közösségi adószámot nem kell kitölteni, köszönjük!");
						return;
					}
					if (tfTax.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Magánszemély esetén a magyar adószámot nem kell kitölteni, köszönjük!");
						return;
					}

					if (tfGTax.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Magánszemély esetén a csoportos adószámot nem kell kitölteni, köszönjük!");
						return;
					}

					if (tfTax3rd.getText().trim().length()!=0){
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Magánszemély esetén a külföldi adószámot nem kell kitölteni, köszönjük!");
						return;
					}

				}

				// Reached only when every check passed. From here on, the caller's object is
				// changed.
				ka.LName=tflName.getText();
				ka.LPostCode=tflPostCode.getText();
				ka.LCity=tflCity.getText();
				ka.LStreet=tflStreet.getText();
				ka.LContact=tflContact.getText();

				ka.Name=tfName.getString();
				ka.PostCode=tfPostCode.getText();
				ka.OtherData3=taOthers.getText();
				ka.City=tfCity.getText();
				ka.Street=tfStreet.getText();
				// The country code is stored in upper case whatever was typed.
				ka.CountryCode=tfCountryCode.getText().toUpperCase();
				ka.Region=tfRegion.getText();
				ka.SimpleAddress=tfSimple.isSelected();
				ka.LotNumber=tfLotNumber.getText();
				ka.KTJellege=tfKTJellege.getString();
				ka.Hazszam=tfHazszam.getText();
				ka.Epulet=tfEpulet.getText();
				ka.Lepcsohaz=tfLepcsohaz.getText();
				ka.Szint=tfSzint.getText();
				ka.Ajto=tfAjto.getText();
				ka.EEmail=tfEEmail.getText();
				ka.TaxNr=tfTax.getText();
				ka.GTaxNr=tfGTax.getText();
				// Cleared first so that an empty combo stores null rather than leaving the old
				// value in place.
				ka.NAVOrgType=null;
				if (cbNAVOrgType.getValue()!=null) ka.NAVOrgType=cbNAVOrgType.getValue().byteValue();
				ka.Kozadoszam=tfKozadoszam.getText();
				ka.TaxNr3rd=tfTax3rd.getText();
				ka.Tel=Tel;
				// A null or empty Conto keeps the ContoNr already in ka.
				if ((Conto!=null) && (Conto.length()>0))
					ka.ContoNr=Conto;
				ka.PartnerID=PartnerID;
				ka.PaymentModeID=PaymentModeID;
				// Payment data is filled from PaymentModeID. A database error here is ignored,
				// leaving the payment fields in ka as they were.
				try {
					fillPayingMethods(PartnerID, ka);
				} catch (Exception ex) {
				}

				// New partners are inserted before closing. If the insert fails, the error is
				// shown, ModalResult stays 0 and the dialog stays open with ka already updated.
				if (PartnerID==-1) {
					try {
						savePartner(ka);
						PartnerID=ka.PartnerID;
					} catch (Exception ex) {
						FCommon.showErrorMessage("Ügyféladatok mentése nem sikerült!\n"+ex.getMessage());
						return;
					}
				}

				ModalResult=1;
				this.dispose();
			}
			if (cmd.equals("CANCEL"))
			{
				ModalResult=0;
				this.dispose();
			}
			// A partner chosen in the search dialog is shown in read-only colours. Its name is
			// added to the name box if missing, then its data is reloaded from the database.
			if (cmd.equals("SEARCH"))
			{
				FPartner p=new FPartner();
				FPartnersDialog dialog=
					new FPartnersDialog(p);
				dialog.setVisible(true);
				if (FPartnersDialog.ModalResult==1) {
					setColor(clrBase);
					// Adding the FName lets tfName hold the partner as a known entry instead of a
					// typed string.
					if (!tfName.exists(p._ID)){
						FName n=new FName();
						n.bID=p._ID;
						n.Name=FCommon.replace(p._Name);
						tfName.addFName(n);
					}
					p=createPartner(p._ID);
					setUpFields(p);
				}

			}
		}catch (Exception ex1){}
	}
	/**
	 * Copies a loaded FPartner into the form, passing each string through FCommon.replace. It also
	 * sets the hidden state (PartnerID, PaymentModeID, Conto and Tel) that OK writes back.
	 */
	private void setUpFields(FPartner p){
		// Letter fields take the Tr columns. tflStreet gets the street built by GetPartnerAddress
		// in createPartner's query, while tfStreet below gets the raw Street column.
		tflName.setText(FCommon.replace(p._TrName));
		tflPostCode.setText(FCommon.replace(p._TrPostCode));
		tflCity.setText(FCommon.replace(p._TrCity));
		tflStreet.setText(FCommon.replace(p._TrStreet));
		tflContact.setText(FCommon.replace(p._ContactName));

		tfName.setString(FCommon.replace(p._Name));
		tfPostCode.setText(FCommon.replace(p._PostCode));

		taOthers.setText(FCommon.replace(p._PDescript));
		tfCity.setText(FCommon.replace(p._City));
		tfStreet.setText(FCommon.replace(p._Street));
		tfCountryCode.setText(FCommon.replace(p._CountryCode));
		tfLotNumber.setText(FCommon.replace(p._LotNumber));
		tfRegion.setText(FCommon.replace(p._Region));
		tfSimple.setSelected(p._Simple);
		tfKTJellege.setString(FCommon.replace(p._KTJellege));
		tfHazszam.setText(FCommon.replace(p._Hazszam));
		tfEpulet.setText(FCommon.replace(p._Epulet));
		tfLepcsohaz.setText(FCommon.replace(p._Lepcsohaz));
		tfSzint.setText(FCommon.replace(p._Szint));
		tfAjto.setText(FCommon.replace(p._Ajto));
		tfTax.setText(FCommon.replace(p._TaxNr));
		tfGTax.setText(FCommon.replace(p._GTaxNr));
		tfEEmail.setText(FCommon.replace(p._EEmail));
		tfKozadoszam.setText(FCommon.replace(p._Kozadoszam));
		tfTax3rd.setText(FCommon.replace(p._TaxNr3rd));
		cbNAVOrgType.setValue(p.NAVOrgType);

		PartnerID=p._ID;
		PaymentModeID=p.PaymentModeID;

		Conto=p._ContoNr;
		Tel=p._Tel;

	}

	/**
	 * Gate for new-partner mode. It is 1 after the first typed name cleared the form, so later
	 * String events do not clear it again, and 0 once an FName partner is loaded.
	 */
	private int index=0;
	private Integer PaymentModeID=null;
	/**
	 * clrBase marks a loaded partner and clrInsert marks new-partner mode. setColor compares by
	 * reference, so only these two instances change tfTax's editability.
	 */
	private Color clrBase=new Color(255, 255, 255);
	private Color clrInsert=new Color(239, 228, 176);

	/**
	 * Any Color other than the two fields above only changes backgrounds and leaves tfTax editable
	 * or locked as it was.
	 */
	private void setColor(Color c) {
		if (c==clrBase) tfTax.setEditable(false);
		if (c==clrInsert) tfTax.setEditable(true);

		tflName.setBackground(c);
		tflPostCode.setBackground(c);
		tflCity.setBackground(c);
		tflStreet.setBackground(c);
		tflContact.setBackground(c);

		tfName.setBackground(c);
		tfPostCode.setBackground(c);
		taOthers.setBackground(c);
		tfCity.setBackground(c);
		tfStreet.setBackground(c);
		tfCountryCode.setBackground(c);
		tfRegion.setBackground(c);
		tfLotNumber.setBackground(c);
		tfKTJellege.setBackground(c);
		tfHazszam.setBackground(c);
		tfEpulet.setBackground(c);
		tfLepcsohaz.setBackground(c);
		tfSzint.setBackground(c);
		tfAjto.setBackground(c);
		tfTax.setBackground(c);
		tfGTax.setBackground(c);
		cbNAVOrgType.setBackground(c);
		tfEEmail.setBackground(c);
		tfKozadoszam.setBackground(c);
		tfTax3rd.setBackground(c);

	}


	/**
	 * Returns atype if the partner has exactly one priority address of that type, otherwise 1.
	 */
	public static int getAddressType(int atype, int PartnerID) throws Exception {
		// For example, with two Priority=1 rows of type 2, c is 2 and the method returns 1, so
		// createPartner joins type-1 addresses instead.
		String sql="select count(*) c from #db#Addresses where AddressTypeID="+atype+" and Priority=1 and PartnerID="+PartnerID;
		ResultSet rs=Drv.Exec(sql);
		int c=0;
		if (rs.next()) c=rs.getInt("c");
		rs.close();
		if (c==1) return atype;
		return 1;
	}

	/**
	 * Reads the row for ckibocs.PaymentModeID. When that value is null, the concatenated condition
	 * becomes pmm.ID=null, which matches no row under SQL comparison rules, so the else branch
	 * runs.
	 */
	public static void fillPayingMethods(int partnerID, KibocsatoAdatok ckibocs) throws Exception {
		String sql="select AccountNr, pm.Name, WorkDay, DueDate from #db#PaymentMode pmm " +
				"left join PayMode pm on pm.ID=pmm.PayModeID " +
				"left join BankAccounts ba on ba.ID=pmm.BankAccountID " +
				"where pmm.ID="+ckibocs.PaymentModeID;
		ResultSet rs=Drv.Exec(sql);
		if (rs.next()) {
			String account=rs.getString("AccountNr");
			if (rs.wasNull()) account=null;
			// A null or empty account number leaves the ContoNr already in ckibocs.
			if ((account!=null) && (account.length()>0))
				ckibocs.ContoNr=account;
			ckibocs.FizMod=rs.getString("Name");
			// A payment mode row with no joined PayMode name falls back to "Átutalás". The no-row
			// case below uses "#Átutalás" instead.
			if (rs.wasNull()) ckibocs.FizMod="Átutalás";
			ckibocs.DueDate=rs.getShort("DueDate");
			if (rs.wasNull()) ckibocs.DueDate=null;
			ckibocs.WorkDay=rs.getBoolean("WorkDay");
			if (rs.wasNull()) ckibocs.WorkDay=false;
		} else {
			// With no matching row, ContoNr is left unchanged, and only the mode name, due date
			// and work-day flag get defaults.
			ckibocs.FizMod="#Átutalás";
			ckibocs.DueDate=null;
			ckibocs.WorkDay=false;
		}
		rs.close();
	}

	/**
	 * Loads one partner with its main address, its priority letter address and its priority
	 * contact. When no row matches, it returns an FPartner with every field at its default.
	 */
	public static FPartner createPartner(int id) throws Exception {
		// Both getAddressType calls run first as separate queries, and their results are built
		// into the join conditions. TrName falls back to the partner name when there is no letter
		// address.
		ResultSet rs=Drv.Exec("select c.ContactName, isnull(tr.AddressName, p.Name) " +
				"TrName, tr.PostCode TrPostCode, tr.City TrCity, " +
				"GetPartnerAddress('', 2, ID, tr.Street, tr.LotNumber, tr.KTJellege, tr.Hazszam, tr.Epulet, tr.Lepcsohaz, tr.Szint, tr.Ajto, tr.Simple) " +
				"TrStreet, p.Name, a.PostCode, a.City, a.Street, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, " +
				"a.Szint, a.Ajto, p.TaxNr, p.EEmail, p.Kozadoszam, p.TaxNr3rd, p.ID, p.ContoNr, p.Tel," +
				"GetPartnerAddress('', 2, ID, a.Street, a.LotNumber, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, a.Szint, a.Ajto, a.Simple) " +
				"PStreet,a.CountryCode, a.Region, a.LotNumber, a.Simple, p.GTaxNr, p.PaymentModeID, p.NAVOrgType, p.PDescript " +
				"from "+FCommon.dbInfo+"Partners p " +
				"left join "+FCommon.dbInfo+"Addresses a on p.ID=a.PartnerID and a.AddressTypeID="+
						getAddressType(2, id)+" " +
				"left join "+FCommon.dbInfo+"Addresses tr on p.ID=tr.PartnerID and tr.AddressTypeID="+
						getAddressType(4, id)+" and tr.Priority=1 " +
				"left join "+FCommon.dbInfo+"Contacts c on c.PartnerID=p.ID and c.Priority=1 " +
				"where ID="+id);
				FPartner p=new FPartner();
				if (rs.next()) {
					p._TrName=rs.getString("TrName");
					p._TrPostCode=rs.getString("TrPostCode");
					p._TrCity=rs.getString("TrCity");
					p._TrStreet=rs.getString("TrStreet");
					p._ContactName=rs.getString("ContactName");
					p._Name=rs.getString("Name");
					p._PostCode=rs.getString("PostCode");
					p._City=rs.getString("City");
					p._Street=rs.getString("Street");
					p._PStreet=rs.getString("PStreet");
					p._CountryCode=rs.getString("CountryCode");
					p._Region=rs.getString("Region");
					p._LotNumber=rs.getString("LotNumber");
					p._Simple=rs.getBoolean("Simple");
					p._KTJellege=rs.getString("KTJellege");
					p._Hazszam=rs.getString("Hazszam");
					p._Epulet=rs.getString("Epulet");
					p._Lepcsohaz=rs.getString("Lepcsohaz");
					p._Szint=rs.getString("Szint");
					p._Ajto=rs.getString("Ajto");
					p._TaxNr=rs.getString("TaxNr");
					p._GTaxNr=rs.getString("GTaxNr");
					p._EEmail=rs.getString("EEmail");
					p._Kozadoszam=rs.getString("Kozadoszam");
					p._TaxNr3rd=rs.getString("TaxNr3rd");
					p._PDescript=rs.getString("PDescript");
					// A NULL NAVOrgType becomes null in the FPartner. A NULL PaymentModeID, by
					// contrast, reads as 0 through getInt.
					p.NAVOrgType=rs.getByte("NAVOrgType");
					if (rs.wasNull()) p.NAVOrgType=null;
					p.PaymentModeID=rs.getInt("PaymentModeID");
					p._ID=rs.getInt("ID");
					p._ContoNr=rs.getString("ContoNr");
					p._Tel=rs.getString("Tel");
				}
				rs.close();
				return p;
	}

	Integer paymentmodeid=null;
	/**
	 * Called for each user selection in tfName. An FName item loads that partner. A first String
	 * item clears the form into new-partner mode; a later one, while index is 1, changes nothing.
	 */
	private void loadPartnerData(Object o)
	{
		int id=-1;
		// id stays -1 for any item that is not an FName, so a String never triggers the load
		// below.
		if (o instanceof FName)
		{
			id=((FName) o).bID;
		}
		// a typed-in name that is not in the list starts a new partner
		if ((o instanceof String) && (index==0))
		{
			index++;
			setColor(clrInsert);
			tfPostCode.setText("");
			taOthers.setText("");
			tfCity.setText("");
			tfStreet.setText("");

			tflName.setText("");
			tflPostCode.setText("");
			tflCity.setText("");
			tflStreet.setText("");
			tflContact.setText("");
			tfCountryCode.setText("");
			tfRegion.setText("");
			tfLotNumber.setText("");
			tfSimple.setSelected(false);
			tfKTJellege.setString("");
			tfHazszam.setText("");
			tfEpulet.setText("");
			tfLepcsohaz.setText("");
			tfSzint.setText("");
			tfAjto.setText("");
			tfTax.setText("");
			tfGTax.setText("");
			cbNAVOrgType.setValue(null);
			tfEEmail.setText("");
			tfKozadoszam.setText("");
			tfTax3rd.setText("");
			
			// Marks the form as a new partner, so OK will call savePartner. Conto and Tel become
			// empty strings rather than null.
			PartnerID=-1;
			Conto="";
			Tel="";
		}

		// Loading resets index so that the next typed name clears the form again. Load errors are
		// swallowed, leaving the form partly or wholly unchanged.
		if (id>-1) {
			setColor(clrBase);
			index=0;
			try
			{
				FPartner p=createPartner(id);
				setUpFields(p);
			}
			catch (Exception ex){}
		}

		// The title reflects PartnerID after the above. For example, loading partner 42 gives the
		// base title followed by " - keresés, azonosító: 42".
		if (PartnerID==-1) setTitle(title+" - új vevő rögzítése. ");
		else
		{
			setTitle(title+" - keresés, azonosító: " + PartnerID);
		}
	}

	/**
	 * Inserts the partner, then its invoice address, then, when given, a letter address and a
	 * contact. All rows are linked by the new ID, and that ID is stored back in k.PartnerID.
	 */
	private void savePartner(KibocsatoAdatok k) throws Exception {
		String sql="insert into "+FCommon.dbInfo+"Partners " +
				"(Name, TaxNr, EEmail, Kozadoszam, ContoNr, Tel, GTaxNr, NAVOrgType, PDescript, TaxNr3rd) " +
				"values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement params=Drv.getParamSet(sql);
		params.setString(1, k.Name);
		params.setString(2, k.TaxNr);
		params.setString(3, k.EEmail);
		params.setString(4, k.Kozadoszam);
		params.setString(5, k.ContoNr);
		params.setString(6, k.Tel);
		params.setString(7, k.GTaxNr);
		// A null NAVOrgType is written as a TINYINT NULL, since setByte cannot take null.
		if (k.NAVOrgType!=null) params.setByte(8, k.NAVOrgType);
		else
			params.setNull(8, Types.TINYINT);
		params.setString(9, k.OtherData3);
		params.setString(10, k.TaxNr3rd);
		params.executeUpdate();
		params.close();

		// The new partner's ID is taken as the highest ID in Partners after the insert above. The
		// address and contact rows below reuse it.
		int maxid=Drv.getMaxdID(FCommon.dbInfo+"Partners", "ID");
		sql="insert into "+FCommon.dbInfo+"Addresses " +
				"(AddressTypeID, PartnerID, AddressName, City, PostCode, Street, Kerulet, KTJellege, Hazszam, Epulet, Lepcsohaz, Szint, Ajto, Priority, CountryCode, Simple, Region, LotNumber) " +
				"values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		params=Drv.getParamSet(sql);
		// The invoice address is written as type 1 with Priority set and the partner name as
		// AddressName.
		params.setByte(1, (byte) 1);
		params.setInt(2, maxid);
		params.setString(3, k.Name);
		params.setString(4, k.City);
		params.setString(5, k.PostCode);
		params.setString(6, k.Street);
		// Kerulet is not edited by this dialog, so whatever value k already holds is written.
		params.setString(7, k.Kerulet);
		params.setString(8, k.KTJellege);
		params.setString(9, k.Hazszam);
		params.setString(10, k.Epulet);
		params.setString(11, k.Lepcsohaz);
		params.setString(12, k.Szint);
		params.setString(13, k.Ajto);
		params.setBoolean(14, true);
		params.setString(15, k.CountryCode);
		params.setBoolean(16, k.SimpleAddress);
		params.setString(17, k.Region);
		params.setString(18, k.LotNumber);
		params.executeUpdate();
		params.close();

		// A letter address row of type 4 is added only when at least one of its four fields is
		// non-empty.
		if (!FCommon.isEmpty(k.LName) || !FCommon.isEmpty(k.LCity) ||
				!FCommon.isEmpty(k.LPostCode) || !FCommon.isEmpty(k.LStreet))
		{
			// This also changes the caller's object, so after saving ka.LName holds the partner
			// name in place of the empty value.
			if (FCommon.isEmpty(k.LName)) k.LName=k.Name;

			sql="insert into "+FCommon.dbInfo+"Addresses " +
				"(AddressTypeID, PartnerID, AddressName, City, PostCode, Street, Priority, Simple) " +
				"values (?, ?, ?, ?, ?, ?, ?, 1)";
			params=Drv.getParamSet(sql);
			params.setByte(1, (byte) 4);
			params.setInt(2, maxid);
			params.setString(3, k.LName);
			params.setString(4, k.LCity);
			params.setString(5, k.LPostCode);
			params.setString(6, k.LStreet);
			params.setBoolean(7, true);
			params.executeUpdate();
			params.close();

		}

		// A priority contact row is added only for a non-empty contact name.
		if (!FCommon.isEmpty(k.LContact))
		{
			sql="insert into "+FCommon.dbInfo+"Contacts " +
			"(PartnerID, ContactName, Priority) " +
			"values (?, ?, ?)";
			params=Drv.getParamSet(sql);
			params.setInt(1, maxid);
			params.setString(2, k.LContact);
			params.setBoolean(3, true);
			params.executeUpdate();
			params.close();
		}
		// Stored so that actionPerformed can copy the new ID into its own PartnerID after the
		// save.
		k.PartnerID=maxid;


	}




}
