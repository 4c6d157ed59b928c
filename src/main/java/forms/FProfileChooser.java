/*
 * Shows an application-modal choice among the given profile names and reports the outcome through
 * static state that is read after the dialog closes. getModalResult gives 1 for the login button
 * or Enter, 2 for cancel or Escape, and 3 for the drive-download button, while getValue gives the
 * chosen name. The constructor resets the result to 2 and stores the preselected name, so a dialog
 * closed from its title bar reports cancel with the initial name. Because the fields are static,
 * only the most recent dialog's outcome is kept.
 */
package forms;

import base.FCommon;
import base.center;

import components.MyButton;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import utils.ActiveWindowHolder;

public class FProfileChooser extends JDialog {
	String[] profiles;
	static String choosed;
	/**
	 * 1 means login, 2 cancel and 3 download; it starts at 2 and each constructor resets it to 2.
	 */
	private static int ModalResult = 2;
	
	JComboBox<String> cb;

	public FProfileChooser(Frame owner, String[] profiles, String choosed) {
		super(ActiveWindowHolder.getActiveWindow(), "Kérés", Dialog.ModalityType.APPLICATION_MODAL);

    // Stored before init so the combo box can preselect it.
    FProfileChooser.choosed = choosed;
  
    ModalResult = 2;

		this.profiles = profiles;

		init();
	}

	public static int getModalResult() {
		return ModalResult;
	}

	public static String getValue() {
		return choosed;
	}

	private void login() {
		// Null if the combo box has no selection, for example when profiles is empty.
		choosed = (String) cb.getSelectedItem();

		ModalResult = 1;
		setVisible(false);
		dispose();
	}

	private void exit() {
		ModalResult = 2;
		setVisible(false);
		dispose();
	}

	public void init() {
		JLabel lblMsg = new JLabel("Válassza ki a használni kívánt számlatömböt!");
    // üres border alkalmazása, hogy szépen körbefogja a mező
    // (10,10,10,10) => top, left, bottom, right
		lblMsg.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    
		FlowLayout fl = new FlowLayout(FlowLayout.CENTER, 10, 10);
		JPanel pnlcb = new JPanel(fl);
		cb = new JComboBox(profiles);
    // A name that is not among the profiles leaves the current selection unchanged.
    cb.setSelectedItem(choosed);
		cb.addKeyListener(new KeyAdapter() {
			// The key chars are compared with VK_ENTER and VK_ESCAPE, whose codes equal the
			// newline and escape characters, so Enter acts as login and Escape as cancel.
			public void keyTyped(KeyEvent e) {
				// az entert és az escape-et is lekezeljük
				if (e.getKeyChar() == KeyEvent.VK_ENTER)
					login();

				if (e.getKeyChar() == KeyEvent.VK_ESCAPE)
					exit();
			}
		});

		pnlcb.add(cb);

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10,10));
		MyButton btnLogin = new MyButton("Belépés", true);
		btnLogin.setIcon(FCommon.applyIcon);
		MyButton btnExit = new MyButton("Mégsem", true);
		btnExit.setIcon(FCommon.exitIcon);
    MyButton btnGDDown = new MyButton("GoogleDrive letöltéssel", true);
    btnGDDown.setIcon(FCommon.synchronizeIcon);
      
		btnPanel.add(btnLogin);
		btnPanel.add(btnExit);
    btnPanel.add(btnGDDown);

		// a felső panel tartalmazza az üzenetet és a választó mezőt
		JPanel pnlFelso = new JPanel();
    // ha nem adjuk meg a helyüket, akkor a CENTERbe teszi
		pnlFelso.setLayout(new BorderLayout());
		pnlFelso.add(lblMsg, BorderLayout.NORTH);
		pnlFelso.add(pnlcb, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(pnlFelso, BorderLayout.CENTER);
		add(btnPanel, BorderLayout.SOUTH);
    
		pack();

		// pack has already sized the dialog, so its packed width and height are reused to centre
		// it on the whole screen.
		setBounds(center.Exec(Toolkit.getDefaultToolkit().getScreenSize(), (int) getBounds().getWidth(), (int) getBounds().getHeight()));

		btnLogin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				login();
			}
		});

		btnExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exit();
			}
		});

		btnGDDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The download path records the selection the same way login does, but reports
				// result 3.
				choosed = (String) cb.getSelectedItem();
		
				ModalResult = 3;
				setVisible(false);
				dispose();
			}
		});
	} //init
}
