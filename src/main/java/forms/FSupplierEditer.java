/*
 * Dialog that edits a KibocsatoAdatok record in place. The constructor lays every control out by
 * absolute coordinates, attaches a length-limited document to each text field and loads the
 * record's values into the controls. The post code and city fields look each other up through
 * FPostCode: on Enter the lookup overwrites, and on focus loss it only fills an empty partner.
 * Refresh reloads values into the controls from a freshly loaded record. OK validates the address,
 * bank account and community tax number, then copies every control back into the same record and
 * sets ModalResult to 1. Cancel sets 0, and the caller reads the static ModalResult after the
 * dialog closes.
 */
package forms;

import base.FCommon;
import base.KibocsatoAdatok;
import base.center;

import components.AutoComplete;
import components.FInput;
import components.FNrDocument;
import components.MyButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import utils.ActiveWindowHolder;
import utils.FPostCode;

public class FSupplierEditer extends FDialog implements ActionListener{

	/**
	 * Static, so all instances share it. The constructor resets it to 0 so an earlier dialog's
	 * result cannot leak into this one, and only a successful OK sets it to 1.
	 */
	public static int ModalResult = 0;

	private JLabel lblName = new JLabel("A cég neve:");
	private JLabel lblPostCode = new JLabel("Irányítószám:");
	private JLabel lblCity = new JLabel("Település:");
	private JLabel lblStreet = new JLabel("Közterület neve:");
	private JLabel lblTax = new JLabel("Adószám:");
	private JLabel lblGTax = new JLabel("Csoportos adószám:");
	private JLabel lblKozadoszam = new JLabel("Közösségi adószám:");
	private JLabel lblTel = new JLabel("Telefonszámok:");
	private JLabel lblCountryCode = new JLabel("Országkód:");
	private JLabel lblContoNr = new JLabel("Folyószámlaszám:");
	private JLabel lblLotNumber = new JLabel("Helyrajzi szám:");

	private JCheckBox cboxEV = new JCheckBox("Egyéni vállalkozó");
	private JCheckBox cboxKisadozo = new JCheckBox("Kisadózó");
	private JCheckBox cboxAAM = new JCheckBox("Alanyi áfamentes");

	private JLabel lblEVName = new JLabel("Egyéni válallkozó neve:");
	private JLabel lblEVNyilvTartSzam = new JLabel("Egyéni váll. nyilv. száma:");

	private FInput tfEVName = new FInput(true);
	/**
	 * Each FNrDocument is installed as the model of its matching field in the constructor. The
	 * text area uses dOtherData2, and tfKTJellege is the only input without one.
	 */
	FNrDocument dEVName = new FNrDocument(100);
	private FInput tfEVNyilvTartSzam = new FInput(true);
	FNrDocument dEVNyilvTartSzam = new FNrDocument(50);
	private FInput tfKozadoszam = new FInput(true);
	FNrDocument dKozadoszam = new FNrDocument(30);
	
	private FInput tfLotNumber = new FInput(true);
	FNrDocument dLotNumber = new FNrDocument(20);

	private FInput tfName = new FInput(true);
	FNrDocument dName = new FNrDocument(100);
	private FInput tfPostCode = new FInput(true);
	FNrDocument dPostCode = new FNrDocument(10);
	private FInput tfCountryCode = new FInput(true);
	FNrDocument dCountryCode = new FNrDocument(2);
	private FInput tfCity = new FInput(true);
	FNrDocument dCity = new FNrDocument(50);
	private FInput tfStreet = new FInput(true);
	FNrDocument dStreet = new FNrDocument(50);
	private FInput tfTel = new FInput(true);
	FNrDocument dTel = new FNrDocument(15);
	private FInput tfContoNr = new FInput(true);
	FNrDocument dContoNr = new FNrDocument(34);
	private FInput tfTax = new FInput(true);
	FNrDocument dTax = new FNrDocument(20);
	private FInput tfGTax = new FInput(true);
	FNrDocument dGTax = new FNrDocument(13);
	
	private JLabel lblExciseLicenceNum = new JLabel("Adóraktári/jövedéki eng.szám:");
	private FInput tfExciseLicenceNum = new FInput(true);
	FNrDocument dExciseLicenceNum = new FNrDocument(50);
	
