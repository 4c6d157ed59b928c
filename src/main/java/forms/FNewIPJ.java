/*
 * Modal dialog that asks for the last day of a period whose first day is given by the caller and
 * cannot be edited. OK validates the input and copies the end date and the print and check choices
 * into static fields with ModalResult 1; Cancel and Escape set ModalResult 0. The caller reads
 * these statics after the modal dialog returns, and the constructor resets ModalResult so stale
 * results are not reused.
 */
package forms;

import base.FCommon;
import base.center;

import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FNewIPJ extends JDialog{

	private JLabel 		lblDate1 	= new JLabel("Időszak első napja:");
	private JLabel 		lblDate2 	= new JLabel("Időszak utolsó napja:");
	private JMaskField 	mfDate1;
	private	JMaskField 	mfDate2;
	private JCheckBox	cbForCheck	= new JCheckBox("Ellenőrzés");
	private	JCheckBox	cbPrint		= new JCheckBox("Nyomtatás");
	private MyButton 	btnOK 		= new MyButton("Rendben");
	private MyButton 	btnCancel 	= new MyButton("Mégsem");
	/**
	 * 1 after a validated OK, 0 otherwise; reset by each new dialog.
	 */
	public	static int	ModalResult;
	/**
	 * First day of the period as a short date value, compared directly with the end date in isOk.
	 */
	private short		FromDate;
	public 	static short		ToDate;
	public 	static boolean		ForCheck;
	public 	static boolean		Print;

	/**
	 * fd is the first day, shown read-only in the first field.
	 */
	public FNewIPJ(short fd){
		super(ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
		ModalResult = 0;
		FromDate = fd;
		init();
	}

	private void init(){
		cbPrint.setSelected(true);
   		this.setResizable(false);
		btnOK.setIcon(FCommon.printIcon);
		btnCancel.setIcon(FCommon.cancelIcon);

		this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),230,160));
		this.setTitle("Új időszaki pénztárjelentés kiállítása");

	    MaskMacros macros = new MaskMacros();
	    // '#' in the masks accepts a single digit, so both fields take the form year.month.day.
	    macros.addMacro('#', "[0-9]");
	    mfDate1 = new JMaskField("####.##.##.", macros);
	    mfDate2 = new JMaskField("####.##.##.", macros);

	    mfDate1.setEditable(false);
	    mfDate1.setText(JDate.GetDate(FromDate, false));
	    // The end date defaults to today.
	    mfDate2.setText(JDate.getTodayString());

		lblDate1.setBounds(10,10, 130, 14);
		lblDate2.setBounds(10,35, 130, 14);
		cbForCheck.setBounds(6,60,100,19);
		cbPrint.setBounds(136,60,100,19);
		mfDate1.setBounds(140,6,70,19);
		mfDate2.setBounds(140,34,70,19);
		int x = 10;
		int w = 100;
		btnOK.setBounds(x,90,w,33);
		btnCancel.setBounds(2*x+w,90,w,33);
		this.getContentPane().setLayout(null);

		this.getContentPane().add(lblDate1);
		this.getContentPane().add(lblDate2);
		this.getContentPane().add(mfDate1);
		this.getContentPane().add(mfDate2);
		this.getContentPane().add(cbForCheck);
		this.getContentPane().add(cbPrint);
		this.getContentPane().add(btnOK);
		this.getContentPane().add(btnCancel);

    	Action toFrontAction = new AbstractAction() {
        	public void actionPerformed(ActionEvent evt) { toFront(); }
    	};
    	KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0 , false);
    	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
    	getRootPane().getActionMap().put("F1", toFrontAction);

    	Action escapeAction = new AbstractAction() {
        	public void actionPerformed(ActionEvent evt) { Exit(); }
    	};
    	KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0 , false);
    	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    	getRootPane().getActionMap().put("ESCAPE", escapeAction);

		btnOK.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) { Ok(); }
			});
		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) { Exit(); }
			});
	}

	public void Exit(){
		ModalResult = 0;
		dispose();
	}

    /**
     * Checks in order, stopping at the first failure: the end date's format, that it is not before
     * FromDate, and that a report marked for checking is also printed. For example, an end date
     * equal to FromDate passes the second check, and one day earlier fails it.
     */
    private boolean isOk(){
	    String	error = null;

		if((error = FNewConto.Ellenorzes(mfDate2)) != null){
			FCommon.showErrorMessage("Utolsó nap mező:\n"+error);
			mfDate2.grabFocus();
			return false;
		}
		if(JDate.getShortDateFormat(mfDate2.getText()) < FromDate){
			FCommon.showErrorMessage("Az időszak utolsó napjának nagyobb, vagy\n egyenlőnel kell lenni az első napjánál!");
			mfDate2.grabFocus();
			return false;
		}
		if(cbForCheck.isSelected() && !cbPrint.isSelected()){
			FCommon.showErrorMessage("Ellenőrzésre szánt jelentést ki kell nyomtatnia!");
			return false;
		}
        return true;
    }

	private void Ok(){

		if(!isOk()) return;
		// Results are stored only after validation, so they keep their earlier values when the
		// dialog is cancelled.
		ToDate		= JDate.getShortDateFormat(mfDate2.getText());
		Print 		= cbPrint.isSelected();
		ForCheck	= cbForCheck.isSelected();
		ModalResult = 1;
		dispose();
	}
}
