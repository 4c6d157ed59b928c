/*
 * Edits, stores and displays one pipe-separated record for a taxed diesel purchase: a leading "8"
 * tag, then postcode, city, street, country code, region, vehicle registration, litres and a
 * purchase date held as a short number. The constructor loads an existing record into a modal
 * Swing dialog. Save checks the fields, writes the rebuilt record into the static Result, sets the
 * static ModalResult to true and disposes the dialog. Two static helpers read the same layout, one
 * into a DieselOilPurchaseType with a nested SimpleAddressType and one into readable text. The
 * constructor clears Result and ModalResult, so a caller reads them after the modal dialog
 * returns.
 */
package forms.Invoices;

import base.FCommon;
import base.center;

import components.FNrDocument;
import components.MyButton;
import components.maskedit.JMaskField;
import components.maskedit.MaskMacros;

import foreign.nav3.api.ObjectFactory;
import foreign.nav3.invoice.DieselOilPurchaseType;
import foreign.nav3.invoice.SimpleAddressType;

import forms.FNewConto;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utils.ActiveWindowHolder;
import utils.FPostCode;
import utils.JDate;

public class C_diesel_tipus extends JDialog implements ActionListener
{

	MyButton btnExit=new MyButton("Mégsem");
	MyButton btnSave=new MyButton("Mentés");
	
	JPanel  pnlButton=new JPanel();
	JPanel  pnl=new JPanel();
	
	JLabel  lblPostCode=new JLabel("Gázolaj beszerzési helye - irányítószám *:");
	JLabel  lblCity=new JLabel("Település *:");
	JLabel  lblStreet=new JLabel("Utca *:");
	
	JLabel	lblCountryCode = new JLabel("Országkód *:");
	JLabel	lblRegion = new JLabel("Régió:");
	JLabel	lblBuyDate = new JLabel("Gázolaj beszerzési dátuma *:");
	JLabel	lblRendszam = new JLabel("Kereskedelmi jármű forg. rendszáma *:");
	JLabel	lblOilAmount = new JLabel("Felhasznált gázolaj literben:");
	
	JTextField	tfPostCode=new JTextField();
	FNrDocument  dPostCode=new FNrDocument(1,10);
	JTextField	tfCity=new JTextField();
	FNrDocument  dCity=new FNrDocument(1,255);
	JTextField	tfStreet=new JTextField();
	FNrDocument  dStreet=new FNrDocument(1,255);
	
	JTextField	tfCountryCode = new JTextField();
    FNrDocument		dCountryCode = new FNrDocument(false,2); 
    JTextField	tfRegion = new JTextField();
    FNrDocument		dRegion = new FNrDocument(1,50);
    JTextField	tfRendszam = new JTextField();
    FNrDocument		dRendszam = new FNrDocument(1,30);
    JTextField	tfOilAmount = new JTextField();
    FNrDocument		dOilAmount = new FNrDocument(10);
    /**
     * Built in initgui rather than here, so it stays null until initgui has run; the constructor
     * relies on that order before loading a date.
     */
    JMaskField		tfBuyDate ;
    
    /**
     * Becomes true only after Save passes every check; Exit and closing the window leave it false.
     */
    public static boolean ModalResult=false;
	/**
	 * Holds the record built on a successful Save, in the same field order the constructor and
	 * both static helpers parse.
	 */
	public static String Result=null;
	
	public C_diesel_tipus(String Value)
	{
	super(ActiveWindowHolder.getActiveWindow(), "Gázolaj adózottan történő beszerzésének adatai",Dialog.ModalityType.APPLICATION_MODAL);   
      // Result and ModalResult are reset before the fields are filled, so values from an earlier
      // dialog never leak into this one.
      Result=null;
      initgui();
      ModalResult=false;
      
      if (Value!=null)
      {
       if (Value.length()>0)
       {
       // The pipe is escaped because split takes a regex. Trailing empty fields are dropped, so
       // "8|1234|Town|||" yields three parts, which is why every index below is guarded by a
       // length check.
       String[] TL=Value.split("\\|");
       // Records with any other leading tag leave every field blank.
       if (TL[0].equals("8"))
       {
       if (TL.length>1)
    	   tfPostCode.setText(TL[1]);
       if (TL.length>2)
    	   tfCity.setText(TL[2]);
       if (TL.length>3)
    	   tfStreet.setText(TL[3]);
       if (TL.length>4)
    	   tfCountryCode.setText(TL[4]);
       if (TL.length>5)
    	   tfRegion.setText(TL[5]);
       if (TL.length>6)
    	   tfRendszam.setText(TL[6]);
       if (TL.length>7)
    	   tfOilAmount.setText(TL[7]);
       // The date travels as a short number. Text that is not a short makes Short.parseShort throw
       // out of the constructor.
       if (TL.length>8)
    	   tfBuyDate.setValue(Short.parseShort(TL[8]));

       }
       }
      }
      
	}
	
