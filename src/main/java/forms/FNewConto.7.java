package forms;

import base.Devizak;
import base.FAfaBontas;
import base.FCommon;
import base.FConto;
import base.FPartner;
import base.FPayMode;
import base.FTitel;
import base.InfoObject;
import base.KibocsatoAdatok;
import components.FNrDocument;
import components.maskedit.JMaskField;
import forms.Invoices.InvoiceOtherData;
import forms.Partner.FPartnersDialog;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import sql.Drv;

import utils.ActiveWindowHolder;
import utils.JDate;

public class FNewConto extends JDialog implements ActionListener
{
  private KibocsatoAdatok kibocs=new KibocsatoAdatok();
  private KibocsatoAdatok ckibocs=new KibocsatoAdatok();
  private Vector<InfoObject> vInfoObjects;
  private Vector deletedTitels=new Vector();
  JPopupMenu menu=new JPopupMenu();  
  double afa=0;
  public DefaultListModel<FTitel> TetelListModel=new DefaultListModel<FTitel>();
  JCheckBox cbElectronic=new JCheckBox("E-számla"); 
  JCheckBox cbRemote=new JCheckBox("Táv"); 
  JComboBox cbTemplates=null; 
  JTextArea taVevo=new JTextArea();   
  FNrDocument dVevo=new FNrDocument(1,255);   
  JMaskField mfTeljesitesDatum;
  JMaskField mfSzamlaKelte;
  JMaskField mfFizHatarido;
  JTextField tfDayCount=new JTextField();  
  JList listTetelek=new JList();  
  JCheckBox cbMultiLang=new JCheckBox("Ve"); 
  JComboBox cbPayMode=new JComboBox();
  JComboBox cbAlapu=new JComboBox(Devizak.getDevizak());
  JComboBox cbPerfCalcMode=new JComboBox(Drv.getMasterDataVector(9));
  private byte INSERT=0;
  private byte EDIT=1;
  private byte DELETE=2;
  private FPartner Partner=new FPartner();
  private FConto Conto=new FConto();
  private boolean Storno=false;
  private boolean Saved=false;
  public boolean TitelsModify=false;
  public boolean Vegszamla=false;
  private Hashtable<String, Object> htVariables=new Hashtable<String, Object>();

  private Timer t=null;

  public void setParams(Integer[] ids)
  { //ids[0]: 1 partner, 2 products, 3 order
    if (ids.length<2) return;
    if (ids[0]==1)
    {
      setPartner(ids[1]);
      if (ckibocs!=null) fillPayMethods();
    }
    if (ids[0]==2) setProducts(ids);
    if (ids[0]==3) setOrder(ids);
  }

  private void setPayMode(String name)
  {
    if (name!=null)
      if (name.startsWith("#"))
      {
        name=name.substring(1);
        if (cbPayMode.getSelectedItem()!=null) return;
      }
    int t=cbPayMode.getModel().getSize();
    for (int i=0; i<t; i++)
    {
      FPayMode d=(FPayMode)cbPayMode.getModel().getElementAt(i);
      if (d.Name.toLowerCase().indexOf(name.toLowerCase())>=0)
      {
        cbPayMode.setSelectedIndex(i);
        break;
      }
    }
  }

  private void setPayMode(int id)
  {
    int t=cbPayMode.getModel().getSize();
    for (int i=0; i<t; i++)
    {
      FPayMode d=(FPayMode)cbPayMode.getModel().getElementAt(i);
      if (d.ID==id)
      {
        cbPayMode.setSelectedIndex(i);
        break;
      }
    }
  }

