/*
 * Edits one FCar in an application-modal form or, in filter mode, collects filter values into it.
 * fill copies the car into the inputs and the user edits them. OK_Close then validates with Check,
 * which filter mode skips, and writes every input back into the same FCar object before disposing.
 * The outcome is reported through the static ModalResult, which the constructors reset to false
 * and OK_Close sets to true. Enter moves focus along the inputs or triggers a focused button,
 * Escape cancels, and F1 brings the dialog to the front.
 */
package forms.Cars;

import base.FCar;
import base.FCommon;
import base.FOilType;
import base.center;

import components.FInput;
import components.FNrDocument;
import components.MyButton;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FCarsFormula extends JDialog
{
	/**
	 * Shared by the four numeric inputs; it is not placed on the form.
	 */
	private JTextField ErrorField = new JTextField();
	private FInput tfRendSzam = new FInput(true);			FNrDocument dRendSzam = new FNrDocument(10);
	private FInput tfType = new FInput(true);				FNrDocument dType = new FNrDocument(20);
	/**
	 * The numeric inputs use a 0 to 99 range with the "#0.0" pattern, except tfTaxOfCost, which
	 * uses 0 to 9999 with "###0.0". Each input is paired with the FNrDocument on the same line,
	 * and init attaches it.
	 */
	private FInput tfFogy = new FInput(0, 99, "#0.0", ErrorField, false);		FNrDocument dFogy = new FNrDocument(4);
	private FInput tfCost = new FInput(0, 99, "#0.0", ErrorField, false);		FNrDocument dCost = new FNrDocument(4);
	private FInput tfTaxOfCost = new FInput(0, 9999, "###0.0", ErrorField, false);		FNrDocument dTaxOfCost = new FNrDocument(6);
	private FInput tfWinterCorr = new FInput(0, 99, "#0.0", ErrorField, false);	FNrDocument dWinterCorr = new FNrDocument(4);
	private FInput tfOwner = new FInput(true);				FNrDocument dOwner = new FNrDocument(30);
	private JComboBox cbOilID;
	/**
	 * Index 0 maps to WithCorr false and index 1 to true, both in fill and in OK_Close.
	 */
	String[] withCorrItems = {"Átalány", "Korrekció beszámításával"};
	private JComboBox cbWithCorr = new JComboBox(withCorrItems);
	private JLabel lblRendSzam = new JLabel("Gépjármű rendszáma:");
	private JLabel lblType = new JLabel("Gépjármű típus:");
	private JLabel lblFogy = new JLabel("Fogyasztási norma (l/km):");
	private JLabel lblCost = new JLabel("Adómentes költségnorma (ft/km):");
	private JLabel lblTaxOfCost = new JLabel("Alkalmazott költségnorma (ft/km):");
	private JLabel lblWinterCorr = new JLabel("Téli korrekció (%):");
	private JLabel lblOwner = new JLabel("Gépjármű tulajdonosa:");
	private JLabel lblOilID = new JLabel("Használt üzemanyag fajta:");
	private JLabel lblWithCorr = new JLabel("Elszámolás módja:");
	private MyButton btnOK = new MyButton("Hozzáad");
	private MyButton btnCancel = new MyButton("Mégsem");

	private FCar Car;
	private boolean szures = false;
	/**
	 * Static, so all instances share one result. It can be read after the modal dialog closes, and
	 * constructing a new form resets it.
	 */
	public static boolean ModalResult = false;

	public FCarsFormula(FCar car, Vector oilTypes)
	{	super (utils.ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
		// The Vector must hold FOilType objects, because fill and OK_Close cast its items. When
		// the Vector is not empty, the combo starts on its first item.
		cbOilID = new JComboBox(oilTypes);
		this.Car = car;
		init();
		ModalResult = false;
	}

	public FCarsFormula(FCar car, boolean x, Vector oilTypes)
	{	super (utils.ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
		cbOilID = new JComboBox(oilTypes);
		this.Car = car;
		// Filter mode: OK skips Check, and Cancel becomes "Teljes lista", which clears the inputs
		// and then accepts them.
		this.szures = true;
		init();
		ModalResult = false;
	}
	
	private void init()
	{
		Action aksAction = new AbstractAction()
		{	public void actionPerformed(ActionEvent e)
			{	toFront();
			}
		};
		KeyStroke aksKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(aksKey, "F1");
		this.getRootPane().getActionMap().put("F1", aksAction);

		Action escapeAction = new AbstractAction()
		{	public void actionPerformed(ActionEvent e)
			{	Cancel_Close();
			}
		};
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKey, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
		
		Action focusAction = new AbstractAction()
		{	public void actionPerformed(ActionEvent e)
			{	focus();
			}
		};
		KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKey, "ENTER");
		this.getRootPane().getActionMap().put("ENTER", focusAction);
		
		// Documents are attached before fill because setDocument replaces the text model; filling
		// first would leave the values in the discarded documents.
		tfRendSzam.setDocument(dRendSzam);
		tfType.setDocument(dType);

		tfFogy.setDocument(dFogy);
		tfCost.setDocument(dCost);
		tfTaxOfCost.setDocument(dTaxOfCost);
		tfWinterCorr.setDocument(dWinterCorr);
		tfOwner.setDocument(dOwner);
		
		fill();
		
		btnCancel.setIcon(FCommon.cancelIcon);
		// Outside filter mode, a null RendSzam means a new car, so OK keeps "Hozzáad" with the add
		// icon; otherwise it becomes "Módosít". Car must therefore be non-null here.
		if(!this.szures)
			if(Car.RendSzam != null)
			{	btnOK.setText("Módosít");
				btnOK.setIcon(FCommon.refreshIcon);
			}
			else
				btnOK.setIcon(FCommon.addIcon);
		else
		{	btnOK.setText("Szűkítés");
			btnOK.setIcon(FCommon.filterIcon);
			btnCancel.setText("Teljes lista");
		}
		
		this.setTitle("Gépjármű adatlap");
		this.setResizable(false);	// Nem állítja át a méreteit, csak a center számolja ki a helyét

		// Passes the desktop pane's on-screen rectangle and the fixed 445 by 303 size to
		// center.Exec, which supplies the dialog bounds.
		Point p = FCommon.main.desktopPane.getLocationOnScreen();
		Rectangle r = new Rectangle(p.x, p.y, FCommon.main.desktopPane.getBounds().width, FCommon.main.desktopPane.getBounds().height );
		this.setBounds(center.Exec(r, 445, 303));
		
		// Absolute layout: labels form a right-aligned 200-pixel column at x 10, in rows 23 pixels
		// apart starting at y 15. Each input starts at x 220, 4 pixels above its label.
		this.getContentPane().setLayout(null);
		
		this.lblRendSzam.setBounds(10, 15, 200, 14);
		lblRendSzam.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblOilID.setBounds(10, 38, 200, 14);
		lblOilID.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblType.setBounds(10, 61, 200, 14);
		lblType.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblFogy.setBounds(10, 84, 200, 14);
		lblFogy.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblCost.setBounds(10, 107, 200, 14);
		lblCost.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblTaxOfCost.setBounds(10, 130, 200, 14);
		lblTaxOfCost.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblWinterCorr.setBounds(10, 153, 200, 14);
		lblWinterCorr.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblOwner.setBounds(10, 176, 200, 14);
		lblOwner.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblWithCorr.setBounds(10, 199, 200, 14);
		lblWithCorr.setHorizontalAlignment(SwingConstants.RIGHT);
		
		this.tfRendSzam.setBounds(220, 11, 52, 19);
		cbOilID.setBounds(220, 34, 210, 19);
		this.tfType.setBounds(220, 57, 210, 19);
		this.tfFogy.setBounds(220, 80, 52, 19);
		tfFogy.setHorizontalAlignment(SwingConstants.RIGHT);
		this.tfCost.setBounds(220, 103, 52, 19);
		tfCost.setHorizontalAlignment(SwingConstants.RIGHT);
		this.tfTaxOfCost.setBounds(220, 126, 52, 19);
		tfTaxOfCost.setHorizontalAlignment(SwingConstants.RIGHT);
		this.tfWinterCorr.setBounds(220, 149, 52, 19);
		tfWinterCorr.setHorizontalAlignment(SwingConstants.RIGHT);
		this.tfOwner.setBounds(220, 172, 210, 19);
		this.cbWithCorr.setBounds(220, 195, 210, 19);

		int x = 5;
		int w = 113;
		// Splits the spare width into three equal gaps: (445 - 2*113)/3 = 73. OK spans 73 to 186
		// and Cancel spans 259 to 372, leaving 73 on the right; the initial 5 is overwritten.
		x = (445 - 2*w)/3;
		this.btnOK.setBounds(x, 229, w, 36);
		this.btnCancel.setBounds(2*x+w, 229, w, 36);
		
		this.getContentPane().add(this.lblRendSzam);
		this.getContentPane().add(this.lblType);
		this.getContentPane().add(this.lblFogy);
		this.getContentPane().add(this.lblOilID);
		this.getContentPane().add(this.lblCost);
		this.getContentPane().add(this.lblTaxOfCost);
		this.getContentPane().add(this.lblWinterCorr);
		this.getContentPane().add(this.lblWithCorr);
		this.getContentPane().add(this.lblOwner);
		this.getContentPane().add(this.tfRendSzam);
		this.getContentPane().add(this.tfType);
		this.getContentPane().add(this.tfFogy);
		this.getContentPane().add(this.cbOilID);
		this.getContentPane().add(this.tfCost);
		this.getContentPane().add(this.tfTaxOfCost);
		this.getContentPane().add(this.tfWinterCorr);
		this.getContentPane().add(this.cbWithCorr);
		this.getContentPane().add(this.tfOwner);
		this.getContentPane().add(this.btnOK);
		this.getContentPane().add(this.btnCancel);
		
		
		btnOK.addActionListener(new ActionListener()
		{	public void actionPerformed(ActionEvent e)
			{	FCarsFormula.this.OK_Close();
			}
		});
		
		// In filter mode this click empties the inputs and accepts them, so the car receives blank
		// values and ModalResult becomes true.
		btnCancel.addActionListener(new ActionListener()
		{	public void actionPerformed(ActionEvent e)
			{	if(!szures)
					FCarsFormula.this.Cancel_Close();
				else
				{	deleteFields();
					OK_Close();
				}
			}
		});
	}
	
	/**
	 * Finds which input has focus and passes focus to the next component. cbWithCorr is not
	 * checked, so Enter does nothing there. A focused OK runs OK_Close, and a focused Cancel runs
	 * Cancel_Close even in filter mode, where clicking Cancel clears the fields instead.
	 */
	private void focus()
	{
		JComponent x = null;
		if(tfRendSzam.hasFocus()) x = tfRendSzam;
		if(tfType.hasFocus()) x = tfType;
		if(tfFogy.hasFocus()) x = tfFogy;
		if(tfCost.hasFocus()) x = tfCost;
		if(tfTaxOfCost.hasFocus()) x = tfTaxOfCost;
		if(tfWinterCorr.hasFocus()) x = tfWinterCorr;
		if(tfOwner.hasFocus()) x = tfOwner;
		if(cbOilID.hasFocus()) x = cbOilID;
		if(btnOK.hasFocus()) OK_Close();
		if(btnCancel.hasFocus()) Cancel_Close();
		
		if(x != null) x.transferFocus(); 
	}
	
	private void deleteFields()
	{	tfRendSzam.setText("");
		tfType.setText("");
		tfFogy.setText("");
		tfCost.setText("");
		tfTaxOfCost.setText("");
		tfWinterCorr.setText("");
		tfOwner.setText("");
		// Needs at least one oil type, because JComboBox throws IllegalArgumentException for index
		// 0 on an empty list.
		cbOilID.setSelectedIndex(0);
	}
	
	/**
	 * Does nothing when Car is null. Numeric values go through setValue and text values through
	 * setText.
	 */
	public void fill()
	{	if (Car != null)
		{	tfRendSzam.setText(Car.RendSzam);
			tfType.setText(Car.Type);
			tfFogy.setValue(Car.Fogy);
			tfCost.setValue(Car.Cost);
			tfTaxOfCost.setValue(Car.TaxOfCost);
			tfWinterCorr.setValue(Car.WinterCorr);
			tfOwner.setText(Car.Owner);
			cbWithCorr.setSelectedIndex(Car.WithCorr ? 1 : 0);
			ComboBoxModel cbm = cbOilID.getModel();
			// Selects the first oil type whose ID equals Car.OilID and returns. If nothing
			// matches, the combo keeps its current selection.
			for(int i=0; i<cbm.getSize(); i++)
				if(((FOilType)cbm.getElementAt(i)).ID == Car.OilID)
					{cbOilID.setSelectedIndex(i); return;}
		}
	}
	
	/**
	 * Checks run in the order shown and stop at the first failure, which shows a message and moves
	 * focus to that input. Text fields only need non-blank content after trim.
	 */
	private boolean Check()
	{	if(tfRendSzam.getText().trim().length()==0)
		{	FCommon.showErrorMessage("A rendszám mező nem lehet üres!");
			tfRendSzam.grabFocus();
			return false;
		}
	
		if(tfType.getText().trim().length()==0)
		{	FCommon.showErrorMessage("A gépjármű típusa mező nem lehet üres!");
			tfType.grabFocus();
			return false;
		}
		if(tfOwner.getText().trim().length()==0)
		{	FCommon.showErrorMessage("A gépjármű tulajdonosa mező nem lehet üres!");
			tfOwner.grabFocus();
			return false;
		}


		// Needs a valid value strictly above 1.0, so 1.0 fails and 1.1 passes. Cost and TaxOfCost
		// below must be above 0, while WinterCorr accepts 0.
		if(!tfFogy.IsOK || tfFogy.Value <= 1.0)
		{	FCommon.showErrorMessage("A fogyasztás mező nem lehet üres!\nÉrtéke legalább 1.");
			tfFogy.grabFocus();
			return false;
		}
		if(!tfCost.IsOK || tfCost.Value <= 0.0)
		{	FCommon.showErrorMessage("Az adómentes költségnorma mező nem lehet üres!\nÉrtéke pozitív szám.");
			tfCost.grabFocus();
			return false;
		}
		if(!tfTaxOfCost.IsOK || tfTaxOfCost.Value <= 0.0)
		{	FCommon.showErrorMessage("Az alkalmazott költségnorma mező nem lehet üres!\nÉrtéke pozitív szám.");
			tfTaxOfCost.grabFocus();
			return false;
		}
		if(!tfWinterCorr.IsOK || tfWinterCorr.Value < 0.0)
		{	FCommon.showErrorMessage("A téli korrekció mező nem lehet üres!\nÉrtéke legalább 0.");
			tfWinterCorr.grabFocus();
			return false;
		}
	
		return true;
	}

	private void OK_Close()
	{	if(this.szures || Check())
		{
			// In filter mode these lines copy whatever the inputs hold, blanks included, since
			// Check was not run. RendSzam goes through FCommon.replace, while the other text
			// fields are stored as typed.
			Car.RendSzam = FCommon.replace(tfRendSzam.getText());
			Car.Type = tfType.getText();
			// Both the ID and the Name of the chosen oil type are copied, so the car carries the
			// name alongside the key.
			Car.OilID = ((FOilType)cbOilID.getSelectedItem()).ID;
			Car.OilName = ((FOilType)cbOilID.getSelectedItem()).Name;
			Car.Fogy = tfFogy.Value;
			Car.Cost = tfCost.Value;
			Car.TaxOfCost = tfTaxOfCost.Value;
			Car.WinterCorr = tfWinterCorr.Value;
			Car.WithCorr = cbWithCorr.getSelectedIndex() == 1;
			Car.Owner = tfOwner.getText();

			ModalResult = true;
			dispose();
		}
	}
	
	/**
	 * Leaves Car untouched and reports false.
	 */
	private void Cancel_Close()
	{	ModalResult = false;
		dispose();
	}
}