    private void initgui()
    {
    	FPostCode.addInputFields(tfCity,tfPostCode);

        tfPostCode.setDocument(dPostCode);
        tfCity.setDocument(dCity);
        tfStreet.setDocument(dStreet);
        
        tfCountryCode.setDocument(dCountryCode);
        tfRegion.setDocument(dRegion);
        tfRendszam.setDocument(dRendszam);
        tfOilAmount.setDocument(dOilAmount);
        MaskMacros macros = new MaskMacros();
        // With '#' bound to a single digit, the mask "####.##.##." accepts digits only in the
        // year, month and day positions.
        macros.addMacro('#', "[0-9]");
		tfBuyDate = new JMaskField("####.##.##.",macros);
        
     this.setLayout(new BorderLayout());
	  
	  FlowLayout fl=new FlowLayout(FlowLayout.CENTER);
	  fl.setHgap(5);
	  fl.setVgap(4);
	  this.pnlButton.setLayout(fl);
	  this.pnlButton.add(this.btnSave,null);
	  this.pnlButton.add(this.btnExit,null);
	  
	  this.btnSave.setIcon(FCommon.saveIcon);
	  this.btnSave.addActionListener(this);
	  this.btnSave.setActionCommand("SAVE");
	 
	  this.btnExit.setIcon(FCommon.exitIcon);
	  this.btnExit.addActionListener(this);
	  this.btnExit.setActionCommand("EXIT");
	  
	  this.add(this.pnlButton,BorderLayout.SOUTH);
	  this.add(this.pnl,BorderLayout.CENTER);
	  // A null layout means every component needs the explicit bounds set below.
	  this.pnl.setLayout(null);
	 
	  // Each row is 21 pixels lower, and fields sit 4 pixels above their label so the text lines
	  // up. After eight rows rowy is 15+8*21=183, giving a dialog 345 wide and 183+60=243 high.
	  int rowy=15;

	  this.lblPostCode.setBounds(new Rectangle(15,rowy,230,14));
	  this.tfPostCode.setBounds(new Rectangle(250,rowy-4,80,19));
	  
	  rowy+=21;
	  this.lblCity.setBounds(new Rectangle(15,rowy,200,14));
	  this.tfCity.setBounds(new Rectangle(155,rowy-4,175,19));
	  
	  rowy+=21;
	  this.lblStreet.setBounds(new Rectangle(15,rowy,200,14));
	  this.tfStreet.setBounds(new Rectangle(155,rowy-4,175,19));
	  
	  rowy+=21;
	  this.lblCountryCode.setBounds(new Rectangle(15,rowy,200,14));
	  tfCountryCode.setBounds(new Rectangle(155,rowy-4,175,19));
	  
	  rowy+=21;
	  this.lblRegion.setBounds(new Rectangle(15,rowy,200,14));
	  tfRegion.setBounds(new Rectangle(155,rowy-4,175,19));
	  
	  rowy+=21;
	  this.lblBuyDate.setBounds(new Rectangle(15,rowy,230,14));
	  tfBuyDate.setBounds(new Rectangle(250,rowy-4,80,19));
	  	  
	  rowy+=21;
	  this.lblRendszam.setBounds(new Rectangle(15,rowy,230,14));
	  tfRendszam.setBounds(new Rectangle(250,rowy-4,80,19));
	  
	  rowy+=21;
	  this.lblOilAmount.setBounds(new Rectangle(15,rowy,230,14));
	  tfOilAmount.setBounds(new Rectangle(250,rowy-4,80,19));
	  rowy+=21;
	 
	  this.pnl.add(this.lblPostCode,null);
	  this.pnl.add(this.tfPostCode,null);
	  this.pnl.add(this.tfCity,null);
	  this.pnl.add(this.lblCity,null);
	  this.pnl.add(this.lblStreet,null);
	  this.pnl.add(this.tfStreet,null);
	  this.pnl.add(this.tfRegion,null);
	  this.pnl.add(this.lblRegion,null);
	  this.pnl.add(this.lblCountryCode,null);
	  this.pnl.add(this.tfCountryCode,null);

	  this.pnl.add(this.tfBuyDate,null);
	  this.pnl.add(this.lblBuyDate,null);
	  this.pnl.add(this.lblRendszam,null);
	  this.pnl.add(this.tfRendszam,null);
	  this.pnl.add(this.tfOilAmount,null);
	  this.pnl.add(this.lblOilAmount,null);

	  this.setBounds(center.Exec(FCommon.main.desktopPane.getBounds(),345,rowy+30+30));
	 
	  this.setResizable(false);
      
    }

