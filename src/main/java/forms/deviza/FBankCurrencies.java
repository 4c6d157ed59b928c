/*
 * Internal frame that hosts the exchange-rate list. init places the frame on the main desktop pane
 * through center.Exec under its WindowName, builds FBankCurrenciesList as WorkPanel and calls its
 * create to define the columns and run the query. Closing from the title bar only sets
 * dispose-on-close, while Exit also runs the panel's OnExit and OnClose before disposing.
 */
package forms.deviza;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FBankCurrencies extends FInternalFrame {

	public FBankCurrencies() {
		WindowName = "BANKCURRENCIESLISTA";
		init();
	}

	private void init() {
		this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),
				300, 200, WindowName, false));
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		this.setFrameIcon(null);
		this.setTitle("Árfolyamok listája");
		WorkPanel = new FBankCurrenciesList(false, -1, -1, false, -1);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(WorkPanel, BorderLayout.CENTER);
		WorkPanel.create();
		this.setName("BANKCURRENCIES");
		this
				.addInternalFrameListener(new InternalFrameAdapter() {
					public void internalFrameClosing(
							InternalFrameEvent e) {
						Close();
					}
				});
	}

	void Close() {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void Exit() {
		WorkPanel.OnExit();
		OnClose();
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.dispose();
	}
}
