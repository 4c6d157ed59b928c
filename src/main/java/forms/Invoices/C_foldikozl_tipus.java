/*
 * Shows a modal Swing form for a land vehicle's data (make, serial and engine numbers, first
 * registration date, capacity, power, kilometres) and stores it as one pipe-separated string. The
 * constructor fills the fields from such a string, and Save checks and rebuilds it into the static
 * Result with ModalResult set to true. The static helpers read the same string without a dialog:
 * getObject fills a FoldikozlTipus, getNewTransportMeanType fills a NewTransportMeanType with a
 * VehicleType, and getValueRepresentation builds readable text. Two layouts are understood: type
 * "1" holds only the numeric fields and the date, and type "5" puts make, serial number and engine
 * number before them.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.FNrDocument;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import exp.FoldikozlTipus;
import exp.ObjectFactory;

import foreign.nav3.invoice.NewTransportMeanType;
import foreign.nav3.invoice.VehicleType;

import forms.FNewConto;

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
import javax.xml.datatype.DatatypeFactory;

import utils.ActiveWindowHolder;
import utils.JDate;

public class C_foldikozl_tipus extends JDialog implements ActionListener
{
    MyButton btnExit = new MyButton("Mégsem");
    MyButton btnSave = new MyButton("Mentés");
    JPanel pnlButton = new JPanel();
    JPanel pnl = new JPanel();
    
    JLabel lblForgbaDatum = new JLabel("Első forgalomba helyezés dátuma *:");
    JLabel lblHengerur = new JLabel("Henger űrtartalom (cm³) *:");
    JLabel lblTeljesitmeny = new JLabel("Teljesítmény (kW) *:");
    JLabel lblFutottkm = new JLabel("Megtett kilometerek *:");    
    JLabel lblGyartmany = new JLabel("Gyártmány/típus:");
    JLabel lblGyariszam = new JLabel("Alvázszám/gyári szám:");
    JLabel lblMotorszam = new JLabel("Motorszám:");
    
    JTextField tfGyartmany = new JTextField();
    FNrDocument dGyartmany = new FNrDocument(1,50);
    JTextField tfGyariszam = new JTextField();
    FNrDocument dGyariszam = new FNrDocument(1,255);
    JTextField tfMotorszam = new JTextField();
    FNrDocument dMotorszam = new FNrDocument(1,255);
    
    JTextField tfHengerur = new JTextField();
    FNrDocument dHengerur = new FNrDocument(10);
    
    JTextField tfTeljesitmeny = new JTextField();
    FNrDocument dTeljesitmeny = new FNrDocument(10);
    
    JTextField tfFutottkm = new JTextField();
    FNrDocument dFutottkm = new FNrDocument(10);
    
    /**
     * Created in initgui rather than at declaration, so the constructor must run initgui before it
     * sets the stored date on this field.
     */
    JMaskField tfForgbaDatum;    
    /**
     * Static, so all instances share these values; the caller reads them after the
     * application-modal dialog closes, and only a successful Save sets ModalResult to true.
     */
    public static boolean ModalResult = false;
    public static String Result = null;
    
    public C_foldikozl_tipus(String Value)
    {        
        super(ActiveWindowHolder.getActiveWindow(),"Földi közlekedési eszköz adatai",Dialog.ModalityType.APPLICATION_MODAL);
        // Result is cleared before the form is built, so a dialog closed with Cancel leaves it
        // null rather than holding an earlier dialog's value.
        Result = null;
        
        initgui();
        ModalResult = false;
        
        if (Value != null && Value.length()>0)
        {            
            // String.split drops trailing empty parts, so "5|Ford||" gives only two elements; the
            // length checks below keep missing trailing fields from causing index errors.
            String[] g = Value.split("\\|");            
            // type 1: 1|capacity|power|km|first registration date
            if (g[0].equals("1"))
            {
                if (g.length>1) {tfHengerur.setText(g[1]);}
                if (g.length>2) {tfTeljesitmeny.setText(g[2]);}
                if (g.length>3) {tfFutottkm.setText(g[3]);}
                // The date is kept in the string as a short value that the mask field takes
                // directly; a part that does not parse as a short throws here.
                if (g.length>4) { tfForgbaDatum.setValue(Short.parseShort(g[4])); }
            }
            // type 5: 5|make|serial number|engine number|capacity|power|km|first registration date
            if (g[0].equals("5"))
            {
                if (g.length>1) {tfGyartmany.setText(g[1]);}
                if (g.length>2) {tfGyariszam.setText(g[2]);}
                if (g.length>3) {tfMotorszam.setText(g[3]);}
                if (g.length>4) {tfHengerur.setText(g[4]);}
                if (g.length>5) {tfTeljesitmeny.setText(g[5]);}
                if (g.length>6) {tfFutottkm.setText(g[6]);}
                if (g.length>7) { tfForgbaDatum.setValue(Short.parseShort(g[7])); }
            }
        }
        
    }

    private void initgui()
    {
        tfGyartmany.setDocument(dGyartmany);
        tfMotorszam.setDocument(dGyariszam);
        tfGyariszam.setDocument(dMotorszam);
        tfHengerur.setDocument(dHengerur);
        tfTeljesitmeny.setDocument(dTeljesitmeny);
        tfFutottkm.setDocument(dFutottkm);
        
        // '#' in the mask accepts one digit, so "####.##.##." takes eight digits with the dots
        // fixed.
        MaskMacros macros = new MaskMacros();
        macros.addMacro('#', "[0-9]");
        
        tfForgbaDatum = new JMaskField("####.##.##.",macros);
        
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
        // Rows are placed by hand 21 pixels apart from y=15; after seven rows y is 162, which
        // later sets the dialog height.
        int y = 15;
        
        lblGyartmany.setBounds(15,y,200,14);
        // Fields are 19 pixels tall and start 4 pixels above their 14-pixel label, so both share a
        // common vertical centre.
        tfGyartmany.setBounds(155, y-4,175,19);
        y+=21;
        
        lblGyariszam.setBounds(15,y,200,14);
        tfGyariszam.setBounds(155, y-4,175,19);
        y+=21;
        
        lblMotorszam.setBounds(15,y,200,14);
        tfMotorszam.setBounds(155, y-4,175,19);
        y+=21;
        
        lblForgbaDatum.setBounds(15,y,200,14);
        // The shorter date field starts at x=220 so its right edge (220+110=330) lines up with the
        // other fields (155+175).
        tfForgbaDatum.setBounds(220, y-4,110,19);
        y+=21;        
        
        lblHengerur.setBounds(15,y,140,14);
        tfHengerur.setBounds(155, y-4,175,19);
        y+=21;
        
        lblTeljesitmeny.setBounds(15,y,130,14);
        tfTeljesitmeny.setBounds(155, y-4,175,19);
        y+=21;
        
        lblFutottkm.setBounds(15,y,130,14);
        tfFutottkm.setBounds(155, y-4,175,19);
        y+=21;   
              
        pnl.add(tfGyariszam);
        pnl.add(tfGyartmany);
        pnl.add(tfMotorszam);
        pnl.add(lblGyariszam);
        pnl.add(lblGyartmany);
        pnl.add(lblMotorszam);
        pnl.add(lblHengerur);        
        pnl.add(lblTeljesitmeny);        
        pnl.add(lblFutottkm);        
        pnl.add(lblForgbaDatum);
        pnl.add(tfHengerur);
        pnl.add(tfTeljesitmeny);
        pnl.add(tfFutottkm);
        pnl.add(tfForgbaDatum);
        
        // The dialog is 345 wide and y+60 = 222 tall, so the button panel fits below the last row,
        // and it is centred on the main desktop pane.
        setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),345,y+60));
        setResizable(false);
    }
    
    /**
     * Returns null for a null or blank string; otherwise fills only the numeric fields and the
     * date, and any part that is not a number throws.
     */
    public static FoldikozlTipus getObject(String g) throws Exception
    {
        FoldikozlTipus fk = null;
        if (g!=null && g.trim().length()>0)
        {
            fk = new FoldikozlTipus();
            String[] v = g.split("\\|");
            if (v[0].equals("1"))
            {
                if (v.length > 1) {fk.setHengerur(ObjectFactory.getSzam(Double.valueOf(v[1])));}
                if (v.length > 2) {fk.setTeljesitmeny(ObjectFactory.getSzam(Double.valueOf(v[2])));}
                if (v.length > 3) {fk.setFutottkm(ObjectFactory.getSzam(Double.valueOf(v[3])));}
                if (v.length > 4)
                {
                    // The stored short date is turned into a GregorianCalendar by JDate and then
                    // into the XML calendar type the export object needs.
                    fk.setForgbaDatum(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(Short.valueOf(v[4]))));
                }
            }
            // For type "5" the numeric fields start at index 4; make, serial and engine number are
            // skipped here.
            if (v[0].equals("5"))
            {
                if (v.length > 4) {fk.setHengerur(ObjectFactory.getSzam(Double.valueOf(v[4])));}
                if (v.length > 5) {fk.setTeljesitmeny(ObjectFactory.getSzam(Double.valueOf(v[5])));}
                if (v.length > 6) {fk.setFutottkm(ObjectFactory.getSzam(Double.valueOf(v[6])));}
                if (v.length > 7)
                {
                    fk.setForgbaDatum(DatatypeFactory.newInstance().newXMLGregorianCalendar(JDate.ShortDateToGC(Short.valueOf(v[7]))));
                }
            }
        }
        return fk;
    }
    
    /**
     * Always returns an object with an empty vehicle attached, even for null or blank input.
     */
    public static NewTransportMeanType getNewTransportMeanType(String g) throws Exception
    {
        NewTransportMeanType ntmt = new NewTransportMeanType();
        VehicleType vehicle = new VehicleType();
        ntmt.setVehicle(vehicle);
        if (g!=null && g.trim().length()>0)
        {
            String[] v = g.split("\\|");       
            // Type "1" has no text fields, so its numeric parts are three positions earlier; the
            // offset o shifts each index. Example: "1|1598|85|12000|d" with o=3 reads capacity
            // from v[4-3]=v[1] and the date from v[7-3]=v[4].
            int o = v[0].equals("1") ? 3 : 0;
            // Any first part other than "1" gives o=0, so make, serial and engine number are read
            // as in the type "5" layout.
            if (o == 0 && v.length > 1) {ntmt.setBrand((v[1]));}                       
            if (o == 0 && v.length > 2) {ntmt.setSerialNum((v[2]));}
            if (o == 0 && v.length > 3) {ntmt.setEngineNum(v[3]);}
            if (v.length > 4 - o) {vehicle.setEngineCapacity(ObjectFactory.getSzam(Double.valueOf(v[4 - o])));}
            if (v.length > 5 - o) {vehicle.setEnginePower(ObjectFactory.getSzam(Double.valueOf(v[5 - o])));}
            if (v.length > 6 - o) {vehicle.setKms(ObjectFactory.getSzam(Double.valueOf(v[6 - o])));}
            if (v.length > 7 - o) 
            {
                ntmt.setFirstEntryIntoService(foreign.nav3.api.ObjectFactory.getXMLDate(Short.valueOf(v[7 - o])));
            }
        }
        return ntmt;
    }
    
    
    /**
     * Builds one line per non-empty field, each ending in a newline except the date line, which
     * comes last; returns "" for null or blank input.
     */
    public static String getValueRepresentation(String g)
    {
        String rval = "";
        if (g!=null && g.trim().length()>0)
        {
            String[] v = g.split("\\|");          
            if (v[0].equals("1"))
            {
                if (v.length > 1 && v[1].length()>0) {rval+="Henger űrtartalom: " + v[1]+"cm³\n";}
                if (v.length > 2 && v[2].length()>0) {rval+="Teljesítmény: " + v[2]+"kW\n";}
                if (v.length > 3 && v[3].length()>0) {rval+="Futott km: " + v[3]+"km\n";}
                if (v.length > 4 && v[4].length()>0) 
                {
                    rval+="Első forgalomba helyezés időpontja: " + JDate.GetDate(Short.parseShort(v[4]), true);                    
                }
            }
            if (v[0].equals("5"))
            {
                if (v.length > 1 && v[1].length()>0) {rval+="Gyártmány/típus: " + v[1]+"\n";}
                if (v.length > 2 && v[2].length()>0) {rval+="Alvázszám/gyári szám: " + v[2]+"\n";}
                if (v.length > 3 && v[3].length()>0) {rval+="Motorszám: " + v[3]+"\n";}
                if (v.length > 4 && v[4].length()>0) {rval+="Henger űrtartalom: " + v[4]+"cm³\n";}
                if (v.length > 5 && v[5].length()>0) {rval+="Teljesítmény: " + v[5]+"kW\n";}
                if (v.length > 6 && v[6].length()>0) {rval+="Futott km: " + v[6]+"km\n";}
                if (v.length > 7 && v[7].length()>0) 
                {
                    rval+="Első forgalomba helyezés időpontja: " + JDate.GetDate(Short.parseShort(v[7]), true);                    
                }
            }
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
                // Only the starred fields are required; make, serial and engine number may stay
                // empty.
                if (tfHengerur.getText().trim().length()==0 || tfTeljesitmeny.getText().trim().length()==0 || tfFutottkm.getText().trim().length()==0
                        || tfForgbaDatum.getText().trim().length()==0)
                {
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"A *-gal jelölt mezőt ki kell tölteni!");
                    return;
                }
                try
                {
                    
                    // Double.parseDouble accepts only a dot as decimal separator, so a typed comma
                    // such as "1598,5" becomes "1598.5" first.
                    tfHengerur.setText(tfHengerur.getText().replaceAll(",", "."));
                    tfTeljesitmeny.setText(tfTeljesitmeny.getText().replaceAll(",", "."));
                    tfFutottkm.setText(tfFutottkm.getText().replaceAll(",", "."));
                    
                    
                    double test = Double.parseDouble(tfHengerur.getText().trim());
                    // Each field is replaced by FCommon.getNumber's form of the parsed value; a
                    // parse failure jumps to the catch below with the numbers-only message.
                    tfHengerur.setText(FCommon.getNumber(test));
                    
                    test = Double.parseDouble(tfTeljesitmeny.getText().trim());
                    tfTeljesitmeny.setText(FCommon.getNumber(test));
                    
                    test = Double.parseDouble(tfFutottkm.getText().trim());
                    tfFutottkm.setText(FCommon.getNumber(test));                   
                    
                    // Run again after formatting so any comma in what getNumber returns is stored
                    // as a dot, which Double.valueOf in the readers needs.
                    tfHengerur.setText(tfHengerur.getText().replaceAll(",", "."));
                    tfTeljesitmeny.setText(tfTeljesitmeny.getText().replaceAll(",", "."));
                    tfFutottkm.setText(tfFutottkm.getText().replaceAll(",", "."));                
                    
                    // A non-null result is an error text for the date field, shown to the user
                    // while the dialog stays open.
                    String dterror = FNewConto.Ellenorzes(tfForgbaDatum,true);
                    if (dterror != null)
                    {
                        JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), dterror);
                        return;
                    }
                }
                catch(Exception ex) 
                { 
                    // The date check runs inside this try too, so an exception from it also ends
                    // here with the numbers-only message.
                    JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),"Az első három mezőbe csak számot lehet megadni!"); 
                    return; 
                }
                
                ModalResult = true;
                // Save always writes the type "5" layout, even when the dialog was opened with a
                // type "1" string.
                Result = "5"+
                        "|"+tfGyartmany.getText().trim()+  
                        "|"+tfGyariszam.getText().trim()+
                        "|"+tfMotorszam.getText().trim()+
                        "|"+tfHengerur.getText().trim()+
                        "|"+tfTeljesitmeny.getText().trim()+
                        "|"+tfFutottkm.getText().trim()+
                        "|"+tfForgbaDatum.getValueInString();
                this.dispose();
            }
        }
        catch(Exception ex)
        {
            
        }
    }
    
}
