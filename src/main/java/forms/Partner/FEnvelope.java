/*
 * Fills in and prints envelope addressing and a postal dispatch receipt for one partner, and keeps
 * the layout as reusable settings. getSetting serialises every field into one pipe-separated
 * string, and fillOutFields parses it back. Settings are stored in EnvelopeSettings either as
 * named presets (PartnerID null) or as the partner's own row (Name null); the last-used string is
 * also saved through Drv.SaveData when the dialog closes and read back through Drv.LoadData when
 * it opens. The recipient radio buttons and the contact checkbox route through itemStateChanged to
 * freshField, which copies partner address data into the recipient fields. actionPerformed
 * dispatches on command strings, and some commands rewrite the command so that a later branch also
 * runs.
 */
package forms.Partner;

import base.FAddress;
import base.FCommon;
import base.FContact;
import base.FName;
import base.FPartner;
import base.center;

import components.DBComboBox;
import components.MyButton;

import forms.FDialog;
import forms.Partner.Address.AddressesListDialog;
import forms.Partner.Contacts.ContactsListDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.FPostCode;
import utils.print.FPaperType;
import utils.print.FPreview;

/**
 * Acts as its own ActionListener for every button and its own ItemListener for the recipient radio
 * buttons and cbContact, so button clicks reach actionPerformed and selection changes reach
 * itemStateChanged.
 */
public class FEnvelope extends FDialog implements ActionListener, ItemListener {
	/**
	 * Codes handed from addLink to click to tell the two clickable labels apart.
	 */
	private static final byte CONTACT = 1;
	private static final byte PARTNER = 2;

	/**
	 * Background of the empty separator strips built by getPanel_ when it gets no components.
	 */
	private static Color selectionColor = new Color(63, 72, 204);

	/**
	 * These ten receipt flags are written by getParams and read by setParams as one ten-character
	 * string, in the fixed order A, TV, E, HI, CS, CK, SK, PRI, PL, Ert rather than the
	 * declaration order here.
	 */
	JCheckBox cbA = new JCheckBox("Ajánlott");
	JCheckBox cbHI = new JCheckBox("Hivatalos irat");
	JCheckBox cbTV = new JCheckBox("Tértivevény");
	JCheckBox cbCS = new JCheckBox("Csomag");
	JCheckBox cbE = new JCheckBox("Értéknyilvántartás");
	JCheckBox cbCK = new JCheckBox("Címzett kezébe");
	JCheckBox cbSK = new JCheckBox("SK");
	JCheckBox cbPRI = new JCheckBox("PRI");
	JCheckBox cbPL = new JCheckBox("PL");
	JCheckBox cbErt = new JCheckBox("E-ért");

	JLabel lblFeladoveveny = new JLabel("Feladóvevényre kerülő adatok");
	JLabel lblErtek1 = new JLabel("Érték:");
	JLabel lblErtek2 = new JLabel("Utánvét:");
	/**
	 * Lists only rows with a Name, so the per-partner rows saved by SAVEANDCLOSE (Name null) never
	 * appear as presets.
	 */
	DBComboBox dbcbSettings = new DBComboBox(
			"select EnvelopeSettingID as ID, Name from EnvelopeSettings where Name is not null order by Name", null,
			true);
	JTextField tfErtek1 = new JTextField();
	JTextField tfErtek2 = new JTextField();

	/**
	 * Captions are the underlined shortcut letters shown in each button's tooltip set in init.
	 */
	MyButton btnSaveAs = new MyButton("MM");
	MyButton btnSave = new MyButton("M");
	MyButton btnDelete = new MyButton("T");
	MyButton btnLoad = new MyButton("B");
	MyButton btnLoadC = new MyButton("Ü");

	JRadioButton rbSzekhely = new JRadioButton("Székhely");
	JRadioButton rbLevcim = new JRadioButton("Levelezési cím");
	JRadioButton rbManual = new JRadioButton("Manuális");

	JCheckBox cbContact = new JCheckBox("Kapcsolattartó");

	JLabel lblHeight = new JLabel("magasság:");
	JLabel lblWidth = new JLabel("Boríték/lap szélesség:");
	JTextField tfWidth = new JTextField();
	JTextField tfHeight = new JTextField();
	JCheckBox cbTajolas = new JCheckBox("Tájolása fektetett");
	JLabel lblSettings = new JLabel("Elmentett beállítások:");

	JLabel lblLeft = new JLabel("Címzés bal széle (mm):");
	JLabel lblTop = new JLabel("Teteje (mm):");
	JLabel lblPBWidth = new JLabel("Szélessége (mm):");
	JTextField tfLeft = new JTextField();
	JTextField tfTop = new JTextField();
	JTextField tfPBWidth = new JTextField();

