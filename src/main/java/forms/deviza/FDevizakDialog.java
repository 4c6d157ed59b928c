/*
 * Edits one Devizak object in an application-modal dialog with three text fields: short name, name
 * and sign. It serves both for adding and for modifying. The constructor lays out the window and
 * copies the object's fields into the text fields. OK checks that no field is blank, writes the
 * texts back into the same object, sets the static ModalResult to true and disposes; Cancel,
 * Escape or closing the window leave it false. Callers read ModalResult once setVisible(true)
 * returns, because the modal dialog blocks until it is disposed.
 */
package forms.deviza;

import base.Devizak;
import base.FCommon;
import base.center;

import components.MyButton;
import components.maskedit.MaskMacros;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import utils.ActiveWindowHolder;

/** A valutanemek rögzítésére és módosítására él. A létrehozást és módos.-t kezeli. */
public class FDevizakDialog extends JDialog
{
	private JLabel lblShortName = new JLabel("Rövidített név:");
	private JLabel lblName = new JLabel("Név:");
	private JLabel lblJel = new JLabel("Jelölése:");
	private JTextField tfShortName = new JTextField("");
	private JTextField tfName = new JTextField("");
    private JTextField tfJel = new JTextField("");
    
    private MyButton btnOK = new MyButton("Hozzáad");
    private MyButton btnCancel = new MyButton("Mégsem");
		
	/**
	 * Static, so every instance shares one flag; the constructor resets it to false, and only
	 * OK_Close sets it true.
	 */
	public static boolean ModalResult = false;
	
	/**
	 * The object being edited; OK_Close writes into it directly, so a caller that passes a list
	 * element sees that element changed.
	 */
	Devizak devizak;
	
