/*
 * Shows a small modal Swing form for a commercial vehicle's plate number and odometer reading and
 * keeps them as one "plate|km" string. The constructor fills the two fields from such a string,
 * and Save checks both fields and writes the new string into the static Result with ModalResult
 * true. The static getObject and getValueRepresentation read the same string without a dialog,
 * into a GazolajBeszerzTipus or into readable text.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.MyButton;

import exp.GazolajBeszerzTipus;
import exp.ObjectFactory;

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

public class C_gazolaj_beszerz_tipus extends JDialog implements ActionListener
{
    MyButton btnExit = new MyButton("Mégsem");
    MyButton btnSave = new MyButton("Mentés");
    JPanel pnlButton = new JPanel();
    JPanel pnl = new JPanel();
    
    JLabel lblRendszam = new JLabel("Rendszám");
    JLabel lblKmora = new JLabel("Kilométeróra állás");
    JTextField tfRendszam = new JTextField();
    JTextField tfKmora = new JTextField();
    
    /**
     * Static and shared by all instances; the caller reads them after the modal dialog closes, and
     * only a valid Save sets ModalResult to true.
     */
    public static boolean ModalResult = false;
    public static String Result = null;
    
    public C_gazolaj_beszerz_tipus(String Value)
    {        
        super(ActiveWindowHolder.getActiveWindow(),"Gázolaj beszerzése",Dialog.ModalityType.APPLICATION_MODAL);
        Result = null;        
        initgui();
        ModalResult = false;
        
        // stored format: plate number|odometer reading
        if (Value != null && Value.length()>0)
        {
            // Expects both parts; with "ABC123|45000" the plate field gets "ABC123" and the
            // odometer field gets "45000".
            String[] g = Value.split("\\|");
            tfRendszam.setText(g[0]);
            tfKmora.setText(g[1]);
        }
        
    }

    private void initgui()
    {                
        // The size is fixed at 220 by 120 and centred on the main desktop pane; the fields below
        // are placed by hand to fit it.
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),220,120));
        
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
        
        this.add(pnlButton,BorderLayout.SOUTH);
        this.add(pnl,BorderLayout.CENTER);
        
        pnl.setLayout(null);
        
        lblRendszam.setBounds(15,15,70,14);
        lblKmora.setBounds(15,36,105,14);
        tfRendszam.setBounds(130,11,80,19);
        tfKmora.setBounds(130,32,80,19);
        
        pnl.add(lblRendszam);
        pnl.add(lblKmora);
        pnl.add(tfRendszam);
        pnl.add(tfKmora);

                    
        setResizable(false);
        
    }
    
    /**
     * Returns null for a null or blank string; otherwise the plate is trimmed and the odometer
     * part must parse as a double or an exception is thrown.
     */
    public static GazolajBeszerzTipus getObject(String g) throws Exception
    {
        GazolajBeszerzTipus o = null;
        if (g!=null && g.trim().length()>0)
        {
            o = new GazolajBeszerzTipus();
            String[] v = g.split("\\|");    
            o.setRendszam(v[0].trim());
            o.setKmOraAllas(ObjectFactory.getSzam(Double.parseDouble(v[1])));            
        }
        return o;
    }        
    
    public static String getValueRepresentation(String g)
    {
        String rval = "";
        if (g!=null && g.length()>0)
        {
            String[] v = g.split("\\|");
            // Both parts are inserted as stored, without trimming.
            rval = "Gázolaj beszerzéséről szóló számla. A kereskedelmi jármű forgalmi rendszáma: "+v[0]+", és a kilométeróra állása: "+v[1];
        }
        return rval;
    }
    

    @Override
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
                // Both fields are required; a blank one shows a message and keeps the dialog open.
                if (tfRendszam.getText().trim().length()==0 || tfKmora.getText().trim().length()==0 )
                {
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"A rendszám és kilométeróra mezőt is ki kell tölteni!");
                    return;
                }
                String g = tfKmora.getText().trim();
                try
                {
                    // The comma is turned into a dot so Double.parseDouble accepts it, and this
                    // dotted text, not the typed one, is what gets stored.
                    g = g.replaceAll(",", ".");
                    Double.parseDouble(g);
                }
                catch(Exception ex) 
                { 
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"A kilométeróra mezőbe számot lehet írni!"); 
                    return; 
                }
                
                ModalResult = true;
                // The plate is trimmed and joined to the checked reading with "|", the format the
                // constructor and static readers split on.
                Result = tfRendszam.getText().trim()+"|"+g;
                this.dispose();
            }
        }
        catch(Exception ex)
        {
            
        }
    }
    
}
