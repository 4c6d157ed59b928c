/*
 * Shows a small modal form for two identifiers: an excise licence number and a buyer tax or
 * producer card number. It also converts them to and from a single "licence|buyer" string. The
 * constructor fills the fields from such a string, and Save checks that both are filled. Save then
 * joins the trimmed values into the static Result and sets ModalResult. The static getObject and
 * getValueRepresentation split the same string into a JovEngKereskJovErtTipus object or a readable
 * label.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.MyButton;

import exp.JovEngKereskJovErtTipus;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class C_jov_eng_keresk_jov_ert_tipus extends javax.swing.JDialog implements java.awt.event.ActionListener {
    MyButton btnExit = new MyButton("Mégsem");
    MyButton btnSave = new MyButton("Mentés");
    JPanel pnlButton = new JPanel();
    JPanel pnl=new JPanel();

    JLabel lblJovEng=new JLabel("Jövedéki engedélye száma");
    JLabel lblAdoszam=new JLabel("<html>Vevő adóigazgatási azonosító száma,<br>vagy őstermelői igazolvány száma</html>");
    
    JTextField tfJovEng=new JTextField();
    JTextField tfAdoszam=new JTextField();
    
    /**
     * Static so the caller can read the outcome after the modal dialog is disposed; every instance
     * shares them, so only the most recently closed dialog's values are visible.
     */
    public static boolean ModalResult = false;
    public static String Result = null;
    
    public C_jov_eng_keresk_jov_ert_tipus(String Value)
    {
        super(utils.ActiveWindowHolder.getActiveWindow(),
                "Jövedéki engedélyes kereskedő jövedéki termék értékesítése",
                java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        // Both statics are reset on each construction so values left by an earlier dialog are not
        // reported for this one.
        Result=null;
        initgui();

        ModalResult=false;        
        if (Value!=null && Value.length()>0)
        {
            // The split pattern escapes the pipe because split takes a regex; "A1|B2" yields
            // {"A1","B2"}.
            String[] g=Value.split("\\|");
            tfJovEng.setText(g[0]);
            tfAdoszam.setText(g[1]);
        }
    }
    
    private void initgui()
    {
        // Sizes the dialog to 380×134 and places it using the desktop pane's bounds.
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),380,134));
        setLayout(new BorderLayout());
        
        FlowLayout fl=new FlowLayout(FlowLayout.CENTER);
        fl.setHgap(5);
        fl.setVgap(4);
        pnlButton.setLayout(fl);
        pnlButton.add(btnSave);
        pnlButton.add(btnExit);
        btnSave.setIcon(FCommon.saveIcon);
        btnSave.addActionListener(this);
        btnSave.setActionCommand("SAVE");
        btnExit.setIcon(FCommon.exitIcon);
        btnExit.addActionListener(this);
        btnExit.setActionCommand("EXIT");
        
        add(pnlButton,BorderLayout.SOUTH);
        add(pnl,BorderLayout.CENTER);
        
        pnl.setLayout(null);
        
        lblJovEng.setBounds(15, 15, 280, 14);
        lblAdoszam.setBounds(15, 36, 280, 34);
        tfJovEng.setBounds(175, 11, 200, 19);
        tfAdoszam.setBounds(225, 50, 150, 19);
        
        pnl.add(lblJovEng);
        pnl.add(lblAdoszam);
        pnl.add(tfJovEng);
        pnl.add(tfAdoszam);
        
        this.setResizable(false);
    }
    
    public static JovEngKereskJovErtTipus getObject(String g)
    {
        JovEngKereskJovErtTipus o = null;
        // Null or empty input returns null rather than an empty object; "A1|B2" gives EngSzam "A1"
        // and VevoSzam "B2", while "A1" alone leaves VevoSzam unset.
        if (g != null && g.length() > 0) {
            o = new JovEngKereskJovErtTipus();
            String[] v = g.split("\\|");
            if (v.length > 0) {
                o.setEngSzam(v[0]);
            }
            if (v.length > 1) {
                o.setVevoSzam(v[1]);
            }
        }
        return o;
    }
    
    public static String getValueRepresentation(String g)
    {
        if (g!=null && g.length()>0)
        {
            String[] v = g.split("\\|");
            return "Jövedéki engedély száma: "+v[0]+
                    ", Vevő adóigazgatási azonosító száma, vagy őstermelői igazolvány száma: "+v[1];
        }
        return "";
    }

    public void actionPerformed(ActionEvent e) {
        String cmd=e.getActionCommand();
        try
        {
            if(cmd.equals("EXIT"))
            {
                ModalResult=false;
                this.dispose();
            }
            if(cmd.equals("SAVE"))
            {
                // Trimming first means fields holding only spaces count as empty and keep the
                // dialog open.
                if (tfJovEng.getText().trim().length() == 0 || tfAdoszam.getText().trim().length() == 0) {
                    JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                            "Mindkét mezőt ki kell tölteni!");
                    return;
                }
                ModalResult=true;
                // Writes the same pipe layout that the constructor and getObject read back.
                Result=tfJovEng.getText().trim()+"|"+tfAdoszam.getText().trim();
                this.dispose();
                return;
            }
        }
        catch(Exception ex)
        {
           
        }
    }

}
