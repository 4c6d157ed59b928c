package forms;

import base.Devizak;
import base.FCommon;
import base.FConto;
import base.FName;
import base.FPayMode;
import base.FTitel;
import base.InfoObject;
import base.KibocsatoAdatok;
import components.FNrDocument;
import components.maskedit.JMaskField;
import forms.Invoices.FContoChecker;
import forms.Invoices.FOtherInvoiceSettings;
import forms.Invoices.InvoiceErrors;
import forms.Invoices.InvoiceErrorsDialog;
import forms.Orders.OrderInvoice;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import main.MainForm;

import sql.Drv;

import utils.JDate;

public class FNewConto
  extends javax.swing.JDialog
  implements java.awt.event.ActionListener {

  private java.util.Hashtable<Byte, String> htConventional = new java.util.Hashtable<Byte, String>();
  private Integer PreInvoiceID;

  private KibocsatoAdatok kibocs = new KibocsatoAdatok(); //számla adatai
  private KibocsatoAdatok ckibocs = new KibocsatoAdatok(); //számla coll. partner adatai
  private KibocsatoAdatok kepviselo = new KibocsatoAdatok((byte)1); //számla képviselő adatai

  private Vector<InfoObject> vInfoObjects;

  JRadioButton rbPerf = new JRadioButton("");

  public javax.swing.DefaultListModel<FTitel> TetelListModel =	new  javax.swing.DefaultListModel<FTitel>();

  JCheckBox
    cbElectronic = new JCheckBox("E-számla"),
    cbRemote     = new JCheckBox("Táv"),
    cbShowLogo   = new JCheckBox("Logo a számlára!"),
    cbShowSign   = new JCheckBox("Bélyegző a számlára!");
	JComboBox
    cbTemplates=null; //sablon választás
  JTextArea taSzallito=new JTextArea();
  FNrDocument dSzallito=new FNrDocument(1,255);
  JTextArea taVevo=new JTextArea();
  FNrDocument dVevo=new FNrDocument(1,255);
  JMaskField mfTeljesitesDatum,mfSzamlaKelte,
             mfFizHatarido,
             mfPerfEnd,mfPerfStart;
  JCheckBox cbFizetve=new JCheckBox("Fizetve"),
            cbMultiLang=new JCheckBox("Ve"),
            cbKerekites=new JCheckBox("Kerekítéssel");
  JTextField tfOrderNr=new JTextField();
  JComboBox cbPayMode=new JComboBox(),
            cbAlapu=new JComboBox(Devizak.getDevizak()),
            cbFajta=null;
  JTextArea taMegjegyzes=new JTextArea();
  JTextField tfPrintCount = new JTextField();
  JComboBox
    cbSign = new JComboBox(FCommon.Signs),
    cbPerfCalcMode=new JComboBox(Drv.getMasterDataVector(9));

  public static Integer
    NewInvoiceID,
    EditedInvoiceID;

  private FConto Conto=new FConto();
  private boolean Storno=false;

  public boolean EditConto=false;
  	public boolean TitelsModify=false;
	public boolean Printed=false;

  private String Szallito;
  private String EuroOtherInfo;
  private String ForintOtherInfo;

  JComboBox cbLang = new JComboBox(FSajatAdatForm.getLang());

  private java.util.Hashtable<String,Object> htVariables=new java.util.Hashtable<String,Object>();

  public class StateListener implements java.awt.event.ItemListener{
    public void itemStateChanged(java.awt.event.ItemEvent e){
      setCombo();
    }
  }

  public class StateListener3 implements java.awt.event.ItemListener{
    public void itemStateChanged(java.awt.event.ItemEvent e){
      setSzallitoData(null,null);
      setCombo();
    }
  }

  /** Teljesítés dátumának újraszámítása; ha változik, a mező villogással jelez. */
  private boolean setReadyDate(){
    FConto b=new FConto();
    b.ReadyDate=JDate.getShortDateFormat(mfTeljesitesDatum.getText());

    b.PayDate=JDate.getShortDateFormat(mfFizHatarido.getText());
    b.WriteDate=JDate.getShortDateFormat(mfSzamlaKelte.getText());
    b.PerfDateCalcMode=
      ((FName)cbPerfCalcMode.getSelectedItem()).bID.byteValue();

    b.Titels=new Vector<FTitel>();
		for (int i=0;i<TetelListModel.size();i++){
      FTitel t=TetelListModel.get(i);
      b.Titels.add(TetelListModel.get(i));
    }

    try{
      OrderInvoice.calcPerfDate(b,true);
      String
        newd=JDate.GetDate(b.ReadyDate,false),
        oldd=mfTeljesitesDatum.getText();

      mfTeljesitesDatum.setText(JDate.GetDate(b.ReadyDate,false));
      if(!newd.equals(oldd))
        alert();
      return true;
    }catch(Exception e){
      javax.swing.JOptionPane.showMessageDialog(
        utils.ActiveWindowHolder.getActiveWindow(),e.getMessage());
      return false;
    }
  }

  private javax.swing.Timer t=null;
  private void alert(){
    if(t!=null){t.stop();t=null;}
    t=new javax.swing.Timer(300,new java.awt.event.ActionListener() {
    float ttt=0;
      public void actionPerformed(java.awt.event.ActionEvent e) {
        ttt++;
        if(ttt/2==(int)(ttt/2)){
          mfTeljesitesDatum.setBackground(java.awt.Color.white);
          cbPerfCalcMode.setBackground(java.awt.Color.white);
          if(ttt>15)t.stop();
        }
        else{
          mfTeljesitesDatum.setBackground(java.awt.Color.red);
          cbPerfCalcMode.setBackground(java.awt.Color.red);
        }
      }
    });
    t.start();
  }

  private void Save(){
		if (Storno || Conto!=null && Conto.helyesbit){
			FCommon.showInfoMessage("Érvénytelenítő/módosító számla csak nyomtatással együtt menthető.");
			return;
		}
    if(Conto!=null && Conto.Printed){
      FCommon.showInfoMessage("Kinyomtatott számla már nem módosítható.");
      return;
    }
    boolean ok=setReadyDate();
    if(!ok)return;
    if(!gyujto_currency())
      return;
    if(isOK()){
      int sz=0;
      if(Conto!=null && Conto.helyesbit){ //érvénytelenítés után keletkezett helyesbítő számla tételtömbjéből egy elem kivágva!
       RemoveDuplicateElement();
     }
     FConto c=loadDataToStruct();
     if(c.myEquals(Conto)&&
      !TitelsModify&&
      (Conto==null||!Conto.klonozas)){
        FCommon.showReadyMessage(
          "A legutóbbi mentés óta nem történt\n"+
          "változás az adatokban: nincs mit menteni");
      }
      else{
        sz=SaveAll(c);

        Drv.SaveData(2,new Boolean(c.Rounding),FCommon.dbInfo);
        Drv.SaveData(4,new Byte(c.Lang),FCommon.dbInfo);

  			if(sz<0){ //nyomtatásig hagyja
    			Conto=c;
					try{
						kibocs=c.kibocs.clone();
						ckibocs=c.ckibocs.clone();
						kepviselo=c.kepviselo.clone();
					}catch(Exception e){}
          FCommon.showInfoMessage(
            "A számla mentése megtörtént. A számla\n"+
            "átmeneti azonosítója nyomtatásig: "+sz+"-");
  			}
  			else
        if(sz!=0){
          Conto=c;
					try{
						kibocs=c.kibocs.clone();
						ckibocs=c.ckibocs.clone();
						kepviselo=c.kepviselo.clone();
					}catch(Exception e){}
          FCommon.showReadyMessage("A számla mentése megtörtént. A számla száma: "+FCommon.getContoNr(c));
  			}
  		}
    	if (sz!=0){
			  c.edited=true;
        EditConto=true;
        EditedInvoiceID=sz;
      }
    }
  }

  private void SaveAndPrint(){
    if(Conto!=null && Conto.Printed){
      FCommon.showInfoMessage("Kinyomtatott számla már nem módosítható.");
      return;
    }
    FConto c=null;
    boolean ok=setReadyDate();
    if(!ok)return;
    if(!gyujto_currency())
      return;
    if(isOK()){
      if(Conto!=null && Conto.helyesbit){ //érvénytelenítés után keletkezett helyesbítő számla tételtömbjéből egy elem kivágva!
        RemoveDuplicateElement();
      }
      c=loadDataToStruct();
      FContoChecker fcc=new FContoChecker(); // számla ellenőrzése
      fcc.check(c);
      if (fcc.size()>0){
        Object o=MainForm.Main.ShowInvoiceError(c,false);
        if (o instanceof InvoiceErrors)((InvoiceErrors)o).setInvoiceErrors(fcc,c.getInvoiceNr());
        if (o instanceof InvoiceErrorsDialog)((InvoiceErrorsDialog)o).setInvoiceErrors(fcc,c.getInvoiceNr());
        return;
      }
      if(FCommon.ELA && !JDate.isYearOK(c.WriteDate)) {
        FCommon.showErrorMessage("A számla kelte mező nem megfelelő évszámot tartalmaz!\nA 'Saját adatok' menüpont alatti 'Kezelt év'-vel kell egyeznie.\nMentés nem lehetséges!");
        return;
      }
      int sz=0;
      if(EditedInvoiceID!=null){
        sz=EditedInvoiceID;
      }
     if (!c.myEquals(Conto)||TitelsModify||
       (Conto!=null && Conto.klonozas)){
        sz=SaveAll(c);

        Drv.SaveData(2,new Boolean(c.Rounding),FCommon.dbInfo);
        Drv.SaveData(4,new Byte(c.Lang),FCommon.dbInfo);

        if(sz!=0)
          Conto=c;
      }
			if (sz!=0){
							Conto.edited=true;
      	    EditConto=true;
          	EditedInvoiceID=sz;

          if(!Printed){
            int cid=0;
          	if(FCommon.ELA){
           	  cid=setPrinted(Conto,true);
              if(cid!=0)
                FCommon.showInfoMessage("A számla mentése megtörtént.");
            }
            if(!FCommon.ELA){
              try{
							  if ((cid=FContoBrowser.printConto(Conto,false,true))!=0) NewInvoiceID=cid;
              }
              catch(Exception e){
                FCommon.showErrorMessage(
                  "Számlanyomtatás nem sikerült!\n"+
                  e.getMessage());
              }
            }
          }
      }
		}
  }

  private FConto loadDataToStruct(){
    FConto c=new FConto();
    if(EditConto &&
   Conto!=null
      ){
      c.Payed=Conto.Payed;
      c.PartnerID=Conto.PartnerID;

                               c.OrderID=Conto.OrderID;
											 c.InvoiceID=Conto.InvoiceID;
    }else{
      c.OrderID=(Integer) htVariables.get("OrderID");
    }
    if(EditConto) {
      c.InvoiceID=EditedInvoiceID;
    }
    java.util.Enumeration<Byte> en = htConventional.keys();
    c.htConventional.clear();
    while(en.hasMoreElements()){
      Byte id = en.nextElement();
      String adat=htConventional.get(id);
      c.htConventional.put(id,adat);
    }

    c.PerfDateCalcMode=
      ((FName)cbPerfCalcMode.
      getSelectedItem()).bID.byteValue();
    c.DevizaDayOnPerf=rbPerf.isSelected();
    c.TemplateID            //sablon választás
    =(byte)((cbTemplates.getSelectedIndex()<<4)+
      FCommon.InvoiceDrawVersion[cbTemplates.getSelectedIndex()]);

    c.PreInvoiceID=PreInvoiceID;
    c.Type=0;
    c.kibocs=kibocs;
    c.ckibocs=ckibocs;
    c.kibocs.InvoiceSettings=FOtherInvoiceSettings.getValue();
    c.kepviselo=kepviselo;
    c.Titels=new Vector<FTitel>();
    c.Brutto=0;
    c.Storno=Storno;
    if(Conto!=null && Conto.helyesbit)c.Type=1; // Helyesbített számla jelölése!
    if(c.Storno)c.Type=2; // Stornó számla jelölése
    if(cbFajta.getSelectedIndex()==1)c.Type+=16; //előlegbekérő
    if(cbFajta.getSelectedIndex()==2)c.Type+=32; //előlegszámla
    if(cbFajta.getSelectedIndex()==3)c.Type+=64; //fejléces
    for (int i=0;i<TetelListModel.size();i++){
      FTitel t=TetelListModel.get(i);
      if ((c.Type&0x10)==0x10){ //Előlegbekérő / 16
       t.Eloleg=1;
      }else if ((c.Type&0x20)==0x20){
       if(t.Eloleg==null)
        t.Eloleg=2; //Előlegszámla / 32
      }else if ((Conto==null || !Conto.helyesbit) && !c.Storno){
        t.Eloleg=null;
      }
      c.fillNote2WithExtData(t);
      c.Titels.add(TetelListModel.get(i));
      c.Brutto+=t.getBrutto();
      c.AfaValue+=t.getAfatart();
      c.Netto+=t.getAdoAlap();
    }
    if(EditConto)c.ID=Conto.ID;
    c.Year=FCommon.i_Year;
    try{
      c.LogoID=cbShowLogo.isSelected()?FSajatAdatForm.getImageID(1):(short)0;
      c.SignID=cbShowSign.isSelected()?FSajatAdatForm.getImageID(2):(short)0;

      c.PayModeID=((FPayMode)cbPayMode.getSelectedItem()).ID;
      //NAV jelentéshez
      c.NavType = ((FPayMode)cbPayMode.getSelectedItem()).NavType;
      c.PayModeName=((FPayMode)cbPayMode.getSelectedItem()).Name;
    }catch(Exception e){
      c.PayModeName=(String)cbPayMode.getSelectedItem();
	}
    if(c.PayModeName!=null)
      c.PayModeName=c.PayModeName.trim();
    else c.PayModeName="";
    c.PerfStart=JDate.getShortDateFormat(mfPerfStart.getText());
    if(c.PerfStart==-1)c.PerfStart=0;
    c.PerfEnd=JDate.getShortDateFormat(mfPerfEnd.getText());
    if(c.PerfEnd==-1)c.PerfEnd=0;
    c.ReadyDate=JDate.getShortDateFormat(mfTeljesitesDatum.getText());

    c.PayDate=JDate.getShortDateFormat(mfFizHatarido.getText());
    c.WriteDate=JDate.getShortDateFormat(mfSzamlaKelte.getText());
    c.Electronic=cbElectronic.isSelected();
    c.Remote=cbRemote.isSelected();
    if(!tfPrintCount.getText().equals(""))
      c.PrCount=Byte.parseByte(tfPrintCount.getText());
     c.Rounding=cbKerekites.isSelected();
    c.MultiLang=cbMultiLang.isSelected();
    c.Lang=((FName)cbLang.getSelectedItem()).bID.byteValue();
    c.Sign=(byte)(cbSign.getSelectedIndex());

    c.Partner=FCommon.replace(
      taVevo.getText()).substring(dVevo.Enter+1);
    c.Printed=Printed;
    c.Payed=cbFizetve.isSelected();
    c.I=FCommon.replace(
      taSzallito.getText()).substring(dSzallito.Enter+1);
    c.Note=FCommon.replace(
      taMegjegyzes.getText().trim());

	c.Euro =((Devizak)cbAlapu.getSelectedItem()).ID;

   if (c.Euro==0) c.Brutto=java.lang.Math.round(c.Brutto);
    c.OrderNr=tfOrderNr.getText().trim();
    if(Conto!=null)c.helyesbit=Conto.helyesbit;

    //ajánlatokból átvett info objektumok
    if(c.InfoObjects==null)c.InfoObjects=new Vector<>();
    c.InfoObjects.clear();
    for(int i=0;vInfoObjects!=null && i<vInfoObjects.size();i++){
      try{
        c.InfoObjects.add(vInfoObjects.get(i).clone());
      }catch(CloneNotSupportedException e){
        e.printStackTrace();
      }
    }
    c.fillZaradek();
    c.I_P=FConto.getSupplier(c,true,false,null);
    c.Partner_P=FConto.fillCustomer(c);
    c.fillAggregate();

    return c;
  }

  private void setCombo(){
    setDevizaDay();

						    dSzallito.MindenkeppBeir=true;
    if(((Devizak)cbAlapu.getSelectedItem()).ID==0){
      //forint
      dSzallito.Enter=-1;
      String adding=ForintOtherInfo;
      if(adding==null || adding.length()==0) adding="\n";
      taSzallito.setText(Szallito+adding);
      if(Szallito!=null)
        dSzallito.Enter=Szallito.length();
      taSzallito.select(1,0);
    }
    else{
      dSzallito.Enter=-1;
        String adding=EuroOtherInfo;
      if(adding==null || adding.length()==0) adding="\n";
      taSzallito.setText(Szallito+adding);
      if(Szallito!=null)
        dSzallito.Enter=Szallito.length();
      taSzallito.select(1,0);
    }
    dSzallito.MindenkeppBeir=false;
    kiszamit();

  }

  private void setSzallitoData(String ft,String eu){ //számlázó blokk
    Szallito=FConto.getSupplier(Conto,false,false,kibocs);

    EuroOtherInfo=(  (eu==null)?FCommon.SajatAdat.SajatAdat.OtherInfoEu.trim() : eu.trim());
    ForintOtherInfo=((ft==null)?FCommon.SajatAdat.SajatAdat.OtherInfoFt.trim() : ft.trim());
    if(
      !ForintOtherInfo.equals("")){
      ForintOtherInfo="\n"+ForintOtherInfo;
    }
    if(
      !EuroOtherInfo.equals("")){
      EuroOtherInfo="\n"+EuroOtherInfo;
    }
  }
}