	JCheckBox cbNeedOwn = new JCheckBox("Feladó nyomtatása");
	JLabel lblLeft2 = new JLabel("Címzés bal széle (mm):");
	JLabel lblTop2 = new JLabel("Teteje (mm):");
	JLabel lblPBWidth2 = new JLabel("Szélessége (mm):");
	JTextField tfLeft2 = new JTextField();
	JTextField tfTop2 = new JTextField();
	JTextField tfPBWidth2 = new JTextField();

	JLabel lblPaperTypes = new JLabel("Formátum:");
	JLabel lblName = new JLabel("Ügyfél neve:");
	JLabel lblContact = new JLabel("Kapcsolattartó:");
	JLabel lblPostCode = new JLabel("Irányítószám:");
	JLabel lblCity = new JLabel("Település:");
	JLabel lblStreet = new JLabel("Utca/házszám:");

	JLabel lblPreview = new JLabel("Feladó címe:");
	JLabel lblCimzett = new JLabel("Címzett címe:");
	JLabel lblMyName = new JLabel("Feladó neve:");
	JLabel lblMyPostCode = new JLabel("Irszám:");
	JLabel lblMyCity = new JLabel("Település:");
	JLabel lblMyStreet = new JLabel("Utca/ház.:");
	JTextField tfMyName = new JTextField();
	JTextField tfMyPostCode = new JTextField();
	JTextField tfMyCity = new JTextField();
	JTextField tfMyStreet = new JTextField();

	JTextField tfName = new JTextField();
	JTextField tfContact = new JTextField();
	JTextField tfPostCode = new JTextField();
	JTextField tfCity = new JTextField();
	JTextField tfStreet = new JTextField();
	MyButton btnPrint = new MyButton("Címzés");
	MyButton btnCancel = new MyButton("Bezár");
	MyButton btnSaveAndClose = new MyButton("Ment+Bezár");
	MyButton btnPreview = new MyButton("Feladóvevény");

	DefaultComboBoxModel<FPaperType> dbmPaperTypes = new DefaultComboBoxModel<>();
	JComboBox<FPaperType> cbPaperTypes = new JComboBox<>(dbmPaperTypes);

	/**
	 * The partner whose addresses, contact and ID feed freshField, click and the per-partner
	 * settings row.
	 */
	FPartner partner;

