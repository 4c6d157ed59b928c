/*
 * Modal dialog that asks for one date in a digit-masked field and hands the result back through
 * static fields. The constructor builds the widgets in init, then fills the field from the static
 * Datum, so the last accepted date shows again the next time the dialog opens. OK or Enter runs
 * ok, which parses the text and, on success, writes Datum and sets ModalResult to 1 before
 * disposing. Cancel sets ModalResult to 0, and callers read both statics once the modal show
 * returns.
 */
package forms;

import base.FCommon;
import base.center;

import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FDatumDialog extends JDialog {
    MyButton btnOk = new MyButton("OK");
    MyButton btnCancel = new MyButton("Mégsem");
    /**
     * Static, so every instance shares it and it keeps the last outcome: 1 after a successful ok,
     * 0 after Cancel, unchanged when the window is closed by its frame.
     */
    public static int ModalResult = 0;
    private FNewConto ParentForm;
    private JTextPane tfDatum = new JTextPane();
    JMaskField msKeltTol;
    /**
     * Set to today's date once per class load; each accepted ok overwrites it.
     */
    public static short  Datum = JDate.getToday();

    public FDatumDialog() {
        super(ActiveWindowHolder.getActiveWindow(), "", ModalityType.APPLICATION_MODAL);
        init();
        msKeltTol.setText(JDate.GetDate(Datum, false));
    }

    private void ok() {
        short date = JDate.getShortDateFormat(msKeltTol.getText());
        // A result of -1 marks text that is not a valid date; the dialog then stays open with
        // Datum and ModalResult untouched.
        if (date == -1) {
            FCommon.showErrorMessage("Nem megfelelő dátumot adott meg!");
            return;
        }
        Datum = date;
        ModalResult = 1;
        dispose();
    }

    private void init() {
       Action toFrontAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                toFront();
            }
        };
       KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke, "F1");
        getRootPane().getActionMap().put("F1", toFrontAction);

        MaskMacros macros = new MaskMacros();
        macros.addMacro('#', "[0-9]");
        // Each '#' accepts one digit, so the mask takes eight digits split by fixed dots.
        msKeltTol = new JMaskField("####.##.##.", macros);
        msKeltTol.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) ok();
            }
        });

        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok();
            }
        });

        btnCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ModalResult = 0;
                dispose();
            }
        });

        this.setTitle("Fizetés napja");
        this.setResizable(false);
        // The dialog bounds come from center.Exec, given the desktop pane bounds and a 152 by 107
        // size; the null layout below places each widget by absolute pixels inside that size.
        this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 152, 107));
        this.getContentPane().setLayout(null);

        msKeltTol.setBounds(20, 15, 70, 19);
        btnOk.setBounds(100,15,30,50);
        btnCancel.setBounds(20,45,70,20);

        getContentPane().add(btnOk);
        getContentPane().add(btnCancel);
        getContentPane().add(msKeltTol);
    }
}