	private JLabel lblRegion = new JLabel("Tartomány/megye:");
	private JLabel lblKTJellege = new JLabel("Jellege:");
	private JLabel lblHazszam = new JLabel("Házszám:");
	private JLabel lblEpulet = new JLabel("Épület:");
	private JLabel lblLepcsohaz = new JLabel("Lépcsőház:");
	private JLabel lblSzint = new JLabel("Szint:");
	private JLabel lblAjto = new JLabel("Ajtó:");
	private JLabel lblOtherData2 = new JLabel("Egyéb adatok:");


	private FInput tfRegion = new FInput(true);
	FNrDocument dRegion = new FNrDocument(20);
	/**
	 * Choices come from the select over the ktj table, ordered by name. Its value is read and
	 * written with getString/setString rather than getText/setText.
	 */
	private AutoComplete tfKTJellege = new AutoComplete("select KTJID as ID, KTJName as Name from " + FCommon.dbInfo +
			 "ktj  order by Name", "insert " + FCommon.dbInfo +
			"ktj (KTJID, KTJName) values (?, ?)", "", null);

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
	
	private JTextArea taOtherData2 = new JTextArea();
	FNrDocument dOtherData2 = new FNrDocument(1000);

	

	/**
	 * The record being edited. It is written only after OK passes validation, so Cancel and
	 * Refresh leave it untouched.
	 */
	private KibocsatoAdatok ka;

	private MyButton btnOK = new MyButton("OK");
	private MyButton btnCancel = new MyButton("Mégsem");
	private MyButton btnRefresh = new MyButton("Frissít");

