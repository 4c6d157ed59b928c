package forms.OilPrices;

import base.FCommon;
import base.FOilPrice;
import base.FOilType;
import base.center;

import components.FInput;
import components.FNrDocument;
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
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import utils.ActiveWindowHolder;
import utils.JDate;

/**
 * Modal form that edits one FOilPrice in place. The constructor stores the object, init builds the
 * fixed layout and loads the stored values, and only a successful OK_Close writes the fields back
 * and sets ModalResult to true.
 */
public class FOilPriceDialog extends JDialog 
{

	/**
	 * Passed to the FInput as its error target but never added to the content pane.
	 */
	private JTextField ErrorField = new JTextField();

	private JMaskField tfDatum;
	private JComboBox cbOilTypes;
	/**
	 * Integer input built with bounds 0 and 9999 and a four-digit pattern; init replaces its
	 * document with dValue.
	 */
	private FInput Value = new FInput(0, 9999, "####", ErrorField, true);
	FNrDocument dValue = new FNrDocument(4);

	private JLabel lblDate = new JLabel("Mikortól:");
	private JLabel lblOilTypes = new JLabel("Üzemanyag:");
	private JLabel lblValue = new JLabel("Értéke:");
	
	private MyButton btnOK = new MyButton("Hozzáad");
	private MyButton btnCancel = new MyButton("Mégsem");

	private FOilPrice OilPrice;

	/**
	 * Static, so every instance shares it; the caller reads it after the blocking dialog returns.
	 * The constructor resets it to false after init runs.
	 */
	public static boolean ModalResult = false;
	
	/**
	 * APPLICATION_MODAL makes setVisible(true) block the caller until dispose. cbOilTypes and
	 * OilPrice must be assigned before init, because fill reads both.
	 */
	public FOilPriceDialog(FOilPrice oilPrice, Vector oilTypes) 
	{
		super
		(
			ActiveWindowHolder.getActiveWindow(),
			"", 
			Dialog.ModalityType.APPLICATION_MODAL
		);
			
		cbOilTypes = new JComboBox(oilTypes);
		OilPrice = oilPrice;		
		init();
		ModalResult = false;
	}
	
