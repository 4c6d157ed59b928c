/*
 * A modal dialog for editing one FSzolg item: its name, catalog entries, net and gross unit price,
 * VAT type and rate, the Kozv flag, and a field that holds either a receivable code or a stock
 * quantity, depending on FCommon.PIM. The constructor stores the item, and init builds the
 * controls and lays them out, then calls fill to copy the item's values into them. OK_Close
 * validates the input and writes it back into the same object, then sets the static ModalResult
 * before disposing. The second constructor turns on filter mode (szures), where price, rate and
 * VAT type are read-only and validation is skipped. szamol keeps the net and gross prices in step
 * on key release and on a VAT type change.
 */
package forms.SZJ;

import base.FCatalog;
import base.FCommon;
import base.FSzolg;
import base.center;

import components.FInput;
import components.FNrDocument;
import components.MyButton;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utils.ActiveWindowHolder;

public class FSZJFormula extends JDialog implements ActionListener
{
	JLabel	lblTax2	= new JLabel("Áfa:");
	/**
	 * The position of each entry matters: index 0 is the taxable case that uses the percentage
	 * field, and every other index is stored in FSzolg._AFA as index + 100.
	 */
	String[] afaTypes =
	{ "Adóköteles",
			"Mentes az adó alól",
			"Alanyi mentesség",
			"Fordítottan adózó",
			"Tárgyi adómentes",
			"EU-n belül",
			"EU-n kívül",
			"Különbözeti áfa",
			"Áfa körön kívül" };
	JComboBox				cbAfa2				= new JComboBox(afaTypes);

	/**
	 * A read-only red line at the bottom of the dialog, passed to the numeric inputs as their
	 * error target.
	 */
	private FInput			ErrorField			= new FInput(true);
	JList<FCatalog>			listCatalog			= new JList<FCatalog>();
	DefaultListModel 		modelCatalog		= new DefaultListModel();
	JPopupMenu				pmCatalog			= new JPopupMenu();
	private FInput			SZJName				= new FInput(true);
	FNrDocument				dName				= new FNrDocument(150);
	private FInput			SZJTax				= new FInput(0, 100, "##", ErrorField, true);
	FNrDocument				dTax				= new FNrDocument(2);
	private FInput			tfPrice				= new FInput(-2000000000, 2000000000, "#,###,###,##0.00", ErrorField, false);
	private FInput			tfBrutto			= new FInput(-2000000000, 2000000000, "#,###,###,##0.00", ErrorField, false);
	/**
	 * Created in init: a free-text receivable-code field normally, or a 0–9999 quantity field when
	 * FCommon.PIM is set.
	 */
	private FInput			tfVevoKov;
	FNrDocument				dVevoKov;
	private JLabel			lblSZJID			= new JLabel("<html><u>Szolgáltatás azonosító:</u></html>");
	private JLabel			lblSZJTax			= new JLabel("ÁFA (%-ban) :");
	private JLabel			lblSZJName			= new JLabel("Megnevezés:");
	private JRadioButton	lblPrice			= new JRadioButton("Nettó egységár:");
	private JRadioButton	lblBrutto			= new JRadioButton("Bruttó egységár:");
	private JLabel			lblKotelez;
	private FSzolg			Szolg;
	private boolean			szures				= false;
	/**
	 * Static, so all dialogs share it; each constructor resets it to false, and only OK_Close sets
	 * it true.
	 */
	public static boolean	ModalResult;
	private MyButton		btnOK				= new MyButton("Hozzáad");
	private MyButton		btnCancel			= new MyButton("Mégsem");
	private JCheckBox		btnKozv				= new JCheckBox("Közvetített szolgáltatás");

	public FSZJFormula(FSzolg sz)
	{
		// The owner is the currently active window, and the dialog is application-modal, so
		// showing it blocks until dispose.
		super(ActiveWindowHolder.getActiveWindow(), "", ModalityType.APPLICATION_MODAL);
		Szolg = sz;
		init();
		ModalResult = false;
	}

	/**
	 * Every call to this constructor turns on filter mode, whatever the boolean argument is.
	 */
	public FSZJFormula(FSzolg sz, boolean x)
	{
		super(ActiveWindowHolder.getActiveWindow(), "", ModalityType.APPLICATION_MODAL);
		Szolg = sz;
		szures = true;
		init();
		ModalResult = false;
	}