	/**
	 * pack runs before setBounds so getWidth and getHeight already hold the packed size when the
	 * dialog is centred on the desktop pane.
	 */
	public FEnvelope(FPartner p) {
		super("BORITEK");
		setTitle("Boríték kitöltése");
		partner = p;
		init();
		pack();
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), getWidth(), getHeight()));
	}

	private void init() {
		// Pairs each city field with its postcode field, once for the recipient and once for the
		// sender.
		FPostCode.addInputFields(tfCity, tfPostCode);
		FPostCode.addInputFields(tfMyCity, tfMyPostCode);

		btnLoadC.setToolTipText(
				"<html><b><u>Ü</u></b>gyfélnél használt beállítások betöltése</html>");
		btnLoadC.setActionCommand("LOADC");
		btnLoadC.addActionListener(this);

		btnLoad.setToolTipText("<html><b><u>B</u></b>etöltés - Kiválasztott beállítások betöltése</html>");
		btnLoad.setActionCommand("LOAD");
		btnLoad.addActionListener(this);

		btnSaveAs.setToolTipText(
				"<html><b><u>M</u></b>entés <b><u>M</u></b>ásként - Beállítások mentése új beállításként</html>");
		btnSaveAs.setActionCommand("SAVEAS");
		btnSaveAs.addActionListener(this);

		btnDelete.setToolTipText("<html><b><u>T</u></b>örlés - Kiválasztott beállítás törlése</html>");
		btnDelete.setActionCommand("DELETE");
		btnDelete.addActionListener(this);

		btnSave.setToolTipText(
				"<html><b><u>M</u></b>entés - Beállítások mentése kiválasztott beállításba</html>");
		btnSave.setActionCommand("SAVE");
		btnSave.addActionListener(this);

		// Listeners are attached before the saved settings are applied and before rbSzekhely is
		// selected, so those later changes already run freshField.
		rbLevcim.addItemListener(this);
		rbSzekhely.addItemListener(this);
		rbManual.addItemListener(this);
		cbContact.addItemListener(this);
		FPaperType.fillCombo(this.dbmPaperTypes);
		// Any change of paper type overwrites width and height with that type's sizes;
		// fillOutFields relies on this order, selecting the type first and then overwriting the
		// sizes with the stored values.
		cbPaperTypes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				FPaperType f = (FPaperType) cbPaperTypes.getSelectedItem();
				tfWidth.setText(String.valueOf(f.mmWidth));
				tfHeight.setText(String.valueOf(f.mmHeight));
			}

		});

		// Reads the string the CANCEL branch stored under the same key. setFelado runs first so
		// that stored sender lines, when present, replace the company data, and the false flag
		// leaves the recipient fields to the radio buttons.
		String d = (String) Drv.LoadData(8, FCommon.dbInfo);
		setFelado();
		fillOutFields(d, false);
		// The group makes the three address sources exclusive; selecting rbSzekhely fires an item
		// event that fills the recipient from the partner's registered address.
		ButtonGroup bg = new ButtonGroup();
		bg.add(rbLevcim);
		bg.add(rbSzekhely);
		bg.add(rbManual);
		rbSzekhely.setSelected(true);

		btnPreview.setIcon(FCommon.printIcon);
		btnPreview.addActionListener(this);
		btnPreview.setActionCommand("PREVIEW");
		btnPrint.setIcon(FCommon.sendMailIcon);
		btnPrint.addActionListener(this);
		btnPrint.setActionCommand("PRINT");
		btnCancel.setIcon(FCommon.cancelIcon);
		btnCancel.addActionListener(this);
		btnCancel.setActionCommand("CANCEL");
		btnSaveAndClose.setIcon(FCommon.saveIcon);
		btnSaveAndClose.addActionListener(this);
		btnSaveAndClose.setActionCommand("SAVEANDCLOSE");
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(getPanel_(lblSettings));
		getContentPane().add(getPanel_(dbcbSettings, btnSaveAs, btnSave, btnDelete, btnLoad, btnLoadC));

		// An empty call yields a 2-pixel coloured strip used as a visual divider between sections.
		getContentPane().add(getPanel_());

		getContentPane().add(getPanel_(lblPaperTypes, cbPaperTypes, cbTajolas));
		getContentPane().add(getPanel_(lblWidth, tfWidth, lblHeight, tfHeight));
		getContentPane().add(getPanel_());
		getContentPane().add(getPanel_(lblLeft, tfLeft, lblTop, tfTop));
		getContentPane().add(getPanel_(lblPBWidth, tfPBWidth));
		getContentPane().add(getPanel_());
		getContentPane().add(getPanel_(cbNeedOwn));
		getContentPane().add(getPanel_(lblLeft2, tfLeft2, lblTop2, tfTop2));
		getContentPane().add(getPanel_(lblPBWidth2, tfPBWidth2));
		getContentPane().add(getPanel_());

		// Preferred sizes are set after the fields are added; this still takes effect because the
		// layout is only computed when the constructor calls pack.
		tfWidth.setPreferredSize(new Dimension(35, 20));
		tfHeight.setPreferredSize(new Dimension(35, 20));
		tfLeft.setPreferredSize(new Dimension(35, 20));
		tfTop.setPreferredSize(new Dimension(35, 20));
		tfPBWidth.setPreferredSize(new Dimension(35, 20));
		tfLeft2.setPreferredSize(new Dimension(35, 20));
		tfTop2.setPreferredSize(new Dimension(35, 20));
		tfPBWidth2.setPreferredSize(new Dimension(35, 20));

		getContentPane().add(getPanel_(lblCimzett));

		getContentPane().add(getPanel_(rbSzekhely, rbLevcim, rbManual));

		add(getPanel_(cbContact));

		add(getPanel_(lblContact, tfContact));
		tfContact.setPreferredSize(new Dimension(200, 20));

		add(getPanel_(lblName, tfName));
		tfName.setPreferredSize(new Dimension(200, 20));

		add(getPanel_(lblPostCode, tfPostCode));
		tfPostCode.setPreferredSize(new Dimension(200, 20));

		add(getPanel_(lblCity, tfCity));
		tfCity.setPreferredSize(new Dimension(200, 20));

		add(getPanel_(lblStreet, tfStreet));
		tfStreet.setPreferredSize(new Dimension(200, 20));

		getContentPane().add(getPanel_());
		add(getPanel_(lblPreview));

		add(getPanel_(lblMyName, tfMyName, lblMyPostCode, tfMyPostCode));
		tfMyName.setPreferredSize(new Dimension(100, 20));
		tfMyPostCode.setPreferredSize(new Dimension(100, 20));

		add(getPanel_(lblMyCity, tfMyCity, lblMyStreet, tfMyStreet));
		tfMyCity.setPreferredSize(new Dimension(100, 20));
		tfMyStreet.setPreferredSize(new Dimension(100, 20));

		getContentPane().add(getPanel_());

		add(getPanel_(lblFeladoveveny));

		add(getPanel_(cbA, cbTV, cbE));
		add(getPanel_(cbHI, cbCS, cbCK));
		add(getPanel_(cbSK, cbPRI, cbPL, cbErt));
		cbSK.setToolTipText("saját kézbe (nemzetközi levél/hivatalos irat/csomag)");
		cbPRI.setToolTipText("elsőbbségi");
		cbPL.setToolTipText("postai lezárás");
		cbErt.setToolTipText("e-értesítés");
		add(getPanel_(lblErtek1, tfErtek1, lblErtek2, tfErtek2));
		tfErtek1.setPreferredSize(new Dimension(100, 20));
		tfErtek2.setPreferredSize(new Dimension(100, 20));

		add(getPanel_(btnPreview, btnPrint, btnCancel, btnSaveAndClose));

		// Makes the contact and name labels clickable, opening the contact and address pickers
		// through click.
		addLink(lblContact, CONTACT);
		addLink(lblName, PARTNER);
	}

	/**
	 * Styles the label as a blue link and makes each mouse click call click with the fixed code;
	 * the parameter is final so the anonymous listener can capture it.
	 */
	private void addLink(JLabel lbl, final byte ActionCommand) {
		lbl.setForeground(Color.BLUE);
		lbl.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				click(ActionCommand);
			}
		});
	}

	/**
	 * For CONTACT it opens the partner's contact list and, on a modal result of 1, ticks cbContact
	 * and then writes the chosen name; ticking first matters because that tick runs freshField,
	 * which may write the partner's default contact, and setText then replaces it. For PARTNER it
	 * opens the partner's address list and, on result 1, selects rbManual first so freshField
	 * leaves the address alone, then copies postcode, city and street, with the name taken from
	 * FCommon.isNULL of the address name and the partner name.
	 */
	private void click(byte actionCommand) {
		if (actionCommand == CONTACT) {
			FContact contact = new FContact();
			contact._PartnerID = partner._ID;
			ContactsListDialog dialog = new ContactsListDialog(contact);
			dialog.setVisible(true);
			if (AddressesListDialog.ModalResult == 1) {
				cbContact.setSelected(true);
				tfContact.setText(contact._ContactName);
			}
		}
		if (actionCommand == PARTNER) {
			FAddress address = new FAddress();
			address._PartnerID = partner._ID;
			AddressesListDialog dialog = new AddressesListDialog(address);
			dialog.setVisible(true);
			if (AddressesListDialog.ModalResult == 1) {
				rbManual.setSelected(true);
				tfPostCode.setText(address._PostCode);
				tfCity.setText(address._City);
				tfStreet.setText(address.getStreet());
				tfName.setText(FCommon.isNULL(address._AddressName, partner._Name));

			}
		}
	}

	/**
	 * The registered-address radio copies the partner's registered fields, the mailing radio
	 * copies the _Tr fields, and manual leaves all four untouched. With cbContact ticked and a
	 * non-manual source, it writes the partner's contact name only if it is non-blank; with
	 * cbContact unticked, it clears tfContact only when the partner has a non-blank contact. A
	 * radio switch raises both a deselect and a select event, so this runs twice, but each run
	 * reads only the current state.
	 */
	private void freshField() {
		if (rbSzekhely.isSelected()) {
			tfName.setText(partner._Name);
			tfCity.setText(partner._City);
			tfStreet.setText(partner._PStreet);
			tfPostCode.setText(partner._PostCode);
		}
		if (rbLevcim.isSelected()) {
			tfName.setText(partner._TrName);
			tfCity.setText(partner._TrCity);
			tfStreet.setText(partner._TrStreet);
			tfPostCode.setText(partner._TrPostCode);
		}
		if (cbContact.isSelected()) {
			if ((!rbManual.isSelected()) && (partner._ContactName != null)
					&& (partner._ContactName.trim().length() > 0))
				tfContact.setText(partner._ContactName);
		} else {
			if ((partner._ContactName != null) && (partner._ContactName.trim().length() > 0)) {
				tfContact.setText("");
			}
		}
	}

	/**
	 * Returns a FlowLayout panel with a vertical gap of 2 holding the given components in order;
	 * with no components it becomes a 2-pixel-high strip in selectionColor, used as a divider.
	 */
	private JPanel getPanel_(JComponent... c) {
		FlowLayout fl = new FlowLayout();
		fl.setVgap(2);
		JPanel pnl = new JPanel(fl);
		if (c.length == 0) {
			pnl.setBackground(selectionColor);
			pnl.setPreferredSize(new Dimension(pnl.getWidth(), 2));
		}
		for (int i = 0; i < c.length; i++) {
			pnl.add(c[i]);
		}
		return pnl;
	}

	/**
	 * Null input changes nothing. Fields are read by index: 0 paper type name, 1–2 size, 3
	 * landscape flag, 4–6 first block, 7–9 second block, 10 receipt params, 11 sender-print flag,
	 * 12 sender lines; only with the flag set are 13 the contact flag and 15 the five recipient
	 * lines applied, after forcing manual mode. Each index is applied only when present, so
	 * "X|110|220" selects type X if known and sets width 110 and height 220, leaving the rest as
	 * they were. String.split drops trailing empty fields, which are therefore treated as missing.
	 */
	private void fillOutFields(String params, boolean cimzett_kitoltes_kell) {
		if (params != null) {
			String[] p = params.split("\\|");
			FPaperType ft = FPaperType.getPaperTypeByName(p[0]);
			if (ft != null) {
				cbPaperTypes.setSelectedItem(ft);
			}
			if (p.length > 1) {
				tfWidth.setText(String.valueOf(p[1]));
			}
			if (p.length > 2) {
				tfHeight.setText(String.valueOf(p[2]));
			}
			if (p.length > 3) {
				cbTajolas.setSelected(p[3].equals("1"));
			}
			if (p.length > 4) {
				tfLeft.setText(String.valueOf(p[4]));
			}
			if (p.length > 5) {
				tfTop.setText(String.valueOf(p[5]));
			}
			if (p.length > 6) {
				tfPBWidth.setText(String.valueOf(p[6]));
			}
			if (p.length > 7) {
				tfLeft2.setText(String.valueOf(p[7]));
			}
			if (p.length > 8) {
				tfTop2.setText(String.valueOf(p[8]));
			}
			if (p.length > 9) {
				tfPBWidth2.setText(String.valueOf(p[9]));
			}
			if (p.length > 10) {
				setParams(p[10]);
			}
			if (p.length > 11) {
				cbNeedOwn.setSelected(p[11].equals("1"));
			}
			if (p.length > 12) {
				String[] x = p[12].split("\n");
				if (x.length > 0) {
					tfMyName.setText(x[0]);
				}
				if (x.length > 1) {
					tfMyPostCode.setText(x[1]);
				}
				if (x.length > 2) {
					tfMyCity.setText(x[2]);
				}
				if (x.length > 3) {
					tfMyStreet.setText(x[3]);
				}
			}
			if (cimzett_kitoltes_kell) {
				if (p.length > 13) {
					cbContact.setSelected(p[13].equals("1"));
				}
				this.rbManual.setSelected(true);
				if (p.length > 15) {
					String[] x = p[15].split("\n");
					if (x.length > 0) {
						tfContact.setText(x[0]);
					}
					if (x.length > 1) {
						tfName.setText(x[1]);
					}
					if (x.length > 2) {
						tfPostCode.setText(x[2]);
					}
					if (x.length > 3) {
						tfCity.setText(x[3]);
					}
					if (x.length > 4) {
						tfStreet.setText(x[4]);
					}
				}

			}
		}
	}

	/**
	 * All commands share one try block; any exception is printed and the dialog stays open. The
	 * branches are independent ifs, so a branch that rewrites ac hands control to a later branch
	 * in the same call.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String ac = e.getActionCommand();
		try {
			Integer settingid;

			// Stores the settings under the partner's own row: it updates the Name-null row when
			// the partner has exactly one row, otherwise it inserts a new Name-null row.
			if (ac.equals("SAVEANDCLOSE")) {
				String settings = getSetting();
				Hashtable<String, Object> ht = Drv.resultToHash("select count(*) c from EnvelopeSettings where PartnerID=?",
						Drv.params(partner._ID));
				if (FCommon.szam(ht.get("c")) == 1) {
					Drv.execUpdate("update EnvelopeSettings set Settings=? where PartnerID=? and Name is null",
							Drv.params(settings, partner._ID));
				} else {
					Drv.execUpdate("insert EnvelopeSettings (PartnerID, Name, Settings) values (?, null, ?)",
							Drv.params(partner._ID, settings));
				}
				// Rewriting the command makes the CANCEL branch at the end also save the last-used
				// string and close the dialog.
				ac = "CANCEL";
			}

			// Restores the partner's own row including the recipient block (flag true); a missing
			// or empty value only shows a message.
			if (ac.equals("LOADC")) {
				Hashtable<String, Object> ht = Drv.resultToHash(
						"select Settings from EnvelopeSettings where PartnerID=? and Name is null",
						Drv.params(partner._ID));
				String s = (String) ht.get("Settings");
				if ((s == null) || ((s != null) && (s.length() == 0)))
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Még nincs ehhez az ügyfélhez kapcsolódó beállítás!");
				else {
					fillOutFields((String) ht.get("Settings"), true);
				}
			}
			// Loads the preset chosen in the combo by its ID without touching the recipient fields
			// (flag false); with nothing selected it only shows a message.
			if (ac.equals("LOAD")) {
				FName n = (FName) dbcbSettings.getSelectedItem();
				if (n == null) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Válasszon ki egy beállítást a lenyíló mezőből, amit be szeretne tölteni!");
				} else {
					Hashtable<String, Object> ht = Drv.resultToHash(
							"select Settings from EnvelopeSettings where EnvelopeSettingID=?",
							Drv.params(n.bID));
					fillOutFields((String) ht.get("Settings"), false);
				}
			}

			// Reset on every call; only a confirmed SAVE sets it, and null tells SAVEAS to insert
			// a new preset instead of updating one.
			settingid = null;
			if (ac.equals("SAVE")) {
				FName n = (FName) dbcbSettings.getSelectedItem();
				if (n != null) {
					int result = JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztos benne, hogy felülírja a '"
							+ n.Name + "' nevű elmentett beállítást?");
					if (result == JOptionPane.OK_OPTION) {
						// Hands over to the SAVEAS branch below in update mode. If the user
						// answers anything but OK, ac stays SAVE and no later branch matches.
						ac = "SAVEAS";
						settingid = n.bID.intValue();
					}
				} else {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Válasszon ki egy beállítást a lenyíló mezőből, amibe szeretné menteni a beállításokat!");
				}
			}

			if (ac.equals("SAVEAS")) {
				String settings = getSetting();
				String name = null;
				// For a new preset the name must be non-blank and must not match any existing
				// row's Name; a cancelled prompt, a blank name or a duplicate name all return
				// without saving.
				if ((name == null) && (settingid == null)) {
					name = JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(), "Adja meg a mentendő beállítás állomány nevét!");
					if ((name == null) || ((name != null) && (name.trim().length() == 0))) {
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem történt mentés!");
						return;
					}
					Hashtable<String, Object> ht = Drv.resultToHash(
							"select count(*) c from EnvelopeSettings where Name=?",
							Drv.params(name));
					if (FCommon.szam(ht.get("c")) >= 1) {
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Nem történt mentés! Ez a név már létező állomány neve! Adjon másik nevet!");
						return;
					}
				}
				// Inserts a preset with PartnerID null and Name set; this execUpdate overload also
				// gets the table and key column and returns the new ID, which is used to reselect
				// the preset after the combo is reloaded.
				if (settingid == null) {
					int newId = Drv.execUpdate(
							"insert EnvelopeSettings (PartnerID, Name, Settings) values (null, ?, ?)",
							Drv.params(name, settings), "EnvelopeSettings", "EnvelopeSettingID");
					this.dbcbSettings.reload();
					this.dbcbSettings.setValue(newId);
				} else {
					Drv.execUpdate("update EnvelopeSettings set Settings=? where EnvelopeSettingID=?",
							Drv.params(settings, settingid));
				}
			}
			// Deletes the selected preset by ID after confirmation and reloads the combo so that
			// it disappears from the list.
			if (ac.equals("DELETE")) {
				FName n = (FName) dbcbSettings.getSelectedItem();
				if (n != null) {
					int result = JOptionPane.showConfirmDialog(ActiveWindowHolder.getActiveWindow(), "Biztos benne, hogy törli a '"
							+ n.Name + "' nevű elmentett beállítást?");
					if (result == JOptionPane.OK_OPTION) {
						Drv.execUpdate("delete from EnvelopeSettings where EnvelopeSettingID=?",
								Drv.params(n.bID));
						dbcbSettings.reload();
					}
				} else {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Válasszon ki egy beállítást a lenyíló mezőből, amibe szeretné menteni a beállításokat!");
				}
			}
			// Builds the receipt preview on the default paper type, ignoring the combo and size
			// fields; the sender's postcode and city share one line joined by a space, and the
			// recipient parts are trimmed.
			if (ac.equals("PREVIEW")) {
				FPaperType pt = FPaperType.getDefaultPaperType();
				FVeny ep = new FVeny(pt);
				ep.setPadding(11, 11, 57, 10);
				ep.setFelado(tfMyName.getText(), tfMyPostCode.getText() + " " + tfMyCity.getText(),
						tfMyStreet.getText());
				ep.setCimzett(tfName.getText().trim(), tfPostCode.getText().trim() + " "
						+ tfCity.getText().trim(), tfStreet.getText().trim());
				ep.setParams1(cbA.isSelected(), cbTV.isSelected(), cbE.isSelected(), cbHI.isSelected(),
						cbCS.isSelected(), cbCK.isSelected());
				ep.setParams2(cbSK.isSelected(), cbPRI.isSelected(), cbPL.isSelected(), cbErt.isSelected());
				// An empty value becomes null; text such as "1500" parses to 1500.0, while "1 500"
				// throws, which shows the format message and returns before any preview opens.
				try {
					Double e1 = null;
					Double e2 = null;
					if (tfErtek1.getText().trim().length() != 0)
						e1 = Double.parseDouble(tfErtek1.getText().trim());
					if (tfErtek2.getText().trim().length() != 0)
						e2 = Double.parseDouble(tfErtek2.getText().trim());
					ep.setParams3(e1, e2);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A feladóvevényre kerülő érték és utánvét értékek valamelyike nem megfelelő formátumú!");
					return;
				}
				FPreview p = new FPreview(true, ep);
				p.setVisible(true);
			}
			// Size comes from the chosen paper type unless the text fields parse as numbers. With
			// landscape ticked, width and height are swapped, so width 110 and height 220 are
			// passed as 220 and 110.
			if (ac.equals("PRINT")) {
				FPaperType pt = (FPaperType) cbPaperTypes.getSelectedItem();
				double w = pt.mmWidth;
				double h = pt.mmHeight;
				try {
					w = Float.parseFloat(tfWidth.getText());
				} catch (Exception ignored) {
				}
				try {
					h = Float.parseFloat(tfHeight.getText());
				} catch (Exception ignored) {
				}
				if (pt != null)
					pt = new FPaperType(pt.Name, cbTajolas.isSelected() ? h : w, cbTajolas.isSelected() ? w : h,
							10.0D, (byte) 0);
				else {
					pt = FPaperType.getDefaultPaperType();
				}
				FEnvelopePrint ep = new FEnvelopePrint(pt, tfName.getText().trim(), tfContact.getText().trim(),
						tfCity.getText().trim(), tfStreet.getText().trim(), tfPostCode.getText().trim());
				// Each position field that fails to parse is skipped, so that coordinate keeps
				// whatever value FEnvelopePrint already holds.
				try {
					ep.top = Float.parseFloat(tfTop.getText());
				} catch (Exception ignored) {
				}
				try {
					ep.left = Float.parseFloat(tfLeft.getText());
				} catch (Exception ignored) {
				}
				try {
					ep.width = Float.parseFloat(tfPBWidth.getText());
				} catch (Exception ignored) {
				}

				try {
					ep.top2 = Float.parseFloat(tfTop2.getText());
				} catch (Exception ignored) {
				}
				try {
					ep.left2 = Float.parseFloat(tfLeft2.getText());
				} catch (Exception ignored) {
				}
				try {
					ep.width2 = Float.parseFloat(tfPBWidth2.getText());
				} catch (Exception ignored) {
				}
				ep.setPadding(10.0D, 10.0D, 100.0D, 10.0D);
				ep.FeladoPrint = cbNeedOwn.isSelected();
				// The sender block is three lines: name, then postcode and city, then street.
				ep.Felado = (tfMyName.getText() + "\n" + tfMyPostCode.getText() + " " + tfMyCity.getText() + "\n" + tfMyStreet
						.getText());
				FPreview p = new FPreview(true, ep);
				p.setVisible(true);
			}

			// Saves the current settings under the key read in init, so the next dialog opens with
			// them, then closes.
			if (ac.equals("CANCEL")) {
				String setting = getSetting();
				Drv.SaveData(8, setting, FCommon.dbInfo);
				Exit();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// Pipe-separated settings string; field order matches fillOutFields
	private String getSetting() {
		// Index 14 holds the recipient source (0 registered, 1 mailing, 2 manual). A field
		// containing "|" would shift every later index when parsed, and a "\n" inside a sender or
		// recipient field would shift its lines; a paper type must be selected, because its Name
		// is read first.
		FPaperType f = (FPaperType) 
				cbPaperTypes.getSelectedItem();
		String v = "";
		v = f.Name;
		v += "|" + tfWidth.getText();
		v += "|" + tfHeight.getText();
		v += "|" + (cbTajolas.isSelected() ? "1" : "0");
		v += "|" + tfLeft.getText();
		v += "|" + tfTop.getText();
		v += "|" + tfPBWidth.getText();
		v += "|" + tfLeft2.getText();
		v += "|" + tfTop2.getText();
		v += "|" + tfPBWidth2.getText();
		v += "|" + getParams();
		v += "|" + (cbNeedOwn.isSelected() ? "1" : "0");
		v += "|" + tfMyName.getText() + "\n" + tfMyPostCode.getText() + "\n" + tfMyCity.getText()
				+ "\n" + tfMyStreet.getText();
		v += "|" + (cbContact.isSelected() ? "1" : "0");
		int r = 0;
		if (rbLevcim.isSelected()) {
			r = 1;
		}
		// Checked after rbLevcim, so if both were somehow set, manual (2) wins.
		if (rbManual.isSelected()) {
			r = 2;
		}
		v += "|" + r;
		v += "|" + tfContact.getText() + "\n" + tfName.getText() + "\n" + tfPostCode.getText() + "\n"
				+ tfCity.getText() + "\n" + tfStreet.getText();
		return v;
	}

	/**
	 * Strings shorter than 10 characters are ignored entirely. Otherwise the part before the first
	 * comma sets the ten flags only if it has exactly ten characters, and the next two parts fill
	 * value and cash-on-delivery or clear them. For "1000000001,1500," split drops the empty tail,
	 * so cbA and cbErt are ticked, tfErtek1 becomes 1500 and tfErtek2 is cleared.
	 */
	private void setParams(String params) {
		if (params.length() < 10)
			return;
		String[] d = params.split(",");
		if (d[0].length() == 10) {
			this.cbA.setSelected(d[0].charAt(0) == '1');
			this.cbTV.setSelected(d[0].charAt(1) == '1');
			this.cbE.setSelected(d[0].charAt(2) == '1');
			this.cbHI.setSelected(d[0].charAt(3) == '1');
			this.cbCS.setSelected(d[0].charAt(4) == '1');
			this.cbCK.setSelected(d[0].charAt(5) == '1');
			this.cbSK.setSelected(d[0].charAt(6) == '1');
			this.cbPRI.setSelected(d[0].charAt(7) == '1');
			this.cbPL.setSelected(d[0].charAt(8) == '1');
			this.cbErt.setSelected(d[0].charAt(9) == '1');
		}
		if (d.length > 1)
			this.tfErtek1.setText(d[1]);
		else
			this.tfErtek1.setText("");
		if (d.length > 2)
			this.tfErtek2.setText(d[2]);
		else
			this.tfErtek2.setText("");
	}

	/**
	 * Produces ten 0/1 characters followed by the two value fields, each separated by a comma;
	 * ticking only cbA and cbPRI yields "1000000100,<value>,<cod>", the format setParams reads.
	 */
	private String getParams() {
		String result = "";
		result = result + (this.cbA.isSelected() ? "1" : "0");
		result = result + (this.cbTV.isSelected() ? "1" : "0");
		result = result + (this.cbE.isSelected() ? "1" : "0");
		result = result + (this.cbHI.isSelected() ? "1" : "0");
		result = result + (this.cbCS.isSelected() ? "1" : "0");
		result = result + (this.cbCK.isSelected() ? "1" : "0");
		result = result + (this.cbSK.isSelected() ? "1" : "0");
		result = result + (this.cbPRI.isSelected() ? "1" : "0");
		result = result + (this.cbPL.isSelected() ? "1" : "0");
		result = result + (this.cbErt.isSelected() ? "1" : "0");
		result = result + ",";

		result = result + this.tfErtek1.getText();
		result = result + ",";
		result = result + this.tfErtek2.getText();
		return result;
	}

	/**
	 * Prefills the sender fields from the company record; when there is none, the fields stay as
	 * they were.
	 */
	private void setFelado() {
		FPartner p = Drv.getCompanyData();
		if (p == null)
			return;
		this.tfMyName.setText(p._Name);
		this.tfMyPostCode.setText(p._PostCode);
		this.tfMyStreet.setText(p._Street);
		this.tfMyCity.setText(p._City);
	}

	/**
	 * Every selection change of the three radio buttons or cbContact, selected or deselected, runs
	 * freshField to rebuild the recipient fields.
	 */
	@Override
	public void itemStateChanged(@SuppressWarnings("unused") ItemEvent e) {
		freshField();
	}
}
