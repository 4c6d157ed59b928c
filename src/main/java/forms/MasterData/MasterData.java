/*
 * Hosts the bank rate, free day and inflation lists as three tabs of one internal frame. It
 * creates each panel after adding it, and in Exit lets every panel run OnExit before the frame
 * closes and is disposed.
 */
package forms.MasterData;

import base.FCommon;
import base.center;

import forms.FInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class MasterData extends FInternalFrame
{

	FBankRatesList BRWorkPanel;
	FFreeDaysList  FDWorkPanel;
	FInflateList   FIWorkPanel;
	
	public MasterData()
	{
		super();		
		WindowName = "MASTERDATALISTA";
		init();
	}

	private void init()
	{
				
		setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 300, 200, WindowName, false));
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		setResizable(true);
		setFrameIcon(null);
		
		setTitle("Banki alapkamatok és szabadnapok listája");
				
		BRWorkPanel = new FBankRatesList(false);
		FDWorkPanel = new FFreeDaysList(false); 
		FIWorkPanel = new FInflateList(false);
		
		JTabbedPane tp = new JTabbedPane();
		tp.add("Banki alapkamatok", BRWorkPanel);
		tp.add("Szabad-/munkanapok", FDWorkPanel);
		tp.add("Inflációs adatok", FIWorkPanel);
		
		// Icon indices follow the order of the add calls above, so reordering the tabs means
		// renumbering these lines.
		tp.setIconAt(0, FCommon.bankratesIcon );
		tp.setIconAt(1, FCommon.workdaysIcon );
		tp.setIconAt(2, FCommon.inflationIcon );
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tp, BorderLayout.CENTER);
		
		// Each panel's create runs its query immediately, so all three lists load when the frame
		// opens.
		BRWorkPanel.create();
		FDWorkPanel.create();
		FIWorkPanel.create();
		
		setName("MASTERDATA");
		
		addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameClosing(InternalFrameEvent e)
			{
				// Closing through the frame's close box only switches the frame to dispose on
				// close. It does not run the panels' OnExit, which only Exit does.
				Close();				
			}
		});
	}
	
	void Close()
	{
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}	
	
	@Override
	public void Exit()
	{
		// Every panel gets OnExit before the frame's own OnClose and dispose.
		BRWorkPanel.OnExit();
		FDWorkPanel.OnExit();
		FIWorkPanel.OnExit();
		this.OnClose();
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.dispose();
	}
	
}
