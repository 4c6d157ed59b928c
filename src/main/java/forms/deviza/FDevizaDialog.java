/*
 * Modal dialog that edits an FDeviza passed in by the caller: date, bank (an editable combo filled
 * from the given Vector), currency and price. init builds the masked date field, the F1, Escape
 * and Enter bindings and an absolute layout, and fill copies the values of an existing record. OK
 * runs Check, writes the fields back into the same FDeviza object and sets the static ModalResult
 * to true. Cancel and Escape set it to false. Because the dialog is application-modal, the caller
 * reads ModalResult and the object after the dialog is shown.
 */
package forms.deviza;

import base.Devizak;
import base.FCommon;
import base.FDeviza;
import base.center;

import components.FInput;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import forms.FNewConto;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FDevizaDialog extends JDialog {

	/**
	 * Passed to the price input but never placed on the dialog.
	 */
	private JTextField ErrorField = new JTextField();
	private JMaskField tfDatum;
	private JComboBox cbBankTypes;
	/**
	 * Price input; Check rejects it when it is empty or zero.
	 */
	private FInput Value = new FInput(0, 9999, "###0.00", ErrorField, false);
	private JLabel lblDate = new JLabel("Dátum:");
	private JLabel lblOilTypes = new JLabel("Bank:");
	private JLabel lblValue = new JLabel("Árfolyam:");
	private JLabel lblDeviza=new JLabel("Pénznem:");
	private JComboBox cbDeviza=new JComboBox(Devizak.getDevizak());
	private JLabel lblUnit = new JLabel("Ft");
	private MyButton btnOK = new MyButton("Hozzáad");
	private MyButton btnCancel = new MyButton("Mégsem");
	private FDeviza EuroPrice;

	/**
	 * Static, so it is shared by every instance and holds the result of the most recent dialog
	 * only.
	 */
	public static boolean ModalResult = false;

	public FDevizaDialog(FDeviza p, Vector v) {
		super(ActiveWindowHolder.getActiveWindow(), "",
				Dialog.ModalityType.APPLICATION_MODAL);
		cbBankTypes = new JComboBox(v);
		cbBankTypes.setEditable(true);
		EuroPrice = p;
		init();
		// Reset for each new dialog so that an earlier OK does not carry over.
		ModalResult = false;
	}

	private void init() {

		MaskMacros macros = new MaskMacros();
		// '#' accepts a digit only, so the mask takes four, two and two digits, each group
		// followed by a dot.
		macros.addMacro('#', "[0-9]");
		tfDatum = new JMaskField("####.##.##.", macros);
		tfDatum.setText(JDate.getTodayString());
		// The date is locked for a stored record (ID above 0) or when hide is set.
		if (EuroPrice.ID>0||EuroPrice.hide) tfDatum.setEnabled(false);
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				FDevizaDialog.this.toFront();
			}
		};
		// F1 only brings the dialog to the front.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				keyStroke, "F1");
		this.getRootPane().getActionMap().put("F1", action);

		action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				Cancel_Close();
			}
		};
		keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				keyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", action);

		action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				focus();
			}
		};
		// Enter goes through focus(): it moves focus on from the date or price field and acts as a
		// click on a focused button. It does nothing on the combos.
		keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				keyStroke, "ENTER");
		this.getRootPane().getActionMap().put("ENTER", action);

		cbBankTypes.setBounds(100, 34, 200, 19);

		fill();

		btnCancel.setIcon(FCommon.cancelIcon);
		// A non-zero Date marks an existing entry, so the add button is relabelled as modify.
		if (EuroPrice.Date!=0) {
			btnOK.setText("Módosít");
			btnOK.setIcon(FCommon.refreshIcon);
		}
		else
			btnOK.setIcon(FCommon.addIcon);

		setTitle("Deviza napi ár rögzítése/módosítása");
		setResizable(false);

		Point p = FCommon.main.desktopPane.getLocationOnScreen();
		Rectangle r = new Rectangle(p.x, p.y,
				FCommon.main.desktopPane.getBounds().width,
				FCommon.main.desktopPane.getBounds().height);

		setBounds(center.Exec(r, 325, 188));

		getContentPane().setLayout(null);
		lblDate.setBounds(10, 15, 80, 14);
		lblDate.setHorizontalAlignment(SwingConstants.RIGHT);
		lblOilTypes.setBounds(10, 38, 80, 14);
		lblOilTypes.setHorizontalAlignment(SwingConstants.RIGHT);
		lblDeviza.setBounds(10, 61, 80, 14);
		lblDeviza.setHorizontalAlignment(SwingConstants.RIGHT);
		cbDeviza.setBounds(100, 57, 200, 19);
		lblValue.setBounds(10, 84, 80, 14);
		lblValue.setHorizontalAlignment(SwingConstants.RIGHT);
		lblUnit.setBounds(175, 84, 80, 14);
		
		
		tfDatum.setBounds(100, 11, 70, 19);
		Value.setBounds(100, 80, 70, 19);
		
		int x=5,w=113;
		boolean hide=EuroPrice.hide;
		// The buttons are spread with equal gaps: (325-226)/3 = 33, so OK starts at 33 and Cancel
		// at 2*33+113 = 179, which ends at 292 and leaves 33 on the right.
		x=(325-2*w)/3;
		btnOK.setBounds(x, 118, w, 36);
		btnCancel.setBounds(2*x+w, 118, w, 36);

		getContentPane().add(lblDeviza);
		getContentPane().add(cbDeviza);
		getContentPane().add(lblDate);
		getContentPane().add(lblUnit);
		getContentPane().add(lblOilTypes);
		getContentPane().add(lblValue);

		getContentPane().add(tfDatum);
		getContentPane().add(cbBankTypes);
		getContentPane().add(Value);

		getContentPane().add(btnOK);
		getContentPane().add(btnCancel);

		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OK_Close();
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Cancel_Close();
			}
		});
	}

	private void focus() {
		JComponent x=null;
		if (tfDatum.hasFocus())x=tfDatum;
		if (Value.hasFocus()) x=Value;
		if (btnOK.hasFocus()) OK_Close();
		if (btnCancel.hasFocus()) Cancel_Close();
		if (x!=null) {
			x.transferFocus();
		}
		
	}

	/**
	 * Clears the date and price; the numeric value is reset to 0 along with the text.
	 */
	private void deleteFields() {
		tfDatum.setText("");
		Value.setText("");
		Value.setValue(0L);
	}

	public void fill() {
		// ID 0 is filled here too, but its date field stays enabled because init locks it only for
		// ID above 0.
		if (EuroPrice.ID>=0||EuroPrice.hide) {
			Value.setValue(EuroPrice.EuroPrice);
			cbBankTypes.setSelectedItem(EuroPrice.Bank);
			cbDeviza.setEnabled(false);
			tfDatum.setText(JDate.GetDate(EuroPrice.Date,false));
			DefaultComboBoxModel cbm=((DefaultComboBoxModel)cbDeviza.getModel());
			int s=cbm.getSize();
			// The currency is found by a linear search on DevID. If nothing matches, the combo
			// keeps its default selection.
			for (int i=0;i<s;i++) {
				if (((Devizak)cbm.getElementAt(i)).ID==EuroPrice.DevID) {
					cbDeviza.setSelectedIndex(i);
					break;
				}
			}
		}
	}

	/**
	 * Fields are checked in order: bank, currency, date, price. The first failure shows a message,
	 * focuses that field and returns false.
	 */
	private boolean Check() {
		String error = "";

		if (cbBankTypes.getSelectedItem() == null
				|| ((String)cbBankTypes.getSelectedItem()).trim().length() == 0) {
			FCommon.showErrorMessage("Töltse ki a bank mezőt!");
			cbBankTypes.grabFocus();
			return false;
		}
		// Index 0 is rejected as well as -1, so the first entry of the currency list counts as no
		// selection.
		if (cbDeviza.getSelectedIndex()<=0){
			FCommon.showErrorMessage("Töltse ki a pénz neme mezőt!");
			cbDeviza.grabFocus();
			return false;
		}
		// Ellenorzes returns null for a valid date and error text otherwise.
		if ((error = FNewConto.Ellenorzes(tfDatum)) != null) {
			FCommon.showErrorMessage("Dátum mező:\n" + error);
			tfDatum.grabFocus();
			return false;
		}
		if (Value.getText().length() == 0
				|| Value.Value.doubleValue() == 0.0) {
			FCommon
					.showErrorMessage("Ár mező nem maradhat üresen!\n(Helyes formátum: tizedes pont használatával)");
			Value.grabFocus();
			return false;
		}
		return true;
	}

	private void OK_Close() {
		if (!Check())
			return;
		// The caller's object is changed only after Check passes, so cancelling leaves it as it
		// was.
		EuroPrice.Date = JDate.getShortDateFormat(tfDatum.getText());
		EuroPrice.Bank = (String)cbBankTypes.getSelectedItem();
		EuroPrice.DevID=((Devizak)cbDeviza.getSelectedItem()).ID;
	
		// Trimmed after assignment, so the bank name is stored without surrounding spaces.
		EuroPrice.Bank = EuroPrice.Bank.trim();
		EuroPrice.EuroPrice = Value.Value;
		ModalResult = true;
		dispose();
	}

	private void Cancel_Close() {
		ModalResult = false;
		dispose();
	}
}