	public FDevizakDialog(Devizak p)
	{
		// Application modality makes setVisible(true) block the caller until dispose runs.
		super(ActiveWindowHolder.getActiveWindow(),"",Dialog.ModalityType.APPLICATION_MODAL);
		
		this.devizak = p;
		
		init();
		
		// Reset after init so that a true value left by an earlier dialog cannot be taken as this
		// dialog's result.
		ModalResult = false;
	}//konstruktor
	
	
	private void init()
	{
		MaskMacros macros = new MaskMacros();
		macros.addMacro('#',"[0-9]");
		
		Action actionEscape = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				Cancel_Close();
			}
		};
        
        Action actionF1 = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				FDevizakDialog.this.toFront();
			}
		};

		// F1 only raises this dialog above other windows.
		KeyStroke F1KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1,0,false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F1KeyStroke,"F1");
		getRootPane().getActionMap().put("F1",actionF1);
		
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,"ESCAPE");
		getRootPane().getActionMap().put("ESCAPE",actionEscape);
		
		Action actionEnter = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				focus();
			}
		};

		// Enter is bound at window level, so it goes to focus() rather than to the focused
		// component; it closes the dialog only when one of the two buttons holds focus.
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke,"ENTER");
		getRootPane().getActionMap().put("ENTER",actionEnter);

		// The button mode chosen below is decided from the object's ShortName, not from the text
		// fields just filled.
		fill();
		
		btnCancel.setIcon(FCommon.cancelIcon);
		
		// A null or empty short name means a new record, so the button keeps its "Hozzáad" text
		// with the add icon; otherwise it becomes "Módosít" with the refresh icon.
		if (devizak.ShortName==null || devizak.ShortName.equals(""))
		{
			btnOK.setIcon(FCommon.addIcon);
		}//if
		else
		{
			btnOK.setText("Módosít");
			btnOK.setIcon(FCommon.refreshIcon);
		}//else
		
		setTitle("Devizanem rögzítése/módosítása");

		setResizable(false);
		
		// The desktop pane's screen position and size form the rectangle that center.Exec receives
		// together with the 240×168 size; its result becomes the dialog bounds.
		Point p = FCommon.main.desktopPane.getLocationOnScreen();
		Rectangle r = new Rectangle((int)p.x,(int)p.y,(int)FCommon.main.desktopPane.getBounds().width,
			(int)FCommon.main.desktopPane.getBounds().height);
		
		this.setBounds(center.Exec(r,240,168));
		
		// Absolute layout: each component below is placed by explicit pixel bounds.
		getContentPane().setLayout(null);
		
		lblShortName.setBounds(10,15,80,14);
		lblShortName.setHorizontalAlignment(SwingConstants.RIGHT);
		
		lblName.setBounds(10,38,80,14);
		lblName.setHorizontalAlignment(SwingConstants.RIGHT);
		
		lblJel.setBounds(10,61,80,14);
		lblJel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		tfShortName.setBounds(100,11,120,19);
		tfName.setBounds(100,34,120,19);
		tfJel.setBounds(100,57,120,19);
		
		int x = 5;
		int w = 95;
		// Spaces the two 95-pixel buttons across the 240-pixel width with equal gaps: (240 −
		// 190)/3 = 16 by integer division, so OK starts at 16 and Cancel at 2·16 + 95 = 127.
		x = (240 - 2*w)/3;

		btnOK.setBounds(x,95,w,36);
		btnCancel.setBounds(2*x+w,95,w,36);
				
		getContentPane().add(lblShortName);
		getContentPane().add(lblName);
		getContentPane().add(lblJel);
		getContentPane().add(tfShortName);
		getContentPane().add(tfName);
		getContentPane().add(tfJel);
		getContentPane().add(btnOK);
		getContentPane().add(btnCancel);
		
		btnOK.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {OK_Close();} 
			}//actionperformed
		);//ActionListener
		
		btnCancel.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) {Cancel_Close();} 
			}//actionperformed
		);//ActionListener	
	}//init
	
	/**
	 * Enter handler: confirms when OK has focus, cancels when Cancel has focus, and otherwise
	 * leaves the dialog open.
	 */
	private void focus()
	{
		JComponent x = null;
		
		if (btnOK.hasFocus()) OK_Close();
		if (btnCancel.hasFocus()) Cancel_Close();			
		if (x != null) x.transferFocus();
	}//focus

	private void deleteFields()
	{
		tfJel.setText("");
		tfShortName.setText("");
		tfName.setText("");
		
	}//deleteFields
		
	/** Kitölti az ablak mezőit, az elem változói alapján.*/
	public void fill()
	{
		tfShortName.setText(devizak.ShortName);
		tfName.setText(devizak.Name);
        tfJel.setText(devizak.Jel);
		
	}//fill
	
	/**
	 * Checks the fields in the order short name, name, sign. The first one that is blank after
	 * trimming gets an error message and the focus, and false is returned, so at most one message
	 * appears per attempt.
	 */
	private boolean Check()
	{
		String error = "";
		
		if (tfShortName.getText().trim().length() == 0)
		{
			FCommon.showErrorMessage("A pénznem rövidítését adja meg!");
			tfShortName.grabFocus();
			return false;
		}

		if (tfName.getText().trim().length() == 0)
		{
			FCommon.showErrorMessage("A pénznem elnevezését adja meg!");
			tfName.grabFocus();
			return false;
		}
		
		if (tfJel.getText().trim().length() == 0)
		{
			FCommon.showErrorMessage("A pénznem jelölését adja meg!");
			tfJel.grabFocus();
			return false;
		}
		
		return true;
	}//Check
	
	private void OK_Close()
	{
		if (!Check()) return;
		
		// The untrimmed texts are stored; trimming was used only for the blank test in Check.
		devizak.ShortName = tfShortName.getText();
		devizak.Name = tfName.getText();
		devizak.Jel = tfJel.getText();
		
		ModalResult = true;

		this.dispose();
	}//OK_Close
	
	private void Cancel_Close()
	{
		// Leaves the edited object untouched, so the caller sees its old values.
		ModalResult = false;

		this.dispose();
	}//Cancel_Close	
}//FDevizakDialog
