/*
 * Shows a modal dialog for editing a reclaim record made of a CsK code, a KT code and a
 * product-fee amount, stored as one string "csk|kt|amount". The constructor fills the three fields
 * by position from that string. Save checks only that the amount parses as a number, then writes
 * the pipe-joined result into the static Result with ModalResult true. The static helpers turn the
 * same string into an export object (the amount wrapped by ObjectFactory.getSzam) or a one-line
 * label.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.MyButton;

import exp.ObjectFactory;
import exp.VisszIgenytetelTipus;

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

public class C_vissz_igenytetel_tipus extends JDialog implements ActionListener
{
    MyButton btnExit                = new MyButton("Mégsem");
    MyButton btnSave                = new MyButton("Mentés");
    JPanel pnlButton                = new JPanel();
    JPanel pnl                      = new JPanel();
    JLabel  lblSzlaszam             = new JLabel("CsK-kód");  
    JLabel  lblSzlakelte            = new JLabel("KT-kód");
    JLabel  lblKotelezettNeve       = new JLabel("Termékdíj összeg");
    JTextField tfCsK                = new JTextField();
    JTextField tfKt                 = new JTextField();
    JTextField tfTermekDij          = new JTextField();
    public String Value = "";
    public static boolean ModalResult; 
    public static String Result;

    public C_vissz_igenytetel_tipus(String Value)
    {
        super(ActiveWindowHolder.getActiveWindow(), "Visszaigénylés", Dialog.ModalityType.APPLICATION_MODAL);
        this.Value=Value;
        Result = null;
        initgui();
        // Both statics are shared across instances, so they start cleared here. A cancel then
        // leaves Result null, not a previous dialog's value.
        ModalResult = false;
        if (Value!=null)
        {
           if(Value.length()>0)
           {
             // value format: "csk|kt|termekdij"
             String[] g = Value.split("\\|");
             tfCsK.setText(g[0]);
             tfKt.setText(g[1]);
             tfTermekDij.setText(g[2]);
           }
        }
    }

    private void initgui() 
    {
        // Fixed 345x140 window centred on the desktop pane; the field bounds below assume this
        // width.
        this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 345, 140));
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
        
        lblSzlaszam.setBounds(15, 15, 140, 14);
        lblSzlakelte.setBounds(15, 36, 130, 14);
        lblKotelezettNeve.setBounds(15, 57, 130, 14);
        
        tfCsK.setBounds(165, 11, 165, 19);
        tfKt.setBounds(165, 32, 165, 19);
        tfTermekDij.setBounds(165, 53, 165, 19);
        
        pnl.add(tfCsK);
        pnl.add(tfKt);
        pnl.add(tfTermekDij);
        
        pnl.add(lblSzlaszam);
        pnl.add(lblSzlakelte);
        pnl.add(lblKotelezettNeve);
        this.setResizable(false);
    }
    
    /**
     * CsK and Kt are trimmed and set only when non-blank, so "|K1|12.5" leaves CsK unset. The
     * amount goes through Double.parseDouble, which expects the dot decimal written by Save:
     * "12.5" becomes 12.5 before getSzam wraps it.
     */
    public static VisszIgenytetelTipus getObject(String g)
    {
        String[] v = g.split("\\|");
        VisszIgenytetelTipus vt= new VisszIgenytetelTipus();
        if (v[0].trim().length()>0)
          vt.setCsk(String.valueOf(v[0]).trim());
        
        if (v[1].trim().length()>0)
          vt.setKt(String.valueOf(v[1]).trim());
        
        vt.setTermdijOsszeg(ObjectFactory.getSzam(Double.parseDouble(v[2])));
        return vt;
    }

    public static String getValueRepresentation(String g) 
    {
        String[] v = g.split("\\|");
        // For "A|B|5" this gives "CsK kód: A, KT kód: B, termékdíj összege: 5".
        String a = "CsK kód: "+v[0]+", KT kód: "+v[1]+", termékdíj összege: "+v[2];
        return a;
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
              // Only the amount is validated, so CsK and Kt may be saved empty.
              String g = tfTermekDij.getText().trim();
              try
              {
                // Commas become dots before the parse check, so "12,5" is accepted and stored as
                // "12.5". The converted string g, not the raw text, goes into Result, which keeps
                // the later parseDouble in getObject working.
                g = g.replaceAll(",", ".");
                Double.parseDouble(g);
              }
              catch (Exception ex)
              {
                // On an unparseable amount the dialog stays open and ModalResult keeps its current
                // value.
                JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A termékdíj mezőbe számot írhat!");
                return;
              }  
              ModalResult = true;
              Result = tfCsK.getText().trim()+
                       "|"+
                       tfKt.getText().trim()+
                       "|"+
                       g;
              dispose();
          }
        }
        catch (Exception ex)
        {
        } 
    }
}
