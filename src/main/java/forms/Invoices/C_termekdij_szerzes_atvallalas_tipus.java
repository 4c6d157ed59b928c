/*
 * Shows a small modal dialog for editing a point ("pont") and subpoint ("alpont") pair, which is
 * stored as one pipe-joined string "pont|alpont". The constructor splits an existing value into
 * the two fields. Save writes the trimmed pair into the static Result and sets ModalResult true,
 * and Exit sets ModalResult false. Callers read these statics after the dialog is disposed. The
 * static helpers parse the same string format into an export object or a readable sentence.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.MyButton;

import exp.TermekdijSzerzesAtvallalasTipus;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utils.ActiveWindowHolder;

public class C_termekdij_szerzes_atvallalas_tipus extends JDialog implements ActionListener
{
    MyButton btnExit                = new MyButton("Mégsem");
    MyButton btnSave                = new MyButton("Mentés");
    JPanel pnlButton               = new JPanel();
    JPanel pnl                     = new JPanel();
    JLabel  lblPont                 = new JLabel("Pont");
    JLabel  lblAlpont               = new JLabel("Alpont");
    JTextField tfPont              = new JTextField();
    JTextField tfAlpont            = new JTextField();
    public static boolean ModalResult; 
    public static String Result;

    
    public C_termekdij_szerzes_atvallalas_tipus(String Value)
    {
        super(ActiveWindowHolder.getActiveWindow(), "A termékdíj kötelezettség a vevőt terheli", Dialog.ModalityType.APPLICATION_MODAL);
        // Result and ModalResult are static and shared by every instance, so they are reset here;
        // otherwise a cancelled dialog would leave an earlier dialog's value for the caller to
        // read.
        Result = null;
        initgui();
        ModalResult = false;
        if (Value!=null)
        {
           if(Value.length()>0)
           {
             // value format: "pont|alpont"
             String[] g = Value.split("\\|");
             // Given "3|b", the point field gets "3" and the subpoint field gets "b".
             tfPont.setText(g[0]);
             tfAlpont.setText(g[1]);
           }
        }
    }

    private void initgui() 
    {   
        // Centres a fixed 190x120 window on the main desktop pane; the absolute bounds of the
        // labels and fields below are laid out for this size.
        this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 190, 120));
        this.setLayout(new BorderLayout());
        FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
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
        
        this.add(pnlButton, BorderLayout.SOUTH);
        this.add(pnl, BorderLayout.CENTER);
        pnl.setLayout(null);
        lblPont.setBounds(15, 15, 70, 14);
        lblAlpont.setBounds(15, 36, 70, 14);
        tfPont.setBounds(95, 11, 80, 19);
        tfAlpont.setBounds(95, 32, 80, 19);
        
        pnl.add(tfPont);
        pnl.add(tfAlpont);
        
        pnl.add(lblPont);
        pnl.add(lblAlpont);
        this.setResizable(false);
    }
    
    /**
     * Returns null for a null or empty input. The pipe is escaped because split takes a regex. For
     * "3|b" both parts are set. "3|" yields one element, because String.split drops trailing empty
     * strings, so only the point is set.
     */
    public static TermekdijSzerzesAtvallalasTipus getObject(String g)
    {
        TermekdijSzerzesAtvallalasTipus o = null;
        if (g!=null)
        {
            if (g.length()>0)
            {
               o = new TermekdijSzerzesAtvallalasTipus();
               String[] v = g.split("\\|");
               if (v.length>0)
                   o.setBekezdesPontja(v[0]);
               if (v.length>1)
                   o.setBekezdesAlpontja(v[1]); 
            }
        }
        return o;
    }

    public static String getValueRepresentation(String g) 
    {        
      if (g!=null)
      {
        if (g.length()>0)      
        {
           String[] v = g.split("\\|");
           // For "3|b" this reads "...14. § (5) bekezdés 3) pontja b) alpontja alapján a vevőt
           // terheli."
           return "A termékdíj kötelezettség a Ktdt. "+"14. § (5) bekezdés "+v[0]+") pontja "+v[1]+") alpontja alapján a vevőt terheli.";
        }
        else
          return "";
      }
      else
        return "";
    }

    public void actionPerformed(ActionEvent e) 
    {
        String cmd = e.getActionCommand();
        try
        {
          if (cmd.equals("EXIT"))
          {
            ModalResult = false;  
            this.dispose();
          }
          if (cmd.equals("SAVE"))
          {
              // Both trimmed fields must be non-blank; if either is blank, a message is shown and
              // the dialog stays open with ModalResult unchanged.
              if (tfPont.getText().trim().length()==0 ||  tfAlpont.getText().trim().length()==0)
              {
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A pont és alpont mezőt is ki kell tölteni!");
                return;
              }
              ModalResult = true;
              // The trimmed values are joined in the same "pont|alpont" format that the
              // constructor and the static helpers read back.
              Result = tfPont.getText().trim()+
                       "|"+
                       tfAlpont.getText().trim();
              dispose();
          }
        }
        catch (Exception ex)
        {
        } 
    }

}
