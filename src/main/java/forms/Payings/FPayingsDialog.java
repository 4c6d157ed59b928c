/*
 * Dialog holding the paying list of one invoice. init sizes it through center.Exec, builds an
 * FPayingsListPanel from conto and brutto, and installs a selection listener. On a selection, the
 * listener sets NeedSelect on the panel and closes it. The panel's create runs last, after the
 * listener is attached and the panel is added.
 */
package forms.Payings;

import base.BaseData;
import base.FCommon;
import base.FConto;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class FPayingsDialog extends FDialog {

	private static final long serialVersionUID = 1L;
	FConto conto;
	private double brutto;
	
	public FPayingsDialog(BaseData SelectedElement, FConto conto, double brutto) {
		super("PAYINGLISTA", SelectedElement);
		this.brutto = brutto;
		this.conto = conto;
		init();
	}

	private void init() {
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 300, 200, WindowName, true));

		setTitle("Befizetések listája");
		WorkPanel = new FPayingsListPanel(conto, brutto);
		WorkPanel.setSelectionListener(new XSelectionChangeListener() {
			@Override
			public void selectionOccured(ResultSet rs) throws Exception {
				WorkPanel.NeedSelect = true;
				WorkPanel.forceClose();
			}
			@Override
			public void selectionChange(ResultSet rs) throws Exception {
			}
		});
		getContentPane().add(WorkPanel);
		WorkPanel.create();
	}
}