  private void setOrder(Integer[] id)
  {
    try{
      Integer[] oids=FCommon.subArray(id,2);
      FConto c=FTitel.getProductsFromOrderItems(id[1],oids);
      setPayMode(c.PayModeName);
      ckibocs=KibocsatoAdatok.loadPartner(c.PartnerID,null,c.InvoiceAddressID);
      ShowPartnersDialog(false,"");
      if (c.AccountNr!=null) if (c.AccountNr.length()>0)
      {
        kibocs.ContoNr=c.AccountNr;
        setSzallitoData(null,null);
        setCombo();
      }
      mfTeljesitesDatum.setText(JDate.GetDate(c.ReadyDate,false));
      mfSzamlaKelte.setText(JDate.GetDate(c.WriteDate,false));
      mfFizHatarido.setText(JDate.GetDate(c.PayDate,false));
      tfDayCount.setText(String.valueOf(JDate.getDif(c.PayDate, c.WriteDate)));
      cbElectronic.setSelected(c.Electronic && FCommon.isElectronicInvoiceEnabled());
      cbRemote.setSelected(false);
      cbAlapu.setSelectedItem(Devizak.getDevizak(c.Euro));
      cbMultiLang.setSelected(c.MultiLang);
      cbTemplates.setSelectedIndex((c.TemplateID & 0xF0)>>4);
      cbPerfCalcMode.setSelectedIndex(Drv.getMasterDataIndex(9, (int)c.PerfDateCalcMode.byteValue(), 5));
      ckibocs.EEmail=c.EEMail;
      htVariables.put("OrderID",c.OrderID);
      setLang(c.Lang);
      for (int i=0;i<c.Titels.size();i++)
        TetelListModel.addElement(c.Titels.get(i));
      kiszamit();
    } catch(Exception e){}
  }

  private void setProducts(Integer[] id)
  {
    try{
      FTitel tit=FTitel.getProducts(id[1]);
      TetelListModel.addElement(tit);
      kiszamit();
    } catch(Exception e){}
  }

  private void setPartner(int id)
  {
    try{
      int addid=0;
      String sql="select AddressID from #db#Addresses where AddressTypeID=2 and Priority=1 and PartnerID="+id;
      ResultSet rs=Drv.Exec(sql);
      int c=0;
      if (rs.next()) addid=rs.getInt("AddressID");
      rs.close();
      if (addid!=0) ckibocs=KibocsatoAdatok.loadPartner(id,null,addid);
      else ckibocs=KibocsatoAdatok.loadPartner(id);

      sql="select AccountNr, pm.Name, WorkDay, DueDate "+
          "from #db#PaymentMode pmm left join PayMode pm on pm.ID=pmm.PayModeID "+
          "left join BankAccounts ba on ba.ID=pmm.BankAccountID "+
          "where pmm.ID="+ckibocs.PaymentModeID;
      rs=Drv.Exec(sql);
      if (rs.next())
      {
        String account=rs.getString("AccountNr");
        if (rs.wasNull()) account=null;
        if (account!=null)
          if (account.length()>=16) ckibocs.ContoNr=account;
        ckibocs.FizMod=rs.getString("Name");
        if (rs.wasNull())  ckibocs.FizMod="Átutalás";
        ckibocs.DueDate=rs.getShort("DueDate"); if (rs.wasNull()) ckibocs.DueDate=null;
        ckibocs.WorkDay=rs.getBoolean("WorkDay"); if (rs.wasNull()) ckibocs.WorkDay=false;
      }
      rs.close();
      sql="select count(*) c from #db#Addresses where AddressTypeID=4 and Priority=1 and PartnerID="+id;
      rs=Drv.Exec(sql);
      c=0;
      if (rs.next()) c=rs.getInt("c");
      rs.close();
      if (c==0) sql="select AddressName, PostCode, City, GetPartnerAddress('', 2, "+
             id+", a.Street, a.Kerulet, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, a.Szint, a.Ajto, a.Simple) utca "+
             "from #db#Addresses a where AddressTypeID=1 and Priority=1 and PartnerID="+id;
      else sql="select AddressName, PostCode, City, GetPartnerAddress('', 2, "+
             id+", a.Street, a.Kerulet, a.KTJellege, a.Hazszam, a.Epulet, a.Lepcsohaz, a.Szint, a.Ajto, a.Simple) utca "+
             "from #db#Addresses a where AddressTypeID=4 and Priority=1 and PartnerID="+id;
      rs=Drv.Exec(sql);
      if (rs.next())
      {
        ckibocs.LName=rs.getString("AddressName");
        ckibocs.LPostCode=rs.getString("PostCode");
        ckibocs.LCity=rs.getString("City");
        ckibocs.LStreet=rs.getString("utca");
      }
      rs.close();
      sql="select ContactName, t.TitleName from #db#Contacts c "+
          "left join #db#Titles t on c.TitleID=t.TitleID "+
          "where c.Priority=1 and c.PartnerID="+id;
      rs=Drv.Exec(sql);
      if (rs.next())
      {
        ckibocs.LContact=rs.getString("ContactName");
        String g=rs.getString("TitleName");
        if (rs.wasNull()) g=null;
        if (!FCommon.isEmpty(g)) ckibocs.LContact=g+" "+ckibocs.LContact;
      }
      rs.close();
      ShowPartnersDialog(false,"");
    } catch(Exception e){}
  }