	private void init() 
	{

		MaskMacros macros = new MaskMacros();
		macros.addMacro('#', "[0-9]");
	
		// Mask of four, two and two digits, each followed by a dot; the macro binds '#' to a
		// single digit.
		tfDatum = new JMaskField("####.##.##.", macros);
		tfDatum.setText(JDate.getTodayString());
		
		//F1
		final AbstractAction   toFrontAction = new AbstractAction() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				toFront(); 
			}
		};
		KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
		// WHEN_IN_FOCUSED_WINDOW lets the key fire whichever child component holds focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
		getRootPane().getActionMap().put("F1", toFrontAction);
		
		//Escape
		final AbstractAction   escapeAction = new AbstractAction() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Cancel_Close(); 
			}
		};
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);
		
		//Enter
		final AbstractAction   enterAction = new AbstractAction() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				 // Enter moves focus on like Tab, or triggers the focused button.
				 focus();
			}
		};
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
		getRootPane().getActionMap().put("ENTER", enterAction);

		// The document is set before fill so the loaded value goes into the four-digit numeric
		// document.
		Value.setDocument(dValue);
		
		fill();

		btnCancel.setIcon(FCommon.cancelIcon);

		// A nonzero FromDate is treated as an existing record, so the button text and refresh icon
		// are swapped in; otherwise the add text keeps the add icon.
		if(OilPrice.FromDate != 0)
		{
			btnOK.setText("Módosít");
			btnOK.setIcon(FCommon.refreshIcon);
		}
		else
		{
			btnOK.setIcon(FCommon.addIcon);
		}

		this.setTitle("Üzemanyag ára űrlap");
		this.setResizable(false);
		Point p = FCommon.main.desktopPane.getLocationOnScreen();
		Rectangle r = new Rectangle(p.x,  p.y,  FCommon.main.desktopPane.getBounds().width, FCommon.main.desktopPane.getBounds().height);
		// The 325 by 165 dialog is centered over the desktop pane's on-screen rectangle.
		this.setBounds(center.Exec(r, 325,165));

		getContentPane().setLayout(null);

		lblDate.setBounds(10, 15, 80, 14);
		lblDate.setHorizontalAlignment(SwingConstants.RIGHT);

		lblOilTypes.setBounds(10, 38, 80, 14);
		lblOilTypes.setHorizontalAlignment(SwingConstants.RIGHT);

		lblValue.setBounds(10, 61, 80, 14);
		lblValue.setHorizontalAlignment(SwingConstants.RIGHT);
		
		tfDatum.setBounds(100, 11, 70, 19);
		cbOilTypes.setBounds(100, 34, 200, 19);
		Value.setBounds(100, 57, 70, 19);

		int x = 5;
		int w = 113;
		// Splits the leftover width into three equal gaps: (325 - 226) / 3 = 33, so OK starts at
		// 33 and Cancel at 2*33 + 113 = 179.
		x = (325 - ( 2*w ))/3;
		btnOK.setBounds(x, 95, w, 36);		
		btnCancel.setBounds(2*x+w, 95, w, 36);

		getContentPane().add(lblDate);
		getContentPane().add(lblOilTypes);
		getContentPane().add(lblValue);
		getContentPane().add(tfDatum);
		getContentPane().add(cbOilTypes);
		getContentPane().add(Value);
		getContentPane().add(btnOK);
		getContentPane().add(btnCancel);

		btnOK.addActionListener
		(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					OK_Close();
				}
			}
		);

		btnCancel.addActionListener
		(
			new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					Cancel_Close();
				}
			}
		);
		
	}
	
	private void focus()
	{
		// Only one component can hold focus, so at most one branch applies; the two buttons close
		// the dialog instead of passing focus on.
		JComponent x = null;
		if(tfDatum.hasFocus()) x = tfDatum;
		if(cbOilTypes.hasFocus()) x = cbOilTypes;
		if(Value.hasFocus()) x = Value;
		if(btnOK.hasFocus()) OK_Close();
		if(btnCancel.hasFocus()) Cancel_Close(); 
						
		if(x != null) x.transferFocus();		
	}

	private void deleteFields()
	{
		tfDatum.setText("");
		cbOilTypes.setSelectedIndex(-1);
		Value.setText("");
		Value.setValue(0L);
	}
	
	public void fill() 
	{
		// Loads date, type and price only when ID is non-negative; otherwise today's date set in
		// init stays.
		if(OilPrice.ID >= 0)
{
			tfDatum.setText(JDate.GetDate(OilPrice.FromDate, false));

			ComboBoxModel cbm = cbOilTypes.getModel();

			int i;	
			// Linear search by type ID. If nothing matches, i ends equal to the size and the
			// selection is left unchanged.
			for(i=0; i<cbm.getSize(); i++)
				if( ((FOilType)cbm.getElementAt(i)).ID == OilPrice.OilType) 
					break;
			if(i < cbm.getSize())
				cbOilTypes.setSelectedIndex(i);

			Value.setValue(OilPrice.OilPrice);

		}

	}
	
	private boolean Check()
	{
		String error = "";

		// Ellenorzes returns null for a valid date, otherwise a message shown under the date
		// heading.
		if((error = FNewConto.Ellenorzes(tfDatum)) != null)
		{
			FCommon.showErrorMessage("Dátum mező:\n"+ error);
			tfDatum.grabFocus();
			return false;
		}
		
		// Index 0 is rejected along with no selection (-1).
		if(cbOilTypes.getSelectedIndex() <= 0)
		{
			FCommon.showErrorMessage("Az üzemanyag fajtáját meg kell adni!");
			cbOilTypes.grabFocus();
			return false;
		}

		if(Value.getText().length() == 0)
		{
			FCommon.showErrorMessage("Az olaj ára mező nem lehet üres!");
			Value.grabFocus();
			return false;
		}
	
		//megnézzük, hogy létezik-e késôbbi dátumú tétele az utántpilvántartásnak 
		//(ha régi dátumú tételt adunk fel, ott az üzemanyagár mindig változhatott)
		boolean insertable = FOilPrices.insertable(JDate.getShortDateFormat(tfDatum.getText()), ((FOilType)cbOilTypes.getSelectedItem()).ID);
		// insertable is false when later trip records exist for this type; the user must then
		// confirm, and only an answer other than 1 or -1 continues.
		if(!insertable)
		{
			int i = FCommon.showConfirmMessage("A megadott napnál későbbi dátummal már szerepel út\n"+ "az útnyilvántartásban. Ezek az utak egy korábbi\nüzemanyagárral lettek rögzítve, ezért felül kell\n"+ "vizsgálni (szükség esetén módosítani), hogy az\n"+ "elszámolás ne hozzon hamis eredményt.\nAkarja az adatok rögzítését?",
			0);
			// 1: nem, -1: ablak bezárva
			if(i == 1 || i == -1) return false;
		}
		
		return true;
	}

	private void OK_Close()
	{
		// On failed validation the dialog stays open, and neither OilPrice nor ModalResult
		// changes.
		if(!Check()) return;

		OilPrice.FromDate = JDate.getShortDateFormat(tfDatum.getText());
		OilPrice.OilType = ((FOilType)cbOilTypes.getSelectedItem()).ID;
		OilPrice.OilName = ((FOilType)cbOilTypes.getSelectedItem()).Name;
		// The entered number is narrowed to short before storing.
		OilPrice.OilPrice = Value.Value.shortValue(); 

		ModalResult = true;
		dispose();
	}

	private void Cancel_Close()
	{
		// dispose ends the modal block; OilPrice keeps whatever it held before.
		ModalResult = false;
		dispose();
	}

}
