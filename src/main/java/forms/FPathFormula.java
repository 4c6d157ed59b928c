/*
 * Dialog for entering or editing one trip record: departure and destination address, partner,
 * distance, date, car, fuel price and distance correction. The constructor runs four steps in
 * order. init builds the fixed-position controls and listeners, dbInit fills the correction combo,
 * setField copies the passed FPath into the fields, and setOilPrice looks up the fuel price for
 * the date and the car's fuel type. setCorrection recomputes the correction total whenever the
 * car, the date or the correction type changes. On save, isOK validates the input and Ok writes
 * everything back into the same FPath object. Ok then sets the static ModalResult and Retur flags
 * for the caller to read after the modal dialog closes.
 */
package forms;

import base.FCar;
import base.FCommon;
import base.FCorrType;
import base.FPartner;
import base.FPath;
import base.center;

import components.FInput;
import components.FNrDocument;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import forms.Cars.FCarsDialog;
import forms.Partner.FPartnersDialog;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FPathFormula extends JDialog{
    /**
     * Static, so it is shared by every instance; the caller reads it after setVisible returns.
     * Only Ok sets it to true, while Cancel and Escape set it to false.
     */
    public static boolean ModalResult = false;
    JLabel lblDatum = new JLabel("Dátum:" );
    JLabel lblOilPrice = new JLabel("Üzemanyagár:" );
    JLabel lblCar = new JLabel("Gépjármű:" );
    JLabel lblFPostCode = new JLabel("Irányítószám:" );
    JLabel lblFCity = new JLabel("Város:" );
    JLabel lblFStreet = new JLabel("Utca, házszám:" );
    JLabel lblDPostCode = new JLabel("Irányítószám:" );
    JLabel lblDCity = new JLabel("Város:" );
    JLabel lblDStreet = new JLabel("Utca, házszám:" );
    JLabel lblPartner = new JLabel("Partner neve:" );
    JLabel lblDistance = new JLabel("Távolság (km):" );
    JLabel lblCorrection = new JLabel("Korrekció:" );
    JLabel lblCorrValue = new JLabel("Korrekció értéke:" );
    JLabel lblNote = new JLabel("Megjegyzés:" );
    /**
     * Round-trip checkbox; Ok copies its state into the static Retur flag.
     */
    JCheckBox lblReturn = new JCheckBox("Oda-vissza");
    
    MyButton btnChooseCar = new MyButton("...");
    MyButton btnChoosePartner = new MyButton("...");
    MyButton btnSetFrom = new MyButton("...");
    MyButton btnOk = new MyButton("Mentés");
    MyButton btnCancel = new MyButton("Mégsem");
    
    /**
     * Created in init with a digit-only mask and preset to today's date.
     */
    JMaskField tfDatum;
    JTextField ErrorField = new JTextField();
    JTextField tfOilPrice = new JTextField();
    JTextField tfCar = new JTextField();
    FInput iFPostCode = new FInput(true);
    FNrDocument dFPostCode = new FNrDocument(10);
    
    FInput iFCity = new FInput(true);
    FNrDocument dFCity = new FNrDocument(25);
    
    FInput iFStreet = new FInput(true);
    FNrDocument dFStreet = new FNrDocument(30);
    
    /**
     * Despite its name, this field is bound to the postcode document, sits in the postcode
     * position and carries DestPostCode; iDPostCode below carries DestCity.
     */
    FInput iDCity = new FInput(true);
    FNrDocument dDPostCode = new FNrDocument(10);
    
    FInput iDPostCode = new FInput(true);
    FNrDocument dDCity = new FNrDocument(25);
    
    FInput iDStreet = new FInput(true);
    FNrDocument dDStreet = new FNrDocument(30);
    
    FInput iPartnerName = new FInput(true);
    FNrDocument dPartnerName = new FNrDocument(30);
    
    FInput iNote = new FInput(true);
    FNrDocument dNote = new FNrDocument(30);
    
    /**
     * Ok stores this field's Value as the distance, not its text.
     */
    FInput iDistance = new FInput(0, 99999, "#####", ErrorField,true);
    FNrDocument dDistance = new FNrDocument(5);
    
    JTextField tfCorrection = new JTextField();
    
    DefaultComboBoxModel cbmCorrection = new DefaultComboBoxModel();
    JComboBox cbCorrection = new JComboBox(cbmCorrection);
    
    
    JPanel pnlFrom = new JPanel();
    JPanel pnlDest = new JPanel();
    
    /**
     * The object being edited; Ok writes the results into it, so the caller sees them through its
     * own reference.
     */
    FPath path = null;
    FPath tmpPath = new FPath();
    FCar car = new FCar();
    /**
     * A value of -1 means no fuel price was found for the date and fuel type, and isOK then
     * refuses to save.
     */
    short OilPrice = -1;
    /**
     * ID of the OilPrices row that supplied the price. It keeps its previous value when a lookup
     * finds no row.
     */
    int g_oilID = -1;
    /**
     * Total correction from setCorrection; Ok stores this in path.Correction.
     */
    double correction = 0;
    /**
     * Static round-trip flag, reset by each constructor and set by Ok.
     */
    public static boolean Retur = false;
    
    /**
     * dbInit must run before setField so the item matching path.CorrID exists in the combo.
     * setOilPrice runs last so it uses the car loaded by setField, and it replaces the OilPrice
     * copied from path.
     */
    public FPathFormula(FPath p)
    {
        super( ActiveWindowHolder.getActiveWindow(), "Út felvitele", Dialog.ModalityType.APPLICATION_MODAL);
        Retur = false; // retur lesz true, ha vissza-is volt
        // Until a car is loaded, the price query in setOilPrice looks up fuel type -1.
        car.OilID = -1;
        path = p;
        init();
        dbInit();
        setField();
        setOilPrice();
        
    }
    
    private void init()
    {
        Action toFrontAction= new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                    toFront();
            }
        };
        // F1 brings the dialog to the front of other windows.
        KeyStroke toFrontKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1,0,false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(toFrontKeyStroke,"F1");
        getRootPane().getActionMap().put("F1",toFrontAction);
        lblReturn.setSelected(false);
        // A path with a non-zero ID cannot be switched to round trip; only new paths can.
        if(path.ID != 0)
            lblReturn.setEnabled(false);
        
        MaskMacros m = new MaskMacros();
        m.addMacro('#', "[0-9]");
        
        tfDatum = new JMaskField("####.##.##.",m);
        tfDatum.setText(JDate.getTodayString());
        
        tfOilPrice.setHorizontalAlignment(JTextField.RIGHT);
        tfCorrection.setHorizontalAlignment(JTextField.RIGHT);
        iDistance.setHorizontalAlignment(JTextField.RIGHT);
        
        iFPostCode.setDocument(dFPostCode);
        iFCity.setDocument(dFCity);
        iFStreet.setDocument(dFStreet);
        // These two bindings are crossed: iDCity gets the postcode document and iDPostCode the
        // city document, which matches how their values are used elsewhere in the dialog.
        iDCity.setDocument(dDPostCode);
        iDPostCode.setDocument(dDCity);
        iDStreet.setDocument(dDStreet);
        iPartnerName.setDocument(dPartnerName);
        iNote.setDocument(dNote);
        iDistance.setDocument(dDistance);
        
        // Display-only fields; only code fills them.
        tfCar.setEnabled(false);
        tfOilPrice.setEnabled(false);
        tfCorrection.setEnabled(false);
        
        
        Action escapeAction= new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                    Cancel();
            }
        };
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,"ESCAPE");
        getRootPane().getActionMap().put("ESCAPE",escapeAction);
        
        // Any change of correction type recomputes the total.
        cbCorrection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CorrChange();
            }
        });
        // Changing the date can change which fuel price applies, so the price is looked up again
        // when the field loses focus.
        tfDatum.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent fe) {
                    setOilPrice();
            }
        });
        
        btnOk.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) { Ok(); }
        });
        btnCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) { Cancel(); }
        });
            btnChooseCar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) { ChooseCar(); }
        });
        btnSetFrom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { setFrom(); }
        });
        btnChoosePartner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { choosePartner(); }
        });
        btnOk.setIcon(FCommon.addIcon);
        btnCancel.setIcon(FCommon.cancelIcon);
        // The dialog is 435x310. center.Exec places it using the screen rectangle of the main
        // desktop pane.
        int wi = 435,hi1 = 310;
        Point p = FCommon.main.desktopPane.getLocationOnScreen();
        Rectangle r = new Rectangle(p.x,p.y,FCommon.main.desktopPane.getBounds().width,FCommon.main.desktopPane.getBounds().height);
        setBounds(center.Exec(r,wi,hi1));
        setResizable(false);
        
        lblDatum.setBounds(10,15,50,14);
        tfDatum.setBounds(80,11,70,19);
        lblOilPrice.setBounds(155,15,100,14);
        tfOilPrice.setBounds(240,11,90,19);
        lblReturn.setBounds(330,12,100,19);
        lblCar.setBounds(10,38,75,14);
        tfCar.setBounds(80,34,312,19);
        btnChooseCar.setBounds(397,34,19,19);
        pnlFrom.setBounds(10, 61, 205, 90);
        pnlFrom.setBorder(BorderFactory.createTitledBorder(" Honnan "));
        pnlDest.setBounds(220, 61, 205, 90);
        pnlDest.setBorder(BorderFactory.createTitledBorder(" Hová "));
        lblPartner.setBounds(10,166,100,14);
        iPartnerName.setBounds(90,162,115,19);
        lblDistance.setBounds(220,166,90,14);
        iDistance.setBounds(320,162,60,19);
        lblCorrection.setBounds(10,189,75,14);
        cbCorrection.setBounds(90,185,115,19);
        lblCorrValue.setBounds(220,189,100,14);
        tfCorrection.setBounds(320,185,60,19);
        lblNote.setBounds(10,212,100,14);
        iNote.setBounds(90,212,290,19);
        
        // panelFrom bounds
        lblFPostCode.setBounds(10,20,75,14);
        iFPostCode.setBounds(95,16,75,19);
        btnSetFrom.setBounds(175,16,19,19);
        lblFCity.setBounds(10,43,50,14);
        iFCity.setBounds(95,39,100,19);
        lblFStreet.setBounds(10,66,90,14);
        iFStreet.setBounds(95,63,100,19);
        
        // panelDest bounds
        lblDPostCode.setBounds(10,20,75,14);
        // The destination panel shows iDCity in the postcode slot and iDPostCode in the city slot.
        iDCity.setBounds(95,16,75,19);
        btnChoosePartner.setBounds(175,16,19,19);
        lblDCity.setBounds(10,43,50,14);
        iDPostCode.setBounds(95,39,100,19);
        lblDStreet.setBounds(10,66,90,14);
        iDStreet.setBounds(95,63,100,19);
        
        
        
        // Null layouts, so the setBounds calls above decide all positions.
        pnlFrom.setLayout(null);
        pnlDest.setLayout(null);
        
        getContentPane().setLayout(null);
        getContentPane().add(lblDatum);
        getContentPane().add(lblReturn);
        getContentPane().add(lblOilPrice);
        getContentPane().add(lblCar);
        getContentPane().add(pnlFrom);
        getContentPane().add(pnlDest);
        getContentPane().add(lblPartner);
        getContentPane().add(lblDistance);
        getContentPane().add(lblCorrection);
        getContentPane().add(lblCorrValue);
        
        
        getContentPane().add(tfDatum);
        getContentPane().add(tfOilPrice);
        getContentPane().add(tfCar);
        getContentPane().add(btnChooseCar);
        getContentPane().add(iPartnerName);
        getContentPane().add(iDistance);
        getContentPane().add(cbCorrection);
        getContentPane().add(tfCorrection);
        
        
        
        getContentPane().add(btnOk);
        getContentPane().add(btnCancel);
        
        
        getContentPane().add(lblNote);
        getContentPane().add(iNote);
        
        pnlFrom.add(lblFPostCode);
        pnlFrom.add(lblFCity);
        pnlFrom.add(lblFStreet);
        pnlFrom.add(iFPostCode);
        pnlFrom.add(iFCity);
        pnlFrom.add(iFStreet);
        pnlFrom.add(btnSetFrom);
        
        pnlDest.add(lblDPostCode);
        pnlDest.add(lblDCity);
        pnlDest.add(lblDStreet);
        pnlDest.add(iDCity);
        pnlDest.add(iDPostCode);
        pnlDest.add(iDStreet);
        pnlDest.add(btnChoosePartner);
        
        int x=5, w = 113;
        // The free width is split into three equal gaps: (435 - 2*113) / 3 = 69. OK sits at x 69
        // and Cancel at 2*69 + 113 = 251.
        x = (wi - 2*w) / 3;
        btnOk.setBounds(x, 240, w, 36);
        btnCancel.setBounds(2*x + w, 240, w, 36);
        
        
    }
    
    
    
    
    
    /**
     * Returns an error message, or a null or empty string when the input is valid. The first
     * failing check wins, and for field checks the focus moves to that field.
     */
    private String isOK()
    {
        String err = "";
        // The date is checked first; its error text is wrapped into a date message below.
        err = FNewConto.Ellenorzes(tfDatum);
        if(err == null || err.length() == 0)
        {
            if(iFCity.getText().trim().length() == 0)
            {
                iFCity.grabFocus();
                return("Legalább az út kezdetének városát meg kell adnia!");
            }
            // iDPostCode holds the destination city.
            if(iDPostCode.getText().trim().length() == 0)
            {
                iDPostCode.grabFocus();
                return("Legalább a célvárost meg kell adnia!");
            }
            if(iPartnerName.getText().trim().length() == 0)
            {
                iPartnerName.grabFocus();
                return("A partner neve mezőt töltse ki!");
            }
            // Empty text or exactly "0" counts as a missing distance.
            if(iDistance.getText().trim().length() == 0 || iDistance.getText().trim().equals("0"))
            {
                iDistance.grabFocus();
                return("A távolság mezőt töltse ki!");
            }
            // With no car loaded, the price lookup cannot match, so the user is asked to pick a
            // car before being told no price exists for the day.
            if(OilPrice == -1)
            {
                if(car.ID == 0)
                {
                    return("Válassza ki a gépjárművet is!");
                }
                return("Erre a napra nincsen rögzítve üzemanyagár!\nAz út nem rögzíthető.");
            }
            
        }
        else
        {
            tfDatum.grabFocus();
            return("Nem megfelelő a dátum: "+err);
        }
        // At this point err is null or empty, meaning every check passed.
        return err;
    }
    /**
     * Saves only when isOK passes; otherwise it shows the message and the dialog stays open.
     */
    private void Ok()
    {
        String error = isOK();
        if(error != null && error.length() > 0){

            FCommon.showErrorMessage(error);
            return;
        }
        
        path.Car = car;
        // The combo always holds FCorrType items, at least the placeholder from dbInit, so this
        // cast holds.
        path.Correction = ((FCorrType)cbCorrection.getSelectedItem()).Value;
        path.CorrID = ((FCorrType)cbCorrection.getSelectedItem()).ID;
        path.Date = JDate.getShortDateFormat(tfDatum.getText());
        // The crossed fields are undone here: the city comes from iDPostCode and the postcode from
        // iDCity.
        path.DestCity = iDPostCode.getText();
        path.DestPostCode = iDCity.getText();
        path.DestStreet = iDStreet.getText();
        path.Distance = iDistance.Value;
        path.FromCity = iFCity.getText();
        path.FromPostCode = iFPostCode.getText();
        path.FromStreet = iFStreet.getText();
        path.Note = iNote.getText();
        path.OilPrice = OilPrice;
        path.OilID = g_oilID;
        path.PartnerName = iPartnerName.getText();
        // This assignment decides the stored Correction: the setCorrection total of winter plus
        // selected type, which replaces the combo value assigned above.
        path.Correction = correction;
        
        // Exposed through the static flag so the caller can tell whether a return trip was
        // requested.
        Retur = lblReturn.isSelected(); 
        
        ModalResult = true;
        dispose();
        
    }
    /**
     * Fills the controls from path and loads its car by ID. It ends with setCorrection so the
     * shown total matches the loaded car and combo choice.
     */
    private void setField()
    {
        if(path.Car != null)
            ChooseCar(path.Car.ID);
        // If no item has path.CorrID, the combo keeps its first element, the "nincsen" placeholder
        // with ID -1.
        for(int i=0;i<cbCorrection.getItemCount();i++)
        {
            if(((FCorrType)cbCorrection.getItemAt(i)).ID == path.CorrID)
            {
                cbCorrection.setSelectedIndex(i);
                break;
            }
        }
        // A Date of 0 or 1 leaves today's date from init in place.
        if(path.Date > 1)
            tfDatum.setText(JDate.GetDate(path.Date,false));
        // Mirrors Ok: DestPostCode goes into iDCity and DestCity into iDPostCode.
        iDCity.setText(path.DestPostCode);
        iDPostCode.setText(path.DestCity);
        iDStreet.setText(path.DestStreet);
        iDistance.setValue(path.Distance);

        iFCity.setText(path.FromCity);
        iFPostCode.setText(path.FromPostCode);
        iFStreet.setText(path.FromStreet);
        iNote.setText(path.Note);
        // In the constructor, setOilPrice runs afterwards and replaces this with the price found
        // for the date.
        OilPrice = path.OilPrice;
        tfOilPrice.setText(FCommon.getNumber(OilPrice));
        // A car loaded by ChooseCar(int) has a registration number; otherwise a "no data yet" text
        // is shown.
        if (car.RendSzam != null && car.RendSzam.length() > 0)
            tfCar.setText(car.RendSzam + ", " + car.Type + ", " + car.OilName);
        else
            tfCar.setText("még nincs adat");
        iPartnerName.setText(path.PartnerName);
        setCorrection();
    }
    
    private void Cancel()
    {
        ModalResult = false;
        dispose();
    }
    /**
     * Adds a placeholder "none" entry (ID -1, value 0) first, then every row of CorrTypes ordered
     * by name. If a SQLException occurs, it is ignored and the combo keeps whatever entries were
     * added so far.
     */
    private void dbInit()
    {
        FCorrType c = new FCorrType();
        
        c.ID = -1;
        c.Name = "nincsen";
        c.Value = 0d;
        cbmCorrection.addElement(c);
        
        String sql1 = "select ID, Name, Value from "+FCommon.dbInfo+"CorrTypes order by Name";
        ResultSet rs = Drv.Exec(sql1);
        int rr=0;
        try
        {
            while(rs.next())
            {
                c = new FCorrType();
                // The ID is read as a byte; path.CorrID is matched against it in setField.
                c.ID = rs.getByte("ID");
                c.Name = rs.getString("Name");
                c.Value = rs.getDouble("Value");
                cbmCorrection.addElement(c);
            }
        }
        catch(SQLException e){}
        
    }
    private void CorrChange()
    {
        setCorrection();
    }

    /**
     * Finds the price of the car's fuel type from the row with the latest FromDate on or before
     * the field's date. For example, with rows starting at days 10 and 20 and a date of 15, the
     * row from day 10 is used.
     */
    private void setOilPrice()
    {
        // Dates are compared as the short value from JDate.getShortDateFormat, the same form Ok
        // stores in path.Date.
        short datum = JDate.getShortDateFormat(tfDatum.getText());
        short oilprice = -1;
        int oilID = car.OilID;
        
        // latest price of the car's fuel type valid on the given date
        String sql1 = "select Value, ID"
                    + " from  "+FCommon.dbInfo+"OilPrices"
                    + " where OilID="+String.valueOf(oilID)
                    + " and FromDate="
                    + "(select max(FromDate) "
                        + "from  "+FCommon.dbInfo+"OilPrices"
                        + " where FromDate<="+String.valueOf(datum)
                        + " and OilID="+String.valueOf(oilID)
                        + ")";
            
        ResultSet rs = Drv.Exec(sql1);
        try{
                // Only the first returned row is used. With no row, oilprice stays -1 and g_oilID
                // is left unchanged.
                if(rs.next()){
                    oilprice = rs.getShort("Value");
                    g_oilID = rs.getInt("ID");
                }
        } catch (SQLException ex) {int i = 4;}
        OilPrice = oilprice;
        // A price of 0 or less shows "no data yet". Only -1 blocks saving in isOK.
        if(oilprice > 0)
            tfOilPrice.setText(FCommon.getNumber(oilprice));
        else
            tfOilPrice.setText("még nincs adat");
        
        setCorrection();
    }
    
    
    /**
     * Loads one car with its fuel type name by ID. Only IDs above 0 can match. If no row is found,
     * the current car is kept.
     */
    public void ChooseCar(int id)
    {
        String sql1 = "select c.ID, RendSzam, Type, OilID, Fogy, "
                + "Cost, TaxOfCost, WinterCorr, Valid, Owner, WithCorr, ot.Name"
                + " from "+FCommon.dbInfo+"Cars c, "+FCommon.dbInfo+"OilTypes ot where c.OilID=ot.ID and c.ID>0"
                + " and c.ID="+String.valueOf(id);
        ResultSet rs = Drv.Exec(sql1);
        try{
            if(rs.next()){
                FCar Car = new FCar();
                Car.ID = rs.getInt("ID");
                Car.RendSzam = rs.getString("RendSzam").trim();
                Car.Type = rs.getString("Type").trim();
                Car.OilID = rs.getInt("OilID");
                Car.Fogy = rs.getDouble("Fogy");
                Car.Cost = rs.getDouble("Cost");
                Car.TaxOfCost = rs.getDouble("TaxOfCost");
                Car.WinterCorr = rs.getDouble("WinterCorr");
                Car.Valid = rs.getBoolean("Valid");
                Car.Owner = rs.getString("Owner").trim();
                Car.WithCorr = rs.getBoolean("WithCorr");
                Car.OilName = rs.getString("Name").trim();
                car = Car;
                tfCar.setText(car.RendSzam + ", " + car.Type + ", " + car.OilName);
                
                // The correction type can be picked only for cars with WithCorr; for other cars
                // the shown value becomes 0.
                cbCorrection.setEnabled(car.WithCorr);
                tfCorrection.setText(car.WithCorr ? tfCorrection.getText() : "0");
            }
            rs.close();
        } catch (Exception e) {
            FCommon.showErrorMessage(FCommon.readError);
            FCommon.addLog(e);
        }
        // Runs even when no row matched, so the total is recomputed from whichever car is current.
        setCorrection();
    }
    
    /**
     * Opens the car picker with the current car object. After a confirmed choice (ModalResult 1),
     * the display is refreshed from that same object; no new object is fetched here.
     */
    private void ChooseCar()
    {
        FCarsDialog cd = new FCarsDialog(car);
        cd.setVisible(true);
        if(cd.ModalResult == 1)
        {
            tfCar.setText(car.RendSzam + ", " + car.Type + ", " + car.OilName);
            cbCorrection.setEnabled(car.WithCorr);
            tfCorrection.setText(car.WithCorr ? tfCorrection.getText() : "0");
            // The fuel type may have changed with the car, so the price is looked up again.
            setOilPrice();
        }
        setCorrection();
    }
    /**
     * Fills the departure address from FCommon.SajatAdat.
     */
    private void setFrom()
    {
        iFPostCode.setText(FCommon.SajatAdat._PostCode);
        iFCity.setText(FCommon.SajatAdat._City);
        iFStreet.setText(FCommon.SajatAdat.getStreet());
    }
    /**
     * Picks a partner into a fresh FPartner. This dialog's ModalResult is read as a static field,
     * unlike the car dialog's.
     */
    private void choosePartner()
    {
        FPartner p = new FPartner();
        FPartnersDialog dialog = new FPartnersDialog(p);
        dialog.setVisible(true);
        if(FPartnersDialog.ModalResult == 1)
        {
            // The postcode goes into iDCity and the city into iDPostCode, in the same crossed
            // order used throughout the dialog.
            iDCity.setText(p._PostCode);
            iDPostCode.setText(p._City);
            iDStreet.setText(p.getStreet());
            iPartnerName.setText(p._Name);
        }
    }

    /**
     * For cars without WithCorr, the total is always 0. Otherwise it is the car's WinterCorr, in
     * winter only, plus the selected type's value. For example, WinterCorr 5 with a type of 3
     * gives 8 in winter and 3 in other months.
     */
    private void setCorrection()
    {
        double corr = 0;
        
        if(car.WithCorr)
        {
            if(isWinter())
                corr += car.WinterCorr;
            // The placeholder item adds 0.
            corr += ((FCorrType)cbCorrection.getSelectedItem()).Value;
            
        }
        correction = corr;
        tfCorrection.setText(FCommon.getNumber(corr));
        
    }

    /**
     * Winter means month 01, 02 or 12.
     */
    private boolean isWinter()
    {
        final String g;
        g = tfDatum.getText();
        // Expects the field text to be 8 characters with the month at positions 4-5, as in
        // yyyyMMdd. Text of any other length counts as not winter.
        if(g.length() == 8 && (g.substring(4,6).equals("01") || g.substring(4,6).equals("02") || g.substring(4,6).equals("12")))
            return true;
        else
            return false;
    }
    

}
