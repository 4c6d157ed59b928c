/*
 * Opens a 500 by 400 partner list dialog, centred on the main desktop, and closes it as soon as
 * the user picks a row, after marking on the panel that a pick was made.
 */
package forms.Partner;

import base.BaseData;
import base.FCommon;
import base.center;

import forms.FDialog;
import forms.XSelectionChangeListener;

import java.sql.ResultSet;

public class FPartnersDialog extends FDialog
{
	private static final long serialVersionUID = 1L;

	//
    //  Konstruktor
    //============================================================================
    public FPartnersDialog(BaseData SelectedElement)
    {
    	super("PARTNERLISTA", SelectedElement);
    	init();
    }

    private void init()
    {
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 500, 400, WindowName, true));
        setTitle("Partnerek listája");

        // The listener is attached and the panel is added to the content pane before create()
        // runs, so create() is the last step.
        WorkPanel = new FPartnerListPanel(true);
        WorkPanel.setSelectionListener(new XSelectionChangeListener()
        {
            @Override
            public void selectionOccured(ResultSet rs) throws Exception
            {
                // NeedSelect is set before forceClose so the closing panel records that a row was
                // chosen. Plain selection changes are ignored.
                WorkPanel.NeedSelect = true;
                WorkPanel.forceClose();
            }

            @Override
            public void selectionChange(ResultSet rs) throws Exception {}
        });
        getContentPane().add(WorkPanel);
        WorkPanel.create();
    }
}
