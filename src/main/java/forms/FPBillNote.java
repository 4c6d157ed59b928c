/*
 * A modal dialog for editing a note that is returned to the caller before printing. The caller
 * reads the outcome from the static fields ModalResult and Note once the dialog is disposed. The
 * user can type freely or insert stored note texts. Those texts come from the database's Notes
 * table on first use and are cached in the static Notes array for all later dialogs. Each chosen
 * text is appended on its own line, cut short so the field stays within 500 characters.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import sql.Drv;

import utils.ActiveWindowHolder;

public class FPBillNote extends JDialog
{
    /**
     * Shared by every instance and loaded only when null, so rows added to the table later are not
     * seen until this is reset to null.
     */
    public static Object[] Notes = null;

    private JLabel lblMessage = new JLabel("Adja meg a megjegyzés tartalmát!");
    private JTextArea txtNote = new JTextArea();
    private FNrDocument dNote = new FNrDocument(500);
    private MyButton btnPrint = new MyButton("Nyomtat");
    private MyButton btnCancel = new MyButton("Mégsem");
    private MyButton btnNote = new MyButton("Megjegyzés");
    /**
     * The constructor resets both results to 0 and "", so a caller never sees values left over
     * from an earlier dialog.
     */
    public static int ModalResult = 0;
    public static String Note;

    public FPBillNote(String note)
    {
        super(ActiveWindowHolder.getActiveWindow(), "", Dialog.ModalityType.APPLICATION_MODAL);
        Note = "";
        ModalResult = 0;

        init();

        // Set after init because init swaps in dNote via setDocument, which would discard text set
        // earlier.
        txtNote.setText(note);
    }

    public void init()
    {
        // F1 only raises this dialog to the front and performs no other action.
        Action actionF1 =
            new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    toFront();
                }
            };
        KeyStroke F1 =  KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(F1, "F1");
        getRootPane().getActionMap().put("F1", actionF1);

        txtNote.setLineWrap(true);
        txtNote.setWrapStyleWord(true);
        btnPrint.setIcon(FCommon.printIcon);
        btnNote.setIcon(FCommon.notesIcon);
        btnCancel.setIcon(FCommon.cancelIcon);
        setTitle("Szállítólevél nyomtatása - megjegyzés szerkesztés");
        // The dialog is centred as a 320x250 box over the main window's desktop pane, using its
        // on-screen position.
        Point point = FCommon.main.desktopPane.getLocationOnScreen();
        Rectangle parent_bounds = new Rectangle(point.x, point.y, FCommon.main.desktopPane.getBounds().width, FCommon.main.desktopPane.getBounds().height);
        setBounds(center.Exec(parent_bounds, 320, 250));
        txtNote.setDocument(dNote);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBounds(10, 35, 300, 150);
        scrollPane.getViewport().add(txtNote);

        // With no layout manager, every component below is placed by the absolute bounds given to
        // it.
        getContentPane().setLayout (null);
        lblMessage.setBounds(10, 10, 300, 19);
        btnPrint.setBounds(5, 190, 100, 33);
        btnNote.setBounds(110, 190, 100, 33);
        btnCancel.setBounds(215, 190, 100, 33);

        getContentPane().add(lblMessage);
        getContentPane().add(scrollPane);
        getContentPane().add(btnPrint);
        getContentPane().add(btnNote);
        getContentPane().add(btnCancel);

        //<editor-fold defaultstate="collapsed" desc="Események">

        btnNote.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setNote();
            }
        });

        txtNote.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Only a click count of exactly 2 opens the picker, so a triple click does
                // nothing.
                switch(e.getClickCount())
                {
                    case 2:
                        setNote();
                        break;
                }
            }
        });

        txtNote.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                // Comparing the modifiers with == means only Alt+M triggers this, and Alt+Shift+M
                // does not.
                if(e.getKeyCode() == KeyEvent.VK_M && e.getModifiers() == KeyEvent.ALT_MASK)
                    setNote();
            }
        });

        btnPrint.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Print();
            }
        });

        btnCancel.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Cancel();
            }
        });

        //</editor-fold>

        Action actionESC =
            new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    Cancel();
                }
            };
        // Escape behaves exactly like the Cancel button.
        KeyStroke esc =  KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(esc, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE",actionESC);
    }

    private void Print()
    {
        // Note is filled only here, so after a cancel it stays the empty string set by the
        // constructor.
        Note = txtNote.getText();
        ModalResult = 1;
        dispose();
    }

    private void Cancel()
    {
        ModalResult = 0;
        dispose();
    }

    private void setNote()
    {
        if(Notes == null)
        {
            Vector list = new Vector();
            // ID is selected but only Name is copied into each item; the picker shows the rows
            // ordered by name.
            ResultSet rs = Drv.Exec("select ID, Name from " + FCommon.dbInfo + "Notes order by Name");
            try
            {
                while(rs.next())
                {
                    FNote n = new FNote();
                    n.name = rs.getString("Name");
                    list.add(n);
                }
                rs.close();
            }
            catch (Exception e)
            {
                FCommon.showErrorMessage(FCommon.readError);
                FCommon.addLog(e);
            }
            // Runs even after a read error, so the cache keeps the rows read so far (possibly
            // none) and the query is not retried.
            Notes = list.toArray();
        }

        // Each entry is shown through FNote.toString, and the call returns null if the user closes
        // or cancels the picker.
        FNote note = (FNote)JOptionPane.showInputDialog(ActiveWindowHolder.getActiveWindow(),
                "Válassza ki a megjegyzést!",
                "Kérés",
                JOptionPane.QUESTION_MESSAGE,
                null,
                Notes,
                null);
        if(note == null) return;
        String t = note.name;

        // The note field holds at most 500 characters; cut the chosen text to fit
        if(txtNote.getText().length() + note.name.length() > 500)
        {
            FCommon.showErrorMessage("A megjegyzés szövege meghaladja a megengedett karakterszámot.\n" +
                    "A kiválasztott szöveg csonkítva került a megjegyzés mezőbe.");
            // The extra 1 leaves room for the newline added below. With 480 characters present and
            // a 30-character text, 510 exceeds 500, so 19 characters are kept and the total
            // becomes 480+1+19=500. Math.max stops a negative end index when the field is already
            // full.
            t = t.substring(0, Math.max(0, 500 - txtNote.getText().length() - 1));
        }

        // An empty field takes the text without a leading newline.
        if(txtNote.getText().length() == 0)
            txtNote.setText(t);
        else
            txtNote.setText(txtNote.getText() + "\n" + t);
    }

    /**
     * One entry in the picker, holding a stored note's name. The full name is what gets inserted;
     * only the displayed label is shortened.
     */
    public class FNote
    {
        String name;
        int index;

        @Override
        public String toString()
        {
            if(name == null) return "";
            // A 150-character name is listed as its first 110 characters plus "..." (113 in all).
            // Names of up to 120 characters are shown whole.
            if(name.length() > 120) return name.substring(0, 110) + "...";
            else return name;
        }
    }
}