    /**
     * Unlike the other readers, this one does not check the "8" tag. The purchase location is
     * attached even for null or blank input, so an object with an empty address comes back. Region
     * is set only when non-blank. Litres and date are parsed, so an empty litres field followed by
     * a date makes Double.parseDouble throw to the caller.
     */
    public static DieselOilPurchaseType getNewTransportMeanType(String Value) throws Exception{
    	DieselOilPurchaseType dieselOilPurchaseType=new DieselOilPurchaseType();
    	SimpleAddressType simpleAddressType=new SimpleAddressType(); 
    	
    	dieselOilPurchaseType.setPurchaseLocation(simpleAddressType);
    	
    	if (Value!=null)
        {
         if (Value.trim().length()>0)
         {
         String[] TL=Value.split("\\|");
         if (TL.length>1)
        	 simpleAddressType.setPostalCode(TL[1]);
         if (TL.length>2)
        	 simpleAddressType.setCity(TL[2]);
         if (TL.length>3)
        	 simpleAddressType.setAdditionalAddressDetail(TL[3]);
         if (TL.length>4)
        	 simpleAddressType.setCountryCode(TL[4]);
         if (TL.length>5)
         {
        	 if (TL[5].trim().length()>0)
        	 simpleAddressType.setRegion(TL[5]);
         }
         if (TL.length>6)
        	 dieselOilPurchaseType.setVehicleRegistrationNumber(TL[6]);
         if (TL.length>7)
        	 dieselOilPurchaseType.setDieselOilQuantity(ObjectFactory.getSzam(Double.parseDouble(TL[7])));
         if (TL.length>8)
        	 dieselOilPurchaseType.setPurchaseDate(ObjectFactory.getXMLDate(Short.valueOf(TL[8])));


         }
        }
        
    	return dieselOilPurchaseType;
    	
    }
    
    /**
     * Builds one labelled line per non-empty field, with the date shown through JDate.GetDate. A
     * null or blank value, or a tag other than "8", gives an empty string.
     */
    public static String getValueRepresentation(String Value)
    {
    	if (Value!=null)
    	{
    		if(Value.trim().length()>0){
		
    			String[] TL=Value.split("\\|");
		
             String SZ="";
             if (TL[0].equals("8"))
             {
             if (TL.length>1 && TL[1].length()>0)
             	SZ+="Gázolaj beszerzési helye - irányítószám: "+TL[1]+"\n";
             if (TL.length>2 && TL[2].length()>0)
             	SZ+="Település: "+TL[2]+"\n";
             if (TL.length>3 && TL[3].length()>0)
             	SZ+="Utca: "+TL[3]+"\n";
             if (TL.length>4 && TL[4].length()>0)
             	SZ+="Országkód: "+TL[4]+"\n";
             if (TL.length>5 && TL[5].length()>0)
             	SZ+="Régió: "+TL[5]+"\n";
             if (TL.length>6 && TL[6].length()>0)
            	 SZ+="Kereskedelmi jármű forgalmi rendszáma: "+TL[6]+"\n";
             if (TL.length>7 && TL[7].length()>0)
           	 	SZ+="Gépi bérmunka-szolgáltatás során felhasznált gázolaj mennyisége literben: "+TL[7]+" liter\n";
             if (TL.length>8 && TL[8].length()>0)
            	 SZ+="Gázolaj beszerzési dátuma: "+JDate.GetDate(Short.parseShort(TL[8]), true)+"\n";
             
             }
            
            return SZ;
            }
    		else
    			return "";
    	}
    	else
    		return "";
    		
    }
    
    
    