	public FSupplierEditer(KibocsatoAdatok ka){
		super("Számlakibocsátó adatainak módosítása");

		this.ka = ka;
		ModalResult = 0;

		setResizable(false);
		// With a null layout nothing is positioned automatically, so every control below needs its
		// own setBounds before it is visible.
		setLayout(null);
		
		// Enter forces the city to be replaced from the post code, while focus loss fills the city
		// only if it is still empty.
		tfPostCode.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {}
			
			@Override
			public void keyReleased(KeyEvent e) {}
			
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					PostCode2City(true);
				}
				
			}
		});

		tfCity.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {}
			
			@Override
			public void keyReleased(KeyEvent e) {}
			
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					City2PostCode(true);
				}
				
			}
		});
		
		tfPostCode.addFocusListener(new FocusListener() {
	
			@Override
			public void focusLost(FocusEvent e) {
				PostCode2City(false);
			}
			
			@Override
			public void focusGained(FocusEvent e) {}
		});

		tfCity.addFocusListener(new FocusListener() {
	
			@Override
			public void focusLost(FocusEvent e) {
				City2PostCode(false);
			}
			
			@Override
			public void focusGained(FocusEvent e) {}
		});
		
		
		// setDocument replaces the field's model and with it any text, so all documents must be
		// set before fillData runs at the end of the constructor.
		tfExciseLicenceNum.setDocument(dExciseLicenceNum);
		tfName.setDocument(dName);
		// Name and tax number are read-only here, but OK still writes their unchanged text back
		// into the record.
		tfName.setEditable(false);
		tfTax.setEditable(false);
		tfPostCode.setDocument(dPostCode);
		tfCountryCode.setDocument(dCountryCode);
		tfLotNumber.setDocument(dLotNumber);
		tfCity.setDocument(dCity);
		tfStreet.setDocument(dStreet);
		tfTel.setDocument(dTel);
		tfContoNr.setDocument(dContoNr);
		tfTax.setDocument(dTax);
		tfGTax.setDocument(dGTax);
		taOtherData2.setDocument(dOtherData2);
		tfEVName.setDocument(dEVName);
		tfEVNyilvTartSzam.setDocument(dEVNyilvTartSzam);
		tfKozadoszam.setDocument(dKozadoszam);

		tfRegion.setDocument(dRegion);
		tfHazszam.setDocument(dHazszam);
		tfEpulet.setDocument(dEpulet);
		tfLepcsohaz.setDocument(dLepcsohaz);
		tfSzint.setDocument(dSzint);
		tfAjto.setDocument(dAjto);

		// Rows step by 21 px. Labels start at 25 and fields at 21, so a 14 px label sits roughly
		// centred beside a 19 px field. Country code and post code share one row, and Szint and
		// Ajto share another.
		int y = 25;
		lblName.setBounds(15, y, 100, 14);
		lblRegion.setBounds(15, y += 21, 195, 14);
		lblCountryCode.setBounds(15, y += 21, 100, 14);
		lblPostCode.setBounds(160, y, 80, 14);
		lblCity.setBounds(15, y += 21, 100, 14);
		lblStreet.setBounds(15, y += 21, 100, 14);

		lblKTJellege.setBounds(15, y += 21, 195, 14);
		lblHazszam.setBounds(15, y += 21, 195, 14);
		lblEpulet.setBounds(15, y += 21, 195, 14);
		lblLepcsohaz.setBounds(15, y += 21, 195, 14);
		lblSzint.setBounds(15, y += 21, 80, 14);
		lblAjto.setBounds(220, y, 40, 14);

		lblLotNumber.setBounds(15, y += 21, 100, 14);

		y = 21;
		tfName.setBounds(120, y, 210, 19);
		tfRegion.setBounds(120, y += 21, 210, 19);
		tfCountryCode.setBounds(120, y += 21, 25, 19);
		tfPostCode.setBounds(235, y, 95, 19);
		tfCity.setBounds(120, y += 21, 210, 19);
		tfStreet.setBounds(120, y += 21, 210, 19);
		tfKTJellege.setBounds(120, y += 21, 210, 19);
		tfHazszam.setBounds(120, y += 21, 210, 19);
		tfEpulet.setBounds(120, y += 21, 210, 19);
		tfLepcsohaz.setBounds(120, y += 21, 210, 19);
		tfSzint.setBounds(120, y += 21, 80, 19);
		tfAjto.setBounds(250, y, 80, 19);

		tfLotNumber.setBounds(120, y += 21, 210, 19);


		y = 25;
		lblTax.setBounds(370, y, 100, 14);
		lblKozadoszam.setBounds(370, y += 21, 140, 14);
		lblGTax.setBounds(370, y += 21, 140, 14);
		cboxAAM.setBounds(370, y += 21, 130, 14);
		cboxEV.setBounds(510, y, 130, 14);
		cboxKisadozo.setBounds(640, y, 140, 14);
		lblEVName.setBounds(370, y += 21, 140, 14);
		lblEVNyilvTartSzam.setBounds(370, y += 21, 140, 14);
		lblTel.setBounds(370, y += 21, 100, 14);
		lblContoNr.setBounds(370, y += 21, 120, 14);
		lblExciseLicenceNum.setBounds(370, y += 21, 165, 14);
		lblOtherData2.setBounds(370, y += 21, 190, 14);

		y = 21;
		tfTax.setBounds(535, y, 180, 19);
		tfKozadoszam.setBounds(535, y += 21, 180, 19);
		tfGTax.setBounds(535, y += 21, 180, 19);
		// This skips the checkbox row. Without it, EV name would land at 84 beside the checkboxes
		// instead of at 105 beside its label at 109.
		y +=21;
		tfEVName.setBounds(535, y += 21, 180, 19);
		tfEVNyilvTartSzam.setBounds(535, y += 21, 180, 19);
		tfTel.setBounds(535, y += 21, 180, 19);
		tfContoNr.setBounds(535, y += 21, 180, 19);
		tfExciseLicenceNum.setBounds(535, y += 21, 180, 19);
		
		lblExciseLicenceNum.setToolTipText("Adóraktári/jövedéki engedélyszám (2016. évi LXIII tv.)");
		tfExciseLicenceNum.setToolTipText("Adóraktári/jövedéki engedélyszám (2016. évi LXIII tv.)");

		JScrollPane sp = new JScrollPane();
		sp.getViewport().add(taOtherData2);
		// After the excise field y is 189, so this gives 231, leaving room for lblOtherData2 at
		// 214. The 80 px high pane ends at 311.
		y += 42;
		sp.setBounds(370, y, 345, 80);
		add(sp);
		add(lblOtherData2);
		// The text is stored exactly as typed. Nothing here parses the name=value pairs.
		taOtherData2.setToolTipText("<html>Az adatokat a következő formátumban adja meg:<br>"
				+ "adatmegnevezés1=érték1;adatmegnevezés2=érték2;...;adatmegnevezés-n=érték-n<br>"
						+ "Pontosvessző helyett ENTER is alkalmazható!<br>"
						+ "például:<br>"
						+ "<b>Skype=skypenevem;Web=www.mycompany.example<br>E-mail=info@mycompany.example</b></html>");

		// The top is y+80-36 = 275, so the 36 px buttons end at 311, level with the bottom of the
		// scroll pane.
		btnOK.setBounds(15, y+80-36, 100, 36);
		btnOK.addActionListener(this);

		btnCancel.setActionCommand("OK");
		btnRefresh.setBounds(245, y+80-36,100,36);
		btnRefresh.addActionListener(this);
		btnRefresh.setActionCommand("REFRESH");

		btnCancel.setBounds(130, y+80-36, 100, 36);
		btnCancel.addActionListener(this);
		// This later call is the one that takes effect, so Cancel sends CANCEL.
		btnCancel.setActionCommand("CANCEL");

		btnOK.setIcon(FCommon.applyIcon);
		btnCancel.setIcon(FCommon.cancelIcon);
		btnRefresh.setIcon(FCommon.filterIcon);
		
		
		
		// The size is 730 by y+80+30 = 341, which leaves 30 px below the buttons. It is placed
		// with center.Exec against the desktop pane's bounds.
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 730, y+80+30));

		add(btnOK);
		add(btnRefresh);
		add(btnCancel);
		add(lblExciseLicenceNum);
		add(tfExciseLicenceNum);

		add(lblLotNumber);
		add(tfLotNumber);

		add(tfRegion);
		add(tfKTJellege);
		add(tfHazszam);
		add(tfEpulet);
		add(tfLepcsohaz);
		add(tfSzint);
		add(tfAjto);
		add(tfGTax);
		add(lblGTax);
		add(cboxKisadozo);
		add(cboxAAM);
		add(cboxEV);
		add(tfKozadoszam);
		add(tfEVName);
		add(tfEVNyilvTartSzam);
		add(tfName);
		add(tfCountryCode);
		add(tfPostCode);
		add(tfCity);
		add(tfStreet);
		add(tfTel);
		add(tfContoNr);
		add(tfTax);
		add(lblKozadoszam);
		add(lblEVName);
		add(lblEVNyilvTartSzam);
		add(lblName);
		add(lblPostCode);
		add(lblCountryCode);
		add(lblCity);
		add(lblStreet);
		add(lblTel);
		add(lblContoNr);
		add(lblTax);
		add(lblRegion);
		add(lblKTJellege);
		add(lblHazszam);
		add(lblEpulet);
		add(lblLepcsohaz);
		add(lblSzint);
		add(lblAjto);


		fillData(ka);
	}

	/**
	 * Runs only when the post code is exactly 4 characters long. Without overwrite it also needs
	 * an empty city. For example, post code "1234" with an empty city triggers a lookup on focus
	 * loss, but a city already typed is replaced only on Enter.
	 */
	private void PostCode2City(boolean overwrite) {
		String sPostCode = tfPostCode.getText();
		String Name = tfCity.getText();
		
		if ((Name.length() == 0 || overwrite) && sPostCode.length() == 4) {
			try {
				String c = FPostCode.getCity(sPostCode);

				// A null lookup result leaves the city as it was.
				if (c != null) {
					tfCity.setText(c);
				}
			} catch (Exception e1) {
				// Lookup failures are only printed; the user sees nothing and the fields stay
				// unchanged.
				e1.printStackTrace();
			}
		}

	}


	/**
	 * Needs a non-empty city, and fills only when the post code is empty unless overwrite is set.
	 */
	private void City2PostCode(boolean overwrite) {
		String sPostCode = tfPostCode.getText();
		String Name = tfCity.getText();

		if (Name.length() > 0 && (sPostCode.length() == 0 || overwrite)) {
			try {
				String []c = FPostCode.getCityAndPostCode(Name);

				if (c != null) {
					// Index 1 holds the city and index 0 the post code. The city text is also
					// replaced with the looked-up form.
					tfCity.setText(c[1]);
					tfPostCode.setText(c[0]);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	
	/**
	 * Only copies values into the controls and never touches the ka field. The constructor passes
	 * the edited record, and Refresh passes a newly loaded one.
	 */
	private void fillData(KibocsatoAdatok ka){
		tfCountryCode.setText(ka.CountryCode);
		tfRegion.setText(ka.Region);
		tfLotNumber.setText(ka.LotNumber);
		tfName.setText(ka.Name);
		tfPostCode.setText(ka.PostCode);
		tfCity.setText(ka.City);
		tfStreet.setText(ka.Street);

		// The AutoComplete value is set by string, matching the getString read in actionPerformed.
		tfKTJellege.setString(ka.KTJellege);
		tfHazszam.setText(ka.Hazszam);
		tfEpulet.setText(ka.Epulet);
		tfLepcsohaz.setText(ka.Lepcsohaz);
		tfSzint.setText(ka.Szint);
		tfAjto.setText(ka.Ajto);

		tfTel.setText(ka.Tel);
		tfContoNr.setText(ka.ContoNr);
		tfTax.setText(ka.TaxNr);
		tfGTax.setText(ka.GTaxNr);
		tfExciseLicenceNum.setText(ka.ExciseLicenceNum);
		cboxKisadozo.setSelected(ka.Kisadozo);
		cboxEV.setSelected(ka.EV);
		cboxAAM.setSelected(ka.AAM);
		tfKozadoszam.setText(ka.Kozadoszam);
		tfEVName.setText(ka.EVName);
		tfEVNyilvTartSzam.setText(ka.EVNyilvTartSzam);
		taOtherData2.setText(ka.OtherData2);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// The loaded record is shown in the controls only. ka changes only if the user then
		// confirms with OK.
		if (cmd.equals("REFRESH")) {
			KibocsatoAdatok f = new KibocsatoAdatok();

			try {
				// fillData runs only if loading succeeds. On an exception the form keeps its
				// current values.
				f.loadDataOrigin();
				fillData(f);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}


		if (cmd.equals("OK")) {
			// An empty result means the address is acceptable. Any text is shown to the user, and
			// the dialog stays open for correction.
			String hibak = FCommon.isAddressGoodFilled(tfPostCode.getText(), tfCity.getText(), tfStreet.getText(),
					tfRegion.getText(), tfCountryCode.getText(), tfLotNumber.getText(),
					tfKTJellege.getString(), tfHazszam.getText(), false);
			
			
			if(hibak.length() > 0){
				JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
						"Alábbi hibák merültek fel:\n" + hibak +
						"Kérjük javítsa ki, köszönjük!");
				return;
			}
			
			// matches needs the whole text to fit one of three forms: 8-8-8 digits with dashes,
			// 8-8 digits, or two capital letters, two digits and 11–30 letters or digits.
			// "12345678-12345678" passes, but "12345678 12345678" and an empty field fail, so an
			// account number is required.
			if (!tfContoNr.getText().matches("[0-9]{8}[-][0-9]{8}[-][0-9]{8}|[0-9]{8}[-][0-9]{8}|[A-Z]{2}[0-9]{2}[0-9A-Za-z]{11,30}")) {
				FCommon.showErrorMessage("A bankszámlaszám formátuma nem megfelelő!\n" +
						"Pl: 12345678-12345678-12345678 vagy 12345678-12345678 vagy HU12123456789012345678901234");
				tfContoNr.grabFocus();
				return;
			}

			// Optional: empty passes, otherwise the text needs two capital letters followed by
			// 2–13 digits or capital letters. "HU12345678" passes, while "hu12345678" and "H1"
			// fail.
			if (!(FCommon.isEmpty(tfKozadoszam.getText()) ||
					tfKozadoszam.getText().matches("[A-Z]{2}[0-9A-Z]{2,13}"))) {
				FCommon.showErrorMessage("A közösségi adószám formátuma nem megfelelő!\n" +
						"Pl: HU12345678");
				tfKozadoszam.grabFocus();
				return;
			}

			
			ka.LotNumber = tfLotNumber.getText();
			// The country code is upper-cased only when saved, so the field itself may still show
			// lower case.
			ka.CountryCode = tfCountryCode.getText().toUpperCase();
			ka.Region = tfRegion.getText();
			ka.Name = tfName.getText();
			ka.PostCode = tfPostCode.getText();
			ka.City = tfCity.getText();
			ka.Street = tfStreet.getText();
			ka.KTJellege = tfKTJellege.getString();
			ka.Hazszam = tfHazszam.getText();
			ka.Epulet = tfEpulet.getText();
			ka.Lepcsohaz = tfLepcsohaz.getText();
			ka.Szint = tfSzint.getText();
			ka.Ajto = tfAjto.getText();
			ka.Tel = tfTel.getText();
			ka.ContoNr = tfContoNr.getText();
			ka.TaxNr = tfTax.getText();
			ka.GTaxNr = tfGTax.getText();
			ka.ExciseLicenceNum = tfExciseLicenceNum.getText();
			ka.Kisadozo = cboxKisadozo.isSelected();
			ka.EV = cboxEV.isSelected();
			ka.AAM = cboxAAM.isSelected();
			ka.Kozadoszam = tfKozadoszam.getText();
			ka.EVName = tfEVName.getText();
			ka.EVNyilvTartSzam = tfEVNyilvTartSzam.getText();
			ka.OtherData2 = taOtherData2.getText();
			
			
			// Set before dispose so that the caller, reading ModalResult after the dialog closes,
			// sees the saved state.
			ModalResult = 1;
			dispose();
		}
		// Closes without writing to ka, even if Refresh changed the controls.
		if (cmd.equals("CANCEL")) {
			ModalResult = 0;
			dispose();
		}
	}
}
