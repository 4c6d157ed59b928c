/*
 * Modal dialog that edits a single free-text value held in a static field. A caller stores the
 * starting text with setValue, opens the dialog, and reads getValue afterwards: OK stores the text
 * area's contents, and Cancel sets the value to null.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.MyButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import utils.ActiveWindowHolder;

public class ConventionalForm extends JDialog implements ActionListener {
	JTextArea ta = new JTextArea();
	/**
	 * Static, so the value is shared by all instances and persists between dialogs until it is
	 * overwritten.
	 */
	private static String adat;
	
	MyButton btnOK = new MyButton("OK");
	MyButton btnCancel = new MyButton("Mégsem");
    public ConventionalForm(String nev) {
        super(ActiveWindowHolder.getActiveWindow(), "Egyezményes egyéb adatokat", ModalityType.APPLICATION_MODAL);
        init(nev);
    }
    public static void setValue(String adat_) { adat=adat_; }
    public static String getValue() {
    	return adat;
    }
    private void init(String nev) {
    	// The text area is filled from whatever setValue stored before construction; null leaves
    	// it empty.
    	ta.setText(adat);
    	this.setLayout(new BorderLayout());
    	JPanel pnl1 = new JPanel();  //ez a heander panelunk
    	pnl1.setBorder(BorderFactory.createTitledBorder(nev));	
    	pnl1.setLayout(new BorderLayout());
    	
    	JPanel pnl2 = new JPanel();   //ez a gombok panelunk
    	
    	JScrollPane sp = new JScrollPane();
    	sp.getViewport().add(ta);
    	
    	pnl1.add(sp,BorderLayout.CENTER);
    	
    	pnl2.setLayout(null);
    	pnl2.add(btnCancel);
    	pnl2.add(btnOK);
    	// The width of 10 is ignored by the SOUTH region; only the 60-pixel height matters, and it
    	// gives the 40-pixel buttons room.
    	pnl2.setPreferredSize(new Dimension(10,60));
    	btnOK.setBounds(10,10,100,40);
    	btnCancel.setBounds(120,10,100,40);
    	
    	btnOK.setIcon(FCommon.saveIcon);
        btnOK.addActionListener(this);
        btnOK.setActionCommand("OK");
        btnCancel.setIcon(FCommon.cancelIcon);
        btnCancel.addActionListener(this);
        btnCancel.setActionCommand("CANCEL");
        this.add(pnl1,BorderLayout.CENTER);
        this.add(pnl2,BorderLayout.SOUTH);
        this.pack();
        this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 340, 180));
    }
	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("OK")){
			adat= ta.getText();
			dispose();
		}
		if (cmd.equals("CANCEL")){
			// A null value after closing tells the caller the dialog was cancelled, as distinct
			// from an empty text confirmed with OK.
			adat=null;
			dispose();
		}
	}

}
