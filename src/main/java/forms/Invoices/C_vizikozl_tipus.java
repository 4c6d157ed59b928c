/*
 * Modal dialog for entering the details of a water vessel, plus static helpers that read the same
 * pipe-separated value string. The dialog fills its fields from an incoming value and, on save,
 * writes a new string to the static Result field and sets ModalResult to true. getObject,
 * getNewTransportMeanType and getValueRepresentation turn such a string into a VizikozlTipus, a
 * NAV NewTransportMeanType or display text. Each reader handles the layout tagged "3" (length,
 * activity, hours, date at indexes 1 to 4) and the one tagged "6", which adds make, serial number
 * and engine number at 1 to 3 and a flag at 8.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.FNrDocument;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import exp.ObjectFactory;
import exp.VizikozlTipus;

import foreign.nav3.invoice.NewTransportMeanType;
import foreign.nav3.invoice.VesselType;

import forms.FNewConto;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.datatype.DatatypeFactory;

import utils.ActiveWindowHolder;
import utils.JDate;

public class C_vizikozl_tipus extends JDialog implements ActionListener {

	MyButton btnExit = new MyButton("Mégsem");
	MyButton btnSave = new MyButton("Mentés");
	JPanel pnlButton = new JPanel();
	JPanel pnl = new JPanel();

	JLabel lblGyartmany = new JLabel("Gyártmány/típus:");
	JLabel lblGyariszam = new JLabel("Alvázszám/gyári szám:");
	JLabel lblMotorszam = new JLabel("Motorszám:");

	JTextField tfGyartmany = new JTextField();
	FNrDocument dGyartmany = new FNrDocument(1, 50);
	JTextField tfGyariszam = new JTextField();
	FNrDocument dGyariszam = new FNrDocument(1, 255);
	JTextField tfMotorszam = new JTextField();
	FNrDocument dMotorszam = new FNrDocument(1, 255);

	JLabel lblHajohossz = new JLabel("Hajó hosszúsága (m) *:");
	JLabel lblVizitev = new JLabel("Vízi tevékenység:");
	JLabel lblHajozottOra = new JLabel("Hajózott órák száma *:");
	JLabel lblForgbaDatum = new JLabel("Első forgalomba helyezés napja *:");

	JCheckBox cbVessel = new JCheckBox("Áfa tv. 259. § 25. b) szerinti kivétel alá esik?");

	JTextField tfHajohossz = new JTextField();
	FNrDocument dHajohossz = new FNrDocument(10);
	JTextField tfVizitev = new JTextField();
	FNrDocument dVizitev = new FNrDocument(100);
	JTextField tfHajozottOra = new JTextField();
	FNrDocument dHajozottOra = new FNrDocument(10);
	JMaskField tfForgbaDatum;

	/**
	 * Both results are static, so they are shared by every instance; callers read them after the
	 * modal dialog closes, and each new dialog resets them.
	 */
	public static boolean ModalResult = false;
	public static String Result = null;

	public C_vizikozl_tipus(String Value) {
		super(ActiveWindowHolder.getActiveWindow(), "Vízi közlekedési eszköz adatai", ModalityType.APPLICATION_MODAL);

		// Result is cleared before the fields are built, so a dialog that is closed without saving
		// leaves null rather than an earlier value.
		Result = null;
		initgui();
		ModalResult = false;

		if (Value != null && Value.length() > 0) {
			// String.split drops trailing empty parts, so "6|abc||" yields only two elements;
			// every index below is therefore guarded by a length check.
			String[] parts = Value.split("\\|");

			// old format (type 3)
			if (parts[0].equals("3")) {

				if (parts.length > 1)
					tfHajohossz.setText(parts[1]);
				if (parts.length > 2)
					tfVizitev.setText(parts[2]);
				if (parts.length > 3)
					tfHajozottOra.setText(parts[3]);
				if (parts.length > 4)
					tfForgbaDatum.setValue(Short.valueOf(Short.parseShort(parts[4])));
			}

			// The "6" layout is the one actionPerformed writes, so a value loaded in the "3"
			// layout is saved in the "6" layout.
			if (parts[0].equals("6")) {

				if (parts.length > 1)
					tfGyartmany.setText(parts[1]);
				if (parts.length > 2)
					tfGyariszam.setText(parts[2]);
				if (parts.length > 3)
					tfMotorszam.setText(parts[3]);
				if (parts.length > 4)
					tfHajohossz.setText(parts[4]);
				if (parts.length > 5)
					tfVizitev.setText(parts[5]);
				if (parts.length > 6)
					tfHajozottOra.setText(parts[6]);
				if (parts.length > 7)
					tfForgbaDatum.setValue(Short.valueOf(Short.parseShort(parts[7])));
				if (parts.length > 8)
					cbVessel.setSelected(Boolean.parseBoolean(parts[8]));
			}
		}
	}

	private void initgui() {
		tfGyartmany.setDocument(dGyartmany);
		tfMotorszam.setDocument(dGyariszam);
		tfGyariszam.setDocument(dMotorszam);
		tfVizitev.setDocument(dVizitev);
		tfHajohossz.setDocument(dHajohossz);
		tfHajozottOra.setDocument(dHajozottOra);

		// Each '#' in the mask below accepts only one digit; the dots are literal separators.
		MaskMacros macros = new MaskMacros();
		macros.addMacro('#', "[0-9]");

		tfForgbaDatum = new JMaskField("####.##.##.", macros);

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
		// Rows are placed by hand on a null layout, 21 pixels apart; each text field sits 4 pixels
		// above its label's baseline row.
		int y = 15;
		lblGyartmany.setBounds(15, y, 200, 14);
		tfGyartmany.setBounds(155, y - 4, 175, 19);

		y += 21;
		lblGyariszam.setBounds(15, y, 200, 14);
		tfGyariszam.setBounds(155, y - 4, 175, 19);
		y += 21;

		lblMotorszam.setBounds(15, y, 200, 14);
		tfMotorszam.setBounds(155, y - 4, 175, 19);

		y += 21;
		lblForgbaDatum.setBounds(15, y, 200, 14);
		tfForgbaDatum.setBounds(220, y - 4, 110, 19);
		y += 21;

		lblHajohossz.setBounds(15, y, 140, 14);
		tfHajohossz.setBounds(155, y - 4, 175, 19);
		y += 21;
		lblVizitev.setBounds(15, y, 130, 14);
		tfVizitev.setBounds(155, y - 4, 175, 19);
		y += 21;
		cbVessel.setBounds(15, y, 315, 14);
		y += 21;
		lblHajozottOra.setBounds(15, y, 130, 14);
		tfHajozottOra.setBounds(155, y - 4, 175, 19);
		y += 21;

		pnl.add(cbVessel);
		pnl.add(tfGyariszam);
		pnl.add(tfGyartmany);
		pnl.add(tfMotorszam);

		pnl.add(lblGyariszam);
		pnl.add(lblGyartmany);
		pnl.add(lblMotorszam);

		pnl.add(lblHajohossz);
		pnl.add(lblVizitev);
		pnl.add(lblHajozottOra);
		pnl.add(lblForgbaDatum);
		pnl.add(tfHajohossz);
		pnl.add(tfVizitev);
		pnl.add(tfHajozottOra);
		pnl.add(tfForgbaDatum);
		// The dialog height follows the last row: after eight rows y is 183, giving a
		// 243-pixel-high dialog centred on the desktop pane.
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 345, y + 60));
		setResizable(false);

	}

	/**
	 * Returns null for a null or blank value. For a non-empty value whose tag is neither "3" nor
	 * "6", it returns an empty VizikozlTipus.
	 */
	public static VizikozlTipus getObject (String Value) throws Exception
	{
		VizikozlTipus vizt = null;
		// ! only  3 or 6 cases
		if (Value != null && Value.trim().length() > 0) {
			vizt = new VizikozlTipus();
			String[] parts = Value.split("\\|");
			// In the "3" layout, length and hours are parsed as whole numbers and wrapped by
			// ObjectFactory.getSzam.
			if (parts[0].equals("3")) {

				if (parts.length > 1)
					vizt.setHajoHossz(ObjectFactory.getSzam(Integer.valueOf(parts[1]).intValue()));

				if (parts.length > 2)
					vizt.setVizitev(parts[2]);

				if (parts.length > 3)
					vizt.setHajozottOra(ObjectFactory.getSzam(Integer.valueOf(parts[3]).intValue()));

				if (parts.length > 4)
					vizt.setForgbaDatum(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(Short.valueOf(parts[4]).shortValue())));

			}

			// In the "6" layout, length and hours are read as BigDecimal, so decimal values such
			// as "12.5" are kept.
			if (parts[0].equals("6")) {

				if (parts.length > 4)
					vizt.setHajoHossz(new BigDecimal(parts[4].trim()));

				if (parts.length > 5)
					vizt.setVizitev(parts[5]);

				if (parts.length > 6)
					vizt.setHajozottOra(new BigDecimal(parts[6].trim()));

				if (parts.length > 7)
					vizt.setForgbaDatum(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(Short.valueOf(parts[7]).shortValue())));
			}
		}

		return vizt;

	}

	/**
	 * Always returns an object with a VesselType attached, even for a null or blank value. The
	 * activity text (index 5 or 2) is not carried over.
	 */
	public static NewTransportMeanType getNewTransportMeanType(String Value) throws Exception {

		NewTransportMeanType ntmt = new NewTransportMeanType();
		VesselType vt = new VesselType();
		ntmt.setVessel(vt);
		if (Value != null && Value.trim().length() > 0) {
			String[] parts = Value.split("\\|");
			// The offset o maps both layouts onto the "6" indexes. For "3|12|x|40|..." o is 3, so
			// length comes from 4-3=1 ("12"), hours from 6-3=3 ("40") and date from 7-3=4. Any tag
			// other than "3" is read with the "6" indexes.
			int o = parts[0].equals("3") ? 3 : 0;

			if (o == 0 && parts.length > 1)
				ntmt.setBrand(parts[1]);
			if (o == 0 && parts.length > 2)
				ntmt.setSerialNum(parts[2]);
			if (o == 0 && parts.length > 3)
				ntmt.setEngineNum(parts[3]);
			// The trim matters because BigDecimal's string constructor rejects surrounding spaces.
			if (parts.length > 4 - o)
				vt.setLength(new BigDecimal(parts[4 - o].trim()));

			if (parts.length > 6 - o)
				vt.setSailedHours(new BigDecimal(parts[6 - o].trim()));

			if (parts.length > 7 - o)
				ntmt.setFirstEntryIntoService(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(Short.valueOf(parts[7 - o]).shortValue())));

			// Only the "6" layout carries the exception flag, so it is set only when o is 0.
			if (o == 0 && parts.length > 8)
				vt.setActivityReferred(Boolean.parseBoolean(parts[8]));

		}

		return ntmt;

	}

	/**
	 * Builds multi-line text with one line per non-empty part. It returns an empty string for
	 * null, blank or unknown tags.
	 */
	public static String getValueRepresentation(String Value) {
		if (Value != null && Value.trim().length() > 0) {
			String[] parts = Value.split("\\|");
			String Result = "";
			
			// 3 vizi
			if (parts[0].equals("3")) {
				if (parts.length > 1)
					if (parts[1].length() > 0)
						Result += "Hajó hosszúság: " + parts[1] + "m\n";
				if (parts.length > 2)
					if (parts[2].length() > 0)
						Result += "Vízi tevékenység: " + parts[2] + "\n";
				if (parts.length > 3)
					if (parts[3].length() > 0)
						Result += "Hajózott óra: " + parts[3] + "óra\n";
				if (parts.length > 4)
					if (parts[4].length() > 0)
						Result += "Első forgalomba helyezés időpontja: " + JDate.GetDate(Short.parseShort(parts[4]), true);
			}

			if (parts[0].equals("6")) {
				if (parts.length > 1)
					if (parts[1].length() > 0)
						Result += "Gyártmány/típus: " + parts[1] + "\n";
				if (parts.length > 2)
					if (parts[2].length() > 0)
						Result += "Alvázszám/gyári szám: " + parts[2] + "\n";
				if (parts.length > 3)
					if (parts[3].length() > 0)
						Result += "Motorszám: " + parts[3] + "\n";
				if (parts.length > 4)
					if (parts[4].length() > 0)
						Result += "Hajó hosszúság: " + parts[4] + " m\n";
				if (parts.length > 6)
					if (parts[6].length() > 0)
						Result += "Hajózott óra: " + parts[6] + " óra\n";
				if (parts.length > 7)
					if (parts[7].length() > 0)
						Result += "Első forgalomba helyezés időpontja: " + JDate.GetDate(Short.parseShort(parts[7]), true) + "\n";
				if (parts.length > 8)
					if (parts[8].length() > 0 && Boolean.parseBoolean(parts[8]))
						Result += "A jármű az Áfa tv 259. § 25. b) szerinti kivétel alá tartozik.";

			}

			return Result;

		} else
			return "";
	}

	/**
	 * Any exception thrown while handling a command is caught by the outer catch and ignored, so
	 * the dialog simply stays open.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		try {

			if (cmd.equals("EXIT")) {
				ModalResult = false;
				dispose();
			}

			if (cmd.equals("SAVE")) {
				// Length, hours and date are the starred, mandatory fields; the others may be
				// empty and are stored as empty parts.
				if (tfHajohossz.getText().trim().length() == 0 || tfHajozottOra.getText().trim().length() == 0
						|| tfForgbaDatum.getText().trim().length() == 0) {
					JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
							"A *-gal jelölt mezőket ki kell tölteni!");
				} else {
					try {
                        // Commas are turned into dots first so that Double.parseDouble accepts
                        // input such as "12,5". A parse failure jumps to the catch below with the
                        // numbers-only message.
                        tfHajohossz.setText(tfHajohossz.getText().replaceAll(",", "."));
                        tfHajozottOra.setText(tfHajozottOra.getText().replaceAll(",", "."));
                        // Each number is reformatted through FCommon.getNumber before it is
                        // written back into its field.
                        tfHajozottOra.setText(FCommon.getNumber(Double.parseDouble(tfHajozottOra.getText().trim())));
                        tfHajohossz.setText(FCommon.getNumber(Double.parseDouble(tfHajohossz.getText().trim())));

                        // Replace , with .
                        tfHajohossz.setText(tfHajohossz.getText().replaceAll(",", "."));
                        tfHajozottOra.setText(tfHajozottOra.getText().replaceAll(",", "."));

                        // Date check
                        String dterror = FNewConto.Ellenorzes(tfForgbaDatum, true);
                        if (dterror != null) {
                            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), dterror);
                            return;
                        }
                    }

					catch (Exception ex) {
						JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
								"A hossz és az óra mezőbe csak számot lehet megadni!");
						return;
					} // end try
					ModalResult = true;
					// Always written in the "6" layout with nine parts. The date comes from
					// getValueInString, so it round-trips through the Short.parseShort calls in
					// the readers.
					Result = "6|" + tfGyartmany.getText().trim() + "|" + tfGyariszam.getText().trim() + "|"
							+ tfMotorszam.getText().trim() + "|" + tfHajohossz.getText().trim() + "|"
							+ tfVizitev.getText().trim() + "|" + tfHajozottOra.getText().trim() + "|"
							+ tfForgbaDatum.getValueInString() + "|" + Boolean.toString(cbVessel.isSelected());
					dispose();

				}
			}
		}

		catch (Exception ex) {

		}
	}

}
