/*
 * Lets the user pick a printer from the print services the platform reports and stores the pick in
 * the static field service, which every instance and setDefaultPrintService share. The dialog is
 * application-modal, so showing it blocks until Print or Exit disposes it. Afterwards service
 * holds the chosen printer, or the earlier value if nothing was selected or Exit was pressed.
 * setDefaultPrintService picks the service named by FCommon.Printer without any window, and both
 * reset service only while FCommon.PrintCounter is zero.
 */
package forms;

import base.FCommon;
import base.center;

import components.MyButton;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;

public class FPrintDialog extends JDialog {
  JComboBox cbPrinters = new JComboBox();
  JLabel lblPrinter = new JLabel("Válassza ki a listából a használni kívánt nyomtatót!");
  MyButton btnPrint = new MyButton("Nyomtat");
  MyButton btnExit = new MyButton("Kilép");
  /**
   * Filled in init in the same order as the combo box entries, so a combo index is also an index
   * into this array.
   */
  private PrintService[] services = null;
	/**
	 * Shared result of every dialog and of the default lookup; it is null until a printer is
	 * chosen or matched.
	 */
	public static PrintService service = null;

	public FPrintDialog() {
    super(ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);

		// A nonzero counter keeps the service chosen earlier instead of clearing it.
		if( FCommon.PrintCounter == 0 )
			service = null;

		init();
	}

	public static void setDefaultPrintService() {
		if( FCommon.PrintCounter == 0 ) {
			service = null;

			PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
			if( services.length > 0 ) {
				for( int i = 0; i < services.length; i++ ) {
					// Exact, case-sensitive name match; if no service name matches, service stays
					// null.
					if( ((PrintService) services[i]).getName().equals(FCommon.Printer) ) {
						service = (PrintService) services[i];
						break;
					}
				}
				return;
			}
		}
	}

	private void init() {
		Action toFrontAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				toFront();
			}
		};

		KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);

		// F1 pressed anywhere in the window brings the dialog to the front.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
		getRootPane().getActionMap().put("F1", toFrontAction);

    setResizable(false);
    // With the null layout set below, the 300 by 137 dialog is centred on the main desktop pane
    // and every child gets fixed bounds.
    setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 300, 137));
    
    getContentPane().setLayout(null);
    setTitle("Válasszon nyomtatót!");

		DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
		cbPrinters.setModel(dcbm);

    services = PrintServiceLookup.lookupPrintServices(null, null);
    for( int i = 0; i < services.length; i++ )
      dcbm.addElement(((PrintService) services[i]).getName());

    lblPrinter.setBounds(10, 10, 280, 14);
    cbPrinters.setBounds(10, 30, 280, 19);

		btnPrint.setBounds(33, 65, 100, 37);
		btnExit.setBounds(166, 65, 100, 37);

		btnPrint.setIcon(FCommon.printIcon);
		btnExit.setIcon(FCommon.exitIcon);

		getContentPane().add(lblPrinter);
    getContentPane().add(cbPrinters);
    getContentPane().add(btnPrint);
    getContentPane().add(btnExit);

    btnPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
        try {
          // With an empty list the index is -1, the array access throws, and the catch keeps the
          // previous service.
          service = services[cbPrinters.getSelectedIndex()];
        }
        catch(Exception ex) {
          // nincs kiválasztott nyomtató, a korábbi marad
        }
				dispose();
			}
		});

    // Exit leaves service unchanged.
    btnExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

	}
}
