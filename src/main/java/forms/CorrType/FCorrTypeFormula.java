/*
 * Shows a small modal dialog for entering or editing the name and percentage value of a correction
 * type. In filter mode it collects filter criteria instead. The caller passes in an FCorrType
 * object, and init() loads it into the fields through fill(). On confirm, OK_Close writes the
 * fields back into that same object and sets the static ModalResult. Because the dialog is
 * application-modal, the caller can read ModalResult and the object right after setVisible(true)
 * returns. F1, Escape and Enter are bound window-wide on the root pane.
 */
package forms.CorrType;

import base.FCommon;
import base.FCorrType;
import base.center;

import components.FInput;
import components.FNrDocument;
import components.MyButton;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;

import utils.ActiveWindowHolder;

public class FCorrTypeFormula extends JDialog
{
    private JTextField ErrorField=new JTextField();
    private FInput 	Name		= new FInput(true);
    FNrDocument dName=new FNrDocument(20);
    private FInput 	Value		= new FInput(0, 99, "#0.00", ErrorField, false);
    FNrDocument dValue=new FNrDocument(4);

    private JLabel label1 = new JLabel("Korrekció neve:");
    private JLabel label2 = new JLabel("Értéke (%-ban):");

    private MyButton btnOK = new MyButton("Hozzáad");
    private MyButton btnCancel = new MyButton("Mégsem");

    private FCorrType CorrType;
    private boolean szures = false;
    /**
     * Static, so it is shared by every instance; only the most recent dialog's outcome is
     * meaningful, and it must be read right after setVisible returns.
     */
    public static boolean ModalResult=false;
    /**
     * Used only by Check() to find duplicate names; it stays null in filter mode.
     */
    private ListModel lista;


    /**
     * Insert/edit mode: listModel holds the existing correction types that the duplicate-name
     * check runs against.
     */
    public FCorrTypeFormula(FCorrType corrType, ListModel listModel)
    {
        super(ActiveWindowHolder.getActiveWindow(), "", ModalityType.APPLICATION_MODAL);
        lista=listModel;

        CorrType	= corrType;
        init();
        // Reset after init so an earlier dialog's true result cannot be read as this dialog's
        // answer.
        ModalResult=false;
    }
    /**
     * Filter mode is switched on whatever the flag's value. Check() is never called in this mode,
     * so the null list is never read.
     */
    public FCorrTypeFormula(FCorrType corrType, boolean x)
    {
        super(ActiveWindowHolder.getActiveWindow(), "", ModalityType.APPLICATION_MODAL);

        CorrType	= corrType;
        this.szures = true;
        init();
        ModalResult=false;
    }

