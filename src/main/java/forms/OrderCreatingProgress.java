/*
 * Shows an application-modal progress dialog with two centred labels: one for downloaded orders
 * and one for finished invoices. Since setVisible(true) on a modal dialog blocks its caller, the
 * work runs on another thread and reports counts through the two setters.
 */
package forms;

import base.FCommon;
import base.center;

import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

// A HLM rendelésletöltés folyamata: a beolvasott rendelések és a belőlük készült számlák
public class OrderCreatingProgress extends JDialog
{
	JLabel lblOrders = new JLabel("Megrendelések letöltése...");
	JLabel lblInvoices = new JLabel("");

	public OrderCreatingProgress() {
		super(utils.ActiveWindowHolder.getActiveWindow(), "Megrendelések letöltése folyamatban", Dialog.ModalityType.APPLICATION_MODAL);
		// Null layout, so each label's position comes only from its setBounds call inside the 250
		// by 110 dialog.
		getContentPane().setLayout(null);
		this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 250, 110));
		lblOrders.setBounds(0, 20, 250, 20);
		lblOrders.setHorizontalAlignment(SwingConstants.CENTER);
		lblInvoices.setBounds(0, 45, 250, 20);
		lblInvoices.setHorizontalAlignment(SwingConstants.CENTER);
		this.getContentPane().add(lblOrders);
		this.getContentPane().add(lblInvoices);
	}

	public void setOrderCount(final int count) {
		// Posts the text change to the event dispatch thread, so it can be called from the worker
		// thread; count is final so the Runnable can capture it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lblOrders.setText("Letöltött megrendelések: " + count);
			}
		});
	}

	public void setInvoiceCount(final int count) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lblInvoices.setText("Elkészült számlák: " + count);
			}
		});
	}
}