	/**
	 * Exit only disposes the dialog, leaving Result null. Save returns early after showing a
	 * message on the first failed check, so Result and ModalResult change only when every check
	 * passes.
	 */
	public void actionPerformed(ActionEvent ae) 
	{
	
		try
		{
		      String ae_action=ae.getActionCommand();
		      
		      if (ae_action.equals("EXIT"))
		      {
             	  ModalResult=false;
             	  this.dispose();
		      }
		      if (ae_action.equals("SAVE"))
		      {
		    	  // Region, litres and date are not required here; the date is checked later by
		    	  // Ellenorzes.
		    	  if (tfPostCode.getText().trim().length()==0||
		    		  tfCity.getText().trim().length()==0||
		    		  tfStreet.getText().trim().length()==0||
		    		  tfCountryCode.getText().trim().length()==0||
		    		  tfRendszam.getText().trim().length()==0)
		    	  {
		    		  JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "A *-gal jelölt mezőt ki kell tölteni!");
		    		  return;		    		  
		    	  }

		    	  else
		    	  {
		    		  try {
		    			  // A decimal comma is turned into a point, so "12,5" parses as 12.5. The
		    			  // value is then reformatted with getStoreNumber, and the second replace
		    			  // keeps the stored text using a point whatever that formatter returns.
		    			  tfOilAmount.setText(tfOilAmount.getText().replaceAll(",", "."));
		    			  if (tfOilAmount.getText().trim().length() != 0)tfOilAmount
								.setText(FCommon.getStoreNumber(Double.parseDouble(tfOilAmount.getText().trim())));
		    			  tfOilAmount.setText(tfOilAmount.getText().replaceAll(",", "."));
		    		
		    			  // The patterns test the untrimmed text and allow only capitals and
		    			  // digits, so "1234" passes while " 1234" or "h1234" is rejected, even
		    			  // though the emptiness check above trims.
		    			  if (!tfPostCode.getText().matches("[A-Z0-9]{4,10}")){
		    				  JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Irányítószám kitöltése hibás. Helyes forma: [A-Z0-9]{4,10}");
		    				  return;
		    			  }
		    			  if (!tfRendszam.getText().matches("[A-Z0-9]{2,30}"))	{
		    				  JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Rendszám kitöltése hibás. Helyes forma: [A-Z0-9]{2,30}");
		    				  return;
		    			  }
		    			  if (!tfCountryCode.getText().matches("[A-Z]{2}")){
		    				  JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Országkód kitöltése hibás. Helyes forma: [A-Z]{2}");
		    				  return;				  
		    			  }
		    			  // A non-null return is taken as the error text to show; null means the
		    			  // date is accepted.
		    			  String dterror = FNewConto.Ellenorzes(tfBuyDate, true);
		    			  if(dterror != null){
		    				  JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), dterror);
		    				  return;
		    			  }
		    		  } catch (Exception ex) {
		    			  // Any exception from the block above lands here, for example
		    			  // NumberFormatException for a litres value of "12a", and is reported as
		    			  // a litres error.
		    			  JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(), "Az olaj mennyisége mezőbe csak számot lehet megadni!");
		    			  return;
		    		  }
		    		  ModalResult=true;
		    		  // Field order must stay 1 to 8 as the constructor and static helpers index
		    		  // it. The date comes from getValueInString, which the readers parse back
		    		  // with Short.
		    		  Result="8|"+
				    		 		  this.tfPostCode.getText().trim()+"|"+
				    		 		  this.tfCity.getText().trim()+"|"+
				    		 		  this.tfStreet.getText().trim()+"|"+
				    		 		  this.tfCountryCode.getText().trim()+"|"+
				    		 		  this.tfRegion.getText().trim()+"|"+
				    		 		  this.tfRendszam.getText().trim()+"|"+
				    		 		  this.tfOilAmount.getText().trim()+"|"+
		    		 		  tfBuyDate.getValueInString();
		    			 
		    		  this.dispose();
		    	  }
		      }
		}
		catch (Exception e)
		{
		 
	    }
		
	}



}