	/**
	 * The ButtonGroup allows only one radio to be selected, so exactly one of the two price fields
	 * is editable at a time.
	 */
	private void rbChange()
	{
		tfPrice.setEnabled(!lblBrutto.isSelected());
		tfBrutto.setEnabled(lblBrutto.isSelected());
	}

	/**
	 * Recomputes the price that is not being typed. With net 1000 and rate 27 at index 0, gross =
	 * 1000*127/100 = 1270. In gross mode, 1270 gives net = 100*1270/127 = 1000. Any other VAT type
	 * uses a rate of 0, so net equals gross. If the tax text does not parse (for example when it
	 * is empty), the exception is swallowed and nothing changes.
	 */
	private void szamol()
	{
		if (!lblBrutto.isSelected())
			try
			{
				double n = 0;
				try
				{
					// If the raw text does not parse, for example because of grouping separators
					// from the display format, the field's own Value is used instead.
					n = Double.parseDouble(tfPrice.getText());
				}
				catch (Exception e)
				{
					n = tfPrice.Value;
				}
				byte x = cbAfa2.getSelectedIndex() == 0 ? Byte.parseByte(SZJTax.getText()) : 0;
				tfBrutto.setValue((n * (100 + x)) / 100);
			}
			catch (Exception e)
			{}
		else
			try
			{
				double b = 0;
				try
				{
					b = Double.parseDouble(tfBrutto.getText());
				}
				catch (Exception e)
				{
					b = tfBrutto.Value;
				}
				byte x = cbAfa2.getSelectedIndex() == 0 ? Byte.parseByte(SZJTax.getText()) : 0;
				// WriteUp is cleared only while the computed net is written, and set back right
				// after.
				tfPrice.WriteUp = false;
				tfPrice.setValue((100 * b) / (100 + x));
				tfPrice.WriteUp = true;
			}
			catch (Exception e)
			{}
	}

