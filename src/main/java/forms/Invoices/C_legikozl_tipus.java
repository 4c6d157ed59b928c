/*
 * Edits aircraft data for an invoice line in a modal form and stores it as one pipe-separated
 * string whose first field is a layout tag. Tag "7" is the layout this dialog writes: make,
 * serial, engine, weight, trade flag, hours, date, exemption. Tag "2" is a shorter layout of
 * weight, trade flag, hours, date that is still read. The constructor loads either layout into the
 * fields, and Save validates and normalises the input before writing a tag-7 string into the
 * static Result. The static methods parse either layout into LegikozlTipus, NewTransportMeanType
 * or display text.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.MyButton;

import exp.LegikozlTipus;
import exp.ObjectFactory;

import foreign.nav3.invoice.AircraftType;
import foreign.nav3.invoice.NewTransportMeanType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.datatype.DatatypeFactory;

import utils.JDate;

public class C_legikozl_tipus extends javax.swing.JDialog implements java.awt.event.ActionListener {
    MyButton btnExit = new MyButton("Mégsem");
    MyButton btnSave = new MyButton("Mentés");
    JPanel pnlButton = new JPanel();
    JPanel pnl=new JPanel();

    JLabel lblFelsztomeg=new JLabel("Teljes felszállási tömeg *:");
    JCheckBox cbLegiker=new JCheckBox("Légi kereskedelem");
    JLabel lblRepultora=new JLabel("Repült órák száma *:");
    JLabel lblForgbaDatum=new JLabel("Első forgalomba helyezés napja *:");
    JLabel lblGyartmany=new JLabel("Gyártmány/típus:");
    JLabel lblGyariszam=new JLabel("Alvázszám/gyári szám:");
    JLabel lblMotorszam=new JLabel("Motorszám:");
    
    JTextField tfGyartmany=new JTextField();
    components.FNrDocument dGyartmany=new components.FNrDocument(1, 50);
    JTextField tfGyariszam=new JTextField();
    components.FNrDocument dGyariszam=new components.FNrDocument(1, 255);
    JTextField tfMotorszam=new JTextField();
    components.FNrDocument dMotorszam=new components.FNrDocument(1, 255);
    
    JCheckBox cbAircraft=new JCheckBox("Áfa tv. 259. § 25. c) szerinti kivétel alá esik?");
    
    JTextField tfFelsztomeg=new JTextField();
    components.FNrDocument dFelsztomeg=new components.FNrDocument(10);
    JTextField tfRepultora=new JTextField();
    components.FNrDocument dRepultora=new components.FNrDocument(10);
    /**
     * Built in initgui, so it stays null until initgui runs; the constructor therefore calls
     * initgui before loading any value into it.
     */
    components.maskedit.JMaskField tfForgbaDatum;
    
    /**
     * Static so the caller can read them after the modal dialog closes; the constructor resets
     * both each time.
     */
    public static boolean ModalResult = false;
    public static String Result = null;
    
    public C_legikozl_tipus(String Value)
    {
        super(utils.ActiveWindowHolder.getActiveWindow(),
                "Légi közlekedési eszköz adatai",
                java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        Result=null;
        initgui();

        ModalResult=false;        
        if (Value!=null && Value.length()>0)
        {
            String[] g=Value.split("\\|");
            
            // Tag "2" strings carry no make, serial or engine fields, so their values sit at
            // indexes 1–4 instead of 4–7.
            if (g[0].equals("2"))
            {
                if (g.length>1) tfFelsztomeg.setText(g[1]);
                if (g.length>2) cbLegiker.setSelected(Boolean.parseBoolean(g[2]));
                if (g.length>3) tfRepultora.setText(g[3]);
                // The date is stored as a short integer and handed straight to the mask field's
                // value.
                if (g.length>4) tfForgbaDatum.setValue(Short.parseShort(g[4]));                
            }
            
            if (g[0].equals("7"))
            {
                if (g.length>1) tfGyartmany.setText(g[1]);
                if (g.length>2) tfGyariszam.setText(g[2]);
                if (g.length>3) tfMotorszam.setText(g[3]);
                if (g.length>4) tfFelsztomeg.setText(g[4]);
                if (g.length>5) cbLegiker.setSelected(Boolean.parseBoolean(g[5]));
                if (g.length>6) tfRepultora.setText(g[6]);
                if (g.length>7) tfForgbaDatum.setValue(Short.parseShort(g[7]));
                // Only the tag-7 layout has the exemption flag at index 8.
                if (g.length>8) cbAircraft.setSelected(Boolean.parseBoolean(g[8]));
            }
        }
    }
    
    private void initgui()
    {
        tfGyartmany.setDocument(dGyartmany);
        tfMotorszam.setDocument(dGyariszam);
        tfGyariszam.setDocument(dMotorszam);
        tfFelsztomeg.setDocument(dFelsztomeg);
        tfRepultora.setDocument(dRepultora);
        
        // The macro makes each # in the mask accept only a digit.
        components.maskedit.MaskMacros macros = new components.maskedit.MaskMacros();
        macros.addMacro('#',"[0-9]");
        tfForgbaDatum = new components.maskedit.JMaskField("####.##.##.", macros);
        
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
        
        // Each row advances y by 21 and the field is drawn 4 px above its label; after the eight
        // rows y is 15+8×21 = 183.
        int y=15;
        lblGyartmany.setBounds(15, y, 200, 14);
        tfGyartmany.setBounds(155, y-4, 175, 19); y+=21;
        lblGyariszam.setBounds(15, y, 200, 14);
        tfGyariszam.setBounds(155, y-4, 175, 19); y+=21;
        lblMotorszam.setBounds(15, y, 200, 14);
        tfMotorszam.setBounds(155, y-4, 175, 19); y+=21;
        lblForgbaDatum.setBounds(15, y, 200, 14);
        tfForgbaDatum.setBounds(220, y-4, 110, 19); y+=21;
        lblFelsztomeg.setBounds(15, y, 150, 14);
        tfFelsztomeg.setBounds(155, y-4, 175, 19); y+=21;
        cbLegiker.setBounds(15, y, 180, 14); y+=21;
        cbAircraft.setBounds(15, y, 305, 14); y+=21;
        lblRepultora.setBounds(15, y, 130, 14);
        tfRepultora.setBounds(155, y-4, 175, 19); y+=21;
        
        pnl.add(tfGyariszam);
        pnl.add(tfGyartmany);
        pnl.add(tfMotorszam);
        pnl.add(lblGyariszam);
        pnl.add(lblGyartmany);
        pnl.add(lblMotorszam);
        
        pnl.add(lblFelsztomeg);
        pnl.add(cbLegiker);
        pnl.add(cbAircraft);
        pnl.add(lblRepultora);
        pnl.add(lblForgbaDatum);
        pnl.add(tfFelsztomeg);
        pnl.add(tfRepultora);
        pnl.add(tfForgbaDatum);
        
        // Dialog height follows the rows: 183+60 = 243 px, at a fixed width of 345.
        this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),345,y+60));
        this.setResizable(false);
    }
    
    /**
     * Parse failures in the numbers, the short date or the calendar factory propagate to the
     * caller; null or blank input returns null.
     */
    public static LegikozlTipus getObject(String g) throws Exception
    {
        LegikozlTipus fk=null;
        if (g!=null && g.trim().length()>0)
        {
            fk=new LegikozlTipus();
            String[] v=g.split("\\|");
            if (v[0].equals("2"))
            {
                if (v.length>1) fk.setFelsztomeg(ObjectFactory.getSzam(Double.valueOf(v[1])));
                if (v.length>2) fk.setLegiker(Boolean.valueOf(v[2]));
                if (v.length>3) fk.setRepultora(ObjectFactory.getSzam(Double.valueOf(v[3])));
                if (v.length>4) fk.setForgbaDatum(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(Short.valueOf(v[4]))));
            }
            // For tag "7" the make, serial and engine fields are skipped because LegikozlTipus is
            // only given weight, trade flag, hours and date.
            if (v[0].equals("7"))
            {
                if (v.length>4) fk.setFelsztomeg(ObjectFactory.getSzam(Double.valueOf(v[4])));
                if (v.length>5) fk.setLegiker(Boolean.parseBoolean(v[5]));
                if (v.length>6) fk.setRepultora(ObjectFactory.getSzam(Double.valueOf(v[6])));
                if (v.length>7) fk.setForgbaDatum(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(Short.valueOf(v[7]))));
            }
        }
        return fk;
    }
    
    public static NewTransportMeanType getNewTransportMeanType(String g) throws Exception
    {
        NewTransportMeanType ntmt=new NewTransportMeanType();
        AircraftType fk=new AircraftType();
        ntmt.setAircraft(fk);
        
        if (g!=null && g.trim().length()>0)
        {
            String[] v=g.split("\\|");
            // o shifts indexes so one set of lines reads both layouts: for tag "2" o=3, so weight
            // is v[1], hours v[3] and date v[4]; for tag "7" o=0, giving v[4], v[6] and v[7].
            int o=v[0].equals("2") ? 3 : 0;
            // Make, serial, engine and the air-cargo flag exist only in the tag-7 layout, hence
            // the o==0 guards.
            if (o==0 && v.length>1) ntmt.setBrand(v[1]);
            if (o==0 && v.length>2) ntmt.setSerialNum(v[2]);
            if (o==0 && v.length>3) ntmt.setEngineNum(v[3]);
            if (v.length>4-o) fk.setTakeOffWeight(ObjectFactory.getSzam(Double.valueOf(v[4-o])));
            if (v.length>6-o) fk.setOperationHours(ObjectFactory.getSzam(Double.valueOf(v[6-o])));
            if (v.length>7-o) ntmt.setFirstEntryIntoService(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(Short.valueOf(v[7-o]))));
            if (o==0 && v.length>8) fk.setAirCargo(Boolean.parseBoolean(v[8]));
        }
        // The aircraft object is attached up front, so a NewTransportMeanType with an empty
        // AircraftType is returned even for null or blank input.
        return ntmt;
    }
    
    public static String getValueRepresentation(String g)
    {
        if (g!=null && g.trim().length()>0)
        {
            // Builds newline-separated lines and skips empty fields; the flag shows IGEN only for
            // the exact text "true", otherwise NEM.
            String[] v=g.split("\\|");
            String a="";
            if (v[0].equals("2"))
            {
                if (v.length>1 && v[1].length()>0) a+="Teljes felszállási tömeg: "+v[1]+"\n";
                if (v.length>2 && v[2].length()>0) a+="Légi kereskedelem: "+(v[2].equals("true")?"IGEN":"NEM")+"\n";
                if (v.length>3 && v[3].length()>0) a+="Repült óra: "+v[3]+"óra\n";
                if (v.length>4 && v[4].length()>0) a+="Első forgalomba helyezés időpontja: "+JDate.GetDate(Short.parseShort(v[4]), true);
            }
            if (v[0].equals("7"))
            {
                if (v.length>1 && v[1].length()>0) a+="Gyártmány/típus: "+v[1]+"\n";
                if (v.length>2 && v[2].length()>0) a+="Alvázszám/gyári szám: "+v[2]+"\n";
                if (v.length>3 && v[3].length()>0) a+="Motorszám: "+v[3]+"\n";
                if (v.length>4 && v[4].length()>0) a+="Teljes felszállási tömeg: "+v[4]+"\n";
                if (v.length>5 && v[5].length()>0) a+="Légi kereskedelem: "+(v[5].equals("true")?"IGEN":"NEM")+"\n";
                if (v.length>6 && v[6].length()>0) a+="Repült óra: "+v[6]+"óra\n";
                if (v.length>7 && v[7].length()>0) a+="Első forgalomba helyezés időpontja: "+JDate.GetDate(Short.parseShort(v[7]), true)+"\n";
                // The exemption sentence is added only when the flag parses as true; a false flag
                // adds nothing.
                if (v.length>8 && v[8].length()>0 && Boolean.parseBoolean(v[8])) a+="A jármű az Áfa tv 259. § 25. c) szerinti kivétel alá tartozik.";
            }
            return a;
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
                // Only the starred fields (weight, hours, date) are required; make, serial and
                // engine may stay blank.
                if (tfFelsztomeg.getText().trim().length()==0 ||
                        tfRepultora.getText().trim().length()==0 || tfForgbaDatum.getText().trim().length()==0)
                {
                    JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                            "A *-gal jelölt mezőket ki kell tölteni!");
                    return;
                }
                else
                {
                    try
                    {
                        // Decimal commas become dots so Double.parseDouble accepts them; for
                        // example "12,5" becomes "12.5" and parses to 12.5.
                        tfFelsztomeg.setText(tfFelsztomeg.getText().replaceAll(",","."));
                        tfRepultora.setText(tfRepultora.getText().replaceAll(",","."));
                        
                        tfFelsztomeg.setText(FCommon.getNumber(Double.parseDouble(tfFelsztomeg.getText().trim())));
                        tfRepultora.setText(FCommon.getNumber(Double.parseDouble(tfRepultora.getText().trim())));
                        
                        // FCommon.getNumber's output is put through the same comma-to-dot
                        // replacement, so the stored text always uses dots.
                        tfFelsztomeg.setText(tfFelsztomeg.getText().replaceAll(",","."));
                        tfRepultora.setText(tfRepultora.getText().replaceAll(",","."));
                        
                        // Ellenorzes returns an error message for an invalid date or null when the
                        // date is accepted.
                        String dterror=forms.FNewConto.Ellenorzes(tfForgbaDatum, true);
                        if (dterror!=null)
                        {
                            JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(), dterror);
                            return;
                        }
                    }
                    catch(Exception ex)
                    {
                        // Reached when a number fails to parse; the replace removes the soft
                        // hyphen embedded in the literal before display.
                        JOptionPane.showMessageDialog(utils.ActiveWindowHolder.getActiveWindow(),
                            "A tömeg és az óra mező­be csak számot lehet megadni!".replace("\u00ad", ""));
                        return;
                    }
                }
                // Writes the tag-7 layout regardless of which layout was loaded, so a tag-2 value
                // is upgraded on save.
                ModalResult=true;
                // Stored as: 7|make|serial|engine|weight|trade|hours|date|exempt
                Result="7|"+tfGyartmany.getText().trim()+"|"+tfGyariszam.getText().trim()+"|"+
                        tfMotorszam.getText().trim()+"|"+tfFelsztomeg.getText().trim()+"|"+
                        String.valueOf(cbLegiker.isSelected())+"|"+
                        tfRepultora.getText().trim()+"|"+tfForgbaDatum.getValueInString()+"|"+
                        Boolean.toString(cbAircraft.isSelected());
                this.dispose();
                return;
            }
        }
        catch(Exception ex)
        {
           
        }
    }

}