  public void ShowPartnersDialog(boolean fromwindow, String freenote)
  {
    KibocsatoAdatok kib=ckibocs;
    if (fromwindow)
    {
      FPartnersDialog dialog=new FPartnersDialog(Partner);
      dialog.setVisible(true);
      if (FPartnersDialog.ModalResult!=1) return;
      kib.Name=Partner._Name;
      kib.PostCode=Partner._PostCode;
      kib.City=Partner._City;
      kib.CountryCode=Partner._CountryCode;
      kib.Region=Partner._Region;
      kib.LotNumber=Partner._LotNumber;
      kib.SimpleAddress=Partner._Simple;
      kib.KTJellege=Partner._KTJellege;
      kib.Hazszam=Partner._Hazszam;
      kib.Epulet=Partner._Epulet;
      kib.Lepcsohaz=Partner._Lepcsohaz;
      kib.Szint=Partner._Szint;
      kib.Ajto=Partner._Ajto;
      kib.Street=Partner._Street;
      kib.TaxNr=Partner._TaxNr;
      kib.Kozadoszam=Partner._Kozadoszam;
      kib.PartnerID=Partner._ID;
      kib.ContoNr=Partner._ContoNr;
      kib.EEmail=Partner._EEmail;
      kib.Tel=Partner._Tel;
    }
    String vevo=kib.getContactData();
    if (kib.TaxNr!=null) if (!kib.TaxNr.trim().equals(""))
      vevo+="\n#TAXNR#: "+kib.TaxNr.trim();
    if (kib.Kozadoszam!=null) if (!kib.Kozadoszam.trim().equals(""))
      vevo+="\n#EUTAXNR#: "+kib.Kozadoszam.trim();
    if (kib.TaxNr3rd!=null) if (!kib.TaxNr3rd.trim().equals(""))
      vevo+="\n#TAXNR#: "+kib.TaxNr3rd.trim();
    int x=vevo.length();
    //Ha freenote ures agy akkor diktumra nem rakjuk ra!
    if ((freenote==null) || (freenote.trim().equals("")) || (kib.PartnerID==0)) vevo+="\n";
    else vevo+="\n"+freenote;
    dVevo.MindenkeppBeir=true;
    dVevo.Enter=-1;
    taVevo.setText(vevo);
    taVevo.select(1,0);
    dVevo.Enter=x;
    dVevo.MindenkeppBeir=false;
  }