	/**
	 * Builds the popup menu, listeners, key bindings and absolute layout. fill runs before the net
	 * radio is selected and szamol runs, so the gross price is derived from the loaded net price.
	 * FCommon.BruttoAlap may then switch to gross entry, which flips the editable field through
	 * the change listeners.
	 */
	private void init()
	{
		JMenuItem mi = new JMenuItem("Hozzáad");
		pmCatalog.add(mi);
		mi.addActionListener(this);
		mi.setActionCommand("NEWCATA");
		mi = new JMenuItem("Töröl");
		pmCatalog.add(mi);
		mi.addActionListener(this);
		mi.setActionCommand("DELCATA");
		// A click on the underlined label opens the add/remove catalog menu, which is handled by
		// actionPerformed through its action commands.
		lblSZJID.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				pmCatalog.show(lblSZJID, 5, 5);
			}
		});
		ButtonGroup bg = new ButtonGroup();
		bg.add(lblBrutto);
		bg.add(lblPrice);
		lblPrice.setToolTipText("A nettó egységárat adom meg");
		lblBrutto.setToolTipText("A bruttó egységárat adom meg");
		tfPrice.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent ke)
			{
				szamol();
			}
		});
		tfBrutto.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent ke)
			{
				szamol();
			}
		});
		SZJTax.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent ke)
			{
				szamol();
			}
		});
		lblPrice.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				rbChange();
			}
		});
		lblBrutto.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				rbChange();
			}
		});
		cbAfa2.addItemListener(new StateListenerForAfaType());
		if (!FCommon.PIM)
		{
			lblKotelez = new JLabel("Vevőkövetelés:");
			tfVevoKov = new FInput(true);
			dVevoKov = new FNrDocument(40);
		}
		else
		{
			lblKotelez = new JLabel("Raktárban van:");
			tfVevoKov = new FInput(0, 9999, "#####", ErrorField, true);
			dVevoKov = new FNrDocument(4);
		}
		setTitle("Szolgáltatás / termék űrlap");
		Action toFrontAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				toFront();
			};
		};
		KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
		// These bindings apply whenever the dialog has focus: F1 brings it to the front, Escape
		// cancels, and Enter goes to focus().
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
		getRootPane().getActionMap().put("F1", toFrontAction);
		Action escapeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				Cancel_Close();
			};
		};
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);
		Action enterAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				focus();
			};
		};
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
		getRootPane().getActionMap().put("ENTER", enterAction);
		if (szures)
		{
			tfPrice.setEditable(false);
			SZJTax.setEditable(false);
			cbAfa2.setEnabled(false);
		}
		getContentPane().add(listCatalog);
		listCatalog.setModel(modelCatalog);
		tfVevoKov.setDocument(dVevoKov);
		SZJName.setDocument(dName);
		SZJTax.setDocument(dTax);
		fill();
		lblPrice.setSelected(true);
		szamol();
		if (FCommon.BruttoAlap)
			lblBrutto.setSelected(true);
		btnCancel.setIcon(FCommon.cancelIcon);
		// In edit mode, an existing name means an existing item, so the OK button reads as modify
		// instead of add. In filter mode the buttons become narrowing and full-list.
		if (!szures)
		{
			if (Szolg._Name != null)
			{
				btnOK.setText("Módosít");
				btnOK.setIcon(FCommon.refreshIcon);
			}
			else
			{
				btnOK.setIcon(FCommon.addIcon);
			}
		}
		else
		{
			btnOK.setText("Szűkítés");
			btnOK.setIcon(FCommon.filterIcon);
			btnCancel.setText("Teljes lista");
		}
		Point p = FCommon.main.desktopPane.getLocationOnScreen();
		Rectangle r = new Rectangle(p.x, p.y, FCommon.main.desktopPane.getBounds().width,
				FCommon.main.desktopPane.getBounds().height);
		ErrorField.setEditable(false);
		ErrorField.setBackground(Color.WHITE);
		ErrorField.setFocusable(false);
		ErrorField.setForeground(Color.red);
		// The two 113-wide buttons are spaced evenly across 380 pixels: x = (380-226)/3 = 51, so
		// the second button starts at 2*51+113 = 215.
		int x = 5;
		int w = 113;
		x = (380 - (2 * w)) / 3;
		getContentPane().add(btnOK);
		getContentPane().add(btnCancel);
		tfBrutto.setHorizontalAlignment(SwingConstants.RIGHT);
		tfPrice.setHorizontalAlignment(SwingConstants.RIGHT);
		SZJTax.setHorizontalAlignment(SwingConstants.RIGHT);
		// y accumulates downward row by row with a null layout. The dialog height is the final y +
		// 15, and the dialog is placed using the desktop pane's screen rectangle.
		int y = 10;
		lblSZJName.setBounds(10, y, 100, 21);
		SZJName.setBounds(87, y - 1, 283, 19);
		y += 25;
		lblSZJID.setBounds(10, y, 140, 21);
		JScrollPane sp = new JScrollPane();
		sp.setBounds(140, y, 230, 60);
		y += 68;
		lblPrice.setBounds(10, y, 120, 25);
		tfPrice.setBounds(140, y - 1, 110, 19);
		y += 25;
		tfBrutto.setBounds(140, y, 110, 19);
		lblBrutto.setBounds(10, y - 1, 120, 25);
		y += 25;
		cbAfa2.setBounds(50, y, 200, 19);
		lblSZJTax.setBounds(255, y, 75, 21);
		lblTax2.setBounds(10, y, 60, 21);
		SZJTax.setBounds(330, y, 40, 19);
		y += 25;
		if (!FCommon.PIM)
			tfVevoKov.setBounds(100, y - 1, 150, 19);
		else
		{
			tfVevoKov.setBounds(100, y - 1, 90, 19);
			JLabel l = new JLabel("db");
			l.setBounds(200, y, 20, 21);
			getContentPane().add(l);
		}
		lblKotelez.setBounds(10, y, 90, 21);
		y += 25;
		btnKozv.setBounds(10, y, 200, 21);
		y += 25;
		btnOK.setBounds(x, y, w, 36);
		btnCancel.setBounds((2 * x) + w, y, w, 36);
		y += 44;
		getContentPane().setLayout(null);
		getContentPane().add(lblTax2);
		getContentPane().add(btnKozv);
		getContentPane().add(cbAfa2);
		getContentPane().add(SZJName);
		getContentPane().add(lblBrutto);
		// Putting the list into the scroll pane's viewport moves it out of the content pane where
		// it was added earlier.
		sp.getViewport().add(listCatalog);
		getContentPane().add(sp);
		getContentPane().add(tfPrice);
		getContentPane().add(tfBrutto);
		getContentPane().add(lblPrice);
		getContentPane().add(SZJTax);
		getContentPane().add(lblSZJID);
		getContentPane().add(lblSZJTax);
		getContentPane().add(lblSZJName);
		getContentPane().add(lblKotelez);
		getContentPane().add(tfVevoKov);
		SZJName.grabFocus();
		ErrorField.setBounds(0, y, 378, 19);
		y += 25;
		setBounds(center.Exec(r, 380, y + 15));
		getContentPane().add(ErrorField);
		btnOK.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				// The OK action runs only when the button itself holds focus.
				if (btnOK.hasFocus())
					OK_Close();
			}
		});
		btnCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				// In filter mode, "full list" clears every field and then closes as OK, so the
				// caller receives an empty filter with ModalResult true.
				if (!szures)
					Cancel_Close();
				else
				{
					deleteFields();
					OK_Close();
				}
			}
		});
	}

	/**
	 * The percentage field is usable only for the taxable type at index 0. Any change recomputes
	 * the prices with the new rate.
	 */
	public class StateListenerForAfaType implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			SZJTax.setEnabled(cbAfa2.getSelectedIndex() == 0);
			szamol();
		}
	}

	/**
	 * Enter moves focus forward from the name, list, tax, net price and receivable fields, and
	 * closes the dialog when the OK or cancel button has focus.
	 */
	private void focus()
	{
		JComponent x = null;
		if (SZJName.hasFocus())
			x = SZJName;
		if (listCatalog.hasFocus())
			x = listCatalog;
		if (SZJTax.hasFocus())
			x = SZJTax;
		if (tfPrice.hasFocus())
			x = tfPrice;
		if (tfVevoKov.hasFocus())
			x = tfVevoKov;
		if (btnOK.hasFocus())
			OK_Close();
		if (btnCancel.hasFocus())
			Cancel_Close();
		if (x != null)
			x.transferFocus();
	}

	/**
	 * The name must not be empty. Outside PIM mode, a non-empty receivable code is split on '/'.
	 * Each part may contain only digits and '-', and must have exactly one '-' that is neither
	 * first nor last. For example, "12-34/5-6" passes, while "12-", "-5" and "1-2-3" fail.
	 * StringTokenizer skips empty parts, so "1-2//3-4" is checked as two parts.
	 */
	private boolean Check()
	{
		if (SZJName.getText().length() == 0)
		{
			FCommon.showErrorMessage("A számlázandó tétel megnevezése nem lehet üres!");
			SZJName.grabFocus();
			return false;
		}
		if (!FCommon.PIM)
		{
			String g = tfVevoKov.getText().trim();
			boolean rossz = false;
			if (!g.equals(""))
			{
				StringTokenizer st = new StringTokenizer(g, "/");
				while (st.hasMoreTokens())
				{
					String elem = st.nextToken();
					int c = 0;
					boolean szele = false;
					boolean eleje = false;
					for (int u = 0; u < elem.length(); u++)
					{
						if (elem.charAt(u) == '-')
						{
							c++;
							// szele stays true only if the hyphen is the final character, because
							// any later non-hyphen character resets it.
							if (u == elem.length() - 1)
								szele = true;
							if (u == 0)
								eleje = true;
						}
						else
							szele = false;
						if ("0123456789-".indexOf(elem.charAt(u)) < 0)
						{
							FCommon.showErrorMessage("Nem megengedett karakter a vevőköveteléskód mezőben: " + elem.charAt(u));
							return false;
						}
					}
					if (c != 1 || szele || eleje)
					{
						FCommon.showErrorMessage("A vevőköveteléskód rossz formátumú!");
						return false;
					}
				}
				return true;
			}
			else
				return true;
		}
		else
			return true;
	}

	/**
	 * Does nothing for a null item. Catalog entries are copied into the list model, so edits
	 * change only the model until OK_Close.
	 */
	private void fill()
	{
		if (Szolg != null)
		{
			for (int i = 0; i < Szolg.catalogs.size(); i++)
				modelCatalog.addElement(Szolg.catalogs.get(i));
			btnKozv.setSelected(Szolg._Kozv);
			SZJName.setText(Szolg._Name);
			if (Szolg._AFA != null)
			{
				SZJTax.setValue(Szolg._AFA.byteValue());
				// values above 100 encode the index of a non-taxable VAT type
				if (Szolg._AFA.byteValue() <= 100)
				{
					SZJTax.setValue(Szolg._AFA.byteValue());
					cbAfa2.setSelectedIndex(0);
				}
				else
				{
					SZJTax.setValue(0L);
					// For example, a stored value of 105 selects index 5.
					cbAfa2.setSelectedIndex(Szolg._AFA.byteValue() - 100);
				}
			}
			if (Szolg._Pr2 != null)
				tfPrice.setValue(Szolg._Pr2.doubleValue());
			if (!FCommon.PIM)
			{
				tfVevoKov.setText(Szolg._Vevokov);
				if (Szolg._Vevokov != null)
					tfVevoKov.setText(Szolg._Vevokov);
			}
			else
			{
				if (Szolg._Quantity == null)
					Szolg._Quantity = (short) 0;
				tfVevoKov.setValue(Szolg._Quantity.shortValue());
			}
		}
	}

	/**
	 * Resets every input to empty or zero, which OK_Close then writes back as the empty filter.
	 */
	private void deleteFields()
	{
		modelCatalog.clear();
		SZJName.setText("");
		SZJTax.setText("");
		SZJTax.setValue(0L);
		tfPrice.setText("");
		btnKozv.setSelected(false);
		if (!FCommon.PIM)
			tfVevoKov.setText("");
		else
			tfVevoKov.setValue(0L);
	}

	/**
	 * Validation runs only outside filter mode. The item's catalog list is rebuilt from the model,
	 * and _SZJ_Nr becomes the comma-joined IDs, so IDs 3 and 7 give "3,7" and an empty list gives
	 * "".
	 */
	private void OK_Close()
	{
		if (!szures)
			if (!Check())
				return;
		Szolg.catalogs.clear();
		String s = "";
		for (int i = 0; i < modelCatalog.size(); i++)
		{
			Szolg.catalogs.add((FCatalog)modelCatalog.get(i));
			if (s.length() > 0)
				s += ",";
			s += ((FCatalog)modelCatalog.get(i))._ID;
		}
		Szolg._SZJ_Nr = s;
		Szolg._Name = FCommon.replace(SZJName.getText());
		Szolg._AFA = SZJTax.Value.byteValue();
		Szolg._Kozv = btnKozv.isSelected();
		// A non-taxable type is stored as its index + 100, for example index 5 gives 105. The
		// largest index, 8, gives 108, which still fits in a byte.
		Szolg._AFA = cbAfa2.getSelectedIndex() == 0 ? SZJTax.Value.byteValue() : (byte) (cbAfa2.getSelectedIndex() + 100);
		Szolg._Pr2 = tfPrice.Value;
		if (!FCommon.PIM)
			Szolg._Vevokov = tfVevoKov.getText();
		else
			Szolg._Quantity = tfVevoKov.Value.shortValue();
		ModalResult = true;
		dispose();
	}

	private void Cancel_Close()
	{
		ModalResult = false;
		dispose();
	}

	/**
	 * NEWCATA shows the catalog dialog modally on a new FCatalog and keeps the entry only if its
	 * _ID is non-zero afterwards. DELCATA asks for confirmation, and any answer other than No or
	 * closing removes all selected entries. Exceptions are swallowed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		try
		{
			if (cmd.equals("NEWCATA"))
			{
				FCatalog c = new FCatalog();
				FCatalogDialog dialog = new FCatalogDialog(c);
				dialog.setVisible(true);
				if (c._ID != 0)
					modelCatalog.addElement(c);
			}
			// NEWCATA also reaches this check and returns here, so the confirmation below is shown
			// only for DELCATA.
			if (!cmd.equals("DELCATA"))
				return;
			int p = FCommon.showConfirmMessage("Biztosan eltávolítja a kijelölt elemeket?", JOptionPane.YES_NO_OPTION);
			if (p != JOptionPane.NO_OPTION && p != JOptionPane.CLOSED_OPTION)
			{
				Iterator<FCatalog> l = listCatalog.getSelectedValuesList().iterator();
				while (l.hasNext())
					modelCatalog.removeElement(l.next());
			}
		}
		catch(Exception e1)
		{}
	}

}
