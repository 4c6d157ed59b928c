/*
 * Shows a small modal dialog during printing or PDF export, with a status label and an abort
 * button. lblProgress is public so other code can update its text. The button calls pp.StopPrint
 * and then disposes the dialog.
 */
package forms;

import base.FCommon;
import base.center;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class PrintProgress extends JDialog
{
	public JLabel lblProgress = new JLabel();
	JButton jButton1 = new JButton("Megszakítás");
	FContoPreview pp;

	public PrintProgress() {
		super(utils.ActiveWindowHolder.getActiveWindow(), "Nyomtatás/Pdf export folyamatban", Dialog.ModalityType.APPLICATION_MODAL); 
		jbInit(); 			
	}

	/**
	 * Depends on pp having been assigned; the constructor leaves it null.
	 */
	private void StopJob()
	{
		pp.StopPrint();
		dispose();
	}
	
	private void jbInit() { 
		Action aksAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				toFront();
			}
		};
		KeyStroke aksKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(aksKey, "F1");
		getRootPane().getActionMap().put("F1", aksAction);

		getContentPane().setLayout(null);
		this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 250, 120));
		lblProgress.setBounds(0, 20, 250, 20);
		lblProgress.setHorizontalAlignment(SwingConstants.CENTER); 
		// Centres the button in the 250-pixel width: (250 - 90)/2 = 80.
		jButton1.setBounds(80, 60, 90, 20);
		this.getContentPane().add(lblProgress);
		this.getContentPane().add(jButton1);
		
		jButton1.addActionListener(new ActionListener()
		{	public void actionPerformed(ActionEvent e)
			{	StopJob();
			}
		});
	}

}
