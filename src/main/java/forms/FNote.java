/*
 * Modal dialog for editing a note: the constructor preloads the given text, and Save stores the
 * processed text in the static Note with ModalResult 1, while Cancel or Escape sets ModalResult 0.
 * The caller reads both statics once the modal dialog returns.
 */
package forms;

import base.FCommon;
import base.center;

import components.FNrDocument;
import components.MyButton;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;

public class FNote extends JDialog{

	private JTextArea txtNote 	= new JTextArea();
	private FNrDocument dNote = new FNrDocument(500);
	private MyButton btnPrint 	= new MyButton("Rögzít");
	private MyButton btnCancel 	= new MyButton("Mégsem");
	public	static int	ModalResult = 0;
	public	static String Note;

	/**
	 * init runs first because it installs dNote as the text area's document; setting the text
	 * before that would put it into the replaced document.
	 */
	public FNote(String g){
		super(ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
		ModalResult = 0;
		Note = "";
		init();
		txtNote.setText(g);
	}

	public void init(){
    	Action toFrontAction = new AbstractAction() {
        	public void actionPerformed(ActionEvent evt) { toFront(); }
    	};
    	KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0 , false);
    	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
    	getRootPane().getActionMap().put("F1", toFrontAction);

		txtNote.setLineWrap(true);
		txtNote.setWrapStyleWord(true);

		btnPrint.setIcon(FCommon.saveIcon);
		btnCancel.setIcon(FCommon.cancelIcon);

		this.setTitle("Megjegyzés szövegének szerkesztése");
		// A dialog is a top-level window, so its bounds are screen coordinates; the desktop pane's
		// screen location is used so the dialog centres over it.
		Point p = FCommon.main.desktopPane.getLocationOnScreen();
		Rectangle r = new Rectangle(p.x,p.y,FCommon.main.desktopPane.getBounds().width,FCommon.main.desktopPane.getBounds().height);
		this.setBounds(center.Exec(r,520,250));

    	txtNote.setDocument(dNote);
    	JScrollPane sp = new JScrollPane();
		sp.setBounds(10, 15, 500, 170);
		sp.getViewport().add(txtNote);

		this.getContentPane().setLayout(null);
		btnPrint.setBounds(100,190,100,33);
		btnCancel.setBounds(300,190,100,33);
		this.getContentPane().add(sp);
		this.getContentPane().add(btnPrint);
		this.getContentPane().add(btnCancel);

		btnPrint.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) { Print(); }
			});
		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) { Cancel(); }
			});

    	Action escapeAction = new AbstractAction() {
        	public void actionPerformed(ActionEvent evt) { Cancel(); }
    	};
    	KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0 , false);
    	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    	getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

	private void Print(){
		// Note holds the text after FCommon.replace, not the raw text area content.
		Note = FCommon.replace(txtNote.getText());
		ModalResult = 1;
		dispose();
	}

	private void Cancel(){
		ModalResult = 0;
		dispose();
	}
}