    private void init()
    {
         /* F1 */
        Action newAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            FCorrTypeFormula.this.toFront();
            }
        };
        KeyStroke newKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(newKeyStroke, "F1");

        getRootPane().getActionMap().put("F1", newAction);
        /* ESC */
	Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            FCorrTypeFormula.this.Cancel_Close();
            }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
         /* ENTER */
	Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            FCorrTypeFormula.this.focus();
            }
        };
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", enterAction);
        /** Resetelem az editeket */
        Name.setDocument(dName);
        // The new documents replace whatever text the fields held, so fill() must run after this
        // point or the loaded values would be lost.
        Value.setDocument(dValue);
        fill();

        btnCancel.setIcon(FCommon.cancelIcon);
        // A record with a null Name is treated as new and gets the add icon. Any other record is
        // being modified and gets the Módosít label.
        if(!this.szures)
        {
            if(CorrType.Name!=null)
            {
                btnOK.setText("Módosít");
                btnOK.setIcon(FCommon.refreshIcon);
            }
            else
                btnOK.setIcon(FCommon.addIcon);
        }
        else
        {
            btnOK.setText("Szűkítés");
            btnOK.setIcon(FCommon.filterIcon);
            // In filter mode the cancel button becomes a show-all action: see its listener below.
            btnCancel.setText("Teljes lista");
        }
        this.setTitle("Korrekció fajtája űrlap");
        this.setResizable(false);
        /** Méret, pozíció */
        Point p=FCommon.main.desktopPane.getLocationOnScreen();
        // The desktop pane's on-screen rectangle and the fixed 325 by 135 size are given to
        // center.Exec, and its result becomes the dialog bounds.
        Rectangle r=new Rectangle(p.x, p.y, FCommon.main.desktopPane.getBounds().width, FCommon.main.desktopPane.getBounds().height);
        this.setBounds(center.Exec(r, 325, 135));
        // The null layout means every component is placed by the setBounds calls that follow.
        this.getContentPane().setLayout(null);
        /** label1 1 */
        this.label1.setBounds(10, 15, 90, 14);
        /** label1 2 */
        this.label2.setBounds(10, 38, 90, 14);
        /** Név */
        this.Name  .setBounds(100, 11, 210, 19);
        /** Érték */
        this.Value  .setBounds(100, 34, 45, 19);
        /** OK */
        int x=5;int w=113;
        // Spreads the two buttons with equal gaps: (325 - 2*113) / 3 = 33. OK then sits at 33,
        // Cancel at 2*33+113 = 179, and the right margin is 325 - 292 = 33.
        x=(325-(2*w)) / 3;
        this.btnOK       .setBounds(x, 67, w, 36);
        /** Megse */
        this.btnCancel   .setBounds(2*x+w, 67, w, 36);
        /** Elemek hozzáadása a panelhoz */
        this.getContentPane()    .add(label1);
        this.getContentPane()    .add(label2);
        this.getContentPane()    .add(Name);
        this.getContentPane()    .add(Value);
        this.getContentPane()    .add(btnOK);
        this.getContentPane()    .add(btnCancel);
	/** Gombok események */
	btnOK.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { OK_Close(); } });
	// In filter mode the cancel button clears the fields and confirms. The caller then gets
	// ModalResult true with an empty filter.
	btnCancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { if(!szures) Cancel_Close(); else {deleteFields(); OK_Close();}} });
    }
    /** Fókusz */
    private void focus()
    {
        // Enter moves focus on from either text field. On a focused button it calls the close
        // method directly, not the button's listener, so in filter mode Enter on the cancel button
        // closes with ModalResult false.
        JComponent x=null;
        if(Name.hasFocus())			x=Name;
        if(Value  .hasFocus())                  x=Value;
        if(btnOK     .hasFocus())               OK_Close();
        if(btnCancel .hasFocus())               Cancel_Close();
        if(x!=null) x.transferFocus();
    }
    /** Az adatok kiürítése szűrés esetén */
    private void deleteFields()
    {
        Name     .setText("");
        Value  .setText("");
        // Resets the numeric value as well as the text, so an empty filter carries a zero value.
        Value  .setValue(0L);
    }
    /** A paraméterként kapott FCorrType objektum adatainak betöltése */
    public void fill()
    {
        // Copies the record into the fields; a null record leaves them as set by the documents.
        if(CorrType   !=null)
        {
            Name.setText(CorrType.Name);
            Value.setValue(CorrType.Value);
        }
    }

    /** input ellenőrzés */
    private boolean Check()
    {
        // A name made only of spaces counts as empty.
        if ( Name.getText().trim().length() == 0 )
        {
               FCommon.showErrorMessage("A korrekció neve mező nem lehet üres!");
               Name.grabFocus();
               return false;
        }
        for (int i = 0; i < lista.getSize(); i++)
        {
            FCorrType ct =(FCorrType) lista.getElementAt(i);
            // The reference check skips the record being edited, so keeping its own name is
            // allowed. The match is exact and case-sensitive against the trimmed input.
            if (CorrType != ct && ct.Name.equals(
                Name.getText().trim()))
            {
                FCommon.showErrorMessage(
                        "Ilyen korrekció megnevezés már létezik az\n" +
                        "adatbázisban! Más nevet kell választania!");
                Name.grabFocus();
                return false;
            }
        }
        if(Value  .getText().length() == 0)
        {
               FCommon.showErrorMessage("Az korrekció értéke mező nem lehet üres!");
               Value  .grabFocus();
               return false;
        }
        return true;
    }

    /** A gombok utasításai */
    private void OK_Close()
    {
        // Validation runs only outside filter mode; filter criteria may be empty.
        if(!szures && !Check()) return;
        // Writes directly into the caller's object, so the caller's data changes only on confirm.
        CorrType.Name=FCommon.replace(Name.getText());
        CorrType.Value=Value  .Value;
        FCorrTypeFormula.ModalResult=true;
        dispose();
    }
    private void Cancel_Close()
    {
        FCorrTypeFormula.ModalResult=false;
        dispose();
    }

}