  private void ShowPopup(MouseEvent e)
  {
    boolean ures=(TetelListModel.size()==0);
    if (e.getButton()==java.awt.event.MouseEvent.BUTTON3 ||
        (e.getButton()==java.awt.event.MouseEvent.BUTTON1 && ures))
    {
      int x=e.getX();
      int y=e.getY();
      int ph=menu.getHeight();
      if (ph==0)
      {
        menu.show(this,-500,-500);
        menu.setVisible(false);
        ph=menu.getHeight();
      }
      int pw=menu.getWidth();
      int sx=(int)this.getLocationOnScreen().getX();
      int sy=(int)this.getLocationOnScreen().getY();
      int ssh=(int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()-20;
      int ssw=(int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
      if (sx+e.getX()+pw>ssw)
        x=ssw-pw-sx;
      if (sy+e.getY()+ph>ssh)
        y=ssh-ph-sy;
      menu.show(listTetelek, x, y);
    }
  }

  private void CloneTitels()
  {
    if (Storno)
    {
      FCommon.showErrorMessage("Érvénytelenítő számla tételein\nnem lehet változtatni!");
      return;
    }
    int size=listTetelek.getSelectedIndices().length;
    if (size!=1)
    {
      FCommon.showErrorMessage("Pontosan egy tételt ki kell jelölni, amit klónozni szeretne!");
      return;
    }
    FTitel titel=(FTitel)listTetelek.getSelectedValue();
    FTitel tit=(FTitel)titel.clone();
    tit.Modified=0;
    tit.Eloleg=null;
    tit._ID=null;
    TetelListModel.addElement(tit);
    kiszamit();
    TitelsModify=true;
  }

  private void EditTitels(byte x)
  {
    if (Storno)
    {
      FCommon.showErrorMessage("Érvénytelenítő számla tételein\nnem lehet változtatni!");
      return;
    }
    if (Saved)
    {
      FCommon.showErrorMessage("A számlát már elmentette,\nezért nem módosítható tovább!");
      return;
    }
    FTitel titel=null;
    boolean engedd=false;
    if (x==INSERT) titel=new FTitel();
    if (x==EDIT || x==DELETE)
    {
      String g="töröl";
      if (x==EDIT) g="szerkeszte";
      titel=(FTitel)listTetelek.getSelectedValue();
      if (titel==null)
      {
        FCommon.showErrorMessage(
          "Válassza ki a "+g+"ni kívánt\n"+
          "tételt a bal egérgombbal!");
        return;
      }
      if (titel.Eloleg!=null)
        if (titel.Eloleg.intValue()==1 && Vegszamla)
        {
          if (x==DELETE)
          {
            FCommon.showErrorMessage(
                "Végszámlában az előlegszámla tételei nem törölhetők.");
            return;
          }
          FAfaBontas afab=FCommon.htTax.get(titel._TaxID);
          engedd=true;
        }
      if (!engedd) if (Conto!=null)
        if (Conto.helyesbit && x==DELETE && titel.Modified!=0)
        {
          FCommon.showErrorMessage("Módosító számláról tételek nem törölhetők!");
          return;
        }
      if (!engedd) if (titel.Modified!=0)
      {
        FCommon.showErrorMessage("Módosító számlán az eredeti tétel nem módosítható!");
        return;
      }
    }
    if (x==DELETE)
    {
      int i=FCommon.showConfirmMessage("Biztos, hogy törölni szeretné a tételt?",JOptionPane.YES_NO_OPTION);
      if (i==JOptionPane.NO_OPTION || i==JOptionPane.CLOSED_OPTION) return;
      deletedTitels.add(titel);
      TetelListModel.removeElement(titel);
      kiszamit();
      TitelsModify=true;
      return;
    }
    FAddTitel dialog=new FAddTitel(titel,this);
    if (x==EDIT) dialog.btnOK.setText("Módosít");
    dialog.show();
    if (FAddTitel.ModalResult==1)
    {
      TitelsModify=true;
      titel.isRendered=false;
      if (Conto!=null) if ((Conto.Type & 0x10)==16) if (Conto.helyesbit)
        titel.Eloleg=1;
      if (x==INSERT) TetelListModel.addElement(titel);
      if (x==EDIT) TetelListModel.setElementAt(titel,listTetelek.getSelectedIndex());
      // tax ID 3 items need the reverse charge clause (info record 3)
      boolean found103=false;
      for (int i=0; i<TetelListModel.size(); i++)
      {
        FTitel t=TetelListModel.get(i);
        if (t._TaxID.shortValue()==3)
        {
          found103=true;
          break;
        }
      }
      if (found103)
      {
        if (vInfoObjects==null) vInfoObjects=new Vector<InfoObject>();
        boolean found=false;
        for (int i=0; i<vInfoObjects.size(); i++)
          if (vInfoObjects.get(i).ID==3) found=true;
        if (!found)
        {
          vInfoObjects.add(InvoiceOtherData.getInfoRecord(3, "1"));
          JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                                        "A záradékhoz hozzáadtam a \"fordított adózás\" megjegyzést!");
        }
      }
      else
      {
        for (int i=0; i<vInfoObjects.size(); i++)
        {
          if (vInfoObjects.get(i).ID==3)
          {
            vInfoObjects.remove(i);
            JOptionPane.showMessageDialog(ActiveWindowHolder.getActiveWindow(),
                                        "A záradékok közül eltávolítottam a \"fordított adózás\" megjegyzést!");
            break;
          }
        }
      }
    }
    kiszamit();
  }

  private double getNetto()
  {
    int len=this.TetelListModel.getSize();
    double ns=0;
    afa=0;
    for (int ind=0; ind<len;ind++)
    {
      FTitel t=(FTitel)this.TetelListModel.get(ind);
      double szorzo=1;
      if (t.Renting) szorzo=t.Interval;
      double v=(t.Netto-(t.Netto*t.Kedv/100))*t.Darab*szorzo;
      ns+=v;
    }
    return ns;
  }

}
